package com.syteria.ui.operation.seal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.activities.QZonePublishSealActivity;
import com.syteria.business.signin.QzoneSealService;
import com.syteria.model.signin.SealInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.QzoneSealSelectRefreshListener;

/** The sign-in seal chooser that the feed's toolbar opens by class name. */
@RunWith(RobolectricTestRunner.class)
public class QzoneSealSelectJobsTest {
	@Test
	public void aRecentSealIsListedAndOpensTheSealPostScreen() throws Exception {
		SealInfo seal = new SealInfo();
		seal.setSealId(12);
		seal.setTitle("Morning");
		QzoneSealService.getInstance().saveRecentUse(seal);

		QzoneSealSelectActivity screen = Robolectric.buildActivity(QzoneSealSelectActivity.class, new Intent()).setup().get();
		ListView list = screen.listView.getRefreshableView();
		int row = list.getHeaderViewsCount();
		assertEquals(seal.getSealId(), ((SealInfo) list.getItemAtPosition(row)).getSealId());
		assertEquals("Morning", ((TextView) list.getAdapter().getView(row, null, list)).getText().toString());

		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QZonePublishSealActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(12, ((SealInfo) next.getParcelableExtra("intent_seal_info")).getSealId());

		// a pull down asks the server again; its failed answer ends the pull and keeps the listed seals
		screen.listView.setRefreshing(false);
		new QzoneSealSelectRefreshListener(screen).onRefresh(screen.listView);
		for (int i = 0; i < 100 && screen.listView.isRefreshing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(screen.listView.isRefreshing());
		assertTrue(screen.seals.size() >= 1);
	}
}
