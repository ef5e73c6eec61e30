/*
 * Inflates an empty-state layout with an icon, a message, a progress indicator and an action
 * button, and caches those child views once during construction. setType switches between three
 * presets: type 1 shows only the icon, type 2 shows a yellow button with an icon, and type 3 shows
 * the icon with a blue text-only button. A message set as empty falls back to the stored default
 * message. setContentView removes the inflated layout, and the other setters then keep acting on
 * the detached cached views.
 */
package com.jalnovik.widget.empty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.component.util.QZLog;
import com.tencent.component.debug.ExceptionTracer;

public class DefaultEmptyView extends FrameLayout {
    /**
     * These constants match the case values used in setType.
     */
    public static final int TYPE_ADD_FRIEND = 3;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_VIP = 2;
    private CharSequence mDefaultMsg;
    private View mEmptyButtonIconView;
    private TextView mEmptyButtonTextView;
    private View mEmptyButtonView;
    private ImageView mEmptyIconView;
    private TextView mEmptyMsgView;
    private View mProgressView;
    /**
     * The type starts at 1, so calling setType(1) on a new view changes nothing, and the layout
     * XML decides the first visibility of the icon and button.
     */
    private int mType = 1;

    public DefaultEmptyView(Context context)
    {
        super(context);
        init();
    }

    public DefaultEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefaultEmptyView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // -1 by -1 is MATCH_PARENT in both directions, and gravity 1 is Gravity.CENTER_HORIZONTAL.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 1;
        View view = inflate(getContext(), R.layout.qz_widget_list_default_empty_view, null);
        addView(view, layoutParams);
        this.mEmptyIconView = ((ImageView)findViewById(R.id.empty_icon));
        try{
            // If loading the logo runs out of memory, the error is reported and logged, and the
            // icon keeps whatever the layout gives it.
            mEmptyIconView.setImageDrawable(getResources().getDrawable(R.drawable.qz_selector_skin_icon_logo_normal));
        } catch (OutOfMemoryError e) {
            ExceptionTracer.getInstance().report(e);
            QZLog.d("DefaultEmptyView","out of memory ",e);
        }
        this.mEmptyMsgView = ((TextView)findViewById(R.id.empty_msg));
        this.mEmptyButtonView = findViewById(R.id.empty_button);
        this.mEmptyButtonIconView = findViewById(R.id.image_button_icon);
        this.mEmptyButtonTextView = ((TextView)findViewById(R.id.image_button_text));
        this.mProgressView = findViewById(R.id.refresh_progress);
    }

    public void setContentView(View view)
    {
        removeAllViews();
        addView(view);
    }

    public void setProgressViewVisible(boolean isVisible)
    {
        if (isVisible) {
            this.mProgressView.setVisibility(View.VISIBLE);
        } else {
            this.mProgressView.setVisibility(View.GONE);
        }
    }

    public void setType(int type)
    {
        // Repeating the current type does nothing, so a preset's view changes are applied only
        // when the type changes.
        if (this.mType != type)
        {
            this.mType = type;
            switch (this.mType) {
                case 1:
                    this.mEmptyIconView.setVisibility(View.VISIBLE);
                    this.mEmptyButtonView.setVisibility(View.GONE);
                    break;
                case 2:
                    this.mEmptyIconView.setVisibility(View.GONE);
                    this.mEmptyButtonView.setBackgroundResource(R.drawable.skin_btn_full_yellow_vip);
                    this.mEmptyButtonView.setVisibility(View.VISIBLE);
                    this.mEmptyButtonTextView.setTextColor(Color.parseColor("#A64600"));
                    this.mEmptyButtonIconView.setVisibility(View.VISIBLE);
                    // The VIP preset uses a fixed label and a fixed text color instead of
                    // resources.
                    this.mEmptyButtonTextView.setText("立即开通黄钻");
                    break;
                case 3:
                    this.mEmptyIconView.setVisibility(View.VISIBLE);
                    this.mEmptyButtonView.setVisibility(View.VISIBLE);
                    this.mEmptyButtonIconView.setVisibility(View.GONE);
                    this.mEmptyButtonTextView.setText("添加好友");
                    this.mEmptyButtonView.setBackgroundResource(R.drawable.skin_btn_full_blue);
                    // -1 as a color int is opaque white.
                    this.mEmptyButtonTextView.setTextColor(-1);
                    break;
                default:
                    // mType is assigned before this throw, so after an unknown value getType
                    // returns that value and later setType calls compare against it.
                    throw new IllegalStateException("Unknown type " + this.mType);
            }
        }
    }

    public int getType() {
        return this.mType;
    }

    public void setIcon(int resId)
    {
        this.mEmptyIconView.setImageResource(resId);
    }

    public void setMessage(int msgId)
    {
        setMessage(getResources().getText(msgId));
    }

    public void setMessage(CharSequence msg)
    {
        TextView msgView = this.mEmptyMsgView;
        // For example, setMessage("") or setMessage(null) shows mDefaultMsg, and if no default has
        // been set the message area is left empty.
        if (TextUtils.isEmpty(msg)) {
            msg = this.mDefaultMsg;
        }
        msgView.setText(msg);
    }

    public void setDefaultMessage(int msg)
    {
        setDefaultMessage(getResources().getText(msg));
    }

    public void setDefaultMessage(CharSequence msg)
    {
        this.mDefaultMsg = msg;
        // The default is written only when the message area is empty, so it never overwrites a
        // message that has already been set.
        if (TextUtils.isEmpty(this.mEmptyMsgView.getText())) {
            this.mEmptyMsgView.setText(msg);
        }
    }

    public void setOnEmptyButtonClickListener(View.OnClickListener listener)
    {
        this.mEmptyButtonView.setOnClickListener(listener);
    }
}
