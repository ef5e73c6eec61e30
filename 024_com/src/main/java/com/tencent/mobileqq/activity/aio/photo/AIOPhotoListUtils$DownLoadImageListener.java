/*
 * Gets one batch result: URL maps, duplicate count, uniseq map, result code and optional message.
 */
package com.tencent.mobileqq.activity.aio.photo;

import java.util.HashMap;

public abstract interface AIOPhotoListUtils$DownLoadImageListener
{
  public abstract void onDownloadFinished(HashMap paramHashMap1, HashMap paramHashMap2, int paramInt1, HashMap paramHashMap3, int paramInt2, String paramString);
}
