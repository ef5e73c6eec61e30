/*
 * Runnable that calls CardOperationUnit.updateCardInfo for its stored unit, so the call can be
 * posted or delayed as a task.
 */
package com.melretra.qq.util;

final class ConsumeDelayTask implements Runnable {
    private CardOperationUnit operation;

    @Override
    public final void run() {
        CardOperationUnit.updateCardInfo(operation);
    }

    ConsumeDelayTask(CardOperationUnit opUnit) {
        operation = opUnit;
    }
}
