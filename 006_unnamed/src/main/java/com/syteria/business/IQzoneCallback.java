/*
 * Generic single-method callback that receives one result of type T.
 */
package com.syteria.business;

/**
 * 回调接口
 */
public interface IQzoneCallback<T>
{
    public void onResult(T t);
}
