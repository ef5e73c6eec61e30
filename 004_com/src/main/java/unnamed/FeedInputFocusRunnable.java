/*
 * Gives the input box focus, runs its click handling and then asks for the soft keyboard, with
 * focus coming first because the keyboard is shown for the focused box.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedInputView;
import com.tencent.util.InputMethodUtil;

public class FeedInputFocusRunnable
  implements Runnable
{
  final FeedInputView view;
  
  public FeedInputFocusRunnable(FeedInputView paramFeedInputView)
  {
    this.view = paramFeedInputView;
  }
  
  @Override
  public void run()
  {
    FeedInputView.getInputEditText(this.view).requestFocus();
    FeedInputView.getInputEditText(this.view).performClick();
    InputMethodUtil.showSoftInput(FeedInputView.getInputEditText(this.view));
  }
}
