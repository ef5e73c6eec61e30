package com.tencent.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.syteria.business.datamodel.PictureCutInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PictureItemViewHolder;

/** The 024 picture viewer, opened the way PictureViewerFactory.showPictureViewerNomal opens it. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerActivityJobsTest {

	/** The viewer opens on the picture at currentpos and shows it once it is loaded. */
	@Test
	public void viewerShowsThePictureItWasOpenedOn() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "viewer.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<PictureViewerData> pictures = new ArrayList<PictureViewerData>();
		ArrayList<PictureCutInfo> cutInfos = new ArrayList<PictureCutInfo>();
		for (int i = 0; i < 2; i++) {
			PictureViewerData data = new PictureViewerData();
			data.url = i == 1 ? file.getAbsolutePath() : "http://photo.example/" + i + ".jpg";
			data.title = "";
			data.width = 200;
			data.height = 100;
			pictures.add(data);
			PictureCutInfo cut = new PictureCutInfo();
			cut.cropBounds = new int[] { 0, 0, 100, 100 };
			cut.cutPath = data.url;
			cutInfos.add(cut);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewerActivity.class)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicNormal.class.getName())
				.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, 1)
				.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictures)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos);
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();
		assertFalse(viewer.isFinishing());
		assertEquals(1, viewer.viewFlow.getSelectedItemPosition());
		PictureItemViewHolder page = (PictureItemViewHolder) viewer.viewFlow.getSelectedView().getTag();
		Drawable shown = null;
		for (int i = 0; i < 250 && shown == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shown = page.imageView.getDrawable();
		}
		assertNotNull(shown);
		assertEquals(200, shown.getIntrinsicWidth());
		assertEquals(View.GONE, page.progressCircle.getVisibility());
	}
}
