/*
 * Passes each toggle of the troop receive switch to app.setMsgReceiveEnabled with the new checked
 * state; toggles on any other button are ignored.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;

public class TroopNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
   final ChatOptionActivity activity;

   public TroopNotifyCheckListener(ChatOptionActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Only the troop's receive switch is handled; other buttons are ignored.
      switch(button.getId()) {
      // This case falls into the empty default, so nothing else runs after the call.
      case R.id.troop_recv_switch:
         activity.app.setMsgReceiveEnabled(isChecked);
      default:
      }
   }
}
