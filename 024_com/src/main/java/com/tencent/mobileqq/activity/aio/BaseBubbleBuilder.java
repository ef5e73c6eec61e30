/*
 * Builds and binds one chat-list row per message. getItemView either creates a BaseChatItemLayout
 * with a subclass-made view holder or reuses a recycled row through its tag. It then fills the
 * timestamp, gray tips, avatar, name tag, rank title, nickname, sending progress and failed icon,
 * asks the subclass for the bubble content and styles the bubble. The holder's description
 * StringBuilder collects the time, the sender label and the subclass text, and becomes the row's
 * content description. Clicks on the name view go through onClick to showProfileCard, which builds
 * a profile request from the message's istroop value.
 */
package com.tencent.mobileqq.activity.aio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renbevan.translate.model.TransDiskCache;
import com.renbevan.translate.model.Trans_entity;
import com.renbevan.translate.model.TranslateCache;
import com.renbevan.translate.util.LocaleUtil;
import com.tencent.biz.pubaccount.AccountDetailActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.proxy.MsgProxyUtils;
import com.tencent.mobileqq.bubble.BubbleAnimationView;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.chat.BubbleUtils;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

import java.io.UnsupportedEncodingException;

import unnamed.BubbleAnimStartTask;
import unnamed.BubbleLongClickListener;

/**
 * The builder itself serves as the click listener for every row it binds, both on the name view
 * and on the failed icon, so one instance handles clicks for all of its rows.
 */
