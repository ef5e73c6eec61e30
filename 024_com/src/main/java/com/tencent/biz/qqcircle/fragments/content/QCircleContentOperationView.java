/*
 * Fills a full-screen feed overlay from a FeedCloudMeta.StFeed: poster avatar and nick, time or
 * recommendation reason, expandable text, follow, rocket, comment bar, praise layer and, depending
 * on feed type, an image index or a video touch area. initViews looks up the child views, wires
 * click listeners and builds the ImmersiveViewHelper; bindFeed then fills them per feed and
 * dispatches to bindImageFeed or bindVideoFeed. The helper is switched between two modes on attach
 * and receives QCircleContentImmersiveEvent through SimpleEventBus while the view is attached.
 * currentPicPos is shared by the index text, praise sizing and simulate lookup, and can be
 * overridden once through the static pendingPicPos.
 */
package com.tencent.biz.qqcircle.fragments.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.comment.QCircleCommentBottomBar;
import com.tencent.biz.qqcircle.events.QCircleContentImmersiveEvent;
import com.tencent.biz.qqcircle.report.QCircleReportBean;
import com.tencent.biz.qqcircle.report.ReportExtraTypeInfo;
import com.tencent.biz.qqcircle.widgets.QCircleAvatarView;
import com.tencent.biz.qqcircle.widgets.QCircleBaseWidgetView;
import com.tencent.biz.qqcircle.widgets.QCircleDoublePraiseView;
import com.tencent.biz.qqcircle.widgets.QCircleExpandableTextView;
import com.tencent.biz.qqcircle.widgets.QCircleFollowView;
import com.tencent.biz.qqcircle.widgets.QCircleMaxHeightScrollView;
import com.tencent.biz.qqcircle.widgets.QCircleRocketView;
import com.tencent.biz.richframework.eventbus.SimpleBaseEvent;
import com.tencent.biz.subscribe.widget.textview.AsyncRichTextView;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudCommon;
import feedcloud.FeedCloudMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qqcircle.QQCircleFeedBase;

import unnamed.AvatarClickListener;
import unnamed.ContentClickListener;
import unnamed.ContentTextBindCallback;
import unnamed.ContentTextListener;
import unnamed.ContentTextRefreshCallback;
import unnamed.DisplayUtil;
import unnamed.EntryUtil;
import unnamed.FeedInteractor;
import unnamed.FollowPreClickListener;
import unnamed.FollowReportListener;
import unnamed.ImageSimulateClickListener;
import unnamed.ImmersiveViewHelper;
import unnamed.MediaContainerClickListener;
import unnamed.NickNameClickListener;
import unnamed.QCircleReporter;
import unnamed.SimpleEventBus;
import unnamed.SimpleEventReceiver;
import unnamed.StringUtil;
import unnamed.TimeFormatter;
import unnamed.TouchAreaTouchListener;
import unnamed.UserPageLauncher;
import unnamed.VideoSimulateClickListener;

public class QCircleContentOperationView extends QCircleBaseWidgetView<FeedCloudMeta.StFeed> implements SimpleEventReceiver {
    /**
     * Static, so shared by every instance: a value above zero is taken by the next setCurPicPos
     * call on any instance in place of its position, then reset to -1.
     */
    public static int pendingPicPos = -1;

    protected QCircleAvatarView avatarView;

    protected TextView nickNameText;

    protected TextView timeText;
    protected TextView recomReasonText;

    protected QCircleExpandableTextView contentTextView;

    protected QCircleFollowView followView;

    private TextView simulateNameText;

    protected QCircleCommentBottomBar commentBottomBar;

    public QCircleRocketView rocketView;

    public FrameLayout picIndexLayout;

    public TextView picPosText;

    public FrameLayout mediaContainer;

    public TextView extraTextOne;

    public TextView extraTextTwo;

    public LinearLayout bottomLayout;

    public QCircleDoublePraiseView praiseView;

    private View moreView;

    private FrameLayout touchArea;

    public SeekBar picSeekBar;

    /**
     * Index of the image currently shown. setCurPicPos sets it, onCommentPanelDismiss resets it to
     * 0, and adjustPraiseViewSize and bindImageFeed read it to pick the image.
     */
    public int currentPicPos;

    private LinearLayout simulateLayout;

    private QCircleMaxHeightScrollView maxHeightScrollView;
    private RecyclerView.ViewHolder currentHorizontalVH;

