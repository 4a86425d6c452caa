/*
 * Acts as a process-wide publish/subscribe hub: getInstance returns the single instance held by
 * DispatcherHolder, listeners register once, and dispatchEvent calls each listener in registration
 * order on the caller's thread. Every method locks the dispatcher, so a listener that adds or
 * removes listeners inside onEvent changes the list mid-iteration, and ArrayList's iterator then
 * throws ConcurrentModificationException.
 */
package com.privaria.project.browser.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventDispatcher {

	private List listeners = new ArrayList();

	/**
	 * 获取实例
	 */
	public static EventDispatcher getInstance() {
		return DispatcherHolder.instance;
	}

	EventDispatcher() {

	}

	/**
	 * 添加消息监听器
	 * 
	 * @param listener
	 *            添加的消息监听器
	 */
	public synchronized void addListener(EventListener listener) {
		// The contains check keeps a listener from being registered twice, so it gets each event
		// once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 发送事件消息
	 * 
	 * @param type
	 *            事件类型
	 * @param data
	 *            携带的消息数据
	 */
	public synchronized void dispatchEvent(String type, Object data) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			EventListener listener = (EventListener) iterator.next();
			listener.onEvent(type, data);
		}
	}

	/**
	 * 移除监听器
	 * 
	 * @param listener
	 *            要移除的监听器
	 */
	public synchronized void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

}
