/*
 * Receives the result of an asynchronous content query and swaps it into the chat history adapter.
 * The handler is built on the context's ContentResolver, and onQueryComplete runs on the thread
 * that created the handler.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.tencent.mobileqq.activity.ChatHistory;

/**
 * 聊天记录异步查询处理器，主要用来在查询到游标后为列表重新赋值
 */
public final class ChatCursorQueryHandler extends AsyncQueryHandler
{
    final ChatHistory.ChatHistoryAdapter adapter;

    public ChatCursorQueryHandler(ChatHistory.ChatHistoryAdapter adapter, Context context)
    {
        super(context.getContentResolver());
        this.adapter = adapter;
    }

    /**
     * 查询完成后停用旧游标并换上新游标
     * 
     * @see android.content.AsyncQueryHandler#onQueryComplete(int, java.lang.Object,
     *      android.database.Cursor)
     */
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor)
    {
        // A null result is ignored, so the adapter keeps its current cursor.
        if (cursor != null)
        {
            if (adapter.getCursor() != null)
            {
                // The old cursor is deactivated before changeCursor replaces it.
                adapter.getCursor().deactivate();
            }
            adapter.changeCursor(cursor);
        }
    }
}
