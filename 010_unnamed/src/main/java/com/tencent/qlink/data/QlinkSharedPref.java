/*
 * Keeps a few small counters and per-pair flags for the Qlink feature in private SharedPreferences
 * files, behind one lazily created instance. Each counter field starts at -1, which means it has
 * not been read yet. The first get or increment loads it from its file, and after that it is
 * served from memory, so later changes made to the file by other code are not seen. An increment
 * bumps the cached value and writes it back at once. The add-friend flags are not cached and go to
 * the file on every call.
 */
package com.tencent.qlink.data;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * 用来保存Qlink相关的一些SP数据的类
*/
public class QlinkSharedPref {
    private static QlinkSharedPref instance;
	
    /**
     * -1 marks a counter as not yet loaded; a loaded value is 0 or more, because the reads default
     * to 0.
     */
    private int askCount			= -1;	//SP中 _ASKCOUNT_ 的值
    private int addedShortcutCount	= -1;	//SP中 _ADDED_SHORTCUT_ 的值
    /**
     * incrementTransCount caps this at 2, so once loaded it stays 0, 1 or 2.
     */
    private int transCount			= -1;	//文件传输次数(最多记录到2次)
    private int notTipsCreateShortcut= -1;	//SP中 _NOT_TIPS_CREATE_SHORTCUT_ 的值

    private int storeGuideCount		= -1;	//SP中 _RECV_STORE_GUIDE_ 的值
    private int saveToAlbumCount		= -1;	//SP中 _SAVETOALBUM_COUNT_ 的值

    
    private int spareCountA			= -1;
    private int spareCountB			= -1;

    private QlinkSharedPref() {
    }
    
    public static synchronized QlinkSharedPref getInstance()
    {
        // The instance is created on first use, and because the method is synchronized two threads
        // calling it first cannot make two instances.
        if(instance == null)
        {
            instance = new QlinkSharedPref();
        }
        return instance;
    }
    
   
    /////////////////////////////////////////////////////////////////////////////////
    // 以下函数操作 AlbumCount 的读写
    /////////////////////////////////////////////////////////////////////////////////
    
