package com.tencent.mobileqq.data;

/**
 * QQPhotoInfo: the fields that callers read and write.
 */
public class QQPhotoInfo {

}
