/*
 * A dialog with a text field and an emoticon panel that is added to the window manager as its own
 * window, switched against the soft keyboard by one button. The constructor decides whether the
 * full main panel or a simpler system panel is used and prepares the panel's window parameters.
 * setContentView looks up the views and builds the panel through initPanel. setSingleLine and
 * setPanelType must therefore be called before it, since their fields are read there. panelShowing
 * is the shared flag that onClick and onTouchEvent check before removing the panel window, and
 * onDismiss frees the main panel and the height helper.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.RegionDrawable;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticonview.EmoticonMainPanel;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.mobileqq.emoticonview.SystemEmoticonPanel;
import com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput$8;
import com.tencent.mobileqq.utils.QQCustomDialogWtihEmoticonInput$9;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.SoftReference;

import mqq.app.AppRuntime;

public class EmoticonInputDialog extends CustomDialogBase implements DialogInterface.OnDismissListener, View.OnClickListener
{
  /**
   * True while the current panel view is added to windowManager; each path in onClick and
   * onTouchEvent that removes the view also clears this flag.
   */
  public boolean panelShowing;
  /**
   * Set in the constructor to true only when BaseApplicationImpl.sProcessId is 1, and from then on
   * it picks mainPanel or systemPanel in every method that touches the panel.
   */
  public boolean useMainPanel = true;
  boolean singleLine = false;
  /**
   * A value of 7 makes initPanel build the system-and-emoji variant, or set systemAndEmojiMode on
   * the main panel; other values give the plain system panel.
   */
  int panelType = 1;
  /**
   * Filled in setContentView from the measured keyboard height and copied into panelParams.height
   * by initPanel, so it stays 0 if initPanel runs before those steps.
   */
  int panelHeight;

  public RelativeLayout rootLayout;
  public EditText inputEdit;
  ImageView switchButton = null;
  SystemEmoticonPanel systemPanel = null;

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void setContentView(int layoutResId) {
       super.setContentView(layoutResId);
       this.rootLayout = ((RelativeLayout)findViewById(2131365227));
       this.inputEdit = ((EditText)findViewById(2131368332));
       this.switchButton = ((ImageView)findViewById(2131365643));
       this.switchButton.setOnClickListener(this);
       // Both this view and switchButton send clicks to onClick, which tells them apart only by
       // the switch button's id, so this one takes the close-and-hide branch.
       final View send = this.findViewById(2131376151);
       send.setOnClickListener(this);
       // getPlainText relies on this factory to get an EmoticonSpannable back from getText();
       // resetEditableFactory swaps it for RichTextSpannable.
       this.inputEdit.setEditableFactory(EmoticonSpannable.FACTORY);
       
       this.inputEdit.setSingleLine(this.singleLine);
       this.inputEdit.setOnTouchListener(new EditTouchListener(this));
       // contextRef is a SoftReference, so the context can be gone. Returning here leaves both
       // panels null, scrollView unset and no layout listener, and onClick then finds no panel to
       // toggle.
       final Context context = contextRef.get();
       
       if (context == null) {
          return;
       }
       
       EditTextUtil.setup(context, this.inputEdit);
       if (useMainPanel) {
           // The helper watches the first child of the window's content view against the full
           // display height and reports changes through heightListener. Its current keyboard
           // height, mapped by toPanelHeight, becomes the starting panel height.
           final ViewGroup viewGroup = (ViewGroup)this.getWindow().getDecorView().findViewById(16908290);
           final int height = this.windowManager.getDefaultDisplay().getHeight();
           this.heightHelper = new KeyboardHeightHelper(viewGroup.getChildAt(0), height, this.heightListener);
           this.panelHeight = this.heightHelper.getKeyboardHeight();
           this.panelHeight = KeyboardHeightHelper.toPanelHeight(this.panelHeight);
           // The dismiss listener is only registered on the main-panel path, so onDismiss cleanup
           // runs only for dialogs built here.
           this.setOnDismissListener(this);
           // initPanel may still fill systemPanel instead of mainPanel when the runtime is not a
           // QQAppInterface. In that case mainPanel stays null and no key listener is set.
           this.initPanel(context);
           if (this.mainPanel != null) {
               this.mainPanel.setDispatchKeyEventListener(new EmoticonKeyListener(this));
           }
       } 
       else {
           // On the system-panel path the panel gets a background and a minimum height of 150 dp,
           // matching the height chosen for panelParams in the constructor.
           this.initPanel(context);
           this.systemPanel.setBackgroundResource(2130837905);
           this.systemPanel.setMinimumHeight(DensityUtils.dpToPx(150.0f, this.resources));
           this.systemPanel.setDispatchKeyEventListener(new SystemPanelKeyListener(this));
       }
       
       // scrollView is only set when this view really is a ScrollView; otherwise it stays null.
       final View viewById = this.rootLayout.findViewById(2131376144);
       if (viewById instanceof ScrollView) {
           this.scrollView = (ScrollView)viewById;
       }
       
       // ScrollToBottomListener is called on every global layout of the root, not once.
       this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomListener(this));
   }
    
  EmoticonMainPanel mainPanel = null;
    
    /**
     * The context is kept only through a SoftReference, while its Resources are stored strongly
     * for later size and bitmap work.
     */
    public EmoticonInputDialog(Context context, int n) {
        super(context, n);
        final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        if (attributes != null) {
            attributes.gravity = 17;
        }
        this.contextRef = new SoftReference<>(context);
        this.resources = context.getResources();
        this.getWindow().setSoftInputMode(19);
        this.windowManager = (WindowManager)context.getSystemService("window");
        // The panel kind is fixed here, before setContentView reads it.
        this.useMainPanel = (BaseApplicationImpl.sProcessId == 1);
        final int height;
        // Starting panel height: toPanelHeight(0) for the main panel, otherwise 150 dp in pixels
        // truncated to int, e.g. density 2.0 gives 300 px.
        if (this.useMainPanel) {
            height = KeyboardHeightHelper.toPanelHeight(0);
        } else {
            height = (int)(150.0f * this.resources.getDisplayMetrics().density);
        }
        
        // Full-width params at that height, anchored by gravity 81 and given a window animation;
        // initPanel overwrites the height for the main panel.
        this.panelParams = new WindowManager.LayoutParams(-1, height, 2, 32, -1);
        (this.panelParams).gravity = 81;
        (this.panelParams).windowAnimations = 2131755184;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    /**
     * Portrait images (height greater than width) are passed on as a half-size copy when the
     * URLDrawable's current frame is a RegionDrawable with a bitmap. For example, a 400×800 bitmap
     * becomes 200×400 with bounds set to its own intrinsic size. In every other case the original
     * drawable goes to the superclass unchanged.
     */
    @Override
    public CommonDialog setPreviewImage(Drawable drawable, boolean b, int n, boolean b2) {
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        BitmapDrawable bitmapDrawable = null;
        if (intrinsicHeight > intrinsicWidth) {
            final Drawable currDrawable = ((URLDrawable) drawable).getCurrDrawable();
            if (currDrawable instanceof RegionDrawable) {
                final Bitmap bitmap = ((RegionDrawable) currDrawable).getBitmap();
                if (bitmap != null) {
                    final Matrix matrix = new Matrix();
                    matrix.postScale(0.5f, 0.5f);
                    final Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (bitmap2 != null) {
                        bitmapDrawable = new BitmapDrawable(this.resources, bitmap2);
                        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                    }
                }
            }
        }
        
        CommonDialog commonDialog;
        if (bitmapDrawable == null) {
            commonDialog = super.setPreviewImage(drawable, b, n, b2);
        } else {
            commonDialog = super.setPreviewImage(bitmapDrawable, b, n, b2);
        }
        return commonDialog;
    }

    /**
     * Later edits then yield RichTextSpannable, which getPlainText also handles.
     */
    public void resetEditableFactory() {
        if (this.inputEdit != null) {
            this.inputEdit.setEditableFactory(RichTextSpannable.FACTORY);
        }
    }

    public void setInputText(String s) {
        if (s != null) {
            this.inputEdit.setText(s);
        }
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public WindowManager windowManager;
    public WindowManager.LayoutParams panelParams;
    private KeyboardHeightHelper heightHelper;
    public SoftReference<Context> contextRef;
    Handler handler = new Handler();
    Resources resources = null;
    HeightChangeListener heightListener = new InputHeightListener(this);
    protected ScrollView scrollView;

    @Override
    public String getInputValue() {
        return this.inputEdit.getText().toString();
    }

    /**
     * Caps input through a LengthFilter and also adds a LengthLimitWatcher for the same limit.
     */
    public void setMaxLength(int valuee) {
        if (this.inputEdit != null) {
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(valuee)});
            this.inputEdit.addTextChangedListener(new LengthLimitWatcher(this, valuee));
        }
    }

    /**
     * Returns the spannable's toPlainText() when the text is a RichTextSpannable or an
     * EmoticonSpannable, the editable's string for any other type, and an empty string when there
     * is no edit field.
     */
    public String getPlainText() {
        String plainText;
        if (this.inputEdit == null) {
            plainText = "";
        }
        else {
            if (this.inputEdit.getText() instanceof RichTextSpannable) {
                final RichTextSpannable text = (RichTextSpannable)this.inputEdit.getText();
                if (text != null) {
                    return text.toPlainText();
                }
            }
            else if (this.inputEdit.getText() instanceof EmoticonSpannable) {
                final EmoticonSpannable text = (EmoticonSpannable)this.inputEdit.getText();
                if (text != null) {
                    return text.toPlainText();
                }
            }
            plainText = this.inputEdit.getEditableText().toString();
        }
        return plainText;
    }

    @Override
    public EditText getEditText() {
         return this.inputEdit;
     }

    /**
     * The main panel is only possible when the app runtime is a QQAppInterface. It is inflated,
     * given the shared action listener and mode, initialised, prepared, and then sized to
     * panelHeight. Any other runtime logs an error and builds a system panel with the same
     * listener.
     */
    void initPanel(Context context) {
        final EmoticonActionListener emoticonActionListener = new EmoticonActionListener(this);
        final AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
        if (runtime instanceof QQAppInterface) {
            final int dimensionPixelSize = this.getContext().getResources().getDimensionPixelSize(2131298914);
            (this.mainPanel = (EmoticonMainPanel)View.inflate(this.getContext(), 2131559057, null)).setCallBack(emoticonActionListener);
            this.mainPanel.systemAndEmojiMode = (this.panelType == 7);
            final int n = 100003;
            this.mainPanel.init((QQAppInterface)runtime, n, this.getContext(), dimensionPixelSize, null, null, false);
            this.mainPanel.prepare();
            (this.panelParams).height = this.panelHeight;
        }
        else {
            QLog.e("QQCustomDialogWtihEmoticonInput", 1, "get QQAppInterface fail");
            if (this.panelType == 7) {
                this.systemPanel = new SystemAndEmojiEmoticonPanel(context, emoticonActionListener);
            }
            else {
                this.systemPanel = new SystemEmoticonPanel(context, emoticonActionListener);
            }
        }
    }

    /**
     * Events whose action is not 1 go to the superclass and its result is returned. Action 1
     * closes an open panel, resets the window's y offset and the root height, hides the keyboard,
     * and returns true whatever the superclass returns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean b = true;
        if (motionEvent.getAction() != 1) {
            b = super.onTouchEvent(motionEvent);
        }
        else {
            if (this.panelShowing) {
                if (this.useMainPanel) {
                    this.windowManager.removeView(this.mainPanel);
                }
                else {
                    this.windowManager.removeView(this.systemPanel);
                }
                this.panelShowing = false;
                final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                attributes.y = 0;
                this.getWindow().setAttributes(attributes);
                this.resetRootHeight();
            }
            SoftInputUtil.hideSoftInput(this.inputEdit);
            super.onTouchEvent(motionEvent);
        }
        return b;
    }

    /**
     * Sets the root height back to -2 after the panel window leaves; it is skipped when the root
     * has no layout params yet.
     */
    void resetRootHeight() {
        final ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = -2;
            this.rootLayout.requestLayout();
        }
    }
    
    /**
     * view2 is the active panel and can be null when setContentView returned early. The switch
     * button's tag records which icon is shown: 2130839717 after the panel was requested,
     * 2130839716 otherwise. A click while the panel is open closes it and posts runnable $8 after
     * 200 ms. A click while the tag is still 2130839717 but the panel is not showing, as during
     * that 200 ms wait, shows the keyboard and reverts the icon. Any other click hides the
     * keyboard and posts runnable $9 with the panel after 200 ms.
     */
    @Override
    public void onClick(final View view) {
        View view2;
        if (this.useMainPanel) {
            view2 = this.mainPanel;
        }
        else {
            view2 = this.systemPanel;
        }
        if (view.getId() == 2131365643) {
            if (view2 != null) {
                if (this.panelShowing) {
                    this.resetRootHeight();
                    this.windowManager.removeView(view2);
                    this.panelShowing = false;
                    this.switchButton.setImageResource(2130839716);
                    this.switchButton.setTag(Integer.valueOf(2130839716));
                    this.handler.postDelayed(new QQCustomDialogWtihEmoticonInput$8(this), 200L);
                    final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
                    attributes.y = 0;
                    this.getWindow().setAttributes(attributes);
                }
                else {
                    final Object tag = this.switchButton.getTag();
                    // the tag holds the icon currently shown on the switch button
                    if (tag != null && tag instanceof Integer && (int)tag == 2130839717) {
                        SoftInputUtil.showSoftInput(this.inputEdit);
                        this.switchButton.setImageResource(2130839716);
                        this.switchButton.setTag(Integer.valueOf(2130839716));
                        this.panelShowing = false;
                    }
                    else {
                        SoftInputUtil.hideSoftInput(this.inputEdit);
                        this.switchButton.setImageResource(2130839717);
                        this.switchButton.setTag(Integer.valueOf(2130839717));
                        if (this.useMainPanel) {
                            view2.setMinimumHeight(KeyboardHeightHelper.toPanelHeight(0));
                        }
                        this.handler.postDelayed(new QQCustomDialogWtihEmoticonInput$9(this, view2), 200L);
                    }
                }
            }
        }
        else {
            // Any other clicked view, such as the send view, closes an open panel, resets the
            // window's y offset and hides the keyboard.
            if (this.panelShowing) {
                this.windowManager.removeView(view2);
                this.panelShowing = false;
                this.resetRootHeight();
            }
            final WindowManager.LayoutParams attributes2 = this.getWindow().getAttributes();
            attributes2.y = 0;
            this.getWindow().setAttributes(attributes2);
            SoftInputUtil.hideSoftInput(this.inputEdit);
        }
    }

    /**
     * getLocationOnScreen fills x into index 0 and y into index 1; only y is returned.
     */
    public int getScreenY(final View view) {
        final int[] array = new int[2];
        view.getLocationOnScreen(array);
        return array[1];
    }

    @Override
    public CommonDialog setNegativeButton(final int text, final DialogInterface.OnClickListener listener) {
        // A null listener hides the button instead of setting it up. Otherwise the keyboard is
        // hidden first, the content description joins the label with a second string, and the
        // listener is wrapped. The dialog is returned so calls can be chained.
        if (listener == null) {
            this.lBtn.setVisibility(8);
        }
        else {
            this.hideSoftInputFromWindow();
            this.lBtn.setText(text);
            this.lBtn.setContentDescription(this.getContext().getString(text) + this.getContext().getString(2131691158));
            this.lBtn.setVisibility(0);
            this.lBtn.setOnClickListener(new NegativeButtonListener(this, listener));
            this.setSeperatorState();
        }
        return this;
    }

    @Override
    public CommonDialog setPositiveButton(final int text, final DialogInterface.OnClickListener listener) {
        // Same pattern as setNegativeButton, but the keyboard is not hidden and the content
        // description is just the label.
        if (listener == null) {
            this.rBtn.setVisibility(8);
        }
        else {
            this.rBtn.setText(text);
            this.rBtn.setContentDescription(this.getContext().getString(text));
            this.rBtn.setVisibility(0);
            this.rBtn.setOnClickListener(new PositiveButtonListener(this, listener));
            this.setSeperatorState();
        }
        return this;
    }

    @Override
    public void setEditLint(final String hint) {
        this.inputEdit.setHint(hint);
    }

    @Override
    public String getEditString() {
        String s;
        // An empty field falls back to the hint text, so the result is the hint while nothing has
        // been typed.
        if (this.inputEdit == null) {
            s = null;
        }
        else {
            final String string = this.inputEdit.getText().toString();
            s = string;
            if (TextUtils.isEmpty(string)) {
                s = this.inputEdit.getHint().toString();
            }
        }
        return s;
    }

    @Override
    public void hideSoftInputFromWindow() {
        if (this.inputEdit != null) {
            ((InputMethodManager)this.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (this.mainPanel != null) {
            this.mainPanel.destroy();
        }
        if (this.heightHelper != null) {
            this.heightHelper.release();
        }
    }
}
