/*
 * Buffers messages received from the network and turns them into DhwPackage objects for the sync
 * engine. writeRecv adds raw PMessage objects to recvQueue. Each call to poll(), take() or
 * getLatestDataPackRecved first drains recvQueue completely: messages with id 4099 are unpacked
 * into data or command packages, other messages become procedure packages carrying msgId and arg1,
 * and all are inserted into waitingProcessQueue. Insertion keeps command packages first, other
 * non-data packages next and data packages last. poll(long, TimeUnit) instead reads recvQueue
 * directly and does no conversion.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import PRILADOR.InfoPayload;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.SyncProtocolPackHelper;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage$DhwPackageType;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 接收数据包缓冲队列
 * 
 * 特殊处理： 非 TYPE_PACKAGE_DATA 类的包排队在 TYPE_PACKAGE_DATA 类的包之前，
 * 也就是说所有取包的方法，DhwRecvDataPackagePool 总是优先返回
 * 非 TYPE_PACKAGE_DATA 类的包
 * 
 */
public class DhwRecvDataPackagePool {
    /**
     * Used to unpack 4099 payloads and to decide whether an unpacked payload is data or command.
     */
    private SyncProtocolPackHelper packHelper = new SyncProtocolPackHelper();

    /**
     * 接收队列，原始网络接收队列
     */
    private LinkedBlockingQueue recvQueue = new LinkedBlockingQueue();

    /**
     * 已转换的包的缓冲队列，每次调用 poll、take 或 getLatestDataPackRecved，都完成网络接收队列到此队列的调度
     */
    private List waitingProcessQueue = new ArrayList();

    /**
     * 
     * @param queue 缓冲队列
     * @param dp 要加入的包
     * @return 是否加入成功
     */
    private boolean addDhwPackageToWaittingQueue(List queue, DhwPackage dp) {
        boolean ret = false;
        // A null package, such as one whose payload failed to unpack, is not queued and false is
        // returned.
        if (queue != null && dp != null) {
            if (DhwPackage$DhwPackageType.TYPE_PACKAGE_DATA != dp.packageType) {
                int size = queue.size();
                int insertPos = 0; // 插入到开头连续的 command 包之后、第一个其他类型包的位置
                for (int i = 0; i < size; i++) {
                    DhwPackage pkg = (DhwPackage) queue.get(i);
                    // A null entry records its position, but the scan goes on, so a later command
                    // overrides it.
                    if (pkg == null) {
                        insertPos = i;
                        continue;
                    }
                    if (DhwPackage$DhwPackageType.TYPE_PACKAGE_COMMAND == pkg.packageType) {
                        insertPos = i + 1;
                    } else {
                        // Stopping at the first non-command package puts a new procedure package
                        // ahead of older waiting ones. For example, [PROC_a, DATA] plus PROC_b
                        // becomes [PROC_b, PROC_a, DATA].
                        insertPos = i;
                        break;
                    }
                }
                // For example, [CMD, CMD, DATA] plus a new CMD scans to position 2 and becomes
                // [CMD, CMD, CMD, DATA], so command packages keep their arrival order.
                queue.add(insertPos, dp);
                ret = true;
            } else {
                // Data packages are simply appended, so they leave in arrival order after every
                // non-data package.
                ret = queue.add(dp);
            }
        }

        return ret;
    }
    
    /**
     * 阻塞调度，当接收队列和缓冲队列都没有消息时，最多阻塞 40 s 等待网络包；如果期间没有网络包到达，take 会返回 null
     * 
     * @param queue
     * @param waitingProcessQueue
     */
    private void blockingSchedule(LinkedBlockingQueue queue, List waitingProcessQueue) {
        int waitingProcessQueueSize = waitingProcessQueue.size();
        int recvQueueSize = queue.size();

        PMessage msg = null;
        // The method waits only when nothing at all is pending; if converted packages are already
        // waiting, it takes what recvQueue holds without blocking, so take returns promptly.
        if (waitingProcessQueueSize == 0 && recvQueueSize == 0) {
            try {
                msg = (PMessage) queue.poll(40l, TimeUnit.SECONDS); // 40s 后会返回
            } catch (InterruptedException e) {
                // On interrupt, nothing is moved to the waiting queue and the interrupt flag is
                // restored.
                Thread.currentThread().interrupt();
                return;
            }
        } else {
            msg = (PMessage) queue.poll();
        }

        // After the first message, the rest are drained without waiting. On timeout, msg is null
        // and nothing is added.
        while (msg != null) {
            // convert to DhwPackage
            DhwPackage dp;
            // Any id other than 4099 becomes a procedure package; a 4099 message whose payload
            // fails to unpack yields null and is dropped.
            if (4099 == msg.msgId) {
                // data pack
                dp = convertNetPackToDhwPackage(msg);
            } else {
                // error feed back
                dp = convertNetErrToDhwPackage(msg);
            }
            addDhwPackageToWaittingQueue(waitingProcessQueue, dp);
            msg = (PMessage) queue.poll();
        }
    }

    /**
     * 将网络错误消息转换为流程包
     * 
     * @param msg
     * @return msg 为 null 时返回 null
     */
    private DhwPackage convertNetErrToDhwPackage(PMessage msg) {
        DhwPackage ret = null;
        if (msg != null) {
            // A procedure package carries no payload, only the message id and arg1.
            ret = new DhwPackage(DhwPackage$DhwPackageType.TYPE_PACKAGE_PROCEDUE, null, msg.msgId, msg.arg1);
        }

        return ret;
    }

