package com.tencent.mobileqq.qzoneplayer.video;

/** Stand-in for the feed video player library (qzoneplayer, the app maker's player, not served by any registry): a picture's url and size. */
public class PictureUrl {
    public String url;
    public int width;
    public int height;
}
