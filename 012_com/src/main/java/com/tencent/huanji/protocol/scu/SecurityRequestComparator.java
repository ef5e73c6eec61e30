/*
 * Orders request contexts by retry count, then by start time, and throws ClassCastException for
 * any other argument type.
 */
package com.tencent.huanji.protocol.scu;

import java.util.Comparator;

public class SecurityRequestComparator implements Comparator {
    @Override
    public int compare(Object o, Object o1) {
        return compareContexts((ProtocolSecurityRequestContext) o, (ProtocolSecurityRequestContext) o1);
    }

    // Fewer retries first, then older requests first
    public int compareContexts(ProtocolSecurityRequestContext context0, ProtocolSecurityRequestContext context1) {
        if (context0.retryCount > context1.retryCount) {
            return 1;
        }
        if (context0.retryCount < context1.retryCount) {
            return -1;
        }
        // With equal retry counts, start times 100 and 250 give -150, so the first context sorts
        // earlier.
        return (int) (context0.startTime - context1.startTime);
    }
}
