package unnamed;

import com.syteria.business.service.QZoneBaseFeedService;

/** Hands an event a feed service was notified of to its onServiceEvent on the common task thread. */
public final class ServiceEventTask implements Runnable {
    private final QZoneBaseFeedService service;
    private final Object event;
    private final int eventType;
    private final Object[] params;

    public ServiceEventTask(QZoneBaseFeedService service, Object event, int eventType, Object[] params) {
        this.service = service;
        this.event = event;
        this.eventType = eventType;
        this.params = params;
    }

    @Override
    public void run() {
        service.onServiceEvent(event, eventType, params);
    }
}
