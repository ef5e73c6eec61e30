/*
 * Reacts to discussion-group events on behalf of one ChatOptionActivity, acting only when the
 * event's group matches the activity's discussionId. Modify and rename results reuse the
 * activity's progress dialog while it is showing and the activity is not finishing. They replace
 * its message and icon, make it non-cancelable, and post a runnable on activity.handler 1.5
 * seconds later. Member loading rebuilds the member list and sends message 0 to the handler. Exit,
 * error and invite-link callbacks refresh the view, show a tip, or open a dialog or sheet. The
 * observer keeps no state of its own beyond the activity it writes to.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 监听与讨论组相关的操作
 */
public class DiscussionChangeObserver extends DiscussionObserver
{
    /**
     * Every callback except the invite-link one compares the event's group with this activity's
     * discussionId before doing anything.
     */
    final ChatOptionActivity activity;

    public DiscussionChangeObserver(ChatOptionActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 讨论组修改结果的回调，成功时关闭页面
     * 
     * @see com.tencent.mobileqq.app.DiscussionObserver#onDiscussionModified(boolean,
     *      java.lang.String)
     */
    protected void onDiscussionModified(boolean isSuccess, String discussionId)
    {
        if (activity.discussionId.equals(discussionId))
        {
            if (isSuccess)
            {
                // Nothing happens on success unless the dialog exists, is visible and the activity
                // is still alive; in any other case no delayed runnable is posted.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) if (!activity.isFinishing())
                {
                    activity.progressDialog.setMessage(activity.getString(2131494972));
                    activity.progressDialog.setIconRes(2130838235);
                    activity.progressDialog.setCancelable(false);
                    // The 1500 ms delay keeps the updated dialog on screen before the posted
                    // runnable runs on the activity's handler.
                    activity.handler.postDelayed(new FinishDelayRunnable(this), 1500L);
                }
            }
            else if (activity.progressDialog != null && activity.progressDialog.isShowing()) if (!activity.isFinishing())
            {
                activity.progressDialog.setMessage(activity.getString(2131494973));
                activity.progressDialog.setIconRes(2130838225);
                activity.progressDialog.setCancelable(false);
                // The failure path posts a different runnable after the same 1500 ms delay, so the
                // dialog shows the failure message first.
                activity.handler.postDelayed(new DismissDialogOnFailRunnable(this), 1500L);
            }
        }
    }

