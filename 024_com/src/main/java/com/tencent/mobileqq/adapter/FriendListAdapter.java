/*
 * Adapts a cursor of friend groups to an expandable list, loading each group's friends with an
 * asynchronous query whose token is the group id. queryAllGroups starts one query per group row,
 * from the constructor and again whenever a new group cursor is set; the base adapter is given no
 * children directly, and children cursors come in through setChildrenCursor. bindGroupView draws a
 * group's label and online/total counts. bindChildView draws a friend's name, signature, status
 * icons and avatar, and stores face data that refreshAvatar reuses later. The avatar listeners,
 * the item dialog and the launcher shortcut all work from the friend's uin.
 */
package com.tencent.mobileqq.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorTreeAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.content.FriendList;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ContactDialogListener;
import unnamed.FriendClickListener2;
import unnamed.FriendLongClickListener2;
import unnamed.FriendQueryHandler;

/**
 * 好友列表的adapter
 */
public class FriendListAdapter extends ResourceCursorTreeAdapter {
    /**
     * Sorts rows by status first, then by sqqtype descending, then by name; every group query uses
     * this order.
     */
    private static final String SQL_ORDER_BY = "status,sqqtype desc,name asc";

    private List groups;
    private BitmapDrawable faceDrawable;
    private Set groupSet;
    private Drawable indicatorDrawable;

    private FriendQueryHandler queryHandler;
    public final Activity activity;
    public Map childCursors;
    public Map childStates;

    private Cursor rawCursor;
    private int flags;

    private View.OnLongClickListener longClickListener = new FriendLongClickListener2(this);


    private Set queriedGroups;
    public int onlineCount;
    /** Rows of the special group -1000, and the running count and counted groups of a query round (FriendQueryHandler). */
    public int specialGroupCount;
    public int runningCount;
    public Map countedGroups = new HashMap();
    /** The friends FriendLoadTask read in the background once the children arrived. */
    public List friendList;
    public int totalCount;
    public int visibleCount;

    public QQAppInterface appInterface;

    private View.OnClickListener clickListener = new FriendClickListener2(this);

    private Message pendingMessage;

    private int mode;

    private float density;

    private QQServiceEntry serviceEntry;
    private final String accountUin;

    private Drawable mobileOnlineIcon;
    private Drawable mqqOnlineIcon;
    private Drawable busyIcon;
    private Drawable awayIcon;
    private Drawable hiddenIcon;

    private Drawable videoIcon;
    private Drawable mqqStatusIcon;

    public FriendListAdapter(Activity activity, Cursor c, int flags,
            Message pendingMessage) {
        super(activity, c, R.layout.contact_listitem, flags);

        this.activity = activity;
        this.serviceEntry = null;
        this.pendingMessage = pendingMessage;
        this.appInterface = (QQAppInterface) ((BaseApplicationImpl) BaseApplication.getContext()).appInterface;

        accountUin = appInterface.getCurrentAccountUin();
        this.queryHandler = new FriendQueryHandler(this, activity);
        this.queriedGroups = new HashSet();
        // The maps exist before the queries start, as their answers may come at once.
        this.childCursors = new HashMap();
        this.childStates = new HashMap();
        // Runs inside the constructor, so it depends on the group cursor that super has already
        // set, which getGroupId reads.
        queryAllGroups();

        density = activity.getResources().getDisplayMetrics().density;


        mobileOnlineIcon = activity.getResources().getDrawable(R.drawable.wtlogin_online);
        mqqOnlineIcon = activity.getResources().getDrawable(R.drawable.mico_newpanel_online_mobile);
        busyIcon = activity.getResources().getDrawable(R.drawable.wtlogin_busy);
        awayIcon = activity.getResources().getDrawable(R.drawable.wtlogin_away);
        hiddenIcon = activity.getResources().getDrawable(R.drawable.wtlogin_forever_hide);

        videoIcon = activity.getResources().getDrawable(
                R.drawable.bg_friend_list_video_indication_image);

        mqqStatusIcon = activity.getResources().getDrawable(
                R.drawable.bg_friend_list_mobileqq_indication_image);
    }

