package com.syteria.util.observers;

/** Told by an Observable of each event it registered for: who sent it, its id and its data. */
public interface Observer {
    void onNotify(Object sender, int eventId, Object... data);
}
