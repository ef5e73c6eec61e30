/*
 * UI-thread handler for ChatOptionActivity with two jobs. Message 0 redraws the member grid: it
 * sets the session name for type 3000 and works out the grid's bottom padding and background from
 * the member count. It shows a more-members row that opens the full list when members exceed three
 * rows, and it creates or refreshes the adapter. Message 250 takes the first usable ImageRequest
 * from the activity's queue and passes it to loadCardImage; CardImageLoader sends 250 again when
 * it finishes a request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class ChatOptionUiHandler extends Handler {
    final ChatOptionActivity activity;
    public ChatOptionUiHandler(ChatOptionActivity activity){this.activity=activity;}
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.sessionNameView != null && activity.sessionType == 3000) {
                    activity.sessionNameView.setText(activity.sessionName);
                }
                int lastMemSize;
                if (activity.memberList != null) {
                    lastMemSize = activity.memberList.size();
                    // Bottom padding is 0 only when members fill whole rows and there are fewer
                    // than three rows. With 4 columns, 8 members give 0, while 9 or 12 give 20
                    // times the density.
                    if (lastMemSize % activity.columnCount == 0 && lastMemSize / activity.columnCount < 3) {
                        activity.gridPaddingBottom = 0;
                    } else  activity.gridPaddingBottom = (int) (20.0f * activity.density);
                    // The +1 counts the add cell the adapter appends. With 4 columns, 12 members
                    // make 13 > 12, so the more row shows with the count "12人".
                    if (lastMemSize + 1 > activity.columnCount * 3) {
                        activity.memberGrid.setBackgroundResource(2130840294);
                        activity.moreMembersLayout.setVisibility(0);
                        activity.memberCountView.setText(lastMemSize + "人");
                        // setOnClickListener replaces the listener set on an earlier redraw, so
                        // clicks start only one activity.
                        activity.moreMembersLayout.setOnClickListener(new OpenDiscussionMembersClickListener(this));
                    } else {
                        activity.memberGrid.setBackgroundResource(2130840287);
                        if (activity.moreMembersLayout != null) {
                            activity.moreMembersLayout.setVisibility(8);
                        }
                    }
                    activity.memberGrid.setPadding(activity.gridPaddingLeft, activity.gridPaddingTop, activity.gridPaddingRight, activity.gridPaddingBottom);
                    if (activity.memberAdapter == null) {
                        activity.memberAdapter = new DiscussionMemberAdapter(activity);
                        activity.memberGrid.setAdapter(activity.memberAdapter);
                    } else {
                        activity.memberAdapter.notifyDataSetChanged();
                    }
                    // Any redraw queued meanwhile is dropped, since this pass has already read the
                    // current memberList.
                    removeMessages(0);
                    return;
                }
                return;
            case 250:
            	ImageRequest request = null;
                // Null requests and requests with an empty hashSource are discarded until a usable
                // one is found or the queue is empty.
                while (activity.imageRequests.size() > 0) {
                    request = (ImageRequest) activity.imageRequests.removeFirst();
                    if (request != null && request.hashSource != null && request.hashSource.length() > 0) {
                        break;
                    }
                }
                // If no usable request was found, the handler stops, unless the queue has gained
                // entries, in which case it posts 250 again.
                if (request == null || request.hashSource == null || request.hashSource.length() <= 0) {
                    if (activity.imageRequests.size() > 0) {
                        sendEmptyMessage(250);
                        return;
                    }
                    return;
                }
                activity.loadCardImage(request);
                return;
            default:
                return;
        }
    }
}
