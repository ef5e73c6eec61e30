package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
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

/** The message tab hears the troop filter settings: a troop whose mask is 2 goes into the troop assistant. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFriendObserverTest {
	@Test
	public void aTroopSetToMaskTwoJoinsTheTroopAssistant() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		Robolectric.setupActivity(SplashActivity.class);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "40041";
		troop.troopcode = "40041";
		troop.troopname = "Runners";
		troop.troopmask = 2;
		app.getTroopManager().saveTroop(troop);
		Map<String, Integer> filter = new HashMap<String, Integer>();
		filter.put("40041", Integer.valueOf(2));

		app.getBusinessHandler(1).notifyUI(FriendListObserver.TYPE_SET_GENRAL_SETTINGS_TROOP_FILTER_2, true, new Object[] { filter });
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		Cursor troops = TroopAssistantManager.getInstance().getTroopCursor(app);
		assertEquals(1, troops.getCount());
		troops.moveToFirst();
		assertEquals("40041", troops.getString(troops.getColumnIndex("troopUin")));
	}
}
