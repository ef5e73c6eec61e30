package com.tencent.mobileqq.transfile.filebrowser;

import android.view.View;

/** What the file browser does with a tapped row: a file's path shows its details, a folder's is entered. */
public interface FileClickCallback
{
	Object showFileInfo(View view, Object path);

	Object onPathSelected(View view, Object path);
}
