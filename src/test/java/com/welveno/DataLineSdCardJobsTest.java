package com.welveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.ActionSheet;
import com.welveno.activities.LiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The data line screen without its SD card: the file button only says so, and a file's transfer warns. */
@RunWith(RobolectricTestRunner.class)
public class DataLineSdCardJobsTest {
	private static QQAppInterface login(String uin) {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount(uin);
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		return (QQAppInterface) mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null);
	}

	@Test
	public void withoutAnSdCardTheFileButtonOpensNoPickerAndTransfersWarn() throws Exception {
		QQAppInterface app = login("60487");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LiteActivity screen = Robolectric.buildActivity(LiteActivity.class).setup().get();

		screen.findViewById(R.id.dataline_more).performClick();
		ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
		sheet.onButtonClickListener.OnClick(null, 2);
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
		assertEquals(screen.getString(R.string.dataline_pick_no_sdcard),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

		// the data line tells of a transfer's SD card check: the screen warns, and the warning's button closes it
		DataLineHandler handler = (DataLineHandler) app.getBusinessHandler(9);
		handler.notifyUI(DataLineObserver.TYPE_SD_CARD_RESULT_3, false, new Object[] { Long.valueOf(DataLineHandler.newSessionId()), "report.doc" });
		shadowOf(Looper.getMainLooper()).idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(screen.getString(R.string.dataline_sdcard_unmounted), ((TextView) tip.findViewById(R.id.message)).getText().toString());
		assertEquals(View.VISIBLE, tip.findViewById(R.id.dialogRightBtn).getVisibility());
		tip.findViewById(R.id.dialogRightBtn).performClick();
		assertFalse(tip.isShowing());
	}
}
