package com.cyrevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrevel.R;
import com.cyrevel.application.CyreVelManager;
import com.cyrevel.application.CyreVelRuntime;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.widget.GridView;
import com.tencent.widget.XListView;

import cooperation.qqindividuality.QQIndividualityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The DIY emoticon screen of the individuality plug-in (015_com, CyreVelActivity). */
@RunWith(RobolectricTestRunner.class)
public class CyreVelDiyJobsTest {

	/** The host signs in and adds the plug-in's runtime under its module name, as it does when it loads the plug-in. */
	@Before
	public void loadPluginRuntime() {
		SimpleAccount account = new SimpleAccount("20001");
		account.setLogined(true);
		AppRuntime host = MobileQQ.sMobileQQ.waitAppRuntime(null);
		host.login(account);
		host.addSubRuntime("cyrevel_plugin.apk", new CyreVelRuntime(BaseApplicationImpl.getApplication(), "cyrevel"));
	}

	@After
	public void forgetRuntime() {
		CyreVelManager.getInstance().setRuntime(null);
	}

	private static Intent diyIntent() {
		return new Intent()
				.putExtra(QQIndividualityUtils.KEY_EMOTICON_PATH, "/emoticon/1001")
				.putExtra(QQIndividualityUtils.KEY_IMAGE_PATH, "/emoticon/1001.png")
				.putExtra(QQIndividualityUtils.KEY_OUTPUT_NAME, "1001_diy.png")
				.putExtra(QQIndividualityUtils.KEY_EMOTICON_WIDTH, 120)
				.putExtra(QQIndividualityUtils.KEY_EMOTICON_HEIGHT, 120)
				.putExtra(QQIndividualityUtils.KEY_DIY_TEXT, "[\"Morning\",\"\",\"Go\"]")
				.putExtra(QQIndividualityUtils.KEY_COMM_DIY_TEXT, "[\"Go\",\"Night\"]");
	}

	@Test
	public void diyScreenOffersTheTemplateTextsAndColorsAndPicksOne() {
		CyreVelActivity activity = Robolectric.buildActivity(CyreVelActivity.class, diyIntent()).setup().get();
		assertFalse(activity.isFinishing());
		// its base screen runs on the plug-in's runtime that the host added
		assertSame(CyreVelManager.getInstance().getRuntime(), activity.runtime);
		assertTrue(activity.runtime instanceof CyreVelRuntime);

		// The emoticon's own texts come first, then the common ones; empty and repeated texts are dropped.
		XListView templates = activity.findViewById(R.id.template_listView);
		ListAdapter adapter = templates.getAdapter();
		assertEquals(3, adapter.getCount());
		assertEquals("Morning", adapter.getItem(0));
		assertEquals("Go", adapter.getItem(1));
		assertEquals("Night", adapter.getItem(2));
		assertEquals(View.VISIBLE, templates.getVisibility());

		View row = adapter.getView(2, null, templates);
		assertEquals(R.id.template_text, row.getId());
		row.performClick();
		assertTrue(adapter.getView(2, row, templates).isSelected());

		// The color tab swaps the template list for the grid of twelve colors.
		activity.findViewById(R.id.color_btn_area).performClick();
		GridView colors = activity.findViewById(R.id.color_gridView);
		assertEquals(View.VISIBLE, colors.getVisibility());
		assertEquals(View.GONE, templates.getVisibility());
		assertEquals(12, colors.getAdapter().getCount());
		View cell = colors.getAdapter().getView(7, null, colors);
		assertEquals("静谧蓝", ((TextView) cell.findViewById(R.id.colorText)).getText().toString());

		// Cancel leaves with no result.
		activity.findViewById(R.id.ivTitleBtnLeft).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void sendAsksTheTextFilterAndTellsWhenItGetsNoApproval() throws InterruptedException {
		CyreVelActivity activity = Robolectric.buildActivity(CyreVelActivity.class, diyIntent()).setup().get();
		activity.findViewById(R.id.ivTitleBtnRight).performClick();
		ShadowLooper.idleMainLooper();
		// The request goes out on the runtime's worker thread; its answer comes back to the main thread.
		for (int i = 0; i < 150 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		// The filter server is not rebuilt: its answer is a failure, so nothing is merged and the screen stays.
		TextView tip = ShadowToast.getLatestToast().getView().findViewById(com.tencent.mobileqq.R.id.toast_text);
		assertEquals(activity.getString(R.string.emoticon_diy_not_support), tip.getText().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void diyScreenLeavesAtOnceWithoutTheEmoticonsSize() {
		Intent intent = diyIntent().putExtra(QQIndividualityUtils.KEY_EMOTICON_HEIGHT, -1);
		CyreVelActivity activity = Robolectric.buildActivity(CyreVelActivity.class, intent).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
