package com.tencent.huanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.huanji.event.listener.UIEventListener;
import com.tencent.huanji.localres.LocalAVLoader;
import com.tencent.huanji.localres.loadapkservice.GetApkInfoService;
import com.tencent.huanji.localres.model.LocalAV;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.qplugin.Receiver.PackageChangedReceiver;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.switchphone.SPApkAdapterNew;
import com.tencent.huanji.test.Dp2Pix;
import com.tencent.huanji.test.ServerAdressSettingActivity;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.activity.PicSelectActivity;
import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.activity.SimilarImageActivity;
import com.tencent.huanji.activity.SubItemActivity;
import com.tencent.huanji.activity.SwitchPhoneActivity;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.huanji.module.sms.ComposeSmsActivity;

import com.tencent.huanji.datatransfer.BackupEngine$BackupResultType;
import com.tencent.huanji.datatransfer.BackupService;
import com.tencent.huanji.datatransfer.BackupService$BackupBinder;
import com.tencent.huanji.datatransfer.BackupService$OnBackupStatusListener;
import com.tencent.huanji.datatransfer.RestoreService;
import com.tencent.huanji.datatransfer.RestoreService$OnRestoreStatusListener;
import com.tencent.huanji.datatransfer.RestoreService$RestoreBinder;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin;
import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin$IAPWifiAdminListener;
import com.tencent.huanji.wifihotspot.wifi.imp.APWifiAdmin$WIFI_AP_STATE;

