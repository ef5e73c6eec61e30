/*
 * Abstract base for list screens of users, where each subclass supplies the service calls and the
 * message code each call's reply will carry. onCreate builds the views, lets the subclass set up,
 * fills the adapter from the locally held list via getUsers, then starts a server load and stores
 * its code in loadWhat. handleMessage compares each incoming msg.what against the stored codes, so
 * a reply is handled only after the matching request has recorded its code. Successful replies
 * reload the adapter from getUsers, and failures toast the server message. An edit mode (expanded)
 * animates the visible rows, and a selection kept in the adapter lets one row at a time show its
 * shader with an action button.
 */
package com.syteria.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessSimpleUserData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZonePermissionService;
import com.syteria.util.Pair;
import com.tencent.mobileqq.R;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.PermissionEmptyObserver;
import unnamed.PermissionFooterClickListener;
import unnamed.PermissionItemClickListener;
import unnamed.PermissionItemJumpListener;
import unnamed.PermissionListAdapter;
import unnamed.PermissionListClickListener;
import unnamed.PermissionLoadRunnable;
import unnamed.PermissionRefreshClickListener;
import unnamed.PermissionReloadClickListener;
import unnamed.PermissionRemoveClickListener;
import unnamed.RefreshPermissionRunnable;
import unnamed.ReloadPermissionRunnable;
import unnamed.SlideAnimationListener3;
import unnamed.SwipeTouchListener2;

/**
 * 排除设置和黑名单功能基类<br>
 * 
 */
public abstract class QZoneBasePermissionListActivity extends QZoneTitleBarActivity {
    // 滑动开关位移距离，单位dp
    public static final int TRANSLATE_DISTANCE = 34;

    // 滑动开关动画执行时间，单位ms
    public static final int TRANSLATE_DURATION = 250;
    /**
     * Distinguish the two kinds of returned results in onActivityResult.
     */
    private static final int REQUEST_SELECT_FRIEND = 1;
    private static final int REQUEST_JUMPMAINPAGE = 2;
    /**
     * Cap on users picked in one trip to the selector, passed as "key_max_select_count".
     */
    private static final int MAX_SELECT_FRIEND = 300;
    /**
     * Holds the displayed users and the selected row id, where -1 means no row is selected;
     * toggleShader reads and writes that id.
     */
    public PermissionListAdapter adapter;
    public LayoutInflater inflater;
    public boolean expanded = false;
    /**
     * expandList and collapseList do nothing while this is false, and each sets it to false, so a
     * further toggle is ignored until it is set true again.
     */
    public boolean toggleEnabled = true;
    public boolean editable;
    private XListView listView;
    private TextView headerText;
    private TextView footerText;
    public View emptyView;
    /**
     * Each holds the msg.what returned by the matching subclass request. handleMessage tests
     * loadWhat first, so if two codes were equal the earlier branch would win.
     */
    private int loadWhat;
    private int batchAddWhat;
    private int batchRemoveWhat;
    private int singleAddWhat;
    /**
     * Reused buffer that convertUser clears and refills on each selector result.
     */
    private ArrayList<BusinessSimpleUserData> selectedUsers = new ArrayList<BusinessSimpleUserData>();
    /**
     * Converts the 34 dp slide distance into pixels; at density 2.0 the slide is 68 px.
     */
    private float density2;

