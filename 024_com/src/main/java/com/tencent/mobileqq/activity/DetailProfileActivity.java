/*
 * Shows the signed-in user's own profile and lets them edit it: avatar, nickname, gender,
 * birthday, tags, a link to the detail page, and a rich-status row. doOnCreate resets the cached
 * profile fields, builds the views, registers the card observer and status listeners, and then
 * starts a background thread that loads the card for the current account; doOnDestroy unregisters
 * them again. Taps go through onClick to action sheets, a date picker or child activities. Their
 * results come back through doOnActivityResult (request codes 5, 1004 and 1005) or through
 * doOnNewIntent (the edited photo path). Each edit is compared with the cached nickname or
 * birthday before it is sent through the card handler.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.richstatus.IIconListener;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.service.profile.ProfileUtil;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.mobileqq.widget.StatableSpanTextView;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.TCWDatePickerDialogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import mqq.manager.AccountManager;

import unnamed.InitCardThread;
import unnamed.DetailProfileEditClickListener;
import unnamed.BirthdayPickListener;
import unnamed.GenderSheetListener;
import unnamed.AvatarActionSheetListener;
import unnamed.StatusChangeListener;
import unnamed.StatusIconListener;

/**
 * 个人资料修改界面，在这里可以上传头像/修改自己的昵称、性别、生日
 */
public class DetailProfileActivity extends ProfileActivity implements View.OnClickListener {

    /**
     * Menu types that showSelectionMenu switches on to decide which buttons the action sheet gets.
     */
    private static final int MENU_TYPE_UPLOAD_PORTRAIT = 0;
    private static final int MENU_TYPE_SEL_GENDER = 1;

    /**
     * Minimum gap in milliseconds between accepted taps on the avatar image; taps at 5000 and 5600
     * ms keep only the first, because 600 is less than 1000.
     */
    private static final long MIN_CLICK_SCAP = 1000;
    
    /**
     * Time of the last accepted avatar-image tap; it starts at 0, so the first tap passes the gap
     * check.
     */
    private long mLastClickTimestamp;

    public View mContentView;
    private RelativeLayout mAvatarLayout;
    private RelativeLayout mNickLayout;
    private RelativeLayout mGenderLayout;
    private RelativeLayout mBirthdayLayout;
    private RelativeLayout mTagLayout;
    private RelativeLayout mDetailLayout;

    /* 状态区域相关变量 */
    private View mStatusHeader;

    private View mStatusBar;
    private ProgressBar mStatusProgress;
    private View mStatusRefresh;
    private StatableSpanTextView mStatusMessage;
    private ImageView mStatusIcon;
    private TextView mStatusTime;

    private View mEmptyStatusBar;
    private TextView mEmptyStatusMessage;
    private ProgressBar mEmptyStatusProgress;
    private View mEmptyStatusRefresh;

    public CardHandler cardHandler;
    private QQToastNotifier mToast;
    public String nickname;
    public String sendingNick;
    public byte gender;
    public int birthday;
    /*for avatar*/
    public Uri photoUri;
    /**
     * Built when the field is initialised, added in doOnCreate and removed in doOnDestroy, so it
     * only receives card updates while the activity is alive.
     */
    private CardObserver cardObserver = new CardUpdateObserver(this);
    /**
     * May be null if the manager lookup fails; refreshRichStatus looks it up again, and every use
     * checks for null first.
     */
    public StatusManager mStatusManager;
    private IStatusListener mStatusListener = new StatusChangeListener(this);
    private IIconListener mIconListener = new StatusIconListener(this);

    /** The status manager, for the status row's listener. */
    public static StatusManager _access$000(DetailProfileActivity activity) {
        return activity.mStatusManager;
    }

    
    /*卡片页页面首次创建调用*/
    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        // The handler can come back null; the nickname branch of doOnActivityResult fetches it
        // again before using it.
        cardHandler = (CardHandler) app.getBusinessHandler(3);
        addObserver(cardObserver);
        /*init data*/
        sendingNick = null;
        // Clears the cached values so that edits compare against defaults until the card thread
        // fills them in.
        nickname = null;
        birthday = 0;
        // -1 matches neither 0 nor 1, so the gender sheet starts with no radio button checked and
        // setGender would show the unknown label.
        gender = -1;

        photoUri = null;

