package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends several pictures that were shared into the app to one contact: each becomes a picture
 * message of the conversation and is uploaded, one after another, off the main thread. The chat
 * with the contact opens and the forward screen closes once they are handed over.
 */
public class SendMultiPictureHelper
{
	private final BaseActivity activity;
	private ExecutorService executor;

	public SendMultiPictureHelper(BaseActivity activity)
	{
		this.activity = activity;
	}

	/** As send. */
	public void sendPictures(String uin, int uinType, String uinName, int forwardType, Bundle extras, List<String> paths)
	{
		send(uin, uinType, uinName, forwardType, extras, paths);
	}

	/**
	 * Sends the pictures of paths (those that exist) to uin, then opens its chat and closes the
	 * screen. forwardType is the kind of the forward the files came with; each is sent as a picture message.
	 */
	public void send(final String uin, final int uinType, String uinName, int forwardType, Bundle extras, List<String> paths)
	{
		final QQAppInterface app = activity.app;
		final ArrayList<String> files = new ArrayList<String>();
		if (paths != null) {
			for (String path : paths) {
				if (!TextUtils.isEmpty(path) && new File(path).isFile())
					files.add(path);
			}
		}
		if (app != null && !files.isEmpty()) {
			if (executor == null)
				executor = Executors.newSingleThreadExecutor();
			executor.execute(new Runnable() {
				@Override
				public void run()
				{
					for (String path : files) {
						sendPicture(app, uin, uinType, path);
					}
				}
			});
		}
		Intent intent = new Intent(activity, ChatActivity.class);
		// The chat opens on the contact only: the pictures are on their way already, so the forward
		// extras (type, files) are not passed on to be sent a second time.
		Bundle b = new Bundle();
		b.putString("uin", uin);
		b.putInt("uintype", uinType);
		b.putString("uinname", uinName);
		if (extras != null) {
			b.putString("leftBackText", extras.getString("leftBackText"));
			b.putBoolean("isBack2Root", extras.getBoolean("isBack2Root", false));
		}
		intent.putExtras(b);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	/** Stores one picture message sent to uin and starts its upload. */
	private static void sendPicture(QQAppInterface app, String uin, int uinType, String path)
	{
		MessageRecord r = new MessageRecord();
		r.frienduin = uin;
		r.istroop = uinType;
		r.senderuin = app.getCurrentAccountUin();
		r.issend = 1;
		r.msgtype = -2000; // a picture message
		r.msg = TranDbRecord$PicDbRecord.makeDbRecord(path, new File(path).length(), 1, true, null, null, null, null, null,
				null, 0, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
		app.getMessageFacade().addMessage(r, app.getCurrentAccountUin());
		app.getTransFileController().uploadFile(uin, path, (byte) 1, TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
	}

	/** Lets go of the pictures not yet sent when the screen goes away. */
	public void release()
	{
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
