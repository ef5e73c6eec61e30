/*
 * A thread that kills its own process when run; it does not keep the receiver it is given.
 */
package com.melretra.qq;

final class ProcessKillThread extends Thread {
    ProcessKillThread(ProcessExitReceiver receiver) {
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
