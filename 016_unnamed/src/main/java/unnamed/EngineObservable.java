/*
 * Observable bound to an engine, which broadcasts a change code together with one argument to its
 * observers.
 */
package unnamed;

import com.tencent.qlink.engine.QlinkEngine;

import java.util.Observable;

public class EngineObservable extends Observable {
    final QlinkEngine engine;
    public EngineObservable(QlinkEngine engine) {
        super();
        this.engine = engine;
    }

    public void notifyChange(int what, Object arg1) {
        // Observable.notifyObservers does nothing unless setChanged was called first, so this call
        // must come before it.
        setChanged();
        // Each observer receives a two-element array holding the boxed what code at index 0 and
        // arg1 at index 1.
        notifyObservers(new Object[]{Integer.valueOf(what), arg1});
    }
}
