/*
 * Runnable posted by the message worker to the UI thread that fetches the activity's cursor and
 * shows it with three flags. Each flag is set when the worker saw state 3, 4 or 5 respectively.
 */
package unnamed;

import android.database.Cursor;

import com.tencent.mobileqq.activity.ChatActivity;

class ChatCursorRefresh implements Runnable {
    final ChatMessageWorker owner;
    final boolean isStateThree;
    final boolean isStateFour;
    final boolean isStateFive;

    ChatCursorRefresh(ChatMessageWorker owner, boolean isStateThree, boolean isStateFour, boolean isStateFive) {
        this.owner = owner;
        this.isStateThree = isStateThree;
        this.isStateFour = isStateFour;
        this.isStateFive = isStateFive;
    }

    @Override
    public void run() {
        Cursor cursor = ChatActivity.getCursor(this.owner.activity);
        // A null cursor skips the update.
        if (cursor != null) {
            this.owner.activity.showCursor(cursor, this.isStateThree, this.isStateFour, this.isStateFive);
        }
    }
}
