/*
 * Single-method callback that the question square adapter calls from its prefetch hook.
 */
package com.tencent.biz.pubaccount.readinjoy.question;

public abstract interface QuestionSquareAdapter$PrefetchListener
{
  public abstract void onPrefetch();
}
