package com.syteria.troopalbum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.util.image.ImageInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A qun album's photo screen shows the photos queued for it (QZoneQunAlbumService's QunAlbumWriteTask). */
@RunWith(RobolectricTestRunner.class)
public class QunAlbumWriteJobsTest {
	@Test
	public void photosQueuedForAQunAlbumShowInItsPhotoScreenAsLocalPhotos() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneTroopAblumViewPhotoActivity.class)
				.putExtra("key_qun_id", "1009").putExtra(QZoneTroopAlbumListActivity.KEY_ALBUM_ID, "a9")
				.putExtra(QZoneTroopAlbumListActivity.KEY_ALBUM_NAME, "Trip");
		QzoneTroopAblumViewPhotoActivity screen = Robolectric.buildActivity(QzoneTroopAblumViewPhotoActivity.class, intent).setup().get();
		assertEquals(0, screen.photos.size());

		ArrayList<ImageInfo> photos = new ArrayList<ImageInfo>();
		photos.add(new ImageInfo("/sdcard/DCIM/trip.jpg"));
		QZoneBusinessService.getInstance().getWriteOperationService().uploadQunPictures(1, photos, "1009", "a9", "Trip", null, 0);
		shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, screen.photos.size());
		assertTrue(screen.photos.get(0).isLocal());
		assertEquals("/sdcard/DCIM/trip.jpg", screen.photos.get(0).localPath);
	}
}
