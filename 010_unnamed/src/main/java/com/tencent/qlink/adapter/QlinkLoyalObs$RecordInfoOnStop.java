package com.tencent.qlink.adapter;

import com.tencent.qlink.core.QlinkMessage;

import java.util.LinkedList;
import java.util.List;

/**
 * Snapshot of transfer results taken at stopWork, so they stay readable after the engine stops.
 */
public class QlinkLoyalObs$RecordInfoOnStop {
    public List<QlinkMessage> messages;
    public long trafficBytes;
    public long avgSpeed;
    public int transferCount;
    public int successCount;

    public QlinkLoyalObs$RecordInfoOnStop() {
        this.messages = new LinkedList<>();
    }
}
