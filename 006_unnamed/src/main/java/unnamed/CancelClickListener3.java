/*
 * Click listener bound to one emoticon panel, whose click handler performs no action on the tapped
 * view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.emoticonview.EmoticonPanel;

public class CancelClickListener3
  implements View.OnClickListener
{
  final EmoticonPanel panel;

  public CancelClickListener3(EmoticonPanel paramEmoticonPanel)
  {
    this.panel = paramEmoticonPanel;
  }

  @Override
  public void onClick(View paramView)
  {
  }
}
