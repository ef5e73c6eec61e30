/*
 * Lets the user type a poll's question and option texts into one EditText, while a poll widget
 * above it shows each text live, then hands the finished widget to EditVideoVote. setContentView
 * inflates the layout, sizes the window and runs initViews, which fills the widget from voteInfo,
 * picks the dialog mode and selects one element. After that, onTextChanged copies each edit into
 * the selected element under a length limit. The Done key either moves to the next element or
 * dismisses, and tapping an element switches the selection. When the window detaches, the widget's
 * bitmap, element bounds and texts go to onVoteEditFinished.
 */
package dov.com.tencent.biz.qqstory.takevideo.vote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.utils.PollWidgetUtils;
import com.tencent.biz.qqstory.utils.PollWidgetUtils$IPollWidget;
import com.tencent.biz.qqstory.utils.PollWidgetUtils$OnWidgetElementClickListener;
import com.tencent.biz.qqstory.utils.PollWidgetUtils$OptionElement;
import com.tencent.biz.qqstory.utils.PollWidgetUtils$QuestionElement;
import com.tencent.biz.qqstory.utils.PollWidgetUtils$WidgetElement;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.widget.FitSystemWindowsRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import dov.com.tencent.biz.qqstory.takevideo.EditVideoVote;
import dov.com.tencent.biz.qqstory.takevideo.EditVideoVote$VoteInfo;
import dov.com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;

public class VoteDialog extends Dialog implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, PollWidgetUtils$OnWidgetElementClickListener
{
  // 1: new vote, 2: editing an existing vote from the question, 3: editing one element of an existing vote
  private int dialogMode = 1;
  /**
   * Receives the result in onDetachedFromWindow; the two-argument constructor leaves it null, so
   * that dialog delivers nothing.
   */
  private EditVideoVote editVideoVote;
  private FitSystemWindowsRelativeLayout fitWindowLayout;
  protected Context hostContext;
  /**
   * Snapshot of the selected element's text taken in beforeTextChanged; onTextChanged compares
   * against it to decide textEdited.
   */
  private String lastText = "";
  PollWidgetUtils$IPollWidget pollWidget;
  /**
   * Despite its name, this holds whichever element is selected, the question or an option, and
   * onTextChanged writes into it.
   */
  private PollWidgetUtils$WidgetElement question;
  protected View rootView;
  // 0 is the question, n is option n - 1
  private int selectedIndex;
  /**
   * Becomes true once an edit changes the selected element's text; no shown code sets it back to
   * false.
   */
  protected boolean textEdited;
  private TextView voteCountText;
  protected EditText voteEditText;
  /**
   * Its texts are read by element position, so they must run in selectedIndex order: the question
   * at 0, option n - 1 at n.
   */
  private EditVideoVote$VoteInfo voteInfo;
  private FrameLayout widgetContainer;
  private View widgetView;
  
  public VoteDialog(@NonNull Context paramContext, int paramInt)
  {
    super(paramContext, 2131624213);
    this.hostContext = paramContext;
    // A negative index chooses mode 2 only when voteInfo is set; without voteInfo, initViews
    // resets it to 0.
    this.selectedIndex = paramInt;
  }
  
  public VoteDialog(@NonNull Context paramContext, @NonNull EditVideoVote paramEditVideoVote, EditVideoVote$VoteInfo paramVoteInfo, int paramInt)
  {
    super(paramContext, 2131624213);
    this.hostContext = paramContext;
    this.editVideoVote = paramEditVideoVote;
    this.voteInfo = paramVoteInfo;
    this.selectedIndex = paramInt;
  }
  
