package com.tencent.mobileqq.camera;

public abstract interface CameraModule
{
}
