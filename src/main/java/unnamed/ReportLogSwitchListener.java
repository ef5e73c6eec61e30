package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.debug.PstnCardTestActivity;

/** The pstn card test screen's button for the report log switch (3): a tap moves it one step and relabels the button. */
public class ReportLogSwitchListener implements View.OnClickListener
{
  final PstnCardTestActivity activity;
  final Button button;

  public ReportLogSwitchListener(PstnCardTestActivity activity, Button button)
  {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public void onClick(View v)
  {
    activity.toggleSwitch(3, "灯塔上报log", button);
  }
}
