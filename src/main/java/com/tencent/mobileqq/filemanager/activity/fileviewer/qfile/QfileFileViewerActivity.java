/*
 * Sets up the file viewer screen and hosts the chosen viewer. doOnCreate builds a vertical layout:
 * a container that fills the space and, under it, the operation bar. It wraps the intent's
 * ForwardFileInfo in a ForwardFileViewerAdapter, picks the viewer from that adapter, wires the
 * viewer to the screen, and fills the screen once through refreshView. The viewer calls back
 * through IFileBrowser (refreshView, updateMenu, the container and bar getters) and
 * IFileViewListener (play and full-screen changes). menuShown is the state those two paths share:
 * full screen hides the bar without touching it, so leaving full screen brings back the last
 * choice.
 */
package com.tencent.mobileqq.filemanager.activity.fileviewer.qfile;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FMConstants;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalApkFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalMusicFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalSimpleFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalVideoFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.OfflineSimpleFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.PhotoFileView;
import com.tencent.mobileqq.filemanager.fileviewer.FileViewBase;
import com.tencent.mobileqq.filemanager.fileviewer.IFileBrowser;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewListener;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;

import java.util.ArrayList;

/**
 * Shows one file of the file assistant. The intent's extra "fileinfo" (a ForwardFileInfo) names the
 * file; the screen picks the viewer for its type (picture, music, video, apk, other) and
 * whether it is on the phone, and hosts it: it gives the viewer its container, passes the life
 * cycle on and shows the viewer's title and operations. Without "fileinfo" the screen closes.
 * Some helpers of part 024 called this screen fileviewer.FileBrowserActivity; they open this one.
 */
public class QfileFileViewerActivity extends BaseActivity implements IFileBrowser, IFileViewListener
{
	/**
	 * The key the file openers put the ForwardFileInfo under when they start this screen.
	 */
	public static final String EXTRA_FILE_INFO = "fileinfo";