public abstract class BaseBubbleBuilder implements
android.view.View.OnClickListener, ChatItemBuilder
{
  /**
   * bindBubble skips the bubble background for type 0 and passes true as the no-decorator flag to
   * applyBackground only for type 2.
   */
  public static final int BUBBLE_TYPE_NONE=0;
  public static final int BUBBLE_TYPE_NORMAL=1;
  public static final int BUBBLE_TYPE_NO_DECORATOR=2;
  /**
   * Static, so all builders share one main-thread handler; posting to it runs the bubble animation
   * start in a later message-loop pass, after the current bind.
   */
  private static final Handler sHandler;
  /**
   * Still read by notifyDataChanged and passed to every BubbleUtils.getBubbleInfo call in
   * bindBubble.
   */
  @Deprecated
  public BaseAdapter adapter;
  public QQAppInterface app;
  public BubbleAnimationView bubbleAnimationView;
  public Context context;
  /**
   * One listener per builder, bound to this instance; installed on the name view only for messages
   * from other members in sessions 1 and 3000.
   */
  View.OnLongClickListener longClickListener=new BubbleLongClickListener(this);
  public SessionInfo sessionInfo;

  static
  {
    sHandler=new Handler(Looper.getMainLooper());
  }

  /**
   * Stores the references without checks; app, context and sessionInfo are dereferenced on every
   * bind, so they must be non-null.
   */
  public BaseBubbleBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo, BubbleAnimationView paramBubbleAnimationView)
  {
    this.app = paramQQAppInterface;
    this.adapter = paramBaseAdapter;
    this.context = paramContext;
    this.sessionInfo = paramSessionInfo;
    this.bubbleAnimationView = paramBubbleAnimationView;
  }

  /**
   * Adds a single item with a fixed id and a title read from the given context's resources;
   * static, so no builder instance is needed.
   */
  public static void addDelMsgMenu(QQCustomMenu paramQQCustomMenu, Context paramContext)
  {
    paramQQCustomMenu.addItem(2131299872, paramContext.getString(2131494939));
  }

  /**
   * Chooses the avatar account, then sets or clears the keyed name tag and long-click listener,
   * and finally installs this builder as the name view's click listener with the message as its
   * plain tag.
   */
  private void bindHeaderAndName(ChatMessage paramChatMessage, BaseChatItemLayout paramBaseChatItemLayout)
  {
    String str1 = null;
    int i = paramChatMessage.istroop;
    String str2;
    // Avatar account: sent messages use selfuin, istroop 1000, 1020 and 1004 use frienduin, and
    // every other received message uses senderuin.
    if (paramChatMessage.isSend())
      str2 = paramChatMessage.selfuin;
    else if ((paramChatMessage.istroop != 1000) && (paramChatMessage.istroop != 1020) && (paramChatMessage.istroop != 1004))
      str2 = paramChatMessage.senderuin;
    else
      str2 = paramChatMessage.frienduin;
    // Face type 11 is requested only for istroop 1006; every other session asks for type 1.
    int j = (i == 1006) ? 11 : 1;
    paramBaseChatItemLayout.setHeaderIcon(FaceDrawable.getFaceDrawable(this.app, j, str2));
    // The name tag and long-click are set only for received group (1) or discussion (3000)
    // messages. A message from the current account in those sessions clears the name tag and
    // long-click listener.
    if ((!paramChatMessage.isSendFromLocal()) && ((i == 1) || (i == 3000)))
    {
      if (!this.app.getCurrentAccountUin().equals(paramChatMessage.senderuin))
      {
        if (i == 1)
        {
          // For istroop 1 there is no uin fallback, so a null member name is stored as a null tag.
          str1 = this.app.getTroopManager().getTroopMemberName(paramChatMessage.senderuin, paramChatMessage.frienduin);
        }
        else if (i == 3000)
        {
          // Manager 4 is cast to FriendManager; a confirmed friend's own name wins over the
          // discussion member's inteRemark.
          FriendManager localFriendManager = (FriendManager)this.app.getManager(4);
          Friends localFriends = localFriendManager.getFriend(paramChatMessage.senderuin);
          if ((localFriends != null) && (localFriends.isFriend()))
          {
            str1 = localFriends.name;
          }
          else
          {
            DiscussionMemberInfo localDiscussionMemberInfo = localFriendManager.getDiscussionMember(paramChatMessage.frienduin, paramChatMessage.senderuin);
            str1 = (localDiscussionMemberInfo != null) ? localDiscussionMemberInfo.inteRemark : null;
          }
          // Blank or missing names fall back to senderuin, so istroop 3000 always stores a
          // non-empty name.
          if ((str1 == null) || (str1.trim().length() == 0))
            str1 = paramChatMessage.senderuin;
        }
        // strip a leading UTF-8 byte order mark from the name
        if ((str1 != null) && (str1.getBytes().length > 3))
        {
          // Example: 9 bytes whose first three match are copied from offset 3 into a 6-byte array
          // and decoded back to a string.
          byte[] arrayOfByte = str1.getBytes();
          if ((arrayOfByte[0] == -17) && (arrayOfByte[1] == -69) && (arrayOfByte[2] == -65))
          {
            byte[] arrayOfByte2 = new byte[arrayOfByte.length - 3];
            System.arraycopy(arrayOfByte, 3, arrayOfByte2, 0, arrayOfByte2.length);
            try
            {
              str1 = new String(arrayOfByte2, "UTF-8");
            }
            catch (UnsupportedEncodingException localUnsupportedEncodingException)
            {
              // On this exception str1 keeps its prior value; UTF-8 support is required on every
              // Java platform, so the branch is not hit in practice.
              localUnsupportedEncodingException.printStackTrace();
            }
          }
        }
        // A keyed tag, stored separately from the setTag(Object) message tag set below, so the two
        // do not overwrite each other.
        paramBaseChatItemLayout.nameView.setTag(2131296275, str1);
        paramBaseChatItemLayout.nameView.setOnLongClickListener(this.longClickListener);
      }
      else
      {
        // Clears both tag and listener so a recycled row does not keep a previous sender's name.
        paramBaseChatItemLayout.nameView.setTag(2131296275, null);
        paramBaseChatItemLayout.nameView.setOnLongClickListener(null);
      }
    }
    else
    {
      // Only the listener is cleared here; a keyed name left by an earlier binding of this row
      // stays on the view.
      paramBaseChatItemLayout.nameView.setOnLongClickListener(null);
    }
    // Every row routes name clicks to onClick, with the message as the view's plain tag.
    paramBaseChatItemLayout.nameView.setOnClickListener(this);
    paramBaseChatItemLayout.nameView.setTag(paramChatMessage);
  }

  /**
   * Sets the nickname line and, except on the extra-info path, appends the sender label to the
   * holder description.
   */
  private void bindSenderInfo(ChatMessage paramChatMessage, BaseChatItemLayout paramBaseChatItemLayout, BaseBubbleBuilder$ViewHolder paramViewHolder)
  {
    String str1 = null;
    // This path returns early, so it never appends a sender to the description.
    if (MsgProxyUtils.isAioNeedShowExtraInfo(this.app, paramChatMessage))
    {
      String str3 = com.tencent.mobileqq.utils.ContactUtils.getDisplayName(this.app, paramChatMessage.senderuin, paramChatMessage.frienduin, 1, 0);
      if ((str3 == null) || (str3.length() == 0))
        str3 = paramChatMessage.senderuin;
      TroopMemberInfo localTroopMemberInfo = MsgProxyUtils.getOpenTroopMsgMemberInfo(this.app, paramChatMessage);
      // The nickname is shown only for received messages; sent ones pass false.
      boolean bool2 = (str3 != null) && (!paramChatMessage.isSend());
      // Without member info, age, sex and distance are all passed as 0.
      paramBaseChatItemLayout.setNickNameWithExtraInfo(bool2, str3, this.sessionInfo.chatBackground.textColor, true,
          localTroopMemberInfo == null ? 0 : (int)localTroopMemberInfo.age,
          localTroopMemberInfo == null ? 0 : (int)localTroopMemberInfo.sex,
          localTroopMemberInfo != null ? localTroopMemberInfo.distance : 0);
      return;
    }

    // Sessions other than 1 and 3000 hide the nickname, and str1 stays null, so a received message
    // appends an empty label.
    if ((paramChatMessage.istroop != 1) && (paramChatMessage.istroop != 3000))
    {
      paramBaseChatItemLayout.setNickName(false, null, null);
    }
    else
    {
      if (paramChatMessage.istroop == 1)
        str1 = com.tencent.mobileqq.utils.ContactUtils.getDisplayName(this.app, paramChatMessage.senderuin, paramChatMessage.frienduin, 1, 0);
      else if (3000 == paramChatMessage.istroop)
        str1 = ((FriendManager)this.app.getManager(4)).getTroopNickname(paramChatMessage.frienduin, paramChatMessage.senderuin);
      // Example: "Alice" becomes "Alice:", while an empty or null name falls back to senderuin
      // without the colon.
      if ((str1 != null) && (str1.length() != 0))
        str1 = str1 + ":";
      else
        str1 = paramChatMessage.senderuin;
      boolean bool1 = (str1 != null) && (!paramChatMessage.isSend());
      paramBaseChatItemLayout.setNickName(bool1, str1, this.sessionInfo.chatBackground.textColor);
    }
    // Guard for holders whose description was never set; holders built by getItemView always have
    // one.
    if (paramViewHolder.description != null)
    {
      if (paramChatMessage.isSend())
      {
        // Sent messages get a fixed self label instead of the nickname.
        paramViewHolder.description.append("我");
      }
      else
      {
        String str2 = str1;
        if (str1 == null)
          str2 = "";
        paramViewHolder.description.append(str2);
      }
    }
  }

  /**
   * Shows a rank title only for istroop 1 when the group's system and user rank flags both equal 1
   * and the lookup returns a non-empty title; otherwise the title is hidden.
   */
  private void bindTroopTitle(ChatMessage paramChatMessage, BaseChatItemLayout paramBaseChatItemLayout)
  {
    String str;
    if (paramChatMessage.istroop == 1)
    {
      FriendsManagerImp localFriendsManagerImp = (FriendsManagerImp)this.app.getManager(4);
      if (localFriendsManagerImp != null)
      {
        TroopInfo localTroopInfo = localFriendsManagerImp.getTroopInfo(paramChatMessage.frienduin);
        if ((localTroopInfo != null) && (localTroopInfo.cGroupRankSysFlag == 1) && (localTroopInfo.cGroupRankUserFlag == 1))
          str = this.app.getTroopDataProvider().getTroopMemberHelper().getRankTitle(paramChatMessage.senderuin, paramChatMessage.frienduin);
        else
          str = null;
      }
      else
      {
        str = null;
      }
    }
    else
    {
      str = null;
    }
    if ((str != null) && (str.length() > 0))
      paramBaseChatItemLayout.setTroopRankTitle(true, str);
    else
      paramBaseChatItemLayout.setTroopRankTitle(false, null);
  }

  /**
   * paramInt1 is the row position and paramInt2 the row count, both forwarded from getItemView.
   */
  private void bindBubble(ChatMessage paramChatMessage, Context paramContext, BaseChatItemLayout paramBaseChatItemLayout, BaseBubbleBuilder$ViewHolder paramViewHolder, int paramInt1, int paramInt2)
  {
    int i = getBubbleType(paramChatMessage);
    if (i != 0)
    {
      // translation bubble: use the translated style once a cached translation exists for a received message
      if ((paramChatMessage.vipBubbleID == 100000L) && (paramChatMessage.msgtype == -1000))
      {
        // The cache lookup is keyed by message text, message id and the current translate
        // language.
        String str = LocaleUtil.getTranslateLanguage(this.context.getApplicationContext());
        TransDiskCache localTransDiskCache = com.renbevan.translate.model.TranslateCache.get_disk_instance(this.context.getApplicationContext());
        Trans_entity localTrans_entity;
        if (localTransDiskCache != null)
          localTrans_entity = localTransDiskCache.getTranslation(paramChatMessage.msg, paramChatMessage.msgId, str);
        else
          localTrans_entity = null;
        // Style 100001 needs a cached translation and a received message; sent messages always get
        // 100000.
        if ((localTrans_entity != null) && (localTrans_entity.hasTranslation()) && (!paramChatMessage.isSend()))
          paramViewHolder.bubbleInfo = BubbleUtils.getBubbleInfo(100001, this.app, this.context.getResources(), this.adapter);
        else
          paramViewHolder.bubbleInfo = BubbleUtils.getBubbleInfo(100000, this.app, this.context.getResources(), this.adapter);
      }
      else
      {
        // The VIP bubble id is used, cast to int, only when needVipBubble is true; otherwise style
        // 0 is requested.
        paramViewHolder.bubbleInfo = BubbleUtils.getBubbleInfo(paramChatMessage.needVipBubble() ? (int)paramChatMessage.vipBubbleID : 0, this.app, paramContext.getResources(), this.adapter);
      }
      if (paramViewHolder.bubbleInfo != null)
        paramViewHolder.bubbleInfo.attachView(paramViewHolder.bubbleView, null);
      if (paramViewHolder.bubbleView != null)
      {
        // Minimums of 65 by 57 dp are converted to pixels for the current screen density.
        paramViewHolder.bubbleView.setMinimumWidth(AIOUtils.dp2px(65.0F, this.context.getResources()));
        paramViewHolder.bubbleView.setMinimumHeight(AIOUtils.dp2px(57.0F, this.context.getResources()));
      }
      // i == 2 is the no-decorator flag; needVipBubble decides whether the VIP background applies.
      paramViewHolder.bubbleInfo.applyBackground(this.app, paramChatMessage.isSend(), paramChatMessage.needVipBubble(), i == 2, paramViewHolder.bubbleView);
      // Subclass hook called after the background is applied and before any animation is posted.
      onBubbleBound(paramViewHolder, paramBaseChatItemLayout, paramChatMessage, paramViewHolder.bubbleInfo);
      // Only the last row animates: with 10 rows that is position 9. Clearing mAnimFlag keeps a
      // later rebind from replaying it.
      if ((paramInt1 == paramInt2 - 1) && (paramChatMessage.mAnimFlag))
      {
        sHandler.post(new BubbleAnimStartTask(this, paramViewHolder, paramChatMessage));
        paramChatMessage.mAnimFlag = false;
      }
    }
    else
    {
      // Type 0 removes any background a recycled bubble view may carry.
      paramViewHolder.bubbleView.setBackgroundDrawable(null);
    }
    // Both paths attach the bubble to the row and apply the mirrored padding.
    paramBaseChatItemLayout.setBubbleView(paramViewHolder.bubbleView);
    setBubblePadding(paramViewHolder.bubbleView, paramChatMessage);
  }

  /**
   * Returns one of the BUBBLE_TYPE constants, as bindBubble interprets them.
   */
  public abstract int getBubbleType(ChatMessage paramChatMessage);

  /**
   * The returned text is appended last to the description, after time and sender.
   */
  protected abstract String getDescription(ChatMessage paramChatMessage);

  /**
   * Order matters: the description is reset and filled with time and sender before the subclass
   * view is built, and the subclass text is appended last.
   */
  @Override
  public View getItemView(int paramInt1, int paramInt2, ChatMessage paramChatMessage, View paramView, ViewGroup paramViewGroup, OnLongClickAndTouchListener paramOnLongClickAndTouchListener)
  {
    Context localContext = paramViewGroup.getContext();
    BaseChatItemLayout localBaseChatItemLayout = (BaseChatItemLayout)paramView;
    BaseBubbleBuilder$ViewHolder localViewHolder;
    // A null convertView means a new row: the holder is stored as the row's tag and given its own
    // description buffer.
    if (localBaseChatItemLayout == null)
    {
      localBaseChatItemLayout = new BaseChatItemLayout(localContext);
      localBaseChatItemLayout.setFocusableInTouchMode(true);
      localBaseChatItemLayout.setPadding(BaseChatItemLayout.paddingLeft, BaseChatItemLayout.paddingTop, BaseChatItemLayout.paddingRight, 0);
      localViewHolder = createViewHolder();
      localBaseChatItemLayout.setTag(localViewHolder);
      localViewHolder.itemLayout = localBaseChatItemLayout;
      localViewHolder.description = new StringBuilder();
    }
    else
    {
      // A recycled row is assumed to have been built here, with its holder as its tag.
      localViewHolder = (BaseBubbleBuilder$ViewHolder)localBaseChatItemLayout.getTag();
    }
    localBaseChatItemLayout.setContentDescription(null);
    // Clears the reused buffer so text from the previous message does not accumulate.
    localViewHolder.description.replace(0, localViewHolder.description.length(), "");
    // time is in seconds and is multiplied by 1000 for the formatter; for example 100 becomes
    // 100000 ms. Zero or negative times add nothing.
    if (paramChatMessage.time > 0L)
    {
      CharSequence localCharSequence = TimeFormatterUtils.formatDateTime(localContext, 3, paramChatMessage.time * 1000L);
      localViewHolder.description.append(localCharSequence).append(" ");
    }
    localViewHolder.message = paramChatMessage;
    // Head icon position 1 for sent messages, 0 for received.
    localBaseChatItemLayout.setHearIconPosition(paramChatMessage.isSend() ? 1 : 0);
    localBaseChatItemLayout.setTimeStamp(paramChatMessage.mNeedTimeStamp, paramChatMessage.time, this.sessionInfo.chatBackground.textColor);
    localBaseChatItemLayout.setGrayTipsText(paramChatMessage.mNeedGrayTips, paramChatMessage.mMessageSource, this.context.getResources().getColorStateList(2131361811));
    bindHeaderAndName(paramChatMessage, localBaseChatItemLayout);
    bindTroopTitle(paramChatMessage, localBaseChatItemLayout);
    bindSenderInfo(paramChatMessage, localBaseChatItemLayout, localViewHolder);
    updateProgress(paramChatMessage, localBaseChatItemLayout);
    updateFailedIcon(paramChatMessage, localBaseChatItemLayout);
    // The previous bubble view is offered for reuse, and the result is stored before bindBubble
    // reads it.
    localViewHolder.bubbleView = createItemView(paramChatMessage, localViewHolder, localViewHolder.bubbleView, localBaseChatItemLayout, paramOnLongClickAndTouchListener);
    bindBubble(paramChatMessage, localContext, localBaseChatItemLayout, localViewHolder, paramInt1, paramInt2);
    localViewHolder.description.append(getDescription(paramChatMessage));
    localBaseChatItemLayout.setContentDescription(localViewHolder.description.toString());
    localBaseChatItemLayout.requestLayout();
    return localBaseChatItemLayout;
  }

  /**
   * Relies on the adapter passed at construction being non-null.
   */
  public void notifyDataChanged()
  {
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Empty by default; subclasses override it to adjust the bubble once its style is known.
   */
  protected void onBubbleBound(BaseBubbleBuilder$ViewHolder paramViewHolder, View paramView, ChatMessage paramChatMessage, BubbleInfo paramBubbleInfo)
  {
  }

  @Override
  public void onClick(View paramView)
  {
    // Dispatch is by view id: one id goes to onExtraClick, the name view's id falls out of the
    // switch to showProfileCard, and any other id is ignored.
    switch (paramView.getId())
    {
    default:
      return;
    case 2131296280:
      onExtraClick(paramView);
      return;
    case 2131296275:
    }
    showProfileCard(paramView);
  }

  public void onExtraClick(View paramView)
  {
  }

  /**
   * Delegates to the shared animation view given at construction.
   */
  protected void playAnimation(View paramView, ChatMessage paramChatMessage, BubbleInfo paramBubbleInfo, int paramInt)
  {
    this.bubbleAnimationView.play(paramView, paramChatMessage, paramBubbleInfo, paramInt);
  }

  /**
   * Mirrored padding: sent bubbles put the head-side padding on the right, received ones on the
   * left.
   */
  protected void setBubblePadding(View paramView, ChatMessage paramChatMessage)
  {
    if (paramChatMessage.isSend())
      paramView.setPadding(BaseChatItemLayout.bubblePaddingAlignError, BaseChatItemLayout.bubblePaddingTop, BaseChatItemLayout.bubblePaddingAlignHead, BaseChatItemLayout.bubblePaddingBottom);
    else
      paramView.setPadding(BaseChatItemLayout.bubblePaddingAlignHead, BaseChatItemLayout.bubblePaddingTop, BaseChatItemLayout.bubblePaddingAlignError, BaseChatItemLayout.bubblePaddingBottom);
  }

  /**
   * Chooses the profile account and a source number from istroop and the friend state, then fills
   * chat, group and entry fields before opening the card.
   */
  protected void showProfileCard(View paramView)
  {
    boolean bool = false;
    MessageRecord localMessageRecord = AIOUtils.getMessage(paramView);
    FriendManager localFriendManager = (FriendManager)this.app.getManager(4);
    boolean bool1;
    String str2;
    // For istroop 1000, 1020 and 1004 the card is for frienduin, which starts as a non-friend;
    // otherwise senderuin with a friend check.
    if ((localMessageRecord.istroop != 1000) && (localMessageRecord.istroop != 1020) && (localMessageRecord.istroop != 1004))
    {
      bool1 = localFriendManager.isFriend(localMessageRecord.senderuin);
      str2 = localMessageRecord.senderuin;
    }
    else
    {
      str2 = localMessageRecord.frienduin;
      bool1 = false;
    }
    // Returns with nothing opened when no account could be chosen.
    if (str2 == null)
      return;
    // issend 1 or 2 opens the current account's own card with source 0.
    boolean bool2 = (localMessageRecord.issend == 1) || (localMessageRecord.issend == 2);
    // A friend check on the chosen account can still turn bool1 true for the frienduin cases.
    if (localFriendManager.isFriend(str2))
      bool1 = true;
    ProfileActivity$AllInOne localAllInOne;
    if (bool2)
    {
      localAllInOne = new ProfileActivity$AllInOne(this.app.getCurrentAccountUin(), 0);
      localAllInOne.nickname = this.app.getCurrentNickname();
    }
    else
    {
      // istroop 1008 opens account details for the session instead; the view's context must be a
      // ChatActivity, or the cast throws.
      if (localMessageRecord.istroop == 1008)
      {
        Intent localIntent = new Intent(paramView.getContext(), AccountDetailActivity.class);
        localIntent.putExtra("uin", this.sessionInfo.curFriendUin);
        localIntent.putExtra("uinname", this.sessionInfo.curFriendNick);
        localIntent.putExtra("uintype", this.sessionInfo.curType);
        ((ChatActivity)paramView.getContext()).startActivityForResult(localIntent, 2000);
        return;
      }
      // Friends get source 20 inside istroop 1 sessions and source 1 elsewhere.
      if (bool1)
      {
        if (localMessageRecord.istroop == 1)
          localAllInOne = new ProfileActivity$AllInOne(str2, 20);
        else
          localAllInOne = new ProfileActivity$AllInOne(str2, 1);
        localAllInOne.nickname = localFriendManager.getNickname(str2);
      }
      else if (localMessageRecord.istroop == 1000)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.frienduin, 22);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else if (localMessageRecord.istroop == 1020)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.frienduin, 58);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else if (localMessageRecord.istroop == 1)
      {
        FriendManager localFriendManager2 = (FriendManager)this.app.getManager(4);
        // A missing manager leaves bool false, so the card falls to source 21.
        if (localFriendManager2 != null ? localFriendManager2.isOnline(localMessageRecord.frienduin) : bool)
          localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 58);
        else
          localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 21);
        localAllInOne.nickname = this.app.getTroopDataProvider().getTroopMemberHelper().getMemberName(localMessageRecord.senderuin, this.sessionInfo.troopUin);
      }
      else if (3000 == localMessageRecord.istroop)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 46);
        localAllInOne.nickname = localFriendManager.getTroopNickname(localMessageRecord.frienduin, localMessageRecord.senderuin);
      }
      else if (localMessageRecord.istroop == 1001)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 42);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else if (localMessageRecord.istroop == 1004)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.frienduin, 47);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
        localAllInOne.troopUin = this.sessionInfo.troopUin;
      }
      else if (localMessageRecord.istroop == 1005)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 2);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else if (localMessageRecord.istroop == 1009)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 57);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else if (localMessageRecord.istroop == 1006)
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.frienduin, 34);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else if (localMessageRecord.istroop == 1009)
      {
        localAllInOne = new ProfileActivity$AllInOne(this.sessionInfo.curFriendUin, 57);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
      else
      {
        localAllInOne = new ProfileActivity$AllInOne(localMessageRecord.senderuin, 19);
        localAllInOne.nickname = this.sessionInfo.curFriendNick;
      }
    }
    // A nickname that equals the account string is dropped.
    if (str2.equals(localAllInOne.nickname))
      localAllInOne.nickname = null;
    localAllInOne.chatUin = this.sessionInfo.curFriendUin;
    localAllInOne.chatType = this.sessionInfo.curType;
    // istroop 1000 and 1020 put senderuin in troopUin; 1 sets troopUin and troopCode; 3000 sets
    // discussUin.
    if ((localMessageRecord.istroop != 1000) && (localMessageRecord.istroop != 1020))
    {
      if (localMessageRecord.istroop == 1)
      {
        localAllInOne.troopUin = this.sessionInfo.troopUin;
        localAllInOne.troopCode = localMessageRecord.frienduin;
      }
      else if (3000 == localMessageRecord.istroop)
      {
        localAllInOne.discussUin = this.sessionInfo.curFriendUin;
      }
    }
    else
    {
      localAllInOne.troopUin = localMessageRecord.senderuin;
    }
    // Every card opened here uses entry type 2 and source type 1.
    localAllInOne.profileEntryType = 2;
    localAllInOne.sourceType = 1;
    ProfileActivity.openProfileCard(paramView.getContext(), localAllInOne);
  }

  /**
   * Stops the shared animation view; it is not tied to one row.
   */
  protected void stopAnimation()
  {
    this.bubbleAnimationView.stop();
  }

  protected abstract View createItemView(ChatMessage paramChatMessage, BaseBubbleBuilder$ViewHolder paramViewHolder, View paramView, BaseChatItemLayout paramBaseChatItemLayout, OnLongClickAndTouchListener paramOnLongClickAndTouchListener);

  protected abstract BaseBubbleBuilder$ViewHolder createViewHolder();

  /**
   * A message counts as failed only when extraflag equals 32768 and it was sent from this device.
   */
  public boolean isFailedMessage(ChatMessage paramChatMessage, BaseChatItemLayout paramBaseChatItemLayout)
  {
    return (paramChatMessage.extraflag == 32768) && (paramChatMessage.isSendFromLocal());
  }

  /**
   * A null senderuin returns false rather than throwing.
   */
  public boolean isSelfMessage(ChatMessage paramChatMessage)
  {
    return (paramChatMessage.senderuin != null) && (paramChatMessage.senderuin.equals(paramChatMessage.selfuin));
  }

  /**
   * Shows the progress indicator while the sending cache reports the message as still in flight.
   */
  public void updateProgress(ChatMessage paramChatMessage, BaseChatItemLayout paramBaseChatItemLayout)
  {
    paramBaseChatItemLayout.setProgressVisable(this.app.getMessageFacade().getMsgSendingCache().isSending(paramChatMessage));
  }

  /**
   * When the icon is visible this builder is its click listener; otherwise the listener is cleared
   * so a recycled row drops it.
   */
  protected void updateFailedIcon(ChatMessage paramChatMessage, BaseChatItemLayout paramBaseChatItemLayout)
  {
    if (isFailedMessage(paramChatMessage, paramBaseChatItemLayout))
    {
      paramBaseChatItemLayout.setFailedIconVisable(true, this);
      return;
    }
    paramBaseChatItemLayout.setFailedIconVisable(false, null);
  }
}
