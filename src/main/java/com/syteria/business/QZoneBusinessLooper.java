package com.syteria.business;

import android.os.Handler;
import android.os.HandlerThread;

import com.syteria.business.task.QZoneTask;

/**
 * The thread the zone's business tasks run on, one after another in the order they are added
 * (the services' task manager). Each task is executed there and answers its listener there.
 */
public class QZoneBusinessLooper {
    private static QZoneBusinessLooper sInstance;
    private final Handler handler;

    /** The looper of the live plug-in's requests, made on first use. */
    public static synchronized QZoneBusinessLooper getInstance() {
        if (sInstance == null) {
            sInstance = new QZoneBusinessLooper("QZoneBusinessLooper");
        }
        return sInstance;
    }

    public QZoneBusinessLooper(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void post(final QZoneTask task) {
        if (task == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    public void addTask(QZoneTask task) {
        post(task);
    }

    public void submit(QZoneTask task) {
        post(task);
    }

    public void postTask(QZoneTask task) {
        post(task);
    }

    public void runTask(QZoneTask task) {
        post(task);
    }

    public void sendTask(QZoneTask task) {
        post(task);
    }
}