    /**
     * Copied into every ReportExtraTypeInfo built by getReportExtraInfo; stays 2 unless
     * setPlayScene changes it.
     */
    private int playScene = 2;

    /**
     * Reused by isTouchInside so that no Rect is allocated for each touch event.
     */
    private final Rect visibleRect = new Rect();
    /**
     * Created in initViews and released and set to null in onRecycle; the null checks in the
     * attach and event paths depend on that.
     */
    private ImmersiveViewHelper immersiveHelper;

    public QCircleContentOperationView(@NonNull Context mContext) {
        super(mContext);
    }

    public void setPlayScene(int playScene) {
        this.playScene = playScene;
    }

    @Override
    public String getReportTag() {
        return "QCircleContentOperationView";
    }

    @Override
    public void initViews(Context mContext, View mRoot) {
        // Resource ids are looked up once here; the later bind methods assume these fields hold
        // the views found now.
        rocketView = mRoot.findViewById(2131373921);
        avatarView = mRoot.findViewById(2131369342);
        nickNameText = mRoot.findViewById(2131379994);
        moreView = mRoot.findViewById(2131363630);
        timeText = mRoot.findViewById(2131379996);
        recomReasonText = mRoot.findViewById(2131379855);
        followView = mRoot.findViewById(2131366877);
        contentTextView = mRoot.findViewById(2131373948);
        contentTextView.setClickAreaTextColor(Color.WHITE);
        maxHeightScrollView = mRoot.findViewById(2131374050);
        // The text scroll area is capped at 60% of screen height, e.g. 1200 px on a 2000 px
        // screen.
        maxHeightScrollView.setMaxHeight((int) (ImmersiveUtils.getScreenHeight() * 0.6f));

        commentBottomBar = mRoot.findViewById(2131364252);
        commentBottomBar.initBar();

        picIndexLayout = mRoot.findViewById(2131373890);
        picPosText = mRoot.findViewById(2131373891);

        mediaContainer = mRoot.findViewById(2131366706);
        // Media container is sized from screen width only: at 1080 px width it becomes 648 by 432
        // px, a 3:2 box.
        mediaContainer.getLayoutParams().width = ImmersiveUtils.getScreenWidth() * 3 / 5;
        mediaContainer.getLayoutParams().height = ImmersiveUtils.getScreenWidth() * 2 / 5;

        extraTextOne = mRoot.findViewById(2131379595);
        extraTextTwo = mRoot.findViewById(2131379973);
        bottomLayout = mRoot.findViewById(2131370165);
        picSeekBar = mRoot.findViewById(2131377111);
        touchArea = mRoot.findViewById(2131366716);
        touchArea.setOnTouchListener(new TouchAreaTouchListener(this));
        followView.setFollowedDismiss(true);
        followView.setFollowedShowToast(true);
        rocketView.setPageType(2);
        praiseView = mRoot.findViewById(2131373790);
        simulateLayout = mRoot.findViewById(2131373860);
        simulateNameText = mRoot.findViewById(2131373861);
        // Must run after every lookup above, because bindClickListeners dereferences avatarView,
        // nickNameText, followView and contentTextView without null checks.
        bindClickListeners();
        // Registers only the scroll view, index layout and simulate layout; the content text and
        // simulate layout are added again during binding.
        initImmersiveHelper();
    }

    @Override
    public void setReportBean(QCircleReportBean reportBean) {
        // Pushes the same report bean down to the comment bar and praise view; the null checks let
        // this run before initViews has found them.
        super.setReportBean(reportBean);
        if (commentBottomBar != null) {
            commentBottomBar.setReportBean(getReportBean());
        }
        if (praiseView != null) {
            praiseView.setReportBean(getReportBean());
        }
    }


    private void initImmersiveHelper(){
        this.immersiveHelper = new ImmersiveViewHelper();
        this.immersiveHelper.addView(maxHeightScrollView);
        this.immersiveHelper.addView(picIndexLayout);
        this.immersiveHelper.addView(simulateLayout);
    }

    @Override
    public int getLayoutId() {
        return 2131560686;
    }

