package com.tencent.mobileqq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataMigrationProvider;
import com.tencent.mobileqq.debug.FontTestActivity;
import com.tencent.mobileqq.debug.EnvSwitchActivity;
import com.tencent.mobileqq.ar.ArNativeSoLoader;
import com.tencent.mobileqq.debug.MsgSearchSwitchActivity;
import com.velnera.mixlayout.FontManager;
import com.tencent.mobileqq.debug.ProcessStatsDebugActivity;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.fts.SQLiteFTSUtils;
import android.widget.CompoundButton;
import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;
import com.tencent.mobileqq.filemanager.activity.FileAssistantActivity;
import com.tencent.mobileqq.filemanager.app.FileManager;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.LocalFileCategoryBrowserActivity;
import com.tencent.mobileqq.nearby.school.NearbySchoolPickActivity;
import com.tencent.mobileqq.statistics.UnifiedMonitor;
import com.tencent.mobileqq.transfile.dns.IInnerDns;
import com.tencent.mobileqq.transfile.dns.IInnerDns$Stub;
import com.tencent.mobileqq.transfile.dns.InnerDnsServer;
import com.tencent.mobileqq.transfile.filebrowser.FileBrowser;

import com.tencent.mobileqq.debug.RedTestActivity;
import com.tencent.mobileqq.debug.RedTestInfoActivity;
import com.tencent.mobileqq.redtouch.NumRedMsgManager;
import com.tencent.mobileqq.redtouch.NumRedPointManager;
import com.tencent.mobileqq.redtouch.RedTouchManager;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$RedTypeInfo;
import com.tencent.pb.getnumred.NumRedPoint$NumRedMsg;
import com.tencent.pb.getnumred.NumRedPoint$NumRedPath;
import android.view.ViewGroup;
import java.util.Collections;
import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.plugin.PluginDialogActivity;
import com.tencent.mobileqq.plugin.PluginDialogIntentService;
import com.tencent.mobileqq.portal.HongBaoRecordShareActivity;
import com.tencent.mobileqq.nearby.NearbyURLSafeUtil;
import com.tencent.qphone.base.remote.SimpleAccount;
import mqq.app.MobileQQ;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.tencent.mobileqq.app.upgrade.UpgradeNetworkController;
import com.tencent.mobileqq.app.upgrade.UpgradeNetworkController$OnUpgradeNetworkControlListener;
import com.tencent.mobileqq.activity.phone.BindNumberFromPcActivity;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.widget.ActionSheet;
import com.tencent.mobileqq.adp.AdpUtils;
import com.tencent.mobileqq.adp.AuthActivity;
import com.tencent.mobileqq.scanfu.activity.ScanFuthreadStubReceiver;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.SendMultiPictureHelper;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.richmedia.capture.activity.AIOCameraCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of 024's packages under com.tencent.mobileqq outside activity/. */
@RunWith(RobolectricTestRunner.class)
public class OtherPackagesJobsTest {

	@Test
	public void processStatsScreenStoresValidSettingsAndRefusesOthers() {
		ActivityController<ProcessStatsDebugActivity> controller = Robolectric.buildActivity(ProcessStatsDebugActivity.class).setup();
		Activity screen = controller.get();
		EditText first = (EditText) screen.findViewById(R.id.process_stats_value0);
		first.setText("250");
		((EditText) screen.findViewById(R.id.process_stats_value3)).setText("1");
		controller.pause().stop().destroy();
		int[] stored = UnifiedMonitor.getInstance().getProcessStatsConfig();
		assertEquals(250, stored[0]);
		assertEquals(1, stored[3]);

		controller = Robolectric.buildActivity(ProcessStatsDebugActivity.class).setup();
		assertEquals("250", ((EditText) controller.get().findViewById(R.id.process_stats_value0)).getText().toString());
		((EditText) controller.get().findViewById(R.id.process_stats_value3)).setText("2");
		controller.pause().stop().destroy();
		assertEquals(1, UnifiedMonitor.getInstance().getProcessStatsConfig()[3]);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("参数配置错误", toast.getText().toString());
	}

