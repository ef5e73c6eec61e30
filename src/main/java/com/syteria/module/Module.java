package com.syteria.module;

/**
 * A plug-in module: a named, versioned unit that hands out one UI interface and one service
 * interface. Proxies load it by class name.
 */
public abstract class Module<U, S> {

    public abstract String getName();

    public abstract int getVersion();

    public abstract U getUiInterface();

    public abstract S getServiceInterface();
}
