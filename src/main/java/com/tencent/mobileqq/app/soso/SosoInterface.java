package com.tencent.mobileqq.app.soso;

public class SosoInterface {
}
