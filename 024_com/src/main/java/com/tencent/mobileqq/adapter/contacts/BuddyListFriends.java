/*
 * Builds and binds one friend row of a contact list from a Friends entity. getView reuses or
 * inflates the row. It then fills in the name, an online-status label, VIP styling, a feed or
 * rich-status subtitle through bindStatusText, and interaction icons through bindHotIcons.
 * bindHotIcons calls animateReminder for each icon. The friend's ExtensionInfo is read once per
 * bind and passed down. The icon code writes animation start stamps and reminded flags into it,
 * and saves it when a reminder window ends. refreshState runs at construction and on every bind,
 * so the mode bit used by configureMenuItems follows the special-care setting.
 */
package com.tencent.mobileqq.adapter.contacts;

import QQService.EVIPSPEC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.aio.HotReactiveHelper;
import com.tencent.mobileqq.activity.contact.FriendItemLayout;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.SpecialCareInfo;
import com.tencent.mobileqq.olympic.OlympicManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.util.QQStoryCoverImageViewHelper;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.vas.VipGrayConfigHelper;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;
import com.tencent.widget.AlphaDrawable;
import com.tencent.widget.SwipRightMenuBuilder$SwipRightMenuItem;

/**
 * One instance per friend entry. context, app, mode, menuBuilder and listAdapter come from the
 * base class.
 */
public class BuddyListFriends extends BuddyListItem
{
  /**
   * Both entries are equal. getMiddleMenuIds hands out this same static array, so any change to it
   * reaches every friend row.
   */
  static final int[] friendBgResIds = { 2130838773, 2130838773 };
  static final int[] friendIconResIds = { 2131436410, 2131436410 };
  /**
   * Public and returned by getRightMenuIds. Unlike the other two arrays, its two entries differ.
   */
  public static final int[] friendTextResIds = { 2131498725, 2131498724 };
  /**
   * The three managers are fetched once in the constructor and kept for every later bind.
   */
  FriendsManager friendsManager;
  OlympicManager olympicManager;
  StatusManager statusManager;
  /**
   * The constructor's entity cast to Friends. getView reads all row data from it.
   */
  Friends friend;
  /**
   * Read once at construction, so a later change of the setting only affects rows built
   * afterwards. It is passed to every level lookup in getView.
   */
  boolean shouldShowStatus;
  
  public BuddyListFriends(QQAppInterface appInterface, Context context, Entity entity)
  {
    super(appInterface, context, entity);
    this.friendsManager = ((FriendsManager)appInterface.getManager(50));
    this.statusManager = ((StatusManager)appInterface.getManager(14));
    this.olympicManager = ((OlympicManager)appInterface.getManager(166));
    // The cast throws ClassCastException when the entity is not a Friends.
    this.friend = ((Friends)entity);
    this.shouldShowStatus = this.friendsManager.isHotReactiveEnabled();
    // Run here so mode and menuBuilder are set before the first getView.
    refreshState();
  }
  
  /**
   * Rebuilds the swipe menu builder and sets or clears bit 0 of mode. The bit is set only when a
   * special-care record exists with a nonzero globalSwitch; a missing record clears it.
   * configureMenuItems reads this bit to pick the first menu slot's type.
   */
  private void refreshState()
  {
    this.menuBuilder = createMenuBuilder(this.context);
    SpecialCareInfo specialCareInfo = this.friendsManager.findSpecialCareInfo(this.friend.uin);
    if ((specialCareInfo != null) && (specialCareInfo.globalSwitch != 0)) {
      this.mode |= 0x1;
    } else {
      // Masking with 0xFFFFFFFE keeps every bit but bit 0, e.g. mode 3 becomes 2.
      this.mode &= 0xFFFFFFFE;
    }
  }
  
