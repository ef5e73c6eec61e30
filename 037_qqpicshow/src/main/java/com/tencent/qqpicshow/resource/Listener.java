package com.tencent.qqpicshow.resource;

/**
 * 资源异步加载情况监听
 */
public interface Listener<T> {
    /**
     * 请求返回时回调
     */
	public void onUpdate(T t);
}
