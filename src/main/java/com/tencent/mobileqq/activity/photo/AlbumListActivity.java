package com.tencent.mobileqq.activity.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.QQAlbumInfo;
import com.tencent.mobileqq.utils.AlbumConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AlbumDateComparator;
import unnamed.AlbumItemClickListener4;
import unnamed.AlbumListAdapter;
import unnamed.AlbumListBackClickListener;
import unnamed.AlbumLoadTask;

/**
 * The photo albums of the device (the media store's picture buckets), newest cover first, each
 * with its cover and how many pictures it holds. The photo pickers open it with their own intent;
 * an album with pictures opens its photos (PhotoListActivity, "ALBUM_ID" and "ALBUM_NAME" added
 * to that intent), cancel closes the pick.
 */
public class AlbumListActivity extends BaseActivity
{
	/** The list of the albums. */
	public ListView albumListView;
	public AlbumListAdapter albumListAdapter;
	/** The list goes back to where it was left once the albums are loaded again. */
	public boolean restoreScrollPosition;
	/** The size of an album's cover, a quarter of the screen's width as in the photo list. */
	public int thumbWidth;
	public int thumbHeight;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.thumbWidth = this.thumbHeight = dm.widthPixels / 4;
		setContentView(R.layout.qq_album_list);
		this.albumListView = (ListView) findViewById(R.id.album_list);
		this.albumListAdapter = new AlbumListAdapter(this);
		this.albumListView.setAdapter(this.albumListAdapter);
		AlbumLoadTask task = new AlbumLoadTask(this);
		this.albumListView.setOnItemClickListener(new AlbumItemClickListener4(this, task));
		findViewById(R.id.album_list_cancel).setOnClickListener(new AlbumListBackClickListener(this));
		this.restoreScrollPosition = "FromPhotoListActivity".equals(getIntent().getStringExtra(AlbumConstants.FROM_WHERE_KEY));
		task.execute();
		return true;
	}

	/** The device's albums, by the date of their newest picture, newest first; empty when the media store can't be read. */
	public List<QQAlbumInfo> loadAlbumList()
	{
		LinkedHashMap<String, QQAlbumInfo> albums = new LinkedHashMap<String, QQAlbumInfo>();
		String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(1);
				String bucket = c.getString(3);
				if (path == null || bucket == null) {
					continue;
				}
				QQAlbumInfo album = albums.get(bucket);
				if (album == null) {
					album = new QQAlbumInfo(bucket, c.getString(4));
					albums.put(bucket, album);
				}
				if (album.getCover() == null || c.getLong(2) > album.getCoverDate()) {
					album.setCover(path, c.getLong(0), c.getLong(2));
				}
				album.setImageCount(album.getImageCount() + 1);
			}
		} catch (Exception e) {
			albums.clear();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		List<QQAlbumInfo> list = new ArrayList<QQAlbumInfo>(albums.values());
		Collections.sort(list, new AlbumDateComparator(this));
		return list;
	}

	/** Back (and the cancel button) gives the pick up: the list closes. */
	@Override
	public boolean onBackEvent()
	{
		finish();
		return true;
	}
}