    public View.OnClickListener headerClickListener = new PermissionItemJumpListener(this);
    public View.OnClickListener deleteClickListener = new PermissionRemoveClickListener(this);
    public View.OnTouchListener touchListener = new SwipeTouchListener2(this);
    public View.OnClickListener expandClickListener = new PermissionItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        density2 = getResources().getDisplayMetrics().density;
        // Order matters: initViews creates the adapter that refreshList fills, and setupSettings
        // lets subclasses initialise fields such as their service before getUsers and loadUsers
        // use them.
        initViews();
        setupSettings();
        refreshList();
        initLoadWhat();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_FRIEND:
                    handleSelectFriendResult(data);
                    break;
                case REQUEST_JUMPMAINPAGE:
                    // Coming back from that request just reloads the adapter from the locally held
                    // list.
                    refreshList();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose what matches none of the stored codes are dropped.
        QZoneResult result = QZoneResult.unpack(msg);
        if (msg.what == loadWhat) {
            onLoadResult(result.isSuccess(), result.getData());
        } else if (msg.what == batchAddWhat) {
            onBatchAddResult(result.isSuccess(), result.getMessage(), result.getData());
        } else if (msg.what == batchRemoveWhat) {
            onBatchRemoveResult(result.isSuccess(), result.getMessage(), result.getData());
        } else if (msg.what == singleAddWhat) {
            onSingleAddResult(result.isSuccess(), result.getMessage());
        }
    }

    /**
     * 初始化容器
     */
    private void initViews() {
        setContentView(R.layout.qzone_permission_list);
        leftView.setText(R.string.qzone_permission_setting_back);
        showExtraButtonRes(R.string.modify_friend_info_done, new PermissionListClickListener(this));
        setRightButton(R.string.qzone_permission_edit, new PermissionRefreshClickListener(this));
        // The edit button is created and then hidden at once, so the screen starts without it.
        rightView.setVisibility(View.GONE);

        emptyView = findViewById(R.id.list_empty_layout);
        headerText = (TextView) findViewById(R.id.empty_hint);
        findViewById(R.id.friend_list_refresh).setOnClickListener(new PermissionReloadClickListener(this));

        listView = (XListView) findViewById(R.id.body_list_view);
        // The list shows emptyView instead of rows whenever the adapter reports no items.
        listView.setEmptyView(emptyView);

        View headerView = inflater.inflate(R.layout.qzone_permission_list_header, null);
        headerView.setOnClickListener(new PermissionFooterClickListener(this));
        listView.addHeader(headerView);

        View footerView = inflater.inflate(R.layout.qzone_permission_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.listview_header_description);
        listView.addFooter(footerView, null, false);

        adapter = new PermissionListAdapter(this);
        listView.setAdapter(adapter);
        // The observer is registered only after setAdapter, so it watches the adapter that is
        // actually attached.
        adapter.registerDataSetObserver(new PermissionEmptyObserver(this));
    }

    /**
     * Called from onCreate after the views exist and before any other hook, so subclasses
     * initialise their own fields here.
     */
    protected abstract void setupSettings();

    /**
     * Returns the locally held list synchronously; it is used to refill the adapter after load,
     * add and remove replies.
     */
    protected abstract Collection<BusinessSimpleUserData> getUsers();

    /**
     * Starts the server fetch and returns the msg.what its reply will carry; the same contract
     * holds for the three methods below.
     */
    protected abstract int loadUsers();

    protected abstract int addUsers(Collection<BusinessSimpleUserData> users);

    protected abstract int addUser(BusinessSimpleUserData user);

    protected abstract int removeUsers(Collection<BusinessSimpleUserData> users);

    private void refreshList() {
        adapter.setUsers(getUsers());
    }

    public final void initLoadWhat() {
        loadWhat = loadUsers();
    }

    private void onLoadResult(boolean success, Object obj) {
        // A failed reply or data that is not a Collection leaves the current rows untouched; the
        // cast to the element type is unchecked.
        if (success && obj != null && obj instanceof Collection<?>) {
            adapter.setUsers((Collection<BusinessSimpleUserData>) obj);
        }
    }

    private void onBatchAddResult(boolean success, String msg, Object obj) {
        if (success) {
            refreshList();
        } else {
            toast(msg);
        }
    }

    /**
     * When not logged in, no request is sent. A runnable is posted 200 ms later instead, and
     * batchRemoveWhat keeps its old value.
     */
    private void batchRemoveUsers(Collection<BusinessSimpleUserData> users) {
        if (QZoneBusinessService.getInstance().isLoggedIn()) {
            batchRemoveWhat = removeUsers(users);
        } else {
            getHandler().postDelayed(new PermissionLoadRunnable(this), 200L);
        }
    }

    private void onBatchRemoveResult(boolean success, String msg, Object obj) {
        if (success) {
            refreshList();
        } else {
            toast(msg);
        }
    }

    /**
     * Returns true when the request was sent, not when it succeeded. When not logged in, it
     * prompts for login and returns false.
     */
    public final boolean addSingleUser(BusinessSimpleUserData user) {
        boolean success = false;
        if (QZoneBusinessService.getInstance().isLoggedIn()) {
            singleAddWhat = addUser(user);
            success = true;
        } else {
            promptLogin();
        }
        return success;
    }

    private void onSingleAddResult(boolean success, String msg) {
        if (success) {
            refreshList();
        } else {
            toast(msg);
        }
    }

    public final void openFriendSelector() {
        Intent intent = new Intent(this, QZoneSelectFriendActivity.class);
        intent.putExtra("key_max_select_count", MAX_SELECT_FRIEND);
        // Passes the uins of the users already in the adapter under "key_exclude_friend".
        intent.putExtra("key_exclude_friend", QZonePermissionService.convertToUin(adapter.getUsers()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SELECT_FRIEND);
    }

    /**
     * Expects an ArrayList of Pair<Long, String> under "key_at_list". A null intent, null extras
     * or a missing list does nothing. Otherwise the list is converted into the shared buffer and
     * handed to batchRemoveUsers.
     */
    private void handleSelectFriendResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<Pair<Long, String>> selectedUsers = (ArrayList<Pair<Long, String>>) bundle
                        .get("key_at_list");
                if (selectedUsers != null) {
                    batchRemoveUsers(convertUser(selectedUsers, this.selectedUsers));
                }
            }
        }
    }

    /**
     * Silently skips when the footer text view was not found.
     */
    protected final void setFooterText(int resId) {
        if (footerText != null) {
            footerText.setText(resId);
        }
    }

    protected final void setHeaderText(int resId) {
        if (headerText != null) {
            headerText.setText(resId);
        }
    }

    /**
     * The target is cleared first even when the source is empty, so an empty selection yields an
     * empty collection; a new list is made only when target is null. For example,
     * [(10,"a"),(20,"b")] becomes two BusinessSimpleUserData with ids 10 and 20 and names "a" and
     * "b".
     */
    private static Collection<BusinessSimpleUserData> convertUser(ArrayList<Pair<Long, String>> source,
            Collection<BusinessSimpleUserData> target) {
        if (target != null) {
            target.clear();
        }
        if (source == null || source.size() == 0) {
            return target;
        }
        if (target == null) {
            target = new ArrayList<BusinessSimpleUserData>();
        }
        for (Pair<Long, String> pair : source) {
            target.add(new BusinessSimpleUserData(pair.first.longValue(), pair.second));
        }
        return target;
    }

    /**
     * The check icon's tag must be a Long row id. Tapping the selected row again hides its shader,
     * detaches the action button and sets the selection to -1. Tapping another row works
     * differently: with 7 selected, tapping 9 shows row 9's shader, then finds "shader_7" by tag
     * and hides it. If that row is no longer a visible view, the lookup returns null and nothing
     * else happens.
     */
    public final void toggleShader(View checkIcon) {
        long lastSelectedId = adapter.getSelectedId();
        long currentSelectedId = (Long) checkIcon.getTag();

        if (lastSelectedId == currentSelectedId) {// 点前的和之前的一样，消去Shader，隐藏删除按钮
            animateView(checkIcon, R.anim.qz_comm_slide_in_from_bottom, 3);
            ItemViewHolder holder = findHolder(checkIcon);
            if (holder != null) {
                holder.shaderLayout.hideAnimated();
                holder.actionButton.setOnClickListener(null);
                adapter.setSelectedId(-1);
            }
        } else {// 点前的和之前的不一样
            animateView(checkIcon, R.anim.qz_comm_slide_in_from_bottom_short, 2);
            // 更新当前item的shader和删除按钮
            ItemViewHolder holder = findHolder(checkIcon);
            if (holder != null) {
                holder.shaderLayout.showAnimated();
                // The tag lets this row be found later by findViewWithTag, once another row is
                // selected.
                holder.shaderLayout.setTag("shader_" + currentSelectedId);
                holder.actionButton.setOnClickListener(deleteClickListener);
                adapter.setSelectedId(currentSelectedId);
            }
            // 将前一次的shader消失，隐藏删除按钮
            holder = findHolder(lastSelectedId != -1 ? listView.findViewWithTag("shader_" + lastSelectedId) : null);
            if (holder != null) {
                holder.shaderLayout.hideAnimated();
                holder.actionButton.setOnClickListener(null);
                animateView(holder.checkIcon, R.anim.qz_comm_slide_in_from_bottom, 3);
            }
        }
    }

    /**
     * Assumes the row's ItemViewHolder sits on the tag of the given view's parent; a null view or
     * parent gives null.
     */
    private ItemViewHolder findHolder(View view) {
        ItemViewHolder holder = null;
        if (view != null) {
            View p = (View) view.getParent();
            if (p != null) {
                holder = (ItemViewHolder) p.getTag();
            }
        }
        return holder;
    }

    /**
     * 展开列表
     */
    public final void expandList() {
        if (toggleEnabled) {
            expanded = true;
            toggleExtraView(true);
            updateItemViews(expanded);
            toggleEnabled = false;

            // The 400 ms delay is longer than the 250 ms slide animations started above.
            handler.postDelayed(new RefreshPermissionRunnable(this), 400);
        }
    }

    /**
     * 合拢列表
     */
    public final void collapseList() {
        if (toggleEnabled) {
            expanded = false;
            toggleExtraView(false);
            updateItemViews(expanded);
            toggleEnabled = false;

            handler.postDelayed(new ReloadPermissionRunnable(this), 400);
        }
    }

    /**
     * Only the list's current child views are visited, and children with a null tag are skipped.
     */
    private void updateItemViews(boolean expanded) {
        if (listView != null && listView.getChildCount() > 0) {
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                Object tag = listView.getChildAt(i).getTag();
                if (tag != null) {
                    ItemViewHolder holder = (ItemViewHolder) tag;

                    if (expanded) {// 展开操作
                        holder.checkIcon.setVisibility(View.INVISIBLE);
                        holder.indicatorIcon.setVisibility(View.INVISIBLE);
                        animateView(holder.checkIcon, R.anim.qz_comm_alpha_slide_in_from_bottom_short, 4);
                        animateView(holder.indicatorIcon, R.anim.qz_comm_alpha_slide_in_from_bottom_short, 4);
                        animateView(holder.avatarView, R.anim.av_audio_avatar_slide, 0);
                        animateView(holder.nameText, R.anim.av_audio_avatar_slide, 0);
                    } else {
                        // 合拢操作
                        animateView(holder.checkIcon, R.anim.qz_comm_alpha_fade_out, 5);
                        animateView(holder.indicatorIcon, R.anim.qz_comm_alpha_fade_out, 5);
                        animateView(holder.avatarView, R.anim.alpha_out, 1);
                        animateView(holder.nameText, R.anim.alpha_out, 1);
                        // 若展开时有item处于移动状态时
                        if (holder.shaderLayout.isShown()) {
                            holder.shaderLayout.hideAnimated();
                            // 设置adapter内已选中item id为无
                            adapter.setSelectedId(-1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 0 slides from the distance to the left back to rest, and type 1 slides from rest to the
     * left; at density 3 that is -102 px to 0 over 250 ms. Other types load animResId.
     * setFillAfter keeps the final position, and clearAnimation cancels a running animation first.
     * The type is passed to the listener along with the view.
     */
    private void animateView(View view, int animResId, int type) {
        Animation anim = null;
        if (type == 0) {
            anim = new TranslateAnimation(-TRANSLATE_DISTANCE * density2, 0, 0, 0);
            anim.setDuration(TRANSLATE_DURATION);
        } else if (type == 1) {
            anim = new TranslateAnimation(0, -TRANSLATE_DISTANCE * density2, 0, 0);
            anim.setDuration(TRANSLATE_DURATION);
        } else {
            anim = AnimationUtils.loadAnimation(this, animResId);
        }
        if (anim != null) {
            anim.setFillAfter(true);
            anim.setAnimationListener(new SlideAnimationListener3(this, view, type));
            view.clearAnimation();
            view.startAnimation(anim);
        }
    }
}
