/*
 * Lets the user pick a recent contact, or a header shortcut, as the target for forwarding content
 * handed over in the launching intent. onCreate reads that intent's extras and branches on
 * forwardType to prepare the message text, thumbnail path or structured share message, then builds
 * the contact list through refreshRecentList and filterRecentUsers. A list tap goes through
 * onItemClick to createForwardDialog and loadDialogContent, which shows a preview and queues
 * thumbnail work on a single-thread executor. onContactSelected fills the shared extras bundle
 * with the chosen contact and either opens another screen or returns it as the activity result.
 * The forwardType and extras fields are shared state that several steps both read and rewrite, so
 * the order of those steps matters.
 */
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.ForwardRecentListAdapter;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.AppShareID;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.service.config.ConfigUtil;
import com.tencent.mobileqq.statistics.StatisticAssist;
import com.tencent.mobileqq.structmsg.AbsShareMsg;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.util.SkinUtils;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.AppShareIDUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.SecurityUtile;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oicq.wlogin_sdk.request.WUserSigInfo;

import unnamed.ForwardRecentDataLineListener;
import unnamed.ForwardRecentBackClickListener;
import unnamed.ForwardRecentFriendListObserver;
import unnamed.ForwardRecentConfigObserver;
import unnamed.ForwardRecentWtloginListener;
import unnamed.ForwardRecentHandler;
import unnamed.ForwardRecentWtloginBindListener;
import unnamed.ForwardRecentFinishClickListener;
import unnamed.ForwardRecentCloseClickListener;
import unnamed.ForwardRecentQzoneClickListener;
import unnamed.ForwardRecentItemClickListener;
import unnamed.ForwardRecentConfirmListener;
import unnamed.ForwardRecentCancelClickListener;
import unnamed.ForwardRecentThumbTask;

/**
 * Receives clicks on contact rows itself through onItemClick; header rows carry their own click
 * listeners.
 */
public class ForwardRecentActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener {
    protected static final String TAG = "ForwardRecentActivity";
    protected static final int MSG_URL_EXCHANE_OVER = 50001;
    /**
     * Request code used by shareToQzone; onActivityResult passes its result back up and finishes.
     */
    static final int FORWARD_SELECTION_REQUEST = 20000;
    /**
     * Request code used by openBookShareAdvice; a RESULT_OK under this code is passed back
     * unchanged.
     */
    public static final int REQ_CODE_PRESENT_BOOK = 20001;
    protected static final String KEY_JUMP_FROM_QZONE_FEED = "key_jump_from_qzone_feed";
    protected static final String KEY_JUMP_FROM_QZONE_FEED_LEFT_TITLE = "key_jump_from_qzone_feed_left_title";
    /**
     * Selects the branch in nearly every method; it is -1 when the intent has no "forward_type",
     * and checkForwardFile can reset it to -1 after onCreate has read it.
     */
    public int forwardType;
    /**
     * The single confirmation dialog; onItemClick ignores taps while it is showing, and onDestroy
     * dismisses it.
     */
    public QQCustomDialog dialog;
    /**
     * Body text of the forward; taken from the intent, replaced for type 2, or rebuilt from file
     * name and size by checkForwardFile.
     */
    public String forwardText;
    /**
     * Source path for the dialog thumbnail; for type 1 checkForwardFile replaces it with the
     * shared file's own path.
     */
    public String thumbPath;
    public boolean autoSend;
    /**
     * Cached record for the sharing app, looked up in onCreate for type 2; a record older than
     * 86400000 ms (24 hours) triggers a fresh request.
     */
    public AppShareID appShareId;
    public String imageUrl;
    protected String desc;
    protected String title;
    /**
     * Derived from the "req_share_id" extra by AppShareIDUtil; the lookup in onCreate runs only
     * when it is above 0.
     */
    public long shareId;
    public String detailUrl;
    /**
     * The launching intent's extras; checkForwardFile and onContactSelected write into it, and it
     * travels on in the result intent.
     */
    public Bundle extras;
    /**
     * Gates refreshWtloginTicket; onDestroy clears it.
     */
    public boolean wtloginReady = false;
    public boolean stRequested = false;
    public Handler handler;
    /**
     * Set from the tapped RecentUser in onItemClick and written as "troop_uin" by
     * onContactSelected for uin types 1000 and 1004.
     */
    String troopUin = null;
    /**
     * An intent carrying this action turns autoSend on in onCreate.
     */
    public static final String INTENT_ACTION = "com.tencent.intent.QQ_FORWARD";
    public static final String PLUGIN_SHARE_INTENT_ACTION = "com.tencent.intent.QQ_FORWARD";
    /**
     * Result code returned instead of RESULT_OK when the launching extras set
     * "jump_to_mobileqq_share".
     */
    public static final int FORWARD_TO_QZONE = 10;
    /**
     * Divisor in getRoundSize when a size above 150 is passed.
     */
    private static final int THUMB_MAX_SIZE = 100;
    private static final int THUMB_MIN_SIZE = 36;
    private static final int THUMB_BILLD_MAX_SIZE = 120;
    private static final int THUMB_BILLD_MIN_SIZE = 36;
    private static final String UIN_QZONE="-1010";

    /**
     * Read only for type 0; openLiteActivity takes the local path from it, so it must be present
     * for that type.
     */
    private ForwardFileInfo fileInfo;


