package com.tencent.mobileqq.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumConstants;

import java.util.List;

import unnamed.PhotoListAdapter;
import unnamed.PhotoListItemClickListener;
import unnamed.PhotoListLoadTask2;
import unnamed.PhotoListReturnClickListener;
import unnamed.PhotoListScrollListener;
import unnamed.PhotoListToAlbumClickListener;

/**
 * The photos of one album ("ALBUM_ID", "ALBUM_NAME"; all photos without one) in a grid, loaded
 * from the device's media store off the UI thread (PhotoListLoadTask2). A tapped photo goes to the
 * intent's DEST_ACTIVITY_CLASS (PhotoListItemClickListener). Its title bar goes to the album list
 * with the same intent (PhotoListToAlbumClickListener) or back to the screen that started the pick
 * (PhotoListReturnClickListener, the intent's INIT_ACTIVITY_CLASS).
 */
public class PhotoListActivity extends BaseActivity
{
	public static final String TAG = "PhotoListActivity";

	public String albumId;
	public String albumName;
	/** Whether a picked photo is checked (size, kind) before it is taken. */
	public boolean needCheckPic;
	public boolean needRestorePosition;
	public int itemWidth;
	public int itemHeight;
	public GridView listView;
	public PhotoListAdapter photoListAdapter;

	/** The photos of the album albumId on the device, newest first. */
	public static List<QQPhotoInfo> getAllPhotoes(Context context, String albumId, String albumName)
	{
		return com.tencent.mobileqq.activity.photo.PhotoListActivity.getAllPhotoes(context, albumId, albumName);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		albumId = getIntent().getStringExtra("ALBUM_ID");
		albumName = getIntent().getStringExtra("ALBUM_NAME");
		needRestorePosition = "FromPhotoListActivity".equals(getIntent().getStringExtra(AlbumConstants.FROM_WHERE_KEY));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		itemWidth = itemHeight = dm.widthPixels / 4;
		setContentView(R.layout.qq_photo_list);
		((TextView) findViewById(R.id.photo_list_title)).setText(albumName == null ? "" : albumName);
		findViewById(R.id.photo_list_albums).setOnClickListener(new PhotoListToAlbumClickListener(this));
		findViewById(R.id.photo_list_cancel).setOnClickListener(new PhotoListReturnClickListener(this));
		listView = (GridView) findViewById(R.id.photo_list_grid);
		photoListAdapter = new PhotoListAdapter(this);
		listView.setAdapter(photoListAdapter);
		listView.setOnItemClickListener(new PhotoListItemClickListener(this));
		listView.setOnScrollListener(new PhotoListScrollListener(this));
		new PhotoListLoadTask2(this).execute();
		return true;
	}
}
