package com.tencent.huanji.protocol.scu;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.ProtocolDecoder;
import com.tencent.huanji.protocol.ProtocolPackage;
import com.tencent.huanji.protocol.jce.AuthRequest;
import com.tencent.huanji.protocol.jce.ReqHead;
import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Packs the requests of one send into one protocol Request (its body holds the encoded requests,
 * in order) and unpacks the answer's body into one answer per request.
 */
public class ProtocolSecurityPackage {
    public static int getCmdId(JceStruct request) {
        return ProtocolPackage.getCmdId(request);
    }

    /** The Request carrying the requests under the send's id, with their command ids. */
    public static ProtocolSecurityPackage$RequestCmdIdsPair parseBody(int requestId, List requestList) {
        ProtocolSecurityPackage$RequestCmdIdsPair pair = new ProtocolSecurityPackage$RequestCmdIdsPair();
        pair.cmdIds = new ArrayList();
        if (requestList == null || requestList.isEmpty()) {
            return pair;
        }
        ArrayList<byte[]> bodies = new ArrayList<byte[]>();
        ReqHead head = new ReqHead();
        head.requestId = requestId;
        for (Iterator iterator = requestList.iterator(); iterator.hasNext();) {
            JceStruct request = (JceStruct) iterator.next();
            int cmdId = getCmdId(request);
            pair.cmdIds.add(cmdId);
            bodies.add(ProtocolPackage.encodeStruct(request));
            if (request instanceof AuthRequest) {
                // an auth request travels with the requests that need it
                head.cmdFlag = 1;
            }
        }
        head.cmdId = (Integer) pair.cmdIds.get(0);
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        out.write(bodies, 0);
        pair.request = new Request(head, out.toByteArray());
        return pair;
    }

    /**
     * One pair per request: its decoded answer, or the send's error code when the send failed or
     * the answer has none for it.
     */
    public static List parseResponse(int errorCode, List requestList, Response response, ProtocolDecoder decoder) {
        List pairs = new ArrayList();
        if (requestList == null) {
            return pairs;
        }
        List bodies = null;
        if (errorCode == 0 && response != null && response.body != null) {
            try {
                JceInputStream in = new JceInputStream(response.body);
                in.setServerEncoding("utf-8");
                ArrayList<byte[]> cache = new ArrayList<byte[]>();
                cache.add(new byte[0]);
                bodies = (List) in.read(cache, 0, false);
            } catch (RuntimeException e) {
                bodies = null;
            }
        }
        for (int i = 0; i < requestList.size(); i++) {
            RequestResponePair pair = new RequestResponePair();
            pair.request = (JceStruct) requestList.get(i);
            pair.errorCode = errorCode;
            if (errorCode == 0) {
                if (bodies != null && i < bodies.size() && decoder != null) {
                    pair.response = decoder.decode(pair.request, (byte[]) bodies.get(i));
                }
                if (pair.response == null) {
                    pair.errorCode = -878;
                }
            }
            pairs.add(pair);
        }
        return pairs;
    }
}
