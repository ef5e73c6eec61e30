package com.syteria.preview.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.single_feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.syteria.business.datamodel.PictureCutInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QZone picture model as it travels to the picture viewers, and the feed's common info. */
@RunWith(RobolectricTestRunner.class)
public class QZonePictureJobsTest {

    @Test
    public void photosKeepPagerAndViewerFieldsThroughAnIntent() {
        PhotoInfo photo = new PhotoInfo();
        photo.url = "http://a/big.jpg";
        photo.fallbackUrl = "http://a/mid.jpg";
        photo.cutInfo = new PictureCutInfo();
        photo.cutInfo.cropBounds = new int[] {1, 2, 3, 4};
        photo.enabled = true;
        photo.smallUrl = "http://a/small.jpg";
        photo.likeNum = 7;
        photo.isLiked = true;
        photo.lloc = "lloc1";
        photo.albumId = "album1";
        photo.busiParam = new HashMap<Integer, String>();
        photo.busiParam.put(2, "lloc1");
        photo.marked = true;
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        photos.add(photo);
        Intent intent = new Intent().putParcelableArrayListExtra("photos", photos);

        Parcel parcel = Parcel.obtain();
        intent.getExtras().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle extras = parcel.readBundle(PhotoInfo.class.getClassLoader());
        parcel.recycle();
        ArrayList<PhotoInfo> read = extras.getParcelableArrayList("photos");

        PhotoInfo back = read.get(0);
        assertEquals("http://a/big.jpg", back.url);
        assertEquals("http://a/mid.jpg", back.fallbackUrl);
        assertArrayEquals(new int[] {1, 2, 3, 4}, back.cutInfo.cropBounds);
        assertTrue(back.enabled);
        assertEquals("http://a/small.jpg", back.smallUrl);
        assertEquals(7, back.likeNum);
        assertTrue(back.isLiked);
        assertEquals("album1", back.albumId);
        assertEquals("lloc1", back.busiParam.get(2));
        assertTrue(back.marked);
        assertNull(back.extraInfo);
    }

    @Test
    public void photoParamKeepsCreatorAndViewerFieldsThroughAParcel() {
        PhotoParam param = new PhotoParam();
        param.ownerUin = 10001L;
        param.albumId = "album1";
        param.busiParam = new HashMap<Integer, String>();
        param.busiParam.put(2, "lloc1");
        param.canDelete = true;
        param.appKey = "key1";
        param.sourceMode = 4;
        param.detailExtra = 20002L;
        param.uniKey = "uni1";

        Parcel parcel = Parcel.obtain();
        param.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PhotoParam back = (PhotoParam) PhotoParam.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(10001L, back.ownerUin);
        assertEquals("album1", back.albumId);
        assertEquals("lloc1", back.busiParam.get(2));
        assertTrue(back.canDelete);
        assertEquals("key1", back.appKey);
        assertEquals(4, back.sourceMode);
        assertEquals(20002L, back.detailExtra);
        assertEquals("uni1", back.uniKey);
    }

    @Test
    public void feedInfoIsTheCommonInfoOfCellZero() {
        cell_comm comm = new cell_comm();
        comm.appid = 311;
        comm.time = 1400000000;
        JceOutputStream cell = new JceOutputStream();
        cell.setServerEncoding("utf8");
        comm.writeTo(cell);
        single_feed sent = new single_feed();
        sent.singlefeed = new HashMap<Integer, byte[]>();
        sent.singlefeed.put(0, cell.toByteArray());
        JceOutputStream out = new JceOutputStream();
        sent.writeTo(out);

        single_feed got = new single_feed();
        got.readFrom(new JceInputStream(out.toByteArray()));
        assertEquals(311, got.feed_info.appId);
        assertEquals(1400000000000L, got.feed_info.time);

        // a feed without cell 0 has no common info to give
        single_feed empty = new single_feed();
        empty.readFrom(new JceInputStream(new single_feed().toByteArray()));
        assertNull(empty.feed_info);
    }
}