        mStatusManager = (StatusManager) app.getManager("STATUS");

        // The views are built before the status listeners are registered and before the card
        // thread starts, so the view fields are already assigned by then.
        initViews();
        
        if (mStatusManager != null) {
            mStatusManager.addStatusListener(mStatusListener);
            mStatusManager.addIconListener(mIconListener);
        }
        // The card is loaded off the UI thread; the setter methods below display its values.
        initCard2(app.getCurrentAccountUin());

        return true;
    }
    
    /**
     * 初始化卡片 
     * @param uin
     */
    protected void initCard2(String uin) {
        if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.FrdProfileCard", 2, "initCard()");
        }
        // The thread receives this activity and the uin; it is started and never joined.
        new InitCardThread(this, uin).start();
    }

    private void initViews() {
        // The view lookups for the profile rows go through this root view. The status views in
        // initStatusViews use the activity's findViewById instead.
        mContentView = setContentViewB(R.layout.details_profile);

        //标题
        setTitle(R.string.profile_title);
        // mDensity is an inherited field; it holds the pixel-per-dp factor of the display.
        mDensity = getResources().getDisplayMetrics().density;

        mAvatarLayout = (RelativeLayout) mContentView.findViewById(R.id.avatar_layout);
        mAvatarLayout.setOnClickListener(this);

        String descriptionString = getString(R.string.portrait_content_description);
        mAvatarLayout.setContentDescription(descriptionString);

        ImageView avatarView = (ImageView) mAvatarLayout.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        avatarView.setContentDescription(getString(R.string.view_portrait_content_description));

        // The avatar is drawn first, then locked if an upload is still running, so reopening the
        // screen during an upload shows the temporary image together with the progress spinner.
        updateAvatar();
        setAvatarEnabled(!ProfileCardUtil.isUploadingAvatar());

        mNickLayout = (RelativeLayout) mContentView.findViewById(R.id.nick_layout);
        mNickLayout.setOnClickListener(this);

        mGenderLayout = (RelativeLayout) mContentView.findViewById(R.id.gender_layout);
        mGenderLayout.setOnClickListener(this);

        mBirthdayLayout = (RelativeLayout) mContentView.findViewById(R.id.birthday_layout);
        mBirthdayLayout.setOnClickListener(this);

        mTagLayout = (RelativeLayout) mContentView.findViewById(R.id.tag_layout);
        mTagLayout.setOnClickListener(this);

        mDetailLayout = (RelativeLayout) mContentView.findViewById(R.id.profile_detail_layout);
        mDetailLayout.setOnClickListener(this);
        
        initStatusViews();
    }

    @Override
    public void onClick(View v) {
        // Read once per click, but only the avatar-image case uses it, for its double-tap guard.
        long ts = System.currentTimeMillis();

        switch (v.getId()) {
        case R.id.avatar_layout:
            // Tapping the row opens the upload menu. Tapping the image itself, handled in the next
            // case, opens the full avatar viewer. Both are blocked with a toast while an upload
            // runs.
            if (ProfileCardUtil.isUploadingAvatar()) {
                showToast(R.string.info_uploading_avatar, 0);
            } else {
                showSelectionMenu(MENU_TYPE_UPLOAD_PORTRAIT);
            }
            break;
        case R.id.avatar:
            // Math.abs also lets a tap through if the clock has moved backwards since the last
            // accepted tap.
            if (Math.abs(ts - mLastClickTimestamp) >= MIN_CLICK_SCAP) {
                mLastClickTimestamp = ts;
                if (ProfileCardUtil.isUploadingAvatar()) {
                    showToast(R.string.info_uploading_avatar, 0);
                } else {
                    ProfileCardUtil.viewAvatar(this, v, app.getCurrentAccountUin());
                }
            }
            break;
        case R.id.nick_layout:
            openNicknameEditor();
            break;
        case R.id.gender_layout:
            showSelectionMenu(MENU_TYPE_SEL_GENDER);
            break;
        case R.id.birthday_layout:
            showBirthdayPicker();
            break;
        case R.id.tag_layout:
            openTagEditor();
            break;
        case R.id.profile_detail_layout:
            openProfileDetail();
            break;
        default:
            break;
        }
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        
        // Removing the observer and both listeners stops callbacks from reaching the destroyed
        // views.
        removeObserver(cardObserver);
        
        if (mStatusManager != null) {
            mStatusManager.removeStatusListener(mStatusListener);
            mStatusManager.removeIconListener(mIconListener);
        }
        // Cleared so that a later refreshRichStatus would fetch the manager again instead of using
        // a stale one.
        mStatusManager = null;
        
        // Cancels any toast still on screen and drops the notifier; showToast creates a new one if
        // needed.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        
        // Runs on every return to the foreground, so the status row matches the manager's current
        // status and refresh state.
        refreshRichStatus();
    }

    // ///////////////////////////
    // 头像区域
    // ///////////////////////////

    /**
     * 上传头像期间禁用头像区域并显示进度
     */
    public void setAvatarEnabled(boolean enabled) {
        ImageView avatar = (ImageView) mAvatarLayout.findViewById(R.id.avatar);
        avatar.setEnabled(enabled);
        
        if (mAvatarLayout != null) {
            mAvatarLayout.setEnabled(enabled);
        }

        ProgressBar avatarProgress = (ProgressBar) mAvatarLayout.findViewById(R.id.avatar_progress);
        if (avatarProgress != null) {
            // The spinner and the upload icon are shown in opposite states: when enabled is false,
            // the spinner is VISIBLE and the upload icon is INVISIBLE.
            avatarProgress.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        }

        ImageView uploadView = (ImageView) mAvatarLayout.findViewById(R.id.upload);
        if (uploadView != null) {
            uploadView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**更新头像显示*/
    public void updateAvatar() {
        ImageView avatar = (ImageView) mAvatarLayout.findViewById(R.id.avatar);
        
        Drawable bmp = null;
        // While an upload is in progress, the local temp file is shown instead of the server
        // avatar, so the user sees the new picture at once.
        if (ProfileCardUtil.isUploadingAvatar()) {
            try {
                String pathAll = ProfileCardUtil.getTempAvatarFilePath();
                File file = new File(pathAll);
                // The target size is 76 dp converted to pixels; at density 2.0 that is 152 px
                // square, which matches the 1:1 crop.
                int dimen = (int) (76 * getResources().getDisplayMetrics().density);
                BitmapFactory.Options option = new BitmapFactory.Options();
                
                InputStream fs = new FileInputStream(file);
                // The first stream is used only to measure the image and compute inSampleSize; it
                // is closed before the decode, which opens the file again by path.
                option.inSampleSize = (int) ImageUtil.getOptRatio(fs, dimen, dimen);
                fs.close();

                /*上传图像的裁剪比例是1:1*/
                Bitmap bf = BitmapManager.decodeFile(pathAll, option);
                
                bmp = app.createAvatarDrawable(bf);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.profilecard.Avatar", 2, e.toString());
                }
            }
        }
        if (bmp == null) {
            // Also the normal path when no upload is running.
            bmp = app.getAvatarDrawable(app.getCurrentAccountUin());
        }
        avatar.setImageDrawable(bmp);
    }
    
    public void setNickname(String nick) {
        TextView nickView = (TextView) mNickLayout
                .findViewById(R.id.text);
        nickView.setText(nick);
        
        // The accessibility label is the field name, the button word and the current value joined
        // together.
        String descriptionString = getString(R.string.nickname_content_description) + 
        getString(R.string.common_button_title) + nick;
        mNickLayout.setContentDescription(descriptionString);
    }

    public void setGender(byte gender) {
        TextView genderView = (TextView) mGenderLayout
                .findViewById(R.id.text);
        // 0 shows male, 1 shows female, and any other byte, including the initial -1, shows
        // unknown.
        if (gender == 0) {
            genderView.setText(R.string.profile_gender_male);
        } else if (gender == 1) {
            genderView.setText(R.string.profile_gender_female);
        } else {
            genderView.setText(R.string.profile_gender_unknown);
        }
        String descriptionString = getString(R.string.gender_content_description) + 
            getString(R.string.common_button_title) + genderView.getText();
            mGenderLayout.setContentDescription(descriptionString);
    }

    public void setBirthday(int birthday) {
        TextView birthdayView = (TextView) mBirthdayLayout
                .findViewById(R.id.text);
        // ProfileUtil turns the packed int into display text; the description below reuses that
        // text.
        birthdayView.setText(ProfileUtil.parseBirthday(birthday));
        
        String descriptionString = getString(R.string.birthday_content_description) + 
        getString(R.string.common_button_title) + birthdayView.getText();
        mBirthdayLayout.setContentDescription(descriptionString);
    }

    public void setTags(String tags) {
        TextView tagView = (TextView) mTagLayout.findViewById(R.id.text);
        tagView.setText(tags);

        String descriptionString = getString(R.string.tag_content_description) + 
        getString(R.string.common_button_title) + tagView.getText();
        mTagLayout.setContentDescription(descriptionString);
    }
    
    // ///////////////////////////////////
    // 状态区域
    // ///////////////////////////////////
    private void initStatusViews() {
        // A single listener instance serves both the filled status bar and the empty one.
        View.OnClickListener statusClickListener = new DetailProfileEditClickListener(this);

        mStatusHeader = findViewById(R.id.status_header);

        mStatusBar = findViewById(R.id.status_bar);
        mStatusBar.setOnClickListener(statusClickListener);

        mStatusProgress = (ProgressBar) mStatusBar.findViewById(R.id.status_progress);
        mStatusRefresh = mStatusBar.findViewById(R.id.status_refresh);
        mStatusMessage = (StatableSpanTextView) mStatusBar.findViewById(R.id.status_message);
        mStatusIcon = (ImageView) mStatusBar.findViewById(R.id.status_icon);
        mStatusTime = (TextView) mStatusBar.findViewById(R.id.status_time);
        
        mEmptyStatusBar = findViewById(R.id.empty_status_bar);
        mEmptyStatusBar.setOnClickListener(statusClickListener);

        mEmptyStatusMessage = (TextView) mEmptyStatusBar.findViewById(R.id.empty_status_message);
        mEmptyStatusProgress = (ProgressBar) mEmptyStatusBar.findViewById(R.id.empty_status_progress);
        mEmptyStatusRefresh = mEmptyStatusBar.findViewById(R.id.empty_status_refresh);

		/* 修复设置Background背景后边距丢失的问题 */
        setPaddedBackground(mStatusBar, R.drawable.bg_profile_rich_status);
    }
        
    /**
     * setBackgroundResource can replace the view's padding with the drawable's own padding, so the
     * padding is saved first and reapplied afterwards.
     */
    private void setPaddedBackground(View view, int resid) {
        Rect padding = new Rect(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom());
        view.setBackgroundResource(resid);
        view.setPadding(padding.left, padding.top, padding.right,
                padding.bottom);
    }
    
    public void refreshRichStatus() {

        // Fetches the manager again if doOnCreate got null or doOnDestroy cleared it.
        if (mStatusManager == null) {
            mStatusManager = (StatusManager) app.getManager("STATUS");
        }

        RichStatus status = (mStatusManager == null ? null : mStatusManager.getMyStatus());

        View progressView;
        View refreshView;
        // A status whose plain text is empty still goes to the empty bar, where its spannable form
        // is shown; a null status shows an empty string there.
        if (status == null || TextUtils.isEmpty(status.plainText)) {
            mStatusHeader.setVisibility(View.GONE);
            mStatusBar.setVisibility(View.GONE);
            
            mEmptyStatusBar.setVisibility(View.VISIBLE);
            
            // The spinner and refresh views are taken from whichever bar is visible, so the
            // refresh-state block at the end only affects that bar.
            progressView = mEmptyStatusProgress;
            refreshView = mEmptyStatusRefresh;

            if (status != null) {
                mEmptyStatusMessage.setText(status.toSpannableString(null));
            } else {
                mEmptyStatusMessage.setText("");
            }
        } else {
            mStatusHeader.setVisibility(View.VISIBLE);
            mStatusBar.setVisibility(View.VISIBLE);
            
            /* 给内容可阅读性添加描述 */
            String descriptionString = getString(R.string.status_content_description) + 
            getString(R.string.common_button_title) + status.plainText;
            mStatusBar.setContentDescription(descriptionString);
            
            mEmptyStatusBar.setVisibility(View.GONE);
            
            progressView = this.mStatusProgress;
            refreshView = this.mStatusRefresh;

            //状态ICON
            mStatusIcon.setImageBitmap(mStatusManager.getStatusIcon(status.actionId, 201));

            /* 设置内容 */
            mStatusMessage.setText(status.toSpannableString(null));

            // 设置时间
            if (!TextUtils.isEmpty(status.timeText)) {
                // The time line is shown only when the status has time text; otherwise it is
                // removed from the layout with GONE.
                mStatusTime.setVisibility(View.VISIBLE);
                mStatusTime.setText(status.getTimeText(mStatusTime));
            } else {
                mStatusTime.setVisibility(View.GONE);
            }
        }

        // With no manager, the status counts as not refreshing, so the refresh button is shown.
        boolean isRefreshing = (mStatusManager == null ? false : mStatusManager
                .isRefreshing());

        // 是否正在刷新
        if (isRefreshing) {
            // While refreshing, the spinner replaces the refresh button; the two are never visible
            // together.
            progressView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }
    
    /*更新头像后，处理被替换的头像原始图片*/
    @Override
    protected void doOnNewIntent(Intent intent) {
        super.doOnNewIntent(intent);
        
        // The edited photo arrives here, not in doOnActivityResult; case 5 passes this class's
        // name to PhotoUtils.startPhotoEdit.
        String photoPath = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        if (photoPath != null) {
            // On success, the avatar area is locked for the upload and redrawn from the temp file.
            // On failure, an error toast is shown and the current avatar is left unchanged.
            if (ProfileCardUtil.onAvatarChanged(app, photoPath)) {
                setAvatarEnabled(false);
                updateAvatar();
            } else {
                showToast(R.string.avatar_file_errors, 1);
            }
        }
    }
    
    /*选取头像后处理被选的原始图像*/
    @Override
    protected void doOnActivityResult(int requestCode, int resultCode, Intent res) {
        super.doOnActivityResult(requestCode, resultCode, res);
        
        // Only RESULT_OK is handled, so a cancelled editor or picker leaves all cached values and
        // views unchanged.
        if (Activity.RESULT_OK == resultCode) {
            Card c;
            FriendManager fMgr;
            switch (requestCode) {
            case 5:
                // The chosen photo's URI is resolved to a file path, and the editor is opened with
                // a square crop region as wide as getRegionWidth. The output is 640 by 640 and
                // goes to the upload temp path.
                String path = ImageUtil.getRealPathFromContentURI(this, photoUri);
                
                int length = ProfileCardUtil.getRegionWidth(this);
                Intent data = new Intent();
                    /*进行进一步的裁剪,裁剪框的尺寸由此处指定*/
                PhotoUtils.startPhotoEdit(data, this, DetailProfileActivity.class.getName(), length, length, 640, 640, path, ProfileCardUtil.getUploadAvatarTempPath());
                break;
            case 1004:
                // After the tag editor returns, the tags are read again from the cached card for
                // this account and redisplayed; nothing changes if the manager or the card is
                // missing.
                fMgr = (FriendManager) app.getManager(6);
                c = fMgr == null ? null : fMgr.getCard(app.getAccount());
                if (c != null) {
                    setTags(ProfileUtil.parseTags(c.getTagInfoArray()));
                }
                break;
            case 1005:
                // A missing result becomes "". Example: with nickname "Tom", a result of "Tom" or
                // "  " is ignored, while "Tim" goes on to be sent.
                String result = (res != null) ? res.getStringExtra("result") : null;
                if (result == null) {
                    result = "";
                }
                if (!result.equals(nickname)
                        && !"".equals(result.trim())) {
                    // The handler is looked up again here because doOnCreate may have received
                    // null.
                    if (cardHandler == null) {
                        cardHandler = (CardHandler) app.getBusinessHandler(3);
                    }
                    if (cardHandler == null) {
                        showToast(R.string.edit_profile_error, 1);
                        return;
                    }
                    // The cached nickname changes only when the network is available, so an
                    // offline attempt keeps the old value and the next edit compares against it.
                    // The label is updated right away, without waiting for a server reply.
                    if (NetworkUtil.isNetSupport(BaseApplication.getContext())) {
                        nickname = result; 
                        cardHandler.setNickname(nickname, null);
                        setNickname(nickname);
                    } else {
                        showToast(R.string.error_msg_network_not_available, 1);
                    }
                }
                break;
            default:
            }
        }
    }
    
    /**
     * 打开昵称编辑界面
     */
    private void openNicknameEditor() {
        Intent intent = new Intent(this, EditActivity.class);
        // The editor is told its title, the limit of 24, the hint, the current nickname and action
        // 101. canPostNull is false and multiLine is false. Its reply comes back under request
        // code 1005.
        intent.putExtra("title", R.string.edit_nickname_title);
        intent.putExtra("limit", 24);
        intent.putExtra("hint",
                getResources().getString(R.string.profile_hint_edit_nickname));
        intent.putExtra("current", nickname);
        intent.putExtra("action", 101);
        intent.putExtra("canPostNull", false);
        intent.putExtra("multiLine", false);
        startActivityForResult(intent, 1005);
    }

    private void showBirthdayPicker() {
        // The cached packed birthday is split into year, month and day to preset the picker.
        int year = ProfileUtil.parseYear(birthday);
        int month = ProfileUtil.parseMonth(birthday);
        int day = ProfileUtil.parseDayOfMonth(birthday);
        // If the picker dialog throws, the user gets a toast instead of a crash.
        try {
            TCWDatePickerDialogHelper.showTCWDatePickerDialog(this,
                    year, month, day, new BirthdayPickListener(this));
        } catch (Exception e) {
            showToast(R.string.birthday_picker_error, 1);
        }
    }

    public void onBirthdaySet(int year, int month, int day) {
        // The picked date is packed the same way as the cached value, so choosing the same date
        // again sends nothing.
        int birthday = ProfileUtil.parseBirthday(year, month, day);

        if (birthday != this.birthday) {
            this.birthday = birthday;
            // The request is sent and the row is redrawn right away, without waiting for a server
            // reply.
            cardHandler.setBirthday(this.birthday, null);
            setBirthday(this.birthday);
        }
    }
    
    /**
     * 编辑标签的界面跳转 
     */
    private void openTagEditor() {
        Intent intent = new Intent(this,EditTagActivity.class);
        // With CLEAR_TOP, if the tag editor is already in the task, the activities above it are
        // finished instead of opening a second copy; the result returns under request code 1004.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1004);
    }

    private void openProfileDetail() {
        // With no session id, the code asks the account manager to refresh it, tells the user the
        // session expired, and does not open the detail page.
        if (TextUtils.isEmpty(app.getSid())) {
            AccountManager acctMgr = (AccountManager)app.getManager(0);
            if (acctMgr != null) {
                acctMgr.updateSid(null);
            }
            showToast(R.string.session_expired_msg,0);
            return;
        }
        ProfileCardUtil.openDetail(app, this, app.getCurrentAccountUin());
    }

    /**
     * 显示属性选择菜单 需要注意，性别不接受“其他”的设定 
     */
    private void showSelectionMenu(int menuType) {
        ActionSheet dlg = (ActionSheet)ActionSheetHelper.createDialog(this, null);
        String[] items = null;
        switch (menuType) {
        case MENU_TYPE_UPLOAD_PORTRAIT:
            items = getResources().getStringArray(R.array.avatar_handler);
            // The avatar menu always reads indexes 0 and 1 of its array; AvatarActionSheetListener
            // gets the dialog so it can act on the chosen button.
            dlg.addButton(items[0], 1);
            dlg.addButton(items[1], 1);
            dlg.setOnButtonClickListener(new AvatarActionSheetListener(this, dlg));
            break;
        case MENU_TYPE_SEL_GENDER:
            items = getResources().getStringArray(R.array.gender_select);
            // Each radio button is checked from the cached gender: 0 checks the first, 1 checks
            // the second, and -1 checks neither. Only two choices are offered.
            dlg.addRadioButton(items[0], (gender == 0));
            dlg.addRadioButton(items[1], (gender == 1));
            dlg.setOnButtonClickListener(new GenderSheetListener(this, dlg));
            break;
        }
        // Both menu types get the same cancel button before the sheet is shown.
        dlg.addCancelButton(R.string.cancel);
        dlg.show();
    }
    
    public void showToast(int resId, int type) {
        // A single notifier is created lazily and reused for every toast until doOnDestroy cancels
        // it. Toasts are positioned using the title bar height.
        if (mToast == null) {
            mToast = new QQToastNotifier(this);
        }
        mToast.postToast(resId, 0, getTitleBarHeight(), type);
    }
}
