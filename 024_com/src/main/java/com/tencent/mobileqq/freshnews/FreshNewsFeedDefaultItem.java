/*
 * Renders one entry of a feed list and handles taps on it. bindData fills in the avatar, nickname,
 * gender and age, an optional tag line, text with an optional topic prefix, and a grid of up to
 * three pictures from a FreshNewsInfo, then calls updateStatusViews to set up the praise, comment
 * and delete controls. Pictures are loaded separately, either by fillPics or by loadPicsQuietly,
 * both driven by the picCount that bindData sets. onClick routes taps by view id to profile,
 * topic, detail, republish, delete, praise, comment and picture-browser actions, and OnClick
 * handles the report and blacklist action sheet. When AppSetting.enableTalkBack is on, bindData
 * collects spoken text in contentDescBuilder and updateStatusViews prepends it to the container's
 * description.
 */
package com.tencent.mobileqq.freshnews;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appoint.define.appoint_define;

import com.tencent.biz.webviewplugin.NewReportPlugin;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.common.galleryactivity.AnimationUtils;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.dating.widget.DatingCommentTextView;
import com.tencent.mobileqq.freshnews.topic.NearbyTopicFeedActivity;
import com.tencent.mobileqq.freshnews.topic.TopicInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.nearby.ImgDownloadListener;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.nearby.picbrowser.NearbyPicBrowserActivity;
import com.tencent.mobileqq.nearby.picbrowser.PicInfo;
import com.tencent.mobileqq.nearpeople.mytab.NearbyMineHelper;
import com.tencent.mobileqq.nearpeople.mytab.NearbyMyTabCard;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.CustomImgView;
import com.tencent.widget.ListView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.ContentEllipsizeTask;
import unnamed.PicReportTask;
import unnamed.PraiseAnimationListener;
import unnamed.BlacklistTask;

/**
 * Implements three listener interfaces, so the item handles its own view clicks, receives the
 * comment input popup callbacks, and receives the action sheet button callbacks.
 */
public class FreshNewsFeedDefaultItem extends FreshNewsFeedBaseItem implements View.OnClickListener, QQInputPopupWindow.IQQInputPopupWindowCallback, ActionSheet.OnButtonClickListener {
    public static final String bigPicDownloadKey = "freshnews.big_pic_download";
    private static final String logTag = "FreshNewsFeedDefaultItem";
    /**
     * getPicSizeForCount returns the literals 300, 250 and 200 rather than these constants, so
     * editing a constant here does not change the URL suffixes.
     */
    public static final int onePicSize = 300;
    /**
     * Set once in the static initializer to the larger of twoPicWidth and 159 dp; used as both the
     * cell width and the row height when a feed has a single picture.
     */
    public static int onePicWidth;
    public static final String smallPicDownloadKey = "freshnews.small_pic_download";
    public static final int threePicSize = 200;
    public static int threePicWidth;
    public static final int twoPicSize = 250;
    public static int twoPicWidth;
    private TextView actionTextView;
    private CustomImgView avatarView;
    private View commentButton;
    private TextView commentCountView;
    private DatingCommentTextView contentView;
    /**
     * Accessibility text gathered while binding (name, gender, age, tag line, text, picture
     * count); updateStatusViews prepends it to the container description, so it must be filled
     * before that method runs.
     */
    private StringBuilder contentDescBuilder = new StringBuilder();
    /**
     * Scratch builder that updateStatusViews reuses for the container, praise-button and
     * comment-button descriptions, clearing it between each use.
     */
    private StringBuilder descriptionBuilder = new StringBuilder();
    private float density;
    private View deleteButton;
    private View deleteFailedView;
    private TextView deleteTextView;
    private TextView errorHintView;
    private ImageView extraIcon;
    private TextView genderAgeView;
    private View hotFlagView;
    /**
     * True when the list sits inside a topic page: tapping the topic prefix then does nothing, and
     * the detail page is opened with source 4 instead of 0.
     */
    private boolean inTopicPage;
    private View itemContainer;
    /**
     * Distinct URL tags of pictures whose drawable reached status 2, gathered by flushPicReports
     * and read by PicReportTask through getLoadedUrls; nothing in this class empties it.
     */
    private LinkedList loadedUrls = new LinkedList();
    public ActionSheet moreActionSheet;
    private TextView nicknameView;
    private TextView commonView;
    private ImageView pubNumberIcon;
    private CustomImgView picView1;
    private CustomImgView picView2;
    private CustomImgView picView3;
    private View picView3Container;
    private View picContainer;
    private TextView picCountView;
    /**
     * Number of photos in the bound feed: the size of photoUrls when publishState is 1, otherwise
     * of photoPaths, and 0 when that list is null. It decides the grid layout and which cells get
     * loaded.
     */
    private int picCount;
    /**
     * Set by openPicBrowser and cleared by flushPicReports, so loaded picture URLs are collected
     * only after the user has opened the browser.
     */
    private boolean pendingPicReport = false;
    private TextView praiseCountView;
    private View praiseButton;
    private ImageView praiseIcon;
    private TextView publishErrorView;
    private ImageView retryIcon;
    /**
     * One-shot flag: fillPics reads and clears it, and while it was set, cell drawables in status
     * 2 restart their download.
     */
    private boolean retryDownload = false;
    /**
     * Lazily loaded in bindData and kept for later binds; ellipsizeContent loads the same color
     * resource again instead of using this cache.
     */
    private ColorStateList topicTextColor;
    private TextView timeView;

    // Picture cell sizes derived from the screen width
    static {
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        Context localContext = BaseApplicationImpl.getContext();
        // Width in pixels of the default display, read once when the class loads; "window" is the
        // WINDOW_SERVICE name.
        int screenWidth = ((WindowManager) localContext.getSystemService("window")).getDefaultDisplay().getWidth();
        // Two cells with a 23 dp gap share the width. For example, on a 1080 px screen where 23 dp
        // comes to 69 px, each cell is (1080 - 69) / 2 = 505 px.
        twoPicWidth = ((screenWidth - AIOUtils.dp2px(23.0F, localContext.getResources())) / 2);
        // A single picture is never narrower than 159 dp. In the example above, 159 dp at the same
        // scale is 477 px, which is less than 505, so onePicWidth becomes 505.
        if (twoPicWidth > AIOUtils.dp2px(159.0F, localContext.getResources())) {
            onePicWidth = twoPicWidth;
        } else {
            onePicWidth = AIOUtils.dp2px(159.0F, localContext.getResources());
        }
        // Three cells with 26 dp of gaps; at the same scale that is (1080 - 78) / 3 = 334 px.
        threePicWidth = ((screenWidth - AIOUtils.dp2px(26.0F, localContext.getResources())) / 3);
    }

    // Accessors used by the helper tasks outside this class
    public static int getPicCount(FreshNewsFeedDefaultItem item) {
        return item.picCount;
    }

    public static LinkedList getLoadedUrls(FreshNewsFeedDefaultItem item) {
        return item.loadedUrls;
    }

    public static void applyEllipsize(FreshNewsFeedDefaultItem item, FreshNewsInfo info) {
        item.ellipsizeContent(info);
    }

