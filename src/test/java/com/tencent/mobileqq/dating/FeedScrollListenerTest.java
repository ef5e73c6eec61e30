package com.tencent.mobileqq.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.cmd0x86f.oidb_0x86f$UserInteractState;
import unnamed.FeedPageRequestObserver;

/** The interaction feed asks for its next page when the list comes to rest on its end, while more pages wait. */
@RunWith(RobolectricTestRunner.class)
public class FeedScrollListenerTest {
	private static oidb_0x86f$UserInteractState interaction(long seq, long uin) {
		oidb_0x86f$UserInteractState s = new oidb_0x86f$UserInteractState();
		s.uint64_seq.set(seq);
		s.uint64_time.set(System.currentTimeMillis() / 1000L);
		s.msg_userinfo.uint64_uin.set(uin);
		s.msg_userinfo.bytes_nick_name.set(ByteStringMicro.copyFromUtf8("Eve"));
		return s;
	}

	private static void waitForToasts(int count) {
		long end = System.currentTimeMillis() + 5000L;
		while (ShadowToast.shownToastCount() < count && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(20L);
		}
	}

	@Test
	public void restingOnTheEndLoadsTheNextPageOnlyWhileMoreWait() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40053");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		MsgBoxFeedActivity screen = Robolectric.buildActivity(MsgBoxFeedActivity.class).setup().get();
		waitForToasts(1);
		AbsListView.OnScrollListener listener = screen.feedListView.getScrollListener();
		TextView footerText = (TextView) screen.loadMoreView.findViewById(R.id.msgbox_footer_text);

		List<oidb_0x86f$UserInteractState> last = new ArrayList<oidb_0x86f$UserInteractState>();
		last.add(interaction(31L, 30301L));
		new FeedPageRequestObserver(screen, 0L).onResult(true, last, 0L, true, null);
		ShadowLooper.idleMainLooper();
		listener.onScrollStateChanged(screen.feedListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertFalse("a page was asked for after the last one", screen.isLoading);

		List<oidb_0x86f$UserInteractState> first = new ArrayList<oidb_0x86f$UserInteractState>();
		first.add(interaction(41L, 30401L));
		new FeedPageRequestObserver(screen, 0L).onResult(true, first, 40L, false, null);
		ShadowLooper.idleMainLooper();
		listener.onScrollStateChanged(screen.feedListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue("resting on the end asked for no page", screen.isLoading);
		assertEquals(screen.getString(R.string.msgbox_loading), footerText.getText().toString());
		waitForToasts(2);
		assertFalse("the stand-in's failed answer did not end the load", screen.isLoading);
	}
}
