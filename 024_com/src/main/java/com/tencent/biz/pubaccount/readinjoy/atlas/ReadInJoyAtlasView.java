/*
 * Shows a full-screen, swipeable gallery of pictures for one atlas, with a description for each
 * picture, an author row with a follow button, share and action buttons, a related-topic entry and
 * an all-in-one bar. setData reads the publisher, counts, flags and report fields from the model's
 * gallery protobuf into fields, binds the adapter and selects the stored page. After that, the
 * gallery's selection callbacks drive updateDescriptionsForPage, which rotates three description
 * views so the text for the neighbouring pages is filled in before a swipe reaches them. Loading
 * more pictures goes from loadMore to a GalleryLoader, and loader results are appended to the
 * model's image list and passed to the adapter as a LoadState. viewMode and errorType are always
 * set together by setViewModeWithMessage; they decide which panels are visible and whether the
 * share and action buttons show a toast instead of acting.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasCommentFragment;
import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasFragment;
import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasFragment$AtlasParams;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModel;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImage;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelRecommend;
import com.tencent.biz.pubaccount.readinjoy.view.HeadImageWithRing;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyAllInOneBar;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyGallery;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.activity.photo.SendPhotoActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.gallery.gallery$GalleryInfo;

import unnamed.ViewUtils;
import unnamed.DisplayUtils;
import unnamed.Base64Util;
import unnamed.ShareTask;
import unnamed.ReadInJoyUtils;
import unnamed.CustomToast;
import unnamed.ActionSheetDialog;
import unnamed.DialogUtils;
import unnamed.Resettable;
import unnamed.Refreshable;
import unnamed.ScrollIdleListener;
import unnamed.ImmersiveUtils;
import unnamed.PublicAccountReporter;
import unnamed.ReportParamsBuilder;
import unnamed.ScrollChangeListener;
import unnamed.FadeUpdateListener;
import unnamed.DialogItemListener;
import unnamed.DismissListener;
import unnamed.BgAlphaUpdateListener;
import unnamed.BgAlphaFadeOutListener;
import unnamed.ListScrollListener;
import unnamed.AllInOneEventListener;
import unnamed.LoadResultListener;
import unnamed.ShareCallback;
import unnamed.FollowCallback;
import unnamed.FadeAnimatorListener;
import unnamed.LoadMoreListener;
import unnamed.AtlasPresenter;
import unnamed.ReportHelper;
import unnamed.GalleryLoader;
import unnamed.LoadState;
import unnamed.ExposureReporter;
import unnamed.AtlasAdapter;
import unnamed.AdapterEventListener;
import unnamed.AtlasViewHolder;
import unnamed.Constants;
import unnamed.AppRuntimeHolder;
import unnamed.FollowManager;
import unnamed.FeedObserver;
import unnamed.LikeManager;
import unnamed.LoadListener;
import unnamed.AllInOneListener;
import unnamed.ViewEventListener;
import unnamed.DataProvider;

public class ReadInJoyAtlasView extends RelativeLayout implements View.OnClickListener, Resettable, Refreshable,
        ScrollIdleListener, LoadMoreListener, AdapterEventListener, ViewEventListener {

    /**
     * Log tag for the debug lines in setData and loadMore, which are written only when QLog
     * reports color level.
     */
    private static final String TAG = "Q.readinjoy.atlas..ReadInJoyAtlasView";
    public View contentView;
    public ReadInJoyGallery gallery;
    public AtlasAdapter adapter;
    public ReadInJoyAllInOneBar allInOneBar;
    public ReadInJoyAtlasNewGuideWrapperLayout guideLayout;
    /**
     * Set to true by every touch dispatched to this view and never cleared here; once it is set,
     * showGuideIfNeeded no longer posts the delayed guide.
     */
    protected boolean touched;
    /**
     * Posted with a 200 ms delay by showGuideIfNeeded and removed in onDetachedFromWindow, so it
     * cannot run after the view has left its window.
     */
    protected Runnable guideRunnable = new ReadInJoyAtlasView$15(this);

    /**
     * When true, the next setData stores the model but returns before binding anything, and clears
     * the flag, so only one call is skipped.
     */
    public boolean skipNextSet;
    private QQAppInterface appInterface;
    private FragmentActivity activity;
    private String rowKey;
    /**
     * Stored by setViewModeWithMessage; in onClick, values 1 to 3 make the action button show a
     * toast, and values 1 to 4 do the same for the share button, instead of sharing.
     */
    private int errorType;
    protected View backButton;
    protected View shareButton;
    protected View emptyPanel;
    public LinearLayout relationTopicLayout;
    private TextView relationTopicText;
    private View contentTop;
    private View contentBottom;
    protected View bgView;
    public AtlasModelImageList model;
    protected LinearLayout authorLayout;
    private View commentHint;
    protected HeadImageWithRing authorHead;
    protected TextView authorName;
    public TextView followButton;
    protected View actionButton;
    protected View bottomPanel;
    protected TextView pageIndexText;
    protected TextView pageTotalText;
    protected View loadingView;
    protected TextView emptyText;
    protected ImageView emptyImageView;
    protected TextView retryText;
    protected RelativeLayout titleBar;
    protected ViewGroup descriptionContainer;
    protected ReadInjoyAtlasDescriptionTextView currentDescView;
    protected ReadInjoyAtlasDescriptionTextView leftDescView;
    protected ReadInjoyAtlasDescriptionTextView rightDescView;
    protected ReadInjoyAtlasController controller;
    public AtlasPresenter presenter;

    /**
     * Posted at most once, with a 200 ms delay, through tryScheduleComment, and removed again on
     * detach.
     */
    protected Runnable commentRunnable = new ReadInJoyAtlasView$4(this);
    /**
     * Total picture count from the gallery info; the share path compares currentPage with it to
     * choose the share type.
     */
    private long picCount;
    private String reportExdata;
    private int source;
    private long reasonCode;
    private long articleId;
    /**
     * Set only inside tryScheduleComment and never reset here, so one instance of this view
     * schedules the comment runnable no more than once.
     */
    private boolean commentScheduled;
    /**
     * Set when the long-press share dialog opens; after that, canShowGuide, and therefore
     * isReadyToClose, returns false.
     */
    private boolean guideShown;
    /**
     * Starts empty so that, before any gallery info has been bound, the author click path stops at
     * its TextUtils.isEmpty check.
     */
    private String publisherUin = "";
    private String publisherName;
    /**
     * Pictures parsed from the gallery info in setData; it can be the very same list object as
     * model.imageList, which appendImages checks so new pictures are not added twice.
     */
    private List<AtlasModelImage> imageList;
    private KandianUrlImageView relationTopicIcon;
    private LinearLayout relationTopicEntry;
    private LinearLayout relationTopicContainer;
    /**
     * While false, handleBackPressed reports close type 6 and returns false; it is not assigned in
     * this class.
     */
    private boolean commentClosed;
    private gallery$GalleryInfo galleryInfo;
    /**
     * Page that the description views were last laid out for; updateDescriptionsForPage compares
     * the new position with it to tell which way the user swiped.
     */
    private int currentPage;
    /**
     * Flipped by toggleShown; when the flip yields true, animateToggle runs the 0.99 to 0
     * animation, and reset sets it back to false.
     */
    boolean shown;
    protected final AnimatorSet fadeAnimator = new AnimatorSet();
    AnimatorListenerAdapter fadeListener = new FadeAnimatorListener(this);
    ValueAnimator.AnimatorUpdateListener fadeUpdateListener = new FadeUpdateListener(this);
    /**
     * Makes updateDescriptionsForPage skip reportEvent(2) for the first picture page selected
     * after construction, so that page is not reported.
     */
    private boolean firstPage = true;
    private DataProvider shareHelper;
    private GalleryLoader moreLoader;
    /**
     * Value 1 hides the loading view and bottom panel, 2 shows both, and 3 or 4 show the empty
     * panel and hide the author row and descriptions; isNormalMode and handleItemTap test it for
     * 1.
     */
    private int viewMode = 1;
    AllInOneListener allInOneListener = new AllInOneEventListener(this);
    LoadListener loadListener = new LoadResultListener(this);
    private boolean pendingScroll;

    private int selectedPosition = -1;
    /**
     * True when the gallery info flag equals 1; it hides the author head, dims and disables the
     * name, hides the follow button, skips opening the profile and swaps in fixed author fields
     * when sharing.
     */
    protected boolean accountDerelict;

    /**
     * The presenter is created before initViews because initViews hands it to AtlasAdapter and
     * calls presenter.setAdapter.
     */
    public ReadInJoyAtlasView(Context context, ReadInjoyAtlasController controller) {
        super(context);
        this.controller = controller;
        presenter = new AtlasPresenter(this, this.controller);
        initViews();
    }

    /**
     * Inflates the layout, looks up every child view and wires the click, gallery, scroll and
     * all-in-one listeners, all routed back to this view.
     */
    private void initViews() {
        // Because this view is passed as the root, the inflated layout is attached to it and
        // inflate returns this view, which is why findViewById and rootView.findViewById below
        // reach the same children.
        View rootView = LayoutInflater.from(getContext()).inflate(2130904195, this);
        // Casts the application runtime to the app interface type that the adapter, the all-in-one
        // bar and the report calls use.
        appInterface = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        contentTop = rootView.findViewById(2131429890);
        contentBottom = rootView.findViewById(2131429899);
        bgView = rootView.findViewById(2131433221);
        titleBar = (RelativeLayout) rootView.findViewById(2131433220);
        pageIndexText = (TextView) rootView.findViewById(2131433234);
        pageTotalText = (TextView) rootView.findViewById(2131433235);
        bottomPanel = rootView.findViewById(2131433236);
        loadingView = rootView.findViewById(2131429895);
        guideLayout = (ReadInJoyAtlasNewGuideWrapperLayout) rootView.findViewById(2131433237);
        actionButton = findViewById(2131429897);
        actionButton.setOnClickListener(this);
        contentView = rootView.findViewById(2131433233);
        View statusBarView = contentView;
        // leave room for the status bar in immersive mode
        if (ReadInJoyAtlasFragment.isImmersive) {
            // The status-bar height is added to the existing top padding, so this block relies on
            // initViews running only once, from the constructor.
            statusBarView.setPadding(
                    statusBarView.getPaddingLeft(),
                    statusBarView.getPaddingTop() + ImmersiveUtils.statusBarHeight,
                    statusBarView.getPaddingRight(),
                    statusBarView.getPaddingBottom());
        }
        emptyPanel = rootView.findViewById(2131433212);
        emptyText = (TextView) rootView.findViewById(2131433214);
        emptyImageView = (ImageView) rootView.findViewById(2131433213);
        retryText = (TextView) rootView.findViewById(2131433215);
        retryText.setOnClickListener(this);
        backButton = rootView.findViewById(2131429889);
        authorLayout = (LinearLayout) rootView.findViewById(2131429893);
        authorName = (TextView) authorLayout.findViewById(2131429896);
        authorHead = (HeadImageWithRing) authorLayout.findViewById(2131429894);
        // The head corner radius and the placeholder mask both use 12 dp, so the grey placeholder
        // has the same shape as the loaded avatar that setData puts in its place.
        authorHead.setCorner(ViewUtils.dpToPx(12.0F, getResources()));
        authorHead.setDrawRing(true);
        GradientDrawable maskDrawable = new GradientDrawable();
        maskDrawable.setCornerRadius(DisplayUtils.dp2px(getContext(), 12.0F));
        maskDrawable.setColor(0x33d8d8d8);
        authorHead.setImageDrawable(maskDrawable);
        followButton = (TextView) rootView.findViewById(2131429892);
        commentHint = rootView.findViewById(2131429891);
        followButton.setOnClickListener(this);
        shareButton = rootView.findViewById(2131429898);
        allInOneBar = (ReadInJoyAllInOneBar) rootView.findViewById(2131433232);
        allInOneBar.setOnAllInOneEventListener(allInOneListener);
        relationTopicLayout = (LinearLayout) rootView.findViewById(2131433223);
        relationTopicContainer = (LinearLayout) rootView.findViewById(2131433228);
        relationTopicEntry = (LinearLayout) rootView.findViewById(2131433229);
        relationTopicIcon = (KandianUrlImageView) rootView.findViewById(2131433230);
        relationTopicText = (TextView) rootView.findViewById(2131433231);
        relationTopicEntry.setOnClickListener(this);
        descriptionContainer = (ViewGroup) rootView.findViewById(2131433224);
        currentDescView = (ReadInjoyAtlasDescriptionTextView) rootView.findViewById(2131433225);
        leftDescView = (ReadInjoyAtlasDescriptionTextView) rootView.findViewById(2131433226);
        rightDescView = (ReadInjoyAtlasDescriptionTextView) rootView.findViewById(2131433227);
        leftDescView.setAlpha(0.0f);
        rightDescView.setAlpha(0.0f);
        currentDescView.setOnTextClickListener(this);
        leftDescView.setOnTextClickListener(this);
        rightDescView.setOnTextClickListener(this);
        shareButton.setOnClickListener(this);
        gallery = (ReadInJoyGallery) rootView.findViewById(2131433222);
        gallery.setSpacing(DisplayUtils.dp2px(getContext(), 5.0F));
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(this);
        gallery.setOnItemLongClickListener(this);
        gallery.setOnDoubleTapListener(this);
        // The adapter gets the presenter and the gallery; presenter.setAdapter runs before
        // gallery.setAdapter, so the presenter already holds the adapter when the gallery starts
        // using it.
        adapter = new AtlasAdapter(getContext(), appInterface, gallery, presenter);
        adapter.setEventListener(this);
        presenter.setAdapter(adapter);
        gallery.setAdapter(adapter);
        // Two-int array created once and handed only to the scroll-change listener, so it is the
        // sole holder of this state across scroll callbacks.
        final int[] viewsAlphaHelper = new int[2];
        gallery.setOnScrollChangeListener(new ScrollChangeListener(this, viewsAlphaHelper));
        gallery.setOnScollListener(new ListScrollListener(this));
        backButton.setOnClickListener(this);
        authorHead.setOnClickListener(this);
        authorName.setOnClickListener(this);

        // The night-mode stub is inflated after all lookups, so the views found above are not
        // affected by it.
        inflateNightStub(rootView);
    }

    private void setDescriptionAlphas(float currentAlpha, float leftAlpha, float rightAlpha) {
        currentDescView.setAlpha(currentAlpha);
        rightDescView.setAlpha(rightAlpha);
        leftDescView.setAlpha(leftAlpha);
    }

    public AtlasPresenter getPresenter() {
        return presenter;
    }

    /**
     * Inflates the night-mode overlay stub only in night mode; the null check covers a stub that
     * has already been inflated, since a ViewStub removes itself from the hierarchy when inflated.
     */
    private void inflateNightStub(View rootView) {
        if (ThemeUtil.isInNightMode(AppRuntimeHolder.getAppRuntime())) {
            ViewStub nightTopStub = (ViewStub) rootView.findViewById(2131433056);
            if (nightTopStub != null) {
                nightTopStub.inflate();
            }
        }
    }

    /**
     * Sets shown back to false so the next animateToggle fades the chrome out again, and restores
     * full visibility and alpha that fades may have left part-way.
     */
    @Override
    public void reset() {
        shown = false;
        setChromeVisibility(false);
        contentView.setAlpha(1f);
        relationTopicLayout.setAlpha(1f);
    }

    /**
     * Binds a gallery model: a null model resets every widget to a placeholder state, while a
     * non-null one copies its gallery info into fields, feeds the adapter, selects the stored page
     * and refreshes the topic, descriptions and follow button.
     */
    public void setData(AtlasModelImageList model) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "[setData] atlasModelImageList = " + model);
        }
        // The app is set on the bar before the skipNextSet check, so even a skipped call leaves
        // the bar with its app.
        allInOneBar.setApp(appInterface);
        // The model is stored even when the rest is skipped, so a later refresh() binds it to the
        // adapter.
        this.model = model;
        if (skipNextSet) {
            skipNextSet = false;
            return;
        }

        // With no model, galleryInfo becomes null, which makes refreshFollowButton hide the follow
        // button and hasRelationTopic return false.
        if (this.model == null) {
            galleryInfo = null;
            currentPage = 0;
            allInOneBar.setData((AtlasModelImageList) null);
            adapter.setData(this.model);
            setCurrentPage(0);
            refreshFollowButton();
            refreshRelationTopic();
            // Rebuilds the same 12 dp grey placeholder that initViews sets, replacing any avatar
            // from earlier data.
            GradientDrawable maskDrawable = new GradientDrawable();
            maskDrawable.setCornerRadius(DisplayUtils.dp2px(getContext(), 12.0F));
            maskDrawable.setColor(0x33d8d8d8);
            authorHead.setVisibility(View.VISIBLE);
            authorHead.setImageDrawable(maskDrawable);
            authorName.setText("");
            currentDescView.clear();
            leftDescView.clear();
            rightDescView.clear();
            return;
        }
        // The presenter receives the model before this view reads any of its fields.
        presenter.setData(model);
        rowKey = model.rowKey;
        // The only place activity is assigned, so the onClick, loadMore and dialog paths that use
        // it depend on setData having been called with a non-null model first.
        activity = (FragmentActivity) getContext();
        source = this.model.source;
        // This is the same object as model.galleryInfo, so a change made through galleryInfo, such
        // as the end flag copied in onLoadResult, is also seen by the GalleryLoader.isEnd checks
        // on model.galleryInfo.
        galleryInfo = model.galleryInfo;
        // Switching to mode 1 also sets errorType to 0 and hides any empty panel left over from
        // earlier data.
        switchViewMode(1);
        if (galleryInfo != null) {
            // Protobuf byte fields are decoded as UTF-8 strings.
            publisherName = galleryInfo.bytes_publisher_name.get().toStringUtf8();
            authorName.setText(publisherName);
            long uin = galleryInfo.uint64_publisher_uin.get();
            String commentSchema = galleryInfo.bytes_comments_url.get().toStringUtf8();
            publisherUin = Long.toString(uin);
            articleId = galleryInfo.uint64_article_id.get();
            reasonCode = galleryInfo.int32_reason.get();
            picCount = galleryInfo.uint64_pic_count.get();
            reportExdata = galleryInfo.bytes_report_exdata.get().toStringUtf8();
            Bundle data = new Bundle();
            data.putString("row_key", rowKey);
            data.putByteArray("gallery_info", galleryInfo.toByteArray());
            data.putInt("ability_mask", 7);
            data.putString("comment_list_jump_url", commentSchema);
            data.putInt("like_status", this.model.likeStatus);
            data.putInt("like_count", this.model.likeCount);
            allInOneBar.setData(this.model);

            final String headUrl = galleryInfo.bytes_publisher_head_url.get().toStringUtf8();
            // The avatar is replaced only when a head URL exists; otherwise the placeholder mask
            // stays in place.
            if (!TextUtils.isEmpty(headUrl)) {
                URLDrawable drawable = URLDrawable.getDrawable(headUrl);
                authorHead.setImageDrawable(drawable);
            }

            imageList = LikeManager.getInstance().parseImages(galleryInfo);

            // When the model brings no image list, it adopts the parsed list itself, which makes
            // imageList and model.imageList the same object.
            if (this.model.imageList == null) {
                this.model.imageList = imageList;
            }

            // hasMoreData is the inverse of the gallery's end flag.
            this.model.hasMoreData = !GalleryLoader.isEnd(galleryInfo);
            adapter.setData(this.model);
            // The gallery is moved to the model's stored page, and currentPage is then set to the
            // same value, so swipe direction is measured from the restored page.
            setCurrentPage(this.model.currentPage);
            currentPage = this.model.currentPage;
            accountDerelict = galleryInfo.uint32_is_account_derelict.get() == 1;
            if (accountDerelict) {
                authorHead.setVisibility(GONE);
                authorName.setEnabled(false);
                authorName.setAlpha(0.55f);
            } else {
                authorHead.setVisibility(VISIBLE);
                authorName.setEnabled(true);
                authorName.setAlpha(1f);
            }
            // A new loader is created for each bind, carrying the row key, the model cookie, this
            // view's load listener and the proxy from the controller params.
            moreLoader = new GalleryLoader(this.model.rowKey, this.model.cookie, loadListener, 3, controller.getParams().proxy);
        }

        // Stops any animation still running on the follow button from earlier data.
        followButton.clearAnimation();
        refreshRelationTopic();
        refreshDescriptions();
        refreshFollowButton();
        // A scheduled comment takes precedence; the guide is tried only when tryScheduleComment
        // did not post anything.
        if (!tryScheduleComment()) {
            showGuideIfNeeded();
        }
    }

    /**
     * Binds the current model to the adapter again; the description views and other widgets are
     * left as they are.
     */
    @Override
    public void refresh() {
        adapter.setData(model);
    }

    /**
     * Shows the topic row with its name and, when an icon URL exists, loads the icon at the size
     * given in its layout params.
     */
    public void refreshRelationTopic() {
        if (hasRelationTopic()) {
            relationTopicContainer.setVisibility(View.VISIBLE);
            relationTopicText.setText(model.relationTopicName);
            // A fully transparent drawable is used for both the loading and failed states, so
            // nothing is visible in the icon slot until the real image arrives.
            ColorDrawable mLoadingDrawableForURLDrawable = new ColorDrawable(Color.parseColor("#00000000"));
            if (!TextUtils.isEmpty(model.relationTopicIconUrl)) {
                ViewGroup.LayoutParams layoutParams = relationTopicIcon.getLayoutParams();
                URLDrawable.URLDrawableOptions option = URLDrawable.URLDrawableOptions.obtain();
                option.mRequestWidth = layoutParams.width;
                option.mRequestHeight = layoutParams.height;
                option.mLoadingDrawable = mLoadingDrawableForURLDrawable;
                option.mFailedDrawable = mLoadingDrawableForURLDrawable;
                relationTopicIcon.setImageDrawable(URLDrawable.getDrawable(model.relationTopicIconUrl, option));
                relationTopicIcon.setVisibility(View.VISIBLE);
            } else {
                relationTopicIcon.setVisibility(View.GONE);
            }
        } else {
            relationTopicContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the three description views for the selected page, fills the gallery subject title
     * only on page 0, and leaves only the current view opaque.
     */
    public void refreshDescriptions() {
        if (model == null) {
            return;
        }
        int p1 = gallery.getSelectedItemPosition();

        // The gallery returns -1 when nothing is selected, and that is treated as page 0.
        p1 = p1 < 0 ? 0 : p1;

        final String gallerydesc = galleryInfo.bytes_subject.get().toStringUtf8();
        leftDescView.setTitleText(null);
        rightDescView.setTitleText(null);
        currentDescView.setTitleText(null);
        // For example, at p1 = 0 with three pictures, the current view gets picture 0 plus the
        // subject title, the left view is skipped because p1 - 1 is -1, and the right view gets
        // picture 1.
        if (p1 == 0) {
            currentDescView.setTitleText(gallerydesc);
        }

        boolean showTopic = hasRelationTopic();

        if (p1 < imageList.size()) {
            AtlasModelImage pitem = imageList.get(p1);
            currentDescView.setHasShowRelationTopic(showTopic);
            // The uint64 picture count is cast to int for the page counter text.
            currentDescView.setText(p1, (int) galleryInfo.uint64_pic_count.get(), getDescriptionText(pitem));
        }

        if (p1 - 1 >= 0 && p1 - 1 < imageList.size()) {
            AtlasModelImage pitem = imageList.get(p1 - 1);
            leftDescView.setText(p1 - 1, (int) galleryInfo.uint64_pic_count.get(), getDescriptionText(pitem));
        }

        if (p1 + 1 < imageList.size()) {
            AtlasModelImage pitem = imageList.get(p1 + 1);
            rightDescView.setHasShowRelationTopic(showTopic);
            rightDescView.setText(p1 + 1, (int) galleryInfo.uint64_pic_count.get(), getDescriptionText(pitem));
        }

        // The current view is brought above the other two and made opaque, while both neighbours
        // stay laid out but transparent.
        currentDescView.bringToFront();
        currentDescView.setAlpha(1);
        leftDescView.setAlpha(0);
        rightDescView.setAlpha(0);
    }

    /**
     * True only with a model whose web config flag is set and whose topic name is not empty.
     */
    public boolean hasRelationTopic() {
        return model != null && model.isShowWebConf && !TextUtils.isEmpty(model.relationTopicName);
    }

    /**
     * Returns true only when it has just posted the comment runnable; the flag stops a second post
     * by this instance.
     */
    private boolean tryScheduleComment() {
        if (!commentScheduled && model != null && model.needShowComment) {
            commentScheduled = true;
            postDelayed(commentRunnable, 200);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the comment page for this gallery, using empty strings for any subject, publisher name
     * or summary picture field that is missing from the protobuf.
     */
    final void openCommentPage() {
        if (galleryInfo != null) {
            final String subject = galleryInfo.bytes_subject.has() ? galleryInfo.bytes_subject.get().toStringUtf8() : "";
            final String tag = galleryInfo.bytes_publisher_name.has() ? galleryInfo.bytes_publisher_name.get().toStringUtf8() : "";
            final String imageUrl = galleryInfo.bytes_summary_pic_url.has() ? galleryInfo.bytes_summary_pic_url.get().toStringUtf8() : "";
            // Reads the params from the hosting activity's intent extra and calls genAnchorData on
            // them without a null check, so the activity must have been started with that extra.
            ReadInJoyAtlasFragment$AtlasParams anchorParams = (ReadInJoyAtlasFragment$AtlasParams) ((Activity) getContext()).getIntent().getSerializableExtra("AtlasParams");
            ReadInJoyAtlasCommentFragment.open(getContext(), rowKey, subject, tag, imageUrl, anchorParams.genAnchorData(), false);
        }
    }

    /**
     * On success, takes the end flag from the returned page and appends its pictures; on failure,
     * the result is treated as a LoadState itself; in both cases the state is passed on to the
     * adapter.
     */
    private void onLoadResult(boolean success, Object result) {
        LoadState loadState;
        if (success) {
            gallery$GalleryInfo retVal = (gallery$GalleryInfo) result;
            galleryInfo.uint32_end_flag.set(retVal.uint32_end_flag.get());
            // The loaded page gets the row key of the gallery already shown, copied as a fresh
            // UTF-8 byte string.
            retVal.bytes_row_key.set(ByteStringMicro.copyFromUtf8(galleryInfo.bytes_row_key.get().toStringUtf8()));
            List<AtlasModelImage> newImageList = LikeManager.getInstance().parseImages(retVal);
            if (currentPage == adapter.getDataCount() && newImageList.size() > 0) {
                refreshDescriptions();
            }
            appendImages(newImageList, !GalleryLoader.isEnd(retVal));
            loadState = new LoadState(0, null);
        } else {
            loadState = (LoadState) result;
        }
        applyLoadState(loadState);
    }

    /**
     * Sets the mode with no message and errorType 0, so the share and action buttons behave
     * normally afterwards.
     */
    public void switchViewMode(int viewMode) {
        setViewModeWithMessage(viewMode, null, 0);
    }

    /**
     * Stores the mode and error type, then sets visibility; for example, mode 3 with a message
     * hides the bottom panel, loading view, author row and descriptions, and shows the message in
     * the empty panel. Any other mode value is stored but changes no visibility.
     */
    public void setViewModeWithMessage(int viewMode, String message, int errorType) {
        this.viewMode = viewMode;
        this.errorType = errorType;
        switch (viewMode) {
            case 1: {
                loadingView.setVisibility(View.GONE);
                authorLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.GONE);

                showEmptyPanel(false, message);
                descriptionContainer.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                loadingView.setVisibility(View.VISIBLE);
                authorLayout.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);

                showEmptyPanel(false, message);
                descriptionContainer.setVisibility(View.VISIBLE);
                break;
            }

            case 3:
            case 4: {
                bottomPanel.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                authorLayout.setVisibility(View.GONE);

                showEmptyPanel(true, message);
                descriptionContainer.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    /**
     * With an empty message, the default retry text is shown; the retry link appears only when the
     * text equals that default, and the image is chosen by exact string match among three
     * drawables.
     */
    public void showEmptyPanel(boolean show, String msg) {
        if (show) {
            if (TextUtils.isEmpty(msg)) {
                msg = "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5";
            }

            emptyText.setText(msg);
            if ("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5".equals(msg)) {
                retryText.setVisibility(View.VISIBLE);
            } else {
                retryText.setVisibility(View.GONE);
            }

            if ("\u963f\u561e\uff0c\u5185\u5bb9\u88ab\u5916\u661f\u4eba\u5e26\u8d70\u5566~".equals(msg)) {
                emptyImageView.setImageResource(2130841321);
            } else if ("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86".equals(msg)) {
                emptyImageView.setImageResource(2130841325);
            } else {
                emptyImageView.setImageResource(2130841323);
            }

            emptyPanel.setVisibility(View.VISIBLE);
        } else {
            emptyPanel.setVisibility(View.GONE);
        }
    }

    protected void retryLoad() {
        presenter.retry();
    }

    /**
     * Dispatches on view id; each id matches a view wired in initViews, and for the share and
     * action buttons a non-zero errorType toast takes the place of the action.
     */
    @Override
    public void onClick(View target) {
        switch (target.getId()) {
            // Action button: for errorType 0 or 4, share is started and reported when a model
            // exists, and reportClose(5) runs even without a model.
            case 2131429897: {
                if (errorType == 1) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505209, 0).show();
                } else if (errorType == 2) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505208, 0).show();
                } else if (errorType == 3) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505207, 0).show();
                } else {
                    if (model != null) {
                        onShareStarted();

                        String extraData = ExposureReporter.buildParams(activity, appInterface.getCurrentAccountUin(), model.source,
                                articleId, model.rowKey, 2);
                        PublicAccountReporter.report(null, publisherUin, "0X8008E32", "0X8008E32",
                                0, 0, "", "" + articleId, "" + reasonCode, extraData, false);
                    }

                    reportClose(5);
                }
                break;
            }
            // Back button: notifies the model and reports close type 0 when a model exists, then
            // calls the dismiss hook.
            case 2131429889: {
                dismissView();
                break;
            }
            case 2131429892: {
                followAuthor();
                break;
            }

            case 2131429896:
            case 2131429894: {
                // Author name or head: needs a publisher uin and a model, otherwise nothing
                // happens.
                if (TextUtils.isEmpty(publisherUin) || model == null) {
                    break;
                }

                // The profile page opens only for an active account, but the click report below is
                // sent in both cases and carries the derelict flag.
                if (!accountDerelict) {
                    Intent intent = new Intent(activity, QQBrowserActivity.class);
                    // The profile URL ends with the uin bytes in Base64 with NO_WRAP, so no line
                    // break ends up inside the URL.
                    intent.putExtra("url", Constants.PROFILE_URL_PREFIX + Base64Util.encodeToString(publisherUin.getBytes(), Base64.NO_WRAP));
                    activity.startActivity(intent);
                }

                // The report marks a tap on the name as 1 and a tap on the head as 0.
                int searchSource = target.getId() == 2131429896 ? 1 : 0;

                String extraData = ExposureReporter.buildAuthorClickParams(activity, appInterface.getCurrentAccountUin(), source,
                        articleId, rowKey, searchSource, accountDerelict, 2);
                PublicAccountReporter.report(null, publisherUin, "0X8008E31", "0X8008E31",
                        0, 0, "", "" + articleId, "" + reasonCode, extraData, false);
                break;
            }

            // Share button: errorType 1 and 4 show the same string resource, and 2 and 3 show
            // their own strings.
            case 2131429898: {
                if (errorType == 1) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505205, 0).show();
                } else if (errorType == 2) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505204, 0).show();
                } else if (errorType == 3) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505203, 0).show();
                } else if (errorType == 4) {
                    CustomToast.makeTextRes(getContext(), 1, 2131505205, 0).show();
                } else if (model != null) {
                    // 2 while more pictures follow the current one, else 1
                    int shareType = currentPage < picCount - 1L ? 2 : 1;
                    shareHelper = new DataProvider(activity);
                    // Sharing happens only when the model says its current page is a normal one;
                    // it passes the gallery info, the current page, the share type and the author
                    // fields.
                    if (model.isCurrentNormalModel()) {
                        AtlasModelImage currentImage = model.imageList.get(model.currentPage);
                        ShareTask shareTask = shareHelper.share(galleryInfo, AtlasModelImage.sAttachDrawable, reasonCode,
                                model.currentPage, shareType, reportExdata, source,
                                AtlasModelImageList.getGallerySummary(activity, imageList),
                                "mqqapi://readinjoy/openatlas?src_type=internal&version=1&rowkey=" + rowKey,
                                accountDerelict ? getResources().getString(2131499011) : publisherName,
                                accountDerelict ? "mqqapi://readinjoy/open?src_type=internal&version=1&target=1"
                                        : Constants.PROFILE_URL_PREFIX + Base64.encodeToString(publisherUin.getBytes(), Base64.NO_WRAP),
                                accountDerelict ? "https://shortlink.example/s/jBJuV"
                                        : "http://avatar.example/pub/get_face_https?img_type=3&uin=" + publisherUin,
                                model.dislikeInfos, publisherUin, 2);
                        // The comment time monitor is paused when sharing starts.
                        model.commentTimeMonitor.pause();
                        // The callback is attached only when share returns a task.
                        if (shareTask != null) {
                            shareTask.setCallback(new ShareCallback(this));
                        }

                        String extraData = ExposureReporter.buildParams(activity, appInterface.getCurrentAccountUin(), source,
                                articleId, rowKey, 2);
                        PublicAccountReporter.report(null, publisherUin, "0X8008E33", "0X8008E33",
                                0, 0, "", "" + articleId, "" + reasonCode, extraData, false);
                    }
                }
                break;
            }

            // Retry link: with a network connection, it asks the presenter to retry and switches
            // to mode 2 with errorType 2, so the share and action buttons keep showing toasts
            // until a later call resets errorType.
            case 2131433215: {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    retryLoad();
                    setViewModeWithMessage(2,
                            "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5", 2);
                } else {
                    // Without a network connection, only a fixed toast is shown and the view mode
                    // stays as it is.
                    CustomToast.makeText(getContext(), 1, "网络不可用，请稍后再试", 0).show();
                }
                break;
            }

            case 2131433229: {
                // Opens the topic page with request code 1002; clearing the reported flag lets
                // onActivityResult, which runs reportRelationTopicExposure for 1002, report the
                // exposure again on return.
                if (model != null && !TextUtils.isEmpty(model.relationTopicWebUrl)) {
                    AppRuntimeHolder.openWebPage(activity, model.relationTopicWebUrl, 1002);
                    String extraData = ExposureReporter.buildParamsForUin(BaseApplicationImpl.getContext(),
                            appInterface.getLongAccountUin(), source, model.webConfId, rowKey, 2);
                    PublicAccountReporter.report(null, publisherUin, "0X8009809", "0X8009809",
                            0, 0, "", "" + articleId, "", extraData, false);
                    model.hasReportRelationTopic = false;
                }
                break;
            }

            case 2131433197: {
                animateToggle(500);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Follows the publisher for the current account; the outcome is handled by FollowCallback,
     * which holds this view and the app.
     */
    private void followAuthor() {
        if (model != null) {
            QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
            FollowManager.getInstance().getFollowHandler().follow(app.getAccount(), publisherUin, true, new FollowCallback(this, app), 1);
        }
    }

    // 更新点赞状态
    public void updateLikeState(final long feedId, final boolean likeState) {
        // The feed observer is updated at once, while the rest of the update runs as a task posted
        // through ThreadManager with the feed id and like state.
        FeedObserver.getInstance().updateLike(feedId, likeState);
        ThreadManager.post(new ReadInJoyAtlasView$8(this, feedId, likeState), 5, null, true);
    }

    /**
     * Passes the position string straight to the presenter.
     */
    public void notifyPresenterKey(String position) {
        presenter.updateKey(position);
    }

    /**
     * The parameter shadows the field: it is the page model, while this.model is the gallery;
     * non-image pages give empty text, and when the gallery has only one description, every
     * picture shows the gallery's common description.
     */
    private CharSequence getDescriptionText(AtlasModel model) {
        return model instanceof AtlasModelImage ?
                (this.model.isOnlyOneDesc() ?
                        this.model.galleryInfo.bytes_common_desc.get().toStringUtf8() :
                        ((AtlasModelImage) model).pictureInfo.bytes_pic_desc.get().toStringUtf8()) :
                "";
    }

    /**
     * Flips shown and animates the chrome over the given duration, from 0.99 to 0 when the flip
     * yields true and from 0.01 to 1 otherwise; both animators share one update listener and one
     * end listener, and the new shown value is returned.
     */
    public boolean animateToggle(int duration) {
        boolean shouldShow = toggleShown();
        if (shouldShow) {
            ValueAnimator fadeOut = ValueAnimator.ofFloat(0.99f, 0f);
            fadeOut.setDuration(duration);
            fadeOut.addUpdateListener(fadeUpdateListener);
            fadeOut.addListener(fadeListener);
            fadeOut.start();
        } else {
            ValueAnimator fadeOut = ValueAnimator.ofFloat(0.01f, 1f);
            fadeOut.setDuration(duration);
            fadeOut.addUpdateListener(fadeUpdateListener);
            fadeOut.addListener(fadeListener);
            fadeOut.start();
        }

        return shouldShow;
    }

    public boolean toggleShown() {
        return shown = !shown;
    }

    /**
     * True hides the content, topic layout and bar with INVISIBLE, so they keep their layout
     * space.
     */
    private void setChromeVisibility(boolean hide) {
        if (hide) {
            contentView.setVisibility(View.INVISIBLE);
            relationTopicLayout.setVisibility(View.INVISIBLE);
            allInOneBar.setVisibility(View.INVISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            relationTopicLayout.setVisibility(View.VISIBLE);
            allInOneBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps three description views in rotation: on a forward swipe, the old right view, already
     * filled for the new page, becomes the current one, and the old left view is recycled as the
     * new right view. For example, going from page 2 to page 3 with six pictures, the right view
     * is refilled with page 4 and the left view with page 2.
     */
    public void updateDescriptionsForPage(int p1, AtlasModel model) {
        if (model == null || !(model instanceof AtlasModelImage)) {
            // A recommend page rotates the views as on a forward swipe, blanks the current text,
            // hides the top content and the bar and shows the bottom content.
            if (model instanceof AtlasModelRecommend) {
                ReadInjoyAtlasDescriptionTextView middleDesc = leftDescView;
                leftDescView = currentDescView;
                currentDescView = rightDescView;
                rightDescView = middleDesc;

                currentDescView.setText(0, 0, "");
                currentDescView.bringToFront();
                currentDescView.setAlpha(1);
                leftDescView.setAlpha(0);
                rightDescView.setAlpha(0);
                currentPage = p1;
                contentTop.setVisibility(View.INVISIBLE);
                allInOneBar.setVisibility(View.INVISIBLE);
                contentBottom.setVisibility(View.VISIBLE);
            } else {
                currentDescView.setVisibility(VISIBLE);
                contentTop.setVisibility(View.VISIBLE);
                allInOneBar.setVisibility(View.VISIBLE);
                currentDescView.setText(0, 0, "");
                currentPage = p1;
            }

            return;
        }

        currentDescView.setVisibility(VISIBLE);
        contentTop.setVisibility(View.VISIBLE);
        allInOneBar.setVisibility(View.VISIBLE);
        contentBottom.setVisibility(View.INVISIBLE);

        AtlasModelImage pitem = (AtlasModelImage) model;

        // Only the first image page selected after construction is skipped; each later image
        // selection is reported with event 2.
        if (firstPage) {
            firstPage = false;
        } else {
            presenter.reportEvent(2);
        }

        if (currentDescView.getVisibility() != View.VISIBLE) {
            currentDescView.setVisibility(View.VISIBLE);
        }

        if (leftDescView.getVisibility() != View.VISIBLE) {
            leftDescView.setVisibility(View.VISIBLE);
        }

        if (rightDescView.getVisibility() != View.VISIBLE) {
            rightDescView.setVisibility(View.VISIBLE);
        }

        // A backward swipe mirrors this: the old left view becomes the current one and the old
        // right view is recycled as the new left view.
        if (p1 > currentPage) { // slide to left
            ReadInjoyAtlasDescriptionTextView middleDesc = leftDescView;
            leftDescView = currentDescView;
            currentDescView = rightDescView;
            rightDescView = middleDesc;

            if (p1 + 1 < imageList.size()) {
                AtlasModelImage image = imageList.get(p1 + 1);
                rightDescView.setText(p1 + 1, (int) galleryInfo.uint64_pic_count.get(),
                        getDescriptionText(image));
            }

            if (p1 - 1 >= 0) {
                AtlasModelImage image = imageList.get(p1 - 1);
                leftDescView.setText(p1 - 1, (int) galleryInfo.uint64_pic_count.get(),
                        getDescriptionText(image));
            }
        } else if (p1 < currentPage) {
            ReadInjoyAtlasDescriptionTextView middleDesc = rightDescView;
            rightDescView = currentDescView;
            currentDescView = leftDescView;
            leftDescView = middleDesc;

            if (p1 + 1 < imageList.size()) {
                AtlasModelImage image = imageList.get(p1 + 1);
                rightDescView.setText(p1 + 1, (int) galleryInfo.uint64_pic_count.get(),
                        getDescriptionText(image));
            }

            if (p1 - 1 >= 0) {
                AtlasModelImage image = imageList.get(p1 - 1);
                leftDescView.setText(p1 - 1, (int) galleryInfo.uint64_pic_count.get(),
                        getDescriptionText(image));
            }
        } else {
            currentDescView.setText(p1, (int) galleryInfo.uint64_pic_count.get(),
                    getDescriptionText(pitem));

            if (p1 - 1 >= 0) {
                AtlasModelImage image = imageList.get(p1 - 1);
                leftDescView.setText(p1 - 1, (int) galleryInfo.uint64_pic_count.get(),
                        getDescriptionText(image));
            }

            if (p1 + 1 < imageList.size()) {
                AtlasModelImage image = imageList.get(p1 + 1);
                rightDescView.setText(p1 + 1, (int) galleryInfo.uint64_pic_count.get(),
                        getDescriptionText(image));
            }
        }

        final String gallerydesc = galleryInfo.bytes_subject.get().toStringUtf8();
        leftDescView.setTitleText(null);
        rightDescView.setTitleText(null);
        currentDescView.setTitleText(null);
        // On page 1, the left view holds page 0 and so gets the subject title, ready for a swipe
        // back.
        if (p1 == 0) {
            currentDescView.setTitleText(gallerydesc);
        } else if (p1 - 1 == 0) {
            leftDescView.setTitleText(gallerydesc);
        }
        currentDescView.bringToFront();
        currentDescView.setAlpha(1);
        leftDescView.setAlpha(0);
        rightDescView.setAlpha(0);

        // currentPage is updated last, because every comparison above needs the previous value.
        currentPage = p1;
    }

    /**
     * Acts only on image pages in mode 1; the selected item's view holder either consumes the tap
     * itself or lets the chrome toggle over 500 ms, and event 3 is reported only when the toggle
     * yields true.
     */
    public void handleItemTap(View view, int position, AtlasModel current) {
        if (current == null || !(current instanceof AtlasModelImage)) {
            return;
        }

        if (viewMode == 1) {
            View selected = gallery.getSelectedView();
            if (selected != null) {
                AtlasViewHolder holder = (AtlasViewHolder) selected.getTag();
                if (!holder.consumesTap) {
                    boolean shown = animateToggle(500);
                    if (shown) {
                        presenter.reportEvent(3);
                    }
                } else {
                    holder.onTap(view);
                }

            }
        }
    }

    /**
     * A long press on an image page opens the share dialog for that picture's URL.
     */
    public void handleItemLongPress(int position, AtlasModel current) {
        if (current instanceof AtlasModelImage) {
            showShareDialog(
                    ((AtlasModelImage) current).pictureInfo.bytes_pic_url.get().toStringUtf8(),
                    AtlasModelImage.sAttachDrawable);
        }
    }

    /**
     * Reports the topic exposure once per model, until the topic click clears the flag again.
     */
    public void reportRelationTopicExposure() {
        if (model != null && !model.hasReportRelationTopic && hasRelationTopic()) {
            model.hasReportRelationTopic = true;
            ReportHelper.reportRelationTopic(appInterface, model, 2);
        }
    }

    /**
     * With RESULT_OK and a request code other than 1001: code 1 forwards the returned extras to
     * send-photo, 6002 refreshes the bar counts, and 6003 also refreshes them and tries the guide.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1001 && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Intent intent = ViewUtils.prepareIntent(new Intent(activity, SplashActivity.class),
                        null);
                if (data != null) {
                    forwardToSendPhoto(new Bundle(data.getExtras()));
                }
            } else if (requestCode == 6002) {
                allInOneBar.refreshCount();
            } else if (requestCode == 6001) {

            } else if (requestCode == 6003) {
                allInOneBar.refreshCount();
                showGuideIfNeeded();
            }
        }

        // After that, for every result, the share helper (if a share has run) and the controller
        // are notified, and for 1001 or 1002 the topic exposure is reported whatever the result
        // code.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        controller.onResult();
        if (requestCode == 1001
                || requestCode == 1002) {
            reportRelationTopicExposure();
        }
    }

    /**
     * Copies the returned extras, marks them as a forward of business type 1031 without
     * compression, names the start and target activities, and sends the single file found under
     * forward_filepath with the given size spec, which defaults to 0.
     */
    private void forwardToSendPhoto(Bundle data) {
        Intent intent = ViewUtils.prepareIntent(new Intent(getContext(), SplashActivity.class),
                null);

        Bundle passToNext = new Bundle(data);

        passToNext.putBoolean("PhotoConst.HANDLE_DEST_RESULT", true);
        passToNext.putBoolean("PhotoConst.IS_FORWARD", true);
        passToNext.putInt("PhotoConst.SEND_BUSINESS_TYPE", 1031);
        intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME",
                SplashActivity.class.getName());
        intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME",
                "com.tencent.mobileqq");
        intent.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME",
                SendPhotoActivity.class.getName());
        intent.putExtra("PhotoConst.DEST_ACTIVITY_PACKAGE_NAME",
                "com.tencent.mobileqq");
        intent.putExtra("extra_image_sender_tag",
                "sessionInfo.aioAlbum");

        passToNext.putBoolean("PicContants.NEED_COMPRESS", false);
        intent.putExtras(passToNext);
        String imagePath = passToNext.getString("forward_filepath");
        ArrayList<String> fileList = new ArrayList<>();
        fileList.add(imagePath);
        int sizeSpec = passToNext.getInt("PhotoConst.SEND_SIZE_SPEC", 0);
        PhotoUtils.sendPhoto((Activity) getContext(), intent, fileList, sizeSpec, true);
    }

    private void reportPressType(int pressType) {
        long count = model.galleryInfo.uint64_pic_count.get();
        ReportParamsBuilder paramsBuilder =
                new ReportParamsBuilder(model).setApp(appInterface)
                        .addDefaults().add("pattern", 1).add("press_type", pressType).add("sight_num", count + 1);
        String paramsJson = paramsBuilder.build();
        PublicAccountReporter.report(null,
                appInterface.getCurrentAccountUin(),
                "0X8009BCC", "0X8009BCC", 0, 0, "", "" + articleId, "" + reasonCode,
                paramsJson, false);
    }

    /**
     * Shows an action sheet with two buttons and a cancel button; the click listener receives the
     * dialog, URL and drawable, and guideShown is set so canShowGuide returns false from now on.
     */
    private void showShareDialog(final String shareUrl, final URLDrawable attachDrawable) {
        final ActionSheetDialog actionDialog = (ActionSheetDialog) DialogUtils.createActionSheet(activity, null);
        actionDialog.addButton(2131501354, 1);
        actionDialog.addButton(2131501361, 1);
        actionDialog.addCancelButton(2131498457);
        actionDialog.setOnButtonClickListener(new DialogItemListener(this, actionDialog, shareUrl, attachDrawable));
        actionDialog.setOnDismissListener(new DismissListener(this));
        actionDialog.show();
        guideShown = true;
    }

    private String getStringResource(int id) {
        return getResources().getString(id);
    }

    /**
     * Returns true when the back press was handled here: on a recommend page it jumps back to the
     * gallery, and while commentClosed is false it reports close type 6 and returns false so the
     * caller goes ahead.
     */
    public boolean handleBackPressed() {
        if (isAllInOneVisible()) {
            scrollToLastImage();
            return true;
        }
        if (!commentClosed) {
            reportClose(6);
            return false;
        }
        return true;
    }

    public boolean isAllInOneVisible() {
        return adapter.isShowingRecommend();
    }

    /**
     * Duration in milliseconds of a full background fade; animateBackgroundIn shortens it in
     * proportion to the distance left.
     */
    private static final int BG_AD_DURATION = 300;

    /**
     * The adapter handles the click first; the chrome toggle then runs only when a page is
     * selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.handleItemClick(view, position, this.getCurrentModel());
        if (getCurrentModel() != null) {
            handleItemTap(parent, position, this.getCurrentModel());
        }
    }

    /**
     * Always returns true, so the long press is consumed even when nothing is selected.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (getCurrentModel() != null) {
            handleItemLongPress(position, this.getCurrentModel());
        }
        return true;
    }

    /**
     * Ignored until setData has stored a model; after that, it updates the adapter, the
     * descriptions and the presenter, and tries the topic exposure report.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (model != null) {
            adapter.setSelectedPosition(position);

            if (getCurrentModel() != null) {
                updateDescriptionsForPage(position, this.getCurrentModel());
                presenter.onPageSelected(position, 0);
            }

            reportRelationTopicExposure();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Does nothing without a loader or model, or when the end flag is set; an empty row key shows
     * mode 4 with errorType 1, and no network shows mode 3 with the retry message and errorType 2.
     */
    @Override
    public void loadMore() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "start loadMoreData");
        }

        if (moreLoader == null || model == null || GalleryLoader.isEnd(model.galleryInfo)) {
            return;
        }

        if (TextUtils.isEmpty(rowKey)) {
            setViewModeWithMessage(4,
                    "\u963f\u561e\uff0c\u5185\u5bb9\u88ab\u5916\u661f\u4eba\u5e26\u8d70\u5566~", 1);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity)
                || GalleryLoader.isEnd(model.galleryInfo)) {
            setViewModeWithMessage(3,
                    "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5", 2);
        } else {
            moreLoader.loadMore();
        }
    }

    /**
     * Hidden for a derelict account, when there is no gallery info, or when the publisher is
     * already followed (flag 1); otherwise it is shown with fixed text.
     */
    public void refreshFollowButton() {
        if (accountDerelict || galleryInfo == null || galleryInfo.uint32_is_attention_puin.get() == 1) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.setText("关注");
        }
    }

    public boolean isNormalMode() {
        return viewMode == 1;
    }

    /**
     * True only when the gallery is not flinging, no recommend page is showing, and canShowGuide
     * holds.
     */
    public boolean isReadyToClose() {
        return !gallery.isFlinging()
                && !isAllInOneVisible()
                && canShowGuide();
    }

    /**
     * False once the current description overflows or the share dialog has been opened.
     */
    private boolean canShowGuide() {
        return !hasDescriptionText() && !guideShown;
    }

    public boolean shouldSkipRestore() {
        return false;
    }

    public void reportClose(int closeType) {
        presenter.reportClose(closeType);
    }

    /**
     * Removes both delayed runnables, so neither the guide nor the comment page starts for a view
     * that has been detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(guideRunnable);
        removeCallbacks(commentRunnable);
    }

    /**
     * Passes the state on only when the adapter exists.
     */
    public void applyLoadState(LoadState loadState) {
        if (adapter != null) {
            adapter.setLoadState(loadState);
        }
    }

    /**
     * When imageList and model.imageList are the same object, the second addAll is skipped: for
     * example, 10 pictures plus 5 new ones give 15 rather than 20.
     */
    private void appendImages(List<AtlasModelImage> newImages, boolean hasMoreData) {
        model.imageList.addAll(newImages);
        if (imageList != null && imageList != model.imageList) {
            imageList.addAll(newImages);
        }
        model.hasMoreData = hasMoreData;

        adapter.setData(model);
    }

    public int getAdapterCount() {
        return adapter.getDataCount();
    }

    /**
     * Positions outside the adapter's data range are ignored; for example, page 7 with 5 items
     * leaves the selection where it is.
     */
    public void setCurrentPage(int page) {
        if (page < getAdapterCount() && page >= 0) {
            gallery.setSelection(page);
        }
    }

    public ReadInJoyGallery getGallery() {
        return gallery;
    }

    /**
     * Returns null when the gallery or adapter is missing, or when the gallery has no selection
     * (position -1).
     */
    public AtlasModel getCurrentModel() {
        if (gallery != null && adapter != null) {
            int position = gallery.getSelectedItemPosition();
            if (position >= 0) {
                return adapter.getModel(position);
            }
        }

        return null;
    }

    /**
     * Selects the item before the adapter's last one, so with 8 items it selects position 6; with
     * fewer than 2 items nothing changes.
     */
    public void scrollToLastImage() {
        if (adapter.getCount() >= 2) {
            gallery.setSelection(adapter.getCount() - 2);
        }
    }

    /**
     * The model is notified and close type 0 is reported only when a model exists; the onDismissed
     * hook is called either way.
     */
    public void dismissView() {
        if (model != null) {
            model.onDispear();
            reportClose(0);
        }

        onDismissed();
    }

    /**
     * Does nothing in this class; it is public and non-final, so a subclass can override it to
     * react after dismissView.
     */
    public void onDismissed() {

    }

    /**
     * Called from the action button path before its share report; it does nothing in this class
     * and can be overridden.
     */
    public void onShareStarted() {

    }

    /**
     * The same alpha is applied to the topic layout and the content, so they fade together with
     * the background.
     */
    public void setBgAlpha(float bgAlpha) {
        bgView.setAlpha(bgAlpha);
        relationTopicLayout.setAlpha(bgAlpha);
        contentView.setAlpha(bgAlpha);
    }

    /**
     * The duration scales with the distance left; for example, from alpha 0.4 it runs 300 × 0.6 =
     * 180 ms, and from alpha 1 it runs 0 ms. The returned duration lets the caller know when the
     * fade ends.
     */
    public long animateBackgroundIn() {
        long duration = (long) (BG_AD_DURATION * (1f - bgView.getAlpha()));
        ValueAnimator bgShowup = ValueAnimator.ofFloat(bgView.getAlpha(), 1f);
        bgShowup.setDuration(duration);
        bgShowup.addUpdateListener(new BgAlphaUpdateListener(this));
        bgShowup.start();
        return duration;
    }

    /**
     * Always runs for the full 300 ms, whatever the starting alpha, and returns that value.
     */
    public long animateBackgroundOut() {
        ValueAnimator bgFadeOut = ValueAnimator.ofFloat(bgView.getAlpha(), 0f);
        bgFadeOut.setDuration(BG_AD_DURATION);
        bgFadeOut.addUpdateListener(new BgAlphaFadeOutListener(this));
        bgFadeOut.start();
        return BG_AD_DURATION;
    }

    public boolean isBottomPanelVisible() {
        return bottomPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the current description view reports that its text overflows.
     */
    public boolean hasDescriptionText() {
        return currentDescView.isOverflowing();
    }

    /**
     * Event 0 is reported only when the gallery is not being touched at the moment scrolling
     * stops.
     */
    @Override
    public void onScrollIdle() {
        if (!gallery.isTouching()) {
            presenter.reportEvent(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Set for every event, including moves, before the normal dispatch.
        touched = true;

        return super.dispatchTouchEvent(event);
    }

    public boolean isGuideVisible() {
        return guideLayout.getVisibility() == View.VISIBLE;
    }

    public void hideGuide() {
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * The guide is marked as shown for the current account before posting, so even when no post
     * happens because of an earlier touch, it is not tried again for that account.
     */
    public void showGuideIfNeeded() {
        if (!ReadInJoyUtils.isGuideShown(getContext(), AppRuntimeHolder.getAccountUin() + "")) {
            ReadInJoyUtils.markGuideShown(getContext(), AppRuntimeHolder.getAccountUin() + "");
            if (!touched) {
                postDelayed(guideRunnable, 200);
            }
        }
    }

    /**
     * Only reports close type 1 and event 1; viewMode itself is not changed.
     */
    public void resetViewMode() {
        reportClose(1);
        presenter.reportEvent(1);
    }
}
