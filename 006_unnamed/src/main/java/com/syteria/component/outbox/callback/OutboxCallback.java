package com.syteria.component.outbox.callback;

/**
 * <p>
 * 放置全局使用的回调接口
 * 
 */
public interface OutboxCallback {
    /**
     * 全部Session的任务都执行完成之后调用
     */
    void onComplete();
}
