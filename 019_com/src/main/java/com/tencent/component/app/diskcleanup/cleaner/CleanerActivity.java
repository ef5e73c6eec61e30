/*
 * Shows how much disk space each configured file type uses against the app's total storage.
 * onCreate shows a loading view and reads a CleanupConfig from the launching intent, then sizes
 * files on a background thread. The results go back to the UI thread as list rows giving megabytes
 * and a percentage. The OK button finishes the activity, and onDestroy tells CleanupMgr the UI has
 * closed.
 */
package com.tencent.component.app.diskcleanup.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.oblarel.qzone.R;
import com.tencent.base.util.Maps;
import com.tencent.component.app.diskcleanup.CleanupConfig;
import com.tencent.component.app.diskcleanup.CleanupMgr;
import com.tencent.component.app.diskcleanup.FileType;
import com.tencent.component.app.diskcleanup.Logger;
import com.tencent.component.utils.FileUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CleanerActivity extends Activity {

	private static final String TAG = "CleanerActivity";

	/**
	 * Sizes keyed by type name, so types that share a name are summed into one row.
	 */
	private Map<String, Long> fileSize = Maps.newHashMap();;

	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cleaner);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.display)).setAdapter(adapter);
		loading = findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		if(getIntent() != null){
			// If no config arrives, start() produces no rows and the loading view stays visible.
			cfg = (CleanupConfig) getIntent().getExtras().get(CFG_KEY);
		}
		((Button)findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Walking directories can be slow, so sizing runs off the UI thread and results come back
		// through runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				start();

			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(TAG, "destroying");
		CleanupMgr.exitUI();
	}

	private View loading;

	private CleanupConfig cfg;

	private void start() {
		if(cfg != null){
			long total = 0l;
			for(FileType file : cfg.getFiles()){
				String name = file.getName();
				// Counts only files in the type's directory that match its suffix.
				long s = FileUtils.sizeOf(new File(file.getDir()), file.getSuffix());
				
				if(fileSize.containsKey(name)){
					fileSize.put(name, fileSize.get(name) + s);
				}else{
					fileSize.put(name, s);
				}
			}
			File fp = getFilesDir().getParentFile();
			long ss = FileUtils.sizeOf(fp);
			// The total is the data directory plus the external cache's parent, not the sum of the
			// types; every percentage divides by this total.
			total += ss;
			File ec = getExternalCacheDir();
			if (ec != null) {
				File ep = ec.getParentFile();
				ss = FileUtils.sizeOf(ep);
				total += ss;
			}
			// whatever the listed file types don't account for counts as "other"
			ss = total;
			// An empty type list gives no rows, even when the total is nonzero.
			if (!fileSize.isEmpty()) {
				final NumberFormat format = NumberFormat.getPercentInstance();
				final List<String> data = new ArrayList<String>(fileSize.size() + 1);;
				for(Map.Entry<String, Long> e : fileSize.entrySet()){
					// For example, 5242880 bytes out of a 20971520 total shows as "5.00MB    25%".
					data.add(e.getKey() + "     " + String.format("%.2f", e.getValue() * 1d / 1024 / 1024) + "MB    " + format.format(e.getValue() * 1d / total));
					ss -= e.getValue();
				}
				data.add("其它     " + String.format("%.2f", ss * 1d / 1024 / 1024) + "MB    " + format.format(ss * 1d / total));
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The adapter is only changed here on the UI thread, and this also hides
						// the loading view.
						adapter.addAll(data);
						adapter.notifyDataSetChanged();
						loading.setVisibility(View.GONE);
					}
				});
			}
		}
		
	}

	/**
	 * Extras key the caller must use to pass the config that onCreate reads.
	 */
	public static final String CFG_KEY = "cfg";
}
