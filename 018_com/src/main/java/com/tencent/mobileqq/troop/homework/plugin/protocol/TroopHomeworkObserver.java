/*
 * Routes protocol results to typed callbacks: onUpdate switches on the TYPE_ constants and hands
 * the success flag and payload to the matching hook. Every hook is empty, so a subclass overrides
 * only the responses it cares about.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

import static com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkProtoConstants.*;

import com.tencent.mobileqq.app.BusinessObserver;

/**
 * 回调管理类
 */
public abstract class TroopHomeworkObserver implements BusinessObserver {

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // Each of the seven type values reaches exactly one hook, with data passed on unchanged;
        // any other type is ignored by the default branch.
        switch (type) {
            case TYPE_DETAIL_HW:
                onDetailHw(isSuccess, data);
                break;
            case TYPE_QUERY_FEEDBACK:
                onQueryFeedback(isSuccess, data);
                break;
            case TYPE_DETAIL_FEEDBACK:
                onDetailFeedback(isSuccess, data);
                break;
            case TYPE_FEEDBACK:
                onFeedback(isSuccess, data);
                break;
            case TYPE_ADD_COMMENT:
                onAddComment(isSuccess, data);
                break;
            case TYPE_MODIFY_COMMENT:
                onModifyComment(isSuccess, data);
                break;
            case TYPE_DEL_COMMENT:
                onDelComment(isSuccess, data);
                break;
            default:
                break;
        }
    }

    protected void onDetailHw(boolean isSuccess, Object data) {
    }

    protected void onQueryFeedback(boolean isSuccess, Object data) {
    }

    protected void onDetailFeedback(boolean isSuccess, Object data) {
    }

    protected void onFeedback(boolean isSuccess, Object data) {
    }

    protected void onAddComment(boolean isSuccess, Object data) {
    }

    protected void onModifyComment(boolean isSuccess, Object data) {
    }

    protected void onDelComment(boolean isSuccess, Object data) {
    }
}
