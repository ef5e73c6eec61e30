package com.tencent.mobileqq.transfile.filebrowser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The confirm button of the file details dialog of a browser opened to get a file (type 1): hands
 * the file's path and name back to the caller (SELECT_PATH, SELECT_NAME) and closes the browser.
 */
public class FileOpenListener implements DialogInterface.OnClickListener
{
	final FileBrowser activity;
	final String path;
	final String name;

	public FileOpenListener(FileBrowser activity, String path, String name)
	{
		this.activity = activity;
		this.path = path;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent data = new Intent();
		data.putExtra(FileBrowser.SELECT_PATH, path);
		data.putExtra(FileBrowser.SELECT_NAME, name);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
