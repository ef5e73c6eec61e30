package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.tencent.mobileqq.activity.ChatHistory;

import java.lang.ref.WeakReference;

public final class CursorQueryHandler extends AsyncQueryHandler {
    /**
     * A weak reference lets the adapter be collected while a query is pending.
     */
    WeakReference<ChatHistory.ChatHistoryAdapter> adapterRef;

    public CursorQueryHandler(Context context, ChatHistory.ChatHistoryAdapter chatHistoryApter) {
        super(context.getContentResolver());
        adapterRef = new WeakReference<>(chatHistoryApter);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // Null results are ignored; a cursor arriving after the adapter is collected is closed. The old cursor is deactivated before
        // changeCursor swaps in the new one.
        if (cursor != null) {
            ChatHistory.ChatHistoryAdapter adapter = adapterRef.get();
            if (adapter != null) {
                if (adapter.getCursor() != null) {
                    adapter.getCursor().deactivate();
                }
                adapter.changeCursor(cursor);
            } else {
                cursor.close();
            }
        }
    }
}
