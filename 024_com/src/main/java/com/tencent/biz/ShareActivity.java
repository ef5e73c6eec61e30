/*
 * Lets the user send content that another app passed in through intent extras to a chat contact,
 * or post it through ShareToQZone. onCreate checks the extras and works out the share mode (image
 * only, struct message or audio). It also refreshes the cached app share info and starts an
 * account check, which compares the passed uin or open id with the logged-in account. Clicks in
 * the recent, friend, troop and discussion lists open a preview dialog with send and cancel
 * listeners. sendToChat launches ChatActivity with the original extras nested inside. The
 * ShareToQZone path builds an options bundle and gets its outcome back through onShareResult,
 * which shows a result dialog. Most exits report to the caller through finishWithResult, and
 * pausing while not finishing cancels the share.
 */
package com.tencent.biz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.common.util.ImageUtil;
import com.tencent.biz.common.util.OpenIdInterface;
import com.tencent.biz.common.util.OpenIdObserver;
import com.tencent.biz.common.util.ShareToQZone;
import com.tencent.biz.common.util.ShareToQZoneBack;
import com.tencent.biz.common.util.Util;
import com.tencent.biz.widgets.SharePreviewDialog;
import com.tencent.biz.widgets.ShareResultDialog;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.adapter.ContactsSearchResultAdapter;
import com.tencent.mobileqq.adapter.ForwardDiscussionListAdapter;
import com.tencent.mobileqq.adapter.TroopListAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.DiscussionObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.activity.ForwardOperations;
import com.tencent.mobileqq.app.QQServiceEntry;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.OpenID;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.search.ContactSearchableDiscussion;
import com.tencent.mobileqq.search.ContactSearchableFriend;
import com.tencent.mobileqq.search.ContactSearchableTroop;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.CustomedTabWidget;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.Workspace;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oicq.wlogin_sdk.request.WUserSigInfo;

import unnamed.CancelMismatchListener;
import unnamed.DiscussionCallback;
import unnamed.InitListsRunnable;
import unnamed.OpenIdCallback;
import unnamed.OpenIdTimeoutRunnable;
import unnamed.RefreshRecentRunnable;
import unnamed.RelogClickListener;
import unnamed.PanelDismissListener;
import unnamed.SearchButtonListener;
import unnamed.SearchClearListener;

/**
 * Implements the list click callbacks for all tabs and ShareToQZoneBack, so the ShareToQZone call
 * in shareToQZone can deliver its outcome to onShareResult.
 */
public class ShareActivity extends BaseActivity
implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ShareToQZoneBack {

	protected ShareSelectionRecentAdapter recentAdapter;
	protected ShareSelectionFriendListAdapter friendAdapter;
	protected ListView recentListView;
	protected ExpandableListView friendListView;
	protected View headerView;
	protected TroopListAdapter troopAdapter;
	protected ListView troopListView;
	/**
	 * Backed by a database cursor. onDestroy closes that cursor before detaching the adapter.
	 */
	protected ForwardDiscussionListAdapter discussionAdapter;	
	protected ListView discussionListView;
	public CustomedTabWidget tabWidget;
	public Workspace workspace;
	/**
	 * Screen density, set in onCreate. initListViews uses it to turn the 60 dp header height into
	 * pixels.
	 */
	protected float density;
	/**
	 * The launching intent's extras. They are read once in onCreate; sendToChat later takes the
	 * extras from the intent again, adds to them and forwards them.
	 */
	protected Bundle args;
	/**
	 * Created lazily by showAccountMismatchDialog and reused on later calls, so at most one
	 * mismatch dialog exists.
	 */
	protected QQCustomDialog confirmDialog = null;

    /**
     * Share id from the "req_share_id" extra. onCreate finishes with an error unless it is greater
     * than zero.
     */
    public long shareId;
    /**
     * Local image path or URL. For image-only shares it is required and drives the preview bitmap.
     * When no remote URL is given, it is also copied into an AbsShareMsg.
     */
    public String imageUrl;
    /**
     * Remote image URL. It is forwarded to the chat and, outside image-only mode, used as the
     * image for the ShareToQZone post.
     */
    public String imageUrlRemote;
    /**
     * Cached share configuration for the calling app. It is treated as fresh for 24 hours after
     * its updateTime, both for refetching and for attaching source fields in sendToChat.
     */
    public AppShareID shareIdInfo;
    protected String detailUrl, title, summary;
    public String appName;
    protected String pkgName;

    /**
     * Decimal string form of req_share_id, for example "1234" for 1234L. It keys the OpenID lookup
     * and statistics reports.
     */
    protected String appId;
    /**
     * Uin the caller expects to be logged in. A null extra becomes an empty string, and an empty
     * value means the open-id check is used instead.
     */
    protected String shareUin;
    /**
     * Open id the caller expects. A null extra becomes an empty string, and the open-id check runs
     * only when it is non-empty and shareUin is empty.
     */
    protected String openIdValue;
    public String audioUrl = null;
    public AbsStructMsg structMsg = null;
    /**
     * Duration in milliseconds of the title bar slide in showSearchDialog.
     */
    protected static int ANIM_DURATION = 300;

    /**
     * Set by onOpenIdLoaded. Together with pageShown it lets the open-id check run once both the
     * id is available and the page has asked for it, whichever happens second.
     */
    protected boolean openIdLoaded = false;
    /**
     * Set by showCheckOpenId when not coming from login. onOpenIdLoaded verifies only when this is
     * already true.
     */
    protected boolean pageShown = false;
    /**
     * True when the "jfrom" extra is "login". It makes showCheckOpenId and checkShareUin skip the
     * account checks.
     */
    protected boolean fromLogin = false;
    protected boolean dataReady = false;
    protected final int maxWaitMs = 500;

    /**
     * Progress dialog used while the open id is loading. showLoadingDialog replaces it, and
     * dismissLoadingDialog clears it.
     */
    protected QQProgressDialog loadingDialog;

