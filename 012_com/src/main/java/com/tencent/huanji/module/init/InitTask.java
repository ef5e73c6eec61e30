/*
 * Contract for a runnable startup task with priority, type and dependencies.
 */
package com.tencent.huanji.module.init;

import java.util.List;

public interface InitTask extends Runnable {

    int getPriority();

    List getDependencies();

    void setListener(OnTaskListener onTaskListener);

    int getType();
}
