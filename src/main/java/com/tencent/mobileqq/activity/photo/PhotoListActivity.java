package com.tencent.mobileqq.activity.photo;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoListAdapter2;
import unnamed.PhotoListItemClickListener2;
import unnamed.PhotoListScrollListener2;

/**
 * The photos of one album (the "ALBUM_ID" and "ALBUM_NAME" extras) in a grid, to pick one or
 * several of them.
 */
public class PhotoListActivity extends BaseActivity
{
	public static final String TAG = "PhotoListActivity";
	/** Photos that can be picked when the caller names no number. */
	public static final int DEFAULT_MAX_SELECT = 9;

	public String albumId;
	public String albumName;
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	public boolean isOriginal;
	public boolean singleSelectMode;
	public boolean needScrollToPosition;
	public int maxSelect = DEFAULT_MAX_SELECT;
	public int thumbWidth;
	public int thumbHeight;
	public GridView gridView;
	public PhotoListAdapter2 adapter;

	/** The photos shown; the photo count, last picked path and time recorded when the pick was confirmed. */
	private final ArrayList<QQPhotoInfo> photoList = new ArrayList<QQPhotoInfo>();
	private int albumCount;
	private String lastAlbumPath;
	private long recordTime;

	/** Whether back returns to the screen that the intent names rather than just closing. */
	public static boolean _access$100(PhotoListActivity a)
	{
		return a.getIntent().getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME") != null;
	}

	/** Hands the picked photos to the screen that takes them and closes. */
	public static void _access$200(PhotoListActivity a, ArrayList<String> paths)
	{
		PhotoUtils.sendPhoto(a, a.getIntent(), paths, 0, true);
	}

	/** Whether a confirmed pick records the album's state, for the next visit to mark the newest photo. */
	public static boolean _access$300(PhotoListActivity a)
	{
		return a.albumId != null;
	}

	public static int _access$400(PhotoListActivity a) { return a.albumCount; }
	public static int _access$402(PhotoListActivity a, int count) { return a.albumCount = count; }
	public static ArrayList<QQPhotoInfo> _access$500(PhotoListActivity a) { return a.photoList; }
	public static String _access$600(PhotoListActivity a) { return a.lastAlbumPath; }
	public static String _access$602(PhotoListActivity a, String path) { return a.lastAlbumPath = path; }
	public static long _access$700(PhotoListActivity a) { return a.recordTime; }
	public static long _access$702(PhotoListActivity a, long time) { return a.recordTime = time; }

	/** The pick changed: the title shows how many are picked. */
	public static void _access$800(PhotoListActivity a)
	{
		a.setTitle((a.albumName == null ? "" : a.albumName) + " (" + a.selectedPaths.size() + "/" + a.maxSelect + ")");
	}

	/** Whether a single picked photo goes straight to the screen that takes it (one is named). */
	public static boolean _access$900(PhotoListActivity a)
	{
		return a.getIntent().getStringExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME") != null
				&& !a.getIntent().getBooleanExtra("PhotoConst.IS_SINGLE_NEED_EDIT", false);
	}

	/** Whether a single picked photo is cropped before it is handed back. */
	public static boolean _access$1000(PhotoListActivity a)
	{
		return a.getIntent().getBooleanExtra("PhotoConst.IS_SINGLE_NEED_EDIT", false);
	}

	/** An entry of the action sheet over photos was chosen: the sheet closes. */
	public static void _access$1100(PhotoListActivity a, ArrayList photos, ActionSheet sheet, View view)
	{
		if (sheet != null) {
			sheet.dismiss();
		}
	}

	/**
	 * The photos of the album albumId on the device, newest first; all photos when albumId is
	 * null. Gives an empty list when the media store can't be read.
	 */
	public static List<QQPhotoInfo> getAllPhotoes(Context context, String albumId, String albumName)
	{
		List<QQPhotoInfo> list = new ArrayList<QQPhotoInfo>();
		String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_MODIFIED };
		String selection = albumId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
		String[] args = albumId == null ? null : new String[] { albumId };
		Cursor c = null;
		try {
			c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection,
					args, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(1);
				if (path != null) {
					list.add(new QQPhotoInfo(c.getLong(0), path, c.getLong(2)));
				}
			}
		} catch (Exception e) {
			list.clear();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/** Adds item's photo to the pick when it is marked selected, else takes it out. */
	public void toggleSelection(QQPhotoInfo item)
	{
		String path = item.getPath();
		if (item.getSelectStatus() == QQPhotoInfo.STATUS_SELECTED) {
			if (!selectedPaths.contains(path)) {
				selectedPaths.add(path);
			}
		} else {
			selectedPaths.remove(path);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		albumId = getIntent().getStringExtra("ALBUM_ID");
		albumName = getIntent().getStringExtra("ALBUM_NAME");
		singleSelectMode = getIntent().getBooleanExtra("PhotoConst.IS_SINGLE_MODE", false);
		maxSelect = getIntent().getIntExtra("PhotoConst.MAXUM_SELECTED_NUM", DEFAULT_MAX_SELECT);
		ArrayList<String> given = getIntent().getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
		if (given != null) {
			selectedPaths.addAll(given);
		}
		if (getClass() != PhotoListActivity.class) {
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		thumbWidth = thumbHeight = dm.widthPixels / 4;
		gridView = new GridView(this);
		gridView.setNumColumns(4);
		PhotoListScrollListener2 scrollListener = new PhotoListScrollListener2(this);
		adapter = new PhotoListAdapter2(this, scrollListener);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(scrollListener);
		gridView.setOnItemClickListener(new PhotoListItemClickListener2(this));
		setContentView(gridView);
		adapter.setPhotoList(getAllPhotoes(this, albumId, albumName));
		for (QQPhotoInfo info : photoList) {
			info.setSelectStatus(selectedPaths.contains(info.getPath()) ? QQPhotoInfo.STATUS_SELECTED
					: QQPhotoInfo.STATUS_UNSELECTED);
		}
		adapter.notifyDataSetChanged();
		_access$800(this);
	}
}