  private void initViews()
  {
    this.fitWindowLayout = ((FitSystemWindowsRelativeLayout)this.rootView.findViewById(2131430209));
    this.fitWindowLayout.setFitsSystemWindows(true);
    this.widgetContainer = ((FrameLayout)this.rootView.findViewById(2131438661));
    this.rootView.findViewById(2131438243).setOnClickListener(this);
    this.pollWidget = PollWidgetUtils.createPollWidget(this.hostContext, 0, 0, null);
    this.pollWidget.setPreviewMode(false);
    this.pollWidget.getQuestionElement().setHint("向好友提问…");
    this.widgetView = this.pollWidget.getView();
    // Wrap-content size with gravity 17 (Gravity.CENTER) centres the widget in its container.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    localLayoutParams.gravity = 17;
    this.widgetView.setLayoutParams(localLayoutParams);
    this.widgetContainer.addView(this.widgetView);
    this.pollWidget.setOnWidgetElementClickListener(this);
    this.voteEditText = ((EditText)this.rootView.findViewById(2131438660));
    this.voteEditText.setOnEditorActionListener(this);
    this.voteEditText.addTextChangedListener(this);
    this.voteCountText = ((TextView)this.rootView.findViewById(2131438659));
    // Without voteInfo the dialog starts empty on the question and shows its hint; with voteInfo,
    // a negative index opens mode 2 on the question and any other index opens mode 3 on that
    // element.
    if (this.voteInfo == null)
    {
      this.selectedIndex = 0;
      this.question = this.pollWidget.getQuestionElement();
      this.dialogMode = 1;
      setInputText(this.question.getHint(), true);
    }
    else if (this.selectedIndex < 0)
    {
      PollWidgetUtils$WidgetElement[] arrayOfWidgetElement = this.pollWidget.getElements();
      int i = 0;
      while (i < arrayOfWidgetElement.length)
      {
        // Copies texts by position, so voteInfo.texts needs at least as many entries as the widget
        // has elements.
        arrayOfWidgetElement[i].setText(this.voteInfo.texts[i]);
        i += 1;
      }
      this.selectedIndex = 0;
      this.question = this.pollWidget.getQuestionElement();
      this.dialogMode = 2;
      setInputText(this.question.getText(), false);
    }
    else
    {
      PollWidgetUtils$WidgetElement[] arrayOfWidgetElement = this.pollWidget.getElements();
      int i = 0;
      while (i < arrayOfWidgetElement.length)
      {
        arrayOfWidgetElement[i].setText(this.voteInfo.texts[i]);
        i += 1;
      }
      if (this.selectedIndex == 0) {
        this.question = this.pollWidget.getQuestionElement();
      } else {
        // For example, selectedIndex 2 selects the option at index 1.
        this.question = this.pollWidget.getOptionElement(this.selectedIndex - 1);
      }
      this.dialogMode = 3;
      setInputText(this.voteInfo.texts[this.selectedIndex], false);
    }
    this.question.setSelected(true);
    // Sets the counter for the starting text, since no text change may have fired yet.
    updateCountText(this.voteEditText.getText().toString());
  }
  
  private void setInputText(CharSequence paramCharSequence, boolean paramBoolean)
  {
    // True shows the value as a hint and empties the field; false puts it in as real text with the
    // cursor at the end. Both go through the TextWatcher, so onTextChanged copies the result into
    // the selected element.
    if (paramBoolean)
    {
      this.voteEditText.setHint(paramCharSequence);
      this.voteEditText.getText().clear();
      return;
    }
    this.voteEditText.setText(paramCharSequence);
    this.voteEditText.setSelection(this.voteEditText.getText().length());
  }
  
  private void setupWindow()
  {
    Window localWindow = super.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localLayoutParams.width = -1;
    localLayoutParams.height = DisplayUtil.getScreenHeight(getContext());
    // 0x20 is FLAG_NOT_TOUCH_MODAL, letting touches outside the window reach the windows behind
    // it.
    localLayoutParams.flags |= 0x20;
    localLayoutParams.gravity = 80;
    localWindow.setAttributes(localLayoutParams);
    if (ImmersiveUtils.isSupporImmersive() == 1)
    {
      // 67108864 is FLAG_TRANSLUCENT_STATUS, and 17170445 is the platform's transparent colour, so
      // the status bar is drawn see-through.
      getWindow().addFlags(67108864);
      int i = this.hostContext.getResources().getColor(17170445);
      SystemBarCompact localSystemBarCompact = new SystemBarCompact(this, true, i);
      localSystemBarCompact.setStatusBarDrawable(null);
      localSystemBarCompact.init();
    }
    setCanceledOnTouchOutside(true);
  }
  
