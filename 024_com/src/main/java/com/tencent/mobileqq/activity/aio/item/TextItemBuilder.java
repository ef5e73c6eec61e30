/*
 * Builds the chat-bubble view for text messages and handles what a user can do with one.
 * getItemView creates a text view or reuses the given one, then sets its font, size, mirrored
 * padding, content and listeners. applyTextColors and updateFont restyle that view from bubble and
 * font settings. getMenuItems assembles the long-press menu, and handleMenuAction turns a chosen
 * id into copy, delete, forward, favorite, resend or opening a browser page. The holder from
 * createViewHolder carries the text view between these calls, and the color and font methods read
 * the textView that getItemView stored in it.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;

import com.velnera.mixlayout.ETTextView;
import com.velnera.mixlayout.FontManager;
import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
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
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.mobileqq.widget.AnimationTextView;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qqfav.QfavBuilder;
import cooperation.qqfav.QfavReport;

import unnamed.TextAnimationListener;
import unnamed.TextCancelListener;
import unnamed.TextClickListener;
import unnamed.TextDeleteListener;

public class TextItemBuilder extends BaseBubbleBuilder {
	private View.OnClickListener clickListener;
	/**
	 * Each bubble padding adds the bubble's own inset to the text inset on that side; for example,
	 * bubblePaddingTop 6 plus textPaddingTop 4 gives paddingTop 10.
	 */
	private static final int paddingTop = (BaseChatItemLayout.bubblePaddingTop + BaseChatItemLayout.textPaddingTop);
	private static final int paddingBottom = (BaseChatItemLayout.bubblePaddingBottom + BaseChatItemLayout.textPaddingBottom);
	private static final int paddingStart = (BaseChatItemLayout.bubblePaddingStart + BaseChatItemLayout.textPaddingStart);
	private static final int paddingEnd = (BaseChatItemLayout.bubblePaddingEnd + BaseChatItemLayout.textPaddingEnd);

	public TextItemBuilder(QQAppInterface app, BaseAdapter adapter, Context context, SessionInfo sessionInfo, AIOAnimationConatiner panel) {
		super(app, adapter, context, sessionInfo, panel);
		// One click listener is created per builder and shared by every text view it binds.
		clickListener = new TextClickListener(this);
	}

	@Override
	protected View getItemView(ChatMessage message, BaseBubbleBuilder$ViewHolder holder, View convertView, BaseChatItemLayout layout, OnLongClickAndTouchListener listener) {
		Context context = layout.getContext();
		
		TextItemBuilder$Holder textHolder = (TextItemBuilder$Holder) holder;
		
		// Only a new view gets the one-time setup of default colors, spannable factory, width cap,
		// link movement and id. A recycled convertView keeps that setup, and textHolder.textView
		// is expected to have been set when the view was first created.
		if (convertView == null) {
			ETTextView textView = new ETTextView(context);
			convertView = textView;
			textView.setTextColor(context.getResources().getColorStateList(2131362282));
			textView.setLinkTextColor(context.getResources().getColorStateList(2131362281));
			textView.setSpannableFactory(QQText.SPANNABLE_FACTORY);
			textView.setMaxWidth(BaseChatItemLayout.textMaxWidth);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setId(2131296976);
			textHolder.textView = textView;
		}
		((ETTextView)textHolder.textView).setFont(0, message.uniseq);
		textHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sessionInfo.textSize);
		int paddingLeft = BaseChatItemLayout.textPaddingStart;
		int paddingRight = BaseChatItemLayout.textPaddingEnd;
		// Start and end insets swap for sent messages: with start 10 and end 6, a received message
		// gets left 10 and right 6, while a sent one gets left 6 and right 10.
		if (message.isSend()) {
			paddingLeft = BaseChatItemLayout.textPaddingEnd;
			paddingRight = BaseChatItemLayout.textPaddingStart;
		}
		textHolder.textView.setPadding(paddingLeft, BaseChatItemLayout.textPaddingTop, paddingRight, BaseChatItemLayout.textPaddingBottom);
		// A MessageForText supplies its sb field; any other message falls back to the raw msg
		// string.
		if (message instanceof MessageForText) {
			MessageForText msgForText = (MessageForText)message;
			textHolder.textView.setText(msgForText.sb);
		} else {
			textHolder.textView.setText(message.msg);
		}
		// The touch and long-press listener comes from the caller on each bind, while the click
		// listener is the builder's shared one.
		textHolder.textView.setOnTouchListener(listener);
		textHolder.textView.setOnLongClickListener(listener);
		textHolder.textView.setOnClickListener(clickListener);
		// Only animation-capable text views get an animation listener, and they get a new one on
		// each bind.
		if (textHolder.textView instanceof AnimationTextView) {
			((AnimationTextView)textHolder.textView).animationListener = new TextAnimationListener(this);
		}
		return convertView;
	}

	@Override
	protected void setBubblePadding(View bubble, ChatMessage message) {
		// Same mirroring as the text padding in getItemView, but using the combined bubble and
		// text insets.
		if (message.isSend()) {
			bubble.setPadding(paddingEnd, paddingTop, paddingStart, paddingBottom);
		} else {
			bubble.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
		}
	}

	@Override
	public int getItemViewType(ChatMessage message) {
		// Every message handled here reports view type 1, so any text item's view may be recycled
		// for any other.
		return 1;
	}

	@Override
	protected BaseBubbleBuilder$ViewHolder createViewHolder() {
		return new TextItemBuilder$Holder(this);
	}

	@Override
	public QQCustomMenuItem[] getMenuItems(View view) {
		// The cast expects the view's message to be a MessageForText; any other type throws
		// ClassCastException.
		MessageForText msg = (MessageForText) AIOUtils.getMessage(view);
		QQCustomMenu menu = new QQCustomMenu();

		menu.add(2131300941,
				context.getString(android.R.string.copy));
		// Resend appears only when extraflag is exactly 32768 and the message was sent from this
		// device.
		if (msg.extraflag == 32768
				&& msg.isSendFromLocal()) {
			menu.add(2131300942,
					context.getString(2131496143));
		}
		menu.add(2131296931,
				context.getString(2131497244));
		menu.add(2131296933,
				context.getString(2131494706));
		// This item is added only for received messages whose vipBubbleID is exactly 100000.
		if (msg.vipBubbleID == 100000L && !msg.isSend()) {
			menu.add(2131300948,
					context.getString(2131498292));
		}
		
		// Items that depend on the session type are appended after the fixed ones, so they always
		// come last.
		ChatActivityFacade.addMenuItems(menu, context, sessionInfo.sessionType);

		return menu.getItems();
	}

	/**
	 * Launches the favorites flow with the message text and the current account, then records a
	 * report with codes 6 and 1. The cast requires the builder's context to be an Activity.
	 */
	protected void sendToFavorites(ChatMessage msg) {
		QfavBuilder
				.create(msg.msg).withMessage(app, msg)
				.launch((Activity) context, app.getAccount());
		QfavReport.report(app, 6, 1);
	}

	@Override
	public void handleMenuAction(int menuId, Context context, ChatMessage msg) {
		// Any id not matched below falls through and does nothing.
		switch (menuId) {
		case 2131300941:
			// With null text, copy does nothing.
			if (msg.msg == null)
				break;

			// This branch and the others use the builder's stored context, not the context
			// parameter.
			ClipboardManager clipboard = (ClipboardManager) this.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(msg.msg);
			break;
		case 2131300938:
			ChatActivityFacade.deleteMessage(this.context, app, msg);
			break;
		case 2131296931:
			// Forwarding passes type -1 and the text. Request code 21 lets the activity match the
			// result when it returns.
			Bundle data = new Bundle();
			data.putInt("forward_type", -1);
			data.putString("forward_text", msg.msg);

			Intent intent = new Intent(this.context,
					ForwardRecentActivity.class);
			intent.putExtras(data);
			((Activity) this.context).startActivityForResult(intent,
					21);
			break;
		case 2131296933:
			sendToFavorites(msg);
			break;
		case 2131300942:
			ChatActivityFacade.resendText(app, this.context ,sessionInfo, msg.msg, msg.uniseq);
			break;
		case 2131300948:
			// Records a click count, then opens the browser page. The uin extra is added only when
			// the account string is non-empty, yet the value stored is getCurrentUin, not that
			// string.
			StatisticCollector.getInstance(BaseApplication.getContext())
					.reportActionCount(app, app.getCurrentUin(), "",
							"Translate_external", "Clk_about_translate", 0, 1, 0);
			Intent localIntent = new Intent(this.context,
					QQBrowserActivity.class);
			String str = app.getAccount();
			if ((str != null) && (str.length() > 0))
				localIntent.putExtra("uin", app.getCurrentUin());
			localIntent.putExtra("url",
					"http://203.0.113.10/MobileQQ/translate.html");
			this.context.startActivity(localIntent);
			break;
		}
	}

	@Override
	protected void showDeleteDialog(View view) {
		// Base handling runs first. The extra confirmation dialog appears only for messages sent
		// from this device, and its delete listener receives the message.
		super.showDeleteDialog(view);

		MessageForText msg = (MessageForText) AIOUtils.getMessage(view);

		String confirmMessage = context.getString(2131496069);
		String titleMessage = context.getString(2131496070);

		if (msg.isSendFromLocal()) {
			DialogUtil
					.createDialog(context, 230, confirmMessage, titleMessage,
							new TextDeleteListener(this, msg),
							new TextCancelListener(this)).show();
		}
	}

	@Override
	protected String getDescription(ChatMessage message) {
		// The description puts a fixed word before the text, using sb for MessageForText. A null
		// msg gives the word followed by "null" through string concatenation.
		if (message instanceof MessageForText) {
			MessageForText msgForText = (MessageForText) message;
			return "说" + msgForText.sb;
		} else {
			return "说" + message.msg;
		}
	}

	@Override
	protected void applyTextColors(BaseBubbleBuilder$ViewHolder holder, View parent,
			ChatMessage message, BubbleInfo bubble) {
		TextItemBuilder$Holder textHolder = (TextItemBuilder$Holder) holder;
		// A default bubble (id 0), or one whose resources have not loaded, uses resource colors
		// chosen by send direction and returns early.
		if (bubble.bubbleId == 0 || !bubble.isLoaded()) {
			Resources res = parent.getResources();
			ColorStateList textColor = message.isSend() ? res
					.getColorStateList(2131362285) : res
					.getColorStateList(2131362282);
			textHolder.textView.setTextColor(textColor);
			ColorStateList linkColor = message.isSend() ? res
					.getColorStateList(2131362284) : res
					.getColorStateList(2131362283);
			textHolder.textView.setLinkTextColor(linkColor);
			return;
		}

		// On a loaded custom bubble, 0 means unset: text falls back to black, and links fall back
		// to the received-message link color whatever the direction.
		if (bubble.textColor == 0)
			textHolder.textView.setTextColor(Color.BLACK);
		else {
			textHolder.textView.setTextColor(bubble.textColor);
		}

		if (bubble.linkColor == 0)
			textHolder.textView
					.setLinkTextColor(parent.getResources().getColorStateList(
							2131362283));
		else
			textHolder.textView.setLinkTextColor(bubble.linkColor);
	}

	@Override
	protected void updateFont(BaseBubbleBuilder$ViewHolder holder, ChatMessage msg) {
		TextItemBuilder$Holder textHolder = (TextItemBuilder$Holder) holder;
		// The font applies only when the view is an ETTextView and shouldApplyFont agrees. The id
		// is looked up by the sender's uin: selfuin for sent messages, frienduin otherwise.
		if(textHolder.textView instanceof ETTextView && shouldApplyFont(msg)){
			ETTextView tv = (ETTextView) textHolder.textView;
			FontManager fm = (FontManager) app.getManager(38);
			String uin = msg.isSend() ? msg.selfuin : msg.frienduin;
			tv.setFont(fm.getFontId(uin, msg.isSend()), msg.uniseq);
		}
	}
}