  /**
   * Animates one interaction icon. Inside the reminder period, an icon that has not been reminded
   * plays for a 3500 ms window, timed from a start stamp kept in extensionInfo. After the window
   * the matching hasRemind flag is set and the record saved, so later binds stop it. Outside the
   * period the drawable is cleared and the flag reset, so the next period reminds again.
   * reminderType 1, 0, 2 and 4 select the praise, chat, qzoneVisit and frdship fields. Other
   * values do nothing inside the period.
   */
  public void animateReminder(int remindPeriod, long lastTime, boolean hasReminded, int reminderType, ImageView iconView, AlphaDrawable drawable, ExtensionInfo extensionInfo)
  {
    // lastTime arrives from getView in milliseconds, or -1 when the friend has no ExtensionInfo.
    if (HotReactiveHelper.isInRemindPeriod(remindPeriod, lastTime))
    {
      long startTime;
      if (reminderType == 1) {
        // With no record there is nowhere to keep the start stamp, so the animation is just
        // stopped.
        if ((hasReminded) || (extensionInfo == null))
        {
          drawable.stopAnimation();
        }
        else
        {
          startTime = extensionInfo.praiseAnimStartTime;
          // A start time of 0 means the animation never started. Only the first call inside the
          // window sets the start time, so the window ends 3500 ms after that call. For example,
          // with binds at 0 ms and then 4000 ms, the second bind is the one that marks the
          // reminder done.
          if ((startTime == 0L) || (System.currentTimeMillis() - startTime <= 3500L))
          {
            HotReactiveHelper.startBlink(drawable);
            if (startTime == 0L) {
              extensionInfo.praiseAnimStartTime = System.currentTimeMillis();
            }
          }
          else
          {
            extensionInfo.hasRemindPraise = true;
            drawable.stopAnimation();
            HotReactiveHelper.saveExtensionInfo(extensionInfo);
          }
        }
      }
      else if (reminderType == 0) {
        if ((hasReminded) || (extensionInfo == null))
        {
          drawable.stopAnimation();
        }
        else
        {
          // Same window logic as the praise branch, using the chat start stamp and flag.
          startTime = extensionInfo.chatAnimStartTime;
          if ((startTime == 0L) || (System.currentTimeMillis() - startTime <= 3500L))
          {
            HotReactiveHelper.startBlink(drawable);
            if (startTime == 0L) {
              extensionInfo.chatAnimStartTime = System.currentTimeMillis();
            }
          }
          else
          {
            extensionInfo.hasRemindChat = true;
            drawable.stopAnimation();
            HotReactiveHelper.saveExtensionInfo(extensionInfo);
          }
        }
      }
      else if (reminderType == 2)
      {
        if ((hasReminded) || (extensionInfo == null))
        {
          drawable.stopAnimation();
        }
        else
        {
          startTime = extensionInfo.qzoneVisitAnimStartTime;
          if ((startTime == 0L) || (System.currentTimeMillis() - startTime <= 3500L))
          {
            // This type plays a 3500 ms animation instead of a blink. When its window ends, only
            // the flag is set and saved.
            drawable.playAnimation(3500);
            if (startTime == 0L) {
              extensionInfo.qzoneVisitAnimStartTime = System.currentTimeMillis();
            }
          }
          else
          {
            extensionInfo.hasRemindQzoneVisit = true;
            HotReactiveHelper.saveExtensionInfo(extensionInfo);
          }
        }
      }
      else if (reminderType == 4)
      {
        if ((hasReminded) || (extensionInfo == null))
        {
          drawable.stopAnimation();
        }
        else
        {
          // Same window logic again, using the frdship start stamp and flag.
          startTime = extensionInfo.frdshipAnimStartTime;
          if ((startTime == 0L) || (System.currentTimeMillis() - startTime <= 3500L))
          {
            HotReactiveHelper.startBlink(drawable);
            if (startTime == 0L) {
              extensionInfo.frdshipAnimStartTime = System.currentTimeMillis();
            }
          }
          else
          {
            extensionInfo.hasRemindFrdship = true;
            drawable.stopAnimation();
            HotReactiveHelper.saveExtensionInfo(extensionInfo);
          }
        }
      }
    }
    else
    {
      // Leaving the period clears the drawable and resets only the flag for this reminderType. The
      // stored start stamp stays as it was.
      drawable.clear();
      if (extensionInfo != null) {
        if (reminderType == 1) {
          extensionInfo.hasRemindPraise = false;
        } else if (reminderType == 0) {
          extensionInfo.hasRemindChat = false;
        } else if (reminderType == 2) {
          extensionInfo.hasRemindQzoneVisit = false;
        } else if (reminderType == 4) {
          extensionInfo.hasRemindFrdship = false;
        }
      }
    }
  }
  
