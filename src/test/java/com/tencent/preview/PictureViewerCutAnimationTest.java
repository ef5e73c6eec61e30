package com.tencent.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.syteria.business.datamodel.PictureCutInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PictureItemViewHolder;

/** The picture viewer grows the opened picture out of its crop in the feed and shrinks it back on exit. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerCutAnimationTest {

	@Test
	public void viewerOpensFromTheCropAndClosesBackIntoIt() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<PictureViewerData> pictures = new ArrayList<PictureViewerData>();
		PictureViewerData data = new PictureViewerData();
		data.url = file.getAbsolutePath();
		data.title = "";
		data.width = 200;
		data.height = 100;
		pictures.add(data);
		ArrayList<PictureCutInfo> cutInfos = new ArrayList<PictureCutInfo>();
		PictureCutInfo cut = new PictureCutInfo();
		cut.cropBounds = new int[] { 10, 20, 110, 120 };
		cut.cutPath = data.url;
		cutInfos.add(cut);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewerActivity.class)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicNormal.class.getName())
				.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictures)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos);
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();

		// opening: the first page starts its grow animation from the crop's bounds
		PictureItemViewHolder page = (PictureItemViewHolder) viewer.viewFlow.getSelectedView().getTag();
		assertTrue(page.imageView.animatingFirst);
		assertArrayEquals(cut.cropBounds, page.imageView.targetRect);
		for (int i = 0; i < 250 && page.imageView.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(page.imageView.getDrawable());

		// closing: the page shrinks back into the same crop, then the viewer finishes
		viewer.exitWithAnimation();
		assertTrue(page.imageView.animatingSecond);
		assertEquals(1, page.imageView.secondAnimState);
		assertArrayEquals(cut.cropBounds, page.imageView.targetRect);
		assertSame(viewer, page.imageView.animationListener);
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertTrue(viewer.isFinishing());
	}
}