    /**
     * 将网络数据消息解包并转换为数据包或命令包
     * 
     * @param msg
     * @return 解包失败时返回 null
     */
    private DhwPackage convertNetPackToDhwPackage(PMessage msg) {
        DhwPackage ret = null;
        if (msg != null && msg.obj1 != null) {
            // obj1 must hold a byte[]; any other type throws ClassCastException here.
            byte[] data = (byte[]) msg.obj1;
            InfoPayload pkg = packHelper.unPack(data);
            if (pkg != null) {
                DhwPackage$DhwPackageType type = DhwPackage$DhwPackageType.TYPE_PACKAGE_DATA;
                // Any payload the helper does not classify as data is treated as a command
                // package.
                if (!packHelper.isDataPack(pkg)) {
                    type = DhwPackage$DhwPackageType.TYPE_PACKAGE_COMMAND;
                }
                ret = new DhwPackage(type, pkg, msg.msgId, msg.arg1);
            }
        }

        return ret;
    }

    /**
     * Messages added to this queue directly, bypassing writeRecv, are still converted on the next
     * drain.
     */
    public LinkedBlockingQueue getRecvQueue(){
        return recvQueue;
    }
    
    /**
     * Runs the same conversion loop as blockingSchedule but never waits, and logs the queue sizes
     * before and after.
     */
    private void schedule(LinkedBlockingQueue netRecvQueue, List waitingProcessQueue) {
        Plog.v("DhwRecvDataPackagePool",
                "schedule pack begin. netRecvQueue size:" + netRecvQueue.size() + " waitingProcessQueue size:"
                        + waitingProcessQueue.size());

        PMessage msg = (PMessage) netRecvQueue.poll();
        while (msg != null) {
            // convert to DhwPackage
            DhwPackage dp;
            if (4099 == msg.msgId) {
                // data pack
                dp = convertNetPackToDhwPackage(msg);
            } else {
                // error feed back
                dp = convertNetErrToDhwPackage(msg);
            }
            addDhwPackageToWaittingQueue(waitingProcessQueue, dp);
            msg = (PMessage) netRecvQueue.poll();
        }
        Plog.v("DhwRecvDataPackagePool",
                "schedule pack end. netRecvQueue size:" + netRecvQueue.size() + " waitingProcessQueue size:"
                        + waitingProcessQueue.size());
    }

    /**
     * 从队尾向前查找最后一个 TYPE_PACKAGE_DATA 包；找不到时返回 null
     * 
     * @param queue
     * @return 队列为空时返回 null
     */
    private DhwPackage getLastDataEle(List queue) {
        DhwPackage ret = null;
        if (queue != null && !queue.isEmpty()) {
            Plog.v("DhwRecvDataPackagePool", "getLastEle size:" + queue.size());
            int size = queue.size();
            // If there is no data package, null is returned.
            for (int i = size - 1; i >= 0; i--) {
                DhwPackage pkg = (DhwPackage) queue.get(i);
                if (pkg != null && pkg.packageType == DhwPackage$DhwPackageType.TYPE_PACKAGE_DATA) {
                    ret = pkg;
                    break;
                }
            }
        } else {
            Plog.v("DhwRecvDataPackagePool", "getLastEle size 0");
        }

        return ret;
    }

    /**
     * 取第一个包
     * 
     * @param queue
     * @return 队列为空时返回 null
     */
    private DhwPackage takeFirstEle(List queue) {
        DhwPackage ret = null;
        if (queue != null && !queue.isEmpty()) {
            // Removing index 0 shifts every remaining element of the list forward.
            ret = (DhwPackage) queue.remove(0);
        }

        return ret;
    }

    /**
     * 清空接收队列
     */
    public void clear() {
        // Only the raw queue is emptied; packages already converted into waitingProcessQueue
        // remain and are still returned by poll and take.
        this.recvQueue.clear();
    }

    /**
     * 把recvQueue的新包全部转移到waitingProcessQueue，然后返回waitingProcessQueue中最后一个数据包（不删除）
     */
    public DhwPackage getLatestDataPackRecved() {
        schedule(this.recvQueue, waitingProcessQueue);
        // The returned package stays queued, so a later poll or take still delivers it in order.
        return getLastDataEle(waitingProcessQueue);
    }

    /**
     * 在给定时间内阻塞等待接收队列的队头消息
     * 
     * @return PMessage类型消息，超时或被中断时返回 null
     */
    public PMessage poll(long time, TimeUnit unit) {
        PMessage pm;
        try {
            // Messages taken here never reach waitingProcessQueue, so they are never returned by
            // poll() or take().
            pm = (PMessage) recvQueue.poll(time, unit);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            pm = null;
        }
        return pm;
    }

    /**
     * 非阻塞取出缓冲队列头部的包
     * 
     * @return 没有包时返回 null
     */
    public DhwPackage poll() {
        schedule(this.recvQueue, waitingProcessQueue);
        // Returns the head without waiting, so command and procedure packages come out before data
        // packages.
        return takeFirstEle(waitingProcessQueue);
    }

    /**
     * 阻塞调度后取出缓冲队列头部的包
     * 
     * @return 40秒内没有包到达时返回 null
     */
    public DhwPackage take() {
        blockingSchedule(this.recvQueue, waitingProcessQueue);
        // Also returns null when the only messages that arrived had payloads that failed to
        // unpack.
        return takeFirstEle(waitingProcessQueue);
    }

    /**
     * 缓存来自服务器的消息
     * 
     * @param pm 要放入接收队列的消息
     * @return 是否成功插入队列
     */
    public boolean writeRecv(PMessage pm) {
        // The no-argument LinkedBlockingQueue has capacity Integer.MAX_VALUE, so this returns true
        // until that limit is reached; a null pm throws NullPointerException.
        return recvQueue.offer(pm);
    }
}
