/*
 * Shows a details screen for one open group named by the "uin" intent extra. It first fills views
 * from the info already cached in FriendManager, then asks BizTroopHandler for fresh info;
 * OpenTroopBizObserver and OpenTroopInfoHandler are built with this activity and can reach its
 * public fields and fill methods. In simple mode most entries are hidden and only a disabled chat
 * button shows. Clicks open the photo viewer, an activity page, the member list, member profiles,
 * a management web page, a confirm dialog or a chat. On destroy, cached info that a simple-mode
 * visit added may be removed again.
 */
package com.tencent.mobileqq.troop.activity;

import NearbyGroup.GroupInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BizTroopHandler;
import com.tencent.mobileqq.app.BizTroopObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.ablum.activity.OpenTroopViewPhotoActivity;
import com.tencent.mobileqq.troop.data.NearbyOpenTroop;
import com.tencent.mobileqq.troop.data.TroopImageManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.widget.XListView;
import com.tencent.widget.XSimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.OpenTroopInfoHandler;
import unnamed.OpenTroopBizObserver;
import unnamed.OpenTroopPreDrawListener;
import unnamed.CoverDrawableListener;
import unnamed.OpenTroopDialogNegativeListener;
import unnamed.OpenTroopDialogPositiveListener;

public class OpenTroopInfoActivity extends IphoneTitleBarActivity implements View.OnClickListener {

	public static final String EXTRA_TROOP_UIN = "troop_uin";
	public static final String EXTRA_TROOP_CODE = "troop_code";
	public static final String EXTRA_TROOP_IMGS = "troop_imgs";
	public static final String EXTRA_TROOP_BEGIN_TIME = "troop_begin_time";
	public static final String EXTRA_TROOP_CURINDEX = "troop_curindex";
	public static final String EXTRA_TROOP_HAS_MOREIMG = "troop_has_moreimg";

	private static final int MEMBER_MAX_COUNT = 5;
	public static final String IS_SIMPLE = "isSimple";
	public static final int CHAT_IMG_MAX_COUNT = 4;
	public static final int MEMBER_FACE_MAX_COUNT = 5;

	/**
	 * Static, so one value is shared by every instance; onCreate resets it to true in simple mode
	 * and onDestroy reads it to decide whether to drop cached info.
	 */
	public static boolean isDeleteInFavOpenTroop = true;

	/**
	 * In dp; adjustCoverHeight converts it to pixels before comparing it with the scaled cover
	 * height.
	 */
	private static final int COVER_MIN_HEIGHT = 180;
	private static final int DIALOG_DISMISS_DURATOIN = 1500;
	public static final int MSG_RESIZE_COVER = 1221;
	public static final boolean TALK_BACK = true;

	/**
	 * 群ID
	 */
	public String troopUin;
	/**
	 * 是否是简单信息，按照传入的简单信息填充
	 */
	public boolean isSimple = false;
	/**
	 * True when the cache already held this group's info before the screen opened, so onDestroy
	 * leaves info it did not add.
	 */
	private boolean isExistingTroop = false;

	public OpenTroopInfo troopInfo;
	public BizTroopHandler bizHandler;
	public FriendManager friendManager;
	public QQProgressDialog progressDialog;
	/**
	 * Passed unchanged to the photo viewer as a parcelable array list.
	 */
	public ArrayList chatImageUrls;
	public TroopImageManager imageManager;
	public Handler uiHandler = new OpenTroopInfoHandler(this);

	public XListView listView;
	View headerView;
	public View footerView;
	RelativeLayout headerCoverLayout;
	RelativeLayout footerCoverLayout;
	public ImageView headerCoverImage;
	ImageView footerCoverImage;
	TextView headerTitle;
	ImageView headerIcon;
        
	TextView introText;
	ImageView locationIcon;
	TextView locationText;

	public LinearLayout photoEntry;
	public LinearLayout noticeEntry;
	LinearLayout activityEntry;
	ImageView activityImage;
	TextView activityTitle;
	TextView activitySummary;
	String activityUrl;

	public LinearLayout memberListEntry;
	public TextView memberCountText;
	/**
	 * Holds the five member face views in display order, built in initViews.
	 */
	public List memberFaceViews;
	ImageView memberFace1;
	ImageView memberFace2;
	ImageView memberFace3;
	ImageView memberFace4;
	ImageView memberFace5;

	public LinearLayout linkEntry;
	Button joinButton;
	public Button chatButton;

	/**
	 * Registered in onCreate before the info request is sent and removed in onDestroy.
	 */
	public BizTroopObserver troopObserver = new OpenTroopBizObserver(this);

