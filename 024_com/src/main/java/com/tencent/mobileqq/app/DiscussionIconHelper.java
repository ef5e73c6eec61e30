/*
 * Keeps a map from names to icon URLs for one discussion and turns head-image updates into delayed
 * icon tasks. It registers itself as an app observer on construction. onUpdateCustomHead,
 * putIconUrlAndCreate and scheduleCheckUserIcon post messages to iconHandler, which is built on
 * the main looper with this class as callback. handleMessage turns each action code into a
 * DiscussionIconTask sent through the app. iconUrls is shared between callers and message
 * handling, so every access to it locks on the map itself.
 */
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

import unnamed.DiscussionIconTask;
import unnamed.WeakCallbackHandler;

public class DiscussionIconHelper extends FriendListObserver implements Handler.Callback{
    /**
     * Action codes posted to iconHandler: handleMessage maps the first to task type 2 and the
     * second to task type 1.
     */
    private static final int ACTION_GENERATE_DISCUSSION_ICON = 9527;
    private static final int ACTION_CHECK_USER_ICON = 9528;
    /**
     * Delay in milliseconds before a queued icon creation runs; it is the window in which
     * scheduleCreateIcon merges repeated requests.
     */
    private static final int TIME_PERIOD_FOR_DISCUSSION_ICON = 1000;
    private static final int TIME_PERIOD_FOR_USER_ICON = 2 * 60 * 1000;
    private String discussionUin;
    public DiscussionHandler discussionHandler;
    private HashMap<String, String> iconUrls;
    private HashMap<String, Long> lastUpdateTimes;
    private WeakCallbackHandler iconHandler;
    public static final String TAG = DiscussionIconHelper.class.getSimpleName();


    public DiscussionIconHelper(String discussionUin, DiscussionHandler discussionHandler) {
        this.discussionUin = discussionUin;
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "Create DiscussionIconHelper For [" + this.discussionUin + "]");
        }
        iconUrls = new HashMap<String, String>();
        lastUpdateTimes = new HashMap<String, Long>();
        // Uses the constructor parameter because the discussionHandler field is only assigned
        // below, so it and its app must be non-null here.
        iconHandler = new WeakCallbackHandler(discussionHandler.app
                .getContext().getMainLooper(), this, null);

        this.discussionHandler = discussionHandler;
        // Once registered, onUpdateCustomHead can be called as soon as construction ends.
        this.discussionHandler.app.addObserver(this);

    }

    public void putIconUrl(String name, String url) {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, ">> " + name + " [" + url + "]");
        }
        synchronized (iconUrls) {
            iconUrls.put(name, url);
        }
    }

    public void putIconUrlAndCreate(String name, String url) {
        putIconUrl(name, url);
        // The URL is stored before scheduling so that the message, handled a second later, reads
        // the new value.
        scheduleCreateIcon(name);
    }

    public void removeIconUrl(String name)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "<< " + name);
        }
        synchronized (iconUrls) {
            iconUrls.remove(name);
        }
    }

    public void scheduleCheckUserIcon(String uin) {
        // Posted after 20 ms without removing earlier messages, so each call produces its own
        // check task.
        Message msg = iconHandler.obtainMessage(ACTION_CHECK_USER_ICON, uin);
        iconHandler.sendMessageDelayed(msg, 20L);
    }

    @Override
    protected void onUpdateCustomHead(boolean paramBoolean, String paramString)
    {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "onUpdateCustomHead: <" + paramBoolean + "> [" + paramString + "]");
        }
        // A failed update schedules nothing. Otherwise matching is by substring: every stored URL
        // containing the given string has its icon rescheduled, and entries with a null URL are
        // skipped.
        if (paramBoolean) {
            synchronized (iconUrls)
            {
                for (String name : iconUrls.keySet()) {
                    String iconUrl = iconUrls.get(name);
                    if ((iconUrl == null) || (!iconUrl.contains(paramString))) {
                        continue;
                    }
                    if (QLog.isColorLevel()) {
                        QLog.d(TAG, 2, "DelayCreateIcon: " + name + " [" + paramString + "]");
                    }
                    scheduleCreateIcon(name);
                }
            }
        }
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, "End onUpdateCustomHead");
    }

    void scheduleCreateIcon(String uin)
    {
        // drop any pending request for the same uin so rapid updates collapse into one
        iconHandler.removeMessages(ACTION_GENERATE_DISCUSSION_ICON, uin);
        Message msg = iconHandler.obtainMessage(ACTION_GENERATE_DISCUSSION_ICON, uin);
        iconHandler.sendMessageDelayed(msg, TIME_PERIOD_FOR_DISCUSSION_ICON);
    }

    @Override
    public boolean handleMessage(Message m)
    {
        String uin, url;
        switch (m.what) {
            case ACTION_GENERATE_DISCUSSION_ICON:
                uin = (String) m.obj;
                synchronized (iconUrls) {
                    // Null when no URL was put for this name or it was removed after scheduling;
                    // the null is passed to the task as it is.
                    url = iconUrls.get(uin);
                }
                DiscussionIconTask task = new DiscussionIconTask(this, 2, uin, url);
                this.discussionHandler.app.sendTask(task);
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "CreateIcon: " + uin);
                }
                break;
            case ACTION_CHECK_USER_ICON:
                uin = (String) m.obj;
                synchronized (iconUrls) {
                    url = iconUrls.get(uin);
                }
                task = new DiscussionIconTask(this, 1, uin, url);
                this.discussionHandler.app.sendTask(task);
                if (QLog.isColorLevel()) {
                    QLog.d(TAG, 2, "CheckDiscussion: " + uin);
                }
                break;
        }

        // Every message is reported as handled, including codes that neither case matches.
        return true;
    }
}
