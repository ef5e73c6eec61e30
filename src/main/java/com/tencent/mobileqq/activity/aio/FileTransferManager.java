package com.tencent.mobileqq.activity.aio;

import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.FileTransferHandler;

/**
 * Passes the updates of file transfers (a Message whose obj is the FileMsg, what its status and
 * arg1 its result code) to the message views of a chat that registered for them. Views are held
 * weakly, so a recycled or closed view drops out by itself.
 */
public class FileTransferManager {
	private static FileTransferManager instance;

	private final AppInterface app;
	private final WeakHashMap<View, FileTransferManager$Callback> views = new WeakHashMap<View, FileTransferManager$Callback>();
	private final TransProcessorHandler handler;

	private FileTransferManager(AppInterface app) {
		this.app = app;
		this.handler = new FileTransferHandler(this, Looper.getMainLooper());
	}

	public static synchronized FileTransferManager getInstance(AppInterface app) {
		if (instance == null || instance.app != app)
			instance = new FileTransferManager(app);
		return instance;
	}

	/** The handler transfer processors post their updates to. */
	public TransProcessorHandler getHandler() {
		return handler;
	}

	/** Has a view's callback told of transfer updates until the view goes. */
	public void register(View view, FileTransferManager$Callback callback) {
		synchronized (views) {
			views.put(view, callback);
		}
	}

	public void unregister(View view) {
		synchronized (views) {
			views.remove(view);
		}
	}

	/** Tells every registered view of one transfer update. */
	public void handleTransferMessage(Message msg) {
		if (!(msg.obj instanceof FileMsg))
			return;
		FileMsg fileMsg = (FileMsg) msg.obj;
		ArrayList<Map.Entry<View, FileTransferManager$Callback>> entries;
		synchronized (views) {
			entries = new ArrayList<Map.Entry<View, FileTransferManager$Callback>>(views.entrySet());
		}
		for (Map.Entry<View, FileTransferManager$Callback> e : entries) {
			if (e.getKey() != null && e.getValue() != null)
				e.getValue().onFileStatusChanged(e.getKey(), fileMsg, msg.what, msg.arg1);
		}
	}
}
