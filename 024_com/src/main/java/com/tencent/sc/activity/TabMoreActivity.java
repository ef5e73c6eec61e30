/*
 * Shows recommended apps and links in a pull-to-refresh expandable list, fetches the data through
 * chained remote requests, and launches an installed app or opens a web page when an entry is
 * tapped. onCreate attaches the adapter, expands the groups, hands a LoadTabMoreDataTask to
 * ScAppInterface and registers handler with SCApplication. Remote results arrive in onCooperateCms
 * and onSoftwaresOnTop, which store them in the public list fields and post REFLASH_* codes to
 * handler. The build* methods turn those lists into layouts and cache each one in a field, so
 * repeated calls reuse the same view until refreshView asks for a rebuild. The static *For methods
 * expose the private builders and openers to other classes such as the adapter.
 */
package com.tencent.sc.activity;

import com.tencent.sc.app.ScAppInterface;
import acs.CooperateCms;
import acs.Software;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.SCApplication;
import com.tencent.sc.app.ScAppStatusMgr;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.widget.MyTextView;
import com.tencent.sc.widget.PullDownRefreshExpandableListView;
import com.tencent.sc.wup.UtilsWUP;
import com.tencent.sc.wup.wupListener;

import java.util.ArrayList;


/**
 * 合作
 */
public class TabMoreActivity extends SCBaseActivity implements wupListener{
    public static final int LISTREFRESH = 142429;
    /**
     * Message codes posted to handler. Chaining by +1 makes the REFLASH_* codes 0 to 3 and
     * SEVER_ERROR 4, so LOCFILE_COMPLETE at 5 sits just past them.
     */
    public static final int REFLASH_TOP_SOFTWARE = 0;
    public static final int REFLASH_TX_SOFTWARE = REFLASH_TOP_SOFTWARE + 1;
    public static final int REFLASH_RECOMEND_SOFTWARE = REFLASH_TX_SOFTWARE + 1;
    public static final int REFLASH_WEB_SITE = REFLASH_RECOMEND_SOFTWARE + 1;
    public static final int Notify_App_Status = 1001;
    public static final int SEVER_ERROR = REFLASH_WEB_SITE + 1;
    public static final int LOCFILE_COMPLETE = 5;
    /**
     * Prefix for software detail links; buildSoftwareLayout appends the software's nSoftId and
     * then "&sid=" with the account sid.
     */
    public static final String softurl = "https://a.app.qq.com/g/s?aid=newdetails_a&softId=";
    LayoutInflater inflater;
    /**
     * Raw lists replaced wholesale by the network callbacks. The adapter reads the sizes of
     * topSoftware and txSoftware to decide whether its groups have a child row.
     */
    public ArrayList topSoftware = new ArrayList();
    public ArrayList txSoftware = new ArrayList();
    public ArrayList recommendSoftware = new ArrayList();
    public ArrayList webSites = new ArrayList();
    public ArrayList recommendList = new ArrayList();
    private PullDownRefreshExpandableListView.OnRefreshListener refreshListener = new TabMoreRefreshListener(this);
    private View.OnClickListener clickListener = new TabMoreItemClickListener(this);
    public boolean loading = false;
    public PullDownRefreshExpandableListView listView;
    public BaseExpandableListAdapter listAdapter;
    /**
     * Cached results of buildGridLayout: gridLayout for the divider branch and listLayout for the
     * other. A non-null value is returned as is unless refreshView is true.
     */
    LinearLayout gridLayout;
    TextView textView;
    LinearLayout listLayout;
    LinearLayout topBarLayout;
    LinearLayout softwareLayout;
    public LinearLayout recommendLayout;
    LinearLayout footerLayout;
    /**
     * Set to null in onDestroy. Both network callbacks check for null first, so results arriving
     * after destruction are dropped.
     */
    public Handler handler = new TabMoreMessageHandler(this);
    /**
     * A single weight-1.0 instance shared by every cell, so the cells of a row split its width
     * equally whatever the column count.
     */
    public LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
    public boolean needsReload = false;
    public float density;
    public boolean autoExpand = true;

