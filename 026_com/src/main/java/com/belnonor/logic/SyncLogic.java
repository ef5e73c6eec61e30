/*
 * Starts a contact sync by building a SyncTask, attaching the last progress listener set and
 * executing it.
 */
package com.belnonor.logic;

import android.content.Context;

import unnamed.SyncTask;

public class SyncLogic {
    private IProgressListener progressListener;

    public void setProgressListener(IProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void startSync(Context context, String accessToken, String accessTokenSecret) {

        // The task takes the secret before the token, the reverse of this method's parameter
        // order.
        SyncTask task = new SyncTask(context, accessTokenSecret, accessToken);
        task.setProgressListener(progressListener);
        task.execute();

    }

}
