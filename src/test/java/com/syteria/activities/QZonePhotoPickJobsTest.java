package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The photo pick's album list and album screens, over a media store that holds the phone's albums. */
@RunWith(RobolectricTestRunner.class)
public class QZonePhotoPickJobsTest {
    static final List<String[]> albums = new ArrayList<String[]>();

    /** The media store: one row an album for the album query, one row a picture for the others. */
    public static class MediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection[0].equals("bucket_id")) {
                MatrixCursor buckets = new MatrixCursor(projection);
                for (String[] album : albums) buckets.addRow(new Object[] {album[0], album[1], 1L, "/sdcard/" + album[1] + "/1.jpg"});
                return buckets;
            }
            MatrixCursor pictures = new MatrixCursor(projection);
            for (String[] album : albums) if (album[0].equals(args[0])) for (int i = 0; i < Integer.parseInt(album[2]); i++) {
                String path = "/sdcard/" + album[1] + "/" + i + ".jpg";
                pictures.addRow(projection.length == 1 ? new Object[] {path} : new Object[] {i, album[1], path});
            }
            return pictures;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        albums.clear();
        albums.add(new String[] {"11", "Camera", "3"});
        Robolectric.buildContentProvider(MediaStore.class).create("media");
    }

    private QZoneAlbumListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneAlbumListActivity.class).putExtra("_input_images_cnt", 2);
        return Robolectric.buildActivity(QZoneAlbumListActivity.class, intent).setup().get();
    }

    @Test
    public void pickingAnAlbumHandsItBackToTheTask() {
        QZoneAlbumListActivity screen = open();
        TextView title = screen.findViewById(R.id.qzone_schedulable_title);
        assertEquals(screen.getString(R.string.qzone_album_list_title_count, 2), title.getText().toString());

        ListView list = screen.findViewById(R.id.qzone_album_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView count = list.getChildAt(0).findViewById(R.id.qzone_album_bucket_count);
        assertEquals("3", count.getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);

        assertTrue(screen.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertEquals("Camera", result.getStringExtra("_output_bucket"));
        assertEquals("11", result.getStringExtra("_output_bucket_id"));
    }

    @Test
    public void removedCardReloadsTheAlbumsAndCancelLeaves() {
        QZoneAlbumListActivity screen = open();
        albums.clear();
        screen.sendBroadcast(new Intent("android.intent.action.MEDIA_UNMOUNTED", Uri.parse("file:///sdcard")));
        ShadowLooper.idleMainLooper();
        assertEquals(0, screen.bucketAdapter.getCount());
        assertEquals(screen.getString(R.string.qzone_album_sdcard_removed), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.qzone_album_right_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }

    private QZoneAlbumSelectActivity openAlbum(int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QZoneAlbumSelectActivity.class)
                .putExtra("_output_bucket", "Camera").putExtra("_output_bucket_id", "11").putExtra("_input_max", max);
        QZoneAlbumSelectActivity screen = Robolectric.buildActivity(QZoneAlbumSelectActivity.class, intent).setup().get();
        screen.gridView.measure(0, 0);
        screen.gridView.layout(0, 0, 480, 800);
        return screen;
    }

    private static void tap(QZoneAlbumSelectActivity screen, int position) {
        screen.gridView.performItemClick(screen.gridView.getChildAt(position), position, position);
    }

    @Test
    public void multiPickStopsAtTheMaxAndDoneReturnsThePictures() {
        QZoneAlbumSelectActivity screen = openAlbum(2);
        TextView title = screen.findViewById(R.id.qzone_schedulable_title);
        assertEquals("Camera", title.getText().toString());
        assertEquals(3, screen.gridView.getAdapter().getCount());

        tap(screen, 0);
        tap(screen, 1);
        tap(screen, 2);
        assertEquals(screen.getString(R.string.qzone_album_select_max, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.qzone_album_list_title_count, 2), title.getText().toString());
        tap(screen, 1);
        tap(screen, 2);

        android.view.ViewGroup footer = screen.findViewById(R.id.qzone_schedulable_footer);
        footer.getChildAt(footer.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        ArrayList<com.syteria.util.image.ImageInfo> picked = org.robolectric.Shadows.shadowOf(screen).getResultIntent().getParcelableArrayListExtra("_output_images");
        assertEquals(2, picked.size());
        assertTrue(picked.contains(new com.syteria.util.image.ImageInfo("/sdcard/Camera/0.jpg")));
        assertTrue(picked.contains(new com.syteria.util.image.ImageInfo("/sdcard/Camera/2.jpg")));
    }

    @Test
    public void singlePickReturnsTheTappedPicture() {
        QZoneAlbumSelectActivity screen = openAlbum(1);
        tap(screen, 1);
        assertTrue(screen.isFinishing());
        ArrayList<com.syteria.util.image.ImageInfo> picked = org.robolectric.Shadows.shadowOf(screen).getResultIntent().getParcelableArrayListExtra("_output_images");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/Camera/1.jpg", picked.get(0).getPath());
    }
}