  /**
   * Binds the status, lover, praise, chat, qzoneVisit and frdship icons and the day counter. Each
   * icon resolves a resource id from its level. An id of 0 hides the view as GONE (8) and clears
   * the drawable and reminded flag. Any other id shows it as VISIBLE (0). For praise, chat,
   * qzoneVisit and frdship, animateReminder then decides whether it animates. The reminded flags
   * are copied first, before any branch below resets them in the record.
   */
  public void bindHotIcons(BuddyListItem$ViewTag viewTag, int hotDays, int chatLevel, int praiseLevel, int statusLevel, int qzoneLevel, int loverLevel, int frdshipLevel, long chatTime, long praiseTime, long qzoneTime, long loverChatTime, long frdshipTime, ExtensionInfo extensionInfo)
  {
    boolean hasRemindPraise = false;
    boolean hasRemindFrdship;
    boolean hasRemindQzoneVisit;
    boolean hasRemindChat;
    // Without a record every reminded flag is false. animateReminder still only stops the
    // animation, since it needs the record to time a window.
    if (extensionInfo != null)
    {
      hasRemindChat = extensionInfo.hasRemindChat;
      hasRemindPraise = extensionInfo.hasRemindPraise;
      hasRemindQzoneVisit = extensionInfo.hasRemindQzoneVisit;
      boolean hasRemindLoverChat = extensionInfo.hasRemindLoverChat;
      hasRemindFrdship = extensionInfo.hasRemindFrdship;
    }
    else
    {
      hasRemindFrdship = false;
      hasRemindQzoneVisit = false;
      hasRemindChat = false;
    }
    BuddyListFriends$BuddyChildTag childTag = (BuddyListFriends$BuddyChildTag)viewTag;
    // Fetched once and shared by every icon bound below.
    int remindPeriod = HotReactiveHelper.getRemindPeriod();
    int statusIconRes = HotReactiveHelper.getIconResId(2, statusLevel, false);
    childTag.statusIcon.setVisibility((statusIconRes == 0) ? 8 : 0);
    childTag.statusIcon.setImageResource(statusIconRes);
    // The lover icon also depends on loverTransFlag, taken as false when there is no record.
    int loverIconRes = HotReactiveHelper.getIconResId(1, loverLevel, (extensionInfo == null) ? false : extensionInfo.loverTransFlag);
    childTag.loverIcon.setVisibility((loverIconRes == 0) ? 8 : 0);
    // The drawables live on the child tag and travel with a reused row, so each bind calls setup
    // with this friend's resource and uin before attaching.
    childTag.loverDrawable.setup(this.context, loverIconRes, 0, this.friend.uin);
    // Setting null first makes the ImageView accept the reconfigured drawable as new, because
    // setting the drawable it already holds is skipped.
    childTag.loverIcon.setImageDrawable(null);
    childTag.loverIcon.setImageDrawable(childTag.loverDrawable);
    // The lover icon never animates here. When it is hidden, its drawable is cleared and its flag
    // reset.
    if (loverIconRes == 0)
    {
      childTag.loverDrawable.clear();
      if (extensionInfo != null) {
        extensionInfo.hasRemindLoverChat = false;
      }
    }
    int praiseIconRes = HotReactiveHelper.getIconResId(4, praiseLevel, false);
    childTag.praiseDrawable.setup(this.context, praiseIconRes, 0, this.friend.uin);
    childTag.praiseAnimIcon.setVisibility((praiseIconRes == 0) ? 8 : 0);
    childTag.praiseAnimIcon.setImageDrawable(null);
    childTag.praiseAnimIcon.setImageDrawable(childTag.praiseDrawable);
    if (praiseIconRes != 0)
    {
      animateReminder(remindPeriod, praiseTime, hasRemindPraise, 1, childTag.praiseAnimIcon, childTag.praiseDrawable, extensionInfo);
    }
    else
    {
      childTag.praiseDrawable.clear();
      if (extensionInfo != null) {
        extensionInfo.hasRemindPraise = false;
      }
    }
    int chatIconRes = HotReactiveHelper.getIconResId(5, chatLevel, false);
    childTag.chatDrawable.setup(this.context, chatIconRes, 0, this.friend.uin);
    childTag.chatAnimIcon.setVisibility((chatIconRes == 0) ? 8 : 0);
    childTag.chatAnimIcon.setImageDrawable(null);
    childTag.chatAnimIcon.setImageDrawable(childTag.chatDrawable);
    if (chatIconRes != 0)
    {
      animateReminder(remindPeriod, chatTime, hasRemindChat, 0, childTag.chatAnimIcon, childTag.chatDrawable, extensionInfo);
    }
    else
    {
      childTag.chatDrawable.clear();
      if (extensionInfo != null) {
        extensionInfo.hasRemindChat = false;
      }
    }
    // The counter shows only with a nonzero chat level and a positive day count, capped at 999,
    // with a fixed suffix. E.g. 1200 days shows 999, and chatLevel 0 hides it whatever hotDays is.
    if (chatLevel == 0)
    {
      childTag.dayCountView.setVisibility(8);
    }
    else if (hotDays <= 0)
    {
      childTag.dayCountView.setVisibility(8);
    }
    else
    {
      int shownDays = (hotDays > 999) ? 999 : hotDays;
      childTag.dayCountView.setVisibility(0);
      childTag.dayCountView.setText(shownDays + "天");
    }
    int qzoneIconRes = HotReactiveHelper.getIconResId(3, qzoneLevel, false);
    childTag.qzoneVisitDrawable.setup(this.context, qzoneIconRes, 0, this.friend.uin);
    childTag.qzoneIcon.setVisibility((qzoneIconRes == 0) ? 8 : 0);
    childTag.qzoneIcon.setImageDrawable(null);
    childTag.qzoneIcon.setImageDrawable(childTag.qzoneVisitDrawable);
    if (qzoneIconRes != 0)
    {
      animateReminder(remindPeriod, qzoneTime, hasRemindQzoneVisit, 2, childTag.qzoneIcon, childTag.qzoneVisitDrawable, extensionInfo);
    }
    else
    {
      childTag.qzoneVisitDrawable.clear();
      if (extensionInfo != null) {
        extensionInfo.hasRemindQzoneVisit = false;
      }
    }
    int frdshipIconRes = HotReactiveHelper.getIconResId(6, frdshipLevel, false);
    childTag.frdshipDrawable.setup(this.context, frdshipIconRes, 0, this.friend.uin);
    childTag.frdshipIcon.setVisibility((frdshipIconRes == 0) ? 8 : 0);
    childTag.frdshipIcon.setImageDrawable(null);
    childTag.frdshipIcon.setImageDrawable(childTag.frdshipDrawable);
    if (frdshipIconRes != 0)
    {
      animateReminder(remindPeriod, frdshipTime, hasRemindFrdship, 4, childTag.frdshipIcon, childTag.frdshipDrawable, extensionInfo);
    }
    else
    {
      childTag.frdshipDrawable.clear();
      if (extensionInfo != null) {
        extensionInfo.hasRemindFrdship = false;
      }
    }
  }
  
