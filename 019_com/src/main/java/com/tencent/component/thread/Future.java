/*
 * Empty marker type that declares no methods.
 */
package com.tencent.component.thread;

public interface Future<T>
{
}
