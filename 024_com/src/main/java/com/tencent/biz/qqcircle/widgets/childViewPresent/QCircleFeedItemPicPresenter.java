/*
 * Shows a feed's images in a paged ViewPager inflated from a stub, sizes the pager from the first
 * image's aspect ratio, and shows a "current/total" label when there is more than one picture.
 * inflatePicView has to run first, because bindFeed, setInitialPicPosition and the height helpers
 * use the pager, adapter and indicator it creates. bindFeed uses the cached copy of the feed's
 * images when one exists, then opens either the stored initial page or page 0. Picture-position
 * events for the same feed from another context move this pager to match. createInitBean packages
 * the feed and list request data for opening it elsewhere.
 */
package com.tencent.biz.qqcircle.widgets.childViewPresent;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.events.QCircleFeedPicPositionEvent;
import com.tencent.biz.qqcircle.fragments.QCircleBaseFragment;
import com.tencent.biz.richframework.eventbus.SimpleBaseEvent;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StImage;

import java.util.ArrayList;
import java.util.List;

import qqcircle.QQCircleFeedBase$StFeedListBusiReqData;

import unnamed.EventBus;
import unnamed.EventReceiver;
import unnamed.FeedCache;
import unnamed.FeedInitBeanBuilder;
import unnamed.FeedItemPresenter;
import unnamed.FeedReporter;
import unnamed.FeedSizeUtils;
import unnamed.FeedUtils;
import unnamed.PicPageChangeListener;
import unnamed.ReportParams;

/**
 * 图片模块
 *
 */
public class QCircleFeedItemPicPresenter extends FeedItemPresenter implements EventReceiver
{
    /**
     * Read once in the constructor; every pager height is a multiple of this width.
     */
    private int screenWidth;
    private ViewPager viewPager;
    private QCircleFeedItemPicPresenter$MultiPicAdapter adapter;
    /**
     * Last pager height in pixels; it keeps its old value when the first image has no usable width
     * or height.
     */
    int picHeight;
    private FrameLayout pageIndicator;
    private TextView pageIndicatorText;
    private int lastPicPosition;
    /**
     * Set to true only by setInitialPicPosition and never cleared here, so once set, every later
     * bindFeed opens at initialPicPosition instead of page 0.
     */
    private boolean hasInitialPosition;
    private int initialPicPosition;
    private QCircleBaseFragment fragment;

    public QCircleFeedItemPicPresenter()
    {
        screenWidth = ImmersiveUtils.getScreenWidth();
    }

    public void inflatePicView(ViewStub stub)
    {
        // With a null stub nothing is inflated, and the views and adapter stay null.
        if (stub != null)
        {
            rootView = stub.inflate();
            pageIndicator = rootView.findViewById(R.id.ngw);
            pageIndicatorText = rootView.findViewById(R.id.ngx);
            viewPager = rootView.findViewById(R.id.ngo);
            adapter = new QCircleFeedItemPicPresenter$MultiPicAdapter(this);
            viewPager.setAdapter(adapter);
            // The hosting fragment is found from the inflated view's context.
            fragment = FeedUtils.findFragment(rootView.getContext());
            viewPager.setOnPageChangeListener(new PicPageChangeListener(this));
        }
    }

    /**
     * The modulo keeps the label within 1..size; for example, size 3 and position 4 give 4 % 3 +
     * 1, which shows "2/3". With zero or one image the empty text hides the indicator, and nothing
     * happens while the adapter is null.
     */
    private void updatePageIndicator(int position)
    {
        if (adapter != null)
        {
            int size = adapter.getImageCount();
            if (size > 1)
            {
                final String text = position % size + 1 + "/" + size;
                showIndicatorText(text);
            }
            else
            {
                showIndicatorText("");
            }
        }
    }