    private void queryAllGroups() {
        for (int i = 0; i < getGroupCount(); ++i) {
            int groupId = (int) getGroupId(i);
            if (groupId == -1000) {
                // SQL AND binds tighter than OR, so this selects rows with groupid >= 0 and status
                // 10, plus every row with status 11 whatever its group.
                String selection = "groupid>=? and status=? or status=?";
                String[] selectArgs = new String[] {"0", "10", "11"};
                // The group id doubles as the query token, so each result can be matched to its
                // group.
                queryHandler.startQuery(-1000, null,
                        FriendList.FRIEND_LIST_CONTENT_URI, null, selection,
                        selectArgs, SQL_ORDER_BY);
            } else {
                queryHandler.startQuery(groupId, null,
                        FriendList.FRIEND_LIST_CONTENT_URI, null,
                        "groupid=?", new String[] {String.valueOf(groupId)},
                        FriendListAdapter.SQL_ORDER_BY);
            }
        }
    }

    public long getGroupId(int groupPosition) {
        Cursor c = getCursor();
        // Reads the group_id column of the group row, or gives 0 when the position is out of
        // range.
        return c.moveToPosition(groupPosition) ? c.getInt(c
                .getColumnIndex("group_id")) : 0;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Children cursors here are looked up by group position, not by group id.
        Cursor cursor = (Cursor) childCursors.get(groupPosition);
        if (cursor != null && cursor.moveToPosition(childPosition)) {
            cursor.getString(cursor.getColumnIndex("uin"));
            Long uin = 0L;

            if (uin != null) {
                long decryptedUin = 0;
                try {
                    decryptedUin = uin.longValue();
                } catch (Exception e) {
                    decryptedUin = 0;
                }
                return decryptedUin;
            }
        }

        return 0;
    }

    protected Cursor getChildrenCursor(Cursor groupCursor) {
        // Returns no cursor here; each group's children reach the base adapter through
        // setChildrenCursor instead.
        return null;
    }

    public void onGroupCollapsed(int groupPosition) {
        // Left empty, so collapsing a group in the list does not make the base class drop that
        // group's children cursor.
        return;
    }

    @Override
    public void setGroupCursor(Cursor cursor) {
        super.setGroupCursor(cursor);
        // A new group cursor can hold different groups, so every group is queried again.
        this.queryAllGroups();
    }

