/*
 * Content-type codes for favorite items, numbered 0 through 8 with no gaps, where 0 stands for all
 * types.
 */
package com.tencent.mobileqq.favorites.protocal;

public interface VelneliaConstants$FavoriteType {
	public static final int All = 0;
    public static final int TextType = 1; // 文字
    public static final int LinkType = 2; // 链接
    public static final int GalleryType = 3; // 图片
    public static final int AudioType = 4; // 语音
    public static final int VideoType = 5; // 视频
    public static final int FileType = 6;
    public static final int LocationType = 7;
    public static final int RichMediaType = 8;
}