    /**
     * 载入文件保存到相册的次数
     */
    private void loadSaveToAlbumCount(){
		if (-1 == saveToAlbumCount) {
			// The field is set to 0 before the read, so a failing read leaves 0 rather than -1,
			// and later calls do not try the load again.
			saveToAlbumCount = 0;			
			try {
				SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_SAVE_ALBUM_FLAG_", Context.MODE_PRIVATE);
				saveToAlbumCount = sp.getInt("_SAVETOALBUM_COUNT_", 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }
    
    /**
     * 增加 saveToAlbumCount，并将值设置到SP文件中。
     */
	@TargetApi(9)
	public void incrementSaveToAlbumCount() {
		loadSaveToAlbumCount();
		// This relies on the load above having replaced -1; on the first call with an empty file
		// the count becomes 0 + 1 = 1.
		++saveToAlbumCount;
		try {
			SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_SAVE_ALBUM_FLAG_", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("_SAVETOALBUM_COUNT_", saveToAlbumCount);
			// apply(), added in API 9 (Gingerbread), writes asynchronously; older devices fall
			// back to the blocking commit(). @TargetApi(9) tells lint that this branch is guarded.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				editor.commit();
			} else {
				editor.apply();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 取得 saveToAlbumCount 的值.
	 * @return 当前已经对保存到相册，做过引导的次数
	 */
    public int getSaveToAlbumCount(){
    	loadSaveToAlbumCount();
    	return saveToAlbumCount;
    }

    
    

    /////////////////////////////////////////////////////////////////////////////////
    // 以下函数操作 ShortcutPref 的读写
    /////////////////////////////////////////////////////////////////////////////////
    
    /**
     * 设置快捷方式在SP文件中保存的属性值
     * @param whatToSet： 值为:1 ASKCOUNT， 2 TRANSCOUNT 3 ADDED_SHORTCUT，4 NOT_TIPS_CREATE_SHORTCUT
     * @param value 次数
     */
	@TargetApi(9)
	private void setShortcutPref(int whatToSet, int value) {
		try {
			SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_shortcut_pref", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			// Codes 1 to 4 pick the key. Any other code returns before commit or apply, so nothing
			// is written.
			switch (whatToSet) {
			case 1:			
				editor.putInt("_ASKCOUNT_", value);					
				break;
			case 2:					
				editor.putInt("_TRANS_COUNT_", value);	
				break;
			case 3:
				editor.putInt("_ADDED_SHORTCUT_", value);
				break;
			case 4:
				editor.putInt("_NOT_TIPS_CREATE_SHORTCUT_", value);				
				break;
			default:
				return;
			}

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				editor.commit();
			} else {
				editor.apply();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    
    /**
     * 	从SP中读取快捷方式相关的属性值，读取出错时全部置为0。
     */
    private void loadShortcutPrefs() {
		try {
			SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_shortcut_pref", Context.MODE_PRIVATE);
			// All four shortcut values are loaded together, so asking for one also fills the
			// others, each defaulting to 0 when its key is absent.
			askCount = sp.getInt("_ASKCOUNT_", 0);
			transCount = sp.getInt("_TRANS_COUNT_", 0);
			addedShortcutCount = sp.getInt("_ADDED_SHORTCUT_", 0);
			notTipsCreateShortcut = sp.getInt("_NOT_TIPS_CREATE_SHORTCUT_", 0);
						
		} catch (Exception ex) {
			// On any failure all four fields are set to 0, so none stays at -1 and callers do not
			// keep rereading the file.
			askCount = 0;
			transCount = 0;
			addedShortcutCount = 0;
			notTipsCreateShortcut = 0;
			ex.printStackTrace();
		}
    }
    
    /**
     * 增加 askCount，并写入SP
     */
    public void incrementAskCount() {
		// The file is read only while the cache is empty; later calls add to the in-memory value
		// and rewrite it.
		if (-1 == askCount) {
			loadShortcutPrefs();// 确保askCount的值与SP中记录保持一致
		}
		++askCount;
		this.setShortcutPref(1, askCount);
    }

    /**
     * 获取askCount
     */
    public int getAskCount() {
    	if (-1 == askCount) {
			loadShortcutPrefs();// 确保askCount的值与SP中记录保持一致
    	}
    	return askCount;
    }
    
    
    /**
     * 增加 transCount，并写入SP
     */
    public void incrementTransCount() {
    	if (-1 == transCount) {
			loadShortcutPrefs();// 确保transCount的值与SP中记录保持一致
    	}
    	// Example: 0 becomes 1 and 1 becomes 2; at 2 neither the field nor the file changes.
    	if(transCount <= 1) {	//最多记录到2次
			++transCount;
			this.setShortcutPref(2, transCount);    		
    	}
    }


    /////////////////////////////////////////////////////////////////////////////////
    // 以下函数操作 storeGuideCount 的读写
    /////////////////////////////////////////////////////////////////////////////////

    
    /**
     * 从SP文件中获取，收到文件后，提示用手动接收文件保存到其它地方的引导次数。
     */
    private void loadStoreGuideCount(){
		if (-1 == storeGuideCount) {
			// As with the album count, 0 is set before the read so a failed read counts as loaded.
			storeGuideCount = 0;
			
			try {
				SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_MISC_DATA_PREF_", Context.MODE_PRIVATE);
				storeGuideCount = sp.getInt("_RECV_STORE_GUIDE_", 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
    }
    
    /**
     * 增加 storeGuideCount，并写入SP
     */
	@TargetApi(9)
	public void incrementStoreGuideCount() {
		loadStoreGuideCount();
		++storeGuideCount;
		
		try {
			SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_MISC_DATA_PREF_", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("_RECV_STORE_GUIDE_", storeGuideCount);
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				editor.commit();
			} else {
				editor.apply();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    /**
     * @return 手动接收文件的引导次数
     */
    public int getStoreGuideCount(){
    	loadStoreGuideCount();
    	return storeGuideCount;
    }

    
    /**
     * 设置添加好友标志
     * @param uin
     * @param peerUin
     */
    @TargetApi(9)
    public void setAddFriendFlag(String uin, String peerUin) {
		try {
			SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_ADDFREND_DATA_PREF_", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// The key joins both ids with a hyphen, e.g. uin "100" and peerUin "200" give
			// "100-200". Order matters, so ("200", "100") is a separate flag, and a null id
			// becomes "null" through string concatenation.
			editor.putBoolean(uin + "-" + peerUin, true);
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				editor.commit();
			} else {
				editor.apply();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
    }
    
	/**检查添加好友标志
	 * @param uin
	 * @param peerUin
	 * @return 是否设置过添加好友标志
	 */
	public boolean hasAddFriendFlag(String uin, String peerUin) {
		// The method returns false when the key was never set or when the read throws.
		boolean ret = false;

		try {
			SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("_ADDFREND_DATA_PREF_", Context.MODE_PRIVATE);
			ret = sp.getBoolean(uin + "-" + peerUin, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
		
		return ret;
	}
}
