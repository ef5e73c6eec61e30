/*
 * Forwards taps on a guest info panel action to the panel's UserInfoListener. The answer typed in
 * the panel is attached as the view's tag. Nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;
import com.syteria.ui.homepage.portal.panel.UserInfoPanel;

public class GuestInfoActionClickListener
  implements View.OnClickListener
{
  final GuestInfoPanel panel;

  public GuestInfoActionClickListener(GuestInfoPanel paramGuestInfoPanel)
  {
    this.panel = paramGuestInfoPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    UserInfoPanel.UserInfoListener localUserInfoListener = this.panel.getListener();
    if (localUserInfoListener != null)
    {
      // The tag is how the typed answer reaches onAction, which gets only the view id, 2 and the
      // view.
      paramView.setTag(this.panel.answerInput.getText().toString());
      localUserInfoListener.onAction(paramView.getId(), 2, paramView);
    }
  }
}
