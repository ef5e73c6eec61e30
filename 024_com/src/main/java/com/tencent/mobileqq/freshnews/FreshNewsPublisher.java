/*
 * Publishes one FreshNewsInfo by handing its work to a background thread and to helper classes.
 * The constructor registers an upload handler, filtered to nearby-people photo uploads, with the
 * app's transfer controller. publish() resets the photo index and posts a PublishTask to the
 * sub-thread handler. The static accessors expose private fields and steps to the helpers:
 * reposting the task, removing the upload handler, and registering the observer before the request
 * goes out.
 */
package com.tencent.mobileqq.freshnews;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.transfile.NearbyPeoplePhotoUploadProcessor;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

import unnamed.PublishObserver;
import unnamed.PublishTask;
import unnamed.UploadHandler;

public class FreshNewsPublisher {
    private NearbyAppInterface app;
    private FreshNewsManager manager;
    private FreshNewsInfo info;
    private TransProcessorHandler uploadHandler;
    private FreshNewsObserver observer;

    // Accessors used by the helper classes in the unnamed package
    public static FreshNewsInfo getInfo(FreshNewsPublisher publisher) {
        return publisher.info;
    }

    public static FreshNewsManager getManager(FreshNewsPublisher publisher) {
        return publisher.manager;
    }

    public static FreshNewsObserver getObserver(FreshNewsPublisher publisher) {
        return publisher.observer;
    }

    public static NearbyAppInterface getApp(FreshNewsPublisher publisher) {
        return publisher.app;
    }

    public static void startPublishTask(FreshNewsPublisher publisher) {
        publisher.postPublishTask();
    }

    public static void unregisterUploadHandler(FreshNewsPublisher publisher) {
        publisher.removeUploadHandler();
    }

    public static void sendPublishRequest(FreshNewsPublisher publisher) {
        publisher.addObserverAndStart();
    }

    public FreshNewsPublisher(NearbyAppInterface app, FreshNewsManager manager, FreshNewsInfo info) {
        // Both helpers receive this before app, manager and info are assigned, so they must not
        // read those fields from inside their constructors.
        uploadHandler = new UploadHandler(this);
        observer = new PublishObserver(this);
        this.app = app;
        this.manager = manager;
        this.info = info;

        uploadHandler.addFilter(NearbyPeoplePhotoUploadProcessor.class);
        // The registration stays in place until unregisterUploadHandler runs. Each new publisher
        // adds another handler.
        app.getTransFileController().addHandle(uploadHandler);
    }

    public void publish() {
        // Resetting to 0 before posting means a repeated publish starts again from the first index
        // instead of continuing from the last upload.
        info.uploadingPhotoIndex.set(0);
        postPublishTask();
    }

    private void postPublishTask() {
        ThreadManager.getSubThreadHandler().post(new PublishTask(this));
    }

    private void addObserverAndStart() {
        // The observer is registered before the request is sent, so a reply that arrives quickly
        // still reaches it. Business handler 1 must be a FreshNewsHandler, or the cast throws.
        app.addObserver(observer);
        ((FreshNewsHandler) app.getBusinessHandler(1))
                .publishFreshNews(info);
    }

    private void removeUploadHandler() {
        app.getTransFileController().removeHandle(uploadHandler);
    }
}
