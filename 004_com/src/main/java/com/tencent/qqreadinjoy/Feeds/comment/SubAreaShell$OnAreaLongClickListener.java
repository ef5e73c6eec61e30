package com.tencent.qqreadinjoy.Feeds.comment;

import android.graphics.PointF;

/**
 * Returns true when the long click has been taken care of.
 */
public abstract interface SubAreaShell$OnAreaLongClickListener {

	/**
	 * @param shell the shell holding the long-clicked area
	 * @param touchPoint the touch position
	 */
	public abstract boolean onAreaLongClick(SubAreaShell shell, PointF touchPoint);
}
