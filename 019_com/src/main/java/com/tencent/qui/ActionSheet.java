/*
 * Builds and runs a bottom-sheet dialog that shows an optional title, a column of tappable rows,
 * and an optional cancel button. Callers first queue rows with the add methods, either as plain
 * (text, style) pairs or as ButtonInfo objects, and then call show(). show() inflates one row per
 * queued pair on first display and slides the panel up; dismiss() slides it down before closing
 * the window. Each row's view id is set to its list index, and updateButton, onButtonInfoChange
 * and the radio-group map all look rows up by that index. ButtonInfo edits made before the rows
 * exist are queued and replayed once they are built.
 */
package com.tencent.qui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qui.util.VerticalCenterImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dialog whose row content is collected in mContents and turned into views lazily by
 * prepareContentViews on the first show().
 */
public class ActionSheet extends Dialog {
    /**
     * Callback for row taps; position receives the tapped view's id, which is the row's index in
     * mContents.
     */
    public interface OnButtonClickListener {
        public void OnClick(View v, int position);
    }

    /**
     * Row ids that never move the radio check mark when tapped; null is treated the same as an
     * empty set.
     */
    private HashSet<Integer> mUncheckeable;// 不响应的Id
    /**
     * Row text and style type in display order; a pair's index becomes its row view's id, and
     * identical pairs are added only once.
     */
    private ArrayList<Pair<CharSequence, Integer>> mContents;
    /**
     * Row index to row view, filled only in radio group mode, so the check icon can be moved
     * between rows.
     */
    private SparseArray<View> mRadioButtonMap;
    /**
     * Row index to the drawable shown in that row's icon slot; an index without an entry gets a
     * hidden icon.
     */
    private HashMap<Integer, Drawable> mIconsMap = new HashMap<>();
    private OnButtonClickListener mButtonsListener = null;
    private View.OnClickListener mOnCancelClickListenerOuter = null;// 外部
    private CharSequence mCancelText;
    private CharSequence mMainTitle;
    private CharSequence mSecondaryTitle;
    private boolean mHasCustomeHeader;// 是否有客制头
    /**
     * Index of the checked row in radio group mode; -1 means no row is checked, and then taps
     * never move the check mark.
     */
    private int mCurrentSelectedViewId = -1;

    private Context mContext;
    private boolean mIsMenuMode;
    private ViewGroup mRootView;
    private RelativeLayout mActionView;
    private LinearLayout mContentContainer;
    private LayoutInflater mInflater;
    private Resources mResources;
    private Handler mHandler;
    /**
     * Set once the row views have been inflated, so later show() calls do not add the rows a
     * second time.
     */
    private boolean mIsReady;
    private TranslateAnimation animation;
    private boolean mRadioGroupMode = false;
    private int mAnimationTime = 400;
    private boolean mShowAnimation = true;
    /**
     * True while no dismiss animation is pending; it blocks repeated dismiss() calls from starting
     * overlapping slide-out animations.
     */
    private boolean mDismissFinish = true;
    /**
     * Shared handler for every row tap: it moves the radio check if needed, notifies
     * mButtonsListener, and closes the sheet when not in radio mode.
     */
    private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (mRadioGroupMode) {
                // The check mark moves only when the tapped id is not in mUncheckeable, a row is
                // already checked, and the tapped id differs from it. For example, with row 1
                // checked, tapping row 2 hides row 1's icon, shows row 2's and stores 2, while
                // tapping row 1 again changes nothing.
                if (!((mUncheckeable == null || !mUncheckeable.contains(id)) && mCurrentSelectedViewId != -1 && id != mCurrentSelectedViewId)) {
                } else {
                    View oldCheckedBtn = mRadioButtonMap.get(mCurrentSelectedViewId);
                    oldCheckedBtn.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.GONE);

                    TextView oldText = (TextView) oldCheckedBtn.findViewById(R.id.action_sheet_button);
                    // The spoken description is refreshed together with the icon so that
                    // accessibility services announce the new state of both rows.
                    updateRadioGroupButtonDesc(oldText, false);

                    View currentCheckedBtn = mRadioButtonMap.get(id);
                    currentCheckedBtn.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.VISIBLE);

