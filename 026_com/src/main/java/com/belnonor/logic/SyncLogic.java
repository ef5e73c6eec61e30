/*
 * Starts one contact sync per call. startSync builds a SyncTask from the two tokens, gives it the
 * listener stored earlier, and executes it. The listener must be set before startSync, because a
 * later setProgressListener does not reach a task that has already started.
 */
package com.belnonor.logic;

import android.content.Context;

import java.util.List;

import unnamed.SyncTask;

public class SyncLogic {

    /** What a sync reports: why it stopped early, its progress and its results. */
    public interface IProgressListener {
        void onLocalContactEmpty();

        void onIdentityError(int error);

        void onDeviceLimit();

        void onNeedVerifyPim();

        void onProgressUpdated(int percent);

        void onFinished(List result);
    }
    private IProgressListener progressListener;

    public void setProgressListener(IProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void startSync(Context context, String accessToken, String accessTokenSecret) {

        SyncTask task = new SyncTask(context, accessTokenSecret, accessToken);
        task.setProgressListener(progressListener);
        task.execute();

    }

}