    @Override
    protected void bindFeed(FeedCloudMeta.StFeed feed) {
        // A null feed leaves every child view as it was.
        if (feed != null) {
            int type = feed.type.get();
            // Registers on the event bus on every bind as well as on attach, so immersive events
            // reach the view once a feed is bound.
            SimpleEventBus.getInstance().register(this);
            if (avatarView != null) {
                // The context is cast to BaseActivity to get its app for the avatar, so this view
                // must be hosted by one.
                avatarView.setUser(((BaseActivity) getContext()).app, feed.poster);
            }
            if (nickNameText != null) {
                nickNameText.setText(feed.poster.nick.get());
            }
            // When the report bean's from-page id is 3, the recommendation reason replaces the
            // post time; for any other page the time is shown instead.
            if (getReportBean().getFromPageId() == 3) {
                if (timeText != null) {
                    timeText.setVisibility(View.GONE);
                }
                if (recomReasonText != null) {
                    recomReasonText.setVisibility(View.VISIBLE);
                    recomReasonText.setText(feed.recomInfo.recomReason.get());
                }
            } else {
                if (recomReasonText != null) {
                    recomReasonText.setVisibility(View.GONE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.VISIBLE);
                    // createTime is multiplied by 1000 before formatting, giving a millisecond
                    // value.
                    timeText.setText(TimeFormatter.format(feed.createTime.get() * 1000L));
                }
            }
            if (contentTextView != null) {
                // Whitespace-only content hides the text view, though the raw text is still set
                // below.
                contentTextView.setVisibility(StringUtil.isEmpty(feed.content.get().trim()) ? View.GONE : View.VISIBLE);
                this.immersiveHelper.addView(contentTextView);
                AsyncRichTextView asyncRichTextView = (AsyncRichTextView) contentTextView.getTextView();
                // The rich text view is reset before new text is set, so spans from a previous
                // feed are cleared when the view is reused.
                asyncRichTextView.reset();
                contentTextView.setText(feed.content.get(), new ContentTextBindCallback(this));
            }
            if (commentBottomBar != null) {
                // Extra report info and the interactor are given to the comment bar before setData
                // hands it the feed.
                commentBottomBar.setExtraTypeInfo(getReportExtraInfo());
                commentBottomBar.setInteractor(getInteractor());
                commentBottomBar.setData(feed);
            }

            if (followView != null) {
                followView.setUserData(feed.poster, feed.id.get());
            }
            if (rocketView != null) {
                rocketView.setFeedId(feed.id.get());
                rocketView.setPageType(2);
            }
            // Type 2 goes to bindImageFeed and type 3 to bindVideoFeed; any other type skips the
            // media-specific setup.
            switch (type) {
                case 2:
                    bindImageFeed(feed);
                    break;
                case 3:
                    bindVideoFeed(feed);
                    break;
            }
            // Sizing runs after the type branch because for image feeds it reads currentPicPos,
            // which bindImageFeed has just set.
            if (praiseView != null) {
                adjustPraiseViewSize(feed);
                praiseView.setFeed(feed);
                praiseView.setPageType(getPageType());
            }
        }

    }

    /**
     * Reads the bound data, not a passed feed; a null feed counts as not video.
     */
    private boolean isVideoFeed() {
        return getData() != null && 3 == getData().type.get();
    }

    /**
     * Shows a one-based label such as "2/5" for index 1 of five images, then realigns the index
     * layout. Nothing happens if picPosText was not found.
     */
    public void setCurPicPos(int position, List<FeedCloudMeta.StImage> images) {
        if (picPosText != null) {
            // A pending position is used once and cleared, so only the first call after it is set
            // is redirected.
            if (pendingPicPos > 0) {
                currentPicPos = pendingPicPos;
                pendingPicPos = -1;
            } else {
                currentPicPos = position;
            }
            picPosText.setText((currentPicPos + 1) + "/" + images.size());
            updateIndexLayoutMargin(position, images);
        }
    }

