/*
 * Holds the single TaskListManager, built when the JVM first initializes this class.
 */
package com.privaria.project.browser.session;

/**
 * 用于创建唯一的TaskListManager
 *
 */
final class ManagerHolder {

	final static TaskListManager instance = new TaskListManager();
}
