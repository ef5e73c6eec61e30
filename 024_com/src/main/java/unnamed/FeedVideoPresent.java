/*
 * Presents a feed's video cover. initView inflates the stub and routes clicks on the container,
 * play icon and share icon to this presenter. bindFeed sizes the cover to screen width with a
 * clamped aspect ratio and loads its image. A VideoItemListener set by setListener supplies list
 * and playback positions and receives cover, share and item-bound events; without it those events
 * are dropped. Tapping the container builds an init bean from the feed, page info and host data
 * and opens the feed list.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.image.URLImageView;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta;

import qqcircle.QQCircleFeedBase;

/**
 * 视频视图：提供视频UI交互的视图
 */
public class FeedVideoPresent extends BaseViewPresenter implements View.OnClickListener {

    private RelativeLayout rootLayout;
    public URLImageView coverImage;
    public ImageView playIcon;                         //播放按钮
    public ImageView shareIcon;                         //分享按钮
    public FrameLayout containerLayout;
    /**
     * Read once in the constructor, so later screen width changes are not picked up.
     */
    private int screenWidth;
    /**
     * Width-to-height bounds: 16:9 is the widest and 3:4 the tallest shape the cover is laid out
     * at.
     */
    private float maxRatio = 16f / 9f, minRatio = 3f / 4f;

    private VideoItemListener listener;

    public FeedVideoPresent() {
        screenWidth = ImmersiveUtils.getScreenWidth();
    }

    @Override
    public void initView(ViewStub stub) {
        if (stub != null) {
            rootView = stub.inflate();
            rootLayout = (RelativeLayout) rootView.findViewById(2131373152);
            playIcon = (ImageView) rootView.findViewById(2131373146);
            containerLayout = (FrameLayout) rootView.findViewById(2131373144);
            containerLayout.setOnClickListener(this);
            coverImage = (URLImageView) rootView.findViewById(2131373145);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setOnClickListener(this);
            shareIcon = (ImageView)rootView.findViewById(2131373147);
            shareIcon.setOnClickListener(this);
        }
    }

