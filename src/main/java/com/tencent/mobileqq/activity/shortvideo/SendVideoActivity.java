package com.tencent.mobileqq.activity.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.service.MobileQQService;
import com.tencent.mobileqq.service.message.MessageCache;

/**
 * Sends a short video ("file_send_path", with its size and length) to the chat that "uin" and
 * "uintype" name: the message is stored as sent from this device and handed to the message
 * service, whose answer marks it sent or failed. The caller gets RESULT_OK (the recorder and the
 * favourites go back to the chat on it); unless "start_init_activity_after_sended" is false, the
 * screen that the album was opened from ("PhotoConst.INIT_ACTIVITY_CLASS_NAME") is brought back.
 */
public class SendVideoActivity extends BaseActivity
{
	/** A short video message, as the troop topics list the message types. */
	public static final int MSG_TYPE_SHORT_VIDEO = -2022;

	/** The stored message, once handed to the message service. */
	public MessageRecord sent;

	/** A number extra that callers pass as an int or a long. */
	static long longExtra(Intent intent, String key)
	{
		Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.send_video);
		Intent intent = getIntent();
		String path = intent.getStringExtra("file_send_path");
		String uin = intent.getStringExtra("uin");
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(uin)) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		String self = app.getCurrentAccountUin();
		MessageRecord r = new MessageRecord();
		r.selfuin = self;
		r.senderuin = self;
		r.frienduin = uin;
		r.istroop = intent.getIntExtra("uintype", 0);
		r.msgtype = MSG_TYPE_SHORT_VIDEO;
		r.issend = 1;
		r.isread = true;
		r.msg = path;
		r.time = MessageCache.getMessageCorrectTime();
		r.msgseq = MobileQQService.seq++;
		app.getMessageFacade().addMessage(r, self);
		app.getMessageHandler().sendTextMessage(r);
		sent = r;
		setResult(RESULT_OK);
		String initClass = intent.getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
		if (intent.getBooleanExtra("start_init_activity_after_sended", true) && !TextUtils.isEmpty(initClass)) {
			String initPackage = intent.getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME");
			Intent back = new Intent().setClassName(TextUtils.isEmpty(initPackage) ? getPackageName() : initPackage, initClass);
			back.putExtra("uin", uin).putExtra("uintype", r.istroop);
			back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(back);
		}
		finish();
		return true;
	}
}