    /**
     * Start at -1; buildGridLayout shows the signal icon on one specific entry only when at least
     * one of these equals 1.
     */
    public static int mRipe = -1;
    public static int mHarvest = -1;
    public static int mProduct = -1;
    /**
     * Set true in onResume and cleared by the first openPackageOrUrl call, so only one launch goes
     * through per resume and repeated taps are ignored until the screen resumes again.
     */
    public boolean canOpenLink;

    // 供外部监听类调用的静态入口
    public static LinearLayout buildGridLayoutFor(TabMoreActivity activity, ArrayList data, int column, boolean hasDivider, boolean refreshView) {
        return activity.buildGridLayout(data, column, hasDivider, refreshView);
    }

    public static LinearLayout buildRecommendLayoutFor(TabMoreActivity activity, ArrayList data, ArrayList realData, int column, boolean refreshView) {
        return activity.buildRecommendLayout(data, realData, column, refreshView);
    }

    public static void openPackageOrUrlFor(TabMoreActivity activity, String packageName, String url) {
        activity.openPackageOrUrl(packageName, url);
    }

    public static void openUrlOrToastFor(TabMoreActivity activity, String url) {
        activity.openUrlOrToast(url);
    }

    /**
     * density must be read before the adapter is attached, because the adapter's header rows use
     * it for their sizes. After the adapter is set, the loop expands every group counted by the
     * list's adapter, then the data load starts and the handler is registered under this class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_more);
        this.setTitle(R.string.app_recommend);

        density = this.getResources().getDisplayMetrics().density;

        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        listView = (PullDownRefreshExpandableListView) findViewById(R.id.content);
        listView.setOnRefreshListener(refreshListener);
        listView.setIndicatorBounds(1, 1);
        listAdapter = new TabMoreActivity$MyExpandableListAdapter(this, this);
        listView.setAdapter(listAdapter);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            listView.expandGroup(i);
        }
        ScAppInterface.execute(new LoadTabMoreDataTask(TabMoreActivity.this));
        SCApplication.setHandler(this.getClass(), handler);
    }

    @Override
    protected String setLastActivityName(boolean left) {
        return getString(R.string.app_recommend);
    }

    /**
     * Re-arms openPackageOrUrl after returning from a launched app or page, then sends an empty
     * message with what = 0 to QCenterService's handler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canOpenLink = true;
        QCenterService.getInstance().handler.sendEmptyMessage(0);
    }

    /**
     * Marks the app status inactive before the base cleanup, then unregisters and clears handler
     * and the cached layouts so later callbacks or builds do not touch the destroyed views.
     */
    @Override
    protected void onDestroy() {
        ScAppStatusMgr.isActive = false;
        QLog.d("SCBaseActivity", Process.myPid() + " ondestory ScAppStatusMgr.isActive=" + ScAppStatusMgr.isActive);

        super.onDestroy();
        SCApplication.removeHandler(this.getClass());
        handler = null;
        gridLayout = null;
        listLayout = null;
        topBarLayout = null;
        softwareLayout = null;
        recommendLayout = null;
    }

