package com.DalraLia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 对位图进行序列处理以缓存.
 * 
 */
public class DalraLiaBitmap implements Serializable 
{
    private static final long serialVersionUID = -6298516694275121291L;
    
    /**
     * Bitmap is not Serializable, so it is marked transient and sent as PNG bytes by writeObject
     * instead.
     */
    transient Bitmap bitmap;
    Date inserted;

    /**
     * Instantiates an empty cached bitmap.
     */
    public DalraLiaBitmap() 
    {
    }

    /**
     * Instantiates a cached bitmap.
     *
     * @param bMap the bitmap
     * @param date the time it was inserted
     */
    public DalraLiaBitmap(Bitmap bMap, Date date) 
    {
        this.bitmap = bMap;
        this.inserted = date;
    }

    private void writeObject(ObjectOutputStream out) throws IOException 
    {
        // Default fields (the inserted date) are written first, so readObject must read them in
        // the same order before the image bytes.
        out.defaultWriteObject();
        boolean written = false;
        if (this.bitmap != null) 
        {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality value of 100. If compress fails, nothing
            // from the buffer is written.
            if (this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) 
            {
                out.writeObject(byteArrayOutputStream.toByteArray());
                written = true;
            }
        }
        // readObject always expects an entry, so write null when there is no image data
        if (!written)
        {
            out.writeObject(null);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
        in.defaultReadObject();
        byte[] array = (byte[]) in.readObject();
        // A null or empty array leaves bitmap null. A decode failure also leaves it null, because
        // decodeByteArray returns null.
        if (array != null && array.length > 0) 
        {
            this.bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
        }
    }
}
