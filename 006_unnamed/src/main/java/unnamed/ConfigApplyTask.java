/*
 * Runnable that holds a service and a config response; run passes both to
 * QZoneConfigService.access$200, so that work happens on the thread running this task.
 */
package unnamed;

import QMF_PROTOCAL.mobile_get_config_rsp;

import com.syteria.business.service.QZoneConfigService;

public class ConfigApplyTask
  implements Runnable
{
  final QZoneConfigService service;
  final mobile_get_config_rsp config;

  public ConfigApplyTask(QZoneConfigService service, mobile_get_config_rsp config)
  {
    this.service = service;
    this.config = config;
  }

  @Override
  public void run()
  {
    QZoneConfigService.access$200(this.service, this.config);
  }
}
