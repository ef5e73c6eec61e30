/*
 * Click handler that cancels the download of the emoticon package currently shown in an emoticon
 * panel, by reaching the emoticon controller through the panel's context.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class CloseClickListener
  implements View.OnClickListener
{
  final EmoticonPanel panel;

  public CloseClickListener(EmoticonPanel paramEmoticonPanel)
  {
    this.panel = paramEmoticonPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    // With no package status there is nothing to cancel; the panel's context is cast to
    // BaseActivity to reach the QQAppInterface runtime, so the panel must sit in such an activity.
    if (this.panel.packageStatus != null)
      EmoticonController.getInstance((QQAppInterface)((BaseActivity)EmoticonPanel.getContext(this.panel)).getAppRuntime()).cancel(this.panel.packageStatus.emoticonPackage);
  }
}