	private ForwardFileInfo fileInfo;
	private IFileViewerAdapter viewerAdapter;
	private FileViewBase fileViewer;
	private FrameLayout containerView;
	private LinearLayout operationBar;
	/**
	 * The bar visibility last asked for through updateMenu. It starts true, so the first
	 * refreshView shows the bar whenever the viewer has operation items.
	 */
	private boolean menuShown = true;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.fileInfo = (ForwardFileInfo)getIntent().getParcelableExtra(EXTRA_FILE_INFO);
		// Returning here leaves fileViewer null, so each life-cycle hook and refreshView below
		// skips the viewer.
		if (this.fileInfo == null) {
			return false;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		this.containerView = new FrameLayout(this);
		// A height of 0 with weight 1 lets the container take all the height left over by the
		// bar's wrap_content height.
		root.addView(this.containerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
		this.operationBar = new LinearLayout(this);
		this.operationBar.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(this.operationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		// The adapter must exist before createViewer, which reads the file's name and path from
		// it. Browser, listener and adapter are all set before refreshView, which asks the viewer
		// for its view.
		this.viewerAdapter = new ForwardFileViewerAdapter(this.fileInfo);
		this.fileViewer = createViewer(this.viewerAdapter);
		this.fileViewer.setBrowser(this);
		this.fileViewer.setListener(this);
		this.fileViewer.setAdapter(this.viewerAdapter);
		refreshView();
		return true;
	}

	/** The viewer for the file: by its type, and local or offline by whether the file is on the phone. */
	private FileViewBase createViewer(IFileViewerAdapter adapter)
	{
		int type = FileManagerUtil.getFileType(adapter.getFileName());
		// A file whose path is not on the phone gets the offline view whatever its type; for
		// example, a picture path that does not exist gives OfflineSimpleFileView, not
		// PhotoFileView.
		boolean local = FileUtil.fileExists(adapter.getFilePath());
		if (!local) {
			return new OfflineSimpleFileView(this);
		}
		switch (type)
		{
		case FileManagerUtil.FILE_TYPE_IMAGE:
			// PhotoFileView takes a list of adapters and a start index; here the list holds only
			// this file, at index 0.
			ArrayList list = new ArrayList();
			list.add(adapter);
			return new PhotoFileView(this, this.app, list, 0);
		case FileManagerUtil.FILE_TYPE_MUSIC:
			return new LocalMusicFileView(this);
		case FileManagerUtil.FILE_TYPE_VIDEO:
			return new LocalVideoFileView(this);
		case FileManagerUtil.FILE_TYPE_APK:
			return new LocalApkFileView(this);
		default:
			// other files, zip files too, show their details and open with another app
			return new LocalSimpleFileView(this);
		}
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		// Each time the screen comes back, the viewer is told it is shown and then resumed. The
		// base activity resumes first, while on pause, stop and destroy the viewer goes first.
		if (this.fileViewer != null)
		{
			this.fileViewer.onShow();
			this.fileViewer.onResume();
		}
	}

	@Override
	protected void doOnPause()
	{
		if (this.fileViewer != null) {
			this.fileViewer.onPause();
		}
		super.doOnPause();
	}

	@Override
	protected void doOnStop()
	{
		if (this.fileViewer != null) {
			this.fileViewer.onStop();
		}
		super.doOnStop();
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.fileViewer != null)
		{
			this.fileViewer.onFinish();
			// After onFinish the viewer is dropped, so a late refreshView or updateMenu treats the
			// screen as having no viewer.
			this.fileViewer = null;
		}
		super.doOnDestroy();
	}

	@Override
	protected void doOnConfigurationChanged(Configuration newConfig)
	{
		super.doOnConfigurationChanged(newConfig);
		if (this.fileViewer != null) {
			this.fileViewer.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected boolean onBackEvent()
	{
		// The viewer gets the back press first. Otherwise a viewer that supports full screen
		// decides through restorePortrait, and false leaves the back press to the base activity.
		if ((this.fileViewer != null) && (this.fileViewer.onBackPressed())) {
			return true;
		}
		if ((this.fileViewer != null) && (this.fileViewer.isFullScreenSupported())) {
			return this.fileViewer.restorePortrait();
		}
		return false;
	}

	// IFileBrowser

	@Override
	public QQAppInterface getApp()
	{
		return this.app;
	}

	@Override
	public ViewGroup getContainerView()
	{
		return this.containerView;
	}

	@Override
	public View getOperationBar()
	{
		return this.operationBar;
	}

	@Override
	public IFileViewerAdapter getViewerAdapter()
	{
		return this.viewerAdapter;
	}

	/** Puts the viewer's view (made again) into the container and shows its title. */
	@Override
	public void refreshView()
	{
		if (this.fileViewer == null) {
			return;
		}
		// Clearing first keeps repeated refreshView calls from stacking one viewer view on
		// another.
		this.containerView.removeAllViews();
		View view = this.fileViewer.createView(this.containerView);
		if (view != null) {
			this.containerView.addView(view);
		}
		this.fileViewer.onShow();
		String title = this.fileViewer.getTitle();
		// An empty or null viewer title falls back to the file's name.
		setTitle(TextUtils.isEmpty(title) ? this.viewerAdapter.getFileName() : title);
		updateMenu(this.menuShown);
	}

	/** Shows (true) or hides the bar of the viewer's operations, made again from its items. */
	@Override
	public void updateMenu(boolean show)
	{
		this.menuShown = show;
		// With no viewer there are no items, so the bar is emptied and hidden.
		ArrayList items = (this.fileViewer == null) ? null : this.fileViewer.getOperationItems();
		this.operationBar.removeAllViews();
		if (items != null)
		{
			HorizontalListViewAdapter itemAdapter = new HorizontalListViewAdapter(this, items);
			for (int i = 0; i < itemAdapter.getCount(); i++) {
				// Width 0 with weight 1 shares the bar equally among the items; with four items
				// each takes a quarter of the width.
				this.operationBar.addView(itemAdapter.getView(i, null, this.operationBar),
						new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
			}
		}
		// The bar shows only when show is true and there is at least one item. menuShown keeps the
		// request even while the bar is hidden for lack of items.
		this.operationBar.setVisibility((show && (items != null) && !items.isEmpty()) ? View.VISIBLE : View.GONE);
	}

	// IFileViewListener

	/** Keeps the screen on while a file plays. */
	@Override
	public void onPlayStart()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onPlayStop()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void setFullScreen(boolean fullScreen)
	{
		if (fullScreen)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Hiding the bar here leaves menuShown as it was, which is what lets the else branch
			// restore it.
			this.operationBar.setVisibility(View.GONE);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			updateMenu(this.menuShown);
		}
	}

	/**
	 * The file of a ForwardFileInfo as the viewers see it: an entity made from the info's fields.
	 */
	static class ForwardFileViewerAdapter implements IFileViewerAdapter
	{
		private final ForwardFileInfo info;
		private final FileManagerEntity entity;
		/**
		 * The remote address stays null until a viewer sets it through setUrl.
		 */
		private String url;

		ForwardFileViewerAdapter(ForwardFileInfo info)
		{
			this.info = info;
			FileManagerEntity e = new FileManagerEntity();
			e.nSessionId = info.getSessionId();
			e.uniseq = info.getUniseq();
			e.fileName = info.getFileName();
			e.fileSize = info.getFileSize();
			// The local path wins; the info's file path is used only when the local path is empty
			// or null.
			e.strFilePath = !TextUtils.isEmpty(info.getLocalPath()) ? info.getLocalPath() : info.getFilePath();
			e.cloudType = info.getCloudType();
			e.nFileType = FileManagerUtil.getFileType(info.getFileName());
			// With no name given, the name comes from the last part of the path.
			if (TextUtils.isEmpty(e.fileName) && (e.strFilePath != null)) {
				e.fileName = FileManagerUtil.getFileName(e.strFilePath);
			}
			// A size of 0 is filled from the file on disk, but only when that file exists.
			if ((e.fileSize == 0L) && FileUtil.fileExists(e.strFilePath)) {
				e.fileSize = FileManagerUtil.getFileSize(e.strFilePath);
			}
			// A file found on the phone is marked local, whatever cloud type the info carried.
			if (FileUtil.fileExists(e.strFilePath)) {
				e.cloudType = FMConstants.CLOUD_TYPE_LOCAL;
			}
			this.entity = e;
		}

		@Override
		public FileManagerEntity getEntity()
		{
			return this.entity;
		}

		@Override
		public String getFileName()
		{
			return this.entity.fileName;
		}

		@Override
		public String getFilePath()
		{
			return this.entity.strFilePath;
		}

		@Override
		public long getFileSize()
		{
			return this.entity.fileSize;
		}

		@Override
		public int getFileType()
		{
			return this.entity.nFileType;
		}

		@Override
		public int getFileStatus()
		{
			return this.entity.status;
		}

		@Override
		public int getPeerType()
		{
			return this.entity.peerType;
		}

		@Override
		public int getCloudType()
		{
			return this.entity.cloudType;
		}

		@Override
		public int getSourceType()
		{
			return this.info.getSourceType();
		}

		@Override
		public long getUniqueId()
		{
			// The session id stands as the file's unique id for the viewers.
			return this.entity.nSessionId;
		}

		@Override
		public String getRemoteUrl()
		{
			return this.url;
		}

		@Override
		public void setUrl(String url)
		{
			this.url = url;
		}

		@Override
		public void setStatus(int status)
		{
			this.entity.status = status;
		}
	}
}