	/**
	 * Rejects a missing uin, records cache state, builds the views from cached data and then
	 * requests fresh info.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Simple mode is on only when the extra is exactly "1"; a missing extra leaves it off.
		isSimple = TextUtils.equals(intent.getStringExtra(IS_SIMPLE), "1");
		troopUin = intent.getStringExtra("uin");

		// An empty or missing uin ends the screen before any observer is registered or layout is
		// inflated.
		if (TextUtils.isEmpty(troopUin)) {
			finish();
			return;
		}
		friendManager = (FriendManager) app.getManager(4);
		if (friendManager != null) {
			troopInfo = friendManager.getOpenTroopInfo(troopUin);
		}
		if (isSimple) {
			isDeleteInFavOpenTroop = true;
		}

		// Checked before any request is made, so it reflects only what was cached when the screen
		// opened.
		if (null != friendManager.getOpenTroopInfo(troopUin)) {
			isExistingTroop = true;
		}

		// Registering before the request at the end of this method puts the observer in place
		// before any reply can arrive.
		addObserver(troopObserver);

		setContentView(R.layout.opentroop_info);
		initViews();
		// Requested after initViews so the views already exist when fresh data needs filling.
		bizHandler = (BizTroopHandler) app.getBusinessHandler(21);
		bizHandler.requestOpenTroopInfo(troopUin);
	}

	/**
	 * Teardown order: dialog, observer, image manager, then conditional cache cleanup.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Dismissing is attempted whenever the dialog is showing. Errors are caught
			// so teardown always continues to observer removal and image release.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}catch(Throwable e){
			e.printStackTrace();
		}

		removeObserver(troopObserver);
		if (imageManager != null) {
			imageManager.release();
		}

		FriendManager mFriendManager = (FriendManager) app.getManager(4);
        if (mFriendManager != null) {
            // Removes cached info only for a simple-mode visit to a group that was not cached
            // before, and only while the shared flag is set; reopening an already cached group
            // keeps it.
            if (isSimple && !isExistingTroop && isDeleteInFavOpenTroop) {
                mFriendManager.removeOpenTroopInfo(troopUin);
            }
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the viewer at the image manager's current index with the URL list; the click
			// is reported only when the group code is non-empty.
			case R.id.activitypic:
				if (troopInfo != null) {
					Intent intent = new Intent(OpenTroopInfoActivity.this,
							OpenTroopViewPhotoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(EXTRA_TROOP_UIN, troopInfo.troopUin);
					bundle.putString(EXTRA_TROOP_CODE, troopInfo.troopCode);
					bundle.putParcelableArrayList(EXTRA_TROOP_IMGS,
							chatImageUrls);
					bundle.putInt(EXTRA_TROOP_CURINDEX, imageManager.currentIndex);
					bundle.putBoolean(EXTRA_TROOP_HAS_MOREIMG,
							imageManager.hasMoreImage());
					intent.putExtras(bundle);
					startActivity(intent);
					if (!TextUtils.isEmpty(troopInfo.troopCode)) {
						ReportController.reportClickEvent(app, "CliOper", "","", "Open_group", "Opengrp_pic", 0, 0, troopInfo.troopCode, "","", "");
					}
				}
				break;
			// This entry only gets a listener in fillActivityInfo, after activityUrl has been set
			// from a non-empty URL.
			case R.id.activityentry:
				Intent intent = new Intent(OpenTroopInfoActivity.this,TroopActivityView.class);
				intent.putExtra("URL", activityUrl);
				intent.putExtra("UIN", app.getAccount());
				startActivity(intent);
				break;
			// The list screen receives troopInfo.troopUin under the uin key and this screen's
			// troopUin field under the code key.
			case R.id.listentry:
				if (troopInfo == null || TextUtils.isEmpty(troopInfo.troopUin)) {
					return;
				}
				intent = new Intent(OpenTroopInfoActivity.this,OpenTroopMemberListActivity.class);
				intent.putExtra(EXTRA_TROOP_UIN, troopInfo.troopUin);
				intent.putExtra(EXTRA_TROOP_CODE, troopUin);
				startActivity(intent);
				break;
			// Each face view dispatches to openMemberProfile, which reads the member uin from the
			// view's tag.
			case R.id.member_face1:
				openMemberProfile(memberFace1);
				break;
			case R.id.member_face2:
				openMemberProfile(memberFace2);
				break;
			case R.id.member_face3:
				openMemberProfile(memberFace3);
				break;
			case R.id.member_face4:
				openMemberProfile(memberFace4);
				break;
			case R.id.member_face5:
				openMemberProfile(memberFace5);
				break;
			// Builds a management page address from the group code and opens it portrait-only with
			// the more button and operation bar hidden.
			case R.id.linkentry:
				if (troopInfo == null || TextUtils.isEmpty(troopInfo.troopCode)) {
					return;
				}
				String url = String.format("http://admin.qun.qq.com/man/index.html?gcode=%s&_bid=127",
                        troopInfo.troopCode);
				intent = new Intent(this, PublicAccountBrowser.class);
				intent.putExtra("url", url);
				intent.putExtra("hide_more_button", true);
				intent.putExtra("hide_operation_bar", true);
				intent.putExtra("portraitOnly", true);
				startActivity(intent);
				break;
			case R.id.join_btn:
				showQuitDialog();
				break;
			// Needs cached info for the name and other GroupInfo values. A uin that is not numeric
			// or exceeds Integer.MAX_VALUE, e.g. "3000000000", logs and returns without opening
			// chat.
			case R.id.chat_btn:
				if (troopInfo == null) {
					return;
				}
				NearbyOpenTroop nearbyTroop = new NearbyOpenTroop(troopUin, troopInfo.troopName, this);

				int dwTroopCode = 0;
				try {
					dwTroopCode = Integer.valueOf(troopUin);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				nearbyTroop.setFromInfoPage(true);
				// The local GroupInfo shadows the troopInfo field, hence the explicit
				// this.troopInfo; the member count is passed in two argument positions.
				GroupInfo troopInfo = new GroupInfo(dwTroopCode, this.troopInfo.troopName, this.troopInfo.troopLocation,
						this.troopInfo.troopMemberNum, this.troopInfo.troopIntro, this.troopInfo.troopFace, false, this.troopInfo.troopDistance, this.troopInfo.troopMemberNum, 0L);
				nearbyTroop.openChat(troopInfo, 3);
				ReportController.reportClickEvent(app, "CliOper", "", "", "Open_group", "Clk_open_group", 55, 0, troopUin, "", "","");
				break;
			default:
				return;
		}
	}

	/**
	 * Builds the list: a cover header, an overscroll header from the same layout, and the body as
	 * the adapter's single item.
	 */
	private void initViews() {
		setTitle(getString(R.string.opentroop_info_title));
		listView = (XListView) findViewById(R.id.listview);
		listView.setVerticalScrollBarEnabled(false);
		// The cover layout is inflated twice so the header and the overscroll view each have their
		// own cover_layout and cover_image; the guards keep either from being added twice.
		headerView = getLayoutInflater().inflate(R.layout.opentroop_info_cover, listView, false);
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}
		headerCoverLayout = (RelativeLayout) headerView.findViewById(R.id.cover_layout);
		footerView = getLayoutInflater().inflate(R.layout.opentroop_info_cover, listView, false);
		if (listView.getOverScrollHeader() == null) {
			listView.setOverScrollHeader(footerView);
		}
		footerCoverLayout = (RelativeLayout) footerView.findViewById(R.id.cover_layout);
		headerCoverImage = (ImageView) headerView.findViewById(R.id.cover_image);
		footerCoverImage = (ImageView) footerView.findViewById(R.id.cover_image);
		headerTitle = (TextView) headerView.findViewById(R.id.title);
		headerIcon = (ImageView) headerView.findViewById(R.id.icon);
		if (TALK_BACK) {
			headerIcon.setContentDescription(getString(R.string.default_face_tip));
		}
		View bodyView = getLayoutInflater().inflate(R.layout.opentroop_info_body, listView, false);

