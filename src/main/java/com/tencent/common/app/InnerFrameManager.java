package com.tencent.common.app;

public class InnerFrameManager {
}
