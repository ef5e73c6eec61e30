package com.tencent.mobileqq.data;

public class QQPhotoInfo {

}