		introText = (TextView) bodyView.findViewById(R.id.introduction);
		locationIcon = (ImageView) bodyView.findViewById(R.id.locationicon);
		locationText = (TextView) bodyView.findViewById(R.id.locationtext);

		photoEntry = (LinearLayout) bodyView.findViewById(R.id.activitypic);
		photoEntry.setOnClickListener(this);

		noticeEntry = (LinearLayout) bodyView.findViewById(R.id.noticeentry);

		activityEntry = (LinearLayout) bodyView.findViewById(R.id.activityentry);
		activityImage = (ImageView) bodyView.findViewById(R.id.activityimage);
		activityTitle = (TextView) bodyView.findViewById(R.id.activitytitle);
		activitySummary = (TextView) bodyView.findViewById(R.id.activitysummary);

		memberListEntry = (LinearLayout) bodyView.findViewById(R.id.listentry);
		memberListEntry.setOnClickListener(this);
		memberCountText = (TextView) bodyView.findViewById(R.id.membercount);
		memberFace1 = (ImageView) bodyView.findViewById(R.id.member_face1);
		memberFace1.setOnClickListener(this);
		memberFace2 = (ImageView) bodyView.findViewById(R.id.member_face2);
		memberFace2.setOnClickListener(this);
		memberFace3 = (ImageView) bodyView.findViewById(R.id.member_face3);
		memberFace3.setOnClickListener(this);
		memberFace4 = (ImageView) bodyView.findViewById(R.id.member_face4);
		memberFace4.setOnClickListener(this);
		memberFace5 = (ImageView) bodyView.findViewById(R.id.member_face5);
		memberFace5.setOnClickListener(this);
		this.memberFaceViews = new ArrayList(MEMBER_FACE_MAX_COUNT);
		this.memberFaceViews.add(memberFace1);
		this.memberFaceViews.add(memberFace2);
		this.memberFaceViews.add(memberFace3);
		this.memberFaceViews.add(memberFace4);
		this.memberFaceViews.add(memberFace5);

