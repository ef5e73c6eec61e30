package com.tencent.mobileqq.troop.homework.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkHandler;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.sso.HwSSO;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWListView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWPicItemView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWTextItemView;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWVoiceItemView;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWMultiMediaItem;
import cooperation.troop_homework.outer.TroopHWCommitActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework detail page (018_com) with its media items and the commit screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TroopHomeworkJobsTest.HomeworkProcessApplication.class)
public class TroopHomeworkDetailJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	private static TroopHomeworkHandler handler() {
		TroopHomeworkAppInterface app = (TroopHomeworkAppInterface) BaseApplicationImpl.sApplication.getRuntime();
		return (TroopHomeworkHandler) app.getBusinessHandler(TroopHomeworkAppInterface.HANDLER_HOMEWORK);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	/** Homework 7 of troop 30001 as the detail request answers it: a text, a picture and a voice. */
	private static void answerDetail(int status) {
		HWMultiMediaItem text = new HWMultiMediaItem();
		text.type = 0;
		text.content = "read chapter 3";
		HWMultiMediaItem pic = new HWMultiMediaItem();
		pic.type = 1;
		pic.url = "http://localhost/hw/pic";
		pic.picWidth = 40;
		pic.picHeight = 30;
		HWMultiMediaItem voice = new HWMultiMediaItem();
		voice.type = 2;
		voice.url = "http://localhost/hw/voice";
		voice.time = 75;
		HWDetailItem detail = new HWDetailItem();
		detail.hwId = 7;
		detail.troopCode = 30001;
		detail.title = "Reading";
		detail.status = status;
		detail.needFeedback = true;
		detail.multiMediaItemList = new ArrayList(Arrays.asList(text, pic, voice));
		Bundle bundle = new Bundle();
		bundle.putLong("hwId", 7);
		bundle.putLong("groupCode", 30001);
		handler().notifyObservers(0, true, new Object[]{detail, bundle});
		idle();
	}