    public static boolean isRetryDownload(FreshNewsFeedDefaultItem item) {
        return item.retryDownload;
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setRetryDownload(FreshNewsFeedDefaultItem item, boolean retryDownload) {
        item.retryDownload = retryDownload;
        return retryDownload;
    }

    public FreshNewsFeedDefaultItem(NearbyAppInterface paramNearbyAppInterface, Context paramContext, ListView paramListView, boolean paramBoolean) {
        super(paramNearbyAppInterface, paramContext, paramListView);
        // Display density read from the context's resources when the item is created.
        this.density = paramContext.getResources().getDisplayMetrics().density;
        this.inTopicPage = paramBoolean;
    }

    /**
     * Size suffix appended to a photo URL string to form its thumbnail URL: 1 picture gives 300, 2
     * give 250, and any other count, including 0 or more than 3, gives 200.
     */
    public static int getPicSizeForCount(int picCount) {
        if (picCount == 1)
            return 300;
        if (picCount == 2)
            return 250;
        return 200;
    }

    /**
     * Builds decode options for a square bitmap at the cell width for picCount, with the shared
     * loading and failed drawables as placeholders; counts other than 1 and 2 get the three-cell
     * width.
     */
    public static URLDrawable.URLDrawableOptions buildDrawableOptions(Context paramContext, int picCount) {
        int requestWidth;
        if (picCount == 1)
            requestWidth = onePicWidth;
        else if (picCount == 2)
            requestWidth = twoPicWidth;
        else
            requestWidth = threePicWidth;
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        localURLDrawableOptions.mRequestWidth = requestWidth;
        localURLDrawableOptions.mRequestHeight = requestWidth;
        localURLDrawableOptions.mFailedDrawable = FreshNewsFeedBaseItem.failedDrawable;
        localURLDrawableOptions.mLoadingDrawable = FreshNewsFeedBaseItem.loadingDrawable;
        return localURLDrawableOptions;
    }

    @Override
    public void OnClick(View paramView, int paramInt) {
        // The sheet is hidden before acting, because the report page opened below is a new screen.
        if (this.moreActionSheet != null)
            this.moreActionSheet.hide();
        // Button indexes follow the order in which onClick adds them to the sheet: 0 is the first
        // string (report) and 1 is the second (blacklist), so both places must change together.
        switch (paramInt) {
            case 0:
                NewReportPlugin.openReportPage((BaseActivity) this.context, true, String.valueOf(this.feedInfo.publisherID), 202, "freshnews", this.feedInfo);
                this.app.reportClickEvent("CliOper", "", "", "0X80061A3", "0X80061A3", 0, 0, "", "", "", "");
                break;
            case 1:
                // The blacklist request runs on a background task, and the report page opens right
                // away whatever that request returns.
                blacklistUser(this.feedInfo.publisherID);
                NewReportPlugin.openReportPage((BaseActivity) this.context, true, String.valueOf(this.feedInfo.publisherID), 202, "freshnews", this.feedInfo);
                this.app.reportClickEvent("CliOper", "", "", "0X80061A5", "0X80061A5", 0, 0, "", "", "", "");
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData(int paramInt, Bitmap paramBitmap, FreshNewsInfo paramFreshNewsInfo) {
        super.bindData(paramInt, paramBitmap, paramFreshNewsInfo);
        // The builder is a field kept across binds, so it is cleared first; otherwise the previous
        // feed's spoken text would carry over.
        this.contentDescBuilder.setLength(0);
        setAvatar(paramBitmap);

        // The caller's own my-tab card is fetched at most once per bind and then shared by the
        // nickname, gender and age lookups below.
        NearbyMyTabCard _Card = null;

        // Nickname order: the feed's publisherNickname; for the user's own feed (ownerFlag 1), the
        // card nickname, or "我" when there is none; otherwise empty text.
        if (!TextUtils.isEmpty(paramFreshNewsInfo.publisherNickname)) {
            QQText paramBitmapText = new QQText(paramFreshNewsInfo.publisherNickname, 3, 16);
            this.nicknameView.setText(paramBitmapText);
            if (AppSetting.enableTalkBack)
                this.contentDescBuilder.append(paramFreshNewsInfo.publisherNickname);
        } else if (paramFreshNewsInfo.ownerFlag == 1) {
            String str;
            _Card = NearbyMineHelper.getMyTabCard(this.app);
            if (_Card == null)
                str = "";
            else
                str = _Card.nickName;
            if (!TextUtils.isEmpty(str))
                this.nicknameView.setText(str);
            else
                this.nicknameView.setText("我");
        } else {
            this.nicknameView.setText("");
        }
        if (paramFreshNewsInfo.hotFlag > 0) {
            this.hotFlagView.setVisibility(View.VISIBLE);
        } else {
            this.hotFlagView.setVisibility(View.GONE);
        }
        if (paramFreshNewsInfo.isPubNumber == 1) {
            this.pubNumberIcon.setVisibility(View.VISIBLE);
        } else {
            this.pubNumberIcon.setVisibility(View.GONE);
        }
        // Gender defaults to "男". For the user's own feed, a negative publisherGender means "take
        // it from the card", where gender 2 maps to "女"; in every case publisherGender 1 maps to
        // "女".
        String gender = "男";
        String age2;
        if (paramFreshNewsInfo.ownerFlag == 1) {
            if (paramFreshNewsInfo.publisherGender < 0) {
                if (_Card == null)
                    _Card = NearbyMineHelper.getMyTabCard(this.app);
                if (_Card != null) {
                    if (_Card.gender == 2)
                        gender = "女";
                    else
                        gender = "男";
                } else {
                    gender = "男";
                }
            } else if (paramFreshNewsInfo.publisherGender == 1) {
                gender = "女";
            } else {
                gender = "男";
            }
            // On the user's own feed a negative age falls back to the card's age, and 0 is shown
            // as " 0岁". For other publishers only an age above 0 is shown. For example, age 25 on
            // a male publisher gives "男 25岁".
            if (paramFreshNewsInfo.publisherAge < 0) {
                if (_Card == null)
                    _Card = NearbyMineHelper.getMyTabCard(this.app);
                if (_Card != null)
                    age2 = " " + _Card.age + "岁";
                else
                    age2 = "";
            } else {
                age2 = " " + paramFreshNewsInfo.publisherAge + "岁";
            }
        } else {
            if (paramFreshNewsInfo.publisherGender == 1)
                gender = "女";
            // Gender goes into the spoken text only for other publishers' feeds, while the age
            // suffix is added in both cases below.
            if (AppSetting.enableTalkBack)
                this.contentDescBuilder.append(",").append(gender);
            if (paramFreshNewsInfo.publisherAge > 0)
                age2 = " " + paramFreshNewsInfo.publisherAge + "岁";
            else
                age2 = "";
        }
        if (AppSetting.enableTalkBack) {
            this.contentDescBuilder.append(age2);
            // The avatar's description is the nickname text as it is now displayed, including the
            // card or "我" fallback.
            this.avatarView.setContentDescription(this.nicknameView.getText());
        }
        this.genderAgeView.setText(gender + age2);
        String str2;
        boolean found = false;
        // The tag line is shown only when commonId is positive and the text is non-empty. Its view
        // tag holds the id, and is reset to 0 when hidden so a stale id is not kept.
        if ((paramFreshNewsInfo.commonId > 0) && !TextUtils.isEmpty(paramFreshNewsInfo.common)) {
            this.commonView.setVisibility(View.VISIBLE);
            this.commonView.setText(paramFreshNewsInfo.common);
            this.commonView.setTag(paramFreshNewsInfo.commonId);
            str2 = paramFreshNewsInfo.common;
            if (AppSetting.enableTalkBack)
                this.contentDescBuilder.append(str2);
            found = true;
        }
        if (!found) {
            this.commonView.setTag(0);
            this.commonView.setVisibility(View.GONE);
        }

        SpannableStringBuilder content = new SpannableStringBuilder();
        boolean hasTopic = false;
        if (paramFreshNewsInfo.topicInfo != null && !TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.topicName)) {
            // The topic prefix is "#name#". The span is set before the body text is appended, so
            // it covers only the prefix. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended
            // later does not grow the span.
            content.append('#').append(paramFreshNewsInfo.topicInfo.topicName).append('#');
            if (this.topicTextColor == null)
                this.topicTextColor = this.context.getResources().getColorStateList(2131428131);
            DatingCommentTextView.TouchableSpan paramInt1 = new DatingCommentTextView.TouchableSpan(this, this.topicTextColor);
            content.setSpan(paramInt1, 0, content.length(), 33);
            hasTopic = true;
        }
        // Body text that is empty or only whitespace is skipped, so it cannot produce a blank
        // visible line.
        if (!TextUtils.isEmpty(paramFreshNewsInfo.feedContent) && !TextUtils.isEmpty(paramFreshNewsInfo.feedContent.trim())) {
            content.append(paramFreshNewsInfo.feedContent);
        }
        QQText paramInt1 = new QQText(content, 3, 16);
        // LinkMovementMethod is what delivers touches to the TouchableSpan. The TopicInfo stored
        // as the view tag is what onClick reads to launch the topic page.
        if (hasTopic) {
            this.contentView.setTag(paramFreshNewsInfo.topicInfo);
            this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            this.contentView.setMovementMethod(null);
        }
        // The text view is hidden only when there is neither a topic prefix nor any body text.
        if ((!hasTopic) && (paramInt1.length() <= 0)) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setText(paramInt1);
            this.contentView.setVisibility(View.VISIBLE);
            // Before the first layout pass the line count is unknown, so truncation is posted as
            // ContentEllipsizeTask, which runs after layout. Otherwise text of 4 or more lines is
            // truncated right away.
            if (this.contentView.getLayout() == null) {
                this.contentView.post(new ContentEllipsizeTask(this, paramFreshNewsInfo));
            } else {
                if (this.contentView.getLayout().getLineCount() >= 4)
                    ellipsizeContent(paramFreshNewsInfo);
            }
        }
        if (AppSetting.enableTalkBack)
            this.contentDescBuilder.append(paramInt1.toPlainText());

        // By default the first cell fills its share of the row with weight 1; the single-picture
        // branch below overrides this with a fixed width and weight 0.
        LinearLayout.LayoutParams picContainerLP = (LinearLayout.LayoutParams) this.picView1.getLayoutParams();
        picContainerLP.width = -1;
        picContainerLP.weight = 1.0F;
        ViewGroup.LayoutParams paramAnimation;
        if (paramFreshNewsInfo.publishState == 1) {
            if (paramFreshNewsInfo.photoUrls == null)
                this.picCount = 0;
            else
                this.picCount = paramFreshNewsInfo.photoUrls.size();
        } else {
            if (paramFreshNewsInfo.photoPaths == null)
                this.picCount = 0;
            else
                this.picCount = paramFreshNewsInfo.photoPaths.size();
        }
        if (AppSetting.enableTalkBack)
            this.contentDescBuilder.append("  ").append(this.picCount).append("张图片");
        // The container height is set equal to the cell width, so each row is made of square
        // cells. For example, 2 pictures make the row twoPicWidth tall.
        if (this.picCount == 0) {
            this.picContainer.setVisibility(View.GONE);
        } else {
            paramAnimation = this.picContainer.getLayoutParams();
            int height = paramAnimation.height;
            int width;

            if (this.picCount == 1) {
                width = onePicWidth;
                picContainerLP.width = width;
                picContainerLP.weight = 0.0F;
                this.picView1.setVisibility(View.VISIBLE);
                this.picView2.setVisibility(View.GONE);
                this.picView3Container.setVisibility(View.GONE);
            } else if (this.picCount == 2) {
                width = twoPicWidth;
                this.picView1.setVisibility(View.VISIBLE);
                this.picView2.setVisibility(View.VISIBLE);
                this.picView3Container.setVisibility(View.GONE);
            } else if (this.picCount == 3) {
                width = threePicWidth;
                this.picView1.setVisibility(View.VISIBLE);
                this.picView2.setVisibility(View.VISIBLE);
                this.picView3Container.setVisibility(View.VISIBLE);
                this.picCountView.setVisibility(View.GONE);
            } else {
                width = threePicWidth;
                this.picView1.setVisibility(View.VISIBLE);
                this.picView2.setVisibility(View.VISIBLE);
                this.picView3Container.setVisibility(View.VISIBLE);
                this.picCountView.setVisibility(View.VISIBLE);
                this.picCountView.setText(this.picCount + "张");
            }

            // The container's own LayoutParams object is changed and then set again, which makes
            // the view pick up the new height.
            paramAnimation.height = width;
            this.picContainer.setLayoutParams(paramAnimation);
            this.picContainer.setVisibility(View.VISIBLE);
        }
        // The first cell's params are applied even when the grid is hidden, so the weight and
        // width defaults reset above always take effect.
        this.picView1.setLayoutParams(picContainerLP);
        // Runs last because it reads contentDescBuilder, which the steps above have just finished
        // filling.
        updateStatusViews();
    }

    /**
     * Exits early with a toast when the network is down. A non-positive id is only logged.
     * Otherwise the request is posted to ThreadManager as BlacklistTask.
     */
    private void blacklistUser(long paramLong) {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(1, getContext().getString(2131366990));
            return;
        }
        if (paramLong <= 0L) {
            if (QLog.isColorLevel())
                QLog.i("FreshNewsFeedDefaultItem", 2, "pullToBlackList tinnyId:" + paramLong);
            return;
        }
        ThreadManager.post(new BlacklistTask(this, paramLong), 8, null, false);
    }

