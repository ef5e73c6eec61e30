/*
 * Thin Java wrappers over native routines in the GIFDiy library, which is loaded once when the
 * class initializes; the public methods forward their arguments so the pixel work happens in
 * native code.
 */
package com.cyrevel.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;

public class GifEncodeUtils {

    private static native int nativeAddBitmapToGif(String path,Bitmap b, int pixWidth, int pixHeight, String destPath, boolean loop, boolean trans);

    private static native int nativeAddBitmapToPng(int width, int height, Bitmap inBmp, Bitmap outBmp);

    private static native int nativeRemoveExtrasColor(Bitmap b,int tileColor);

    static {
        try {
            System.loadLibrary("GIFDiy");
        } catch (UnsatisfiedLinkError e) {
            Log.d("GifUtils", "load GIFDiy error -> " + e.getMessage());
        }
    }

    public static int addBitmapToPng(int width, int height, Bitmap b, Bitmap bmpOut) {
        return nativeAddBitmapToPng(width, height, b, bmpOut);
    }

    public static int addBitmapToGif(String sdPath, Bitmap bitmap, int width, int height, String destPath) {
        // Logs whether the source path exists and whether the bitmap is ARGB_8888; bitmap must be
        // non-null because getConfig is called on it.
        Log.d("GifUtils", "addBitmapToGif: sd path ----->" + sdPath+",file exist: "+new File(sdPath).exists()+
                " , config == rgba8888 : "+(bitmap.getConfig()==Bitmap.Config.ARGB_8888)+" , destPath: "+destPath);
        // Loop and trans are both passed as true for every call.
        return nativeAddBitmapToGif(sdPath,bitmap, width, height, destPath,true,true);
    }
}
