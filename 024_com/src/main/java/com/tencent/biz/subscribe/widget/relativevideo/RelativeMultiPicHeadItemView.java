/*
 * Shows the header of a feed post: its images in a banner, then content, title, creation time,
 * visitor count and location name. The text views are looked up in initView, and bindData writes
 * to them, so initView has to run before bindData. When bindData receives a feed with images,
 * updateBannerHeight sizes the banner from the first image's shape and the fixed screen width.
 * stopBanner lets the owner clear the banner's pending work.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StFeed;
import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StImage;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.subscribe.baseUI.BaseWidgetView;
import com.tencent.biz.subscribe.widget.SubscribeBannerView;
import com.tencent.biz.subscribe.widget.textview.AsyncRichTextView;
import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.BannerAdapter;
import unnamed.CountFormatter;
import unnamed.ResourceUtil;
import unnamed.StringUtil;
import unnamed.TimeFormatter;

/**
 * 关联视频——帖子详情
 */
public class RelativeMultiPicHeadItemView extends BaseWidgetView
{
    private TextView titleView;
    private TextView timeView;
    private TextView visitorView;
    private AsyncRichTextView contentView;
    private SubscribeBannerView bannerView;
    private View poiContainer;
    private TextView poiNameView;
    /**
     * Read once when the view is constructed and used as the banner width in every height
     * calculation.
     */
    private final int screenWidth = ImmersiveUtils.getScreenWidth();
    /**
     * Stays 0 until a first image with nonzero width and height is bound, and keeps its last value
     * when a later image lacks dimensions.
     */
    private int bannerHeight;

    /**
     * Static accessor that hands the last computed banner height to callers holding a view
     * instance.
     */
    public static int getBannerHeight(RelativeMultiPicHeadItemView view)
    {
        return view.bannerHeight;
    }

    public static int getScreenWidth(RelativeMultiPicHeadItemView view)
    {
        return view.screenWidth;
    }

    public SubscribeBannerView getBannerView()
    {
        return bannerView;
    }

    public RelativeMultiPicHeadItemView(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.aft;
    }

    @Override
    public void initView(Context context, View view)
    {
        titleView = findViewById(R.id.ild);
        timeView = findViewById(R.id.ilw);
        visitorView = findViewById(R.id.ile);
        contentView = findViewById(R.id.ilv);
        poiContainer = findViewById(R.id.fdw);
        poiNameView = findViewById(R.id.i0v);
        bannerView = findViewById(R.id.eqm);
        // The adapter is given this view before any data is bound.
        bannerView.setAdapter(new BannerAdapter(this));
    }

    @Override
    public void bindData(Object data)
    {
        // Any object other than a feed throws ClassCastException here.
        CertifiedAccountMeta$StFeed stFeed = (CertifiedAccountMeta$StFeed)data;
        //绑定图片
        if (bannerView != null && stFeed.images.get().size() > 0)
        {
            // Only the first image sets the height, so later images in the banner share its size.
            this.updateBannerHeight(stFeed.images.get(0));
            this.bannerView.setDatas(stFeed.images.get());
        }
        //绑定文字
        this.contentView.setText(stFeed.content.get());
        // Trimming hides content made only of whitespace as well as empty content.
        this.contentView.setVisibility(stFeed.content.get().trim().isEmpty() ? View.GONE : View.VISIBLE);
        //绑定标题
        this.titleView.setText(stFeed.title.get());
        this.titleView.setVisibility(stFeed.title.get().trim().isEmpty() ? View.GONE : View.VISIBLE);
        //绑定时间
        this.timeView.setText(TimeFormatter.formatTime(getContext(), stFeed.createTime.get() * 1000L));
        //绑定访客
        final int count = stFeed.visitorInfo.get().view_count.get();
        // Zero and negative counts both hide the visitor label instead of showing a zero.
        if (count > 0)
        {
            visitorView.setVisibility(View.VISIBLE);
            // The formatted count is followed directly by a string-resource suffix.
            visitorView.setText(CountFormatter.format(count) + ResourceUtil.getString(R.string.msl));
        }
        else
        {
            visitorView.setVisibility(View.GONE);
        }
        //绑定位置名称
        if (!StringUtil.isEmpty(stFeed.poiInfo.get().defaultName.get()))
        {
            // The whole location container is hidden when the name is empty, not just the text.
            poiContainer.setVisibility(View.VISIBLE);
            poiNameView.setText(stFeed.poiInfo.get().defaultName.get());
        }
        else
        {
            poiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新高以适应图片高宽比，但不超过竖直方向的4:3
     * @param stImg 图片信息，主要是得到高宽
     */
    private void updateBannerHeight(CertifiedAccountMeta$StImage stImg)
    {
        final float limitRatio = 4.0f / 3; //最大高宽比
        // With zero width or height the method returns without changes, which avoids dividing by
        // zero and keeps the previous banner height.
        if (stImg.width.get() != 0 && stImg.height.get() != 0)
        {
            // Example: a 1080 by 1920 image gives 1.78, which is capped to 1.33, so on a
            // 1080-pixel screen the banner is 1440 high. A 1920 by 1080 image gives 0.5625, or 607
            // pixels.
            float ratio = (float) stImg.height.get() / stImg.width.get();
            if (ratio > limitRatio)
            {
                ratio = limitRatio;
            }
            bannerHeight = (int) (ratio * screenWidth);
            bannerView.setBannerHeight(bannerHeight);
        }
    }

    /**
     * 停止banner轮询，退出banner所有msg，适时调用
     */
    public void stopBanner()
    {
        // Safe to call before initView has looked up the banner.
        if (bannerView != null)
        {
            bannerView.clearBanner();
        }
    }
}
