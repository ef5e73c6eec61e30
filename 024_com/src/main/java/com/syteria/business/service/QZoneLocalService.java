/*
 * Broadcasts a photo-deletion event (code 1, album id as the only parameter) to observers,
 * returning false without notifying when the id is empty.
 */
package com.syteria.business.service;

import android.text.TextUtils;

import com.syteria.util.observers.SimpleObservable;

public class QZoneLocalService extends SimpleObservable
{
  public static final int EVENT_DEL_PHOTO = 1;

  public final boolean notifyDeletePhoto(String albumId)
  {
    boolean ret = false;
    if (!TextUtils.isEmpty(albumId))
    {
      Object[] params = { albumId };
      this.observable.notifyObservers(this, 1, params);
      ret = true;
    }
    return ret;
  }
}
