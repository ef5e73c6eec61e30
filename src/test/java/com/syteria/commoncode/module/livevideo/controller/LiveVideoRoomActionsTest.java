package com.syteria.commoncode.module.livevideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenvotec.R;
import com.syteria.adapter.livevideo.FenvoTecVideoActivity;
import com.syteria.adapter.livevideo.FenvoTecVideoJobsTest;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.control.QzoneMarqueeView;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPresenter;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.reward.ThemeGiftService;
import com.syteria.commoncode.module.livevideo.reward.anim.TimeAnimObject;
import com.syteria.commoncode.module.livevideo.reward.anim.TimeAnimSystem;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.util.RoomRightUtil;
import com.syteria.commoncode.module.livevideo.widget.FenvoTecDialog;
import com.syteria.commoncode.module.livevideo.widget.SelectedBar;
import com.syteria.commoncode.module.livevideo.widget.WaveLoadingView;
import com.syteria.commoncode.module.livevideo.widget.mokeview.CommentInputControl;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoHeader;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.commoncode.module.livevideo.widget.particlesystem.ResourceIdGenerator;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import NS_MOBILE_MATERIAL.material_get_my_item_rsp;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import com.syteria.proxy.feedcomponent.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;

/** What the live room's header and music player ask of the room's controller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FenvoTecVideoJobsTest.LiveProcessApplication.class)
public class LiveVideoRoomActionsTest {

	private Activity room;
	private LiveVideoViewController controller;

	@Before
	public void openRoom() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenvoTecVideoActivity.class)
				.putExtra("mode", 3).putExtra("room_id", "room1").putExtra("host_uin", 10002L);
		room = Robolectric.buildActivity(FenvoTecVideoActivity.class, intent).setup().get();
		// the room's controller, made on the room's screen as LiveVideoEntryPageModule makes it
		controller = new LiveVideoViewController(room);
		controller.onShellActivityCreate(room, null);
		controller.mRoomId = "room1";
		controller.mOwnerUin = "10002";
	}

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	@Test
	public void tappingTheHostsAvatarOpensTheHostsCard() {
		LiveVideoHeader header = new LiveVideoHeader(null, false, controller);
		View avatar = new View(room);
		avatar.setId(R.id.livevideo_header_host_icon);
		header.onClick(avatar);
		Dialog card = ShadowDialog.getLatestDialog();
		assertTrue(card instanceof QzonePersonalCardDialog);
		assertTrue(card.isShowing());
	}

	@Test
	public void aMarqueeMessageWithoutTextLetsTheNextOneScroll() {
		QzoneMarqueeView marquee = new QzoneMarqueeView(room);
		marquee.setLayoutParams(new ViewGroup.LayoutParams(600, 60));
		// an idle marquee is hidden
		marquee.setVisibility(View.GONE);
		SpecialMsg gift = new SpecialMsg();
		gift.type = 26;
		SpecialMsg ad = new SpecialMsg();
		ad.type = 25;
		ad.adMsg.summary = "今晚八点开播";
		ArrayList<SpecialMsg> msgs = new ArrayList<>();
		msgs.add(gift);
		msgs.add(ad);
		marquee.putNewMarqueeMsgs(msgs);
		// the gift has no text to show, so the ad queued after it scrolls
		assertEquals(View.VISIBLE, marquee.getVisibility());
	}

	@Test
	public void aCommentPanelClosedRightAfterOpeningLeavesTheRoomUnshifted() {
		CommentInputControl input = new CommentInputControl(null, controller);
		input.registerInputPanelChangeListener(0);
		// the panel opens with its top 800 px above the bottom of a 1920 px screen, then closes
		room.sendBroadcast(new Intent(CommentInputControl.INPUT_METHOD_CHANGE_ACTION)
				.putExtra(CommentInputControl.INPUT_METHOD_CHANGE_SCREEN_HEIGHT, 1920)
				.putExtra(CommentInputControl.INPUT_METHOD_CHANGE_PANEL_TOP_Y, 1120));
		ShadowLooper.idleMainLooper();
		room.sendBroadcast(new Intent(CommentInputControl.INPUT_METHOD_CHANGE_ACTION)
				.putExtra(CommentInputControl.INPUT_METHOD_CHANGE_SCREEN_HEIGHT, 1920)
				.putExtra(CommentInputControl.INPUT_METHOD_CHANGE_PANEL_TOP_Y, 1920));
		ShadowLooper.idleMainLooper();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(0f, room.getWindow().getDecorView().getTranslationY(), 0f);
		input.unregisterInputPanelChangeListener();
	}

	@Test
	public void aSongThatEndedIsPlayedAgain() {
		// the player hands the song back when it ends; with no accompaniment file it cannot start again
		QavsdkControl.getInstance().playMusicOnMainThread("", null, null, false);
		ShadowLooper.idleMainLooper();
		assertEquals("歌曲播放错误，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOnlineReplyThatArrivesAfterTheRoomLetGoOfItsPresenterIsDropped() {
		LiveVideoPresenter presenter = new LiveVideoPresenter(controller);
		presenter.detachView();
		Bundle data = new Bundle();
		data.putInt("key_user_online_type", 1);
		data.putInt("key_ret_code", 0);
		presenter.onUserOnlineSuccess(succeeded(1000413, data));
		assertFalse(controller.mIsUserOnline);
	}

	@Test
	public void aPraiseWhoseListHasNotArrivedYetHasNoPraiseToPlay() {
		// a viewer's praise can reach the room before the gift and praise lists have come in
		assertNull(RewardGiftService.getInstance().getPraise("1"));
	}

	@Test
	public void aViewerWhoOwnsNoThemesHasNoThemeList() {
		// the reply to the viewer's own themes carries no user item info
		Bundle data = new Bundle();
		data.putSerializable("rsp", new material_get_my_item_rsp());
		ThemeGiftService.getInstance().onResult(succeeded(1000437, data));
		assertNull(ThemeGiftService.getInstance().getMyThemeList());
	}

	/** A successful reply of the live service to the request numbered what. */
	private static ResultWrapper succeeded(final int what, final Bundle data) {
		return (ResultWrapper) Proxy.newProxyInstance(ResultWrapper.class.getClassLoader(), new Class[] {ResultWrapper.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				return name.equals("getSucceed") ? (Object) true : name.equals("getData") ? data
						: name.equals("getWhat") ? (Object) what : method.getReturnType() == int.class ? (Object) 0 : null;
			}
		});
	}

	@Test
	public void aDialogShownAgainIsClosedAgain() {
		FenvoTecDialog dialog = new FenvoTecDialog(room);
		dialog.show();
		dialog.dismiss();
		dialog.show();
		dialog.dismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void privateRoomUinListEndsWithoutAComma() {
		ArrayList<User> users = new ArrayList<User>();
		users.add(new User(5, "a"));
		users.add(new User(7, "b"));
		users.add(new User(0, "c"));
		assertEquals("5,7", RoomRightUtil.getPrivUinListStr(users));
	}

	@Test
	public void selectedBarInAScrollingListTakesItsOwnHeight() {
		SelectedBar bar = new SelectedBar(room);
		bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(ViewUtils.dpToPx(42), bar.getMeasuredHeight());
	}

	@Test
	public void waveLoadingViewAddedAgainShowsItsSurfaceAgain() {
		ViewGroup content = (ViewGroup) room.findViewById(android.R.id.content);
		WaveLoadingView wave = new WaveLoadingView(room);
		content.addView(wave);
		content.removeView(wave);
		content.addView(wave);
		wave.surfaceCreated(wave.getHolder());
		content.removeView(wave);
	}

	@Test
	public void anotherViewersLikeTakesTheRoomsOnlyCustomImage() throws Exception {
		// a room dressed with one custom like image and one special image
		final ResourceIdGenerator generator = new ResourceIdGenerator(room);
		generator.setCustomResourcePathList(new ArrayList<>(Collections.singletonList("like.png")),
				new ArrayList<>(Collections.singletonList("special.png")));
		// the image is picked on its own thread, so a pick that never ends fails the case
		final String[] picked = new String[1];
		Thread like = new Thread(() -> picked[0] = generator.getCustomOtherUserResourcePath("20003"));
		like.setDaemon(true);
		like.start();
		like.join(5000);
		assertEquals("like.png", picked[0]);
	}

	@Test
	public void aGiftAnimationAfterADelayStepPlaysAndTheFramesStop() {
		TimeAnimSystem system = TimeAnimSystem.create();
		// a delay step has no listener of its own; the gift's animation is chained after it
		TimeAnimObject delay = system.createAnimObject();
		delay.setDuration(100);
		TimeAnimObject gift = system.createAnimObject();
		gift.setDuration(100);
		final boolean[] ended = new boolean[1];
		gift.setListener(new TimeAnimObject.SimpleTimeAnimListener() {
			@Override
			public void onAnimEnd(TimeAnimObject map) {
				ended[0] = true;
			}
		});
		delay.addNextAnim(gift);
		delay.start();
		// frames of 50 ms, as the system's looper gives them
		for (int i = 0; i < 5; i++) {
			system.loop(50);
		}
		assertTrue(ended[0]);
		assertTrue(system.getIsIdle());
	}
}
