/*
 * A fragment that shows a scrolling list of audio albums under a header with a title and a row of
 * categories. It fills that list from a POST request and keeps the raw JSON reply in a private
 * file. On first display it shows the cached copy, then asks for fresh data. Pull-to-refresh
 * requests the first page again, while load-more sends the IDs already shown and appends the new
 * items. Shared state is held in albums, albumIds and hasMore, which parseResponse rewrites and
 * which the list, the click handler and the load-more check read.
 */
package com.tencent.biz.pubaccount.readinjoy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.ChannelClassificationListView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseListView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyXListView;
import com.tencent.mobileqq.activity.PublicFragmentActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.widget.AdapterView;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumAdapter;
import unnamed.AlbumItem;
import unnamed.AppRuntimeHolder;
import unnamed.CategoryItem;
import unnamed.ChannelItemClickListener;
import unnamed.CloseClickListener;
import unnamed.DataCallback;
import unnamed.DeviceInfo;
import unnamed.HttpRequest;
import unnamed.PublicAccountReporter;
import unnamed.ReadInJoyListListener;
import unnamed.ReadInJoyRefreshCallback;
import unnamed.RetryClickListener;
import unnamed.RomUtils;
import unnamed.VideoFileChecker;

public class ReadInJoySoundChannelFragment extends ReadInJoyBaseFragment implements ReadInJoyListListener, ReadInJoyRefreshCallback {
    protected TextView emptyText;
    protected View rootView;
    protected boolean initialized;
    /**
     * Read from the intent in onCreateView: true hides the title bar and uses the parent's top
     * padding, false makes the page stand alone with its own title bar and status-bar styling.
     */
    public boolean needPadding = true;
    public AlbumAdapter adapter;
    public ReadInJoyXListView listView;
    /**
     * Set by parseResponse from commonInfo.hasMore equal to 1, and checked by onLoadMore before
     * asking for more.
     */
    public boolean hasMore;
    /**
     * Indexed as position minus one in onItemClick, because the list header takes position 0.
     */
    public ArrayList<AlbumItem> albums;
    public LinearLayout retryLayout;
    public ChannelClassificationListView<CategoryItem> channelListView;
    protected TextView titleText;
    public LinearLayout emptyLayout;
    protected View titleBar;
    /**
     * IDs of every album shown since the last refresh that returned items; load-more requests send
     * them as vecHistoryId.
     */
    protected SerializableJSONArray albumIds = new SerializableJSONArray();

    /**
     * Static entry to the private loadData, used by the Runnable in initDelayed.
     */
    public static void refreshFrom(ReadInJoySoundChannelFragment fragment, boolean isRefresh) {
        fragment.loadData(isRefresh);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Posted so that scrolling to the top waits for pending layout; smoothScrollBy(0, 0) stops
        // any running fling before setSelection(0).
        listView.post(new Runnable() {
            public void run() {
                listView.smoothScrollBy(0, 0);
                listView.setSelection(0);
            }
        });
        listView.resetState();
    }

