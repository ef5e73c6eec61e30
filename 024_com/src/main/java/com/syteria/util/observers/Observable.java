/*
 * Lets observers register per integer event id and calls them back when that event is notified.
 * Registrations live in a MultiHashMap keyed by the boxed event id, so an observer is stored at
 * most once per event. Every method that reads or changes registrations synchronizes on this
 * instance. notifyObservers locks only while copying the list and calls observers after releasing
 * the lock.
 */
package com.syteria.util.observers;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 可被观察的对象。 可以接受Observers的注册，当事件发生时通知所有Observers。
 *<p/>
 * 此类只支持整型event id。
 *
 */
public class Observable {
    private static final String TAG = Observable.class.getSimpleName();

    private final MultiHashMap observers = new MultiHashMap(12);

    private synchronized int countObservers(int eventId) {
        ArrayList v = observers.getValues(eventId);
        return v != null ? v.size() : 0;
    }

    private boolean hasObservers(int eventId) {
        return countObservers(eventId) > 0;
    }

    public final synchronized void addObserver(int eventId, Observer o) {
        observers.put(eventId, o);
    }

    /**
     * 删除原有观察者，设置本观察者。
     */
    public final synchronized void setObserver(int eventId, Observer o) {
        // Dropping the whole list before put leaves o as the only observer of eventId.
        observers.removeKey(eventId);
        observers.put(eventId, o);
    }

    private synchronized int countAllObservers() {
        // Counts event ids that have a list, including emptied ones, not observers.
        return observers.size();
    }

    public final synchronized void removeObserver(int eventId, Observer o) {
        ArrayList v = observers.getValues(eventId);
        if (v != null) {
            v.remove(o);
        }
    }

    public final synchronized void removeObserverFromAll(Observer o) {
        // Reads the package-visible map directly; i is not advanced after a removal because the
        // next element shifts into slot i.
        for (Map.Entry entry : (Set<Map.Entry>) observers.map.entrySet()) {
            ArrayList list = (ArrayList) entry.getValue();
            int i = 0;
            while (i < list.size()) {
                Object e = list.get(i);
                if (e == o || (e != null && e.equals(o))) {
                    ((ArrayList) entry.getValue()).remove(o);
                } else {
                    i++;
                }
            }
        }
    }

    public final synchronized void clear() {
        observers.clear();
    }

    public final void notifyObservers(Object sender, int eventId, Object... data) {
        Observer[] obs = null;
        synchronized (this) {
            ArrayList v = observers.getValues(eventId);
            if (v == null) {
                return;
            }
            // The array copy lets an observer change registrations from inside onNotify without
            // altering what is being iterated, and keeps the monitor free while callbacks run.
            obs = new Observer[v.size()];
            v.toArray(obs);
        }
        for (Observer o : obs) {
            if (o != null) {
                try {
                    o.onNotify(sender, eventId, data);
                } catch (Exception e) {
                    QZLog.e(TAG, e.getMessage(), e);
                }
            }
        }

    }

    private void notifyEvent(int eventId, Object... data) {
        notifyObservers(null, eventId, data);
    }


}
