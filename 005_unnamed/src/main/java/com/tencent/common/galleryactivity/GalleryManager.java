/*
 * Coordinates browsing of one image set between a full-size gallery scene and an optional
 * thumbnail list scene, which share one image list model and one animation manager. attachActivity
 * must run first: it builds the model, animation manager and gallery scene and picks the container
 * that holds scene root views and the animation view. toggleScene flips currentScene and posts a
 * switch task on the gallery root view. startGalleryScene and startImageListScene run the enter
 * and exit animations, copying the list's thumbnail bounds into the selected image. Resume,
 * destroy, key, result and configuration callbacks are routed to the scenes.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.QLog;

import unnamed.GalleryReturnTask;
import unnamed.ImageListSwitchTask;

/**
 * 管理一组图片的浏览
 */
public abstract class GalleryManager {
	
	/**
	 * Set by attachActivity; close, the overlay layout and the scene factories all depend on it.
	 */
	private Activity activity;

	
	/**
	 * Null until attachActivity runs, so the key, result and configuration handlers do nothing
	 * before then.
	 */
	private ImageScene currentScene;
	public AbstractAnimationManager animationManager;
	
	public AbstractGalleryScene galleryScene;
	
	public AbstractImageListScene imageListScene;
	/** gallery和imagelist共享的数据模型 */
	protected AbstractImageListModel imageListModel;

    /**
     * Ensures only the first resume plays the gallery's direct-entry animation.
     */
    private boolean hasResumed;
    
    /**
     * Parent for the scene root views and the animation view: the overlay layout when the image
     * list is supported, otherwise the gallery's own root view.
     */
    ViewGroup container;
	
	ViewGroup overlay;
	
	public GalleryManager(){
	
	}

    
    public AbstractAnimationManager getAnimationManager() {
        return animationManager;
    }
    
    /**
     * 设置动画管理器
     * @param animationManager
     */
    public void setAnimationManager(AbstractAnimationManager animationManager) {
        this.animationManager = animationManager;
    }
	
	/**
	 * 子类返回true支持ImageList
	 */
	public boolean supportsImageList() {
	    return false;
	}

	
	public void attachActivity(Activity activity) {
		this.activity = activity;
		
		// The model is built first because the animation manager and both scenes take it.
		imageListModel = createImageListModel(activity);
		animationManager = createAnimationManager(activity, imageListModel);
		
		// A gallery scene assigned before attaching is kept and not recreated.
		if(galleryScene == null) {
            galleryScene = createGalleryScene(activity, imageListModel);
            galleryScene.setGalleryManager(this);
		}
		
		if(supportsImageList()) {
			container = createOverlayLayout();
		}
		
		// When the image list is unsupported, container is still null here, so the gallery creates
		// its root view without that parent.
		if(galleryScene != null) {
		    galleryScene.createRootView(container);
		}
		
		if(container == null) {
		  container = galleryScene.getRootView();
		}
		// Added last, so it is drawn above the scene views already in the container.
		container.addView(createAnimationView());
		currentScene = galleryScene;
	}
	
	
	public ImageScene getCurrentScene(){
		return currentScene;
	}
	
