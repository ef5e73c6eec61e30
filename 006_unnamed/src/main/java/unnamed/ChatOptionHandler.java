/*
 * Serves two message codes for the chat options screen on the thread that owns this handler. Code
 * 250 takes one usable entry off activity.avatarQueue and shows that avatar; LoadQzonePicTask
 * posts another 250 after each load, so the queue drains one entry per message. Code 0 lays out
 * the member grid from memberMaps: padding, background, the more button and the adapter. Both
 * paths read and change activity fields that the background tasks also use.
 */
package unnamed;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;

public class ChatOptionHandler extends Handler
{
    final ChatOptionActivity activity;

    public ChatOptionHandler(ChatOptionActivity activity)
    {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        QzonePicInfo poped = null;
        int memberCount = 0;
        switch(msg.what)
        {
        case 250:
            int size = activity.avatarQueue.size();
            // Entries that are null or have a null or empty uin are thrown away. When the loop
            // ends, poped holds the first usable entry, or null once the queue is empty.
            for(poped = null; size > 0; size = activity.avatarQueue.size())
            {
                poped = (QzonePicInfo)activity.avatarQueue.removeFirst();
                if(poped != null && poped.uin != null && poped.uin.length() > 0)
                    break;
                poped = null;
            }

            if(poped != null && poped.uin != null && poped.uin.length() > 0)
                activity.showAvatar(poped);
            else
            if(activity.avatarQueue.size() > 0)
                sendEmptyMessage(250);
            break;
            
        case 0:
            if(activity.groupNameView != null && activity.uinType == 3000)
                activity.groupNameView.setText(activity.displayName);
            if(activity.memberMaps != null)
            {
                memberCount = activity.memberMaps.size();
                // Bottom padding is dropped only when the members fill whole rows and there are
                // fewer than three rows. For example, with 4 columns, 8 members give 0, while 9 or
                // 12 members give 20 scaled by density.
                if(memberCount % activity.gridColumns == 0 && memberCount / activity.gridColumns < 3)
                    activity.gridPaddingBottom = 0;
                else
                    activity.gridPaddingBottom = (int)(activity.density * 20F);
                // With 4 columns, 12 members (12 + 1 = 13 > 12) switch to the textured background
                // and show the more button with the count. 11 members (11 + 1 = 12) do not.
                if(memberCount + 1 > activity.gridColumns * 3)
                {
                    activity.memberGrid.setBackgroundResource(R.drawable.bg_texture_discussion_chat_setting);
                    activity.moreButton.setVisibility(View.VISIBLE);
                    activity.memberCountView.setText((new StringBuilder()).append(memberCount).append("\u4EBA").toString());
                    activity.moreButton.setOnClickListener(new OpenDiscussionMembersListener(this));
                } else
                {
                    activity.memberGrid.setBackgroundResource(R.drawable.bg_texture_discussion_chat_setting_ffffff);
                    if(activity.moreButton != null)
                        activity.moreButton.setVisibility(View.GONE);
                }
                activity.memberGrid.setPadding(activity.gridPaddingLeft, activity.gridPaddingTop, activity.gridPaddingRight, activity.gridPaddingBottom);
                // The adapter is created on the first layout and attached to the grid; later
                // messages only refresh it.
                if(activity.memberAdapter == null)
                {
                    activity.memberAdapter = new ChatMemberAdapter(activity);
                    activity.memberGrid.setAdapter(activity.memberAdapter);
                } else
                {
                    activity.memberAdapter.notifyDataSetChanged();
                }
                // Drops any 0 messages still queued, since this pass already reflects the current
                // memberMaps.
                removeMessages(0);
            }
            break;
        }
    }
}