    /**
     * Defaults to Integer.MAX_VALUE, so only an explicit "req_type" of 13 turns on the book-share
     * path for type 1001.
     */
    int requestType;
    public String forwardTarget = null;
    public String forwardSecondary = null;
    private ForwardRecentListAdapter listAdapter;
    public XListView listView;
    /**
     * Taken from "k_qzone"; when true a header row is added and autoSend can default to true.
     */
    private boolean showQzone;
    private boolean resultPending;
    protected AbsShareMsg shareMsg;
    private int savedPosition = -1;
    private int savedIndex = -1;
    /**
     * Created on the first multi-file send and released in onDestroy.
     */
    SendMultiPictureHelper multiPictureHelper;
    private boolean urlDrawable;
    private String urlDrawableThumbUrl;
    final String andClause = " and ";
    /**
     * Built at the end of onCreate and unbound and nulled in onDestroy.
     */
    protected MsfWtloginHelper wtloginHelper = null;
    /**
     * Created on first use in loadDialogContent; one thread means thumbnail tasks run one at a
     * time in submission order.
     */
    private ExecutorService executor;
    /**
     * Screen density read in onCreate; used for corner radii and for emoji sizing in the dialog
     * text.
     */
    private float mDensity;

    /**
     * Attached to the R.id.tv1 view in onCreate.
     */
    private View.OnClickListener backClickListener = new ForwardRecentBackClickListener(this);

    /**
     * Extra keys written by forwardMessage; onCreate reads the same keys for type, text and thumb
     * as string literals, so both spellings must stay in step.
     */
    private static final String KEY_TYPE = "forward_type";
    private static final String KEY_TEXT = "forward_text";
    private static final String KEY_FILE = "forward_thumb";
    private static final String KEY_SHOW_QZONE = "k_qzone";
    private static final String KEY_AUTO_SEND = "k_send";

    /**
     * Starts this screen for a result under the given request code. A type of 1 also copies the
     * file path into "forward_extra", which openLiteActivity reads for the data-line route.
     */
    public static void forwardMessage(Activity activity, int rc, int type, String text, String file, boolean qzone,
            boolean autoSend, Bundle extras) {
        Intent it = new Intent(activity, ForwardRecentActivity.class);
        it.putExtra(KEY_TYPE, type).putExtra(KEY_TEXT, text).putExtra(KEY_FILE, file).putExtra(KEY_SHOW_QZONE, qzone)
                .putExtra(KEY_AUTO_SEND, autoSend);
        // Only type 1 needs the path under a second key; other types leave "forward_extra" unset.
        if (type == 1) {
            it.putExtra("forward_extra", file);
        }

        // The extras are merged last, so any key they share with those above replaces the earlier
        // value.
        if (extras != null) {
            it.putExtras(extras);
        }
        activity.startActivityForResult(it, rc);
    }

    /**
     * The handler is built when the object is constructed, so it exists before any lifecycle
     * callback runs.
     */
    public ForwardRecentActivity() {
        handler = new ForwardRecentHandler(this);
    }

    /**
     * Registered at the start of onCreate and removed at the start of onDestroy.
     */
    private FriendListObserver friendListObserver = new ForwardRecentFriendListObserver(this);

    /**
     * Registered only for type 2 in onCreate; onDestroy removes it whenever the field is non-null.
     */
    protected ConfigObserver configObserver = new ForwardRecentConfigObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first because later steps in onCreate that build dialogs and rounded thumbnails
        // depend on it.
        mDensity = getResources().getDisplayMetrics().density;
        app.addObserver(this.friendListObserver);

        setContentView(R.layout.recent);
        setTitle(R.string.title_activity_forward_recent);
        findViewById(R.id.tv1).setOnClickListener(this.backClickListener);

        listView = (XListView) findViewById(R.id.forwad_list);
        // Kept as a field so later steps can add keys and hand the same bundle on in results.
        extras = getIntent().getExtras();
        this.forwardType = getIntent().getIntExtra("forward_type", -1);
        // Missing "req_type" gives Integer.MAX_VALUE, which matches none of the values compared
        // against.
        requestType = getIntent().getIntExtra("req_type", Integer.MAX_VALUE);
        this.thumbPath = getIntent().getStringExtra("forward_thumb");
        urlDrawable = getIntent().getBooleanExtra("forward_urldrawable", false);
        urlDrawableThumbUrl = getIntent().getStringExtra("forward_urldrawable_thumb_url");

