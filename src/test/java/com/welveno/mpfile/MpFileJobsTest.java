package com.welveno.mpfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.welveno.activities.DLBaseFileViewActivity$DLFileState;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cooperation.qqdataline.MpFileConstant;

/** The files of the account's computer: the download list and a file's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MpFileJobsTest {
	private static QQAppInterface login(String uin) {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(uin);
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		return (QQAppInterface) mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null);
	}

	private static void idle() {
		shadowOf(ThreadManager.getSubThreadHandler().getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(LiteMpFileDownloadActivity screen, int position) {
		return LiteMpFileDownloadActivity.getAdapter(screen).getView(position, null, LiteMpFileDownloadActivity.getListView(screen));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The list shows each download; the data line's broadcasts move it; its button stops it; a
	 * row opens the file's detail screen.
	 */
	@Test
	public void downloadListFollowsTasksAndOpensDetail() {
		QQAppInterface app = login("50051");
		MpfileTaskManager tasks = ((DataLineHandler) app.getBusinessHandler(8)).getMpfileTaskManager();
		long taskId = tasks.startTask("f-1", "report.txt", 1000);
		// No computer is linked, so the file service can't start it.
		assertEquals(MpfileTaskInfo.STATE_FAILED, tasks.getTaskInfo("f-1").state);

		LiteMpFileDownloadActivity screen = Robolectric.buildActivity(LiteMpFileDownloadActivity.class).setup().get();
		idle();
		assertEquals("传输列表", screen.centerView.getText().toString());
		assertEquals(1, LiteMpFileDownloadActivity.getAdapter(screen).getCount());
		View row = row(screen, 0);
		assertEquals("report.txt", text(row, R.id.mpfile_task_name));
		assertEquals("下载失败", text(row, R.id.mpfile_task_status));
		assertEquals("重新下载", text(row, R.id.mpfile_task_action));

		screen.sendBroadcast(new Intent(MpFileConstant.ACTION_DOWNLOAD_PROGRESS).putExtra(MpFileConstant.EXTRA_UNISEQ, taskId)
				.putExtra(MpFileConstant.EXTRA_PROGRESS, 0.5f));
		idle();
		assertEquals(500, tasks.getTaskInfo("f-1").receivedSize);
		row = row(screen, 0);
		assertEquals("取消", text(row, R.id.mpfile_task_action));

		((Button) row.findViewById(R.id.mpfile_task_action)).performClick();
		idle();
		assertEquals(MpfileTaskInfo.STATE_CANCELLED, tasks.getTaskInfo("f-1").state);
		assertEquals("已取消", text(row(screen, 0), R.id.mpfile_task_status));

		screen.onItemClick(null, row, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(LiteMpFileFileDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("f-1", detail.getStringExtra("fileId"));
		assertEquals(1000, detail.getLongExtra("size", 0));

		// The slid-open row's delete button drops the task.
		LiteMpFileDownloadActivity.setSelectedId(screen, "f-1");
		row = row(screen, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.mpfile_task_delete).getVisibility());
		row.findViewById(R.id.mpfile_task_delete).performClick();
		idle();
		assertEquals(0, LiteMpFileDownloadActivity.getAdapter(screen).getCount());
	}

	/**
	 * The detail screen, opened as the list opens it, offers the download again; with the computer
	 * offline it says so and starts nothing; the data line's completion marks the file done.
	 */
	@Test
	public void detailOffersDownloadAndFollowsCompletion() {
		QQAppInterface app = login("50052");
		MpfileTaskManager tasks = ((DataLineHandler) app.getBusinessHandler(8)).getMpfileTaskManager();
		long taskId = tasks.startTask("f-2", "notes.txt", 2048);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LiteMpFileFileDetailActivity.class)
				.putExtra("fileId", "f-2").putExtra("name", "notes.txt").putExtra("size", 2048L);

		LiteMpFileFileDetailActivity screen = Robolectric.buildActivity(LiteMpFileFileDetailActivity.class, open).setup().get();
		idle();
		assertEquals(DLBaseFileViewActivity$DLFileState.RECVFAILED, screen.fileInfo.fileState);
		assertEquals("notes.txt", ((TextView) screen.findViewById(R.id.file_name)).getText().toString());
		TextView action = (TextView) screen.findViewById(R.id.right_action_btn);
		assertEquals(View.VISIBLE, action.getVisibility());
		assertEquals("重新下载", action.getText().toString());

		action.performClick();
		idle();
		assertEquals("电脑不在线，无法获取电脑文件", ShadowToast.getTextOfLatestToast());
		assertEquals(DLBaseFileViewActivity$DLFileState.RECVFAILED, screen.fileInfo.fileState);

		screen.sendBroadcast(new Intent(MpFileConstant.ACTION_DOWNLOAD_COMPLETED).putExtra(MpFileConstant.EXTRA_UNISEQ, taskId));
		idle();
		assertEquals(DLBaseFileViewActivity$DLFileState.DONE, screen.fileInfo.fileState);
		assertEquals(MpfileTaskInfo.STATE_DONE, tasks.getTaskInfo("f-2").state);
		assertEquals("打开", action.getText().toString());
		assertTrue(screen.rightViewImg.getVisibility() == View.VISIBLE);
	}

	/** A picture of the computer shows in the gallery, with its download button on the left panel. */
	@Test
	public void pictureDetailShowsGallery() {
		login("50055");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LiteMpFileFileDetailActivity.class)
				.putExtra("fileId", "p-1").putExtra("name", "photo.jpg").putExtra("size", 20L);
		LiteMpFileFileDetailActivity screen = Robolectric.buildActivity(LiteMpFileFileDetailActivity.class, open).setup().get();
		idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gallery).getVisibility());
		assertEquals(1, ((com.tencent.widget.Gallery) screen.findViewById(R.id.gallery)).getAdapter().getCount());
		TextView download = (TextView) screen.findViewById(R.id.left_action_btn);
		assertEquals(View.VISIBLE, download.getVisibility());
		assertEquals("下载原图", download.getText().toString());
	}

	private HttpServer server;
	/** The query of each file list request the computer got. */
	private final List<String> asked = new ArrayList<String>();

	/** A computer on this machine answering the file list with the given pages, in turn. */
	private void computer(final String... pages) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/qqmpfile/", exchange -> {
			String page;
			synchronized (asked) {
				asked.add(exchange.getRequestURI().getQuery());
				page = pages[Math.min(asked.size(), pages.length) - 1];
			}
			byte[] body = page.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		MpfileDataCenter.serverHost = "127.0.0.1";
		MpfileDataCenter.serverPort = server.getAddress().getPort();
	}

	@After
	public void stopComputer() {
		if (server != null) {
			server.stop(0);
		}
		MpfileDataCenter.serverHost = null;
		MpfileDataCenter.serverPort = 0;
	}

	private static LiteMpFileFileListActivity openFolder(String fileId, String name) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LiteMpFileFileListActivity.class)
				.putExtra("fileId", fileId).putExtra("name", name);
		return Robolectric.buildActivity(LiteMpFileFileListActivity.class, open).setup().get();
	}

	/** Waits (at most 5 s) for the screen's list to hold count rows or its error view to show. */
	private static ListAdapter await(LiteMpFileFileListActivity screen, int count) throws Exception {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.list)).getAdapter();
		for (int i = 0; i < 500 && adapter.getCount() < count
				&& screen.findViewById(R.id.rl_error).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return adapter;
	}

	private static final String DOCS = "{\"name\":\"Docs\",\"fileid\":\"d-1\",\"type\":0,\"group\":0,\"time\":\"2024-05-01\"}";
	private static final String PLAN = "{\"name\":\"plan.txt\",\"fileid\":\"f-9\",\"size\":300,\"type\":1,\"group\":0,\"time\":\"2024-05-02\"}";
	private static final String SONG = "{\"name\":\"song.mp3\",\"fileid\":\"f-10\",\"size\":4096,\"type\":1,\"group\":1,\"time\":\"2024-05-03\"}";

	/**
	 * A folder of the computer lists what the computer answers; with the computer offline a row
	 * opens nothing; online, a folder opens its list and a file its detail; the title button opens
	 * the download list.
	 */
	@Test
	public void computerFolderListsAndOpensItems() throws Exception {
		QQAppInterface app = login("50053");
		computer("{\"result\":0,\"offset\":0,\"currentcount\":2,\"totalcount\":2,\"items\":[" + DOCS + "," + PLAN + "]}");
		LiteMpFileFileListActivity screen = openFolder("root", "");
		assertEquals("我的电脑", screen.centerView.getText().toString());
		ListAdapter adapter = await(screen, 2);
		assertEquals(2, adapter.getCount());
		assertEquals("action=fileList&offset=0&limit=40&fileId=root", asked.get(0));
		View row = adapter.getView(1, null, null);
		assertEquals("plan.txt", ((TextView) row.findViewById(R.id.mpfile_item_name)).getText().toString());

		screen.onItemClick(null, row, 1, 1);
		assertEquals("电脑不在线，无法获取电脑文件", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// The register proxy service answers the state request: the computer is online.
		com.tencent.mobileqq.app.RegisterProxySvcPackHandler proxy = app.getRegisterProxySvcPackHandler();
		com.tencent.qphone.base.remote.ToServiceMsg ask = proxy.createToServiceMsg("RegPrxySvc.getOffMsg");
		ask.extraData.putInt("handler_notify_type", com.tencent.mobileqq.app.RegisterProxySvcPackObserver.TYPE_SELF_PC_ONLINE_STATUS_UPDATE_BY_GET_2);
		com.tencent.qphone.base.remote.FromServiceMsg answer = new com.tencent.qphone.base.remote.FromServiceMsg("50053", "RegPrxySvc.getOffMsg");
		answer.setMsgSuccess();
		proxy.onReceive(ask, answer, new Object[] { 1, 1 });
		screen.onItemClick(null, row, 0, 0);
		Intent folder = shadowOf(screen).getNextStartedActivity();
		assertEquals(LiteMpFileFileListActivity.class.getName(), folder.getComponent().getClassName());
		assertEquals("d-1", folder.getStringExtra("fileId"));
		screen.onItemClick(null, row, 1, 1);
		Intent file = shadowOf(screen).getNextStartedActivity();
		assertEquals(LiteMpFileFileDetailActivity.class.getName(), file.getComponent().getClassName());
		assertEquals(300, file.getLongExtra("size", 0));

		screen.rightViewImg.performClick();
		assertEquals(LiteMpFileDownloadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** A folder longer than a page is asked for page by page; a busy computer shows its error and the retry button. */
	@Test
	public void folderPagesAndBusyComputer() throws Exception {
		login("50054");
		computer("{\"result\":0,\"offset\":0,\"currentcount\":2,\"totalcount\":3,\"items\":[" + DOCS + "," + PLAN + "]}",
				"{\"result\":0,\"offset\":2,\"currentcount\":1,\"totalcount\":3,\"items\":[" + SONG + "]}",
				"{\"result\":2}");
		LiteMpFileFileListActivity screen = openFolder("d-1", "Docs");
		assertEquals("Docs", screen.centerView.getText().toString());
		assertEquals(3, await(screen, 3).getCount());
		assertEquals("action=fileList&offset=2&limit=40&fileId=d-1", asked.get(1));

		LiteMpFileFileListActivity busy = openFolder("d-2", "Music");
		await(busy, 1);
		assertEquals(View.VISIBLE, busy.findViewById(R.id.rl_error).getVisibility());
		assertEquals("电脑忙，请稍后重试", ((TextView) busy.findViewById(R.id.txt_error)).getText().toString());
		assertEquals("重试", ((Button) busy.findViewById(R.id.button_action)).getText().toString());
	}
}
