package com.syteria.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QzoneSetCoverTask;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The cover setting screen as the user home's cover sheet opens it: the phone album entry opens the
 * photo list to crop one photo for this screen, and the cropped photo that comes back is queued as
 * a set-cover task and shown as the custom cover at once.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneCoverSettingJobsTest {
    @Test
    public void croppedPhotoIsQueuedAsCustomCover() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneCoverSettingActivity.class)
                .putExtra("key_from", 2).putExtra("CurrentCover", new CoverCacheData());
        ActivityController<QZoneCoverSettingActivity> controller =
                Robolectric.buildActivity(QZoneCoverSettingActivity.class, intent).setup();
        QZoneCoverSettingActivity screen = controller.get();

        screen.findViewById(R.id.myspace_cover_menu_local_album_select).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(QZoneCoverSettingActivity.class.getName(), pick.getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME"));
        assertTrue(pick.getBooleanExtra("PhotoConst.IS_SINGLE_NEED_EDIT", false));

        controller.newIntent(new Intent().putExtra("PhotoConst.SINGLE_PHOTO_PATH", "/sdcard/cover_crop.jpg"));

        List<QZoneQueueTask> tasks = QZoneBusinessService.getInstance().getWriteOperationService().publishQueue.getTasks();
        QZoneQueueTask task = tasks.get(tasks.size() - 1);
        assertTrue(task instanceof QzoneSetCoverTask);
        Parcel parcel = Parcel.obtain();
        task.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(7, parcel.readInt());
        parcel.readInt();
        assertEquals("/sdcard/cover_crop.jpg", parcel.readString());
        parcel.recycle();
        CoverCacheData cover = QZoneBusinessService.getInstance().getCoverService().getCoverCache(LoginData.getInstance().getUin());
        assertEquals("CustomCover", cover.type);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
