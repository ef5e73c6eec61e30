package com.tencent.mobileqq.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PlugDetailActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feature search (FeatureSearchActivity) opened with a keyword, as its start() opens it. */
@RunWith(RobolectricTestRunner.class)
public class FeatureSearchJobsTest {
	private static void store(String pkg, String name, String desc) {
		ResourcePluginInfo info = new ResourcePluginInfo();
		info.strPkgName = pkg;
		info.strResName = name;
		info.strResDesc = desc;
		EntityManager em = ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime())
				.getEntityManagerFactory().createEntityManager();
		em.persistOrReplace(info);
		em.close();
	}

	@Test
	public void theKeywordListsTheMatchingFeaturesAndATapOpensItsDetails() {
		store("plug.weather", "Weather", "Forecasts");
		store("plug.music", "Music", "Songs and weather sounds");
		store("plug.games", "Games", "Play");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FeatureSearchActivity.start(host, "WEATH", 2);
		Intent intent = shadowOf(host).getNextStartedActivity();
		FeatureSearchActivity screen = Robolectric.buildActivity(FeatureSearchActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EditText input = (EditText) screen.findViewById(R.id.base_search_input);
		assertEquals(screen.getString(R.string.feature_search_hint), input.getHint().toString());
		ListView list = (ListView) screen.findViewById(R.id.base_search_results);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Weather", list.getAdapter().getItem(0).toString());
		assertEquals("Music", list.getAdapter().getItem(1).toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlugDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("plug.music", started.getStringExtra("plug_id"));
		input.setText("nothing like it");
		assertEquals(View.VISIBLE, ((TextView) screen.findViewById(R.id.base_search_empty)).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}
}
