package unnamed;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.troop.homework.plugin.protocol.BusinessHandler;

import mqq.os.MqqHandler;

/**
 * Posted by the homework plug-in's BusinessHandler on the handler it names: tells one observer of
 * a result (type, success, data) on that handler's thread.
 */
public class ObserverNotifyTask implements Runnable {
    final BusinessHandler businessHandler;
    final BusinessObserver observer;
    final int type;
    final MqqHandler handler;
    final boolean isSuccess;
    final Object data;

    public ObserverNotifyTask(BusinessHandler businessHandler, BusinessObserver observer, int type, MqqHandler handler, boolean isSuccess, Object data) {
        this.businessHandler = businessHandler;
        this.observer = observer;
        this.type = type;
        this.handler = handler;
        this.isSuccess = isSuccess;
        this.data = data;
    }

    @Override
    public void run() {
        observer.onUpdate(type, isSuccess, data);
    }
}
