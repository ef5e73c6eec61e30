/*
 * Looks up an activity's title bar views by id and sets them up. initViews runs once, guarded by
 * leftButton still being null. It wires the left button to the given listener, fetches the title
 * view, sets the left text to "返回" and fetches the right button, giving the views it sets up a
 * software layer. The setters do nothing until their view has been looked up, since each checks it
 * for null first.
 */
package com.tencent.mobileqq.wlx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.control.MarqueeTextView;

public class TitleBarHelper {

    private Activity activity;

    private View.OnClickListener clickListener;

    public TextView leftButton;

    public TextView titleView;

    public MarqueeTextView rightButton;

    public TitleBarHelper(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        clickListener = listener;
    }

    public View initLeftButton() {
        leftButton = (TextView) this.activity.findViewById(R.id.ivTitleBtnLeft);
        leftButton.setOnClickListener(clickListener);
        enableSoftwareLayer(leftButton);
        return leftButton;
    }

    public void setTitleResource(int titleResId) {
        setTitle(activity.getString(titleResId));
    }

    @SuppressLint("NewApi")
    public void enableSoftwareLayer(View view) {
        // setLayerType exists from API 11, so older versions are skipped, and null views are
        // ignored.
        if (view != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void initViews(ViewGroup titlebar) {
        if (leftButton == null) {
            enableSoftwareLayer(titlebar);
            initLeftButton();
            initTitleView();
            setLeftButtonText("返回");
            initRightButton();
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null && (titleView instanceof TextView) && title != null) {
            titleView.setText(title.toString());
            // The content description is the title followed by " 标题", for accessibility services.
            titleView.setContentDescription(title.toString() + " 标题");
        }
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        // A null text leaves both the button text and its listener unchanged.
        if (rightButton != null && (rightButton instanceof MarqueeTextView) && text != null) {
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
        }
    }

    public View initTitleView() {
        titleView = (TextView) activity.findViewById(R.id.ivTitleName);
        return titleView;
    }

    public void setLeftButtonText(CharSequence text) {
        if (leftButton != null && (leftButton instanceof TextView)) {
            // A null text falls back to "返回".
            leftButton.setText(text == null ? "返回" : text);
        }
    }

    protected View initRightButton() {
        // The right button gets no listener here; setRightButton attaches one along with its text.
        rightButton = (MarqueeTextView) activity.findViewById(R.id.ivTitleBtnRightButton);
        enableSoftwareLayer(rightButton);
        return rightButton;
    }
}
