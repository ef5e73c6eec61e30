package com.tencent.huanji.st.business;

import com.tencent.huanji.st.ILogger;
import com.tencent.huanji.st.page.STInfoV2;

/**
 * A kind of statistics records: it turns an action into its record, queues records to be saved
 * (addRecord) or hands them to the logger at once (reportImmediate), and saves what is queued when
 * flushed or stopped.
 */
public abstract class BaseSTManagerV2 {
    /** Where records are sent; set when the manager is registered with LoggerCenter. */
    protected ILogger reporter;

    public void setLogger(ILogger logger) {
        this.reporter = logger;
    }

    /** Saves the queued records. */
    public abstract void onFlush();

    /** Queues the action's record. */
    public void postAction(STInfoV2 info) {
    }

    /** Sends the action's record now. */
    public void saveAction(STInfoV2 info) {
    }

    public void addRecord(STInfoV2 info) {
        postAction(info);
    }

    public void reportImmediate(STInfoV2 info) {
        saveAction(info);
    }

    public void stop() {
        onFlush();
    }
}
