package com.tencent.mobileqq.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.qcall.PstnManager;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;

/** The pstn card test screen (debug), opened by class name as no built screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class PstnCardJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43151");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	@Test
	public void showsStateAndSwitchStepsThroughItsCycle() {
		PstnCardTestActivity screen = Robolectric.buildActivity(PstnCardTestActivity.class).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.pstn_card_test_layout_text)).getText().toString().contains("gray switch: false"));
		assertEquals("大开关 | 0,c2c试用权限 | 0, 多人通话试用权限 | 0",
				((TextView) screen.findViewById(R.id.pstn_card_test_layout_flag_info)).getText().toString());
		String soInfo = ((TextView) screen.findViewById(R.id.pstn_card_test_layout_download_file_info)).getText().toString();
		assertTrue(soInfo, soInfo.startsWith("当前：none, bArm6["));
		assertTrue(soInfo, soInfo.contains("libwx_voice_recognizer-armeabi-v7a.so, exists[false]"));
		assertTrue(soInfo, soInfo.contains("xml文件不存在"));

		Button debugMode = (Button) screen.findViewById(R.id.card_switch1);
		AudioHelper.setDebugSwitch(0, -1);
		debugMode.performClick();
		assertEquals(1, AudioHelper.getDebugSwitch(0));
		assertEquals("debug mode[禁用](当前 启用)", debugMode.getText().toString());
		debugMode.performClick();
		assertEquals(0, AudioHelper.getDebugSwitch(0));
		assertEquals("debug mode[默认](当前 禁用)", debugMode.getText().toString());
		assertEquals(0, BaseApplicationImpl.getApplication().getSharedPreferences("audio_debug_switch", 0).getInt("switch_0", 99));
	}

	@Test
	public void applyFlagsTakesOnlyTypedNumbers() {
		PstnCardTestActivity screen = Robolectric.buildActivity(PstnCardTestActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.pstn_card_test_layout_gray_flag)).setText("1");
		((EditText) screen.findViewById(R.id.pstn_card_test_layout_multi_flag)).setText("3");
		screen.findViewById(R.id.pstn_struct_apply_flags).performClick();
		PstnManager manager = (PstnManager) ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).getManager(142);
		assertEquals(1, manager.getGrayFlag());
		assertTrue(manager.getGraySwitch());
		assertEquals(0, manager.getC2cFlag());
		assertEquals(3, manager.getMultiFlag());
	}
}
