/*
 * Fills the display fields of a recent-list entry after the base class has refreshed it. If the
 * manager exists and reports open, the entry shows the manager's extra-info text in a fixed
 * colour; otherwise it shows a fixed "not opened" message as the last message. It then derives the
 * shown time and, when TalkBack is on, builds one spoken description from the title, unread count,
 * extra info, last message and time.
 */
package com.tencent.mobileqq.activity.recent.data;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.recent.TimeManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SecMsgManager;
import com.tencent.mobileqq.data.RecentUser;

public class SecMsgRecentItemData extends RecentUserBaseData {
    public SecMsgRecentItemData(RecentUser userData) {
        super(userData);
    }

    /**
     * 刷新显示信息
     */
    @Override
    public void refreshDisplay(QQAppInterface app, Context context) {
        super.refreshDisplay(app, context);
        // The manager is looked up by numeric id and may be null; the check below treats null the
        // same as a closed manager.
        SecMsgManager secMsgManager = (SecMsgManager) app.getManager(56);
        // title
        if (TextUtils.isEmpty(this.titleName)) {
            this.titleName = context.getResources().getString(2131437030);
        }
        // Both fields are cleared first so that only the chosen branch below fills one, and the
        // other is left as an empty string.
        this.lastMsg = "";
        this.msgExtraInfo = "";
        if (secMsgManager != null && (secMsgManager.isOpen())) {
            this.msgExtraInfo = secMsgManager.getMsgExtraInfo(context);
            this.extraInfoColor = context.getResources().getColor(2131494002);
        } else {
            //未开启时
            this.lastMsg = context.getString(2131437035);
        }
        // time
        this.displayTime = this.recentUser.lastmsgtime;
        // showTime is only recomputed when lastmsgtime is positive; at zero or below it keeps its
        // earlier value.
        if (this.displayTime > 0) {
            this.showTime = TimeManager.getInstance().getDisplayTime(getRecentUserUin(), this.displayTime);
        }
        //设置TalkBack
        if (AppSetting.enableTalkBack) {
            StringBuilder tapTalkStr = new StringBuilder(24);
            tapTalkStr.append(titleName);
            // Counts of 1 and 2 use word forms and larger counts use the digit, e.g. unreadNum 5
            // appends "有5条未读"; a negative count adds nothing.
            if (unreadNum == 0) {
                //没有未读，不设置
            } else {
                if (unreadNum == 1) {
                    tapTalkStr.append("有一条未读");
                } else if (unreadNum == 2) {
                    tapTalkStr.append("有两条未读");
                } else if (unreadNum > 0) {
                    tapTalkStr.append("有").append(unreadNum).append("条未读");
                }
            }
            // msgExtraInfo is "" unless the manager filled it, so a comma is appended even when
            // there is no extra info, unless getMsgExtraInfo returned null.
            if (msgExtraInfo != null) {
                tapTalkStr.append(msgExtraInfo + ",");
            }
            tapTalkStr.append(lastMsg).append(' ').append(showTime);
            contentDesc = tapTalkStr.toString();
        }
    }
}
