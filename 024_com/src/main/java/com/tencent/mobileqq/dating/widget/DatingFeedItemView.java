/*
 * Renders one entry of a dating feed as a compound view whose sections are shown or hidden by a
 * view type and a mode. bindData stores the type, position and DatingInfo, sets which sections are
 * visible, calls bindPublisher and/or bindSubject to fill them, then adjusts buttons, cover and
 * clickability for the mode. Many setters run only when the view's current text differs, so a
 * reused view is mostly updated only where data changed. Clicks on the publisher area, avatar,
 * cover and both buttons go through onClick, which passes the stored type, position and DatingInfo
 * to the listener. isPublisher and setAvatarDrawable depend on the type stored by the most recent
 * bindData call.
 */
package com.tencent.mobileqq.dating.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.DatingInfo;
import com.tencent.mobileqq.dating.DatingItemActionListener;
import com.tencent.mobileqq.dating.DatingUtil;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.util.NearbyProfileUtil;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.CustomImgView;

/**
 * Child views are looked up once in initView and later used without null checks, so the inflated
 * layout has to contain every id requested there.
 */
public class DatingFeedItemView extends LinearLayout implements View.OnClickListener {

    // view types: publisher and subject, subject only, publisher only
    private static final int TYPE_BOTH = 0;
    /**
     * Only TYPE_BOTH and TYPE_PUBLISHER fill the publisher section; isPublisher and
     * setAvatarDrawable treat exactly these two types as showing a publisher.
     */
    private static final int TYPE_SUBJECT = 1;
    private static final int TYPE_PUBLISHER = 2;

    /**
     * Log tag for the color-level messages written when a pay type, subject code or cover load is
     * rejected.
     */
    private static final String TAG = "Q.dating";
    private RelativeLayout contentLayout; // publisher area
    private LinearLayout publisherLayout;
    private RelativeLayout detailLayout; // subject detail area
    private TextView nicknameView; // publisher nickname
    private CustomImgView avatarView; // publisher avatar
    private TextView ageView; // publisher age
    private TextView constellationView; // publisher constellation
    private TextView distanceView; // publisher distance
    private TextView professionView; // publisher profession
    private LinearLayout infoLayout; // publisher tags
    private ImageView nbFlagView; // tag: famous
    private ImageView vipIconView; // tag: vip identity
    private ImageView godIconView; // tag: star
    private TextView commentCountView; // comment count
    private TextView visitCountView; // visit count
    private TextView payTypeView; // pay type
    private TextView applyCountView; // apply count
    private TextView subjectNameView; // subject name
    private TextView introduceView; // introduction
    private TextView addressView; // dating time or place
    private ImageView subjectBadgeView; // subject badge
    private ImageView leftDecorView; // left decor
    private ImageView rightDecorView; // right decor
    private ImageView dividerView; // separator
    private CustomImgView coverView; // subject cover image
    private Button primaryButton;
    private Button secondaryButton;
    private ImageView endedIconView; // shown when the dating has ended

    /**
     * Set by bindData and passed back unchanged in every listener callback; it is TYPE_BOTH (0)
     * until the first bind.
     */
    int viewType = 0;
    int position = 0;
    /**
     * Null until the first bindData, during which time onClick ignores every click and isPublisher
     * compares the uin against null.
     */
    public DatingInfo datingInfo;
    DatingItemActionListener actionListener;
    /**
     * Obtained again on each bindSubject call; after the cover request is made, only its loading
     * and failed drawables are cleared.
     */
    URLDrawable.URLDrawableOptions drawableOptions;

    /**
     * Both constructors run initView, so the layout is inflated whether the view is created in
     * code or from XML.
     */
    public DatingFeedItemView(Context context) {
        super(context);
        initView(context);
    }

