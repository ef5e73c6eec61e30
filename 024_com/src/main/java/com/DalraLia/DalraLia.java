/*
 * Keeps one lazily created instance that registers a DalraLiaDrawer per typeface ID in a static
 * map. addFont rejects an empty path and builds a drawer through createDrawer; getDrawer returns
 * null for IDs not registered.
 */
package com.DalraLia;

import android.text.TextUtils;

import java.util.HashMap;

public class DalraLia 
{
    private static DalraLia instance = null;

    public static HashMap drawers = new HashMap();

    private DalraLia() 
    {
    }

    public static DalraLia getInstance() 
    {
        if (instance == null)
        {
            instance = new DalraLia();
        }
        
        return instance;
    }

    /**
     * 添加字体, 已添加过的字体类别不会重复创建.
     * 
     * @param typeFaceID 字体类别ID
     * @param fontPath 字库路径
     * @param fontSize 字体大小
     * @return 是否成功添加
     */
    public boolean addFont(int typeFaceID, String fontPath, int fontSize) 
    {
        if (TextUtils.isEmpty(fontPath)) 
        {
            return false;
        }
        
        // An ID that is already registered counts as success, even if the path or size differ from
        // the first call.
        if(drawers.get(typeFaceID) != null)
            return true;
        else
        {
        	// Gets the reader queue thread's instance before the first drawer for this ID is
        	// built.
        	DalraLiaReaderQueueThread.getInstance();
        	return createDrawer(typeFaceID, fontPath, fontSize);
        }
    }

    public DalraLiaDrawer getDrawer(int typefaceID)
    {
    	return (DalraLiaDrawer) drawers.get(typefaceID);
    }
    
    private synchronized boolean createDrawer(int typeFaceID, String fontPath,int fontSize) 
    {
        try 
        {
            DalraLiaDrawer d = new DalraLiaDrawer(typeFaceID, fontPath);
            drawers.put(typeFaceID, d);
            return true;
        } 
        catch (Exception e) 
        {
            // On failure nothing is stored, so a later addFont for the same ID tries again.
            e.printStackTrace();
        }
        
        return false;
    }

	public interface DalraLiaListener 
	{
		
	}
	
}
