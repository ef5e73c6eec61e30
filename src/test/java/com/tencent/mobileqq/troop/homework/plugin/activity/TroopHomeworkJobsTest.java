package com.tencent.mobileqq.troop.homework.plugin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkManager;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordView;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWFeedbackItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The troop homework plug-in's screens (018_com), run in the plug-in's process as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TroopHomeworkJobsTest.HomeworkProcessApplication.class)
public class TroopHomeworkJobsTest {

	/** The app as started in the homework plug-in's ":troophomework" process. */
	public static class HomeworkProcessApplication extends BaseApplicationImpl {
		@Override
		public void initProcess(String currentProcName, String mainProcName) {
			super.initProcess(mainProcName + ":troophomework", mainProcName);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	/** The extras that HWPicItemView passes when a picture of a homework is tapped. */
	private Intent previewIntent(String itemUrl, Rect from) {
		return new Intent(RuntimeEnvironment.getApplication(), TroopHWPicPreviewActivity.class)
				.putExtra("url", itemUrl + "0").putExtra("origUrl", itemUrl + "400").putExtra("rect", from);
	}

	private static void run(Animation animation) {
		animation.setStartTime(0);
		animation.getTransformation(0, new Transformation());
	}

	private static void end(Animation animation) {
		animation.getTransformation(10000, new Transformation());
	}

	@Test
	public void picturePreviewShowsTheThumbnailThenLoadsTheFullPictureOnceItHasGrown() throws Exception {
		File dir = folder.newFolder();
		String itemUrl = new File(dir, "pic").toURI().toString();
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(new File(dir, "pic0"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ColorDrawable thumbnail = new ColorDrawable(0xff3366cc);
		BaseApplicationImpl.drawableCache.put(itemUrl + "400", new Pair<Object, Object>(thumbnail.getConstantState(), 1));

		TroopHWPicPreviewActivity screen = Robolectric.buildActivity(TroopHWPicPreviewActivity.class,
				previewIntent(itemUrl, new Rect(10, 10, 110, 60))).setup().get();
		assertTrue(screen.appInterface instanceof TroopHomeworkAppInterface);
		ImageView image = (ImageView) screen.findViewById(R.id.image);
		assertEquals(0xff3366cc, ((ColorDrawable) image.getDrawable()).getColor());

		screen.onWindowFocusChanged(true);
		// the thumbnail stays while the picture grows
		assertEquals(0xff3366cc, ((ColorDrawable) image.getDrawable()).getColor());
		View content = screen.findViewById(android.R.id.content);
		Animation grow = image.getAnimation();
		Animation slide = content.getAnimation();
		run(grow);
		run(slide);
		end(grow);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(image.getDrawable() instanceof URLDrawable);
		end(slide);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(image.getDrawable() instanceof URLDrawable);
	}

	@Test
	public void touchingThePreviewFadesItOutAndClosesIt() {
		TroopHWPicPreviewActivity screen = Robolectric.buildActivity(TroopHWPicPreviewActivity.class,
				previewIntent("http://localhost/hw/1", null)).setup().get();
		ImageView image = (ImageView) screen.findViewById(R.id.image);
		screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Animation fade = image.getAnimation();
		assertTrue(fade instanceof AnimationSet);
		assertFalse(screen.isFinishing());
		run(fade);
		end(fade);
		assertTrue(screen.isFinishing());
	}

	/** A student's feedback of homework 7 in troop 30001: a text and a voice record, in the given status. */
	private static HWFeedbackItem storeFeedback(TroopHomeworkAppInterface app, int status, String comment) {
		HWMultiMediaItem text = new HWMultiMediaItem();
		text.type = 0;
		text.content = "my answer";
		HWMultiMediaItem voice = new HWMultiMediaItem();
		voice.type = 2;
		voice.url = "http://localhost/hw/voice";
		voice.time = 12;
		HWCommentItem feedback = new HWCommentItem();
		feedback.hwId = 7;
		feedback.uin = 10001;
		feedback.multiMediaItemList = new ArrayList(Arrays.asList(text, voice));
		HWFeedbackItem item = new HWFeedbackItem();
		item.hwId = 7;
		item.uin = 10001;
		item.status = status;
		item.feedbackList = new ArrayList(Arrays.asList(feedback));
		if (comment != null) {
			HWMultiMediaItem said = new HWMultiMediaItem();
			said.type = 0;
			said.content = comment;
			HWCommentItem teacher = new HWCommentItem();
			teacher.multiMediaItemList = new ArrayList(Arrays.asList(said));
			item.commentList = new ArrayList(Arrays.asList(teacher));
		}
		((TroopHomeworkManager) app.getManager(8)).putFeedbackItem(item);
		return item;
	}

	/** The extras that the feedback page passes when a student's feedback is tapped. */
	private static TroopHWCommentActivity openComment() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopHWCommentActivity.class)
				.putExtra("troop_uin", 30001L).putExtra("friend_uin", 10001L).putExtra("homework_id", 7L);
		return Robolectric.buildActivity(TroopHWCommentActivity.class, intent).setup().get();
	}

	@Test
	public void commentScreenShowsTheFeedbackAndSendsOnlyAWrittenComment() {
		TroopHomeworkAppInterface app = (TroopHomeworkAppInterface) BaseApplicationImpl.sApplication.getRuntime();
		storeFeedback(app, 2, null);
		TroopHWCommentActivity screen = openComment();
		assertSame(app, screen.appInterface);
		LinearLayout records = (LinearLayout) screen.findViewById(R.id.record_list);
		assertEquals(2, records.getChildCount());
		assertEquals("my answer", ((TextView) records.getChildAt(0)).getText().toString());
		assertEquals("http://localhost/hw/voice", ((HWRecordView) records.getChildAt(1)).url);
		assertEquals(View.GONE, screen.findViewById(R.id.hw_done).getVisibility());

		EditText edit = (EditText) screen.findViewById(R.id.hw_edit);
		edit.setText("   ");
		screen.findViewById(R.id.hw_finish).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(com.tencent.mobileqq.R.id.toast_text);
		assertEquals(screen.getString(R.string.qb_troop_homework_no_comment_tips), toast.getText().toString());
		assertTrue(screen.commentEdited);

		edit.setText("well done");
		screen.findViewById(R.id.hw_finish).performClick();
		assertFalse(screen.commentEdited);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hw_undo).getVisibility());
	}

	@Test
	public void commentedFeedbackShowsTheCommentAndItsEditButtonReopensIt() {
		storeFeedback((TroopHomeworkAppInterface) BaseApplicationImpl.sApplication.getRuntime(), 3, "good work");
		TroopHWCommentActivity screen = openComment();
		assertEquals(3, screen.feedbackStatus);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hw_done).getVisibility());
		assertEquals("good work", ((TextView) screen.findViewById(R.id.hw_done_content)).getText().toString());

		screen.findViewById(R.id.hw_edit_btn).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hw_undo).getVisibility());
		assertEquals("good work", ((EditText) screen.findViewById(R.id.hw_edit)).getText().toString());
	}

	@Test
	public void backWithAnUnsentCommentAsksFirst() {
		storeFeedback((TroopHomeworkAppInterface) BaseApplicationImpl.sApplication.getRuntime(), 2, null);
		TroopHWCommentActivity screen = openComment();
		((EditText) screen.findViewById(R.id.hw_edit)).setText("half written");
		assertTrue(screen.onBackEvent());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}
}
