/*
 * Base class for a scene shown inside the gallery component. It holds the scene's container view
 * group and a link back to the owning component. Every lifecycle, key and result hook has an empty
 * default, so subclasses override only what they need; isBusy and onKeyDown report false.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class GalleryScene
{
  ViewGroup container;
  protected GalleryComponent gallery;

  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the scene.
   */
  private Handler handler = new Handler();

  public ViewGroup getContainer()
  {
    return this.container;
  }

  public boolean isBusy()
  {
    return false;
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }

  public void onEnterScene(boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  public void onExitScene(boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
  }

  public void onConfigurationChanged(Configuration paramConfiguration)
  {
  }

  public void onResume()
  {
  }

  public void onHide()
  {
  }

  public void onShow()
  {
  }

  public void onSceneDestroy()
  {
  }

  public void onDestroy()
  {
  }

  public void onSceneReady()
  {
  }

  public void setContainer(ViewGroup paramViewGroup)
  {
    this.container = paramViewGroup;
  }

  /**
   * Package-private; GalleryComponent calls it right after creating each scene.
   */
  void setGallery(GalleryComponent paramGalleryComponent)
  {
    this.gallery = paramGalleryComponent;
  }

  public void switchToGallery()
  {
    // Before setGallery has been called there is no component, and the call does nothing.
    if (this.gallery != null)
    {
      this.gallery.openGallery();
    }
  }
}