    /**
     * 讨论组名字发生变化时调用
     * 
     * @see com.tencent.mobileqq.app.DiscussionObserver#onDiscussionNameUpdated(boolean,
     *      java.lang.String)
     */
    protected void onDiscussionNameUpdated(boolean isSuccess, String discussionId)
    {
        if (activity.discussionId.equals(discussionId))
        {
            if (isSuccess)
            {
                // Reads the stored record for this id from the friend manager; if none is found,
                // the name fields keep their old text but the dialog is still updated.
                FriendsManagerImp fm = (FriendsManagerImp) ChatOptionActivity.getAppRuntime(activity).getManager(
                    "FRIEND_MANAGER");
                DiscussionInfo discussionInfo = fm.getDiscussionInfo(discussionId);
                if (discussionInfo != null)
                {
                    activity.discussionName = discussionInfo.discussionName;
                    activity.nameText.setText(activity.discussionName);
                    ChatOptionActivity.getTitleView(activity).setText(activity.discussionName);
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) if (!activity.isFinishing())
                {
                    activity.progressDialog.setMessage(activity.getString(2131494966));
                    activity.progressDialog.setIconRes(2130838235);
                    activity.progressDialog.setCancelable(false);
                    activity.handler.postDelayed(new DismissDialogOnSuccessRunnable(this), 1500L);
                }
            }
            else
            {
                // On failure the text field and title are set back to activity.discussionName,
                // which this branch leaves unchanged.
                activity.nameText.setText(activity.discussionName);
                ChatOptionActivity.getTitleView(activity).setText(activity.discussionName);
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) if (!activity.isFinishing())
                {
                    activity.progressDialog.setMessage(activity.getString(2131494967));
                    activity.progressDialog.setIconRes(2130838235);
                    activity.progressDialog.setCancelable(false);
                    activity.handler.postDelayed(new DismissDialogOnRenameRunnable(this), 1500L);
                }
            }
        }
    }

    /**
     * 讨论组成员加载完成时调用
     * 
     * @see com.tencent.mobileqq.app.DiscussionObserver#onDiscussionMembersLoaded(boolean,
     *      long, java.util.ArrayList)
     */
    protected void onDiscussionMembersLoaded(boolean isSuccess, long discussionUin, ArrayList<String> memberArrayList)
    {
        if (isSuccess && memberArrayList != null)
        {
            // Only a non-empty list for this group is handled; the activity's id string is parsed
            // as a long, so an id of "123" matches a discussionUin of 123.
            if ((memberArrayList.size() > 0) && (discussionUin == Long.valueOf(activity.discussionId).longValue()))
            {
                ArrayList groupData = new ArrayList();
                ArrayList<String> needLoadUins = new ArrayList<String>();
                Iterator<String> arrayIter = memberArrayList.iterator();
                while (arrayIter.hasNext())
                {
                    String memberUin = arrayIter.next();
                    HashMap<String, String> member = new HashMap<String, String>();
                    // Null or empty uins are skipped, so groupData can be shorter than
                    // memberArrayList. Each kept member becomes a map holding "memberName" (the
                    // friend's name, or the uin when no friend record exists) and "memberUin".
                    if (!TextUtils.isEmpty(memberUin))
                    {
                        Friends friend = ((FriendManager) ChatOptionActivity.getAppInterface(activity).getManager(
                            "FRIEND_MANAGER")).getFriend(memberUin);
                        if (friend != null)
                        {
                            member.put("memberName", friend.name);
                        }
                        else
                        {
                            member.put("memberName", memberUin);
                        }
                        member.put("memberUin", memberUin);
                        groupData.add(member);
                        needLoadUins.add(memberUin);
                    }
                }
                activity.updateMembers(groupData);
                // The uins are appended to memberUins rather than replacing it, and no duplicate
                // check is made here.
                activity.memberUins.addAll(needLoadUins);
                activity.showTip(2130838235, activity.getString(2131494969));
                // Checking hasMessages first avoids queuing a second message 0 while one is still
                // pending.
                if (!activity.handler.hasMessages(0))
                {
                    activity.handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * 退出讨论组时调用
     * 
     * @see com.tencent.mobileqq.app.DiscussionObserver#onDiscussionExited(boolean,
     *      java.lang.Object[])
     */
    protected void onDiscussionExited(boolean isSuccess, Object[] args)
    {
        // args holds the group id at index 0 and a Boolean flag at index 1. The group is removed
        // and the view refreshed only when the exit succeeded, the group matches and that flag is
        // true.
        String discussionId = (String) args[0];
        boolean isDirect = ((Boolean) args[1]).booleanValue();
        if (activity.discussionId.equals(discussionId) && isSuccess && isDirect)
        {
            ChatOptionActivity.removeDiscussion(activity, activity.discussionId);
            activity.refreshView();
        }
    }

    /**
     * 当讨论组发生错误时调用
     * 
     * @see com.tencent.mobileqq.app.DiscussionObserver#onDiscussionError(java.lang.Object[])
     */
    protected void onDiscussionError(Object[] args)
    {
        String discussionId = (String) args[0];
        int errorCode = ((Integer) args[1]).intValue();
        String errorMsg = (String) args[2];
        // A null or blank server message falls back to a string resource, so the tip or dialog
        // gets a default text.
        if ((errorMsg == null) || (errorMsg.trim().equals(""))) errorMsg = activity.getString(2131494974);
        if (activity.discussionId.equals(discussionId))
        {
            // Codes 10001 and 10002 open a dialog whose click listener receives this observer and
            // the group id; every other code only shows a failure tip.
            if ((10001 == errorCode) || (10002 == errorCode))
            {
                DialogUtil.createCustomDialog(activity, 230, null, errorMsg, new QuitDiscussionClickListener(this,
                        discussionId), null).show();
            }
            else
            {
                activity.showTip(2130838225, errorMsg);
            }
        }
    }

    /**
     * 获取讨论组链接的结果回调
     * 
     * @see com.tencent.mobileqq.app.DiscussionObserver#onDiscussionLinkResult(boolean,
     *      int, long, java.lang.String)
     */
    protected void onDiscussionLinkResult(boolean isSuccess, int errorCode, long discussionUin, String inviteLink)
    {
        // The loading animation and link icon are reset before the result is checked, so they
        // return to rest on both success and failure. This callback does not compare discussionUin
        // with the activity's id.
        if (activity.loadingDrawable != null)
        {
            activity.loadingDrawable.stop();
            activity.loadingDrawable = null;
        }

        if (activity.linkIcon != null)
        {
            activity.linkIcon.setImageResource(2130838046);
        }

        if (isSuccess)
        {
            activity.inviteLink = inviteLink;
            // The sheet layout is inflated here and passed, with the uin, to a runnable that runs
            // on the UI thread.
            LinearLayout sheetContent = (LinearLayout) activity.getLayoutInflater().inflate(
                2130903217, null);
            activity.runOnUiThread(new InviteLinkSheetRunnable(this, discussionUin, sheetContent));
        }
        else
        {
            String errorMsg;
            // Code 1 gives "group does not exist" and code 2 gives "you are no longer in this
            // group". Any other code gives a generic link-fetch failure message.
            switch (errorCode)
            {
                case 1:
                    errorMsg = "讨论组不存在";
                    break;
                case 2:
                    errorMsg = "你已不在此讨论组";
                    break;
                default:
                    errorMsg = "获取讨论组链接失败";
            }
            activity.showTip(2130838225, errorMsg);
        }
    }
}
