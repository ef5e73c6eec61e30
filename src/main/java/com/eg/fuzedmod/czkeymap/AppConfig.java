package com.eg.fuzedmod.czkeymap;

import android.os.RemoteException;

import com.eg.fuzedmod.XApp;
import com.melsavio.onlineconfiguration.OnlineConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The key-mapping settings: the games key mapping is on for, how the key map is shown over a
 * game (overlay mode 0: plain overlay; 1 and 2 also follow the game in front, 1 starting it),
 * and the game started last. Listeners hear when the key maps change.
 */
public class AppConfig {

    public static final String KEY_OVERLAY_MODE = "KEY_OVERLAY_MODE";
    public static final int OVERLAY_MODE_DEFAULT = 0;
    private static final String KEY_PACKAGES = "KEY_KEYMAP_PACKAGES";
    private static final String KEY_LAST_LAUNCHED = "KEY_LAST_LAUNCHED_PACKAGE";

    private static final AppConfig INSTANCE = new AppConfig();
    private final List<KeymapStub.Callback> listeners = new ArrayList<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(KeymapStub.Callback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(KeymapStub.Callback listener) {
        listeners.remove(listener);
    }

    public int getOverlayMode() {
        return XApp.getPrefs().getInt(KEY_OVERLAY_MODE, OVERLAY_MODE_DEFAULT);
    }

    /** Turns key mapping on for these games and, when asked, fetches their key maps. */
    public void addPackages(String[] packageNames, boolean requestConfigs, boolean force) {
        Set<String> packages = new LinkedHashSet<>(XApp.getPrefs().getStringSet(KEY_PACKAGES, new LinkedHashSet<String>()));
        packages.addAll(Arrays.asList(packageNames));
        XApp.getPrefs().edit().putStringSet(KEY_PACKAGES, packages).apply();
        if (requestConfigs) {
            requestKeymapConfigs(packageNames, force, true);
        }
    }

    /** Asks the online configuration for these games' key maps; listeners hear once it has answered, when notify is set. */
    public void requestKeymapConfigs(String[] packageNames, boolean force, final boolean notify) {
        OnlineConfigManager.getInstance().refresh(force, new Runnable() {
            @Override
            public void run() {
                if (notify) {
                    notifyKeymapChanged();
                }
            }
        });
    }

    public String getLastLaunchedPackage() {
        return XApp.getPrefs().getString(KEY_LAST_LAUNCHED, null);
    }

    public void setLastLaunchedPackage(String packageName) {
        XApp.getPrefs().edit().putString(KEY_LAST_LAUNCHED, packageName).apply();
    }

    private void notifyKeymapChanged() {
        List<KeymapStub.Callback> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (KeymapStub.Callback listener : current) {
            try {
                listener.onKeymapChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