    /**
     * The external browser is used only when its package is installed and the boolean preference
     * read here is true; a failed start there shows the invalid-URL toast. Otherwise the page
     * opens in the in-app browser activity, with the address passed as the "url" extra.
     */
    private void openUrl(String url) {
        SharedPreferences share = ScAppInterface.getPravitePreferences();
        Intent it = new Intent(Intent.ACTION_VIEW);
        if (isQQBrowserInstalled() && (share.getBoolean("QQBrowser", false))) {
            it.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            it.setData(Uri.parse(url));
            try {
                startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(TabMoreActivity.this, BaseApplication.getContext().getString(R.string.tip_url_invalid), Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(new Intent(this, QQBrowserActivity.class).putExtra("url", url));
        }
    }

    /**
     * true :已安装QQ浏览器
     * false:未安装 QQ浏览器
     */
    private boolean isQQBrowserInstalled() {
        String QQBrowserpackage = "com.tencent.mtt";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(QQBrowserpackage, PackageManager.GET_ACTIVITIES);
            if (pi.activities[0].name != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
    /**
     * Null and empty URLs both count as empty, so neither reaches openUrl; the user gets the
     * invalid-URL toast instead.
     */
    private void openUrlOrToast(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(TabMoreActivity.this, BaseApplication.getContext().getString(R.string.tip_url_invalid), Toast.LENGTH_SHORT).show();
        } else {
            openUrl(url);
        }
    }

    /**
     * The gate is cleared before the attempt, so even a launch that fails uses up this resume's
     * single open. With no package name the URL is used. If the package has a launch intent it
     * starts in a new task. No launch intent, or any exception, falls back to the URL.
     */
    private void openPackageOrUrl(String packageName, String url) {
        if (canOpenLink) {
            canOpenLink = false;
            if (TextUtils.isEmpty(packageName)) {
                openUrlOrToast(url);
            } else {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    // For this one package, once it is known to be installed, a view intent with a
                    // custom-scheme URI and two sync extras (the account uin and a service name)
                    // replaces the normal launch intent.
                    if (intent != null && packageName.equals("com.tencent.WBlog")) {
                        Intent weiboIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/proxy"));
                        weiboIntent.putExtra("microblog.intent.extra.SYNC_UIN", AccountInfo.uin);
                        weiboIntent.putExtra("microblog.intent.extra.SYNC_SERVICE", "qcenter.service");
                        weiboIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(weiboIntent);
                    } else if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        openUrlOrToast(url);
                    }
                } catch (Exception e) {
                    openUrlOrToast(url);
                }
            }
        }
    }

    /**
     * 回到顶部并刷新列表
     */
    public final void refreshList() {
        // Jumps to the top before starting the refresh, so the pull-down header is in view while
        // the refresh runs.
        listView.setSelectionFromTop(0, 0);
        listView.startRefresh();
    }


    /**
     * hasDivider picks one of two branches, each with its own cache field. Rows come from ceiling
     * division: 5 items in 2 columns gives (5 + 2 - 1) / 2 = 3 rows, and the last row holds one
     * item plus one invisible filler. With one column, as the adapter uses, each item gets its own
     * row.
     */
    private LinearLayout buildGridLayout(ArrayList data, int column, boolean hasDivider, boolean refreshView) {
        if (hasDivider) {
            if (gridLayout == null || refreshView) {
                gridLayout = new LinearLayout(this);
                gridLayout.setOrientation(LinearLayout.VERTICAL);
                int rowCount = (data.size() + column - 1) / column;
                for (int row = 0; row < rowCount; row++) {
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setGravity(Gravity.CENTER_VERTICAL);
                    gridLayout.addView(ll);
                    // Both arrays are sized to the whole list but filled only at this row's
                    // indices, so each per-row LoadImagesTask receives null in every other slot.
                    ImageView images[] = new ImageView[data.size()];
                    String logoUrls[] = new String[data.size()];
                    int i;
                    for (i = 0; i < column; i++) {
                        if (row * column + i >= data.size()) {
                            break;
                        }
                        int index = row * column + i;
                        View view = inflater.inflate(R.layout.cooperate_list_item, null);
                        TextView title = (TextView) view.findViewById(R.id.list_title);
                        title.setText(((CooperateCms) data.get(index)).title);
                        images[index] = (ImageView) view.findViewById(R.id.thumb_image);
                        logoUrls[index] = ((CooperateCms) data.get(index)).picUrl;
                        ll.addView(view, itemLayoutParams);
                        // The account sid is appended as an extra query parameter, so the stored
                        // url is expected to already carry a query string.
                        String url = new StringBuffer().append(((CooperateCms) data.get(index)).url).append("&sid=").append(AccountInfo.sid).toString();
                        String pkg = ((CooperateCms) data.get(index)).androidPackage;
                        View button = view.findViewById(R.id.list_item_button);
                        button.setOnClickListener(new AppLaunchClickListener(this, pkg, url));
                    }
                    // i equals the number of real items placed in this row, so column - i fillers
                    // pad a short last row. The fillers' buttons are invisible but still take
                    // their share of the width.
                    for (int j = 0; j < column - i; j++) {
                        View view = inflater.inflate(R.layout.cooperate_list_item, null);
                        View button = view.findViewById(R.id.list_item_button);
                        button.setVisibility(View.INVISIBLE);
                        ll.addView(view, itemLayoutParams);
                    }
                    // Exceptions from starting the image task are swallowed, so the layout is
                    // still returned without its icons.
                    try {
                        new LoadImagesTask(this, images, logoUrls).execute();
                    } catch (Exception e) {
                    }
                }
            }
            return gridLayout;
        } else {
            if (listLayout == null || refreshView) {
                listLayout = new LinearLayout(this);
                listLayout.setOrientation(LinearLayout.VERTICAL);
                int rowCount = (data.size() + column - 1) / column;
                for (int row = 0; row < rowCount; row++) {
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setGravity(Gravity.CENTER_VERTICAL);
                    listLayout.addView(ll);
                    ImageView images[] = new ImageView[data.size()];
                    String logoUrls[] = new String[data.size()];
                    int i;
                    for (i = 0; i < column; i++) {
                        if (row * column + i >= data.size()) {
                            break;
                        }
                        int index = row * column + i;
                        View view = inflater.inflate(R.layout.cooperate_list_item, null);
                        // Only the entry whose title equals the two joined string resources can
                        // show the signal icon, and only when one of the static flags is 1.
                        if (((CooperateCms) data.get(index)).title.equals(
                                BaseApplication.getContext().getString(R.string.more_weather)
                                + BaseApplication.getContext().getString(R.string.more_weather_alert))){
                            if (mRipe == 1 || mHarvest == 1 || mProduct == 1) {
                                ImageView hot = (ImageView) view.findViewById(R.id.list_item_signal);
                                hot.setVisibility(View.VISIBLE);
                            }
                        }
                        TextView title = (TextView) view.findViewById(R.id.list_title);
                        title.setText(((CooperateCms) data.get(index)).title);
                        images[index] = (ImageView) view.findViewById(R.id.thumb_image);
                        logoUrls[index] = ((CooperateCms) data.get(index)).picUrl;
                        ll.addView(view, itemLayoutParams);
                        String url = ((CooperateCms) data.get(index)).url;
                        StringBuffer sb = new StringBuffer();
                        // The entry titled with the more_mtt string gets its sid under the
                        // "&3g_sid=" parameter; every other entry uses "&sid=".
                        if (((CooperateCms) data.get(index)).title.equals(BaseApplication.getContext().getString(R.string.more_mtt))) {
                            sb.append(url).append("&3g_sid=").append(AccountInfo.sid);
                        } else {
                            sb.append(url).append("&sid=").append(AccountInfo.sid);
                        }
                        url = sb.toString();
                        String pkg = ((CooperateCms) data.get(index)).androidPackage;
                        String urlName = ((CooperateCms) data.get(index)).title;
                        View button = view.findViewById(R.id.list_item_button);
                        // Unlike the divider branch, this listener also receives the entry's
                        // title.
                        button.setOnClickListener(new TitledAppLaunchClickListener(this, pkg, url, urlName));
                    }
                    for (int j = 0; j < column - i; j++) {
                        View view = inflater.inflate(R.layout.cooperate_list_item, null);
                        View button = view.findViewById(R.id.list_item_button);
                        button.setVisibility(View.INVISIBLE);
                        ll.addView(view, itemLayoutParams);
                    }
                    try {
                        new LoadImagesTask(this, images, logoUrls).execute();
                    } catch (Exception e) {
                    }
                }
            }
            return listLayout;
        }

    }

    /**
     * Builds and caches a vertical block: a tab bar of clickable titles with separator images
     * between them, the first tab in a highlight colour, followed by one row per software item.
     * Null lists are treated as empty, giving an empty bar and no rows. The bar's minimum height
     * of 42 is in raw pixels and is not scaled by density.
     */
    public final LinearLayout buildSoftwareLayout(ArrayList titles, ArrayList softwares, boolean refreshView) {
        if (topBarLayout == null || refreshView) {
            topBarLayout = new LinearLayout(this);
            topBarLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout toptitleBar = new LinearLayout(this);
            toptitleBar.setMinimumHeight(42);
            toptitleBar.setOrientation(LinearLayout.HORIZONTAL);
            toptitleBar.setGravity(Gravity.CENTER);
            topBarLayout.addView(toptitleBar);
            if (titles == null) {
                titles = new ArrayList();
            }
            for (int i = 0; i < titles.size(); i++) {
                TextView tv = new MyTextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(14);
                if (i == 0)
                    tv.setTextColor(Color.parseColor("#0c89d8"));
                else
                    tv.setTextColor(Color.parseColor("#484848"));
                toptitleBar.addView(tv, itemLayoutParams);
                tv.setText(((CooperateCms) titles.get(i)).title);
                // A separator follows every title except the last, so n titles get n - 1
                // separators.
                if (i != titles.size() - 1) {
                    ImageView image = new ImageView(this);
                    image.setImageResource(R.drawable.punctuation);
                    toptitleBar.addView(image);
                }
                String url = ((CooperateCms) titles.get(i)).url;
                tv.setOnClickListener(new TopTabUrlClickListener(TabMoreActivity.this, url));
            }

            softwareLayout = new LinearLayout(this);
            softwareLayout.setOrientation(LinearLayout.VERTICAL);
            topBarLayout.addView(softwareLayout);
            softwareLayout.removeAllViews();

            if (softwares == null) {
                softwares = new ArrayList();
            }
            ImageView images[] = new ImageView[softwares.size()];
            String logoUrls[] = new String[softwares.size()];
            for (int i = 0; i < softwares.size(); i++) {
                View view = inflater.inflate(R.layout.software_list_item, null);
                images[i] = (ImageView) view.findViewById(R.id.software_logo);
                logoUrls[i] = ((Software) softwares.get(i)).sLogoUrl;
                TextView softName = (TextView) view.findViewById(R.id.software_name);
                softName.setText(((Software) softwares.get(i)).sSoftName);
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.software_rating);
                // The score is halved into the rating bar, for example nScore 7 shows 3.5 stars.
                ratingBar.setRating(((Software) softwares.get(i)).nScore / 2f);
                softwareLayout.addView(view);
                // Detail link is softurl + nSoftId + "&sid=" + the account sid, for example softId
                // 123 gives the prefix ending in "softId=123&sid=...". The click listener also
                // receives sFileuid.
                String url = new StringBuffer().append(softurl).append(((Software) softwares.get(i)).nSoftId).append("&sid=").append(AccountInfo.sid).toString();
                String softId = ((Software) softwares.get(i)).sFileuid;
                View btn = view.findViewById(R.id.software_item_button);
                btn.setOnClickListener(new SoftwareDetailClickListener(TabMoreActivity.this, softId, url));
            }
            try {
                // One LoadImagesTask covers every software logo, unlike the grid builder's one
                // task per row.
                new LoadImagesTask(this, images, logoUrls).execute();
            } catch (Exception e) {
            }

        }
        return topBarLayout;
    }