	/**
	 * 切换当前的scene
	 * 
	 * 注意：重复调用导致连续的切换可能导致动画未播完就切换回来 应忽略切换请求
	 */
	public void toggleScene(){
    	if(!supportsImageList()){
    	    return;
    	}
		// Toggling mid-animation is ignored, as the note above requires.
		if(getAnimationManager().isAnimating()){
			return;
		}
		
    	if(currentScene == galleryScene){
    		if(imageListScene == null){
    			// The list scene is created lazily on the first toggle and rooted in the same
    			// container as the gallery.
    			imageListScene = createImageListScene(activity, imageListModel);
    			if(imageListScene == null){// 子类未提供imagelist实现
    				return;
    			}
				imageListScene.setGalleryManager(this);
				
				imageListScene.createRootView(container);
				imageListScene.setGalleryManager(this);
			}
    		
    		imageListScene.onEnter();
    		// 等布局完成后再执行切换
    		galleryScene.getRootView().post(new ImageListSwitchTask(this));
    		// currentScene changes at once, before the posted task runs; the isAnimating check
    		// above is what blocks a quick second toggle.
    		currentScene = imageListScene;
    		
    	}else if(currentScene == imageListScene) {
    	    galleryScene.getRootView().post(new GalleryReturnTask(this));
    	    currentScene = galleryScene;
		}
	}
	

	
	/* 滑回大图 */
	public void startGalleryScene(boolean jumpFromImageList){
		galleryScene.onEnter();
		if(QLog.isColorLevel())
			QLog.d("GalleryComponent", 2, "startGalleryScene jumpFromImageList:" + jumpFromImageList);

		// Assumes the model's selected image is a GalleryImage; any other type fails this cast.
		GalleryImage galleryImage = (GalleryImage) imageListModel.getSelectedImage();
		if(jumpFromImageList){
			galleryScene.onReturnFromImageList();
			imageListScene.onReturnToGallery();
			// The enter animation then starts from the thumbnail's on-screen bounds rather than
			// the default.
			galleryImage.thumbnailBounds = imageListScene.getThumbnailBounds();
		}else{
			galleryScene.onEnterDirectly();
		}
		galleryScene.startEnterAnimation(jumpFromImageList);
	}
	
	/* 滑到缩略图 */
	public void startImageListScene(){
		((GalleryImage)imageListModel.getSelectedImage()).thumbnailBounds = imageListScene.getThumbnailBounds();
		galleryScene.onLeaveToImageList();
		if(QLog.isColorLevel())
			QLog.d("GalleryComponent", 2, "startImageListScene");
		// The exit animation takes its parameters from the shared animation manager.
		galleryScene.startExitAnimation(true, this.animationManager.getAnimationParams());
	}
	
	/** Closes the gallery: the activity that holds it finishes. */
	public void close() {
		activity.finish();
	}
	
	public void onActivityResume(Activity activity){
		// Only the first resume, and only while the gallery is current, plays the initial entry.
		if(!hasResumed && currentScene == galleryScene){
			startGalleryScene(false);
		}
		hasResumed = true;
	}
	
	public void onActivityDestroy(Activity activity){
		if(galleryScene != null){
			galleryScene.onDestroy();
		}
		
		if(imageListScene != null){
			imageListScene.onDestroy();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returns false when no scene is attached, leaving the key to the activity.
	    return currentScene != null ? currentScene.onKeyDown(keyCode, event) : false;
	}
	
	public AbstractAnimationManager createAnimationManager(Activity activity, AbstractImageListModel model) {
		return new AnimationManager(activity, model);
	}
	
	public AnimationView createAnimationView(){
		AnimationView animationView = new AnimationView(activity, null);
		animationView.setId(R.id.animationView);
		animationView.setVisibility(View.INVISIBLE);
		return animationView;
	}
	
	/**
	 * 创建一个RelativeLayout布局作为主布局并加入到activity中
	 */
	public RelativeLayout createOverlayLayout(){
		//创建主布局
		RelativeLayout ralativeLayout = new RelativeLayout(activity);
		activity.addContentView(ralativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return ralativeLayout;
	}
	
	/**
	 * 是否被scene占用（当scene有动画切换的时候）
	 */
	public boolean hasActiveScene(){
	    if(currentScene==null)
	        return false;
	    // Busy while either an animation runs or the current scene reports work in progress.
	    return getAnimationManager().isAnimating() || currentScene.isBusy();
	}
	
	/**
	 * 处理activityForResult
	 */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(this.currentScene!=null)
            currentScene.onActivityResult(requestCode, resultCode, intent);
    }
    public abstract AbstractGalleryScene createGalleryScene(Activity activity, AbstractImageListModel imageModel);
	public abstract AbstractImageListModel createImageListModel(Activity activity);
	public abstract AbstractImageListScene createImageListScene(Activity activity, AbstractImageListModel imageModel);
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (currentScene != null)  currentScene.onConfigurationChanged(newConfig);
	}
}
