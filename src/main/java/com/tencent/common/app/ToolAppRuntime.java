package com.tencent.common.app;

import mqq.app.AppRuntime;

/**
 * The runtime of the tool process; screens there reach the app's modules (such as "modular_web")
 * through getAppRuntime(name).
 */
public class ToolAppRuntime extends AppRuntime {
}
