package com.tencent.qqreadinjoy.Feeds.comment;

/**
 * Receives a click on an area, with the cell that was hit.
 */
public abstract interface SubAreaShell$OnAreaClickListener {

	/**
	 * @param shell the shell holding the clicked area
	 * @param cell the cell has a click behavior, eg. URL / PHONENUMBER...
	 */
	public abstract void onAreaClick(SubAreaShell shell, TextCell cell);
}
