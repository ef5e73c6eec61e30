package com.syteria.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.syteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mood editor opened from a scanned code: the code's text fills the editor, and the places
 * around are asked for at once (the location row shows it is loading).
 */
@RunWith(RobolectricTestRunner.class)
public class QZonePublishQrCodeJobsTest {
    @Test
    public void scannedCodeFillsTheTextAndAsksForThePlacesAround() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZonePublishMoodActivity.class)
                .setAction("com.tencent.intent.QZONE_PUBLISH_QR_CODE").putExtra("key_desc", "scanned");
        ActivityController<QZonePublishMoodActivity> controller = Robolectric.buildActivity(QZonePublishMoodActivity.class, intent).create();
        QZonePublishMoodActivity mood = controller.get();

        assertEquals("scanned", ((TextView) mood.findViewById(R.id.activity_content)).getText().toString());
        assertEquals(mood.getString(R.string.qz_publish_mood_location_loading),
                ((TextView) mood.findViewById(R.id.location_row_label)).getText().toString());
        controller.destroy();
    }
}
