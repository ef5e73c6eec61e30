package com.belnonor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.belnonor.R;
import com.belnonor.logic.DownloadLogic;
import com.belnonor.service.BelnoNorSyncServer;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import unnamed.SyncLogicCallback;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;


import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;
import cooperation.qqpim.QQPimSharedPrefrenceUtil;
import cooperation.qqpim.QQPimTipsInfo;
import eipc.EIPCResult;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import mqq.app.MobileQQ;

/**
 * Contact-sync jobs (the com.belnonor plug-in, 026_com): the backup result screen,
 * opened as the sync screen opens it after a backup, the download screen in its restore and merge
 * modes, the backup screen, and the sync service that works out the contact tip the host asks it
 * for.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncJobsTest {

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static BelnoNorSyncResultActivity openResult() {
		// BelnoNorSyncActivity.handleBackupResult: a plain intent for a result
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelnoNorSyncResultActivity.class);
		return Robolectric.buildActivity(BelnoNorSyncResultActivity.class, intent).setup().get();
	}

	@Test
	public void backupResultOffersTheAssistantAndClosesOnItsBackText() {
		BelnoNorSyncResultActivity activity = openResult();

		assertEquals("备份完成", ((TextView) activity.findViewById(R.id.centerView)).getText().toString());
		assertEquals("启用同步助手", ((TextView) activity.findViewById(R.id.belnonor_textview_download_button)).getText().toString());
		TextView back = (TextView) activity.findViewById(R.id.leftViewText);
		assertEquals("备份通讯录", back.getText().toString());
		back.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingTheButtonStartsTheDownloadAndTappingAgainPausesIt() {
		BelnoNorSyncResultActivity activity = openResult();
		TextView label = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);

		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("下载中0%", label.getText().toString());
		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("继续下载", label.getText().toString());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("继续下载", label.getText().toString());
	}

	@Test
	public void aDownloadThatFailsWithoutNetworkCanBeStartedAgain() throws Exception {
		BelnoNorSyncResultActivity activity = openResult();
		TextView label = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);

		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		// the download stand-in reaches no server: the task fails and the download stops
		long end = System.currentTimeMillis() + 5000;
		while (DownloadLogic.getInstance().isDownloading() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(DownloadLogic.getInstance().isDownloading());

		// so the next tap starts it again rather than pausing it
		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("下载中0%", label.getText().toString());
	}

	@Test
	public void withTheAssistantInstalledTheButtonOpensItAtItsSyncResult() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = QQPimJumpHelper.PACKAGE_NAME;
		pm.installPackage(info);
		ComponentName main = new ComponentName(QQPimJumpHelper.PACKAGE_NAME, QQPimJumpHelper.PACKAGE_NAME + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);

		BelnoNorSyncResultActivity activity = openResult();
		TextView label = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);
		assertEquals("打开同步助手", label.getText().toString());

		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(QQPimJumpHelper.PACKAGE_NAME, started.getComponent().getPackageName());
		assertEquals("sync_result", started.getStringExtra(QQPimJumpHelper.EXTRA_JUMP_TYPE));
		assertEquals("10001", started.getStringExtra(QQPimJumpHelper.EXTRA_ACCOUNT));
	}

	/** Asks the started sync service for the contact tip of uin, as the host does through its IPC module. */
	private static QQPimTipsInfo askTips(String uin) throws Exception {
		Robolectric.buildService(BelnoNorSyncServer.class).create().startCommand(0, 1);
		Bundle params = new Bundle();
		params.putString(QQPimDefineList.KEY_TIPS_PARAM, uin);
		ArrayBlockingQueue<EIPCResult> answers = new ArrayBlockingQueue<EIPCResult>(1);
		QIPCClientHelper.getInstance().callServer(QQPimDefineList.QIPC_MODULE_NAME, QQPimDefineList.ACTION_GET_TIPS_INFO, params, answers::add);
		EIPCResult answer = answers.poll(10, TimeUnit.SECONDS);
		assertTrue(answer.isSuccess());
		return (QQPimTipsInfo) answer.data.getParcelable(QQPimDefineList.KEY_TIPS_INFO);
	}

	@Test
	public void syncServiceTipsAnAccountThatWasNeverBackedUp() throws Exception {
		QQPimTipsInfo tips = askTips("10001");
		assertEquals(1, tips.tipsType);
		assertEquals("尚未备份", tips.tipsText);
	}

	@Test
	public void afterABackupAnEmptyAddressBookIsTippedForRestore() throws Exception {
		QQPimSharedPrefrenceUtil.setLong(RuntimeEnvironment.getApplication(), "BELNONOR_IS_BACKUP10002", System.currentTimeMillis());
		QQPimTipsInfo tips = askTips("10002");
		assertEquals(2, tips.tipsType);
		assertEquals("联系人待恢复", tips.tipsText);
	}

	@Test
	public void aDestroyedSyncServiceNoLongerAnswersTheHostsPing() throws Exception {
		Robolectric.buildService(BelnoNorSyncServer.class).create().destroy();
		ArrayBlockingQueue<EIPCResult> answers = new ArrayBlockingQueue<EIPCResult>(1);
		QIPCClientHelper.getInstance().callServer(QQPimDefineList.QIPC_MODULE_NAME, QQPimDefineList.ACTION_PING, new Bundle(), answers::add);
		assertEquals(EIPCResult.CODE_NO_MODULE, answers.poll(10, TimeUnit.SECONDS).code);
	}

	@Test
	public void restoreScreenShowsTheCountItWasGivenAndStartsTheDownloadOnATap() {
		// BelnoNorSyncActivity.startRestore, when the assistant is not installed
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelnoNorDownloadActivity.class);
		intent.putExtra(QQPimDefineList.EXTRA_DOWNLOAD_TYPE, QQPimDefineList.DOWNLOAD_TYPE_RESTORE);
		intent.putExtra(QQPimDefineList.EXTRA_RESTORE_CONTACT_COUNT, 5);
		BelnoNorDownloadActivity activity = Robolectric.buildActivity(BelnoNorDownloadActivity.class, intent).setup().get();

		assertEquals("恢复通讯录", ((TextView) activity.findViewById(R.id.belnonor_textview_title_right)).getText().toString());
		assertEquals("5个联系人可恢复", ((TextView) activity.findViewById(R.id.belnonor_textview_download)).getText().toString());
		TextView button = (TextView) activity.findViewById(R.id.belnonor_textview_download_button);
		assertEquals("立即恢复", button.getText().toString());
		activity.findViewById(R.id.belnonor_progressBar_download).performClick();
		assertEquals("下载中0%", button.getText().toString());
		activity.findViewById(R.id.belnonor_textview_title).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mergeScreenNamesTheRepeatedContactsOrHidesTheLineWithoutACount() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelnoNorDownloadActivity.class);
		intent.putExtra(QQPimDefineList.EXTRA_DOWNLOAD_TYPE, QQPimDefineList.DOWNLOAD_TYPE_MERGE);
		intent.putExtra(QQPimDefineList.EXTRA_REPEAT_CONTACT_COUNT, 3);
		BelnoNorDownloadActivity activity = Robolectric.buildActivity(BelnoNorDownloadActivity.class, intent).setup().get();
		assertEquals("合并联系人", ((TextView) activity.findViewById(R.id.belnonor_textview_title_right)).getText().toString());
		assertEquals("你有3个重复联系人", ((TextView) activity.findViewById(R.id.belnonor_textview_download)).getText().toString());
		assertEquals("立即合并", ((TextView) activity.findViewById(R.id.belnonor_textview_download_button)).getText().toString());

		intent.removeExtra(QQPimDefineList.EXTRA_REPEAT_CONTACT_COUNT);
		activity = Robolectric.buildActivity(BelnoNorDownloadActivity.class, intent).setup().get();
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.belnonor_textview_download).getVisibility());
	}

	/** This phone's contacts provider with two contacts, as the sync SDK's contact DAO reads it. */
	public static class TwoContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int id = 1; id <= 2; id++) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = "_id".equals(projection[i]) ? (Object) String.valueOf(id) : "Contact " + id;
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static BelnoNorSyncActivity openSync() {
		// the host opens the plug-in's backup screen with the account and its A2 key
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelnoNorSyncActivity.class);
		intent.putExtra(QQPimDefineList.EXTRA_ACCOUNT, "10001");
		intent.putExtra(QQPimDefineList.EXTRA_A2, "a2");
		return Robolectric.buildActivity(BelnoNorSyncActivity.class, intent).setup().get();
	}

	private static String latestToastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.tencent.mobileqq.R.id.toast_text)).getText().toString();
	}

	@Test
	public void backupOfThePhonesContactsStopsWhereTheSyncServerCannotCheckTheAccount() throws Exception {
		Robolectric.setupContentProvider(TwoContacts.class, ContactsContract.AUTHORITY);
		BelnoNorSyncActivity activity = openSync();
		assertEquals("通讯录", ((TextView) activity.findViewById(R.id.belnonor_textview_title)).getText().toString());
		assertEquals("备份通讯录", ((TextView) activity.findViewById(R.id.belnonor_textview_title_right)).getText().toString());

		activity.findViewById(R.id.belnonor_button_backup).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask(); // the syncing state, before the failed answer (it may already be queued)
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.belnonor_button_backup).getVisibility());
		// the SDK reads the two contacts, then asks the sync server to check the account: no answer
		long end = System.currentTimeMillis() + 10000;
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("身份校验失败，请重新登录或稍后再试", latestToastText());
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.belnonor_button_backup).getVisibility());
	}

	@Test
	public void aFinishedBackupIsRecordedAndOpensTheResultScreen() {
		BelnoNorSyncActivity activity = openSync();
		// what the sync SDK reports when a backup has gone through
		new SyncLogicCallback(activity, null).onFinished(java.util.Collections.singletonList(new DataSyncResult(0)));
		ShadowLooper.idleMainLooper();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BelnoNorSyncResultActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(QQPimSharedPrefrenceUtil.getLong(activity, "BELNONOR_IS_BACKUP10001") > 0);
	}

	@Test
	public void aClearedSyncMapNoLongerListsTheContactsItHeld() {
		MapModel model = new MapModel("clearedMap");
		MapContactObject contact = new MapContactObject();
		contact.clientId = "7";
		contact.serverId = 3;
		java.util.HashMap map = new java.util.HashMap();
		map.put(contact.clientId, contact);
		model.updateContactMap(map);
		assertEquals(1, model.readContactMapFromFile().size());

		model.clearMap();
		java.util.HashMap after = model.readContactMapFromFile();
		assertTrue(after == null || after.isEmpty());
	}

	@Test
	public void anEmptySavedSyncKeyIsReadBackEmpty() {
		MapModel model = new MapModel("emptyKey");
		model.updateSyncKey("");
		assertEquals("", model.getSyncKey());
	}

	@Test
	public void aStoredAccountKindCodeReadsBackAsTheSameKind() {
		// the sync handler turns the stored account type code back into the kind it sends
		for (ProtocolSettingObj.Account_Type kind : ProtocolSettingObj.Account_Type.values()) {
			assertEquals(kind, ProtocolSettingObj.convertAccountType(kind.toInt()));
		}
	}
}