                    TextView newText = (TextView) currentCheckedBtn.findViewById(R.id.action_sheet_button);
                    updateRadioGroupButtonDesc(newText, true);

                    mCurrentSelectedViewId = id;
                }
            }
            if (mButtonsListener != null) {
                mButtonsListener.OnClick(v, id);
            }

            // In radio group mode the sheet stays open so the user can watch the check move. In
            // the other mode every tap closes it, and any exception from dismiss is printed and
            // swallowed.
            if (!mRadioGroupMode && isShowing()) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Used both for the area outside the panel and for the cancel button. It cancels the dialog
     * first and then forwards the click to the outer listener, if one is set.
     */
    private View.OnClickListener mOnCancelClickListenerInner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
            if (mOnCancelClickListenerOuter != null) {
                mOnCancelClickListenerOuter.onClick(v);
            }
        }
    };
    /**
     * When true, window-state-change accessibility events are not populated, so opening the sheet
     * is not announced.
     */
    private boolean mCloseAutoRead = false;

    /**
     * ButtonInfo objects in the order they were added; the tap wiring requires its size to equal
     * mContents' size to match them to rows by index.
     */
    private List<ButtonInfo> mButtonInfoList = new ArrayList<>();
    /**
     * ButtonInfo edits made before the rows exist. ButtonInfo uses identity equality, so each
     * instance is queued at most once, however many setters were called on it.
     */
    private Set<ButtonInfo> mChangedButtonInfoBeforeReady = new HashSet<>();

    protected ActionSheet(Context context, boolean isMenuMode, boolean isFullScreen) {
        this(context, isMenuMode, isFullScreen, true);
    }

    /**
     * @param statusBar    是否显示状态栏
     */
    protected ActionSheet(Context context, boolean isMenuMode, boolean isFullScreen, boolean statusBar) {
        // Uses the platform dialog theme; the title feature has to be removed before any content
        // view is set, which is why requestFeature comes first.
        super(context, android.R.style.Theme_Dialog);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On one specific device brand, the window is also given the fullscreen flag.
        if ("MEIZU".equalsIgnoreCase(Build.BRAND)) {// 兼容魅族
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = context;
        mIsMenuMode = isMenuMode;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        // Bound to the main looper, so the animation runnables posted from show() and dismiss()
        // run on the UI thread whatever thread calls them.
        mHandler = new Handler(Looper.getMainLooper());

        mRootView = (ViewGroup) mInflater.inflate(R.layout.action_sheet, null);
        super.setContentView(mRootView);
        mActionView = (RelativeLayout) mRootView.findViewById(R.id.action_sheet_actionView);
        mContentContainer = (LinearLayout) mRootView.findViewById(R.id.action_sheet_contentView);

        // 点击外边消失
        mRootView.getChildAt(0).setOnClickListener(mOnCancelClickListenerInner);
    }

    /**
     * In menu mode, preparing the options menu closes the sheet (with its animation) before the
     * default handling runs; any exception from dismiss is ignored.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mIsMenuMode) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Replaces the text and color of an existing row and keeps mContents in step. Negative or
     * out-of-range indexes are ignored, and so is a call made before the rows are inflated,
     * because findViewById then finds nothing.
     */
    public void updateButton(int index, CharSequence text, int btnStyleType) {
        if (index < 0) {
            return;
        }

        if (mContents == null || index >= mContents.size()) {
            return;
        }

        View v = mContentContainer.findViewById(index);
        if (v != null) {
            View child = v.findViewById(R.id.action_sheet_button);
            if (child != null && TextView.class.isInstance(child)) {
                TextView textView = (TextView) child;
                textView.setText(text);
                textView.setTextColor(getActionButtonColorByType(btnStyleType));
                Pair<CharSequence, Integer> pair = new Pair<>(text, btnStyleType);
                // The stored pair is replaced only after the view is updated, so a rebuild would
                // show the same text and style.
                mContents.set(index, pair);
            }
        }
    }

    /**
     * A null text is ignored. An identical (text, style) pair already in the list is not added
     * again, and radio group mode rejects the call with an exception.
     */
    private void addButtonInner(CharSequence text, int btnStyleType) {
        if (text != null) {
            if (mContents == null) {
                mContents = new ArrayList<>();
            }
            Pair<CharSequence, Integer> pair = new Pair<>(text, btnStyleType);
            if (!mContents.contains(pair)) {
                mContents.add(pair);
            }
            if (mRadioGroupMode) {// 单选框模式不能再添加按钮
                throw new UnsupportedOperationException("ActionSheet is in radio group mode,shouldn't call addButton!");
            }
        }
    }

    /**
     * Only records the label. The cancel row is inflated later by prepareContentViews, and a null
     * text leaves the previous label, or none, in place.
     */
    public void addCancelButton(CharSequence text) {
        if (text != null) {
            mCancelText = text;
        }
    }

    /**
     * Type 0 returns the actionsheet_bg drawable and every other value returns actionsheet_bottom.
     * prepareContentViews uses this to give the last row a different background from the rows
     * above it.
     */
    public Drawable getSelectorByType(int selectorType) {
        Drawable drawable;
        switch (selectorType) {
            case 0:
                drawable = mResources.getDrawable(R.drawable.actionsheet_bg);
                break;
            case 1:
                drawable = mResources.getDrawable(R.drawable.actionsheet_bottom);
                break;
            default:
                drawable = mResources.getDrawable(R.drawable.actionsheet_bottom);
        }
        return drawable;
    }

    /**
     * Style 3 maps to the red color resource. Every other value, including 0 to 2 and unknown
     * types, maps to black.
     */
    private int getActionButtonColorByType(int type) {
        int color;
        switch (type) {
            case 3:
                color = mResources.getColor(com.fenvotec.R.color.action_sheet_button_red);
                break;
            case 2:
            case 1:
            case 0:
            default:
                color = Color.BLACK;
        }
        return color;
    }

    /**
     * Builds all rows once, in this order: optional title at position 0, one row per mContents
     * entry, then the optional cancel row. It then marks the sheet ready and replays any queued
     * ButtonInfo edits.
     */
    private void prepareContentViews() {
        if (!mIsReady) {
            // 添加顶部 title
            int count = 0;
            if (mMainTitle != null) {
                count++;

                View titleContainer = mInflater.inflate(R.layout.action_sheet_title, null);
                titleContainer.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.actionsheet_bottom_bg_normal));
                // The empty click listener stops a tap on the title from falling through to the
                // outside area behind it, whose listener would cancel the sheet.
                titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 空实现, 防止点击穿透
                    }
                });

                TextView mainTitleText = (TextView) titleContainer.findViewById(R.id.action_sheet_title);
                mainTitleText.setVisibility(View.VISIBLE);
                mainTitleText.setText(mMainTitle);
                mainTitleText.setContentDescription(mMainTitle);
                if (mSecondaryTitle != null) {
                    TextView secondaryTitleText = (TextView) titleContainer.findViewById(R.id.action_sheet_secondary_title);
                    secondaryTitleText.setVisibility(View.VISIBLE);
                    secondaryTitleText.setText(mSecondaryTitle);
                    secondaryTitleText.setContentDescription(mSecondaryTitle);
                }

                mContentContainer.addView(titleContainer, 0);
            }

            // A custom header counts as one item; it replaces, rather than adds to, the title's
            // count.
            if (mHasCustomeHeader) {
                count = 1;
            }
            // 添加其他按钮
            if (mContents != null) {
                count += mContents.size();
                int buttonCount = mContents.size();

                for (int i = 0; i < buttonCount; i++) {
                    // 填充内容
                    View child = mInflater.inflate(R.layout.action_sheet_buttons_item, null);
                    TextView text = (TextView) child.findViewById(R.id.action_sheet_button);
                    Pair<CharSequence, Integer> pair = mContents.get(i);
                    text.setText(pair.first);
                    ImageView showIconImg = (ImageView) child.findViewById(R.id.action_sheet_showIcon);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) showIconImg.getLayoutParams();
                    lp.rightMargin = ViewUtils.dpToPx(15.0F);
                    showIconImg.setLayoutParams(lp);
                    if (mIconsMap.containsKey(i)) {
                        // 初始化按钮图标
                        showIconImg.setVisibility(View.VISIBLE);
                        showIconImg.setImageDrawable(mIconsMap.get(i));
                    } else {
                        showIconImg.setImageDrawable(null);
                        showIconImg.setVisibility(View.GONE);
                    }

                    text.setTextColor(getActionButtonColorByType(pair.second));
                    Drawable selector;
                    // With three rows and no title (count = 3 = buttonCount), row 0 and row 1 get
                    // type 1 and row 2 gets type 0. A single row with no title gets type 0. With a
                    // title, count exceeds buttonCount, so only the last row gets type 0.
                    if (i == 0 && count == buttonCount && count == 1) {// 只有一个按钮的情况
                        selector = getSelectorByType(0);
                    } else if (i == 0 && count == buttonCount && count > 1) {
                        selector = getSelectorByType(1);
                    } else if (i == buttonCount - 1 && count > 1) {
                        selector = getSelectorByType(0);
                    } else {
                        selector = getSelectorByType(1);
                    }

                    child.setBackgroundDrawable(selector);
                    // The view id is the row index; updateButton, onButtonInfoChange and
                    // mBtnClickListener's position argument all rely on this.
                    child.setId(i);

                    // Rows are wired to ButtonInfo listeners only when every row came from a
                    // ButtonInfo. The shared handler runs first, so the sheet may already be
                    // dismissing when the ButtonInfo listener is called.
                    if (mButtonInfoList != null && mButtonInfoList.size() == buttonCount) {
                        final int finalI = i;
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBtnClickListener.onClick(v);
                                mButtonInfoList.get(finalI).getOnClickListener()
                                        .onClick(v);
                            }
                        });
                    } else {
                        child.setOnClickListener(mBtnClickListener);
                    }

                    mContentContainer.addView(child);

                    // In radio group mode each row is recorded for later check moves. The row
                    // matching mCurrentSelectedViewId starts with a visible check icon, and every
                    // row gets a spoken selected or unselected description.
                    if (mRadioGroupMode) {
                        if (mRadioButtonMap == null) {
                            mRadioButtonMap = new SparseArray<>();
                        }
                        mRadioButtonMap.append(i, child);

                        if (i == mCurrentSelectedViewId) {
                            child.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.VISIBLE);
                            updateRadioGroupButtonDesc(text, true);
                        } else {
                            updateRadioGroupButtonDesc(text, false);
                        }
                    }
                }
            }

            if (mCancelText != null) {
                View child = mInflater.inflate(R.layout.action_sheet_cancel_button, null);
                Button cancelBtn = (Button) child.findViewById(R.id.action_sheet_btnCancel);
                cancelBtn.setOnClickListener(mOnCancelClickListenerInner);
                cancelBtn.setText(mCancelText);
                cancelBtn.setContentDescription(mCancelText);

                mContentContainer.addView(child);
            }

            // The ready flag is set before the replay because onButtonInfoChange only updates
            // views once mIsReady is true; otherwise each edit would just be queued again.
            mIsReady = true;

            for (ButtonInfo buttonInfo : mChangedButtonInfoBeforeReady) {
                onButtonInfoChange(buttonInfo);
            }
            mChangedButtonInfoBeforeReady.clear();
        }
    }

    /**
     * 更新无障碍语音
     */
    private void updateRadioGroupButtonDesc(TextView text, boolean selected) {
        // Sets the content description to one of two fixed prefixes, for selected and unselected,
        // followed by the current text; a null view is ignored.
        if (text == null) {
            return;
        }

        if (selected) {
            text.setContentDescription("已选中" + text.getText());
        } else {
            text.setContentDescription("未选中" + text.getText());
        }
    }

    @Override
    public void show() {
        // Makes the window span the full width and dims what is behind it to half before showing.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().dimAmount = 0.5f;// 背景昏暗
        super.show();
        // The rows are built after super.show(), so the first show both displays the window and
        // inflates the content.
        prepareContentViews();
        // Posting the animation, even with zero delay, reads mActionView's height in a later
        // main-thread message, after this call has returned and layout has had a chance to run.
        // The panel then slides from one panel-height below its place up to its place over
        // mAnimationTime ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation = new TranslateAnimation(0, 0, mActionView.getHeight(), 0);
                animation.setFillEnabled(true);
                animation.setInterpolator(mContext, android.R.anim.linear_interpolator);

                animation.setDuration(mAnimationTime);
                // Resets the guard so a dismiss() that arrives after a new show() is not skipped.
                mDismissFinish = true;
                mActionView.startAnimation(animation);
            }
        }, 0);
    }

    /**
     * Replaces the immediate close with a 200 ms slide down by the panel's height. The window
     * closes only in onAnimationEnd, and calls made while this is pending do nothing.
     */
    @Override
    public void dismiss() {
        if (mDismissFinish) {
            mDismissFinish = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation = new TranslateAnimation(0, 0, 0, mActionView.getHeight());
                    animation.setDuration(200);
                    // fillAfter keeps the panel at its lowered position until the window closes,
                    // so it does not jump back into view for a frame.
                    animation.setFillAfter(true);
                    mActionView.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            superDismiss();
                            mDismissFinish = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, 0);
        }
    }

    /**
     * 调用父实现
     */
    public void superDismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a sheet in non-menu mode and applies the sheet's window animation style.
     */
    public static ActionSheet create(Context context) {
        ActionSheet dialog = new ActionSheet(context, false, false);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        return dialog;
    }

    /**
     * 加一个带icon的按钮
     */
    public void addButtonWithIcon(CharSequence text, Drawable drawable, int styleType) {
        // Rejects the call once any ButtonInfo has been added, because mixing the two ways of
        // adding rows would break the index match that the tap wiring depends on.
        if (mButtonInfoList != null && mButtonInfoList.size() > 0) {
            throw new UnsupportedOperationException("如果通过 {@link #addButton(ButtonInfo)} 方法添加过button，则此方法不能再使用了");
        }
        addButtonWithIconInner(text, drawable, styleType);
    }

    private void addButtonWithIconInner(CharSequence text, Drawable drawable, int styleType) {
        if (mContents == null) {
            mContents = new ArrayList<>();
        }
        Pair<CharSequence, Integer> pair = new Pair<>(text, styleType);
        if (!mContents.contains(pair)) {
            mContents.add(pair);
        }
        // The icon is stored under the last index of mContents, which is the new row's index when
        // the pair was actually appended.
        mIconsMap.put((mContents.size() - 1), drawable);
    }

    /**
     * Adds a row whose text carries an inline drawable before it. No icon is placed in the row's
     * icon slot.
     */
    private void addButtonWithLeftIconInner(String text, Drawable drawable, int styleType) {
        if (mContents == null) {
            mContents = new ArrayList<>();
        }
        SpannableString builder = getSpannableLeftIcon(text, drawable);
        Pair<CharSequence, Integer> pair = new Pair<>((CharSequence) builder, styleType);
        if (!mContents.contains(pair)) {
            mContents.add(pair);
        }
    }

    private void addButtonWithRightIconInner(String text, Drawable drawable, int styleType) {
        if (mContents == null) {
            mContents = new ArrayList<>();
        }
        SpannableString builder = getSpannableRightIcon(text, drawable);
        Pair<CharSequence, Integer> pair = new Pair<>((CharSequence) builder, styleType);
        if (!mContents.contains(pair)) {
            mContents.add(pair);
        }
    }

    @NonNull
    private SpannableString getSpannableLeftIcon(String text, Drawable drawable) {
        SpannableString builder;
        if (drawable != null) {
            builder = new SpannableString("icon" + text);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            // 10 dp, converted with dp2px, is passed as the span's second padding value.
            span.setPadding(0, dp2px(10, mResources));
            builder.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            builder = new SpannableString(text);
        }
        return builder;
    }

    @NonNull
    private SpannableString getSpannableRightIcon(String text, Drawable drawable) {
        SpannableString builder;
        if (drawable != null) {
            builder = new SpannableString(text + "icon");
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            span.setPadding(dp2px(10, mResources), 0);
            builder.setSpan(span, text.length(), builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            builder = new SpannableString(text);
        }
        return builder;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, density 0.75 and 10 dp gives 7.5 + 0.5 = 8, and
     * density 2.625 gives 26.75, which truncates to 26.
     */
    public static final int dp2px(float dp, Resources res) {
        final float sScale = res.getDisplayMetrics().density;
        return (int) (sScale * dp + 0.5f);
    }

    /**
     * Returning true without populating the event suppresses the window announcement. Otherwise
     * the event is filled in as usual, reported as a plain Dialog, and false is returned.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (mCloseAutoRead && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // 关闭dialog阅读
            return true;
        }
        super.dispatchPopulateAccessibilityEvent(event);
        event.setClassName(Dialog.class.getName());
        return false;
    }

    /**
     * Applies a ButtonInfo's current state to its row, found by the ButtonInfo's position in
     * mButtonInfoList. Before the rows are built, the ButtonInfo is only queued.
     */
    private void onButtonInfoChange(ButtonInfo buttonInfo) {
        if (mIsReady) {
            int i = mButtonInfoList.indexOf(buttonInfo);
            // Text icons are rebuilt through the same spannable helpers used when the row was
            // added, so an edited row keeps its inline icon.
            SpannableString spannable = new SpannableString((CharSequence) buttonInfo.getText());
            if (buttonInfo.getTextLeftIcon() != null) {
                spannable = getSpannableLeftIcon(buttonInfo.getText(), buttonInfo.getTextLeftIcon());
            } else if (buttonInfo.getTextRightIcon() != null) {
                spannable = getSpannableRightIcon(buttonInfo.getText(), buttonInfo.getTextRightIcon());
            }
            updateButton(i, spannable, buttonInfo.getStyle());
            mIconsMap.put(i, buttonInfo.getRightIcon());

            // The bounds check comes after updateButton, which already ignores bad indexes; this
            // one guards the icon and visibility updates that follow.
            if (mContents == null || i < 0 || i >= mContents.size()) {
                return;
            }

            View v = mContentContainer.findViewById(i);
            if (v != null) {
                ImageView showIconImg = (ImageView) v.findViewById(R.id.action_sheet_showIcon);
                if (mIconsMap.containsKey(i)) {
                    // 初始化按钮图标
                    showIconImg.setVisibility(View.VISIBLE);
                    showIconImg.setImageDrawable(mIconsMap.get(i));
                } else {
                    showIconImg.setImageDrawable(null);
                    showIconImg.setVisibility(View.GONE);
                }
                // Visibility is applied to the whole row, so hiding a ButtonInfo removes its row
                // from the layout (with GONE) instead of just blanking its text.
                v.setVisibility(buttonInfo.getVisibility());
            }
        } else {
            mChangedButtonInfoBeforeReady.add(buttonInfo);
        }
    }

    /**
     * Attaches the sheet to the ButtonInfo so its later setter calls reach onButtonInfoChange. The
     * row content is chosen by the first icon that is set: left text icon, then right text icon,
     * then right icon, else plain text.
     */
    public void addButton(ButtonInfo buttonInfo) {
        buttonInfo.setButtonInfoChangeListener(this);
        mButtonInfoList.add(buttonInfo);

        if (buttonInfo.getTextLeftIcon() != null) {
            addButtonWithLeftIconInner(buttonInfo.getText(), buttonInfo.getTextLeftIcon(), buttonInfo.getStyle());
        } else if (buttonInfo.getTextRightIcon() != null) {
            addButtonWithRightIconInner(buttonInfo.getText(), buttonInfo.getTextRightIcon(), buttonInfo.getStyle());
        } else if (buttonInfo.getRightIcon() != null) {
            addButtonWithIcon(buttonInfo.getText(), buttonInfo.getRightIcon(), buttonInfo.getStyle());
        } else {
            addButtonInner(buttonInfo.text, buttonInfo.style);
        }
    }

    /**
     * Mutable description of one row. After it is passed to addButton, each setter pushes the
     * change to the owning sheet, which applies it at once or queues it until the rows exist.
     */
    public static class ButtonInfo {
        private View.OnClickListener onClickListener;
        private String text = "";
        private Drawable textLeftIcon;
        private Drawable textRightIcon;
        private int style = 0;
        private int visibility = View.VISIBLE;
        private ActionSheet mChangeListener;
        private int id;
        private Object tag;
        private SparseArray<Object> mKeyedTags;
        private Drawable rightIcon;

        public ButtonInfo(String text, View.OnClickListener onClickListener) {
            this.text = text;
            setOnClickListener(onClickListener);
        }

        void setButtonInfoChangeListener(ActionSheet listener) {
            mChangeListener = listener;
        }

        /**
         * Wraps the caller's listener. During the call, the view temporarily carries this
         * ButtonInfo's id, tag and keyed tags, and afterwards its original id, the row index, is
         * restored so index-based lookups still find the row. The tags are not restored.
         */
        public void setOnClickListener(final View.OnClickListener listener) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int orgId = v.getId();
                    v.setId(getId());// 设置传入的id
                    v.setTag(getTag());

                    if (mKeyedTags != null) {
                        final int size = mKeyedTags.size();
                        for (int i = 0; i < size; i++) {
                            int key = mKeyedTags.keyAt(i);
                            Object tag = getTag(key);
                            v.setTag(key, tag);
                        }
                    }

                    listener.onClick(v);
                    v.setId(orgId);// 使用后恢复原来的id
                }
            };

            // mChangeListener is still null when this runs from the constructor, so no change is
            // reported before addButton attaches a sheet.
            if (mChangeListener != null) {
                mChangeListener.onButtonInfoChange(this);
            }
        }

        public void setText(String text) {
            this.text = text;

            if (mChangeListener != null) {
                mChangeListener.onButtonInfoChange(this);
            }
        }

        public void setStyle(int style) {
            this.style = style;

            if (mChangeListener != null) {
                mChangeListener.onButtonInfoChange(this);
            }
        }

        public void setVisibility(int visibility) {
            this.visibility = visibility;

            if (mChangeListener != null) {
                mChangeListener.onButtonInfoChange(this);
            }
        }

        /**
         * The id is only handed to the listener through the swapped view id; it never changes the
         * row's own view id.
         */
        public void setId(int id) {
            this.id = id;

            if (mChangeListener != null) {
                mChangeListener.onButtonInfoChange(this);
            }
        }

        public Object getTag() {
            return tag;
        }

        /**
         * Returns null when no keyed tags exist or the key has no entry.
         */
        public Object getTag(int key) {
            return mKeyedTags != null ? mKeyedTags.get(key) : null;

        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public String getText() {
            return text;
        }

        public Drawable getTextLeftIcon() {
            return textLeftIcon;
        }

        public Drawable getTextRightIcon() {
            return textRightIcon;
        }

        public int getStyle() {
            return style;
        }

        public int getVisibility() {
            return visibility;
        }

        public int getId() {
            return id;
        }

        public Drawable getRightIcon() {
            return rightIcon;
        }

        /**
         * Identity equality is kept on purpose: indexOf in mButtonInfoList and the pending HashSet
         * both need to tell apart ButtonInfo objects that have equal text.
         */
        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
