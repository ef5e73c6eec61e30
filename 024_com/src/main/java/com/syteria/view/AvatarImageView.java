/*
 * Shows an asynchronously loaded avatar with a default image, a foreground drawable and rounded
 * corners. Each constructor chains to the three-argument one, which sets the default avatar,
 * foreground, a corner radius of 5 and a preference for quality. A radius equal to the shared
 * default uses one static processor for every view; other positive radii use a processor owned by
 * this view.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syteria.R;
import com.syteria.util.ToolUtils;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.component.compound.image.processor.RoundCornerProcessor;

public class AvatarImageView extends AsyncImageView {

    private static final RoundCornerProcessor DEFAULT_PROCESSOR = new RoundCornerProcessor(5.0f);
    private static final int DEFAULT_AVATAR = R.drawable.qz_avatar_default;

    private RoundCornerProcessor roundCornerProcessor;

    private int defaultImage; // custom default

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setDefaultAvatar(DEFAULT_AVATAR);
        this.setForeground(R.drawable.qz_avatar_foreground);
        this.setRoundCornerRadius(DEFAULT_PROCESSOR.getRadius());
        this.setAsyncPreferQuality(true);
    }

    /**
     * 根据用户号获取头像图片.
     *
     * @param uin 用户号
     */
    public final void setPortraitUin(long uin) {
        // A uin of zero or less passes a null url instead of building a portrait url.
        String url = uin > 0 ? ToolUtils.generatePortraitUrl(uin) : null;
        setAsyncImage(url);
    }

    /**
     * 设置头像Url
     */
    public final void setAvatarUrl(String url) {
        setAsyncImage(url);
    }

    public final void showDefaultImage() {
        int id = this.defaultImage;
        // An id of 0 means no default was recorded, so the image is left as it is.
        if (id != 0)
            setImageResource(id);
    }

    /**
     * 设置圆角弧径
     *
     * @param radius 图片四角的弧径
     */
    public void setRoundCornerRadius(float radius) {
        RoundCornerProcessor processor;
        // Example: 0 or -1 clears the processor; 5 picks DEFAULT_PROCESSOR, which this code never
        // changes; 8 creates this view's processor, and a later 10 sets the radius on that same
        // object.
        if (radius <= 0)
            processor = null;
        else if (radius == DEFAULT_PROCESSOR.getRadius())
            processor = DEFAULT_PROCESSOR;
        else {
            if (roundCornerProcessor == null) {
                roundCornerProcessor = new RoundCornerProcessor(radius);
            } else {
                roundCornerProcessor.setRadius(radius);
            }
            processor = roundCornerProcessor;
        }
        this.setAsyncImageProcessor(processor);
    }

    /**
     * Chooses by the same rules as setRoundCornerRadius but returns the processor without applying
     * it, though it may still create or change this view's processor.
     */
    private ImageProcessor obtainProcessor(float radius) {
        RoundCornerProcessor processor;
        if (radius <= 0)
            processor = null;
        else if (radius == DEFAULT_PROCESSOR.getRadius())
            processor = DEFAULT_PROCESSOR;
        else {
            if (roundCornerProcessor == null) {
                roundCornerProcessor = new RoundCornerProcessor(radius);
            } else {
                roundCornerProcessor.setRadius(radius);
            }
            processor = roundCornerProcessor;
        }
        return processor;
    }

    /**
     * 设置默认头像
     */
    public void setDefaultAvatar(int resId) {
        setDefaultImage(resId);
    }

    @Override
    public void setDefaultImage(int resId) {
        super.setDefaultImage(resId);
        // Recording the id here lets showDefaultImage reapply it even when callers bypass
        // setDefaultAvatar.
        this.defaultImage = resId;
    }
}
