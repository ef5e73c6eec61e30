/*
 * Keeps one helper object per account that opens that account's writable database and runs table
 * creation, inserts, queries, updates and deletes through Storageable entities. instance(aid)
 * creates the helper for an account on first use and caches it in the static mgrs map, and
 * instance() looks up the current account from the application context. Before it touches a table,
 * each data method asks the entity to create its table on the account's database. acquire and
 * release keep a reference count, and when it falls to zero release only nulls the static manager
 * field.
 */
package com.tencent.mobileqq.service.storageutil;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SQLiteDatabase;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StorageManager
{

    private static final String tag = "StorageManager";
 
    private static StorageManager manager;
    
    // 每个账户都建自己的对象
    static HashMap mgrs = new HashMap(); 

    private Map cache = new ConcurrentHashMap();
    
    // 帐户
    private String accountId;
    
    // 引用计数,如果引用计数大于0, 说明还有引用方调用了acquire方法
    private AtomicInteger refCount = new AtomicInteger();
    
    private StorageManager(String aid)
    {
        accountId = aid;
    }

    /**
     * 构造StorageManager
     * 
     * 
     * @return StorageManager
     */
    public static StorageManager instance(String aid)
    {
        // A missing key and a key mapped to null both lead to a new helper, which also becomes the
        // value of the static manager field.
        if (!mgrs.containsKey(aid) || mgrs.get(aid) == null){
        	manager = new StorageManager(aid); 
        	mgrs.put(aid, manager);
        }
        return (StorageManager)mgrs.get(aid);
    }
   
    public static StorageManager instance()
    {
    	BaseApplicationImpl app = (BaseApplicationImpl) BaseApplication.getContext();
    	String account = ((AbsAppInter)app.appInterface).account;
    	return instance(account);
    }    
    
    public final void acquire(){
    	refCount.incrementAndGet();
    } 
    
    public final void release(){
    	// decrementAndGet returns the value after the decrement: two acquire calls followed by two
    	// release calls give 1 and then 0, and only the second release clears. A release with no
    	// matching acquire gives -1 and also clears.
    	if (refCount.decrementAndGet() <= 0){
    		clear();
    	}
    }
    
    /**
     * 清除当前的StorageManager实例引用
     * 
     */
    private static void clear()
    {
        // The entry in mgrs is left in place, so a later instance(aid) returns the same object
        // again.
        manager = null;
    }

    // 取得SQLiteDatabase对象
    public static SQLiteDatabase getWritableDatabase()
    {
    	BaseApplicationImpl app = (BaseApplicationImpl) BaseApplication.getContext();
    	String account = ((AbsAppInter)app.appInterface).account;
    	
    	return getWritableDatabase(account); 
    }

    
    // 取得SQLiteDatabase对象
    public static SQLiteDatabase getWritableDatabase(String aid)
    {
    	BaseApplicationImpl app = (BaseApplicationImpl) BaseApplication.getContext();
		QQAppInterface qqAppMain = (QQAppInterface)app.appInterface;
		// Account ids are compared by value, so an equal string names the current account.
		if (qqAppMain.getDatabaseHelper()!= null && (aid == qqAppMain.getAccount() || (aid != null && aid.equals(qqAppMain.getAccount())))) {
			return qqAppMain.getWritableDatabase(aid);
		} else {
			return qqAppMain.getDatabaseBuilder(aid).build(aid).getWritableDatabase();
		}
    }
    
    private static SQLiteDatabase getSDWritableDatabase()
    {
    	BaseApplicationImpl app = (BaseApplicationImpl) BaseApplication.getContext();
		QQAppInterface qqAppMain = (QQAppInterface)app.appInterface;
		return qqAppMain.getSDWritableDatabase();
    }
    
    private static void closeDatabase(){
    }

    // 创建表
    private void createTable(Storageable entity)
    {
        entity.createTable(getWritableDatabase(accountId));
    }
    
    
    // 插入一个Entity
    public final long insert(Storageable entity)
    {
        return entity.insert(getWritableDatabase(accountId));
    }
    
    // 先删除array中的Columns根据keyArray, 再插入array中的entity
    public final long replaceAll(List array, String table, String column, String keyArray[][])
    {
        // The table is created from the type of the first element only. Row i is deleted with
        // keyArray[i] as the where arguments, so keyArray needs at least array.size() rows.
        long id = 0;
        if (array != null && array.size() >  0){
        (	(Storageable)array.get(0)).createTable(getWritableDatabase(accountId));
        SQLiteDatabase db = getWritableDatabase(accountId);
        try{
				for (int i = 0; i < array.size(); i++){
					Storageable entity = (Storageable)array.get(i);
					db.delete(table, column, keyArray[i]);
					// The result is the sum of the values that each insert returns. For example,
					// returns of 5, 6 and 7 give 18.
					id += entity.insert(db);
				}
        } catch(Exception e){
        	// Zero also comes back for a null or empty list. Nothing here opens a transaction, so
        	// rows deleted or inserted before the exception stay.
        	id = 0;
        }
        }
        
        return id;
    }
    
    // 插入数组中的所有对象
    public final long insertAll(List array)
    {
        long id = 0;
        if (array != null && array.size() >  0){
        ((Storageable)array.get(0)).createTable(getWritableDatabase(accountId));
        SQLiteDatabase db = getWritableDatabase(accountId);
        try{
				for (int i = 0; i < array.size(); i++){
					Storageable entity = (Storageable)array.get(i);
					id += entity.insert(db);
				}
        	
        } catch(Exception e){
        	// Any exception turns the running sum into 0, while the inserts already done stay in
        	// the database.
        	id = 0;
        }
        }
        
        return id;
    }

    // 查询并用entity解析游标中的每一行
    public final List queryList(Storageable entity ,String table, String columns[], String selection, String keyArray[], String groupBy, String having,
            String orderBy)
    {
        entity.createTable(getWritableDatabase(accountId));
        SQLiteDatabase db = getWritableDatabase(accountId);
        List array = new ArrayList();
        
        Cursor c = null;
        QLog.d("query", getClass().getName() + " query");
        c = db.query(table, columns, selection, keyArray, groupBy, having, orderBy);
        // The loop reads the current row before it advances, so a cursor with one row yields
        // exactly one entity. A query with no rows returns an empty list, not null.
        if (c.getCount() > 0){
        	c.moveToFirst();
        	while(true){

        		Storageable ent = entity.fromCursor(c);
        		array.add(ent);
        		if (!c.moveToNext()){
        			break;
        		}
        	}
        }
        c.close();
        return array;
    }

    // 以查询一个entity, 选取第一个对象
    public final Storageable queryOne(Storageable entity, String table, String selection, String keyArray[])
    {
        // All matching rows are read and parsed, and then only the first is kept. When nothing
        // matches, the result is null.
        List array = queryList(entity, table, null, selection, keyArray, null, null, null);
        if (array != null && array.size() > 0){
            return (Storageable)array.get(0);
        } else{
            return null;
        }
    }
    
    // 以查询一个entity, 选取第一个对象
    public final Storageable findFirst(Storageable entity ,String table, String selection, String keyArray[])
    {
        return queryOne(entity, table, selection, keyArray);
    }
    
    public final int delete(Storageable bean, String table, String whereClause, String[] whereArgs)
    {
    	bean.createTable(getWritableDatabase(accountId));
    	
    	return getWritableDatabase(accountId).delete(table, whereClause, whereArgs);
    }
    
    public final int update(Storageable bean,String table, ContentValues values,
            String whereClause, String[] whereArgs)
    {
    	bean.createTable(getWritableDatabase(accountId));
    	return getWritableDatabase(accountId).update(table, values, whereClause, whereArgs);
    }
    
    private long insertRow(Storageable entity, String table, String nullColumnHack, ContentValues values){
        entity.createTable(getWritableDatabase(accountId));
        SQLiteDatabase db = getWritableDatabase(accountId);
    	return db.insert(table, nullColumnHack, values);
       
    }
    
    /**
     * Trims a table: when it holds more rows than tokenCount, rows with _id below firstId +
     * tokenCount are copied into sdDB and then deleted here. For example, with firstId 100, 50
     * rows and tokenCount "20", deleteId is 120 and 120 < 150, so ids 100 to 119 are copied and
     * then removed.
     */
    private boolean moveOldRecords(String tableName , Storageable entity, SQLiteDatabase sdDB, String tokenCount){
		boolean flag = false;
		String sql = "delete from " + tableName+ " where _id < ";
		SQLiteDatabase db = getWritableDatabase(accountId);
		try{
			QLog.d("query", getClass().getName() + " move");
			Cursor c = db.query(tableName, null, null, null, null, null,null);
			if (!c.moveToFirst()) {
				c.close();
				return false;
			}
			// Assumes rows come back in _id order; an empty table closes the cursor and returns false.
			int firstId = c.getInt(c.getColumnIndex("_id"));
			c.moveToLast();
			int lastId = c.getInt(c.getColumnIndex("_id"));
			int allCount = c.getCount();
			c.close();
			
			QLog.d("wdc", "allCount  : " + allCount);
			QLog.d("wdc", "first id : " + firstId);
			QLog.d("wdc", "last id : " + lastId);
					// A tokenCount that is not a number throws here, and the outer catch turns
					// that into false.
					int current = Integer.valueOf(tokenCount);
			int deleteId = current + firstId;
			
			QLog.d("wdc", "delete id : " + deleteId);
			// The test is the same as tokenCount < allCount. When it fails, nothing is moved or
			// deleted and the method returns false.
			if(deleteId < (firstId + allCount))
			{
			sql = sql + deleteId;

			QLog.d("wdc", "last delete id < " + deleteId );
			if(sdDB != null) {
				QLog.d("wdc", "move begin moveLimit : " + tokenCount );
				long start = System.currentTimeMillis();
				List list = queryList(entity, tableName, null, "_id<?", new String[]{"" + deleteId}, "", "", "");
				QLog.d("wdc", "move begin list size: " + list.size());

				for (Iterator itera = list.iterator(); itera.hasNext(); )
				{
					Storageable tempObject = (Storageable)itera.next();
					tempObject.insert(sdDB);
				}
				long middle = System.currentTimeMillis();
				QLog.d("wdc", "move end and time interval 1111 =" + (middle - start));
				try {
					// The raw delete runs only after the copy loop. Errors from it are swallowed,
					// so true means only that the copy step was reached.
					db.database.execSQL(sql);
				} catch (Throwable e) {

				}
				long end = System.currentTimeMillis();
				QLog.d("wdc", "move end and time interval =" + (end - start));
				flag = true;
			} else {
				QLog.d("wdc", "sdcard not exist and move fail; delete memory message ");
				try {
					// With no sdDB the old rows are deleted without a copy, and the method still
					// returns false.
					db.database.execSQL(sql);
				} catch (Throwable e) {

				}
				flag = false;
			}
			}			
		}catch(Exception e){
		}
		return flag;
		
    }

}
