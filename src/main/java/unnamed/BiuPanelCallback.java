package unnamed;

import android.view.View;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;
import com.tencent.mobileqq.emoticonview.SystemAndEmojiEmoticonPanel;
import com.tencent.widget.XPanelContainer;

/**
 * The forward screen's panels under the input: panel 3 is the face panel, made on first use; the
 * face button shows the keyboard icon while the face panel is up and the face icon otherwise.
 */
public class BiuPanelCallback implements XPanelContainer.PanelCallback
{
  final ReadInJoyDeliverBiuActivity activity;

  public BiuPanelCallback(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  public View onCreatePanel(int panelId)
  {
    if (panelId != 3) {
      return null;
    }
    SystemAndEmojiEmoticonPanel panel = ReadInJoyDeliverBiuActivity.getEmoticonPanel(this.activity);
    if (panel == null) {
      panel = ReadInJoyDeliverBiuActivity.setEmoticonPanel(this.activity,
          new SystemAndEmojiEmoticonPanel(this.activity, ReadInJoyDeliverBiuActivity.getEmoticonCallback(this.activity)));
    }
    return panel;
  }

  public void onPanelChanged(int oldPanelId, int newPanelId)
  {
    if (newPanelId == 3) {
      ReadInJoyDeliverBiuActivity.setPanelStateOf(this.activity, 1);
    } else if (newPanelId == 1) {
      ReadInJoyDeliverBiuActivity.setPanelStateOf(this.activity, 0);
    }
  }
}
