/*
 * Binds one video article to a card view: bindArticleCard finds the card's child views in the
 * container and stores them in a VideoInfoViewHolder, and fillCardViews then fills them. It first
 * builds a VideoPlayController from the article and keeps it on the holder, then reads that
 * controller's duration and video size. The cover is made as wide as the screen, with its height
 * taken from the video's aspect ratio. The container is made visible, sized to that width and to
 * that height plus a fixed 42dp strip, and placed at the given margins.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.BaseArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyVideoInfoViewGroup;
import com.tencent.biz.pubaccount.readinjoy.view.VideoViewGroup;
import com.tencent.biz.pubaccount.readinjoy.view.widget.RoundAngleFrameLayout;

import java.net.URL;
import java.util.HashSet;

public class ArticleCardBinder {

    /**
     * Each id must resolve in the container to a view of the cast type, or the cast throws; the
     * filled holder is passed straight on with all the other arguments.
     */
    public static void bindArticleCard(LinearLayout container, ArticleInfo info, Activity activity,
            ArticleDisplayContext displayContext, int position, int leftMargin, int topMargin) {
        VideoInfoViewHolder holder = new VideoInfoViewHolder(activity);
        holder.coverContainer = (RoundAngleFrameLayout) container.findViewById(2131379755);
        holder.sourceIcon = (KandianUrlImageView) container.findViewById(2131367910);
        holder.headAvatar = (ReadInJoyHeadImageView) container.findViewById(2131367808);
        holder.nickNameText = (ReadInJoyNickNameTextView) container.findViewById(2131375233);
        holder.countText = (TextView) container.findViewById(2131365504);
        holder.videoView = (VideoViewGroup) container.findViewById(2131379680);
        holder.videoInfoContainer = (ReadInJoyVideoInfoViewGroup) container.findViewById(2131369112);
        fillCardViews(holder, info, container, activity, displayContext, position, leftMargin, topMargin);
    }

    public static void fillCardViews(VideoInfoViewHolder holder, ArticleInfo articleInfo, LinearLayout container, Activity activity, ArticleDisplayContext displayContext, int position, int leftMargin, int topMargin) {
        // A null article leaves every view as it was.
        if (articleInfo != null) {
            BaseArticleInfo baseInfo = articleInfo;
            // setCardModel must run first, since the next line reads the controller it stores on
            // the holder.
            setCardModel(holder, baseInfo);
            VideoPlayController card = holder.videoController;

            holder.countText.setText(ViewVisibilityUtils.getCountText(card.duration));
	        setDefaultHeadImage(holder.headAvatar);
            holder.headAvatar.setTag(articleInfo);
            holder.headAvatar.setContentDescription(articleInfo.mSubscribeName);
            // Long nick names are cut to 17 characters plus an ellipsis
            String nickName = articleInfo.mSubscribeName;
            // An 18-character name is kept whole, while a 19-character one becomes its first 17
            // characters plus the ellipsis, 18 in all; the name must not be null, since its length
            // is read.
            if (articleInfo.mSubscribeName.length() > 18) {
                nickName = articleInfo.mSubscribeName.substring(0, 17) + "…";
            }

            holder.nickNameText.setVisibility(View.VISIBLE);
            holder.nickNameText.setText(nickName);
            holder.nickNameText.setContentDescription(articleInfo.mSubscribeName);
            holder.nickNameText.getPaint().setFakeBoldText(true);
            // A new empty set is made on every call, so nothing recorded by an earlier bind is
            // passed in.
            HashSet<Long> hadShownHeadIconUin = new HashSet<>();
            holder.videoInfoContainer.setArticleInfo(articleInfo, displayContext, position, hadShownHeadIconUin);
            loadCoverImage(holder.sourceIcon, articleInfo.getVideoCoverUrlWithSmartCut(false), false, activity, articleInfo);
            holder.countText.setVisibility(View.VISIBLE);
            holder.videoView.setCustomSize(1.0F, ViewVisibilityUtils.getAspectRatio(card.videoWidth, card.videoHeight));
            // Example: a screen 1080 px wide and a ratio of 0.5625 give a height of 607.5, which
            // the casts below truncate to 607.
            float width = ScreenUtils.getScreenWidth(activity);
            float height = width * ViewVisibilityUtils.getAspectRatio(card.videoWidth, card.videoHeight);
            ViewGroup.LayoutParams param = holder.coverContainer.getLayoutParams();
            param.width = (int) width;
            param.height = (int) height;
            holder.coverContainer.setLayoutParams(param);
            updateLayoutSize(container, (int) width, (int) height, activity, leftMargin, topMargin);
        }
    }

    /**
     * Replaces any controller already on the holder; the new one is tied to the holder's cover
     * view and data source and keeps the article it came from.
     */
    public static void setCardModel(VideoInfoViewHolder holder, BaseArticleInfo info) {
        VideoPlayController card = toCardModel(info);
        card.coverView = holder.sourceIcon;
        card.dataSource = holder.dataSource;
        card.articleInfo = info;
        holder.videoController = card;
    }

    /**
     * Copies plain values from the article into a new controller and a new VideoReportInfo; no
     * views are set here.
     */
    public static VideoPlayController toCardModel(BaseArticleInfo info) {
        VideoPlayController card = new VideoPlayController();
        card.videoVid = info.mVideoVid;
        card.articleId = info.mArticleID;
        card.duration = info.mVideoDuration;
        card.videoWidth = info.mVideoJsonWidth;
        card.videoHeight = info.mVideoJsonHeight;
        // Only the file part of the cover URL is kept, which is its path plus any query, for
        // example /a/b.jpg?x=1; a null URL gives a null file.
        card.coverFile = info.mVideoCoverUrl == null ? null : info.mVideoCoverUrl.getFile();
        card.subscribeId = info.mSubscribeID;
        card.strategyId = info.mStrategyId;
        card.algorithmId = info.mAlgorithmID;
        // The report info repeats the article id, inner unique id, vid and business type that the
        // card itself also carries.
        VideoReportInfo reportInfo = new VideoReportInfo();
        reportInfo.articleId = info.mArticleID;
        reportInfo.innerUniqueId = info.innerUniqueID;
        reportInfo.videoVid = info.mVideoVid;
        reportInfo.busiType = info.busiType;
        card.reportInfo = reportInfo;
        card.thirdIcon = info.thirdIcon;
        card.thirdName = info.thirdName;
        card.thirdAction = info.thirdAction;
        card.busiType = info.busiType;
        card.innerUniqueId = info.innerUniqueID;
        card.channelId = info.mChannelID;
        return card;
    }

    public static void setDefaultHeadImage(ReadInJoyHeadImageView headImageView) {
        headImageView.setImageDrawable(BitmapDecoder.getDefaultHeadDrawable());
    }

    /**
     * The layout params are cast to FrameLayout.LayoutParams, so the container's parent must be a
     * FrameLayout. The extra 42dp is converted with the activity's resources, for example to 126
     * px at a density of 3.
     */
    public static void updateLayoutSize(LinearLayout rootLayout, int videoWidth, int videoHeight, Activity activity, int leftMargin, int topMargin) {
        rootLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)rootLayout.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight + DensityUtils.dp2px(42.0F, activity.getResources());
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * The image view is reset before anything loads; coverUrl and placeholder are passed on
     * unchanged unless the article type replaces the URL.
     */
    public static void loadCoverImage(KandianUrlImageView coverImageView, URL coverUrl, boolean placeholder, final Activity activity, final ArticleInfo articleInfo) {
        ImageLoadHelper.resetImage(activity, coverImageView);
        URL url = coverUrl;
        // Articles of type 71 always use the smart-cut video cover
        if (ArticleTypeUtils.getArticleType(articleInfo) == 71) {
            url = articleInfo.getVideoCoverUrlWithSmartCut(false);
        }

        ViewVisibilityUtils.loadImage(coverImageView, url, activity, placeholder);
    }
}
