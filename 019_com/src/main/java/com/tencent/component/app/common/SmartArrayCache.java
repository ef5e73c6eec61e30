/*
 * Keeps a list of SmartData items in memory and saves it to one file as a chain of Android Parcel
 * blocks, behind the SmartDBInterface query, insert, update and delete calls. Most data calls load
 * the list from the file the first time they need it, and the list then stays in memory until
 * close drops it. Nothing is saved until writeToFile is called. Conditions and update expressions
 * are parsed by SmartMaker against the runtime class of the first cached element and then tested
 * against each item. The orderBy arguments are ignored, and the asynchronous, cursor and flush
 * calls throw SmartCacheExcption.
 */
package com.tencent.component.app.common;

import android.content.ContentValues;
import android.os.Parcel;

import com.tencent.component.cache.smartdb.SmartDBInterface;
import com.tencent.component.cache.smartdb.SmartDBManager;
import com.tencent.component.cache.smartdb.base.SmartCursor;
import com.tencent.component.debug.PerfTracer;
import com.tencent.component.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmartArrayCache<T extends SmartData> implements SmartDBInterface<T>
{

	private static final String TAG = "SmartArrayCache";

	/**
	 * Full path of the backing file; writeToFile deletes it when no list is loaded.
	 */
	private String filename;

	/**
	 * Log prefix built from the last path segment: "/sdcard/cache/feed" gives "[feed]". A name
	 * with no separator is used whole, because lastIndexOf returns -1 and substring(0) keeps
	 * everything.
	 */
	private String cachename;
	
	/**
	 * Passed to Parcel.readValue so the classes of the wrapped items can be resolved while
	 * loading.
	 */
	private ClassLoader classload;

	/**
	 * Runtime exception thrown by each operation this cache does not implement.
	 */
	public static class SmartCacheExcption extends RuntimeException
	{

		public SmartCacheExcption(String msg)
		{
			super(msg);
		}
		

	}

	/**
	 * In-memory list. Null means it is not loaded yet or was closed, and the data methods then
	 * load it from the file.
	 */
	private ArrayList<T> cache;

	public SmartArrayCache(String name, ClassLoader classloader)
	{
		filename = name;
		int index = name.lastIndexOf(File.separator);
		cachename = "[" + name.substring(index+1) + "]";
		this.classload = classloader;
	}
	
	/**
	 * Loads the file once per open period. A missing, unreadable or corrupt file gives an empty
	 * list, so cache is non-null afterwards.
	 */
	private void read()
	{
		if(cache == null)
		{
			cache = readFromFile();
			if(cache==null)
			{
				cache = new ArrayList<T>();
			}
		}
	}
	
	@Override
	public void close()
	{
		if(cache!=null)
		{
			cache.clear();
			cache = null;
			LogUtil.i(TAG, cachename+"("+0+")" + " closeed");
		}
	}

	/**
	 * Writes a header block followed by blocks of at most 20 items. Each block ends with the byte
	 * length and item count of the block after it, so the reader knows how much to read next.
	 * Returns true on success.
	 */
	public boolean writeToFile()
	{
		boolean ret = true;
		
		// With no list loaded, the file is deleted instead, so calling this after close removes
		// the saved data. The result is that of File.delete.
		if(cache==null)
		{
			File file = new File(filename);
			ret = false;
	        
	        try{
	        	ret = file.delete();
	        }catch (Exception e) {
			}
	        
	        return ret;
		}
		
		// This is only logged; a large list is still written in full.
		if(cache.size()>1000)
		{
			LogUtil.e(TAG,"list size too large!!!! size:"+cache.size());
		}
		
		FileOutputStream fc = null;
		Parcel piece1 = null;
		Parcel piece2 = null;
		try
		{
			long showsd = System.currentTimeMillis();

			fc = new FileOutputStream(new File(filename));

			//write header
			piece1 = Parcel.obtain();
			// Header: the magic and version that readFromFile checks, then the total item count.
			// The length and count of the next block are appended later, giving the 20-byte header
			// the reader expects.
			piece1.writeInt(824);
			piece1.writeInt(5);
			piece1.writeInt(cache.size());
			
			//write data
			int index = 0;
			int index2 = 0;
			// piece1 is the block waiting for its trailing link to the next block, and piece2 is
			// the block being filled. Example with 45 items: the header links to block 1 (20
			// items), block 1 links to block 2 (20), block 2 links to block 3 (5), and block 3
			// ends with 0,0.
			for(SmartData s : cache)
			{
				// Every 20th item closes the block being filled. The pending block gets its link
				// and is written, and the full block becomes the pending one.
				if(index % 20 == 0)
				{
					//write
					if(index!=0)
					{
						// The 8 extra bytes are the two link ints that will be appended to piece2
						// before it is written; Parcel writes each int as 4 bytes.
						int len1 = piece2 != null ? piece2.dataSize() + 8 : 0;
						piece1.writeInt(len1);
						piece1.writeInt(index2);
						writeData(fc, piece1.marshall());
						piece1.recycle();

						//move
						piece1 = piece2;
						piece2 = null;
						index2 = 0;
					}
					
					//create
					if(piece2 == null)
					{
						piece2 = Parcel.obtain();
					}
				}
				
				// Each item is wrapped so writeValue can store it as a Parcelable, and the wrapper
				// is recycled right after.
				ParcelableWrapper wrap = ParcelableWrapper.obtain(s);
				if(piece2 != null)
				{
					piece2.writeValue(wrap);
				}
				ParcelableWrapper.recycle(wrap);
				
				index2++;
				index++;
			}
			
			// Writes the last pending block. For an empty list this is the header alone with link
			// 0,0, so the reader stops at once.
			if(piece1 != null)
			{
				int len1 = piece2 != null ? piece2.dataSize() + 8 : 0;
				piece1.writeInt(len1);
				piece1.writeInt(index2);
				writeData(fc, piece1.marshall());
				piece1.recycle();
				piece1 = null;
			}
			
			//write tail
			if(piece2 != null)
			{
				// The final block ends with a 0,0 link, which ends the reader's loop.
				piece2.writeInt(0);
				piece2.writeInt(0);
				writeData(fc, piece2.marshall());
				piece2.recycle();
				piece2 = null;
			}
			
			// Closing here lets a close failure be caught and reported as false, and the finally
			// block then skips the close.
			fc.close();
			fc = null;
			
			PerfTracer.printSpanTime(TAG, this.cachename + "write piece:", showsd);
		}
		catch (Throwable t)
		{
			ret = false;
			
			LogUtil.e(TAG, "Throwable:"+t.toString());
		}
		finally
		{
			// Recycles any blocks still pending when an error stopped the write.
			if(piece1 != null)
			{
				piece1.recycle();
			}
			
			if(piece2 != null)
			{
				piece2.recycle();
			}
			
			if (fc != null)
			{
				try
				{
					fc.close();
					fc = null;
				}
				catch (IOException e)
				{
				}
			}

		}
		
		return ret;
	}
	
	private void writeData(FileOutputStream fc, byte[] data)
		throws IOException
	{
		if (data != null)
		{
			fc.write(data);
		}
	}
	
	/**
	 * Reads exactly len bytes. Returns null when the stream reports fewer than len bytes
	 * available, which readFromFile treats as a truncated file.
	 */
	private byte[] readData(FileInputStream fc, int len) throws IOException
	{
		byte[] piece = null;
		
		int available = fc.available();
		
		if(len <= available)
		{
			piece = new byte[len];
			
			int done = 0;
			while (done < len)
			{
				// read may return fewer bytes than asked, so the loop repeats until the block is
				// full.
				done += fc.read(piece, done, len - done);
			}
		}
		else
		{
			LogUtil.e(TAG, "Error: available="+available+" len="+len);
		}
		
		return piece;
	}
	
	/**
	 * Rebuilds the list by following the block links that writeToFile wrote. Returns null when the
	 * file is missing or unreadable, too short, has the wrong magic or version, is truncated, or a
	 * read fails; read() turns null into an empty list.
	 */
	public ArrayList<T> readFromFile()
	{
		ArrayList<T> list = null;

		FileInputStream fc = null;
		Parcel piece = null;
		try
		{
			long startsd = System.currentTimeMillis();

			File file = new File(filename);
			if (!file.exists() || !file.canRead())
			{
				return null;
			}

			fc = new FileInputStream(file);

			//read head
			int nextLen = 0;
			int nextNumber = 0;
			int MAGIC = 0;
			int version = 0;
			int totalNum = 0;
			// The header is five ints: magic, version, total count, and the length and count of
			// the first data block.
			byte[] ba = readData(fc, 5*4);
			if(ba == null)
			{
				return null;
			}
			
			piece = Parcel.obtain();
			piece.unmarshall(ba, 0, ba.length);
			piece.setDataPosition(0);
			MAGIC = piece.readInt();
			version = piece.readInt();
			totalNum = piece.readInt();
			nextLen = piece.readInt();
			nextNumber = piece.readInt();
			if ( MAGIC != 824 || version != 5 )
			{
				return null;
			}
			
			piece.recycle();
			piece = null;
			
			// An empty saved list has total 0 and a 0 link, so the list stays null and the loop
			// below does not run.
			if(totalNum>0)
			{
				list = new ArrayList<T>();
			}

			//read data
			while (nextLen > 0)
			{
				// Each block holds nextNumber wrapped items followed by the link to the block
				// after it.
				ba = readData(fc, nextLen);
				if(ba == null)
				{
					LogUtil.w(TAG, cachename + "readData retrun null");
					return null;
				}

				piece = Parcel.obtain();
				piece.unmarshall(ba, 0, ba.length);
				piece.setDataPosition(0);

				for (int i = 0; i < nextNumber; i++)
				{
					// The class loader resolves the wrapper and item classes; the cast to T is
					// unchecked.
					ParcelableWrapper wrap = (ParcelableWrapper) piece.readValue(this.classload);
					list.add((T) wrap.getData());
				}

				// Reads the trailing link; a length of 0 ends the loop.
				nextLen = piece.readInt();
				nextNumber = piece.readInt();
				
				piece.recycle();
				piece = null;
			}
			
			fc.close();
			fc = null;
			
			PerfTracer.printSpanTime(TAG, this.cachename + "read piece:", startsd);

		}
		catch (Throwable t)
		{
			// Any error discards what was read, so a partial list is never returned.
			list = null;
			LogUtil.e(TAG, "Throwable:"+t.toString());
		}
		finally
		{
			if(piece != null)
			{
				piece.recycle();
			}
			
			if (fc != null)
			{
				try
				{
					fc.close();
					fc = null;
				}
				catch (IOException e)
				{
				}
			}
		}

		return list;
	}

	
	
	/**
	 * This method and the asynchronous and cursor methods below are unsupported and throw
	 * SmartCacheExcption.
	 */
	@Override
	public void setAsyncMode(boolean enable)
	{
		throw new SmartCacheExcption("SmartArrayCache.setAsyncMode is not surport!");
	}

	@Override
	public void recycleCursor(SmartCursor cur)
	{
		throw new SmartCacheExcption("SmartArrayCache.recycleCursor is not surport!");
	}

	@Override
	public void queryAsync(String condition, String orderBy, SmartDBManager.CursorCallback callback)
	{
		throw new SmartCacheExcption("SmartArrayCache.queryAsync is not surport!");
	}

	@Override
	public void queryFirstDataAsync(String condition, String orderBy, SmartDBManager.DataCallback<T> callback)
	{
		throw new SmartCacheExcption("SmartArrayCache.queryFirstDataAsync is not surport!");
	}

	@Override
	public void queryCountAsync(String condition, String orderBy, SmartDBManager.DataCountCallback<T> callback)
	{
		throw new SmartCacheExcption("SmartArrayCache.queryCountAsync is not surport!");

	}

	@Override
	public void queryDataAsync(String condition, String orderBy, int offset, int limit, SmartDBManager.DataListCallback<T> callback)
	{
		throw new SmartCacheExcption("SmartArrayCache.queryDataAsync is not surport!");

	}
	
	@Override
	public void queryDataAsync(String condition, String orderBy, SmartDBManager.DataListCallback<T> callback)
	{
		throw new SmartCacheExcption("SmartArrayCache.queryDataAsync is not surport!");

	}

	@Override
	public SmartCursor query(String condition, String orderBy)
	{
		throw new SmartCacheExcption("SmartArrayCache.query is not surport!");
	}

	/**
	 * Returns the first item, or with a condition the first matching item. Returns null when the
	 * list is empty, its first element is null or the condition does not parse.
	 */
	@Override
	public T queryFirstData(String condition, String orderBy)
	{
		
		T ret = null; 
		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		// read() leaves cache non-null, so no null check is needed here.
		if(!cache.isEmpty() )
		{
			if(condition == null)
			{
				SmartData obj = cache.get(0);
					
				if(obj != null)
				{
					if(obj!=null)
					{
						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryFirstData:" + condition + "---" +obj.toString());
					}
					ret = (T) obj;
				}
			}
			else
			{
				SmartData obj = cache.get(0);
				if(obj != null)
				{
					// The condition is parsed against the class of the first element and then
					// applied to each item in order.
					SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
					if(con!=null)
					{
						for(T data : cache)
						{
							if(SmartMaker.ifCondition(con, data))
							{
								LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryFirstData:" + condition + "---" +data.toString());
								ret =(T) data;
								break;
							}
						}
					}
				}
				
			}
		}
		return ret;
	}
	
	/**
	 * Returns the item at index in the whole list, or in the list of matches when a condition is
	 * given. An out-of-range index returns null. Example: if items 1, 4 and 7 match, index 2
	 * returns item 7.
	 */
	@Override
	public T queryDataByIndex(String condition, String orderBy, int index)
	{
		T ret = null;
		
		ArrayList<T> conditionCache = new ArrayList<T>();

		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			if(condition == null)
			{
				if(index < 0 || index >= cache.size())
				{
					return null;
				}
				
				if(cache.get(index)!=null)
				{
					LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryDataByIndex:" + condition + "---" + cache.get(index).toString());
				}
				ret = cache.get(index);
			}
			else
			{
				SmartData obj = cache.get(0);
				
				if(obj != null)
				{
					SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
					if(con!=null)
					{
						
						for(T data : cache)
						{
							if(SmartMaker.ifCondition(con, data))
							{
								conditionCache.add(data);
							}
							
						}
	
						if(index < 0  || index >= conditionCache.size())
						{
							return null;
						}
						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryDataByIndex:" + condition + "---" +conditionCache.get(index).toString());

						ret = conditionCache.get(index);
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * Counts all items, or only the matches of the condition. Returns 0 when the list is empty,
	 * the first element is null or the condition cannot be parsed.
	 */
	@Override
	public long queryCount(String condition, String orderBy)
	{
		long ret = 0;
		
		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			if(condition == null )
			{
				LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryCount:" + condition + "---count:" + cache.size());
				ret = cache.size();
			}
			else
			{
				SmartData obj = cache.get(0);
				
				if(obj != null)
				{
					SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
					if(con != null)
					{
						long count = 0;
						
						for(T data : cache)
						{
							if(SmartMaker.ifCondition(con, data))
							{
								count++;
							}
						}
						
						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryCount:" + condition + "---" + count);
						
						ret = count;
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * Returns a new list, so callers can change it without changing the cache; the items
	 * themselves are shared.
	 */
	@Override
	public List<T> queryData(String condition, String orderBy)
	{
		
		ArrayList<T> ret = new ArrayList<T>();
		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			if(condition == null)
			{
				LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryData:" + condition + "---count:" + cache.size());
				// ArrayList.clone is a shallow copy, so the items themselves are not copied.
				ret = (ArrayList<T>) cache.clone();
			}
			else
			{
				SmartData obj = cache.get(0);
				
				if(obj != null)
				{
					SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
					if(con!=null)
					{
						
						for(T data : cache)
						{
							if(SmartMaker.ifCondition(con, data))
							{
								ret.add(data);
							}
							
						}
	
						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryData:" + condition + "---count:" +ret.size());

					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the slice of row_count items starting at offset, taken from the whole list or from
	 * the matches.
	 */
	@Override
	public List<T> queryData(String condition, String orderBy, int offset, int row_count)
	{
		ArrayList<T> conditionCache = new ArrayList<T>();
		ArrayList<T> ret = new ArrayList<T>();

		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			if(condition == null)
			{
				int startindex = 0;
				int endindex = 0;
				
				// A negative offset starts at 0 but still moves the end earlier. Example with 10
				// items: offset 8, count 5 gives items 8 and 9; offset -3, count 5 gives items 0
				// and 1; offset 12 gives an empty list.
				if(offset>=0)
				{
					startindex = offset;
				}
				
				if(offset+row_count<=cache.size())
				{
					endindex = offset+row_count;
				}
				else
				{
					endindex = cache.size();
				}
				
				ArrayList<T> tempcache = new ArrayList<T>();
				for(int i=startindex;i<endindex;i++)
				{
					tempcache.add(cache.get(i));
				}
				
				LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryData(index,size):" + condition );

				ret = tempcache;
			}
			else
			{
				SmartData obj = cache.get(0);
				
				if(obj != null)
				{
					SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
					if(con!=null)
					{
						
						for(T data : cache)
						{
							if(SmartMaker.ifCondition(con, data))
							{
								conditionCache.add(data);
							}
							
						}
	
						int startindex = 0;
						int endindex = 0;
						
						if(offset>=0)
						{
							startindex = offset;
						}
						
						// Same clamping as above, measured against the number of matches.
						if(offset+row_count<=conditionCache.size())
						{
							endindex = offset+row_count;
						}
						else
						{
							endindex = conditionCache.size();
						}
						
						ArrayList<T> tempcache = new ArrayList<T>();
						for(int i=startindex;i<endindex;i++)
						{
							tempcache.add(conditionCache.get(i));
						}
						
						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " queryData(index,size):" + condition + "---count:" + tempcache.size());

						ret = tempcache;
					}
				}
			}
		}
		
	return ret;
	}

	/**
	 * Appends the item to the in-memory list only; it reaches the file on the next writeToFile. A
	 * null item is ignored, and false is returned even when the item was added.
	 */
	@Override
	public boolean insert(T itemData)
	{
		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(itemData != null )
		{
			cache.add(itemData);
			LogUtil.i(TAG, cachename+"("+cache.size()+")" + " insert: " + itemData.toString());
		}
		return false;
	}

	/**
	 * Strategy 2 replaces the whole list with this item, and any other value appends. With
	 * strategy 2 and no list loaded, the file is not read, because clear would drop its contents.
	 */
	@Override
	public boolean insert(T itemData, int strategy)
	{
		//read when need
		if(cache==null)
		{
			if(strategy==2)
			{
				cache = new ArrayList<T>();
			}
			else
			{
				this.read();
			}
		}
		
		if(itemData != null )
		{
			// A null item leaves the list unchanged, even with strategy 2.
			if(strategy==2)
			{
				cache.clear();
				
			}
			cache.add(itemData);
			LogUtil.i(TAG, cachename+"("+cache.size()+")" + " insert(strategy): strategy: "+ strategy +"----"+ itemData.toString());
		}
		return false;
	}

	/**
	 * Same strategies for a list of items: 2 replaces the contents with itemsData, and other
	 * values append it. Returns false in both cases.
	 */
	@Override
	public boolean insert(List<T> itemsData, int strategy)
	{
		//read when need
		if(cache==null)
		{
			if(strategy==2)
			{
				cache = new ArrayList<T>();
			}
			else
			{
				this.read();
			}
		}
		
		if(itemsData != null )
		{
			if(strategy==2)
			{
				cache.clear();
				
			}
			cache.addAll(itemsData);

			LogUtil.i(TAG, cachename+"("+cache.size()+")" + " insert(List strategy): strategy: "+ strategy +"---datasize:"+itemsData.size());

		}
		return false;
	}

	/**
	 * Appends all items, loading the list first if needed. A null list is ignored, and false is
	 * returned.
	 */
	@Override
	public boolean insert(List<T> itemsData)
	{
		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(itemsData != null )
		{
			cache.addAll(itemsData);
			LogUtil.i(TAG, cachename+"("+cache.size()+")" + " insert(List): ----datasize:"+itemsData.size());

		}
		return false;
	}
	
	/**
	 * Sets fields on each item matching condition from the column values, applying each parsed
	 * expression in turn. Returns true once any item matches. An access or argument error in a
	 * later expression resets the result to false until another expression matches.
	 */
	@Override
	public boolean update(ContentValues updateData, String condition)
	{
		boolean ret = false;
		
		//read when need
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			SmartData obj = cache.get(0);
			
			if(obj != null)
			{
				SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
				if(con!=null && updateData!=null && updateData.size()!=0)
				{
					SmartMaker.Expression[] exps =  SmartMaker.parserExps(updateData,obj.getClass());
					if(exps!=null && exps.length>0)
					{
					
						ret = false;
						
						for(int i=0;i<exps.length;i++)
						{
							if(exps[i]==null)
							{
								continue;
							}
							// The field's declared type picks the setter. A field of any other
							// type is left unchanged, but the match still sets the result to true.
							Class RULE = exps[i].f.getType();
	
							try
							{
								for(T data : cache)
								{
									if(SmartMaker.ifCondition(con, data))
									{
										//update
										 if (int.class == RULE) 
										 {
											exps[i].f.setInt(data, exps[i].i);
										} 
										else if (long.class == RULE ) 
										{
											exps[i].f.setLong(data, exps[i].l);
										} 
										else if (String.class == RULE) 
										{
											exps[i].f.set(data, exps[i].s);
											
										}
										else if (boolean.class == RULE) 
										{
											exps[i].f.setBoolean(data, exps[i].b);
										}
										
										ret = true; 
										
									}
								}
								
							}
							catch (IllegalAccessException e)
							{
								// An error stops this expression for the remaining items, but the
								// next expression still runs.
								ret = false;
							}
							catch (IllegalArgumentException e)
							{
								ret = false;
							}
						}

						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " update: where:" +condition +"----update:"+ ret +":cachesize" + cache.size());
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Works like the ContentValues form, but the assignments come from an expression string and
	 * errors are ignored. Returns true when any expression matched any item.
	 */
	@Override
	public boolean update(String updateExpression, String condition)
	{
		
		boolean result = false;
		
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			SmartData obj = cache.get(0);
			
			if(obj != null)
			{
				SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
				if(con!=null)
				{
					SmartMaker.Expression[] exps =  SmartMaker.parserExps(updateExpression,obj.getClass());
					if(exps!=null && exps.length>0)
					{
					
						int ret = 0;
						
						for(int i=0;i<exps.length;i++)
						{
							if(exps[i]==null)
							{
								continue;
							}
							Class RULE = exps[i].f.getType();
	
							try
							{
								for(T data : cache)
								{
									if(SmartMaker.ifCondition(con, data))
									{
										//update
										 if (int.class == RULE) 
										 {
											exps[i].f.setInt(data, exps[i].i);
										} 
										else if (long.class == RULE ) 
										{
											exps[i].f.setLong(data, exps[i].l);
										} 
										else if (String.class == RULE) 
										{
											exps[i].f.set(data, exps[i].s);
											
										}
										else if (boolean.class == RULE) 
										{
											exps[i].f.setBoolean(data, exps[i].b);
										}
										
										// Counts item-and-expression pairs, so two expressions
										// over three matching items give 6.
										ret++; 
										
									}
								}
								
							}
							catch (IllegalAccessException e)
							{
							}
							catch (IllegalArgumentException e)
							{
							}
						}
		
						LogUtil.i(TAG, cachename+"("+cache.size()+")" + " update: where:" + condition + " expression:" + updateExpression + "----update:"+ ret);
						
						if(ret>0)
						{
							result = true;
						}	
					}
				}
			}
		}
		return result;
		
	}
	

	/**
	 * Replaces each matching item with the same updateData object, so afterwards all those
	 * positions refer to one instance.
	 */
	@Override
	public boolean update(T updateData,String condition)
	{
		boolean result = false;
		
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			SmartData obj = cache.get(0);
			
			if(obj != null)
			{
				SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
				if(con!=null)
				{
				
					// i tracks the position of data in the for-each loop. set does not change the
					// list's structure, so the iteration is not disturbed.
					int i=0;
					int ret = 0;
					
					for(T data : cache)
					{
						if(SmartMaker.ifCondition(con, data))
						{
								cache.set(i, updateData);
	
								ret++;
						}
						i++;
					}
					LogUtil.i(TAG, cachename+"("+cache.size()+")" + " update: where:" + condition + "----update:"+ ret);
					
					if(ret>0)
					{
						result = true;
					}
				}
			
			}
		}
		return result;
	}

	/**
	 * Removes all items matching condition and returns how many were removed. A null condition
	 * removes nothing and returns 0.
	 */
	@Override
	public long delete(String condition)
	{
		long ret = 0;
		
		
		if(cache==null)
		{
			this.read();
		}
		
		if(!cache.isEmpty())
		{
			SmartData obj = cache.get(0);
			
			if(obj != null)
			{
				SmartMaker.Condition con = SmartMaker.parserCondition(condition,obj.getClass());
				if(condition != null)
				{
					int count = 0;
					// The iterator's remove is used because removing from the list inside a
					// for-each would throw ConcurrentModificationException.
					Iterator it = cache.iterator();
					while(it.hasNext())
					{
						SmartData data = (SmartData) it.next();
						if(SmartMaker.ifCondition(con, data))
						{
							it.remove();
							count++;
						}
					}

					LogUtil.i(TAG, cachename+"("+cache.size()+")" + " delete: where:" + condition + "----delete:"+ count);
					ret = count;
				}
			}
		}
		return ret;
	}

	/**
	 * Empties the list without reading the file, so it returns 0 when nothing was loaded. A later
	 * writeToFile then saves an empty list.
	 */
	@Override
	public long cleanTable()
	{
		
		if(cache==null)
		{
			cache = new ArrayList<T>();
		}
		
		long ret = cache.size();
		cache.clear();
		LogUtil.i(TAG, cachename+"("+cache.size()+")" + " cleanTable: ----clean:"+ ret);
		return ret;	
	}

	@Override
	public void flushPendingCache()
	{
		// Unsupported; this call always throws SmartCacheExcption.
		throw new SmartCacheExcption("SmartArrayCache.query is not surport!");
	}



}
