/*
 * Builds and binds the chat bubble for VIP donate messages. The constructor converts fixed dp
 * sizes to pixels once. buildDonateLayout assembles a header holding a title, subtitle and icon,
 * with a body holding one line of text below it. createBubbleView fills that tree from the parsed
 * message on every bind. The tree is built once per view holder and reused, so each bind resets
 * text, colours, backgrounds and listeners, and finds child views again by the ids assigned while
 * building.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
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
import com.tencent.mobileqq.data.MessageForVIPDonate;
import com.tencent.mobileqq.data.VIPDonateMsg;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.qphone.base.util.QLog;

import unnamed.DonateClickListener;
import unnamed.DonateViewHolder;

/**
 * VIP 捐赠类型消息的气泡构建器
 */
public class VIPDonateMsgItemBuilder
  extends BaseBubbleBuilder
{
    /**
     * One listener instance is attached to every bubble this builder binds.
     */
    private View.OnClickListener clickListener = new DonateClickListener(this);
    private Context context;
    /**
     * Pixel sizes computed in the constructor from dp values; buildDonateLayout reads them.
     */
    private int minSpacing;
    private int textMargin;
    private int paddingSize;
    private int largeSpacing;
    private int contentMargin;
    private int iconSize;
    private int bubbleWidth;
    /**
     * These are static, so all builder instances share them and each construction overwrites them;
     * applyPadding reads them.
     */
    private static int horizontalPadding;
    private static int horizontalPaddingAlt;
    private static int bubblePaddingTop;

    public VIPDonateMsgItemBuilder(QQAppInterface app, BaseAdapter adapter, Context context, SessionInfo sessionInfo, AIOAnimationConatiner container)
    {
        super(app, adapter, context, sessionInfo, container);
        this.context = context;
        // Each size is dp times density plus 0.5, truncated, which rounds to the nearest pixel; at
        // density 2.0, 1dp gives (int)2.5 = 2, 15dp gives 30 and 230dp gives 460.
        float scale = context.getResources().getDisplayMetrics().density;
        minSpacing = (int)(1.0F * scale + 0.5F);
        textMargin = (int)(6.0F * scale + 0.5F);
        paddingSize = (int)(7.0F * scale + 0.5F);
        largeSpacing = (int)(15.0F * scale + 0.5F);
        contentMargin = (int)(21.0F * scale + 0.5F);
        iconSize = (int)(42.0F * scale + 0.5F);
        bubbleWidth = (int)(230.0F * scale + 0.5F);

        // Both side paddings take the same value, twice minSpacing, and the top padding equals
        // paddingSize.
        horizontalPadding = minSpacing * 2;
        horizontalPaddingAlt = minSpacing * 2;
        bubblePaddingTop = paddingSize;
    }

    @Override
    protected BaseBubbleBuilder$ViewHolder createViewHolder()
    {
        return new DonateViewHolder(this, null);
    }


    @Override
    public int getContentType(ChatMessage msgObj)
    {
        // Every message handled here reports content type 0.
        return 0;
    }

    @Override
    public QQCustomMenuItem[] createMenuItems(View bubbleView)
    {
        // Items are added in a fixed order: message items first, then session items for the
        // session type, then the inherited extra items.
        QQCustomMenu menu = new QQCustomMenu();
        addMessageMenuItems(AIOUtils.getMessage(bubbleView), menu);
        ChatActivityFacade.addSessionMenuItems(menu, context, sessionInfo.sessionType);
        super.addExtraMenuItems(menu, context);
        return menu.getItems();
    }

    @Override
    public void handleMenuAction(int actionId, Context context, final ChatMessage msg)
    {
        // Two action ids are handled here; any other id falls through to the superclass.
        if (actionId == 2131442820)
        {
            // Uses the context stored at construction, not the context parameter.
            ChatActivityFacade.processMenuAction(this.context, app, msg);
        }
        else if (actionId == 2131442831)
        {
            super.performMessageAction(msg);
        }
        else
        {
            super.handleMenuAction(actionId, context, msg);
        }
    }

    @Override
    protected View createBubbleView(ChatMessage msg, BaseBubbleBuilder$ViewHolder holder, View convertView, BaseChatItemLayout baseChatItemLayout, OnLongClickAndTouchListener listener)
    {
        DonateViewHolder viewHolder = (DonateViewHolder) holder;
        // The layout is built only on the first bind of a holder; later binds reuse it and
        // overwrite its contents.
        if (viewHolder.donateLayout == null) {
            viewHolder.donateLayout = buildDonateLayout(context);
        }

        // Any other message type is logged and yields a null view.
        MessageForVIPDonate dMsg = (msg instanceof MessageForVIPDonate) ? (MessageForVIPDonate) msg : null;
        if (dMsg == null)
        {
            QLog.e("VIPDonateMsgItemBuilder", 1, "vipdonate msg empty");
            return null;
        }
        // parse() runs before donateMsg is read; a null donateMsg after parsing also yields a null
        // view.
        dMsg.parse();
        VIPDonateMsg vm = dMsg.donateMsg;
        if (vm == null)
        {
            QLog.e("VIPDonateMsgItemBuilder", 1, "donateMsg empty");
            return null;
        }
        // These lookups depend on the ids set in buildDonateLayout, so an id changed there must
        // change here too.
        TextView title = (TextView) viewHolder.donateLayout.findViewById(R.id.donate_header_title);
        title.setText(vm.title);
        // -1 is opaque white as an ARGB int.
        title.setTextColor(-1);
        TextView subtitle = (TextView) viewHolder.donateLayout.findViewById(R.id.donate_header_sub_title);
        subtitle.setText(vm.subTitle);
        subtitle.setTextColor(-1);
        TextView greeting = (TextView) viewHolder.donateLayout.findViewById(R.id.donate_content);
        greeting.setText(vm.footer);
        ImageView icon = (ImageView) viewHolder.donateLayout.findViewById(R.id.donate_icon);
        icon.setImageResource(R.drawable.gift_icon_72_v2);
        QQWalletTransferBubbleView header = (QQWalletTransferBubbleView) viewHolder.donateLayout.findViewById(R.id.donate_header);
        QQWalletTransferBubbleView body = (QQWalletTransferBubbleView) viewHolder.donateLayout.findViewById(R.id.donate_body);
        // Backgrounds are set on every bind because a reused layout may last have shown a message
        // from the other direction; the flag passed is the inverse of isSend().
        header.setBubbleBackground(R.drawable.skin_aio_pubbkg_2, Color.rgb(0xff, 0xaa, 0x39), !msg.isSend());
        body.setBubbleBackground(R.drawable.skin_aio_pubbkg_4, Color.rgb(0xff, 0xff, 0xff), !msg.isSend());

        if(accessibilityEnabled) {
            // The description is the subtitle followed directly by the title, with no separator.
            viewHolder.donateLayout.setContentDescription(vm.subTitle + vm.title);
        }

        // The long-click and touch listener comes from the caller, so it is reattached on each
        // bind.
        viewHolder.donateLayout.setOnClickListener(clickListener);
        viewHolder.donateLayout.setOnLongClickListener(listener);
        viewHolder.donateLayout.setOnTouchListener(listener);
        return viewHolder.donateLayout;
    }

    @Override
    protected void applyPadding(View view, ChatMessage message)
    {
        // Sent messages swap the left and right padding values.
        if (message.isSend()) {
            view.setPadding(horizontalPaddingAlt, bubblePaddingTop, horizontalPadding, 0);
        }
        else {
            view.setPadding(horizontalPadding, bubblePaddingTop, horizontalPaddingAlt, 0);
        }
    }

    @Override
    protected String getSummaryText(ChatMessage message)
    {
        return null;
    }

    /**
     * Returns a wrap-content RelativeLayout: a fixed-size header bubble with a text column on the
     * left and an icon on the right, and a body bubble of the same width placed below it.
     */
    private RelativeLayout buildDonateLayout(Context context)
    {
        RelativeLayout parent = new RelativeLayout(context);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        QQWalletTransferBubbleView donateHeader = new QQWalletTransferBubbleView(context);
        // The header is bubbleWidth wide and five times largeSpacing tall; at density 2.0 that is
        // 460 by 150 pixels.
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(bubbleWidth, largeSpacing * 5);
        donateHeader.setLayoutParams(headerParams);
        donateHeader.setId(R.id.donate_header);

        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // The icon is vertically centred against the header's right edge, inset by contentMargin.
        iconParams.rightMargin = contentMargin;
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        icon.setLayoutParams(iconParams);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setId(R.id.donate_icon);
        donateHeader.addView(icon);

        LinearLayout txtLl = new LinearLayout(context);
        RelativeLayout.LayoutParams txtLlParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text column spans from the left edge to the icon, so long titles are bounded by the
        // icon rather than overlapping it.
        txtLlParams.addRule(RelativeLayout.LEFT_OF, R.id.donate_icon);
        txtLlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        txtLlParams.leftMargin = contentMargin;
        txtLlParams.rightMargin = textMargin;
        txtLlParams.addRule(RelativeLayout.CENTER_VERTICAL);
        txtLl.setLayoutParams(txtLlParams);
        txtLl.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Title and subtitle are single-line and ellipsized at the end, so the header height stays
        // fixed.
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(20.0f);
        title.setId(R.id.donate_header_title);
        txtLl.addView(title);

        TextView subtitle = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A gap of minSpacing separates the subtitle from the title.
        lp.topMargin = minSpacing;
        subtitle.setLayoutParams(lp);
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setTextSize(14.0f);
        subtitle.setId(R.id.donate_header_sub_title);
        txtLl.addView(subtitle);
        donateHeader.addView(txtLl);
        parent.addView(donateHeader);

        QQWalletTransferBubbleView donateContent = new QQWalletTransferBubbleView(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(bubbleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW resolves against the header's id, so that id must stay unique within this layout.
        contentParams.addRule(RelativeLayout.BELOW, R.id.donate_header);
        donateContent.setLayoutParams(contentParams);
        // This background is replaced by setBubbleBackground each time createBubbleView binds.
        donateContent.setBackgroundResource(R.drawable.skin_aio_pubbkg_4);
        donateContent.setId(R.id.donate_body);

        TextView content = new TextView(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.leftMargin = contentMargin;
        lp3.rightMargin = contentMargin;
        // The body has no fixed height; its wrap-content height comes from these vertical margins
        // plus the text line.
        lp3.topMargin = largeSpacing;
        lp3.bottomMargin = largeSpacing;
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        content.setLayoutParams(lp3);
        content.setSingleLine();
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setTextColor(-7500403);
        content.setTextSize(12.0f);
        // Font padding is turned off, so the text height alone adds to the margins.
        content.setIncludeFontPadding(false);
        content.setId(R.id.donate_content);
        donateContent.addView(content);
        parent.addView(donateContent);

        return parent;
    }
}
