/*
 * Lets the user choose a profile background from eight fixed entries and downloads the image file
 * for any entry not yet stored on the SD card. Each grid position i has a file key from
 * ProfileActivity.getFilekeyFromIndex(i), a state in backgroundStates and a path slot in
 * backgroundPaths, and the adapter is told to redraw after any of these change. onCreate marks
 * which entries already exist on disk. onItemClick either selects an available entry or starts its
 * transfer. The back action stores the chosen key in the current user's Card, sends it through
 * LBSUtil.setCard and returns the index to the caller. Transfers are tracked by file key and
 * cancelled in onDestroy.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.lbs.LBSUtil;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.transfile.CommenTransFileProcessor;
import com.tencent.mobileqq.transfile.PortraitTransfileProcessor;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.widget.CustomDrawable1;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import unnamed.BackgroundFriendListObserver;
import unnamed.BackgroundAdapter;

public class MyBackgroundActivity extends IphoneTitleBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Observer {
	private static final String TAG = "MyBackgroundActivity";

	private ImageView backgroundImage;

	private TextView tipView;

	private View spacerView;

	private ImageView emptyImage;

	public GridView gridView;

	public BackgroundAdapter adapter;

	private String filePath;

	private List items;

	private View contentView;

	/**
	 * Starting column count, also used in the itemWidth formula; onConfigurationChanged later
	 * changes the grid to 3 or 5 columns without recomputing itemWidth.
	 */
	private int columnCount = 3;

	/**
	 * Pixel width of one grid cell, computed once in onCreate for the starting column count.
	 */
	public int itemWidth;

	private FriendListHandler friendListHandler;

	private EntityManager entityManager;

	private Activity activity;

	/**
	 * Maps a hex file key to its running CommenTransFileProcessor, so a second tap on the same
	 * entry does not start a second transfer; cleared only in onDestroy.
	 */
	HashMap transferProcessors = new HashMap();

	/**
	 * Drawables for the eight entries, parallel to backgroundStates and backgroundPaths; index 0
	 * is the built-in list background.
	 */
	public Integer[] backgroundResIds = { R.drawable.list_background,
			R.drawable.k_1, R.drawable.k_2, R.drawable.k_3, R.drawable.k_4,
			R.drawable.k_5, R.drawable.k_6, R.drawable.k_7 };

	/**
	 * Per-entry state: 0 means no local file, 10 means a transfer was started from onItemClick,
	 * 100 means the entry can be selected.
	 */
	public int[] backgroundStates = { 0, 0, 0, 0, 0, 0, 0, 0 };

	public String[] backgroundPaths = { null, null, null, null, null, null,
			null, null };

	private FriendListObserver friendListObserver = new BackgroundFriendListObserver(
			this);

	/**
	 * Grid index of the chosen background; read from the launching intent and saved to the Card on
	 * back.
	 */
	public int selectedIndex;
	/**
	 * Registered in onCreate with a filter for PortraitTransfileProcessor and unregistered in
	 * onDestroy.
	 */
	TransProcessorHandler transHandler = new BackgroundTransHandler(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.my_background_activity);

		this.activity = this;

		Bundle extras = getIntent().getExtras();
		// getExtras() is dereferenced directly, so the launching intent must carry extras
		// containing "backgroundindex".
		selectedIndex = extras.getInt("backgroundindex");

		entityManager = app.getEntityManagerFactory().createEntityManager();
		friendListHandler = (FriendListHandler) app
				.getBusinessHandler("friendlist");
		addObserver(friendListObserver);

		// Marks an entry 100 only when its jpg exists with a nonzero length, as checked by
		// haveBackground.
		for (int i = 0; i < backgroundStates.length; ++i) {
			String path = haveBackground(ProfileActivity
					.getFilekeyFromIndex(i));
			if (path == null) {
				this.backgroundStates[i] = 0;
			} else {
				this.backgroundStates[i] = 100;
			}
		}
		// Entry 0 and the current selection count as available even without a file, so the user
		// can always pick them; the range check keeps an out-of-range extra from throwing.
		backgroundStates[0] = 100;
		if (selectedIndex >= 0 && selectedIndex < backgroundStates.length) {
			backgroundStates[selectedIndex] = 100;
		}
		contentView = findViewById(R.id.root);

		backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
		backgroundImage.setImageDrawable(new CustomDrawable1(this));
		tipView = (TextView) findViewById(R.id.tipLabel);
		tipView.setText(R.string.personal_background_tip);

		items = new ArrayList();
		adapter = new BackgroundAdapter(this);
		spacerView = new View(this);
		// A 40dp spacer converted to pixels; at density 2.0 this gives a minimum height of 80px.
		spacerView.setMinimumHeight((int) (40.0F * getResources()
				.getDisplayMetrics().density));
		emptyImage = (ImageView) findViewById(android.R.id.empty);
		gridView = ((GridView) findViewById(R.id.gridView));
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		gridView.setVisibility(View.VISIBLE);
		gridView.setBackgroundColor(getResources().getColor(android.R.color.white));
		gridView.setNumColumns(columnCount);
		// Subtracts a 2dp gap for each of the columnCount + 1 gutters, then divides by the column
		// count. For example, 1080px wide at density 3: the gap is 6px, 6 * 4 = 24, and (1080 -
		// 24) / 3 = 352px.
		itemWidth = (int) ((float) (getResources().getDisplayMetrics().widthPixels - (int) (2.0F * getResources()
				.getDisplayMetrics().density)
				* (columnCount + 1)) / columnCount);
		app.getAppObservable().addObserver(this);
		setTitle(getResources().getString(R.string.personal_background));

		transHandler.addFilter(PortraitTransfileProcessor.class); 
		addHandler(transHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** The title bar's action button is not used here. */
	protected final View initTitleView() {
		rightViewText.setVisibility(View.INVISIBLE);
		return rightViewText;
	}

	@Override
	protected boolean onBackEvent() {

		// The Card found here is used without a null check, so a Card row for the current uin must
		// exist. A failed update is only logged, and the key is still sent to LBSUtil.setCard and
		// the result returned.
		Card card = (Card) entityManager.find(Card.class, app.getCurrentUin());
		card.vBackground = ProfileActivity.getFilekeyFromIndex(selectedIndex);
		try {
			entityManager.update(card);
		} catch (Exception e) {
			QLog.d("MyBackgroundActivity", e.toString());
		}
		LBSUtil.setCard(app.getLoginUin(), app.getCurrentUin(), 2,
				(byte) 0, null, card.vBackground, null, null);

		Intent it = new Intent();
		it.putExtra("result", selectedIndex);
		// -1 is Activity.RESULT_OK; the caller reads the chosen index from the "result" extra.
		MyBackgroundActivity.this.setResult(-1, it);
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 1 is SCREEN_ORIENTATION_PORTRAIT, so the screen is locked to portrait on every resume.
		setRequestedOrientation(1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation 1 is portrait and gives 3 columns; 2 is landscape and gives 5 columns.
		if (newConfig.orientation == 1)
			gridView.setNumColumns(3);
		else if (newConfig.orientation == 2)
			gridView.setNumColumns(5);

		refresh(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		removeObserver(friendListObserver);

		// Teardown mirrors onCreate's registrations. Every transfer still in transferProcessors is
		// cancelled, so none keeps running after the activity is gone.
		entityManager.close();
		app.getAppObservable().deleteObserver(this);

		removeHandler(transHandler);

		Set set = transferProcessors.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			CommenTransFileProcessor p = (CommenTransFileProcessor) transferProcessors
					.get(key);
			p.cancel();
		}
		transferProcessors.clear();
	}

	@Override
	public void update(Observable observable, Object data) {
	}

	/**
	 * Recomputes states with the same rules as onCreate, which also drops any 10 back to 0 or 100
	 * according to what is on disk.
	 */
	private void refreshBackgroundStates() {
		for (int i = 0; i < backgroundStates.length; ++i) {
			String path = haveBackground(ProfileActivity
					.getFilekeyFromIndex(i));
			if (path == null) {
				this.backgroundStates[i] = 0;
			} else {
				this.backgroundStates[i] = 100;
			}
		}
		backgroundStates[0] = 100;
		if (selectedIndex >= 0 && selectedIndex < backgroundStates.length) {
			backgroundStates[selectedIndex] = 100;
		}
	}

	/**
	 * Builds TOP_IMAGE_PATH + "background/" + hex(key) + ".jpg" after making sure the directory
	 * exists.
	 */
	private static String haveBackground(byte[] index) {
		String fileKey = com.qq.taf.jce.HexUtil.bytes2HexStr(index);
		String path = LbsPortraitUtil.TOP_IMAGE_PATH + "background/" + fileKey
				+ ".jpg";
		ProfileActivity.makeBackgroundDir();
		File f = new File(path);

		// A zero-length file is treated as absent, so an empty leftover file does not count as a
		// finished download.
		if (!(f.exists()) || (0L == f.length())) {
			path = null;
		}

		return path;
	}

	/**
	 * Returns the target path in all cases, even when the file is not there yet or the transfer
	 * failed to start.
	 */
	private String downloadBackground(byte[] index) {
		String fileKey = com.qq.taf.jce.HexUtil.bytes2HexStr(index);
		String path = LbsPortraitUtil.TOP_IMAGE_PATH + "background/" + fileKey
				+ ".jpg";
		ProfileActivity.makeBackgroundDir();

		File f = new File(path);
		if (!(f.exists()) || (0L == f.length())) {
			CommenTransFileProcessor tmpB = null;
			try {
				// Skips starting a transfer when one for this key is already recorded.
				if (transferProcessors.get(fileKey) == null) {
					tmpB = this.app
							.getTransFileController().startTransfer(
									this.app.appId, path, fileKey,
									(short) LbsPortraitUtil.IMG_SCALE_ORG,
									61440);
					QLog.v("wxw", "0000---5");
					transferProcessors.put(fileKey, tmpB);
				}

			} catch (Exception ae) {
				// If starting the transfer throws, any partial file is deleted and every entry
				// with this key is reset to 0, so it can be tapped again.
				if (f.exists()) {
					f.delete();
				}
				QLog.d(TAG, ae.toString());
				for (int i = 0; i < backgroundStates.length; ++i) {
					if (fileKey.equals(com.qq.taf.jce.HexUtil.bytes2HexStr(ProfileActivity
							.getFilekeyFromIndex(i)))) {
						backgroundStates[i] = 0;
					}
				}
			}
		}

		return path;
	}

	@Override
	protected void onActionResult(FromServiceMsg frommsg) {
	}

	/**
	 * Only redraws the grid from the current state arrays.
	 */
	@Override
	protected void onExecuteRefresh(int style) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Performs the same save, result and finish steps as onBackEvent.
	 */
	private void saveBackgroundAndFinish() {
		Card card = (Card) entityManager.find(Card.class, app.getCurrentUin());
		card.vBackground = ProfileActivity.getFilekeyFromIndex(selectedIndex);
		try {
			entityManager.update(card);
		} catch (Exception e) {
			QLog.d("MyBackgroundActivity", e.toString());
		}

		LBSUtil.setCard(app.getLoginUin(), app.getCurrentUin(), 2,
				(byte) 0, null, card.vBackground, null, null);
		Intent it = new Intent();
		it.putExtra("result", selectedIndex);
		MyBackgroundActivity.this.setResult(-1, it);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int index, long arg3) {
		// Nothing is selected or downloaded while external storage is not mounted, because the
		// backgrounds live there.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) == false) {
			Toast.makeText(activity, getBaseContext()
					.getString(R.string.no_SD_card), Toast.LENGTH_SHORT)
					.show();
		} else if (backgroundStates[index] == 100) {
			// Selecting an available entry only updates the highlight; it is saved when the user
			// leaves through onBackEvent.
			selectedIndex = index;
			adapter.notifyDataSetChanged();
		} else if (backgroundStates[index] == 0) {
			// A tap on an entry in state 10 falls through every branch and does nothing, so a
			// second tap during a download is ignored.
			if (BaseApplicationImpl.isNetSupport()) {
				// 10 marks a download in progress
				backgroundStates[index] = 10;
				backgroundPaths[index] = downloadBackground(ProfileActivity
						.getFilekeyFromIndex(index));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, getBaseContext()
						.getString(R.string.neterror), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
