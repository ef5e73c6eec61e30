/*
 * Base for startup tasks: run wraps doInit and reports start, error and finish to the listener set
 * through setListener.
 */
package com.tencent.huanji.module.init;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInitTask implements InitTask {

    /**
     * Live list returned by getDependencies; InitManager removes finished tasks from it directly.
     */
    public List dependencies;
    public boolean succeeded;
    public OnTaskListener listener;

    public AbstractInitTask() {
        this.dependencies = new ArrayList();
    }

    @Override
    public void setListener(OnTaskListener onTaskListener) {
        this.listener = onTaskListener;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public List getDependencies() {
        return this.dependencies;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onTaskStart(this);
        }
        boolean z = false;
        try {
            System.currentTimeMillis();
            z = doInit();
            System.currentTimeMillis();
            // Set whenever doInit returns without throwing, even if it returned false.
            this.succeeded = true;
        } catch (Exception e) {
            System.currentTimeMillis();
            if (this.listener != null) {
                this.listener.onTaskError(this, e);
            }
        }
        // Only a true result from doInit reports finished; a false result or an exception leaves
        // waiting dependents unstarted.
        if (z && this.listener != null) {
            this.listener.onTaskFinished(this);
        }
    }

    public abstract boolean doInit();
}
