package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.HashMap;

/**
 * The list of greetings from strangers. It shows what the intent's extras carry.
 */
public class HelloListActivity extends BaseActivity
{
	public static final String PARAM_SOURCE = "param_source";
	public static final int SOURCE_RECENT_LIST = 0;
	public static final int SOURCE_NEARBY_LIST = 1;

	/** Where the list was opened from (PARAM_SOURCE): the recent list or the nearby list. */
	private int source = SOURCE_RECENT_LIST;
	/** The face URL of each sender seen in the list, by uin. */
	private final HashMap<String, String> faceUrls = new HashMap<String, String>();

	public static int _access$000(HelloListActivity activity) { return activity.source; }

	/** Opened from the nearby list, going to the nearby list is going back to it. */
	public static void _access$100(HelloListActivity activity)
	{
		activity.finish();
	}

	public static QQAppInterface _access$300(HelloListActivity activity) { return activity.app; }
	public static HashMap<String, String> _access$400(HelloListActivity activity) { return activity.faceUrls; }

	/** The handler that asks for a sender's details. */
	public static FriendListHandler _access$500(HelloListActivity activity)
	{
		return (FriendListHandler) activity.app.getBusinessHandler(2);
	}

	public static QQAppInterface _access$600(HelloListActivity activity) { return activity.app; }
	public static QQAppInterface _access$700(HelloListActivity activity) { return activity.app; }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.source = getIntent().getIntExtra(PARAM_SOURCE, SOURCE_RECENT_LIST);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
