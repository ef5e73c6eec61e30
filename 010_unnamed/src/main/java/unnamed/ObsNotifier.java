/*
 * Observable whose notifyObservers always sets the changed flag first, so each call reaches every
 * registered observer.
 */
package unnamed;

import com.tencent.qlink.adapter.QlinkLoyalObs;

import java.util.Observable;

public class ObsNotifier extends Observable {
    final QlinkLoyalObs obs;


    public ObsNotifier(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void notifyObservers(Object o) {
        setChanged();
        super.notifyObservers(o);
    }
}
