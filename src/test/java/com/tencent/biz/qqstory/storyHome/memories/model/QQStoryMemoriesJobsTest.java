package com.tencent.biz.qqstory.storyHome.memories.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;
import com.tencent.biz.qqstory.storyHome.memories.view.MemoriesInnerListAdapter$PublishVideoItem;
import com.tencent.biz.qqstory.storyHome.memories.view.MyMemoriesListView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.CodedOutputStreamMicro;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import mqq.app.MobileQQ;

/** The story memories screen, and the rows its receiver takes from the puller. */
@RunWith(RobolectricTestRunner.class)
public class QQStoryMemoriesJobsTest {

	private static byte[] message(Object... fields) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2) {
			int field = (Integer) fields[i];
			Object value = fields[i + 1];
			int size = value instanceof String ? CodedOutputStreamMicro.computeStringSize(field, (String) value)
					: value instanceof byte[] ? CodedOutputStreamMicro.computeBytesSize(field, ByteStringMicro.copyFrom((byte[]) value))
					: CodedOutputStreamMicro.computeUInt64Size(field, ((Number) value).longValue());
			byte[] data = new byte[size];
			CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(data);
			try {
				if (value instanceof String)
					out.writeString(field, (String) value);
				else if (value instanceof byte[])
					out.writeBytes(field, ByteStringMicro.copyFrom((byte[]) value));
				else
					out.writeUInt64(field, ((Number) value).longValue());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			bytes.write(data, 0, data.length);
		}
		return bytes.toByteArray();
	}

	private static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
	}

	@Test
	public void ownMemoriesShowTheYearAndTodayRowsFromThePullersAnswerAndTodaysPublishSlotOpensTheCamera() {
		SimpleAccount account = new SimpleAccount("44016");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);

		// the settings open the user's own videos (entry 2)
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		QQStoryMemoriesActivity.startSelfMemories(caller);
		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(44016L, started.getLongExtra("extra_uin", 0));
		QQStoryMemoriesActivity screen = Robolectric.buildActivity(QQStoryMemoriesActivity.class, started).setup().get();
		idle();
		assertEquals("\u6211\u7684\u89c6\u9891", screen.getTitle().toString());
		MyMemoriesListView list = (MyMemoriesListView) screen.findViewById(R.id.qqstory_memories_list);
		// before any answer: this year's row, today's row and the spacer; the service stand-in fails the first page
		assertEquals(3, list.adapter.getCount());
		assertEquals(5, list.loadMoreView.getState());

		// the story service answers a first page: this year's row and one day of today with a video
		Calendar c = Calendar.getInstance();
		byte[] year = message(1, 2016, 2, 0, 3, c.getTimeInMillis(), 4, 1, 6, "y");
		byte[] video = message(1, "vid_1", 2, "http://v/1.mp4");
		byte[] today = message(1, 1219, 2, 1, 3, c.getTimeInMillis(), 4, 1, 6, "d", 7, "Hill", 9, video);
		byte[] answer = message(3, 1, 5, 1, 6, year, 6, today);
		MemoryDataPuller puller = QQStoryMemoriesActivity.getMemoryDataPuller(screen);
		MemoryDataPuller.GetCollectionListRequest request = new MemoryDataPuller.GetCollectionListRequest();
		request.isRefresh = true;
		puller.onCmdRespond(request, request.decodeResponse(answer), new ErrorMessage());
		idle();

		// the receiver shows them: year, today (its strip led by the publish slot), spacer; no more pages
		assertEquals(3, list.adapter.getCount());
		VideoCollectionItem day = (VideoCollectionItem) list.adapter.getItem(1);
		assertEquals("d", day.key);
		assertTrue(day.collectionVideoUIItemList.get(0) instanceof MemoriesInnerListAdapter$PublishVideoItem);
		assertEquals("vid_1", day.collectionVideoUIItemList.get(1).videoItem.mVid);
		assertEquals(4, list.loadMoreView.getState());
		View row = list.adapter.getView(1, null, new FrameLayout(screen));
		assertEquals("\u4eca\u5929", ((TextView) row.findViewById(R.id.qqstory_memories_primary_date)).getText().toString());
		assertEquals("Hill", ((TextView) row.findViewById(R.id.qqstory_memories_address)).getText().toString());

		// a tap on the publish slot opens the video capture
		View strip = row.findViewById(R.id.qqstory_memories_inner_list);
		assertNotNull(strip);
		screen.onHeaderClick();
		Intent capture = shadowOf(screen).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		assertEquals(4, capture.getIntExtra("take_video_entrance_type", 0));

		// a tap on the day's video opens the player with the day's videos; the player SDK stand-in fails to play it
		screen.onMemoryClick("1219", 0, null, "1");
		Intent play = null;
		for (int i = 0; i < 300 && play == null; i++) {
			idle();
			play = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals("vid_1", play.getStringArrayListExtra("extra_vid_list").get(0));
		StoryPlayVideoActivity player = Robolectric.buildActivity(StoryPlayVideoActivity.class, play).setup().get();
		for (int i = 0; i < 100 && (player.player.adapter.holders.get(0) == null || player.player.adapter.holders.get(0).errorView.getText().length() == 0); i++)
			idle();
		assertEquals(1, player.player.adapter.getCount());
		assertEquals("\u64ad\u653e\u5931\u8d25 (100)", player.player.adapter.holders.get(0).errorView.getText().toString());
	}
}
