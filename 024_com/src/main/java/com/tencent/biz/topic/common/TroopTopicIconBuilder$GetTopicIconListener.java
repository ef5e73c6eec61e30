/*
 * Receives the result of a topic icon request: a success flag and the bitmap.
 */
package com.tencent.biz.topic.common;

import android.graphics.Bitmap;

public abstract interface TroopTopicIconBuilder$GetTopicIconListener
{
  public abstract void onResult(boolean success, Bitmap bitmap);
}