    protected void bindGroupView(View view, Context context, Cursor cursor,
            boolean isExpanded) {
        QLog.d("don", "bind group view");
        View layout = view.findViewById(R.id.online_count_layout);
        // Columns are read by position (0 as the label, 1 and 2 as the counts, 3 compared with the
        // special id -1000), so the group cursor's projection must keep that order.
        if (!isExpanded
                || (!cursor.isFirst() && cursor.getInt(2) == 0)
                || (cursor.isFirst() && onlineCount == 0)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        TextView tv = (TextView) view.findViewById(R.id.firstline);
        if (cursor.getInt(3) == -1000) {
            tv.setText(activity.getString(R.string.friendlist_confengqun_text));
        } else {
            tv.setText(cursor.getString(0));
        }
        tv = (TextView) view.findViewById(R.id.online_count);

        if (cursor.isFirst()) {
            // The first group shows the adapter-wide onlineCount and totalCount instead of its own
            // row's counts.
            tv.setText("[" + onlineCount + "/" + totalCount + "]");
        } else {
            tv.setText("[" + cursor.getInt(1) + "/" + cursor.getInt(2) + "]");
        }

        QLog.d("don", "bind group view end");
    }

    public void bindChildView(View view, Context context, Cursor cursor,
                               boolean isLastChild) {
        long t1 = System.currentTimeMillis();
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String uin = cursor.getString(cursor.getColumnIndex("uin"));

        boolean isVideoUser = cursor.getInt(cursor.getColumnIndex("isSupportVideo")) == 1;
        int mqqStatus = cursor.getInt(cursor.getColumnIndex("status"));
        boolean isOnMqqDevice = (cursor.getInt(cursor.getColumnIndex("isMqqOnLine")) == 1);
        // A friend counts as an mqq user with status 10 and no mqq device, or with status 11.
        boolean isMqqUser = ((mqqStatus == 10 && !isOnMqqDevice) || mqqStatus == 11);

        ImageView video_indicator = (ImageView) view.findViewById(R.id.video_indication_image);
        ImageView middle_indicator = (ImageView) view.findViewById(R.id.middle_indication_image);
        if (video_indicator != null && middle_indicator != null) {
            // Video support takes precedence over the mqq indicator, and middle_indicator is shown
            // and hidden together with the video indicator.
            if (isVideoUser) {
                video_indicator.setImageDrawable(videoIcon);

                video_indicator.setVisibility(View.VISIBLE);
                middle_indicator.setVisibility(View.VISIBLE);
            } else {
                if (isMqqUser) {
                    video_indicator.setImageDrawable(mqqStatusIcon);

                    video_indicator.setVisibility(View.VISIBLE);
                    middle_indicator.setVisibility(View.VISIBLE);
                } else {
                    video_indicator.setVisibility(View.INVISIBLE);
                    middle_indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
        long t2 = System.currentTimeMillis();
        TextView nameView = (TextView) view.findViewById(android.R.id.text1);
        TextView noteView = (TextView) view.findViewById(android.R.id.text2);

        int flag = cursor.getInt(cursor.getColumnIndex("sqqtype")); // 获取sqqtype值
        // An sqqtype above 0 gives the chat_sq_friend colour.
        if (flag > 0) {
            nameView.setTextColor(context.getResources().getColor(R.color.chat_sq_friend));
        } else {
            nameView.setTextColor(Color.BLACK);
        }

        // The display name falls back from name to alias to uin, and a whitespace-only value
        // counts as missing.
        if (name == null || "".equals(name.trim())) {
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            if (alias == null || "".equals(alias.trim())) {
                nameView.setText(uin);
            } else {
                nameView.setText(alias);
            }
        } else {
            nameView.setText(name);
        }

        noteView.setText(cursor.getString(cursor.getColumnIndex("signature")));
        long t3 = System.currentTimeMillis();

        boolean isFewer = false;
        int onlineState = 0;
        boolean isOnMobile = cursor.getInt(cursor.getColumnIndex("isMqqOnLine")) == 1;
        onlineState = cursor.getInt(cursor.getColumnIndex("sqqOnLineState"));
        int detailStatus = cursor.getInt(cursor.getColumnIndex("detalStatusFlag"));

        ImageView stateicon = (ImageView) view.findViewById(R.id.statusicon);
        // Status 10 on a mobile device uses mobileOnlineIcon only for detail flag 31, otherwise
        // mqqOnlineIcon. Off mobile, flags 30, 50 and 60 pick the mobile, busy and away icons, and
        // any other flag clears the icon.
        if (mqqStatus == 10) {
            if (isOnMobile) {
                if (detailStatus == 31) {
                    stateicon.setImageDrawable(mobileOnlineIcon);
                } else {
                    stateicon.setImageDrawable(mqqOnlineIcon);
                }
            } else {
                if (detailStatus == 30) {
                    stateicon.setImageDrawable(mobileOnlineIcon);
                } else if (detailStatus == 50) {
                    stateicon.setImageDrawable(busyIcon);
                } else if (detailStatus == 60) {
                    stateicon.setImageDrawable(awayIcon);
                } else if (detailStatus == 70) {
                    if (stateicon.getDrawable() != null) {
                        stateicon.setImageDrawable(null);
                    }
                } else {
                    if (stateicon.getDrawable() != null) {
                        stateicon.setImageDrawable(null);
                    }
                }
            }
        } else if (mqqStatus == 11) {
            stateicon.setImageDrawable(mqqOnlineIcon);
        } else if (mqqStatus == 20) {
            // Status 20 shows no icon, and the avatar is drawn with isFewer unless sqqOnLineState
            // is 1. Any status other than 10, 11 and 20 also sets isFewer.
            if (onlineState == 1) {
                stateicon.setImageDrawable(null);
            } else {
                stateicon.setImageDrawable(null);
                isFewer = true;
            }
        } else {
            stateicon.setImageDrawable(null);
            isFewer = true;
        }
        long t4 = System.currentTimeMillis();
        int faceId = cursor.getInt(cursor.getColumnIndex("faceid"));
        ImageView button = (ImageView) view.findViewById(R.id.face);

        // Reuses the Tag from an earlier bind when one exists and overwrites its fields for this
        // friend.
        QQServiceEntry.Tag tag = (QQServiceEntry.Tag) button.getTag();
        if (tag == null) {
            tag = new QQServiceEntry.Tag();
        }
        tag.uin = uin;
        tag.name = name;
        tag.type = 0;
        tag.subType = 13;
        view.setTag(uin);
        button.setTag(tag);
        button.setOnClickListener(clickListener);
        button.setOnLongClickListener(longClickListener);

        // Keeps faceId and isFewer on the row so refreshAvatar can redraw the avatar without the
        // cursor.
        view.setTag(R.id.internal_tag, new Object[]{faceId, isFewer});

        button.setBackgroundDrawable(appInterface.getFaceDrawable(faceId, uin, isFewer));

        long time = System.currentTimeMillis();
        // t1 to t4 split the bind time into video indicator, text, status icon and avatar phases
        // for this log line.
        QLog.d("don", "Total cost: " + (time - t1) + "ms, videoCost: " + (t2 - t1)
                + "ms, textCost cost: "
                + (t3 - t2) + "ms, stateicon cost: "
                + (t4 - t3) + "ms faceicon cost: " + (time - t4) + "ms");
    }


    public void setChildrenCursor(int groupPosition, Cursor childrenCursor) {
        // Lets the base class drop the group's current children cursor before the new one is
        // installed, which the overridden onGroupCollapsed does not do.
        super.onGroupCollapsed(groupPosition);
        super.setChildrenCursor(groupPosition, childrenCursor);
    }

    public final void refreshAvatar(String uin, View view) {
        ImageView button = ((ImageView) view.findViewById(R.id.face));
        // The view must already have been bound by bindChildView; otherwise the internal tag is
        // null and this line throws.
        Object[] data = (Object[]) view.getTag(R.id.internal_tag);
        int faceId = (Integer) data[0];
        boolean fewer = (Boolean) data[1];
        button.setBackgroundDrawable(appInterface.getFaceDrawable(faceId, uin, fewer));
    }

    public AlertDialog createItemDialog(String name, String uin) {
        String dialogName = name;

        // Falls back to uin only for a null or empty name; unlike the list row, a whitespace-only
        // name is kept.
        if (dialogName == null || "".equals(dialogName)) {
            dialogName = uin;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(dialogName)
                .setItems(R.array.friend_info_settings,
                        new ContactDialogListener(this, uin)
                )
                .create(); // 创建 Dialog

        return alertDialog;
    }

    /**
     * 创建联系人快捷方式
     */
    public void installShortcut(String uin, String uname) {
        // The launcher intent opens ChatActivity for this account and uin, and the single-top and
        // clear-top flags reuse a chat already on the task.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.setClassName(activity, ChatActivity.class.getName());
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.putExtra("account", appInterface.getCurrentAccountUin());
        shortcutIntent.putExtra("uin", uin);
        // 联系人昵称可以为空
        String name = (uname == null || uname.trim().length() == 0) ? uin : uname;
        shortcutIntent.putExtra("uin name", name);
        shortcutIntent.putExtra("uin type", 0);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

        // 设置头像，须判断屏幕密度
        Bitmap icon = ((BitmapDrawable) appInterface.getFaceDrawable(0, uin, false, false)).getBitmap();
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // Only faces narrower than 48 dp are scaled up, to a square of that size; at density 1.5 a
        // 40 px face becomes 72 x 72 px, while larger faces are left as they are.
        if (icon.getWidth() < size) {
            icon = Bitmap.createScaledBitmap(icon, size, size, false);
        }
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        // A duplicate value of false asks the launcher not to add a second shortcut with the same
        // name.
        intent.putExtra("duplicate", false);

        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        activity.sendBroadcast(intent);
    }
}
