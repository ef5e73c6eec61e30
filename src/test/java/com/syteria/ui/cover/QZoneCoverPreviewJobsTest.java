package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.business.datamodel.LoginData;
import com.syteria.ui.operation.QZoneOpenVIPActivity;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The cover preview as the cover list opens it ("cover_item"): using a free cover makes it the
 * user's cover and returns RESULT_OK; a yellow-diamond cover opens the open-vip screen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneCoverPreviewJobsTest {
    private static QZoneCoverPreviewActivity open(int vip) {
        // The host starts the QZone plug-in's runtime before its screens.
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        CoverCaregoryCacheData$CoverItemCache item = new CoverCaregoryCacheData$CoverItemCache();
        item.type = "SysCover";
        item.vip = vip;
        item.desc = "sea";
        item.urls.add("file:///sdcard/cover1.jpg");
        item.urls.add("file:///sdcard/cover2.jpg");
        item.initIndex = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneCoverPreviewActivity.class)
                .putExtra("cover_item", item);
        return Robolectric.buildActivity(QZoneCoverPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void usingCoverSavesItAndVipCoverOpensVipScreen() {
        QZoneCoverPreviewActivity screen = open(0);
        screen.findViewById(R.id.cover_preview_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CoverCacheData cover = QZoneBusinessService.getInstance().getCoverService().getCoverCache(LoginData.getInstance().getUin());
        assertEquals("file:///sdcard/cover2.jpg", cover.coverMap.get("HigeResolutionCover"));

        screen = open(1);
        screen.findViewById(R.id.cover_preview_action_btn).performClick();
        Intent vip = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneOpenVIPActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(!screen.isFinishing());
    }
}
