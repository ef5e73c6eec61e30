/*
 * Shows one feed as a square cover tile in a three-column grid and opens that feed's detail page
 * when tapped. bindData stores the feed and position, sizes the cover to itemSize, and starts a
 * cover load unless the URL matches the one last stored in the view's tag. It then sets the play
 * icon and image count through updateCountVisibility. hideOverlays and refreshOverlays hide and
 * restore those two overlays from the same stored feed. onClick reads that feed together with the
 * host, extra type info and report bean supplied by the base widget.
 */
package com.tencent.biz.qqcircle.widgets.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.adapter.QCircleFakeAdapter;
import com.tencent.biz.qqcircle.picload.QCircleFeedPicLoader;
import com.tencent.biz.qqcircle.report.ReportExtraTypeInfo;
import com.tencent.biz.qqcircle.widgets.QCircleBaseWidgetView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.SquareImageView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta;

import qqcircle.QQCircleFeedBase;

import unnamed.CoverLoadListener;
import unnamed.FeedInitBeanBuilder;
import unnamed.QCircleJumpHelper;
import unnamed.FeedUtils;
import unnamed.QCircleFeedHost;
import unnamed.PicRequestBuilder;
import unnamed.QCircleReporter;
import unnamed.QCircleClickReporter;
import unnamed.QCircleTransitionUtils;
import unnamed.FeedItemView;

/**
 * 封面流的FeedItemView (容器view)
 */
public class QCircleGridFeedItemView extends QCircleBaseWidgetView implements View.OnClickListener, FeedItemView
{
    /**
     * 封面边长为屏幕宽度的三分之一
     */
    public static final int itemSize = (int) (ImmersiveUtils.getScreenWidth() * 1.0f / 3);
    /**
     * Requested decode size for the cover: 30% of screen width, truncated, then doubled. Example:
     * a 1080-pixel screen gives (int)324.0 * 2 = 648, while itemSize is 360, so the bitmap is
     * requested larger than the tile.
     */
    public static final int thumbSize = (int) (ImmersiveUtils.getScreenWidth() * 0.3) * 2;

    private SquareImageView coverImage;
    private ImageView playIcon;
    private TextView countText;
    /**
     * Both come from the last bindData. feed is read by updateCountVisibility, refreshOverlays and
     * onClick, and position is handed to the cover load listener.
     */
    private int position;
    private Object feed;

    public QCircleGridFeedItemView(@NonNull Context context, int type)
    {
        super(context, type);
    }

    @Override
    public String getViewName()
    {
        return "QCircleGridFeedItemView";
    }

    @Override
    public void initViews(Context context, View rootView)
    {
        // The three views are cast without checks, so the layout from getLayoutId must hold these
        // ids with these types. All three share this view as their click listener, so tapping any
        // of them takes the same path in onClick.
        coverImage = (SquareImageView) rootView.findViewById(R.id.fu8);
        playIcon = (ImageView) rootView.findViewById(R.id.fta);
        countText = (TextView) rootView.findViewById(R.id.ihb);

        coverImage.setOnClickListener(this);
        countText.setOnClickListener(this);
        playIcon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.b5h;
    }

    @Override
    public void setExtra(Object extra)
    {
    }

    @Override
    public void bindData(Object feed, int pos)
    {
        // feed and position are stored even when the feed is not an StFeed; in that case the tile
        // keeps whatever cover and overlays it showed before.
        this.feed = feed;
        this.position = pos;

        if (this.feed instanceof FeedCloudMeta.StFeed && coverImage != null)
        {
            FeedCloudMeta.StFeed stFeed = (FeedCloudMeta.StFeed) feed;

            // The tile is forced square at one third of screen width, whatever size the layout
            // declares.
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.height = itemSize; //调整宽高
            params.width = itemSize;
            coverImage.setLayoutParams(params);

            String url = stFeed.cover.picUrl.get();

            URLDrawable.URLDrawableOptions option = URLDrawable.URLDrawableOptions.obtain();
            option.mLoadingDrawable = BaseApplicationImpl.getApplication().getResources().getDrawable(R.drawable.ee1);
            option.mFailedDrawable = BaseApplicationImpl.getApplication().getResources().getDrawable(R.drawable.ee9);

            // The last requested URL lives in a view tag, so a recycled view rebound to the same
            // URL skips the load; a missing or non-String tag counts as an empty last URL. The new
            // URL is stored before the load starts, so it stays recorded even if that load later
            // fails.
            String lastUrl = getTag(R.id.gum) instanceof String ?
                    (String) getTag(R.id.gum) : "";
            setTag(R.id.gum, url);

            //与上次设置的url相同时不重复加载
            if (!lastUrl.equals(url))
            {
                PicRequestBuilder builder = new PicRequestBuilder()
                        .setUrl(url)
                        .setTargetView(coverImage)
                        .setPredecode(false)
                        .setSupportRecycler(true)
                        .setRequestWidth(thumbSize)
                        .setRequestHeight(thumbSize);
                // The listener gets this view and the position captured at this bind.
                QCircleFeedPicLoader.getInstance().loadImage(builder, new CoverLoadListener(this, position));
            }

            // Overlays are refreshed on every StFeed bind, including when the cover load was
            // skipped.
            updateCountVisibility();
        }
    }

