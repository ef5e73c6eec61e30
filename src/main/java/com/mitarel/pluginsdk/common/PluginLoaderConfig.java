package com.mitarel.pluginsdk.common;

import java.io.Serializable;
import java.util.ArrayList;

/** How a plug-in's classes load ("init_work"): the libraries left to the host and the parent loader. */
public class PluginLoaderConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<String> hostLibs;
    public final boolean useBootClassLoader;

    public PluginLoaderConfig(ArrayList<String> hostLibs, boolean useBootClassLoader) {
        this.hostLibs = hostLibs;
        this.useBootClassLoader = useBootClassLoader;
    }
}
