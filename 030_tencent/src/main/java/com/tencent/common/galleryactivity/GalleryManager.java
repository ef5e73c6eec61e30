/*
 * Base controller that connects a model, a gallery scene, an optional list scene and an animation
 * manager to an activity, and tracks which scene is current. attachActivity must run first: it
 * creates the model, then the animation manager and gallery scene from that model, settles the
 * container, and adds a hidden AnimationView to it so that AnimationManager.initViews can find it
 * by id. Switching between the gallery and the list only happens with a custom container and while
 * no animation runs; the work is posted to the gallery container as tasks that call back through
 * the static helpers. Resume, pause, key, result and configuration events go to the current scene,
 * or to both scenes for pause. Subclasses supply the model and the scenes.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qphone.base.util.QLog;

import unnamed.ImageListSwitchTask;
import unnamed.GalleryReturnTask;

/**
 * 大图总体的控制器，里面包括以下内容：
 * <b>GalleryScene：</b>大图具体页面的效果
 * <b>AnimationManager：</b>大图打开、关闭的动画
 * <b>ImageListScene：</b>大图带了切换功能时的列表界面效果
 * <b>ImageListModel:</b>对于界面的逻辑控制
 */
public abstract class GalleryManager {
    public  AbstractGalleryScene galleryScene;
    public  AbstractImageListScene imageListScene;
    public  AbstractAnimationManager animationManager;
    protected  AbstractImageListModel imageListModel;
    
    ViewGroup sceneContainer;
    ViewGroup rootContainer;
    
    private boolean skipResume = false;
    
    private ImageScene currentScene;
    private Activity activity;

    // 供切换任务调用
    public static ImageScene setCurrentScene(GalleryManager manager, ImageScene scene) {
        manager.currentScene = scene;
        return scene;
    }

    public static void showImageListScene(GalleryManager manager) {
        manager.startImageListScene();
    }

    public static void showGalleryScene(GalleryManager manager, boolean fromList) {
        manager.startGalleryScene(fromList);
    }
    
    public AbstractAnimationManager getAnimationManager() {
        return animationManager;
    }

    public void setAnimationManager(AbstractAnimationManager animationManager) {
        this.animationManager = animationManager;
    }
    
    public boolean isCustomContainer(){
        return false;
    }
    
    /**
     * The order matters: the model must exist before the animation manager and scenes that receive
     * it, and the container must be settled before the AnimationView is added to it.
     */
    public void attachActivity(Activity activity){
        this.activity = activity;
        
        imageListModel = createImageListModel(activity);
        animationManager = createAnimationManager(activity, imageListModel);
        // A gallery scene that is already set is kept and not recreated.
        if(galleryScene == null){
            galleryScene = createGalleryScene(activity, imageListModel);
            galleryScene.setManager(this);
        }
        
        // With a custom container a full-size overlay is added to the activity and handed to the
        // gallery scene; otherwise the container is taken from the gallery scene itself.
        if(isCustomContainer()){
            sceneContainer = createOverlayLayout();
        }
        
        if(galleryScene != null){
            galleryScene.setContainer(sceneContainer);
        }
        
        if(sceneContainer == null){
            sceneContainer = galleryScene.getContainer();
        }
        
        sceneContainer.addView(createAnimationView());
        // The gallery scene is current until switchScene changes it.
        currentScene = galleryScene;
    }
    
    public ImageScene getCurrentScene(){
        return currentScene;
    }

    /**
     * 控制是否需要从大图界面进入列表界面，或者跳转回大图。
     */
    public void switchScene(){
        // Calls made while an animation runs are ignored, so a switch never starts in the middle
        // of one; without a custom container nothing happens.
        if(isCustomContainer() && !getAnimationManager().isRunning()){
            // 切换到ListScene
            if(currentScene == galleryScene){
                // The list scene is created on the first switch; if the subclass returns null the
                // switch stops and the current scene stays the gallery.
                if(imageListScene == null){
                    imageListScene = createImageListScene(activity, imageListModel);
                    if(imageListScene == null){
                        return;
                    }
                    imageListScene.setManager(this);
                    imageListScene.setContainer(sceneContainer);
                    imageListScene.setManager(this);
                }
                imageListScene.prepare();
                galleryScene.getContainer().post(new ImageListSwitchTask(this));
                // currentScene changes at once, although the posted switch task runs later on the
                // container's message queue.
                currentScene = imageListScene;
            } else if(currentScene == imageListScene){
                galleryScene.getContainer().post(new GalleryReturnTask(this));
            }
        }
    }

