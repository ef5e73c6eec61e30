package com.eg.fuzedmod.mepage.activation;

import java.util.ArrayList;
import java.util.List;

/**
 * The key mapper's activation state. Activation is granted only by the key-mapping engine's
 * service once the phone has been activated from a computer; that engine is not part of this
 * build, so nothing here is activated and the check stays closed.
 */
public class ActivationManager {

    public interface ActivationListener {
        void onActivationChanged();
    }

    private static ActivationManager instance;
    private final List<ActivationListener> listeners = new ArrayList<>();

    public static synchronized ActivationManager getInstance() {
        if (instance == null) {
            instance = new ActivationManager();
        }
        return instance;
    }

    public synchronized void addListener(ActivationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ActivationListener listener) {
        listeners.remove(listener);
    }

    public boolean isActivated() {
        return false;
    }

    /** Asks for the activation state again; without the engine it stays closed, and listeners hear the answer. */
    public void checkActivation() {
        List<ActivationListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (ActivationListener listener : current) {
            listener.onActivationChanged();
        }
    }
}
