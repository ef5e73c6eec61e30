/*
 * Base for the new-album screen's states: it holds the owning activity, and finishWithResult ends
 * it with RESULT_OK and the given intent.
 */
package com.syteria.troopalbum.activity;

import android.app.Activity;
import android.content.Intent;

/***********
 * 状态模式
 ***********/
public abstract class QZoneTroopAlbumNewAlbumActivity$State{
	/** 主Activity */
	protected QZoneTroopAlbumNewAlbumActivity activity;
	public QZoneTroopAlbumNewAlbumActivity$State(QZoneTroopAlbumNewAlbumActivity _activity){
		activity = _activity;
	}
	
	public void finishWithResult(Intent itData){
		activity.setResult(Activity.RESULT_OK, itData);
		activity.finish();
	}
	
}