    @Override
    public void fillPics() {
        if (QLog.isColorLevel())
            QLog.d("FreshNewsFeedDefaultItem", 2, "fillPics");
        if (this.picCount == 0) {
            return;
        }
        URLDrawable.URLDrawableOptions localURLDrawableOptions;
        URLDrawable localURLDrawable;
        // The retry flag is read and cleared before any cell is loaded, so one retry request
        // applies to exactly one fill.
        boolean bool = this.retryDownload;
        this.retryDownload = false;
        // Cell 1: a published feed (publishState 1) loads the photo URL plus its size suffix, for
        // example "u" with 2 pictures becomes "u250"; any other state loads the local file in
        // photoPaths.
        if ((this.picCount > 0) && (this.picView1 != null)) {
            try {
                localURLDrawableOptions = buildDrawableOptions(this.context, this.picCount);
                if (this.feedInfo.publishState == 1)
                    localURLDrawable = URLDrawable.getDrawable(NearbyImgDownloader.toUrl((String) this.feedInfo.photoUrls.get(0) + getPicSizeForCount(this.picCount)), localURLDrawableOptions);
                else
                    localURLDrawable = URLDrawable.getDrawable(new File((String) this.feedInfo.photoPaths.get(0)), localURLDrawableOptions);
                // ImgDownloadListener is attached to every drawable built here, whether it comes
                // from a URL or a local file.
                localURLDrawable.setDownloadListener(new ImgDownloadListener(this.context));
                // Only remote drawables are tagged, and with the URL without its size suffix;
                // flushPicReports collects these tags.
                if (this.feedInfo.publishState == 1)
                    localURLDrawable.setTag(this.feedInfo.photoUrls.get(0));
                // On a retry, a drawable already in status 2 is told to restart its download
                // instead of keeping its current result.
                if ((bool) && (localURLDrawable.getStatus() == 2))
                    localURLDrawable.restartDownload();
                this.picView1.setImageDrawable(localURLDrawable);
            } catch (Exception localException1) {
                this.picView1.setImageDrawable(FreshNewsFeedBaseItem.failedDrawable);
                localException1.printStackTrace();
            }
        }
        // Cell 2 follows the same steps with index 1 and is loaded only when there are at least
        // two pictures.
        if ((this.picCount > 1) && (this.picView2 != null)) {
            try {
                localURLDrawableOptions = buildDrawableOptions(this.context, this.picCount);
                if (this.feedInfo.publishState == 1)
                    localURLDrawable = URLDrawable.getDrawable(NearbyImgDownloader.toUrl((String) this.feedInfo.photoUrls.get(1) + getPicSizeForCount(this.picCount)), localURLDrawableOptions);
                else
                    localURLDrawable = URLDrawable.getDrawable(new File((String) this.feedInfo.photoPaths.get(1)), localURLDrawableOptions);
                localURLDrawable.setDownloadListener(new ImgDownloadListener(this.context));
                if (this.feedInfo.publishState == 1)
                    localURLDrawable.setTag(this.feedInfo.photoUrls.get(1));
                if ((bool) && (localURLDrawable.getStatus() == 2))
                    localURLDrawable.restartDownload();
                this.picView2.setImageDrawable(localURLDrawable);
            } catch (Exception localException2) {
                this.picView2.setImageDrawable(FreshNewsFeedBaseItem.failedDrawable);
                localException2.printStackTrace();
            }
        }
        // Cell 3 follows the same steps with index 2; with more than three pictures only the first
        // three are loaded.
        if ((this.picCount > 2) && (this.picView3 != null)) {
            try {
                localURLDrawableOptions = buildDrawableOptions(this.context, this.picCount);
                if (this.feedInfo.publishState == 1)
                    localURLDrawable = URLDrawable.getDrawable(NearbyImgDownloader.toUrl((String) this.feedInfo.photoUrls.get(2) + getPicSizeForCount(this.picCount)), localURLDrawableOptions);
                else
                    localURLDrawable = URLDrawable.getDrawable(new File((String) this.feedInfo.photoPaths.get(2)), localURLDrawableOptions);
                localURLDrawable.setDownloadListener(new ImgDownloadListener(this.context));
                if (this.feedInfo.publishState == 1)
                    localURLDrawable.setTag(this.feedInfo.photoUrls.get(2));
                if ((bool) && (localURLDrawable.getStatus() == 2))
                    localURLDrawable.restartDownload();
                this.picView3.setImageDrawable(localURLDrawable);
                return;
            } catch (Exception localException3) {
                this.picView3.setImageDrawable(FreshNewsFeedBaseItem.failedDrawable);
                localException3.printStackTrace();
            }
        }
    }

