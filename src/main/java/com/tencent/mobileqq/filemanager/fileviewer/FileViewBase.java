package com.tencent.mobileqq.filemanager.fileviewer;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import java.util.ArrayList;

/**
 * Base of the file viewers: one viewer shows one kind of file (picture, music, video, document,
 * zip...) inside an IFileBrowser screen. The screen gives the viewer its adapter (the file), its
 * browser (itself) and a listener, asks it for its view and title, and passes on the activity's
 * life cycle: onShow, onResume, onPause, onStop, onFinish.
 * <p>
 * The viewers name the adapter, browser and listener fields differently (adapter, fileViewerAdapter,
 * viewerAdapter; browser, fileBrowser; listener, fileViewListener); the setters keep every name
 * pointing at the same object.
 */
public abstract class FileViewBase
{
	protected Activity activity;

	protected IFileViewerAdapter adapter;
	protected IFileViewerAdapter fileViewerAdapter;
	protected IFileViewerAdapter viewerAdapter;

	protected IFileBrowser browser;
	protected IFileBrowser fileBrowser;

	protected IFileViewListener listener;
	protected IFileViewListener fileViewListener;

	public FileViewBase(Activity activity)
	{
		this.activity = activity;
	}

	/** Makes the viewer's view; the caller adds it to the container. */
	public abstract View createView(ViewGroup parent);

	/** Title the screen shows for the file. */
	public abstract String getTitle();

	/** Updates the view after the adapter's file changed. */
	public abstract void refreshView();

	public void setAdapter(IFileViewerAdapter adapter)
	{
		this.adapter = adapter;
		this.fileViewerAdapter = adapter;
		this.viewerAdapter = adapter;
	}

	public IFileViewerAdapter getAdapter()
	{
		return this.adapter;
	}

	public void setBrowser(IFileBrowser browser)
	{
		this.browser = browser;
		this.fileBrowser = browser;
	}

	public IFileBrowser getBrowser()
	{
		return this.browser;
	}

	public void setListener(IFileViewListener listener)
	{
		this.listener = listener;
		this.fileViewListener = listener;
	}

	public Activity getActivity()
	{
		return this.activity;
	}

	/** Troop uin of the shown file, 0 when it is no troop file. */
	public long getTroopUin()
	{
		if (this.adapter == null) {
			return 0L;
		}
		FileManagerEntity entity = this.adapter.getEntity();
		if (entity == null) {
			return 0L;
		}
		return entity.TroopUin;
	}

	/** True when the file is shown from the offline (server) copy rather than a local file. */
	public boolean isOfflineFile()
	{
		return false;
	}

	/** Items of the operation bar; null when the viewer offers none. */
	public ArrayList getOperationItems()
	{
		return null;
	}

	/** The viewer became the one shown. */
	public void onShow() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	/** The file finished loading into the adapter. */
	public void onFileLoaded()
	{
		refreshView();
	}

	/** The transfer status of the file changed. */
	public void onStatusChanged(int status)
	{
		refreshView();
	}

	public void onConfigurationChanged(Configuration newConfig) {}

	/** Returns true when the viewer handled the back key itself. */
	public boolean onBackPressed()
	{
		return false;
	}

	/** Whether the viewer may hide the screen's bars to show the file full screen. */
	public boolean isFullScreenSupported()
	{
		return false;
	}

	/** Puts the screen back to portrait; returns true when the viewer handled it. */
	public boolean restorePortrait()
	{
		return false;
	}

	/** Sound on/off of a playing viewer. */
	public void toggleSound() {}

	/** The screen is closing: the viewer lets go of what it holds. */
	public void onFinish()
	{
		doOnFinish();
	}

	/** Teardown of the viewer; by default onDestroy. */
	public void doOnFinish()
	{
		onDestroy();
	}

	public void onDestroy() {}
}
