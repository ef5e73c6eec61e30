/*
 * Runnable that merges the entries of a config response into the service's configItems and then
 * persists them with saveConfig.
 */
package unnamed;

import QMF_PROTOCAL.mobile_get_config_rsp;

import com.syteria.business.service.QZoneConfigService;

public class ConfigItemsAddTask
  implements Runnable
{
  final QZoneConfigService service;
  final mobile_get_config_rsp config;

  public ConfigItemsAddTask(QZoneConfigService service, mobile_get_config_rsp config)
  {
    this.service = service;
    this.config = config;
  }

  @Override
  public void run()
  {
    // A null response, a null config collection or an empty one leaves configItems untouched and
    // skips the save.
    if ((this.config != null) && (this.config.config != null) && (!this.config.config.isEmpty()))
    {
      QZoneConfigService.addConfigItem(this.service.configItems, this.config.config);
      this.service.saveConfig();
    }
  }
}
