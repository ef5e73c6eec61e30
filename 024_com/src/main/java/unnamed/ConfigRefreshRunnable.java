package unnamed;

import com.syteria.business.service.QZoneConfigService;

/** Asks the server for the zone's config again; the config service posts it 3 minutes after each answer. */
public class ConfigRefreshRunnable implements Runnable {
    final QZoneConfigService service;

    public ConfigRefreshRunnable(QZoneConfigService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.requestConfig();
    }
}
