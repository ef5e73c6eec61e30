/*
 * Renders one picture-gallery article as a list row: bindData copies an AtlasModelImageList into
 * the image pager, page counter, publisher header, follow button, like and Biu counts, up to three
 * preview comments and up to two extension tags. Clicks all come through onClick, which switches
 * on the view ids wired in initViews and pairs each user action (follow, like, share, open
 * comments, open publisher page) with report events. The host list's scroll callbacks drive
 * exposure reporting once the pager is fully on screen. Follow-state, scroll and EventBus comment
 * listeners follow window attach and detach, and comment callbacks edit atlasData.parsedComments
 * and call notifyDataSetChanged on the list adapter.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.comment.data.CommentData;
import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasCommentFragment;
import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasDetailListFragment;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImage;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyXListView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.presseffect.PressEffectLinearLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import tencent.im.oidb.gallery.gallery$ExtTag;
import tencent.im.oidb.gallery.gallery$GalleryInfo;
import tencent.im.oidb.gallery.gallery$PictureInfo;

import unnamed.ActionSheetDialog;
import unnamed.AtlasReporter;
import unnamed.Base64Util;
import unnamed.ChannelConfig;
import unnamed.CommentChangeListener;
import unnamed.CommentExposure;
import unnamed.CommentItem;
import unnamed.Constants;
import unnamed.CropInfoFactory;
import unnamed.CustomToast;
import unnamed.CutPicSwitch;
import unnamed.DataProvider;
import unnamed.DeviceInfoUtil;
import unnamed.DialogFactory;
import unnamed.DismissListener;
import unnamed.EventBus;
import unnamed.ExposureReporter;
import unnamed.ExtTagClickListener;
import unnamed.FaceDrawableFactory;
import unnamed.FollowCallback;
import unnamed.FollowManager;
import unnamed.FollowStateListener;
import unnamed.FollowStateManager;
import unnamed.FollowStateObserver;
import unnamed.GalleryPagerAdapter;
import unnamed.GalleryTouchListener;
import unnamed.LikeCallback;
import unnamed.LikeManager;
import unnamed.ListCallback;
import unnamed.ListScrollListener;
import unnamed.OverscrollListener;
import unnamed.PageChangeListener;
import unnamed.PublicAccountReporter;
import unnamed.ReportParamsBuilder;
import unnamed.SaveImageCallback;
import unnamed.ScaleAnimationListener;
import unnamed.ViewUtils;

public class ReadInJoyAtlasDetailView extends LinearLayout implements View.OnClickListener, ListScrollListener, CommentChangeListener
{
	// recycled page holders shared by all detail views
	private static LinkedList<ViewHolder> holderPool = new LinkedList<>();
	/**
	 * Recommendation reason from galleryInfo, copied in bindData and sent as a string field with
	 * every report event.
	 */
	public int reason;
	private long articleId;
	private View socialBar;
	private ImageView publisherAvatar;
	private LinearLayout commentContainer;
	private TextView pageNumberText;
	private ExpandTextView descriptionView;
	private PagerIndicatorView pagerIndicator;
	private ReadInJoyAtlasGalleryViewPager galleryPager;
	private ReadInjoyPicGalleryComment firstComment;
	public AtlasModelImageList atlasData;
	private PressEffectLinearLayout followButton;
	public String rowKey;
	private GalleryPagerAdapter pagerAdapter;
	protected boolean accountDerelict;
	/**
	 * Row index in the host list, set by bindData; onScroll compares it with the visible range and
	 * it is passed back through listCallback.
	 */
	private int listPosition;
	private View cropInfoContainer;
	private ImageView imageActionView;
	private TextView publisherName;
	private ExpandTextView secondDescriptionView;
	private ReadInjoyPicGalleryComment secondComment;
	private int source;
	private View extTagContainer;
	private ImageView commentIcon;
	private TextView commentText;
	private ReadInjoyPicGalleryComment thirdComment;
	/**
	 * Overscroll flag, read and written only through the static isOverscrollTriggered and
	 * setOverscrollTriggered accessors.
	 */
	private boolean overscrollTriggered;
	private View extTagContainerOne;
	private ImageView likeIcon;
	private TextView allCommentsText;
	private View extTagContainerTwo;
	private ImageView moreIcon;
	private TextView followText;
	private ImageView extTagIconOne;
	private TextView likeCountText;
	private ImageView extTagIconTwo;
	private TextView biuCountText;
	private TextView extTagTextOne;
	private TextView extTagTextTwo;
	/**
	 * Reused by isViewFullyVisible so that each scroll callback fills the same Rect rather than
	 * allocating a new one.
	 */
	Rect visibleRect = new Rect();
	/**
	 * Added to FollowStateManager on attach and removed on detach, so it is only registered while
	 * the view is in a window.
	 */
	private FollowStateListener followStateListener = new FollowStateObserver(this);
	/**
	 * Set to true once showSaveImageSheet has shown its sheet.
	 */
	public boolean actionSheetShowing = false;
	private ReadInJoyAtlasDetailListFragment listFragment;
	private ReadInJoyXListView xListView;
	private BaseActivity activity;
	private ListCallback listCallback;
	private AtlasReporter atlasReporter;
	private BaseAdapter listAdapter;
	private DataProvider dataProvider;
	/**
	 * Pixel left margins for the all-comments label, converted from 12dp and 39dp in the
	 * constructor; refreshComments uses the smaller one when no preview comment is shown.
	 */
	private int noCommentMargin;
	private int commentLeftMargin;

	/**
	 * The static accessors and invokers below let code outside this class read private fields and
	 * call private methods, given the view instance as the first argument.
	 */
	public static int getSource(ReadInJoyAtlasDetailView view)
	{
		return view.source;
	}

	public static long getArticleId(ReadInJoyAtlasDetailView view)
	{
		return view.articleId;
	}

	public static View getCropInfoContainer(ReadInJoyAtlasDetailView view)
	{
		return view.cropInfoContainer;
	}

	public static ImageView getLikeIcon(ReadInJoyAtlasDetailView view)
	{
		return view.likeIcon;
	}

	public static TextView getPageNumberText(ReadInJoyAtlasDetailView view)
	{
		return view.pageNumberText;
	}

	public static ExpandTextView getDescriptionView(ReadInJoyAtlasDetailView view)
	{
		return view.descriptionView;
	}

	public static PagerIndicatorView getPagerIndicator(ReadInJoyAtlasDetailView view)
	{
		return view.pagerIndicator;
	}

	public static ReadInJoyAtlasGalleryViewPager getGalleryPager(ReadInJoyAtlasDetailView view)
	{
		return view.galleryPager;
	}

	public static BaseActivity getActivity(ReadInJoyAtlasDetailView view)
	{
		return view.activity;
	}

	public static AtlasReporter getAtlasReporter(ReadInJoyAtlasDetailView view)
	{
		return view.atlasReporter;
	}

	public static GalleryPagerAdapter getPagerAdapter(ReadInJoyAtlasDetailView view)
	{
		return view.pagerAdapter;
	}

	public static DataProvider getDataProvider(ReadInJoyAtlasDetailView view)
	{
		return view.dataProvider;
	}

	public static void invokeRefreshBiuCount(ReadInJoyAtlasDetailView view)
	{
		view.refreshBiuCount();
	}

	public static void invokeReportHandType(ReadInJoyAtlasDetailView view, int handType)
	{
		view.reportHandType(handType);
	}

	public static void invokeEnsureCropInfo(ReadInJoyAtlasDetailView view, AtlasModelImage image)
	{
		view.ensureCropInfo(image);
	}

	public static void invokeShowSaveImageSheet(ReadInJoyAtlasDetailView view, String url, URLDrawable drawable)
	{
		view.showSaveImageSheet(url, drawable);
	}

	public static void invokeUpdateFollowButton(ReadInJoyAtlasDetailView view, boolean followed)
	{
		view.updateFollowButton(followed);
	}

	public static boolean isOverscrollTriggered(ReadInJoyAtlasDetailView view)
	{
		return view.overscrollTriggered;
	}

	/**
	 * Returns the value it stored, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setOverscrollTriggered(ReadInJoyAtlasDetailView view, boolean overscrollTriggered)
	{
		view.overscrollTriggered = overscrollTriggered;
		return overscrollTriggered;
	}

	public static boolean isCutPicAvailable(gallery$PictureInfo info)
	{
		return checkCutPic(info);
	}

	public static void invokeRefreshLikeCount(ReadInJoyAtlasDetailView view, int likeCount)
	{
		view.refreshLikeCount(likeCount);
	}

	public static void invokeReportPress(ReadInJoyAtlasDetailView view, int pressType)
	{
		view.reportPress(pressType);
	}

	public ReadInJoyAtlasDetailView(BaseActivity activity, ReadInJoyAtlasDetailListFragment listFragment, DataProvider dataProvider, BaseAdapter listAdapter, ReadInJoyXListView xListView, ListCallback listCallback, AtlasReporter atlasReporter)
	{
		super(activity);
		this.listFragment = listFragment;
		this.xListView = xListView;
		this.activity = activity;
		this.listCallback = listCallback;
		this.atlasReporter = atlasReporter;
		this.listAdapter = listAdapter;
		this.dataProvider = dataProvider;
		// The layout has to be inflated into this view before initViews, because every
		// findViewById there searches the inflated children.
		LayoutInflater.from(activity).inflate(2130906544, this);
		initViews();
		noCommentMargin = ViewUtils.dip2px(12.0F, getResources());
		commentLeftMargin = ViewUtils.dip2px(39.0F, getResources());
	}

	/**
	 * Looks up every child view, points their clicks at onClick, and connects the pager to its
	 * adapter and to its page-change, touch and overscroll listeners, each built with this view.
	 */
	private void initViews()
	{
		pagerIndicator = ((PagerIndicatorView)findViewById(2131442465));
		galleryPager = ((ReadInJoyAtlasGalleryViewPager)findViewById(2131442462));
		pageNumberText = ((TextView)findViewById(2131442464));
		socialBar = findViewById(2131429407);
		publisherName = ((TextView)findViewById(2131442461));
		publisherAvatar = ((ImageView)findViewById(2131442460));
		imageActionView = ((ImageView)findViewById(2131433830));
		commentText = ((TextView)findViewById(2131438695));
		allCommentsText = ((TextView)findViewById(2131442483));
		likeCountText = ((TextView)findViewById(2131433695));
		biuCountText = ((TextView)findViewById(2131442478));
		followButton = ((PressEffectLinearLayout)findViewById(2131429891));
		followText = ((TextView)findViewById(2131433718));
		commentContainer = ((LinearLayout)findViewById(2131442479));
		firstComment = ((ReadInjoyPicGalleryComment)findViewById(2131442480));
		secondComment = ((ReadInjoyPicGalleryComment)findViewById(2131442481));
		thirdComment = ((ReadInjoyPicGalleryComment)findViewById(2131442482));
		descriptionView = ((ExpandTextView)findViewById(2131442466));
		secondDescriptionView = ((ExpandTextView)findViewById(2131442467));
		// The second description starts hidden; nothing in this class shows it again.
		secondDescriptionView.setVisibility(8);
		cropInfoContainer = findViewById(2131442463);
		commentIcon = ((ImageView)findViewById(2131442475));
		likeIcon = ((ImageView)findViewById(2131442476));
		moreIcon = ((ImageView)findViewById(2131442477));
		extTagContainer = findViewById(2131442468);
		extTagIconOne = ((ImageView)findViewById(2131442470));
		extTagTextOne = ((TextView)findViewById(2131442471));
		extTagContainerOne = findViewById(2131442469);
		extTagContainerTwo = findViewById(2131442472);
		extTagIconTwo = ((ImageView)findViewById(2131442473));
		extTagTextTwo = ((TextView)findViewById(2131442474));
		publisherName.setOnClickListener(this);
		publisherAvatar.setOnClickListener(this);
		commentText.setOnClickListener(this);
		allCommentsText.setOnClickListener(this);
		followButton.setOnClickListener(this);
		imageActionView.setOnClickListener(this);
		commentIcon.setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		moreIcon.setOnClickListener(this);
		firstComment.setOnClickListener(this);
		secondComment.setOnClickListener(this);
		GalleryPagerAdapter localGalleryPagerAdapter = new GalleryPagerAdapter(this, null);
		pagerAdapter = localGalleryPagerAdapter;
		galleryPager.setAdapter(localGalleryPagerAdapter);
		galleryPager.setOnPageChangeListener(new PageChangeListener(this));
		galleryPager.setOnTouchListener(new GalleryTouchListener(this));
		galleryPager.setOverscrollListener(new OverscrollListener(this));
	}

	/**
	 * Sends one hand-type report built from atlasData, so bindData must have run first or
	 * atlasData is still null.
	 */
	private void reportHandType(int handType)
	{
		String params = new ReportParamsBuilder(atlasData).withApp(((BaseActivity) activity).app).withGalleryInfo().withPageInfo().withImageInfo().put("hand_type", Integer.valueOf(handType)).build();
		PublicAccountReporter.reportEvent(null, String.valueOf(atlasData.galleryInfo.uint64_publisher_uin.get()), "0X8008E37", "0X8008E37", 0, 0, "", "" + articleId, "" + reason, params, false);
	}

	/**
	 * True only when the view is fully on screen: getLocalVisibleRect returns false when the view
	 * is clipped away entirely, and otherwise the visible height must reach the full height.
	 * Example: a 600px pager with 580px visible returns false.
	 */
	private boolean isViewFullyVisible(View view)
	{
		return view.getLocalVisibleRect(visibleRect) && visibleRect.bottom - visibleRect.top >= view.getHeight();
	}

	/**
	 * Binds one article to this row. atlasData and galleryInfo must be non-null. The position,
	 * data, source, row key, article id and reason are stored before the image list is checked, so
	 * an empty list updates those fields, logs an error and leaves every child view showing the
	 * previous binding.
	 */
	public void bindData(AtlasModelImageList data, int position)
	{
		this.listPosition = position;
		this.atlasData = data;
		this.source = this.atlasData.source;
		this.rowKey = data.rowKey;
		this.articleId = this.atlasData.galleryInfo.uint64_article_id.get();
		this.reason = this.atlasData.galleryInfo.int32_reason.get();
		if ((this.atlasData.imageList != null) && (!this.atlasData.imageList.isEmpty()))
		{
			// pictures without a size get a default one
			for (AtlasModelImage image : data.imageList)
			{
				// A picture whose width or height is 0 is given 640 or 600, so later size and crop
				// calculations never work with a zero dimension.
				if (image.pictureInfo.uint64_width.get() == 0L)
					image.pictureInfo.uint64_width.set(640L);
				if (image.pictureInfo.uint64_height.get() == 0L)
					image.pictureInfo.uint64_height.set(600L);
			}
			// The pager jumps to the saved page without animation. That page is range-checked
			// further down, where the pager is moved to 0 if it was out of range.
			this.galleryPager.setCurrentItem(data.currentPage, false);
			this.pagerAdapter.setData(data.imageList);
			// With a single image there is nothing to page through, so the dot indicator and the
			// page counter are both hidden.
			if (this.pagerAdapter.getCount() == 1)
			{
				this.pagerIndicator.setVisibility(8);
				this.pageNumberText.setVisibility(8);
			}
			else
			{
				this.pagerIndicator.setVisibility(0);
				this.pageNumberText.setVisibility(0);
			}
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.galleryPager.getLayoutParams();
			// A saved page below 0 or at or past the image count is logged and reset to 0 before
			// it is used to index imageList. data and atlasData are the same object, so
			// data.currentPage sees the reset value.
			if ((this.atlasData.currentPage < 0) || (this.atlasData.currentPage >= data.imageList.size()))
			{
				QLog.e("ReadInJoyAtlasDetailView", 2, " indexOutOfBounds currentPage = " + this.atlasData.currentPage + ", size = " + data.imageList.size());
				this.atlasData.currentPage = 0;
				this.galleryPager.setCurrentItem(data.currentPage, false);
			}
			// onEnter runs only after currentPage has been checked, so it always sees a valid
			// page.
			this.atlasData.onEnter();
			AtlasModelImage localAtlasModelImage = this.atlasData.imageList.get(this.atlasData.currentPage);
			ensureCropInfo(localAtlasModelImage);
			// The pager takes its height from the crop info of the current page, which
			// ensureCropInfo has just made sure exists.
			localLayoutParams.height = localAtlasModelImage.cropInfo.height;
			this.cropInfoContainer.setVisibility(localAtlasModelImage.cropInfo.visible ? 0 : 8);
			this.galleryPager.setLayoutParams(localLayoutParams);
			this.pagerIndicator.setPointCount(data.imageList.size());
			this.pagerIndicator.setCurrentIndex(data.currentPage);
			this.descriptionView.setData(this.atlasData, localAtlasModelImage, this.atlasData.currentPage == 0);
			// The sum is an int before the string is added, so page 0 of 5 shows "1/5".
			this.pageNumberText.setText(data.currentPage + 1 + "/" + data.imageList.size());
			this.publisherName.setText(data.galleryInfo.bytes_publisher_name.get().toStringUtf8());
			// For an account flagged derelict (value 1), the avatar is replaced by a fixed
			// drawable and the name is disabled and drawn at 55% alpha, which also makes name
			// clicks in onClick do nothing.
			this.accountDerelict = data.galleryInfo.uint32_is_account_derelict.get() == 1;
			if (this.accountDerelict)
			{
				this.publisherAvatar.setImageDrawable(getResources().getDrawable(2130844437));
				this.publisherName.setEnabled(false);
				this.publisherName.setAlpha(0.55F);
			}
			else
			{
				FaceDrawableFactory localFaceDrawableFactory = FaceDrawableFactory.getFaceDrawable((QQAppInterface)BaseApplicationImpl.getApplication().getRuntime(), 1, "" + data.galleryInfo.uint64_publisher_uin.get());
				this.publisherAvatar.setImageDrawable(localFaceDrawableFactory);
				this.publisherName.setEnabled(true);
				this.publisherName.setAlpha(1.0F);
			}
			boolean bool;
			// bool is true when the account is derelict or the publisher is already followed; then
			// the button is hidden. Otherwise it is shown in its not-followed style, because bool
			// is false on that branch.
			if (!this.accountDerelict && data.galleryInfo.uint32_is_attention_puin.get() != 1)
				bool = false;
			else
				bool = true;
			if (bool)
			{
				this.followButton.setVisibility(8);
			}
			else
			{
				this.followButton.setVisibility(0);
				updateFollowButton(bool);
			}
			refreshLikeCount(this.atlasData.likeCount);
			setLikeIcon(data.galleryInfo.social_info.uint32_is_like.get() == 1);
			refreshBiuCount();
			// The social bar is shown when either the like count or the Biu count is above zero,
			// and hidden when both are zero.
			this.socialBar.setVisibility(this.atlasData.likeCount > 0 || this.atlasData.biuCount > 0 ? 0 : 8);
			setAllCommentTextStr();
			// Comments are parsed from the protobuf into parsedComments before refreshComments
			// reads that list.
			this.atlasData.parseCommentFromPB();
			refreshComments(this.atlasData);
			refreshExtTags();
			// When the row key is non-empty, the view unregisters from EventBus before
			// registerCommentListener registers it again, so a rebound row goes through the same
			// unregister and register pair each time.
			if (!TextUtils.isEmpty(this.rowKey))
				EventBus.getInstance().unregister(this);
			registerCommentListener();
		}
		else
		{
			QLog.e("ReadInJoyAtlasDetailView", 2, "AtlasModelImageList.imageList.isEmpty rowkey = " + this.atlasData.rowKey);
		}
	}

	/**
	 * Builds crop info from the picture and the display height only when none is cached on the
	 * image, so each image computes it at most once.
	 */
	private void ensureCropInfo(AtlasModelImage paramAtlasModelImage)
	{
		int i = (int)DeviceInfoUtil.getDisplayHeight();
		if (paramAtlasModelImage.cropInfo == null)
			paramAtlasModelImage.cropInfo = CropInfoFactory.create(paramAtlasModelImage.pictureInfo, i);
	}

	public void setAllCommentTextStr()
	{
		// The total label appears only when there are more than two comments. The count is
		// grouped, so 12345 is shown as 12,345.
		if (atlasData.commentCount > 2)
		{
			allCommentsText.setVisibility(0);
			String str = new DecimalFormat("#,###").format(atlasData.commentCount);
			allCommentsText.setText("全部" + str + "评论");
		}
		else
		{
			allCommentsText.setVisibility(8);
		}
	}

	/**
	 * Shows the Biu count when it is above zero. A " · " separator is put in front only when there
	 * are likes, so the text reads after the like count, for example "12赞 · 3Biu".
	 */
	private void refreshBiuCount()
	{
		if (atlasData.biuCount > 0)
		{
			String str = ChannelConfig.formatCount(atlasData.biuCount, 999000L, "99.9万", "0");
			biuCountText.setText((atlasData.likeCount > 0 ? " · " : "") + str + "Biu");
			biuCountText.setVisibility(0);
			return;
		}
		biuCountText.setVisibility(8);
	}

	/**
	 * Fills the three preview slots from parsedComments. The first slot is filled whenever the
	 * list is non-empty; the second and third are shown or hidden by size. The all-comments label
	 * margin changes with whether any preview is shown.
	 */
	private void refreshComments(AtlasModelImageList list)
	{
		int size = list.parsedComments.size();
		if (size > 0)
		{
			commentContainer.setVisibility(0);
			if (size >= 1)
				firstComment.setCommentData(list.galleryInfo, list.parsedComments.get(0), atlasData, ((BaseActivity) activity).app);
			if (size >= 2)
			{
				secondComment.setCommentData(list.galleryInfo, list.parsedComments.get(1), atlasData, ((BaseActivity) activity).app);
				secondComment.setVisibility(0);
			}
			else
			{
				secondComment.setVisibility(8);
			}
			if (size >= 3)
			{
				thirdComment.setCommentData(list.galleryInfo, list.parsedComments.get(2), atlasData, ((BaseActivity) activity).app);
				thirdComment.setVisibility(0);
			}
			else
			{
				thirdComment.setVisibility(8);
			}
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allCommentsText.getLayoutParams();
			// setLayoutParams is called only when the margin actually changes, which avoids a
			// layout request on every rebind.
			if (layoutParams.leftMargin != commentLeftMargin)
			{
				layoutParams.leftMargin = commentLeftMargin;
				allCommentsText.setLayoutParams(layoutParams);
			}
		}
		else
		{
			commentContainer.setVisibility(8);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) allCommentsText.getLayoutParams();
			if (layoutParams.leftMargin != noCommentMargin)
			{
				layoutParams.leftMargin = noCommentMargin;
				allCommentsText.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Registers this view for comment events. It is called on bind and before opening comments,
	 * and onDetachedFromWindow undoes it.
	 */
	private void registerCommentListener()
	{
		EventBus.getInstance().register(this);
	}

	/**
	 * The first ext tag fills slot one and the second fills slot two. Tags after the second are
	 * ignored, and slot two is hidden when there is only one tag.
	 */
	private void refreshExtTags()
	{
		if (atlasData.galleryInfo.rpt_ext_tag.has())
		{
			this.extTagContainer.setVisibility(0);
			bindExtTag(atlasData.galleryInfo.rpt_ext_tag.get(0), extTagIconOne, extTagTextOne, extTagContainerOne);
			if (atlasData.galleryInfo.rpt_ext_tag.size() >= 2)
			{
				extTagContainerTwo.setVisibility(0);
				bindExtTag(atlasData.galleryInfo.rpt_ext_tag.get(1), extTagIconTwo, extTagTextTwo, extTagContainerTwo);
				return;
			}
			extTagContainerTwo.setVisibility(8);
			return;
		}
		this.extTagContainer.setVisibility(8);
	}

	/**
	 * Sets the tag's title and icon, and gives the container a click listener that holds the tag
	 * and its URL.
	 */
	private void bindExtTag(gallery$ExtTag tag, ImageView iconView, TextView titleView, View container)
	{
		titleView.setText(tag.bytes_title.get().toStringUtf8());
		String str = tag.bytes_url.get().toStringUtf8();
		iconView.setImageDrawable(URLDrawable.getDrawable(tag.bytes_icon.get().toStringUtf8(), null));
		container.setOnClickListener(new ExtTagClickListener(this, str, tag));
	}

	/**
	 * Text and visibility for the like count; a count of zero or less hides the label instead of
	 * showing 0.
	 */
	private void refreshLikeCount(int likeCount)
	{
		if (likeCount > 0)
		{
			String str = ChannelConfig.formatCount(likeCount, 999000L, "99.9万", "0");
			this.likeCountText.setText(str + "赞");
			this.likeCountText.setVisibility(0);
			return;
		}
		this.likeCountText.setVisibility(8);
	}

	public void setLikeIcon(boolean liked)
	{
		likeIcon.setImageResource(liked ? 2130844444 : 2130844447);
	}

	/**
	 * Action 1 is MotionEvent.ACTION_UP. The list callback learns of a finished touch only when
	 * some child handled the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean handled = super.dispatchTouchEvent(event);
		if (handled && event.getAction() == 1)
			listCallback.onItemTouchUp(listPosition, false);
		return handled;
	}

	@Override
	public void onClick(View view)
	{
		// Each case id matches a view wired in initViews: follow button, image action, comment
		// text, avatar and name, comment icon, like icon, more icon, the first two preview
		// comments and the all-comments label.
		switch (view.getId())
		{
			case 2131429891:
				followPublisher();
				break;
			case 2131433830:
			{
				AtlasModelImage image = atlasData.imageList.get(galleryPager.getCurrentItem());
				onImageActionClick(view, AtlasModelImage.sAttachDrawable);
				break;
			}
			case 2131438695:
			{
				registerCommentListener();
				atlasReporter.onCommentClick(atlasData);
				long picCount = atlasData.galleryInfo.uint64_pic_count.get();
				// The comment-text report is sent only for a real article: positive article id and
				// picture count, and a non-empty row key. Unlike the other cases, it does not
				// require report ex-data.
				if (articleId > 0L && picCount > 0L && !TextUtils.isEmpty(atlasData.rowKey))
				{
					String params = new ReportParamsBuilder(atlasData).withApp(((BaseActivity) activity).app).withDefault().put("pattern", Integer.valueOf(1)).build();
					long publisherUin = atlasData.galleryInfo.uint64_publisher_uin.get();
					int position = atlasData.position;
					PublicAccountReporter.reportEvent(null, String.valueOf(publisherUin), "0X8008E38", "0X8008E38", 0, 0, "", "" + articleId, "" + reason, params, false);
					String exData = atlasData.galleryInfo.bytes_report_exdata.get().toStringUtf8();
					ExposureReporter.reportFeedsAction(3, Long.valueOf(((BaseActivity) activity).app.getCurrentAccountUin()).longValue(), reason, 4, source, position, ReportParamsBuilder.getReportExtra(atlasData), rowKey, exData);
				}
				break;
			}
			case 2131442460:
			case 2131442461:
			{
				String uin = "" + atlasData.galleryInfo.uint64_publisher_uin.get();
				// A derelict publisher has no page to open, but the click is still reported below.
				if (!accountDerelict)
				{
					Intent intent = new Intent(getContext(), QQBrowserActivity.class);
					// The page URL is the constant prefix followed by the Base64 form of the
					// publisher uin.
					intent.putExtra("url", Constants.PUBLIC_ACCOUNT_PAGE_URL + Base64Util.encodeToString(uin.getBytes(), 2));
					getContext().startActivity(intent);
				}
				int clickType = view.getId() == 2131429896 ? 1 : 0;
				QQAppInterface runtime = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
				String params = ExposureReporter.buildPublisherClickParams(getContext(), runtime.getCurrentAccountUin(), source, articleId, rowKey, clickType, accountDerelict, 1);
				PublicAccountReporter.reportEvent(null, uin, "0X8008E31", "0X8008E31", 0, 0, "", "" + articleId, "" + reason, params, false);
				break;
			}
			case 2131442475:
			{
				registerCommentListener();
				atlasReporter.onCommentClick(atlasData);
				long picCount = atlasData.galleryInfo.uint64_pic_count.get();
				String exData = atlasData.galleryInfo.bytes_report_exdata.get().toStringUtf8();
				if (articleId > 0L && picCount > 0L && !TextUtils.isEmpty(rowKey) && !TextUtils.isEmpty(exData))
				{
					String params = new ReportParamsBuilder(atlasData).withApp(((BaseActivity) activity).app).withDefault().put("pattern", Integer.valueOf(1)).build();
					long publisherUin = atlasData.galleryInfo.uint64_publisher_uin.get();
					int position = atlasData.position;
					PublicAccountReporter.reportEvent(null, String.valueOf(publisherUin), "0X8008E39", "0X8008E39", 0, 0, "", "" + articleId, "" + reason, params, false);
					ExposureReporter.reportFeedsAction(3, Long.valueOf(((BaseActivity) activity).app.getCurrentAccountUin()).longValue(), reason, 4, source, position, ReportParamsBuilder.getReportExtra(atlasData), rowKey, exData);
				}
				break;
			}
			case 2131442476:
			{
				// Toggles the like from the current server flag: an article already liked (flag 1)
				// is unliked, and any other value likes it. LikeCallback receives the result.
				LikeCallback likeCallback = new LikeCallback(this);
				boolean liked = atlasData.galleryInfo.social_info.uint32_is_like.get() == 1;
				if (liked)
					LikeManager.getInstance().like(rowKey, false, likeCallback);
				else
					LikeManager.getInstance().like(rowKey, true, likeCallback);
				long picCount = atlasData.galleryInfo.uint64_pic_count.get();
				String exData = atlasData.galleryInfo.bytes_report_exdata.get().toStringUtf8();
				if (articleId > 0L && picCount > 0L && !TextUtils.isEmpty(rowKey) && !TextUtils.isEmpty(exData))
				{
					// "like" reports the state from before the click, 1 if the article was already
					// liked.
					String params = new ReportParamsBuilder(atlasData).withApp(((BaseActivity) activity).app).withDefault().put("pattern", Integer.valueOf(1)).put("like", Integer.valueOf(liked ? 1 : 0)).build();
					long publisherUin = atlasData.galleryInfo.uint64_publisher_uin.get();
					int position = atlasData.position;
					PublicAccountReporter.reportEvent(null, String.valueOf(publisherUin), "0X80095D3", "0X80095D3", 0, 0, "", "" + articleId, "" + reason, params, false);
					ExposureReporter.reportFeedsAction(8, Long.valueOf(((BaseActivity) activity).app.getCurrentAccountUin()).longValue(), reason, 3, source, position, ReportParamsBuilder.getReportExtra(atlasData), rowKey, exData);
				}
				break;
			}
			case 2131442477:
				// Share handling runs only when the context is an Activity and the row has a key;
				// otherwise the click does nothing.
				if (getContext() instanceof Activity && !TextUtils.isEmpty(rowKey))
				{
					atlasReporter.onShareClick(atlasData);
					long picCount = atlasData.galleryInfo.uint64_pic_count.get();
					String exData = atlasData.galleryInfo.bytes_report_exdata.get().toStringUtf8();
					if (articleId > 0L && picCount > 0L && !TextUtils.isEmpty(rowKey) && !TextUtils.isEmpty(exData))
					{
						String params = new ReportParamsBuilder(atlasData).withApp(((BaseActivity) activity).app).withDefault().put("pattern", Integer.valueOf(1)).build();
						long publisherUin = atlasData.galleryInfo.uint64_publisher_uin.get();
						int position = atlasData.position;
						PublicAccountReporter.reportEvent(null, String.valueOf(publisherUin), "0X8008E3B", "0X8008E3B", 0, 0, "", "" + articleId, "" + reason, params, false);
						ExposureReporter.reportFeedsAction(8, Long.valueOf(((BaseActivity) activity).app.getCurrentAccountUin()).longValue(), reason, 3, source, position, ReportParamsBuilder.getReportExtra(atlasData), rowKey, exData);
					}
				}
				break;
			case 2131442480:
				openCommentPage(false);
				break;
			case 2131442481:
				openCommentPage(false);
				break;
			case 2131442483:
			{
				openCommentPage(false);
				long picCount = atlasData.galleryInfo.uint64_pic_count.get();
				String exData = atlasData.galleryInfo.bytes_report_exdata.get().toStringUtf8();
				if (articleId > 0L && picCount > 0L && !TextUtils.isEmpty(rowKey) && !TextUtils.isEmpty(exData))
				{
					String params = new ReportParamsBuilder(atlasData).withApp(((BaseActivity) activity).app).withDefault().put("pattern", Integer.valueOf(1)).build();
					PublicAccountReporter.reportEvent(null, String.valueOf(atlasData.galleryInfo.uint64_publisher_uin.get()), "0X8009BCA", "0X8009BCA", 0, 0, "", "" + articleId, "" + reason, params, false);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * A 200ms shrink from full size to nothing around the icon centre, repeated once in reverse
	 * mode (2), so the icon grows back over another 200ms and the whole effect lasts 400ms.
	 */
	public void playLikeAnimation(boolean liked)
	{
		// shrink to nothing and back around the icon centre
		ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		animation.setDuration(200L);
		animation.setRepeatCount(1);
		animation.setRepeatMode(2);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new ScaleAnimationListener(this, liked));
		likeIcon.startAnimation(animation);
	}

	public void onRecycle()
	{
	}

	/**
	 * Opens the comment page for this row with the gallery subject, publisher name and summary
	 * picture. Each of these falls back to an empty string when galleryInfo or the field is
	 * missing. Each caller here passes false for showInput. The list fragment is then marked as
	 * having comments open.
	 */
	private void openCommentPage(boolean showInput)
	{
		registerCommentListener();
		String subject = "";
		String publisher = "";
		String summaryPicUrl = "";
		gallery$GalleryInfo galleryInfo = atlasData.galleryInfo;
		if (galleryInfo != null)
		{
			subject = galleryInfo.bytes_subject.has() ? galleryInfo.bytes_subject.get().toStringUtf8() : "";
			publisher = galleryInfo.bytes_publisher_name.has() ? galleryInfo.bytes_publisher_name.get().toStringUtf8() : "";
			summaryPicUrl = galleryInfo.bytes_summary_pic_url.has() ? galleryInfo.bytes_summary_pic_url.get().toStringUtf8() : "";
		}
		ReadInJoyAtlasCommentFragment.start(getContext(), rowKey, subject, publisher, summaryPicUrl, null, showInput, false);
		listFragment.setCommentOpened(true);
	}

	private void followPublisher()
	{
		// followed is 1 for a derelict account or an already followed publisher; only a 0 sends
		// the follow request, so repeated clicks after following do nothing here.
		int followed = !accountDerelict && atlasData.galleryInfo.uint32_is_attention_puin.get() != 1 ? 0 : 1;
		QQAppInterface runtime = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		String uin = "" + atlasData.galleryInfo.uint64_publisher_uin.get();
		if (followed == 0)
			FollowManager.getInstance().getFollowHandler().follow(runtime.getAccount(), uin, true, new FollowCallback(this, uin, runtime), 1);
	}

	/**
	 * Updates FollowStateManager at once on the calling thread, then posts the FollowManager
	 * update as a ReadInJoyAtlasDetailView$8 task through ThreadManager.
	 */
	public void updateFollowState(long uin, boolean followed)
	{
		FollowStateManager.getInstance().updateFollowState(uin, followed);
		ThreadManager.post(new ReadInJoyAtlasDetailView$8(this, uin, followed), 5, null, true);
	}

	/**
	 * Attach and detach mirror each other, so the follow-state and scroll listeners are registered
	 * only while the view is in a window. The list may be null, in which case no scroll listener
	 * is added.
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		FollowStateManager.getInstance().addListener(followStateListener);
		if (xListView != null)
			xListView.addScrollListener(this);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		FollowStateManager.getInstance().removeListener(followStateListener);
		if (xListView != null)
			xListView.removeScrollListener(this);
		// Also drops the EventBus registration made by bindData or by a comments click, so a
		// detached row gets no comment events.
		EventBus.getInstance().unregister(this);
	}

	public void onImageActionClick(View view, URLDrawable drawable)
	{
	}

	/**
	 * Takes a holder from the static pool, shared by every detail view, or inflates a new page
	 * container when the pool is empty. The holder is set as the container's tag so it can be
	 * found from the view. Holders come back only through recycleViewHolder and are thrown away by
	 * clearViewHolderPool.
	 */
	public ViewHolder obtainViewHolder(ViewGroup parent)
	{
		ViewHolder holder;
		if (holderPool.isEmpty())
		{
			holder = new ViewHolder();
			holder.container = (LinearLayout) LayoutInflater.from(getContext()).inflate(2130906542, parent, false);
			holder.image = (URLImageView) holder.container.findViewById(2131429834);
			holder.container.setTag(holder);
		}
		else
		{
			holder = holderPool.removeFirst();
		}
		return holder;
	}

	public void recycleViewHolder(ViewHolder holder)
	{
		holderPool.add(holder);
	}

	public static void clearViewHolderPool()
	{
		holderPool.clear();
	}

	/**
	 * true gives the grey followed style with the press effect turned off; false sets the follow
	 * text, background and colour.
	 */
	private void updateFollowButton(boolean paramBoolean)
	{
		if (paramBoolean)
		{
			this.followText.setText("已关注");
			this.followText.setTextColor(Color.parseColor("#737373"));
			this.followButton.setBackgroundResource(2130846958);
			this.followButton.setDisableEffect(true);
			return;
		}
		this.followText.setText("关注");
		this.followButton.setBackgroundResource(2130846957);
		this.followText.setTextColor(getResources().getColor(2131559150));
	}

	@Override
	public void onCommentsLoaded(int paramInt, boolean paramBoolean1, List<CommentItem> paramList, boolean paramBoolean2)
	{
	}

	@Override
	public void onCommentUpdated(boolean paramBoolean, CommentItem paramCommentItem)
	{
	}

	/**
	 * The third flag is ignored; a posted comment is handled exactly like a created one.
	 */
	@Override
	public void onCommentPosted(boolean paramBoolean, CommentItem paramCommentItem, boolean paramBoolean1)
	{
		onCommentCreate(paramBoolean, paramCommentItem);
	}

	@Override
	public void onCommentDelete(int paramInt, boolean paramBoolean, CommentItem paramCommentItem)
	{
		if (QLog.isColorLevel())
			QLog.d("ReadInJoyAtlasDetailView", 2, "onCommentDelete id = " + paramCommentItem.data.commentId);
		// The deleted comment is wrapped in a CommentExposure so that contains and remove can
		// match it against parsedComments using CommentExposure's equals.
		if ((paramCommentItem.data instanceof CommentData))
		{
			CommentData localCommentData = (CommentData)paramCommentItem.data;
			CommentExposure localCommentExposure = new CommentExposure();
			localCommentExposure.commentData = localCommentData;
			boolean bool = this.atlasData.parsedComments.contains(localCommentExposure);
			if (QLog.isColorLevel())
				QLog.d("ReadInJoyAtlasDetailView", 2, "onCommentDelete id equal ,delete expose, id = " + paramCommentItem.data.commentId + ", exist = " + bool + ", parsedSize = " + this.atlasData.parsedComments.size());
			if (bool)
			{
				this.atlasData.parsedComments.remove(localCommentExposure);
				this.listAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCommentError(boolean paramBoolean, String paramString, int paramInt1, int paramInt2)
	{
	}

	@Override
	public void onCommentCreate(boolean paramBoolean, CommentItem paramCommentItem)
	{
		// A successful create with CommentData adds a fake exposure at the front of the previews.
		// Any failure shows a failure toast, but only while the activity is resumed.
		if (paramBoolean)
		{
			if ((paramCommentItem.data instanceof CommentData))
			{
				if (QLog.isColorLevel())
					QLog.d("ReadInJoyAtlasDetailView", 2, "onCommentCreate success, id = " + paramCommentItem.data.commentId);
				CommentData localCommentData = (CommentData)paramCommentItem.data;
				CommentExposure localCommentExposure = new CommentExposure();
				localCommentExposure.isFake = true;
				localCommentExposure.commentData = localCommentData;
				boolean bool = this.atlasData.parsedComments.contains(localCommentExposure);
				if (QLog.isColorLevel())
					QLog.d("ReadInJoyAtlasDetailView", 2, "onCommentCreate equal ,create fake expose, id = " + paramCommentItem.data.commentId + ", exist = " + bool + ", parsedSize = " + this.atlasData.parsedComments.size() + ",success = " + paramBoolean);
				// A comment that is already present changes neither the count nor the list, so the
				// same create event arriving twice is counted once.
				if (!bool)
				{
					this.atlasData.commentCount++;
					// count the comments that came from the server
					int i = 0;
					for (CommentExposure exposure : this.atlasData.parsedComments)
						i = !exposure.isFake ? i + 1 : i;
					int k;
					if (i == 0)
						k = 2;
					else
						k = 3;
					this.atlasData.parsedComments.add(0, localCommentExposure);
					// Trims back to k by removing index k - i. Example: no server comments and two
					// older fakes gives i 0 and k 2; the list grows to 3 and index 2, the oldest
					// fake, is removed.
					while (this.atlasData.parsedComments.size() > k)
						this.atlasData.parsedComments.remove(k - i);
					this.listAdapter.notifyDataSetChanged();
					if (((BaseActivity)getContext()).isResume() && paramBoolean)
						CustomToast.makeText(getContext(), 2, "评论成功", 0).show();
				}
			}
			else if (((BaseActivity)getContext()).isResume())
			{
				CustomToast.makeText(getContext(), 1, "评论失败", 0).show();
			}
		}
		else if (((BaseActivity)getContext()).isResume())
		{
			CustomToast.makeText(getContext(), 1, "评论失败", 0).show();
		}
	}

	@Override
	public void onCommentsAppended(int paramInt1, boolean paramBoolean1, List<CommentItem> paramList, boolean paramBoolean2, int paramInt2)
	{
	}

	@Override
	public void onCommentPageChanged(int paramInt)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		// Acts only when this row's position lies in the visible range, for example positions 4 to
		// 6 when the first visible is 4 and the count is 3.
		if ((this.listPosition >= paramInt1) && (this.listPosition < paramInt1 + paramInt2))
		{
			// Gallery exposure is reported on each scroll callback in which the pager is fully
			// visible. The like record uses 3 for the first row and 2 for any other.
			if (isViewFullyVisible(this.galleryPager))
			{
				this.listCallback.onGalleryVisible(this.listPosition);
				LikeManager.getInstance().updateRecord(this.atlasData, this.listPosition == 0 ? 3 : 2);
				recordClickTime();
				this.atlasReporter.reportExpose(this.atlasData);
			}
			if (isViewFullyVisible(this.extTagContainer))
				this.listCallback.onExtTagVisible(this.listPosition);
		}
	}

	/**
	 * Stores the first exposure time only: a click time of 0 means not yet recorded, and later
	 * calls leave the stored value unchanged.
	 */
	private void recordClickTime()
	{
		if (atlasData.mClickTime == 0L)
		{
			atlasData.mClickTime = System.currentTimeMillis();
			if (QLog.isColorLevel())
				QLog.d("ReadInJoyAtlasDetailView", 2, "[recordClickTime] ,rowkey = " + atlasData.rowKey + ", mClickTime = " + atlasData.mClickTime);
		}
	}

	/**
	 * Shows a sheet with two buttons and a cancel button. SaveImageCallback receives the sheet,
	 * URL and drawable; DismissListener is told when the sheet closes.
	 */
	private void showSaveImageSheet(String url, URLDrawable drawable)
	{
		ActionSheetDialog actionSheet = (ActionSheetDialog) DialogFactory.createActionSheet(getContext(), null);
		actionSheet.addButton(2131501354, 1);
		actionSheet.addButton(2131501361, 1);
		actionSheet.addCancelButton(2131498457);
		actionSheet.setOnButtonClickListener(new SaveImageCallback(this, actionSheet, url, drawable));
		actionSheet.setOnDismissListener(new DismissListener(this));
		actionSheet.show();
		actionSheetShowing = true;
	}

	private void reportPress(int paramInt)
	{
		long l1 = atlasData.galleryInfo.uint64_pic_count.get();
		// sight_num is the gallery's picture count plus one, so a 5-picture gallery reports 6.
		String str = new ReportParamsBuilder(this.atlasData).withApp(((BaseActivity) activity).app).withDefault().put("pattern", Integer.valueOf(1)).put("press_type", Integer.valueOf(paramInt)).put("sight_num", Long.valueOf(l1 + 1L)).build();
		PublicAccountReporter.reportEvent(null, ((BaseActivity) activity).app.getCurrentAccountUin(), "0X8009BCC", "0X8009BCC", 0, 0, "", "" + this.articleId, "" + this.reason, str, false);
	}

	/**
	 * A cut picture is usable only when the global switch is on, its URL is non-empty, and both
	 * cut width and cut height are positive.
	 */
	private static boolean checkCutPic(gallery$PictureInfo paramGallery$PictureInfo)
	{
		return CutPicSwitch.isEnabled() && !TextUtils.isEmpty(paramGallery$PictureInfo.bytes_cut_pic_url.get().toStringUtf8())
				&& paramGallery$PictureInfo.uint64_cut_width.get() > 0L && paramGallery$PictureInfo.uint64_cut_height.get() > 0L;
	}
}
