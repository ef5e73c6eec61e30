/*
 * Click handler that deletes the package of the panel's current category, by its epId, through the
 * manager registered as EMOTICON_MANAGER in the app runtime. It does nothing when there is no
 * category state.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;
import com.tencent.mobileqq.model.EmoticonManager;

public class EmoticonDeleteClickListener implements View.OnClickListener
{
 final EmoticonPanel panel;

 public EmoticonDeleteClickListener(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 @Override
 public void onClick(View paramView)
 {
  if (panel.categoryState != null) {
   ((EmoticonManager)((QQAppInterface)((BaseActivity) EmoticonPanel._access$000(panel)).getAppRuntime()).getManager("EMOTICON_MANAGER")).deletePackage(panel.categoryState.emoticonPackage.epId);
  }
 }
}
