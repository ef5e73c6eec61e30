/*
 * Only asks for the soft keyboard over the input box, without requesting focus or clicking it as
 * the focus runnable does.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedInputView;
import com.tencent.util.InputMethodUtil;

public class FeedInputKeyboardRunnable
  implements Runnable
{
  final FeedInputView view;
  
  public FeedInputKeyboardRunnable(FeedInputView paramFeedInputView)
  {
    this.view = paramFeedInputView;
  }
  
  @Override
  public void run()
  {
    InputMethodUtil.showSoftInput(FeedInputView.getInputEditText(this.view));
  }
}
