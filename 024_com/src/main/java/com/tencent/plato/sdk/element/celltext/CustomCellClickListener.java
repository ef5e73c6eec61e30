/*
 * Turns cell clicks, long clicks and touches into named events on an attached PView. An event
 * fires only when its name is in the list given at construction. Until attachView supplies a view,
 * every callback does nothing. Each fired event carries the constructor's refId and the view's
 * page id.
 */
package com.tencent.plato.sdk.element.celltext;

import android.view.MotionEvent;

import com.tencent.plato.sdk.element.celltext.cell.RenderableCell;
import com.tencent.plato.sdk.render.PView;
import com.tencent.plato.utils.PLog;

import java.util.List;

public class CustomCellClickListener implements RenderableCell.OnCellClickListener {

    PView mView;
    List<String> mEvents;
    int refId;

    public CustomCellClickListener(int refId, List<String> events) {
        this.refId = refId;
        this.mEvents = events;
    }

    public void attachView(PView view) {
        mView = view;
    }

    @Override
    public void onClick(RenderableCell cell) {
        if (mView != null && mEvents != null && mEvents.contains("click")) {
            PLog.e("CellClick", "onClick cell:" + cell.getText() + " refId:" + refId);
            mView.fireEvent(mView.getPageId(), refId, "click", null);
        }
    }

    @Override
    public void onLongClick(RenderableCell cell) {
        if (mView != null && mEvents != null && mEvents.contains("longclick")) {
            PLog.e("CellClick", "onLongClick cell:" + cell.getText() + " refId:" + refId);
            mView.fireEvent(mView.getPageId(), refId, "longclick", null);
        }
    }

    @Override
    public void onTouch(RenderableCell cell, MotionEvent event) {
        String strEvent = null;
        // Maps the action to an event name. Actions not handled here, such as a secondary pointer
        // going down, leave strEvent null.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                strEvent = "touchstart";
                break;
            case MotionEvent.ACTION_UP:
                strEvent = "touchend";
                break;
            case MotionEvent.ACTION_MOVE:
                strEvent = "touchmove";
                break;
            case MotionEvent.ACTION_CANCEL:
            // A touch outside the target is reported the same way as a cancel, so script code sees
            // one ending event name for both.
            case MotionEvent.ACTION_OUTSIDE:
                strEvent = "touchcancel";
                break;
        }
        if (mView != null && mEvents != null && mEvents.contains(strEvent)) {
            PLog.e("CellClick", "onTouch cell:" + cell.getText() + " refId:" + refId + " event : " + event);
            // The touch payload is built from the raw event, the refId and the view's current
            // width and height.
            mView.fireEvent(mView.getPageId(), refId, strEvent, PView.getTouchMotionInfo(event, refId, mView.getWidth(), mView.getHeight()));
        }
    }

}
