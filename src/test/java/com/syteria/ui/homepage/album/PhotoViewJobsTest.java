package com.syteria.ui.homepage.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.get_photo_list_2_rsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZonePhotoListRequest;
import com.syteria.util.image.NetImageInfo;
import com.syteria.widget.AsyncMarkImageView;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PhotoItem;
import unnamed.PhotoRowHolder;

/** An album's photo screen, opened as the album list opens it, showing the server's photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewJobsTest {
    private static final long UIN = 10001L;

    private static s_picdata photo(String id, long uploadTime) {
        s_picurl url = new s_picurl();
        url.url = "http://localhost/" + id + ".jpg";
        s_picdata picture = new s_picdata();
        picture.lloc = id;
        picture.uUploadTime = uploadTime;
        picture.photourl = new HashMap<Integer, s_picurl>();
        for (int i = 0; i <= 4; i++) picture.photourl.put(i, url);
        return picture;
    }

    private static PhotoViewActivity open(int enterModel) {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(UIN);
        Intent intent = IntentFactory.getQzoneHomePageAlbumViewPhotoActivityIntent(RuntimeEnvironment.getApplication(), "a1", UIN, "旅行", enterModel);
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
    }

    /** A refresh (message 87, as a pull posts it) asks for the photos; the server sends two of one day. */
    private static AsyncMarkImageView[] refreshWithTwoPhotos(PhotoViewActivity screen) {
        screen.getHandler().sendEmptyMessage(87);
        shadowOf(Looper.getMainLooper()).idle();
        get_photo_list_2_rsp rsp = new get_photo_list_2_rsp();
        rsp.albuminfo = new Album();
        rsp.albuminfo.albumid = "a1";
        rsp.albuminfo.name = "旅行";
        rsp.albuminfo.uin = UIN;
        rsp.albuminfo.total = 2;
        rsp.photolist = new ArrayList<s_picdata>();
        rsp.photolist.add(photo("p1", 1700000000L));
        rsp.photolist.add(photo("p2", 1700000100L));
        rsp.finish = 1;
        QZonePhotoListRequest request = new QZonePhotoListRequest(UIN, "a1", 0, 40, null, null, null);
        request.response = rsp;
        QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
        service.onTaskResponse(new QZoneTask(request, screen.getHandler(), service, 3));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.listAdapter.getCount());
        ListView list = screen.pullToRefreshListView.getRefreshableView();
        shadowOf(list).populateItems();
        PhotoRowHolder holder = (PhotoRowHolder) list.getChildAt(list.getHeaderViewsCount()).getTag();
        assertNotNull(holder);
        return holder.imageViews;
    }

    /** The album's photos show in a row of three cells, the third one empty. */
    @Test
    public void albumPhotosShowFromTheServersAnswer() {
        PhotoViewActivity screen = open(0);
        assertEquals("旅行", screen.getTitleText());
        AsyncMarkImageView[] cells = refreshWithTwoPhotos(screen);
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE};
        String[] ids = {"p1", "p2", null};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], cells[i].getVisibility());
            if (ids[i] != null) assertEquals(ids[i], ((PhotoItem) cells[i].getTag()).photoData.location);
        }
    }

    /** In pick mode a tapped photo joins the selection, and the count returns it to the album list. */
    @Test
    public void pickModeReturnsTheTappedPhoto() {
        PhotoViewActivity screen = open(1);
        AsyncMarkImageView[] cells = refreshWithTwoPhotos(screen);
        cells[1].performClick();
        assertEquals(1, screen.selectedImages.size());
        assertTrue(screen.isSelected(NetImageInfo.create(null, "http://localhost/p2.jpg", "a1")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.album_selected_bar).getVisibility());

        screen.findViewById(R.id.album_selected_count).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<NetImageInfo> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("_output_images");
        assertEquals(1, picked.size());
        assertEquals("http://localhost/p2.jpg", picked.get(0).path);
    }
}
