/*
 * Broadcast receiver for a photo transfer screen that reacts to two actions. The close action
 * stops the transfer through business handler 8 and finishes the activity. The connected action
 * shows a connected status text.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.R;
import com.welveno.activities.LiteWifiphotoActivity;
import com.tencent.mobileqq.app.DataLineHandler;

public class WifiPhotoReceiver extends BroadcastReceiver {
  final LiteWifiphotoActivity activity;
  
  public WifiPhotoReceiver(LiteWifiphotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Null intents, null actions and any other action are ignored.
    if (intent != null) {
      String action = intent.getAction();
      if (action != null) {
        if (action.equals("com.tencent.dataline.wifiphoto.ACTION_WIFIPHOTO_CLOSE")) {
          DataLineHandler handler = (DataLineHandler) activity.app.getBusinessHandler(8);
          if (handler != null) {
            handler.stopWifiPhoto();
          }

          // The activity finishes even when the handler lookup returns null.
          activity.finish();
        } else if (action.equals("com.tencent.dataline.wifiphoto.ACTION_WIFIPHOTO_CONNECTED")) {
          activity.statusView.setText(R.string.connected_to_pc);
        }
      }
    }
  }
}
