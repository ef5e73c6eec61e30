/*
 * Receives a single PoiInfo result through onResult, as used by ILiveVideoEnv.getCurrentPoiInfo.
 */
package com.syteria.proxy.livevideocomponent.adapter;

import com.jalnovik.app.internal.PoiInfo;

public abstract interface LBSInfoResultCallback
{
  public abstract void onResult(PoiInfo poiInfo);
}
