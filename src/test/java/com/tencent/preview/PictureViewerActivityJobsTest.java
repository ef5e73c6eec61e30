package com.tencent.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PictureItemViewHolder;

/** The 024 picture viewer, opened as PictureViewerFactory.showPictureViewerNomal and IntentActivity.show open it. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerActivityJobsTest {

	private static File writePicture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "viewer.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Waits for the selected page's picture to load and returns what the page shows. */
	private static Drawable shownPicture(PictureViewerActivity viewer) throws Exception {
		PictureItemViewHolder page = (PictureItemViewHolder) viewer.viewFlow.getSelectedView().getTag();
		Drawable shown = null;
		for (int i = 0; i < 250 && shown == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shown = page.imageView.getDrawable();
		}
		assertEquals(View.GONE, page.progressCircle.getVisibility());
		return shown;
	}

	/** The viewer opens on the picture at currentpos and shows it once it is loaded. */
	@Test
	public void viewerShowsThePictureItWasOpenedOn() throws Exception {
		File file = writePicture();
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
		Drawable shown = shownPicture(viewer);
		assertNotNull(shown);
		assertEquals(200, shown.getIntrinsicWidth());
		// the opening animation runs on the pages' draws; once it ends the viewer takes touches again
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20 && viewer.isSuspended(); i++) {
			for (int c = 0; c < viewer.viewFlow.getChildCount(); c++)
				viewer.viewFlow.getChildAt(c).draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		assertFalse(viewer.isSuspended());
	}

	/** Without a cut info for the shown picture the viewer closes; a picture far above the screen's area is shrunk to it. */
	@Test
	public void viewerNeedsACutInfoAndShrinksHugePictures() {
		ArrayList<PictureViewerData> pictures = new ArrayList<PictureViewerData>();
		PictureViewerData data = new PictureViewerData();
		data.url = "http://photo.example/huge.jpg";
		data.title = "";
		data.width = 4000;
		data.height = 3000;
		pictures.add(data);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewerActivity.class)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicNormal.class.getName())
				.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictures)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, new ArrayList<PictureCutInfo>());
		assertTrue(Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get().isFinishing());

		ArrayList<PictureCutInfo> cutInfos = new ArrayList<PictureCutInfo>();
		cutInfos.add(new PictureCutInfo());
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos);
		// nor when the position lies past the cut infos
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, 1);
		assertTrue(Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get().isFinishing());
		intent.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, 0);
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();
		assertFalse(viewer.isFinishing());
		PictureViewerActivity$PictureInfo shown = viewer.getPictureInfo(0);
		// wider than 1200: at most 3/4 of the screen's pixels, same aspect
		float screen = viewer.screenWidth * viewer.screenHeight;
		assertEquals(0.75F * screen, shown.width * shown.height, 0.01F * screen);
		assertEquals(4.0F / 3.0F, (float) shown.width / shown.height, 0.01F);
	}

	/** IntentActivity hands a feed's pictures to the server logic, which opens the viewer on them. */
	@Test
	public void intentActivityOpensTheViewerOnTheFeedPictures() throws Exception {
		File file = writePicture();
		PictureInfo info = new PictureInfo();
		info.items = new PictureItem[2];
		for (int i = 0; i < 2; i++) {
			info.items[i] = new PictureItem();
			info.items[i].bigUrl.url = i == 1 ? file.getAbsolutePath() : "http://photo.example/" + i + ".jpg";
			info.items[i].bigUrl.width = 200;
			info.items[i].bigUrl.height = 100;
		}
		Intent show = new Intent(RuntimeEnvironment.getApplication(), IntentActivity.class)
				.putExtra("key_from_photo", false).putExtra("key_cur_pos", 1).putExtra("key_pic_info", info)
				.putExtra("key_request_code", -1).putExtra("uin", LoginData.getInstance().getUin())
				.putExtra("sid", LoginData.getInstance().getSid());
		IntentActivity hop = Robolectric.buildActivity(IntentActivity.class, show).setup().get();
		assertTrue(hop.isFinishing());
		Intent open = shadowOf(hop).getNextStartedActivity();
		assertEquals(PictureViewerActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(PictureViewerLogicServerQZ.class.getName(), open.getStringExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME));
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, open).setup().get();
		assertFalse(viewer.isFinishing());
		assertTrue(viewer.logic instanceof PictureViewerLogicServerQZ);
		assertEquals(1, viewer.viewFlow.getSelectedItemPosition());
		Drawable shown = shownPicture(viewer);
		assertNotNull(shown);
		assertEquals(200, shown.getIntrinsicWidth());
	}

	/** IntentActivity.show parcels the feed's pictures; each item keeps its album fields and small url. */
	@Test
	public void feedPicturesKeepTheirItemsAlbumFieldsAcrossTheParcel() {
		PictureInfo info = new PictureInfo();
		info.items = new PictureItem[] { new PictureItem() };
		info.items[0].bigUrl.url = "http://photo.example/big.jpg";
		info.items[0].smallUrl.url = "http://photo.example/small.jpg";
		info.items[0].picId = "pic-7";
		info.items[0].picWidth = 640;
		info.items[0].picStatus = 2;
		info.items[0].extraInfo.put(1, "taken at home");
		info.uploadTime = 1234L;
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		PictureInfo copy = (PictureInfo) PictureInfo.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("http://photo.example/big.jpg", copy.items[0].bigUrl.url);
		assertEquals("http://photo.example/small.jpg", copy.items[0].smallUrl.url);
		assertEquals("pic-7", copy.items[0].picId);
		assertEquals(640, copy.items[0].picWidth);
		assertEquals(2, copy.items[0].picStatus);
		assertEquals("taken at home", copy.items[0].extraInfo.get(1));
		assertEquals(1234L, copy.uploadTime);
	}
}
