/*
 * Shows a game profile card for the player passed in the intent extra "param_wzry_data" and lets
 * the user send a friend request. doOnCreate builds the views and then runs fetchCard on a
 * background thread. fetchCard reads a cached card into cardData, then either requests fresh data
 * or posts a no-network toast, and finally posts a KPLProfileCardActivity$3 runnable to the UI
 * handler. setCard exposes the private bindCard, which fills the header background, avatar,
 * nickname, info rows, score block and hero list from a card. The add-friend button stays disabled
 * until a non-null card has been bound.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.KplCard;
import com.tencent.mobileqq.data.KplRoleInfo;
import com.tencent.mobileqq.vas.avatar.AvatarLayout;
import com.tencent.mobileqq.widget.HorizontalScrollLayout;
import com.tencent.mobileqq.widget.KPLScoreView;
import com.tencent.mobileqq.widget.ProfileCardFavorItemView;
import com.tencent.mobileqq.widget.ProfileCardFavorShowView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.widget.PullToZoomHeaderListView;
import com.tencent.widget.immersive.ImmersiveTitleBar2;

import unnamed.RoleListTouchListener;
import unnamed.DensityUtils;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import unnamed.HeaderViewAdapter;

public class KPLProfileCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Written on the background thread by fetchCard from the cache; addFriend refuses to continue
     * while it is null.
     */
    public KplCard cardData;
    TextView backButton;
    /**
     * Read from the "param_wzry_data" extra; supplies the uin for the card lookup, the avatar and
     * the friend request, and is forwarded to the add-friend screen.
     */
    KplRoleInfo.WZRYUIinfo roleInfo;
    PullToZoomHeaderListView listView;
    AvatarLayout avatarLayout;
    Button addFriendButton;
    LayoutInflater inflater;
    URLImageView backgroundImage;
    TextView nicknameView;
    public boolean loaded = false;
    View headerView;
    ImmersiveTitleBar2 titleBar;
    /**
     * Added to app in doOnCreate and removed in doOnDestroy; the two calls must stay paired.
     */
    CardObserver observer = new KplProfileCardObserver(this);

    /**
     * Static entry point so other classes can run the private bindCard on a given activity
     * instance.
     */
    public static void setCard(KPLProfileCardActivity profileCardActivity, KplCard card) {
        profileCardActivity.bindCard(card);
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        mActNeedImmersive = false;
        super.doOnCreate(savedInstanceState);
        // If the extra is missing, roleInfo stays null and fetchCard skips both the cache read and
        // the network request.
        roleInfo = (KplRoleInfo.WZRYUIinfo) getIntent().getSerializableExtra("param_wzry_data");
        initViews();
        loadDataAsync();
        app.addObserver(observer);
        return true;
    }

    @Override
    public void doOnDestroy() {
        app.removeObserver(observer);
        super.doOnDestroy();
    }

    /**
     * The header view is inflated separately and handed to the list through HeaderViewAdapter, and
     * its background image becomes the list's pull-to-zoom header image.
     */
    private void initViews() {
        setContentView(R.layout.kpl_profile_card);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = View.inflate(this, R.layout.kpl_profile_card_header, null);
        loaded = false;
        FrameLayout rootContainer = (FrameLayout) findViewById(android.R.id.content);
        if (rootContainer != null) {
            rootContainer.setBackgroundResource(R.color.kpl_card_background);
        }
        backgroundImage = (URLImageView) headerView.findViewById(R.id.kpl_background);
        avatarLayout = (AvatarLayout) headerView.findViewById(R.id.kpl_avatar_layout);
        nicknameView = (TextView) headerView.findViewById(R.id.kpl_nickname);
        avatarLayout.bindChildView(0, avatarLayout.findViewById(R.id.kpl_avatar), false);
        listView = (PullToZoomHeaderListView) findViewById(R.id.kpl_list);
        listView.setHeaderImage(backgroundImage);
        backButton = (TextView) findViewById(R.id.kpl_back);
        backButton.setText(getString(R.string.kpl_back));
        backButton.setBackgroundResource(R.drawable.kpl_back_button);
        backButton.setTextColor(getResources().getColor(R.color.kpl_back_text));
        backButton.setOnClickListener(this);
        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.kpl_bottom_bar);
        View actionButtonsLayout = View.inflate(this, R.layout.kpl_profile_card_buttons, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button row fills the bar's width and
        // wraps its height.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
        addFriendButton = (Button) actionButtonsLayout.findViewById(R.id.kpl_add_friend);
        addFriendButton.setText(R.string.kpl_add_friend);
        // onClick recognises the add-friend button by this tag rather than by its view id.
        addFriendButton.setTag("addFriend");
        addFriendButton.setOnClickListener(this);
        buttonContainer.addView(actionButtonsLayout, params);
        // Kept disabled until bindCardDetails receives a non-null card, so the button can't be
        // pressed before card data is shown.
        addFriendButton.setEnabled(false);
        titleBar = (ImmersiveTitleBar2) findViewById(R.id.kpl_title_bar);
        titleBar.setVisibility(View.INVISIBLE);
        listView.setAdapter(new HeaderViewAdapter(headerView));
    }

    /**
     * 开启线程，加载数据
     */
    private void loadDataAsync() {
        // Runs fetchCard off the main thread because it reads the cached card and may start a
        // network request.
        ThreadManager.postImmediately(
                new Runnable() {
                    public void run() {
                        fetchCard();
                    }
                },
                null,
                true);
    }

    /**
     * 后台线程中 执行的。
     */
    final void fetchCard() {
        FriendsManager kplProfileManager = (FriendsManager)app.getManager(50);
        CardHandler historyManager = (CardHandler) app.getBusinessHandler(3);
        // Whether or not roleInfo is set, the method ends by posting KPLProfileCardActivity$3 to
        // the UI handler; when roleInfo is null, that post is the only step.
        if (roleInfo != null) {
            //1.得到Card数据信息。
            cardData = kplProfileManager.getKplCard(roleInfo.uin);
            // The cached card is read before the network check, so cardData can be set even when
            // offline. The toast runnable goes through the UI handler because this method runs off
            // the main thread.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ThreadManager.getUIHandler().post(new KPLProfileCardActivity$2(this));
            } else {
                //2.有网络时发起请求。
                historyManager.requestKplCard(roleInfo.uin);
            }
        }
        //3.绑定信息。
        ThreadManager.getUIHandler().post(new KPLProfileCardActivity$3(this));
    }

    /**
     * 添加一行信息到 子cardView里面
     */
    private ViewGroup addInfoRow(ViewGroup parent, int iconResourceId, String info) {
        // Returns null and adds nothing when the parent is missing, the icon id is not positive,
        // or the text is null or empty. Otherwise the trimmed text goes into a new row appended to
        // parent.
        if ((parent == null) || (iconResourceId <= 0) || TextUtils.isEmpty(info)) {
            return null;
        }
        ViewGroup infoView = (ViewGroup) inflater.inflate(R.layout.kpl_profile_card_info_row, null);
        View icon = infoView.findViewById(R.id.kpl_info_icon);
        TextView infoTv = (TextView) infoView.findViewById(R.id.kpl_info_text);
        icon.setBackgroundResource(iconResourceId);
        infoTv.setText(info.trim());
        parent.addView(infoView);
        return infoView;
    }

    /**
     * Carries no extras. Callers must add the "param_wzry_data" serializable extra, or doOnCreate
     * leaves roleInfo null and nothing loads.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, KPLProfileCardActivity.class);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id first. The add-friend button falls through to default, where its
        // tag identifies it, and the title-right case does nothing.
        switch (v.getId()) {
            case R.id.kpl_back:
                finish();
                break;
            case R.id.kpl_title_right:
                break;
            default:
                if ("addFriend".equals(v.getTag())) {
                    addFriend();
                    // Reported on every add-friend click, even when addFriend returns early
                    // because there is no network, the data is missing or the player is already a
                    // friend.
                    ReportController.report(app, "dc00898",  "", "",
                            "0X8008436", "0X8008436", 0, 0, "", "", "", "");
                }
                break;
        }
    }

    /**
     * Both steps return at once on a null card, so a null card leaves the current views untouched.
     */
    private void bindCard(KplCard card) {
        bindBackground(card);
        bindCardDetails(card);
    }

    private void bindBackground(KplCard card) {
        if (card == null) {
            return;
        }

        //1. 加载图片
        Drawable errorDrawable;
        // If decoding the placeholder image runs out of memory, a plain ColorDrawable of the card
        // background colour takes its place.
        try {
            errorDrawable = getResources().getDrawable(R.drawable.kpl_card_background);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            errorDrawable = new ColorDrawable(getResources().getColor(R.color.kpl_card_background));
        }
        try {
            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
            //设置默认图片。
            options.mLoadingDrawable = errorDrawable;
            //设置错误图片
            options.mFailedDrawable = errorDrawable;
            int height = getResources().getDimensionPixelSize(R.dimen.kpl_header_height);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The same drawable serves as the loading and the failure image. The request size is
            // the screen width by the kpl_header_height dimension, and the rounded tag uses a
            // corner of 10 × density pixels, for example 30 at density 3.
            options.mRequestHeight = height;
            options.mRequestWidth = width;
            //下载网络图片地址和已有参数options
            URLDrawable drawable = URLDrawable.getDrawable(card.bgUrl, options);
            drawable.setTag(URLDrawableDecodeHandler.createRoundedSizeTag(width, height, (int) (10.0F * DeviceInfoUtil.getDensity())));
            backgroundImage.setImageDrawable(drawable);
        } catch (Exception e) {
            // A failure creating the URL drawable is only printed, leaving the header image as it
            // was; the avatar step below still runs.
            e.printStackTrace();
        }
        //2.加载头像
        avatarLayout.setFaceDrawable(app, 1, roleInfo.uin, 200, true,true,true,false,3);
    }

    private void bindCardDetails(KplCard card) {
        if (card == null) {
            return;
        }
        //1.加载昵称
        String nickName = KplRoleInfo.WZRYUIinfo.buildNickName(card.qqNick, card.gameNick);
        nicknameView.setText(nickName);
        // The button is enabled here and nowhere else, only once a real card has been bound.
        addFriendButton.setEnabled(true);
        //2.性别
        View infoView = headerView.findViewById(R.id.kpl_info);
        infoView.setVisibility(View.VISIBLE);
        LinearLayout infoParent = (LinearLayout) infoView.findViewById(R.id.kpl_info_rows);
        // Earlier rows are cleared so that binding again does not stack duplicates; favorView is
        // cleared the same way below.
        infoParent.removeAllViews();
        String gender = "";
        // Gender 0 gives the male label and 1 the female label; any other value leaves an empty
        // prefix before gameLevel.
        if (card.gender == 0) {
            gender = getString(R.string.kpl_gender_male);
        } else if (card.gender == 1) {
            gender = getString(R.string.kpl_gender_female);
        }
        addInfoRow(infoParent, R.drawable.kpl_icon_level, gender + card.gameLevel);
        // addInfoRow skips this row when commonInfo is null or empty.
        addInfoRow(infoParent, R.drawable.kpl_icon_info, card.commonInfo);
        ProfileCardFavorShowView favorView = (ProfileCardFavorShowView) headerView.findViewById(R.id.kpl_favor);
        favorView.setVisibility(View.VISIBLE);
        favorView.setTitle(getString(R.string.kpl_favor_title));
        favorView.removeAllViews();
        ProfileCardFavorItemView cardItemView = new ProfileCardFavorItemView(this);
        cardItemView.setTitle(getString(R.string.kpl_score_title));
        cardItemView.setArrowVisiale(false);
        cardItemView.topDivider.setVisibility(View.GONE);
        KPLScoreView favorContentView = new KPLScoreView(this);
        String mvpUnit = getString(R.string.kpl_unit_times);
        String sMvpUnit = getString(R.string.kpl_unit_super_times);
        String accuracyUnit = getString(R.string.kpl_unit_times);
        // Four values, in order: mvpLevel and superLevel with their unit strings, score followed
        // by a percent sign, and round with kpl_unit_times.
        favorContentView.setKplValue(card.mvpLevel + mvpUnit, card.superLevel + sMvpUnit, card.score + "%", card.round + accuracyUnit);
        cardItemView.addView(favorContentView);
        cardItemView.bottomDivider.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.kpl_divider)));
        favorView.addView(cardItemView);
        // The hero section is added only when roleList has at least one entry, which also keeps
        // fillRoleList from running on a null list.
        if ((card.roleList != null) && (card.roleList.size() > 0)) {
            ProfileCardFavorItemView cardFavorItemView = new ProfileCardFavorItemView(this);
            cardFavorItemView.setTitle(getString(R.string.kpl_roles_title));
            cardFavorItemView.setArrowVisiale(false);
            View horizontalScroll = inflater.inflate(R.layout.kpl_profile_card_roles, null);
            HorizontalScrollLayout horizontalScrollLayout = (HorizontalScrollLayout) horizontalScroll.findViewById(R.id.kpl_roles);
            horizontalScrollLayout.setOnTouchListener(new RoleListTouchListener(this));
            fillRoleList(horizontalScrollLayout, card);
            cardFavorItemView.addView(horizontalScroll);
            cardFavorItemView.bottomDivider.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.kpl_divider)));
            favorView.addView(cardFavorItemView);
        }
    }

    /**
     * Builds one fixed-width item per non-null role in a horizontal strip, after clearing any
     * items already there.
     */
    private void fillRoleList(HorizontalScrollLayout itemParent, KplCard card) {
        itemParent.removeAllViews();
        int roleNum = card.roleList.size();
        int width = (int) DeviceInfoUtil.getScreenWidth();
        int itemWidth;
        // Up to four roles each get a quarter of the screen width, and the strip is set to full
        // width with no margins. More roles each get 146/640 of the width. For example, a width of
        // 1080 gives 270 per item for four roles and 1080 × 146 / 640 = 246 (integer division) for
        // five.
        if (roleNum <= 4) {
            itemWidth = width / 4;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, -2);
            params.setMargins(0, 0, 0, 0);
            itemParent.setLayoutParams(params);
        } else {
            itemWidth = width * 146 / 640;
        }
        // Loaded lazily for the first non-null role, then shared by every role icon as both the
        // loading and the failure image.
        Drawable loadDrawable = null;
        // The icon side is the item width minus DensityUtils.dp2px(20). It sets both the requested
        // decode size and the rounded tag, whose corner is 16 × density pixels.
        int roleTvWidth = itemWidth - DensityUtils.dp2px(16 + 4, getResources());
        //绘制所有角色
        for (int i = 0; i < roleNum; i++) {
            KplRoleInfo roleInfo = card.roleList.get(i);
            // Null entries are skipped and leave no gap in the strip.
            if (roleInfo != null) {
                //每个角色的信息 View。
                View roleItem = inflater.inflate(R.layout.kpl_profile_card_role_item, null);
                ImageView icon = (ImageView) roleItem.findViewById(R.id.kpl_role_icon);
                //hero加载默认图片。
                if (loadDrawable == null) {
                    loadDrawable = getResources().getDrawable(R.drawable.kpl_role_loading);
                }
                String heroIconUrl = roleInfo.roleUrl;
                String heroName = roleInfo.roleName;
                String heroScore = roleInfo.roleScore;
                //1.加载英雄头像。
                try {
                    URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
                    options.mLoadingDrawable = loadDrawable;
                    options.mFailedDrawable = loadDrawable;
                    options.mRequestHeight = roleTvWidth;
                    options.mRequestWidth = roleTvWidth;
                    URLDrawable uRLDrawable = URLDrawable.getDrawable(heroIconUrl, options);
                    uRLDrawable.setTag(URLDrawableDecodeHandler.createRoundedSizeTag(roleTvWidth, roleTvWidth, (int) (16.0F * DeviceInfoUtil.getDensity())));
                    uRLDrawable.setDecodeHandler(URLDrawableDecodeHandler.roundCornerDecodeHandler);
                    icon.setImageDrawable(uRLDrawable);
                } catch (Exception e) {
                    // A failed icon load is only printed; the name and score are still filled in.
                    e.printStackTrace();
                }
                //2.加载英雄名称
                TextView nameTextView = (TextView) roleItem.findViewById(R.id.kpl_role_name);
                nameTextView.setText(heroName);
                //3.加载英雄的数据。
                TextView scoreTextView = (TextView) roleItem.findViewById(R.id.kpl_role_score);
                scoreTextView.setText(heroScore);
                // The name and score joined together serve as the accessibility description.
                roleItem.setContentDescription(heroName + heroScore);
                //把每个英雄的信息添加到 评分区域中。
                itemParent.addView(roleItem, new LinearLayout.LayoutParams(itemWidth, -2));
            }
        }
    }

    /**
     * 执行添加好友。
     */
    private void addFriend() {
        // The checks run in a fixed order. No network shows a toast; missing roleInfo or cardData,
        // or an existing friendship, returns silently.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            QQToast.makeText(this, getResources().getString(R.string.kpl_no_network), 0).show(getTitleBarHeight());
            return;
        }
        if (roleInfo == null || cardData == null) {
            return;
        }
        // An empty verification message is filled once with the default from
        // KplRoleInfo.getKplVerifyMsg. The change stays on roleInfo, which is passed on to the
        // next screen.
        if (TextUtils.isEmpty(roleInfo.verifyMsg)) {
            roleInfo.verifyMsg = KplRoleInfo.getKplVerifyMsg(app);
        }
        if (((FriendsManager) app.getManager(50)).isFriend(roleInfo.uin)) {
            return;
        }
        String nick = KplRoleInfo.WZRYUIinfo.buildNickName(cardData.qqNick, cardData.gameNick);
        int subSourceID;
        int sourceId;
        // Zero means no source was given, so the defaults 3045 and 23 are used; subSourceID is
        // also sent in the report below.
        if (roleInfo.sourceId == 0) {
            sourceId = 3045;
        } else {
            sourceId = roleInfo.sourceId;
        }
        if (roleInfo.subSourceId == 0) {
            subSourceID = 23;
        } else {
            subSourceID = roleInfo.subSourceId;
        }

        Intent intent = AddFriendLogicActivity.createAddFriendIntent(this, 1, roleInfo.uin, null, sourceId, subSourceID, nick, null, null, getString(R.string.kpl_back), null);
        // roleInfo, including any filled-in verifyMsg, travels to the add-friend screen under the
        // same key that doOnCreate reads.
        intent.putExtra("param_wzry_data", roleInfo);
        startActivityForResult(intent, 228);
        ReportController.report(app, "CliOper", "", "",
                 "0X80085C5", "0X80085C5", 0, 0, String.valueOf(subSourceID), "", "", "");
    }
}
