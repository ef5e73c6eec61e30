/*
 * Holds one transfer's info, listener, progress, finished flag, start time and counters, reached
 * only through static accessors that take the instance first. Each setter returns the value it
 * stored. transferInfo, listener and totalCount have only getters here, and retryCount has only a
 * setter.
 */
package unnamed;

public class TransferState {
    private TransferInfo transferInfo;
    private TransferListener listener;
    private int progress;
    private boolean finished;
    private long startTime;
    private int totalCount;
    private int retryCount;

    public static TransferInfo getTransferInfo(TransferState state) {
        return state.transferInfo;
    }

    public static TransferListener getListener(TransferState state) {
        return state.listener;
    }

    public static int getProgress(TransferState state) {
        return state.progress;
    }

    public static int setProgress(TransferState state, int arg) {
        state.progress = arg;
        return arg;
    }

    public static boolean isFinished(TransferState state) {
        return state.finished;
    }

    public static boolean setFinished(TransferState state, boolean arg) {
        state.finished = arg;
        return arg;
    }

    public static long getStartTime(TransferState state) {
        return state.startTime;
    }

    public static long setStartTime(TransferState state, long arg) {
        state.startTime = arg;
        return arg;
    }

    public static int getTotalCount(TransferState state) {
        return state.totalCount;
    }

    public static int setRetryCount(TransferState state, int arg) {
        state.retryCount = arg;
        return arg;
    }
}
