package com.syteria.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_PHOTO.Album;
import NS_MOBILE_PHOTO.get_photo_list_2_rsp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.image.ImageCacheManager;
import com.syteria.business.image.ImageCacheManager$ImageType;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.strategy.NormalSearchStrategy;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.task.QZoneTask;
import com.syteria.preview.model.PhotoInfo;
import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.syteria.protocol.request.QZonePhotoListRequest;
import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.syteria.util.broadcast.BroadcastManager;
import com.syteria.widget.AsyncMarkImageView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.mobileqq.app.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.PhotoRowHolder;

/** The QZone picture viewer, opened from an album's photo screen, and closed by the exit broadcast. */
@RunWith(RobolectricTestRunner.class)
public class QzonePictureViewerJobsTest {
    private static final long UIN = 10001L;

    private static s_picdata photo(String id) {
        s_picurl url = new s_picurl();
        url.url = "http://localhost/" + id + ".jpg";
        s_picdata picture = new s_picdata();
        picture.lloc = id;
        picture.uUploadTime = 1700000000L;
        picture.photourl = new HashMap<Integer, s_picurl>();
        for (int i = 0; i <= 4; i++) picture.photourl.put(i, url);
        return picture;
    }

    /** The picture as the album screen leaves it in the image cache after showing it. */
    private static void cachePicture(String url) {
        NormalSearchStrategy strategy = new NormalSearchStrategy(url, null, ImageCacheManager$ImageType.TYPE_IMAGE_M, 0, 0);
        strategy.setNotGif(false);
        ImageData image = new ImageData();
        image.setData(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        image.setType(ImageData.DataType.IMAGE_NORMAL);
        ImageCacheManager.getInstance().putImage(strategy.getUrlKey(), strategy.getCurrentCacheKey(), image, ImageCacheManager$ImageType.TYPE_IMAGE_M);
    }

    /** The album screen shows two photos from the server; tapping the second opens the viewer. */
    private static Intent tapSecondPhoto() {
        return tapSecondPhoto(2);
    }

    private static Intent tapSecondPhoto(int total) {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(UIN);
        Intent open = IntentFactory.getQzoneHomePageAlbumViewPhotoActivityIntent(RuntimeEnvironment.getApplication(), "a1", UIN, "旅行", 0);
        PhotoViewActivity screen = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get();
        screen.getHandler().sendEmptyMessage(87);
        shadowOf(Looper.getMainLooper()).idle();
        get_photo_list_2_rsp rsp = new get_photo_list_2_rsp();
        rsp.albuminfo = new Album();
        rsp.albuminfo.albumid = "a1";
        rsp.albuminfo.uin = UIN;
        rsp.albuminfo.total = total;
        rsp.photolist = new ArrayList<s_picdata>();
        rsp.photolist.add(photo("p1"));
        rsp.photolist.add(photo("p2"));
        rsp.finish = 1;
        QZonePhotoListRequest request = new QZonePhotoListRequest(UIN, "a1", 0, 40, null, null, null);
        request.response = rsp;
        QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
        service.onTaskResponse(new QZoneTask(request, screen.getHandler(), service, 3));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.pullToRefreshListView.getRefreshableView();
        shadowOf(list).populateItems();
        AsyncMarkImageView[] cells = ((PhotoRowHolder) list.getChildAt(list.getHeaderViewsCount()).getTag()).imageViews;
        cells[1].performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(QzonePictureViewer.class.getName(), viewer.getComponent().getClassName());
        return viewer;
    }

    /** The viewer pages through the album's photos, showing the tapped one; the exit broadcast closes it. */
    @Test
    public void viewerShowsTheTappedPhotoAndClosesOnExit() {
        Intent open = tapSecondPhoto();
        cachePicture("http://localhost/p2.jpg");
        QzonePictureViewer viewer = Robolectric.buildActivity(QzonePictureViewer.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.pagerAdapter.getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("p2", viewer.getPhoto(viewer.currentIndex).lloc);
        assertNotNull(viewer.pageView);
        assertEquals(Integer.valueOf(1), viewer.pageView.getTag());
        AsyncMultiTransformImageView image = (AsyncMultiTransformImageView) viewer.pageView.findViewById(R.id.qz_image);
        assertEquals(viewer.viewPager, image.getViewPager());
        assertNotNull(image.getDrawable());
        assertFalse(viewer.isFinishing());

        BroadcastManager.get().sendExitAppBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }

    /** The server's next page of the album, as the viewer asks for it when paging right. */
    private static void answerNextPage(QzonePictureViewer viewer, String... ids) {
        get_photo_list_2_rsp rsp = new get_photo_list_2_rsp();
        rsp.albuminfo = new Album();
        rsp.albuminfo.albumid = "a1";
        rsp.albuminfo.total = 6;
        rsp.photolist = new ArrayList<s_picdata>();
        for (String id : ids) rsp.photolist.add(photo(id));
        QZonePhotoListRequest request = new QZonePhotoListRequest(UIN, "a1", 2, 40, null, null, null);
        request.response = rsp;
        QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
        QZoneTask task = new QZoneTask(request, viewer.getUiHandler(), service, 2);
        task.setParam("fromPictureView", Boolean.TRUE);
        service.onTaskResponse(task);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(CommonTaskThread.getCommonTaskLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each next page of a personal album lands right after the photos already loaded. */
    @Test
    public void nextPagesFollowTheLoadedPhotos() {
        Intent open = tapSecondPhoto(6);
        for (int i = 1; i <= 6; i++) cachePicture("http://localhost/p" + i + ".jpg");
        QzonePictureViewer viewer = Robolectric.buildActivity(QzonePictureViewer.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        answerNextPage(viewer, "p3", "p4");
        answerNextPage(viewer, "p5", "p6");
        String[] llocs = new String[6];
        for (int i = 0; i < 6; i++) llocs[i] = viewer.getPhoto(i) == null ? null : viewer.getPhoto(i).lloc;
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4", "p5", "p6"), Arrays.asList(llocs));
    }

    /** A next page of an album that allows sharing is cached with sharing allowed. */
    @Test
    public void nextPageOfASharedAlbumIsCachedAsShared() {
        BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
        LoginData.getInstance().setUin(UIN);
        get_photo_list_2_rsp rsp = new get_photo_list_2_rsp();
        rsp.albuminfo = new Album();
        rsp.albuminfo.albumid = "a1";
        rsp.albuminfo.allow_share = true;
        rsp.photolist = new ArrayList<s_picdata>(Arrays.asList(photo("p3")));
        QZonePhotoListRequest request = new QZonePhotoListRequest(UIN, "a1", 2, 40, null, null, null);
        request.response = rsp;
        QZoneAlbumService service = QZoneBusinessService.getInstance().getAlbumService();
        service.clearPhotos("a1");
        QZoneTask task = new QZoneTask(request, new Handler(Looper.getMainLooper()), service, 2);
        task.setParam("fromPictureView", Boolean.FALSE);
        service.onTaskResponse(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getPhotosByAlbum("a1").get(0).allowShare);
    }

    /** Copying a photo whose cached file is webp stores it as jpeg in the given folder and hands the handler its path. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void copyingAWebpPhotoHandsTheHandlerTheJpegPath() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        FileOutputStream out = new FileOutputStream(loader.fileCache.getPath(ImageLoader.generateRequest("http://localhost/p2.jpg", null, null).fileName));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP, 100, out);
        out.close();
        PhotoInfo photo = new PhotoInfo();
        photo.originUrl = "http://localhost/p2.jpg";
        final Message[] sent = new Message[1];
        BasePictureViewer.copyPictrue(RuntimeEnvironment.getApplication(), photo, AppConstants.SDCARD_IMG_SAVE, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent[0] = Message.obtain(msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent[0].what);
        File saved = new File((String) sent[0].obj);
        assertEquals(AppConstants.SDCARD_IMG_SAVE, saved.getParent() + "/");
        assertTrue(saved.getName().endsWith(".jpeg"));
        assertTrue(saved.length() > 0);
    }
}