    private void updateCountVisibility()
    {
        if (this.feed instanceof FeedCloudMeta.StFeed)
        {
            FeedCloudMeta.StFeed stFeed = (FeedCloudMeta.StFeed) this.feed;

            // Only type 3 shows the play icon. Type 2 shows the count only when there is more than
            // one image; for example, 4 images shows "4". All other types hide both overlays.
            if (stFeed.type.get() == 3)
            {
                playIcon.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
            }
            else if (stFeed.type.get() == 2)
            { //多图时显示图片数
                playIcon.setVisibility(View.GONE);
                if (stFeed.images.size() > 1)
                {
                    countText.setText(String.valueOf(stFeed.images.size()));
                    countText.setVisibility(View.VISIBLE);
                }
                else
                {
                    countText.setVisibility(View.GONE);
                }
            }
            else
            {
                playIcon.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShow()
    {

    }

    @Override
    public void onRecycle()
    {

    }

    @Override
    public void hideOverlays(boolean immediately)
    {
        // INVISIBLE rather than GONE keeps the overlays' space in the layout, and refreshOverlays
        // brings back the state derived from the feed. The null checks cover calls that arrive
        // before initViews.
        if (playIcon != null)
        {
            playIcon.setVisibility(View.INVISIBLE);
        }

        if (countText != null)
        {
            countText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshOverlays(boolean immediately)
    {
        updateCountVisibility();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fu8 :
            case R.id.fta :
            case R.id.ihb :
            {
                // The click is reported for any of the three views before the checks below, so it
                // is logged even when no page opens.
                QCircleClickReporter.report(FeedUtils.getSourcePageId(getContext()), 11, 19, 5,
                        FeedUtils.isHalfScreen(getContext()) ? "1" : "2", "", "", "", "");

                if (getExtraTypeInfo() != null &&
                        getInteractor() instanceof QCircleFeedHost &&
                        this.feed instanceof FeedCloudMeta.StFeed)
                {
                    FeedCloudMeta.StFeed stFeed = (FeedCloudMeta.StFeed) this.feed;
                    // A feed flagged by the fake adapter only gets a toast. The break leaves the
                    // switch, so the click still reaches EventCollector below.
                    if (QCircleFakeAdapter.isFakeFeed(stFeed))
                    {
                        QQToast.makeText(getContext(), 0, R.string.jzn, 0).show();
                        break;
                    }

                    //跳转到这个qcircle 带上 该fragment的data
                    QCircleFeedHost host = (QCircleFeedHost) getInteractor();

                    // The request data carries the host's tab attach info. When the host has an
                    // init bean, it also carries that bean's tag id and tag name; without a bean
                    // those two fields stay unset.
                    QQCircleFeedBase.StFeedListBusiReqData busiReqData = new QQCircleFeedBase.StFeedListBusiReqData();
                    busiReqData.tabAttachInfo.set(host.getTabAttachInfo());

                    QCircleInitBean bean = host.getInitBean();
                    if (bean != null)
                    {
                        busiReqData.tagId.set(bean.getTagInfo().tagId.get());
                        busiReqData.tagName.set(bean.getTagInfo().tagName.get());
                    }

                    FeedInitBeanBuilder initBeanBuilder = new FeedInitBeanBuilder();
                    initBeanBuilder.setFeed(stFeed);
                    initBeanBuilder.setPageType(getExtraTypeInfo().pageType);
                    initBeanBuilder.setBusiReqData(busiReqData);
                    // The tapped feed is given list position 0 regardless of this tile's position.
                    initBeanBuilder.setDataPosInList(0);
                    initBeanBuilder.setFromReportBean(getReportBean().clone().setElementIdStr("content"));

                    // The transition is built from the cover view and its current width and
                    // height.
                    QCircleJumpHelper.openFeedDetail(getContext(),
                            initBeanBuilder.build(),
                            QCircleTransitionUtils.buildTransitionBean(coverImage, coverImage.getWidth(), coverImage.getHeight()));

                    ReportExtraTypeInfo reportExtraTypeInfo = new ReportExtraTypeInfo();
                    reportExtraTypeInfo.mFeed = stFeed;
                    reportExtraTypeInfo.mPlayScene = 1;
                    QCircleReporter.report(7, 2, reportExtraTypeInfo, getPageId());
                }
            } break;
            default:
                break;
        }
        // Runs for every click, whatever id or branch was taken.
        EventCollector.getInstance().onViewClicked(view);
    }

}