    /**
     * With fromList true the list scene must already exist, since it is used without a null check.
     */
    private void startGalleryScene(boolean fromList) {
        galleryScene.prepare();
        if (QLog.isColorLevel()) {
            QLog.d("GalleryComponent", 2, "startGalleryScene jumpFromImageList:" + fromList);
        }
        GalleryImage cur = (GalleryImage) imageListModel.getCurrentImage();
        if(fromList) {
            galleryScene.prepareFromList();
            imageListScene.prepareFromGallery();
            cur.scene = imageListScene.getScene();
        } else {
            galleryScene.prepareDirect();
        }
        galleryScene.show(fromList);
    }
    
    private void startImageListScene() {
        // 从GalleryScene切换到ListScene这时预备current Image信息
        GalleryImage cur = (GalleryImage) imageListModel.getCurrentImage();
        cur.scene = imageListScene.getScene();
        galleryScene.hideForList();
        if (QLog.isColorLevel()) {
            QLog.d("GalleryComponent", 2, "startImageListScene");
        }
        // The close animation's result goes to show: true means an animation is playing or already
        // running, false means there is nothing to animate.
        galleryScene.show(true, animationManager.startCloseAnimation());
    }
    
    /**
     * Only the first resume shows the gallery scene directly; skipResume is then set, so later
     * resumes leave the scenes as they are.
     */
    public void onResume(Activity activity){
        if(!skipResume){
            if(currentScene == galleryScene){
                startGalleryScene(false);
            }
        }
        skipResume = true; 
    }
    
    public void onPause(Activity activity){
        if(galleryScene != null){
            galleryScene.onPause();
        }
        if(imageListScene != null){
            imageListScene.onPause();
        }
    }
    
    /**
     * With no current scene the key is reported as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return currentScene != null ? currentScene.onKeyDown(keyCode, event) : false;
    }
    
    /**
     * 创建Model
     */
    public abstract AbstractImageListModel createImageListModel(Activity activity);
    
    /**
     * 创建GalleryScene
     */
    public abstract AbstractGalleryScene createGalleryScene(Activity activity, AbstractImageListModel imageListModel);
    
    /**
     * 创建ImageListScene
     */
    public abstract AbstractImageListScene createImageListScene(Activity activity, AbstractImageListModel imageListModel);
    
    /**
     * 创建AnimationManager
     */
    public AbstractAnimationManager createAnimationManager(Activity activity, AbstractImageListModel imageListModel){
        // Subclasses can override this to supply their own animation manager.
        return new AnimationManager(activity, imageListModel);
    }
    
    public AnimationView createAnimationView() {
        AnimationView av = new AnimationView(activity, null);
        // This id is the one AnimationManager.initViews looks up.
        av.setId(R.id.aniamtionView);
        av.setVisibility(View.INVISIBLE);
        return av;
    }

    public RelativeLayout createOverlayLayout() {
        RelativeLayout container = new RelativeLayout(activity);
        // The values -1 and -1 are MATCH_PARENT for both width and height.
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        
        return container;
    }

    /**
     * Returns true whenever a current scene exists; isBusy is called only while no animation runs.
     */
    public boolean hasActiveScene() {
        if (currentScene == null) {
            return false;
        }
        // 有当前场景时始终拦截
        if (!getAnimationManager().isRunning()) {
            currentScene.isBusy();
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回调
        if(currentScene != null){
            currentScene.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(currentScene != null){
            currentScene.onConfigurationChanged(newConfig);
        }
    }
}
