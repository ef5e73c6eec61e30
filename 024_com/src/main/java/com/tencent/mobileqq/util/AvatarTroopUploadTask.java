/*
 * Holds static state shared by callers and upload threads, keyed by task key: item queues,
 * progress Handlers, cancel flags and finished flags. Callers queue items with addUploadItem,
 * register a Handler under the key plus handlerKeySuffix, and call startUploadTask, which starts a
 * MultiTask only when no running thread for the key is expected to take the new item. The maps are
 * HashMaps created on first use. The notify methods pass upload events to two FriendListHandler
 * references.
 */
package com.tencent.mobileqq.util;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarTroopUploadTask 
{
	protected static FriendListHandler friendListHandler;
	protected static FriendListHandler troopListHandler;
	public static QQAppInterface appInterface;
    /**
     * Bytes read per chunk by MultiTask while streaming a file.
     */
    public static int bufferSize = 10240;
    /**
     * Maps a key to a List of items; index 0 is the item being uploaded.
     */
    protected static Map uploadItemMap; 
    protected static Map handlerMap;	
    protected static Map taskFlagMap; // cancel flag per task key
    /**
     * True once a thread has emptied the key's queue, which allows startUploadTask to start
     * another.
     */
    protected static Map finishedTaskMap; 
    public static final String CHAT_SET_FOR_TROOP_KEY = "CHAT_SET_FOR_TROOP";
    public static final String TROOP_INFO_KEY = "TROOP_INFO";
    /**
     * Appended to a task key to form the key MultiTask uses to find its Handler.
     */
    public static String handlerKeySuffix;
    
    /**
     * Counts every notify call, including those made when no listener is set.
     */
    public static int notifyCount = 0;
    
    /**
     * Any Handler already stored under the key is replaced.
     */
    public static void putHandler(String Key,Handler handler)
    {
    	if(handlerMap == null)
    	{
    		handlerMap = new HashMap();
    	}else if(handlerMap.get(Key) != null)
    	{
    		handlerMap.remove(Key);	
    	}	
    	handlerMap.put(Key,handler);	
    }
    
    public static Handler getHandler(String Key)
    {
		// Returns null before any Handler is stored or for an unknown key.
		if(handlerMap == null || !handlerMap.containsKey(Key))
		{
			return null;	
		}else 
		{
			return (Handler) handlerMap.get(Key);
		}	
    }
    
    public static void setFriendListHandler(FriendListHandler friendHandler)
    {
    	if(friendListHandler != null)
    	{
    		friendListHandler = null;
    	}
    	friendListHandler = friendHandler;
    }
    public static void clearFriendListHandler()
    {
    	friendListHandler = null;
    }
    
    public static void setTroopListHandler(FriendListHandler troopHandler)
    {
    	if(troopListHandler != null)
    	{
    		troopListHandler = null;
    	}
    	troopListHandler = troopHandler;
    }
    public static void clearTroopListHandler()
    {
    	troopListHandler = null;
    }
    
    public static void setTaskFlag(String Key,boolean value)
    {
    	if(taskFlagMap == null)
    	{
    		taskFlagMap = new HashMap();
    	}
    	taskFlagMap.put(Key, value);
    }
    
    /**
     * Reading an unknown key stores false for it, so lookups also create entries; an unset key
     * reads as not cancelled.
     */
    public static boolean getTaskFlag(String Key)
    {
    	boolean isCanceled = false;
    	if(taskFlagMap == null)
    	{
    		taskFlagMap = new HashMap();
    		taskFlagMap.put(Key, false);
    	}else if(taskFlagMap.get(Key) != null)
    	{
    		isCanceled = (Boolean) taskFlagMap.get(Key);	
    	}else 
    		taskFlagMap.put(Key, false);
    	return isCanceled;
    }
    
    /**
     * Appends to the key's list, or starts a new list for the key; the put is repeated for both
     * cases.
     */
    public static void addUploadItem(AvatarTroopUploadTask$UpLoadItem item,String Key)
    {
    	if(uploadItemMap == null)
    		uploadItemMap = new HashMap();
    	List itemList;
    	if(uploadItemMap.containsKey(Key))
    	{
    		itemList = (List) uploadItemMap.get(Key);
    		itemList.add(item);
    	}
    	else
    	{
    		itemList = new ArrayList();
    		itemList.add(item);
    	}	
    	uploadItemMap.put(Key,itemList);
    }
    
    /**
     * Matches by filePath and removes the first match. Returns true only when num stays 0, that is
     * when the match was at index 0 or nothing was scanned. For example, removing "b" from [a, b]
     * removes it but returns false. Breaking right after the remove avoids a
     * ConcurrentModificationException from the for-each loop.
     */
    public static boolean removeUploadItem(String Key,String ItemId)
    {
    	boolean bool = false;
    	int num = 0;
    	if(uploadItemMap != null && uploadItemMap.containsKey(Key))
    	{   
    	   List	itemList = (List) uploadItemMap.get(Key);
    	   if(itemList != null)
    	   for(AvatarTroopUploadTask$UpLoadItem item : (List<AvatarTroopUploadTask$UpLoadItem>) itemList)
    	   {
    		   if(item.filePath.equals(ItemId))
    		   {	   
    			   itemList.remove(item);
    			   break;
    		   }
    		   num++;	   
    	   }		
    	}
    	if(num == 0)
    	{
    		bool = true;
    	}
    	return bool;
    }
    
    public static void notifyFriendListHandler(String Key)
    {
    	notifyCount++;
    	if(friendListHandler != null)
    	{
    		friendListHandler.notifyUpload(Key);
    	}    	
    }
    
    public static void notifyTroopListHandler(String Key)
    {
    	notifyCount++;
    	if(troopListHandler != null)
    	{
    		troopListHandler.notifyUpload(Key);
    	}    	
    }
    
    public static void notifyFriendListResult(String command,int result,ArrayList data)
    {
    	notifyCount++;
    	if(friendListHandler != null)
    	{
    		friendListHandler.notifyUploadResult(command,result,data);
    	}    	
    }
    
    public static void notifyTroopListResult(String command,int result,ArrayList data)
    {
    	notifyCount++;
    	if(troopListHandler != null)
    	{
    		troopListHandler.notifyUploadResult(command,result,data);
    	}    	
    }
    
    /**
     * True only when the key has a non-empty list.
     */
    public static boolean hasUploadItems(String Key)
    {
    	if(uploadItemMap != null && uploadItemMap.size() > 0 && uploadItemMap.containsKey(Key) &&
    			 ((List)uploadItemMap.get(Key)).size() > 0)
    	{
    		return true;
    	} else
    		return false;	
    }
    
    /**
     * The thread starts when the map is new or the key is unknown. A known key starts a thread
     * only when its queue is non-empty and either the last thread finished or exactly one item is
     * queued. For example, with three items queued and finished false the method returns, and the
     * running thread's recursion picks up the new item.
     */
    public static void startUploadTask(String Key)
    {
    	boolean finishedTask = false;
    	if(finishedTaskMap == null)
    	{
    		finishedTaskMap = new HashMap();
    		finishedTaskMap.put(Key, false);
    	}else if(finishedTaskMap.containsKey(Key))
    	{
    		finishedTask = (Boolean) finishedTaskMap.get(Key);
    		List list = getUploadItems(Key);
    		if((finishedTask || (list != null && list.size() == 1)) && 
    				uploadItemMap != null && uploadItemMap.containsKey(Key) &&
    				((List)uploadItemMap.get(Key)).size() > 0)
    		{
    			finishedTaskMap.put(Key, false);
    		}else return;
    	}else 
    		finishedTaskMap.put(Key, false);
    	
    	AvatarTroopUploadTask$MultiTask t = new AvatarTroopUploadTask$MultiTask(Key);
    	// The cancel flag is cleared before the start so the new thread does not see a stale
    	// cancel.
    	setTaskFlag(Key,false);
    	t.start();
    }
    
    public static void removeHandler(String Key)
    {
    	// An empty or null key is ignored.
    	if(handlerMap != null && !TextUtils.isEmpty(Key))
    	{
    		Handler handler = (Handler)handlerMap.get(Key);
    		if(handler != null)
    			handlerMap.remove(Key);			
    	}	
    }
    
    /**
     * Returns null for an empty list, not an empty List.
     */
    public static List getUploadItems(String Key)
    {
    	List list = null;
    	if(uploadItemMap != null && uploadItemMap.containsKey(Key) && ((List)uploadItemMap.get(Key)).size() > 0)
    	{
    		list = (List) uploadItemMap.get(Key);
    	}
    	return list;
    }
    
    /**
     * The only check is that the list is non-empty; MultiTask always passes index 0.
     */
    protected static AvatarTroopUploadTask$UpLoadItem getUploadItem(String Key,int index)
    {
    	AvatarTroopUploadTask$UpLoadItem item = null;
    	if(uploadItemMap != null && uploadItemMap.containsKey(Key) && ((List)uploadItemMap.get(Key)).size() > 0)
    	{
    		item = (AvatarTroopUploadTask$UpLoadItem) ((List)uploadItemMap.get(Key)).get(index);
    	}
    	return item;
    }  
    
    /**
     * The only check is that the list is non-empty; MultiTask calls this with index 0 after each
     * item.
     */
    protected static void removeUploadItemAt(String Key,int index)
    {
    	if(uploadItemMap != null && uploadItemMap.containsKey(Key) && ((List)uploadItemMap.get(Key)).size() > 0)
    	{
    		((List)uploadItemMap.get(Key)).remove(index);
    	}
    } 
          
}