        this.forwardText = getIntent().getStringExtra("forward_text");
        if (this.forwardType == -2) {
            Uri u = getIntent().getData();
            if (u != null) {
                String sdata = u.toString();
                int geoIdx = sdata.indexOf("geo:");
                String[] s = (geoIdx >= 0 ? sdata.substring(geoIdx + 4) : sdata).split(",");
                if (s.length > 1) {
                    try {
                        Double.parseDouble(s[0]);
                        Double.parseDouble(s[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (this.forwardType == 2) {
            // Type 2 ignores any text in the intent and uses the invitation description resource.
            forwardText = getResources().getString(R.string.app_invitation_description);
        } else if ((this.forwardType == 0) || (this.forwardType == 1)) {
            // Types 0 and 1 validate the shared file; checkForwardFile may show a blocking dialog
            // or downgrade the forward to plain text.
            Uri uri = getIntent().getData();
            if (uri != null) {
                this.checkForwardFile(uri);
            }
        } else if (this.forwardType == -3) {
            // Type -3 rebuilds a structured message from serialized bytes; anything that is not an
            // AbsShareMsg is dropped, leaving shareMsg null and the dialog without a preview.
            Bundle extra = this.getIntent().getExtras();
            if (extra != null && extra.containsKey("stuctmsg_bytes")) {
                byte[] bs = extra.getByteArray("stuctmsg_bytes");
                AbsStructMsg message = StructMsgFactory.getFromBytes(bs);
                if (message != null && message instanceof AbsShareMsg) {
                    shareMsg = (AbsShareMsg) message;
                }
            }
        } else if (this.forwardType == -1) {
            // When the text extra is not available as a String, the value stored under the same
            // key is read as a SpannableString and converted.
            if (forwardText == null) {
                SpannableString ss = (SpannableString) extras.get("forward_text");
                if (ss != null) {
                    forwardText = ss.toString();
                }
            }
        }

        // Runs after the branch above, so a type 0 that checkForwardFile downgraded to -1 does not
        // read "fileinfo".
        if(this.forwardType == 0){
            this.fileInfo = this.getIntent().getParcelableExtra("fileinfo");
        }

        // The data-line header is decided after checkForwardFile, so a file forward downgraded to
        // text still gets it.
        if(-1 == this.forwardType || 1 == this.forwardType){
            View v = getLayoutInflater().inflate(R.layout.forward_quick_item, listView, false);
            ((ImageView)v.findViewById(R.id.portrait)).setImageResource(R.drawable.pc_icon);
            ((TextView)v.findViewById(android.R.id.text1)).setText("我的电脑");
            v.setOnClickListener(new ForwardRecentDataLineListener(this));
            listView.addHeaderView(v);
        }

        // The header is added here, before refreshRecentList sets the adapter.
        this.showQzone = getIntent().getBooleanExtra(KEY_SHOW_QZONE, false);
        // Example: showQzone true with no "k_send" extra gives true, because the boolean defaults
        // to true; with showQzone false only the matching action enables it.
        this.autoSend = INTENT_ACTION.equals(getIntent().getAction())
                || (showQzone && getIntent().getBooleanExtra(KEY_AUTO_SEND, true));
        if (showQzone) {
            showQzoneEntry();
        }
        // Type 2 shares on behalf of another app: read its share fields, refresh the cached app
        // record if needed, then build the preview message.
        if (forwardType == 2) {
            initShareExtras(getIntent());
            addObserver(this.configObserver);
            if (shareId > 0) {
                String pkgName = AppShareIDUtil.toPkgName(shareId);
                appShareId = this.app.getAppShareIdManager().findAppShareId(pkgName);
                // Null or older than 24 hours; the request is fired and the possibly stale record
                // is still used for this build.
                if (appShareId == null || (System.currentTimeMillis() - appShareId.updateTime) > 86400000L) {
                    ConfigUtil.getShareAppIDInfo(this.app, this.app.getAccountUin(), pkgName);
                }
            }
            // fillIntentData repeats the same staleness check, so a missing record can trigger the
            // request twice here.
            AbsStructMsg message = StructMsgFactory.getStructMsg(fillIntentData(this.app, appShareId, shareId, imageUrl, desc, title));
            if (message != null && message instanceof AbsShareMsg) {
                shareMsg = (AbsShareMsg) message;
            }
        }
        // Runs after every change to forwardType above, since filterRecentUsers keys on it.
        refreshRecentList();

        // Launch from the conversation button clears the inherited mCanLock flag and records a
        // statistic.
        if (getIntent().getBooleanExtra("frommqq_conversation_btn", false) == true) {
            mCanLock = false;
            StatisticAssist.add(this.getActivity(), app.getAccountUin(), "count_conversation_popupbtn_watercamera");
        }
        // wtloginListener is a field initializer, so it is already set when this runs even though
        // its declaration appears later.
        this.wtloginHelper = new MsfWtloginHelper(getApplicationContext(), wtloginListener, new ForwardRecentWtloginBindListener(this));
    }

    /**
     * The share id comes from the extras bundle, where a missing long reads as 0 and so skips the
     * lookup in onCreate; the other fields come from the intent and may be null.
     */
    private void initShareExtras(Intent intent) {
        shareId = AppShareIDUtil.sdkID2ShareID(extras.getLong("req_share_id"));
        imageUrl = intent.getStringExtra("image_url");
        title = intent.getStringExtra("title");
        desc = intent.getStringExtra("desc");
        detailUrl = intent.getStringExtra("detail_url");
    }

    /**
     * Turns a shared URI into a readable file path. "file" URIs map directly, "content" URIs are
     * resolved through the MediaStore DATA column, and any other scheme yields null.
     */
    private String getFilePathFromUri(Uri uri) {
        String filePath = null;
        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            filePath = new File(uri.getPath()).getAbsolutePath();
        } else if (scheme.equals("content")) {
            ContentResolver resolver = getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[] { MediaColumns.DATA }, null, null, null);
                int idx = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                // The return value is not checked; an empty or null cursor makes the next call
                // throw, and the catch below turns that into a null path.
                cursor.moveToFirst();
                filePath = cursor.getString(idx);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Paths inside this app's own data directory are refused, so callers see them like an
        // unresolvable URI.
        if (filePath != null && isInAppDataDir(filePath)) {
            filePath = null;
        }
        return filePath;
    }

    /**
     * Both paths are canonicalized, so symbolic links and ".." segments resolve before the
     * comparison.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as "/data/x2" from matching a data
            // directory "/data/x".
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When canonicalization fails the path counts as inside, so getFilePathFromUri rejects
            // it.
            return true;
        }
    }

    /**
     * Returns true only when the file can be forwarded as a file; the three failure cases each
     * take a different route.
     */
    public boolean checkForwardFile(Uri uri) {
        String errorMsg = null;
        String path = getFilePathFromUri(uri);
        // No usable path: a non-cancellable warning whose OK button uses the finish listener, with
        // the message chosen by video (type 1) or picture.
        if (TextUtils.isEmpty(path)) {
            if (this.forwardType == 1) {
                errorMsg = getString(R.string.forward_video_error);
            } else {
                errorMsg = getString(R.string.forward_picture_error);
            }
            QQCustomDialog tempDialog = new QQCustomDialog(this, R.style.qZoneInputDialog);
            tempDialog.setContentView(R.layout.extendfriend_dialog_layout_right);
            tempDialog.setTitleText(getString(R.string.dialog_title_warning));
            tempDialog.setMessage(errorMsg);
            tempDialog.setCanceledOnTouchOutside(false);
            tempDialog.setCancelable(false);
            tempDialog.setPositiveButton(getString(R.string.button_ok), new ForwardRecentFinishClickListener(this));
            tempDialog.show();
            return false;
        }

        File file = new File(path);
        long fileSize = file.length();
        // File.length() is also 0 for a missing file, so this covers both an empty file and one
        // that does not exist.
        if (fileSize == 0) {
            QQCustomDialog tempDialog = new QQCustomDialog(this, R.style.qZoneInputDialog);
            tempDialog.setContentView(R.layout.extendfriend_dialog_layout_right);
            tempDialog.setTitleText(getString(R.string.dialog_title_warning));
            tempDialog.setMessage(getString(R.string.file_not_exists));
            tempDialog.setCanceledOnTouchOutside(false);
            tempDialog.setCancelable(false);
            tempDialog.setPositiveButton(getString(R.string.button_ok), new ForwardRecentCloseClickListener(this));
            tempDialog.show();
            return false;
        }
        String filename = file.getName();
        // An unreadable file is not an error here: the forward becomes plain text from EXTRA_TEXT,
        // and the extras are updated so the result carries type -1.
        if (!file.canRead()) {
            this.forwardType = -1;
            this.forwardText = extras.getString(Intent.EXTRA_TEXT);
            extras.putInt("forward_type", -1);
            return false;
        }
        // Exposes the resolved path to whatever receives these extras.
        extras.putString("forward_filepath", path);
        DecimalFormat df = new DecimalFormat("##0.00");
        String fileSizeString;
        // Example: 1536 bytes gives "1 KB" because of integer division, and 3145728 bytes gives
        // "3.00 MB" through the two-decimal format.
        if (fileSize < 1024) {
            fileSizeString = fileSize + " bytes";
        } else if (fileSize < (1024 * 1024)) {
            fileSizeString = (fileSize / 1024) + " KB";
        } else {
            double temp = ((double) fileSize) / (1024 * 1024);
            fileSizeString = df.format(temp) + " MB";
        }
        // For video the file itself is the thumbnail source handed to loadDialogContent.
        if (this.forwardType == 1) {
            this.thumbPath = path;
        }
        // Replaces any text from the intent with the file-name and size lines shown in the dialog.
        forwardText = getString(R.string.dataline_file_name) + filename + "\n" + getString(R.string.dataline_file_size)
                + fileSizeString;
        return true;
    }

    private void showQzoneEntry() {
        ((TextView) this.findViewById(R.id.empty)).setText("快速选择");
        // Fills the list's empty view with a label, then adds a header row whose click listener is
        // bound to this activity.
        View qzoneView = getLayoutInflater().inflate(R.layout.forward_quick_item, this.listView, false);
        ((ImageView) qzoneView.findViewById(R.id.portrait)).setImageResource(R.drawable.shareqq_icon);
        TextView text = (TextView) qzoneView.findViewById(android.R.id.text1);
        text.setText("分享到空间");
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sharetoqzone, 0);
        qzoneView.setOnClickListener(new ForwardRecentQzoneClickListener(this));
        this.listView.addHeaderView(qzoneView);
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: observers first, then UI, helpers and the executor, and the
        // login helper after super.onDestroy.
        app.removeObserver(this.friendListObserver);
        if (this.configObserver != null) {
            this.removeObserver(configObserver);
        }
        // Dismissing a showing dialog before the window goes away keeps it from outliving the
        // activity.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // 释放listView
        if (this.listAdapter != null) {
            // Detaches the adapter so the list stops referring to it.
            this.listView.setAdapter(null);
        }
        if (this.multiPictureHelper != null) {
            this.multiPictureHelper.release();
        }
        // shutdown() takes no new tasks but lets queued thumbnail tasks finish; the field is
        // nulled so nothing resubmits.
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
        super.onDestroy();
        this.wtloginReady = false;
        // Unbinding here pairs with the helper built at the end of onCreate; the listener is
        // nulled with it.
        if (this.wtloginHelper != null) {
            wtloginHelper.unBindWtLoginService();
            wtloginHelper = null;
            wtloginListener = null;
        }
    }

    /**
     * Passed to MsfWtloginHelper in onCreate; initialized at construction time despite its
     * position in the class.
     */
    private MsfWtloginServiceListener wtloginListener = new ForwardRecentWtloginListener(this);

    /**
     * Loads recent contacts and applies the forward-type filter; with no FriendManager the list
     * stays empty.
     */
    public void refreshRecentList() {
        // 加载最近联系人列表
        List<RecentUser> list = new ArrayList();
        FriendManager service = (FriendManager) this.app.getManager("FRIEND_MANAGER");
        if (service != null) {
            list = service.getRecentList();
            list = this.filterRecentUsers(list);
        }
        // The first call creates the adapter and makes this activity the list's item-click
        // listener; later calls only swap the data.
        if (this.listAdapter == null) {
            ForwardRecentItemClickListener callback = new ForwardRecentItemClickListener(this);
            this.listAdapter = new ForwardRecentListAdapter(this, this.app, null, R.layout.forward_quick_item, list,
                    callback,null);
            // Clicks on the adapter itself are disabled here.
            this.listAdapter.setClickEnabled(false);
            this.listView.setOnItemClickListener(this);
            this.listView.setAdapter(this.listAdapter);
        } else {
            this.listAdapter.setRecentUsers(list);
        }
    }

    /**
     * 过滤最近联系人的特殊类型及功能
     */
    private List<RecentUser> filterRecentUsers(List<RecentUser> list) {
        // Every branch drops null entries and uins Utils.isSpecialUin flags; what else is kept
        // depends on forwardType.
        final List<RecentUser> result = new ArrayList<RecentUser>();
        // Type 1001 returns only when requestType is 13, and then only type-0, non-enterprise uins
        // that FriendManager reports as friends; any other requestType yields an empty list.
        if (forwardType == 1001) {
            if (requestType == 13) {
                FriendManager fServce = (FriendManager) app.getManager("FRIEND_MANAGER");
                for (RecentUser each : list) {
                    if (each == null || Utils.isSpecialUin(each.uin)) {
                        continue;
                    }
                    if (each.type == 0 && !Utils.isEnterpriseUin(each.uin)) {
                        // 是好友
                        if (fServce != null && fServce.isFriend(each.uin) == true) {
                            result.add(each);
                        }
                    }
                }
            }
        } else if (forwardType == 0) {
            // File forwards (type 0) keep only type-0 entries.
            for (RecentUser each : list) {
                if (each == null || Utils.isSpecialUin(each.uin)) {
                    continue;
                }
                if (each.type == 0) {
                    result.add(each);
                }
            }
        } else if (forwardType == -1) { // 分享文本消息
            // Text forwards drop type 1008.
            for (RecentUser each : list) {
                if (each == null) {
                    continue;
                }
                if (Utils.isSpecialUin(each.uin)) {
                    continue;
                }
                if (each.type != 1008) {
                  result.add(each);
                }
            }
        } else if (forwardType == 1) {
            // Type 1 drops types 1003 and 1008.
            for (RecentUser each : list) {
                if (each == null) {
                    continue;
                }
                if (Utils.isSpecialUin(each.uin)) {
                    continue;
                }
                if ((each.type != 1003) && (each.type != 1008)) {
                  result.add(each);
                }
            }
        } else {// 默认
            // Every other type, including 2, -2 and -3, drops types 1000, 1008, 1005, 1004 and
            // 1009.
            for (RecentUser each : list) {
                if (each == null) {
                    continue;
                }
                if (Utils.isSpecialUin(each.uin)) {
                    continue;
                }
                if (each.type != 1000
                        && each.type != 1008
                        && each.type != 1005
                        && each.type != 1004
                        && each.type != 1009) {
                    result.add(each);
                }

            }
        }
        return result;
    }

    /**
     * Builds the confirmation dialog for one contact; li and pos are the uin and uin type, handed
     * with name and troopUin to the confirm listener.
     */
    public QQCustomDialog createForwardDialog(String li, int pos, String troopUin, String name) {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, name, forwardText,
                new ForwardRecentConfirmListener(ForwardRecentActivity.this, li, pos, name, troopUin),
                new ForwardRecentCancelClickListener(ForwardRecentActivity.this));
        // File forwards need "forward_type" in the intent; without it the dialog is cancelled and
        // returned without a preview or thumbnail.
        if (this.forwardType == 0) {
            Intent intent = this.getIntent();
            if (intent == null || !intent.hasExtra("forward_type")) {
                Toast.makeText(this, getString(R.string.forward_file_error), Toast.LENGTH_LONG).show();
                dialog.cancel();
                return dialog;
            }
        } else if (forwardType == 1) {
            Intent intent = this.getIntent();
            if (intent == null || !intent.hasExtra("forward_type")) {
                Toast.makeText(this, getString(R.string.forward_file_error), Toast.LENGTH_LONG).show();
                dialog.cancel();
                return dialog;
            }
            // With a thumbnail the text is cleared so the image stands alone.
            if (!TextUtils.isEmpty(thumbPath)) {
                dialog.setMessage(null);
            }
        } else if (forwardType == -2) {
            // Location forwards show the caller-supplied description, not forwardText.
            dialog.setMessage(getIntent().getStringExtra("forward_location_string"));
        } else if (forwardType == 2) {
            // App shares leave the text empty; loadDialogContent adds the structured preview
            // instead.
            dialog.setMessage("");
        } else {
            // All remaining types render forwardText with emoji scaled by mDensity.
            dialog.setEmojiMessage(forwardText, mDensity);
        }

        // Caps the message at two lines for every type that reaches here.
        dialog.setMessageMaxLines(2);
        loadDialogContent(this.thumbPath, dialog);
        return dialog;
    }

    protected void loadDialogContent(String filePath, QQCustomDialog dialog) {
        // A null dialog makes this a no-op.
        if(dialog!=null){
            // App shares refresh a missing or 24-hour-old record, show the share preview, and
            // queue no thumbnail task.
            if (this.forwardType == 2) {
                if (appShareId == null || (System.currentTimeMillis() - appShareId.updateTime) > 86400000L) {
                    String packageName = AppShareIDUtil.toPkgName(shareId);
                    ConfigUtil.getShareAppIDInfo(this.app, this.app.getAccountUin(), packageName);
                }
                if (shareMsg != null) {
                    dialog.setCustomView(shareMsg.getPreviewView(this, null));
                }
            } else {
                // Type 1001 rebuilds shareMsg on every call, from serialized bytes when present
                // and otherwise from the intent extras.
                if (this.forwardType == 1001) {
                    Intent intent = getIntent();
                    AbsStructMsg msg = null;
                    byte[] structMsgData = intent.getByteArrayExtra("stuctmsg_bytes");
                    if (structMsgData != null) {
                        msg = StructMsgFactory.getFromBytes(structMsgData);
                    } else {
                        msg = StructMsgFactory.getStructMsg(intent.getExtras());
                    }
                    if (msg instanceof AbsShareMsg) {
                        shareMsg = (AbsShareMsg) msg;
                        dialog.setCustomView(shareMsg.getPreviewView(this, null));
                    }
                } else if (this.forwardType == -3) {
                    if (shareMsg != null) {
                        dialog.setCustomView(shareMsg.getPreviewView(this, null));
                    }
                }
                // Every non-2 type queues a thumbnail task with filePath, which may be null.
                if(executor == null){
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.execute(new ForwardRecentThumbTask(this, filePath, dialog));
            }
        }
    }

    /**
     * Rounds a bitmap with the radius from getRoundSize(0); returns null when ImageUtil.round
     * gives no bitmap.
     */
    public Drawable roundDrawable(Bitmap src) {
        Drawable round = null;

        Bitmap bitmap = null;
        bitmap = ImageUtil.round(src, getRoundSize(0));

        if (bitmap != null) {
            round = new BitmapDrawable(this.getResources(), bitmap);
        }
        return round;
    }

    /**
     * Converts a drawable to a bitmap through SkinUtils, then rounds it the same way.
     */
    public Drawable drawableToRound(Drawable drawable) {
        return roundDrawable(SkinUtils.getDrawableBitmap(drawable));
    }

    /**
     * Radius is 9 up to density 2 and 4 above it, times a scale that is 1.0 unless the argument
     * exceeds 150.
     */
    private int getRoundSize(int viewTpye) {
        float scale = 1.0F;

        // 对圆角进行处理
        if (viewTpye > 150) {
            // Integer division before widening: 250 gives 2, so at density 2 the radius is 18.
            scale = viewTpye / THUMB_MAX_SIZE;
        }
        int size;
        if (mDensity <= 1.5) {
            size = (int) (scale * 9);
        } else if (mDensity <= 2) {
            size = (int) (scale * 9);
        } else {
            size = (int) (scale * 4);
        }
        return size;
    }

    /**
     * Writes the chosen contact into extras and either opens the data-line screen, hands off a
     * multi-file send, or returns a result intent.
     */
    public void onContactSelected(String uin, int uinType, String uinName) {
        Intent intent = new Intent();
        // Only these two uin types carry the troop uin captured in onItemClick.
        if (uinType == 1000 || uinType == 1004) {
            extras.putString("troop_uin", this.troopUin);
        }
        extras.putString("uin", uin);
        extras.putInt("uintype", uinType);
        extras.putString("uinname", uinName);
        extras.putBoolean("isBack2Root", true);
        // putExtras copies the bundle's entries at call time, so later writes reach an intent only
        // through a later putExtras, as the branches below do.
        intent.putExtras(extras);
        if (this.forwardType == 0) {
            extras.putString("leftBackText", this.getString(R.string.qqfileassitant_title_left));
        }

        // The data-line uin opens LiteActivity and finishes without setting a result.
        if (AppConstants.DATALINE_PC_UIN.equals(uin)) {
            openLiteActivity();
            finish();
        } else {
            if (forwardType == 0 || forwardType == 1) {
                // 可多选
                if (this.getIntent().getBooleanExtra("sendMultiple", false)) {
                    boolean isFromShare = this.getIntent().getBooleanExtra("isFromShare", false);
                    if (isFromShare == true) {
                        extras.putString("leftBackText", "消息");
                    }
                    if (multiPictureHelper == null) {
                        multiPictureHelper = new SendMultiPictureHelper(this);
                    }
                    ArrayList<Uri> fileUri = (ArrayList) extras.get(Intent.EXTRA_STREAM);
                    ArrayList<String> filePath = new ArrayList();
                    for (int i = 0; i < fileUri.size(); i++) {
                        filePath.add(getFilePathFromUri(fileUri.get(i)));
                    }
                    multiPictureHelper.send(uin, uinType, uinName, forwardType, extras, filePath);
                    return;
                }
                // Single file: the result intent is retargeted at ChatActivity.
                intent = new Intent(this, ChatActivity.class);
                boolean isFromShare = this.getIntent().getBooleanExtra("isFromShare", false);
                // From a share, ChatActivity is also started directly as a new task with
                // CLEAR_TOP, and the result below is still set.
                if (isFromShare == true) {
                    extras.putString("leftBackText", "消息");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    extras.putBoolean("isBack2Root", true);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                // The url-drawable keys are copied from the intent after the optional start above,
                // so only the result intent carries them.
                extras.putParcelable("forward_urldrawable_imageinfo", getIntent().getParcelableExtra("forward_urldrawable_imageinfo"));
                extras.putString("forward_urldrawable_thumb_url", getIntent().getStringExtra("forward_urldrawable_thumb_url"));
                extras.putString("forward_urldrawable_big_url", getIntent().getStringExtra("forward_urldrawable_big_url"));
                intent.putExtras(extras);
            } else if (forwardType == -1) {
                // Text forwards follow the same pattern, adding forward_text for the direct start.
                intent = new Intent(this, ChatActivity.class);
                boolean isFromShare = this.getIntent().getBooleanExtra("isFromShare", false);
                if (isFromShare == true) {
                    extras.putString("leftBackText", "消息");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    extras.putString("forward_text", forwardText);
                    extras.putBoolean("isBack2Root", true);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                // The result intent gets isBack2Root false, unlike the directly started copy.
                extras.putBoolean("isBack2Root", false);
                intent.putExtras(extras);
            }
            // Other types return the plain intent filled near the top of this method.
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * Launches the data-line screen with a type code and payload chosen by forwardType.
     */
    private void openLiteActivity(){
        Intent intent = new Intent(this, LiteActivity.class);
        intent.putExtra("leftBackText", "消息");
        intent.putExtra("isBack2Root", true);

        // -1 sends text as 102, 1 sends the "forward_extra" path as 101, 0 sends fileInfo's path
        // as 100; other types get only the two common extras.
        switch (forwardType) {
        case -1:
            intent.putExtra("dataline_forward_type", 102);
            intent.putExtra("dataline_forward_text", this.forwardText);
            break;
        case 1:
            intent.putExtra("dataline_forward_type", 101);
            intent.putExtra("dataline_forward_path", this.getIntent().getStringExtra("forward_extra"));
            break;
        case 0:
            intent.putExtra("dataline_forward_type", 100);
            intent.putExtra("dataline_forward_path", this.fileInfo.getLocalPath());
            break;
        default:
            break;
        }
        startActivity(intent);
    }

    /**
     * 跳过部分uin列表
     * 
     * @return String[]
     */
    private String[] getSkipUins() {
        return new String[] { SecurityUtile.encode(AppConstants.VOTE_MSG_UIN),
                SecurityUtile.encode(AppConstants.JOIN_TROOP_UIN + ""),
                SecurityUtile.encode(AppConstants.SYSTEM_MSG_UIN + ""),
                SecurityUtile.encode(AppConstants.LBS_HELLO_UIN + ""),
                SecurityUtile.encode(AppConstants.QQBROADCAST_MSG_UIN + ""),
                SecurityUtile.encode(AppConstants.RECOMMEND_CONTACT_UIN + ""),
                SecurityUtile.encode(AppConstants.TROOP_ASSISTANT_UIN + ""),
                SecurityUtile.encode(AppConstants.SUBACCOUNT_ASSISTANT_UIN + "") };
    }

    private String[] getSkipUinsWithTroop() {
        return new String[] { SecurityUtile.encode(AppConstants.VOTE_MSG_UIN),
                SecurityUtile.encode(AppConstants.JOIN_TROOP_UIN + ""),
                SecurityUtile.encode(AppConstants.SYSTEM_MSG_UIN + ""),
                SecurityUtile.encode(AppConstants.LBS_HELLO_UIN + ""),
                SecurityUtile.encode(AppConstants.QQBROADCAST_MSG_UIN + ""),
                SecurityUtile.encode(AppConstants.RECOMMEND_CONTACT_UIN + ""),
                SecurityUtile.encode(AppConstants.TROOP_ASSISTANT_UIN + ""),
                SecurityUtile.encode(AppConstants.SUBACCOUNT_ASSISTANT_UIN + ""), 1000 + "" };
    }

    private String buildExcludeUinClause() {
        StringBuffer selection = new StringBuffer();
        selection.append("r.uin <> ?");
        selection.append(andClause);
        selection.append("r.uin <> ?");
        selection.append(andClause);
        selection.append("r.uin <> ?");
        selection.append(andClause);
        selection.append("r.uin <> ?");
        selection.append(andClause);
        selection.append("r.uin <> ?");
        selection.append(andClause);
        selection.append("r.uin <> ?");
        selection.append(andClause);
        selection.append("r.uin <> ?");
        return selection.toString();
    }

    private String buildExcludeUinClauseWithType() {
        StringBuffer selection = new StringBuffer();
        selection.append(buildExcludeUinClause());
        selection.append(andClause);
        selection.append("r.type <> ?");
        return selection.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, including cancelled ones.
        resultPending = false;
        // Non-OK results leave this screen open so the user can pick again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FORWARD_SELECTION_REQUEST: {
                    Bundle extras = getIntent().getExtras();
                    // A local extras from the intent shadows the field here.
                    if (extras.getBoolean("jump_to_mobileqq_share", false)) {
                        this.setResult(FORWARD_TO_QZONE, data);
                    } else {
                        this.setResult(RESULT_OK, data);
                    }
                    this.finish();
                    break;
                }
                case REQ_CODE_PRESENT_BOOK:
                    this.setResult(RESULT_OK, data);
                    this.finish();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a dialog is showing, so at most one confirmation is up at a time.
        if (this.dialog == null || !this.dialog.isShowing()) {
            // Header rows shift list positions: with two headers, a tap at position 3 maps to
            // adapter item 1.
            position = position - this.listView.getHeaderViewsCount();
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            String name = null;
            if (text != null) {
                name = text.getText() != null ? text.getText().toString() : null;
                // Nothing happens when the row has no text1 view or the adapter returns no user.
                RecentUser user = (RecentUser) this.listAdapter.getItem(position);
                if (user != null) {
                    // Book shares skip the dialog and open the advice editor for that uin.
                    if (this.forwardType == 1001 && this.requestType == 13) {
                        openBookShareAdvice(user.uin);
                    } else {
                        // troopUin is stored after the dialog is built, for use by
                        // onContactSelected.
                        this.dialog = createForwardDialog(user.uin, user.type, user.troopUin, name);
                        this.troopUin = user.troopUin;
                        this.dialog.show();
                    }
                }
            }
        }
    }

    public void shareToQzone() {
        // Passes thumbPath plus account identity and session values; the reply arrives under
        // FORWARD_SELECTION_REQUEST.
        Intent intent = new Intent("com.tencent.intent.QZONE_PUBLISH_QR_CODE");
        intent.putExtra("key_file_path", thumbPath);
        intent.putExtra("key_title", "写说说");
        intent.putExtra("uin", app.getAccountUin());
        String nickname=app.getSelfNickname();
        if(StringUtil.isEmpty(nickname)){
            nickname=app.getNicknameByUin(app.getAccountUin());
        }
        intent.putExtra("nickname", nickname);
        intent.putExtra("sid", app.getSid());
        intent.putExtra("ha3", app.getHA3());
        startActivityForResult(intent, FORWARD_SELECTION_REQUEST);
    }

    protected static final Bundle fillIntentData(QQAppInterface qqai, AppShareID appID, long shareId, String imageUrl,
            String desc, String title) {
        // Null image URL and description become empty strings while title stays as given; the
        // bundle feeds StructMsgFactory.getStructMsg.
        Bundle bundle = new Bundle();
        bundle.putString("image_url_remote", imageUrl == null ? "" : imageUrl);
        bundle.putString("desc", desc == null ? "" : desc);
        bundle.putString("title", title);
        bundle.putInt("req_type", 1);
        // The same 24-hour staleness rule as onCreate, so calling this can also issue the refresh
        // request.
        if (appID == null || (System.currentTimeMillis() - appID.updateTime) > 86400000L) {
            String packageName = AppShareIDUtil.toPkgName(shareId);
            ConfigUtil.getShareAppIDInfo(qqai, qqai.getAccountUin(), packageName);
        }
        return bundle;
    }

    /**
     * Opens ChatActivity with a share request for one contact, nesting the caller's launching
     * extras as "req_bundle".
     */
    public final static void shareToBuddy(Activity activity, QQAppInterface qqai, long shareId, String uin,
            int uinType, String uinName, String detailUrl, String imageUrl, AppShareID appID) {
        Intent intent = new Intent(activity, ChatActivity.class);
        Bundle bu = new Bundle();
        bu.putString("uin", uin);
        bu.putInt("uintype", uinType);
        bu.putString("uinname", uinName);
        bu.putLong("res_share_id", shareId);
        bu.putString("res_detail_url", detailUrl);
        bu.putString("app_name", activity.getString(R.string.base_app_name));
        bu.putBoolean("refuse_show_share_result_dialog", true);

        // Source fields are added only when the app record is fresh; a missing or stale record
        // instead fires a refresh and sends without them.
        Bundle extras = activity.getIntent().getExtras();
        extras.putString("image_url_remote", imageUrl);
        if (appID == null || (System.currentTimeMillis() - appID.updateTime) > 86400000L) {
            String packageName = AppShareIDUtil.toPkgName(shareId);
            ConfigUtil.getShareAppIDInfo(qqai, qqai.getAccountUin(), packageName);
        } else {
            extras.putString("struct_share_key_source_url", appID.sourceUrl == null ? "" : appID.sourceUrl);
            extras.putString("struct_share_key_source_icon", appID.strResURL_small == null ? ""
                    : appID.strResURL_small);
            extras.putString("struct_share_key_source_name", appID.messagetail == null ? ""
                    : appID.messagetail);
            extras.putString("struct_share_key_source_a_action_data", appID.bundleid == null ? ""
                    : appID.bundleid);
        }

        String title = extras.getString("title");
        String desc = extras.getString("desc");

        // Example: a 35-character title becomes its first 30 characters plus "...", 33 in all;
        // descriptions are cut at 40 the same way.
        if (!TextUtils.isEmpty(title) && title.length() > QQ_SHARE_TITLE_MAX_LENGTH) {
            title = title.substring(0, QQ_SHARE_TITLE_MAX_LENGTH) + "...";
            extras.putString("title", title);
        }
        if (!TextUtils.isEmpty(desc) && desc.length() > QQ_SHARE_SUMMARY_MAX_LENGTH) {
            desc = desc.substring(0, QQ_SHARE_SUMMARY_MAX_LENGTH) + "...";
            extras.putString("desc", desc);
        }

        bu.putBundle("req_bundle", extras);
        // CLEAR_TOP brings an existing ChatActivity forward; the caller gets RESULT_OK but is not
        // finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bu);
        activity.startActivity(intent);
        activity.setResult(RESULT_OK);
    }

    /**
     * Title length past which shareToBuddy truncates.
     */
    protected static final int QQ_SHARE_TITLE_MAX_LENGTH = 30;

    /**
     * Description length past which shareToBuddy truncates.
     */
    protected static final int QQ_SHARE_SUMMARY_MAX_LENGTH = 40;

    /**
     * Forwards every launching extra plus the chosen uin; the editor's OK result is passed back by
     * onActivityResult.
     */
    private void openBookShareAdvice(String uin) {
        Intent it = new Intent(this, BookShareAdviceEditActivity.class);
        it.putExtra("qrreceivername", uin);
        it.putExtras(getIntent().getExtras());
        startActivityForResult(it, REQ_CODE_PRESENT_BOOK);
    }
    public final void refreshWtloginTicket()
    {
        // Does nothing until wtloginReady is set, so no request goes to an unbound helper.
        if(this.wtloginReady)
        {
            try
            {
                // Any exception from the request is printed and swallowed, so a failed refresh
                // leaves the screen running.
                this.wtloginHelper.GetStWithoutPasswd(app.getAccountUin(), 16L, 16L, new WUserSigInfo());
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
    }
}