	public ShareActivity() {
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras may be null. appName and appId are read before the null check so that later error
		// paths can still report them.
		args = getIntent().getExtras();
        if (args != null) {
            appName = args.getString("app_name");
            // getLong returns 0 when the key is missing, so appId becomes "0" in that case.
            appId = "" + args.getLong("req_share_id");
        }
		setContentView(R.layout.share_selection_tab);
		density = getResources().getDisplayMetrics().density;
        // Every finishWithResult call in onCreate returns at once, so the rest of setup only runs
        // on valid input.
        if(args == null) {
            finishWithResult(-1, "传入参数有误!", "传入参数有误!");
            return;
        }
        if (!SystemUtil.isExistSDCard()) {
            finishWithResult(-1, "SD卡不存在", "SD卡不存在");
            return;
        }
        comment = "";
        title = args.getString("title");
        summary = args.getString("desc");
        imageUrl = args.getString("image_url");
        detailUrl = args.getString("detail_url");
        pkgName = args.getString("pkg_name");
        // req_type defaults to 1. Type 2 also reads an audio URL, and type 5
        // (SHARE_TO_QQ_TYPE_IMAGE) means image only.
        shareId = args.getLong("req_share_id", 0);
        imageUrlRemote = args.getString("image_url_remote");
        openIdValue = args.getString("open_id");
        shareUin = args.getString("share_uin");
        shareType = args.getInt("req_type", 1);
        if (shareType == 2) {
            audioUrl = args.getString("audio_url");
        }
        if (openIdValue == null) {
            openIdValue = "";
        }
        if (shareUin == null) {
            shareUin = "";
        }

        // cflag is a bit mask. Bit 0x02 hides the header entry and takes priority, so cflag 3 only
        // hides it. Bit 0x01 alone schedules the delayed popup.
        int flag = args.getInt("cflag", 0);
        picOnly = shareType == ShareActivity.SHARE_TO_QQ_TYPE_IMAGE;
        if ((flag & ShareActivity.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE) != 0) {
            hideQzoneItem = true;
        } else if((flag & ShareActivity.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN) != 0) {
            autoOpenQzone = true;
        }
        int structType = 0;
        // Image-only shares skip the struct message and need a non-empty imageUrl. Without it the
        // activity finishes with an error.
        if (picOnly) {
            hasImage = true;
            Util.reportStructEvent(app, null, "connect_sharepic", "pageview", shareId, 0L, "");
            if (TextUtils.isEmpty(imageUrl)) {
                finishWithResult(-1, "请选择图片", "分享的图片不存在");
                return;
            }
        } else {
            // Other shares build a struct message from the extras. Its structType, or 0 when none
            // is built, is reported with the page view.
            structMsg = StructMsgFactory.getStructMsg(args);
            if (structMsg != null) {
                structType = structMsg.structType;
            }
            Util.reportStructEvent(app, null, "pageview", shareId, structType, "");
            //大图分享： 图片通过标准分享接口
            if (imageUrl != null && imageUrlRemote == null) {
                hasImage = true;
                if (structMsg != null && structMsg instanceof AbsShareMsg) {
                    ((AbsShareMsg) structMsg).imageUrl = imageUrl;
                }
            }
        }

        if (autoOpenQzone) {
            // Posted with a 300 ms delay, so the popup task runs after onCreate has returned and
            // the layout has been built.
            handler.postDelayed(new DelayedPopupTask(this), 300L);
        }

        String jfrom = args.getString("jfrom");
        fromLogin = jfrom != null && jfrom.equals("login");
        pageShown = false;

        // Registered before the share-id config request below, so a reply to that request can
        // reach configListener.
        addObserver(configObserver);

        // Both a positive share id and a non-empty package name are required. Otherwise the screen
        // finishes with a parameter error.
        if (shareId > 0 && pkgName != null && pkgName.length() > 0) {
            String account = AppShareIDUtil.sdkID2PkgName(shareId);
            shareIdInfo = app.getAppShareIdManager().getAppShareId(account);
            if (shareIdInfo != null) {
                // 24 * 3600 * 1000 is 86,400,000 ms, which still fits in an int. Cached info older
                // than one day is refetched, and missing info is always fetched.
                if (System.currentTimeMillis() - shareIdInfo.updateTime > 24 * 3600 * 1000) {
                    ConfigUtil.getShareAppIDInfo(app, app.getCurrentUin(), account);
                }
            } else {
                ConfigUtil.getShareAppIDInfo(app, app.getCurrentUin(), account);
            }

            // The wtlogin helper exists only on this valid path. requestLoginSig depends on it
            // being set, and onDestroy unbinds it.
            wtloginHelper = new MsfWtloginHelper(getApplicationContext(), wtloginListener, new LoginCallback(this));

        } else {
            finishWithResult(-1, "传入参数有误!", "传入参数有误!");
            return;
        }

        // Runs before the open id is looked up. With a non-empty openIdValue it usually shows the
        // loading dialog, sets pageShown, and leaves verification to onOpenIdLoaded.
        showCheckOpenId();

        //init data
        workspace = (Workspace) findViewById(R.id.share_workspace);
	    workspace.setOnScreenChangeListener(new ScreenChangeListener(this));
        initTitleBar();
        initListViews();
        initTabWidget();
	    addObserver(friendListObserver);
	    addObserver(discussionObserver);

        // The open-id path is needed only when no uin was passed but an open id was. A passed uin
        // is handled by checkShareUin, and an empty open id leaves nothing to check.
        if (!shareUin.equals("") || openIdValue.equals("")) {
        } else {
            addObserver(openIdObserver);
            QLog.i(tag, 2, " addObserver(openIdObserver) : appId:" + appId);

            // A cached OpenID is handled at once. Because showCheckOpenId already set pageShown,
            // onOpenIdLoaded verifies it and dismisses the loading dialog.
            OpenID openID = OpenIdInterface.getOpenID(app, appId);
            openIdLoaded = false;
            if (openID != null) {
                onOpenIdLoaded(openID);
            } else {
                QLog.i(tag, 2, "asyn getOpenID----------");
                // If the id is not cached, the observer registered above is expected to deliver
                // it. OpenIdTimeoutRunnable is posted to run after 3000 ms.
                new Handler().postDelayed(new OpenIdTimeoutRunnable(this), 3 * 1000);
            }
        }
        reportAction("sha_pageview");
	}

