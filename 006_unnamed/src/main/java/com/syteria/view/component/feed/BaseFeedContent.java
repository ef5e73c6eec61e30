/*
 * Sizes the pictures of feed items. computePhotoLayout chooses a width and height from the picture
 * count and the display mode, and for a single picture it starts from getPhotoSize, which by
 * default calls computePhotoSize. All sizing reads the static screenWidth, which each construction
 * overwrites, so every instance and static helper sees the last value set. getFeedMaxLines reads
 * the text line limit from QzoneConfig and caches it. checkIsGoldenCudgel marks a shown image as
 * long when its height is at least twice its width.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.syteria.app.BaseConfig;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.CellTextView$OnCellClickListener;
import com.syteria.component.widget.drawable.DrawableContainer;
import com.syteria.preference.QzoneConfig;
import com.syteria.util.Pair;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.tencent.mobileqq.R;

import unnamed.BaseFeedContentCellClickListener;

public abstract class BaseFeedContent extends BaseFeedView
{
	protected static final int failePhotoId = R.drawable.qzone_feed_fail_pic;
	protected static final int defaultPhotoId = R.drawable.qzone_feed_default_pic;
	private static final boolean penetrate = false;
	public int photoWidth = 200;
	public int photoHeight = 200;
	public CellTextView$OnCellClickListener cellClickListener = new BaseFeedContentCellClickListener(this);
	/**
	 * Divides the horizontal dpi in computePhotoLayout; the quotient, never below 1, caps how far
	 * a single small picture is enlarged.
	 */
	public static final float SINGLE_SMALL_PHOTO_MIN_DPI = 163.80933F;
	
	public static final float SINGLE_SMALL_PHOTO_MAX_WIDTH_PERCENT = 0.618f;
	
	/**
	 * Aspect threshold in computePhotoLayout: past it a picture counts as landscape or portrait,
	 * and it also caps the scaled height at width times this ratio.
	 */
	public static double GOLDEN_CUDGEL_RATIO = 1.78f;
	public static int screenWidth;
	
	private int smallPhotoMaxWidth;
	private int smallPhotoMaxHeight;

    /**
     * -1 means not loaded yet; getFeedMaxLines fills it on first use.
     */
    private static int feedTextMaxLines = -1;
	
	public BaseFeedContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		screenWidth = getScreenWidth();
		// Pixel bounds used only by the small-mode branch of computePhotoSize.
		smallPhotoMaxWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_small_photo_max_width);
		smallPhotoMaxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_small_photo_max_height);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 计算单张图的高宽
	 */
    private ImageItem computeSinglePhotoSize(int maxWidth, int extWidth, PictureUrl url) {
        int height, width;
        boolean isSmall = false;

        int leftMargin = getLeftMargin();
        int rightMargin = getRightMargin();

        if(url.getWidth() == 0 ) {// 客户端特殊处理无宽度的情况
                width = screenWidth - leftMargin - rightMargin;
                height = width;
        } else if(url.getWidth() < screenWidth) {// 小图
            int maxPictureWidth = screenWidth - leftMargin * 2 - rightMargin;
                if(url.getWidth() > maxPictureWidth) {// 小图宽超范围时，拉伸
                    width = screenWidth;
                    isSmall = true;
                } else {
                    width = url.getWidth();
                }
                int heightTmp = (int)(url.getHeight() * (width / (url.getWidth() * 1.0)));// 按比例放大后的高度
                int maxHeight = (int)(4 / 3.0 * width);
            height = heightTmp > maxHeight ? maxHeight : heightTmp;
        } else {// 大图，缩小
            width = Math.min(url.getWidth(), screenWidth);
            height = Math.min(url.getHeight(), screenWidth);
        }

        boolean isSuperLong = url.getWidth() * 2 < url.getHeight(); //true表示金箍棒图
        return new ImageItem(width, height, isSuperLong, isSmall);
    }
	
	/**
	 * Small mode (not square and ALWAYS_SMALL) caps the width at smallPhotoMaxWidth and the scaled
	 * height at smallPhotoMaxHeight. Otherwise the width available is screenWidth minus maxWidth
	 * and extWidth, and the height is capped at 4/3 of it. A zero source width gives a square of
	 * the bound, which also avoids dividing by zero.
	 */
	private ImageItem computePhotoSize(boolean isSqare, FeedViewBuilder$PhotoMode photoMode, int maxWidth, int extWidth, PictureUrl url)
	{
		int height, width;
			
		if(!isSqare && photoMode==FeedViewBuilder$PhotoMode.ALWAYS_SMALL)
		{
			
			width = smallPhotoMaxWidth;
			if(url.getWidth() == 0 )
			{// 客户端特殊处理无宽度的情况
				height = width;
			}
			else
			{
				width = Math.min(url.getWidth(), width);
				int heightTmp = (int)(url.getHeight() * (width / (url.getWidth() * 1.0)));// 按比例放大后的高度
				height = heightTmp > smallPhotoMaxHeight ? smallPhotoMaxHeight : heightTmp;  
			}
		}
		else
		{
		    width = screenWidth - maxWidth - extWidth;
		    if(url.getWidth() == 0 )
			{// 客户端特殊处理无宽度的情况
				height = width;
			}
			else
			{
				// 最大高度按可用宽度的4/3计算
				int maxHeight = (int)(4 / 3.0 * width);
				// The cap comes from the full available width before width shrinks to the source
				// width, e.g. screen 1080 with 40 and 40 gives width 1000 and cap 1333; a 500x2000
				// source keeps width 500, scales to height 2000 and is capped at 1333.
				width = Math.min(url.getWidth(), width);
				int heightTmp = (int)(url.getHeight() * (width / (url.getWidth() * 1.0)));// 按比例放大后的高度
				height = heightTmp > maxHeight ? maxHeight : heightTmp;  
			}
		}
		// Strict test: a 500x1000 picture is not super long here, though isGoldenCudgel, which
		// uses <=, counts it as long.
		boolean isSuperLong = url.getWidth() * 2 < url.getHeight(); //true表示金箍棒图
		return new ImageItem(width, height, isSuperLong, false); 
	}
	
	/**
	 * Counts non-null entries whose URL isUrlEmpty does not report as empty; a null array gives 0.
	 */
	protected int countValidPictures(PictureInfo[] picList)
	{
		int count = 0;
		if(null!=picList)
		{
			for(PictureInfo info:picList)
			{
				if(null!=info && !isUrlEmpty(info.getUrl()))
				{
					count++;
				}
			}
		}
		return count;
	}
	
    /**
     * Overridable hook for the single-picture sizing that computePhotoLayout uses.
     */
    protected ImageItem getPhotoSize(boolean isSqare, FeedViewBuilder$PhotoMode photoMode, int maxWidth, int extWidth, PictureUrl url) {
        return computePhotoSize(isSqare, photoMode, maxWidth, extWidth, url);
    }
    
    public static int getFeedMaxLines(){
        // A missing or unparsable value leaves the cache at -1, so the config is read again on the
        // next call; any other negative number is cached and still yields the default 6.
        if(feedTextMaxLines==-1){
            String max = QzoneConfig.getInstance().getConfig("QZoneSetting", "FeedTextMaxLine");
            if(null==max){
                feedTextMaxLines = -1;
            } else{
                try{
                    feedTextMaxLines = Integer.valueOf(max);
                }catch (Exception e) {
                    feedTextMaxLines = -1;
                }
            }
        }
        return feedTextMaxLines>=0?feedTextMaxLines:6;
    } 

	public static boolean isGoldenCudgel(int width, int height) {
        return width * 2 <=  height;
    }
	
	public static void checkIsGoldenCudgel(FeedImageView photo) {
		if (photo == null) {
			return;
		}
		
		Drawable drawable = photo.getDrawable();
		if (drawable == null) {
			return;
		}
		
		// Unwraps nested containers down to the innermost drawable, stopping at one that holds
		// none, so the test uses the picture's own intrinsic size.
		while (drawable instanceof DrawableContainer) {
			Drawable tmpDrawable = ((DrawableContainer) drawable).getDrawable();
			if (tmpDrawable == null) {
				break;
			}
			
			drawable = tmpDrawable;
		}

		// A match switches the view to the long-image type with its icon at bottom right, and
		// postInvalidate asks for a redraw from any thread.
		if (isGoldenCudgel(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())) {
			photo.setImageType(FeedImageView$ImageType.IMAGE_CHANGTU);
			photo.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
			photo.postInvalidate();
		}
	}

    /**
     * 根据图片数量和显示模式计算图片的显示宽高
     */
    protected Pair<Integer, Integer> computePhotoLayout(int photoNumber, FeedViewBuilder$PhotoMode photoMode, boolean isSquare, boolean isSmall, PictureInfo picInfo, int leftMargin, int rightMargin, int photoGap)
    {
        int photoWidth = 0;
        int photoHeight = 0;
        // One cell of a three-column grid, e.g. screen 1080, margins 30 and 30, gap 10 give
        // (1080-60-20)/3 = 333 wide and 333*111/117 = 315 high. Every count of two or more uses
        // this cell, except two pictures in ALWAYS_BIG; a count of 0 or less returns 0x0.
        int remainWidth = (screenWidth - leftMargin - rightMargin - photoGap * 2) / 3;
        if (photoNumber == 4)// 四张图的宽高定死，不用管大小图
        {
            photoWidth = remainWidth;
            photoHeight = photoWidth * 111 / 117;
        } else if(photoNumber == 2 )// 两张图，大图模式按两列计算
        {
            if(photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG){
                // Two columns with one gap: the same numbers give (1080-60-10)/2 = 505 wide and
                // 505*168/177 = 479 high.
                photoWidth = (screenWidth - leftMargin - rightMargin - photoGap) / 2;
                photoHeight = (photoWidth * 168 / 177);
            } else {
            photoWidth = remainWidth;
            photoHeight = photoWidth * 111 / 117;
            }
        } else if(photoNumber > 2) {
            photoWidth = remainWidth;
            photoHeight = (photoWidth * 111 / 117);
        } else if(photoNumber == 1) { 
            remainWidth = (screenWidth - leftMargin - rightMargin - photoGap * 2) / 3; 
            // 单张图
            boolean isLandScape = false;  
            boolean isPortrait = false;
            int width_ext_time_to_height_length = -1;
            int height_ext_time_to_width_length = -1;
            if(picInfo != null){
                // The margins are passed as the width to subtract, and a square or small picture
                // is passed as square, so it skips the small-mode branch of computePhotoSize.
                ImageItem imgItem = getPhotoSize(isSquare|| isSmall, photoMode, leftMargin, rightMargin, picInfo.getUrl());
                photoWidth = imgItem.width;
                photoHeight = imgItem.height;
            }
            if(photoMode == FeedViewBuilder$PhotoMode.ALWAYS_SMALL ){
                if (isSquare||isSmall) {
                    // In small mode, square or small pictures get 1.2 cells at 4:3, e.g. 333 gives
                    // 399 by 299.
                    photoWidth = (int)(remainWidth * 1.2000000000000002);
                    photoHeight = photoWidth * 3 / 4;
                } else {
                    photoWidth = picInfo.getUrl().getWidth(); //原图高宽
                    photoHeight = picInfo.getUrl().getHeight();

                    // The bounding box is 0.618 of BaseConfig's screen width, widened to the full
                    // width between the margins for landscape pictures, and 16/9 of that width
                    // tall.
                    int maxPhotoWidth = (int) (BaseConfig.getScreenWidth() * SINGLE_SMALL_PHOTO_MAX_WIDTH_PERCENT);//默认宽度为屏宽的0.618
                    if (photoHeight * GOLDEN_CUDGEL_RATIO < picInfo.getUrl().getWidth()) {
                        isLandScape = true; 
                    }
                                   
                    if ( picInfo.getUrl().getWidth() * GOLDEN_CUDGEL_RATIO < picInfo.getUrl().getHeight()) { 
                        isPortrait = true;             
                    } 
                 
                    if(isLandScape){
                        maxPhotoWidth = screenWidth - leftMargin - rightMargin;
                    }  
                    this.photoWidth = maxPhotoWidth;
                    this.photoHeight = (int)(this.photoWidth * (16 / 9f));     

                    if(photoWidth != this.photoWidth || photoHeight != this.photoHeight){
                        // Fits the source into the box, e.g. screen 1080 and a 400x300 source,
                        // neither landscape nor portrait: the box is 667x1185, so s = min(1.6675,
                        // 3.95) = 1.6675, and at xdpi 480 the cap of 2.93 leaves 667x500. Portrait
                        // pictures instead fill the box width and are never shrunk.
                        float s = Math.min((float)this.photoWidth / photoWidth, 
                                           (float)this.photoHeight / photoHeight) ;//缩放比例
                        if(isPortrait){
                            s = Math.max(1 , ((float)this.photoWidth / photoWidth));//竖图按宽度计算放大比例
                        }
                        float dpi = (getContext()).getResources().getDisplayMetrics().xdpi;//密度
                        // The cap is at least 1, so it limits only enlarging; an s below 1 still
                        // shrinks the picture.
                        s = Math.min(s, Math.max(1, dpi / SINGLE_SMALL_PHOTO_MIN_DPI));//按屏幕密度限制放大比例，避免图片拉伸过多而模糊
                        width_ext_time_to_height_length = (int) (photoWidth * s); 
                        photoWidth = width_ext_time_to_height_length ;
                        // The returned height is capped at width times the ratio, while
                        // this.photoHeight takes the uncapped source height times s; a zero result
                        // makes the fields fall back to maxPhotoWidth.
                        photoHeight = (int) Math.min(photoHeight * s, photoWidth * GOLDEN_CUDGEL_RATIO);
                        this.photoWidth = photoWidth == 0 ? maxPhotoWidth : photoWidth;
                        height_ext_time_to_width_length = (int) (picInfo.getUrl().getHeight() * s);
                        this.photoHeight = height_ext_time_to_width_length != 0 ? height_ext_time_to_width_length : maxPhotoWidth;
                    } 
                }  
            } else {
                // Outside small mode a square picture takes 2.4 cells and a small one 1.2, both at
                // 4:3; other pictures keep the getPhotoSize result.
                if (isSquare) {
                    photoWidth = (int)(remainWidth * 2.4000000000000004);
                    photoHeight = photoWidth * 3 / 4;
                } else if(isSmall) {
                    photoWidth = (int)(remainWidth * 1.2000000000000002);
                    photoHeight = photoWidth * 3 / 4;
                }

            }
        }
        // this.photoWidth and this.photoHeight change only in the small-mode path for pictures
        // that are neither square nor small; callers get the layout from this pair.
        return new Pair<Integer, Integer>(photoWidth, photoHeight);
    }

    protected abstract int getLeftMargin();

    protected abstract int getRightMargin();
}
