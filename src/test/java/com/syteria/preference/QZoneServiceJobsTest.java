package com.syteria.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qq.jce.wup.UniAttribute;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone's server config as the config service publishes it, read through the part's helper. */
@RunWith(RobolectricTestRunner.class)
public class QZoneServiceJobsTest {
    @After
    public void dropConfig() {
        QzoneConfig.getInstance().updateConfig(null);
    }

    @Test
    public void helperReadsPublishedValuesAndFallsBackToDefaults() {
        UniAttribute photoView = new UniAttribute();
        photoView.put("RestrictBeginTime", "600");
        photoView.put("RestrictFlag", "not a number");
        UniAttribute cover = new UniAttribute();
        cover.put("UploadResolution", "800*600,400*300");
        Map config = new HashMap();
        config.put("PhotoView", photoView.encode());
        config.put("QzoneCover", cover.encode());
        QzoneConfig.getInstance().updateConfig(config);

        assertEquals(600 * 60000, QZoneConfigHelper.getPhotoRestrictBeginTime());
        // a value that is no number, a missing key and a missing main key give the defaults
        assertEquals(0, QZoneConfigHelper.getPhotoRestrictFlag());
        assertEquals(1350 * 60000, QZoneConfigHelper.getPhotoRestrictEndTime());
        assertEquals(50, QZoneConfigHelper.getAccReportCount());
        assertArrayEquals(new String[] {"800", "600", "400", "300"}, QZoneConfigHelper.getCoverUploadResolution());
        assertArrayEquals(new String[] {"70", "70", "70"}, QZoneConfigHelper.getCoverUploadQuality());
    }
}
