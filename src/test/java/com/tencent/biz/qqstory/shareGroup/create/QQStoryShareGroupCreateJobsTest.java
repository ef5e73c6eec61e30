package com.tencent.biz.qqstory.shareGroup.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PublicFragmentActivity;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import mqq.app.MobileQQ;

/**
 * The share group create page, hosted by PublicFragmentActivity, shows the picked
 * videos, its receiver follows the selection changed in the player it opens, and Done asks the
 * story service to create the group.
 */
@RunWith(RobolectricTestRunner.class)
public class QQStoryShareGroupCreateJobsTest {
	private static final long SELF = 46301L;

	private static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
	}

	private static View viewWithText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Signs in, keeps two own videos and opens the create page on them, for one friend. */
	private static PublicFragmentActivity openCreatePage() {
		SimpleAccount account = new SimpleAccount(String.valueOf(SELF));
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		for (String vid : new String[] { "sg_a", "sg_b" }) {
			StoryVideoItem video = new StoryVideoItem(vid, "file:///nonexistent/" + vid + ".mp4");
			video.mOwnerUid = SELF;
			((StoryManager) SuperManager.getManager(5)).saveVideoItem(video);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicFragmentActivity.class)
				.putExtra(PublicFragmentActivity.KEY_FRAGMENT_CLASS, QQStoryShareGroupCreateFragment.class.getName())
				.putParcelableArrayListExtra("result_set", new ArrayList<ResultRecord>(Arrays.asList(new ResultRecord("46302"))))
				.putExtra("KEY_NEED_INITIALIZATION_VIDEO", true)
				.putStringArrayListExtra("KEY_SELECTED_STORYID_LIST", new ArrayList<String>(Arrays.asList("sg_a", "sg_b")));
		return Robolectric.buildActivity(PublicFragmentActivity.class, intent).setup().get();
	}

	private static QQStoryShareGroupCreateFragment pageOf(PublicFragmentActivity host) {
		return (QQStoryShareGroupCreateFragment) host.getSupportFragmentManager()
				.findFragmentByTag(QQStoryShareGroupCreateFragment.class.getName());
	}

	@Test
	public void theCreatePageShowsThePickedVideosAndFollowsTheSelectionMadeInThePlayer() {
		PublicFragmentActivity host = openCreatePage();
		QQStoryShareGroupCreateFragment page = pageOf(host);
		assertEquals("\u521b\u5efa\u5708\u5b50", ((TextView) host.findViewById(R.id.ivTitleName)).getText().toString());
		assertEquals("\u5df2\u9009\u62e92\u4e2a\u5c0f\u89c6\u9891", page.selectedCountText.getText().toString());
		View done = host.findViewById(R.id.ivTitleBtnRightText);
		assertFalse(done.isEnabled());
		page.shareGroupNameEdit.setText("group");
		assertTrue(done.isEnabled());

		// a tap on a video opens the player on the page's videos, where the select button drops it
		page.videoListView.performItemClick(null, 0, 0);
		Intent play = shadowOf(host).getNextStartedActivity();
		StoryPlayVideoActivity player = Robolectric.buildActivity(StoryPlayVideoActivity.class, play).setup().get();
		idle();
		View select = viewWithText(player.player, "\u5df2\u9009\u62e9");
		assertNotNull(select);
		select.performClick();
		idle();
		assertEquals(Arrays.asList("sg_b"), page.videoListAdapter.getSelectedVids());
		assertEquals("\u5df2\u9009\u62e91\u4e2a\u5c0f\u89c6\u9891", page.selectedCountText.getText().toString());
		assertTrue(done.isEnabled());
	}

	@Test
	public void doneSendsTheCreateRequestAndAFailedAnswerKeepsThePageOpen() throws InterruptedException {
		PublicFragmentActivity host = openCreatePage();
		QQStoryShareGroupCreateFragment page = pageOf(host);
		page.shareGroupNameEdit.setText("group");
		host.findViewById(R.id.ivTitleBtnRightText).performClick();
		assertTrue(page.progressDialog.isShowing());
		// the request goes out on the story jobs' background thread: wait for its answer in real time
		for (int i = 0; i < 2000 && page.progressDialog.isShowing(); i++) {
			idle();
			Thread.sleep(10);
		}
		// the service stand-in fails the creation: the dialog goes, a toast says so, the page stays
		assertFalse(page.progressDialog.isShowing());
		assertEquals("\u521b\u5efa\u5708\u5b50\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", latestToastText());
		assertFalse(host.isFinishing());
	}

	@Test
	public void aPageOpenedWithoutVideosStaysOpenWhenItsSelectVideoButtonIsTapped() {
		SimpleAccount account = new SimpleAccount(String.valueOf(SELF));
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicFragmentActivity.class)
				.putExtra(PublicFragmentActivity.KEY_FRAGMENT_CLASS, QQStoryShareGroupCreateFragment.class.getName())
				.putParcelableArrayListExtra("result_set", new ArrayList<ResultRecord>(Arrays.asList(new ResultRecord("46302"))))
				.putExtra("KEY_NEED_INITIALIZATION_VIDEO", false);
		PublicFragmentActivity host = Robolectric.buildActivity(PublicFragmentActivity.class, intent).setup().get();
		host.findViewById(R.id.qqstory_share_group_select_video).performClick();
		idle();
		assertFalse(host.isFinishing());
	}

	private static String latestToastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textIn(toast.getView());
	}

	private static String textIn(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			return ((TextView) view).getText().toString();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String t = textIn(((ViewGroup) view).getChildAt(i));
			if (t != null)
				return t;
		}
		return null;
	}
}