		linkEntry = (LinearLayout) bodyView.findViewById(R.id.linkentry);
		linkEntry.setOnClickListener(this);
		joinButton = (Button) bodyView.findViewById(R.id.join_btn);
		joinButton.setOnClickListener(this);

		chatButton = (Button) bodyView.findViewById(R.id.chat_btn);
		chatButton.setOnClickListener(this);

		if (TALK_BACK) {
			joinButton.setContentDescription(getString(R.string.title_join_group));
			chatButton.setContentDescription(getString(R.string.title_chat_group));
		}
		XSimpleListAdapter listAdapter = new XSimpleListAdapter(bodyView);
		listView.setAdapter(listAdapter);

		// The pre-draw listener is given this activity and runs before the list is drawn.
		listView.getViewTreeObserver().addOnPreDrawListener(new OpenTroopPreDrawListener(this));

		// Full mode fills from the cached info now. Simple mode hides the photo, activity, member
		// list, link and join entries and keeps chat visible but disabled.
		if (!isSimple) {
			fillTroopInfo();
			fillActivityInfo();
		} else {

			photoEntry.setVisibility(View.GONE);
			activityEntry.setVisibility(View.GONE);
			memberListEntry.setVisibility(View.GONE);
			linkEntry.setVisibility(View.GONE);
			joinButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.VISIBLE);
			chatButton.setEnabled(false);
		}
	}

	/**
	 * Callers must have a non-null troopInfo; fillTroopInfo checks this before calling.
	 */
	void loadCoverBackground() {
		if (!TextUtils.isEmpty(troopInfo.troopCoverSkinUrl)) {
			try {
				// The same default background is passed for both fallback drawables, and one
				// drawable instance is shared by header and footer so both show the same cover.
				URLDrawable drawable = URLDrawable.getDrawable(
						troopInfo.troopCoverSkinUrl,
						getResources().getDrawable(R.drawable.timfriend_bg),
						getResources().getDrawable(R.drawable.timfriend_bg),
						true);
				((URLDrawable) drawable)
						.setURLDrawableListener(new CoverDrawableListener(this));
				this.headerCoverImage.setBackgroundDrawable(drawable);
				this.footerCoverImage.setBackgroundDrawable(drawable);
			} catch (IllegalArgumentException e) {
				getResources().getDrawable(R.drawable.timfriend_bg);
			}
		}
	}

	/**
	 * Each text is set only when its value is non-empty, so a later call with missing fields keeps
	 * what an earlier call wrote.
	 */
	public void fillTroopInfo() {
		if (troopInfo != null) {
			if (!TextUtils.isEmpty(troopInfo.troopName)) {
				headerTitle.setVisibility(View.VISIBLE);
				headerTitle.setText(troopInfo.troopName);
			}
			if (!TextUtils.isEmpty(troopInfo.troopIntro)) {
				introText.setText(troopInfo.troopIntro);
			}
			if (!TextUtils.isEmpty(troopInfo.troopLocation)) {
				locationIcon.setVisibility(View.VISIBLE);
				locationText.setText(troopInfo.troopLocation);
			}

			if (troopInfo.troopMemberNum > 0) {
				// A count of 42 shows "（42人）"; zero or negative clears the text.
				memberCountText.setText("（" + troopInfo.troopMemberNum + "人）");
			} else {
				memberCountText.setText("");
			}

			loadCoverBackground();
		}
	}

	/**
	 * Shows the activity entry only when both a title and a URL exist; otherwise it keeps whatever
	 * visibility it had.
	 */
	public void fillActivityInfo() {
		if (troopInfo != null
				&& !TextUtils.isEmpty(troopInfo.troopActInfoTitle)
				&& !TextUtils.isEmpty(troopInfo.troopActInfoUrl)) {
			activityEntry.setVisibility(View.VISIBLE);
			activityEntry.setOnClickListener(this);
			activityTitle.setText(troopInfo.troopActInfoTitle);
			if (!TextUtils.isEmpty(troopInfo.troopActInfoSummary)) {
				activitySummary.setText(troopInfo.troopActInfoSummary);
			}

			try {
				if (!TextUtils.isEmpty(troopInfo.troopActImageUrl)) {
					URLDrawable drawable = URLDrawable.getDrawable(
							troopInfo.troopActImageUrl,
							getResources().getDrawable(R.drawable.opentroop_info_defaultpic),
							getResources().getDrawable(R.drawable.opentroop_info_nopic));
					this.activityImage.setBackgroundDrawable(drawable);
				}
			} catch (IllegalArgumentException e) {
				// A URL that URLDrawable rejects with IllegalArgumentException falls back to the
				// no-picture background.
				this.activityImage.setBackgroundResource(R.drawable.opentroop_info_nopic);
			}

			activityUrl = troopInfo.troopActInfoUrl;
		}
	}

	/**
	 * 调整封面高度
	 *
	 * @param imageWidth  封面宽度
	 * @param imageHeight 封面高度
	 */
	public final void adjustCoverHeight(final int imageWidth, final int imageHeight) {
		// Scales the image to screen width and splits the scaled height between the fixed-height
		// header and the overscroll footer. With screen width 1080, a 640x480 image and minHeight
		// 540 px, sampleHeight = 1080 × 0.75 = 810. The footer gets 270 px with bottom padding
		// −540, and the header keeps 540 px with top padding −270. A zero width with positive
		// height makes the ratio infinite, which the int cast turns into Integer.MAX_VALUE.
		final int minHeight = AIOUtils.dp2px(COVER_MIN_HEIGHT, getResources());

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;

		final int sampleHeight = (int) (screenWidth * ((float) imageHeight / (float) imageWidth));

		if (sampleHeight > minHeight) {
			LayoutParams footerParams = footerCoverLayout.getLayoutParams();
			footerParams.height = sampleHeight - minHeight;
			footerCoverLayout.invalidate();
			footerCoverLayout.setPadding(0, 0, 0, -minHeight);

			LayoutParams headerParams = headerCoverLayout.getLayoutParams();
			headerParams.height = minHeight;
			headerCoverLayout.invalidate();
			headerCoverLayout.setPadding(0, minHeight - sampleHeight, 0, 0);
		} else {
            // A cover no taller than the minimum fits the header alone, so the overscroll view is
            // removed.
            listView.setOverScrollHeader(null);
		}
	}

	/**
	 * The group name is formatted into the message when known; otherwise the message is empty.
	 */
	private void showQuitDialog() {
		String title = getString(R.string.title_join_group);
		String message = "";
		if (troopInfo != null && !TextUtils.isEmpty(troopInfo.troopName)) {
			message = String.format(getString(R.string.opentroop_info_quit_troop), troopInfo.troopName);
		}

		// Both buttons get listeners built with this activity, which carry out the confirm and
		// cancel actions.
		DialogUtil.createCustomDialog(this, 230).setTitleText(title).setMessage(message)
				.setPositiveButtonRes(R.string.ipone_action_sheet_destructive_button,
						new OpenTroopDialogPositiveListener(this))
				.setNegativeButtonRes(R.string.ipone_action_sheet_cancel_button,
						new OpenTroopDialogNegativeListener(this))
				.show();
	}

	/**
	 * The view's tag must hold the member uin as a String; an empty or missing tag does nothing.
	 */
	private void openMemberProfile(ImageView imageView) {
		String memberUinStr = (String) imageView.getTag();
		if (!TextUtils.isEmpty(memberUinStr)) {
			FriendManager fm = (FriendManager) app.getManager(4);
			if (fm != null) {
				// Friends and non-friends get different AllInOne constructor arguments and entry
				// types; group uin, code and sub-source are the same in both branches.
				if (fm.isFriend(memberUinStr)) {
					ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(memberUinStr, 20);
					allInOne.profileEntryType = 20;
					allInOne.troopUin = troopInfo.troopUin;
					allInOne.troopCode = troopInfo.troopCode;
					allInOne.subSource = 4;
					ProfileActivity.openProfileCard(this, allInOne);

				} else {
					ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(memberUinStr, 21);
					allInOne.profileEntryType = 58;
					allInOne.troopUin = troopInfo.troopUin;
					allInOne.troopCode = troopInfo.troopCode;
					allInOne.subSource = 4;
					ProfileActivity.openProfileCard(this, allInOne);
				}
			}
		}
	}
}
