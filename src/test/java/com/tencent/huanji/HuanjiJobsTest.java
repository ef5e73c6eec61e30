package com.tencent.huanji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.tencent.huanji.localres.loadapkservice.GetApkInfoService;
import com.tencent.huanji.qplugin.Receiver.PackageChangedReceiver;
import com.tencent.huanji.test.Dp2Pix;
import com.tencent.huanji.test.ServerAdressSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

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
		assertEquals(String.valueOf(density * 10f + 0.5f), number.getText().toString());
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
}