    public DatingFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // inflates the layout and looks up the child views
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.qq_dating_feed_item, this, true);
        endedIconView = (ImageView) findViewById(R.id.qdf_end_icon);

        addressView = (TextView) findViewById(R.id.qdf_address);
        coverView = (CustomImgView) findViewById(R.id.qdf_cover);
        applyCountView = (TextView) findViewById(R.id.qdf_costcount);

        distanceView = (TextView) findViewById(R.id.qdf_distance);
        ageView = (TextView) findViewById(R.id.qdf_age);
        constellationView = (TextView) findViewById(R.id.qdf_constellation);
        professionView = (TextView) findViewById(R.id.qdf_profess);
        nicknameView = (TextView) findViewById(R.id.qdf_nickname);

        infoLayout = (LinearLayout) findViewById(R.id.qdf_icon_layout);
        nbFlagView = (ImageView) findViewById(R.id.qdf_nb_flag);
        vipIconView = (ImageView) findViewById(R.id.qdf_vip_flag);
        godIconView = (ImageView) findViewById(R.id.qdf_god_flag);

        payTypeView = (TextView) findViewById(R.id.qdf_pay_type);
        avatarView = (CustomImgView) findViewById(R.id.qdf_avatar);

        contentLayout = (RelativeLayout) findViewById(R.id.qdf_content_layout);
        detailLayout = (RelativeLayout) findViewById(R.id.qdf_detail);
        publisherLayout = (LinearLayout) findViewById(R.id.qdf_left_layout);

        subjectBadgeView = (ImageView) findViewById(R.id.qdf_subject_flag);
        subjectNameView = (TextView) findViewById(R.id.qdf_subject_name);
        introduceView = (TextView) findViewById(R.id.qdf_introduce);
        visitCountView = (TextView) findViewById(R.id.qdf_viewcount);
        commentCountView = (TextView) findViewById(R.id.qdf_commentcount);

        dividerView = (ImageView) findViewById(R.id.qdf_divider);
        leftDecorView = (ImageView) findViewById(R.id.qdf_left_decor);
        rightDecorView = (ImageView) findViewById(R.id.qdf_right_decor);

        primaryButton = (Button) findViewById(R.id.qdf_button);
        secondaryButton = (Button) findViewById(R.id.qdf_button_subject);

        // divider and decor colors
        int color = context.getResources().getColor(R.color.skin_gray1);
        // The divider and both decor lines share one skin color read from resources.
        dividerView.setBackgroundColor(color);
        findViewById(R.id.qdf_under_decor).setBackgroundColor(color);
        findViewById(R.id.qdf_upper_decor).setBackgroundColor(color);

        // No click handler is registered on the row itself; clicks are handled only on the
        // publisher area, the cover, the two buttons and the avatar, whose listener is attached in
        // bindPublisher.
        setOnClickListener(null);

        publisherLayout.setOnClickListener(this);

        Drawable defaltDrawable = getResources().getDrawable(R.drawable.qzone_msgfeeds_default_head);
        // Placeholder background for the avatar, seen until an avatar drawable is set on top of
        // it.
        avatarView.setBackgroundDrawable(defaltDrawable);

        Drawable defaltCover = getResources().getDrawable(R.drawable.skin_default_page_bg);
        coverView.setBackgroundDrawable(defaltCover);
        coverView.setOnClickListener(this);

        secondaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
    }

    /**
     * The listener may stay null; onClick checks it before each callback, so clicks do nothing
     * until one is set.
     */
    public void setDatingItemActionListener(DatingItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Binds a dating item.
     * mode 0: no action button, the item is clickable;
     * mode 1: an action button is shown and the item is not clickable.
     */
    public void bindData(int type, int pos, DatingInfo info, Drawable avatar, int mode) {
        // The three switches run in order: visibility of sections, then data binding, then mode
        // handling; the mode step must come last because it overrides visibility that
        // bindPublisher chose for the distance and pay type views.
        this.viewType = type;
        this.position = pos;
        this.datingInfo = info;

        // A type other than 0, 1 or 2 matches no case in any of the three switches, so only the
        // fields above are stored and the views keep their previous content.
        switch (type) {
            // The third switch has no TYPE_BOTH case, so for this type both buttons stay hidden
            // and all targets stay clickable whatever the mode.
            case TYPE_BOTH:
                contentLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
                primaryButton.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
                publisherLayout.setClickable(true);
                avatarView.setClickable(true);
                coverView.setClickable(true);
                break;
            // bindPublisher is not called for this type, so the hidden publisher views keep
            // whatever a previous bind put in them.
            case TYPE_SUBJECT:
                contentLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            case TYPE_PUBLISHER:
                contentLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                break;
        }

        switch (type) {
            case TYPE_BOTH:
                bindPublisher(info, avatar);
                bindSubject(type, info);
                break;
            case TYPE_SUBJECT:
                bindSubject(type, info);
                break;
            case TYPE_PUBLISHER:
                bindPublisher(info, avatar);
                // The publisher type also fills the subject section.
                bindSubject(type, info);
                break;
        }

        switch (type) {
            case TYPE_SUBJECT: {
                primaryButton.setVisibility(View.GONE);
                // A mode other than 0 or 1 leaves the secondary button, cover and publisher
                // clickability as an earlier bind left them.
                if (mode == 0) {
                    secondaryButton.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                    publisherLayout.setClickable(true);

                } else if (mode == 1) {
                    secondaryButton.setVisibility(VISIBLE);
                    // INVISIBLE rather than GONE keeps the cover's space in the layout while the
                    // secondary button is shown.
                    coverView.setVisibility(View.INVISIBLE);
                    publisherLayout.setClickable(false);
                }
                break;
            }
            case TYPE_PUBLISHER: {
                secondaryButton.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
                // The params object is edited in place; addRule replaces the previous LEFT_OF
                // anchor, so a reused view changing mode is anchored to the distance view (mode 0)
                // or the primary button (mode 1).
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
                if (mode == 0) {
                    primaryButton.setVisibility(View.GONE);
                    // Because this runs after bindPublisher, mode 0 sets distance and pay type
                    // visible regardless of what bindPublisher chose.
                    distanceView.setVisibility(View.VISIBLE);
                    payTypeView.setVisibility(View.VISIBLE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, distanceView.getId());
                    publisherLayout.setClickable(true);
                    avatarView.setClickable(true);
                    coverView.setClickable(true);
                } else if (mode == 1) {
                    primaryButton.setVisibility(View.VISIBLE);
                    distanceView.setVisibility(View.GONE);
                    payTypeView.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, primaryButton.getId());
                    publisherLayout.setClickable(false);
                    avatarView.setClickable(false);
                    coverView.setClickable(false);
                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * data binding of publisher info
     * @param datingInfo
     * @param avatarDrawable
     */
    private void bindPublisher(DatingInfo datingInfo, Drawable avatarDrawable) {

        // age
        String age = String.valueOf(datingInfo.publisherAge);
        // Text is written only when the displayed value differs, which avoids redundant updates
        // when the same item is bound again.
        if (!age.equals(ageView.getText()))
            ageView.setText(age);

        // gender icon and background
        int icon = datingInfo.publisherGender == 1 ? R.drawable.qvip_profile_female : R.drawable.qvip_nearby_male_icon;
        // Gender 1 picks the female icon and background; any other value, including an unknown
        // one, gets the male resources.
        ageView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        int background = datingInfo.publisherGender == 1 ? R.drawable.datingprofile_pronaloly_fem : R.drawable.datingprofile_pronaloly;
        ageView.setBackgroundResource(background);

        //profession data
        int i = datingInfo.publisherProfession;
        // The index is range-checked against the names table: profession -1, or one equal to the
        // table length, gives null and the view is hidden.
        String title = ((i < 0) || (datingInfo.publisherProfession >= NearbyProfileUtil.professionNames.length)) ? null : NearbyProfileUtil.professionNames[i];
        if (TextUtils.isEmpty(title)) {
            professionView.setVisibility(View.GONE);
        } else {
            // badge
            int bg = ((i < 0) || (i >= NearbyProfileUtil.professionBackgrounds.length)) ? 0 : NearbyProfileUtil.professionBackgrounds[i];
            // The backgrounds table is range-checked on its own; out of range gives 0, and a
            // negative table entry is also turned into 0.
            if (bg < 0)
                bg = 0; // negative means no background
            professionView.setVisibility(View.VISIBLE);
            // Resource id 0 clears the background instead of loading a drawable.
            professionView.setBackgroundResource(bg);

            professionView.setText(title);
        }

        String constellation = datingInfo.publisherConstellation;
        // Null or empty constellation hides the view instead of showing a blank label.
        if (TextUtils.isEmpty(constellation))
            constellationView.setVisibility(View.GONE);
        else {
            constellationView.setVisibility(View.VISIBLE);
            constellationView.setText(constellation);
        }

        //distanceData
        String distance = datingInfo.publisherDistance;
        if (TextUtils.isEmpty(distance)) {
            distanceView.setVisibility(View.GONE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
            // The stored field is the same string as distance, so the comparison and the value set
            // match.
            if (!distanceView.getText().equals(distance))
                distanceView.setText(datingInfo.publisherDistance);
        }

        // nick
        String peerName = datingInfo.publisherNickname;
        if (!nicknameView.getText().equals(peerName))
            nicknameView.setText(peerName);

        // vip identity
        String vipLevel = datingInfo.publisherVip;
        // The literal is the receiver, so a null vip level falls through to the else branch and
        // hides the icon; matching ignores case, e.g. "SVIP" counts as "svip".
        if ("svip".equalsIgnoreCase(vipLevel)) {
            vipIconView.setImageResource(R.drawable.qvip_profile_mark_svip1);
            vipIconView.setVisibility(View.VISIBLE);
        } else if ("vip".equalsIgnoreCase(vipLevel)) {
            vipIconView.setImageResource(R.drawable.qvip_profile_mark_vip1);
            vipIconView.setVisibility(View.VISIBLE);
        } else {
            vipIconView.setVisibility(View.GONE);
        }

        // famous flag
        if (datingInfo.publisherNBflag == 1)
            nbFlagView.setVisibility(View.VISIBLE);
        else
            nbFlagView.setVisibility(View.GONE);

        // star flag
        if (datingInfo.publisherGodFlag == 1) {
            // The star icon follows the same gender rule as the age badge: 1 gives the female
            // variant, anything else the male one.
            godIconView.setVisibility(View.VISIBLE);
            if (datingInfo.publisherGender == 1) {
                godIconView.setImageResource(R.drawable.dating_nearby_godicon_female);
            } else {
                godIconView.setImageResource(R.drawable.dating_nearby_godicon_male);
            }
        } else {
            godIconView.setVisibility(View.GONE);
        }

        // profile
        String uin = String.valueOf(datingInfo.publisherID);
        // The publisher id in decimal is stored as the avatar's tag, and the avatar gets its click
        // listener only here, so avatar clicks reach onClick only after a publisher bind.
        avatarView.setTag(uin);
        avatarView.setOnClickListener(this);
        // setAvatarDrawable can later replace this image for the two types that show a publisher.
        avatarView.setImageDrawable(avatarDrawable);

        String payType = "";
        // Subject 5 hides the pay label with INVISIBLE, keeping its space, and leaves payType
        // empty, so the accessibility text gets an empty pay segment.
        if (datingInfo.datingSubject == 5) {
            payTypeView.setVisibility(View.INVISIBLE);
        } else {
            payTypeView.setVisibility(View.VISIBLE);
            int payTypeColor = 0;
            int payTypeStr = 0;
            // Mapping: 0 gives the female-pay color with the male-pay text, 1 the male-pay color
            // with the female-pay text, 2 the anonymous pair; any other value is logged and shown
            // like 0.
            switch (datingInfo.datingPayType) {
                case 0: {
                    payTypeColor = getResources().getColor(R.color.dating_pay_female);
                    payTypeStr = R.string.dating_male_pay_text;
                    break;
                }
                case 1: {
                    payTypeColor = getResources().getColor(R.color.dating_pay_male);
                    payTypeStr = R.string.dating_female_pay_text;
                    break;
                }
                case 2: {
                    payTypeColor = getResources().getColor(R.color.dating_pay_anon);
                    payTypeStr = R.string.dating_anon_pay_text;
                    break;
                }
                default:
                    payTypeColor = getResources().getColor(R.color.dating_pay_female);
                    payTypeStr = R.string.dating_male_pay_text;
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "datingfeeditemview datingpay type is wrong :" + datingInfo.datingPayType);
                    }
                    break;
            }
            // The resolved string is used for the comparison and the accessibility text, while the
            // view is set by resource id; color is only updated together with the text.
            payType = getResources().getString(payTypeStr);
            if (!payTypeView.getText().equals(payType)) {
                payTypeView.setText(payTypeStr);
                payTypeView.setTextColor(payTypeColor);
            }
        }

        // The accessibility description is built only when talkback support is enabled; it joins
        // fixed labels with the nickname, a gender word for 0, 1 or any other value, age, distance
        // and payType.
        if (AppSetting.enableTalkBack) {
            StringBuilder builder = new StringBuilder();
            builder.append("\u7ea6\u4f1a\u53d1\u5e03\u4eba").append(datingInfo.publisherNickname).append(",");
            builder.append("\u6027\u522b");
            if (datingInfo.publisherGender == 0) {
                builder.append("\u7537");
            } else if (datingInfo.publisherGender == 1) {
                builder.append("\u5973");
            } else
                builder.append("\u672a\u77e5");
            builder.append(",").append("\u5e74\u9f84").append(datingInfo.publisherAge).append("\u5c81").append(",").append("\u8ddd\u79bb").append(datingInfo.publisherDistance)
                    .append(",").append(payType).append(" ");
            contentLayout.setContentDescription(builder.toString());
        }
    }

    /***
     * data binding of common date subject info
     * @param type
     * @param datingInfo
     */
    private void bindSubject(int type, DatingInfo datingInfo) {
        String endContent = "";
        // Any non-zero status counts as ended: the ended icon is shown and a fixed ended label is
        // added to the accessibility text.
        if (datingInfo.datingStatus != 0) {
            endedIconView.setVisibility(View.VISIBLE);
            endContent = "\u5df2\u7ed3\u675f";
        } else {
            endedIconView.setVisibility(View.GONE);
        }

        String address = ""; // time or place of the dating
        String location = "";
        // For subject 5 the shown text comes from DatingUtil.fitTimeRange with the view's paint
        // and the width argument 135, while address, used only for accessibility, prefixes the
        // range and replaces each "-" with a fixed word.
        if (datingInfo.datingSubject == 5) {
            String time = DatingUtil.getTimeRange(datingInfo);
            address = "\u4ece" + time.replace("-", "\u5230");
            location = DatingUtil.fitTimeRange(getContext(), addressView.getPaint(), 135, time);
        } else {
            // Otherwise the company name is followed by the zone in spaced parentheses when the
            // zone is non-empty, e.g. name "Cafe" and zone "North" give "Cafe ( North ) ".
            StringBuilder builder = new StringBuilder();
            builder.append(datingInfo.addressCompanyName);
            if (!TextUtils.isEmpty(datingInfo.addressCompanyZone)) {
                builder.append(" ( ").append(datingInfo.addressCompanyZone).append(" ) ");
            }
            address = builder.toString();
            location = address;
        }

        if (!location.equals(addressView.getText())) {
            addressView.setText(location);
        }

        if (!introduceView.getText().equals(datingInfo.datingIntroduce)) {
            // The introduction is shown as styled text built from the raw string with the
            // arguments 1 and 16.
            introduceView.setText(new QQText(datingInfo.datingIntroduce, 1, 16));
        }

        // The first argument of getCountText selects the kind: 1 for comments, 2 for applications
        // and 0 for visits, matching the view each result is written to.
        String content = DatingUtil.getCountText(1, datingInfo.datingCommentNum);
        if (!commentCountView.getText().equals(content)) {
            commentCountView.setText(content);
        }

        content = DatingUtil.getCountText(2, datingInfo.datingApplyNum);
        if (!applyCountView.getText().equals(content)) {
            applyCountView.setText(content);
        }

        content = DatingUtil.getCountText(0, datingInfo.datingVisitNum);
        if (!visitCountView.getText().equals(content))
            visitCountView.setText(content);

        Drawable defaultCoverBmp = getResources().getDrawable(R.drawable.dating_feed_default_cover);

        int iconId = 0;
        int typeStrId = 0;
        int badge = 0;
        int decor = 0;
        boolean ended = datingInfo.datingStatus != 0;

        // Subject codes 1 to 5 each select an icon, a name string, an ended or running badge and a
        // decor; an unknown code is logged and reuses subject 4's resources with the running badge
        // even when the dating has ended.
        if (datingInfo.datingSubject == 3) {
            iconId = R.drawable.dating_nearby_detail_icon_yd;
            typeStrId = R.string.dating_feed_travel;
            badge = ended ? R.drawable.dating_item_yd_end : R.drawable.dating_item_yd_uend;
            decor = R.drawable.dating_item_yd_decor;
        } else if (datingInfo.datingSubject == 2) {
            iconId = R.drawable.dating_nearby_detail_icon_dy;
            typeStrId = R.string.dating_feed_movie;
            badge = ended ? R.drawable.dating_item_dy_end : R.drawable.dating_item_dy_uend;
            decor = R.drawable.dating_item_dy_decor;
        } else if (datingInfo.datingSubject == 4) {
            iconId = R.drawable.dating_nearby_detail_icon_cy;
            typeStrId = R.string.dating_feed_eat;
            badge = ended ? R.drawable.dating_item_cy_end : R.drawable.dating_item_cy_uend;
            decor = R.drawable.dating_item_cy_decor;
        } else if (datingInfo.datingSubject == 1) {
            iconId = R.drawable.dating_nearby_detail_icon_yx;
            typeStrId = R.string.dating_feed_play;
            badge = ended ? R.drawable.dating_item_yx_end : R.drawable.dating_item_yx_uend;
            decor = R.drawable.dating_item_yx_decor;
        } else if (datingInfo.datingSubject == 5) {
            iconId = R.drawable.dating_nearby_detail_icon_qt;
            typeStrId = R.string.dating_feed_more;
            badge = ended ? R.drawable.dating_item_qt_end : R.drawable.dating_item_qt_uend;
            decor = R.drawable.dating_item_qt_decor;
        } else {
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "datingfeeditemview bindDatingInfo subject is wrong: " + datingInfo.datingSubject);
            }
            iconId = R.drawable.dating_nearby_detail_icon_cy;
            typeStrId = R.string.dating_feed_eat;
            badge = R.drawable.dating_item_cy_uend;
            decor = R.drawable.dating_item_cy_decor;

        }
        // Once ended, every subject uses the same ended decor, replacing the one chosen above.
        if (ended)
            decor = R.drawable.dating_item_qt_decor_end;
        subjectBadgeView.setBackgroundResource(badge);

        leftDecorView.setBackgroundResource(decor);
        rightDecorView.setBackgroundResource(decor);

        String name = getResources().getString(typeStrId);
        // Compared by resolved string but set by resource id, which gives the same text.
        if (!name.equals(subjectNameView.getText()))
            subjectNameView.setText(typeStrId);

        String downloadUrl = null;
        // Subject 5 takes its cover from placePicUrl; every other code uses the company picture
        // URL.
        if (datingInfo.datingSubject == 5) {
            downloadUrl = datingInfo.placePicUrl;
        } else {
            downloadUrl = datingInfo.addressCompanyPicUrl;
        }

        Drawable defaultIcon = getResources().getDrawable(iconId);
        Drawable coverDrawable = null;
        try {
            // The requested size is square, both sides from one dimension resource, and the
            // subject icon is shown while loading and if loading fails.
            drawableOptions = URLDrawable.URLDrawableOptions.obtain();
            drawableOptions.mRequestWidth = getResources().getDimensionPixelSize(R.dimen.dating_feed_cover_size);
            drawableOptions.mRequestHeight = drawableOptions.mRequestWidth;
            drawableOptions.mFailedDrawable = defaultIcon;
            drawableOptions.mLoadingDrawable = defaultIcon;
            coverDrawable = URLDrawable.getDrawable(downloadUrl, drawableOptions);
            // Cleared once the drawable has been created, so the options kept in the field hold no
            // drawable references.
            drawableOptions.mFailedDrawable = null;
            drawableOptions.mLoadingDrawable = null;

        } catch (Exception e) {
            // Any exception while building the options or the drawable is only logged, leaving
            // coverDrawable null for the fallback below.
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, e.toString());
            }
        }
        // If no drawable was produced, the subject icon is shown as the cover.
        if (coverDrawable == null) {
            coverDrawable = defaultIcon;
        }
        coverView.setImageDrawable(coverDrawable);

        if (AppSetting.enableTalkBack) {
            String introduce = datingInfo.datingIntroduce;
            // The description joins the subject name, the address text, the introduction, the
            // ended label and fixed trailing text.
            detailLayout.setContentDescription("\u7ea6\u4f1a\u5185\u5bb9  " + name + ",\u5730\u70b9  " + address + "," + introduce + "," + endContent
                    + ",\u8fdb\u5165\u7ea6\u4f1a\u8be6\u60c5\u9875" + " \u6309\u94ae");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks before the first bind are ignored, since there is no item to report.
        if ((view == null) || this.datingInfo == null)
            return;
        // Views are matched by identity; each callback gets the type, position and info from the
        // last bindData, and both buttons lead to onActionClick.
        if (view == publisherLayout) {
            if (actionListener != null)
                actionListener.onItemClick(viewType, position, datingInfo);
        } else if (view == avatarView) {
            if (actionListener != null)
                actionListener.onAvatarClick(viewType, position, datingInfo);
        } else if (view == coverView) {
            if (actionListener != null)
                actionListener.onCoverClick(viewType, position, datingInfo);
        } else if ((view == primaryButton) || (view == secondaryButton)) {
            if (actionListener != null)
                actionListener.onActionClick(viewType, position, datingInfo);

        }
    }

    /**
     * True only for a type that shows a publisher and when uin equals publisherID written in
     * decimal, e.g. publisherID 12345 matches "12345"; with no item bound, uin is compared against
     * null.
     */
    public boolean isPublisher(String uin) {

        boolean isPublisher = viewType == TYPE_BOTH || viewType == TYPE_PUBLISHER;

        return isPublisher && Utils.isEqual((Object) uin, datingInfo == null ? (Object) null : (Object) Long.toString(datingInfo.publisherID));
    }

    /**
     * A null drawable, or a row bound as subject only, leaves the avatar unchanged, so an avatar
     * that arrives later never lands on a hidden publisher area.
     */
    public void setAvatarDrawable(Drawable avatarDrawable) {
        if (avatarDrawable == null)
            return;
        boolean isPublisher = viewType == TYPE_BOTH || viewType == TYPE_PUBLISHER;
        if (!isPublisher)
            return;
        avatarView.setImageDrawable(avatarDrawable);
    }
}