  /**
   * Fills the subtitle and returns its plain text. A feed with feedType 2 shows a cover image.
   * Other feed types show a background, plus a photo marker when feedHasPhoto is set. A rich
   * status instead supplies extend text and, when it has action text, a scaled action icon beside
   * the text.
   */
  public String bindStatusText(BuddyListItem$ViewTag viewTag)
  {
    BuddyListFriends$BuddyChildTag childTag = (BuddyListFriends$BuddyChildTag)viewTag;
    ExtensionInfo extensionInfo = this.friendsManager.findExtensionInfo(this.friend.uin);
    boolean hasFeed = (extensionInfo != null) && (!TextUtils.isEmpty(extensionInfo.feedContent));
    RichStatus richStatus;
    if (extensionInfo != null) {
      // The mode comes from the list adapter when one is set and is 0 otherwise. Any nonzero mode
      // is passed as true.
      richStatus = extensionInfo.getRichStatus(((this.listAdapter != null) ? this.listAdapter.getRichStatusMode() : 0) != 0);
    } else {
      richStatus = null;
    }
    // The shared empty status is rejected by identity first. isEmpty then catches any other empty
    // status.
    boolean hasRichStatus = (richStatus != null) && (richStatus != RichStatus.getEmptyStatus()) && (!richStatus.isEmpty());
    boolean hasAction = (hasRichStatus) && (!TextUtils.isEmpty(richStatus.actionText));
    String plainText;
    String actionText;
    // A feed newer than the rich status (or without one) takes its place
    if ((hasFeed) && ((extensionInfo.feedTime > extensionInfo.richTime) || (!hasRichStatus)))
    {
      plainText = new String(extensionInfo.feedContent);
      childTag.subtitleView.setCompoundDrawables(null, null);
      if (extensionInfo.feedType == 2)
      {
        childTag.feedImageView.setVisibility(0);
        if (!TextUtils.isEmpty(extensionInfo.feedPhotoUrl)) {
          // The cover loads from the URL with a placeholder. Without a URL the default theme
          // drawable is shown directly.
          QQStoryCoverImageViewHelper.loadCover(childTag.feedImageView, extensionInfo.feedPhotoUrl, this.context.getResources().getDrawable(2130847420));
        } else {
          childTag.feedImageView.setImageDrawable(SkinEngine.getInstances().getDefaultThemeDrawable(2130847420));
        }
        childTag.feedBgView.setVisibility(8);
        childTag.photoIndicator.setVisibility(8);
        actionText = null;
      }
      else
      {
        childTag.feedBgView.setVisibility(0);
        // feedType 1 picks one background, and every other non-2 type picks the other.
        childTag.feedBgView.setBackgroundResource((extensionInfo.feedType == 1) ? 2130846904 : 2130846902);
        childTag.photoIndicator.setVisibility(extensionInfo.feedHasPhoto ? 0 : 8);
        childTag.feedImageView.setVisibility(8);
        childTag.feedImageView.setImageDrawable(null);
        actionText = null;
      }
    }
    else
    {
      if (hasAction)
      {
        // Summary caching is switched on only when the entry is an actual friend.
        richStatus.enableSummaryCached = this.friend.isFriend();
        Bitmap actionIcon = this.statusManager.getActionIcon(richStatus.actionId, 200);
        Drawable actionDrawable = new BitmapDrawable(this.context.getResources(), actionIcon);
        int iconHeight = (int)DisplayUtils.dpToPx(this.context, 12.0F);
        // Sizes the icon 12 dp tall and keeps its aspect ratio. E.g. a 40x20 drawable on a 3x
        // screen gets a height of 36 px and a width of 40/20*36 = 72 px.
        actionDrawable.setBounds(0, 0, Math.round(actionDrawable.getIntrinsicWidth() * 1.0F / actionDrawable.getIntrinsicHeight() * iconHeight), iconHeight);
        childTag.subtitleView.setCompoundDrawables(actionDrawable, null);
      }
      else if (!hasRichStatus)
      {
        // Swapping in the empty status keeps the two text calls below from running on null.
        richStatus = RichStatus.getEmptyStatus();
        childTag.subtitleView.setCompoundDrawables(null, null);
      }
      actionText = richStatus.getActionAndData();
      plainText = richStatus.getPlainText();
      childTag.photoIndicator.setVisibility(8);
      childTag.feedBgView.setVisibility(8);
      childTag.feedImageView.setVisibility(8);
      childTag.feedImageView.setImageDrawable(null);
    }
    if (extensionInfo == null)
    {
      childTag.photoIndicator.setVisibility(8);
      childTag.feedBgView.setVisibility(8);
    }
    // actionText is null on the feed path, so only a rich status sets extend text.
    childTag.subtitleView.setExtendText(actionText, 1);
    childTag.subtitleView.setText(plainText);
    return plainText;
  }
  
