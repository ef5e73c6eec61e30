package com.tencent.biz.qqstory.troop.memories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.qqstory.base.videoupload.StoryVideoUploadManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.TroopStoryDBManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.model.item.VideoSpreadGroupList;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mqq.app.MobileQQ;

/** The troop story memories screen and the publish events its receiver takes. */
@RunWith(RobolectricTestRunner.class)
public class TroopStoryMemoriesJobsTest {
	private static final long TROOP = 515001L;
	private static final long DAY = 24L * 3600 * 1000;

	private static TroopStoryItemInfo video(String id, long time) {
		TroopStoryItemInfo v = new TroopStoryItemInfo();
		v.itemType = 2;
		v.troopId = TROOP;
		v.storyId = id;
		v.uin = "20002";
		v.nickName = "Ann";
		v.publishTime = time;
		return v;
	}

	private static void idleUntil(TroopStoryMemoriesActivity screen, String storyId, int itemType) {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			TroopStoryItemInfo row = screen.listAdapter.items.size() > 2 ? (TroopStoryItemInfo) screen.listAdapter.items.get(2) : null;
			if (row != null && storyId.equals(row.storyId) && row.itemType == itemType)
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of the latest toast (QQToast shows its text in a view of its own). */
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
	public void theTroopsKeptStoriesShowAndItsOwnPublishingVideoArrivesThroughTheReceiver() {
		SimpleAccount account = new SimpleAccount("43016");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		TroopInfo troop = new TroopInfo();
		troop.troopuin = String.valueOf(TROOP);
		troop.troopcode = troop.troopuin;
		troop.troopname = "Hikers";
		((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).getTroopManager().saveTroop(troop);
		long now = System.currentTimeMillis();
		List<TroopStoryItemInfo> kept = new ArrayList<TroopStoryItemInfo>();
		kept.add(video("vid_a", now));
		kept.add(video("vid_b", now - 2 * DAY));
		((TroopStoryDBManager) SuperManager.getManager(24)).saveTroopStoryList(TROOP, kept);

		// the story detail's troop link starts it from a screen, with from 4
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		TroopStoryMemoriesActivity.launch(caller, TROOP, 4, 0);
		Intent started = shadowOf(caller).getNextStartedActivity();
		TroopStoryMemoriesActivity screen = Robolectric.buildActivity(TroopStoryMemoriesActivity.class, started).setup().get();
		idleUntil(screen, "vid_a", 2);
		assertEquals("Hikers", screen.getTitle().toString());
		assertNotNull(screen.findViewById(R.id.qqstory_troop_memories_list));
		// the story service fails the first page, so the kept rows stay: publish row, today, a, an older day, b
		assertEquals(5, screen.listAdapter.getCount());
		assertEquals(1, ((TroopStoryItemInfo) screen.listAdapter.getItem(1)).itemType);
		assertEquals("vid_b", ((TroopStoryItemInfo) screen.listAdapter.getItem(4)).storyId);

		// the user's own video for this troop is published; the upload manager tells the screen each status
		StoryVideoItem mine = new StoryVideoItem(StoryVideoItem.FAKE_VID_PREFIX + "1", "file:///v.mp4");
		mine.mCreateTime = now;
		mine.mVideoSpreadGroupList = new VideoSpreadGroupList();
		mine.mVideoSpreadGroupList.type = 4;
		mine.mVideoSpreadGroupList.groupIds.add(String.valueOf(TROOP));
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(mine);
		StoryVideoUploadManager.triggerUpload();
		idleUntil(screen, mine.mVid, 6);
		TroopStoryItemInfo row = (TroopStoryItemInfo) screen.listAdapter.getItem(2);
		assertEquals(mine.mVid, row.storyId);
		// the publish service stand-in fails it: the row shows a failed publish
		assertEquals(6, row.itemType);
		assertEquals(6, screen.listAdapter.getCount());
		assertTrue(screen.isValidate());

		// reporting a story: its receiver takes the report handler's outcome, which the service fails
		screen.onReportClick(null, (TroopStoryItemInfo) screen.listAdapter.getItem(4), 2);
		for (int i = 0; i < 100 && !"\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5".equals(latestToastText()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		}
		assertEquals("\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", latestToastText());
	}
}
