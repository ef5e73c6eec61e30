package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

import mqq.app.MobileQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The own card's avatar sheet: changing the avatar turns the sheet into the photo choices. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileCardActionSheetJobsTest {

	@Test
	public void avatarSheet_changeAvatar_offersPhotoOrAlbum() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Intent intent = new Intent().putExtra("uin", "10001");
		FriendProfileCardActivity card = Robolectric.buildActivity(FriendProfileCardActivity.class, intent).setup().get();
		assertTrue(card.canEdit());

		card.showAvatarOptions();
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals(list("更换头像", "查看大图", "取消"), labels(first));

		click(first, "更换头像");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog second = ShadowDialog.getLatestDialog();
		assertEquals(list("拍照", "从相册选择", "取消"), labels(second));
	}

	private static List<String> list(String... s) {
		List<String> l = new ArrayList<String>();
		for (String x : s)
			l.add(x);
		return l;
	}

	private static List<String> labels(Dialog d) {
		assertNotNull(d);
		List<String> out = new ArrayList<String>();
		collect(d.getWindow().getDecorView(), out, null);
		return out;
	}

	private static void click(Dialog d, String label) {
		List<View> found = new ArrayList<View>();
		collect(d.getWindow().getDecorView(), new ArrayList<String>(), found);
		for (View v : found) {
			if (label.equals(((TextView) v).getText().toString())) {
				View target = v;
				while (!target.hasOnClickListeners() && target.getParent() instanceof View)
					target = (View) target.getParent();
				target.performClick();
				return;
			}
		}
		throw new AssertionError("no entry " + label);
	}

	private static void collect(View v, List<String> texts, List<View> views) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
			if (views != null)
				views.add(v);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts, views);
	}
}
