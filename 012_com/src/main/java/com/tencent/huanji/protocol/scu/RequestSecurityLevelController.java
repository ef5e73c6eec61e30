/*
 * Decides whether a request batch contains any cmd id that the environment's security level
 * parameter marks as requiring security; onResponse and sendRequest use this to choose between
 * holding a batch and sending it with auth attached.
 */
package com.tencent.huanji.protocol.scu;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.environment.IRequestSecurityLevelParam;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;

import java.util.Iterator;
import java.util.List;

public class RequestSecurityLevelController {

    IRequestSecurityLevelParam levelParam;

    public RequestSecurityLevelController() {
        // Read once; when null, isSecurityRequired returns false for every batch.
        levelParam = ProtocolEnvironment.getInstance().getSecurityLevelParam();
    }

    /**
     * Returns true on the first matching cmd id, e.g. cmds [3, 9] with only 9 required give true;
     * a null or empty list gives false.
     */
    public boolean isSecurityRequired(List requestList) {
        if (requestList == null)
            return false;
        if (levelParam != null) {
            Iterator iterator = requestList.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                JceStruct request = (JceStruct) iterator.next();
                int cmdId = ProtocolSecurityPackage.getCmdId(request);
                if (levelParam.isSecurityRequired(cmdId))
                    return true;
            } while (true);
        }
        return false;
    }
}
