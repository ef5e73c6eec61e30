package com.syteria.module;

import com.syteria.component.util.QZLog;

/**
 * Stands for a module by its class name: the module is created on first use and its UI and service
 * interfaces are handed on. When the named class can't be loaded, the proxy's default module is
 * used; with no default, both interfaces are null.
 */
public abstract class Proxy<U, S> {

    private static final String TAG = "Proxy";

    private Module<U, S> mModule;

    private boolean mLoaded;

    public abstract String getModuleClassName();

    public Module<U, S> getDefaultModule() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized Module<U, S> getModule() {
        if (!mLoaded) {
            mLoaded = true;
            try {
                mModule = (Module<U, S>) Class.forName(getModuleClassName()).newInstance();
            } catch (Throwable e) {
                QZLog.e(TAG, "load module " + getModuleClassName() + " failed", e);
                mModule = getDefaultModule();
            }
        }
        return mModule;
    }

    public U getUiInterface() {
        Module<U, S> module = getModule();
        return module != null ? module.getUiInterface() : null;
    }

    public S getServiceInterface() {
        Module<U, S> module = getModule();
        return module != null ? module.getServiceInterface() : null;
    }
}
