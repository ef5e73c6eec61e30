/*
 * Face image operations a face source offers: bitmaps and drawables looked up by key or FaceInfo,
 * default placeholders, eviction of one face's cached entries, batched requests passed in a
 * Bundle, teardown, and recording of face times.
 */
package com.tencent.mobileqq.nearby;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.mobileqq.util.FaceInfo;
import com.tencent.mobileqq.util.IFaceDrawable;

public interface IFaceAdapter extends IFaceDrawable {

  public Bitmap getBitmap(String path);

  public Drawable getDrawable(FaceInfo faceInfo);

  public Drawable getDefaultDrawable(FaceInfo faceInfo);

  public Drawable loadDrawable(FaceInfo faceInfo, boolean isAsyncLoad, boolean isUsedDefaultDrawable);

  public void removeFromCache(int busiType, String incomingTime, int flag);

  public Bundle requestFaces(Bundle bundle);

  public void clear();

  public void setFaceTime(int busiType, String strTargetUin, int flag, long faceTime);

}