    @Override
    public void loadPicsQuietly() {
        // Loads only what is already at hand: local files, or remote pictures that
        // FreshNewsUtil.isPicCached reports as cached under the sized URL.
        if (this.picCount == 0) {
            return;
        }
        URLDrawable.URLDrawableOptions localURLDrawableOptions;
        URLDrawable localURLDrawable;
        if ((this.picCount > 0) && (this.picView1 != null)) {
            localURLDrawableOptions = buildDrawableOptions(this.context, this.picCount);
            if (this.feedInfo.publishState == 1) {
                // A remote picture gets a URLDrawable only when its sized URL is cached and
                // parses; in every other case the cell shows loadingDrawable.
                if (FreshNewsUtil.isPicCached((String) this.feedInfo.photoUrls.get(0) + getPicSizeForCount(this.picCount))) {
                    URL localObject1 = null;
                    try {
                        localObject1 = NearbyImgDownloader.toUrl((String) this.feedInfo.photoUrls.get(0) + getPicSizeForCount(this.picCount));
                    } catch (MalformedURLException localMalformedURLException1) {
                        // A malformed URL is printed only at develop log level and leaves the cell
                        // on the loading drawable.
                        if (QLog.isDevelopLevel())
                            localMalformedURLException1.printStackTrace();
                    }
                    if (localObject1 != null) {
                        localURLDrawable = URLDrawable.getDrawable(localObject1, localURLDrawableOptions);
                        this.picView1.setImageDrawable(localURLDrawable);
                    } else {
                        this.picView1.setImageDrawable(FreshNewsFeedBaseItem.loadingDrawable);
                    }
                } else {
                    this.picView1.setImageDrawable(FreshNewsFeedBaseItem.loadingDrawable);
                }
            } else {
                // Local files are loaded without a cache check. Unlike fillPics, no download
                // listener, tag or retry handling is set here.
                localURLDrawable = URLDrawable.getDrawable(new File((String) this.feedInfo.photoPaths.get(0)), localURLDrawableOptions);
                this.picView1.setImageDrawable(localURLDrawable);
            }
        }
        // Cell 2, with the same rules at index 1.
        if ((this.picCount > 1) && (this.picView2 != null)) {
            localURLDrawableOptions = buildDrawableOptions(this.context, this.picCount);
            if (this.feedInfo.publishState == 1) {
                if (FreshNewsUtil.isPicCached((String) this.feedInfo.photoUrls.get(1) + getPicSizeForCount(this.picCount))) {
                    URL localObject3 = null;
                    try {
                        localObject3 = NearbyImgDownloader.toUrl((String) this.feedInfo.photoUrls.get(1) + getPicSizeForCount(this.picCount));
                    } catch (MalformedURLException localMalformedURLException3) {
                        if (QLog.isDevelopLevel())
                            localMalformedURLException3.printStackTrace();
                    }
                    if (localObject3 != null) {
                        localURLDrawable = URLDrawable.getDrawable(localObject3, localURLDrawableOptions);
                        this.picView2.setImageDrawable(localURLDrawable);
                    } else {
                        this.picView2.setImageDrawable(FreshNewsFeedBaseItem.loadingDrawable);
                    }
                } else {
                    this.picView2.setImageDrawable(FreshNewsFeedBaseItem.loadingDrawable);
                }
            } else {
                localURLDrawable = URLDrawable.getDrawable(new File((String) this.feedInfo.photoPaths.get(1)), localURLDrawableOptions);
                this.picView2.setImageDrawable(localURLDrawable);
            }
        }
        // Cell 3, with the same rules at index 2.
        if ((this.picCount > 2) && (this.picView3 != null)) {
            localURLDrawableOptions = buildDrawableOptions(this.context, this.picCount);
            if (this.feedInfo.publishState == 1) {
                if (FreshNewsUtil.isPicCached((String) this.feedInfo.photoUrls.get(2) + getPicSizeForCount(this.picCount))) {
                    URL paramObject = null;
                    try {
                        paramObject = NearbyImgDownloader.toUrl((String) this.feedInfo.photoUrls.get(2) + getPicSizeForCount(this.picCount));
                    } catch (MalformedURLException localMalformedURLException2) {
                        if (QLog.isDevelopLevel())
                            localMalformedURLException2.printStackTrace();
                    }
                    if (paramObject != null) {
                        localURLDrawable = URLDrawable.getDrawable(paramObject, localURLDrawableOptions);
                        this.picView3.setImageDrawable(localURLDrawable);
                    } else {
                        this.picView3.setImageDrawable(FreshNewsFeedBaseItem.loadingDrawable);
                    }
                } else {
                    this.picView3.setImageDrawable(FreshNewsFeedBaseItem.loadingDrawable);
                }
            } else {
                localURLDrawable = URLDrawable.getDrawable(new File((String) this.feedInfo.photoPaths.get(2)), localURLDrawableOptions);
                this.picView3.setImageDrawable(localURLDrawable);
            }
        }
    }

