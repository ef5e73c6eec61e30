package com.welveno.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.welveno.util.file.SendInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiteVideoClickListener;

/**
 * Picker for the phone's videos: the videos are listed by name, taps choose them, and "send"
 * returns them as a "sendInfo" parcelable list. Off Wi-Fi, more than 5 MB in all is sent only
 * after a confirmation, unless the caller turned the warning off
 * (NEED_WARNING_WHEN_OVER_5M_IN_G234 false).
 */
public class LiteVideoActivity extends IphoneTitleBarActivity {
	public static final String EXTRA_NEED_WARNING = "NEED_WARNING_WHEN_OVER_5M_IN_G234";
	public static final long FILE_SIZE_5MB = 5L * 1024 * 1024;

	public ListView videoList;
	public final List<String> videoPaths = new ArrayList<String>();
	private boolean needWarning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.needWarning = getIntent().getBooleanExtra(EXTRA_NEED_WARNING, true);
		this.videoList = new ListView(this);
		this.videoList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		setContentView(this.videoList);
		setTitle(R.string.lite_share_video);
		setRightHighlightButton(R.string.lite_send, new LiteVideoClickListener(this));
		enableRightHighlight(false);

		List<String> names = new ArrayList<String>();
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME }, null, null,
					MediaStore.Video.Media.DATE_MODIFIED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				if (path != null) {
					this.videoPaths.add(path);
					String name = c.getString(1);
					names.add(name != null ? name : new File(path).getName());
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		this.videoList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		this.videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				enableRightHighlight(!getSelectedPaths().isEmpty());
			}
		});
	}

	public List<String> getSelectedPaths() {
		List<String> paths = new ArrayList<String>();
		SparseBooleanArray checked = this.videoList.getCheckedItemPositions();
		for (int i = 0; checked != null && i < checked.size(); i++) {
			if (checked.valueAt(i) && checked.keyAt(i) < this.videoPaths.size()) {
				paths.add(this.videoPaths.get(checked.keyAt(i)));
			}
		}
		return paths;
	}

	/** The send button (LiteVideoClickListener). */
	public static void handleClick(LiteVideoActivity activity) {
		activity.onSendClicked();
	}

	void onSendClicked() {
		long total = 0;
		for (String path : getSelectedPaths()) {
			total += new File(path).length();
		}
		if (this.needWarning && NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isWifiConnected(this) && total > FILE_SIZE_5MB) {
			DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendSelected();
				}
			};
			DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
			DialogUtil.createCustomDialog(this, 230, getString(R.string.lite_share_video_confirm_title),
					getString(R.string.lite_share_video_confirm_content), confirm, cancel).show();
			return;
		}
		sendSelected();
	}

	/** Returns the chosen videos to the caller. */
	public void sendSelected() {
		ArrayList<SendInfo> infos = new ArrayList<SendInfo>();
		for (String path : getSelectedPaths()) {
			SendInfo info = SendInfo.create(path, null, 0);
			if (info != null) {
				infos.add(info);
			}
		}
		Intent data = new Intent();
		data.putParcelableArrayListExtra("sendInfo", infos);
		setResult(RESULT_OK, data);
		finish();
	}
}