	@Test
	public void dataMigrationProviderServesTheAppsFiles() throws Exception {
		DataMigrationProvider provider = Robolectric.setupContentProvider(DataMigrationProvider.class, "com.tencent.mobileqq.datamigration");
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "migrate/notes.txt");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write("old data".getBytes("UTF-8"));
		out.close();
		Uri uri = Uri.parse("content://com.tencent.mobileqq.datamigration/files/migrate/notes.txt");
		assertEquals("text/plain", provider.getType(uri));
		Cursor cursor = provider.query(uri, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("notes.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		assertEquals(8, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		cursor.close();
		ParcelFileDescriptor fd = provider.openFile(uri, "r");
		byte[] read = new byte[8];
		FileInputStream in = new FileInputStream(fd.getFileDescriptor());
		assertEquals(8, in.read(read));
		in.close();
		assertArrayEquals("old data".getBytes("UTF-8"), read);
		try {
			provider.openFile(Uri.parse("content://com.tencent.mobileqq.datamigration/files/../../outside"), "r");
			throw new AssertionError("a path outside the served folders opened");
		} catch (SecurityException expected) {
		}
	}

	@Test
	public void innerDnsServerKeepsAndAnswersAddressesForItsClients() throws Exception {
		InnerDnsServer server = Robolectric.buildService(InnerDnsServer.class).create().get();
		IBinder binder = server.onBind(new Intent(RuntimeEnvironment.getApplication(), InnerDnsServer.class));
		IInnerDns dns = IInnerDns$Stub.asInterface(binder);
		assertNull(dns.queryAddress("peer.example"));
		dns.putAddress("peer.example", "10.0.0.8");
		dns.putAltAddress("peer.example", "10.0.0.9");
		IInnerDns again = IInnerDns$Stub.asInterface(server.onBind(new Intent()));
		assertEquals("10.0.0.8", again.queryAddress("peer.example"));
		assertEquals("10.0.0.9", again.queryAltAddress("peer.example"));
		dns.putAddress("peer.example", null);
		assertNull(again.queryAddress("peer.example"));
		dns.putAltAddress("peer.example", null);
	}

	/**
	 * Writes, where the log screens read them, a comm log (a group message "h|2" put in the list,
	 * sent with appSeq 77 and answered) and an MSF log (a connection, then that send and its
	 * answer after 340 ms at wifi strength 12) of the given hour of 2024-5-3.
	 */
	private static void writeMessageLogs(String hour) throws Exception {
		File folder = new File(android.os.Environment.getExternalStorageDirectory(), "tencent/msflogs/com/tencent/mobileqq");
		folder.mkdirs();
		String day = "24-05-03 " + hour;
		writeLog(new File(folder, "com.tencent.mobileqq.24.05.03." + hour + ".log"),
				day + ":30:03 D insertToList friendUin:10001 uniseq:5 istroop:1 msg:h|2\n"
				+ day + ":30:03 D <PbSendMsg><S> uniseq:5\n"
				+ day + ":30:04 D MSF Send appSeq:77\n"
				+ day + ":30:06 D <PbSendMsg><R> uniseq:5 replyCode:0\n");
		writeLog(new File(folder, "com.tencent.mobileqq_MSF.24.05.03." + hour + ".log"),
				day + ":30:01 D try open Conn\n"
				+ day + ":30:05 D netSend ssoSeq:300 appSeq:77 cmd:MessageSvc.PbSendMsg\n"
				+ day + ":30:06 D netRecv ssoSeq:300 costTime:340 SignalStrengths wifi:12\n");
	}

	private static void writeLog(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** Analyses the given hour of 2024-5-3 with the screen's button and returns the result screen it starts. */
	private static Intent analyse(Activity screen, String hour) throws InterruptedException {
		((TextView) screen.findViewById(R.id.date_input)).setText("2024-5-3");
		((EditText) screen.findViewById(R.id.start_hour)).setText(hour);
		((EditText) screen.findViewById(R.id.end_hour)).setText(hour);
		screen.findViewById(R.id.analysis_button).performClick();
		// The files are read on a pool thread, whose result reaches the screen through the main looper.
		Intent next = null;
		for (long deadline = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < deadline; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertTrue("no result: " + ShadowToast.getTextOfLatestToast(), next != null);
		return next;
	}

	@Test
	public void logEntryDetailsShowTheChosenEntry() throws Exception {
		writeMessageLogs("10");
		ActivityController<com.tencent.mobileqq.debug.AnalysisToolsMainActivity> main = Robolectric.buildActivity(com.tencent.mobileqq.debug.AnalysisToolsMainActivity.class).setup();
		try {
			Activity results = Robolectric.buildActivity(com.tencent.mobileqq.debug.AnalysisResultActivity.class, analyse(main.get(), "10")).setup().get();
			ListView list = (ListView) results.findViewById(R.id.listView_data);
			assertEquals(2, list.getAdapter().getCount());
			list.performItemClick(null, 1, 1);
			Activity screen = Robolectric.buildActivity(com.tencent.mobileqq.debug.ItemInfoActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
			assertEquals("2024-5-3", ((TextView) screen.findViewById(R.id.item_state_text)).getText().toString());
			assertEquals("340 ms", ((TextView) screen.findViewById(R.id.item_cost_time_view)).getText().toString());
			assertEquals("12 asu", ((TextView) screen.findViewById(R.id.item_signal_view)).getText().toString());
			assertEquals("群会话", ((TextView) screen.findViewById(R.id.istroop_view)).getText().toString());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.item_msg_state_tab).getVisibility());
		} finally {
			main.destroy();
		}
	}

	@Test
	public void analysisToolsDetailsShowTheChosenEntry() throws Exception {
		writeMessageLogs("11");
		ActivityController<com.tencent.mobileqq.analysistools.AnalysisToolsMainActivity> main = Robolectric.buildActivity(com.tencent.mobileqq.analysistools.AnalysisToolsMainActivity.class).setup();
		try {
			Activity results = Robolectric.buildActivity(com.tencent.mobileqq.analysistools.AnalysisResultActivity.class, analyse(main.get(), "11")).setup().get();
			ListView list = (ListView) results.findViewById(R.id.listView_data);
			assertEquals(2, list.getAdapter().getCount());
			list.performItemClick(null, 1, 1);
			Activity screen = Robolectric.buildActivity(com.tencent.mobileqq.analysistools.ItemInfoActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
			assertEquals("2024-5-3", ((TextView) screen.findViewById(R.id.textView_date)).getText().toString());
			assertEquals("MessageSvc.PbSendMsg", ((TextView) screen.findViewById(R.id.textView_CMD)).getText().toString());
			assertEquals("h|2", ((TextView) screen.findViewById(R.id.textView_Message)).getText().toString());
		} finally {
			main.destroy();
		}
	}

	@Test
	public void analysisToolsRefusesAnEndBeforeTheStart() {
		Activity screen = Robolectric.buildActivity(com.tencent.mobileqq.analysistools.AnalysisToolsMainActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.date_input)).setText("2024-5-3");
		((EditText) screen.findViewById(R.id.start_hour)).setText("10");
		((EditText) screen.findViewById(R.id.end_hour)).setText("9");
		screen.findViewById(R.id.analysis_button).performClick();
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.end_hour)).setText("24");
		screen.findViewById(R.id.analysis_button).performClick();
		assertEquals("时间范围不正确！", ShadowToast.getTextOfLatestToast());
	}

