/*
 * Runs an image list scene and a full-screen gallery scene inside one activity, and tracks which
 * of them is current in currentScene. initialize must run first: it builds the data source, the
 * animator and the list scene, picks a container and records the list as current. The activity
 * lifecycle, key, configuration and result callbacks are forwarded to whichever scene is current.
 * Switching between the scenes is done by openGallery, startGalleryScene and startImageListScene,
 * which move the current item's thumbnail bounds through the shared ImageDataSource.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.common.galleryactivity.AnimationView;
import com.tencent.common.galleryactivity.GalleryManager$1;
import com.tencent.common.galleryactivity.GalleryManager$2;
import com.tencent.image.QQLiveImage;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

public abstract class GalleryComponent
{
  private Activity activity;
  ViewGroup container;
  private GalleryScene currentScene;
  private boolean firstResume;
  public boolean fromNewTroopChat;
  public boolean showing;
  public ImageGalleryScene gallery;
  protected ImageDataSource host;
  public ImageListScene imageListScene;
  public SceneAnimator scene;
  
  public void openGallery()
  {
    // The base shouldCreateContainer returns false, so this method does nothing unless a subclass
    // overrides that method to return true.
    if (!shouldCreateContainer()) {
      return;
    }
    // A request that arrives while the scene animator is running is dropped rather than queued.
    if (getScene().isRunning()) {
      return;
    }
    if (this.currentScene == this.imageListScene)
    {
      // The gallery scene is built lazily on the first switch away from the list. If the factory
      // returns null, the switch is abandoned and the list stays current.
      if (this.gallery == null)
      {
        this.gallery = createGalleryScene(this.activity, this.host);
        if (this.gallery == null) {
          return;
        }
        this.gallery.setGallery(this);
        this.gallery.attachContainer(this.container);
        this.gallery.setGallery(this);
      }
      this.gallery.onResume();
      // The switch itself is posted to the list container's queue, but currentScene is updated at
      // once on the next line. A second call before the posted task runs therefore takes the
      // gallery branch.
      this.imageListScene.getContainer().post(new GalleryManager$1(this));
      this.currentScene = this.gallery;
      return;
    }
    if (this.currentScene == this.gallery) {
      this.imageListScene.getContainer().post(new GalleryManager$2(this));
    }
  }
  
  // Static accessors for the private scene state
  public static GalleryScene setCurrentScene(GalleryComponent paramGalleryComponent, GalleryScene paramGalleryScene)
  {
    // Gives the posted tasks write access to the private currentScene, and returns the scene that
    // was just set.
    paramGalleryComponent.currentScene = paramGalleryScene;
    return paramGalleryScene;
  }
  
  /**
   * Exposes the private startImageListScene to code outside this class.
   */
  public static void showImageList(GalleryComponent paramGalleryComponent)
  {
    paramGalleryComponent.startImageListScene();
  }
  
  public abstract ImageListScene createImageListScene(Activity paramActivity, ImageDataSource paramImageDataSource);
  
  public abstract ImageGalleryScene createGalleryScene(Activity paramActivity, ImageDataSource paramImageDataSource);
  
  public abstract ImageDataSource createHost(Activity paramActivity);
  
  public SceneAnimator createScene(Activity paramActivity, ImageDataSource paramImageDataSource)
  {
    return new ThumbZoomScene(paramActivity, paramImageDataSource);
  }
  
  public GalleryScene getCurrentScene()
  {
    return this.currentScene;
  }
  
  public ImageGalleryScene getGalleryScene()
  {
    return this.gallery;
  }
  
  public ImageListScene getImageListScene()
  {
    return this.imageListScene;
  }
  
  public SceneAnimator getScene()
  {
    return this.scene;
  }
  
  public AnimationView createAnimationView()
  {
    AnimationView localAnimationView = new AnimationView(this.activity, null);
    // The value 4 is View.INVISIBLE, so the view keeps its layout space but is not drawn until
    // shown.
    localAnimationView.setId(2131362576);
    localAnimationView.setVisibility(4);
    return localAnimationView;
  }
  
  public RelativeLayout createRootLayout()
  {
    RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
    // The root layout fills the activity's content area (-1 is MATCH_PARENT in both directions).
    this.activity.addContentView(localRelativeLayout, new ViewGroup.LayoutParams(-1, -1));
    return localRelativeLayout;
  }
  
  public void initialize(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.host = createHost(paramActivity);
    this.scene = createScene(paramActivity, this.host);
    // The list scene is created only when none exists yet, so a second initialize keeps the old
    // one while replacing host and scene.
    if (this.imageListScene == null)
    {
      this.imageListScene = createImageListScene(paramActivity, this.host);
      this.imageListScene.setGallery(this);
    }
    if (shouldCreateContainer()) {
      this.container = createRootLayout();
    }
    // The list scene is handed a null container when this class created none, and the list scene's
    // own container is then used as the fallback.
    this.imageListScene.initContainer(this.container);
    if (this.container == null) {
      this.container = this.imageListScene.getContainer();
    }
    if (this.container != null) {
      this.container.addView(createAnimationView());
    }
    this.currentScene = this.imageListScene;
    this.fromNewTroopChat = paramActivity.getIntent().getBooleanExtra("extra.IS_FROM_NEW_TROOP_CHAT_HISTORY", false);
    // The value 4 is the full-screen system UI flag. It is set only when immersive mode is
    // supported, a container exists, the intent extra is false and the API level is at least 16.
    if ((ImmersiveUtils.isSupporImmersive() == 1) && (this.container != null) && (!this.fromNewTroopChat) && (Build.VERSION.SDK_INT >= 16)) {
      this.container.setSystemUiVisibility(4);
    }
  }
  
  public void onActivityPause(Activity paramActivity)
  {
    // Both scenes are destroyed on pause only when the activity is finishing.
    if (!paramActivity.isFinishing()) {
      return;
    }
    if (this.imageListScene != null) {
      this.imageListScene.onDestroy();
    }
    if (this.gallery != null) {
      this.gallery.onDestroy();
    }
  }
  
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (this.currentScene != null) {
      this.currentScene.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }
  
  public void onActivityResume(Activity paramActivity)
  {
    // Only the first resume while the list is current starts the enter animation. Every later
    // resume is skipped because firstResume stays true.
    if ((!this.firstResume) && (this.currentScene == this.imageListScene)) {
      startGalleryScene(false);
    }
    this.firstResume = true;
  }
  
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    if (this.currentScene != null) {
      this.currentScene.onConfigurationChanged(paramConfiguration);
    }
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (this.currentScene != null) {
      return this.currentScene.onKeyDown(paramInt, paramKeyEvent);
    }
    return false;
  }
  
  public boolean onBackPressed()
  {
    if (this.currentScene != null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("GalleryManager", 2, "onBackEvent, isAnimating: " + this.scene.isRunning());
      }
      if ((!getScene().isRunning()) && (!this.currentScene.isBusy())) {}
      return true;
    }
    return false;
  }
  
  public void onSceneHidden()
  {
    // currentScene is not null-checked here, so this must not be called before initialize.
    this.currentScene.onHide();
  }
  
  public void onSceneShown()
  {
    this.currentScene.onShow();
  }
  
  public void startGalleryScene(boolean paramBoolean)
  {
    this.imageListScene.onResume();
    if (QLog.isColorLevel()) {
      QLog.d("GalleryComponent", 2, "startGalleryScene jumpFromImageList:" + paramBoolean);
    }
    ImageItemInfo localImageItemInfo = this.host.getCurrentItem();
    // When true, the gallery must already exist, since its current thumbnail rect becomes the
    // item's bounds before entering.
    if (paramBoolean)
    {
      this.imageListScene.prepareEnterFromList();
      this.gallery.locateCurrent();
      localImageItemInfo.bounds = this.gallery.getCurrentThumbRect();
    }
    else
    {
      this.imageListScene.prepareEnter();
    }
    this.imageListScene.startEnter(paramBoolean);
  }
  
  public boolean shouldCreateContainer()
  {
    return false;
  }
  
  private void startImageListScene()
  {
    // Requires a non-null gallery; its current thumbnail rect is copied into the item's bounds so
    // the exit animation targets it.
    ImageItemInfo localImageItemInfo = this.host.getCurrentItem();
    Rect localRect = this.gallery.getCurrentThumbRect();
    localImageItemInfo.bounds = localRect;
    this.imageListScene.prepareExit();
    if (QLog.isColorLevel()) {
      QLog.d("GalleryComponent", 2, "startImageListScene");
    }
    this.imageListScene.startExit();
    this.imageListScene.galleryView.setSelectionToNothing();
    QQLiveImage.releaseAll(this.activity);
  }
}
