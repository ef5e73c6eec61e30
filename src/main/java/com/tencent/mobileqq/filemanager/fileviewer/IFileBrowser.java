package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The screen that hosts a file viewer (FileViewBase): it owns the container the viewer's views go
 * into, the operation bar under it and the title menu.
 */
public interface IFileBrowser
{
	Activity getActivity();

	QQAppInterface getApp();

	/** Some viewers say getAppInterface; it means getApp. */
	default QQAppInterface getAppInterface()
	{
		return getApp();
	}

	/** The container that holds the viewer's view; viewers add panels to it. */
	ViewGroup getContainerView();

	/** The bar of operations (forward, save, ...) shown under the file. */
	View getOperationBar();

	IFileViewerAdapter getViewerAdapter();

	/** Rebuilds the viewer's view from the current adapter. */
	void refreshView();

	/** Some viewers say refresh; it means refreshView. */
	default void refresh()
	{
		refreshView();
	}

	/** Shows (true) or hides (false) the title bar's more-operations menu. */
	void updateMenu(boolean show);
}
