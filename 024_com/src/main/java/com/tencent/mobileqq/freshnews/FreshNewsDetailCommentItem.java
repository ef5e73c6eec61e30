/*
 * Displays one comment row in a detail list: avatar, commenter name, time and comment text, with
 * an optional tappable reply target in front of the text. A constructor inflates the layout and
 * wires the listeners. setParams supplies the host callback and the row position, and bindComment
 * fills the views from a FreshNewsComment. Both must run before the row is tapped, because onClick
 * passes the stored comment and position to the callback. setAvatar receives a bitmap from
 * outside, and getSenderId exposes the bound commenter's tinyId.
 */
package com.tencent.mobileqq.freshnews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.dating.widget.DatingCommentTextView;
import com.tencent.mobileqq.dating.widget.DatingCommentTextView$TouchableSpan;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.CustomImgView;

import unnamed.CommentItemLongClickListener;
import unnamed.CommentReplyClickListener;

public  class FreshNewsDetailCommentItem extends RelativeLayout
        implements View.OnClickListener
{
    private BaseActivity activity;
    private AppInterface app;
    private CustomImgView avatarView;
    private TextView timeView;
    private TextView nameView;
    private DatingCommentTextView contentView;
    private View highlightView;
    /**
     * The comment bound last; it is null until bindComment runs, and getSenderId and onClick
     * dereference it.
     */
    private FreshNewsComment comment;
    private int position;
    private FreshNewsDetailCommentItem$IFreshNewsDetailCommentItemCallback callback;
    /**
     * Read only while bindComment builds the reply span, so it must be set before binding to
     * change that span's color.
     */
    public boolean isHighlighted;
    private FaceDecoder faceDecoder;
    ColorStateList pressedColors;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. app is resolved
     * before initView because initView reads it for the night-mode check.
     */
    public FreshNewsDetailCommentItem(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.activity = ((BaseActivity)paramContext);
        if ((this.activity instanceof FreshNewsDetailActivity))
            this.app = ((FreshNewsDetailActivity)this.activity).appInterface;
        else
            this.app = this.activity.app;
        initView(paramContext);
    }

    /**
     * Same cast and app lookup as the two-argument constructor.
     */
    public FreshNewsDetailCommentItem(Context paramContext)
    {
        super(paramContext);
        this.activity = ((BaseActivity)paramContext);
        if ((this.activity instanceof FreshNewsDetailActivity))
            this.app = ((FreshNewsDetailActivity)this.activity).appInterface;
        else
            this.app = this.activity.app;
        initView(paramContext);
    }

    private void initView(Context paramContext)
    {
        // Inflates with this as the root, so the layout's views become children of this
        // RelativeLayout and are found through localView.
        View localView = LayoutInflater.from(paramContext).inflate(2130969850, this);
        this.avatarView = ((CustomImgView)localView.findViewById(2131362663));
        this.timeView = ((TextView)localView.findViewById(2131367979));
        this.nameView = ((TextView)localView.findViewById(2131362449));
        this.nameView.setOnClickListener(this);
        this.contentView = ((DatingCommentTextView)localView.findViewById(2131367980));
        this.highlightView = localView.findViewById(2131367590);
        Drawable localDrawable = getResources().getDrawable(2130840887);
        this.avatarView.setBackgroundDrawable(localDrawable);
        this.avatarView.setOnClickListener(this);
        // The name, the avatar and the row itself all send clicks to onClick, which tells them
        // apart by view id.
        setOnClickListener(this);
        setOnLongClickListener(new CommentItemLongClickListener(this));
        // The row and highlight backgrounds are picked once, from the night-mode setting at
        // construction time.
        if (ThemeUtil.isInNightMode(this.app))
        {
            setBackgroundResource(2130840914);
            this.highlightView.setBackgroundResource(2131493187);
        }
        else
        {
            setBackgroundResource(2130840912);
            this.highlightView.setBackgroundResource(2130843722);
        }
        // Two-entry state list: a view in the first state set gets #d5d5d5, and every other state
        // falls through to the empty set and gets 0, which is fully transparent. bindComment uses
        // it as the pressed colors of the reply span.
        this.pressedColors = new ColorStateList(new int[][] { { 16842919 }, new int[0] }, new int[] { Color.parseColor("#d5d5d5"), 0 });
    }

    /**
     * Must run before any click reaches onClick, which dereferences callback and reports position.
     * The activity passed here replaces the one taken from the constructor's context.
     */
    public void setParams(BaseActivity paramBaseActivity, FaceDecoder paramFaceDecoder, FreshNewsDetailCommentItem$IFreshNewsDetailCommentItemCallback paramIFreshNewsDetailCommentItemCallback, int paramInt)
    {
        this.position = paramInt;
        this.activity = paramBaseActivity;
        this.callback = paramIFreshNewsDetailCommentItemCallback;
        this.faceDecoder = paramFaceDecoder;
    }

    public void bindComment(FreshNewsComment paramFreshNewsComment)
    {
        this.comment = paramFreshNewsComment;
        this.timeView.setText(this.comment.timeDisplay);
        if (TextUtils.isEmpty(this.comment.puber.nickname))
            this.nameView.setText(this.comment.puber.nickname);
        else
        {
            QQText localQQText1 = new QQText(this.comment.puber.nickname, 3, 16);
            this.nameView.setText(localQQText1);
        }
        this.contentView.setText(this.comment.content);
        String str1 = this.comment.content;
        FreshNewsStranger localFreshNewsStranger = this.comment.replyer;
        StringBuilder localStringBuilder = new StringBuilder();
        // With no replyer, or a replyer with an empty nickname, the text is the plain content. The
        // movement method is cleared so that a row bound earlier with a reply span stops routing
        // touches to it.
        if ((localFreshNewsStranger == null) || (TextUtils.isEmpty(localFreshNewsStranger.nickname)))
        {
            localStringBuilder.append(str1);
            QQText localQQText2 = new QQText(localStringBuilder.toString(), 3, 16);
            this.contentView.setMovementMethod(null);
            this.contentView.setText(localQQText2);
        }
        else
        {
            String str2 = String.format("回复 %s : ", new Object[] { localFreshNewsStranger.nickname });
            localStringBuilder.append(str2).append(str1);
            QQText localQQText3 = new QQText(localStringBuilder, 3, 16);
            // the replied user's name follows the three-character reply prefix
            int i = 3 + localFreshNewsStranger.nickname.length();
            // The span's normal color is #7699bb while isHighlighted is set, otherwise a color
            // resource; when pressed it uses pressedColors. With nickname Ann, i is 6, so the span
            // covers indices 3 to 5.
            localQQText3.setSpan(new DatingCommentTextView$TouchableSpan(new CommentReplyClickListener(this), ColorStateList.valueOf(this.isHighlighted ? Color.parseColor("#7699bb") : getResources().getColor(2131493184)), this.pressedColors), 3, i, 33);
            this.contentView.setTag(localFreshNewsStranger);
            // LinkMovementMethod dispatches touches on the text to its spans; without it the reply
            // span would be drawn but never receive taps.
            this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            this.contentView.setText(localQQText3);
        }
        // Visibility 0 shows the highlight view and 4 hides it while keeping its layout space, so
        // the row height does not depend on showSeparator.
        if (paramFreshNewsComment.showSeparator)
            this.highlightView.setVisibility(0);
        else
            this.highlightView.setVisibility(4);
    }

    /**
     * Requires a bound comment; the numeric tinyId is turned into a string with String.valueOf.
     */
    public String getSenderId()
    {
        return String.valueOf(this.comment.puber.tinyId);
    }

    /**
     * Replaces the current avatar image each time it is called; nothing in this class loads the
     * bitmap.
     */
    public void setAvatar(Bitmap paramBitmap)
    {
        this.avatarView.setImageDrawable(new BitmapDrawable(paramBitmap));
    }

    /**
     * Routing by view id: the name and avatar ids report a user click. The content view and every
     * other source, including the row itself, report a comment click with the row position. A null
     * view is ignored.
     */
    public void onClick(View paramView)
    {
        if (paramView == null)
            return;
        switch (paramView.getId())
        {
        default:
            this.callback.onCommentClick(this.position, this.comment);
            return;
        case 2131362449:
        case 2131362663:
            this.callback.onUserClick(this.comment);
            return;
        case 2131367980:
        }
        this.callback.onCommentClick(this.position, this.comment);
    }
}