    /**
     * Starts the account check when the page is first shown. A passed uin is compared directly; a
     * passed open id is verified now if loaded, otherwise a loading dialog waits for
     * onOpenIdLoaded.
     */
    protected void showCheckOpenId() {
        QLog.i(tag, 2, "showCheckOpenId ");
        if (!fromLogin) {
            pageShown = true;
            if (!shareUin.equals("")) {
            checkShareUin();
            } else if (!openIdValue.equals("")) {
                if (openIdLoaded) {
                    verifyOpenId();
                } else {
                showLoadingDialog("正在加载");
                }
            }
        }
    }

    /**
     * Always dismisses the loading dialog first. It returns false when no OpenID has been received
     * yet. Otherwise it shows the mismatch dialog if the received id differs from openIdValue, and
     * returns true.
     */
    protected boolean verifyOpenId() {
        dismissLoadingDialog();
        if (openId == null) {
            return false;
        } else {
            if (!openId.openID.equals(openIdValue)) {
                showAccountMismatchDialog();
            }
        }
        return true;
    }

    /**
     * Shows the mismatch dialog only when the logged-in account is known and differs from
     * shareUin. The check is skipped when coming from login.
     */
    protected void checkShareUin() {
        if (!fromLogin) {
            String curAccount = app.getAccount();
            if (curAccount != null && !curAccount.equals(shareUin)) {
                showAccountMismatchDialog();
            }
        }
    }

    /**
     * Reports the popup on every call, including when the dialog is only shown again. The first
     * call builds the dialog with continue and relogin buttons; later calls reshow it if hidden.
     */
    protected void showAccountMismatchDialog() {
        reportMultiAccount("push_login_window");
        if (confirmDialog != null) {
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        } else {
            confirmDialog = DialogUtil.createCustomDialog(this, 230);
            int cid = R.string.dialog_title_prompt;
            confirmDialog.setDialogTitle(cid);
            confirmDialog.setDialogMessage("帐号不一致");
            confirmDialog.setPositiveButton(R.string.share_account_continue, new CancelMismatchListener(this));
            confirmDialog.setNegativeButton(R.string.share_account_cancel, new RelogClickListener(this));
            confirmDialog.show();
        }
    }

    /**
     * Sends one count of the given action id, tagged with appId, to the statistics collector, and
     * logs it.
     */
    protected void reportAction(String id) {
        StatisticCollector.getInstance(BaseApplication.getContext()).reportActionCount(app, id, 1, "", "", appId);
        QLog.i(tag, 2, "report:id=" + id + ", appid:" + appId);
    }

    public void reportMultiAccount(String id) {
        StatisticCollector.getInstance(BaseApplication.getContext()).reportClickEvent(app, app.getAccount(),
                "", "multi_account", id, 0, 1, 0);
    }

	@Override
	protected void onResume() {
        super.onResume();
        if  (tabWidget != null) {
	       updateTabColor(tabWidget.getCurrentTab());
        }
    }

	/**
	 * Colors the text of the tab at pos with the common skin color and every other tab with the
	 * secondary color. For example, with three tabs and pos 1, tab 1 is highlighted and tabs 0 and
	 * 2 are not. Out-of-range positions are ignored.
	 */
	public void updateTabColor(int pos) {
		// Guards against positions such as -1, which would otherwise leave no tab highlighted or
		// fail on the cast below.
		if (pos < 0 || pos >= tabWidget.getChildCount()) return;
        int selectColor = getResources().getColor(R.color.skin_text_common_color);
        int blackColor = getResources().getColor(R.color.skin_text_common_color_2);
    	for (int i = 0; i < tabWidget.getChildCount(); i++) {
    		TextView tw = (TextView)tabWidget.getChildAt(i);
    		tw.setTextColor(pos == i ? selectColor : blackColor);
    	}
	}

	/**
	 * Starts the tab widget and the workspace both at index 0 so they agree before
	 * TabSwitchListener handles later switches.
	 */
	protected void initTabWidget() {
		tabWidget = ((CustomedTabWidget)findViewById(R.id.tabWidget));
		tabWidget.setCurrentTab(0);
        tabWidget.setOnSwitchTabListener(new TabSwitchListener(this));
    	workspace.setCurrentScreen(0);
    }

	@Override
	protected void onPause() {
	    super.onPause();
        // Leaving the screen in any way other than finishing counts as a cancel. The opening flag
        // is cleared, and the caller gets RESULT_CANCELED instead of an error bundle.
        if (!isFinishing()) {
            ForwardOperations.isOpeningShare = false;
            setResult(RESULT_CANCELED);
            finish();
        }
    }

	@Override
	protected void onDestroy() {
        // Detaches adapters so the list views drop their references. The discussion cursor is
        // closed before its adapter is detached.
        if (recentAdapter != null) {
	        recentListView.setAdapter(null);
        }
        if (friendAdapter != null) {
            friendListView.setAdapter((ExpandableListAdapter) null);
        }
        if (troopListView != null) {
            troopListView.setAdapter(null);
        }
        if (discussionAdapter != null && discussionAdapter.getCursor() != null) {
            discussionAdapter.getCursor().close();
            discussionListView.setAdapter(null);
        }

        // Dismisses any dialog still showing so none outlives the activity window.
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        dismissLoadingDialog();

	    super.onDestroy();
        removeObserver(friendListObserver);
        removeObserver(discussionObserver);
        removeObserver(configObserver);
        removeObserver(openIdObserver);
        // Clearing isActive makes later requestLoginSig calls do nothing.
        isActive = false;
        if(wtloginHelper != null) {
            wtloginHelper.unBindWtLoginService();
            wtloginHelper = null;
        }
        wtloginListener = null;
	}
	
