package com.DalraLia;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 字符位图的缓存.<br>
 * 
 */
public class DalraLiaCacheManager 
{

    private static DalraLiaCacheManager instance = null;
    /**
     * Maps typeface ID to the text appended for it; evictBitmap reads it to choose which entry to
     * remove.
     */
    private HashMap texts = new HashMap();
    private LinkedHashMap bitmapCache = new LinkedHashMap();

    private DalraLiaCacheManager() 
    {

    }

    /**
     * 如果调用成功,返回此管理器单例
     * 
     * @return DalraLiaCacheManager instance
     */
    public static DalraLiaCacheManager getInstance() 
    {
        if (instance == null) 
        {
            instance = new DalraLiaCacheManager();
        }
        return instance;
    }

    /**
     * (缓存类)根据语言类别和字体类型来判断缓存中是否存在此字体
     * 
     * @param typefaceID
     *            语言类别
     * @param character
     *            字体
     * @param textSize
     *            字体大小
     * @return 字体
     */
    public Bitmap getBitmap(int typefaceID, Character character, int textSize) 
    {
        synchronized (bitmapCache) 
        {
            // Key layout (from makeCacheKey): the character sits in the high 32 bits, typeface ID
            // shifted by 16 plus text size in the low bits. For 'A' (65), ID 2, size 24: 65<<32 +
            // 131072 + 24.
            Long longKey = makeCacheKey(character, typefaceID, textSize);
        		Bitmap bm = (Bitmap) bitmapCache.get(longKey);
            if (bm != null)
            {
                // Removing and then putting the entry again moves it to the end of the insertion
                // order. Iteration therefore runs from least to most recently read.
                bitmapCache.remove(longKey);
                bitmapCache.put(longKey, bm);
                return bm;
            }
        }

        return null;
    }

    /**
     * 缓存达到500个时移除一个位图, 优先移除不在该类别文本中的字符.
     * 
     * @param typefaceID
     * @return the removed bitmap, or null
     */
    public Bitmap evictBitmap(int typefaceID) 
    {
        Bitmap b = null;

        synchronized (bitmapCache) 
        {
            // Below 500 entries nothing is removed and null is returned.
            if (bitmapCache.size() >= 500) 
            {
                try 
                {
                    Iterator i = bitmapCache.entrySet().iterator();
                    Long key = null;
                    while (i.hasNext()) 
                    {
                        Map.Entry me = (Map.Entry) i.next();
                        Long temp_key = (Long) me.getKey();
                        // key is set before the test, so if no entry breaks the loop, the last
                        // (most recently used) entry is evicted.
                        key = temp_key;

                        if (temp_key == null)
                            continue;

                        // The high 32 bits of the key hold the character code, not a typeface, so
                        // this value is what containsChar tests.
                        int temp_typeaceID = (int) (temp_key >> 32);

                        if (!texts.containsKey(typefaceID)
                                || !containsChar(temp_typeaceID,
                                (String) texts.get(typefaceID))) 
                        {
                            break;
                        }
                    }

                    if (key == null) 
                    {
                        return null;
                    }

                    b = (Bitmap) bitmapCache.get(key);
                    bitmapCache.remove(key);

                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
            }
        }

        return b;
    }

    /**
     * (缓存作用)保存字体,并以语言类别和字体类型作为Key值
     * 
     * @param typefaceID
     *            语言类别
     * @param character
     *            字体
     * @param textSize
     *            字体大小
     * @param bitmap
     *            字体
     */
    public void putBitmap(int typefaceID, Character character, int textSize,Bitmap bitmap) 
    {
        synchronized (bitmapCache) 
        {
            Long longKey = makeCacheKey(character, typefaceID, textSize);

            // An existing bitmap for the same key is kept, and the new one is ignored.
            if (bitmapCache.get(longKey) == null)
                bitmapCache.put(longKey, bitmap);
        }
    }

    /**
     * 	缓存未命中计数.
     * 
     * @param typefaceID 字体类别
     * @param paragraphs 段落
     * @param reader 引用文件
     * @return 未缓存的字符数
     */
    public int countMissingChars(int typefaceID, List paragraphs,
            DalraLiaReader reader) 
    {
        int count = 0;
        char c;
        for (int i = 0; i < paragraphs.size(); i++) 
        {
            switch (((DalraLiaLayout.FounderFontParagraph) paragraphs.get(i)).type) 
            {
                // Only paragraphs of type 1 or 3 are counted; all other types add nothing.
                case 1:
                case 3:
                    if (((DalraLiaLayout.FounderFontParagraph) paragraphs.get(i)).text != null) 
                    {
                        for (int j = 0; j < ((DalraLiaLayout.FounderFontParagraph) paragraphs
                                .get(i)).text.length(); j++) 
                        {
                            c = ((DalraLiaLayout.FounderFontParagraph) paragraphs.get(i)).text
                                    .charAt(j);
                            // A character counts only if it is not cached and the reader either
                            // has no offset table or maps the character to an offset other than
                            // -1.
                            if (!bitmapCache.containsKey(makeCacheKey(c, typefaceID,
                                    ((DalraLiaLayout.FounderFontParagraph) paragraphs.get(i)).textSize))
                                    && (reader.codeOffsets == null || reader.codeOffsets
                                    .get(
                                            ((DalraLiaLayout.FounderFontParagraph) paragraphs
                                                    .get(i)).text.charAt(j),
                                            -1) != -1)) 
                            {
                                count++;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return count;
    }

    /**
     * 更新语言
     * 
     * @param typefaceID 语言类别
     * @param text 语言
     */
    public void appendText(int typefaceID, String text) 
    {
        if (texts.containsKey(typefaceID)) 
        {
            // Repeated appends of the same text are kept, so the stored string can hold
            // duplicates.
            texts.put(typefaceID, (String) texts.get(typefaceID) + text);
        } 
        else 
        {
            texts.put(typefaceID, text);
        }
    }

    /**
     *删除相关的语言.
     *
     * @param typefaceID 语言类别
     * @param text 语言
     */
    public void removeText(int typefaceID, String text) 
    {
        if (texts.containsKey(typefaceID)) 
        {
            // Every occurrence of text is removed, including ones added by separate appends.
            texts.put(typefaceID, ((String) texts.get(typefaceID)).replace(text,
                    ""));
        }
    }

    /**
     *判断文本是否包含此字符.
     *
     * @param c　字符编码
     * @param text 语言
     * @return true or false
     */
    private boolean containsChar(int c, String text) 
    {
        boolean contains = false;

        for (int i = 0; i < text.length(); i++) 
        {
            if (text.charAt(i) == c) 
            {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * 生成缓存Key.
     * 
     * @param c 字符编码
     * @param typefaceid　语言类别
     * @param textsize 字体大小
     * @return 这三种的组合值
     */
    public static long makeCacheKey(int c, int typefaceid, int textsize) 
    {
        // The typeface ID sits in bits 16 to 31 and the size in the low 16 bits, so sizes below
        // 65536 do not reach the typeface bits.
        return ((long) c << 32) + ((long) typefaceid << 16) + textsize;
    }
}
