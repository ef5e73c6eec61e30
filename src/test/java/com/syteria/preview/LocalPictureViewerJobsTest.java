package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.QZoneUploadPhotoActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local picture viewer as the upload screen opens it: a tapped picked photo shows with a
 * delete button, and deleting it takes it out of the viewer and out of the upload screen's picks.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPictureViewerJobsTest {
    @Test
    public void pickedPhotoTapOpensViewerWhoseDeleteDropsThePick() {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/a.jpg");
        photos.add("/sdcard/DCIM/b.jpg");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos);
        QZoneUploadPhotoActivity upload = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, start).setup().get();
        upload.imageGrid.getOnItemClickListener().onItemClick(upload.imageGrid, null, 0, 0);
        Intent intent = shadowOf(upload).getNextStartedActivity();
        assertEquals(LocalPictureViewer.class.getName(), intent.getComponent().getClassName());

        LocalPictureViewer viewer = Robolectric.buildActivity(LocalPictureViewer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.photoCount);
        View delete = viewer.findViewById(R.id.menu_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.select_tip).getVisibility());

        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.photoCount);
        assertEquals("/sdcard/DCIM/b.jpg", viewer.photos[0].photoKey);
        assertEquals(Collections.singletonList("/sdcard/DCIM/b.jpg"), upload.getSelectedImagePaths());
    }

    @Test
    public void selectModeTitleCountsThePicks() {
        ArrayList<String> photos = new ArrayList<String>();
        photos.add("/sdcard/DCIM/a.jpg");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QZoneUploadPhotoActivity.class)
                .putStringArrayListExtra("PhotoConst.PHOTO_PATHS", photos);
        QZoneUploadPhotoActivity upload = Robolectric.buildActivity(QZoneUploadPhotoActivity.class, start).setup().get();
        upload.imageGrid.getOnItemClickListener().onItemClick(upload.imageGrid, null, 0, 0);
        Intent intent = shadowOf(upload).getNextStartedActivity().putExtra("type", 2).putExtra("select_picture_num", 2);

        LocalPictureViewer viewer = Robolectric.buildActivity(LocalPictureViewer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.select_tip).getVisibility());
        assertEquals(viewer.getString(R.string.qz_selected_picture_count_title, 2),
                ((TextView) viewer.findViewById(R.id.title)).getText().toString());
    }
}
