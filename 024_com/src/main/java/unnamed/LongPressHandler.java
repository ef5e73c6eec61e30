package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.component.textwidget.CellTextView;

/**
 * Message 0 arrives LONG_CLICK_TRIG_TIME after a press on a long-clickable CellTextView that was not
 * released or moved away: it marks the long press and hands it to the view's long-click listener.
 */
public final class LongPressHandler extends Handler {
    private final CellTextView view;

    public LongPressHandler(CellTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.longPressTriggered = true;
            view.clearSelection();
            view.setPressed(false);
            view.performLongClick();
        }
    }
}
