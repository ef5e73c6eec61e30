package com.tencent.mobileqq.filemanager.data;

/**
 * FileInfo: the fields that callers read and write.
 */
public class FileInfo {

}