    /**
     * 根据话题或位置组件的高度调整图集组件的顶部边距
     */
    private void updateIndexLayoutMargin(int position, List<FeedCloudMeta.StImage> images) {
        // Skips the margin update when currentPicPos is past the end of the list, e.g. a pending
        // position 4 with three images.
        if (images.size() > currentPicPos) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) picIndexLayout.getLayoutParams();
            // The init bean comes from the hosting activity's intent under
            // "key_bundle_common_init_bean", so the context must be an Activity; with no bean the
            // 42 dp default is kept.
            QCircleInitBean qCircleInitBean = (QCircleInitBean) ((Activity) (getContext())).getIntent().getSerializableExtra("key_bundle_common_init_bean");
            int topMargin = DisplayUtil.dpToPx(42); // default
            if (qCircleInitBean != null) {
                // Tag info takes precedence: the poi view is measured only when the bean has no
                // tag info.
                if (qCircleInitBean.getTagInfo().has()) {
                    // 话题
                    View tagTitleView = (View) ((Activity) (getContext())).findViewById(2131376725);
                    topMargin = computeTopMargin(tagTitleView, topMargin);
                } else if (qCircleInitBean.getPoiInfo().has()) {
                    // 位置
                    View poiLayout = (View) ((Activity) (getContext())).findViewById(2131376673);
                    topMargin = computeTopMargin(poiLayout, topMargin);
                }
            } else if (qCircleInitBean != null && qCircleInitBean.getPoiInfo().has()) {
                // 位置
                View poiLayout = (View) ((Activity) (getContext())).findViewById(2131376673);
                if (poiLayout != null && poiLayout.getVisibility() == View.VISIBLE
                        && topMargin <= poiLayout.getHeight() + DisplayUtil.dpToPx(39)) {
                    topMargin = poiLayout.getHeight() + DisplayUtil.dpToPx(42) + DisplayUtil.dpToPx(5);
                }
            }
            // Left margin is fixed at 20 dp and the top margin is replaced, while the right and
            // bottom margins keep their current values.
            params.setMargins(DisplayUtil.dpToPx(20), topMargin, params.rightMargin, params.bottomMargin);
            picIndexLayout.setLayoutParams(params);
        }
    }

    private int computeTopMargin(View tagTitleView, int topMargin) {
        // The 42 dp default becomes viewHeight + 47 dp whenever the view is visible and at least 3
        // dp tall; with dpToPx(1) = 3, a 150 px view moves the margin from 126 to 291 px. A
        // missing or hidden view keeps the passed margin.
        if (tagTitleView != null && tagTitleView.getVisibility() == View.VISIBLE
                && topMargin <= tagTitleView.getHeight() + DisplayUtil.dpToPx(39)) {
            // 计算当前组件真实高度
            topMargin = tagTitleView.getHeight() + DisplayUtil.dpToPx(47);
        }
        return topMargin;
    }


    /**
     * 点击头像和名字上报
     *
     * @param position 上报所需的position位置
     */
    private void reportPortraitClickOf(int position) {
        // Does nothing without bound data and a poster. The user page gets a clone of the report
        // bean with element id "portrait", and the common report then uses the given position and
        // 2.
        if (getData() != null && getData().poster.get() != null) {
            UserPageLauncher.launch(getData().poster.id.get(), getReportBean().clone().setElementIdStr("portrait"));
            // 设置公共上报
            QCircleReporter.report(position, 2, getReportExtraInfo(), getPageId());
        }
    }

    /**
     * Builds a new object on each call from the bound feed, the data position and playScene, so
     * later changes are not reflected in objects already handed out.
     */
    public ReportExtraTypeInfo getReportExtraInfo() {
        ReportExtraTypeInfo reportExtraTypeInfo = new ReportExtraTypeInfo();
        reportExtraTypeInfo.mFeed = getData();
        reportExtraTypeInfo.mDataPosition = getDataPosition();
        reportExtraTypeInfo.mPlayScene = playScene;
        return reportExtraTypeInfo;
    }

    /**
     * 绑定所有点击事件
     */
    private void bindClickListeners() {
        // One ContentClickListener instance serves both the expandable text's listener and the
        // inner text view's click handler.
        avatarView.setOnClickListener(new AvatarClickListener(this));
        nickNameText.setOnClickListener(new NickNameClickListener(this));
        followView.setItemPreClickListener(new FollowPreClickListener(this));
        followView.setItemReportListener(new FollowReportListener(this));
        ContentClickListener contentClickListener = new ContentClickListener(this);
        contentTextView.setListener(new ContentTextListener(this, contentClickListener));
        contentTextView.getTextView().setOnClickListener(contentClickListener);
        if (mediaContainer != null) {
            mediaContainer.setOnClickListener(new MediaContainerClickListener(this));
        }
    }

    private void refreshContentText() {
        // Only a collapsed text is reset; expanded text is left as the user opened it. getData
        // must be non-null here.
        if (!isContentExpanded() && contentTextView != null) {
            contentTextView.setText(getData().content.get(), false, new ContentTextRefreshCallback(this));
        }
    }
    /**
     * Fits the praise view to the full screen width and keeps the media aspect ratio: a 720 by
     * 1280 image on a 1080 px screen gives a 1080 by 1920 view, centred.
     */
    private void adjustPraiseViewSize(FeedCloudMeta.StFeed feed) {
        if (feed != null) {
            int height = 0;
            int width = 0;
            switch (feed.type.get()) {
                case 2:
                    // For images the size comes from the image at currentPicPos, and an
                    // out-of-range index leaves both values zero. Video feeds use the cover size.
                    if (currentPicPos >= 0 && currentPicPos < feed.images.size()) {
                        FeedCloudMeta.StImage image = feed.images.get(currentPicPos).get();
                        width = image.width.get();
                        height = image.height.get();
                    }
                    break;
                case 3:
                    width = feed.cover.width.get();
                    height = feed.cover.height.get();
                    break;
            }

            // A zero or negative dimension, or a type other than 2 or 3, keeps the existing layout
            // params, which also avoids dividing by a zero width.
            if (height > 0 && width > 0) {
                int screenWidth = ImmersiveUtils.getScreenWidth();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) praiseView.getLayoutParams();
                layoutParams.width = screenWidth;
                // 根据宽高比，计算view 高度
                layoutParams.height = (int) (height * ((float) screenWidth / width));
                layoutParams.gravity = Gravity.CENTER;
                praiseView.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * Image feeds hide the media container, touch area and bottom layout.
     */
    public void bindImageFeed(FeedCloudMeta.StFeed feed) {
        if (mediaContainer != null) {
            mediaContainer.setVisibility(View.GONE);
        }
        if (touchArea != null) {
            touchArea.setVisibility(View.GONE);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (picIndexLayout != null) {
            // The index is shown only for more than one image, but setCurPicPos still runs so
            // currentPicPos is set even for a single image.
            picIndexLayout.setVisibility((feed.images.size() > 1) ? View.VISIBLE : View.GONE);
            // Starts at image 0 unless pendingPicPos redirects it.
            setCurPicPos(0, feed.images.get());
        }
        if (simulateLayout != null && simulateNameText != null) {
            try {
                if (currentPicPos < feed.images.size()) {
                    QQCircleFeedBase.StImageBusiData busiData = new QQCircleFeedBase.StImageBusiData();
                    // The image's busiData bytes are parsed as StImageBusiData; a parse failure
                    // jumps to the catch below and leaves the simulate layout in its previous
                    // state.
                    busiData.mergeFrom(feed.images.get(currentPicPos).busiData.get().toByteArray());
                    // The simulate button appears only when is_show_button equals 1 and the API
                    // level is at least 21; otherwise the layout is hidden.
                    if (busiData.simulate_date != null && busiData.simulate_date.is_show_button.get() == 1
                            && Build.VERSION.SDK_INT >= 21) {
                        simulateLayout.setVisibility(View.VISIBLE);
                        // Four trailing spaces are appended to the simulate name.
                        simulateNameText.setText(busiData.simulate_date.simulate_name.get() + "    ");
                        simulateLayout.setOnClickListener(new ImageSimulateClickListener(this, busiData));
                        // Exposure report 83 carries ext1 set to "1" when the bound data is a
                        // video feed and "2" otherwise.
                        QCircleReporter.reportWithEntries(83, 1, getReportExtraInfo(), new ArrayList<>(Arrays.asList(EntryUtil.buildEntry(
                                "ext1", (isVideoFeed()) ? "1" : "2"))), getPageId());
                    } else {
                        simulateLayout.setVisibility(View.GONE);
                    }
                    // Re-added to the immersive helper whether it was shown or hidden.
                    this.immersiveHelper.addView(simulateLayout);
                }
            } catch (Exception ex) {
                // Exceptions from parsing or reporting are logged with the view's tag rather than
                // thrown out of binding.
                QLog.e("QCircleContentOperationView", 1, "exception:", ex);
            }
        }
    }

    public boolean isCommentBarShowing() {
        return commentBottomBar != null && commentBottomBar.isShowing();
    }

    /**
     * Video feeds hide the image index and leave the media container and bottom layout as they
     * are.
     */
    public void bindVideoFeed(FeedCloudMeta.StFeed feed) {
        if (picIndexLayout != null) {
            picIndexLayout.setVisibility(View.GONE);
        }
        // The touch area is changed only if it is GONE; an INVISIBLE one stays invisible.
        if (touchArea != null && touchArea.getVisibility() == View.GONE) {
            touchArea.setVisibility(View.VISIBLE);
        }
        if (simulateLayout != null && simulateNameText != null) {
            try {
                QQCircleFeedBase.StVideoBusiData busiData = new QQCircleFeedBase.StVideoBusiData();
                // Same flow as the image case, but the busiData comes from the feed's video and is
                // parsed as StVideoBusiData, and the click goes to VideoSimulateClickListener.
                busiData.mergeFrom(feed.video.busiData.get().toByteArray());
                if (busiData.simulate_date != null && busiData.simulate_date.is_show_button.get() == 1
                        && Build.VERSION.SDK_INT >= 21) {
                    simulateNameText.setText(busiData.simulate_date.simulate_name.get() + "    ");
                    simulateLayout.setVisibility(View.VISIBLE);
                    simulateLayout.setOnClickListener(new VideoSimulateClickListener(this, busiData));
                    QCircleReporter.reportWithEntries(83, 1, getReportExtraInfo(),  new ArrayList<>(Arrays.asList(EntryUtil.buildEntry(
                            "ext1", (isVideoFeed()) ? "1" : "2"))), getPageId());
                } else {
                    simulateLayout.setVisibility(View.GONE);
                }
                this.immersiveHelper.addView(simulateLayout);
            } catch (Exception ex) {
                QLog.e("QCircleContentOperationView", 1, "exception:", ex);
            }
        }
    }

    /**
     * After this the immersive helper is null, and initViews is the only place that creates it
     * again.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        if (commentBottomBar != null) {
            commentBottomBar.onRecycle();
        }
        if(immersiveHelper != null){
            this.immersiveHelper.release();
            this.immersiveHelper = null;
        }
    }

    /**
     * On attached to window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach and detach pair the bus registration with unregister in onDetachedFromWindow.
        SimpleEventBus.getInstance().register(this);
        if(this.immersiveHelper != null){
            // The helper starts in mode 3 when the immersive state is on and in mode 2 otherwise,
            // so reattached views match the current state.
            if(QCircleContentImmersiveEvent.isImmersive()){
                this.immersiveHelper.setMode(3);
            }else{
                this.immersiveHelper.setMode(2);
            }
        }
        // Every attach sends report 81 with ext1 set to "1" for video and "2" otherwise.
        ArrayList<FeedCloudCommon.Entry> entries = new ArrayList<>();
        entries.add(EntryUtil.buildEntry("ext1", (isVideoFeed()) ? "1" : "2"));
        QCircleReporter.reportWithEntries(81, 1, getReportExtraInfo(), entries, getPageId());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SimpleEventBus.getInstance().unregister(this);
    }

    /**
     * Notifies a FeedInteractor of "comment_panel_dismiss", then resets the image index to 0,
     * re-collapses the text unless it is expanded, and forgets the horizontal view holder.
     */
    public void onCommentPanelDismiss() {
        if (getInteractor() instanceof FeedInteractor) {
            ((FeedInteractor) getInteractor()).onInteract("comment_panel_dismiss", null);
        }
        currentPicPos = 0;
        refreshContentText();
        currentHorizontalVH = null;
    }

    /**
     * Returns false when the text view was not found.
     */
    public boolean isContentExpanded() {
        return contentTextView != null ? contentTextView.isExpanded() : false;
    }

    /**
     * Tests the event's x and y against the touch area's global visible rect; with no touch area
     * the answer is false.
     */
    public boolean isTouchInside(MotionEvent event) {
        if (touchArea != null) {
            touchArea.getGlobalVisibleRect(visibleRect);
            return visibleRect.contains((int) event.getX(), (int) event.getY());
        }
        return false;
    }

    /**
     * The bus delivers only QCircleContentImmersiveEvent to this receiver.
     */
    @Override
    public ArrayList<Class> getEventClass() {
        ArrayList<Class> list = new ArrayList<>();
        list.add(QCircleContentImmersiveEvent.class);
        return list;
    }

    /**
     * Events that arrive after onRecycle are ignored because the helper is null.
     */
    @Override
    public void onReceiveEvent(SimpleBaseEvent event) {
       if (event instanceof  QCircleContentImmersiveEvent && this.immersiveHelper != null) {
           this.immersiveHelper.onImmersiveEvent((QCircleContentImmersiveEvent) event);
       }
    }

    /**
     * Kept only as a reference; onCommentPanelDismiss clears it.
     */
    public void setCurrentHorizontalVH(RecyclerView.ViewHolder currentHolder) {
        currentHorizontalVH = currentHolder;
    }

    public int getCurrentPicPos() {
        return currentPicPos;
    }
}
