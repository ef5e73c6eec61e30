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
