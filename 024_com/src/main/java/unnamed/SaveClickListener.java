/*
 * Starts a doodle save. In drawing mode it refuses with a toast if nothing is drawn, and in text
 * mode it refuses while the text layer still has edits. Otherwise it hides the panels, commits
 * text in text mode and queues message 6 on the activity's handler.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.DoodleActivity;

public class SaveClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public SaveClickListener(DoodleActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    if ((!this.activity.isTextMode) && (this.activity.doodleView.isEmpty()))
    {
      Toast.makeText(BaseApplicationImpl.getContext(), this.activity.getString(R.string.doodle_save_empty) + "...", Toast.LENGTH_SHORT).show();
      return;
    }
    if ((this.activity.isTextMode) && (this.activity.textLayer.hasEdits()))
    {
      Toast.makeText(BaseApplicationImpl.getContext(), this.activity.getString(R.string.doodle_save_text_editing) + "...", Toast.LENGTH_SHORT).show();
      return;
    }
    this.activity.topPanel.setVisibility(View.GONE);
    this.activity.bottomPanel.setVisibility(View.GONE);
    this.activity.toggleButton.setBackgroundDrawable(null);
    if (this.activity.isTextMode)
      this.activity.textLayer.commitText();
    // The save is queued rather than run here, so it runs only after this click and the panel
    // changes have returned.
    this.activity.handler.sendEmptyMessage(6);
  }
}
