/*
 * Builds and fills the chat bubble for a MessageForTroopFee message. The constructor turns fixed
 * dp sizes into pixels once, and createContentLayout uses them to build a view tree whose children
 * carry fixed IDs. getBubbleView reuses a cached or recycled tree, finds those children by the
 * same IDs and fills them from the message's title, summary, source and optional background color.
 * The menu methods build the long-press menu and send a chosen item either to this builder's
 * handlers or to the base class.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.activity.qwallet.QQWalletTransferBubbleView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForTroopFee;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import unnamed.TroopFeeClickListener;
import unnamed.TroopFeeViewHolder;

public class TroopFeeMsgItemBuilder extends BaseBubbleBuilder
{
  /**
   * A single listener is created in the constructor and attached to every bubble this builder
   * binds.
   */
  private View.OnClickListener clickListener;
  /**
   * These view IDs are set on the children in createContentLayout and looked up again in
   * getBubbleView, so any change must be made in both places.
   */
  protected final int iconViewId = 2131427654;
  /**
   * All size fields hold pixels for the current screen density, computed once in the constructor.
   */
  protected int iconSize;
  protected final int sourceViewId = 2131427658;
  protected int sourceHeight;
  protected final int sourceContainerId = 2131427657;
  protected final int titleViewId = 2131427655;
  protected int spacingLarge;
  protected int sideMargin;
  protected int gapSmall;
  protected int spacingSmall;
  protected int baseUnit;
  protected int fullWidth;
  protected int narrowWidth;
  protected int wideWidth;
  protected int textEndMargin;
  protected int lineSpacing;
  protected int smallOffset;
  protected int mediumHeight;
  protected int smallGap;
  protected int bubbleWidth;
  protected final int summaryViewId = 2131427656;
  
  public TroopFeeMsgItemBuilder(QQAppInterface appInterface, BaseAdapter adapter, Context context, SessionInfo sessionInfo, AIOAnimationConatiner animContainer)
  {
    super(appInterface, adapter, context, sessionInfo, animContainer);
    this.bubbleViewId = 2131427653;
    this.clickListener = new TroopFeeClickListener(this);
    // Each size is dp * density + 0.5 truncated to int, which rounds to the nearest pixel; at
    // density 2.0, iconSize = (int)(84.5) = 84.
    float density = context.getResources().getDisplayMetrics().density;
    this.iconSize = ((int)(42.0F * density + 0.5F));
    this.sideMargin = ((int)(21.0F * density + 0.5F));
    this.spacingLarge = ((int)(15.0F * density + 0.5F));
    this.baseUnit = ((int)(10.0F * density + 0.5F));
    this.smallGap = ((int)(9.0F * density + 0.5F));
    this.textEndMargin = ((int)(6.0F * density + 0.5F));
    this.gapSmall = ((int)(4.0F * density + 0.5F));
    this.lineSpacing = ((int)(1.0F * density + 0.5F));
    this.smallOffset = ((int)(7.0F * density + 0.5F));
    this.mediumHeight = ((int)(61.0F * density + 0.5F));
    this.fullWidth = ((int)(152.0F * density + 0.5F));
    this.narrowWidth = ((int)(65.0F * density + 0.5F));
    this.wideWidth = ((int)(157.0F * density + 0.5F));
    this.spacingSmall = ((int)(5.0F * density + 0.5F));
    this.sourceHeight = ((int)(density * 19.0F + 0.5F));
    // Uses the already rounded baseUnit, so at density 1.5 baseUnit = (int)(15.5) = 15 and
    // bubbleWidth = 345, not 230 * 1.5.
    this.bubbleWidth = (this.baseUnit * 23);
  }
  
  /**
   * Produces an outer RelativeLayout with two children: the bubble, holding a right-hand icon and
   * a left-hand column of title and summary, and a source strip of the same width placed under it.
   */
  protected RelativeLayout createContentLayout(Context context)
  {
    RelativeLayout contentLayout = new RelativeLayout(context);
    contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    QQWalletTransferBubbleView bubbleView = new QQWalletTransferBubbleView(context);
    // The bubble's height is five times spacingLarge, so at density 2.0 it is 5 * 30 = 150 pixels.
    bubbleView.setLayoutParams(new RelativeLayout.LayoutParams(this.bubbleWidth, this.spacingLarge * 5));
    bubbleView.setId(this.bubbleViewId);
    ImageView iconView = new ImageView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.iconSize, this.iconSize);
    layoutParams.rightMargin = this.sideMargin;
    // RelativeLayout rules 15 and 11 are CENTER_VERTICAL and ALIGN_PARENT_RIGHT, which pin the
    // icon to the bubble's right edge and center it vertically.
    layoutParams.addRule(15);
    layoutParams.addRule(11);
    iconView.setLayoutParams(layoutParams);
    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    iconView.setId(this.iconViewId);
    bubbleView.addView(iconView);
    LinearLayout textLayout = new LinearLayout(context);
    layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // LEFT_OF the icon together with ALIGN_PARENT_LEFT keeps the text column between the left edge
    // and the icon, so long ellipsized text stops short of the icon; this needs the icon's ID,
    // which was set above.
    layoutParams.addRule(0, this.iconViewId);
    layoutParams.addRule(9);
    layoutParams.leftMargin = this.sideMargin;
    layoutParams.rightMargin = this.textEndMargin;
    layoutParams.addRule(15);
    textLayout.setLayoutParams(layoutParams);
    textLayout.setOrientation(1);
    TextView textView = new TextView(context);
    textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    textView.setSingleLine();
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setTextSize(24.0F);
    textView.setId(this.titleViewId);
    textLayout.addView(textView);
    // The variable is reused for the summary view, since the title view has already been added to
    // the column.
    textView = new TextView(context);
    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -2);
    linearParams.topMargin = this.lineSpacing;
    textView.setLayoutParams(linearParams);
    textView.setSingleLine();
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setTextSize(13.0F);
    textView.setId(this.summaryViewId);
    textLayout.addView(textView);
    bubbleView.addView(textLayout);
    contentLayout.addView(bubbleView);
    RelativeLayout sourceLayout = new RelativeLayout(context);
    layoutParams = new RelativeLayout.LayoutParams(this.bubbleWidth, -2);
    // BELOW the bubble's ID places the source strip under the bubble, which is why the bubble's ID
    // is set before it is added.
    layoutParams.addRule(3, this.bubbleViewId);
    sourceLayout.setLayoutParams(layoutParams);
    sourceLayout.setBackgroundResource(2130845203);
    sourceLayout.setId(this.sourceContainerId);
    TextView sourceView = new TextView(context);
    layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.leftMargin = this.sideMargin;
    layoutParams.rightMargin = this.sideMargin;
    layoutParams.topMargin = this.spacingLarge;
    layoutParams.bottomMargin = this.spacingLarge;
    layoutParams.addRule(15);
    sourceView.setLayoutParams(layoutParams);
    sourceView.setSingleLine();
    sourceView.setEllipsize(TextUtils.TruncateAt.END);
    sourceView.setTextColor(-7500403);
    sourceView.setTextSize(12.0F);
    sourceView.setIncludeFontPadding(false);
    sourceView.setId(this.sourceViewId);
    sourceLayout.addView(sourceView);
    contentLayout.addView(sourceLayout);
    return contentLayout;
  }
  
  @Override
  public int getBubbleType(ChatMessage message)
  {
    // Every troop fee message reports the same bubble type, 0.
    return 0;
  }
  
  /**
   * Binds a message to a view tree and returns it, building a new tree only when neither the
   * holder nor convertView supplies one.
   */
  @Override
  protected View getBubbleView(ChatMessage message, BaseBubbleBuilder$ViewHolder viewHolder, View convertView, BaseChatItemLayout itemLayout, OnLongClickAndTouchListener listener)
  {
    TroopFeeViewHolder holder = (TroopFeeViewHolder)viewHolder;
    MessageForTroopFee troopFee = (MessageForTroopFee)message;
    // If the holder already shows this message's uniseq, its view is returned as it is and no
    // rebinding takes place.
    if ((holder.contentView != null) && (holder.messageSeq == message.uniseq)) {
      return holder.contentView;
    }
    // convertView is reused only if it is a RelativeLayout; the findViewById calls below then
    // assume it has the children made by createContentLayout.
    if ((convertView != null) && ((convertView instanceof RelativeLayout))) {
      holder.contentView = ((RelativeLayout)convertView);
    } else {
      holder.contentView = createContentLayout(this.context);
    }
    holder.friendUin = message.frienduin;
    // Storing uniseq here is what lets the early return above match on the next call for the same
    // message.
    holder.messageSeq = message.uniseq;
    TextView titleView = (TextView)holder.contentView.findViewById(this.titleViewId);
    TextView summaryView = (TextView)holder.contentView.findViewById(this.summaryViewId);
    ImageView iconView = (ImageView)holder.contentView.findViewById(this.iconViewId);
    TextView sourceView = (TextView)holder.contentView.findViewById(this.sourceViewId);
    QQWalletTransferBubbleView bubbleView = (QQWalletTransferBubbleView)holder.contentView.findViewById(this.bubbleViewId);
    if (troopFee.title != null)
    {
      // The size is reset to 24 before measuring because a recycled view may still be at 14 from
      // an earlier long title, and the measured width must reflect the 24 size.
      titleView.setTextSize(24.0F);
      TextPaint textPaint = titleView.getPaint();
      if (textPaint != null)
      {
        // Use the smaller text size when the title would not fit the available width
        float titleWidth = textPaint.measureText(troopFee.title);
        // The width limit depends on the bubble: if it is wider than maxContentWidth, the limit is
        // maxContentWidth minus 9 baseUnits, otherwise 14 baseUnits; at density 2.0 (baseUnit 20),
        // with maxContentWidth 400 the limit is 220, else 280.
        if (this.bubbleWidth > BaseChatItemLayout.maxContentWidth)
        {
          if (titleWidth > BaseChatItemLayout.maxContentWidth - this.baseUnit * 9) {
            titleView.setTextSize(14.0F);
          }
        }
        else if (titleWidth > this.baseUnit * 14) {
          titleView.setTextSize(14.0F);
        }
      }
    }
    titleView.setText(troopFee.title);
    titleView.setTextColor(-1);
    summaryView.setText(troopFee.summary);
    summaryView.setTextColor(-1);
    sourceView.setText(troopFee.source);
    iconView.setImageResource(2130845204);
    // Only a color that parses changes the bubble background; on null the call is skipped and the
    // bubble keeps its current background.
    Integer backgroundColor = parseBackgroundColor(troopFee.backgroundColor);
    if (backgroundColor != null) {
      bubbleView.setBubbleBackground(2130845202, backgroundColor.intValue(), !message.isSend());
    }
    // Builds the same concatenated string that getContentDescription returns for this message.
    holder.contentView.setContentDescription(troopFee.title + troopFee.summary + troopFee.source);
    holder.contentView.setOnClickListener(this.clickListener);
    holder.contentView.setOnLongClickListener(listener);
    holder.contentView.setOnTouchListener(listener);
    return holder.contentView;
  }
  
  /**
   * Returns null for a null string or one Color.parseColor rejects, either by
   * IllegalArgumentException or by IndexOutOfBoundsException, so a bad color never throws out of
   * binding.
   */
  private static Integer parseBackgroundColor(String colorString)
  {
    if (colorString == null) {
      return null;
    }
    try
    {
      return Integer.valueOf(Color.parseColor(colorString));
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
    catch (IndexOutOfBoundsException e)
    {
      return null;
    }
  }
  
  @Override
  protected BaseBubbleBuilder$ViewHolder createViewHolder()
  {
    // Supplies the holder type that getBubbleView casts viewHolder to, so the two must stay in
    // step.
    return new TroopFeeViewHolder(this, null);
  }
  
  @Override
  public QQCustomMenuItem[] getMenuItems(View view)
  {
    // Items are added in a fixed order: the message's own items, then the ChatActivityFacade items
    // for the current account, then the base class defaults.
    QQCustomMenu menu = new QQCustomMenu();
    addMessageMenuItems(AIOUtils.getMessage(view), menu);
    ChatActivityFacade.addMenuItems(menu, this.context, this.app.currentUin);
    super.addDefaultMenuItems(menu, this.context);
    return menu.getItems();
  }
  
  @Override
  protected String getContentDescription(ChatMessage message)
  {
    MessageForTroopFee troopFee = (MessageForTroopFee)message;
    return troopFee.title + troopFee.summary + troopFee.source;
  }
  
  protected final int bubbleViewId;
  
  @Override
  public void onMenuItemClicked(int menuItemId, Context context, ChatMessage message)
  {
    // Two item IDs are handled here, one by the base message menu handler and one by
    // ChatActivityFacade; any other ID goes to the base class.
    switch (menuItemId)
    {
    default: 
      super.onMenuItemClicked(menuItemId, context, message);
      break;
    case 2131442831: 
      super.onMessageMenuItem(message);
      break;
    case 2131442820: 
      ChatActivityFacade.handleMenuItem(this.context, this.adapter, message);
    }
  }
}
