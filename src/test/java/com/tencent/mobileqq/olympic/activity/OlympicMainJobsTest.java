package com.tencent.mobileqq.olympic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.olympic.TorchInfo;
import com.tencent.mobileqq.widget.QQProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OlympicMainJobsTest {
	// the screens' result boxes hide only after a second that never passes here; a box left up
	// keeps its icon-turning thread posting to the main looper in later test classes
	@After
	public void closeTheShownDialogs() throws InterruptedException {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
			if (dialog instanceof QQProgressDialog) {
				QQProgressDialog.getThread((QQProgressDialog) dialog).join(2000L);
			}
		}
	}

	@Test
	public void withoutTheActivityConfigTheTorchScreenWaitsEmptyAndTellsAFailedRefresh() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		TorchInfo torch = new TorchInfo();
		torch.id = 1024;
		OlympicMainActivity.launch(caller, false, OlympicMainActivity.FROM_TORCH_INFO, torch);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		OlympicMainActivity screen = Robolectric.buildActivity(OlympicMainActivity.class, intent).setup().get();

		// no activity config has come from the server yet: the empty state, with its refresh button
		View refresh = screen.findViewById(R.id.olympic_refresh);
		assertEquals(View.VISIBLE, refresh.getVisibility());

		// the refresh asks the torch server (handler 94), whose stand-in fails: the screen says so
		refresh.performClick();
		String failed = screen.getString(R.string.olympic_load_failed);
		String shown = null;
		for (int i = 0; i < 250 && !failed.equals(shown); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			shown = dialog instanceof QQProgressDialog ? ((QQProgressDialog) dialog).messageView.getText().toString() : null;
		}
		assertEquals(failed, shown);
	}

	@Test
	public void theMenusSettingsScreenClosesTheEntranceAndTheScreenThenShutsAtOnce() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		OlympicMainActivity.launch(caller, false, OlympicMainActivity.FROM_SOURCE_2, null);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		OlympicMainActivity screen = Robolectric.buildActivity(OlympicMainActivity.class, intent).setup().get();
		assertFalse(screen.isFinishing());

		// the menu's fourth row opens the settings screen; turning the entrance off is kept
		screen.OnClick(null, 3);
		Intent settings = shadowOf(screen).getNextStartedActivity();
		OlympicSettingActivity setting = Robolectric.buildActivity(OlympicSettingActivity.class, settings).setup().get();
		setting.findViewById(R.id.olympic_setting_entrance).findViewById(android.R.id.toggle).performClick();

		OlympicMainActivity again = Robolectric.buildActivity(OlympicMainActivity.class, intent).setup().get();
		assertTrue(again.isFinishing());
	}
}