    @Override
    public int getChannelId() {
        // The same fixed ID goes into the click report JSON and into channelListView.setData.
        return 41449;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(2130906550, container, false);
        listView = ((ReadInJoyXListView)rootView.findViewById(2131442487));
        // Inflated against listView but not attached, so it gets list layout params; addHeaderView
        // then makes it item 0.
        View header = inflater.inflate(2130906551, listView, false);
        channelListView = ((ChannelClassificationListView)header.findViewById(2131442488));
        titleText = ((TextView)header.findViewById(2131434009));
        emptyLayout = ((LinearLayout)rootView.findViewById(2131428566));
        emptyText = ((TextView)rootView.findViewById(2131428568));
        retryLayout = ((LinearLayout)rootView.findViewById(2131433583));
        titleBar = rootView.findViewById(2131429000);
        adapter = new AlbumAdapter(this, null);
        listView.addHeaderView(header);
        listView.setListStyle(0);
        listView.setAdapter(adapter);
        listView.setRefreshCallback(this);
        listView.setOnItemClickListener(this);
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
        retryLayout.setOnClickListener(new RetryClickListener(this));

        Intent intent = getActivity().getIntent();
        needPadding = intent.getBooleanExtra("needPadding", true);
        if (needPadding)
            titleBar.setVisibility(View.GONE);
        else {
            // Standalone mode: the content frame's foreground is cleared and its background set to
            // opaque white.
            FrameLayout frame = (FrameLayout)getActivity().findViewById(android.R.id.content);
            frame.setForeground(new ColorDrawable(0));
            frame.setBackgroundColor(-1);
            ViewGroup wrapper = (ViewGroup)rootView.findViewById(2131429907);
            // Pads the wrapper by the status-bar height so content starts below a see-through
            // status bar.
            if (ImmersiveUtils.isSupporImmersive() == 1) {
                wrapper.setFitsSystemWindows(true);
                wrapper.setPadding(0, ImmersiveUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
            }
            if (ThemeUtil.isInNightMode(((FragmentActivity) getActivity()).app)) {
                // In night mode the stub's mask view is inflated and shown.
                ViewStub vs = (ViewStub)rootView.findViewById(2131433677);
                View maskView = vs.inflate();
                if (maskView != null)
                    maskView.setVisibility(View.VISIBLE);
            }
            titleBar.findViewById(2131429001).setOnClickListener(new CloseClickListener(this));
        }
        this.rootView = rootView;
        // Inside PublicFragmentActivity loading starts at once; in other hosts it waits for
        // onVisibilityChanged.
        if (getActivity() instanceof PublicFragmentActivity)
            initDelayed();
        return rootView;
    }

    // Loads the cached data and then requests fresh data, only once
    private void initDelayed() {
        // Shows the cache first, then refreshes from the network; loadCachedData only applies the
        // cache while the adapter is still empty.
        if (!initialized) {
            new Handler().post(new Runnable() {
                public void run() {
                    initialized = true;
                    loadCachedData();
                    refreshFrom(ReadInJoySoundChannelFragment.this, true);
                }
            });
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, Activity activity, Bundle bundle) {
        super.onVisibilityChanged(visible, activity, bundle);
        // Any visibility change, shown or hidden, can start the first load.
        initDelayed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, and only in standalone mode.
        if (!needPadding) applyImmersiveStatusBar();
    }

    private void applyImmersiveStatusBar() {
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            BaseActivity act = getActivity();
            act.getWindow().addFlags(67108864);
            ImmersiveUtils.applyImmersiveWindow(getActivity().getWindow(), true);
            // The system-bar helper is created once and reused on later resumes.
            if (act.mSystemBarComp == null)
                act.mSystemBarComp = new SystemBarCompact(act, true, -1);
            act.mSystemBarComp.init();
            // API 23 and up on ROMs that are neither special nor legacy gets a white bar, or a
            // translucent dark one at night; legacy ROMs get white plus dark mode; any other ROM
            // gets a grey bar.
            if ((Build.VERSION.SDK_INT >= 23) && !(RomUtils.isSpecialRom() || RomUtils.isLegacyRom())) {
                act.getWindow().getDecorView().setSystemUiVisibility(9216);
                if (ThemeUtil.isInNightMode(((FragmentActivity) getActivity()).app))
                    act.mSystemBarComp.setStatusBarColor(1996488704);
                else
                    act.mSystemBarComp.setStatusBarColor(-1);
            } else {
                if (!RomUtils.isLegacyRom())
                    act.mSystemBarComp.setStatusBarColor(-2368549); // 0xffdbdbdb
                else {
                    act.mSystemBarComp.setStatusBarColor(-1);
                    act.mSystemBarComp.setStatusBarDarkMode(true);
                }
            }
        }
    }

    @Override
    public int getTopPadding() {
        // Zero in standalone mode, because that page has its own title bar.
        return (needPadding ? super.getTopPadding() : 0);
    }

    @Override
    public void onRefresh(ReadInJoyBaseListView source, int direction) {
        // The direction is ignored, so every pull reloads the first page.
        loadData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // position 0 is the header view
        if (position > 0) {
            Intent intent = new Intent(getActivity(), QQBrowserActivity.class);
            intent.putExtra("url", albums.get(position - 1).url);
            getActivity().startActivity(intent);
            // The extra JSON is built from getChannelId, giving {"channelid":41449}.
            PublicAccountReporter.reportClick(null, "" + AppRuntimeHolder.getCurrentUin(), "0X8009974", "0X8009974", 0, 0, "", "", "", "{\"channelid\":" + getChannelId() + "}", false);
        }
    }

    /**
     * A refresh sends isRefresh true and no history; a load-more adds albumIds, so the request
     * carries the IDs already shown. A JSONException is only printed, and the request is still
     * sent.
     */
    private void loadData(final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Bundle body = new Bundle();
        try {
            body.putInt("PostBodyType", 1);
            body.putString("strImei", DeviceInfo.getImei());
            SerializableJSONObject common = new SerializableJSONObject();
            JSONObject extra = new JSONObject();
            extra.put("source", "kandian");
            common.put("isRefresh", isRefresh);
            common.put("mapExt", extra);
            body.putSerializable("commonInfo", common);
            if (!isRefresh)
                body.putSerializable("vecHistoryId", albumIds);
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
        params.put("BUNDLE", body);
        params.put("CONTEXT", getActivity());
        new HttpRequest(
                "https://radio.example/webapp/json/luobo_recommend/GetForYouKuaiBao"
                , "POST"
                , new DataCallback(this, isRefresh)
                , 1000
                , null).execute(params);
    }

    /**
     * Made Serializable so they can go into the Bundle through putSerializable.
     */
    static class SerializableJSONArray extends JSONArray implements Serializable {
    }

    static class SerializableJSONObject extends JSONObject implements Serializable {
    }

    /**
     * Writes to the same readinjoy/sound_channel_data file that loadCachedData reads, on the file
     * thread, and skips the write once the fragment has no activity.
     */
    public void saveData(final String json) {
        ThreadManager.executeOnFileThread(new Runnable() {
            public void run() {
                final Activity act = getActivity();
                if (act == null) return;
                VideoFileChecker.writeText(act.getDir("readinjoy", Context.MODE_PRIVATE).getAbsolutePath() + "/" + "sound_channel_data", json);
            }
        });
    }

    /**
     * The response must contain commonInfo and vecAlbumInfo objects. Returns the number of albums
     * in this reply.
     */
    public int parseResponse(boolean isRefresh, JSONObject json) {
        hasMore = json.optJSONObject("commonInfo").optInt("hasMore") == 1;
        JSONArray vecAlbumInfo = json.optJSONArray("vecAlbumInfo");
        int length = vecAlbumInfo.length();
        // A refresh with items replaces both lists; a refresh with none keeps the old ones.
        // Example: a refresh with 10 then a load-more with 5 leaves 15 albums and 15 IDs. An
        // append needs albums to have been created by an earlier non-empty refresh.
        if (isRefresh && (length > 0)) {
            albumIds = new SerializableJSONArray();
            albums = new ArrayList<AlbumItem>(vecAlbumInfo.length());
        }
        for (int i = 0; i < length; i++) {
            JSONObject item = vecAlbumInfo.optJSONObject(i).optJSONObject("album");
            albumIds.put(item.optString("albumID"));
            albums.add(new AlbumItem(this, item));
        }
        // The title and categories change only on refresh, and an empty title keeps the current
        // text.
        if (isRefresh) {
            String title = json.optString("albumListTitle");
            if (!TextUtils.isEmpty(title)) titleText.setText(title);
            JSONArray category = json.optJSONArray("categoryList");
            if (category != null) {
                ArrayList<CategoryItem> dataArr = new ArrayList<CategoryItem>(category.length());
                for (int i = 0; i < category.length(); i++) {
                    JSONObject item = category.optJSONObject(i);
                    dataArr.add(new CategoryItem(this, item));
                }
                channelListView.setData(41449, dataArr);
            }
        }
        // Ends both the refresh and load-more indicators, and shows the list in place of the empty
        // layout.
        adapter.notifyDataSetChanged();
        listView.finishRefresh();
        listView.finishLoadMore(hasMore);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        return length;
    }

    /**
     * Reads on the file thread and parses on the UI thread, because parseResponse touches views.
     */
    protected void loadCachedData() {
        ThreadManager.executeOnFileThread(new Runnable() {
            public void run() {
                final Activity act = getActivity();
                // Stops if the fragment is detached or its activity is closing.
                if ((act == null) || act.isFinishing()) return;
                final String json = VideoFileChecker.readText(new File(act.getDir("readinjoy", Context.MODE_PRIVATE).getAbsolutePath() + "/" + "sound_channel_data"));
                if (json != null) {
                    act.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // Only show cached data while nothing else is displayed
                                if ((adapter.getCount() == 0) && (retryLayout.getVisibility() != View.VISIBLE)) {
                                    JSONObject result = new JSONObject(json);
                                    parseResponse(true, result);
                                }
                            } catch (JSONException jsex) {
                                jsex.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: a refresh that brought 8 items formats 8 into the first string; a load-more, or a
     * refresh with 0 items, uses the second string.
     */
    public void showEmptyHint(boolean isRefresh, int newCount) {
        String text;
        if (isRefresh && (newCount > 0))
            text = String.format(getResources().getString(2131494009), newCount);
        else
            text = getResources().getString(2131494010);
        listView.showRefreshResult(true, text);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void refresh() {
        if (listView != null) {
            listView.smoothScrollBy(0, 0);
            listView.setSelection(0);
            // Shows the refresh indicator, then loads the first page.
            listView.startRefresh(1);
            loadData(true);
        }
    }

    @Override
    public void onLoadMore(ReadInJoyBaseListView source, int moreType) {
        // When hasMore is false, load-more does nothing.
        if (hasMore) loadData(false);
    }
}
