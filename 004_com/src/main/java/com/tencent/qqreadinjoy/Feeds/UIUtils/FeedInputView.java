/*
 * Builds the comment input bar of a detail page: a text box, a send button, and a button that
 * swaps between an emoticon panel and the soft keyboard. init must run first; it inflates the
 * layout and wires this view as text watcher, click listener and emoticon callback. Typing enables
 * send only when the text holds something besides newlines and edge spaces. A send click checks
 * the length and the network before clearing the box and handing the text to a weakly held
 * callback. onLayout watches the bottom edge to infer whether the keyboard is up, and reports
 * states 0, 1 and 2 to a weakly held listener.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.dating.widget.InputBar;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.EmoticonInfo;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.mobileqq.troop.activity.TroopBarPublishUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.util.InputMethodUtil;
import com.tencent.widget.XEditTextEx;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FeedInputFocusRunnable;
import unnamed.FeedInputKeyboardRunnable;
import unnamed.FeedInputShowRunnable;

/**
 * 详情页评论输入框
 */
public class FeedInputView extends LinearLayout
  implements TextWatcher, View.OnClickListener, EmoticonCallback
{
  /**
   * Upper bound on comment length; the too-long message is filled with this number.
   */
  private static final int MAX_LENGTH = 240;
  private static final int MIN_LENGTH = 1;
  private Activity activity;
  private Button sendButton;
  private ImageView emoButton;
  private SystemAndEmojiEmoticonPanel emoticonPanel;
  /**
   * Held weakly so this view does not keep the callback or listener alive; each use checks get()
   * for null.
   */
  private WeakReference inputCallbackRef;
  private WeakReference keyboardListenerRef;
  /**
   * Created on the constructing thread, so posted runnables run on that thread's looper.
   */
  private Handler handler = new Handler();
  private InputBar inputBar;
  private FrameLayout emoticonPanelContainer;
  private XEditTextEx inputEditText;
  private View transparentSpace;
  /**
   * Time of the last accepted emoticon-button tap, used for the 500 ms guard.
   */
  private long lastClickTime;
  /**
   * layoutDone, keyboardOpened and maxLayoutHeight track the bottom edge across layouts to detect
   * the keyboard.
   */
  private boolean layoutDone;
  private boolean keyboardOpened;
  public static final int STATE_INIT = 0;
  public static final int STATE_KEYBOARD_SHOWN = 1;
  public static final int STATE_KEYBOARD_HIDDEN = 2;
  /**
   * Largest bottom edge seen so far; after the first layout it only grows.
   */
  private int maxLayoutHeight;

  public static SystemAndEmojiEmoticonPanel getEmoticonPanel(FeedInputView view)
  {
    return view.emoticonPanel;
  }

  public static XEditTextEx getInputEditText(FeedInputView view)
  {
    return view.inputEditText;
  }

  public FeedInputView(Context context)
  {
    super(context);
  }

  public FeedInputView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Must be called before any other use, because the child views exist only after this inflate.
   */
  public void init(ReadInJoyTitleBarActivity activity)
  {
    this.activity = activity;
    this.activity.getLayoutInflater().inflate(R.layout.readinjoy_feeds_detail_input, this);
    initViews();
  }
  
  private void initViews()
  {
    this.inputEditText = ((XEditTextEx)findViewById(R.id.input));
    this.sendButton = ((Button)findViewById(R.id.send_btn));
    this.inputBar = ((InputBar)findViewById(R.id.inputBar));
    this.transparentSpace = findViewById(R.id.transparent_space);
    this.emoButton = ((ImageView)findViewById(R.id.emo_btn));
    this.emoticonPanelContainer = ((FrameLayout)findViewById(R.id.layout_emotion_pannel));
    // The panel inserts into inputEditText and reports selections and deletes back through this
    // EmoticonCallback.
    this.emoticonPanel = TroopBarPublishUtils.createEmoticonPanel(this.activity, this.emoticonPanelContainer, this.inputEditText, this);
    if (!TextUtils.isEmpty("")) {
      this.inputEditText.setText("");
      this.inputEditText.setSelection("".length());
      this.sendButton.setEnabled(true);
      this.sendButton.setSelected(true);
    }
    else {
      // The box starts with the default hint and a disabled, unselected send button, which
      // afterTextChanged then updates.
      this.inputEditText.setHint(getResources().getString(R.string.readinjoy_feeds_comment_default_hint));
      this.sendButton.setEnabled(false);
      this.sendButton.setSelected(false);
    }
    this.emoButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.inputEditText.addTextChangedListener(this);
    this.inputEditText.setOnClickListener(this);
    // The spoken labels are set only when accessibility is on.
    if(AppSetting.accessibilityEnabled)
    {
      this.inputEditText.setContentDescription("文本框，正在编辑");
      this.sendButton.setContentDescription("发送按钮");
    }
  }

  public void onDelete()
  {
    // A delete from the emoticon panel acts as a backspace in the box.
    com.tencent.mobileqq.text.TextUtils.backspace(this.inputEditText);
  }

  public void onEmoticonSelected(EmoticonInfo info)
  {
    String text = getInputText();
    // Emoticons are only inserted while the box holds fewer than 49 characters; at 49 or more the
    // selection is dropped without notice.
    if ((TextUtils.isEmpty(text)) || ((!TextUtils.isEmpty(text)) && (text.length() < 49)))
      info.send(null, this.activity, this.inputEditText, null);
  }

  public boolean onEmoticonLongClick(EmoticonInfo info)
  {
    return false;
  }

  public void onShowPreview(EmoticonInfo oldInfo, EmoticonInfo newInfo, Drawable drawable)
  {
  }

  public void onHidePreview(EmoticonInfo info)
  {
  }

  public void setting()
  {
  }

  public void onPanelEvent()
  {
  }
  
  public void afterTextChanged(Editable s)
  {
    // The Editable argument is not used; the box is read again instead. Text made only of spaces
    // and newlines strips to empty and disables send, while tabs are not stripped.
    if (stripWhitespace(this.inputEditText.getText().toString()).length() > 0) {
      this.sendButton.setEnabled(true);
      this.sendButton.setSelected(true);
    }
    else {
      this.sendButton.setEnabled(false);
      this.sendButton.setSelected(false);
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onClick(View v)
  {
    if (v == null) {
      return;
    }
    switch (v.getId())
    {
    default:
      break;
    case R.id.send_btn:
      submitComment();
      break;
    case R.id.input:
    	// Tapping the box hides an open emoticon panel before the callback is told.
    	if (this.emoticonPanel.getVisibility() == View.VISIBLE) {
    		this.emoticonPanel.setVisibility(View.GONE);
    	}
    	
    	if ((this.inputCallbackRef != null) && (this.inputCallbackRef.get() != null)) {
    		((FeedInputView$IReadInjoyInputCallback)this.inputCallbackRef.get()).onInputClick();
    	}
      break;
    case R.id.emo_btn:
    	toggleEmoticonPanel();
    }
  }

  public void onExtraClick()
  {
  }

  public void setInputCallback(FeedInputView$IReadInjoyInputCallback callback)
  {
    this.inputCallbackRef = new WeakReference(callback);
  }
  
  private void submitComment()
  {
    String comment = getInputText();
    int length = comment.length();
    // The checks run in order, and the first failure shows a toast placed below the title bar and
    // leaves the box as typed. The raw length counts spaces, so a 241-character comment gets the
    // too-long message with 240 filled in.
    if (length == 0) {
    	QQToast.makeText(this.activity, this.activity.getResources().getString(R.string.readinjoy_comment_empty), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
    }else if (length < 1) {
    	QQToast.makeText(this.activity, this.activity.getString(R.string.readinjoy_comment_too_short, new Object[] { Integer.valueOf(1) }), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
    }else if (length > 240) {
    	QQToast.makeText(this.activity, this.activity.getString(R.string.readinjoy_comment_too_long, new Object[] { Integer.valueOf(240) }), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
    }else if (!HttpUtil.isNetworkAvailable(this.activity)) {
    	QQToast.makeText(this.activity, this.activity.getResources().getString(R.string.network_not_available), 0).show(this.activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
    }else{
      // comment was captured before the box is cleared, so the callback receives the text that was
      // typed.
      this.inputEditText.setText("");
      // Hides the panel and the keyboard, resets the input bar, clears the box again and restores
      // the default hint.
      resetInput();
      // If the callback has been collected, the box is still cleared but the text goes nowhere.
      if ((this.inputCallbackRef != null) && (this.inputCallbackRef.get() != null))
        ((FeedInputView$IReadInjoyInputCallback)this.inputCallbackRef.get()).onSendComment(comment);
    }
  }

  /** The screen heard the server's answer to the last comment: the send button follows the box's text again. */
  public void onSendComplete()
  {
    afterTextChanged(this.inputEditText.getText());
  }

  public void scheduleRefresh()
  {
    // The runnable runs later on the handler's looper, after the current message has finished.
    this.handler.post(new FeedInputFocusRunnable(this));
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  private void toggleEmoticonPanel()
  {
    // Taps within 500 ms of the last accepted tap are ignored and do not move the timer.
    if (System.currentTimeMillis() - this.lastClickTime < 500L) {
    	
    }else {
      this.lastClickTime = System.currentTimeMillis();
      if (this.emoticonPanel.getVisibility() == View.VISIBLE) {
        this.emoticonPanel.setVisibility(View.GONE);
        this.handler.post(new FeedInputKeyboardRunnable(this));
        this.emoButton.setImageResource(R.drawable.readinjoy_emo_btn);
        if(AppSetting.accessibilityEnabled)this.emoButton.setContentDescription("键盘按钮");
      }
      else //关 -> 开
      {
        InputMethodUtil.hideSoftInput(this.inputEditText);
        // The show runnable is posted 50 ms later, so it runs after the keyboard hide request has
        // been made.
        this.handler.postDelayed(new FeedInputShowRunnable(this), 50L);
        this.emoButton.setImageResource(R.drawable.readinjoy_keyboard_btn);
        if(AppSetting.accessibilityEnabled)this.emoButton.setContentDescription("表情按钮");
      }
    }
  }

  public void resetInput()
  {
    // Also used after a successful send; it puts the panel, keyboard, text, input bar and hint
    // back to their starting state.
    this.emoticonPanel.setVisibility(View.GONE);
    InputMethodUtil.hideSoftInput(this.inputEditText);
    this.inputEditText.getText().toString();
    this.inputEditText.setText("");
    this.inputBar.reset();
    this.inputEditText.setHint(getResources().getString(R.string.readinjoy_feeds_comment_default_hint));
  }

  private String stripWhitespace(String text)
  {
    // Removes every newline, then runs of plain spaces at the start and at the end. For example,
    // space, a, newline, b, space becomes ab. The patterns are compiled on each call.
    Pattern newlines = Pattern.compile("\n");
    Matcher newlineMatcher = newlines.matcher(text);
    text = newlineMatcher.replaceAll("");
    Pattern leadingSpaces = Pattern.compile("^ +");
    Matcher leadingMatcher = leadingSpaces.matcher(text);
    text = leadingMatcher.replaceAll("");
    Pattern trailingSpaces = Pattern.compile(" +$");
    Matcher trailingMatcher = trailingSpaces.matcher(text);
    return trailingMatcher.replaceAll("");
  }

  public void setHintText(String hint)
  {
    if (this.inputEditText != null)
      this.inputEditText.setHint(hint);
  }

  public void setCacheText(String text)
  {
    if (this.inputEditText != null) {
      this.inputEditText.setText(text);
      // The caret goes to the end of the text, or to 0 for null or empty text.
      int caret = TextUtils.isEmpty(text) ? 0 : text.length();
      this.inputEditText.setSelection(caret);
    }
  }

  public String getInputText() {
    // Returns an empty string rather than null when the box has no Editable.
    return this.inputEditText.getText() == null ? "" : this.inputEditText.getText().toString();
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    // On the first layout, its bottom becomes the reference and state 0 is reported; later layouts
    // can only raise the reference.
    if (!this.layoutDone) {
      this.layoutDone = true;
      this.maxLayoutHeight = bottom;
      notifyKeyboardState(0);
    }
    else
    {
      this.maxLayoutHeight = (this.maxLayoutHeight < bottom ? bottom : this.maxLayoutHeight);
    }

    // A bottom smaller than the reference is taken to mean the keyboard is shown, and state 1 is
    // reported on every such layout, not just once. For example, reference 1800 and bottom 1100
    // report 1.
    if ((this.layoutDone) && (this.maxLayoutHeight > bottom)) {
      //开
      this.keyboardOpened = true;
      notifyKeyboardState(1);
    }
    // Returning to the reference after a shown state reports 2 once, because keyboardOpened is
    // then cleared. The first layout reports neither state, since its bottom equals the reference
    // and keyboardOpened is false.
    if ((this.layoutDone) && (this.keyboardOpened) && (this.maxLayoutHeight == bottom)) {
      //关
      this.keyboardOpened = false;
      notifyKeyboardState(2);
    }
  }

  private void notifyKeyboardState(int state) {
    if ((this.keyboardListenerRef != null) && (this.keyboardListenerRef.get() != null))
      ((FeedInputView$OnKeyboardsChangeListener)this.keyboardListenerRef.get()).onKeyboardsChange(state);
  }

  public void setOnKeyboardsChangeListener(FeedInputView$OnKeyboardsChangeListener listener)
  {
    this.keyboardListenerRef = new WeakReference(listener);
  }
}
