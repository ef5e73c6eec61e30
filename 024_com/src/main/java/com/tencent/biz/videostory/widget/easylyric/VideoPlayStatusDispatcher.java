/*
 * Process-wide broadcaster of playback start, stop and progress events to registered
 * OnLyricListener objects. It is reached through getInstance, since the constructor is private.
 * Listeners are called in registration order, on the thread that calls the dispatch method.
 */
package com.tencent.biz.videostory.widget.easylyric;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DispatcherHolder;

public class VideoPlayStatusDispatcher
{
    private final static DispatcherHolder holder = new DispatcherHolder();

    /**
     * Copy-on-write list: dispatch loops iterate a snapshot, so a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException. Adding the same
     * listener twice makes it called twice.
     */
    private CopyOnWriteArrayList<OnLyricListener> listeners = new CopyOnWriteArrayList<OnLyricListener>();
    
    /**
     * 获取实例
     */
    public static VideoPlayStatusDispatcher getInstance()
    {
        return (VideoPlayStatusDispatcher) holder.getInstance();
    }
    
    private VideoPlayStatusDispatcher()
    {}
    
    /**
     * 添加监听者
     */
    public void addListener(OnLyricListener listener)
    {
        listeners.add(listener);
    }
    
    /**
     * 移除监听者
     */
    public void removeListener(OnLyricListener listener)
    {
        listeners.remove(listener);
    }
    
    /**
     * 事件：开始播放
     */
    public void dispatchStart()
    {
        if (listeners != null)
        {
            for (OnLyricListener listener : listeners)
            {
                listener.onStart();
            }
        }
    }
    
    /**
     * 事件：停止播放
     */
    public void dispatchStop()
    {
        if (listeners != null)
        {
            for (OnLyricListener listener : listeners)
            {
                listener.onStop();
            }
        }
    }
    
    private boolean suppressed;
    /**
     * 事件：触发播放进度更新
     */
    public void dispatchProgress(long position)
    {
        
        if (listeners == null || suppressed)
        {
            return;
        }
        
        for (OnLyricListener listener : listeners)
        {
            listener.onProgress(position);
        }
    }
}
