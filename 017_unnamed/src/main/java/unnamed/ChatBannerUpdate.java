/*
 * Runs on the UI thread to show a banner for an incoming message from another conversation,
 * labelled with a name and the message text. It returns early for messages of the open chat, for
 * messages sent by the current account, or when banners are disabled. Otherwise it fills the
 * banner button and schedules the owner's shared hide task.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.widget.Button;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;

class ChatBannerUpdate implements Runnable {
    final ChatMessageWorker owner;
    final QQMessageFacade.Message message;
    final Intent intent;

    ChatBannerUpdate(ChatMessageWorker owner, QQMessageFacade.Message message, Intent intent) {
        this.owner = owner;
        this.message = message;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean show = true;
        // The banner is skipped when the message's friend uin is the open chat, or when its sender
        // matches the current account ignoring case.
        if (this.owner.activity.uin.equals(this.message.frienduin) || (this.message.senderuin != null && this.message.senderuin.equalsIgnoreCase(ChatActivity.getSelfHolder(this.owner.activity).getCurrentUin()))) {
            show = false;
        }
        if (!show || this.owner.activity.bannerDisabled) {
            return;
        }
        Button button = (Button) this.owner.activity.bannerView;
        button.setVisibility(0);
        String text;
        if (this.message.nickName != null) {
            text = this.intent.getStringExtra("uinname") + "-" + this.message.nickName + ":" + this.message.msg;
        } else {
            String name = this.intent.getStringExtra("uinname");
            if (name != null && name.length() != 0) {
                text = name + ":" + this.message.msg;
            } else {
                text = this.message.frienduin + ":" + this.message.msg;
            }
        }
        // Label forms: with a nick name, uinname "Team", nick "Ann" and msg "hi" give
        // "Team-Ann:hi"; without one, "Team:hi", or "10001:hi" from the friend uin when uinname is
        // null or empty.
        button.setText(EmojiEmoticonInfo.getRealEmojiText(text, new SpannableString(text), ChatActivity.mDensity, 20, this.owner.activity));
        button.setTag(this.intent);
        Handler handler = button.getHandler();
        if (handler != null) {
            // Cancelling the single shared hide task before reposting it restarts the 10-second
            // timer, so the banner stays until 10 s after the latest message; with no handler, no
            // hide is scheduled.
            handler.removeCallbacks(this.owner.hideBannerTask);
            handler.postDelayed(this.owner.hideBannerTask, 10000);
        }
    }
}
