/*
 * Keeps one process-wide TaskListManager, reached through getInstance, that holds the browser task
 * list, a cached list, shared preferences and two game lists. The game and favorite lists are
 * loaded from GameListStore on first request. They are reused until the matching reset method
 * clears them, after which the next load queries the store again.
 */
package com.privaria.project.browser.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privaria.project.browser.data.GameListStore;
import com.privaria.project.browser.model.tasks.BrowserTask;
import com.privaria.project.browser.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 任务列表管理
 */
public final class TaskListManager {

	
	private SharedPreferences preferences;
	private List cachedList;
	private List loadedGames = null;
	private List favoriteGames = null;
	private List tasks = new ArrayList(); // save all task (running and finished)
	
	/**
	 * Package-private, so code outside this package obtains the instance through getInstance.
	 */
	TaskListManager() {

	}

	public static TaskListManager getInstance() {
		return ManagerHolder.instance;
	}
	
	public List loadGames(Context context ){
		// Opening, querying and closing the store happen only while the cache is empty. Later
		// calls return the same list object even if the database has changed since.
		if(loadedGames == null){
			GameListStore gameStore = new GameListStore(context) ;
			gameStore.open() ;
			loadedGames = gameStore.queryGames();
			gameStore.close() ;
		}
		return loadedGames ;
	}
	
	
	/**
	 * 删除某项任务，线程同步
	 */
	public synchronized void removeTask(int index) {
		Log.d("------------", "--------------");
		tasks.remove(index);
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void addTask(BrowserTask task) {
		tasks.add(task);
	}

	public void setCachedList(List cachedList) {
		this.cachedList = cachedList;
	}

	public List getCachedList() {
		return this.cachedList;
	}
	
	public List loadFavoriteGames(Context context ){
		if(favoriteGames == null){
			GameListStore gameStore = new GameListStore(context) ;
			gameStore.open() ;
			favoriteGames = gameStore.queryFavoriteGames();
			gameStore.close() ;
		}
		return favoriteGames ;
	}
	
	public SharedPreferences getPreferences() {
		return this.preferences;
	}

	public List getTasks() {
		return this.tasks;
	}

	/**
	 * 用于清除已经完成等状态可删除的数据.
	 */
	public synchronized void removeFinishedTasks() {
		List clearedList = new ArrayList() ;
		for(Iterator it = tasks.iterator();it.hasNext();) {
			BrowserTask task = (BrowserTask)it.next() ;		
			if (!task.isFinished()) {
				clearedList.add(task) ;
			}
		}
		// The old list is cleared before it is replaced, so a list obtained earlier from getTasks
		// turns empty. The unfinished tasks live on only in the new list that getTasks now
		// returns.
		tasks.clear();//消除所有任务，转移到新的一个未执行完毕的任务列表
		tasks = clearedList ;
	}

	/**
	 * The addresses that the ad blocker leaves alone, one a line in the AdBlockerWhiteList
	 * setting (empty at first).
	 */
	public List getAdBlockerWhiteList(Context context) {
		return UrlUtils.readList(context, "AdBlockerWhiteList");
	}

	public void resetLoadedGames(){
		loadedGames = null ; 
	}
	
	public void resetFavoriteGames(){
		favoriteGames = null ; 
	}
}
