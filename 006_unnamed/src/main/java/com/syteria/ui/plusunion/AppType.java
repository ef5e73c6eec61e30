package com.syteria.ui.plusunion;

/**
 * application type of plus bar
 * 
 */
public class AppType {
    public static final int SHUOSHUO = 0;// 说说
    public static final int UPLOADPIC = 1;// 图片
    public static final int CAMERA = 2;// 拍照
    public static final int WATERMARK = 3;// 印象空间
    public static final int VIDEO = 4;// 视频
    public static final int SIGNIN = 5;// 签到
    public static final int AUDIO = 6;// 音频
    public static final int BLOG = 7;// 日志
    public static final int PLACE = 8; // 地点
    public static final int DIMEN_CODE = 9; // 电子名片二维码

    /**
     * Values are plain int codes, and ADD and OTHER_APPLICATION sit right after the content types
     * at 10 and 11, so new content types must not reuse those numbers.
     */
    public static final int ADD = 10; // 添加应用
    public static final int OTHER_APPLICATION = 11; // 其他应用

}
