package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The message tab reads the general settings: the troop assistant keeps its mask-2 troops. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGeneralSettingsTest {
	@Test
	public void readingTheSettingsKeepsAMaskTwoTroopInTheAssistant() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		Robolectric.setupActivity(SplashActivity.class);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "40051";
		troop.troopcode = "40051";
		troop.troopname = "Walkers";
		troop.troopmask = 2;
		app.getTroopManager().saveTroop(troop);
		Map<String, Integer> filter = new HashMap<String, Integer>();
		filter.put("40051", Integer.valueOf(2));
		app.getBusinessHandler(1).notifyUI(FriendListObserver.TYPE_SET_GENRAL_SETTINGS_TROOP_FILTER_2, true, new Object[] { filter });
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		app.getBusinessHandler(1).notifyUI(FriendListObserver.TYPE_GET_GENRAL_SETTINGS_3, true, new Object[] { Integer.valueOf(0), Boolean.TRUE });
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, TroopAssistantManager.getInstance().getTroopCursor(app).getCount());
	}
}
