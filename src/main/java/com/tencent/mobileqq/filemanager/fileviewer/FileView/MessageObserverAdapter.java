package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import com.tencent.mobileqq.app.MessageObserver;

/**
 * The message observer a file viewer holds; the viewer registers it nowhere, so it is told nothing.
 * (unnamed.MessageObserverAdapter is the chat options' one.)
 */
public class MessageObserverAdapter extends MessageObserver {
	final FileViewBaseObserverImpl view;

	public MessageObserverAdapter(FileViewBaseObserverImpl view) {
		this.view = view;
	}
}
