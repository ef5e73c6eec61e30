/*
 * Base for the homepage info panels: it holds the context, the viewed user's id and an optional
 * listener, and it compares that id with the logged-in id to tell a visitor from the owner. Each
 * click on a view registered with a panel is forwarded to the listener with the view id and a pid
 * of 0.
 */
package com.syteria.ui.homepage.portal.panel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.business.datamodel.LoginData;

public abstract class UserInfoPanel implements View.OnClickListener {
    public static final int INVITE_REGISTER = 1;
    public static final int ANSWER_QUESTION = 2;
    
    public Context context;
    
    protected final long userId;
    private UserInfoListener listener;
    private long loginUserId;

    public UserInfoPanel(Context context, long userId) {
        this.context = context;
        this.userId = userId;
        // Read once here. While the value stays 0, isOtherUser reads it again, so a login id that
        // was 0 at construction and later becomes 123 is picked up on the next check.
        loginUserId = LoginData.getInstance().getUin();
    }

    public abstract void initView(View parent);

    public abstract void bindUserInfo(BusinessUserInfoData data);

    public void setListener(UserInfoListener listener) {
        this.listener = listener;
    }

    public UserInfoListener getListener() {
        return listener;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOtherUser() {
        if (loginUserId == 0) {
            loginUserId = LoginData.getInstance().getUin();
        }
        return (userId != loginUserId);
    }

    protected Context getContext() {
        return context;
    }

    protected Resources getResources2() {
        return context.getResources();
    }

    protected LayoutInflater getLayoutInflater() {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onClick(View v) {
        UserInfoListener listener = getListener();
        if (listener != null) {
            listener.onAction(v.getId(), 0, v);
        }
    }
    
    /**
     * True only for access types 1, 3, 4 and 7; null data gives false.
     */
    public static boolean isFriend(BusinessUserInfoData data) {
        return data != null && (data.accessType == 4 || data.accessType == 7 || data.accessType == 3 || data.accessType == 1);
    }

    public interface UserInfoListener {
        public void onAction(int id, int pid, View v);
    }
}
