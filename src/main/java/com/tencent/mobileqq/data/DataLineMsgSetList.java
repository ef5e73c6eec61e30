package com.tencent.mobileqq.data;

/**
 * DataLineMsgSetList: the fields that callers read and write.
 */
public class DataLineMsgSetList {
}
