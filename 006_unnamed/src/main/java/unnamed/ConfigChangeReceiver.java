/*
 * Receives config-change broadcasts and passes the serialized config response carried in the
 * intent to the service given at construction. It also passes the boolean extra keyed
 * qzone_config_from_main, which defaults to false.
 */
package unnamed;

import QMF_PROTOCAL.mobile_get_config_rsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syteria.business.service.QZoneConfigService;
import com.syteria.component.util.QZLog;

import java.io.Serializable;

public class ConfigChangeReceiver extends BroadcastReceiver
{
  final QZoneConfigService service;

  public ConfigChangeReceiver(QZoneConfigService service)
  {
    super();
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The action match ignores case; a null intent or any other action is dropped without logging.
    if ((intent != null) && ("qzone_config_action_change".equalsIgnoreCase(intent.getAction())))
    {
      Serializable serializableExtra = intent.getSerializableExtra("qzone_config_content_extra");
      // An extra of any other type is skipped, so a sender must put a mobile_get_config_rsp under
      // this key.
      if ((serializableExtra != null) && ((serializableExtra instanceof mobile_get_config_rsp)))
        try
        {
          this.service.applyConfig((mobile_get_config_rsp)serializableExtra, intent.getBooleanExtra("qzone_config_from_main", false));
          // This log line is written only after applyConfig returns normally. The process label
          // comes from the static mainProcess flag on the service class.
          QZLog.e("TimerConfig", "receaive undealcount with config=" + ((mobile_get_config_rsp)serializableExtra).cookies + ",process =" + (QZoneConfigService.mainProcess ? "qzone" : "picture"));
        }
        catch (Exception e)
        {
          // Any exception from applying or logging is caught and logged here, so onReceive does
          // not throw.
          QZLog.e("TimerConfig", "receaive undealcount occur exception=" + Log.getStackTraceString(e));
          e.printStackTrace();
        }
    }
  }
}
