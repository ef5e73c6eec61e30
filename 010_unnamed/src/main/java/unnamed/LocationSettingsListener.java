package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

/**
 * Click listener that opens the system location settings
 */
public class LocationSettingsListener implements View.OnClickListener {

  /**
   * QlinkRecvDefaultActivity instance
   */
  final QlinkRecvDefaultActivity activity;

  /**
   * Constructor
   *
   * @param activity QlinkRecvDefaultActivity instance
   */
  public LocationSettingsListener(QlinkRecvDefaultActivity activity) {
    // Only needed to start the settings screen from this activity's context.
    this.activity = activity;
  }

  /**
   * Opens the location source settings
   *
   * @param v view
   */
  @Override
  public void onClick(View v) {
    // Opens the system location settings so the user can turn location on there and then come
    // back.
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    activity.startActivity(intent);
  }
}