    /**
     * An empty or null string hides the indicator container (GONE); any other text makes it
     * visible and puts the text in the label.
     */
    private void showIndicatorText(String string)
    {
        if (!TextUtils.isEmpty(string))
        {
            if (pageIndicator != null && pageIndicator.getVisibility() != View.VISIBLE)
            {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            if (pageIndicatorText != null)
            {
                pageIndicatorText.setText(string);
            }
        }
        else if (pageIndicator != null)
        {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    private void reportPicChange(int position)
    {
        if (feedData instanceof FeedCloudMeta$StFeed)
        {
            FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) feedData;
            int[] winXy = FeedSizeUtils.getFeedSize(feed);
            String imgId = "";
            if (feed.images.size() > position)
            {
                imgId += feed.images.get(position).picId.get();
            }
            List reportParamsList = new ArrayList<>();
            reportParamsList.add(ReportParams.create("ext1", "1"));
            if (position < lastPicPosition)
            {
                reportParamsList.add(ReportParams.create("ext2", "1"));
            }
            else if (position > lastPicPosition)
            {
                reportParamsList.add(ReportParams.create("ext2", "2"));
            }
            reportParamsList.add(ReportParams.create("ext3", feed.images.size() + ""));
            FeedReporter.report(2, 1, winXy[0], winXy[1], feed, 1, this.position, imgId, reportParamsList, getReportPageId());
            lastPicPosition = position;
        }
    }

    public void bindFeed(Object feedData, int position)
    {
        this.feedData = feedData;
        this.position = position;
        if (this.feedData != null && this.feedData instanceof FeedCloudMeta$StFeed)
        {
            reportBean.mDataPosition = this.position;
            reportBean.mFeed = (FeedCloudMeta$StFeed) feedData;
            reportBean.mPlayScene = 1;

            FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) this.feedData;
            // The cache is looked up by feed id; when it has an entry, its image list replaces the
            // one in the feed that was passed in.
            FeedCloudMeta$StFeed mFeedCache = FeedCache.getFeed(feed.id.get());

            final List<FeedCloudMeta$StImage> images;
            if (mFeedCache == null)
            {
                images = feed.images.get();
            }
            else
            {
                images = mFeedCache.images.get();
            }

            // The adapter always takes the current list, even an empty one; the pager height
            // is updated only when there is a first image.
            adapter.setImages(images);
            if (images.size() > 0)
            {
                updatePicHeight(images.get(0));
                // The page chosen here is given to both the pager and the label, so the "n/total"
                // text matches the shown image.
                if (hasInitialPosition)
                {
                    viewPager.setCurrentItem(initialPicPosition);
                    updatePageIndicator(initialPicPosition);
                }
                else
                {
                    viewPager.setCurrentItem(0);
                    updatePageIndicator(0);
                }
            }
            // This check reads the same list the adapter shows.
            if (images.size() > 1)
            {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            else
            {
                pageIndicator.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public String getLogTag()
    {
        return "QCircleFeedItemPicPresent";
    }

    /**
     * Zero width or height returns early, which avoids dividing by zero. The height/width ratio is
     * kept between 9/16 and 4/3; for example, a 1000x2000 image gives 2.0, which is clamped to
     * 4/3, so on a 1080-pixel screen picHeight is 1440.
     */
    private void updatePicHeight(FeedCloudMeta$StImage image)
    {
        if (image.width.get() == 0 || image.height.get() == 0)
        {
            return;
        }
        float h_w = image.height.get() / (float) image.width.get();
        h_w = Math.min(h_w, 4 / 3f);
        h_w = Math.max(h_w, 9 / 16f);
        picHeight = (int) (h_w * screenWidth);
        applyPicHeight();
    }

    /**
     * Does nothing until the pager exists and has layout params; requestLayout makes the new
     * height take effect.
     */
    private void applyPicHeight()
    {
        if (viewPager != null && viewPager.getLayoutParams() != null)
        {
            viewPager.getLayoutParams().height = picHeight;
            viewPager.requestLayout();
        }
    }

    @Override
    public void onReceiveEvent(SimpleBaseEvent event)
    {
        // Only picture-position events act on the pager, and only after inflatePicView has created
        // it.
        if (event instanceof QCircleFeedPicPositionEvent && viewPager != null)
        {
            // The event must name the feed bound now and a page below the adapter's count, so an
            // out-of-range position is ignored.
            if (feedData instanceof FeedCloudMeta$StFeed &&
                    ((FeedCloudMeta$StFeed) feedData).id.get().equals(((QCircleFeedPicPositionEvent) event).mFeedId) && adapter != null
                    && adapter.getCount()
                    > ((QCircleFeedPicPositionEvent) event).mPicPosition)
            {
                // Events whose hash code matches this host's context hash are skipped, so the
                // pager moves only for events posted from a different context. The position is
                // also saved as initialPicPosition, but hasInitialPosition is left unchanged.
                if (getHostView() != null
                        && getHostView().getContext().hashCode() != event.mHashCode)
                {
                    viewPager.setCurrentItem(((QCircleFeedPicPositionEvent) event).mPicPosition);
                    initialPicPosition = ((QCircleFeedPicPositionEvent) event).mPicPosition;
                }
            }
        }
    }

    @Override
    public ArrayList<Class> getEventClass()
    {
        ArrayList<Class> eventClass = new ArrayList<>();
        eventClass.add(QCircleFeedPicPositionEvent.class);
        return eventClass;
    }

    public void unregister()
    {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null when page or list info is missing or isInvalid() reports true. The request
     * copies the list's tab attach info and, when the list has an init bean, its tag id and name.
     * The report params are cloned before the element id is set to "content", so the presenter's
     * own params are not changed.
     */
    public QCircleInitBean createInitBean(int pos)
    {
        QCircleInitBean initBean = null;
        if (pageInfo != null && !isInvalid() && listInfo != null)
        {
            QQCircleFeedBase$StFeedListBusiReqData reqData = new QQCircleFeedBase$StFeedListBusiReqData();
            reqData.tabAttachInfo.set(listInfo.getTabAttachInfo());
            final QCircleInitBean tempBean = listInfo.getInitBean();
            if (tempBean != null)
            {
                reqData.tagId.set(tempBean.getTagInfo().tagId.get());
                reqData.tagName.set(tempBean.getTagInfo().tagName.get());
            }
            FeedInitBeanBuilder builder = new FeedInitBeanBuilder();
            builder.setFeed((FeedCloudMeta$StFeed) feedData);
            builder.setPageType(pageInfo.pageType);
            builder.setRequestData(reqData);
            builder.setPosition(pos);
            builder.setReportParams(getReportParams().clone().
                    setElementIdStr("content"));
            initBean = builder.build();
        }
        return initBean;
    }

    public int getCurrentPicPosition()
    {
        // Gives 0 before the pager has been inflated.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void setInitialPicPosition(int picInitPosition)
    {
        // Recording the position and the flag lets later bindFeed calls reopen this page. The
        // pager is used directly here, so this must come after inflatePicView.
        initialPicPosition = picInitPosition;
        hasInitialPosition = true;
        viewPager.setCurrentItem(picInitPosition);
        updatePageIndicator(picInitPosition);
    }

}
