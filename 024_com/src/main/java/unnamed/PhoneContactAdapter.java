/*
 * Binds one phone-contact row from a PhoneContact record. getView reuses a row tagged with a
 * PhoneContactViewHolder or inflates and wires up a new one. It then derives the status text from
 * the online status, applies display-flag switches read from PhoneContactManagerImp, and shows
 * either a label or an add button, depending on whether the contact has an account or was already
 * added. Unlike FriendListAdapter, its getView does not call bindView.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.widget.SingleLineTextView;
import com.tencent.widget.ThemeImageView;

public class PhoneContactAdapter extends BaseFriendAdapter {
    protected PhoneContactAdapter(QQAppInterface qQAppInterface, Context context, RecordBase recordBase) {
        super(qQAppInterface, context, recordBase);
    }

    @Override
    public View getView(int i, int i2, View view, ViewGroup viewGroup, View.OnClickListener onClickListener) {
        Drawable defaultDrawable;
        PhoneContactViewHolder holder;
        View inflate;
        PhoneContactManagerImp phoneContactManagerImp = (PhoneContactManagerImp) this.app.getManager(11);
        // Any view tagged with a PhoneContactViewHolder is reused; there is no reusable flag. A
        // new row is inflated against the parent without being attached to it.
        if (view == null || !(view.getTag() instanceof PhoneContactViewHolder)) {
            inflate = LayoutInflater.from(this.context).inflate(2131558890, viewGroup, false);
            holder = new PhoneContactViewHolder();
            holder.statusIconView = (ImageView) inflate.findViewById(2131367808);
            holder.nameText = (SingleLineTextView) inflate.findViewById(2131377553);
            holder.statusText = (SingleLineTextView) inflate.findViewById(2131378855);
            holder.iconView = (ImageView) inflate.findViewById(2131368918);
            holder.actionButton = (Button) inflate.findViewById(2131375665);
            holder.statusLabel = (TextView) inflate.findViewById(2131375675);
            inflate.setTag(holder);
            // Mask support is turned on only when that view is a ThemeImageView.
            setupSupportMask(inflate.findViewById(2131367808));
        } else {
            inflate = view;
            holder = (PhoneContactViewHolder) view.getTag();
        }
        PhoneContact phoneContact = (PhoneContact) this.data;
        holder.item = phoneContact;
        // Rows are keyed by mobile code rather than by uin.
        holder.itemKey = phoneContact.mobileCode;
        String str;
        int a = FriendTypeUtils.getOnlineStatus(phoneContact.detalStatusFlag, phoneContact.iTermType);
        FriendListHandler friendListHandler = (FriendListHandler) this.app.getHandler(1);
        // The network icon id may be swapped for status 8, and the same id later feeds the
        // accessibility description.
        int i3 = phoneContact.netTypeIconId;
        switch (a) {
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
                // For status 8 when ability bit 0 is clear, the no-Wi-Fi icon id is used if it is
                // nonzero; otherwise the regular id is kept.
                if (a == 8 && (phoneContact.abilityBits & 1) == 0) {
                    i3 = phoneContact.netTypeIconIdIphoneOrWphoneNoWifi != 0 ? phoneContact.netTypeIconIdIphoneOrWphoneNoWifi : phoneContact.netTypeIconId;
                }
                str = FriendTypeUtils.getNetTypeText(i3);
                break;
            case 6:
                str = "";
                break;
            case 7:
                str = this.context.getString(2131720295);
                break;
            default:
                // The last login type is looked up from the manager by unified code, not read from
                // the record.
                str = friendListHandler.getLoginTypeText(phoneContactManagerImp.getLastLoginType(phoneContact.unifiedCode));
                if (str == null) {
                    str = this.context.getString(2131720301);
                }
                break;
        }
        String str2 = str;
        boolean z = a == 0 || a == 6;
        // displayFlags bit value 8 skips the status-icon update, and bit value 4 hides the status
        // text whatever it contains.
        if ((phoneContactManagerImp.displayFlags & 8) != 8) {
            defaultDrawable = getDefaultDrawable();
            ImageView imageView = holder.statusIconView;
            if (!z) {
                defaultDrawable = null;
            }
            imageView.setImageDrawable(defaultDrawable);
        }
        if ((phoneContactManagerImp.displayFlags & 4) == 4) {
            holder.statusText.setVisibility(8);
        } else if (!TextUtils.isEmpty(str2)) {
            holder.statusText.setText("[" + str2 + "]");
            holder.statusText.setVisibility(0);
        } else {
            holder.statusText.setVisibility(8);
        }
        holder.iconView.setVisibility(8);
        holder.nameText.setTextColor(getColorStateList2(this.context, 2131166908));
        holder.nameText.setText(phoneContact.name);
        FriendsManager friendsManager = (FriendsManager) this.app.getManager(51);
        // A uin that is neither empty nor "0" marks a contact with an account, which gets a label.
        // Otherwise a manager-reported added contact gets a different label, and any remaining
        // contact gets the add button.
        if (!TextUtils.isEmpty(phoneContact.uin) && !phoneContact.uin.equals("0")) {
            holder.actionButton.setVisibility(8);
            holder.statusLabel.setVisibility(0);
            holder.statusLabel.setText(AppStrings.getString(2131701588));
            holder.statusLabel.setContentDescription(AppStrings.getString(2131701591));
        } else if (friendsManager.isPhoneContactAdded(phoneContact.unifiedCode, true)) {
            holder.actionButton.setVisibility(8);
            holder.statusLabel.setVisibility(0);
            holder.statusLabel.setText(AppStrings.getString(2131701590));
            holder.statusLabel.setContentDescription(AppStrings.getString(2131701592));
        } else {
            holder.actionButton.setVisibility(0);
            holder.actionButton.setText(AppStrings.getString(2131689628));
            // The button carries the contact as its tag, so a click handler can tell which contact
            // to add.
            holder.actionButton.setTag(phoneContact);
            holder.actionButton.setContentDescription(AppStrings.getString(2131689628));
            holder.statusLabel.setVisibility(8);
        }
        if (AppSetting.accessibilityEnabled) {
            StringBuilder sb = holder.descriptionBuilder;
            if (sb == null) {
                sb = new StringBuilder(24);
            } else {
                sb.delete(0, sb.length());
            }
            // The description is the name, the status text and the network description for the
            // icon id chosen above.
            sb.append(phoneContact.name).append(".").append(str2).append(".");
            inflate.setContentDescription(sb.append(FriendTypeUtils.getNetTypeDescription(i3)));
        }
        return inflate;
    }

    /**
     * Turns on mask support for a ThemeImageView and leaves any other view unchanged.
     */
    protected void setupSupportMask(View view) {
        if (view instanceof ThemeImageView) {
            ((ThemeImageView) view).setSupportMaskView(true);
        }
    }
}