    @Override
    public void flushPicReports() {
        // The flag is cleared first, so one browser opening leads to at most one collection pass.
        if (this.pendingPicReport == true) {
            this.pendingPicReport = false;
            // A cell counts only when its drawable is a URLDrawable in status 2 with a non-empty
            // tag; untagged local-file drawables are skipped, and a URL already in the list is not
            // added twice.
            if ((this.picView1 != null) && (this.picView1.getImageDrawable() != null) && (this.picView1.getImageDrawable() instanceof URLDrawable)) {
                URLDrawable picViewDrawabl1e = (URLDrawable) this.picView1.getImageDrawable();
                if (picViewDrawabl1e.getStatus() == 2) {
                    String url = picViewDrawabl1e.getTag() == null ? "" : picViewDrawabl1e.getTag().toString();
                    if ((!TextUtils.isEmpty(url)) && (loadedUrls.contains(url) == false)) {
                        loadedUrls.add(url);
                    }
                }
            }
            if ((this.picView2 != null) && (this.picView2.getImageDrawable() != null) && (this.picView2.getImageDrawable() instanceof URLDrawable)) {
                URLDrawable picViewDrawabl2e = (URLDrawable) this.picView2.getImageDrawable();
                if (picViewDrawabl2e.getStatus() == 2) {
                    String url = picViewDrawabl2e.getTag() == null ? "" : picViewDrawabl2e.getTag().toString();
                    if ((!TextUtils.isEmpty(url)) && (loadedUrls.contains(url) == false)) {
                        loadedUrls.add(url);
                    }
                }
            }
            if ((this.picView3 != null) && (this.picView3.getImageDrawable() != null) && (this.picView3.getImageDrawable() instanceof URLDrawable)) {
                URLDrawable picViewDrawabl2e = (URLDrawable) this.picView3.getImageDrawable();
                if (picViewDrawabl2e.getStatus() == 2) {
                    String url = picViewDrawabl2e.getTag() == null ? "" : picViewDrawabl2e.getTag().toString();
                    if ((!TextUtils.isEmpty(url)) && (loadedUrls.contains(url) == false)) {
                        loadedUrls.add(url);
                    }
                }
            }
            // The report task is posted only when at least one URL has been collected; it reads
            // the list through getLoadedUrls.
            if (loadedUrls.size() > 0)
                ThreadManager.post(new PicReportTask(this), 5, null, true);
        }
    }

