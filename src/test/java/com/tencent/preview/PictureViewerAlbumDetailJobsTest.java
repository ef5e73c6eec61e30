package com.tencent.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.business.datamodel.PictureCutInfo;
import com.tencent.mobileqq.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album viewer's detail button, as PictureViewerLogicAlbum's bar wires it. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerAlbumDetailJobsTest {

	/** Detail opens the shown photo's detail screen: its album, its lloc and the album owner. */
	@Test
	public void detailOpensTheShownPhotosDetailScreen() {
		ArrayList<PictureViewerData> pictures = new ArrayList<PictureViewerData>();
		ArrayList<PictureCutInfo> cutInfos = new ArrayList<PictureCutInfo>();
		for (int i = 0; i < 2; i++) {
			PictureViewerData data = new PictureViewerData();
			data.url = "http://photo.example/" + i + ".jpg";
			data.thumbUrl = "http://photo.example/small" + i + ".jpg";
			data.title = "";
			data.description = "lloc" + i;
			data.width = 200;
			data.height = 100;
			pictures.add(data);
			cutInfos.add(new PictureCutInfo());
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewerActivity.class)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CLASSNAME, PictureViewerLogicAlbum.class.getName())
				.putExtra(PictureViewerConst.BUNDLE_KEY_CURRENT_POSITION, 1)
				.putExtra(PictureViewerConst.BUNDLE_KEY_PICTURE_LIST, pictures)
				.putExtra(PictureViewerConst.BUNDLE_KEY_CUTINFOS, cutInfos)
				.putExtra("album_id", "album7").putExtra("owener_id", 123456L).putExtra("owener_name", "owner")
				.putExtra("appid", 4).putExtra("sid", "sid1").putExtra("cell_id", "cell1").putExtra("login_uin", 654321L);
		PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, intent).setup().get();
		assertFalse(viewer.isFinishing());
		viewer.findViewById(R.id.album_bar_detail).performClick();
		Intent detail = shadowOf(viewer).getNextStartedActivity();
		assertEquals(QzoneDetailActivity.class.getName(), detail.getComponent().getClassName());
		Bundle extras = detail.getExtras();
		assertEquals("album7", extras.getString("cellid"));
		assertEquals("lloc1", extras.getString("lloc"));
		assertEquals(123456L, extras.getLong("uin"));
		assertEquals(4, extras.getInt("appid"));
	}
}
