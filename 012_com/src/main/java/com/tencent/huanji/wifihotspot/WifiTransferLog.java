/*
 * Updates an optional StatMobileExchange record with connect type, result and per-type resource
 * counts. Every method silently does nothing while no record is held, and clear drops the record
 * so later calls are no-ops.
 */
package com.tencent.huanji.wifihotspot;

import com.tencent.huanji.protocol.jce.StatMobileExchange;

public class WifiTransferLog {
    private StatMobileExchange exchange;

    public void setConnectType(byte connectType) {
        if(exchange != null) {
            exchange.connectType = connectType;
        }
    }

    public void setResult(byte result) {
        if(exchange != null) {
            exchange.result = result;
        }
    }

    /**
     * An absent entry starts at 1; otherwise the stored short is incremented (4 becomes 5, and
     * 32767 wraps to -32768).
     */
    public void incrementResource(byte type) {
        if(exchange != null) {
            Short count = exchange.getResourceExchange().get(type);
            if(count == null) {
                exchange.getResourceExchange().put(type, (short)1);
            } else {
                exchange.getResourceExchange().put(type, (short)(++count));
            }
        }
    }

    public void clear() {
        if(exchange != null) {
            discard(exchange);
            exchange = null;
        }
    }

    private void discard(StatMobileExchange exchange) {
    }
}