    /**
     * Keeps the first three lines of text and appends "...". It is reached directly from bindData,
     * or through ContentEllipsizeTask and applyEllipsize after layout, which is why the layout and
     * line count are checked again here.
     */
    private void ellipsizeContent(FreshNewsInfo paramFreshNewsInfo) {
        if ((this.contentView.getLayout() == null) || (this.contentView.getLayout().getLineCount() < 4)) {
            return;
        }
        // Length of the "#name#" prefix (the name plus two '#'), subtracted so that the index
        // points into feedContent rather than into the displayed text.
        int _paramFreshNewsInfo = 0;
        if ((paramFreshNewsInfo.topicInfo != null) && (!TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.topicName)))
            _paramFreshNewsInfo = paramFreshNewsInfo.topicInfo.topicName.length() + 2;
        // getLineEnd(2) is the character offset where the third line ends. For example, with topic
        // "abc" and a third line ending at 60, i = 60 - 5 = 55.
        int i = this.contentView.getLayout().getLineEnd(2) - _paramFreshNewsInfo;
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder();
        if ((paramFreshNewsInfo.topicInfo != null) && (!TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.topicName))) {
            localSpannableStringBuilder.append('#').append(paramFreshNewsInfo.topicInfo.topicName).append('#');
            // The prefix is rebuilt with its own span, because setText below replaces the whole
            // text.
            ColorStateList localColorStateList = this.context.getResources().getColorStateList(2131428131);
            DatingCommentTextView.TouchableSpan localTouchableSpan = new DatingCommentTextView.TouchableSpan(this, localColorStateList);
            localSpannableStringBuilder.setSpan(localTouchableSpan, 0, localSpannableStringBuilder.length(), 33);
        }
        // Two more characters are trimmed before "..." is added, so 55 becomes 53 characters of
        // feedContent. When fewer than 2 characters fit, only the topic prefix remains, with no
        // dots.
        if (i >= 2) {
            i -= 2;
            localSpannableStringBuilder.append(paramFreshNewsInfo.feedContent.substring(0, i));
            localSpannableStringBuilder.append("...");
        }
        QQText localQQText = new QQText(localSpannableStringBuilder, 3, 16);
        this.contentView.setText(localQQText);
    }

    /**
     * Opens the picture browser for every URL in photoUrls, not only the up to three that are
     * shown. Each entry has the full URL and the sized thumbnail URL, and index paramInt selects
     * the one tapped.
     */
    private void openPicBrowser(View paramView, int paramInt) {
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < this.feedInfo.photoUrls.size(); i++) {
            PicInfo localPicInfo = new PicInfo();
            localPicInfo.url = ((String) this.feedInfo.photoUrls.get(i));
            localPicInfo.thumbUrl = ((String) this.feedInfo.photoUrls.get(i) + getPicSizeForCount(this.picCount));
            localArrayList.add(localPicInfo);
        }
        // The tapped view's on-screen rectangle is passed along under KEY_THUMBNAL_BOUND.
        Rect localRect = AnimationUtils.getViewRect(paramView);
        Intent localIntent = new Intent(this.context, NearbyPicBrowserActivity.class);
        localIntent.putExtra("intent_param_index", paramInt);
        localIntent.putExtra("intent_param_pic_infos", localArrayList);
        localIntent.putExtra("KEY_THUMBNAL_BOUND", localRect);
        // 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so no new copy is created if the browser is
        // already at the top of the task.
        localIntent.addFlags(536870912);
        this.context.startActivity(localIntent);
        if (this.pageType == 10)
            this.app.reportClickEvent("CliOper", "", "", "0X800577D", "0X800577D", 0, 0, "", "", "", "");
        // Marks that pictures were viewed, so the next flushPicReports collects the loaded URLs.
        this.pendingPicReport = true;
    }

    private void playPraiseAnimation() {
        // Scales the icon from 0 to full size around its own center; mode 1 is RELATIVE_TO_SELF
        // and 0.5 is the midpoint. The overshoot interpolator briefly passes full size over the
        // 500 ms run.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setAnimationListener(new PraiseAnimationListener(this));
        this.praiseIcon.startAnimation(scaleAnimation);
    }

    @Override
    public String getDraftText() {
        // Returns the draft that onInputDismiss saved under this feed's id, or empty text when
        // manager 211 is not available.
        FreshNewsManager freshNewsManager = (FreshNewsManager) this.app.getManager(211);
        if (freshNewsManager == null)
            return "";
        return freshNewsManager.getDraft(this.feedInfo.feedId, null);
    }

    @Override
    public int getPreferredHeight() {
        // A fixed 100 dp height for this item.
        return AIOUtils.dp2px(100.0F, getResources());
    }

    @Override
    public void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2130904123, this, true);

        this.itemContainer = super.findViewById(2131301404);
        this.itemContainer.setOnClickListener(this);

        this.avatarView = ((CustomImgView) super.findViewById(2131296931));

        Drawable localDrawable = getResources().getDrawable(2130840376);
        this.avatarView.setBackgroundDrawable(localDrawable);
        this.avatarView.setOnClickListener(this);

        this.nicknameView = ((TextView) super.findViewById(2131296861));
        this.genderAgeView = ((TextView) super.findViewById(2131301383));
        this.commonView = ((TextView) super.findViewById(2131298427));
        this.contentView = ((DatingCommentTextView) super.findViewById(2131298601));
        this.timeView = ((TextView) super.findViewById(2131301387));
        this.hotFlagView = findViewById(2131301405);
        this.deleteButton = super.findViewById(2131301413);
        // With TalkBack on, the delete button gets no click listener from here.
        if (!AppSetting.enableTalkBack)
            this.deleteButton.setOnClickListener(this);

        this.deleteFailedView = super.findViewById(2131301418);
        this.deleteFailedView.setOnClickListener(this);

        this.praiseButton = super.findViewById(2131301414);
        this.praiseButton.setOnClickListener(this);

        this.commentButton = super.findViewById(2131301415);
        this.commentButton.setOnClickListener(this);

        this.praiseCountView = ((TextView) super.findViewById(2131301394));
        this.commentCountView = ((TextView) super.findViewById(2131301391));
        this.errorHintView = ((TextView) super.findViewById(2131301420));
        this.praiseIcon = ((ImageView) super.findViewById(2131301393));
        this.extraIcon = ((ImageView) super.findViewById(2131301390));
        this.pubNumberIcon = ((ImageView) super.findViewById(2131301382));

        this.picContainer = super.findViewById(2131301406);
        this.picView1 = ((CustomImgView) super.findViewById(2131301407));
        this.picView2 = ((CustomImgView) super.findViewById(2131301408));
        this.picView3 = ((CustomImgView) super.findViewById(2131301410));
        // All three cells share onClick, which tells them apart by id to pass browser indexes 0, 1
        // and 2.
        this.picView1.setOnClickListener(this);
        this.picView2.setOnClickListener(this);
        this.picView3.setOnClickListener(this);

        if (AppSetting.enableTalkBack) {
            this.picView1.setContentDescription("图片1");
            this.picView2.setContentDescription("图片2");
            this.picView3.setContentDescription("图片3");
        }
        this.picView3Container = super.findViewById(2131301409);
        this.picCountView = ((TextView) super.findViewById(2131301411));

        this.retryIcon = ((ImageView) super.findViewById(2131301416));
        this.retryIcon.setOnClickListener(this);

        this.publishErrorView = ((TextView) super.findViewById(2131301417));
        this.deleteTextView = ((TextView) super.findViewById(2131301419));
        this.deleteTextView.setOnClickListener(this);

        this.actionTextView = ((TextView) super.findViewById(2131301388));
        this.actionTextView.setOnClickListener(this);

        Drawable localDrawable1 = getResources().getDrawable(2130840324);
        Drawable localDrawable2 = getResources().getDrawable(2130840324);
        Drawable localDrawable3 = getResources().getDrawable(2130840324);

        this.picView1.setBackgroundDrawable(localDrawable1);
        this.picView2.setBackgroundDrawable(localDrawable2);
        this.picView3.setBackgroundDrawable(localDrawable3);
        // The container background depends on whether the app is in night mode when the view is
        // built.
        if (ThemeUtil.isInNightMode(this.app))
            this.itemContainer.setBackgroundResource(2130838209);
        else
            this.itemContainer.setBackgroundResource(2130840426);
    }

    @Override
    public void onAvatarLoaded(long uin, Bitmap avatarBitmap) {
        // Accepts an avatar for the feed's publisher, or, on the user's own feed, for the current
        // account. getCurrentAccountUin is parsed as a long, so non-numeric text would throw
        // NumberFormatException.
        if (this.feedInfo.publisherID == uin) {
            this.avatarView.setImageDrawable(new BitmapDrawable(avatarBitmap));
        } else if ((this.feedInfo.ownerFlag == 1) && (uin == Long.parseLong(this.app.getCurrentAccountUin()))) {
            this.avatarView.setImageDrawable(new BitmapDrawable(avatarBitmap));
        }
    }

    @Override
    public void onClick(View v) {
        // The manager is fetched once here and used by the praise and retry cases; other cases
        // fetch it again.
        FreshNewsManager freshNewsManager = (FreshNewsManager) this.app.getManager(211);
        switch (v.getId()) {
            case 2131296931:
                if (this.pageType == 10)
                    this.app.reportClickEvent("CliOper", "", "", "0X8005777", "0X8005777", 0, 0, "", "", "", "");
                FreshNewsUtil.openProfileCard(this.app, getContext(), this.feedInfo);
                if (this.feedInfo.commonId > 0)
                    this.app.reportClickEvent("CliOper", "", "", "0X8005DED", "0X8005DED", this.feedInfo.commonId, 0, "", "", "", "");
                break;
            case 2131298601:
                // The topic page opens only outside a topic page and only when the content view's
                // tag holds a TopicInfo, which bindData sets when a topic prefix is shown.
                if (!inTopicPage) {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof TopicInfo) {
                        TopicInfo topicInfo = (TopicInfo) tag;
                        NearbyTopicFeedActivity.launch(this.context, topicInfo);
                        this.app.reportEvent("CliOper", "0X8005A1B");
                    }
                }
                break;
            case 2131301404:
                // A published feed opens its detail page and sets the manager's detailOpened flag
                // first. A feed in state 3 is republished instead.
                if (this.feedInfo.publishState == 1) {
                    ((FreshNewsManager) this.app.getManager(211)).detailOpened = true;
                    if (!inTopicPage)
                        FreshNewsUtil.openFeedDetail(getContext(), this.feedInfo, 0);
                    else
                        FreshNewsUtil.openFeedDetail(getContext(), this.feedInfo, 4);
                    if (this.pageType == 10)
                        this.app.reportClickEvent("CliOper", "", "", "0X8005778", "0X8005778", 0, 0, "", "", "", "");
                    if (this.feedInfo.commonId > 0)
                        this.app.reportClickEvent("CliOper", "", "", "0X8005DEE", "0X8005DEE", this.feedInfo.commonId, 0, "", "", "", "");
                } else if (this.feedInfo.publishState == 3) {
                    // The state becomes 2 before republishing, so the updateStatusViews call below
                    // hides the error and retry views straight away.
                    this.feedInfo.publishState = 2;
                    ((FreshNewsManager) this.app.getManager(211)).republishFeed(this.feedInfo);
                    updateStatusViews();
                    if (this.pageType == 10)
                        this.app.reportClickEvent("CliOper", "", "", "0X800577B", "0X800577B", 0, 0, "", "", "", "");
                }
                break;
            case 2131301388:
            case 2131301413:
                // The user's own published feed is deleted directly. Everything else gets an
                // action sheet whose two buttons OnClick handles by index.
                if ((this.feedInfo.ownerFlag == 1) && (this.feedInfo.publishState == 1)) {
                    deleteFeed();
                    if (this.pageType == 10)
                        this.app.reportClickEvent("CliOper", "", "", "0X800577C", "0X800577C", 0, 0, "", "", "", "");
                } else {
                    this.moreActionSheet = ActionSheet.create(getContext());
                    String str = getContext().getString(2131369015);
                    this.moreActionSheet.addButton(str);
                    String pulliBlacklist = getContext().getString(2131369017);
                    this.moreActionSheet.addButton(pulliBlacklist);
                    this.moreActionSheet.addCancelButton(2131366996);
                    this.moreActionSheet.setOnButtonClickListener((ActionSheet.OnButtonClickListener) this);
                    this.moreActionSheet.show();
                }
                break;
            case 2131301414:
                if (this.feedInfo.publishState == 1) {
                    FreshNewsHandler freshNewsHandler = (FreshNewsHandler) this.app.getBusinessHandler(1);
                    // Removing a praise decrements the count, floored at 0, saves count and flag,
                    // and calls updateStatusViews to reset the icon and color. For example, a
                    // count of 1 becomes 0 and the label shows "赞".
                    if (this.feedInfo.praiseFlag == 1) {
                        freshNewsHandler.praiseFeed(this.feedInfo.feedId, false);
                        this.feedInfo.praiseFlag = 0;
                        this.feedInfo.praiseCount -= 1;
                        if (this.feedInfo.praiseCount < 0)
                            this.feedInfo.praiseCount = 0;
                        freshNewsManager.updatePraiseCount(this.feedInfo.feedId, this.feedInfo.praiseCount);
                        freshNewsManager.updatePraiseFlag(this.feedInfo.feedId, this.feedInfo.praiseFlag == 1);
                        if (this.feedInfo.praiseCount > 0) {
                            this.praiseCountView.setText(FreshNewsUtil.formatCount(this.feedInfo.praiseCount));
                        } else {
                            this.praiseCountView.setText("赞");
                        }
                        updateStatusViews();
                    } else if (this.feedInfo.praiseFlag == 0) {
                        freshNewsHandler.praiseFeed(this.feedInfo.feedId, true);
                        this.feedInfo.praiseFlag = 1;
                        this.feedInfo.praiseCount += 1;
                        this.praiseCountView.setTextColor(getResources().getColor(2131427627));
                        if (this.feedInfo.praiseCount > 0) {
                            this.praiseCountView.setText(FreshNewsUtil.formatCount(this.feedInfo.praiseCount));
                        } else {
                            this.praiseCountView.setText("赞");
                        }
                        freshNewsManager.updatePraiseCount(this.feedInfo.feedId, this.feedInfo.praiseCount);
                        freshNewsManager.updatePraiseFlag(this.feedInfo.feedId, this.feedInfo.praiseFlag == 1);
                        playPraiseAnimation();
                    }
                    if (this.pageType == 10)
                        this.app.reportClickEvent("CliOper", "", "", "0X8005779", "0X8005779", 0, 0, "", "", "", "");
                }
                break;
            case 2131301415:
                if (this.feedInfo.publishState == 1) {
                    // Comments are possible only on published feeds. The popup calls back into
                    // this item through onCommentSend, onInputDismiss and onHide.
                    new QQInputPopupWindow((BaseActivity) getContext(), true, this.inputAnchor, this.launchTime, null, null, this).show();
                    if (this.pageType == 10)
                        this.app.reportClickEvent("CliOper", "", "", "0X800577A", "0X800577A", 0, 0, "", "", "", "");
                }
                break;
            // The retry icon republishes without changing publishState here, unlike the container
            // tap on a state-3 feed.
            case 2131301416:
                freshNewsManager.republishFeed(this.feedInfo);
                if (this.pageType == 10)
                    this.app.reportClickEvent("CliOper", "", "", "0X800577B", "0X800577B", 0, 0, "", "", "", "");
                break;
            case 2131301407:
                openPicBrowser(v, 0);
                break;
            case 2131301408:
                openPicBrowser(v, 1);
                break;
            case 2131301410:
                openPicBrowser(v, 2);
                break;
            // Both delete views in the failed-publish layout delete the feed with no owner check.
            case 2131301418:
            case 2131301419:
                deleteFeed();
                if (this.pageType == 10)
                    this.app.reportClickEvent("CliOper", "", "", "0X800577C", "0X800577C", 0, 0, "", "", "", "");
                break;
            default:
                break;
        }

    }

    /**
     * isVisible is only logged; the label always comes from feedInfo.commentCount, with "评论" shown
     * for 0 or less.
     */
    @Override
    public void onCommentCountChanged(boolean isVisible) {
        if (QLog.isColorLevel())
            QLog.d("FreshNewsFeedDefaultItem", 2, "FreshNewsDefaultItem.doAddCommentAnim mFeedInfo.commentCount=" + this.feedInfo.commentCount + ", isVisible:" + isVisible);
        if (this.feedInfo.commentCount > 0) {
            this.commentCountView.setText(FreshNewsUtil.formatCount(this.feedInfo.commentCount));
        } else {
            this.commentCountView.setText("评论");
        }
    }

    @Override
    public void onCommentSend(String content) {
        if (QLog.isColorLevel())
            QLog.d("FreshNewsFeedDefaultItem", 2, "onSend content=" + content + ",feedid=" + this.feedInfo.feedId);
        FreshNewsManager localFreshNewsManager = (FreshNewsManager) this.app.getManager(211);
        // The first gate is the manager's permission check for this ownership. Its message is the
        // config's cannotCommentTip, or a default string when there is no config or the tip is
        // empty.
        if (!localFreshNewsManager.canComment(this.feedInfo.ownerFlag == 1)) {
            FreshNewsManager.Config localConfig = localFreshNewsManager.getConfig();
            if ((localConfig == null) || (TextUtils.isEmpty(localConfig.cannotCommentTip))) {
                showToast(0, getContext().getString(2131371802));
            } else {
                showToast(0, localConfig.cannotCommentTip);
            }
            return;
        }
        long l1 = System.currentTimeMillis();
        long l2 = localFreshNewsManager.getLastCommentTime();
        // Rate limit: a comment within 10 s of the last one is refused. For example, last 1000 ms
        // and now 8000 ms is refused. A clock that is not ahead of the last time skips the check.
        if ((l1 > l2) && (l1 - l2 < 10000L)) {
            showToast(0, getContext().getString(2131371803));
            return;
        }
        // The progress dialog is shown before sending and is not dismissed in this method.
        showProgressDialog("评论中...");
        // The comment carries the current time in whole seconds, cast to int.
        appoint_define.FeedComment localFeedComment = FreshNewsUtil.buildFeedComment(false, this.feedInfo.feedId, (int) (System.currentTimeMillis() / 1000L), content, "", 0L);
        ((FreshNewsHandler) this.app.getBusinessHandler(1)).sendComment(this.feedInfo.feedId, localFeedComment, 0, "");
    }

    @Override
    public void onHide() {
        // Forwarded to the base class listener when one is set.
        if (this.listener != null)
            this.listener.onHide();
    }

    @Override
    public void onInputDismiss(String content) {
        if (QLog.isColorLevel())
            QLog.d("FreshNewsFeedDefaultItem", 2, "onQQInputPopupWindowDismiss content=" + content + ",feedid=" + this.feedInfo.feedId);
        // Forwards the dismissal, then saves the popup text as this feed's draft, so getDraftText
        // gives it back the next time.
        if (this.listener != null)
            this.listener.onInputDismiss(content);
        FreshNewsManager localFreshNewsManager = (FreshNewsManager) this.app.getManager(211);
        if (localFreshNewsManager != null)
            localFreshNewsManager.saveDraft(this.feedInfo.feedId, "", content);
    }

    @Override
    public void setAvatar(Bitmap paramBitmap) {
        // A null bitmap leaves the image the view already shows in place.
        if (paramBitmap != null)
            this.avatarView.setImageDrawable(new BitmapDrawable(paramBitmap));
    }

    @Override
    public void updateStatusViews() {
        super.updateStatusViews();
        this.descriptionBuilder.setLength(0);
        // State 3 is failure mode: time, delete, praise and comment are hidden, and retry, error
        // text and delete-on-failure are shown. The error text falls back to "发布失败，点击重试" when
        // publishErrorStr is empty.
        if (this.feedInfo.publishState == 3) {
            this.timeView.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.praiseButton.setVisibility(View.GONE);
            this.commentButton.setVisibility(View.GONE);
            this.retryIcon.setVisibility(View.VISIBLE);
            this.publishErrorView.setVisibility(View.VISIBLE);
            this.deleteFailedView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.feedInfo.publishErrorStr)) {
                this.publishErrorView.setText("发布失败，点击重试");
            } else {
                this.publishErrorView.setText(this.feedInfo.publishErrorStr);
            }
        } else {
            this.timeView.setVisibility(View.VISIBLE);
            String timeStr = "";
            // The user's own feeds and feeds with isPubNumber 1 show a formatted publishTime;
            // other feeds show the precomputed strTimeDistance text.
            if ((this.feedInfo.ownerFlag == 1) || (this.feedInfo.isPubNumber == 1)) {
                timeStr = FreshNewsUtil.formatTime(Long.valueOf(this.feedInfo.publishTime), true);
            } else {
                timeStr = this.feedInfo.strTimeDistance;
            }
            this.timeView.setText(timeStr);
            if (AppSetting.enableTalkBack) {
                this.descriptionBuilder.append(" ").append(timeStr);
            }
            // The action label is "删除" on the user's own published feed, is hidden on the user's
            // own unpublished feed, and reads "更多" on other feeds; onClick uses the same split.
            if (this.feedInfo.ownerFlag == 1) {
                if (this.feedInfo.publishState == 1) {
                    this.deleteButton.setVisibility(View.VISIBLE);
                    this.actionTextView.setText("删除");
                } else {
                    this.deleteButton.setVisibility(View.GONE);
                }
            } else {
                this.deleteButton.setVisibility(View.VISIBLE);
                this.actionTextView.setText("更多");
            }
            this.praiseButton.setVisibility(View.VISIBLE);
            this.commentButton.setVisibility(View.VISIBLE);
            this.retryIcon.setVisibility(View.GONE);
            this.publishErrorView.setVisibility(View.GONE);
            this.deleteFailedView.setVisibility(View.GONE);
            // Icon background and count color follow praiseFlag; onClick relies on this to restore
            // the unpraised look after a praise is removed.
            if (this.feedInfo.praiseFlag == 1) {
                this.praiseIcon.setBackgroundResource(2130840435);
                this.praiseCountView.setTextColor(getResources().getColor(2131427627));
            } else {
                this.praiseIcon.setBackgroundResource(2130840431);
                this.praiseCountView.setTextColor(getResources().getColor(2131428212));
            }
            // Counts of 0 or less show the words "赞" and "评论" instead of a number.
            if (this.feedInfo.praiseCount > 0) {
                this.praiseCountView.setText(FreshNewsUtil.formatCount(this.feedInfo.praiseCount));
            } else {
                this.praiseCountView.setText("赞");
            }
            if (AppSetting.enableTalkBack) {
                this.descriptionBuilder.append(" ").append(this.feedInfo.praiseCount).append("个人赞过");
            }
            if (this.feedInfo.commentCount > 0) {
                this.commentCountView.setText(FreshNewsUtil.formatCount(this.feedInfo.commentCount));
            } else {
                this.commentCountView.setText("评论");
            }
            if (AppSetting.enableTalkBack) {
                this.descriptionBuilder.append(" ").append(this.feedInfo.commentCount).append("条评论");
            }
        }
        // In failure mode descriptionBuilder is still empty here, so the container description is
        // just the bind-time text.
        if (AppSetting.enableTalkBack) {
            // The bind-time text goes in front of the time and counts, giving one sentence in
            // reading order. The builder is then cleared and reused for each button.
            this.descriptionBuilder.insert(0, this.contentDescBuilder);
            this.itemContainer.setContentDescription(this.descriptionBuilder.toString());
            this.deleteFailedView.setContentDescription("删除按钮");
            this.descriptionBuilder.setLength(0);
            this.descriptionBuilder.append("赞按钮 ").append(",").append(this.feedInfo.praiseCount).append("人赞过");
            this.praiseButton.setContentDescription(this.descriptionBuilder.toString());
            this.descriptionBuilder.setLength(0);
            this.descriptionBuilder.append("评论按钮 ").append(",").append(this.feedInfo.commentCount).append("人评论过");
            this.commentButton.setContentDescription(this.descriptionBuilder.toString());
        }
    }
}
