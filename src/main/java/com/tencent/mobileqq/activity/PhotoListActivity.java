package com.tencent.mobileqq.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;

import java.util.List;

import unnamed.PhotoGridAdapter;
import unnamed.PhotoListAdapter;

/**
 * The photos of one album. It shows what the intent's extras carry.
 */
public class PhotoListActivity extends BaseActivity
{
	public static final String TAG = "PhotoListActivity";

	public String albumId;
	public String albumName;
	/** Whether a picked photo is checked (size, kind) before it is taken. */
	public boolean needCheckPic;
	public boolean needRestorePosition;
	/** Whether GIF and too large pictures are refused. */
	public boolean checkPhotoLimits;
	public int thumbWidth;
	public int thumbHeight;
	public int itemWidth;
	public int itemHeight;
	public GridView listView;
	public GridView photoGrid;
	public PhotoListAdapter photoListAdapter;
	public PhotoGridAdapter photoAdapter;

	/** The photos of the album albumId on the device, newest first. */
	public static List<QQPhotoInfo> getAllPhotoes(Context context, String albumId, String albumName)
	{
		return com.tencent.mobileqq.activity.photo.PhotoListActivity.getAllPhotoes(context, albumId, albumName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		albumId = getIntent().getStringExtra("ALBUM_ID");
		albumName = getIntent().getStringExtra("ALBUM_NAME");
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
