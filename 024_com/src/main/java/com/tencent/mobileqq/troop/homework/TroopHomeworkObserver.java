/*
 * Routes each result the handler reports through notifyUI to an empty hook chosen by the type
 * number, so a subclass overrides only the results it needs.
 */
package com.tencent.mobileqq.troop.homework;

import com.tencent.mobileqq.app.BusinessObserver;

public abstract class TroopHomeworkObserver implements BusinessObserver {
    protected void onDetailResult(boolean isSuccess, Object data) {
    }

    protected void onFeedbackQueryResult(boolean isSuccess, Object data) {
    }

    protected void onFeedbackDetailResult(boolean isSuccess, Object data) {
    }

    protected void onFeedbackResult(boolean isSuccess, Object data) {
    }

    protected void onAddCommentResult(boolean isSuccess, Object data) {
    }

    protected void onModifyCommentResult(boolean isSuccess, Object data) {
    }

    protected void onDelCommentResult(boolean isSuccess, Object data) {
    }

    @Override // com.tencent.mobileqq.app.BusinessObserver
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // The types match the handler's notifyUI calls, from 0 for detailhw to 6 for delcomment.
        // data is an Object[] holding the result or an error message plus the bundle. Unknown
        // types are ignored.
        switch (type) {
            case 0:
                onDetailResult(isSuccess, data);
                return;
            case 1:
                onFeedbackQueryResult(isSuccess, data);
                return;
            case 2:
                onFeedbackDetailResult(isSuccess, data);
                return;
            case 3:
                onFeedbackResult(isSuccess, data);
                return;
            case 4:
                onAddCommentResult(isSuccess, data);
                return;
            case 5:
                onModifyCommentResult(isSuccess, data);
                return;
            case 6:
                onDelCommentResult(isSuccess, data);
                return;
            default:
                return;
        }
    }
}
