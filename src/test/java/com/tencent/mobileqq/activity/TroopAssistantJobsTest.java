package com.tencent.mobileqq.activity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.widget.SlideDetectListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TroopAssistantJobsTest {

	private static SlideDetectListView findList(View view) {
		if (view instanceof SlideDetectListView) {
			return (SlideDetectListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SlideDetectListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aLeftSwipeOnATroopRevealsItsDeleteButtonWhichTakesTheTroopOut() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "40031";
		troop.troopcode = "40031";
		troop.troopname = "Swimmers";
		troop.troopmask = TroopManager.MASK_MUTED;
		app.getTroopManager().saveTroop(troop);
		TroopAssistantManager manager = TroopAssistantManager.getInstance();
		manager.bindApp(app);
		manager.loadFromDb(app.getEntityManagerFactory().createEntityManager(), app);
		manager.checkTroopList(app);

		TroopAssistantActivity screen = Robolectric.buildActivity(TroopAssistantActivity.class).setup().visible().get();
		screen.refreshList();
		shadowOf(Looper.getMainLooper()).idle();
		SlideDetectListView list = findList(screen.getWindow().getDecorView());
		View row = list.getChildAt(0);
		// the face's long press offers a shortcut to the troop's chat on the home screen
		row.findViewById(android.R.id.icon).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 150, y);
		touch(list, MotionEvent.ACTION_UP, x - 150, y);

		assertEquals("40031", screen.selectedUin);
		assertEquals(View.VISIBLE, row.findViewById(R.id.action_container).getVisibility());
		row.findViewById(R.id.delete_btn).performClick();
		assertEquals(0, screen.adapter.getCount());
	}

	@Test
	public void aFinishedTransferShowsTheTroopsTheAssistantHoldsNow() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		TroopAssistantManager manager = TroopAssistantManager.getInstance();
		manager.bindApp(app);
		TroopAssistantActivity screen = Robolectric.buildActivity(TroopAssistantActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		int before = screen.adapter.getCount();

		TroopInfo troop = new TroopInfo();
		troop.troopuin = "40041";
		troop.troopcode = "40041";
		troop.troopname = "Runners";
		troop.troopmask = TroopManager.MASK_MUTED;
		app.getTroopManager().saveTroop(troop);
		manager.loadFromDb(app.getEntityManagerFactory().createEntityManager(), app);
		manager.checkTroopList(app);
		app.getTransFileController().notifyHandlers(Object.class, 2003, new FileMsg());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, screen.adapter.getCount());
	}
}