	@Override
	protected boolean onBackEvent() {
        if (structMsg != null) {
	        Util.reportStructEvent(app, "", "backto3rd", shareId, structMsg.structType, "");
        }
		return false;
	}

	protected void initListViews() {
        recentListView = (ListView) findViewById(R.id.recent_list);
        // The header entry is added only for callers whose package name is not QZONE_APP_PKG_NAME
        // (case-insensitive) and when the hide flag was not set.
        if (!pkgName.equalsIgnoreCase(QZONE_APP_PKG_NAME) && !hideQzoneItem) {
	        headerView = getLayoutInflater().inflate(R.layout.contact_title_bar, null);
	        // Header height is 60 dp in pixels. For example, density 2.0 gives 120 px, and the
	        // cast truncates fractions.
	        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
	                (int)(60*density));
	        headerView.setLayoutParams(lp);
            headerView.setOnClickListener(headerClickListener);
	        recentListView.addHeaderView(headerView);
	    }
        recentListView.setOnItemClickListener(this);
        troopListView = (ListView) findViewById(R.id.troop_list);
        troopListView.setOnItemClickListener(this);
        discussionListView = (ListView) findViewById(R.id.discussion_list);
        discussionListView.setOnItemClickListener(this);
        friendListView = (ExpandableListView) findViewById(R.id.friend_list);
        friendListView.setOnChildClickListener(this);
        // Recent and friend lists are filled right away. The two runnables posted next run later
        // on the handler's thread, after this call returns.
        refreshRecentList();
        refreshFriendList();
        handler.post(new InitListsRunnable(this));
        handler.post(new RefreshRecentRunnable(this));
        EditText edit = (EditText) findViewById(R.id.share_search_bar);
        edit.setCursorVisible(false);
        // With input type TYPE_NULL and a hidden cursor this field takes no typing. Touches go to
        // SearchTouchListener instead.
        edit.setInputType(android.text.InputType.TYPE_NULL);
        edit.setOnTouchListener(new SearchTouchListener(this));
    }

    protected void initTitleBar() {
        TextView tv = (TextView) findViewById(R.id.ivTitleName);
        tv.setText(R.string.share_to_qq);
        TextView rightView = (TextView) findViewById(R.id.ivTitleBtnRightText);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.title_name_cancel_btn);
        rightView.setOnClickListener(new TitleClickListener(this));

        findViewById(R.id.ivTitleBtnRightImage).setVisibility(View.GONE);
        IphoneTitleBarActivity.setLayerType(rightView);
    }

    /**
     * Opens a preview for the clicked row unless one is already showing. The session type depends
     * on the list: the recent entry's own type, 1 for troops, or 3000 for discussions.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        showDetails = false;
        if (previewDialog == null || !previewDialog.isShowing()) {
            TextView textView = (TextView) view.findViewById(R.id.specialTitle);
            // "Ta" is the fallback name when the row has no specialTitle view.
            String preName = "Ta";
            if (textView != null) {
                preName = textView.getText() != null ? textView.getText().toString() : null;
            }
            if (parent != null) {
                switch (parent.getId()) {
                    case R.id.recent_list:
                        // The adapter taken from parent already accounts for the header row, and a
                        // null item makes no dialog.
                        RecentUser user = (RecentUser) parent.getAdapter().getItem(pos);
                        if (user != null) {
                            previewDialog = createPreviewDialog(String.valueOf(user.uin),
                                    user.type, preName);
                        }
                        break;
                    case R.id.troop_list:
                        // Troop and discussion rows carry their uin in a QQServiceEntry.Tag set as
                        // the row view's tag.
                        previewDialog = createPreviewDialog(((QQServiceEntry.Tag) view.getTag()).uin,
                                1, preName);
                        break;
                    case R.id.discussion_list:
                        previewDialog = createPreviewDialog(((QQServiceEntry.Tag) view.getTag()).uin,
                                3000, preName);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Friend rows use session type 0. It always returns true, marking the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition,
            long id) {
        showDetails = false;
        if (previewDialog == null || !previewDialog.isShowing()) {
            Friends friend = (Friends) friendAdapter.getChild(groupPosition, childPosition);
            TextView tv = (TextView) v.findViewById(R.id.specialTitle);
            String preName = "Ta";
            if (tv != null) {
                preName = tv.getText() != null ? tv.getText().toString() : null;
            }
            previewDialog = createPreviewDialog(friend.uin, 0, preName);

        }
        return true;
    }

    /**
     * Stores the received id and marks it loaded. If the page has already asked for the check, it
     * verifies now; otherwise showCheckOpenId will verify when it runs.
     */
    public void onOpenIdLoaded(OpenID openId) {
        QLog.i(tag, 2, "openIdLoaded");
        openIdLoaded = true;
        this.openId = openId;
        if (pageShown) {
            verifyOpenId();
        }
    }

    /**
     * Builds and shows a new preview dialog for one target. The send and cancel listeners get the
     * dialog, uin, type and name so they can act on it. Image-only shares preview a compressed
     * bitmap; other shares preview the AbsShareMsg view when there is one.
     */
    public SharePreviewDialog createPreviewDialog(final String uin, final int uinType,final String name) {
        SharePreviewDialog previewDialog = new SharePreviewDialog(this, null, comment);
        // The detail area follows showDetails, which the click handlers reset to false before
        // calling here.
        if (!showDetails) {
            previewDialog.setDetailVisible(false);
        } else {
            previewDialog.setDetailVisible(true);
        }
        previewDialog.setNegativeButton("取消", new CancelClickListener(this, previewDialog));
        previewDialog.setPositiveButton("发送", new SendClickListener(this, previewDialog, uin, uinType, name));
        previewDialog.setPreviewType(2);

        if (picOnly) {
            ImageView imageview = new ImageView(this);
            Bitmap bitmap = ImageUtil.compressBitmap(imageUrl, 400);
            imageview.setImageBitmap(bitmap);
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageview.setPadding(0, 10, 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources()
                    .getDimensionPixelSize(R.dimen.share_preview_image_width),
                    getResources().getDimensionPixelSize(R.dimen.share_preview_image_height));
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            imageview.setLayoutParams(lp);
            previewDialog.setPreviewContent(imageview);
        } else if (structMsg instanceof AbsShareMsg) {
            // Outside picture mode, the preview content is shown only for an AbsShareMsg.
            previewDialog.setPreviewContent(((AbsShareMsg) structMsg).getPreviewView(this, null));
        }
        previewDialog.show();
        return previewDialog;
    }

    /**
     * Hands the share to ChatActivity and then finishes with success code 0. Any open search
     * dialog is closed first.
     */
    public void sendToChat(String uin, int uinType, String name) {
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
            searchDialog = null;
        }
        QLog.d(tag, 2, "In ShareActivity, Receive appid = " + shareId + "from SDK, PkgName = "
                + pkgName);

        // run chat activity
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle options = new Bundle();
        options.putString("uin", uin);
        options.putInt("uintype", uinType);
        options.putString("uinname", name);
        // The SDK share id is converted before being passed as the chat's res_share_id.
        options.putLong("res_share_id", AppShareIDUtil.sdkID2ShareID(shareId));
        options.putString("res_pkg_name", pkgName);
        options.putString("share_comment_message", "");
        options.putString("res_detail_url", detailUrl);
        options.putString("app_name", appName);

        // The caller's original extras are reused and nested under "req_bundle", with the remote
        // image URL, optional audio URL and fresh source info added to them.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("image_url_remote", imageUrlRemote);
        if (!TextUtils.isEmpty(audioUrl)) {
            bundle.putString("audio_url", audioUrl);
        }
        if (shareIdInfo != null) {
            //设置缓存时间为24小时
            if (System.currentTimeMillis() - shareIdInfo.updateTime <= 24 * 3600 * 1000) {
                bundle.putString("struct_share_key_source_url", shareIdInfo.sourceUrl == null ? "" : shareIdInfo.sourceUrl);
                bundle.putString("struct_share_key_source_icon", shareIdInfo.strResURL_small == null ? "" : shareIdInfo.strResURL_small);
                bundle.putString("struct_share_key_source_name", shareIdInfo.messagetail == null ? "" : shareIdInfo.messagetail);
                bundle.putString("struct_share_key_source_a_action_data", shareIdInfo.bundleid == null ? "" : shareIdInfo.bundleid);
            }
        }

        options.putBundle("req_bundle", bundle);
        // CLEAR_TOP removes activities above an existing ChatActivity instance in the task instead
        // of stacking another on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(options);
        startActivity(intent);
        reportAction("sha_share2qq");

        int structType = 0;
        if (structMsg != null) {
            structType = structMsg.structType;
        }
        Util.reportStructEvent(app, uin, "send", shareId, structType, String.valueOf(uinType));
        // Finishes right after starting the chat, so the caller gets code 0 once the chat opens.
        finishWithResult(0, "", "");
    }

    @Override
    public void onShareResult(int errorCode, String errorMsg) {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        showResultDialog(errorCode, 1, null, 0, null);
    }

    /**
     * Reuses one result dialog, dismissing it before resetting it. A success code gets no retry
     * button; any other code gets a retry button whose listener keeps the retry type and target.
     */
    public void showResultDialog(int errorCode, int retryType, final String uin, final int sessionType,
            final String name) {
        ResultDialogListener resultDialogListener = new ResultDialogListener(this);
        if (resultDialog == null) {
            resultDialog = new ShareResultDialog(this);
        } else {
            resultDialog.dismiss();
        }
        String title = getString(R.string.share_success_tips);
        // The title is the success tip text with the app name appended when it is known.
        if (this.appName != null) {
            title += this.appName;
        }
        resultDialog.setResultTitle(title, resultDialogListener);
        resultDialog.setResultMessage(R.string.share_result_msg);
        if (errorCode == SUC) {
            resultDialog.setRetryButton(null, null);
        } else {
            if (errorCode == SHARE_FAIL_UPLOAD_IMAGE) {
                QLog.d("zivonchen", 2,
                        "!!!upload image fail---------------------------------");
            } else if (errorCode == SHARE_FAIL_NETWORK_NOT_SUPPORT) {
                // Only the network-not-supported code changes the message text. The other failure
                // codes keep the default message and are only logged.
                resultDialog.setResultMessage(R.string.share_network_not_support);
            } else if (errorCode == SHARE_FAIL_SKEY_NOT_READY) {
                QLog.d("zivonchen", 2,
                        "!!!skey not ready fail---------------------------------");
            } else if (errorCode == SHARE_FAIL_VKEY_NOT_READY) {
                QLog.d("zivonchen", 2,
                        "!!!vkey not ready fail---------------------------------");
            }
            resultDialog.setRetryButton(getString(R.string.to_retry_share_to),
                    new RetryClickListener(this, retryType, uin, sessionType, name));
        }
        resultDialog.show();
    }

    /**
     * Clears other dialogs, shows a progress dialog, then starts the ShareToQZone request. The
     * progress dialog stays up until onShareResult dismisses it.
     */
    public void startShareToQZone(String reply) {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }

        showProgressDialog(R.string.share_pending_msg);

        shareToQZone(reply);
    }

    /**
     * Collects vkey, account, text fields and the optional source site from shareIdInfo into a
     * bundle for ShareToQZone.share. Its outcome comes back through onShareResult because this
     * activity is passed as the callback.
     */
    public void shareToQZone(String reply) {
        replyText = reply;
        Bundle options = new Bundle();
        options.putString("vkey", app.getVkey());
        String uin = app.getAccount();
        options.putString("uin", uin);
        if (title != null) {
            options.putString("title", title);
        }
        if (summary != null) {
            options.putString("summary", summary);
        }
        if (detailUrl != null) {
            options.putString("url", detailUrl);
        }
        if (shareIdInfo != null) {
            String x = shareIdInfo.officalwebsite;
            if (x != null) {
                options.putString("fromUrl", x);
            }
        }
        if (shareIdInfo != null) {
            String siteV = shareIdInfo.messagetail;
            if (siteV != null) {
                options.putString("site", siteV);
            }
        }
        // Image-only shares send the local image and replace the title with a formatted string
        // containing appName. Other shares send the remote image, if any.
        if(picOnly) {
            options.putBoolean("picOnly", true);
            options.putString("imageUrl", imageUrl);
            String title = getResources().getString(R.string.share_to_qzone, appName);
            options.putString("title", title);
        } else if(imageUrlRemote != null) {
            options.putString("imageUrl", imageUrlRemote);
        }

        if (replyText != null) {
            options.putString("comment", replyText);
        }
        if (shareId > 0) {
            options.putLong("res_share_id", shareId);
        }
        ShareToQZone.share(this, options, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.i("ShareToQZone", 2, "share activity :onActivityResult:" + requestCode);
    }

	///////////////////////////////////////////////////////////////////////////
	// recent Logic
	///////////////////////////////////////////////////////////////////////////
    protected void refreshRecentList() {
        // The first call creates the adapter from the friend manager's recent users, and later
        // calls only notify it. Exceptions are logged, leaving the list without an adapter.
        if (recentAdapter == null) {
            try {
                FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
                if (fm != null) {
                    List<RecentUser> users = fm.getRecentUsers();
                    recentAdapter = new ShareSelectionRecentAdapter(this, app, R.layout.share_select_item, users);
                    recentListView.setAdapter(recentAdapter);
                }
            } catch (Exception e) {
                QLog.d(tag, 2, e.getMessage());
            }
        } else {
            recentAdapter.notifyDataSetChanged();
        }
    }

	///////////////////////////////////////////////////////////////////////////
	// friend list logic
	///////////////////////////////////////////////////////////////////////////
    public boolean refreshFriendList() {
        boolean isFriendListSuccess = false;
        FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
        if (fm == null) {
            return isFriendListSuccess;
        } else if (!fm.isFriendListReady()) {
            return isFriendListSuccess;
        }
        ArrayList<Entity> groupMap = fm.getFriendGroupList();
        if (friendAdapter == null) {
            friendAdapter = new ShareSelectionFriendListAdapter(this, app, groupMap);
            friendListView.setAdapter(friendAdapter);
        } else {
            friendAdapter.updateGroups(groupMap, true);
        }
        isFriendListSuccess = true;
        return isFriendListSuccess;
    }

	///////////////////////////////////////////////////////////////////////////
	// troop list Logic
	///////////////////////////////////////////////////////////////////////////
    public void refreshTroopList() {
        // A null query result detaches the adapter and shows the empty view. Otherwise the empty
        // view follows the list size, and the adapter is created once and then given the new list.
        List troopList = app.getEntityManagerFactory().createEntityManager().query(TroopInfo.class);
        if (troopList == null) {
            troopListView.setAdapter(null);
            findViewById(R.id.no_troops).setVisibility(View.VISIBLE);
        } else {
            if (troopList.size() == 0) {
                findViewById(R.id.no_troops).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.no_troops).setVisibility(View.GONE);
            }
            if (troopAdapter == null) {
                troopAdapter = new TroopListAdapter(app, this, troopList, R.layout.share_select_item);
                troopAdapter.setAvatarClickable(false);
                troopListView.setAdapter(troopAdapter);
            } else {
                troopAdapter.setAppInterface(app);
                troopAdapter.setTroopList(troopList);
                troopAdapter.notifyDataSetChanged();
            }
        }
    }

	///////////////////////////////////////////////////////////////////////////
	// discussion list Logic
	///////////////////////////////////////////////////////////////////////////
    public void refreshDiscussionList() {
        Cursor cursor = null;
        try {
            cursor = app.getDatabase().query(new DiscussionInfo().getTableName(),
                    null, null, null, "createTime desc", null);

            if (cursor == null) {
                QLog.w(tag, 2, "refreshDiscussionList cursor is null");
                discussionListView.setAdapter(null);
                findViewById(R.id.no_discussion).setVisibility(View.VISIBLE);
                if (discussionAdapter != null) {
                    discussionAdapter.setAppInterface(app);
                }
            } else {
                if (discussionAdapter == null) {
                    // The built discussion adapter binds its own row (face and name views of its ids).
                    discussionAdapter = new ForwardDiscussionListAdapter(this, app, R.layout.forward_groups_list_item, cursor);
                    discussionAdapter.setImageClickEnabled(false);
                    discussionListView.setAdapter(discussionAdapter);
                } else {
                    discussionAdapter.setAppInterface(app);
                    discussionAdapter.changeCursor(cursor);
                }

                if (cursor.getCount() == 0) {
                    findViewById(R.id.no_discussion).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.no_discussion).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // On any exception the newly queried cursor is closed, so no adapter is left holding
            // it open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Dialog searchDialog;

    /**
     * Does nothing if the activity is already finishing. Otherwise a true result reports success
     * and false reports an unknown error.
     */
    public void finishShare(boolean registerResult) {
        if (!isFinishing()) {
            if (registerResult) {
                finishWithResult(0, "", "");
            } else {
                finishWithResult(-1, "未知错误!", "未知错误!");
            }
        }
    }

    /**
     * Creates a new progress dialog on each call, placed using the title bar height.
     */
    public void showProgressDialog(int strResId) {
        progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        progressDialog.setTipText(strResId);
        progressDialog.show();
    }

    /**
     * Dismisses any existing loading dialog first, so at most one is held in loadingDialog.
     */
    protected final void showLoadingDialog(String strMessage) {
        dismissLoadingDialog();
        loadingDialog = new QQProgressDialog(this, getTitleBarHeight());
        loadingDialog.setTipText(strMessage);
        loadingDialog.show();
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Asks the wtlogin helper for a signature for the current uin, but only while isActive is set.
     * Exceptions are printed and not passed on.
     */
    public final void requestLoginSig() {
        if (isActive) {
            try {
                wtloginHelper.GetStWithoutPasswd(app.getCurrentUin(), 16L,
                        16L, new WUserSigInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Builds the search adapter from friends, discussions and troops, in that order. It relies on
	 * searchListView already being set, which showSearchDialog does before calling it.
	 */
	protected void buildSearchResultAdapter() {
        List<Object> friends = new ArrayList<Object>();
        List<Object> troops = new ArrayList<Object>();
        List<Object> discussions = new ArrayList<Object>();
        FriendManager fm = (FriendManager) app.getManager("FRIEND_MANAGER");
        // friend
        List<Entity> entisList = fm.getGroupEntities();
        HashMap<Integer, String> groupInfo = new HashMap<Integer, String>();
        for (Entity entity : entisList) {
            Groups group = (Groups) entity;
            // Groups -1003 and -1004 are skipped here. They are read below as the troop and
            // discussion buckets.
            if (group.group_id == -1003 || group.group_id == -1004) {
                continue;
            }
            // The group name is added before the group's friends are read, so each friend finds
            // its own group name in the map.
            groupInfo.put(group.group_id, group.group_name);
            List<Entity> list = fm.getFriendsInGroup(String.valueOf(group.group_id));
            if (list != null) {
                for (Entity entity2 : list) {
                    if (entity2 instanceof Friends) {
                        Friends friends2 = (Friends) entity2;
                        friends.add(new ContactSearchableFriend(this, app, friends2,
                                groupInfo.get(Integer.valueOf(friends2.groupid)), 131072L));
                    }
                }
            }
        }

        // troop
        List<Entity> troopsList = fm.getFriendsInGroup("-1003");
        if (troopsList != null) {
            for (Entity entity : troopsList) {
                if (entity instanceof TroopInfo) {
                    TroopInfo troopInfo = (TroopInfo) entity;
                    troops.add(new ContactSearchableTroop(this, app, troopInfo, 0L));
                }
            }
        }

        // discussion
        List<Entity> disucssionsList = fm.getFriendsInGroup("-1004");
        if (disucssionsList != null) {
            for (Entity entity : disucssionsList) {
                if (entity instanceof DiscussionInfo) {
                    DiscussionInfo discussion = (DiscussionInfo) entity;
                    int memberNum = 0;
                    Cursor tc = null;
                    try {
                        // Member count comes from a count(*) query on the member table. If the
                        // query fails or returns no row, the count stays 0, and the cursor is
                        // always closed.
                        tc = app.getDatabase().query(new DiscussionMemberInfo().getTableName(),
                                new String[]{"count(*)"}, "discussionUin=?", new String[]{discussion.uin}, null, null);

                        if (tc != null) {
                            if (tc.moveToNext()) {
                                memberNum = (int) tc.getLong(0);
                            }
                        }

                    } catch (Exception e) {
                    } finally {
                        if (tc != null) {
                            tc.close();
                        }
                    }
                    ContactSearchableDiscussion contactSearchableDiscussion = new ContactSearchableDiscussion(this, app,
                            discussion, memberNum, 65536L);
                    discussions.add(contactSearchableDiscussion);
                }
            }
        }

        // Results are merged as friends, then discussions, then troops. Order within each kind
        // follows the friend manager's lists.
        List<Object> searchData = new ArrayList<Object>();
        searchData.addAll(friends);
        searchData.addAll(discussions);
        searchData.addAll(troops);
        searchResultAdapter = new ContactsSearchResultAdapter(app, this, searchListView, searchData);
	}

    /**
     * Reset to -1 each time the search dialog opens.
     */
    public int selectedPos;
    /**
     * Result code for success in showResultDialog.
     */
    protected static final int SUC = 0;
    /**
     * Bits of the "cflag" extra, tested in onCreate. The hide bit wins when both are set.
     */
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 0x01;
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 0x02;
    private boolean hideQzoneItem = false;
    private boolean autoOpenQzone = false;
    public SharePreviewDialog previewDialog;
    public QQProgressDialog progressDialog;
    public ShareResultDialog resultDialog;

	public ContactsSearchResultAdapter searchResultAdapter;
    protected XListView searchListView;
    protected View searchPanel;
    public EditText searchEditText;

    /**
     * Creates the search dialog once and rebinds its views and listeners on each call. It slides
     * the main view up by the title bar height while the dialog opens, and the dismiss listener
     * receives the reverse animation.
     */
    public void showSearchDialog() {
        selectedPos = -1;
        ViewGroup dialogRoot = (ViewGroup) getWindow().getDecorView();
        // The first child of the decor view is the activity's content root, which is the view
        // animated here.
        final View mainView = dialogRoot.getChildAt(0);
        if (searchDialog == null) {
            searchDialog = new Dialog(this);
            searchDialog.setCanceledOnTouchOutside(true);

            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            searchDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            searchDialog.setContentView(R.layout.share_contacts_search);
            searchDialog.findViewById(R.id.btnTitleBack).setVisibility(View.VISIBLE);
            android.view.WindowManager.LayoutParams lps = searchDialog.getWindow().getAttributes();
            lps.x = 0;
            lps.y = 0;
            lps.width = WindowManager.LayoutParams.FILL_PARENT;
            lps.windowAnimations = android.R.style.Animation;
            lps.gravity = Gravity.TOP | Gravity.LEFT;
            searchDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        final View titleBar = findViewById(R.id.share_title_container);
        int titleBarHeight = titleBar.getHeight();
        // Slides from 0 to minus the bar height. For example, a 96 px bar moves up 96 px, and
        // fill-after keeps it there.
        final TranslateAnimation titleBarAnimation = new TranslateAnimation(0, 0, 0,
                -titleBarHeight);
        titleBarAnimation.setDuration(ANIM_DURATION);
        titleBarAnimation.setFillAfter(true);

        // Reverse slide from minus the bar height back to 0. It is handed to the dismiss listener
        // and the result click listener.
        TranslateAnimation titleBarAnimation2 = new TranslateAnimation(0, 0, -titleBarHeight, 0);
        titleBarAnimation2.setDuration(ANIM_DURATION);
        SlideAnimationListener slideAnimationListener = new SlideAnimationListener(this, titleBarAnimation, mainView,
                titleBar);
        titleBarAnimation.setAnimationListener(slideAnimationListener);
        titleBarAnimation2.setAnimationListener(slideAnimationListener);

        searchDialog.setOnDismissListener(new PanelDismissListener(this, mainView, titleBar, titleBarAnimation2) );

        searchPanel = searchDialog.findViewById(R.id.search_result_panel);
        clearButton = (ImageButton) searchDialog.findViewById(R.id.clear_share_search_result);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new SearchClearListener(this));
        searchEditText = (EditText) searchDialog.findViewById(R.id.share_search_text_edit);
        searchEditText.addTextChangedListener(new ShareActivity$SearchTextWatcher(this));
        searchEditText.setSelection(0);
        searchEditText.requestFocus();

        Button search = (Button) searchDialog.findViewById(R.id.cancel_btn);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new SearchButtonListener(this));

        searchListView = (XListView) searchDialog.findViewById(R.id.list_my_friend_list);
        searchListView.setVisibility(View.GONE);
        // Rebuilt on every open so the search data reflects the current friend, troop and
        // discussion lists.
        buildSearchResultAdapter();
        searchListView.setAdapter(searchResultAdapter);
        searchListView.setBackgroundResource(R.drawable.skin_bg_color);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        searchListView.setOnTouchListener(new HideKeyboardTouchListener(this, inputMethodManager));
        searchListView
                .setOnItemClickListener(new SearchResultClickListener(this, titleBarAnimation2));
        mainView.startAnimation(titleBarAnimation);
    }

    /**
     * A blank or whitespace-only keyword hides the result list without filtering. Any other
     * keyword shows the list and filters it.
     */
    protected void onSearchTextChanged(String keyword) {
        if (searchResultAdapter != null) {
            if (!keyword.equals("") && keyword.trim().length() != 0) {
                searchListView.setVisibility(View.VISIBLE);
                searchResultAdapter.filter(keyword);
                searchResultAdapter.notifyDataSetChanged();
            } else {
                searchResultAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
            }
        }
    }

    /** 分享到qq空间时是否只有照片*/
    private boolean picOnly;

    /**
     * Built during field initialization, before onCreate, so it is ready when initListViews
     * attaches it to the header.
     */
    public View.OnClickListener headerClickListener = new HeaderClickListener(this);

    /** 用于加载 ShareToQZone 需要的登录态 */
    protected MsfWtloginHelper wtloginHelper = null;
    protected final String tag = "ShareActivity";

    public String vkey = null;
    public String sessionId = null;
    protected final int timeoutSec = 60;
    public boolean isActive = false;

    /**
     * Also initialized before onCreate, so it exists when onCreate passes it to the wtlogin
     * helper. onDestroy clears it.
     */
    private MsfWtloginServiceListener wtloginListener = new WtloginListener(this);

    protected static final int ERR = -1;
    /**
     * Failure codes checked by showResultDialog. Each one only changes the message or logs; all of
     * them still get a retry button.
     */
    protected static final int SHARE_FAIL_UPLOAD_IMAGE = 1002;
    protected static final int SHARE_FAIL_NETWORK_NOT_SUPPORT = 1003;
    protected static final int SHARE_FAIL_SKEY_NOT_READY = 1004;

    protected static final int SHARE_FAIL_VKEY_NOT_READY = 1005;

    /**
     * Text passed into every preview dialog. onCreate resets it to empty.
     */
    public String comment = "";
    /**
     * Whether the preview dialog shows its detail area. The click handlers set it to false before
     * each preview.
     */
    public boolean showDetails = false;
    /**
     * Set when the share carries an image, either image-only mode or a local image without a
     * remote URL.
     */
    public boolean hasImage = false;

    /**
     * req_type value that switches on image-only mode.
     */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public ImageButton clearButton;

    /**
     * Always returns RESULT_OK with the code, message and detail as extras, so callers tell
     * success from failure by key_error_code (0 for success, -1 for the errors in this class). It
     * then finishes.
     */
    protected void finishWithResult(int errorCode, String errorMsg, String errorDetail) {
        Intent intent = new Intent();
        intent.putExtra("key_error_code", errorCode);
        intent.putExtra("key_error_msg", errorMsg);
        intent.putExtra("key_error_detail", errorDetail);
        intent.putExtra("key_response", "");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public int shareType;// 分享类型
    public boolean isSending = false;
    protected final static int SHARE_TYPE_TO_BUDDY = 0;
    protected final static int SHARE_TYPE_TO_QZONE = 1;
    protected final static int WORKSPACE_SNAP_PERIED = 1000;
    protected String replyText;

    /**
     * Created during field initialization and used for the delayed popup and the posted list
     * runnables.
     */
    protected Handler handler = new Handler();

    /** openId 相关 */
    protected OpenID openId;
    /**
     * Registered in onCreate only on the open-id path, and removed in onDestroy in every case.
     */
    protected OpenIdObserver openIdObserver = new OpenIdCallback(this);

    protected FriendListObserver friendListObserver = new FriendListListener(this);
    protected DiscussionObserver discussionObserver = new DiscussionCallback(this);

    private static final int MAX_VKEY_RETRY_TIME = 3;
    public static final int MAX_CONFIG_RETRY_TIME = 3;
    /**
     * A caller whose package name matches this value, ignoring case, gets no header entry in the
     * recent list.
     */
    protected static final String QZONE_APP_PKG_NAME = "com.syteria";

    private ConfigObserver configObserver = new ConfigListener(this);

}
