/*
 * Builds and binds one friend row from a Friends record. The constructor fetches managers from the
 * app, sets the special-care flag and the swipe-menu builder through refreshState, then loads the
 * friend's info, moving that work to a background task when it is called on the main thread.
 * getView reuses or inflates a row, then fills the online status, name colour, VIP icon, name
 * plate, status text and accessibility description before handing scrolling to bindView.
 * updateStatusText chooses between a feed post and a rich status for the nick line, and
 * setButtonStates sets up the swipe-menu items from the flags that refreshState computed.
 */
package unnamed;

import QQService.EVIPSPEC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.contact.FriendItemLayout;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.avatar.dynamicavatar.DynamicAvatarView;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.SpecialCareInfo;
import com.tencent.mobileqq.olympic.OlympicManager;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.utils.VipUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;

public class FriendListAdapter extends BaseFriendAdapter {
    /**
     * Passed to the menu builder through getBadgeIds; stateIconIds goes through getIconIds and
     * textColorIds through getSwitchIds, all in createAdapter.
     */
    public static final int[] nameColorIds = {2131691118, 2131691119};
    static final int[] stateIconIds = {2130839329, 2130839329};
    static final int[] textColorIds = {2131370195, 2131370195};
    public FriendsManager dataManager;
    /**
     * Same object as data, cast once in the constructor so the binding code can read friend fields
     * directly.
     */
    public Friends friend;
    OlympicManager olympicManager;
    SignatureManager imageManager;
    /**
     * A value of 1 makes getView inflate the alternate row layout; any other value uses the
     * default layout.
     */
    private int viewType = 0;


