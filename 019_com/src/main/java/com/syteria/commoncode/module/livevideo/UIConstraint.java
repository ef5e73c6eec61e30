/*
 * Screen-size fractions for the gift and comment areas; on a 1080-pixel-wide screen, 0.134 gives
 * about 145 pixels.
 */
package com.syteria.commoncode.module.livevideo;

public class UIConstraint {

    //以下常量都是相对于屏幕尺寸的比例
    public static final float SCALE_FACTOR_Y_GIFT_AREA = 0.1175595f;   //礼物按钮区域占高度0.1175595
    public static final float SCALE_FACTOR_X_BUTTON_SEND_GIFT = 0.134f;   //礼物按钮区域占宽度的13.4%
    public static final float SCALE_FACTOR_Y_COMMENT_AREA = 0.23065f;   //输入评论区域占高度0.23065
}
