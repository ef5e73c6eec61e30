/*
 * Runnable that, when run, asks the config service singleton to refresh its configuration, passing
 * false as the flag.
 */
package unnamed;

import com.syteria.business.service.QZoneConfigService;
import com.syteria.preview.service.PictureManager;

public class ConfigRefreshTask implements Runnable
{
    final PictureManager pictureManager;

    public ConfigRefreshTask(PictureManager pictureManager)
    {
        this.pictureManager = pictureManager;
    }

    public void run()
    {
        QZoneConfigService.getInstance().refreshConfig(false);
    }
}