    /**
     * Lays out the titles from data in rows of column cells, but takes each cell's click URL from
     * realData at the same index, so realData needs at least as many entries as data. The row
     * count uses the same ceiling division as buildGridLayout, and empty text views pad a short
     * last row.
     */
    private LinearLayout buildRecommendLayout(ArrayList data, ArrayList realData, int column, boolean refreshView) {
        if (recommendLayout == null || refreshView) {
            recommendLayout = new LinearLayout(this);
            recommendLayout.setPadding((int) (8 * density), 0, 0, 0);
            recommendLayout.setOrientation(LinearLayout.VERTICAL);
            int rowCount = (data.size() + column - 1) / column;
            for (int row = 0; row < rowCount; row++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                recommendLayout.addView(ll);
                int i;
                for (i = 0; i < column; i++) {
                    if (row * column + i >= data.size()) {
                        break;
                    }
                    TextView tv = new MyTextView(this);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(15);
                    tv.setTextColor(Color.parseColor("#0075d8"));
                    tv.setBackgroundResource(R.drawable.blue_border);
                    ll.addView(tv, itemLayoutParams);
                    tv.setText(((CooperateCms) data.get(column * row + i)).title);

                    // A separator goes after a cell unless it is the last cell in its row or the
                    // last item overall. For example, with 5 items in 3 columns the second row
                    // gets one separator, between items 4 and 5.
                    if (i != column - 1 && row * column + i != data.size() - 1) {
                        ImageView image = new ImageView(this);
                        image.setImageResource(R.drawable.punctuation);
                        ll.addView(image);
                    }

                    String url = ((CooperateCms) realData.get(row * column + i)).url;

                    tv.setOnClickListener(new GridItemUrlClickListener(TabMoreActivity.this, url));
                }
                for (int j = 0; j < column - i; j++) {
                    ll.addView(new MyTextView(this), itemLayoutParams);
                }
            }
        }
        return recommendLayout;
    }

