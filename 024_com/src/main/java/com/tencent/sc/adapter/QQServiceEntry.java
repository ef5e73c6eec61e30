/*
 * Builds and drives a full-screen popup that shows one contact's or group's avatar, name and
 * summary above a one-row grid of service shortcuts, and then starts the chosen service. A click
 * on a view whose tag is a Tag stores that tag in currentTag, fills the header, builds a
 * ServiceGridAdapter from the tag's serviceFlags bitmask and shows the popup. A later grid click
 * maps the clicked ServiceItem's serviceFlag to an action. Each action either starts an activity
 * in another installed package, passing account uins as extras, or opens a forward page URL that
 * carries the session id. Every action reads currentTag, so onClick must run first.
 */
package com.tencent.sc.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.MsfHelper;
import com.tencent.sc.app.MsfListener;
import com.tencent.sc.app.MsfManager;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.ScCacheMgr;
import com.tencent.sc.app.ScSettingUtil;
import com.tencent.sc.app.ScAppInterface;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.R;

import java.util.List;

/**
 * Serves as the click listener for contact or group views and as the item listener for its own
 * service grid, so one instance carries the selected Tag from the first click to the second.
 */
public class QQServiceEntry implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Display density, read once in the constructor and kept for callers of this public field.
     */
    public float density;
    /**
     * Focusable popup that is sized to the whole display; it is shown by onClick and dismissed
     * before any grid action runs.
     */
    public PopupWindow popupWindow;
    private View contentView;
    public ImageView avatarView;
    private TextView nameView;
    private TextView summaryView;
    private GridView gridView;

    /**
     * Read by onItemClick with the grid position as index, so it must hold ServiceItems in the
     * same order as the grid's cells before any cell is clicked; this class only reads it.
     */
    public List serviceList;

    /**
     * Tag of the most recently clicked view. It is set even when onClick returns early, and every
     * open* method and grid action reads it.
     */
    public Tag currentTag;
    public Context context;

    public final static String CATEGORY_CONTACT = "android.intent.category.CONTACT";

    /**
     * Most recent Qzone prompt dialog; each call to showQzonePrompt or openQzoneHome replaces the
     * reference.
     */
    public AlertDialog dialog;

    /**
     * Single-bit service flags that are combined into Tag.serviceFlags; each ServiceItem carries
     * exactly one of them, and onItemClick switches on it.
     */
    public final static int SERVICE_SEND_MESSAGE = 1;

    public final static int SERVICE_PENGYOU = 1 << 7;
    public final static int SERVICE_QZONE = 1 << 2;
    public final static int SERVICE_MAIL = 1 << 3;
    public final static int SERVICE_MICRO_BLOG = 1 << 4;

    /**
     * Flags for group actions, which use different bits from the personal ones.
     */
    public final static int SERVICE_TROOP_SEND_MESSAGE = 1 << 5;
    public final static int SERVICE_TROOP_SHIELD = 1 << 6;
    public final static int SERVICE_TROOP_MEMBERS = 1 << 8;
    /**
     * 0x9C = 0x80 | 0x10 | 0x08 | 0x04, which is the pengyou, micro blog, mail and Qzone bits
     * without SERVICE_SEND_MESSAGE.
     */
    public final static int SERVICE_NO_SEND = 0x9C;
    /**
     * 0x9D = SERVICE_NO_SEND | SERVICE_SEND_MESSAGE (0x9C | 0x1), so all five personal services.
     */
    public final static int SERVICE_ALL = 0x9D;
    /**
     * 0x120 = 0x100 | 0x20, which is SERVICE_TROOP_MEMBERS together with
     * SERVICE_TROOP_SEND_MESSAGE.
     */
    public final static int SERVICE_TROOP_ALL = 0x120;

    public final static String INFO_WHOSE = "infowhose";
    public final static String INFO_UIN = "infouin";

    /**
     * Fixed table of every service cell the grid can show; entries are shared by all instances.
     */
    public final static ServiceItem[] services;
    /**
     * Adapter for the current popup, rebuilt on every onClick from that click's Tag.
     */
    ServiceGridAdapter adapter;
    static {
        // Labels resolve through BaseApplication.getContext() while the class loads, so that
        // context has to be ready the first time this class is touched.
        services = new ServiceItem[8];
        services[0] = new ServiceItem();
        // Entry 0 gets an icon and an empty label but no serviceFlag assignment.
        services[0].iconResId = R.drawable.sc_no_service_icon;
        services[0].label = "";

        services[1] = new ServiceItem();
        services[1].serviceFlag = SERVICE_SEND_MESSAGE;
        services[1].iconResId = R.drawable.sc_send_message_service_icon;
        services[1].label = BaseApplication.getContext().getString(R.string.sc_send_message);

        services[2] = new ServiceItem();
        services[2].serviceFlag = SERVICE_QZONE;
        services[2].iconResId = R.drawable.sc_qzone_icon;
        services[2].label = BaseApplication.getContext().getString(R.string.sc_qzone_home);

        services[3] = new ServiceItem();
        services[3].serviceFlag = SERVICE_PENGYOU;
        services[3].iconResId = R.drawable.sc_pengyou_icon;
        services[3].label = BaseApplication.getContext().getString(R.string.sc_pengyou);

        services[4] = new ServiceItem();
        services[4].serviceFlag = SERVICE_MICRO_BLOG;
        services[4].iconResId = R.drawable.sc_miniblog_icon;
        services[4].label = BaseApplication.getContext().getString(R.string.sc_weibo);

        services[5] = new ServiceItem();
        services[5].serviceFlag = SERVICE_MAIL;
        services[5].iconResId = R.drawable.sc_email_icon;
        services[5].label = BaseApplication.getContext().getString(R.string.sc_email);

        services[6] = new ServiceItem();
        services[6].iconResId = R.drawable.sc_dialog_item_uin;
        services[6].serviceFlag = SERVICE_TROOP_SEND_MESSAGE;
        services[6].label = BaseApplication.getContext().getString(R.string.sc_troop_send_message);

        services[7] = new ServiceItem();
        services[7].iconResId = R.drawable.sc_dialog_item_uin;
        services[7].serviceFlag = SERVICE_TROOP_MEMBERS;
        services[7].label = BaseApplication.getContext().getString(R.string.sc_group_members);
    }

    /**
     * The context must be an Activity, because the constructor casts it to inflate the layout and
     * onClick later casts it again to reach the window's decor view.
     */
    public QQServiceEntry(Context aContext) {

        context = aContext;

        density = context.getResources().getDisplayMetrics().density;
        contentView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.sc_service_entry, null);
        avatarView = (ImageView) contentView.findViewById(R.id.sc_avatar);
        nameView = (TextView) contentView.findViewById(R.id.sc_new_activity_button);
        summaryView = (TextView) contentView.findViewById(R.id.sc_single_chat_button);
        ImageView closeButton = (ImageView) contentView.findViewById(R.id.sc_close_button);

        // The close button, the outer panel and the anchor each get a separate listener object
        // that holds this entry.
        closeButton.setOnClickListener(new PopupCloseListener(this));
        gridView = (GridView) contentView.findViewById(R.id.sc_grid_view);

        contentView.findViewById(R.id.sc_new_contact_list_panel).setOnClickListener(
                new PopupDismissListener(this));
        contentView.findViewById(R.id.sc_anchor).setOnClickListener(
                new AnchorClickListener(this));

        // The final true makes the popup focusable, so key events go to the popup while it is
        // shown.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        // Color.alpha(10) returns the top byte of the int 10, which is 0, so the background is a
        // fully transparent ColorDrawable; a non-null background is also what lets PopupWindow
        // react to outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(10)));

        // These calls replace the WRAP_CONTENT size given above with the full display size in
        // pixels, so the popup covers the screen.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        // With the grid unable to take focus, only its item clicks matter and the popup keeps key
        // focus.
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        gridView.setOnItemClickListener(this);

        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the grid only once a Tag has been selected; before the first click it does nothing.
     */
    private void hideGrid() {
        if (currentTag != null) {
            if (gridView != null) {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    private Tag getCurrentTag() {
        return currentTag;
    }

    /**
     * Repeats the header half of onClick (avatar, name, summary) for the current Tag without
     * rebuilding the grid or showing the popup. currentTag must be non-null.
     */
    private void updateItemView() {

        if (currentTag.kind == 0) {
            if (currentTag.source == Tag.FROM_QQ) {
                // A QQ-source avatar comes from the local head store when isReadHead is on, and a
                // default icon is used otherwise.
                if (ScSettingUtil.isReadHead()) {
                    if (!ResProvider.isCustomHeadFileExist(currentTag.uin)) {
                        try {
                            // When no custom head file exists for the uin, a request is sent to
                            // profile.service so the head can be fetched; any failure is only
                            // printed, and the local lookup below still runs.
                            ToServiceMsg toServiceMsg = new ToServiceMsg("profile.service",
                                    currentTag.uin, "AvatarInfoSvr.GetAvatarUrlReq");
                            toServiceMsg.uin = AccountInfo.uin;
                            toServiceMsg.extraData.putString("uin", currentTag.uin);
                            MsfHelper.getBaseServiceHelper(
                                    AppSetting.APP_ID, MsfListener.get()).sendMsg(toServiceMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The first argument is derived from headType, for example headType 7 gives 7
                    // / 3 + 1 = 3. uin must parse as a long or this throws. A null bitmap leaves
                    // the avatar view unchanged.
                    Bitmap headIcon = ResProvider.getHeadById(currentTag.headType / 3 + 1, true,
                            Long.parseLong(currentTag.uin), false);
                    if (headIcon != null)
                        avatarView.setImageBitmap(headIcon);
                } else {
                    avatarView.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.sc_dialog_item_uin));
                }
            } else {
                // For other sources the view's tag is set to the uin as a Long, so the view
                // records which uin this load began for.
                long uin = Long.parseLong(currentTag.uin);
                avatarView.setTag(Long.valueOf(uin));
                Bitmap headIcon = ResProvider.getQzoneCache(ScCacheMgr.getUserIconUrl(uin));
                if (headIcon != null)
                    avatarView.setImageBitmap(headIcon);
                else {
                    avatarView.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.sc_dialog_item_uin));

                    // On a cache miss the default icon is shown first, and AvatarLoadTask is
                    // started with the uin so the image can be filled in without blocking the
                    // click.
                    new AvatarLoadTask(this).execute(new Long[] {
                        uin
                    });

                }
            }

        } else if (currentTag.kind == 1) {
            // Kind 1 always gets the default list avatar; a kind other than 0 or 1 leaves the
            // avatar untouched.
            avatarView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.sc_contact_list_avatar_default));
        }

        nameView.setText(currentTag.displayName);
        summaryView.setText(currentTag.summary);
    }

    @Override
    public void onClick(View v) {

        // The clicked view's tag must be a Tag, otherwise the cast throws. It is stored before the
        // uin check, so later open* calls still see it after an early return.
        currentTag = (Tag) v.getTag();

        // uin 10000 gets no service popup.
        if (currentTag.uin.equals("10000")) {
            return;
        }

        // Fills the header in the same way as updateItemView; for kind 0 the uin must be numeric,
        // or parseLong throws out of onClick.
        if (currentTag.kind == 0) {
            if (currentTag.source == Tag.FROM_QQ) {
                if (ScSettingUtil.isReadHead()) {
                    if (!ResProvider.isCustomHeadFileExist(currentTag.uin)) {
                        try {
                            ToServiceMsg toServiceMsg = new ToServiceMsg("profile.service",
                                    currentTag.uin, "AvatarInfoSvr.GetAvatarUrlReq");
                            toServiceMsg.uin = AccountInfo.uin;
                            toServiceMsg.extraData.putString("uin", currentTag.uin);
                            MsfHelper.getBaseServiceHelper(
                                    AppSetting.APP_ID, MsfListener.get()).sendMsg(toServiceMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Bitmap headIcon = ResProvider.getHeadById(currentTag.headType / 3 + 1, true,
                            Long.parseLong(currentTag.uin), false);
                    if (headIcon != null)
                        avatarView.setImageBitmap(headIcon);
                } else {
                    avatarView.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.sc_dialog_item_uin));
                }
            } else {
                long uin = Long.parseLong(currentTag.uin);
                avatarView.setTag(Long.valueOf(uin));
                Bitmap headIcon = ResProvider.getQzoneCache(ScCacheMgr.getUserIconUrl(uin));
                if (headIcon != null)
                    avatarView.setImageBitmap(headIcon);
                else {
                    avatarView.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.sc_dialog_item_uin));

                    new AvatarLoadTask(this).execute(new Long[] {
                        uin
                    });

                }
            }

        } else if (currentTag.kind == 1) {
            avatarView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.sc_contact_list_avatar_default));
        }
        nameView.setText(currentTag.displayName);
        summaryView.setText(currentTag.summary);
        // The grid gets as many columns as the adapter has items, so every service sits in one
        // row. For example, an adapter built from a serviceFlags value that yields three items
        // gives three columns.
        int services = currentTag.serviceFlags;
        adapter = new ServiceGridAdapter(this, services);
        gridView.setNumColumns(adapter.getCount());
        gridView.setAdapter(adapter);
        popupWindow.setAnimationStyle(R.style.pw_anim_style);

        // The popup is anchored to the Activity's decor view and centred with zero offset; because
        // it has full-screen size, it covers the window.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER,
                0, 0);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dismissing first means that any activity or dialog started below appears without the
        // popup over it.
        popupWindow.dismiss();
        QLog.i("System.out", "you click " + currentTag.uin);
        // The position is mapped back to a ServiceItem through serviceList, and its single flag
        // selects the case; a flag that matches no case, such as that of entry 0, only dismisses
        // the popup.
        ServiceItem item = (ServiceItem) serviceList.get(position);
        int flag = item.serviceFlag;
        switch (flag) {
            case SERVICE_SEND_MESSAGE:
                openChat();
                break;
            case SERVICE_QZONE:
                try {
                    // When hasQzoneApp is false, showQzonePrompt runs. Both read the same
                    // preference, so with that preference off the item does nothing after
                    // dismissing. An exception from hasQzoneApp or the launch also ends in the
                    // prompt.
                    if (hasQzoneApp()) {
                        Intent intent = new Intent();
                        intent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
                        Bundle bd = new Bundle();
                        bd.putString("selfUin", AccountInfo.uin);
                        bd.putString("AccountInfoSync", "mobileqq.service");
                        bd.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");// 要启动的activity信息
                        bd.putLong("qqid", Long.parseLong(currentTag.uin));
                        bd.putInt("tab", 1);
                        bd.putBoolean("isbackmenu", true);
                        intent.putExtras(bd);
                        context.startActivity(intent);
                    } else {
                        showQzonePrompt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showQzonePrompt();
                }
                break;
            case SERVICE_MAIL:
                try {
                    // The mail URL always carries the main user's session id. The recipient
                    // parameter is appended only when the main user's uin differs from the tag's
                    // uin, so choosing one's own entry opens the plain page.
                    String openUrl = "https://forward.example:8080/forward.jsp?bid=255&g_f=5471&3g_sid="
                            + MsfManager.get().getServiceHelper().getMainUser().getSid();
                    String to = "&sb=1&to=" + currentTag.uin + "@mail.example";
                    String newUrl = MsfManager.get().getServiceHelper().getMainUser().getUin()
                            .equals(currentTag.uin)
                                    ? openUrl
                                    : openUrl + to;
                    openUrl(newUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SERVICE_PENGYOU:
                try {
                    // Unlike the mail and micro blog pages, this URL carries only the session id
                    // and no target uin.
                    String url = "https://forward.example:8080/forward.jsp?bid=320&g_f=5470&sid="
                            + MsfManager.get().getServiceHelper().getMainUser().getSid();
                    openUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SERVICE_MICRO_BLOG:
                try {
                    // The target uin goes in as B_UID, followed by the session id.
                    String url = "https://forward.example:8080/forward.jsp?bid=188&g_f=5473&B_UID="
                            + currentTag.uin + "&sid="
                            + MsfManager.get().getServiceHelper().getMainUser().getSid();
                    openUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A group's send action uses openChat, which passes the Tag's kind as the uin type.
            case SERVICE_TROOP_SEND_MESSAGE:
                openChat();
                break;
            case SERVICE_TROOP_MEMBERS:
                try {
                    // Flag 1 is PackageManager.GET_ACTIVITIES. A missing package throws
                    // NameNotFoundException, and null activities make the index throw. Both land
                    // in the catch below, which shows the missing-app dialog; a null first name
                    // starts nothing and shows no dialog.
                    PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                            "com.tencent.mobileqq", 1);
                    if (packInfo.activities[0].name != null) {
                        Intent intent = new Intent();
                        // HomeActivity of another version: this app's main window
                        intent.setClassName("com.tencent.mobileqq",
                                "com.tencent.mobileqq.activity.SplashActivity");
                        intent.putExtra("selfuin", AccountInfo.uin);
                        intent.addCategory(CATEGORY_CONTACT);
                        intent.putExtra("single", true);
                        intent.putExtra("TabPosition", 1);
                        intent.putExtra("groupUin", currentTag.uin);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        context.startActivity(intent);
                    }

                } catch (Exception e) {
                    // The dialog's two buttons are wired to group fallback listeners that hold
                    // this entry; the labels come from the application context's strings.
                    AlertDialog gsettings = new AlertDialog.Builder(context)
                            .setMessage(
                                    BaseApplication.getContext().getString(R.string.sc_no_qq_prompt))
                            .setPositiveButton(
                                    BaseApplication.getContext().getString(R.string.sc_no_qq_download),
                                    new GroupFallbackRetryListener(this))
                            .setNegativeButton(
                                    BaseApplication.getContext().getString(R.string.sc_no_qq_cancel),
                                    new GroupFallbackCancelListener(this)).create();
                    gsettings.show();
                }
                break;
        }

    }

    /**
     * Starts a chat with currentTag.uin in the other app, using the same package probe as the
     * group path. Any exception, including a failed probe or a failed startActivity, shows the
     * missing-app dialog with chat fallback listeners.
     */
    void openChat() {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    "com.tencent.mobileqq", 1);
            if (packInfo.activities[0].name != null) {
                Intent intent = new Intent();
                // HomeActivity of another version: this app's main window
                intent.setClassName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.SplashActivity");
                intent.putExtra("uin", currentTag.uin);
                intent.putExtra("selfuin", AccountInfo.uin);
                // The receiving activity reads the uin type from the Tag's kind, boxed as an
                // Integer extra.
                intent.putExtra("uin type", Integer.valueOf(currentTag.kind));
                // CLEAR_TOP with NEW_TASK brings the target's existing task forward and clears
                // activities above it, which lets a non-Activity context start it too.
                intent.addCategory("android.intent.category.CHAT");
                intent.putExtra("single", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            AlertDialog gsettings = new AlertDialog.Builder(context)
                    .setMessage(
                            BaseApplication.getContext().getString(R.string.sc_no_qq_prompt))
                    .setPositiveButton(
                            BaseApplication.getContext().getString(R.string.sc_no_qq_download),
                            new ChatFallbackRetryListener(this))
                    .setNegativeButton(
                            BaseApplication.getContext().getString(R.string.sc_no_qq_cancel),
                            new ChatFallbackCancelListener(this)).create();
            gsettings.show();
        }
    }

    /**
     * Same launch as the SERVICE_TROOP_MEMBERS case: it opens the contact category on tab 1 with
     * the group uin, and on failure shows the group fallback dialog.
     */
    void openTroopChat() {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    "com.tencent.mobileqq", 1);
            if (packInfo.activities[0].name != null) {
                Intent intent = new Intent();
                // HomeActivity of another version: this app's main window
                intent.setClassName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.SplashActivity");
                intent.putExtra("selfuin", AccountInfo.uin);
                intent.addCategory(CATEGORY_CONTACT);
                intent.putExtra("single", true);
                intent.putExtra("TabPosition", 1);
                intent.putExtra("groupUin", currentTag.uin);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            AlertDialog gsettings = new AlertDialog.Builder(context)
                    .setMessage(
                            BaseApplication.getContext().getString(R.string.sc_no_qq_prompt))
                    .setPositiveButton(
                            BaseApplication.getContext().getString(R.string.sc_no_qq_download),
                            new GroupFallbackRetryListener(this))
                    .setNegativeButton(
                            BaseApplication.getContext().getString(R.string.sc_no_qq_cancel),
                            new GroupFallbackCancelListener(this)).create();
            gsettings.show();
        }
    }

    /**
     * Returns true only when the auto-login preference (default true) is on, the package is
     * installed, its first activity has a name and its versionCode is at least 17.
     */
    private boolean hasQzoneApp() {
        String qzoneName = "com.syteria";
        boolean autoLogin = ScAppInterface.getPravitePreferences().getBoolean(
                context.getString(R.string.sc_auto_login_qzone), true);
        if (autoLogin) {
            try {
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(qzoneName, 1);
                // Only NameNotFoundException is caught here; a null activities array throws out to
                // the caller, and onItemClick and openQzoneHome each catch that.
                if (packInfo.activities[0].name != null && packInfo.versionCode >= 17)
                    return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Starts the Qzone home for currentTag.uin and returns on success; on any failure, or when
     * hasQzoneApp is false, it falls through to the same prompt that showQzonePrompt builds.
     */
    private void openQzoneHome() {
        try {
            if (hasQzoneApp()) {
                Intent intent = new Intent();
                intent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
                Bundle bd = new Bundle();
                bd.putString("selfUin", AccountInfo.uin);
                bd.putString("AccountInfoSync", "mobileqq.service");
                bd.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");// 要启动的activity信息
                bd.putLong("qqid", Long.parseLong(currentTag.uin));
                bd.putInt("tab", 1);
                bd.putBoolean("isbackmenu", true);
                intent.putExtras(bd);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preference is read again, so with auto-login off no prompt is shown, just as in
        // showQzonePrompt.
        boolean autoLogin = ScAppInterface.getPravitePreferences().getBoolean(
                context.getString(R.string.sc_auto_login_qzone), true);
        if (autoLogin) {
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.sc_multi_new_activity_dialog, null);
            dialog = new AlertDialog.Builder(context).create();
            dialog.setView(view);
            dialog.setMessage(BaseApplication.getContext().getString(
                    R.string.sc_new_prompt_no_qzone_prompt));
            dialog.setButton(BaseApplication.getContext().getString(R.string.sc_no_qzone_download),
                    new QzonePromptPositiveListener(this));
            dialog.setButton2(BaseApplication.getContext().getString(R.string.sc_no_qzone_cancel),
                    new QzonePromptNegativeListener(this));
            dialog.show();
        }

    }

    /**
     * Builds the same micro blog forward URL as the SERVICE_MICRO_BLOG case and opens it through
     * openUrl; errors while building the URL are printed only.
     */
    private void openForwardUinPage() {
        try {
            String openUrl = "https://forward.example:8080/forward.jsp?bid=188&g_f=5473&B_UID="
                    + currentTag.uin + "&sid="
                    + MsfManager.get().getServiceHelper().getMainUser().getSid();
            openUrl(openUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same session-only forward URL as the SERVICE_PENGYOU case.
     */
    private void openForwardPage() {
        try {
            String openUrl = "https://forward.example:8080/forward.jsp?bid=320&g_f=5470&sid="
                    + MsfManager.get().getServiceHelper().getMainUser().getSid();
            openUrl(openUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a profile page for currentTag.uin, with the session id, and picks the browser the same
     * way openUrl does.
     */
    void openProfilePage() {
        try {
            String openUrl;
            // Kind 0 selects the personal profile page; any other kind, including 1, selects the
            // group info page.
            if (currentTag.kind == 0) {
                openUrl = "https://profile.example/active/info_wap20.jsp?sid="
                        + MsfManager.get().getServiceHelper().getMainUser().getSid() + "&q="
                        + currentTag.uin;
            } else {
                openUrl = "https://profile.example/active/groupInfoV2_wap20.jsp?sid="
                        + MsfManager.get().getServiceHelper().getMainUser().getSid() + "&q="
                        + currentTag.uin;
            }
            SharedPreferences defaultsharedpreferences = ScAppInterface.getSettingPreferences();
            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
            // The VIEW intent is pinned to the package named in setClassName only if that package
            // is installed and the QQBrowser setting (default false) is on; otherwise the system
            // resolves a handler.
            if (isQqBrowserInstalled() && defaultsharedpreferences.getBoolean("QQBrowser", false))
                intent1.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            context.startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMailForward() {
        try {
            String openUrl = "https://forward.example:8080/forward.jsp?bid=255&g_f=5471&3g_sid="
                    + MsfManager.get().getServiceHelper().getMainUser().getSid();
            String to = "&sb=1&to=" + currentTag.uin + "@mail.example";
            String newUrl = MsfManager.get().getServiceHelper().getMainUser().getUin()
                    .equals(currentTag.uin)
                            ? openUrl
                            : openUrl + to;
            openUrl(newUrl);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * True only when the browser package is installed and its first activity has a name. A missing
     * package returns false, but a null activities array throws to the caller.
     */
    public final boolean isQqBrowserInstalled() {
        boolean installed = false;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo("com.tencent.mtt",
                    1);
            if (packageinfo.activities[0].name != null)
                installed = true;

        } catch (android.content.pm.PackageManager.NameNotFoundException notfoundexception) {

        }
        return installed;
    }

    /**
     * Opens any URL with a VIEW intent, using the same browser choice as openProfilePage.
     * Exceptions from the probe or the launch are caught and printed, so a failed open shows
     * nothing.
     */
    public final void openUrl(String openUrl) {
        try {
            SharedPreferences defaultsharedpreferences = ScAppInterface.getSettingPreferences();
            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
            if (isQqBrowserInstalled() && defaultsharedpreferences.getBoolean("QQBrowser", false))
                intent1.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            context.startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the Qzone prompt only when the auto-login preference, which defaults to true, is on.
     * The dialog uses a custom view, the prompt message, and positive and negative listeners that
     * hold this entry.
     */
    private void showQzonePrompt() {
        boolean autoLogin = ScAppInterface.getPravitePreferences().getBoolean(
                context.getString(R.string.sc_auto_login_qzone), true);
        if (autoLogin) {
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.sc_multi_new_activity_dialog, null);
            dialog = new AlertDialog.Builder(context).create();
            dialog.setView(view);
            dialog.setMessage(BaseApplication.getContext().getString(
                    R.string.sc_new_prompt_no_qzone_prompt));
            dialog.setButton(BaseApplication.getContext().getString(R.string.sc_no_qzone_download),
                    new QzonePromptPositiveListener(this));
            dialog.setButton2(BaseApplication.getContext().getString(R.string.sc_no_qzone_cancel),
                    new QzonePromptNegativeListener(this));
            dialog.show();
        }
    }

    /**
     * Data attached to each clickable view; onClick reads it through getTag, and it decides the
     * header text, the avatar path and which services the grid offers.
     */
    static public class Tag {
        public View itemView;
        /**
         * uin and the two text fields start as empty strings, so the text views and the early-exit
         * uin check never get null from a default Tag.
         */
        public String uin = "";
        public String displayName = "";
        public String summary = "";
        /**
         * 0 selects the personal avatar and profile paths and 1 selects the default avatar;
         * openChat also passes this value on as the uin type.
         */
        public int kind;
        /**
         * Compared with FROM_QQ to choose between the head-store avatar path and the cached-URL
         * avatar path.
         */
        public int source;
        public int unreadCount;
        /**
         * Turned into the head lookup key as headType / 3 + 1.
         */
        public int headType;
        /**
         * Bitmask of SERVICE_* flags that is handed to ServiceGridAdapter to pick the grid's
         * items.
         */
        public int serviceFlags;
        public int priority;
        public int position;

        /**
         * Values for source. They are static but not final, so comparisons read whatever value
         * they hold at that moment.
         */
        static public int FROM_QQ = 0;
        static public int FROM_QZONE = 1;
    }
}
