package com.mitarel.pluginsdk;

import java.io.Serializable;

/** A plug-in service to start in its container service ("launch_params"). */
public class LaunchServiceParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public Class<?> containerClass;
    public String packageName;
    public String className;
}
