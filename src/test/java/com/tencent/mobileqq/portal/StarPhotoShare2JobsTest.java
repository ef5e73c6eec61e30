package com.tencent.mobileqq.portal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.armap.config.ARMapConfig;
import com.tencent.mobileqq.armap.config.ARMapConfigManager;
import com.tencent.mobileqq.armap.config.StarConfigCheckHander;
import com.tencent.mobileqq.utils.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarPhotoShare2JobsTest {
	@Test
	public void theArStarIsFoundPhotographedAndShown() throws Exception {
		ARMapConfig.ResInfo res = new ARMapConfig.ResInfo();
		res.url = "https://res.example/star.png";
		res.md5 = "starmd5";
		ARMapConfig.StarInfo star = new ARMapConfig.StarInfo();
		star.StarName = "s1";
		star.ShareTitle = "With the star";
		star.starResInfo = res;
		ARMapConfig config = new ARMapConfig();
		config.starInfos.add(star);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		((ARMapConfigManager) app.getManager(189)).setConfig(config);
		ImageUtil.saveBitmapToFile(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), new File(StarConfigCheckHander.checkConfig(res).second.localPath));

		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StarPhotoShareActivity2.class.getName()).putExtra("star_id", "s1");
		StarPhotoShareActivity2 screen = Robolectric.buildActivity(StarPhotoShareActivity2.class, intent).setup().get();
		assertEquals("With the star", screen.shareTitle);
		assertNotNull(((ImageView) screen.findViewById(R.id.star_photo_view)).getDrawable());
		assertEquals(View.GONE, screen.findViewById(R.id.result_layout).getVisibility());

		screen.retakeView.performClick();
		View result = screen.findViewById(R.id.result_panel);
		for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, result.getVisibility());
		assertTrue(new File(screen.photoPath).exists());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.star_photo_layout).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.upload_button).getVisibility());
	}

	@Test
	public void aStarTheSettingsDoNotNameClosesTheScreen() {
		// no settings pushed yet, then settings without this star
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StarPhotoShareActivity2.class.getName()).putExtra("star_id", "s2");
		assertTrue(Robolectric.buildActivity(StarPhotoShareActivity2.class, intent).setup().get().isFinishing());
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		ARMapConfig config = new ARMapConfig();
		ARMapConfig.StarInfo star = new ARMapConfig.StarInfo();
		star.StarName = "s1";
		config.starInfos.add(star);
		((ARMapConfigManager) app.getManager(189)).setConfig(config);
		assertTrue(Robolectric.buildActivity(StarPhotoShareActivity2.class, intent).setup().get().isFinishing());
	}

	@Test
	public void aScreenOpenedWithoutAStarCloses() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		ARMapConfig config = new ARMapConfig();
		ARMapConfig.StarInfo star = new ARMapConfig.StarInfo();
		star.StarName = "s1";
		config.starInfos.add(star);
		((ARMapConfigManager) app.getManager(189)).setConfig(config);
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), StarPhotoShareActivity2.class.getName());
		assertTrue(Robolectric.buildActivity(StarPhotoShareActivity2.class, intent).setup().get().isFinishing());
	}
}
