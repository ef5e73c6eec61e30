package com.tencent.mobileqq.startup.director;

public class StartupDirector {
}
