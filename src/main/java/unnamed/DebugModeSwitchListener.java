package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.debug.PstnCardTestActivity;

/** The pstn card test screen's button for the debug mode switch (0): a tap moves it one step and relabels the button. */
public class DebugModeSwitchListener implements View.OnClickListener
{
  final PstnCardTestActivity activity;
  final Button button;

  public DebugModeSwitchListener(PstnCardTestActivity activity, Button button)
  {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public void onClick(View v)
  {
    activity.toggleSwitch(0, "debug mode", button);
  }
}