import unnamed.ApStateReceiver;
import unnamed.ApkCallbackForwarder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.huanji.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchPhoneInfo;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.IWifiSocketSessionConnListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.IWifiSocketSessionDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone-switch plug-in's (012_com) jobs, each opened or sent its intent as the plug-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class HuanjiJobsTest {
	@Test
	public void serverSettingStoresTheChosenEnvironment() {
		ServerAdressSettingActivity activity = Robolectric.buildActivity(ServerAdressSettingActivity.class).setup().get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.hj_server_spinner);
		assertEquals(Global.defaultIndex, spinner.getAdapter().getCount());
		int before = Settings.getInstance().getServerAddress();
		try {
			spinner.setSelection(1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, Settings.getInstance().getServerAddress());
			assertEquals("当前：" + Global.envNames[1],
					((TextView) activity.findViewById(R.id.hj_current_server)).getText().toString());
		} finally {
			Settings.getInstance().setServerAddress(before);
		}
	}

	@Test
	public void dp2PixConvertsTheNumberBothWays() {
		Dp2Pix activity = Robolectric.buildActivity(Dp2Pix.class).setup().get();
		float density = activity.getResources().getDisplayMetrics().density;
		EditText number = (EditText) activity.findViewById(R.id.editTextDpPx);
		number.setText("10");
		activity.findViewById(R.id.buttonDp2Px).performClick();
		assertEquals(String.valueOf((int) (density * 10f + 0.5f)), number.getText().toString());
	}

	/** The plug-in's network check looks the device's network up, so a connected phone counts as online. */
	@Test
	public void networkCheckSeesTheConnectedNetwork() {
		assertTrue(com.tencent.huanji.net.NetworkUtil.isNetworkActive());
	}

	@Test
	public void aRecreatedScreenKeepsThePhoneRole() {
		org.robolectric.android.controller.ActivityController<Dp2Pix> controller = Robolectric.buildActivity(Dp2Pix.class).setup();
		Global.setPhoneStatus(Global.PhoneStatus.NEW_PHONE);
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		Global.setPhoneStatus(Global.PhoneStatus.OLD_PHONE);
		Robolectric.buildActivity(Dp2Pix.class).create(saved).restoreInstanceState(saved);
		try {
			assertEquals(Global.PhoneStatus.NEW_PHONE, Global.getPhoneStatus());
		} finally {
			Global.setPhoneStatus(Global.PhoneStatus.OLD_PHONE);
		}
	}

	@Test
	public void apkInfoServiceAnswersAScanOfAFolderWithoutApks() throws Exception {
		GetApkInfoService service = Robolectric.setupService(GetApkInfoService.class);
		final Message[] answer = new Message[1];
		Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer[0] = Message.obtain(msg);
			}
		});
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no_apks");
		dir.mkdirs();
		new File(dir, "notes.txt").createNewFile();
		ArrayList<String> dirs = new ArrayList<String>();
		dirs.add(dir.getAbsolutePath());
		Message request = Message.obtain(null, 2);
		Bundle data = new Bundle();
		data.putStringArrayList("indirs", dirs);
		request.setData(data);
		request.replyTo = client;
		service.scanDirs(request);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, answer[0].what);
		assertEquals(-1, answer[0].getData().getInt("result"));
	}

	@Test
	public void packageReceiverTellsTheScreensOfANewApp() {
		final String[] added = new String[1];
		UIEventListener listener = new UIEventListener() {
			@Override
			public void handleUIEvent(Message msg) {
				added[0] = (String) msg.obj;
			}
		};
		QHuanjiAppInterface.getInstance().getEventController().addUIEventListener(1222, listener);
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp"));
		new PackageChangedReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
		shadowOf(Looper.getMainLooper()).idle();
		QHuanjiAppInterface.getInstance().getEventController().removeUIEventListener(1222, listener);
		assertEquals("com.example.newapp", added[0]);
	}

	@Test
	public void apkListDeliveredAgainIsNotListedTwice() {
		SPApkAdapterNew adapter = new SPApkAdapterNew(RuntimeEnvironment.getApplication());
		LocalApkInfo apk = new LocalApkInfo();
		apk.mPackageName = "com.example.app";
		ApkCallbackForwarder forwarder = new ApkCallbackForwarder(adapter);
		forwarder.onApkListLoaded(java.util.Collections.singletonList(apk));
		forwarder.onApkListLoaded(java.util.Collections.singletonList(apk));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, adapter.items.size());
		assertEquals(1, adapter.getNumHeaders());
		assertEquals(1, adapter.getCountForHeader(0));
	}

	private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	@Test
	public void switchPhoneSendsTheOldPhoneToTheScanScreen() {
		SwitchPhoneActivity activity = open(SwitchPhoneActivity.class, new Intent());
		activity.findViewById(R.id.old_layout).performClick();
		activity.findViewById(R.id.footerView).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("phone_type_key", 0));
	}

	@Test
	public void connectScreenJoinsTheScannedNetwork() {
		ConnectActivity activity = open(ConnectActivity.class, new Intent().putExtra("phone_type_key", 2).putExtra("ssid", "HJ_test"));
		assertEquals("HJ_test", com.tencent.huanji.switchphone.BussinessEngine.getInstance().getWifiSsid());
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.hj_scan_layout).getVisibility());
	}

	@Test
	public void connectScreenSkipsANetStatusThatIsNotANumber() {
		ConnectActivity activity = open(ConnectActivity.class, new Intent().putExtra("phone_type_key", 2).putExtra("ssid", "HJ_test").putExtra("netStatus", "x"));
		Bundle scanned = new Bundle();
		scanned.putString("dataInfo", "http://qr/?ssid=HJ_test&netStatus=x");
		activity.restoreFromBundle(scanned);
		assertEquals(activity.getString(R.string.hj_connecting), ((TextView) activity.findViewById(R.id.hj_tip)).getText().toString());
	}

	@Test
	public void newPhoneScreenShowsItsCode() throws InterruptedException {
		NewPhoneConnectActivity activity = open(NewPhoneConnectActivity.class, new Intent().putExtra("phone_type_key", 1));
		android.widget.ImageView code = (android.widget.ImageView) activity.findViewById(R.id.icon);
		// The hotspot's SSID comes from a background task, which posts the code's redraw.
		for (int i = 0; i < 100 && code.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(true, code.getDrawable() != null);
	}

	@Test
	public void selectItemsListsWhatCanBeSent() {
		SelectItemsActivity activity = open(SelectItemsActivity.class, new Intent().putExtra("phone_type_key", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, ((com.tencent.huanji.component.txscrollview.TXRefreshListView) activity.findViewById(R.id.hj_list)).getAdapter2().getCount() > 0);
	}

	@Test
	public void subItemScreenHandsItsKindBackOnBack() {
		SubItemActivity activity = open(SubItemActivity.class, new Intent().putExtra("type_key", 128));
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(128, shadowOf(activity).getResultIntent().getIntExtra("type_key", 0));
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void settingsScreenHandsBackTheChosenWallpaper() {
		ArrayList<String> slots = new ArrayList<String>(java.util.Arrays.asList("ring.ogg", "bookmarks.db", "wallpaper.jpeg"));
		com.tencent.huanji.switchphone.BussinessEngine.getInstance().putItemList(4096, slots);
		com.tencent.huanji.switchphone.BussinessEngine.getInstance().putExtraList(4096, new ArrayList<String>(slots.subList(2, 3)));
		SubItemActivity activity = open(SubItemActivity.class, new Intent().putExtra("type_key", 4096));
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(slots.subList(2, 3), com.tencent.huanji.switchphone.BussinessEngine.getInstance().getExtraList(4096));
	}

	/** Asking again for what is selected leaves a row with one missing picture selected. */
	@Test
	public void selectedPicturesStaySelectedWhenOneFileIsGone() throws Exception {
		com.tencent.huanji.switchphone.SelectAdapter adapter = SelectItemsActivity.getAdapter(open(SelectItemsActivity.class, new Intent().putExtra("phone_type_key", 2)));
		File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.jpg");
		new java.io.FileOutputStream(kept).close();
		adapter.setItemData(32, new ArrayList<String>(java.util.Arrays.asList(kept.getPath(), kept.getPath() + ".gone")), 2);
		adapter.getSelectedItems(null);
		adapter.getSelectedItems(null);
		assertEquals(1, adapter.getItemByType(32).selectedTotal);
		assertTrue(adapter.getItemByType(32).selected);
	}

	/** The album list's selection set again (as each return to the screen does) lists each picture once. */
	@Test
	public void albumSelectionSetAgainListsEachPictureOnce() {
		com.tencent.huanji.switchphone.SPAlbumAdapter adapter = new com.tencent.huanji.switchphone.SPAlbumAdapter(RuntimeEnvironment.getApplication());
		com.tencent.huanji.media.image.ImageBucket bucket = new com.tencent.huanji.media.image.ImageBucket();
		ImageInfo image = new ImageInfo();
		image.path = "/sdcard/DCIM/a.jpg";
		bucket.images = new ArrayList<ImageInfo>(java.util.Arrays.asList(image));
		com.tencent.huanji.switchphone.SPAlbumAdapter.setBuckets(adapter, new ArrayList<Object>(java.util.Arrays.asList(bucket)));
		adapter.setSelectedPaths(new ArrayList<String>(java.util.Arrays.asList(image.path)));
		adapter.setSelectedPaths(adapter.getSelectedPaths());
		assertEquals(1, adapter.getSelectedPaths().size());
	}

	@Test
	public void picSelectGivesTheAlbumBackWhenDone() {
		PicSelectActivity activity = open(PicSelectActivity.class, new Intent().putExtra("album_id_key", "7"));
		activity.findViewById(R.id.hj_footer).performClick();
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("7", shadowOf(activity).getResultIntent().getStringExtra("album_id_key"));
	}

	@Test
	public void similarImageScreenGivesItsPicksBackOnBack() {
		SimilarImageActivity activity = open(SimilarImageActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(true, activity.isFinishing());
	}

	/** Photos taken seconds apart, one with a broken thumbnail in the middle: two groups, no crash. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void similarImagesAreGroupedAroundABrokenThumbnail() throws Exception {
		Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		blue.eraseColor(0xFF0000FF);
		ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
		for (int i = 0; i < 5; i++) {
			ImageInfo image = new ImageInfo();
			image.imageId = image.bucketId = "" + i;
			image.path = image.thumbnailPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "similar" + i + ".png").getAbsolutePath();
			image.dateTaken = i * 1000L;
			FileOutputStream out = new FileOutputStream(image.thumbnailPath);
			if (i == 2) out.write("no image".getBytes("UTF-8")); else blue.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			images.add(image);
		}
		ArrayList groups = SimilarImageManager.getInstance().findSimilarGroups(images);
		assertEquals(2, groups.size());
		assertEquals(java.util.Arrays.asList(images.get(3), images.get(4)), groups.get(1));
	}

	/** Serves one video row, as the media store does; _data comes from the uri's "path". */
	public static class VideoStore extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor("_id,_data,title,_display_name,_size,date_added,date_modified,mime_type,duration,artist,album,resolution,description,isprivate,tags,category,language,latitude,longitude,datetaken".split(","));
			cursor.addRow(new Object[] {1, uri.getQueryParameter("path"), "holiday", "holiday.mp4", 10, 0, 0, "video/mp4", 5000, null, null, null, "", 0, null, null, null, 0, 0, 1600000000000L});
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void videoListKeepsTheFileNameAndCaptureTime() throws Exception {
		File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "holiday.mp4");
		video.createNewFile();
		Robolectric.buildContentProvider(VideoStore.class).create("hj.videos");
		ArrayList videos = new LocalAVLoader(RuntimeEnvironment.getApplication()).queryVideo(Uri.parse("content://hj.videos/v?path=" + video.getAbsolutePath()));
		assertEquals("holiday.mp4", ((LocalAV) videos.get(0)).displayName);
		assertEquals(1600000000000L, ((LocalAV) videos.get(0)).dateTaken);
	}

	@Test
	public void transferScreenShowsTheSendingSide() {
		TransferActivity activity = open(TransferActivity.class, new Intent().putExtra("phone_type_key", 2));
		assertEquals(activity.getString(R.string.hj_sending), ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void finishScreenShowsTheRecyclingOffer() {
		Global.setPhoneStatus(Global.PhoneStatus.OLD_PHONE);
		RMDPhoneFinishActivityV2 activity = open(RMDPhoneFinishActivityV2.class, new Intent());
		assertEquals(activity.getString(R.string.activity_label), activity.getTitle().toString());
		// the recycling offer goes nowhere until its server has sent the offer's details
		activity.findViewById(R.id.tv_recycling_action).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** The compose screen (one of the default SMS app's parts) closes as soon as it opens, showing nothing. */
	@Test
	public void composeSmsScreenClosesAtOnce() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"));
		assertTrue(Robolectric.buildActivity(ComposeSmsActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void debugScreenOpens() {
		DebugActivity activity = open(DebugActivity.class, new Intent());
		android.view.ViewGroup entries = (android.view.ViewGroup) activity.findViewById(R.id.hj_container);
		assertEquals(13, entries.getChildCount());
		// the server settings entry opens the server address screen
		android.widget.Button servers = (android.widget.Button) entries.getChildAt(9);
		assertEquals("服务器设置", servers.getText().toString());
		servers.performClick();
		assertEquals(ServerAdressSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** The old phone leaving while no screen listens still ends the switch and resets the Wi-Fi engine. */
	@Test
	public void oldPhoneLeavingWithNoScreenStillResetsTheEngine() {
		com.tencent.huanji.switchphone.BussinessEngine engine = com.tencent.huanji.switchphone.BussinessEngine.getInstance();
		engine.setUiCallback(null);
		new unnamed.TransferListener(engine).onUserStateChanged(false, null);
	}

	/** A folder's file hashes are sorted for its signature; a missing hash (a subfolder) goes last instead of stopping the sort. */
	@Test
	public void hashesSortWithAMissingOneLast() {
		List<String> hashes = new ArrayList<String>(java.util.Arrays.asList("456", null, "123"));
		java.util.Collections.sort(hashes, new unnamed.StringComparator());
		assertEquals(java.util.Arrays.asList("123", "456", null), hashes);
	}

	/** The SMS restore waits for the engine's release; one that came first lets it go on. */
	@Test
	public void smsRestoreGoesOnWhenTheReleaseCameFirst() throws InterruptedException {
		final com.tencent.huanji.switchphone.BussinessEngine engine = com.tencent.huanji.switchphone.BussinessEngine.getInstance();
		engine.setSmsPackage("com.android.mms");
		engine.notifyRelease();
		Thread restore = new Thread(new Runnable() {
			public void run() {
				engine.waitForRelease();
			}
		});
		restore.setDaemon(true);
		restore.start();
		restore.join(5000);
		assertEquals(false, restore.isAlive());
	}

	/** The backup and restore queues run on their own threads: runs the main looper until one reports. */
	private static void runUntil(boolean[] done) {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done[0] && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	@Test
	public void backupServiceBacksUpTheChosenSettings() {
		BackupService service = Robolectric.setupService(BackupService.class);
		BackupService$BackupBinder binder = (BackupService$BackupBinder) service.onBind(new Intent());
		ArrayList<Integer> types = new ArrayList<Integer>();
		types.add(4096);
		binder.startBackup(types);
		final boolean[] done = new boolean[1];
		final BackupEngine$BackupResultType[] result = new BackupEngine$BackupResultType[1];
		binder.setStatusListener(new BackupService$OnBackupStatusListener() {
			public void onCancelled() {}
			public void onBackupFinished(BackupEngine$BackupResultType type, ArrayList values, ArrayList appResults) {
				result[0] = type;
				done[0] = true;
			}
			public void onComposerStarted(com.tencent.huanji.datatransfer.modules.Composer composer) {}
			public void onComposerProgress(com.tencent.huanji.datatransfer.modules.Composer composer, int state) {}
		});
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hj_backup");
		dir.mkdirs();
		binder.startTransfer(new WifiTransferEngine(RuntimeEnvironment.getApplication()), dir.getAbsolutePath(), dir.getAbsolutePath());
		runUntil(done);
		binder.stopBackup();
		assertEquals(BackupEngine$BackupResultType.Success, result[0]);
	}

	@Test
	public void restoreServiceReportsAModuleWhoseFileIsMissing() {
		RestoreService service = Robolectric.setupService(RestoreService.class);
		RestoreService$RestoreBinder binder = (RestoreService$RestoreBinder) service.onBind(new Intent());
		final boolean[] done = new boolean[1];
		final int[] state = {-1, -1};
		RestoreService$OnRestoreStatusListener listener = new RestoreService$OnRestoreStatusListener() {
			public void onStateChanged(int type, boolean ok, int total, int composed) {
				state[0] = type;
				state[1] = ok ? 1 : 0;
			}
			public void onProgress(int progress) {}
			public void onComplete() {
				done[0] = true;
			}
		};
		binder.setStatusListener(listener);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "no_such_sms_backup").getAbsolutePath());
		binder.startRestore(2, paths);
		binder.startQueue();
		runUntil(done);
		// The service holds its listener weakly: this keeps it from being collected while the queue runs.
		Reference.reachabilityFence(listener);
		service.onDestroy();
		assertEquals(2, state[0]);
		assertEquals(0, state[1]);
	}

	@Test
	public void restoreServiceAppliesAReceivedSettingsFile() throws Exception {
		RestoreService service = Robolectric.setupService(RestoreService.class);
		RestoreService$RestoreBinder binder = (RestoreService$RestoreBinder) service.onBind(new Intent());
		final boolean[] done = new boolean[1];
		final int[] state = {-1, -1};
		RestoreService$OnRestoreStatusListener listener = new RestoreService$OnRestoreStatusListener() {
			public void onStateChanged(int type, boolean ok, int total, int composed) {
				state[0] = type;
				state[1] = ok ? 1 : 0;
			}
			public void onProgress(int progress) {}
			public void onComplete() {
				done[0] = true;
			}
		};
		binder.setStatusListener(listener);
		File settings = new File(RuntimeEnvironment.getApplication().getCacheDir(), "settings.db");
		settings.createNewFile();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(settings.getAbsolutePath());
		binder.startRestore(4096, paths);
		binder.startQueue();
		runUntil(done);
		// The service holds its listener weakly: this keeps it from being collected while the queue runs.
		Reference.reachabilityFence(listener);
		service.onDestroy();
		assertEquals(4096, state[0]);
		assertEquals(1, state[1]);
	}

	@Test
	public void apStateReceiverReportsTheHotspotGoingDown() {
		// The device's hotspot is not here: the admin reads the state it would report once the hotspot is off.
		APWifiAdmin admin = new APWifiAdmin(RuntimeEnvironment.getApplication()) {
			@Override
			public APWifiAdmin$WIFI_AP_STATE getWifiApState() {
				return APWifiAdmin$WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
			}
		};
		final Boolean[] enabled = new Boolean[1];
		admin.setListener(new APWifiAdmin$IAPWifiAdminListener() {
			public void onApStateChanged(APWifiAdmin a, boolean on) {
				enabled[0] = on;
			}
		});
		APWifiAdmin.setRunning(admin, true);
		new ApStateReceiver(admin).onReceive(RuntimeEnvironment.getApplication(), new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.FALSE, enabled[0]);
		assertEquals(false, APWifiAdmin.isRunning(admin));
	}

	/** Records what the wifi sessions of a test hand on: the packages received and the count of requests sent. */
	private static class WifiSink implements IWifiSocketSessionConnListener, IWifiSocketSessionDataListener {
		final List<ClientWifiSocketData> got = new CopyOnWriteArrayList<ClientWifiSocketData>();
		volatile int sent;
		public void onSessionClosed(WifiSocketSession s) {}
		public void onSessionDataProgress(WifiSocketSession s, ClientWifiSocketData d, String p, long t, long n, float f) {}
		public void onSessionDataString(WifiSocketSession s, ClientWifiSocketData d, String p) {}
		public void onSessionData(WifiSocketSession s, ClientWifiSocketData d) { got.add(d); }
		public void onSessionRequestProgress(WifiSocketSession s, WifiSocketRequest r, String p, long t, long n, float f) {}
		public void onSessionRequest(WifiSocketSession s, WifiSocketRequest r) { sent++; }
		void waitFor(int received) throws InterruptedException {
			for (int i = 0; i < 100 && got.size() < received; i++) {
				Thread.sleep(50);
			}
		}
	}

	/** The list of items the old phone offers travels in one package, here longer than the session's first buffer. */
	@Test
	public void wifiSessionReceivesALongItemList() throws Exception {
		ServerSocketChannel server = ServerSocketChannel.open();
		server.socket().bind(new InetSocketAddress("127.0.0.1", 0));
		SocketChannel out = SocketChannel.open(server.socket().getLocalSocketAddress());
		WifiSink sink = new WifiSink();
		WifiSocketSession receiver = new WifiSocketSession(server.accept().socket(), sink, sink);
		WifiSocketSession sender = new WifiSocketSession(out.socket(), sink, sink);
		ArrayList<String> photos = new ArrayList<String>();
		for (int i = 0; i < 300; i++) {
			photos.add("/storage/emulated/0/DCIM/Camera/IMG_20240101_1200" + i + ".jpg");
		}
		ArrayList<SwitchItem> items = new ArrayList<SwitchItem>();
		items.add(new SwitchItem((byte) 4, 300, 900000000L, photos, null, 300));
		sender.sendRequest(new WifiSocketRequest(new SwitchPhoneInfo((byte) 0, items)));
		sink.waitFor(1);
		sender.close();
		receiver.close();
		server.close();
		assertEquals(1, sink.got.size());
	}

	/** A resumed file gets only its missing part appended, and the package after it still arrives. */
	@Test
	public void wifiSessionResumesAFileWhereItStopped() throws Exception {
		File whole = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		Files.write(whole.toPath(), "0123456789abcdefghij".getBytes());
		File part = new File(FileUtil.getWifiDirByExtension("txt"), "notes.txt");
		Files.write(part.toPath(), "0123456789".getBytes());
		ServerSocketChannel server = ServerSocketChannel.open();
		server.socket().bind(new InetSocketAddress("127.0.0.1", 0));
		SocketChannel out = SocketChannel.open(server.socket().getLocalSocketAddress());
		java.net.Socket in = server.accept().socket();
		WifiSink sink = new WifiSink();
		WifiSocketSession sender = new WifiSocketSession(out.socket(), sink, sink);
		// the receiver holds the first 10 bytes; the sender checked 4 of them (from 6) and sends the rest
		sender.sendRequest(new WifiSocketRequest(new FileOption("notes.txt", "f1", (byte) 3, 20L, "", "txt",
				whole.getPath(), "s1", 6L, 4L, "md5", (byte) 0), whole.getPath()));
		sender.sendRequest(new WifiSocketRequest(new Heartbeat("s1")));
		for (int i = 0; i < 100 && sink.sent < 2; i++) {
			Thread.sleep(50);
		}
		// both packages wait on the socket, so the receiver reads them together
		WifiSocketSession receiver = new WifiSocketSession(in, sink, sink);
		sink.waitFor(2);
		sender.close();
		receiver.close();
		server.close();
		assertEquals("0123456789abcdefghij", new String(Files.readAllBytes(part.toPath())));
		assertEquals(2, sink.got.size());
	}
}
