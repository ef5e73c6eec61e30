/*
 * A bottom-anchored dialog lets the user type text into the segments of a segment controller, one
 * segment at a time. When it leaves the window, it hands every segment's text, bounds and a
 * preview bitmap to a callback. setContentView must run first: it inflates the layout, styles the
 * window and wires the views. initViews then picks the starting segment and mode from segmentData
 * and segmentIndex. After that the EditText mirrors the current segment: typing writes into it,
 * the done action advances or dismisses, and tapping a segment in the controller switches to it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.widget.FitSystemWindowsRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

public class TextInputDialog
  extends Dialog
  implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SegmentChangeListener
{
  private FitSystemWindowsRelativeLayout rootLayout;
  private FrameLayout segmentContainer;
  protected EditText editText;
  private TextView counterView;
  private TextInputResultCallback resultCallback;
  SegmentController segmentController;
  private InputSegment currentSegment;
  /**
   * Set to true once a change leaves the edit box different from the segment's stored text; it is
   * never reset.
   */
  protected boolean edited;
  private View segmentView;
  private SegmentData segmentData;
  /**
   * 0 means the first segment and any n of 1 or more means getSegment(n - 1). It also picks the
   * limit: 24 weighted units for 0, 16 otherwise.
   */
  private int segmentIndex;
  protected Context context;
  private View rootView;
  /**
   * Mode 1 is a fresh step-through with hints, mode 2 means all texts were loaded and editing
   * starts at the first segment, and mode 3 means the dialog opened at a given index. The done
   * action dismisses in modes 2 and 3.
   */
  private int inputMode = 1;
  /**
   * A snapshot of the current segment's text, taken in beforeTextChanged and read by onTextChanged
   * to decide whether the user changed anything.
   */
  private String lastText = "";
  
  /**
   * Nothing is built here; no views exist until setContentView runs, and segmentData may be null.
   */
  public TextInputDialog(@NonNull Context context, @NonNull TextInputResultCallback callback, SegmentData segmentData, int segmentIndex)
  {
    super(context, 2131755180);
    this.context = context;
    this.resultCallback = callback;
    this.segmentData = segmentData;
    this.segmentIndex = segmentIndex;
  }
  
  @Override
  public void setContentView(int layoutRes)
  {
    rootView = LayoutInflater.from(this.context).inflate(layoutRes, null);
    // The window is styled before the views are wired, and the root is handed to the dialog only
    // after initViews has attached all listeners.
    applyWindowStyle();
    initViews();
    super.setContentView(rootView);
  }
  
  private void applyWindowStyle()
  {
    Window window = super.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Full width, a height taken from ChatSpacing, pinned to the bottom; the extra flag is ORed in
    // so existing flags survive.
    params.width = -1;
    params.height = ChatSpacing.getDialogHeight(getContext());
    params.flags |= 0x20;
    params.gravity = Gravity.BOTTOM;
    window.setAttributes(params);
    // On devices reporting immersive support, a further window flag is added and the status bar is
    // made transparent.
    if (ImmersiveUtils.isSupporImmersive() == 1)
    {
      getWindow().addFlags(67108864);
      int color = this.context.getResources().getColor(android.R.color.transparent);
      SystemBarCompact compact = new SystemBarCompact(this, true, color);
      compact.setStatusBarDrawable(null);
      compact.init();
    }
    setCanceledOnTouchOutside(true);
  }
  
  private void initViews()
  {
    this.rootLayout = ((FitSystemWindowsRelativeLayout)rootView.findViewById(2131376002));
    this.rootLayout.setFitsSystemWindows(true);
    segmentContainer = ((FrameLayout)rootView.findViewById(2131380041));
    rootView.findViewById(2131363041).setOnClickListener(this);
    // Editing is turned off in the controller, so segment text arrives only through this dialog's
    // EditText.
    segmentController = SegmentControllerFactory.create(this.context, 0, 0, null);
    segmentController.setEditable(false);
    segmentController.getFirstSegment().setHint(AppStrings.get(2131717245));
    segmentView = segmentController.getView();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
    params.gravity = Gravity.CENTER;
    segmentView.setLayoutParams(params);
    segmentContainer.addView(segmentView);
    segmentController.setSegmentChangeListener(this);
    editText = ((EditText)rootView.findViewById(2131380033));
    editText.setOnEditorActionListener(this);
    editText.addTextChangedListener(this);
    counterView = ((TextView)rootView.findViewById(2131380042));
    // Example: with data present and segmentIndex 2, every segment is filled, currentSegment
    // becomes getSegment(1), the edit box gets texts[2] and the mode is 3.
    if (segmentData == null) {
      segmentIndex = 0;
      currentSegment = segmentController.getFirstSegment();
      inputMode = 1;
      setHintOrText(currentSegment.getHint(), true);
    } else if (segmentIndex < 0) {
      InputSegment[] segments = segmentController.getSegments();
      // segmentData.texts needs at least as many entries as there are segments, or this loop
      // throws.
      for (int i = 0; i < segments.length; i++) {
        segments[i].setText(segmentData.texts[i]);
      }
      segmentIndex = 0;
      currentSegment = segmentController.getFirstSegment();
      inputMode = 2;
      setHintOrText(currentSegment.getText(), false);
    } else {
      InputSegment[] segments = segmentController.getSegments();
      for (int i = 0; i < segments.length; i++) {
        segments[i].setText(segmentData.texts[i]);
      }
      if (segmentIndex == 0) {
        currentSegment = segmentController.getFirstSegment();
      } else {
        currentSegment = segmentController.getSegment(segmentIndex - 1);
      }
      inputMode = 3;
      setHintOrText(segmentData.texts[segmentIndex], false);
    }
    currentSegment.setActive(true);
    // Sets the counter for whatever text the edit box now holds.
    updateCounter(editText.getText().toString());
  }
  
  /**
   * Showing a hint clears the text so the hint is visible; setting text moves the cursor to the
   * end. Both changes fire the TextWatcher callbacks of this class.
   */
  private void setHintOrText(CharSequence text, boolean isHint)
  {
    if (isHint)
    {
      editText.setHint(text);
      editText.getText().clear();
    }
    else
    {
      editText.setText(text);
      editText.setSelection(editText.getText().length());
    }
  }
  
  /**
   * Shows a used/max counter only when 6 or fewer weighted units remain; both numbers are halved,
   * so a max of 24 shows as 12 and 16 shows as 8.
   */
  private void updateCounter(CharSequence text)
  {
    int max = segmentIndex == 0 ? 24 : 16;
    int weightedLength = StringUtil.getWeightedLength(text.toString());
    int diff = max - weightedLength;
    if (diff <= 6)
    {
      counterView.setVisibility(View.VISIBLE);
      counterView.setText(String.format("%s/%s", new Object[] {Integer.valueOf(weightedLength / 2), Integer.valueOf(max / 2) }));
    }
    else
    {
      counterView.setVisibility(View.INVISIBLE);
    }
  }
  
  @Override
  public void onDetachedFromWindow()
  {
    // Every segment is deactivated, and hasTextSegment becomes true if any TextSegment holds
    // non-empty text.
    InputSegment[] segments = segmentController.getSegments();
    boolean hasTextSegment = false;
    for (InputSegment segment : segments)
    {
      segment.setActive(false);
      if ((segment instanceof TextSegment) && (!TextUtils.isEmpty(segment.getText()))) {
        hasTextSegment = true;
      }
    }
    Bitmap bitmap = segmentController.getPreviewBitmap();
    // Results go out only when the controller yields a preview bitmap. texts and rects are
    // parallel arrays in segment order, and this runs on every detach, whatever closed the dialog.
    if (bitmap != null)
    {
      segments = segmentController.getSegments();
      Rect[] rects = new Rect[segments.length];
      String[] texts = new String[segments.length];
      for (int i = 0; i < segments.length; i++)
      {
        rects[i] = segments[i].getBounds();
        texts[i] = segments[i].getText().toString();
      }
      if (resultCallback != null) {
        resultCallback.onResult(texts, bitmap, rects, hasTextSegment);
      }
    }
    super.onDetachedFromWindow();
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    if (actionId == 6)
    {
      // The edit box content is committed to the current segment before the mode decides what
      // happens next.
      if (currentSegment != null)
      {
        Editable editable = editText.getText();
        currentSegment.setText(editable);
      }
      switch (inputMode)
      {
      case 1: 
        // Example with 3 segments: index 0 goes to 1 and shows getSegment(0); index 1 goes to 2
        // and shows getSegment(1); once the index equals count - 1, the next done dismisses.
        if (segmentIndex >= segmentController.getSegmentCount()) {
          dismiss();
        } else if (segmentIndex == segmentController.getSegmentCount() - 1) {
          dismiss();
        } else {
          if (currentSegment != null) {
            currentSegment.setActive(false);
          }
          segmentIndex += 1;
          currentSegment = segmentController.getSegment(segmentIndex - 1);
          if (TextUtils.isEmpty(currentSegment.getText())) {
            setHintOrText(currentSegment.getHint(), true);
          } else {
            setHintOrText(currentSegment.getText(), false);
          }
          updateCounter(editText.getText().toString());
          currentSegment.setActive(true);
        }
        break;
      case 2: 
        dismiss();
        break;
      case 3: 
        dismiss();
      }
      // Only this action is consumed; any other action returns false so default handling runs.
      return true;
    }
    return false;
  }
  
  @Override
  public void onSegmentSelected(SegmentController controller, InputSegment currentSegment)
  {
    // The segment type is mapped to the index scheme: a TextSegment with index k gives k + 1,
    // matching getSegment(segmentIndex - 1). Any other type leaves segmentIndex unchanged.
    if ((currentSegment instanceof PlaceholderSegment))
    {
      segmentIndex = 0;
    }
    else if ((currentSegment instanceof TextSegment))
    {
      TextSegment textSegment = (TextSegment)currentSegment;
      segmentIndex = (textSegment.getIndex() + 1);
    }
    // The parameter shadows the field, so the previous segment is reached through this. and loses
    // its highlight first.
    this.currentSegment.setActive(false);
    this.currentSegment = currentSegment;
    this.currentSegment.setActive(true);
    // Only mode 1 falls back to the hint for an empty segment; the other modes always load the
    // stored text.
    if (inputMode == 1)
    {
      if (TextUtils.isEmpty(this.currentSegment.getText())) {
        setHintOrText(this.currentSegment.getHint(), true);
      } else {
        setHintOrText(this.currentSegment.getText(), false);
      }
    }
    else {
      setHintOrText(this.currentSegment.getText(), false);
    }
    updateCounter(editText.getText().toString());
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the view registered in initViews reacts, and it closes the dialog.
    switch (view.getId())
    {
    case 2131363041: 
      dismiss();
    }
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    lastText = null;
    if (currentSegment != null) {
      // The stored segment text is compared later, not the edit box content.
      lastText = currentSegment.getText().toString();
    }
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // The editing limit for the first segment is 24 weighted units here, the same limit
    // updateCounter uses, so the counter shown on open matches the one shown while typing.
    int maxRealLength = segmentIndex == 0 ? 24 : 16;
    int length = StringUtil.getWeightedLength(s.toString());
    int diff = maxRealLength - length;
    // Example at segmentIndex 1: 18 units gives diff -2, so the text is cut to 16 and the counter
    // shows 8/8. 12 units gives diff 4 and shows 6/8. 5 units hides the counter.
    CharSequence textToSet = s;
    if (diff <= 6)
    {
      // over the limit: cut the text back and show the shortened version
      if (maxRealLength - length < 0)
      {
        textToSet = StringUtil.truncate(s.toString(), 0, maxRealLength);
        length = StringUtil.getWeightedLength(textToSet.toString());
        setHintOrText(textToSet, false);
      }
      counterView.setVisibility(View.VISIBLE);
      counterView.setText(String.format("%s/%s", new Object[] {Integer.valueOf(length / 2), Integer.valueOf(maxRealLength / 2) }));
    }
    else
    {
      counterView.setVisibility(View.INVISIBLE);
    }
    // The segment is updated on every change, so its display follows the typing.
    currentSegment.setText(textToSet);
    // An emptied box switches back to the segment's hint.
    if (TextUtils.isEmpty(textToSet)) {
      setHintOrText(currentSegment.getHint(), true);
    }
    if ((lastText != null) && (!s.toString().equals(lastText))) {
      edited = true;
    }
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
}
