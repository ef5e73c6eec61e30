package com.tencent.mobileqq.startup.step;

public class Step {
}
