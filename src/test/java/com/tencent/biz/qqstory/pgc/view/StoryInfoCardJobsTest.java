package com.tencent.biz.qqstory.pgc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import mqq.app.MobileQQ;

/** A story user's info card over the player, and the report receiver it registers there. */
@RunWith(RobolectricTestRunner.class)
public class StoryInfoCardJobsTest {

	private static String latestToastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textIn(toast.getView());
	}

	private static String textIn(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			return ((TextView) view).getText().toString();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = textIn(((ViewGroup) view).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	@Test
	public void theCardOverThePlayerShowsTheUserAndItsReportReceiverTellsTheFailedReport() {
		SimpleAccount account = new SimpleAccount("45016");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(new StoryVideoItem("vid_45", "http://v/45.mp4"));
		ArrayList<String> vids = new ArrayList<String>();
		vids.add("vid_45");
		Intent play = new Intent(RuntimeEnvironment.getApplication(), StoryPlayVideoActivity.class).putStringArrayListExtra("extra_vid_list", vids);
		StoryPlayVideoActivity player = Robolectric.buildActivity(StoryPlayVideoActivity.class, play).setup().get();

		UserInfo user = new UserInfo();
		user.uid = 45020L;
		user.nick = "Ann";
		user.desc = "Hills and lakes";
		StoryInfoCardUgcMode mode = new StoryInfoCardUgcMode(player, user, "vid_45", 0);
		StoryInfoCardDialog card = new StoryInfoCardDialog(player, mode);
		card.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(card.isShowing());
		assertEquals("Ann", mode.nickText.getText().toString());
		assertEquals("Hills and lakes", mode.descText.getText().toString());
		assertEquals("\u5c4f\u853d", mode.hostText.getText().toString());

		// the more button reports the video from the player: the receiver registers and tells the outcome, which the service fails
		mode.actionButton.performClick();
		assertNotNull(mode.reportReceiver);
		assertFalse(card.isShowing());
		for (int i = 0; i < 100 && !"\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5".equals(latestToastText()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		assertEquals("\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", latestToastText());
	}

	@Test
	public void aClosedCardIsNoLongerHeldToKeepItsPlayerAlive() {
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(new StoryVideoItem("vid_46", "http://v/46.mp4"));
		ArrayList<String> vids = new ArrayList<String>();
		vids.add("vid_46");
		Intent play = new Intent(RuntimeEnvironment.getApplication(), StoryPlayVideoActivity.class).putStringArrayListExtra("extra_vid_list", vids);
		StoryPlayVideoActivity player = Robolectric.buildActivity(StoryPlayVideoActivity.class, play).setup().get();
		UserInfo user = new UserInfo();
		user.uid = 45021L;
		user.nick = "Bea";
		StoryInfoCardDialog card = StoryInfoCardDialogHelper.getInstance().showUgcDialog(player, user, "vid_46", 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(card.isShowing());
		card.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(StoryInfoCardDialogHelper.getInstance().currentDialog);
	}
}
