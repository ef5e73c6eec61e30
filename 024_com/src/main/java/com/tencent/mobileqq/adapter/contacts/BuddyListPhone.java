/*
 * Renders one phone-contact row. getView reuses the recycled view when its tag is a
 * PhoneContactChildTag; otherwise it inflates a new one, then fills it from the wrapped
 * PhoneContact. It derives a status code from the contact's flags and turns it into bracketed
 * status text. Two feature bits on the phone contact manager can hide the status line or skip the
 * avatar drawable. The right side shows an already-added label, a pending-verification label or an
 * add button, depending on the linked uin and pending friend requests; with accessibility on, the
 * row description joins name, status and network type.
 */
package com.tencent.mobileqq.adapter.contacts;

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
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.SingleLineTextView;

public class BuddyListPhone
  extends BuddyListItem
{
  protected BuddyListPhone(QQAppInterface paramQQAppInterface, Context paramContext, Entity paramEntity)
  {
    super(paramQQAppInterface, paramContext, paramEntity);
  }
  
  @Override
  public View getView(int paramInt1, int paramInt2, View paramView, ViewGroup paramViewGroup, View.OnClickListener paramOnClickListener)
  {
    PhoneContactManagerImp localPhoneContactManagerImp = (PhoneContactManagerImp)this.app.getManager(10);
    BuddyListPhone$PhoneContactChildTag localPhoneContactChildTag;
    // A recycled view is reused only when it carries this holder type; a view with any other tag
    // is replaced by a fresh inflation.
    if ((paramView != null) && ((paramView.getTag() instanceof BuddyListPhone$PhoneContactChildTag)))
    {
      localPhoneContactChildTag = (BuddyListPhone$PhoneContactChildTag)paramView.getTag();
    }
    else
    {
      // Inflated against the parent for its layout params but not attached; the holder is stored
      // as the tag so a later call can reuse it.
      paramView = LayoutInflater.from(this.context).inflate(2130903319, paramViewGroup, false);
      localPhoneContactChildTag = new BuddyListPhone$PhoneContactChildTag();
      localPhoneContactChildTag.avatarView = ((ImageView)paramView.findViewById(2131428326));
      localPhoneContactChildTag.titleView = ((SingleLineTextView)paramView.findViewById(2131429663));
      localPhoneContactChildTag.statusView = ((SingleLineTextView)paramView.findViewById(2131429665));
      localPhoneContactChildTag.iconView = ((ImageView)paramView.findViewById(2131429650));
      localPhoneContactChildTag.addButton = ((Button)paramView.findViewById(2131429691));
      localPhoneContactChildTag.addedLabel = ((TextView)paramView.findViewById(2131429692));
      paramView.setTag(localPhoneContactChildTag);
    }
    PhoneContact localPhoneContact = (PhoneContact)this.entity;
    localPhoneContactChildTag.data = localPhoneContact;
    localPhoneContactChildTag.uin = localPhoneContact.mobileCode;
    // Status comes from the detail flag and terminal type. The switch maps 1, 2/7 and 3/4/8 to
    // fixed or network-type text, and every other code to login-type text.
    int status = ContactUtils.getContactStatus(localPhoneContact.detalStatusFlag, localPhoneContact.iTermType);
    FriendListHandler localFriendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
    int netTypeIconId = localPhoneContact.netTypeIconId;
    String statusText;
    switch (status)
    {
    case 1: 
      statusText = this.context.getString(2131501439);
      break;
    case 2: 
    case 7: 
      statusText = this.context.getString(2131501440);
      break;
    case 3: 
    case 4: 
    case 8: 
      // For status 8 with bit 0 of abilityBits clear, the no-wifi icon id replaces netTypeIconId
      // when it is nonzero. The chosen id also feeds the accessibility description.
      if ((status == 8) && ((localPhoneContact.abilityBits & 1L) == 0L))
      {
        if (localPhoneContact.netTypeIconIdIphoneOrWphoneNoWifi != 0) {
          netTypeIconId = localPhoneContact.netTypeIconIdIphoneOrWphoneNoWifi;
        } else {
          netTypeIconId = localPhoneContact.netTypeIconId;
        }
      }
      statusText = ContactUtils.getNetTypeText(netTypeIconId);
      break;
    default: 
      // Falls back to a fixed string when the handler has no text for the contact's online status.
      statusText = localFriendListHandler.getLoginTypeText(localPhoneContactManagerImp.getOnlineStatus(localPhoneContact.unifiedCode));
      if (statusText == null) {
        statusText = this.context.getString(2131501444);
      }
      break;
    }
    // Only statuses 0 and 6 get the avatar drawable.
    boolean showDrawable = (status == 0) || (status == 6);
    if ((localPhoneContactManagerImp.featureFlags & 0x8) != 8L)
    {
      Drawable localDrawable = this.context.getResources().getDrawable(2130843232);
      // Passing null clears a drawable left on a recycled view. When feature bit 8 is set, the
      // avatar view is not touched at all.
      localPhoneContactChildTag.avatarView.setImageDrawable(showDrawable ? localDrawable : null);
    }
    // Visibility is set in both branches, so a recycled row never keeps the previous row's status
    // visibility.
    if ((localPhoneContactManagerImp.featureFlags & 0x4) == 4L)
    {
      localPhoneContactChildTag.statusView.setVisibility(8);
    }
    else
    {
      localPhoneContactChildTag.statusView.setText("[" + statusText + "]");
      localPhoneContactChildTag.statusView.setVisibility(0);
    }
    // The icon view is hidden for every phone contact.
    localPhoneContactChildTag.iconView.setVisibility(8);
    localPhoneContactChildTag.titleView.setTextColor(getColorStateList(this.context, 2131559936));
    localPhoneContactChildTag.titleView.setText(localPhoneContact.name);
    FriendsManager localFriendsManager = (FriendsManager)this.app.getManager(50);
    // A non-empty uin other than "0" counts as already added, and this wins over a pending
    // request. Each branch sets both button and label visibility, so recycled rows stay
    // consistent.
    if ((!TextUtils.isEmpty(localPhoneContact.uin)) && (!localPhoneContact.uin.equals("0")))
    {
      localPhoneContactChildTag.addButton.setVisibility(8);
      localPhoneContactChildTag.addedLabel.setVisibility(0);
      localPhoneContactChildTag.addedLabel.setText("已添加");
      localPhoneContactChildTag.addedLabel.setContentDescription("已添加");
    }
    else if (localFriendsManager.isFriendRequestPending(localPhoneContact.unifiedCode, true))
    {
      localPhoneContactChildTag.addButton.setVisibility(8);
      localPhoneContactChildTag.addedLabel.setVisibility(0);
      localPhoneContactChildTag.addedLabel.setText("等待验证");
      localPhoneContactChildTag.addedLabel.setContentDescription("等待验证");
    }
    else
    {
      localPhoneContactChildTag.addButton.setVisibility(0);
      localPhoneContactChildTag.addButton.setText("添加");
      // The contact itself is stored as the button's tag.
      localPhoneContactChildTag.addButton.setTag(localPhoneContact);
      localPhoneContactChildTag.addButton.setContentDescription("添加");
      localPhoneContactChildTag.addedLabel.setVisibility(8);
    }
    if (AppSetting.accessibilityEnabled)
    {
      StringBuilder localStringBuilder = localPhoneContactChildTag.textBuilder;
      // A new builder is made when the holder has none; an existing one is emptied before reuse.
      if (localStringBuilder == null) {
        localStringBuilder = new StringBuilder(24);
      } else {
        localStringBuilder.delete(0, localStringBuilder.length());
      }
      localStringBuilder.append(localPhoneContact.name).append(".").append(statusText).append(".");
      // The description reads: name, a dot, status text, a dot, then the network-type description
      // for netTypeIconId.
      paramView.setContentDescription(localStringBuilder.append(ContactUtils.getNetTypeDescription(netTypeIconId)));
    }
    return paramView;
  }
}
