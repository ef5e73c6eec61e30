package com.syteria.troopalbum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_QUN.Album;
import NS_MOBILE_QUN.Photo;
import NS_MOBILE_QUN.qun_creat_album_rsp;
import NS_MOBILE_QUN.qun_get_album_list_rsp;
import NS_MOBILE_QUN.qun_get_photo_list_rsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneQunAlbumListRequest;
import com.syteria.protocol.request.QZoneQunCreateAlbumRequest;
import com.syteria.protocol.request.QZoneQunPhotoListRequest;
import com.tencent.component.app.common.ParcelableWrapper;

import com.syteria.util.observers.Observer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** The qun album screens, opened with the extras that IntentFactory passes. */
@RunWith(RobolectricTestRunner.class)
public class QZoneTroopAlbumJobsTest {
    @Test
    public void newAlbumCreatesTheAlbumAndReturnsItsId() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneTroopAlbumNewAlbumActivity.class)
                .putExtra(QZoneTroopAlbumNewAlbumActivity.KEY_STATE_TYPE_SRC, QZoneTroopAlbumNewAlbumActivity.STATE_TYPE_UPLOAD_PHOTO)
                .putExtra("key_qun_id", "q1");
        QZoneTroopAlbumNewAlbumActivity screen = Robolectric.buildActivity(QZoneTroopAlbumNewAlbumActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.rightView.getVisibility());
        ((EditText) screen.findViewById(R.id.edittitle)).setText("  ");
        assertEquals(View.GONE, screen.rightView.getVisibility());
        ((EditText) screen.findViewById(R.id.edittitle)).setText("Trip");
        assertEquals(View.VISIBLE, screen.rightView.getVisibility());

        // No server answers here: the request fails, the dialog closes and the screen stays.
        screen.rightView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        QZoneQunAlbumService service = QZoneBusinessService.getInstance().getQunAlbumService();
        shadowOf(QZoneBusinessService.getInstance().getTaskManager().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());

        // An answer with the new album's id tells the album list and returns the album.
        final ArrayList<Object> events = new ArrayList<Object>();
        service.register(new Observer() {
            @Override
            public void onNotify(Object sender, int eventId, Object... data) {
                events.add(data[0]);
            }
        }, 3);
        Album album = new Album();
        album.qunid = "q1";
        album.name = "Trip";
        QZoneQunCreateAlbumRequest request = new QZoneQunCreateAlbumRequest("q1", album, null);
        qun_creat_album_rsp rsp = new qun_creat_album_rsp();
        rsp.albumid = "a9";
        request.response = rsp;
        QZoneTask task = new QZoneTask(request, screen.getHandler(), service, 1);
        task.putParam("album", album);
        service.onTaskResponse(task);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("a9", album.albumid);
        assertEquals(1, events.size());
        assertTrue(events.get(0) == album);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(QZoneTroopAlbumNewAlbumActivity.STATE_TYPE_UPLOAD_PHOTO, result.getIntExtra(QZoneTroopAlbumNewAlbumActivity.KEY_STATE_TYPE_SRC, -1));
        BusinessAlbumInfo info = (BusinessAlbumInfo) ParcelableWrapper.getDataFromBudle(result.getExtras(), "albumlist.albuminfo");
        assertEquals("a9", info.getId());
        assertEquals("Trip", info.getTitle());
    }

    @Test
    public void newAlbumDropsTextPastedBeyondTheNameAndDescriptionLimits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneTroopAlbumNewAlbumActivity.class)
                .putExtra("key_qun_id", "q1");
        QZoneTroopAlbumNewAlbumActivity screen = Robolectric.buildActivity(QZoneTroopAlbumNewAlbumActivity.class, intent).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.edittitle);
        name.setText("Summer trip to the lake 2024");
        name.getText().append(" with friends");
        assertEquals("Summer trip to the lake 2024", name.getText().toString());
        EditText desc = (EditText) screen.findViewById(R.id.editdesc);
        String text = "0123456789012345678901234567890123456789012345678901234567890123456789012345678";
        desc.setText(text);
        desc.getText().append("9!");
        assertEquals(text, desc.getText().toString());
    }

    /** The server's first page of the qun's albums (task type 2, a refresh), 3 photos each. */
    private static void answerAlbumList(QZoneTroopAlbumListActivity screen, String qunId, String... albumIds) {
        qun_get_album_list_rsp rsp = new qun_get_album_list_rsp();
        rsp.album_list = new ArrayList<Album>();
        for (String id : albumIds) {
            Album album = new Album();
            album.albumid = id;
            album.name = "Trip";
            album.photocnt = 3;
            rsp.album_list.add(album);
        }
        QZoneQunAlbumListRequest request = new QZoneQunAlbumListRequest(30, "", qunId);
        request.response = rsp;
        QZoneTask task = new QZoneTask(request, screen.getHandler(), QZoneBusinessService.getInstance().getQunAlbumService(), 2);
        task.putParam("qunid", qunId);
        QZoneBusinessService.getInstance().getQunAlbumService().onTaskResponse(task);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumListShowsTwoAlbumsARowAndOpensTheTappedAlbumsPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneTroopAlbumListActivity.class)
                .putExtra("key_qun_id", "1002").putExtra("ken_qun_name", "Team");
        QZoneTroopAlbumListActivity screen = Robolectric.buildActivity(QZoneTroopAlbumListActivity.class, intent).setup().get();
        answerAlbumList(screen, "1002", "a1", "a2", "a3");
        assertEquals(2, screen.listAdapter.getCount());

        ListView list = screen.pullToRefreshListView.getRefreshableView();
        shadowOf(list).populateItems();
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.troopalbum_cell1_container).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(QzoneTroopAblumViewPhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a2", opened.getStringExtra(QZoneTroopAlbumListActivity.KEY_ALBUM_ID));
        assertEquals("1002", opened.getStringExtra("key_qun_id"));
    }

    @Test
    public void albumPickerListsTheQunsAlbumsAndReturnsThePickedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneTroopAlbumListActivity.class)
                .putExtra(QZoneTroopAlbumListActivity.KEY_STATE_TYPE_SRC, QZoneTroopAlbumListActivity.STATE_TYPE_UPLOAD_PHOTO)
                .putExtra("key_qun_id", "1001").putExtra("ken_qun_name", "Team");
        QZoneTroopAlbumListActivity screen = Robolectric.buildActivity(QZoneTroopAlbumListActivity.class, intent).setup().get();
        ListView list = screen.pullToRefreshListView.getRefreshableView();
        assertEquals(1, screen.listAdapter.getCount());

        // The server's album list for the qun (a refresh) reaches the open picker.
        answerAlbumList(screen, "1001", "a1");
        assertEquals(2, screen.listAdapter.getCount());

        // The first row makes a new album; the others return the picked album.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(QZoneTroopAlbumNewAlbumActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        BusinessAlbumInfo info = (BusinessAlbumInfo) ParcelableWrapper.getDataFromBudle(shadow.getResultIntent().getExtras(), "albumlist.albuminfo");
        assertEquals("a1", info.getId());
        assertEquals(3, info.getTotal());
    }

    @Test
    public void albumPhotosShowInRowsOfThreeOncePhotoListArrives() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneTroopAblumViewPhotoActivity.class)
                .putExtra("key_qun_id", "1001").putExtra(QZoneTroopAlbumListActivity.KEY_ALBUM_ID, "a7")
                .putExtra(QZoneTroopAlbumListActivity.KEY_ALBUM_NAME, "Trip");
        QzoneTroopAblumViewPhotoActivity screen = Robolectric.buildActivity(QzoneTroopAblumViewPhotoActivity.class, intent).setup().get();
        assertEquals(0, screen.listAdapter.getCount());

        // The server's first page (task type 4, a refresh): four photos of one day make two rows.
        qun_get_photo_list_rsp rsp = new qun_get_photo_list_rsp();
        rsp.photolist = new ArrayList<Photo>();
        for (int i = 0; i < 4; i++) {
            Photo photo = new Photo();
            photo.lloc = "p" + i;
            photo.uploadtime = 1700000000L + i;
            photo.smallurl = "http://localhost/p" + i;
            rsp.photolist.add(photo);
        }
        rsp.total = 4;
        QZoneQunPhotoListRequest request = new QZoneQunPhotoListRequest(40, "", "1001", "a7");
        request.response = rsp;
        QZoneTask task = new QZoneTask(request, screen.getHandler(), QZoneBusinessService.getInstance().getQunAlbumService(), 4);
        task.putParam("albumid", "a7");
        QZoneBusinessService.getInstance().getQunAlbumService().onTaskResponse(task);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, screen.photos.size());
        assertEquals(2, screen.listAdapter.getCount());
        assertTrue(screen.photos.get(0).showTime);
        assertEquals("p3", screen.photos.get(3).pictureItem.id);
    }
}
