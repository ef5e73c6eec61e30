package com.melretra.qq.activity;

import android.os.Message;

import com.tool.util.Log2;

import java.util.Random;
import java.util.TimerTask;

/**
 * The type Progress timer task.
 */
final class ProgressTimerTask extends TimerTask {
    private CreateNewCardActivity activity;

    /**
     * Instantiates a new Progress timer task.
     *
     * @param activity the activity
     */
    ProgressTimerTask(CreateNewCardActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to create a thread, starting
     * the thread causes the object's <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may take any action whatsoever.
     *
     * @see Thread#run()
     */
    @SuppressWarnings("all")
    @Override
    public final void run() {
        if (activity.cardState <= 70) {
            // 前七十趴每次十趴.
            activity.cardState += 10;
            Message
                    .obtain(activity.handler, 32,
                            activity.cardState)
                    .sendToTarget();
        } else if (activity.cardState < 100) {
            activity.cardState += new Random()
                    .nextInt(100 - activity.cardState);
            Message
                    .obtain(activity.handler, 32,
                            activity.cardState)
                    .sendToTarget();
        }
        Log2.info(activity.tag, "--------------get progress: "
                + activity.cardState + "%");
    }
}
