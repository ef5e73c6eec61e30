/*
 * Swaps the panel's currentIndex with thirdIndex, rewrites the first and third answer fields, then
 * toggles edit mode.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;

public class GuestInfoSecondSwapListener
  implements View.OnClickListener
{
  final GuestInfoPanel panel;

  public GuestInfoSecondSwapListener(GuestInfoPanel paramGuestInfoPanel)
  {
    this.panel = paramGuestInfoPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    // Example: current 0 and third 2 become current 2 and third 0.
    int i = this.panel.thirdIndex;
    this.panel.thirdIndex = this.panel.currentIndex;
    this.panel.currentIndex = i;
    this.panel.firstAnswerText.setText(this.panel.getAnswer(this.panel.currentIndex));
    this.panel.thirdAnswerText.setText(this.panel.getAnswer(this.panel.thirdIndex));
    this.panel.toggleEditMode();
  }
}
