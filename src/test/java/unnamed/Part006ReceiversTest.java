package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Issues 20 and 21: the receivers of part 006, sent their intents as the app sends them. */
@RunWith(RobolectricTestRunner.class)
public class Part006ReceiversTest {
	@After
	public void unlock() {
		BaseActivity.hasLocked = false;
	}

	private static ProfileActivity openCard(String uin) {
		Intent intent = new Intent().putExtra(ProfileActivity.KEY_ALL_IN_ONE, new ProfileActivity.AllInOne(uin, 1));
		return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
	}

	/** Every screen hears the screen go off: with the gesture password on (screen-off mode) the app locks. */
	@Test
	public void screenOffLocksWhenTheGesturePasswordIsOn() {
		ProfileActivity screen = openCard("30051");
		String uin = screen.getAppRuntime().getAccount();
		GesturePWDUtils.setGesturePWDState(screen, uin, GesturePWDUtils.GESTURE_STATE_OPENED);
		GesturePWDUtils.setGesturePWDMode(screen, uin, GesturePWDUtils.GESTURE_MODE_SCREEN_OFF);
		GesturePWDUtils.setAppForground(screen, false);

		screen.suppressLock = true;
		screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(BaseActivity.hasLocked);

		screen.suppressLock = false;
		screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BaseActivity.hasLocked);
		assertTrue(GesturePWDUtils.getAppForground(screen));
	}

	/** With the gesture password off, the screen going off leaves the app unlocked. */
	@Test
	public void screenOffKeepsTheAppOpenWithoutAGesturePassword() {
		ProfileActivity screen = openCard("30051");
		screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(BaseActivity.hasLocked);
	}
}
