/*
 * Byte codes 1, 2 and 3 telling blog, mood and photo comments apart.
 */
package com.tencent.qqservice.sub.qzone.base;

public class FeedCommentType {
    public static final byte BlogComment = 1;
    public static final byte Mood = 2;
    public static final byte PhotoCmt = 3;
}