	private static TroopHWDetailPageActivity openDetail() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopHWDetailPageActivity.class)
				.putExtra("hwId", 7L).putExtra("troopCode", 30001L);
		return Robolectric.buildActivity(TroopHWDetailPageActivity.class, intent).setup().get();
	}

	@Test
	public void detailPageShowsTheHomeworkAndItsPictureOpensThePreview() {
		TroopHWDetailPageActivity screen = openDetail();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLoading).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.contentLayout).getVisibility());

		answerDetail(0);
		assertEquals(View.GONE, screen.findViewById(R.id.contentLoading).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
		assertEquals("Reading", ((TextView) screen.findViewById(R.id.hwTitle)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.completeLayout).getVisibility());

		HWListView list = (HWListView) screen.findViewById(R.id.detailListView);
		assertEquals(3, list.getAdapter().getCount());
		View textRow = list.getAdapter().getView(0, null, list);
		assertEquals("read chapter 3", ((TextView) textRow.findViewById(R.id.homework_multimedia_item_text)).getText().toString());
		assertTrue(textRow instanceof HWTextItemView);
		HWVoiceItemView voiceRow = (HWVoiceItemView) list.getAdapter().getView(2, null, list);
		assertEquals("1'15\"", ((TextView) voiceRow.findViewById(R.id.record_duration_tv)).getText().toString());

		HWPicItemView picRow = (HWPicItemView) list.getAdapter().getView(1, null, list);
		picRow.performClick();
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(TroopHWPicPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("http://localhost/hw/pic0", preview.getStringExtra("url"));
		assertEquals("http://localhost/hw/pic400", preview.getStringExtra("origUrl"));
		assertNotNull(preview.getParcelableExtra("rect"));
	}

	@Test
	public void detailOfAnotherHomeworkIsIgnoredAndAHandedInOneShowsTheFeedback() {
		TroopHWDetailPageActivity screen = openDetail();
		Bundle other = new Bundle();
		other.putLong("hwId", 8);
		other.putLong("groupCode", 30001);
		handler().notifyObservers(0, true, new Object[]{new HWDetailItem(), other});
		idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLoading).getVisibility());

		answerDetail(2);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.feedbackLayout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.completeLayout).getVisibility());
	}

	@Test
	public void completeButtonOpensTheCommitScreenWhichSendsTheAnswerAndReturns() {
		TroopHWDetailPageActivity screen = openDetail();
		answerDetail(0);
		screen.findViewById(R.id.completebtn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TroopHWCommitActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		assertEquals(7L, started.intent.getLongExtra("homework_id", 0));
		assertEquals(30001L, started.intent.getLongExtra("troop_uin", 0));

		ActivityController<TroopHWCommitActivity> controller = Robolectric.buildActivity(TroopHWCommitActivity.class, started.intent).setup();
		TroopHWCommitActivity commit = controller.get();
		commit.findViewById(R.id.commitButton).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(com.tencent.mobileqq.R.id.toast_text);
		assertEquals(commit.getString(R.string.qb_troop_homework_commit_empty), toast.getText().toString());
		((EditText) commit.findViewById(R.id.commitInput)).setText("done");
		commit.findViewById(R.id.commitButton).performClick();
		assertFalse(commit.findViewById(R.id.commitButton).isEnabled());
		assertFalse(commit.isFinishing());

		handler().notifyObservers(3, true, new Object[]{2, new Bundle()});
		idle();
		assertTrue(commit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(commit).getResultCode());
	}
	@Test
	public void theCommitScreenFindingTheHomeworkGoneShowsThatOnTheDetailPage() {
		TroopHWDetailPageActivity screen = openDetail();
		answerDetail(0);
		screen.findViewById(R.id.completebtn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		// the commit screen's error dialog (ResultDismissListener) hands back code 110000
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().putExtra("errCode", 110000));
		assertEquals(screen.getString(R.string.qb_troop_homework_err_hw_not_exist),
				((TextView) screen.findViewById(R.id.contentLoadingText)).getText().toString());
	}

	@Test
	public void aCommitAnswerThatCannotBeReadLetsTheAnswerBeSentAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopHWCommitActivity.class)
				.putExtra("homework_id", 7L).putExtra("troop_uin", 30001L);
		TroopHWCommitActivity commit = Robolectric.buildActivity(TroopHWCommitActivity.class, intent).setup().get();
		((EditText) commit.findViewById(R.id.commitInput)).setText("done");
		commit.findViewById(R.id.commitButton).performClick();
		assertFalse(commit.findViewById(R.id.commitButton).isEnabled());

		HwSSO.HwSSORsp answer = new HwSSO.HwSSORsp();
		answer.body.set(ByteStringMicro.copyFrom(new byte[]{8}));
		ToServiceMsg request = new ToServiceMsg("mobileqq.service", "10001", "SHomeworkSvc.feedback");
		handler().onReceive(request, new FromServiceMsg("10001", "SHomeworkSvc.feedback"), answer.toByteArray());
		idle();
		assertTrue(commit.findViewById(R.id.commitButton).isEnabled());
		assertFalse(commit.isFinishing());
	}

	@Test
	public void aVoiceWhoseDownloadFailsShowsItsPlayIconAgain() throws InterruptedException {
		TroopHWDetailPageActivity screen = openDetail();
		answerDetail(0);
		HWListView list = (HWListView) screen.findViewById(R.id.detailListView);
		HWVoiceItemView voiceRow = (HWVoiceItemView) list.getAdapter().getView(2, null, list);
		View loading = voiceRow.findViewById(R.id.record_load_img);
		// no record is kept for the voice, so the tap fetches it; nothing answers on localhost
		voiceRow.performClick();
		assertEquals(View.VISIBLE, loading.getVisibility());
		for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.record_play_img).getVisibility());
	}

	@Test
	public void aFetchedVoicePlaysOnTapAndStopsForAnotherRecordOrWhenThePageIsLeft() throws Exception {
		java.io.File record = java.io.File.createTempFile("hwvoice", ".amr");
		record.deleteOnExit();
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
				org.robolectric.shadows.util.DataSource.toDataSource(record.getAbsolutePath()),
				new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
		ActivityController<TroopHWDetailPageActivity> controller = Robolectric.buildActivity(TroopHWDetailPageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TroopHWDetailPageActivity.class).putExtra("hwId", 7L).putExtra("troopCode", 30001L)).setup();
		TroopHWDetailPageActivity screen = controller.get();
		screen.getSharedPreferences("shard_pref_name", 0).edit().putString("http://localhost/hw/voice", record.getAbsolutePath()).commit();
		answerDetail(0);
		HWListView list = (HWListView) screen.findViewById(R.id.detailListView);
		HWVoiceItemView voiceRow = (HWVoiceItemView) list.getAdapter().getView(2, null, list);

		voiceRow.performClick();
		assertTrue(voiceRow.isPlaying());
		assertTrue(TroopHWDetailPageActivity.getVoiceItems(screen).containsValue(voiceRow));
		// a record of the feedback view starts playing: it says so by broadcast, and the item stops
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("play_voice").putExtra("voice_path", "/sdcard/other.amr"));
		idle();
		assertFalse(voiceRow.isPlaying());

		voiceRow.performClick();
		assertTrue(voiceRow.isPlaying());
		controller.pause();
		assertFalse(voiceRow.isPlaying());
	}
	/** One page of the feedback list as the query answers it: student 10001's handed-in feedback. */
	private static void answerFeedbackPage(int total) {
		cooperation.troop_homework.model.HWFeedbackItem item = new cooperation.troop_homework.model.HWFeedbackItem();
		item.hwId = 7;
		item.uin = 10001;
		item.status = 3;
		Bundle bundle = new Bundle();
		bundle.putLong("hwId", 7);
		bundle.putLong("groupCode", 30001);
		bundle.putInt("pageIndex", 1);
		bundle.putInt("dataTotal", total);
		handler().notifyObservers(1, true, new Object[]{new ArrayList(Arrays.asList(item)), bundle});
		idle();
	}

	@Test
	public void feedbackPageListsTheFeedbackAndATapOpensTheCommentScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopHWFeedbackPageActivity.class)
				.putExtra("hwId", 7L).putExtra("troopCode", 30001L);
		TroopHWFeedbackPageActivity screen = Robolectric.buildActivity(TroopHWFeedbackPageActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLoading).getVisibility());

		answerDetail(0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contentLayout).getVisibility());
		assertEquals(3, ((HWListView) screen.findViewById(R.id.detailListView)).getAdapter().getCount());
		assertTrue(TroopHWFeedbackPageActivity.isFeedbackPending(screen));

		answerFeedbackPage(1);
		HWListView list = (HWListView) screen.findViewById(R.id.feedbackListView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.feedbackLoading).getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(screen.getString(R.string.qb_troop_homework_commented), ((TextView) row.findViewById(R.id.commented)).getText().toString());

		screen.onItemClick(list, row, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TroopHWCommentActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(10001L, started.intent.getLongExtra("friend_uin", 0));
		assertEquals(7L, started.intent.getLongExtra("homework_id", 0));
		assertEquals(30001L, started.intent.getLongExtra("troop_uin", 0));
	}

	@Test
	public void feedbackPageWithNoFeedbackHidesTheSection() {
		TroopHWFeedbackPageActivity screen = Robolectric.buildActivity(TroopHWFeedbackPageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TroopHWFeedbackPageActivity.class).putExtra("hwId", 7L).putExtra("troopCode", 30001L)).setup().get();
		answerDetail(0);
		answerFeedbackPage(0);
		assertEquals(View.GONE, screen.findViewById(R.id.feedbackContentLayout).getVisibility());
	}
}
