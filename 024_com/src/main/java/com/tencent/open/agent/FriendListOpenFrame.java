/*
 * Shows the friends of one group in a pinned-divider list, with a letter index bar beside it and a
 * search box as a list header. Tapping a row toggles that friend's selection through the host's
 * listeners, and the checkbox is then set from the database's stored state. Image-load results and
 * layout changes are not handled here directly; they are posted to the handler as messages with
 * codes 1, 2 or 3. onCreate must run before onStart, and onStart must run before onDataChanged,
 * because onStart creates the adapter that the other callbacks use.
 */
package com.tencent.open.agent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.open.agent.datamodel.Friend;
import com.tencent.widget.AdapterView;

import unnamed.FriendListAdapter;
import unnamed.FriendListHandler;
import unnamed.FriendViewHolder;
import unnamed.ImageLoadListener;
import unnamed.OnIndexChangedListener;
import unnamed.OnItemClickListener;
import unnamed.OnLayoutListener;
import unnamed.OpenLogger;

public class FriendListOpenFrame extends OpenFrame implements OnIndexChangedListener, OnLayoutListener, ImageLoadListener, View.OnTouchListener, OnItemClickListener {
    public int groupIndex;
    protected String groupName;
    protected Handler handler = new FriendListHandler(this);

    protected IndexView indexView;

    protected EditText searchEditText;
    protected FriendListAdapter friendAdapter;
    public RelativeLayout headerLayout;
    public PinnedDividerListView listView;

    public FriendListOpenFrame(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        super.setContentView(2131562601);
        this.listView = ((PinnedDividerListView) super.findViewById(2131364120));
        this.indexView = ((IndexView) super.findViewById(2131368212));
        // "$" is handled in onIndexChanged as a jump to the very top; every other entry is looked
        // up in the adapter.
        this.indexView.setIndex(new String[]{"$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"});
        this.indexView.setOnIndexChangedListener(this);
        this.listView.setSelector(2131167138);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnLayoutListener(this);
        // Inflating against the list without attaching it gives the header the list's layout
        // params. The header is added at the end of onCreate, and the header count it creates is
        // subtracted or added in onIndexChanged and onItemClick.
        this.headerLayout = ((RelativeLayout) this.listeners.getLayoutInflater().inflate(2131562564, this.listView, false));
        this.searchEditText = ((EditText) this.headerLayout.findViewById(2131365849));
        this.searchEditText.setOnTouchListener(this);
        ((Button) this.headerLayout.findViewById(2131363520)).setVisibility(8);
        this.listView.addHeaderView(this.headerLayout);
    }

    @Override
    public void onDataChanged() {
        // This relies on onStart having already created the adapter.
        this.friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageLoaded(String paramString1, Bitmap paramBitmap, String paramString2) {
        OpenLogger.debug("FriendListOpenFrame", "-->onImageLoaded() url = " + paramString1);
        // The bitmap travels as the message object and the url in the bundle, so the handler
        // receives both together under code 3.
        Message localMessage = Message.obtain();
        Bundle localBundle = new Bundle();
        localBundle.putString("url", paramString1);
        localMessage.obj = paramBitmap;
        localMessage.what = 3;
        localMessage.setData(localBundle);
        this.handler.sendMessage(localMessage);
    }

    @Override
    public void onIndexChanged(String paramString) {
        if ("$".equals(paramString)) {
            // Position 0 is the header row, so "$" scrolls back to the search box.
            this.listView.setSelection(0);
            return;
        }
        int i = this.friendAdapter.getPositionForIndex(paramString);
        // A result of -1 means the adapter has no friend under that letter, so the list stays
        // where it is. Adapter positions exclude headers; with one header, adapter position 5
        // becomes list position 6.
        if (i != -1) {
            this.listView.setSelection(i + this.listView.getHeaderViewsCount());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        FriendViewHolder localHolder = (FriendViewHolder) paramView.getTag();
        // Rows without a holder or without a checkbox cannot show a selection, so the click is
        // ignored.
        if ((localHolder == null) || (localHolder.checkBox == null)) {
            return;
        }
        // The click position counts header rows; tapping the header gives a negative value and is
        // dropped.
        int position = paramInt - this.listView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        Friend localFriend = (Friend) this.friendAdapter.getItem(position);
        if (localFriend != null) {
            this.listeners.toggleFriendSelection(localFriend);
            // The checkbox is set from the database after the toggle instead of flipping it
            // locally, so it always shows the stored state.
            if (this.database.isSelected(localFriend.uin)) {
                localHolder.checkBox.setChecked(true);
                return;
            }
            localHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public void onLayout(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // The index bar is shown when the list is scrolled down, or is at the top but not every
        // row fits on screen, and the host is not busy. For example, 1 header and 30 friends with
        // 12 child views visible gives 12 < 31, so the bar is shown.
        if (((this.listView.getFirstVisiblePosition() > 0) || ((this.listView.getFirstVisiblePosition() == 0) && (this.listView.getChildCount() < this.listView.getHeaderViewsCount() + this.friendAdapter.getCount()))) && (!this.listeners.isBusy)) {
            this.indexView.setVisibility(0);
            this.handler.sendEmptyMessage(1);
            return;
        }
        // Visibility 4 is INVISIBLE, so the bar keeps its space while hidden.
        this.indexView.setVisibility(4);
        this.handler.sendEmptyMessage(2);
    }

    @Override
    public void onStart(Bundle paramBundle) {
        OpenLogger.debug("FriendListOpenFrame", "-->onStart()");
        super.onStart(paramBundle);
        this.listView.setSelection(0);
        // paramBundle must not be null; the group index and name come from it on every start.
        this.groupIndex = paramBundle.getInt("group_index");
        this.groupName = paramBundle.getString("group_name");
        this.listeners.setTitleBar(true, false, this.listeners.getString(2131719713), this.groupName);
        // The adapter is created only on the first start; later starts refresh the existing one.
        if (this.friendAdapter == null) {
            this.friendAdapter = new FriendListAdapter(this);
            this.listView.setAdapter(this.friendAdapter);
            return;
        }
        this.friendAdapter.refresh();
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Action 1 is ACTION_UP. Returning true for every event consumes the touch, so the
        // EditText never handles it itself and the host opens its search screen instead.
        if (paramMotionEvent.getAction() == 1) {
            this.listeners.openSearch();
        }
        return true;
    }
}
