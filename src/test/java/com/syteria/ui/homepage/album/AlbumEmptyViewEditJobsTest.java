package com.syteria.ui.homepage.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.image.NetImageInfo;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on an album's empty photo list while the action button shows act_fav_add leaves editing. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEmptyViewEditJobsTest {
    @Test
    public void emptyListTapUnderTheAddCaptionDropsThePicks() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(10001L);
        Intent intent = IntentFactory.getQzoneHomePageAlbumViewPhotoActivityIntent(RuntimeEnvironment.getApplication(), "a1", 10001L, "a", 1);
        ArrayList<NetImageInfo> picked = new ArrayList<NetImageInfo>();
        picked.add(NetImageInfo.create(null, "http://localhost/p1.jpg", "a1"));
        intent.putParcelableArrayListExtra("_input_images", picked);
        PhotoViewActivity screen = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals(1, screen.selectedImages.size());
        View empty = screen.pullToRefreshListView.getRefreshableView().getEmptyView();

        screen.actionButton = new TextView(screen);
        screen.actionButton.setText("other");
        screen.editing = true;
        empty.performClick();
        assertEquals(1, screen.selectedImages.size());

        screen.actionButton.setText(R.string.act_fav_add);
        empty.performClick();
        assertEquals(0, screen.selectedImages.size());
        assertFalse(screen.editing);
        assertEquals(View.GONE, screen.findViewById(R.id.album_selected_bar).getVisibility());
    }
}