    @Override
    public void bindFeed(Object feed, int position) {
        this.feedData = feed;
        this.position = position;
        if (this.feedData instanceof FeedCloudMeta.StFeed) {
            reportInfo.mDataPosition = this.position;
            reportInfo.mFeed = (FeedCloudMeta.StFeed) feed;
            reportInfo.mPlayScene = 1;
            FeedCloudMeta.StFeed feedData = (FeedCloudMeta.StFeed) this.feedData;
            int width = feedData.video.width.get();
            int height = feedData.video.height.get();
            // Starts as a square at screen width; a zero width or height keeps that square.
            int desireWidth = screenWidth;
            int desireHeight = screenWidth;
            if (width != 0 && height != 0) {
                // With a 1080 px screen: 1920x1080 (1.78) clamps to height 607, 1080x1080 (1.0)
                // gives 1080, and 1080x1920 (0.56) clamps to 3:4, giving 1440.
                float ratio = width * 1.0f / height;
                if (ratio >= maxRatio) {
                    desireHeight = (int) (screenWidth / maxRatio);
                } else if (ratio <= maxRatio && ratio > minRatio) {
                    desireHeight = (int) (desireWidth / ratio);
                } else {
                    desireHeight = (int) (screenWidth / minRatio);
                }
            }

            // The existing params are changed and set again so the new size is applied on layout.
            rootLayout.getLayoutParams().width = desireWidth;
            rootLayout.getLayoutParams().height = desireHeight;
            rootLayout.setLayoutParams(rootLayout.getLayoutParams());

            coverImage.getLayoutParams().width = desireWidth;
            coverImage.getLayoutParams().height = desireHeight;
            coverImage.setLayoutParams(coverImage.getLayoutParams());
            coverImage.setVisibility(View.VISIBLE);

            // Play icon visibility is decided on each bind, overriding the VISIBLE set in
            // initView; the share icon is hidden on each bind.
            if (PlayIconHelper.isPlayIconNeeded(rootLayout.getContext())) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
            }
            shareIcon.setVisibility(View.GONE);
            /**加载封面**/
            loadCover((FeedCloudMeta.StFeed) feedData);
        }
    }

    private void loadCover(FeedCloudMeta.StFeed video) {
        String coverUrl;
        // Prefers the cover URL of a cached copy of the feed, else the bound feed's own cover.
        FeedCloudMeta.StFeed cacheStFeed = FeedCacheHelper.getCachedFeed(video.id.get());
        if (cacheStFeed == null) {
            coverUrl = video.cover.picUrl.get();
        } else {
            coverUrl = cacheStFeed.cover.picUrl.get();
        }
        String oldCoverUrl;
        // The last loaded URL lives in a view tag keyed by the cover's id; a missing or non-string
        // tag counts as no previous URL.
        Object tagObj = coverImage.getTag(2131373145);
        if (tagObj instanceof String) {
            oldCoverUrl = (String) coverImage.getTag(2131373145);
        } else {
            oldCoverUrl = "";
        }
        coverImage.setTag(2131373145, coverUrl);
        // Only a changed URL starts a load, so rebinding the same feed into a recycled view does
        // not reload the cover.
        if(!oldCoverUrl.equals(coverUrl)) {
            /** 加载封面 **/
            AvatarLoader.load(coverUrl, coverImage, null, FilePathUtil.getCachePath(coverUrl));
        }
    }


    @Override
    public void onItemBound(Object itemView, Object feed) {
        // Forwards only for a RecyclerView ViewHolder and an StFeed, and only when a listener is
        // set.
        if (itemView instanceof android.support.v7.widget.RecyclerView.ViewHolder
                && feed instanceof FeedCloudMeta.StFeed) {
            if (listener != null) {
                listener.bindItem((android.support.v7.widget.RecyclerView.ViewHolder) itemView, (FeedCloudMeta.StFeed) feed);
            }
        }
    }

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131373144:
                // Needs StFeed data, page info, a host and no block; the request carries the
                // host's tab attach info and, when the host has an init bean, its tag id and name.
                if (feedData instanceof FeedCloudMeta.StFeed && pageInfo != null && !isBlocked() && host != null) {
                    QQCircleFeedBase.StFeedListBusiReqData busiReqData = new QQCircleFeedBase.StFeedListBusiReqData();
                    busiReqData.tabAttachInfo.set(host.getTabAttachInfo());
                    QCircleInitBean initBeanData = host.getInitBean();
                    if (initBeanData != null) {
                        busiReqData.tagId.set(initBeanData.getTagInfo().tagId.get());
                        busiReqData.tagName.set(initBeanData.getTagInfo().tagName.get());
                    }
                    InitBeanBuilder builder = new InitBeanBuilder();
                    builder.setFeed((FeedCloudMeta.StFeed) feedData);
                    builder.setPageType(pageInfo.pageType);
                    builder.setBusiData(busiReqData);
                    QCircleInitBean initBean = builder.build();
                    // Without a listener the list opens with neither list position nor playback
                    // position set.
                    if (listener != null) {
                        initBean.mDataPosInList = listener.getDataPosition();
                        initBean.mVideoCurrentPosition = listener.getVideoPosition();
                    }
                    UserJumpHelper.openFeedList(initBean, null);
                    FeedActionReporter.report(8, 2, reportInfo);
                }
                break;
            // Both ids lead to onCoverClick with this presenter and the feed.
            case 2131373145:
            case 2131373146:
                if (listener != null && feedData instanceof FeedCloudMeta.StFeed) {
                    listener.onCoverClick(this, (FeedCloudMeta.StFeed) feedData);
                }
                break;
            case 2131373147:
                if (listener != null && feedData instanceof FeedCloudMeta.StFeed) {
                    listener.onShareClick((FeedCloudMeta.StFeed) feedData, shareIcon, this.position);
                }
                break;
        }
    }
}
