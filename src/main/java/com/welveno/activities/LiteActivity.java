package com.welveno.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import java.io.File;

/**
 * The data line screen: what the account sends to its own computer ("我的电脑"). Other screens
 * open it with something to send: dataline_forward_type 100 (a file) or 101 (a picture or video)
 * with its path in dataline_forward_path, 102 (a text) in dataline_forward_text. This screen shows
 * the item it was given. How a data line session to the computer is started is not shown by the
 * code that opens it, so nothing is sent from here.
 */
public class LiteActivity extends IphoneTitleBarActivity
{
	public static final String TAG = "LiteActivity";

	public static final int FORWARD_TYPE_FILE = 100;
	public static final int FORWARD_TYPE_MEDIA = 101;
	public static final int FORWARD_TYPE_TEXT = 102;

	/** The type of the item given to send, or 0. */
	public int forwardType;
	/** The path of the file given to send, or null. */
	public String forwardPath;
	/** The text given to send, or null. */
	public String forwardText;

	/**
	 * Whether a data line file may be sent on to others: always when it has no record (entityId 0),
	 * else unless its record is being sent right now (status 2).
	 */
	public static boolean canForwardEntity(com.tencent.mobileqq.app.QQAppInterface app, long entityId)
	{
		if (entityId == 0)
			return true;
		com.tencent.mobileqq.filemanager.data.FileManagerEntity entity = app.getFileManager().queryBySessionId(entityId);
		return entity == null || entity.status != 2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("我的电脑");
		TextView content = new TextView(this);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		setContentView(content);

		forwardType = getIntent().getIntExtra("dataline_forward_type", 0);
		forwardPath = getIntent().getStringExtra("dataline_forward_path");
		forwardText = getIntent().getStringExtra("dataline_forward_text");
		if (forwardType == FORWARD_TYPE_TEXT) {
			content.setText(forwardText == null ? "" : forwardText);
		} else if ((forwardType == FORWARD_TYPE_FILE || forwardType == FORWARD_TYPE_MEDIA) && !TextUtils.isEmpty(forwardPath)) {
			content.setText(new File(forwardPath).getName());
		}
	}
}
