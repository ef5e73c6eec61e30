/*
 * Keeps a TextureView from failing on teardown. The framework's detach handling is wrapped so that
 * any Exception is logged instead of propagating. destroyHardwareResources reaches non-public
 * TextureView and View methods by reflection to release the layer and surface and then invalidate
 * the view.
 */
package com.syteria.proxy.feedcomponent.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.syteria.component.util.QZLog;

import java.lang.reflect.Method;

public class SafeTextureView extends TextureView
{
  public SafeTextureView(Context context)
  {
    super(context);
  }

  /**
   * Only Exception is caught here, so an Error thrown by the superclass detach logic still
   * propagates.
   */
  protected void onDetachedFromWindow()
  {
    try
    {
      super.onDetachedFromWindow();
      return;
    }
    catch (Exception e)
    {
      QZLog.e("SafeTextureView", "onDetachedFromWindow:" + e.toString(), e);
    }
  }

  // Releases the layer and surface through hidden framework methods; each step logs its own failure.
  @TargetApi(14)
  protected void destroyHardwareResources()
  {
    try
    {
      // getDeclaredMethod finds only members declared on the named class, not inherited ones, so
      // each lookup names the declaring class. setAccessible is required because these methods are
      // not public.
      Method destroyLayer = TextureView.class.getDeclaredMethod("destroyLayer", new Class[] { Boolean.TYPE });
      destroyLayer.setAccessible(true);
      destroyLayer.invoke(this, new Object[] { Boolean.valueOf(true) });
      Method destroySurface = TextureView.class.getDeclaredMethod("destroySurface", new Class[0]);
      destroySurface.setAccessible(true);
      destroySurface.invoke(this, new Object[0]);
    }
    catch (Throwable e)
    {
      QZLog.e("SafeTextureView", "destroyHardwareResources:" + e.toString(), e);
    }
    // This block runs even when the first block threw, so invalidation is still attempted if
    // destroyLayer or destroySurface could not be found or invoked.
    try
    {
      Method invalidateParentCaches = View.class.getDeclaredMethod("invalidateParentCaches", new Class[0]);
      invalidateParentCaches.setAccessible(true);
      invalidateParentCaches.invoke(this, new Object[0]);
      Method invalidate = View.class.getDeclaredMethod("invalidate", new Class[] { Boolean.TYPE });
      invalidate.setAccessible(true);
      invalidate.invoke(this, new Object[] { Boolean.valueOf(true) });
    }
    catch (Throwable e)
    {
      QZLog.e("SafeTextureView", "destroyHardwareResources2:" + e.toString(), e);
    }
  }
}