  /**
   * Returns the row view for this friend. It reuses convertView when it already carries a bound
   * child tag and inflates a new row otherwise. The steps run in order. refreshState runs on every
   * bind. The tag is pointed at this friend before bindHotIcons and bindStatusText fill it. With
   * accessibility on, a spoken description is built last from the same values.
   */
  @Override
  public View getView(int groupPosition, int childPosition, View convertView, ViewGroup parent, View.OnClickListener listener)
  {
    PhoneContactManagerImp phoneContactManager = (PhoneContactManagerImp)this.app.getManager(10);
    BuddyListFriends$BuddyChildTag childTag;
    if ((convertView != null) && (convertView.getTag() instanceof BuddyListFriends$BuddyChildTag)
        && ((!(convertView.getTag() instanceof BuddyListFriends$BuddyChildTag)) || (((BuddyListFriends$BuddyChildTag)convertView.getTag()).isBound)))
    {
      // A reused row still has the previous friend's title and subtitle drawables, so both are
      // reset before binding.
      childTag = (BuddyListFriends$BuddyChildTag)convertView.getTag();
      childTag.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
      childTag.subtitleView.setCompoundDrawables(null, null);
    }
    else
    {
      View itemView = LayoutInflater.from(this.context).inflate(2130903316, null);
      childTag = ((FriendItemLayout)itemView).getChildTag();
      // Running out of memory while setting the two backgrounds is caught and logged, so the row
      // is still built without them.
      try
      {
        childTag.feedBgView.setBackgroundResource(2130846902);
        childTag.photoIndicator.setBackgroundResource(2130846903);
      }
      catch (OutOfMemoryError error)
      {
        if (QLog.isColorLevel()) {
          QLog.i("BuddyListFriends oom", 2, error.toString());
        }
      }
      catch (Exception exception)
      {
        if (QLog.isColorLevel()) {
          QLog.i("BuddyListFriends", 2, exception.toString());
        }
      }
      // The swipe menu builder wraps the inflated row. The wrapper is what the list receives and
      // what carries the tag.
      convertView = this.menuBuilder.createView(this.context, itemView, childTag, -1);
      // isBound lets the reuse test above accept this view on later calls.
      childTag.isBound = true;
      convertView.setTag(childTag);
    }
    refreshState();
    childTag.data = this.friend;
    childTag.uin = this.friend.uin;
    // Looked up once, passed to every level lookup, and handed to bindHotIcons, which may write
    // reminder state into it.
    ExtensionInfo extensionInfo = this.friendsManager.getExtensionInfo(this.friend.uin, false);
    int hotDays = this.friendsManager.getHotChatDays(this.friend.uin, extensionInfo, 0, this.shouldShowStatus);
    int chatLevel = HotReactiveHelper.getHotLevel(5, this.friend.uin, extensionInfo, this.shouldShowStatus);
    int loverLevel = HotReactiveHelper.getHotLevel(1, this.friend.uin, extensionInfo, this.shouldShowStatus);
    int praiseLevel = HotReactiveHelper.getHotLevel(4, this.friend.uin, extensionInfo, this.shouldShowStatus);
    int statusLevel = HotReactiveHelper.getHotLevel(2, this.friend.uin, extensionInfo, this.shouldShowStatus);
    int qzoneLevel = HotReactiveHelper.getHotLevel(3, this.friend.uin, extensionInfo, this.shouldShowStatus);
    int frdshipLevel = HotReactiveHelper.getHotLevel(6, this.friend.uin, extensionInfo, this.shouldShowStatus);
    long chatTime = -1L;
    long loverChatTime = -1L;
    long praiseTime = -1L;
    long qzoneTime = -1L;
    long frdshipTime = -1L;
    if (extensionInfo != null)
    {
      // Stored times are multiplied by 1000 as longs, so seconds become milliseconds, e.g. 1234
      // becomes 1234000. Without a record every time stays -1.
      loverChatTime = extensionInfo.loverLastChatTime * 1000L;
      chatTime = extensionInfo.lastChatTime * 1000L;
      praiseTime = extensionInfo.lastpraiseTime * 1000L;
      qzoneTime = extensionInfo.lastQzoneVisitTime * 1000L;
      frdshipTime = extensionInfo.lastFriendshipTime * 1000L;
    }
    bindHotIcons(childTag, hotDays, chatLevel, praiseLevel, statusLevel, qzoneLevel, loverLevel, frdshipLevel, chatTime, praiseTime, qzoneTime, loverChatTime, frdshipTime, extensionInfo);
    childTag.statusTextView.setVisibility(0);
    // Turns the friend's detail flag and terminal type into a status code, and the branches below
    // map it to the bracketed label.
    int onlineStatus = ContactUtils.getOnlineStatus(this.friend.detalStatusFlag, this.friend.iTermType);
    FriendListHandler friendListHandler = (FriendListHandler)this.app.getBusinessHandler(1);
    String statusText;
    // Code 1, and codes 2 or 7, each choose between two strings by whether netTypeIconId is 10.
    // Codes 3, 4 and 8 use the network-type text. Every other code falls through to the last login
    // type.
    if (onlineStatus == 1)
    {
      if (this.friend.netTypeIconId == 10) {
        statusText = this.context.getString(2131501449);
      } else {
        statusText = this.context.getString(2131501447);
      }
    }
    else if ((onlineStatus != 2) && (onlineStatus != 7))
    {
      if ((onlineStatus != 3) && (onlineStatus != 4) && (onlineStatus != 8))
      {
        long lastLoginType = this.friend.getLastLoginType();
        // Bit 2 of statusFlags together with login type 1 gives a fixed prompt. Otherwise the
        // handler's text is used, with a fixed string when the handler returns null.
        if (((phoneContactManager.statusFlags & 2L) == 2L) && (lastLoginType == 1L)) {
          statusText = "请留言";
        } else {
          statusText = friendListHandler.getLoginTypeText(lastLoginType);
        }
        if (statusText == null) {
          statusText = this.context.getString(2131501444);
        }
      }
      else
      {
        statusText = ContactUtils.getNetTypeText(this.friend.netTypeIconId);
      }
    }
    else if (this.friend.netTypeIconId == 10) {
      statusText = this.context.getString(2131501450);
    } else {
      statusText = this.context.getString(2131501448);
    }
    childTag.hasBgDrawable = false;
    boolean isOffline;
    // Only codes 0 and 6 count as offline. This drives the offline icon, the name color and the
    // VIP color check.
    if ((onlineStatus != 0) && (onlineStatus != 6)) {
      isOffline = false;
    } else {
      isOffline = true;
    }
    // The offline icon and hasBgDrawable are only set here while bit 1 of statusFlags is clear.
    if ((phoneContactManager.statusFlags & 1L) != 1L)
    {
      Drawable offlineDrawable = this.context.getResources().getDrawable(2130843232);
      childTag.onlineStatusIcon.setImageDrawable((!isOffline) ? null : offlineDrawable);
      childTag.hasBgDrawable = isOffline;
    }
    // System accounts hide the status label and clear the background flag, overriding the step
    // above.
    if (Utils.isSystemUin(this.friend.uin))
    {
      childTag.hasBgDrawable = false;
      childTag.statusTextView.setVisibility(8);
    }
    childTag.statusTextView.setText("[" + statusText + "]");
    bindStatusText(childTag);
    childTag.extraIcon.setVisibility(8);
    // The VIP name color needs the friend to be online and to have any of the three service specs.
    // Offline VIPs get the normal color.
    if ((!isOffline) && ((this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERQQ)) || (this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP))
        || (this.friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP)))) {
      childTag.titleView.setTextColor(getCachedColorStateList(this.context, 2131560026));
    } else {
      childTag.titleView.setTextColor(getCachedColorStateList(this.context, 2131559936));
    }
    // SUPERVIP is tested first, so a friend with both specs gets its icon. 5 dp separates the icon
    // from the name.
    if (this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP))
    {
      childTag.titleView.setCompoundDrawablePadding((int)DisplayUtils.dpToPx(this.context, 5.0F));
      childTag.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 2130844069);
    }
    else if (this.friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP))
    {
      childTag.titleView.setCompoundDrawablePadding((int)DisplayUtils.dpToPx(this.context, 5.0F));
      childTag.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 2130844077);
    }
    else
    {
      childTag.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0);
    }
    String nickName = this.friend.getFriendNickWithAlias();
    childTag.titleView.setText(nickName);
    VipGrayConfigHelper.getInstance().showNamePlate(childTag.avatarView, this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP), this.friend.namePlateOfKingLoginTime, this.friend.namePlateOfKingGameId, this.friend.namePlateOfKingDan, this.friend.namePlateOfKingDanDisplatSwitch, this.friend.uin);
    childTag.subtitleView.setVisibility(0);
    // Packs the position into one int with the group in the high 16 bits, e.g. group 2, child 5
    // gives 2*65536+5 = 131077.
    bindItemView(convertView, groupPosition << 16 | childPosition, childTag, listener);
    if (AppSetting.accessibilityEnabled)
    {
      // The tag's builder is reused and emptied when present. Otherwise a new one with capacity 24
      // is built for this call.
      StringBuilder description = childTag.descriptionBuilder;
      if (description == null)
      {
        description = new StringBuilder(24);
      }
      else
      {
        description.delete(0, description.length());
      }
      // Parts are spoken in this order: name, status label, membership label, hot phrases, then
      // signature, each ending in or led by a period.
      description.append(nickName).append(".").append(statusText).append(".");
      if ((this.friend.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP)) || (this.friend.isServiceEnabled(EVIPSPEC.E_SP_QQVIP))) {
        description.append("QQ会员").append(".");
      }
      if (!TextUtils.isEmpty(null)) {
        description.append((String)null).append(".");
      }
      // Levels 1 and 2 each add their own phrase. Any other level adds nothing.
      if (statusLevel == 1) {
        description.append(HotReactiveHelper.getDescription(this.context, 5));
      } else if (statusLevel == 2) {
        description.append(HotReactiveHelper.getDescription(this.context, 6));
      }
      if (praiseLevel == 1) {
        description.append(HotReactiveHelper.getDescription(this.context, 3));
      } else if (praiseLevel == 2) {
        description.append(HotReactiveHelper.getDescription(this.context, 4));
      }
      // A positive day count is formatted into its phrase and replaces the chat level phrases.
      if (hotDays > 0) {
        description.append(String.format(HotReactiveHelper.getDescription(this.context, 19), Integer.valueOf(hotDays)));
      } else if (chatLevel == 1) {
        description.append(HotReactiveHelper.getDescription(this.context, 1));
      } else if (chatLevel == 2) {
        description.append(HotReactiveHelper.getDescription(this.context, 2));
      }
      // Repeats the subtitle choice from bindStatusText, but always asks for the rich status with
      // mode false. It falls back to the status plain text, and gives an empty string only when
      // there is no record.
      boolean hasFeed = (extensionInfo != null) && (!TextUtils.isEmpty(extensionInfo.feedContent));
      RichStatus richStatus;
      if (extensionInfo != null) {
        richStatus = extensionInfo.getRichStatus(false);
      } else {
        richStatus = null;
      }
      boolean hasRichStatus = (richStatus != null) && (richStatus != RichStatus.getEmptyStatus()) && (!richStatus.isEmpty());
      String signature;
      if ((hasFeed) && ((extensionInfo.feedTime > extensionInfo.richTime) || (!hasRichStatus))) {
        signature = new String(extensionInfo.feedContent);
      } else if (richStatus != null) {
        signature = richStatus.getPlainText();
      } else {
        signature = "";
      }
      // Only a nonempty signature is appended.
      if (!TextUtils.isEmpty(signature)) {
        description.append(".").append(signature);
      }
      convertView.setContentDescription(description);
    }
    return convertView;
  }
  
  /**
   * Sets up the swipe menu slots for this row. For an actual friend, the first slot gets id 0 and
   * type 0 when bit 0 of mode is set, type 1 when it is clear. Every other slot, and every slot
   * for a non-friend, gets type and id -1. E.g. three slots for a friend with the bit set become
   * (0,0), (-1,-1), (-1,-1). A null or empty array is left untouched.
   */
  @Override
  protected void configureMenuItems(int position, SwipRightMenuBuilder$SwipRightMenuItem[] menuItems)
  {
    if ((menuItems != null) && (menuItems.length > 0))
    {
      int i;
      if ((0 < menuItems.length) && (this.friend.isFriend()))
      {
        if ((this.mode & 0x1) == 1) {
          menuItems[0].menuType = 0;
        } else {
          menuItems[0].menuType = 1;
        }
        menuItems[0].menuId = 0;
        i = 1;
      }
      else
      {
        i = 0;
      }
      while (i < menuItems.length)
      {
        menuItems[i].menuType = -1;
        menuItems[i].menuId = -1;
        i += 1;
      }
    }
  }
  
  @Override
  protected int[] getLeftMenuIds()
  {
    // Returns the shared static array itself, without a copy.
    return friendIconResIds;
  }
  
  @Override
  protected int[] getMiddleMenuIds()
  {
    // Returns the shared static array itself, without a copy.
    return friendBgResIds;
  }
  
  @Override
  protected int[] getRightMenuIds()
  {
    // Returns the public shared array itself, without a copy.
    return friendTextResIds;
  }
}
