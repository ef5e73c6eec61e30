package com.welveno.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.SendInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DismissDialogListener2;
import unnamed.LiteVideoClickListener2;
import unnamed.LiteVideoDismissListener;
import unnamed.LiteVideoItemClickListener;
import unnamed.ViewHolder;

/**
 * Picker for the phone's videos, newest first: taps (LiteVideoItemClickListener) choose up to 20
 * non-empty videos, and "send" (LiteVideoClickListener2) returns them as a "sendInfo" parcelable
 * list. On the mobile network, more than 5 MB in all is sent only after a confirmation
 * (LiteVideoDismissListener), unless the caller turned the warning off
 * (NEED_WARNING_WHEN_OVER_5M_IN_G234 false).
 */
public class LiteVideoActivity extends IphoneTitleBarActivity {
	public static final String EXTRA_NEED_WARNING = "NEED_WARNING_WHEN_OVER_5M_IN_G234";
	public static final long FILE_SIZE_5MB = 5L * 1024 * 1024;
	public static final int MAX_SELECT = 20;

	public GridView videoList;
	/** The phone's videos, newest first. */
	public final List<ImageInfo> videos = new ArrayList<ImageInfo>();
	final List<ImageInfo> selected = new ArrayList<ImageInfo>();
	final ArrayList<SendInfo> sendInfos = new ArrayList<SendInfo>();
	/** The bytes of the chosen videos. */
	long totalSize;
	private boolean needWarning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.needWarning = getIntent().getBooleanExtra(EXTRA_NEED_WARNING, true);
		setContentView(R.layout.dataline_videos);
		this.videoList = (GridView) findViewById(R.id.gvVideos);
		setTitle(R.string.lite_share_video);
		setRightHighlightButton(R.string.lite_send, new LiteVideoClickListener2(this));
		enableRightHighlight(false);

		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED }, null, null,
					MediaStore.Video.Media.DATE_MODIFIED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				if (path != null) {
					this.videos.add(new ImageInfo(path, c.getLong(1)));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		this.videoList.setAdapter(new VideoAdapter());
		this.videoList.setOnItemClickListener(new LiteVideoItemClickListener(this));
	}

	/** The grid's cells: the video's name, with a mark while it is chosen. */
	class VideoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.dataline_videos_item, parent, false);
				holder = new ViewHolder();
				holder.titleText = (TextView) convertView.findViewById(R.id.video_name);
				holder.checkMark = convertView.findViewById(R.id.video_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageInfo info = videos.get(position);
			holder.titleText.setText(new File(info.getPath()).getName());
			holder.checkMark.setVisibility(selected.contains(info) ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}

	public List<String> getSelectedPaths() {
		List<String> paths = new ArrayList<String>();
		for (SendInfo info : this.sendInfos) {
			paths.add(info.getPath());
		}
		return paths;
	}

	/** The send button of older callers (LiteVideoClickListener): as LiteVideoClickListener2. */
	public static void handleClick(LiteVideoActivity activity) {
		new LiteVideoClickListener2(activity).onClick(null);
	}

	/** Asks before the chosen videos go over the mobile network. */
	void confirmSend() {
		DialogUtil.createCustomDialog(this, 230, getString(R.string.lite_share_video_confirm_title),
				getString(R.string.lite_share_video_confirm_content), new LiteVideoDismissListener(this),
				new DismissDialogListener2(this)).show();
	}

	/** Returns the chosen videos to the caller. */
	public void sendSelected() {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("sendInfo", new ArrayList<SendInfo>(this.sendInfos));
		setResult(RESULT_OK, data);
		finish();
	}

	void updateSelection() {
		enableRightHighlight(!this.selected.isEmpty());
	}

	/** The size that counts for the mobile network's warning: the chosen bytes, or 0 when the caller turned it off. */
	public static long _access$100(LiteVideoActivity a) { return a.needWarning ? a.totalSize : 0; }
	public static long _access$114(LiteVideoActivity a, long size) { return a.totalSize += size; }
	public static long _access$122(LiteVideoActivity a, long size) { return a.totalSize -= size; }
	public static long _access$200() { return FILE_SIZE_5MB; }
	public static void _access$300(LiteVideoActivity a) { a.confirmSend(); }
	public static void _access$400(LiteVideoActivity a) { a.sendSelected(); }
	public static boolean _access$500(LiteVideoActivity a, ImageInfo info) { return a.selected.contains(info); }

	/** Whether one more video may be chosen (20 at most). */
	public static boolean _access$600(LiteVideoActivity a) {
		if (a.selected.size() < MAX_SELECT)
			return true;
		FMToastUtil.toastError(R.string.dataline_select_limit);
		return false;
	}

	/** Whether a video may be chosen: an empty file may not. */
	public static boolean _access$700(LiteVideoActivity a, String path) {
		if (new File(path).length() > 0)
			return true;
		FMToastUtil.toastError(R.string.file_browser_empty_file);
		return false;
	}

	public static void _access$800(LiteVideoActivity a, ImageInfo info) { a.selected.add(info); a.updateSelection(); }
	public static List<SendInfo> _access$900(LiteVideoActivity a) { return a.sendInfos; }
	public static void _access$1000(LiteVideoActivity a, ImageInfo info) { a.selected.remove(info); a.updateSelection(); }
}
