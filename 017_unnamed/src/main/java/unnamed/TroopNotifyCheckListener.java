package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.ChatOptionActivity;

/**
 * Forwards the notify switch state when it changes.
 */
public class TroopNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
   final ChatOptionActivity activity;

   public TroopNotifyCheckListener(ChatOptionActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Only the view with id 2131296661 is handled; other buttons are ignored.
      switch(button.getId()) {
      case 2131296661:
         ChatOptionActivity._access$3500(this.activity).setNotifyEnabled(isChecked);
      default:
      }
   }
}
