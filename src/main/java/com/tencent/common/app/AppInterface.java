package com.tencent.common.app;

public abstract class AppInterface extends mqq.app.AppRuntime {
}
