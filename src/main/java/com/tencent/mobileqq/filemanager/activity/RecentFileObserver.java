/*
 * Redraws the recent files on each transfer step, finish or error, and on each file list update,
 * by posting notifyDataSetChanged to the activity's UI thread.
 */
package com.tencent.mobileqq.filemanager.activity;

import com.tencent.mobileqq.filemanager.app.FMObserver;

/** The recent files redraw when a transfer moves on or ends, or when the file list changes. */
public class RecentFileObserver extends FMObserver
{
	final FMRecentFileActivity activity;

	public RecentFileObserver(FMRecentFileActivity activity)
	{
		this.activity = activity;
	}

	private void refresh()
	{
		// runOnUiThread runs the redraw at once when already on the UI thread, and otherwise
		// queues it there, where list adapters are meant to be changed.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				activity.adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onFileTransferProgress(long uniseq, long sessionId, String peerUin, int peerType)
	{
		refresh();
	}

	@Override
	protected void onFileTransferDone(boolean ok, long sessionId, long uniseq, String peerUin, int peerType)
	{
		refresh();
	}

	@Override
	protected void onFileTransferError(boolean ok, long sessionId, long uniseq, String peerUin, int peerType, int errCode, String errMsg)
	{
		refresh();
	}

	@Override
	protected void onFileListUpdated()
	{
		super.onFileListUpdated();
		refresh();
	}
}
