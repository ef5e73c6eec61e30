/*
 * Shows a bottom-anchored comment dialog with a text field, a send button and an emoticon panel,
 * and hands the finished text to a weakly held callback. Each edit runs through afterTextChanged,
 * which enables the send button only when the text has content beyond newlines and edge spaces.
 * The emoticon button swaps between the soft keyboard and the emoticon panel, with a 500 ms guard
 * against double taps. Sending checks length and network, clears the field, dismisses, and only
 * then calls onInputSubmit with the captured text. Both show and dismiss skip the underlying
 * Dialog call while the activity is finishing.
 */
package com.tencent.qqreadinjoy.detailspage;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.dating.widget.InputBar;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.troop.activity.TroopBarPublishUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.util.InputMethodUtil;
import com.tencent.widget.ListView;
import com.tencent.widget.XEditTextEx;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import unnamed.ShowKeyboardRunnable;

public class QQReadInjoyInputPopupWindow
  extends Dialog
  implements TextWatcher, View.OnClickListener, EmoticonCallback
{
  /** Told of the comment the user sends. */
  public interface IQQReadInjoyInputPopUpWindowCallback
  {
    void onInputSubmit(String text);
  }

  public static final int DEFAULT_TEXT_LENGTH = 240;
  public static final int MAX_TEXT_LENGTH = 240;
  public static final int MIN_TEXT_LENGTH = 1;
  /**
   * Held weakly so the dialog does not keep the listener alive; once the listener is collected, a
   * sent comment is passed to no one.
   */
  private WeakReference callbackRef;
  private ReadInJoyTitleBarActivity activity;
  private FrameLayout emoticonPanelContainer;
  private SystemAndEmojiEmoticonPanel emoticonPanelView;
  private ImageView emoticonView;
  private View transparentSpace;
  private Handler handler = new Handler();
  private XEditTextEx inputEditText;
  private InputBar inputView;
  private boolean isInEditForReply;
  /**
   * Time of the last accepted emoticon-button tap, used for the 500 ms guard in onClick.
   */
  private long lastClickTime;
  private View maskView;
  /**
   * Bounds that submitComment checks against the raw, unstripped text length; the defaults match
   * the constants and can be changed through the setters.
   */
  public int maxLength = 240;
  public int minLength = 1;
  private Button sendButton;
  private int sourceId;
  private ListView target;
  
  /**
   * Inflates the layout and wires the views before touching the window, then edits the window's
   * attribute object so the dialog sits at the bottom-left edge at full width.
   */
  public QQReadInjoyInputPopupWindow(boolean isInEditForReply, ListView target, int sourceId, ReadInJoyTitleBarActivity activity)
  {
    super(activity, R.style.readinjoy_input_dialog);
    this.activity = activity;
    this.sourceId = sourceId;
    this.isInEditForReply = isInEditForReply;
    this.target = target;
    View contentView = activity.getLayoutInflater().inflate(R.layout.qqreadinjoy_input_popup_window, null);
    setContentView(contentView);
    initViews(contentView);
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.x = 0;
    attributes.y = 0;
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.windowAnimations = 16973824;
    attributes.gravity = Gravity.BOTTOM | Gravity.LEFT;
    attributes.softInputMode = 21;
  }
  
  /**
   * Static accessors give code that holds a window reference the private panel and edit text.
   */
  public static SystemAndEmojiEmoticonPanel getEmoticonPanelView(QQReadInjoyInputPopupWindow window)
  {
    return window.emoticonPanelView;
  }
  
  public static XEditTextEx getInputEditText(QQReadInjoyInputPopupWindow window)
  {
    return window.inputEditText;
  }
  
  /**
   * Looks up each child by id and uses most of them without a null check, so the layout must
   * provide all of these ids. The emoticon panel is built into its container and reports back
   * through this object's EmoticonCallback methods.
   */
  private void initViews(View view)
  {
    this.emoticonView = ((ImageView)view.findViewById(R.id.emo_btn));
    this.inputEditText = ((XEditTextEx)view.findViewById(R.id.input));
    this.sendButton = ((Button)view.findViewById(R.id.send_btn));
    this.emoticonPanelContainer = ((FrameLayout)view.findViewById(R.id.layout_emotion_pannel));
    this.transparentSpace = view.findViewById(R.id.transparent_space);
    this.inputView = ((InputBar)view.findViewById(R.id.inputBar));
    this.emoticonPanelView = TroopBarPublishUtils.createEmoticonPanel(this.activity, this.emoticonPanelContainer, this.inputEditText, this);
    this.inputView.setup(this.isInEditForReply, this.target, this.sourceId, this.activity.getTitleBarHeight());
    if (!TextUtils.isEmpty(""))
    {
      this.inputEditText.setText("");
      this.inputEditText.setSelection("".length());
      this.sendButton.setEnabled(true);
      this.sendButton.setSelected(true);
    }
    else
    {
      this.inputEditText.setHint("添加评论...");
      this.sendButton.setEnabled(false);
      this.sendButton.setSelected(false);
    }
    // This object is the click listener for four views, and onClick tells them apart by identity.
    this.emoticonView.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.transparentSpace.setOnClickListener(this);
    this.inputEditText.addTextChangedListener(this);
    this.inputEditText.setOnClickListener(this);
    if (AppSetting.enableTalkBack)
    {
      this.inputEditText.setContentDescription("文本框，正在编辑");
      this.sendButton.setContentDescription("发送按钮");
    }
  }
  
  /**
   * Creates the full-size translucent overlay only the first time it is requested visible, and
   * adds it to the window once. Later calls only flip its visibility (0 visible, 8 gone). A false
   * request before any mask exists does nothing.
   */
  private void setMaskVisible(boolean visible)
  {
    if (this.maskView != null)
    {
      this.maskView.setVisibility(visible ? 0 : 8);
      return;
    }
    ImageView maskImage;
    if (visible)
    {
      maskImage = new ImageView(getContext());
      maskImage.setImageDrawable(new ColorDrawable(Color.parseColor("#77000000")));
      maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
      maskImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.maskView = maskImage;
    }
    if (this.maskView != null) {
      getWindow().addContentView(this.maskView, this.maskView.getLayoutParams());
    }
  }
  
  /**
   * Removes every newline, then leading spaces, then trailing spaces, while tabs and other
   * whitespace stay. Example: "\n  hi \n" becomes "  hi ", then "hi ", then "hi".
   */
  private String stripText(String text)
  {
    return Pattern.compile(" +$").matcher(Pattern.compile("^ +").matcher(Pattern.compile("\n").matcher(text).replaceAll("")).replaceAll("")).replaceAll("");
  }
  
  /**
   * The checks run in the order empty, too short, too long, no network. Each one shows a toast
   * below the title bar and returns. Length is that of the raw text, so spaces and newlines count
   * toward it.
   */
  private void submitComment()
  {
    String str = getInputText();
    int length = str.length();
    if (length == 0)
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.readinjoy_comment_empty), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
      return;
    }
    if (length < this.minLength)
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.readinjoy_comment_too_short, new Object[] { Integer.valueOf(this.minLength) }), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
      return;
    }
    if (length > this.maxLength)
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.readinjoy_comment_too_long, new Object[] { Integer.valueOf(this.maxLength) }), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
      return;
    }
    if (!NetworkUtil.isNetworkAvailable(this.activity))
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.qfile_no_network), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
      return;
    }
    // The text was already captured in str, so clearing the field here does not lose it. The
    // callback fires only after dismiss.
    this.inputEditText.setText("");
    dismiss();
    if ((this.callbackRef != null) && (this.callbackRef.get() != null)) {
      ((IQQReadInjoyInputPopUpWindowCallback)this.callbackRef.get()).onInputSubmit(str);
    }
  }
  
  public boolean canShowEmoticon(EmoticonInfo emoticonInfo)
  {
    return false;
  }
  
  public void clearEditText()
  {
    com.tencent.mobileqq.text.TextUtils.delete(this.inputEditText);
  }
  
  /**
   * Resets the panel, the button icon, the keyboard, the input bar and the hint on every call.
   * Only the Dialog dismissal itself is skipped while the activity is finishing.
   */
  @Override
  public void dismiss()
  {
    if (this.emoticonPanelView != null) {
      this.emoticonPanelView.setVisibility(View.GONE);
    }
    this.emoticonView.setImageResource(R.drawable.readinjoy_emo_btn);
    InputMethodUtil.hideSoftInput(this.inputEditText);
    this.inputEditText.getText().toString();
    this.inputView.reset();
    this.inputEditText.setHint(getContext().getResources().getString(R.string.readinjoy_feeds_comment_default_hint));
    if (!this.activity.isFinishing()) {
      super.dismiss();
    }
  }
  
  /**
   * Returns the empty string rather than null when the field has no Editable.
   */
  public String getInputText()
  {
    String emptyText = "";
    String text = emptyText;
    if (this.inputEditText.getText() != null) {
      text = this.inputEditText.getText().toString();
    }
    return text;
  }
  
  @Override
  public void onClick(View view)
  {
    if (view == null) {
      return;
    }
    // Taps within 500 ms of the last accepted one are ignored. Example: with taps at 1000 and 1300
    // ms the second is dropped, and a third at 1600 ms is accepted because the clock was last
    // updated at 1000.
    if (this.emoticonView == view)
    {
      if (System.currentTimeMillis() - this.lastClickTime < 500L) {
        return;
      }
      this.lastClickTime = System.currentTimeMillis();
      if (this.emoticonPanelView.getVisibility() == View.VISIBLE)
      {
        this.emoticonPanelView.setVisibility(View.GONE);
        // The keyboard is shown through a posted task, so it runs after this pass has hidden the
        // panel.
        this.handler.post(new ShowKeyboardRunnable(this));
        this.emoticonView.setImageResource(R.drawable.readinjoy_emo_btn);
        if (AppSetting.enableTalkBack) {
          this.emoticonView.setContentDescription("键盘按钮");
        }
      }
      else
      {
        InputMethodUtil.hideSoftInput(this.inputEditText);
        // The panel is shown by a task posted 50 ms after the request to hide the keyboard.
        this.handler.postDelayed(new ShowEmoticonPanelRunnable(this), 50L);
        this.emoticonView.setImageResource(R.drawable.readinjoy_keyboard_btn);
        if (AppSetting.enableTalkBack) {
          this.emoticonView.setContentDescription("表情按钮");
        }
      }
    }
    else if (this.sendButton == view)
    {
      submitComment();
    }
    else if (this.transparentSpace == view)
    {
      dismiss();
    }
    else if ((this.inputEditText == view) && (this.emoticonPanelView.getVisibility() == View.VISIBLE))
    {
      this.emoticonPanelView.setVisibility(View.GONE);
    }
  }
  
  public void onEmoticonChanged(EmoticonInfo oldEmoticonInfo, EmoticonInfo newEmoticonInfo, Drawable drawable) {}
  
  public void onEmoticonDelete(EmoticonInfo emoticonInfo) {}
  
  public void onEmoticonPanelHidden() {}
  
  public void onEmoticonPanelShown() {}
  
  /**
   * Inserts only while the text is empty or shorter than 49 characters. With 48 characters the
   * emoticon goes in; with 49 the call returns.
   */
  public void onEmoticonSelected(EmoticonInfo emoticonInfo)
  {
    String str = getInputText();
    if ((!TextUtils.isEmpty(str)) && ((TextUtils.isEmpty(str)) || (str.length() >= 49))) {
      return;
    }
    emoticonInfo.insert(null, this.activity, this.inputEditText, null);
  }
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {}
  
  /**
   * Replaces any earlier callback, and the new one is also held weakly.
   */
  public void setCallback(IQQReadInjoyInputPopUpWindowCallback callback)
  {
    this.callbackRef = new WeakReference(callback);
  }
  
  public void setHintText(String hint)
  {
    if (this.inputEditText != null) {
      this.inputEditText.setHint(hint);
    }
  }
  
  /**
   * Places the cursor at the end of the new text, or at 0 for null or empty text.
   */
  public void setInputText(String text)
  {
    if (this.inputEditText != null)
    {
      this.inputEditText.setText(text);
      int i = 0;
      if (!TextUtils.isEmpty(text)) {
        i = text.length();
      }
      this.inputEditText.setSelection(i);
    }
  }
  
  public void setMaxLength(int maxLength)
  {
    this.maxLength = maxLength;
  }
  
  public void setMinLength(int minLength)
  {
    this.minLength = minLength;
  }
  
  public void setting() {}
  
  /**
   * Does nothing while the activity is finishing. The mask is shown only when the current theme's
   * id equals this literal. After showing, the window background is replaced with an empty
   * ColorDrawable.
   */
  @Override
  public void show()
  {
    if (!this.activity.isFinishing())
    {
      boolean bool = "1103".equals(ThemeUtil.getCurrentThemeInfo().getString("themeId"));
      setMaskVisible(bool);
      super.show();
      getWindow().setBackgroundDrawable(new ColorDrawable());
    }
  }
  
  /**
   * Works on stripped text, so input of only spaces or newlines keeps send disabled, while
   * submitComment still measures the unstripped text.
   */
  @Override
  public void afterTextChanged(Editable editable)
  {
    String text = stripText(this.inputEditText.getText().toString());
    if (text.length() > 0)
    {
      this.sendButton.setEnabled(true);
      this.sendButton.setSelected(true);
      return;
    }
    this.sendButton.setEnabled(false);
    this.sendButton.setSelected(false);
  }
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
}
