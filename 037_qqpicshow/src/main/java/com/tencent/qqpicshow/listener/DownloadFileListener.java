/*
 * Turns the task callbacks for a file download into two outcomes, onSuccess or onError. Start and
 * progress events are ignored. A finished task counts as success only when the file is non-null
 * and exists on disk. Cancellation and failure are reported as error codes.
 */
package com.tencent.qqpicshow.listener;

import com.tencent.snslib.task.TaskException;
import com.tencent.snslib.task.TaskListener;

import java.io.File;

public abstract class DownloadFileListener implements TaskListener<File> {

    /**
     * Equals Integer.MAX_VALUE minus one, which keeps a cancel distinct from the Integer.MAX_VALUE
     * code sent when a finished file is missing.
     */
    public static final int ERROR_CANCEL = 0x7FFFFFFE;


    @Override
    public void onTaskStart() {
    }

    @Override
    public void onTaskProgressUpdated(final int totalSize, final int currentSize) {
    }

    @Override
    public void onTaskFinished(final File file) {
        if (file != null && file.exists()) {
            onSuccess(file);
        } else {
            // A null or missing file is reported as Integer.MAX_VALUE with an empty message.
            onError(Integer.MAX_VALUE);
        }
    }

    public abstract void onSuccess(File file);


    public abstract void onError(int errorCode, String str);

    public void onError(int error) {
        onError(error, "");
    }


    @Override
    public void onTaskCancelled(final File jsonObject) {
        onError(ERROR_CANCEL);
    }

    @Override
    public void onTaskFailed(final File jsonObject, final TaskException ex) {
        onError(ex.getErrorCode(), ex.getMessage());
    }

}