    public FriendListAdapter(QQAppInterface qQAppInterface, Context context, RecordBase recordBase) {
        super(qQAppInterface, context, recordBase);
        this.dataManager = (FriendsManager) qQAppInterface.getManager(51);
        this.imageManager = (SignatureManager) qQAppInterface.getManager(15);
        this.olympicManager = (OlympicManager) qQAppInterface.getManager(167);
        this.friend = (Friends) recordBase;
        // Must run after friend and dataManager are assigned, because it reads both.
        refreshState();
        // Keep the loading off the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The load is posted to ThreadManager; on any other thread the caller is already off
            // the main thread, so the load runs inline.
            ThreadManager.excute(new Runnable() {
                @Override
                public void run() {
                    dataManager.loadFriendInfo(friend.uin);
                }
            }, 16, null, true);
        } else {
            this.dataManager.loadFriendInfo(this.friend.uin);
        }
    }

    /**
     * Rebuilds the menu builder, then sets bit 0 of flags when the friend has special-care info
     * with a nonzero global switch and clears it otherwise. Because -2 is ~1, only bit 0 changes:
     * flags 3 with no info becomes 2.
     */
    private void refreshState() {
        this.adapter = createAdapter(this.context);
        SpecialCareInfo specialCareInfo = this.dataManager.getSpecialCareInfo(this.friend.uin);
        if (specialCareInfo == null || specialCareInfo.globalSwitch == 0) {
            this.flags &= -2;
        } else {
            this.flags |= 1;
        }
    }

    /**
     * Lazily gives a DynamicAvatarView a controller and activates it; any other view is ignored.
     */
    protected void setupDynamicAvatar(View view) {
        if (view instanceof DynamicAvatarView) {
            DynamicAvatarView dynamicAvatarView = (DynamicAvatarView) view;
            if (dynamicAvatarView.avatarController == null) {
                dynamicAvatarView.avatarController = new DynamicAvatarController();
            }
            dynamicAvatarView.avatarController.setActive(true);
        }
    }

    @Override
    public View getView(int i, int i2, View convertView, ViewGroup viewGroup, View.OnClickListener onClickListener) {
        FriendItemLayout friendItemLayout;
        FriendViewHolder holder;
        PhoneContactManagerImp phoneContactManagerImp = (PhoneContactManagerImp) this.app.getManager(11);
        // A convert view is reused only when its tag is a FriendViewHolder marked reusable. Its
        // nick drawables are cleared because an earlier bind may have left an action icon there.
        if (convertView != null && convertView.getTag() instanceof FriendViewHolder
                && ((FriendViewHolder) convertView.getTag()).reusable) {
            holder = (FriendViewHolder) convertView.getTag();
            holder.nickText.setCompoundDrawables((Drawable) null, (Drawable) null);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            if (this.viewType == 1) {
                friendItemLayout = (FriendItemLayout) inflater.inflate(2131558887, (ViewGroup) null);
            } else {
                friendItemLayout = (FriendItemLayout) inflater.inflate(2131558886, (ViewGroup) null);
            }
            FriendViewHolder newHolder = friendItemLayout.createViewHolder();
            // The default bubble and avatar images are set inside a try, so an out-of-memory or
            // resource error is only logged at color level and the row is still built.
            try {
                newHolder.bubbleView.setBackgroundResource(2130848969);
                newHolder.avatarView.setImageDrawable(this.context.getResources().getDrawable(2130848970));
            } catch (OutOfMemoryError e) {
                if (QLog.isColorLevel()) {
                    QLog.i("BuddyListFriends oom", 2, e.toString());
                }
            } catch (Exception e2) {
                if (QLog.isColorLevel()) {
                    QLog.i("BuddyListFriends", 2, e2.toString());
                }
            }
            // The builder wraps the layout in the swipe-menu item view, and the holder goes on the
            // wrapper's tag, which is the tag the reuse check reads next time.
            View itemView = this.adapter.createItemView(this.context, friendItemLayout, newHolder, -1);
            newHolder.reusable = true;
            itemView.setTag(newHolder);
            convertView = itemView;
            holder = newHolder;
            // Only newly built rows get the dynamic avatar setup; a reused row keeps what it was
            // given when it was created.
            setupDynamicAvatar(friendItemLayout.findViewById(2131367808));
        }
        // Runs on every bind, so the special-care flag and the menu builder used by bindView
        // reflect the friend's current data.
        refreshState();
        holder.item = this.friend;
        holder.itemKey = this.friend.uin;
        holder.mutualMarkView.bind(this.app, this.friend.uin, 3);
        holder.statusText.setVisibility(0);
        // Statuses 1, 2, 3 and 7 map to fixed strings, 4 and 8 to the network-type text, and 6 to
        // no text. Every other status falls back to the last-login-type text, or to a fixed string
        // when that is null.
        int status = FriendTypeUtils.getOnlineStatus(this.friend.detalStatusFlag, this.friend.iTermType);
        FriendListHandler friendListHandler = (FriendListHandler) this.app.getHandler(1);
        String str;
        switch (status) {
            case 1:
                str = this.context.getString(2131720286);
                break;
            case 2:
                str = this.context.getString(2131720289);
                break;
            case 3:
                str = this.context.getString(2131720303);
                break;
            case 4:
            case 8:
                str = FriendTypeUtils.getNetTypeText(this.friend.netTypeIconId);
                break;
            case 6:
                str = "";
                break;
            case 7:
                str = this.context.getString(2131720295);
                break;
            default:
                long lastLoginType = this.friend.getLastLoginType();
                // When displayFlags has bit value 2 and the last login type is 1, a dedicated
                // string is used instead of the handler's text.
                if ((phoneContactManagerImp.displayFlags & 2) == 2 && lastLoginType == 1) {
                    str = AppStrings.getString(2131701589);
                } else {
                    str = friendListHandler.getLoginTypeText(lastLoginType);
                }
                if (str == null) {
                    str = this.context.getString(2131720301);
                }
                break;
        }
        String str2 = str;
        holder.hasIcon = false;
        // Statuses 0 and 6 show the default status drawable, and every other status clears the
        // icon.
        boolean z = status == 0 || status == 6;
        // When displayFlags has bit value 1, the icon is left as it was and hasIcon stays false.
        if ((phoneContactManagerImp.displayFlags & 1) != 1) {
            Drawable defaultDrawable = getDefaultDrawable();
            holder.statusIconView.setImageDrawable(z ? defaultDrawable : null);
            holder.hasIcon = z;
        }
        if (UinUtils.isSpecialUin(this.friend.uin)) {
            holder.hasIcon = false;
            holder.statusText.setVisibility(8);
        }
        // A bound online-status view replaces the bracketed text, so str2 is cleared, and that
        // cleared value also reaches the accessibility description.
        if (holder.onlineStatusView.bind(this.app, this.friend)) {
            holder.onlineStatusView.setVisibility(0);
            str2 = "";
        } else {
            holder.onlineStatusView.setVisibility(8);
        }
        // Non-empty text is wrapped in brackets, so "abc" shows as "[abc]"; empty text hides the
        // view.
        if (!TextUtils.isEmpty(str2)) {
            holder.statusText.setText("[" + str2 + "]");
            holder.statusText.setVisibility(0);
        } else {
            holder.statusText.setText("");
            holder.statusText.setVisibility(8);
        }
        // Fills the nick line from the feed or rich status; the returned text is not used here.
        updateStatusText(holder);
        holder.badgeView.setVisibility(8);
        boolean b = ThemeModeUtil.isNightMode();
        // The highlighted name colour needs all three conditions: not night mode, a status other
        // than 0 and 6, and at least one of the three VIP services. Anything else gets the regular
        // colour.
        if (!z && !b && (this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ) || this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP) || this.friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP))) {
            holder.nameText.setTextColor(getColorStateList2(this.context, 2131167037));
        } else {
            holder.nameText.setTextColor(getColorStateList2(this.context, 2131166908));
        }
        // In night mode the compound drawables are cleared instead of showing the VIP icon.
        if (!b) {
            VipUtils.showVipIcon(holder.nameText, this.friend, this.app, this.context);
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0);
        }
        String friendNickWithAlias = this.friend.getFriendNickWithAlias();
        holder.nameText.setText(friendNickWithAlias);
        // In night mode the name plate is hidden instead, and setVisibility is called only when
        // the plate isn't already gone.
        if (!b) {
            NamePlateManager.getInstance().showNamePlate(holder.plateView, this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP),
                    this.friend.namePlateOfKingLoginTime,
                    this.friend.namePlateOfKingGameId,
                    this.friend.namePlateOfKingDan,
                    this.friend.namePlateOfKingDanDisplatSwitch, this.friend.uin
            );
        } else if (holder.plateView.getVisibility() != 8) {
            holder.plateView.setVisibility(8);
        }
        if (!(holder == null || holder.nameText == null || this.friend == null)) {
            NickDecorator.decorate(holder.nameText.getContext(), holder.nameText, this.friend.uin);
        }
        holder.nickText.setVisibility(0);
        // group and child position are packed into one value
        bindView(convertView, (i << 16) | i2, holder, onClickListener);
        // The description is built from the name, the status text, a VIP mark, the mutual-mark
        // description and then the signature; a holder's existing builder is cleared and reused.
        if (AppSetting.accessibilityEnabled) {
            StringBuilder sb = holder.descriptionBuilder;
            if (sb == null) {
                sb = new StringBuilder(24);
            } else {
                sb.delete(0, sb.length());
            }
            sb.append(friendNickWithAlias).append(".").append(str2).append(".");
            if (this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP) || this.friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP)) {
                sb.append("QQ会员").append(".");
            }
            if (!TextUtils.isEmpty(null)) {
                sb.append((String) null).append(".");
            }
            if (!TextUtils.isEmpty(holder.mutualMarkView.description)) {
                sb.append(holder.mutualMarkView.description.toString());
            }
            ExtensionInfo extensionInfo = this.dataManager.getExtensionInfo(this.friend.uin, false);
            boolean z2 = extensionInfo != null && !TextUtils.isEmpty(extensionInfo.feedContent);
            RichStatus richStatus = extensionInfo != null ? extensionInfo.getRichStatus(false) : null;
            boolean hasRichStatus = richStatus != null && richStatus != RichStatus.getEmptyStatus() && !richStatus.isEmpty();
            String signature;
            // Uses the same feed-versus-rich-status choice as updateStatusText, but always reads
            // the rich status with false and takes only its plain text.
            if (z2 && (extensionInfo.feedTime > extensionInfo.richTime || !hasRichStatus)) {
                signature = new String(extensionInfo.feedContent);
            } else if (richStatus != null) {
                signature = richStatus.getPlainText();
            } else {
                signature = "";
            }
            if (!TextUtils.isEmpty(signature)) {
                sb.append(".").append(signature);
            }
            convertView.setContentDescription(sb);
        }
        return convertView;
    }

    @Override
    protected int[] getSwitchIds() {
        return textColorIds;
    }

    @Override
    protected int[] getBadgeIds() {
        return nameColorIds;
    }

    @Override
    protected int[] getIconIds() {
        return stateIconIds;
    }

    @Override
    protected void setButtonStates(int i, SwipeMenuItem[] items) {
        // Only the first item is configured, and only when the record is a friend: it gets type 0
        // when special-care bit 0 is set and type 1 otherwise, with id 0. Every remaining item
        // gets type and id -1, so for a non-friend all items do. Example: three items and flags 1
        // give item 0 type 0 id 0, and items 1 and 2 get -1.
        if (items != null && items.length > 0) {
            int i2 = 0;
            if (0 < items.length && this.friend.isFriend()) {
                if ((this.flags & 1) == 1) {
                    items[0].menuType = 0;
                } else {
                    items[0].menuType = 1;
                }
                items[0].menuId = 0;
                i2 = 1;
            }
            for (int i3 = i2; i3 < items.length; i3++) {
                items[i3].menuType = -1;
                items[i3].menuId = -1;
            }
        }
    }

    public String updateStatusText(ContactItemHolder holder) {
        String str;
        String str2;
        // Callers must pass a FriendViewHolder, because the holder is cast without a check.
        FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
        ExtensionInfo extensionInfo = this.dataManager.getExtensionInfo(this.friend.uin, false);
        boolean z = extensionInfo != null && !TextUtils.isEmpty(extensionInfo.feedContent);
        // The rich status is read with true only when an index provider exists and reports a
        // nonzero index.
        RichStatus richStatus = extensionInfo != null
                ? extensionInfo.getRichStatus((this.indexProvider != null ? this.indexProvider.getIndex() : 0) != 0) : null;
        boolean hasRichStatus = richStatus != null && richStatus != RichStatus.getEmptyStatus() && !richStatus.isEmpty();
        boolean hasAction = hasRichStatus && !TextUtils.isEmpty(richStatus.actionText);
        // A feed newer than the rich status is shown instead of it
        if (z && (extensionInfo.feedTime > extensionInfo.richTime || !hasRichStatus)) {
            str = new String(extensionInfo.feedContent);
            friendViewHolder.nickText.setCompoundDrawables((Drawable) null, (Drawable) null);
            // Feed type 2 shows the large photo, or the theme default when there is no URL, and
            // hides the bubble and avatar. Other feed types show the bubble, using a different
            // background for type 1, and show the small avatar only when feedHasPhoto is set.
            if (extensionInfo.feedType == 2) {
                friendViewHolder.photoView.setVisibility(0);
                if (!TextUtils.isEmpty(extensionInfo.feedPhotoUrl)) {
                    ImageLoadUtils.loadImage(friendViewHolder.photoView, extensionInfo.feedPhotoUrl, this.context.getResources().getDrawable(2130849605));
                } else {
                    friendViewHolder.photoView.setImageDrawable(SkinEngine.getInstances().getDefaultThemeDrawable(2130849605));
                }
                friendViewHolder.bubbleView.setVisibility(8);
                friendViewHolder.avatarView.setVisibility(8);
            } else {
                friendViewHolder.bubbleView.setVisibility(0);
                friendViewHolder.bubbleView.setBackgroundResource(extensionInfo.feedType == 1 ? 2130848971 : 2130848969);
                friendViewHolder.avatarView.setVisibility(extensionInfo.feedHasPhoto ? 0 : 8);
                if (extensionInfo.feedHasPhoto && !TextUtils.isEmpty(extensionInfo.feedPhotoUrl)) {
                    loadPhoto(friendViewHolder.avatarView, extensionInfo.feedPhotoUrl);
                }
                friendViewHolder.photoView.setVisibility(8);
                friendViewHolder.photoView.setImageDrawable((Drawable) null);
            }
            // The feed branch has no action-and-data text, so the extended text is cleared.
            str2 = null;
        } else {
            if (hasAction) {
                richStatus.enableSummaryCached = this.friend.isFriend();
                Bitmap actionIcon = this.imageManager.getActionIcon(richStatus.actionId, 200);
                Drawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), actionIcon);
                // The action icon is scaled to 12 dp tall while keeping its aspect ratio. Example:
                // a 48x24 icon with a 12 dp size of 36 px gets bounds round(48 / 24 * 36) = 72
                // wide and 36 tall.
                int size = (int) DensityUtil2.dpToPx(this.context, 12.0f);
                bitmapDrawable.setBounds(0, 0, Math.round(bitmapDrawable.getIntrinsicWidth() * 1.0f / bitmapDrawable.getIntrinsicHeight() * size), size);
                friendViewHolder.nickText.setCompoundDrawables(bitmapDrawable, (Drawable) null);
            } else if (!hasRichStatus) {
                // Switching to the empty status keeps richStatus non-null, so the two calls below
                // are still safe to make.
                richStatus = RichStatus.getEmptyStatus();
                friendViewHolder.nickText.setCompoundDrawables((Drawable) null, (Drawable) null);
            }
            str2 = richStatus.getActionAndData();
            str = richStatus.getPlainText();
            friendViewHolder.avatarView.setVisibility(8);
            friendViewHolder.bubbleView.setVisibility(8);
            friendViewHolder.photoView.setVisibility(8);
            friendViewHolder.photoView.setImageDrawable((Drawable) null);
        }
        // Without extension info the code has already taken the rich-status branch; avatar and
        // bubble are hidden again here either way.
        if (extensionInfo == null) {
            friendViewHolder.avatarView.setVisibility(8);
            friendViewHolder.bubbleView.setVisibility(8);
        }
        // The action-and-data text becomes the extended text, and the main text is also returned
        // to the caller.
        friendViewHolder.nickText.setExtendText(str2, 1);
        friendViewHolder.nickText.setText(str);
        return str;
    }

    /**
     * Requests the image at the view's current width and height, which are 0 before layout. The
     * default avatar is used as both the loading and the failure drawable, and the image is
     * decoded with rounded corners of 2 dp.
     */
    public void loadPhoto(URLImageView uRLImageView, String str) {
        URLDrawable.URLDrawableOptions obtain = URLDrawable.URLDrawableOptions.obtain();
        obtain.mRequestWidth = uRLImageView.getWidth();
        obtain.mRequestHeight = uRLImageView.getHeight();
        Drawable drawable2 = this.context.getResources().getDrawable(2130848970);
        Drawable drawable3 = drawable2;
        obtain.mFailedDrawable = drawable2;
        obtain.mLoadingDrawable = drawable3;
        URLDrawable drawable4 = URLDrawable.getDrawable(str, obtain);
        drawable4.setTag(UrlDrawableHelper.buildRoundTag(uRLImageView.getWidth(), uRLImageView.getHeight(), DisplayUtils.dpToPx(2.0f)));
        drawable4.setDecodeHandler(UrlDrawableHelper.ROUND_CORNER_DECODER);
        uRLImageView.setImageDrawable(drawable4);
    }

    /**
     * Affects only rows inflated after the call, because reused rows keep the layout they were
     * built with.
     */
    public void setViewType(int i) {
        this.viewType = i;
    }
}
