/*
 * Wraps a native pointer given at construction. Retain, release, finalize and freeing the pointer
 * are all done in native methods.
 */
package com.tencent.qqvideo.proxy.pi;

public class IRefObject
{
    private long mNativePtr = 0;
    public IRefObject(long ptr)
    {
        mNativePtr = ptr;
    }
    
    private synchronized long getNativePtr()
    {
        return mNativePtr;
    }
    
    public native synchronized void release();
    public native synchronized void retain();
    @Override
    public native void finalize();
    
    private static native void freeNativePtr(long ptr);
 
}
