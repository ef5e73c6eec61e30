/*
 * Click handler that asks the emoticon manager to start downloading the package shown in an
 * emoticon panel, identified by its epId.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;
import com.tencent.mobileqq.model.EmoticonManager;

public class DownloadClickListener
  implements View.OnClickListener
{
  final EmoticonPanel panel;

  public DownloadClickListener(EmoticonPanel paramEmoticonPanel)
  {
    this.panel = paramEmoticonPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    // Skipped when the panel has no package status; the manager is looked up under the key
    // EMOTICON_MANAGER on the app runtime, reached through the panel's context cast to
    // BaseActivity.
    if (this.panel.packageStatus != null)
      ((EmoticonManager)((QQAppInterface)((BaseActivity)EmoticonPanel.getContext(this.panel)).getAppRuntime()).getManager("EMOTICON_MANAGER")).downloadPackage(this.panel.packageStatus.emoticonPackage.epId);
  }
}
