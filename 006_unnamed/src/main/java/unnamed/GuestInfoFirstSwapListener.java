/*
 * Swaps the current answer with the second answer in the guest info panel, rewrites both answer
 * fields and then toggles the panel's edit mode.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.homepage.portal.panel.GuestInfoPanel;

public class GuestInfoFirstSwapListener
  implements View.OnClickListener
{
  final GuestInfoPanel panel;

  public GuestInfoFirstSwapListener(GuestInfoPanel paramGuestInfoPanel)
  {
    this.panel = paramGuestInfoPanel;
  }

  @Override
  public void onClick(View paramView)
  {
    // Example: current 0 and second 1 become current 1 and second 0. The first text field always
    // shows the current index.
    int i = this.panel.secondIndex;
    this.panel.secondIndex = this.panel.currentIndex;
    this.panel.currentIndex = i;
    this.panel.firstAnswerText.setText(this.panel.getAnswer(this.panel.currentIndex));
    this.panel.secondAnswerText.setText(this.panel.getAnswer(this.panel.secondIndex));
    this.panel.toggleEditMode();
  }
}
