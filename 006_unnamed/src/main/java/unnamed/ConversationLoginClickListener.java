/*
 * Handles two buttons on the conversation screen by view id. The conversation_music_track button
 * opens LoginManagerActivity, and conversation_music_next calls clearSearchState.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.view.View;

import com.tencent.biz.qrcode.activity.LoginManagerActivity;
import com.tencent.mobileqq.activity.Conversation;

public class ConversationLoginClickListener implements View.OnClickListener {
    private final Conversation conversation;

    public ConversationLoginClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.conversation_music_track:
                Intent intent = new Intent(conversation.getActivity(), LoginManagerActivity.class);
                // pendingString is passed to LoginManagerActivity as the "loginInfo" extra.
                intent.putExtra("loginInfo", conversation.pendingString);
                // The activity is started through the conversation itself, while the intent was
                // built from its activity.
                conversation.startActivity(intent);
                return;
            case R.id.conversation_music_next:
                this.conversation.clearSearchState();
                return;
        }
    }
}
