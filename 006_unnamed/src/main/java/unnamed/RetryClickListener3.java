/*
 * Click handler that restarts the download of the panel's current package through the emoticon
 * controller, then shows the picture panel for that package status.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class RetryClickListener3
  implements View.OnClickListener
{
  final EmoticonPanel panel;

  public RetryClickListener3(EmoticonPanel paramEmoticonPanel)
  {
    this.panel = paramEmoticonPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.panel.packageStatus != null)
    {
      // The controller is reached through the panel's context cast to BaseActivity, and download
      // is called with false as its second argument.
      EmoticonController.getInstance((QQAppInterface)((BaseActivity)EmoticonPanel.getContext(this.panel)).getAppRuntime()).download(this.panel.packageStatus.emoticonPackage, false);
      // showPicPanel runs only when the status holds a package.
      if (this.panel.packageStatus.emoticonPackage != null)
        this.panel.showPicPanel(this.panel.packageStatus);
    }
  }
}
