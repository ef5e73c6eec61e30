/*
 * Attaches to or detaches from the application-wide BaseApplicationImpl.sImageCache, and tracks
 * this with the inherited active flag. The constructor attaches at once and onDestroy detaches.
 */
package com.cyrevel;

import android.os.Bundle;
import android.support.v4.util.MQLruCache;

import com.cyrevel.application.CyreVelRuntime;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.HashSet;

public class CyreVelBitmapManager extends CyreVelObservableManager
{
  private MQLruCache<String, Object> imageCache;
  private final HashSet<String> keys = new HashSet();

  public CyreVelBitmapManager(CyreVelRuntime paramCyreVelRuntime)
  {
    super(paramCyreVelRuntime);
    enableCache(null);
  }

  public void disableCache()
  {
    if (this.active)
    {
      this.imageCache = null;
      this.active = false;
    }
  }

  /**
   * The Bundle is not read. Because of the active check, repeated calls keep the first reference
   * until disableCache runs.
   */
  public void enableCache(Bundle paramBundle)
  {
    if (!this.active)
    {
      this.imageCache = BaseApplicationImpl.sImageCache;
      this.active = true;
    }
  }

  public void onDestroy()
  {
    disableCache();
  }
}
