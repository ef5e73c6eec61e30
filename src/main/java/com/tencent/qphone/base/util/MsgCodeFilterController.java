package com.tencent.qphone.base.util;

import com.tencent.qphone.base.FromServiceMsgFilter;

/** A filter of answers by their result codes, which a FilterActionListener carries. */
public interface MsgCodeFilterController extends FromServiceMsgFilter {
}
