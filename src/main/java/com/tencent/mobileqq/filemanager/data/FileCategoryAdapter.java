package com.tencent.mobileqq.filemanager.data;

/**
 * FileCategoryAdapter: the fields that callers read and write.
 */
public class FileCategoryAdapter {

}
