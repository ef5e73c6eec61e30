package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The receivers of part 017, registered by the screens that own them and sent their intents. */
@RunWith(RobolectricTestRunner.class)
public class Part017ReceiversTest {
	@Test
	public void aModifiedOwnCardIsAskedForAgainWithItsSeed() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		app.switchAccount(new SimpleAccount("23017"));
		String self = app.getCurrentAccountUin();
		Card own = new Card();
		own.uin = self;
		own.feedPreviewTime = 77L;
		((FriendsManager) app.getManager("FRIEND_MANAGER")).saveCard(own);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FriendProfileCardActivity.class).putExtra("uin", self);
		ActivityController<FriendProfileCardActivity> screen = Robolectric.buildActivity(FriendProfileCardActivity.class, open).setup();
		final CountDownLatch asked = new CountDownLatch(1);
		final Object[] request = new Object[3];
		screen.get().cardHandler = new CardHandler(app) {
			@Override
			public void requestCardDetail(String selfUin, String uin, int comeFrom, long feedPreviewTime, byte getControl,
					long lastVoteTime, long lastVisitorTime, byte[] seed, String extra) {
				request[0] = uin;
				request[1] = feedPreviewTime;
				request[2] = seed;
				asked.countDown();
			}
		};
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mobileqq.card.modify"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		assertEquals(self, request[0]);
		assertEquals(77L, request[1]);
		assertArrayEquals(new byte[] { 0 }, (byte[]) request[2]);
		screen.destroy();
	}
}
