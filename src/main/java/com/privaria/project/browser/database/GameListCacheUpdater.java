/*
 * Fills the game list store once. Only when GameListRepository.load returns null does it fetch the
 * list and save each GameListBeanAll one by one; a null fetch result leaves the store untouched.
 */
package com.privaria.project.browser.database;

import android.content.Context;

import com.privaria.project.browser.bean.GameListBeanAll;
import com.privaria.project.browser.data.GameListRepository;
import com.privaria.project.browser.source.GameListFetcher;

import java.util.Iterator;
import java.util.List;

/**
 * 读取游戏列表信息，并且存储起来。
 */
public class GameListCacheUpdater {
	
	public static void cacheGameList(Context context){
		if(GameListRepository.load(context)==null){
			List gamesLit = GameListFetcher.fetch(context);
			if(gamesLit !=null){
				Iterator it = gamesLit.iterator();  
				while(it.hasNext()){  
					GameListBeanAll first = (GameListBeanAll) it.next();  
					
					GameListRepository.save(first, context) ;
				}  
			}else{
				return ;
			} 
		}
	}
}