  private void updateCountText(CharSequence paramCharSequence)
  {
    int i;
    // The question limit here is 36, the same limit onTextChanged truncates the question at.
    if (this.selectedIndex == 0) {
      i = 36;
    } else {
      i = 16;
    }
    // Limits and lengths are in StringUtil units, and the displayed figures are halved with
    // integer division: an option at 12 units shows "6/8", and a question at 31 units shows
    // "15/18".
    int j = StringUtil.getUnitLength(paramCharSequence.toString());
    // the counter only shows once the text is close to the limit
    if (i - j <= 6)
    {
      this.voteCountText.setVisibility(0);
      this.voteCountText.setText(String.format("%s/%s", new Object[] { Integer.valueOf(j / 2), Integer.valueOf(i / 2) }));
    }
    else
    {
      this.voteCountText.setVisibility(4);
    }
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Stays null when nothing is selected, which turns off the textEdited check for this change.
    this.lastText = null;
    if (this.question != null) {
      this.lastText = this.question.getText().toString();
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131438243: 
      dismiss();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onDetachedFromWindow()
  {
    boolean bool = false;
    PollWidgetUtils$WidgetElement[] arrayOfWidgetElement = this.pollWidget.getElements();
    int i = arrayOfWidgetElement.length;
    int j = 0;
    while (j < i)
    {
      PollWidgetUtils$WidgetElement localWidgetElement = arrayOfWidgetElement[j];
      localWidgetElement.setSelected(false);
      // The condition reduces to "is an option with non-empty text", so the flag passed on is true
      // when at least one option has text.
      if (((!(localWidgetElement instanceof PollWidgetUtils$OptionElement)) || (!TextUtils.isEmpty(localWidgetElement.getText()))) && ((localWidgetElement instanceof PollWidgetUtils$OptionElement))) {
        bool = true;
      }
      j++;
    }
    Bitmap localBitmap = this.pollWidget.getBitmap();
    // With no bitmap, onVoteEditFinished is not called at all.
    if (localBitmap != null)
    {
      PollWidgetUtils$WidgetElement[] localElements = this.pollWidget.getElements();
      Rect[] arrayOfRect = new Rect[localElements.length];
      String[] arrayOfString = new String[localElements.length];
      i = 0;
      while (i < localElements.length)
      {
        arrayOfRect[i] = localElements[i].getBounds();
        arrayOfString[i] = localElements[i].getText().toString();
        i += 1;
      }
      if (this.editVideoVote != null) {
        this.editVideoVote.onVoteEditFinished(arrayOfString, localBitmap, arrayOfRect, bool);
      }
    }
    super.onDetachedFromWindow();
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    // Action 6 is EditorInfo.IME_ACTION_DONE; only that action is consumed, and any other returns
    // false so the default handling runs.
    if (paramInt == 6)
    {
      if (this.question != null)
      {
        Editable localEditable = this.voteEditText.getText();
        this.question.setText(localEditable);
      }
      switch (this.dialogMode)
      {
      case 1: 
        if (this.selectedIndex < this.pollWidget.getElementCount())
        {
          // The last element ends the dialog. With an element count of 3, Done at index 0 moves to
          // 1, at 1 moves to 2, and at 2 dismisses.
          if (this.selectedIndex == this.pollWidget.getElementCount() - 1)
          {
            dismiss();
            break;
          }
          if (this.question != null) {
            this.question.setSelected(false);
          }
          // move on to the next element
          this.selectedIndex += 1;
          this.question = this.pollWidget.getOptionElement(this.selectedIndex - 1);
          if (TextUtils.isEmpty(this.question.getText())) {
            setInputText(this.question.getHint(), true);
          } else {
            setInputText(this.question.getText(), false);
          }
          updateCountText(this.voteEditText.getText().toString());
          this.question.setSelected(true);
          break;
        }
        dismiss();
        break;
      // Edit modes change one element at a time, so Done simply closes the dialog.
      case 2: 
        dismiss();
        break;
      case 3: 
        dismiss();
        break;
      default: 
        break;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    int i;
    if (this.selectedIndex == 0) {
      i = 36;
    } else {
      i = 16;
    }
    // Uses the same limits as updateCountText, 36 units for the question and 16 for an option.
    int j = StringUtil.getUnitLength(paramCharSequence.toString());
    CharSequence localCharSequence = paramCharSequence;
    if (i - j <= 6)
    {
      // cut the text back to the limit
      if (i - j < 0)
      {
        // For example, an option typed to 18 units is cut to 16 and shows "8/8". Resetting the
        // field calls onTextChanged again from inside this call, with the shorter text.
        localCharSequence = StringUtil.substringByUnits(paramCharSequence.toString(), 0, i);
        j = StringUtil.getUnitLength(localCharSequence.toString());
        setInputText(localCharSequence, false);
      }
      this.voteCountText.setVisibility(0);
      this.voteCountText.setText(String.format("%s/%s", new Object[] { Integer.valueOf(j / 2), Integer.valueOf(i / 2) }));
    }
    else
    {
      this.voteCountText.setVisibility(4);
    }
    this.question.setText(localCharSequence);
    // An emptied field switches back to showing the element's hint.
    if (TextUtils.isEmpty(localCharSequence)) {
      setInputText(this.question.getHint(), true);
    }
    if ((this.lastText != null) && (!paramCharSequence.toString().equals(this.lastText))) {
      this.textEdited = true;
    }
  }
  
  @Override
  public void onWidgetElementClick(PollWidgetUtils$IPollWidget paramIPollWidget, PollWidgetUtils$WidgetElement paramWidgetElement)
  {
    if ((paramWidgetElement instanceof PollWidgetUtils$QuestionElement)) {
      this.selectedIndex = 0;
    } else if ((paramWidgetElement instanceof PollWidgetUtils$OptionElement)) {
      // Option index k maps to selectedIndex k + 1.
      this.selectedIndex = (((PollWidgetUtils$OptionElement)paramWidgetElement).getIndex() + 1);
    }
    this.question.setSelected(false);
    this.question = paramWidgetElement;
    this.question.setSelected(true);
    // Only a new vote shows the hint for an empty element; the edit modes put in the element's
    // text even when it is empty.
    if (this.dialogMode == 1)
    {
      if (TextUtils.isEmpty(this.question.getText())) {
        setInputText(this.question.getHint(), true);
      } else {
        setInputText(this.question.getText(), false);
      }
    }
    else
    {
      setInputText(this.question.getText(), false);
    }
    updateCountText(this.voteEditText.getText().toString());
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    // Inflation must come first, because initViews looks up its views in rootView before the view
    // is handed to the dialog.
    this.rootView = LayoutInflater.from(this.hostContext).inflate(paramInt, null);
    setupWindow();
    initViews();
    super.setContentView(this.rootView);
  }
  
  /**
   * initViews reads voteInfo only once, so this takes effect only when called before
   * setContentView.
   */
  public void setVoteInfo(EditVideoVote$VoteInfo paramVoteInfo)
  {
    this.voteInfo = paramVoteInfo;
  }
}
