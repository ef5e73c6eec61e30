/*
 * Shows a pull-to-refresh list of verified accounts, filled page by page through searches.
 * doOnCreate wires up the adapter, the item, refresh and load-more listeners, and an observer
 * registered with the app, then starts the first search with loadState 0. The listeners and the
 * observer share this activity's public fields, such as loadState, adapter and the empty views.
 * searchAccounts sends the request through the story handler when the network is up, and otherwise
 * ends whichever load loadState names.
 */
package com.tencent.biz.qqstory.pgc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.network.pb.qqstory_pgc$SearchType;
import com.tencent.biz.qqstory.pgc.adapter.VerifiedAccountsAdapter;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseActivity;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.view.widget.QQStoryPullToRefreshListView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountRefreshListener;
import unnamed.AccountScrollListener;
import unnamed.CertificationLinkListener;
import unnamed.AccountObserver;

public class VerifiedAccountsActivity extends QQStoryBaseActivity {

    QQStoryHandler storyHandler;

    /**
     * 加载状态，0：初次加载；1：下拉刷新；2：加载更多
     */
    public int loadState = 0;

    public LinearLayout emptyLayout;
    public TextView emptyText;

    public String searchText;
    public VerifiedAccountsAdapter adapter;

    public QQStoryPullToRefreshListView listView;

    /**
     * Built once with this activity so it can update the fields here; it is added to the app in
     * doOnCreate and must be removed in onDestroy.
     */
    QQStoryObserver observer = new AccountObserver(this);

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        super.setContentView(R.layout.qqstory_verified_accounts);

        super.setTitle("认证帐号");

        storyHandler = (QQStoryHandler) app.getBusinessHandler(98);
        app.addObserver(observer);

        emptyLayout = (LinearLayout) super.findViewById(R.id.empty);
        emptyText = (TextView) super.findViewById(R.id.empty_text);
        listView = (QQStoryPullToRefreshListView) super.findViewById(R.id.account_list_view);

        adapter = new VerifiedAccountsAdapter(this, app);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        listView.setPullToRefreshListener(new AccountRefreshListener(this));
        listView.loadMoreLayout.setLoadMoreListener(new AccountScrollListener(this));

        StoryConfigManager storyConfigManager = (StoryConfigManager) SuperManager.getManager(10);
        String certificate = storyConfigManager.getConfig("CertificationLinkText", "");
        String URL = storyConfigManager.getConfig("CertificationLinkUrl", "");
        // The right button appears only when the config has non-empty link text and a URL that
        // passes the validity check; both default to empty, so with no config there is no button.
        if (!TextUtils.isEmpty(certificate) && HttpUtil.isValidUrl(URL)) {
            super.setRightButton(certificate, new CertificationLinkListener(this, URL));
        }

        // Set before the first search so that, with no network, searchAccounts shows the
        // full-screen empty view instead of ending a refresh or load-more.
        loadState = 0;
        searchAccounts(null);

        StoryReportor.report("search", "exp_account", 0, 0,  new String[0]);

        // The network request goes out asynchronously, and results arrive through the observer;
        // the screen stays open for them.
        return true;
    }

    public boolean searchAccounts(String text) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Null or empty text becomes an empty start cookie, as on the first load; the text is
            // sent as the paging cookie, while the query passed to search is always empty.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            List<qqstory_pgc$SearchType> types = new ArrayList<qqstory_pgc$SearchType>();
            qqstory_pgc$SearchType searchType = new qqstory_pgc$SearchType();
            searchType.search_type.set(1);
            searchType.start_cookie.set(ByteStringMicro.copyFromUtf8(text));
            // A single search entry asking for at most 10 results per page.
            searchType.search_count.set(10);
            types.add(searchType);
            storyHandler.search("", types, true);
            return true;
        } else {
            // Updates the UI for the current mode and then returns false. States 1 and 2 pass
            // false to mark the refresh or load-more as failed; any other value changes nothing.
            if (loadState == 0) {
                // 初次加载
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("当前网络不可用，请检查你的网络设置");
                emptyText.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.qqstory_verified_no_network), null, null);
                // Clearing the listener keeps taps on the no-network message from doing anything.
                emptyText.setOnClickListener(null);
            } else if (loadState == 1) {
                listView.onRefreshComplete(false);
            } else if (loadState == 2) {
                listView.loadMoreLayout.onLoadMoreComplete(false, false);
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the app stops delivering search results to this destroyed activity.
        app.removeObserver(observer);
    }
}
