/*
 * Wraps one Observable and registers, removes and notifies observers through it, adding
 * registration for several events at once and using itself as the sender in notifyEvent.
 */
package com.syteria.util.observers;

/**
 * Simple observable wrapper.
 */
public class SimpleObservable {
    public final Observable observable = new Observable();

    private Observable onQueueChanged() {
        return observable;
    }

    /**
     * 删除该事件原有的观察者，设置本观察者
     *
     * @param observer
     * @param what     注册的事件
     */
    private void unregisterEvent(Observer observer, int what) {
        // Replaces every observer registered for what with observer.
        observable.setObserver(what, observer);
    }

    public final void register(Observer observer, int... events) {
        // An empty events array registers nothing.
        for (int i : events) {
            observable.addObserver(i, observer);
        }
    }

    private void unregister(Observer observer, int... events) {
        for (int i : events) {
            observable.removeObserver(i, observer);
        }
    }

    /**
     * 反注册一个观察者的所有回调
     *
     * @param observer
     */
    public final void unregisterAll(Observer observer) {
        observable.removeObserverFromAll(observer);
    }

    /**
     * 清除所有的回调注册
     */
    private void clear() {
        observable.clear();
    }

    public final void notifyObservers(Object sender, int eventId, Object... args) {
        observable.notifyObservers(sender, eventId, args);
    }

    public final void notifyEvent(int eventId, Object... args) {
        // Unlike notifyObservers, passes this wrapper rather than a caller-chosen sender.
        observable.notifyObservers(this, eventId, args);
    }
}
