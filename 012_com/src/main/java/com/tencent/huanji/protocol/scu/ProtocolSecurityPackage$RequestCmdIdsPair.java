/*
 * Holds the Request built by parseBody and its batch's cmd ids.
 */
package com.tencent.huanji.protocol.scu;

import com.tencent.huanji.protocol.jce.Request;

import java.util.List;

public class ProtocolSecurityPackage$RequestCmdIdsPair {
    Request request;
    List cmdIds;
}
