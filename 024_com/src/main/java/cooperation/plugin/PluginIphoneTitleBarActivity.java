/*
 * Sets up an activity base that puts a custom title bar above plugin screens. The content setters
 * request Window.FEATURE_CUSTOM_TITLE before handing the content to the parent, install the
 * title_bar_phone layout, then call initTitleBar. initTitleBar looks up the back, title and right
 * views and fills the back text from the intent. Those views are kept in fields that setTitle, the
 * right-button methods and the loading spinner use later, so those methods need the title bar set
 * up first. applyTitleStyle does the same wiring for content that carries its own title bar.
 */
package cooperation.plugin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.BounceScrollView;

import java.lang.reflect.Method;

import unnamed.TitleBarClickListener2;

public class PluginIphoneTitleBarActivity extends PluginBaseActivity {

    /**
     * Listener built with this activity. It is given to the back button by initLeftView and
     * applyTitleStyle, and by setLeftButton when no listener is passed.
     */
    protected View.OnClickListener defaultClickListener = new TitleBarClickListener2(this);

    /**
     * Same value as View.LAYER_TYPE_SOFTWARE, passed through reflection in setLayerType(View) so
     * the class never calls that API directly.
     */
    public static final int LAYER_TYPE_SOFTWARE = 1;

    protected ViewGroup titleBarContainer;
    protected TextView leftText;
    protected TextView titleText;
    protected TextView rightText;
    protected TextView extraRightText;
    protected ImageView rightIcon;

    /**
     * Non-null only while the title's loading spinner runs; start and stop both test it to decide
     * whether to act.
     */
    private Drawable loadingDrawable;
    /**
     * The title's own compound drawables and padding, saved when the spinner starts and put back
     * when it stops.
     */
    private Drawable[] savedCompoundDrawables;
    private int savedCompoundPadding;

    /**
     * Set by the content setters and used to turn dp into pixels; it stays 0 until one of them has
     * run.
     */
    protected float density;
    /**
     * Set only by addRightAltButton and cleared by showRightButton; while false,
     * setRightAltVisible does nothing.
     */
    private boolean rightButtonShown;

    /**
     * Whether the screen draws under a translucent status bar (API 19 and up), with its title bar
     * (ivTitleBtnLeft, ivTitleName, ivTitleBtnRightText) inside its own content.
     */
    public boolean immersiveEnabled = true;
    /** Whether the screen leaves its title empty. */
    protected boolean hideTitle;

    /** The layout as content below the title bar. */
    public void setContentLayout(int resId) {
        setContentViewWithTitleBar(resId);
    }

    public void setContentViewWithTitleBar(int resId) {
        // Inflated with no parent, so the root's layout_ attributes are ignored before the view
        // becomes the content.
        setContentViewWithTitleBar(View.inflate(this, resId, null), true);
    }

    /** The view as the whole content, which holds its own title bar when isWithTitleBar is false. */
    public void setTitleBarLayoutView(View view, boolean isWithTitleBar) {
        setContentViewWithTitleBar(view, isWithTitleBar);
    }

    /**
     * Finds the title bar that the content holds (when it has no window title bar) and gives its
     * back button the default handler and the intent's "leftViewText".
     */
    public void applyTitleStyle(Intent intent) {
        // Content that holds the standard BackTextView gets the full initTitleBar path, and the
        // remaining lookups are skipped.
        if (leftText == null && findViewById(R.id.BackTextView) != null) {
            initTitleBar(intent);
            return;
        }
        if (titleText == null) {
            titleText = (TextView) findViewById(R.id.ivTitleName);
        }
        // Otherwise the ivTitleBtn* views from the screen's own bar are used, and each one is
        // picked up only once.
        if (leftText == null && findViewById(R.id.ivTitleBtnLeft) != null) {
            leftText = (TextView) findViewById(R.id.ivTitleBtnLeft);
            leftText.setOnClickListener(defaultClickListener);
            setLeftTextFromIntent(intent);
        }
        if (rightText == null) {
            rightText = (TextView) findViewById(R.id.ivTitleBtnRightText);
        }
    }

    @Override
    public void setContentView(int resId) {
        Intent data = getIntent();
        boolean showTitleBar = true;
        if (data != null) {
            // The "showTitleBar" extra defaults to true; false gives plain content with no title
            // bar lookups.
            showTitleBar = data.getBooleanExtra("showTitleBar", true);
        }
        if (showTitleBar) {
            // Window features must be requested before content is added, or the platform throws,
            // so this comes before super.setContentView.
            this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        super.setContentView(resId);

        if (showTitleBar) {
            // The custom title layout can only be set after the content, so this comes after it.
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_phone);
        }
        density = getResources().getDisplayMetrics().density;

        if (showTitleBar) {
            initTitleBar(getIntent());
        }
    }

