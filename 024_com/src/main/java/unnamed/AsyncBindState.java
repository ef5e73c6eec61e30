package unnamed;

import com.tencent.mobileqq.adapter.BaseWhatASmoothAdapter;

/**
 * Per-view bookkeeping for async binding: the pending task plus running and posted flags.
 */
public class AsyncBindState {
    private Runnable pendingTask;
    private boolean running;
    private boolean posted;
    final BaseWhatASmoothAdapter adapter;

    private AsyncBindState(BaseWhatASmoothAdapter adapter) {
        this.adapter = adapter;
        this.running = false;
        this.posted = false;
    }

    // The second parameter is unused; it only gives outside callers an accessible constructor.
    public AsyncBindState(BaseWhatASmoothAdapter adapter, ViewTagUpdateTask task) {
        this(adapter);
    }

    public static Runnable getPendingTask(AsyncBindState state) {
        return state.pendingTask;
    }

    /**
     * The setters return the value they set, so calls can be used inline as expressions.
     */
    public static Runnable setPendingTask(AsyncBindState state, Runnable task) {
        state.pendingTask = task;
        return task;
    }

    public static boolean isRunning(AsyncBindState state) {
        return state.running;
    }

    public static boolean setPosted(AsyncBindState state, boolean posted) {
        state.posted = posted;
        return posted;
    }

    public static boolean isPosted(AsyncBindState state) {
        return state.posted;
    }

    public static boolean setRunning(AsyncBindState state, boolean running) {
        state.running = running;
        return running;
    }
}
