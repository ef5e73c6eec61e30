/*
 * Opens MusicSharePlayActivity when the bound view is tapped, whichever view it is.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.MusicSharePlayActivity;

public class ConversationMusicClickListener implements View.OnClickListener {
    private final Conversation conversation;

    public ConversationMusicClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras and is built from the application context of the
        // conversation's activity.
        Intent intent = new Intent(this.conversation.getActivity().getApplicationContext(), MusicSharePlayActivity.class);
        this.conversation.startActivity(intent);
    }
}
