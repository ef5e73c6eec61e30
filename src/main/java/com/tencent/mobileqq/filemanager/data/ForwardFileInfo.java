package com.tencent.mobileqq.filemanager.data;

/**
 * ForwardFileInfo: the fields that callers read and write.
 */
public class ForwardFileInfo {

}
