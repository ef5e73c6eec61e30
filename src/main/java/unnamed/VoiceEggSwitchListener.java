package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.debug.PstnCardTestActivity;

/** The pstn card test screen's button for the voice easter egg switch (2): a tap moves it one step and relabels the button. */
public class VoiceEggSwitchListener implements View.OnClickListener
{
  final PstnCardTestActivity activity;
  final Button button;

  public VoiceEggSwitchListener(PstnCardTestActivity activity, Button button)
  {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public void onClick(View v)
  {
    activity.toggleSwitch(2, "语音彩蛋", button);
  }
}
