/*
 * Holds one upload's state code, error code, file details and timestamps, with predicates that
 * classify them. State 1 is split by errorCode: codes 1810003 and 1810004 count as a timeout and
 * stay retryable, and any other code counts as failed. copy and clone return a shallow field copy
 * that shares the same task reference.
 */
package unnamed;

public final class UploadStatus implements Cloneable {

    public long fileSize;

    public UploadTask task;

    public volatile int state = 0;

    public String title = "";

    public String url = "";

    public String serverPath = "";

    public int errorCode;

    public String message = "";

    public long updateTime;

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * For example, state 1 with errorCode 1810003 is retryable and a timeout but not failed, while
     * state 2 is waiting yet neither retryable nor failed.
     */
    public boolean isRetryable() {
        return state == 0
                || state == 5
                || state == 3
                || (state == 1
                        && (errorCode == 1810003
                        || errorCode == 1810004));
    }

    public boolean isWaiting() {
        return state == 0
                || state == 1
                || state == 2;
    }

    public boolean isFailed() {
        return state == 1
                && errorCode != 1810003
                && errorCode != 1810004;
    }

    public boolean isTimeoutError() {
        return state == 1
                && (errorCode == 1810003
                || errorCode == 1810004);
    }

    public UploadStatus copy() {
        UploadStatus result = null;
        try {
            // Object.clone copies fields shallowly, so the copy's task points to the same
            // UploadTask.
            result = (UploadStatus) super.clone();
        } catch (CloneNotSupportedException ignore) {

        }
        return result;
    }
}
