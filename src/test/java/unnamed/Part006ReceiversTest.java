package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.transfile.SosoSrvAddrProvider;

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

	/** The message tab of a freshly opened main window. */
	private static Conversation messageTab() {
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return (Conversation) ((FrameActivity) main).getCurrentFrame();
	}

	/** The message tab hears the PC sign-in status: "login" shows the PC bar, any other status hides it. */
	@Test
	public void pcStatusShowsAndHidesThePcBar() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		Conversation tab = messageTab();
		View pcBar = tab.getActivity().findViewById(2131297649);
		tab.getActivity().sendBroadcast(new Intent("com.tencent.mobileqq.action.PC_STATUS_MANAGE").putExtra("status", "login").putExtra("loginInfo", "Windows"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab.pcOnline);
		assertEquals("Windows", tab.pendingString);
		assertEquals(View.VISIBLE, pcBar.getVisibility());

		tab.getActivity().sendBroadcast(new Intent("com.tencent.mobileqq.action.PC_STATUS_MANAGE").putExtra("status", "logout"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(tab.pcOnline);
		assertNull(tab.pendingString);
		assertEquals(View.GONE, pcBar.getVisibility());
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView t = find(((ViewGroup) view).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** A changed system date format reaches the message tab's rows once the time is set. */
	@Test
	public void timeSetAppliesTheSystemDateFormatToTheRows() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		RecentUser user = new RecentUser();
		user.uin = "30062";
		user.type = 0;
		user.displayName = "Bea";
		user.lastmsgtime = 1577966400L; // 2 January 2020, noon UTC
		app.getProxyManager().getRecentUserProxy().saveRecentUser(user);
		Conversation tab = messageTab();
		ListView list = (ListView) tab.getActivity().findViewById(R.id.conversation_list);
		tab.recentListAdapter.refreshData();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(rowText(tab, list, "2020-01-02"));

		Settings.System.putString(tab.getActivity().getContentResolver(), "date_format", "dd/MM/yyyy");
		tab.getActivity().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(rowText(tab, list, "02/01/2020"));
	}

	/** The unlock screen closes when a newer unlock screen announces itself, not for an older one. */
	@Test
	public void unlockScreenClosesOnlyForANewerUnlockScreen() {
		GesturePWDUnlockActivity unlock = Robolectric.buildActivity(GesturePWDUnlockActivity.class).setup().get();
		unlock.sendBroadcast(new Intent(GesturePWDUnlockActivity.ACTION_FINISH).putExtra("timeid", unlock.timeId - 1));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(unlock.isFinishing());
		unlock.sendBroadcast(new Intent(GesturePWDUnlockActivity.ACTION_FINISH).putExtra("timeid", unlock.timeId + 1));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unlock.isFinishing());
	}

	/** The browser hears the address list change: a new list makes its provider, an emptied one drops it. */
	@Test
	public void browserTakesUpAndDropsTheSosoAddresses() {
		QQBrowserActivity browser = Robolectric.buildActivity(QQBrowserActivity.class, new Intent().putExtra("url", "about:blank")).setup().get();
		SosoSrvAddrProvider provider = new SosoSrvAddrProvider(browser.getApplicationContext());
		provider.setSrvAddrList(SosoSrvAddrProvider.SosoSrvAddrType.values()[0], java.util.Arrays.asList("localhost:8080"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(browser.sosoSrvAddrProvider);
		provider.setSrvAddrList(SosoSrvAddrProvider.SosoSrvAddrType.values()[0], null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNull(browser.sosoSrvAddrProvider);
	}

	private static TextView rowText(Conversation tab, ListView list, String text) {
		for (int i = 0; i < tab.recentListAdapter.getCount(); i++) {
			TextView t = find(tab.recentListAdapter.getView(i, null, list), text);
			if (t != null)
				return t;
		}
		return null;
	}
}