    /**
     * Drops any pending LISTREFRESH message, then routes by request tag. On success, tag 22 fills
     * txSoftware, 23 recommendSoftware, 27 webSites and 28 topSoftware, each posting its REFLASH
     * code, and 22 and 27 then request tag 28. On a null result, tags 22 and 27 still request 28,
     * and a failed 28 posts REFLASH_TX_SOFTWARE so the handler redraws with the data it already
     * has.
     */
    @Override
    public final void onCooperateCms(ArrayList datas, int tag) {
        if (handler != null) {
            handler.removeMessages(LISTREFRESH);
            if (datas == null) {
                switch (tag) {
                    case 22: {
                        UtilsWUP wup = new UtilsWUP();
                        wup.setListener(this);
                        wup.requestCooperateCms(28);
                        break;
                    }
                    case 27: {
                        UtilsWUP wup1 = new UtilsWUP();
                        wup1.setListener(this);
                        wup1.requestCooperateCms(28);
                        break;
                    }
                    case 28: {
                        Message m4 = new Message();
                        m4.what = REFLASH_TX_SOFTWARE;
                        handler.sendMessage(m4);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                switch (tag) {
                    case 22: {
                        txSoftware = datas;
                        if (handler != null && txSoftware != null) {
                            Message msg = new Message();
                            msg.what = REFLASH_TX_SOFTWARE;
                            handler.sendMessage(msg);
                        }
                        UtilsWUP wup1 = new UtilsWUP();
                        wup1.setListener(this);
                        wup1.requestCooperateCms(28);
                        break;
                    }
                    case 23:
                        recommendSoftware = datas;
                        if (handler != null && recommendSoftware != null) {
                            Message msg = new Message();
                            msg.what = REFLASH_RECOMEND_SOFTWARE;
                            handler.sendMessage(msg);
                        }
                        break;
                    case 27: {
                        webSites = datas;
                        if (handler != null && webSites != null) {
                            Message msg = new Message();
                            msg.what = REFLASH_WEB_SITE;
                            handler.sendMessage(msg);
                        }
                        UtilsWUP wup = new UtilsWUP();
                        wup.setListener(this);
                        wup.requestCooperateCms(28);
                        break;
                    }
                    case 28:
                        topSoftware = datas;
                        if (handler != null && topSoftware != null) {
                            Message msg = new Message();
                            msg.what = REFLASH_TOP_SOFTWARE;
                            handler.sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * A null result posts SEVER_ERROR. Otherwise the data replaces recommendList and
     * REFLASH_RECOMEND_SOFTWARE is posted, the same code that tag 23 posts in onCooperateCms.
     */
    @Override
    public final void onSoftwaresOnTop(ArrayList datas) {
        if (handler != null) {
            handler.removeMessages(LISTREFRESH);
            if (datas == null) {
                Message msg = new Message();
                msg.what = SEVER_ERROR;
                handler.sendMessage(msg);
            } else {
                recommendList= datas;
                Message msg = new Message();
                msg.what = REFLASH_RECOMEND_SOFTWARE;
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * Starts the chain with tag 22; onCooperateCms then issues the tag 28 request whether or not
     * 22 returned data.
     */
    public final void requestData() {
        UtilsWUP wup = new UtilsWUP();
        wup.setListener(this);
        wup.requestCooperateCms(22);
    }

    public boolean refreshing = false;
    public long lastRefreshTime = 0;

    private void loadData() {
        ScAppInterface.execute(new LoadTabMoreDataTask(this));
    }

    private void scrollToTop() {
        listView.setSelectionFromTop(0, 0);
    }

    /**
     * Reuses the base class's right button, which is assumed to be a TextView, as a back-to-top
     * control with its own click listener, and returns it as the header view.
     */
    @Override
    protected final View createHeaderView() {
        super.createHeaderView();
        TextView title = (TextView) this.rightButton;
        this.rightButton.setVisibility(View.VISIBLE);
        title.setText(R.string.back_top);
        title.setOnClickListener(new TabMoreHeaderClickListener(this));
        return this.rightButton;
    }
}
