/*
 * A panel that lists quick chat phrases for a game-room session. setup must run first: it stores
 * the app, session and listener, and looks up the room info for the session's friend uin. It then
 * takes the room's configured phrases, or five built-in strings when there are none, and binds the
 * list view to an adapter and a click listener that are both given this panel. refresh only asks
 * that adapter to redraw.
 */
package com.tencent.mobileqq.nearby.gameroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.XListView;

import java.util.ArrayList;

import unnamed.GameRoomHandler;
import unnamed.GameRoomInfo;
import unnamed.QuickWordsAdapter;
import unnamed.QuickWordsConfig;
import unnamed.QuickWordsItemClickListener;
import unnamed.QuickWordsListener;
import unnamed.ResourceStringUtil;

public class GameQuickWordsPanel extends RelativeLayout {
    public QQAppInterface app;
    public QuickWordsListener listener;
    public ArrayList<String> quickWords;
    public GameRoomInfo roomInfo;
    public SessionInfo sessionInfo;
    public String friendUin;
    XListView listView = null;

    public GameQuickWordsPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    //init
    public void setup(QQAppInterface app, SessionInfo sessionInfo, QuickWordsListener listener) {
        // sessionInfo must be non-null, because its curFriendUin is read two lines down.
        this.app = app;
        this.sessionInfo = sessionInfo;
        this.friendUin = sessionInfo.curFriendUin;
        this.listener = listener;
        // The room info is used without a null check, so setup expects handler 107 to already hold
        // info for this uin.
        roomInfo = ((GameRoomHandler) this.app.getBusinessHandler(107)).getRoomInfo(friendUin);
        QuickWordsConfig quickWordConfig = roomInfo.getQuickWordsConfig();
        ArrayList<String> quickWords = quickWordConfig != null ? quickWordConfig.getQuickWords() : null;
        // Falls back both when there is no config and when the config gives a null or empty list,
        // so the panel always has at least five phrases.
        if (quickWords == null || quickWords.size() == 0) {
            this.quickWords = new ArrayList<String>();
            this.quickWords.add(ResourceStringUtil.getString(2131704178));
            this.quickWords.add(ResourceStringUtil.getString(2131704179));
            this.quickWords.add(ResourceStringUtil.getString(2131704182));
            this.quickWords.add(ResourceStringUtil.getString(2131704181));
            this.quickWords.add(ResourceStringUtil.getString(2131704180));
        } else {
            // The configured list itself is kept here, not a copy of it.
            this.quickWords = quickWords;
        }
        // The list view is looked up among this panel's own children, so the panel's layout must
        // already be inflated.
        listView = (XListView)this.findViewById(2131367422);
        listView.setOnItemClickListener(new QuickWordsItemClickListener(this));
        QuickWordsAdapter adapter = new QuickWordsAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    /**
     * This works only after setup, because listView starts out null and the adapter is installed
     * at the end of setup.
     */
    public void refresh(){
        ((QuickWordsAdapter)listView.getAdapter()).notifyDataSetChanged();
    }
}
