package com.mitarel.pluginsdk.common;

import com.mitarel.pluginsdk.LauncherParams;

import java.io.Serializable;

/** One launch of a plug-in: its params and what came of it, handed to the container ("launch_work"). */
public class LaunchWork implements Serializable {
    private static final long serialVersionUID = 1L;

    public final LauncherParams params;
    public Serializable result;

    public LaunchWork(LauncherParams params, Serializable result) {
        this.params = params;
        this.result = result;
    }
}
