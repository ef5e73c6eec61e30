/*
 * Inflates a row holding two text labels, one with a down arrow and one with an up arrow, and
 * exposes both so the owner can set their text, visibility and click handling. All setup happens
 * once in the constructor, and the view registers no listeners itself.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;

public class ReplyActionView extends RelativeLayout {

    private TextView mMoreReply;
    private TextView mLessReply;

    public ReplyActionView(Context context) {
        this(context, null);
    }

    public ReplyActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's children to this view and returns
        // this view, so the lookups below search those new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weishi_more_reply_view, this, true);
        mMoreReply = (TextView) view.findViewById(R.id.more_reply);
        mLessReply = (TextView) view.findViewById(R.id.less_reply);

        // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow gets an
        // explicit 12dp square before it is placed at the right of its label.
        int dp_12 = QzoneVerticalVideoInterface.dp2px(12);
        Drawable moreReplyDrawable = getResources().getDrawable(R.drawable.weishi_icon_comment_arrow_down);
        moreReplyDrawable.setBounds(0, 0, dp_12, dp_12);
        mMoreReply.setCompoundDrawables(null, null, moreReplyDrawable, null);
        Drawable lessReplyDrawable = getResources().getDrawable(R.drawable.weishi_icon_comment_arrow_up);
        lessReplyDrawable.setBounds(0, 0, dp_12, dp_12);
        mLessReply.setCompoundDrawables(null, null, lessReplyDrawable, null);
    }

    public TextView getMoreReply() {
        return mMoreReply;
    }

    public TextView getLessReply() {
        return mLessReply;
    }
}
