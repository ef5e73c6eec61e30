/*
 * Click handler that starts downloading the package of the panel's current category and then
 * redraws that category.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class EmoticonDownloadClickListener implements View.OnClickListener
{
 final EmoticonPanel panel;

 public EmoticonDownloadClickListener(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 @Override
 public void onClick(View paramView)
  {
    if (panel.categoryState != null)
    {
      EmoticonController localEmoticonController = EmoticonController.getInstance((QQAppInterface)((BaseActivity)EmoticonPanel._access$000(panel)).getAppRuntime());
      localEmoticonController.startDownload(panel.categoryState.emoticonPackage, false);
      // The category is only redrawn when it has a package. With no category state nothing happens
      // at all.
      if (panel.categoryState.emoticonPackage != null) {
        panel.refreshCategory(panel.categoryState);
      }
    }
  }
}
