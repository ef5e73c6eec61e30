package com.tencent.mobileqq.activity.photo;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PhotoListAdapter2;
import unnamed.PhotoListBackClickListener;
import unnamed.PhotoListConfirmClickListener;
import unnamed.PhotoListItemClickListener2;
import unnamed.PhotoListLoadTask3;
import unnamed.PhotoListPreviewClickListener;
import unnamed.PhotoListScrollListener2;
import unnamed.PhotoListSendClickListener;
import unnamed.PhotoListSheetListener;

/**
 * The photos of one album (the "ALBUM_ID" and "ALBUM_NAME" extras) in a grid, to pick one or
 * several of them.
 */
public class PhotoListActivity extends BaseActivity implements View.OnClickListener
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
	/** The bar under the grid: preview of the pick and the button that confirms it. */
	public Button previewButton;
	public Button confirmButton;
	/** A picker that selects by tapping the cells themselves sets this; each cell carries its position as tag. */
	public View.OnClickListener selectListener;
	public boolean jumpedToAlbumList;
	/** What the intent hands on to the album list: quality, the QZone album's showing, its photos and count, the account. */
	public int qualityType;
	public boolean showQzoneAlbum;
	public HashMap photoInfos;
	public int qzoneAlbumNum;
	public String currentUin;
	public int mediaType;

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

	/** Offers to send the picked photos (the top bar's send, PhotoListSendClickListener): a sheet whose button sends them. */
	public static void _access$200(PhotoListActivity a, ArrayList<String> paths)
	{
		ActionSheet sheet = ActionSheet.create(a);
		sheet.addButton("发送");
		sheet.setOnButtonClickListener(new PhotoListSheetListener(a, paths, sheet));
		sheet.show();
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

	/** The button of the sheet that _access$200 opened: the sheet closes and those photos go to the screen that takes them. */
	public static void _access$1100(PhotoListActivity a, ArrayList photos, ActionSheet sheet, View view)
	{
		sheet.dismiss();
		PhotoUtils.sendPhoto(a, a.getIntent(), new ArrayList<String>(photos), 0, a.isOriginal);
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
		qualityType = getIntent().getIntExtra("PhotoConst.CURRENT_QUALITY_TYPE", 0);
		showQzoneAlbum = getIntent().getBooleanExtra("PhotoConst.IS_SHOW_QZONE_ALBUM", false);
		photoInfos = (HashMap) getIntent().getSerializableExtra("PhotoConst.PHOTO_INFOS");
		qzoneAlbumNum = getIntent().getIntExtra("PhotoConst.QZONE_ALBUM_NUM", 0);
		currentUin = getIntent().getStringExtra("PhotoConst.MY_UIN");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		thumbWidth = thumbHeight = dm.widthPixels / 4;
		setContentView(R.layout.qq_photo_list_pick);
		gridView = (GridView) findViewById(R.id.photo_list_pick_grid);
		PhotoListScrollListener2 scrollListener = new PhotoListScrollListener2(this);
		adapter = new PhotoListAdapter2(this, scrollListener);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(scrollListener);
		gridView.setOnItemClickListener(new PhotoListItemClickListener2(this));
		previewButton = (Button) findViewById(R.id.photo_list_pick_preview);
		previewButton.setOnClickListener(new PhotoListPreviewClickListener(this));
		confirmButton = (Button) findViewById(R.id.photo_list_pick_send);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.photo_list_pick_albums).setOnClickListener(this);
		findViewById(R.id.photo_list_pick_cancel).setOnClickListener(this);
		// The top bar's send offers to send the pick (_access$200).
		TextView send = new TextView(this);
		send.setText("发送");
		send.setPadding(16, 16, 16, 16);
		send.setOnClickListener(new PhotoListSendClickListener(this));
		((ViewGroup) findViewById(R.id.photo_list_pick_cancel).getParent()).addView(send);
		_access$800(this);
	}

	/** The photos load once the screen (a picker that extends it included) is set up. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Off the UI thread; the task marks the picked photos and updates the title.
		new PhotoListLoadTask3(this).execute();
	}

	/** The bar's buttons: albums, cancel, and confirm (which hands the pick on). */
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.photo_list_pick_albums) {
			getIntent().putExtra(AlbumConstants.FROM_WHERE_KEY, "FromPhotoListActivity");
			AlbumUtil.finishSelfAndStartActivity(this, AlbumListActivity.class, getIntent(), true, false);
		} else if (view.getId() == R.id.photo_list_pick_cancel) {
			new PhotoListBackClickListener(this).onClick(view);
		} else if (view.getId() == R.id.photo_list_pick_send) {
			new PhotoListConfirmClickListener(this).onClick(view);
		}
	}

	/** Hands the picked photos to the screen that takes them (a picker that extends this one does its own send). */
	public void sendPhotos()
	{
		if (selectedPaths.size() > 0) {
			PhotoUtils.sendPhoto(this, getIntent(), selectedPaths, 0, isOriginal);
		}
	}

	/** Records path as the last one picked in this album, for the next visit to mark it. */
	public void recordLastSelectedPath(String path)
	{
		albumCount = photoList.size();
		lastAlbumPath = path;
		recordTime = System.currentTimeMillis();
	}
}
