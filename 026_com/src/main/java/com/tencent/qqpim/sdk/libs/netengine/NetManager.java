/*
 * Starts, feeds and stops network tasks by delegating to a single NetTaskExecutor, choosing the
 * task class from the descriptor's type. It also classifies the current connection for
 * DhwConnectStrategy's port and host choice, deriving an operator type from the network category
 * and, for other categories, from the IMSI prefix. Size queries read straight from the task held
 * by a ticket.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.libs.netengine.dhwsocket.DataTask;
import com.tencent.qqpim.sdk.libs.netengine.dhwsocket.NetTaskTcp;
import com.tencent.qqpim.sdk.libs.netengine.dhwsocket.SendDataRequest;
import com.tencent.qqpim.sdk.libs.nettask.ExecutorConfig;
import com.tencent.qqpim.sdk.libs.nettask.NetTask;
import com.tencent.qqpim.sdk.libs.nettask.NetTaskManager;
import com.tencent.qqpim.sdk.libs.nettask.NetTaskObserver;
import com.tencent.qqpim.sdk.libs.nettask.TaskTicket;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.NetworkTypeUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class NetManager implements NetTaskManager, NetEngine {

    private final NetTaskExecutor taskExecutor;

    public NetManager() {
        taskExecutor = new NetTaskExecutor(new ExecutorConfig());
    }

    /**
     * Categories 0 and 1 return 0 without reading the IMSI. Otherwise the IMSI prefix decides:
     * "46001" gives 1, "46003" gives 2, and "46000", "46002" or "46007" give 3. A null, empty or
     * unmatched IMSI gives 0, and for example an IMSI starting "46003" yields 2.
     */
    @Override
    public int getOperatorType() {

        int networkTypeCategory = NetworkTypeUtil.getNetworkCategory();
        if (1 == networkTypeCategory || networkTypeCategory == 0) {
            return 0;
        }

        // 按IMSI前缀区分运营商
        int type = 0;
        String imsi = BelnoNorUtils.getImsi();
        if (imsi != null && imsi.length() > 0) {
            if (imsi.startsWith("46001")) {
                type = 1;
            } else if (imsi.startsWith("46003")) {
                type = 2;
            } else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                type = 3;
            }
        }
        return type;
    }

    /**
     * Type 2 builds a NetTaskTcp and type 1 a DataTask; any other type returns null without
     * starting anything. The descriptor's priority is applied before the executor starts the task.
     */
    @Override
    public TaskTicket startNetTask(NetTaskObserver dataSpaceCenter, NetTaskDesc desc) {
        NetTask task = null;
        int taskType = desc.getNetTaskType();
        if (2 == taskType) {

            task = new NetTaskTcp(dataSpaceCenter, desc);

        } else if (1 == taskType) {
            task = new DataTask(dataSpaceCenter, desc);
        }
        if (task != null) {
            task.setPriority(desc.getTaskPriority());
            return taskExecutor.startTask(task);
        } else {
            return null;
        }
    }

    /**
     * A null ticket returns null without reaching the executor, which DhwNetAdapter.sendData
     * reports as false.
     */
    @Override
    public TaskTicket sendData(TaskTicket ticket, SendDataRequest newSendDataRequest) {
        return taskExecutor != null && ticket != null ? taskExecutor.sendData(ticket, newSendDataRequest) : null;
    }

    @Override
    public void pauseNetTask(TaskTicket ticket) {
    }

    @Override
    public void resumeNetTask(TaskTicket ticket) {
    }

    @Override
    public boolean stopNetTask(TaskTicket ticket) {
        Plog.e("NetManager", "request stopNetTask");
        return taskExecutor.stopTask(ticket);
    }

    /**
     * Both size getters return 0 when the ticket or its task is null instead of failing.
     */
    @Override
    public long getUploadSize(TaskTicket ticket) {
        if (ticket == null || ticket.getTask() == null) {
            return 0;
        }

        return ticket.getTask().getUploadSize();
    }

    @Override
    public long getDownloadSize(TaskTicket ticket) {
        if (ticket == null || ticket.getTask() == null) {
            return 0;
        }

        return ticket.getTask().getDownloadSize();
    }

    @Override
    public void release() {
    }
}
