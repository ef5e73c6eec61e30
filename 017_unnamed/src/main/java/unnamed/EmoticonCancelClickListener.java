/*
 * Click handler that cancels the download of the package in the panel's current category, through
 * the EmoticonController of the app runtime. With no category state it does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class EmoticonCancelClickListener implements View.OnClickListener
{
 final EmoticonPanel panel;

 public EmoticonCancelClickListener(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 @Override
 public void onClick(View paramView)
 {
  if (panel.categoryState != null) {
   EmoticonController.getInstance((QQAppInterface)((BaseActivity) EmoticonPanel._access$000(panel)).getAppRuntime()).cancelDownload(panel.categoryState.emoticonPackage);
  }
 }
}
