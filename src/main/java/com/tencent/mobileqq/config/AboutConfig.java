package com.tencent.mobileqq.config;

public class AboutConfig {
}
