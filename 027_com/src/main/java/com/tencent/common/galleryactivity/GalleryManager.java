/*
 * Coordinates the gallery screen. init builds the image list model, the animation manager and the
 * gallery scene, mounts them in a container, either an overlay layout added to the activity or the
 * gallery scene's own container, and adds an invisible AnimationView. Key, back, swipe and
 * activity-result calls go to the current scene. With the overlay layout, switchScene toggles
 * between the gallery scene and a lazily created image list scene by posting a switcher to the
 * gallery container; the static helpers let code outside the class set the current scene and start
 * either scene. The fields used by the other methods are set in init.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.QLog;

import unnamed.GallerySceneSwitcher;
import unnamed.ImageListSceneSwitcher;

public abstract class GalleryManager
{
    /**
     * Set by the first onResume, so the initial gallery entry runs once.
     */
    private boolean launched;
    private Activity activity;
    private ImageScene currentScene;
    public AbstractGalleryScene galleryScene;
    public AbstractImageListScene imageListScene;
    public AbstractAnimationManager animationManager;
    protected AbstractImageListModel imageListModel;
    ViewGroup contentView;
    /**
     * Holds the scenes' views and the AnimationView.
     */
    ViewGroup container;
    View animationView;

    /**
     * Returns the scene it sets, so a caller can assign and use it in one expression.
     */
    public static ImageScene setCurrentScene(GalleryManager manager, ImageScene scene)
    {
        manager.currentScene = scene;
        return scene;
    }

    public static void startImageListScene(GalleryManager manager)
    {
        manager.startImageListScene();
    }

    public static void startGalleryScene(GalleryManager manager, boolean jumpFromImageList)
    {
        manager.startGalleryScene(jumpFromImageList);
    }

    public AbstractAnimationManager getAnimationManager()
    {
        return animationManager;
    }

    public void setAnimationManager(AbstractAnimationManager animationManager)
    {
        this.animationManager = animationManager;
    }

    public boolean useOverlayLayout()
    {
        return false;
    }

    public abstract AbstractImageListModel createImageListModel(Activity activity);
    public abstract AbstractGalleryScene createGalleryScene(Activity activity, AbstractImageListModel model);

    public abstract AbstractImageListScene createImageListScene(Activity activity, AbstractImageListModel model);

    public void init(Activity activity)
    {
        this.activity = activity;

        // create ImageListModel
        imageListModel = createImageListModel(activity);

        // create AnimationManager
        animationManager = createAnimationManager(activity, imageListModel);

        // create galleryScene if needed
        if (galleryScene == null)
        {
            // A galleryScene set beforehand is reused without setGalleryManager; a new one must
            // not be null, since setGalleryManager is called on it.
            galleryScene = createGalleryScene(activity, imageListModel);
            galleryScene.setGalleryManager(this);
        }

        // init view
        if (useOverlayLayout())
        {
            container = createOverlayLayout();
        }

        if (galleryScene != null)
        {
            galleryScene.initView(container);
        }

        // Without an overlay the gallery scene's container is used, so it must exist after
        // initView.
        if (container == null)
        {
            container = galleryScene.getContainer();
        }

        animationView = createAnimationView();
        // Added as the container's last child at this point, so by default it draws above the
        // children already there.
        container.addView(animationView);

        // The gallery scene is current after init, which onResume relies on.
        currentScene = galleryScene;
    }

    public AbstractAnimationManager createAnimationManager(Activity activity, AbstractImageListModel model)
    {
        // Overridable factory; the default is AnimationManager.
        return new AnimationManager(activity, model);
    }

    public AnimationView createAnimationView()
    {
        AnimationView animationView = new AnimationView(activity, null);
        // Gets a fixed resource id and starts invisible.
        animationView.setId(R.id.widget_animation_view);
        animationView.setVisibility(View.INVISIBLE);
        return animationView;
    }

    public ImageScene getCurrentScene()
    {
        return currentScene;
    }

    public void switchScene()
    {
        // Switching works only with the overlay layout; otherwise this does nothing.
        if (!useOverlayLayout())
        {
            return;
        }

        // Refused while the animation manager reports an animation, so a switch cannot start
        // mid-transition.
        if (animationManager.animating)
        {
            return;
        }

        if (currentScene == galleryScene)
        {
            // 切换到imageListScene
            if (imageListScene == null)
            {
                // The list scene is created on the first switch; a null result cancels the switch.
                imageListScene = createImageListScene(activity, imageListModel);
                if (imageListScene != null)
                {
                    imageListScene.setGalleryManager(this);
                    imageListScene.initView(container);
                    imageListScene.setGalleryManager(this);
                }
                else
                {
                    return;
                }
            }
            imageListScene.onResume();

            // currentScene moves to the list at once, while the switch back only posts its
            // switcher and leaves currentScene unchanged here.
            galleryScene.getContainer().post(new ImageListSceneSwitcher(this));
            currentScene = imageListScene;
        }
        else if (currentScene == imageListScene)
        {
            // 切换到galleryScene
            galleryScene.getContainer().post(new GallerySceneSwitcher(this));
        }
    }

    public RelativeLayout createOverlayLayout()
    {
        RelativeLayout layout = new RelativeLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // FILL_PARENT makes the overlay cover the content area, added alongside the activity's
        // existing content.
        activity.addContentView(layout, params);
        return layout;
    }

    private void startGalleryScene(boolean jumpFromImageList)
    {
        galleryScene.onResume();
        QLog.d("GalleryComponent", 2, "startGalleryScene jumpFromImageList:" + jumpFromImageList);
        GalleryImage image = imageListModel.getSelectedImage();
        if (jumpFromImageList)
        {
            galleryScene.prepareEnterFromImageList();
            imageListScene.prepareSwitch();
            // On this path imageListScene and the selected image must be non-null.
            image.bounds = imageListScene.getSelectedImageRect();
        }
        else
        {
            galleryScene.prepareSwitch();
        }

        galleryScene.enterScene(jumpFromImageList);
    }

    private void startImageListScene()
    {
        GalleryImage image = imageListModel.getSelectedImage();
        // Before the gallery scene is told to exit, the selected image's bounds are replaced with
        // its cell rect in the list.
        image.bounds = imageListScene.getSelectedImageRect();
        galleryScene.prepareExit();
        QLog.d("GalleryComponent", 2, "startImageListScene");
        galleryScene.onFocusChanged(true, animationManager.getAnimationState());
    }


    public void onResume(Activity activity)
    {
        // Only the first resume starts the gallery scene, and only while it is current.
        if (!launched && currentScene == galleryScene)
        {
            startGalleryScene(false);
        }
        launched = true;
    }

    public void onDestroy(Activity activity)
    {
        // Each scene that was created is destroyed; the list scene may never have been.
        if (galleryScene != null)
        {
            galleryScene.onDestroy();
        }
        if (imageListScene != null)
        {
            imageListScene.onDestroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (currentScene != null)
        {
            // With no current scene the key is left unhandled.
            return currentScene.onKeyDown(keyCode, event);
        }

        return false;
    }

    public boolean canSwipe()
    {
        // Unlike the other forwarding methods this has no null check, so init must have run.
        return currentScene.canSwipe();
    }

    public boolean isBackIntercepted()
    {
        if (currentScene != null)
        {
            // The current scene decides whether the back press is intercepted.
            return currentScene.isBackIntercepted();
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (this.currentScene != null)
        {
            this.currentScene.onActivityResult(requestCode, resultCode, data);
        }
    }


}
