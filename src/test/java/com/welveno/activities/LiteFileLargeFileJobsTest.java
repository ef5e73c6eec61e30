package com.welveno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.welveno.util.file.FileInfo;
import com.welveno.util.file.SendInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The data line's file picker asks before it sends more than 5 MB on the mobile network. */
@RunWith(RobolectricTestRunner.class)
public class LiteFileLargeFileJobsTest {
	@Test
	public void sendingOver5MbOnTheMobileNetworkAsksFirst() throws Exception {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("60063");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		File dir = new File(AppConstants.SDCARD_FILE_SAVE, "large");
		dir.mkdirs();
		File big = new File(dir, "big.zip");
		RandomAccessFile out = new RandomAccessFile(big, "rw");
		out.setLength(6L * 1024 * 1024);
		out.close();

		LiteFileActivity screen = Robolectric.buildActivity(LiteFileActivity.class).setup().get();
		screen.loadDirectory(dir.getPath());
		assertEquals("big.zip", ((FileInfo) screen.fileInfos.get(0)).name);
		((ListView) screen.findViewById(R.id.file_list)).performItemClick(null, 0, 0);
		screen.rightViewText.performClick();
		assertFalse(screen.isFinishing());

		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		ArrayList<SendInfo> infos = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("sendInfo");
		assertEquals(1, infos.size());
		assertEquals(big.getPath(), infos.get(0).getPath());
	}
}
