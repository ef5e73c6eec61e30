package com.tencent.mobileqq.managers;

public class TroopRemindSettingManager {
}
