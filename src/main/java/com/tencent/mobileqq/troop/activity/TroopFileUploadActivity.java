package com.tencent.mobileqq.troop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileInfo$StatusEnum;
import com.tencent.mobileqq.troop.data.TroopFileObserver;
import com.tencent.mobileqq.troop.utils.TroopFileManager;
import com.tencent.mobileqq.troop.utils.TroopFileTransferManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The files of one troop (extra "key_qun_id") that this phone is sending, with their state. A tap
 * pauses a running upload and resumes a paused or broken one; the list follows the file manager.
 */
public class TroopFileUploadActivity extends IphoneTitleBarActivity implements TroopFileObserver {
	public long troopUin;
	public ListView listView;
	public final List<TroopFileInfo> uploads = new ArrayList<TroopFileInfo>();
	private ArrayAdapter<String> adapter;
	private TroopFileManager fileManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object uin = getIntent().getExtras() == null ? null : getIntent().getExtras().get(TroopFileBroswerActivity.TROOP_UIN_KEY);
		try {
			this.troopUin = uin == null ? 0L : Long.parseLong(uin.toString());
		} catch (NumberFormatException e) {
			this.troopUin = 0L;
		}
		this.listView = new ListView(this);
		setContentView(this.listView);
		setTitle(R.string.troop_file_uploading_title);
		this.adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>()) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((android.widget.TextView) v.findViewById(android.R.id.text2)).setText(stateText(uploads.get(position)));
				return v;
			}
		};
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TroopFileInfo info = uploads.get(position);
				TroopFileTransferManager tm = TroopFileTransferManager.getMgrByTroopUin(app, troopUin);
				if (info.status == TroopFileInfo$StatusEnum.SCANNING || info.status == TroopFileInfo$StatusEnum.UPLOADING) {
					tm.stopUpload(info.fileId);
				} else {
					tm.resumeUpload(info.fileId);
				}
			}
		});
		this.fileManager = TroopFileManager.getMgrByTroopUin(this.app, this.troopUin);
		this.fileManager.registerObserver(this);
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.fileManager != null) {
			this.fileManager.unregisterObserver(this);
		}
	}

	String stateText(TroopFileInfo info) {
		switch (info.status) {
		case SCANNING:
		case UPLOADING:
			return info.getFormattedSize() + "  " + getString(R.string.troop_file_pause);
		case UPLOAD_SUSPEND:
			return info.getFormattedSize() + "  " + getString(R.string.troop_file_resume);
		default:
			return info.getFormattedSize() + "  " + getString(R.string.troop_file_upload_failed);
		}
	}

	/** The files still being sent (or stopped on the way), from the troop's file list. */
	public void refreshList() {
		this.uploads.clear();
		List<String> names = new ArrayList<String>();
		for (Object o : this.fileManager.getFileList()) {
			TroopFileInfo info = (TroopFileInfo) o;
			if (TroopFileInfo$StatusEnum.isUploadingStatus(info.status)) {
				this.uploads.add(info);
				names.add(info.fileName);
			}
		}
		this.adapter.clear();
		this.adapter.addAll(names);
	}

	@Override
	public void onFileChanged(TroopFileInfo info) {
		refreshList();
	}

	@Override
	public void onFileListLoaded(Collection files) {
	}

	@Override
	public void onFileRemoved(TroopFileInfo info) {
		refreshList();
	}

	@Override
	public void onFileStatusChanged(TroopFileInfo info) {
		refreshList();
	}

	@Override
	public void onTimeFileListLoaded(Collection files, boolean fromStart) {
	}
}
