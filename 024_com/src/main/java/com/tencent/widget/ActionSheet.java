/*
 * A dialog that slides up a list of rows; the rows are collected first and turned into views only
 * when the dialog is shown. Each add call stores a row as a text/type Pair in buttonItems, and
 * side maps keyed by row index hold icons, color strings and custom ids; title, subtitle and
 * cancel text are stored the same way. show() calls buildButtons, which inflates the title, one
 * view per row and the cancel row into buttonContainer, picks each row's color and background from
 * its type and position, and sets built so that a later show() adds nothing. addButtonWithColor
 * and addRadioButtonFull refuse to mix normal rows with radio rows, and radio rows share one
 * selectedIndex shown by a check icon. dismiss() closes the sheet through a runnable posted to the
 * main-thread handler, guarded by dismissPending, while dismissImmediately closes the window at
 * once.
 */
package com.tencent.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.VerticalCenterImageSpan;
import com.tencent.widget.ActionSheet$2;
import com.tencent.widget.ActionSheet$3;
import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.AccessibilityUtil;
import unnamed.DensityUtil;
import unnamed.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ActionSheet extends Dialog
{

    public Context context;
    private ViewGroup rootView;
    private RelativeLayout containerLayout;
    /**
     * When true, onPrepareOptionsMenu dismisses the sheet; the createNoTitle factories set it.
     */
    private boolean dismissOnMenu;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * Rows in display order as (text, type) pairs; null until the first add call. The list
     * position is the index every side map below is keyed by.
     */
    private ArrayList<Pair<CharSequence,Integer>> buttonItems;
    /**
     * View ids for the rows, in row order. buildButtons requires this list to be empty or exactly
     * as long as buttonItems.
     */
    private List<Integer> customIds = new ArrayList();
    /**
     * Rows added with addItem, keyed by their name, so a row's text can be traced back to its
     * item.
     */
    private HashMap<CharSequence, ActionSheetItem> itemMap = new HashMap();
    /**
     * Drawables shown left of a row's label, keyed by row index.
     */
    private HashMap<Integer, Drawable> leftIcons = new HashMap();
    private HashMap<Integer, Drawable> rightIcons = new HashMap();
    /**
     * Keyed by row index; a value of 0 makes the right icon a vertically centered 28dp square.
     */
    private HashMap<Integer, Integer> centerIcons = new HashMap();
    /**
     * Text colors for type-9 rows, keyed by row index and parsed with Color.parseColor during
     * buildButtons.
     */
    private HashMap<Integer, String> colorStrings = new HashMap();
    private CharSequence title;
    private CharSequence subtitle;
    private CharSequence cancelText;
    /**
     * Listener for the cancel row; it starts as rootClickListener, so the cancel row acts like a
     * tap on the backdrop unless replaced.
     */
    private View.OnClickListener cancelClickListener;
    private int extraButtonTextColor;
    private View.OnClickListener extraButtonListener;
    private TextView titleView;
    public LinearLayout buttonContainer;
    /**
     * Set by the first radio row; from then on addButtonWithColor throws.
     */
    boolean radioMode;
    /**
     * Radio row views keyed by row index, filled during buildButtons and used to move the check
     * icon afterwards.
     */
    SparseArray<View> buttonViews;
    /**
     * Row indexes of radio rows added with enabled set to false.
     */
    HashSet<Integer> disabledPositions;
    /**
     * Index of the checked radio row, or -1 when none is checked.
     */
    int selectedIndex = -1;
    private CancelListener cancelListener;
    private DismissListener dismissListener;
    public Object tag;
    /**
     * Defaults to 300; setAnimDuration ignores values of 0 or below.
     */
    private int animDuration = 300;
    private boolean touchOutsideEnabled = true;
    protected boolean roundedCorners;
    public Resources resources;
    private TranslateAnimation slideAnimation;
    /**
     * True while a dismiss() call may still post its closing runnable; dismiss() clears it so
     * later calls post nothing more, until setDismissPending sets it again.
     */
    private boolean dismissPending = true;
    /**
     * True once buildButtons has added its views; it keeps repeated show() calls from adding the
     * rows twice.
     */
    public boolean built;
    public View.OnClickListener rootClickListener = new RootClickListener(this);
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    GuideOptionClickCallback itemListener;
    CheckListener checkListener;
    ActionListener actionListener;
    /**
     * Set by addHeaderView and setCustomTitleView; buildButtons then counts one header row, which
     * changes how row backgrounds are chosen.
     */
    private boolean headerAdded;
    /**
     * The extra button beside the cancel row is shown only when this is not 0.
     */
    private int extraButtonTextRes;
    /**
     * When true, window-state accessibility events are swallowed by
     * dispatchPopulateAccessibilityEvent.
     */
    private boolean suppressAccessibility;

    /**
     * Sets up the window and inflates the root layout (layoutId -1 picks the default
     * action_sheet_base). Contents go through super.setContentView, because this class's own
     * setContentView overrides throw.
     */
    @TargetApi(14)
    protected ActionSheet(Context context, boolean dismissOnMenu, boolean fullScreen, boolean immersive, int layoutId, ViewGroup.LayoutParams params) {
        super(context, R.style.ActionSheetDialogStyle);
        Window window = this.getWindow();
        // Dims whatever lies behind the sheet to half strength.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setDimAmount(0.5F);
        }

        this.context = context;
        this.dismissOnMenu = dismissOnMenu;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.handler = new Handler(Looper.getMainLooper());
        // Translucent status only when immersive is asked for and
        // ImmersiveUtils.isSupporImmersive() returns 1.
        if(immersive && ImmersiveUtils.isSupporImmersive() == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // requestWindowFeature has to run before content is added to the window, which is why it
        // comes ahead of the setContentView calls below.
        if(fullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ImmersiveUtils.applyImmersiveStyle(window, true);

        this.rootView = (ViewGroup)this.inflater.inflate(layoutId == -1?R.layout.action_sheet_base:layoutId, (ViewGroup)null);
        if(params != null) {
            super.setContentView(this.rootView, params);
        } else {
            super.setContentView(this.rootView);
        }

        // Both views must exist in the inflated layout; a custom layoutId has to supply these ids,
        // or later calls on them fail with a NullPointerException.
        this.containerLayout = (RelativeLayout)this.rootView.findViewById(R.id.action_sheet_actionView);
        this.buttonContainer = (LinearLayout)this.rootView.findViewById(R.id.action_sheet_contentView);
        // A tap on the root's first child, the backdrop around the sheet, goes to
        // rootClickListener; setChildClickEnabled can switch this off later.
        this.rootView.getChildAt(0).setOnClickListener(this.rootClickListener);
        // The container gets a null listener here, so this call gives it no tap handling of its
        // own.
        this.containerLayout.setOnClickListener((View.OnClickListener)null);
        this.cancelClickListener = this.rootClickListener;

    }

    /**
     * Same as create's setup without the window animation: no menu dismiss, not full screen,
     * immersive, default layout.
     */
    protected ActionSheet(Context context) {
        this(context, false, false);
    }

    protected ActionSheet(Context context, boolean dismissOnMenu, boolean fullScreen) {
        this(context, dismissOnMenu, fullScreen, true, -1, (ViewGroup.LayoutParams)null);
    }

    /**
     * When dismissOnMenu is set, preparing the options menu closes the sheet; any exception from
     * dismiss() is swallowed so menu handling still goes on.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(this.dismissOnMenu) {
            try {
                this.dismiss();
            } catch (Exception e) {
                ;
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Takes effect only if set before buildButtons runs, since the cancel row reads this field
     * when it is built.
     */
    public void setCancelClickListener(final View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    /**
     * Dialog's content and title setters are blocked; content goes through setCustomView and the
     * title through setTitleText or setTitleRes.
     */
    @Override
    public void setContentView(View view) {
        throw new UnsupportedOperationException("this method is not support");
    }

    @Override
    public void setContentView(int layoutResId) {
        throw new UnsupportedOperationException("this method is not support");
    }

    @Override
    public void setTitle(int titleId) {
        throw new UnsupportedOperationException("this method is not support");
    }

    @Override
    public void setTitle(CharSequence title) {
        throw new UnsupportedOperationException("this method is not support");
    }

    public void setTitleRes(int resId) {
        this.setTitleText(this.resources.getText(resId));
    }

    /**
     * Null is ignored, so once a title is set it cannot be cleared through this method.
     */
    public void setTitleText(CharSequence text) {
        if(text != null) {
            this.title = text;
        }

    }

    public void setSubtitle(CharSequence text) {
        if(text != null) {
            this.subtitle = text;
        }

    }

    /**
     * Replaces everything in the container with the view; with no params it is given MATCH_PARENT
     * width and WRAP_CONTENT height. A null view changes nothing.
     */
    public void setCustomView(View view, LinearLayout.LayoutParams params) {
        if(view != null) {
            this.containerLayout.removeAllViews();
            if(params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            this.containerLayout.addView(view, params);
        }

    }

    public RelativeLayout getContainer() {
        return this.containerLayout;
    }

    public void addButtonRes(int resId) {
        this.addButtonWithColor(this.resources.getText(resId), 0);
    }

    public void addButtonResColor(int resId, int type) {
        this.addButtonWithColor(this.resources.getText(resId), type);
    }

    /**
     * Stores the custom id before the row itself, so both lists grow together; mixing this with
     * plain add calls breaks the size match buildButtons checks.
     */
    public void addButtonResWithId(int resId, int type, @IdRes int viewId) {
        this.customIds.add(Integer.valueOf(viewId));
        this.addButtonResColor(resId, type);
    }

    public void addButton(CharSequence text) {
        this.addButtonWithColor(text, 0);
    }

    public void updateButtonText(int position, CharSequence text) {
        this.updateButton(position, text, 0);
    }

    /**
     * Works only after the rows are built, and only on a row whose view id equals its position,
     * which holds when no custom ids were given. Out-of-range positions are ignored.
     */
    public void updateButton(int position, CharSequence text, int type) {
        if(position >= 0 && this.buttonItems != null && position < this.buttonItems.size()) {
            // Rows get ids equal to their index in buildButtons, so the position doubles as the
            // view id here.
            View buttonView = this.buttonContainer.findViewById(position);
            if(buttonView != null) {
                View labelView = buttonView.findViewById(R.id.action_sheet_button);
                if(labelView != null && TextView.class.isInstance(labelView)) {
                    TextView label = (TextView)labelView;
                    label.setText(text);
                    label.setTextColor(this.getItemColor(type));
                    Pair item = new Pair(text, Integer.valueOf(type));
                    // The stored pair is updated too, so a rebuild after clearButtons shows the
                    // new text.
                    this.buttonItems.set(position, item);
                }
            }
        }

    }

    /**
     * Null text is ignored. A pair equal to one already stored, with the same text and type, is
     * not added again.
     */
    public void addButtonWithColor(CharSequence text, int type) {
        if(text != null) {
            if(this.buttonItems == null) {
                this.buttonItems = new ArrayList();
            }

            Pair item = new Pair(text, Integer.valueOf(type));
            if(!this.buttonItems.contains(item)) {
                this.buttonItems.add(item);
            }

            if(this.radioMode) {
                throw new UnsupportedOperationException("ActionSheet is in radio group mode,shouldn\'t call addButton!");
            }
        }

    }

    public void addButtonWithCustomId(CharSequence text, int type, @IdRes int viewId) {
        this.customIds.add(Integer.valueOf(viewId));
        this.addButtonWithColor(text, type);
    }

    public void addButtonWithColorString(CharSequence text, int type, String color) {
        if(text != null) {
            if(this.buttonItems == null) {
                this.buttonItems = new ArrayList();
            }

            // A row with no color string falls back to type 0, the default color; for example
            // ("Report", 9, "") is stored as ("Report", 0).
            if(TextUtils.isEmpty(color)) {
                type = 0;
            }

            Pair item = new Pair(text, Integer.valueOf(type));
            if(!this.buttonItems.contains(item)) {
                this.buttonItems.add(item);
            }

            // type 9 means the text color comes from the given color string
            if(type == 9) {
                this.colorStrings.put(Integer.valueOf(this.buttonItems.size() - 1), color);
            }

            if(this.radioMode) {
                throw new UnsupportedOperationException("ActionSheet is in radio group mode,shouldn\'t call addButton!");
            }
        }

    }

    /**
     * The item is kept by name in itemMap and shown as an ordinary row with its name as the text.
     */
    public void addItem(ActionSheetItem item, int type) {
        if(item != null) {
            this.itemMap.put(item.name, item);
            this.addButtonWithColor(item.name, type);
        }

    }

    /**
     * itemMap is created with the object, so the null branch never fires; an unknown text gives
     * null.
     */
    public ActionSheetItem getItem(CharSequence text) {
        return this.itemMap == null?null:this.itemMap.get(text);
    }

    /**
     * Goes through the row's String text, so it finds an item only when the item's name equals
     * that String, as HashMap compares keys with equals.
     */
    public ActionSheetItem getItemAt(int position) {
        return this.getItem(this.getButtonText(position));
    }

    /**
     * Clears built so the next show() runs buildButtons again, and asks the window to rebuild its
     * options menu (on API 11 and later) or redraws the container.
     */
    public void refresh() {
        this.built = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.invalidateOptionsMenu();
        } else {
            this.containerLayout.invalidate();
        }

    }

    /**
     * Views are dropped but the stored rows, title and cancel text are kept, so buildButtons
     * re-adds all of them at once; views added by addHeaderView or addButtonView are not re-added.
     */
    public void clearButtons() {
        this.built = false;
        this.buttonContainer.removeAllViews();
        this.buildButtons();
    }

    /**
     * Returns null when there are no rows or the position is past the end.
     */
    public String getButtonText(int position) {
        if(this.buttonItems != null && position < this.buttonItems.size()) {
            Pair item = (Pair)this.buttonItems.get(position);
            if(item != null) {
                return item.first.toString();
            }
        }

        return null;
    }

    /**
     * Empties every stored row and side map and the custom container, but leaves buttonContainer's
     * views in place. buttonItems is used without a null check, so some add call must have run
     * first.
     */
    public void clear() {
        this.built = false;
        this.buttonItems.clear();
        this.itemMap.clear();
        this.leftIcons.clear();
        this.rightIcons.clear();
        this.centerIcons.clear();
        this.colorStrings.clear();
        this.containerLayout.removeAllViews();
    }

    /**
     * Added straight to buttonContainer, so it is not counted among the rows and takes no row id
     * or background.
     */
    public void addButtonView(View view) {
        this.buttonContainer.addView(view);
    }

    /**
     * Appended at once; if the sheet is not yet built, the rows and cancel row built later come
     * after it.
     */
    public void addHeaderView(View view) {
        this.headerAdded = true;
        this.buttonContainer.addView(view);
    }

    /** The view heads the sheet in the title's place, as a header row. */
    public void setCustomTitleView(View view, ViewGroup.LayoutParams params) {
        if(view != null) {
            this.headerAdded = true;
            if(params != null) {
                this.buttonContainer.addView(view, 0, params);
            } else {
                this.buttonContainer.addView(view, 0);
            }
        }
    }

    public void setCancelTextRes(int resId) {
        this.setCancelText(this.resources.getText(resId));
    }

    public void setCancelText(CharSequence text) {
        if(text != null) {
            this.cancelText = text;
        }

    }

    /**
     * Maps a row style to its background: 0 gives action_sheet_bottom_bg, 4 gives
     * action_sheet_last_bg, and 3 or any other value gives action_sheet_middle_bg.
     */
    public Drawable getButtonBackground(int style) {
        Object background;
        switch(style) {
            case 0:
                background = this.resources.getDrawable(R.drawable.action_sheet_bottom_bg);
                break;
            case 3:
                background = this.resources.getDrawable(R.drawable.action_sheet_middle_bg);
                break;
            case 4:
                background = this.resources.getDrawable(R.drawable.action_sheet_last_bg);
                break;
            default:
                background = this.resources.getDrawable(R.drawable.action_sheet_middle_bg);
        }

        return (Drawable)background;
    }

    /**
     * Returns the text color for a row type; only types 3 and 8 differ from the default color.
     */
    protected int getItemColor(int type) {
        byte colorType;
        // Only the low 16 bits choose the color, so the two-line type 65537 (0x10001) resolves as
        // 1 and takes the default color, and any value above 8 there, such as 9, also falls to the
        // default.
        switch(65535 & type) {
            case 0:
                colorType = 0;
                break;
            case 1:
                colorType = 1;
                break;
            case 2:
                colorType = 2;
                break;
            case 3:
                colorType = 3;
                break;
            case 4:
                colorType = 4;
                break;
            case 5:
                colorType = 5;
                break;
            case 6:
                colorType = 6;
                break;
            case 7:
                colorType = 7;
                break;
            case 8:
                colorType = 8;
                break;
            default:
                colorType = 0;
        }

        int color;
        // 3 gives action_sheet_button_red and 8 gives action_sheet_button_highlight; all other
        // cases give action_sheet_button_default.
        switch(colorType) {
            case 0:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 1:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 2:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 3:
                color = this.resources.getColor(R.color.action_sheet_button_red);
                return color;
            case 4:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 5:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 6:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 7:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
            case 8:
                color = this.resources.getColor(R.color.action_sheet_button_highlight);
                return color;
            default:
                color = this.resources.getColor(R.color.action_sheet_button_default);
                return color;
        }
    }

    public void addRadioButtonRes(int resId, boolean checked) {
        this.addRadioButtonResColor(resId, 0, checked);
    }

    public void addRadioButton(CharSequence text, boolean checked) {
        this.addRadioButtonColor(text, 0, checked);
    }

    public void addRadioButtonResColor(int resId, int type, boolean checked) {
        this.addRadioButtonColor(this.resources.getText(resId), type, checked);
    }

    public void addRadioButtonColor(CharSequence text, int type, boolean checked) {
        this.addRadioButtonFull(text, type, checked, true);
    }

    /**
     * Adds one radio row. A disabled row has its index recorded and is never made the checked row,
     * even with checked set; an enabled, checked row becomes selectedIndex, so the last checked
     * one added wins.
     */
    public void addRadioButtonFull(CharSequence text, int type, boolean checked, boolean enabled) {
        if(text != null) {
            // Throws if normal rows were already added; radio rows may follow only other radio
            // rows.
            if(!this.radioMode && this.buttonItems != null && this.buttonItems.size() > 0) {
                throw new UnsupportedOperationException("ActionSheet is in normal button mode,shouldn\'t call addRadioButton!");
            }

            if(this.buttonItems == null) {
                this.buttonItems = new ArrayList();
            }

            Pair item = new Pair(text, Integer.valueOf(type));
            if(!this.buttonItems.contains(item)) {
                this.buttonItems.add(item);
            }

            if(!enabled) {
                if(this.disabledPositions == null) {
                    this.disabledPositions = new HashSet();
                }

                this.disabledPositions.add(Integer.valueOf(this.buttonItems.size() - 1));
            } else if(checked) {
                this.selectedIndex = this.buttonItems.size() - 1;
            }

            // From here on, addButtonWithColor throws for this sheet.
            this.radioMode = true;
        }

    }

    /**
     * Indexes outside the stored rows are ignored. Before buildButtons runs buttonViews is null,
     * so only the index is kept and the check appears when the rows are built.
     */
    public void setSelectedIndex(int index) {
        if(index >= 0 && this.buttonItems != null && index < this.buttonItems.size()) {
            this.selectedIndex = index;
            if(this.buttonViews != null) {
                View buttonView = this.buttonViews.get(this.selectedIndex);
                if(buttonView != null) {
                    // Shows the check icon and prefixes the label's accessibility text with the
                    // selected string.
                    View checkMark = buttonView.findViewById(R.id.action_sheet_checkedIcon);
                    checkMark.setVisibility(View.VISIBLE);

                    TextView label = (TextView)buttonView.findViewById(R.id.action_sheet_button);
                    this.updateDescription(label, true);
                }
            }
        }

    }

    /**
     * Sets selectedIndex to -1, hides every check icon and marks every built radio label as
     * unselected for accessibility.
     */
    public void clearSelection() {
        this.selectedIndex = -1;
        if(this.buttonViews != null) {
            int count = this.buttonViews.size();

            for(int i = 0; i < count; ++i) {
                View buttonView = this.buttonViews.valueAt(i);
                if(buttonView != null) {
                    buttonView.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.GONE);
                    TextView label = (TextView)buttonView.findViewById(R.id.action_sheet_button);
                    this.updateDescription(label, false);
                }
            }
        }

    }

    public void setRoundedCorners(boolean rounded) {
        this.roundedCorners = rounded;
    }

    /**
     * Turns the stored title, rows and cancel text into views in buttonContainer, in that order,
     * once per built flag. Rows take their id from customIds or their index, and all share
     * buttonClickListener.
     */
    private void buildButtons() {
        if(!this.built) {
            int headerCount = 0;
            int totalCount;
            // The title row is inserted at index 0, so it sits above any header view added
            // earlier.
            if(this.title != null) {
                View titleLayout = this.inflater.inflate(this.getItemLayout(), (ViewGroup)null);
                titleLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.action_sheet_title_bg));
                titleLayout.setOnClickListener(new ActionSheetClickListener(this));
                this.titleView = (TextView)titleLayout.findViewById(R.id.action_sheet_title);
                this.titleView.setVisibility(View.VISIBLE);
                // Lifts any line limit set by the inflated layout so a long title wraps in full.
                this.titleView.setMaxLines(Integer.MAX_VALUE);
                this.titleView.setText(this.title);
                this.titleView.setContentDescription(this.title);
                if(this.subtitle != null) {
                    TextView subtitleView = (TextView)titleLayout.findViewById(R.id.action_sheet_secondary_title);
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(this.subtitle);
                    subtitleView.setContentDescription(this.subtitle);
                }

                this.buttonContainer.addView(titleLayout, 0);
                headerCount = 1;
            }

            // A title, a header view, or both count as exactly one header row.
            if(this.headerAdded) {
                headerCount = 1;
            }

            View itemView;
            if(this.buttonItems != null) {
                // totalCount counts the header row with the rows; the background rules below
                // compare it with buttonCount to tell whether a header sits above the first row.
                totalCount = headerCount + this.buttonItems.size();
                int buttonCount = this.buttonItems.size();
                // For example, three rows with two custom ids throws here, when the sheet is
                // shown, not when the ids were added.
                if(buttonCount != this.customIds.size() && this.customIds.size() != 0) {
                    throw new IllegalArgumentException("buttons size and custom ids size not match");
                }

                for(int index = 0; index < buttonCount; ++index) {
                    Pair item = (Pair)this.buttonItems.get(index);
                    TextView textView;
                    // type 65537 shows a two-line button, split at the first line break
                    if(((Integer)item.second).intValue() == 65537) {
                        itemView = this.inflater.inflate(this.getButtonLayout(), (ViewGroup)null);
                        textView = (TextView)itemView.findViewById(R.id.action_sheet_button);
                        TextView subTextView = (TextView)itemView.findViewById(R.id.action_sheet_subButton);
                        String text = ((CharSequence)item.first).toString();
                        int lineBreak = text.indexOf(10);
                        // For "Save\nLocal" the main label shows "Save", the sub label "Local",
                        // and the container's accessibility text is "Save". Without a line break
                        // the whole text goes to the main label and the sub label is left as
                        // inflated.
                        if(lineBreak >= 0 && lineBreak < ((CharSequence)item.first).length()) {
                            textView.setText(text.substring(0, lineBreak));
                            subTextView.setText(text.substring(lineBreak + 1));
                            itemView.findViewById(R.id.action_sheet_twoLineContainer).setContentDescription(textView.getText());
                        } else {
                            textView.setText((CharSequence)item.first);
                        }

                        AccessibilityUtil.setClassName(itemView.findViewById(R.id.action_sheet_twoLineContainer), LinearLayout.class.getName());
                    } else {
                        itemView = this.inflater.inflate(R.layout.action_sheet_common_button, (ViewGroup)null);
                        textView = (TextView)itemView.findViewById(R.id.action_sheet_button);
                        textView.setText((CharSequence)item.first);
                        AccessibilityUtil.setClassName(textView, Button.class.getName());
                    }

                    // An item with a viewId of 0 keeps the label's inflated id.
                    if(this.itemMap != null && this.itemMap.size() > 0) {
                        ActionSheetItem sheetItem = this.itemMap.get(item.first);
                        if(sheetItem != null && sheetItem.viewId != 0) {
                            textView.setId(sheetItem.viewId);
                        }
                    }

                    ImageView leftIcon = (ImageView)itemView.findViewById(R.id.action_sheet_leftIcon);
                    RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)leftIcon.getLayoutParams();
                    // The left icon always gets a 15dp right margin, whether or not an icon is
                    // shown.
                    leftParams.rightMargin = DensityUtil.dp2px(this.context, 15.0F);
                    leftIcon.setLayoutParams(leftParams);
                    if(this.leftIcons.containsKey(Integer.valueOf(index))) {
                        leftIcon.setVisibility(View.VISIBLE);
                        leftIcon.setImageDrawable(this.leftIcons.get(Integer.valueOf(index)));
                    } else {
                        leftIcon.setImageDrawable((Drawable)null);
                        leftIcon.setVisibility(View.GONE);
                    }

                    ImageView rightIcon = (ImageView)itemView.findViewById(R.id.action_sheet_rightIcon);
                    RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams)rightIcon.getLayoutParams();
                    // Verb 15 is RelativeLayout.CENTER_VERTICAL; only a center-icon value of 0
                    // resizes the right icon to 28dp.
                    if(this.centerIcons.containsKey(Integer.valueOf(index)) && this.centerIcons.get(Integer.valueOf(index)).intValue() == 0) {
                        rightParams.width = DensityUtil.dp2px(this.context, 28.0F);
                        rightParams.height = DensityUtil.dp2px(this.context, 28.0F);
                        rightParams.addRule(15);
                    }

                    rightParams.rightMargin = DensityUtil.dp2px(this.context, 5.0F);
                    rightIcon.setLayoutParams(rightParams);
                    if(this.rightIcons.containsKey(Integer.valueOf(index))) {
                        rightIcon.setVisibility(View.VISIBLE);
                        rightIcon.setImageDrawable(this.rightIcons.get(Integer.valueOf(index)));
                    } else {
                        rightIcon.setImageDrawable((Drawable)null);
                        rightIcon.setVisibility(View.GONE);
                    }

                    // A type-9 row with no stored color string keeps the layout's own text color.
                    if(((Integer)item.second).intValue() == 9) {
                        if(this.colorStrings.containsKey(Integer.valueOf(index))) {
                            textView.setTextColor(Color.parseColor(this.colorStrings.get(Integer.valueOf(index))));
                        }
                    } else {
                        textView.setTextColor(this.getItemColor(((Integer)item.second).intValue()));
                    }

                    Object background;
                    // Background choice, traced: with no header and one row, totalCount and
                    // buttonCount are 1, so row 0 takes style 0. With a title and two rows,
                    // totalCount is 3; row 0 fails the index-0 rules because totalCount differs
                    // from buttonCount and gets style 3, and row 1 is the last row and gets style
                    // 0. Style 4 applies only with rounded corners and no cancel row.
                    if(this.roundedCorners && totalCount > 1 && index == buttonCount - 1 && this.cancelText == null) {
                        background = this.getButtonBackground(4);
                    } else if(index == 0 && totalCount == buttonCount && totalCount == 1) {
                        background = this.getButtonBackground(0);
                    } else if(index == 0 && totalCount == buttonCount && totalCount > 1) {
                        background = this.getButtonBackground(3);
                    } else if(index == buttonCount - 1 && totalCount > 1) {
                        background = this.getButtonBackground(0);
                    } else {
                        background = this.getButtonBackground(3);
                    }

                    itemView.setBackgroundDrawable((Drawable)background);
                    // A row's id is its custom id if one was given, else its index, the value
                    // updateButton later searches for.
                    if(index < this.customIds.size()) {
                        itemView.setId(this.customIds.get(index).intValue());
                    } else {
                        itemView.setId(index);
                    }

                    itemView.setOnClickListener(this.buttonClickListener);
                    this.buttonContainer.addView(itemView);
                    // Radio rows are remembered by index so setSelectedIndex and clearSelection
                    // can reach their check icons later.
                    if(this.radioMode) {
                        if(this.buttonViews == null) {
                            this.buttonViews = new SparseArray();
                        }

                        this.buttonViews.append(index, itemView);
                        if(index == this.selectedIndex) {
                            itemView.findViewById(R.id.action_sheet_checkedIcon).setVisibility(View.VISIBLE);
                            this.updateDescription(textView, true);
                        } else {
                            this.updateDescription(textView, false);
                        }
                    }
                }
            }

            // The cancel row is built only if cancel text was set, and it always comes last.
            if(this.cancelText != null) {
                itemView = this.inflater.inflate(this.getCancelLayout(), (ViewGroup)null);
                if(this.extraButtonTextRes != 0) {
                    Button extraButton = (Button)itemView.findViewById(R.id.action_sheet_extraButton);
                    extraButton.setVisibility(View.VISIBLE);
                    extraButton.setText(this.extraButtonTextRes);
                    extraButton.setTextColor(this.extraButtonTextColor);
                    extraButton.setContentDescription(this.cancelText);
                    if(this.extraButtonListener != null) {
                        extraButton.setOnClickListener(this.extraButtonListener);
                    }
                }

                Button cancelButton = (Button)itemView.findViewById(R.id.action_sheet_btnCancel);
                // Reads cancelClickListener now, so a listener set after the build is not used.
                cancelButton.setOnClickListener(this.cancelClickListener);
                cancelButton.setText(this.cancelText);
                cancelButton.setContentDescription(this.cancelText);
                this.buttonContainer.addView(itemView);
            }

            // Any later add call is not shown until built is cleared by refresh, clearButtons or
            // clear.
            this.built = true;
        }

    }

    /**
     * Layout for the title row; a subclass can override it to supply its own, as it can the two
     * below.
     */
    protected int getItemLayout() {
        return R.layout.action_sheet_title;
    }

    /**
     * Layout used only for two-line rows of type 65537; other rows use action_sheet_common_button.
     */
    protected int getButtonLayout() {
        return R.layout.action_sheet_two_line_button;
    }

    protected int getCancelLayout() {
        return R.layout.action_sheet_cancel_button;
    }

    /**
     * Sets the accessibility text to the selected or unselected string followed by the label's
     * text; a null view is ignored.
     */
    private void updateDescription(TextView view, boolean selected) {
        if(view != null) {
            if(selected) {
                view.setContentDescription(this.getContext().getString(R.string.action_sheet_selected) + view.getText());
            } else {
                view.setContentDescription(this.getContext().getString(R.string.action_sheet_unselected) + view.getText());
            }
        }

    }

    public ViewGroup getRootView() {
        return this.rootView;
    }

    /**
     * Views are built after super.show(), so the dialog window exists when the rows are added;
     * buildButtons does nothing if the sheet was built before.
     */
    @Override
    public void show() {
        this.rootView.setVisibility(View.VISIBLE);
        super.show();
        this.buildButtons();
        // A delay of 0 still runs the runnable on a later pass of the main looper, after the
        // current show() call has returned.
        this.handler.postDelayed(new ActionSheet$2(this), 0L);
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The dismiss listener is called on every call, but only the first call while dismissPending
     * is true posts the closing runnable.
     */
    @Override
    public void dismiss() {
        if(this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

        if(this.dismissPending) {
            this.dismissPending = false;
            this.handler.postDelayed(new ActionSheet$3(this), 0L);
        }

    }

    /**
     * Closes the window at once through Dialog's dismiss, swallowing any exception; DialogTracker
     * is told in every case because the call sits in finally.
     */
    public void dismissImmediately() {
        try {
            super.dismiss();
        } catch (Exception e) {
            ;
        } finally {
            DialogTracker.onDialogDismissed(this);
        }

    }

    public void setItemListener(GuideOptionClickCallback listener) {
        this.itemListener = listener;
    }

    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Each factory builds the sheet and sets the slide window animation, except on API 23, where
     * the window keeps its default.
     */
    public static ActionSheet create(Context context) {
        ActionSheet sheet = new ActionSheet(context, false, false);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            sheet.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        return sheet;
    }

    /**
     * Like create, but with a caller-supplied layout (-1 for the default) and optional layout
     * params for the root view.
     */
    public static ActionSheet createWithLayout(Context context, int layoutId, ViewGroup.LayoutParams params) {
        ActionSheet sheet = new ActionSheet(context, false, false, true, layoutId, params);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            sheet.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        return sheet;
    }

    /**
     * Full screen, with no menu dismiss.
     */
    public static ActionSheet createImmersive(Context context) {
        ActionSheet sheet = new ActionSheet(context, false, true);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            sheet.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        return sheet;
    }

    /**
     * Full screen; the immersive flag decides whether the status bar is made translucent.
     */
    public static ActionSheet createWithImmersive(Context context, boolean immersive) {
        ActionSheet sheet = new ActionSheet(context, false, true, immersive, -1, (ViewGroup.LayoutParams)null);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            sheet.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        return sheet;
    }

    /**
     * Sets dismissOnMenu, so pressing the menu key closes the sheet; not full screen.
     */
    public static ActionSheet createNoTitle(Context context) {
        ActionSheet sheet = new ActionSheet(context, true, false);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            sheet.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        return sheet;
    }

    /**
     * Sets dismissOnMenu and is full screen.
     */
    public static ActionSheet createNoTitleImmersive(Context context) {
        ActionSheet sheet = new ActionSheet(context, true, true);
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            sheet.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

        return sheet;
    }

    /**
     * Acts on the root view itself; setChildClickEnabled acts on its first child, the one the
     * constructor wires up.
     */
    public void setRootClickEnabled(boolean enabled) {
        if(enabled) {
            this.rootView.setOnClickListener(this.rootClickListener);
        } else {
            this.rootView.setOnClickListener((View.OnClickListener)null);
        }

    }

    /**
     * Does nothing if the root view has no children.
     */
    public void setChildClickEnabled(boolean enabled) {
        if(this.rootView != null && this.rootView.getChildAt(0) != null) {
            if(enabled) {
                this.rootView.getChildAt(0).setOnClickListener(this.rootClickListener);
            } else {
                this.rootView.getChildAt(0).setOnClickListener((View.OnClickListener)null);
            }
        }

    }

    /**
     * Values of 0 or below are ignored, leaving the previous duration in place.
     */
    public void setAnimDuration(int duration) {
        if(duration > 0) {
            this.animDuration = duration;
        }

    }

    /**
     * Does not check null text or radio mode, unlike addButtonWithColor.
     */
    public void addButtonWithIcon(CharSequence text, Drawable icon, int type) {
        if(this.buttonItems == null) {
            this.buttonItems = new ArrayList();
        }

        Pair item = new Pair(text, Integer.valueOf(type));
        if(!this.buttonItems.contains(item)) {
            this.buttonItems.add(item);
        }

        // The icon is keyed by the last index, where the row just added sits; buildButtons shows
        // it left of the label.
        this.leftIcons.put(Integer.valueOf(this.buttonItems.size() - 1), icon);
    }

    public void addButtonWithIconRes(String text, int drawableId, int type) {
        if(this.buttonItems == null) {
            this.buttonItems = new ArrayList();
        }

        // A null drawable means no row is added at all.
        Drawable icon = this.resources.getDrawable(drawableId);
        if(icon != null) {
            // the trailing placeholder text is replaced by the icon span
            String textWithPlaceholder = text + "icon";
            SpannableStringBuilder builder = new SpannableStringBuilder(textWithPlaceholder);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(icon, 0);
            span.setPadding(DensityUtils.dp2px(10.0F, this.resources), 0);
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the span also gets a 10dp padding from
            // the line above.
            builder.setSpan(span, text.length(), builder.length(), 18);
            Pair item = new Pair(builder, Integer.valueOf(type));
            if(!this.buttonItems.contains(item)) {
                this.buttonItems.add(item);
            }
        }

    }

    public void setSuppressAccessibility(boolean suppress) {
        this.suppressAccessibility = suppress;
    }

    /**
     * Returns true without populating the event when accessibility is suppressed and the event
     * type is 32, TYPE_WINDOW_STATE_CHANGED. Otherwise it populates the event, reports the class
     * as Dialog and returns false whatever the superclass returned.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean handled = false;
        if(this.suppressAccessibility && event.getEventType() == 32) {
            handled = true;
        } else {
            super.dispatchPopulateAccessibilityEvent(event);
            event.setClassName(Dialog.class.getName());
        }

        return handled;
    }

    /**
     * Static accessors like this one and the ones below give outside code read or write access to
     * the sheet's private fields.
     */
    public static int getAnimDuration(ActionSheet sheet) {
        return sheet.animDuration;
    }

    public static TranslateAnimation getSlideAnimation(ActionSheet sheet) {
        return sheet.slideAnimation;
    }

    public static TranslateAnimation setSlideAnimation(ActionSheet sheet, TranslateAnimation animation) {
        return sheet.slideAnimation = animation;
    }

    public static RelativeLayout getContainerLayout(ActionSheet sheet) {
        return sheet.containerLayout;
    }

    public static CancelListener getCancelListener(ActionSheet sheet) {
        return sheet.cancelListener;
    }

    /**
     * Lets code outside the class apply the selected or unselected accessibility text to a label.
     */
    static void access$7300(ActionSheet sheet, TextView view, boolean selected) {
        sheet.updateDescription(view, selected);
    }

    /**
     * Setting true lets the next dismiss() post its closing runnable again.
     */
    public static boolean setDismissPending(ActionSheet sheet, boolean pending) {
        return sheet.dismissPending = pending;
    }

    // ---- Members the app's callers use, on top of the sheet above ----

    /** Told which button row was tapped: which is the row's index among the added buttons. */
    public interface OnButtonClickListener {
        void OnClick(View clickedView, int which);
    }

    /** The item listener set by setItemListener; called like an OnButtonClickListener. */
    public interface GuideOptionClickCallback extends OnButtonClickListener {
    }

    /** Told that the sheet was cancelled by a tap outside it or on its cancel row. */
    public interface CancelListener {
        void onCancel();
    }

    /** Told on every dismiss() call, before the sheet slides out. */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Same callback as DismissListener; setOnDismissListener stores it as the dismiss listener.
     */
    public interface OnDismissListener extends DismissListener {
    }

    /** Told, in radio mode, which row became the checked one. */
    public interface CheckListener {
        void onChecked(int which);
    }

    /** Told when a row added with addItem is tapped. */
    public interface ActionListener {
        void onAction(ActionSheetItem item);
    }

    /** A button row that carries a name and, optionally, the id its label view takes. */
    public static class ActionSheetItem {
        public CharSequence name;
        /**
         * 0 leaves the row's label with its inflated id; any other value replaces it during
         * buildButtons.
         */
        public int viewId;
    }

    public OnButtonClickListener onButtonClickListener;
    /** Told of a tap on a button row, as onButtonClickListener is. */
    public OnButtonClickListener itemClickListener;
    /**
     * Run from onStop, not from dismiss(), so it fires only when the dialog actually stops.
     */
    private ActionSheet$WatchDismissActions watchDismissActions;

    /**
     * Same sheet as createNoTitle: pressing the menu key dismisses it.
     */
    public static ActionSheet createMenuSheet(Context context) {
        return createNoTitle(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * An overload rather than an override of Dialog's setOnDismissListener, since the parameter
     * type differs; a DialogInterface.OnDismissListener still goes to Dialog's own method.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.setDismissListener(listener);
    }

    /**
     * The watcher runs once the window has closed, whether a button, the cancel row or a tap
     * outside closed it.
     */
    public void setWatchDismissActions(ActionSheet$WatchDismissActions watcher) {
        this.watchDismissActions = watcher;
    }

    /**
     * The watcher runs each time the dialog stops, after the superclass has finished stopping it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.watchDismissActions != null) {
            this.watchDismissActions.onDismiss();
        }
    }

    public void setMainTitle(CharSequence title) {
        this.setTitleText(title);
    }

    /**
     * Same as setMainTitle: it sets the one title; it does not add a second one.
     */
    public void addTitle(CharSequence title) {
        this.setTitleText(title);
    }

    public void setMainTitle(int resId) {
        this.setTitleRes(resId);
    }

    public void setSecondaryTitle(CharSequence title) {
        this.setSubtitle(title);
    }

    public void addButton(int resId) {
        this.addButtonRes(resId);
    }

    /**
     * Type picks the text color through getItemColor, for example 3 for red.
     */
    public void addButton(CharSequence text, int type) {
        this.addButtonWithColor(text, type);
    }

    public void addButton(int resId, int type) {
        this.addButtonResColor(resId, type);
    }

    /** A radio row; setSelectedIndex can check one later. */
    public void addButton(CharSequence text, boolean checked) {
        this.addRadioButton(text, checked);
    }

    /**
     * Delegates to addButtonWithColor with the same text and type.
     */
    public void a(CharSequence text, int type) {
        this.addButtonWithColor(text, type);
    }

    /**
     * Delegates to addButtonResColor with the same resource id and type.
     */
    public void a(int resId, int type) {
        this.addButtonResColor(resId, type);
    }

    public void addDefaultButton(CharSequence text) {
        this.addButtonWithColor(text, 0);
    }

    /**
     * Type 2, which getItemColor maps to the default color.
     */
    public void addMainButton(CharSequence text) {
        this.addButtonWithColor(text, 2);
    }

    /**
     * Type 3, which getItemColor maps to action_sheet_button_red.
     */
    public void addDestructiveButton(int resId) {
        this.addButtonResColor(resId, 3);
    }

    public void addRadioButton(CharSequence text, int type, boolean checked) {
        this.addRadioButtonColor(text, type, checked);
    }

    /**
     * -1 when no radio row is checked.
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * 0 before any row is added, since buttonItems starts null.
     */
    public int getButtonCount() {
        return this.buttonItems == null ? 0 : this.buttonItems.size();
    }

    public void addCancelButton(CharSequence text) {
        this.setCancelText(text);
    }

    public void addCancelButton(int resId) {
        this.setCancelTextRes(resId);
    }

    public void addCancelButtonById(int resId) {
        this.setCancelTextRes(resId);
    }

    /**
     * Delegates to setCancelTextRes, like the cancel setters around it.
     */
    public void d(int resId) {
        this.setCancelTextRes(resId);
    }

    public void setCancelButton(int resId) {
        this.setCancelTextRes(resId);
    }

    /** The view takes the place of the buttons in the sheet's body. */
    public void setActionContentView(View view, ViewGroup.LayoutParams params) {
        // The params are copied into LinearLayout params when given; null lets setCustomView use
        // MATCH_PARENT by WRAP_CONTENT.
        this.setCustomView(view, params == null ? null : new LinearLayout.LayoutParams(params));
    }

    public void setAnimationTime(int duration) {
        this.setAnimDuration(duration);
    }

    /** Whether a tap outside the sheet cancels it. */
    public void setOutsideDismissEnabled(boolean enabled) {
        // Only the child listener is toggled here; touchOutsideEnabled is stored but nothing shown
        // in this class reads it.
        this.touchOutsideEnabled = enabled;
        this.setChildClickEnabled(enabled);
    }

    /**
     * Goes through dismiss(), so the dismiss listener is called and the dismissPending guard
     * applies.
     */
    public void dismissSheet() {
        this.dismiss();
    }
}
