/*
 * Callback interface whose onComplete receives a Future as its argument.
 */
package com.tencent.av.thread;

public abstract interface FutureListener<T>
{
  public abstract void onComplete(Future<T> paramFuture);
}