	/** The browser lists its folder on its "File Loader" thread and posts the list to the UI. */
	private static void waitForFileLoader() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("File Loader".equals(thread.getName())) {
				thread.join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fileBrowserListsTheSaveFolderAndHandsBackThePickedFile() throws Exception {
		File folder = new File(AppConstants.SDCARD_FILE_SAVE_PATH);
		folder.mkdirs();
		File file = new File(folder, "report.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("quarterly".getBytes("UTF-8"));
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowser.class).putExtra(FileBrowser.TYPE, FileBrowser.REQUEST_TYPE_GET_FILE);
		FileBrowser screen = Robolectric.buildActivity(FileBrowser.class, intent).setup().get();
		waitForFileLoader();
		ListView list = (ListView) screen.findViewById(R.id.file_browser_list);
		assertEquals(AppConstants.SDCARD_FILE_SAVE_PATH, ((TextView) screen.findViewById(R.id.file_browser_path)).getText().toString());
		int position = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("report.txt".equals(list.getAdapter().getItem(i).toString())) {
				position = i;
			}
		}
		assertTrue(position >= 0);
		list.performItemClick(null, position, position);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(file.getAbsolutePath(), shadow.getResultIntent().getStringExtra(FileBrowser.SELECT_PATH));
		assertEquals("report.txt", shadow.getResultIntent().getStringExtra(FileBrowser.SELECT_NAME));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void schoolPickerGivesBackTheEditedSchoolName() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbySchoolPickActivity.class).putExtra("param_college_name", "Old College");
		NearbySchoolPickActivity screen = Robolectric.buildActivity(NearbySchoolPickActivity.class, intent).setup().get();
		EditText box = (EditText) screen.findViewById(R.id.school_search_input);
		assertEquals("Old College", box.getText().toString());
		box.setText("New College");
		shadowOf(Looper.getMainLooper()).idle();
		screen.finish();
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("New College", result.getStringExtra("param_college_name"));
		assertEquals(false, result.getBooleanExtra("param_college_name_is_valid", true));
	}

	@Test
	public void schoolPickerOpenedWithoutANameClosesWithoutCrashing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbySchoolPickActivity.class);
		NearbySchoolPickActivity screen = Robolectric.buildActivity(NearbySchoolPickActivity.class, intent).setup().get();
		screen.finish();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fileAssistantListsItsCategoriesAndOpensTheMusic() {
		FileAssistantActivity screen = Robolectric.buildActivity(FileAssistantActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.primary_data_list);
		assertEquals(6, list.getAdapter().getCount());
		View music = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("音乐".equals(((TextView) row.findViewById(android.R.id.title)).getText().toString())) {
				music = row;
			}
		}
		music.performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(LocalFileCategoryBrowserActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getBundleExtra("bundle").getInt("category"));
	}

	@Test
	public void recentFilesListTheStoredRecordAndDeleteIt() {
		FileManager files = ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).getFileManagerDataCenter();
		FileManagerEntity entity = files.createFileEntity(-1, "20002", 0);
		entity.fileName = "minutes.doc";
		entity.status = 1;
		files.addFileEntity(entity);
		files.release();
		FMRecentFileActivity screen = Robolectric.buildActivity(FMRecentFileActivity.class).setup().get();
		assertEquals(1, screen.adapter.getCount());
		assertEquals(entity.nSessionId, ((FileManagerEntity) screen.adapter.getItem(0)).nSessionId);
		View delete = new View(screen);
		delete.setTag(Integer.valueOf(0));
		screen.adapter.setSelectedData(screen.adapter.getItem(0));
		screen.itemClickListener.onClick(delete);
		assertEquals(0, screen.adapter.getCount());
		files.release();
		assertNull(files.queryBySessionId(entity.nSessionId));
	}

	@Test
	public void searchSwitchesAreStoredAndTheResetClearsThem() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		int limit = MessageHandler.searchLimit;
		try {
			MsgSearchSwitchActivity screen = Robolectric.buildActivity(MsgSearchSwitchActivity.class).setup().get();
			((CompoundButton) screen.findViewById(R.id.fts_switch_b).findViewById(android.R.id.toggle)).setChecked(true);
			assertEquals(1, SQLiteFTSUtils.getFtsSwitchStateB(app));
			((EditText) screen.findViewById(R.id.fts_search_limit)).setText("250");
			assertEquals(250, MessageHandler.searchLimit);

			screen = Robolectric.buildActivity(MsgSearchSwitchActivity.class).setup().get();
			assertTrue(((CompoundButton) screen.findViewById(R.id.fts_switch_b).findViewById(android.R.id.toggle)).isChecked());
			screen.findViewById(R.id.fts_reset_item).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
			assertEquals(0, SQLiteFTSUtils.getFtsSwitchStateB(app));
			assertTrue(!((CompoundButton) screen.findViewById(R.id.fts_switch_b).findViewById(android.R.id.toggle)).isChecked());
		} finally {
			MessageHandler.searchLimit = limit;
		}
	}

	@Test
	public void fontTestListsTheChosenFontFolderAndShowsATestText() throws Exception {
		File texts = new File(FontTestActivity.TEST_TEXT_DIR);
		texts.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(texts, "sample.txt"));
		out.write("quick brown fox".getBytes("UTF-8"));
		out.close();
		new File(FontTestActivity.FANGZHENG_FONT_DIR).mkdirs();
		new File(FontTestActivity.FANGZHENG_FONT_DIR, "fz.ttf").createNewFile();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		FontTestActivity screen = Robolectric.buildActivity(FontTestActivity.class).setup().get();
		screen.tabBar.getChildAt(1).performClick();
		assertEquals(FontManager.FONT_TYPE_FANGZHENG, ((FontManager) app.getManager(41)).fontType);
		ListView list = (ListView) screen.findViewById(R.id.font_list);
		assertEquals("fz.ttf", ((File) list.getAdapter().getItem(0)).getName());
		screen.tabBar.getChildAt(2).performClick();
		list.performItemClick(null, 0, 0);
		assertEquals("quick brown fox", screen.previewText.getText().toString());
		((CompoundButton) screen.findViewById(R.id.font_test_switch).findViewById(android.R.id.toggle)).setChecked(true);
		assertTrue(((FontManager) app.getManager(41)).fontTestEnabled.get());
	}

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** A new red point at path: a number (red type 5) showing count. */
	private static BusinessInfoCheckUpdate$AppInfo redPoint(String path, String count) {
		BusinessInfoCheckUpdate$AppInfo info = new BusinessInfoCheckUpdate$AppInfo();
		info.path.set(path);
		info.iNewFlag.set(1);
		info.uiAppId.set(7);
		BusinessInfoCheckUpdate$RedTypeInfo type = new BusinessInfoCheckUpdate$RedTypeInfo();
		type.red_type.set(5);
		type.red_content.set(count);
		info.red_display_info.red_type_info.add(type);
		((RedTouchManager) app().getManager(35)).updateAppInfos(Collections.singletonList(info));
		return info;
	}

	@Test
	public void redTestShowsThePointOfTheTypedPathAndThrottlesTheCheck() {
		redPoint("100100.100101", "3");
		RedTestActivity screen = Robolectric.buildActivity(RedTestActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.red_test_path_input)).setText("100100.100101");
		screen.findViewById(R.id.red_test_query).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.red_test_empty_hint).getVisibility());
		TextView point = (TextView) ((ViewGroup) screen.findViewById(R.id.red_test_touch_layout).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, point.getVisibility());
		assertEquals("3", point.getText().toString());

		screen.findViewById(R.id.red_test_open_info).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(RedTestInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("100100.100101", started.getStringExtra("path"));

		((EditText) screen.findViewById(R.id.red_test_path_input)).setText("1.2");
		screen.findViewById(R.id.red_test_query).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.red_test_empty_hint).getVisibility());

		screen.getSharedPreferences("check_update_sp_key", 0).edit()
				.putInt("businessinfo_last_check_update_timestamp_" + app().getCurrentAccountUin(), (int) (System.currentTimeMillis() / 1000L)).commit();
		screen.findViewById(R.id.red_test_check_update).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.red_test_progress).getVisibility());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("还没到拉取时间（拉取时间间隔是有限制的）", toast.getText().toString());
	}

	@Test
	public void redTestInfoShowsTheStoredPointAsJson() {
		redPoint("100100.100102", "5").missions.add("m1");
		Intent intent = new Intent().putExtra("path", "100100.100102");
		Activity screen = Robolectric.buildActivity(RedTestInfoActivity.class, intent).setup().get();
		String json = ((TextView) screen.findViewById(R.id.red_test_info_text)).getText().toString();
		assertTrue(json, json.contains("\"appID\":7") && json.contains("\"m1\"") && json.contains("\"red_content\":\"5\""));
		assertEquals(View.GONE, screen.findViewById(R.id.red_test_empty_hint).getVisibility());

		screen = Robolectric.buildActivity(RedTestInfoActivity.class, new Intent().putExtra("path", "9.9")).setup().get();
		assertEquals("没有红点信息", ((TextView) screen.findViewById(R.id.red_test_info_text)).getText().toString());
	}

	@Test
	public void redTestInfoShowsEveryRedTypeOfThePoint() {
		BusinessInfoCheckUpdate$AppInfo info = redPoint("100100.100103", "5");
		BusinessInfoCheckUpdate$RedTypeInfo text = new BusinessInfoCheckUpdate$RedTypeInfo();
		text.red_content.set("new");
		info.red_display_info.red_type_info.add(text);
		((RedTouchManager) app().getManager(35)).updateAppInfos(Collections.singletonList(info));
		Activity screen = Robolectric.buildActivity(RedTestInfoActivity.class, new Intent().putExtra("path", "100100.100103")).setup().get();
		String json = ((TextView) screen.findViewById(R.id.red_test_info_text)).getText().toString();
		assertTrue(json, json.contains("\"red_content\":\"5\"") && json.contains("\"red_content\":\"new\""));
	}

	/** Opens a numbered-red-message screen for app 5 with one kept message, and clicks it open. */
	private static void numRedMessagesListAndTheClickedOneIsMarked(Class<? extends Activity> screenClass) {
		NumRedPoint$NumRedPath path = new NumRedPoint$NumRedPath();
		path.uint64_msgid.set(11L);
		((NumRedPointManager) app().getManager(63)).updateNumRedPaths(5, Collections.singletonList(path));
		NumRedPoint$NumRedMsg msg = new NumRedPoint$NumRedMsg();
		msg.uint64_msgid.set(11L);
		msg.str_content.set("hello");
		((NumRedMsgManager) app().getManager(64)).putMsgs(Collections.singletonList(msg));
		Activity screen = Robolectric.buildActivity(screenClass, new Intent().putExtra("appid", 5)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.num_red_msg_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("11: hello", ((TextView) row).getText().toString());
		row.performClick();
		assertEquals(3, ((NumRedPointManager) app().getManager(63)).getNumRedPaths(5).get(0).uint32_msg_status.get());
	}

	@Test
	public void debugNumRedMsgTestListsTheMessagesAndMarksTheOpenedOne() {
		numRedMessagesListAndTheClickedOneIsMarked(com.tencent.mobileqq.debug.NumRedMsgTestActivity.class);
	}

	@Test
	public void redTouchNumRedMsgTestListsTheMessagesAndMarksTheOpenedOne() {
		numRedMessagesListAndTheClickedOneIsMarked(com.tencent.mobileqq.redtouch.NumRedMsgTestActivity.class);
	}

	/** Runs the main looper until the screen shows a dialog (the stand-in service answers on a worker thread). */
	private static android.app.Dialog awaitDialog() {
		long end = System.currentTimeMillis() + 5000;
		while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void gameRoomInvitationThatFailsShowsWhyAndClosesWithTheDialog() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
		Intent intent = new Intent().putExtra("action", 2).putExtra("inviteId", "inv-1").putExtra("roomNum", 4);
		GameRoomTransActivity screen = Robolectric.buildActivity(GameRoomTransActivity.class, intent).setup().get();
		QQCustomDialog dialog = (QQCustomDialog) awaitDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog == screen.dialog);
		assertEquals("加入房间失败", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Robolectric's showDialog asks onCreateDialog(id) without the args; the screen makes its dialogs
	 * in onCreateDialog(id, args), as the platform calls it: this shows the intent's dialog that way.
	 */
	/** The platform's showDialog(id, args), which asks onCreateDialog(id, args); Robolectric's own asks onCreateDialog(id). */
	@org.robolectric.annotation.Implements(android.app.Activity.class)
	public static class ShadowArgsDialogActivity extends org.robolectric.shadows.ShadowActivity {
		@org.robolectric.annotation.RealObject private android.app.Activity realActivity;

		@org.robolectric.annotation.Implementation
		protected boolean showDialog(int id, android.os.Bundle args) {
			return org.robolectric.util.reflector.Reflector.reflector(ActivityDialogs.class, realActivity).showDialog(id, args);
		}

		@org.robolectric.annotation.Implementation
		protected void dismissDialog(int id) {
			org.robolectric.util.reflector.Reflector.reflector(ActivityDialogs.class, realActivity).dismissDialog(id);
		}
	}

	@org.robolectric.util.reflector.ForType(android.app.Activity.class)
	interface ActivityDialogs {
		@org.robolectric.util.reflector.Direct
		boolean showDialog(int id, android.os.Bundle args);

		@org.robolectric.util.reflector.Direct
		void dismissDialog(int id);
	}

	private static android.app.Dialog shownDialog() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ShadowArgsDialogActivity.class)
	public void pluginDialogsOfferToInstallTheDownloadAndToRetryAFailedOne() throws Exception {
		Intent intent = new Intent().putExtra("dialogtype", PluginDialogActivity.DIALOG_TYPE_DOWNLOAD_COMPLETE).putExtra("filepath", "/sdcard/Tencent/game.apk");
		PluginDialogActivity screen = Robolectric.buildActivity(PluginDialogActivity.class, intent).setup().get();
		android.app.Dialog dialog = shownDialog();
		assertEquals("是否安装/sdcard/Tencent/game.apk", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
		dialog.findViewById(R.id.btn_positive).performClick();
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(1, screen.dialogResult);

		intent = new Intent().putExtra("dialogtype", PluginDialogActivity.DIALOG_TYPE_DOWNLOAD_FAILED).putExtra("url", "http://plugin.example/game.apk");
		screen = Robolectric.buildActivity(PluginDialogActivity.class, intent).setup().get();
		shownDialog().findViewById(R.id.btn_positive).performClick();
		Intent retry = shadowOf(screen).getNextStartedService();
		assertEquals(PluginDialogIntentService.class.getName(), retry.getComponent().getClassName());
		assertEquals("http://plugin.example/game.apk", retry.getStringExtra("url"));
		assertEquals(3, retry.getIntExtra("msg_what", 0));
	}

	@Test
	public void hongBaoRecordShowsTheCountsAndSharesTheRecordLink() {
		SimpleAccount account = new SimpleAccount("10086");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Intent intent = new Intent().putExtra("current_count", 12).putExtra("max_count", 30).putExtra("cash_count", 2)
				.putExtra("share_title", "红包战绩").putExtra("share_summary", "我连刷了%d次");
		HongBaoRecordShareActivity screen = Robolectric.buildActivity(HongBaoRecordShareActivity.class, intent).setup().get();
		assertEquals("12", ((TextView) screen.findViewById(R.id.hongbao_record_current_count)).getText().toString());
		assertEquals("最高连刷30次", ((TextView) screen.findViewById(R.id.hongbao_record_max_count)).getText().toString());
		assertEquals("获得2个红包", ((TextView) screen.findViewById(R.id.hongbao_record_reward)).getText().toString());
		screen.findViewById(R.id.hongbao_record_share).performClick();
		Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = shared.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("红包战绩\n我连刷了12次\nhttps://wa.example/rp/share.html?"));
		assertTrue(text, text.contains("&u=" + NearbyURLSafeUtil.encode("10086") + "&"));
		screen.findViewById(R.id.hongbao_record_close).performClick();
		assertTrue(screen.isFinishing());

		// A record without counts shows nothing.
		screen = Robolectric.buildActivity(HongBaoRecordShareActivity.class, new Intent().putExtra("current_count", 3)).setup().get();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void envSwitchesAreStoredAndShownAgain() {
		EnvSwitchActivity screen = Robolectric.buildActivity(EnvSwitchActivity.class).setup().get();
		((CompoundButton) screen.findViewById(R.id.env_10pay).findViewById(android.R.id.toggle)).setChecked(true);
		assertTrue(screen.getSharedPreferences(EnvSwitchActivity.PREF_NAME, 0).getBoolean("envTenPaySwitch", false));
		((CompoundButton) screen.findViewById(R.id.webAddJsInterface).findViewById(android.R.id.toggle)).setChecked(true);
		assertTrue(new File(ArNativeSoLoader.getSoDir(), "inner665.ini").exists());

		screen = Robolectric.buildActivity(EnvSwitchActivity.class).setup().get();
		assertTrue(((CompoundButton) screen.findViewById(R.id.env_10pay).findViewById(android.R.id.toggle)).isChecked());
		assertTrue(((CompoundButton) screen.findViewById(R.id.webAddJsInterface).findViewById(android.R.id.toggle)).isChecked());
		CompoundButton check665 = (CompoundButton) screen.findViewById(R.id.isInterestActionRun).findViewById(android.R.id.toggle);
		assertTrue(check665.isChecked());
		check665.setChecked(false);
		assertTrue(new File(ArNativeSoLoader.getSoDir(), "check665.ini").exists());
	}

	@Test
	public void theAdPromptShowsItsTextAndItsConfirmAsksForTheAdvertisedPackage() {
		Intent intent = new Intent().putExtra("title", "Game").putExtra("content", "Install it?")
				.putExtra("packname", "com.example.game").putExtra("adWapUrl", "http://localhost/game")
				.putExtra(AuthActivity.LAYOUT_AUTH_STR, 2130903057);
		org.robolectric.android.controller.ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, intent).setup();
		AuthActivity screen = controller.get();
		assertEquals("Game", ((TextView) screen.findViewById(R.id.auth_title)).getText().toString());
		assertEquals("Install it?", ((TextView) screen.findViewById(R.id.auth_content)).getText().toString());
		screen.findViewById(R.id.auth_confirm).performClick();
		List<Intent> sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		assertEquals(AdpUtils.INSTALL_ACTION, install.getAction());
		assertEquals("com.example.game", install.getStringExtra("packname"));
		assertTrue(screen.isFinishing());
		controller.destroy();
	}

	@Test
	public void theScanThreadStubAnswersEachStartAndAsksForAResponseFromTheSecond() {
		ScanFuthreadStubReceiver receiver = new ScanFuthreadStubReceiver();
		Intent start = new Intent("com.tencent.mobileqq.scanfu.ACTION_START_THREAD");
		receiver.onReceive(RuntimeEnvironment.getApplication(), start);
		receiver.onReceive(RuntimeEnvironment.getApplication(), start);
		List<Intent> sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.tencent.mobileqq.scanfu.ACTION_START_THREAD_COMPLETED", sent.get(0).getAction());
		assertEquals(false, sent.get(0).getBooleanExtra("extra_need_completed_response", true));
		assertEquals(true, sent.get(1).getBooleanExtra("extra_need_completed_response", false));
	}

	@Test
	public void theContactBackupRowOfAnAccountWithNoBoundPhoneOffersTheBackup() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq.activity.phone.SettingActivity");
		Activity screen = Robolectric.buildActivity(com.tencent.mobileqq.activity.phone.SettingActivity.class, intent).setup().get();
		screen.findViewById(2131297853).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ActionSheet);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theContactBackupScreenLeftBeforeTheSyncServiceConnectsUnbindsIt() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq.activity.phone.SettingActivity");
		Robolectric.buildActivity(com.tencent.mobileqq.activity.phone.SettingActivity.class, intent).setup().pause().stop().destroy();
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void aFinishedContactBackupIsShownAsTheLastBackup() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		SecurityAccountServer.RespondQueryQQBindingStat stat = new SecurityAccountServer.RespondQueryQQBindingStat();
		stat.nationCode = "+86";
		stat.mobileNo = "13812345678";
		((PhoneContactManagerImp) app.getManager(10)).setBindingStat(stat);
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.mobileqq.activity.phone.SettingActivity");
		Activity screen = Robolectric.buildActivity(com.tencent.mobileqq.activity.phone.SettingActivity.class, intent).setup().get();
		app.getHandler(com.tencent.mobileqq.activity.phone.SettingActivity.class).obtainMessage(4, 1, 0,
				java.util.Arrays.asList(new com.tencent.plugin.contactsync.aidl.SyncResultEntity())).sendToTarget();
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) screen.findViewById(2131297858)).getText().toString().startsWith("最后一次备份时间："));
	}

	@Test
	public void aNumberBoundFromAComputerIsShownMaskedWithItsBindDate() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PhoneContactManagerImp manager = (PhoneContactManagerImp) app.getManager(10);
		SecurityAccountServer.RespondQueryQQBindingStat stat = new SecurityAccountServer.RespondQueryQQBindingStat();
		stat.nationCode = "+86";
		stat.mobileNo = "13812345678";
		manager.setBindingStat(stat);
		manager.preferences.edit().putInt("contact_bind_state", 2).commit();
		Intent intent = new Intent().putExtra("key_is_first_activity", true);
		BindNumberFromPcActivity screen = Robolectric.buildActivity(BindNumberFromPcActivity.class, intent).setup().get();
		assertEquals("+86 138123****8", ((TextView) screen.findViewById(R.id.bind_pc_phone)).getText().toString());
		assertTrue(screen.verifyButton.isEnabled());
	}

	@Test
	public void theUpgradeDownloadHearsTheNetworkGoAndTimesOutAfterTenMinutesWithoutIt() {
		final List<String> heard = new ArrayList<>();
		UpgradeNetworkController controller = new UpgradeNetworkController(new UpgradeNetworkController$OnUpgradeNetworkControlListener() {
			public void onNetworkConnected(UpgradeNetworkController c) { heard.add("connected"); }
			public void onNetworkDisconnected(UpgradeNetworkController c) { heard.add("disconnected"); }
			public void onNetworkTimeout(UpgradeNetworkController c) { heard.add("timeout"); }
		});
		controller.register();
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
		org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
		controller.release();
		assertEquals(java.util.Arrays.asList("disconnected", "timeout"), heard);
	}

	@Test
	public void theChatCameraShowsOneCameraAfterTheScreenIsRecreated() {
		SessionInfo session = new SessionInfo();
		session.curFriendUin = "20001";
		session.curType = 0;
		ActivityController<AIOCameraCaptureActivity> controller = Robolectric.buildActivity(AIOCameraCaptureActivity.class,
				new Intent().putExtra("ARG_SESSION_INFO", session)).setup();
		controller.recreate();
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment_camera_container)).getChildCount());
	}

	@Test
	public void theChatCameraSendsTheTakenPictureToItsChatAndOpensIt() throws Exception {
		SessionInfo session = new SessionInfo();
		session.curFriendUin = "20001";
		session.curType = 0;
		session.curFriendNick = "Friend";
		AIOCameraCaptureActivity screen = Robolectric.buildActivity(AIOCameraCaptureActivity.class,
				new Intent().putExtra("ARG_SESSION_INFO", session)).setup().get();
		assertTrue(!screen.isFinishing());
		View capture = screen.findViewById(R.id.camera_capture_button);
		assertTrue(capture.isEnabled());
		capture.performClick();

		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20001", chat.getStringExtra("uin"));
		assertEquals(0, chat.getIntExtra("uintype", -1));
		assertTrue(screen.isFinishing());
		File[] saved = new File(AppConstants.SDCARD_IMG_SAVE).listFiles((dir, name) -> name.startsWith("camera_"));
		assertEquals(1, saved.length);

		Object fragment = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_camera_container);
		java.lang.reflect.Field sender = fragment.getClass().getDeclaredField("sender");
		sender.setAccessible(true);
		java.lang.reflect.Field executor = SendMultiPictureHelper.class.getDeclaredField("executor");
		executor.setAccessible(true);
		java.util.concurrent.ExecutorService sends = (java.util.concurrent.ExecutorService) executor.get(sender.get(fragment));
		sends.shutdown();
		assertTrue(sends.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS));
		List<com.tencent.mobileqq.data.MessageRecord> sent = ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime())
				.getMessageFacade().getMessageList("20001", 0);
		assertEquals(-2000, sent.get(sent.size() - 1).msgtype);
	}
}
