package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellFeedCommInfo;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.User;
import com.tencent.mobileqq.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** The feed screens' text panel, opened as QzoneDetailActivity opens it for a share. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionPanelJobsTest {
    private FeedActionPanelActivity open() {
        return Robolectric.buildActivity(FeedActionPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedActionPanelActivity.class)
                        .putExtra(FeedActionPanelActivity.EXTRA_KEY_REQUEST_CODE, 3)
                        .putExtra("extraIntentKey", "feed-1")).setup().get();
    }

    @Test
    public void sendReturnsTheTextWithTheCallersExtra() {
        FeedActionPanelActivity panel = open();
        ((EditText) panel.findViewById(R.id.qzone_emo_input)).setText("好看");
        panel.findViewById(R.id.qzone_emo_send).performClick();

        ShadowActivity shadow = Shadows.shadowOf(panel);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("好看", shadow.getResultIntent().getStringExtra("contentIntentKey"));
        assertEquals("feed-1", shadow.getResultIntent().getSerializableExtra("extraIntentKey"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void touchOutsideThePanelCancels() {
        FeedActionPanelActivity panel = open();
        long now = SystemClock.uptimeMillis();
        panel.findViewById(R.id.qzone_feed_action_panel_mask)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(panel).getResultCode());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void aReplyToAOnePictureFeedKeepsItsDraftUnderThatPicture() {
        BusinessFeedData feed = new BusinessFeedData();
        CellFeedCommInfo comm = new CellFeedCommInfo();
        comm.feedsKey = "k";
        comm.feedsType = 4;
        feed.setFeedCommInfo(comm);
        CellPictureInfo pictures = new CellPictureInfo();
        pictures.albumId = "a1";
        pictures.pictures = new ArrayList<PictureItem>();
        PictureItem picture = new PictureItem();
        picture.id = "p9";
        pictures.pictures.add(picture);
        feed.setPictureInfo(pictures);
        feed.setUser(new User(10001L, "n"));
        FeedActionPanelActivity panel = Robolectric.buildActivity(FeedActionPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedActionPanelActivity.class)
                        .putExtra(FeedActionPanelActivity.EXTRA_KEY_REQUEST_CODE, 2)
                        .putExtra(FeedActionPanelActivity.EXTRA_INTENT_KEY_PARCELABLE, feed)).setup().get();
        ((EditText) panel.findViewById(R.id.qzone_emo_input)).setText("nice");
        panel.findViewById(R.id.qzone_emo_send).performClick();

        assertEquals("10001_a1_p9", Shadows.shadowOf(panel).getResultIntent().getStringExtra("extraCacheKey"));
    }
}
