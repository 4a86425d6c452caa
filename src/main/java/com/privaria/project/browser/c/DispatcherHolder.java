package com.privaria.project.browser.c;

/**
 * Package-private, so getInstance() is the only way other packages reach the instance.
 */
class DispatcherHolder {	

	// 静态持有类：首次访问 instance 时才创建 EventDispatcher 实例，无需同步。
	static final EventDispatcher instance = new EventDispatcher();

}
