/*
 * Base for one scene in a gallery. Subclasses must build their view into a container and say
 * whether swiping is allowed. Lifecycle, key, focus and configuration hooks do nothing by default.
 * A gallery manager is attached so the scene can close the gallery.
 */
package com.tencent.common.galleryactivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

public abstract class ImageScene {
	public abstract void initView(ViewGroup container);
	public abstract boolean canSwipe();
	
	public boolean isBackIntercepted() {
		return false;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	public void onActiveChanged(boolean isActive, boolean willResumed) {
		
	}
	public void onFocusChanged(boolean hasFocus, boolean isFocuesed) {
		
	}
	public void onResume() {
		
	}
	public void onPause() {
		
	}
	public void onDestroy() {
		
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/** Busy while the scene plays something that Back must not interrupt. */
	public boolean isBusy() {
		return false;
	}
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
	
	/**
	 * Null until setContainer is called.
	 */
	ViewGroup container;
	
	public GalleryManager galleryManager;
	
	public ViewGroup getContainer() {
		return container;
	}
	public void setContainer(ViewGroup container) {
		this.container = container;
	}
	/**
	 * Package-private, so only code in this package can attach the manager.
	 */
	void setGalleryManager(GalleryManager galleryManager) {
		this.galleryManager = galleryManager;
	}
	
	/**
	 * Does nothing if no manager has been set.
	 */
	public void closeGallery() {
		if (galleryManager != null) {
			galleryManager.close();
		}
	}
	public void onRecycle() {
		
	}
}
