package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import java.util.ArrayList;

/**
 * The comments friends left on my signatures, opened from the signature history's comment entry.
 * Comments come only with the signature server's answers, which is not rebuilt: the list holds the
 * comments this screen is given (none here) and says when there are none.
 */
public class SigCommentListActivity extends IphoneTitleBarActivity {
	protected final ArrayList<String> comments = new ArrayList<String>();
	public ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("签名评论");
		this.listView = new ListView(this);
		TextView empty = new TextView(this);
		empty.setText("暂无签名评论");
		empty.setGravity(Gravity.CENTER);
		this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.comments));
		FrameLayout root = new FrameLayout(this);
		root.addView(this.listView);
		root.addView(empty);
		this.listView.setEmptyView(empty);
		setContentView(root);
	}
}
