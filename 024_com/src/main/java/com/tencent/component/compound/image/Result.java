/*
 * Outcome of one load: state 1 succeeded, 2 failed, 3 cancelled, together with the exception of a
 * failure.
 */
package com.tencent.component.compound.image;

public final class Result {
    private static final int STATE_CANCELLED = 3;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEED = 1;
    public Throwable exception;
    /**
     * Starts as failed, so a result never marked otherwise counts as a failure.
     */
    public int state = 2;

    public final void markSucceed() {
        this.state = 1;
    }

    public final boolean isSucceed() {
        return this.state == 1;
    }

    private void markFailed() {
        this.state = 2;
    }

    public final void fail(Throwable th) {
        this.state = 2;
        // Records the cause; the reporter turns its class name into the result code.
        this.exception = th;
    }

    private boolean isFailed() {
        return this.state == 2;
    }

    public final Throwable getException() {
        return this.exception;
    }

    private void markCancelled() {
        this.state = 3;
    }

    public final boolean isCancelled() {
        return this.state == 3;
    }
}
