/*
 * Carries one image load: url, tag, listener and context, plus an extras map for any other data.
 * The context is held only weakly, so a pending request does not keep it alive, and
 * contextRef.get() can return null once the context is gone.
 */
package com.tencent.preview;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageRequest
{
	public WeakReference<Context> contextRef;  // context
	/**
	 * Starts true in the constructor. It is package-private, so only classes in this package can
	 * change it.
	 */
	boolean active;							   // 是否激活
	public ImageLoadListener listener;         // 监听器
	public HashMap extras = new HashMap();     // 其它数据
	public String url;                         // 路径
	public String tag;                         // 标签
	
	public ImageRequest(Context context, String url, String tag, ImageLoadListener li)
	{
		this.contextRef = new WeakReference(context);
		this.listener = li;
		this.active = true;
		this.url = url;
		this.tag = tag;
	}
	
	/** 添加数据 */
	public final void putExtra(Object key, Object value)
	{
		this.extras.put(key, value);
	}
	
	/** 获取数据 */
	public final Object getExtra(Object key)
	{
		// Returns null both for a missing key and for a key stored with a null value.
		return this.extras.get(key);
	}
}
