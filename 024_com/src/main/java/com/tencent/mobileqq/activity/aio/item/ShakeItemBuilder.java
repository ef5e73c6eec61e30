/*
 * Builds the chat row for a shake-window message: a horizontal layout holding an icon and a text
 * label. The two views are created only when no recycled view is passed in, cached in the holder,
 * and then restyled on every bind according to whether the message was sent or received. The rest
 * of the class supplies the row's long-press menu and its actions, an extra delete dialog for
 * locally sent messages, and a summary string. It also picks text and link colors either from
 * default resources or from a custom bubble. The shakeTime field is exposed through static
 * accessors that take the builder explicitly.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.aio.anim.AIOAnimationConatiner;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForShakeWindow;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;

import unnamed.ShakeItemClickListener;
import unnamed.ShakeWindowConfirmListener;
import unnamed.ShakeWindowCancelListener;

public class ShakeItemBuilder extends BaseBubbleBuilder {

    public ShakeItemBuilder(QQAppInterface app, BaseAdapter adapter, Context context, SessionInfo sessionInfo, AIOAnimationConatiner container) {
        super(app, adapter, context, sessionInfo, container);
    }

    @Override
    public int getViewType(ChatMessage msgObj) {
        // Every shake message reports view type 1 whatever its direction. Sent and received rows
        // differ only in the padding and image applied during binding.
        return 1;
    }

    @Override
    protected BaseBubbleBuilder$ViewHolder createViewHolder() {
        // The holder gets a back-reference to this builder. Its view fields stay null until
        // buildView creates them.
        return new ShakeItemBuilder$Holder(this);
    }

    /**
     * A single listener, constructed with this builder, is attached to every row this builder
     * binds.
     */
    private View.OnClickListener clickListener = new ShakeItemClickListener(this);
    @Override
    protected View buildView(ChatMessage msgObj, BaseBubbleBuilder$ViewHolder holder, View convertView, BaseChatItemLayout parent, OnLongClickAndTouchListener listener) {
        Context context = parent.getContext();

        //界面布局
        ShakeItemBuilder$Holder shakeHolder = (ShakeItemBuilder$Holder)holder;
        // Views are built only for a fresh row. A non-null convertView must come from an earlier
        // call with the same holder, or shakeIcon and shakeText are still null at the setTextSize
        // call below.
        if (convertView == null) {
            convertView = new LinearLayout(context);
            ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);

            //抖动图标
            ImageView shakeIcon = new ImageView(context);
            shakeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity= Gravity.CENTER_VERTICAL;
            ((LinearLayout) convertView).addView(shakeIcon, params);
            //抖动文字
            TextView shakeText =new TextView(context);
            // This is only the starting color. applyBubbleInfo may replace it with a per-direction
            // or custom-bubble color.
            shakeText.setTextColor(context.getResources().getColorStateList(2131559944));
            shakeText.setMaxWidth(BaseChatItemLayout.textMaxWidth);
            shakeText.setId(com.tencent.mobileqq.R.id.rich_media);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity =Gravity.CENTER_VERTICAL;
            ((LinearLayout) convertView).addView(shakeText, params);

            shakeHolder.shakeIcon =shakeIcon;
            shakeHolder.shakeText =shakeText;
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sessionInfo.textSize is applied as raw pixels.
        // It is set on every bind, so recycled rows follow the session's current size.
        shakeHolder.shakeText.setTextSize(0, sessionInfo.textSize);

        // The defaults describe a received row: head-side padding on the left, other-side padding
        // on the right, and the icon inset by the same left value.
        int left = BaseChatItemLayout.bubblePaddingHeadSide;
        int right =BaseChatItemLayout.bubblePaddingOtherSide;
        int shakeIconLeft = left;
        //图标：发送与接收使用不同图片和内边距
        shakeHolder.shakeIcon.setImageResource(2130843102);
        // Sent rows mirror the padding. With a head side of 20 and an other side of 10, a received
        // row gets text padding 20/10 and an icon inset of 20. A sent row gets 10/20 and an icon
        // inset of 10.
        if (msgObj.isSend()) {
            left = BaseChatItemLayout.bubblePaddingOtherSide;
            right = BaseChatItemLayout.bubblePaddingHeadSide;
            shakeIconLeft = left;
            shakeHolder.shakeIcon.setImageResource(2130843103);
        }
        shakeHolder.shakeIcon.setPadding(shakeIconLeft, 0, 0, 0);
        shakeHolder.shakeText.setPadding(left, BaseChatItemLayout.bubblePaddingTop, right, BaseChatItemLayout.bubblePaddingBottom);
        shakeHolder.shakeText.setText(context.getResources().getString(2131498749));
        // Touch and long-press go to the caller's listener, which drives the row menu. A plain
        // click goes to this builder's own listener.
        convertView.setOnTouchListener(listener);
        convertView.setOnLongClickListener(listener);
        convertView.setOnClickListener( clickListener);
        if (accessibilityEnabled) {
            // Empties the holder's shared description buffer if it holds text. The description
            // actually set below is built fresh.
            if  (shakeHolder.contentDescBuilder != null &&shakeHolder.contentDescBuilder.length() > 0) {
                shakeHolder.contentDescBuilder.setLength(0);
            }
            StringBuilder brief = new StringBuilder();
            // msgObj.time is multiplied by 1000 before formatting, so 1500000000 becomes
            // 1500000000000. A time of 0 or less drops the time prefix entirely.
            if (msgObj.time > 0) {
                brief.append(TimeFormatterUtils.formatTime(context, 3, msgObj.time * 1000)).append(" ");
            }

            if (msgObj.isSend()) {
                brief.append("我抖了").append(sessionInfo.friendName).append("一下");
            } else {
                brief.append(sessionInfo.friendName).append("抖了你一下");
            }
            convertView.setContentDescription(brief.toString());
        }
        return convertView;
    }

    @Override
    public QQCustomMenuItem[] getMenuItems(View view)
    {
        QQCustomMenu menu =new QQCustomMenu();
        // Common items for the session type are added first and the base items after them, which
        // fixes their order in the menu.
        ChatActivityFacade.addCommonMenuItems(menu, context,sessionInfo.sessionType);
        super.addBaseMenuItems(menu, context);
        return menu.toItemArray();
    }
    @Override
    public void onMenuItemClick(int itemId, Context context, ChatMessage message) {
        // The save id stores the message using the builder's own context, not the context
        // parameter. The back id is routed to the base class's "more" handling, and every other id
        // is ignored.
        switch(itemId) {
            case com.tencent.mobileqq.R.id.item_shakewindow_save:
                ChatActivityFacade.saveMessage(this.context, app,message);
                break;
            case com.tencent.mobileqq.R.id.back:
                super.onMoreMenuItemClick(message);
                break;
        }
    }


    @Override
    protected void showDeleteDialog(final View view) {
        // The base dialog is shown first. The cast that follows throws if the view's message is
        // not a MessageForShakeWindow.
        super.showDeleteDialog(view);
        final MessageForShakeWindow shakeMsg = (MessageForShakeWindow)AIOUtils.getMessage(view);
        String title = context.getString(2131499053);
        String msg = context.getString(2131499054);

        // Only messages sent from this device get the second dialog, with confirm and cancel
        // listeners bound to this builder.
        if (shakeMsg.isSendFromLocal()) {
            DialogUtil.createCustomDialog(context, 230, title, msg, new ShakeWindowConfirmListener(this,shakeMsg), new ShakeWindowCancelListener(this)).show();
        }
    }

    /**
     * Starts at -1 and changes only through setShakeTime.
     */
    private long shakeTime = -1;

    //供外部监听器访问
    public static long getShakeTime(ShakeItemBuilder builder) {
        return builder.shakeTime;
    }

    /**
     * Returns the stored value so the call can be used inside an expression.
     */
    public static long setShakeTime(ShakeItemBuilder builder, long shakeTime) {
        builder.shakeTime = shakeTime;
        return shakeTime;
    }

    /**
     * Exposes the base class's click-disabled check through a static entry point that takes the
     * builder.
     */
    public static boolean checkClickDisabled(ShakeItemBuilder builder) {
        return builder.isClickDisabled();
    }

    @Override
    protected String getSummary(ChatMessage msgObj) {
        StringBuilder brief = new StringBuilder();
        // Same time prefix rule as the accessibility text: seconds are scaled to milliseconds, and
        // non-positive times are skipped.
        if (msgObj.time > 0) {
            brief.append(TimeFormatterUtils.formatTime(context, 3, msgObj.time * 1000)).append(" ");
        }

        if (msgObj.isSend()) {
            brief.append("我抖了").append(sessionInfo.friendName).append("一下");
        } else {
            brief.append(sessionInfo.friendName).append("抖了你一下");
        }
        return brief.toString();
    }

    @Override
    protected void applyBubbleInfo(BaseBubbleBuilder$ViewHolder viewHolder, View view, ChatMessage message, BubbleInfo bubbleInfo)
    {
        ShakeItemBuilder$Holder  holder = (ShakeItemBuilder$Holder)viewHolder;
        // A custom bubble applies only when its id is non-zero and its resources are ready.
        // Otherwise text and link colors come from per-direction resources.
        if ((bubbleInfo.bubbleId == 0) || (!bubbleInfo.isResourceReady()))
        {
            //非自定义气泡
            Resources res = view.getResources();
            ColorStateList shakeTextColor;
            if(message.isSend()) {
                shakeTextColor = res.getColorStateList(2131559947);
            }
            else
            {
                shakeTextColor = res.getColorStateList(2131559944);
            }
            // Only the text color is null-checked. The link color is applied as returned.
            if(shakeTextColor != null)
            {
                holder.shakeText.setTextColor(shakeTextColor);
            }
            ColorStateList linkTextColor;
            if(message.isSend()) {
                linkTextColor = res.getColorStateList(2131559946);
            }
            else
            {
                linkTextColor = res.getColorStateList(2131559945);
            }
            holder.shakeText.setLinkTextColor(linkTextColor);
            // The early return stops the custom-bubble colors below from overriding the defaults.
            return;
        }
        // A zero bubble color counts as unset and is replaced by a fixed color value.
        if(bubbleInfo.textColor == 0)
        {
            holder.shakeText.setTextColor(-16777216);
        }
        else
            holder.shakeText.setTextColor(bubbleInfo.textColor );
        // An unset link color falls back to the same resource the default branch uses for received
        // messages, whatever the direction.
        if(bubbleInfo.linkColor == 0)
            holder.shakeText.setLinkTextColor(view.getResources().getColorStateList(2131559945));
        else
            holder.shakeText.setLinkTextColor(bubbleInfo.linkColor);
    }
}
