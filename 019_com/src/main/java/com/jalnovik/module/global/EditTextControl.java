/*
 * Manages a comment input row: a ChatEditText, the soft keyboard, an emoticon panel
 * (RapidCommentEmoView) and a bubble selection panel, plus the smiley, bubble and danmu buttons in
 * live mode. The int mBottomMode records which of these owns the bottom area.
 * showInputMethodPanel, showEmoPanel and showBubblePanel each hide the others, set the window's
 * soft-input mode, notify the observer and store the new mode. Every constructor ends in
 * setEditTextControl, which finds views by id in the activity and registers this as text watcher
 * and edit observer, so the activity's layout must already hold those views. Typed text containing
 * '/' is re-rendered as emoticon spans in onTextChanged.
 */
package com.jalnovik.module.global;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblarel.qzone.R;
import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.SafeUtil;
import com.jalnovik.proxy.rapidcomment.service.RapidCommentDataManager;
import com.jalnovik.proxy.rapidcomment.ui.RapidCommentEmoView;
import com.jalnovik.widget.bubble.BubbleCommentSelectView;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.jalnovik.widget.emon.widget.ChatEditText;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.component.widget.WrapContentGridView;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import cooperation.qzone.report.lp.LpReportManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class EditTextControl
  implements TextWatcher, ChatEditText.ChatEditTextObserver
{
  static int i = 0;
  Activity act;
  public ImageView btnBubble;
  public ImageView btnDanmu;
  public ImageView btnSmiley2;
  /**
   * Set to null in setEditTextControl and passed as is to EmoWindow.toShownEmoSpanMsg.
   */
  Drawable.Callback callBack;
  ChatEditText edit;
  InputMethodManager imm;
  private boolean isChecked;
  private boolean isDanmuCost;

  /**
   * Re-entrancy guard for onTextChanged, whose own setText call fires onTextChanged again.
   */
  public boolean isOnChange;
  EditTextControlObserver mObserver;
  int numOfPages;
  int pages;
  private WrapContentGridView rcGridView;
  boolean mIsInsertPicture = false;
  private boolean useQQEmo = true;
  private boolean useRc = false;
  private boolean rapidCommentImmediately = false;
  private boolean isDanmuEnabled;
  private int perDanmuPrice;
  private View.OnClickListener onRcViewClickListener;
  private boolean reported = false;
  /**
   * Icons for the smiley button: emotionBtnImageId while the keyboard or bubble panel shows,
   * keyboardImageId otherwise; both can be replaced through the setters below.
   */
  private int emotionBtnImageId = R.drawable.qz_selector_expression_pack_rc;
  private int keyboardImageId = R.drawable.qz_selector_comment_keyboard_pack_rc;
  /**
   * Bound to the main looper, so posted panel changes run on the UI thread.
   */
  private BaseHandler baseHandler = new BaseHandler(Looper.getMainLooper());
  private boolean mIsLiveMode;
  private Map<String, Integer> config;
  /**
   * These constants match the values stored in mBottomMode, though the switches below compare raw
   * numbers.
   */
  private static final int NORMAL = 0;
  private static final int INPUTMETHOD = 1;
  private static final int EMOTION = 2;
  private static final int ADDPANEL = 3;
  private static final int BUBBLE = 4;
  public boolean mImIsOpened = false;

  /**
   * 0 none, 1 keyboard, 2 emoticon panel, 3 add panel, 4 bubble panel; read by every toggle and
   * show method to decide what to hide first.
   */
  public int mBottomMode = 0;
  private BubbleCommentSelectView mBubbleWindow;

  public RapidCommentEmoView mEmoWindow;
  public float desity = 0.0F;
  private static final int LINE_NUM_EMO = 7;
  /**
   * The callback reaches this control only through a WeakReference, so it does not by itself keep
   * the control reachable.
   */
  private RapidCommentDataManager.RapidCommentDataCallback rcDataCallback = new WeakRapidCommentDataCallback(this);

  /**
   * Routes panel taps into edit: an emoticon string is inserted at the caret, and delete sends a
   * DEL key event.
   */
  RapidCommentEmoView.EmoClickListener oEmoClickListener = new RapidCommentEmoView.EmoClickListener()
  {
    public boolean onEmoClick(String emoStr)
    {
      EditTextControl.this.onEmoItemSelected(emoStr, EditTextControl.this.edit);
      return false;
    }

    public boolean onDeleteClick()
    {
      EditTextControl.this.onClickDelete(EditTextControl.this.edit);
      return false;
    }
  };

  /**
   * With this constructor config stays null, so getConfigValueByKey returns 0 for every key, and
   * the defaults apply: QQ emoticons on, rapid comments off, not live mode.
   */
  public EditTextControl(Activity act)
  {
    setEditTextControl(act);
  }

  public EditTextControl(Activity act, Map<String, Integer> config) {
    this.config = config;
    setEditTextControl(act);
  }

  /**
   * Fields are assigned before setEditTextControl because it reads them: mIsLiveMode decides which
   * buttons appear, and useQQEmo, useRc and the listener go to the emoticon window's init.
   */
  public EditTextControl(Activity act, Map<String, Integer> config, boolean useQQEmo, boolean useRc, boolean rapidCommentImmediately, boolean isLiveMode, boolean isDanmuEnabled, int perDanmuPrice, View.OnClickListener onRcViewClickListener) {
    this.config = config;
    this.useQQEmo = useQQEmo;
    this.useRc = useRc;
    this.rapidCommentImmediately = rapidCommentImmediately;
    this.mIsLiveMode = isLiveMode;
    this.isDanmuEnabled = isDanmuEnabled;
    this.perDanmuPrice = perDanmuPrice;
    this.onRcViewClickListener = onRcViewClickListener;
    setEditTextControl(act);
  }

  public BaseHandler getBaseHandler() {
    return this.baseHandler;
  }

  public void setInsertPicutreMode(boolean isInsertMode)
  {
    this.mIsInsertPicture = isInsertMode;
  }

  /**
   * Returns true only when the emoticon window was visible; it is then hidden and the mode resets
   * to 0. Otherwise nothing changes.
   */
  public boolean onBackKeyInEmotionMode()
  {
    boolean bool = false;
    if ((this.mEmoWindow != null) && (this.mEmoWindow.getVisibility() == View.VISIBLE)) {
      this.mEmoWindow.setVisibility(View.GONE);
      updateSmilyButtonIcon();
      this.mBottomMode = 0;
      bool = true;
    }
    return bool;
  }

  /**
   * Unless the bubble panel is showing, sets mode 2. In live mode it then clicks the smiley
   * button, whose listener sees mode 2 and switches to the keyboard, leaving mode 1.
   */
  public void resetWhenBackFromAt()
  {
    if (this.mBottomMode != 4)
    {
      this.mBottomMode = 2;
      if (this.mIsLiveMode)
        this.btnSmiley2.performClick();
    }
  }

  /**
   * Does nothing when aIsOpen is false. Mode 0 opens the keyboard. Mode 2 in live mode clicks the
   * smiley button, which switches to the keyboard. Mode 3 is left alone. In mode 1 or 4, if the
   * keyboard is open and the event is not a touch, the keyboard is hidden and the mode goes to 0;
   * otherwise mode 4 clicks the bubble button, which returns to the keyboard.
   */
  public void onInputMethodOpen(boolean aIsOpen, boolean isTouch)
  {
    if (aIsOpen)
      if (this.mBottomMode == 0) {
        this.mImIsOpened = true;
        this.mBottomMode = 1;
        this.edit.setClickable(true);
        this.edit.setFocusable(true);
        this.imm.showSoftInput(this.edit, 0);
      }
      else
      {
        if (this.mBottomMode == 2) {
          if (this.mIsLiveMode)
            this.btnSmiley2.performClick();
        }
        else
        {
          if (this.mBottomMode == 3) {
            return;
          }
          if ((this.mImIsOpened) && (!isTouch))
          {
            this.imm.hideSoftInputFromWindow(this.edit.getWindowToken(), 0);
            this.mImIsOpened = false;
            this.mBottomMode = 0;
            this.edit.setClickable(true);
            this.edit.setFocusable(true);
          } else if (this.mBottomMode == 4)
          {
            this.btnBubble.performClick();
          }
        }
      }
  }

  public void setObserver(EditTextControlObserver ob)
  {
    this.mObserver = ob;
  }

  public void setEditTextControl(Activity act)
  {
    this.act = act;
    this.desity = act.getResources().getDisplayMetrics().density;
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    this.imm = ((InputMethodManager)act.getSystemService("input_method"));
    // A layout without this id gives null here, and init then throws.
    this.mEmoWindow = ((RapidCommentEmoView)act.findViewById(R.id.emowindow_gv_emo));
    this.mEmoWindow.init(act, this.useQQEmo, this.oEmoClickListener, this.useRc, this.rapidCommentImmediately, this.onRcViewClickListener);
    this.edit = ((ChatEditText)act.findViewById(R.id.replyInput));
    this.callBack = null;
    this.edit.addTextChangedListener(this);
    this.edit.setObserver(this);

    this.btnSmiley2 = ((ImageView)act.findViewById(R.id.ButtonSmiley2));
    this.btnBubble = ((ImageView)act.findViewById(R.id.ButtonBubble));
    // 0 is View.VISIBLE and 8 is View.GONE.
    this.btnBubble.setVisibility(this.mIsLiveMode ? 0 : 8);

    this.mBubbleWindow = ((BubbleCommentSelectView)act.findViewById(R.id.bubble_comment_select_view));
    // Toggles the bubble panel: in mode 4 a tap returns to the keyboard and resets the icon; in
    // any other mode it opens the bubble panel.
    this.btnBubble.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        switch (EditTextControl.this.mBottomMode) {
        case 4:
          EditTextControl.this.showInputMethodPanel();
          EditTextControl.this.btnBubble.setImageResource(R.drawable.bubble_btn);
          break;
        default:
          EditTextControl.this.showBubblePanel();
        }
      }
    });
    // Toggles between the emoticon panel and the keyboard, then refreshes the icon from the new
    // mode; it is attached only in live mode.
    View.OnClickListener onClickListener = new View.OnClickListener()
    {
      public void onClick(View v)
      {
        switch (EditTextControl.this.mBottomMode)
        {
        case 2:
				EditTextControl.this.showInputMethodPanel();
          break;
        default:
          
				EditTextControl.this.showEmoPanel();
		}
		EditTextControl.this.updateSmilyButtonIcon();
      }
    };
    this.btnDanmu = ((ImageView)act.findViewById(R.id.ButtonDanmu));
    View replayDivider = act.findViewById(R.id.replayDivider);
    if (this.mIsLiveMode) {
      replayDivider.setVisibility(View.VISIBLE);
      this.btnSmiley2.setVisibility(View.VISIBLE);
      this.btnSmiley2.setOnClickListener(onClickListener);
      if (this.isDanmuEnabled) {
        this.btnDanmu.setVisibility(View.VISIBLE);
        // isChecked starts false, so the first tap takes the lower branch: isDanmuCost false,
        // plain hint, report "0", then isChecked becomes true. The second tap sets isDanmuCost
        // true, shows the per-message price in the hint and reports "1". Each tap flips isChecked.
        this.btnDanmu.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v) {
            if (EditTextControl.this.isChecked) {
              EditTextControl.this.btnDanmu.setImageResource(R.drawable.switch_handle_sel);
              EditTextControl.this.edit.setHint("弹幕每条" + EditTextControl.this.perDanmuPrice + "星币");
              EditTextControl.this.isDanmuCost = true;
              LpReportInfo_dc00321 reportInfo_dc00321 = new LpReportInfo_dc00321(SafeUtil.toInt("7"), SafeUtil.toInt("7"), 2);
              reportInfo_dc00321.reserves3 = "1";
              LpReportManager.getInstance().reportToDC00321(reportInfo_dc00321, false, true);
              EditTextControl.this.isChecked = !EditTextControl.this.isChecked;
              return;
            }
            EditTextControl.this.btnDanmu.setImageResource(R.drawable.switch_handle);
            EditTextControl.this.edit.setHint("说点什么");
            EditTextControl.this.isDanmuCost = false;
            LpReportInfo_dc00321 reportInfo_dc00321 = new LpReportInfo_dc00321(SafeUtil.toInt("7"), SafeUtil.toInt("7"), 2);
            reportInfo_dc00321.reserves3 = "0";
            LpReportManager.getInstance().reportToDC00321(reportInfo_dc00321, false, true);
            EditTextControl.this.isChecked = !EditTextControl.this.isChecked;
          }
        });
      }
    }
  }

  public boolean isDanmuCost()
  {
    return this.isDanmuCost;
  }

  /**
   * From the keyboard (mode 1) the keyboard is hidden and the emoticon window appears 150 ms later
   * on the main handler. Only the default branch makes edit clickable again, so after modes 1 and
   * 3 it stays non-clickable until another method resets it.
   */
  public void showEmoPanel() {
    this.edit.setClickable(false);
    switch (this.mBottomMode) {
    case 1:
      this.imm.hideSoftInputFromWindow(this.edit.getWindowToken(), 0);
      this.baseHandler.postDelayed(new Runnable()
      {
        public void run() {
          EditTextControl.this.mEmoWindow.setVisibility(View.VISIBLE);
          EditTextControl.this.reportRcOpen();
        }
      }
      , 150L);
      if (this.mObserver != null) {
        this.mObserver.onInputMethodClosed();
      }

      // Stops the window from reopening the keyboard while the panel shows.
      this.act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      this.mImIsOpened = false;
      break;
    case 3:
      this.mEmoWindow.setVisibility(View.VISIBLE);
      break;
    // No break here: after the bubble panel is hidden, control runs into the default branch, which
    // shows the emoticon window.
    case 4:
      this.mBubbleWindow.setVisibility(View.GONE);
      this.btnBubble.setImageResource(R.drawable.bubble_btn);
    case 0:
    case 2:
    default:
      this.mEmoWindow.setVisibility(View.VISIBLE);
      this.edit.setClickable(true);
    }
    this.mBottomMode = 2;
  }
  /**
   * Modes 0 and 2 hide the emoticon window, reset the smiley icon and fall through to the default
   * branch. The keyboard (mode 1) is hidden first, and the bubble panel is shown 150 ms later.
   * Mode 3 shows it without changing icons or clickability.
   */
  public void showBubblePanel() {
    this.edit.setClickable(false);
    switch (this.mBottomMode) {
    case 0:
    case 2:
      this.mEmoWindow.setVisibility(View.GONE);
      this.btnSmiley2.setImageResource(this.emotionBtnImageId);
    default:
      this.mBubbleWindow.setVisibility(View.VISIBLE);
      this.mBubbleWindow.reportBubbleExpose();
      this.mBubbleWindow.requestFocus();
      this.btnBubble.setImageResource(R.drawable.bubble_btn_press);
      this.edit.setClickable(true);
      break;
    case 1:
      this.imm.hideSoftInputFromWindow(this.edit.getWindowToken(), 0);
      this.baseHandler.postDelayed(new Runnable()
      {
        public void run() {
          EditTextControl.this.mBubbleWindow.setVisibility(View.VISIBLE);
          EditTextControl.this.mBubbleWindow.reportBubbleExpose();
        }
      }
      , 150L);
      if (this.mObserver != null) {
        this.mObserver.onInputMethodClosed();
      }

      this.act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      this.mImIsOpened = false;
      this.btnBubble.setImageResource(R.drawable.bubble_btn_press);
      break;
    case 3:
      this.mBubbleWindow.setVisibility(View.VISIBLE);
      this.mBubbleWindow.reportBubbleExpose();
    }
    this.mBottomMode = 4;
  }

  private void reportRcOpen()
  {
    if ((this.useRc) && (!this.reported))
      this.reported = true;
  }

  public void setBubbleUse()
  {
    this.btnBubble.setImageResource(R.drawable.bubble_btn);
    showInputMethodPanel();
  }

  /**
   * Always ends in mode 1 with both panels gone, the window set to resize and keep the keyboard
   * visible, and focus on edit.
   */
  public void showInputMethodPanel() {
    this.mEmoWindow.setVisibility(View.GONE);
    this.mBubbleWindow.setVisibility(View.GONE);
    this.btnBubble.setImageResource(R.drawable.bubble_btn);

    this.act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    this.imm.showSoftInput(this.edit, 0);
    if (this.mObserver != null) {
      this.mObserver.onInputMethodOpened();
    }

    this.mImIsOpened = true;
    this.edit.requestFocus();
    this.edit.setClickable(true);
    this.mBottomMode = 1;
  }

  /**
   * Returns at once when config maps "noButtonIconChange" to 1. Modes 1 and 4 show
   * emotionBtnImageId (a tap opens emoticons); modes 0, 2 and 3 show keyboardImageId. Outside live
   * mode only the bubble icon reset in mode 4 happens.
   */
  private void updateSmilyButtonIcon() {
    if (getConfigValueByKey("noButtonIconChange") == 1)
      return;
    switch (this.mBottomMode) {
    case 1:
      if (!this.mIsLiveMode) break;
      this.btnSmiley2.setImageResource(this.emotionBtnImageId); break;
    case 4:
      this.btnBubble.setImageResource(R.drawable.bubble_btn);
      if (!this.mIsLiveMode) break;
      this.btnSmiley2.setImageResource(this.emotionBtnImageId); break;
    case 2:
    case 3:
    default:
      if (!this.mIsLiveMode) break;
      this.btnSmiley2.setImageResource(this.keyboardImageId);
    }
  }

  private void updateAddButtonIcon()
  {
    if (getConfigValueByKey("noButtonIconChange") == 1) {
      return;
    }
    switch (this.mBottomMode) {
    case 1:
    case 2:
    default:
      return;
    case 3:
    }
    return;
  }

  /**
   * Gives 0 when config is null or lacks the key, else the stored int.
   */
  private int getConfigValueByKey(String key)
  {
    if (this.config == null) {
      return 0;
    }
    if (this.config.get(key) == null)
    {
      return 0;
    }
    return ((Integer)this.config.get(key)).intValue();
  }

  /**
   * Rebuilds the text as a plain string, so spans are dropped, and setText runs onTextChanged over
   * the whole text, which renders them again. The caret goes just after the insert, clamped to the
   * length: "ab" with "/x" at 1 gives "a/xb", caret 3.
   */
  private void insertEmotion(EditText edit, int start, String emoStr) {
    StringBuilder str = new StringBuilder(edit.getText());
    str.insert(start, emoStr);
    edit.setText(str.toString());
    if (emoStr.length() + start > str.length())
      edit.setSelection(str.length());
    else
      edit.setSelection(emoStr.length() + start);
  }

  /**
   * A caret at or past the end appends, with insertEmotion as fallback if append throws; any other
   * caret position inserts there.
   */
  protected void onEmoItemSelected(String emoStr, EditText edit)
  {
    int start = edit.getSelectionStart();
    if (start >= edit.length())
      try {
        edit.append(emoStr);
      }
      catch (Exception e) {
        insertEmotion(edit, start, emoStr);
      }
    else
      insertEmotion(edit, start, emoStr);
  }

  protected void onClickDelete(EditText edit)
  {
    // Action 0 is ACTION_DOWN and key code 67 is KEYCODE_DEL, so edit handles it like a backspace
    // press.
    edit.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, 67, 0, 0));
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (this.isOnChange) {
      return;
    }
    this.isOnChange = true;

    if (s == null) {
      return;
    }
    // Only the changed range is checked: "hi/ab" with start 2 and count 3 gives "/ab".
    String str = s.toString().substring(start, start + count);

    // Needs a '/' before the last character, so typing a lone "/" (index 0, length-1 0) leaves the
    // text as it is.
    if ((str.indexOf('/') >= 0) && (str.indexOf('/') < str.length() - 1)) {
      SpannableString newS = EmoWindow.toShownEmoSpanMsg(str, this.desity, this.act, this.callBack);
      if (newS != null)
      {
        // When the change is not the whole text, the entire text is rendered instead, so the spans
        // from setText cover all of it; in the example above start is 2, so "hi/ab" is rendered.
        if ((start != 0) || (start + count != s.length())) {
          newS = EmoWindow.toShownEmoSpanMsg(s.toString(), this.desity, this.act, this.callBack);
        }
        int p = this.edit.getSelectionEnd();

        // The caret is saved first, because setText moves it; it is then restored and clamped to
        // the new length.
        this.edit.setText(newS);
        if (p > newS.length())
          this.edit.setSelection(newS.length());
        else
          this.edit.setSelection(p);
      }
    }
    this.isOnChange = false;
  }

  public void afterTextChanged(Editable s)
  {
  }

  public void setEmotionBtnImageId(int emotionBtnImageId)
  {
    this.emotionBtnImageId = emotionBtnImageId;
  }

  public void setEmtionKeyboardImageId(int emtionKeyboardImageId) {
    this.keyboardImageId = emtionKeyboardImageId;
  }

  /**
   * Releases the emoticon window and drops the data callback.
   */
  public void onDestory() {
    if (this.mEmoWindow != null) {
      this.mEmoWindow.onDestory();
    }
    if (this.rcDataCallback != null)
      this.rcDataCallback = null;
  }

  public static abstract interface EditTextControlObserver
  {
    public abstract void onInputMethodOpened();

    public abstract void onInputMethodClosed();
  }

  /**
   * onInitFinished does nothing if the control was collected or has no emoticon window. Otherwise
   * it posts to the control's main handler and checks rcGridView again when the runnable runs,
   * because the state can change between posting and running.
   */
  private static final class WeakRapidCommentDataCallback
    implements RapidCommentDataManager.RapidCommentDataCallback
  {
    private final WeakReference<EditTextControl> weakEditTextControl;

    public WeakRapidCommentDataCallback(EditTextControl editTextControl)
    {
      this.weakEditTextControl = new WeakReference<>(editTextControl);
    }

    public void onInitFinished()
    {
      final EditTextControl editTextControl = (EditTextControl)this.weakEditTextControl.get();
      if ((editTextControl == null) || (editTextControl.mEmoWindow == null)) {
        return;
      }
      if (editTextControl.rcGridView == null)
        editTextControl.baseHandler.post(new Runnable()
        {
          public void run() {
            if (editTextControl.rcGridView == null) {
              FLog.d("RapidCommentDataManager", "EditTextControl notifyDataSetChanged");
              editTextControl.mEmoWindow.invalidateWorkSpace();
            }
          }
        });
    }
  }
}
