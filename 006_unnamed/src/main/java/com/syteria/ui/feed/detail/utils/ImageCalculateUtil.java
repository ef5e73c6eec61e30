/*
 * Static size helpers for feed-detail pictures. isShowBigPicturlUrl turns the stored picture size
 * preference into a yes/no decision for large pictures. calculateImageWidthHeight scales an image
 * to fit a container width while keeping its aspect ratio, and calculateDefaultImageWidthHeight
 * gives a 4:3 box filling the container between the margins. Both calculators use
 * QZoneContant.SCREEN_WIDTH when the container width is 0, and getScreenWidth reads the width of
 * the default display.
 */
package com.syteria.ui.feed.detail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.tencent.open.util.QZoneContant;
import com.syteria.business.datamodel.PictureUrl;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.syteria.util.Pair;

public class ImageCalculateUtil {


    // 获取大图小图配置
    public static boolean isShowBigPicturlUrl(Context context)
    {
        // "auto" follows NetworkUtil.isFastWifi and "always_big" means true. Every other value,
        // including unknown ones, gives false.
        boolean isWifi = NetworkUtil.isFastWifi(context);
        // The preference is read from the default shared preferences of the application context.
        SharedPreferences picSet = PreferenceManager.getDefaultSharedPreferences(context
                .getApplicationContext());

        // When nothing is stored the value is "auto".
        String picSize = picSet.getString("photo_size_preference", "auto");

        if (picSize.equalsIgnoreCase("auto")) {
            return isWifi;
        }

        if (picSize.equalsIgnoreCase("always_big"))
        {
            return true;
        }

        if (picSize.equalsIgnoreCase("always_small")) {
            return false;
        }

        if (picSize.equalsIgnoreCase("no_photo")) {
            return false;
        }

        return false;
    }

    

    /**
     * 用于图片url的宽高计算
     * @param url
     * 				 图片信息
     * @param withThumbMark
     * 				是否是支持缩略图的（如果是缩略图，则不去考虑左右边距）
     * @param containerWidth
     * 				图片显示所在容器的宽度（计算边距的时候，避免可能存在的长宽赋值为0）
     * @return
     * 				返回图片显示的宽和高
     */
    public static Pair<Integer, Integer> calculateImageWidthHeight(PictureUrl url, boolean withThumbMark ,int leftMargin ,int rightMargin ,int containerWidth) {
    	// A (0, 0) result means no usable size, and callers such as FeedDetailSingleImageListener
    	// map each 0 to a layout constant.
    	if (url == null){
    		return new Pair<Integer, Integer>(0, 0);
    	}
            if (containerWidth==0)
            	containerWidth = QZoneContant.SCREEN_WIDTH;
                // An image with a zero width or height also gets (0, 0), which also keeps the
                // division below from dividing by zero.
                if ((url == null || (url.width == 0 || url.height == 0))) {
                    return new Pair<Integer, Integer>(0, 0);
                }

                // Branch for images no wider than the container, before margins are taken off.
                if (url != null && url.width <= containerWidth) {
                    int realWidth = 0;
                    // With the thumb mark, realWidth is the image's own width unless the image is wider than the
                    // container minus margins, in which case the full screen width is used. A 0
                    // width also yields height 0.
                    if (withThumbMark) {
                        if (url.width > containerWidth - leftMargin - rightMargin)
                            realWidth = QZoneContant.SCREEN_WIDTH;
                        else
                            realWidth = url.width;
                    }
                    else
                        realWidth = Math.min(url.width, containerWidth - leftMargin - rightMargin);

                    // Height scales by the same factor as width and is truncated: width 680 from
                    // 1000 with height 333 gives 226; the 1.0 forces floating-point division.
                    int realHeight = (int) ((realWidth / (url.width * 1.0)) * url.height);
                    return new Pair<Integer, Integer>(realWidth, realHeight);
                }
                // 图片宽度大于容器宽度
                else {
                    int realWidth;
                    if (withThumbMark)
                        realWidth = Math.min(url.width, QZoneContant.SCREEN_WIDTH);
                    else
                    	realWidth = Math.min(url.width, containerWidth - leftMargin - rightMargin);
                    int realHeight = (int) ((realWidth / (url.width * 1.0)) * url.height);
                    return new Pair<Integer, Integer>(realWidth, realHeight);
                }
    }
    
    /**
     * 使用默认图片的时候，外层对齐
     * @param leftMargin
     * @param rightMargin
     * @param containerWidth
     * @return
     */
    public static Pair<Integer, Integer> calculateDefaultImageWidthHeight(int leftMargin ,int rightMargin ,int containerWidth)
    {
    	if (containerWidth == 0)
        	containerWidth = QZoneContant.SCREEN_WIDTH;
    	
    	// The box fills the container between the margins at a 4:3 ratio: container 720 and
    	// margins 20 and 20 give 680x510.
    	int width = containerWidth - leftMargin - rightMargin;  	
    	int height = (int) (0.75 * width);
    	return new Pair<Integer, Integer>(width, height);
    }    
    
    public static int getScreenWidth(Context context )
    {
    	// Returns the width in pixels of the default display of the window manager from the given
    	// context.
    	return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }
}
