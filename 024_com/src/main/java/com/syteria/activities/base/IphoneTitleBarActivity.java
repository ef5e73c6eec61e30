/*
 * Base activity that puts a custom title bar, with a left, centre and right item, above the
 * content. Both setContentView overloads request the custom-title window feature before setting
 * content, then install the title layout and call setupTitleBar. setupTitleBar runs its layout
 * work only once, while leftView is still null. It moves the three items and the background into
 * the title container and gives the left item back behaviour and a label. setTitle writes into the
 * centre item and applies a skin colour when the skin defines one.
 */
package com.syteria.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.skin.SkinEngine;

public class IphoneTitleBarActivity extends Activity
{
    protected ViewGroup container;
    private ImageView backgroundView;
    protected View centerView;
    protected View leftView;
    protected View rightView;
    public long lastClickTime;
    private static final int rightViewPadRight = 6;
    private static final int leftViewPadLeft = 4;
    private static final int centerViewPadding = 96;
    private static final int DURATION_DOUBLE_CLICK = 1000;

    @Override
    public void setContentView(int paramInt)
    {
        // Android rejects requestWindowFeature once content has been added, so this call must come
        // before super.setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(paramInt);
        // The title layout can only be installed after content is set; setupTitleBar needs it,
        // because it looks up the title views by id.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qzone_iphone_title_bar);
        setupTitleBar(getIntent());
    }

