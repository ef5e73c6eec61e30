package com.tencent.mobileqq.filemanager.data;

/**
 * FMConfig: the fields that callers read and write.
 */
public class FMConfig {

}
