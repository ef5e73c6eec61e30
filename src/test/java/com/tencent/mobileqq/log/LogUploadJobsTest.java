package com.tencent.mobileqq.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.NotificationActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The crash screen's log upload: the log goes over http and the dialog tells that the server took it. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadJobsTest {
	@Test
	public void crashScreenPostsTheLogAndShowsThatItWasSent() throws Exception {
		BaseApplicationImpl context = BaseApplicationImpl.getApplication();
		File log = new File(ReportLog.getStorePath(context, ReportLog.LOG_PATH_SDCARD), ReportLog.LOG_FILE_NAME1);
		FileOutputStream out = new FileOutputStream(log);
		out.write("crash at line 42".getBytes("UTF-8"));
		out.close();
		final BlockingQueue<byte[]> posted = new ArrayBlockingQueue<byte[]>(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			posted.offer(body.toByteArray());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			ReportLog.URL_LOG_UPLOAD = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
			NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
					new Intent(context, NotificationActivity.class).putExtra("type", NotificationActivity.TYPE_CRASH)).setup().get();
			button(screen.getWindow().getDecorView(), "上传日志").performClick();

			byte[] body = posted.poll(20, TimeUnit.SECONDS);
			assertNotNull("the log reached the server", body);
			assertTrue(new String(body, "ISO-8859-1").contains("crash at line 42"));
			Dialog dialog = ShadowDialog.getLatestDialog();
			TextView message = (TextView) dialog.findViewById(R.id.message);
			for (int i = 0; i < 200 && !context.getString(R.string.log_uploaded).equals(message.getText().toString()); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(context.getString(R.string.log_uploaded), message.getText().toString());
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			assertTrue(!dialog.isShowing() && screen.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
