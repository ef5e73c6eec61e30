package com.tencent.mobileqq.transfile.filebrowser;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a folder's entries into the browser's list on the UI thread: the loader and the controller
 * fill it and post it with runOnUiThread; the path line then shows the controller's folder, and the
 * load listener hears that the list is shown.
 */
public class FileChangeNotifier implements Runnable
{
	private final FileController controller;
	private final ArrayAdapter adapter;
	private final TextView pathView;
	private List files = new ArrayList();
	private Runnable loadListener;

	public FileChangeNotifier(FileController controller, ArrayAdapter adapter, TextView pathView)
	{
		this.controller = controller;
		this.adapter = adapter;
		this.pathView = pathView;
	}

	public void addFile(SDCardFile file)
	{
		files.add(file);
	}

	public void setFiles(List files)
	{
		this.files = files == null ? new ArrayList() : files;
	}

	public void setLoadListener(Runnable listener)
	{
		this.loadListener = listener;
	}

	@Override
	public void run()
	{
		adapter.setNotifyOnChange(false);
		adapter.clear();
		for (Object file : files) {
			adapter.add(file);
		}
		adapter.notifyDataSetChanged();
		if (pathView != null) {
			pathView.setText(controller.getCurrentPath());
		}
		if (loadListener != null) {
			loadListener.run();
		}
	}
}