    @Override
    public void setContentView(View paramView)
    {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.setContentView(paramView);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qzone_iphone_title_bar);
        setupTitleBar(getIntent());
    }

    private void setupTitleBar(Intent paramIntent)
    {
        float f;
        boolean needSetAlign = false;
        // leftView doubles as an "already built" marker, so a second setContentView call does not
        // rebuild the bar.
        if (leftView == null)
        {
            // The three items are looked up before removeAllViews below, while they are still
            // attached to the title layout. initLeftView calls a method on its result, so the
            // layout must contain the left item id.
            leftView = initLeftView();
            centerView = initCenterView();
            rightView = initRightView();

            backgroundView = ((ImageView)findViewById(R.id.title_bg));

            // Density turns dp into pixels: at density 2.0 the 96 dp centre padding becomes 192
            // px.
            f = getResources().getDisplayMetrics().density;
            container = ((ViewGroup)findViewById(R.id.title_container));
            // The children are detached and re-added in order. The background goes in first so the
            // later items are drawn above it.
            container.removeAllViews();

            container.setPadding(0, 0, 0, 0);

            if (backgroundView != null)
            {
                RelativeLayout.LayoutParams params;
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                container.addView(backgroundView, params);
            }

            if ((container instanceof RelativeLayout))
            {
                needSetAlign = true;
                ((RelativeLayout)container).setGravity(Gravity.CENTER_VERTICAL);
            }

            if (centerView != null)
            {
                RelativeLayout.LayoutParams params;
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Rule 15 is RelativeLayout.CENTER_VERTICAL.
                params.addRule(15);
                // The centre item spans the full width, and this padding on both sides keeps its
                // text clear of the left and right items that overlap it.
                centerView.setPadding((int)(f * 96), 0, (int)(f * 96), 0);
                container.addView(centerView, params);

            }

            if (leftView != null)
            {
                // If the container is not a RelativeLayout, the item is added with default layout
                // params and no styling.
                if (needSetAlign)
                {
                    RelativeLayout.LayoutParams params;
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(15);
                    params.setMargins((int)(f * 4), 0, 0, 0);
                    if ((leftView instanceof TextView))
                    {
                        initShadowOnText((TextView)leftView);
                        ((TextView)leftView).setGravity(Gravity.CENTER);
                        ColorStateList list = getResources().getColorStateList(
                                R.color.qzone_title_button_text);
                        ((TextView)leftView).setTextColor(list);
                    }

                    container.addView(leftView, params);
                }
                else
                {
                    container.addView(leftView);
                }

            }

            if (rightView != null)
            {
                if (needSetAlign)
                {
                    RelativeLayout.LayoutParams params;
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the right item to
                    // the bar's right edge.
                    params.addRule(11);
                    params.setMargins(0, 0, (int)(f * 6), 0);
                    params.addRule(15);
                    if ((rightView instanceof TextView))
                    {

                        ((TextView)rightView).setGravity(Gravity.CENTER);
                        initShadowOnText((TextView)rightView);
                        ColorStateList list = getResources().getColorStateList(
                                R.color.qzone_title_button_text);
                        ((TextView)rightView).setTextColor(list);
                    }

                    container.addView(rightView, params);
                }
                else
                {
                    container.addView(rightView);
                }
            }
            // The left label comes from the "leftViewText" extra. A missing bundle, missing key or
            // empty text falls back to the back string.
            if (leftView != null && leftView instanceof TextView)
            {
                TextView textview = ((TextView)leftView);
                String leftText = "";
                Bundle bundle = paramIntent.getExtras();
                if (bundle != null)
                    leftText = paramIntent.getExtras().getString(
                            "leftViewText");
                textview.setText(TextUtils.isEmpty(leftText) ? getString(R.string.qzone_title_back)
                        : leftText);

            }

        }
        if (centerView != null)
        {
            // This line sits outside the one-time block, so each setContentView call attaches a
            // new listener.
            centerView.setOnClickListener(new DoubleClickListener(this));
        }
    }

    @Override
    public void setTitle(CharSequence title)
    {
        // The title is ignored unless the centre item is a TextView. The skin colour is applied
        // only when the skin returns one.
        if ((centerView != null) && ((centerView instanceof TextView)))
        {
            TextView text = ((TextView)centerView);
            text.setText(title);
            Integer nTextColor = (Integer)SkinEngine.getSkinData(
                    "header_name", "textColor");
            if (nTextColor != null)
            {
                text.setTextColor(nTextColor.intValue());
            }
        }
    }

    /**
     * Returns null when there is no TextView centre item or its text is null.
     */
    private String getTitleText()
    {
        if ((centerView != null) && ((centerView instanceof TextView)))
        {
            CharSequence text = ((TextView)centerView).getText();

            if (text != null)
                return text.toString();
        }
        return null;
    }

    @Override
    public void setTitle(int resId)
    {
        // Resolves the string resource and hands it to the CharSequence overload, so the skin
        // colour applies here too.
        CharSequence title = getString(resId);
        setTitle(title);
    }

    private View initLeftView()
    {
        leftView = this.findViewById(R.id.qz_left_titlebar_item);
        leftView.setOnClickListener(new BackClickListener(this));

        return leftView;
    }

    /**
     * Applies the same label rule as setupTitleBar to a given intent, so a new intent can relabel
     * the left item after the bar is built.
     */
    private void setLeftViewText(Intent intent)
    {
        if (leftView != null && leftView instanceof TextView)
        {
            TextView textview = ((TextView)leftView);
            String leftText = "";
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                leftText = intent.getExtras().getString(
                        "leftViewText");
            textview.setText(TextUtils.isEmpty(leftText) ? getString(R.string.qzone_title_back)
                    : leftText);

        }
    }

    /**
     * Closes the activity and always returns false.
     */
    public final boolean onBack()
    {
        finish();
        return false;
    }

    private View initCenterView()
    {
        centerView = this.findViewById(R.id.qz_center_titlebar_item);
        return centerView;
    }

    private View initRightView()
    {
        rightView = this.findViewById(R.id.qz_right_titlebar_item);
        return rightView;

    }

    public static void onTitleDoubleClick()
    {
    }

    private static void initShadowOnText(TextView textView)
    {
        // Draws a semi-transparent black shadow with radius 2, offset 1 px down.
        textView.setShadowLayer(2.0F, 0, 1, 0x4C000000);
    }
}