    /**
     * set view and show titleBar
     *
     * @param isWithTitleBar : show titleBar or not
     */
    public void setContentViewWithTitleBar(View view, boolean isWithTitleBar) {
        density = getResources().getDisplayMetrics().density;
        if (isWithTitleBar) {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            super.setContentView(view);
            this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_phone);
            initTitleBar(getIntent());
        } else {
            // The window title is removed; any bar has to come from the view, to be picked up
            // later by applyTitleStyle.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.setContentView(view);
        }

    }

    /**
     * default show titleBar
     */
    @Override
    public void setContentView(View view) {
        setContentViewWithTitleBar(view, true);
    }

    /** Sets the content as it is, without the custom title bar: the screen lays its title bar out itself. */
    public void setContentViewOriginal(View view) {
        super.setContentView(view);
    }

    public void setContentViewOriginal(int resId) {
        super.setContentView(resId);
    }

    public void setContentViewNoBackground(int resId) {
        this.setContentView(resId);
        // Drops the window background after the content is in place.
        this.getWindow().setBackgroundDrawable(null);
    }

    public void setContentViewNoTitleBar(int resId) {
        density = getResources().getDisplayMetrics().density;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.setContentView(resId);

        // No window title here, yet initTitleBar still looks up title_bar_frame and BackTextView,
        // so the layout passed in must contain them.
        initTitleBar(getIntent());
    }

    /**
     * Put the inflated layout into a scrolling {@code View} and use it as the content.
     */
    public View inflateIntoScrollView(int resId) {
        BounceScrollView scroll = (BounceScrollView) View.inflate(this, R.layout.scrollwrapper, null);
        View childView = View.inflate(this, resId, null);
        scroll.addView(childView);
        // Goes through setContentView(View), so the scroll view gets the custom title bar; the
        // inner view is returned so callers can find its children.
        PluginIphoneTitleBarActivity.this.setContentView(scroll);

        return childView;
    }

    /** The title bar's height: its frame's, once laid out, else the title_bar_height dimen. */
    public int getTitleBarHeight() {
        // The height is 0 until the first layout pass, so the dimen is the fallback before then.
        if (titleBarContainer != null && titleBarContainer.getHeight() > 0) {
            return titleBarContainer.getHeight();
        }
        return getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    protected void initTitleBar(Intent intent) {
        FrameLayout layout = (FrameLayout) this.findViewById(Window.ID_ANDROID_CONTENT);
        // The content frame gets the edit_mask foreground on every call, even when the bar is
        // already set up.
        layout.setForeground(getResources().getDrawable(R.drawable.edit_mask));
        // leftText acts as the "already set up" flag, so the view lookups run only once.
        if (leftText == null) {
            titleBarContainer = (ViewGroup) this.findViewById(R.id.title_bar_frame);
            setLayerType(titleBarContainer);
            initLeftView();
            initTitleView();
            initRightViews();
            setLeftTextFromIntent(intent);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleText != null) {
            if (titleText instanceof TextView) {
                // Nothing happens until the title view is found; otherwise both the bar and the
                // activity title change.
                titleText.setText(title);
                super.setTitle(title);
            }
        }
    }

    /**
     * The bar shows text while the activity's own title is set to logText, so the two can differ.
     */
    public void setTitleText(CharSequence text, String logText) {
        if (titleText != null) {
            if (titleText instanceof TextView) {
                titleText.setText(text);
                super.setTitle(logText);
            }
        }
    }

    /**
     * Returns null when there is no title view or it holds no text.
     */
    public String getTitleText() {
        if (titleText != null && titleText instanceof TextView) {
            CharSequence text = titleText.getText();
            if (text != null) {
                return text.toString();
            } else {
                return null;
            }
        }

        return null;
    }

    @Override
    public void setTitle(int resID) {
        setTitle(getString(resID));
    }

    protected View initLeftView() {
        leftText = (TextView) this.findViewById(R.id.BackTextView);
        leftText.setOnClickListener(defaultClickListener);
        setLayerType(leftText);
        return leftText;
    }

    protected void setLeftTextFromIntent(Intent intent) {
        if (leftText != null) {
            if (leftText instanceof TextView) {
                if (intent != null) {
                    // The text is set only when the intent has extras. A missing "leftViewText"
                    // falls back to R.string.back, and with no extras the layout's text stays.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String leftTextString = bundle.getString("leftViewText");
                        if (leftTextString == null) {
                            leftTextString = this.getString(R.string.back);
                        }
                        leftText.setText(leftTextString);
                    }
                }

            }
        }
    }

    protected void setLeftText(int id) {
        if (leftText != null) {
            if (leftText instanceof TextView) {
                String txt = getString(id);
                // An empty string resource also falls back to the back label.
                if (txt == null || "".equals(txt)) {
                    txt = getString(R.string.back);
                }
                leftText.setText(txt);
            }
        }
    }

    @Override
    public boolean onBackEvent() {
        // Closes the screen and returns false.
        this.finish();
        return false;
    }

    public View initTitleView() {
        titleText = (TextView) this.findViewById(R.id.title);
        return titleText;
    }

    protected View initRightViews() {
        rightText = (TextView) this.findViewById(R.id.ChangeTextView);
        rightIcon = (ImageView) this.findViewById(R.id.ChangeImageView);
        setLayerType(rightText);
        setLayerType(rightIcon);
        return rightText;
    }

    protected void setLeftButton(int leftViewText, View.OnClickListener onClickListener) {
        // Hides the current back view and points leftText at FormLeftTextView, so later left-text
        // calls change the new view; leftText must already be set.
        leftText.setVisibility(View.GONE);
        leftText = (TextView) findViewById(R.id.FormLeftTextView);
        setLayerType(leftText);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(leftViewText);
        if (onClickListener == null)
            leftText.setOnClickListener(defaultClickListener);
        else
            leftText.setOnClickListener(onClickListener);
    }

    protected void addRightAltButton(int id, View.OnClickListener onClickListener) {
        // Shows rightText disabled, then builds a hidden twin on the bar's right edge for
        // setRightAltVisible to swap in. For example, density 2.0 gives a 16px right margin. Each
        // call adds a new twin, and the field keeps the newest.
        rightButtonShown = true;
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(id);
        rightText.setEnabled(false);

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.title_bar_enhance_button, null);
        extraRightText = (TextView) view;
        setLayerType(extraRightText);
        extraRightText.setText(id);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL, 1);
        rlp.rightMargin = (int) (8 * density);
        titleBarContainer.addView(extraRightText, rlp);
        extraRightText.setVisibility(View.GONE);
        if (onClickListener != null)
            extraRightText.setOnClickListener(onClickListener);

    }

    protected void showRightButton(int id, View.OnClickListener onClickListener) {
        // Clears the alt flag so this enabled button stays put. A null listener keeps whatever
        // listener rightText had.
        rightButtonShown = false;
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(id);
        rightText.setEnabled(true);
        if (onClickListener != null) {
            rightText.setOnClickListener(onClickListener);
        }
    }

    protected void setRightAltVisible(boolean isAlt) {
        if (extraRightText != null && rightButtonShown) {
            if (isAlt) {
                rightText.setVisibility(View.GONE);
                extraRightText.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                extraRightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * call {@code v.setLayerType} if supported
     *
     * @param v: the view need to setLayerType
     */
    static public void setLayerType(View v) {
        // setLayerType exists only after API 10, and calling it through reflection avoids linking
        // it on older systems. A failed call is ignored, leaving the layer as it was.
        if (null != v && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method metLayer = v.getClass().getMethod("setLayerType", int.class, Paint.class);
                metLayer.invoke(v, LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
            }
        }
    }


    @Override
    protected String getTitleOrDefault() {
        // An absent or empty title gives the back label; for example, title "" returns
        // getString(R.string.back).
        return titleText == null || titleText.getText() == null || titleText.getText().length() == 0 ? this.getString(R.string.back) : titleText.getText().toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetContainerLayerType() {
        // On API 16 only, drop the title bar container's layer
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            // Needs titleBarContainer set, so initTitleBar must have run on this path.
            titleBarContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    protected boolean startLoadingAnimation() {
        boolean result = false;
        // Only the first call starts the spinner and returns true; calls while it runs return
        // false. It needs titleText set, and the drawable must be Animatable for the cast.
        if (loadingDrawable == null) {
            loadingDrawable = getResources().getDrawable(R.drawable.common_loading3);
            savedCompoundDrawables = titleText.getCompoundDrawables();
            savedCompoundPadding = titleText.getCompoundDrawablePadding();
            titleText.setCompoundDrawablePadding(10);
            // The spinner takes the left slot with 10px padding, and the original top, right and
            // bottom drawables stay.
            titleText.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, savedCompoundDrawables[1], savedCompoundDrawables[2], savedCompoundDrawables[3]);
            ((Animatable) loadingDrawable).start();
            result = true;
        }
        return result;
    }

    protected boolean stopLoadingAnimation() {
        boolean result = false;
        // Returns false when no spinner is running; otherwise it stops it and puts back the saved
        // drawables and padding.
        if (loadingDrawable != null) {
            ((Animatable) loadingDrawable).stop();
            loadingDrawable = null;
            titleText.setCompoundDrawablePadding(savedCompoundPadding);
            titleText.setCompoundDrawablesWithIntrinsicBounds(savedCompoundDrawables[0], savedCompoundDrawables[1], savedCompoundDrawables[2], savedCompoundDrawables[3]);
            result = true;
        }
        return result;
    }
}
