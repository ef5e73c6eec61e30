/*
 * Shows the feeds that share one article for one list owner, under a header that previews the
 * article. onCreate reads the owner and the article ID from the intent, builds the list with a
 * hidden header and the merge adapter, loads the merged feeds from ReadInJoyLogicEngine, and then
 * registers an observer with the event dispatcher. onDestroy reports exposure through the adapter,
 * unregisters that observer and releases the helper. Row clicks, long clicks, comment clicks,
 * input submission and dialog dismissal are all forwarded to one FeedsListHelper, so these
 * callbacks depend on initViews having created it.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter$OnItemClickListener;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.detailspage.QQReadInjoyInputPopupWindow.IQQReadInjoyInputPopUpWindowCallback;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.List;

import unnamed.PersonFeedsMergeDetailObserver;

public class PersonFeedsMergeDetailActivity extends ReadInJoyTitleBarActivity implements DialogInterface.OnDismissListener, View.OnClickListener, FeedsCommon, FeedsListAdapter$OnFeedItemClickListener, ReadInJoyBaseAdapter$OnItemClickListener, IQQReadInjoyInputPopUpWindowCallback {

    private static String TAG = PersonFeedsMergeDetailActivity.class.getSimpleName();

    private long listUin;
    private String articleId;
    private ReadInJoyXListView listView;
    private View headerView;
    private View articleStubView;
    private PersonFeedsMergeDetailActivity$FeedsMergeListAdapter mergeListAdapter;
    private FeedsListHelper feedsListHelper;
    /**
     * Built with this activity as it is created, then registered in onCreate and removed in
     * onDestroy.
     */
    private ReadInJoyObserver observer = new PersonFeedsMergeDetailObserver(PersonFeedsMergeDetailActivity.this);


    /**
     * These static accessors expose private fields to other classes in the package.
     */
    public static FeedsListHelper getFeedsListHelper(PersonFeedsMergeDetailActivity activity) {
        return activity.feedsListHelper;
    }

    public static PersonFeedsMergeDetailActivity$FeedsMergeListAdapter getMergeListAdapter(PersonFeedsMergeDetailActivity activity) {
        return activity.mergeListAdapter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jWBdSpZWiXSVc5xcNfo+ygNcvg0FQGceqg==");
        super.onCreate(bundle);
        setContentView(R.layout.readinjoy_feed_merge_detail_activity);

        // A missing "listUin" extra becomes 0, and a missing "articleID" becomes null. Both values
        // are passed unchanged to the engine queries.
        listUin = getIntent().getLongExtra("listUin", 0);
        articleId = getIntent().getStringExtra("articleID");

        // initViews must come first, because loadData and bindHeaderView use the adapter and the
        // header view it creates.
        initViews();
        loadData();

        ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(observer);
    }

    private void initViews(){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jRSw9yrrJwmsAmAeegC8/aI=");
        setTitle(getResources().getString(R.string.readinjoy_feeds_merge_title));

        listView = (ReadInJoyXListView) findViewById(R.id.list);
        // The loading view stands in while the list is empty. showEmptyView replaces it if no
        // feeds are found.
        listView.setEmptyView(findViewById(R.id.empty_loading));

        headerView = getLayoutInflater().inflate(R.layout.readinjoy_feeds_merge_detail_header, listView, false);

        // The header is added before setAdapter, which older ListView versions require. It stays
        // hidden until bindHeaderView fills it.
        listView.addHeaderView(headerView, null, true);
        headerView.setVisibility(View.GONE);

        mergeListAdapter = new PersonFeedsMergeDetailActivity$FeedsMergeListAdapter(this, this, getLayoutInflater());
        mergeListAdapter.setOnItemClickListener(this);
        mergeListAdapter.setOnFeedItemClickListener(this);
        listView.setAdapter(mergeListAdapter);

        // The helper shares the list view and the adapter, and every user action below is
        // delegated to it.
        feedsListHelper = new FeedsListHelper(this, listView, mergeListAdapter, 1);
    }

    private void loadData(){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbEphaYVEjvyyj+evR2eQJ0=");

        List messageList = ReadInJoyLogicEngine.getInstance().getMergeFeeds(listUin, articleId);
        // A null or empty result goes to the empty view, and the header stays hidden.
        if (messageList != null && messageList.size() > 0){
            bindHeaderView(messageList);
            mergeListAdapter.setFeeds(messageList);
            mergeListAdapter.notifyDataSetChanged();
        }else{
            showEmptyView();
        }

    }

    private void bindHeaderView(List list){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jZ6TqSiufYhl4GbSoWDI7Sd8t3Z4gP1TCz+rLGFLGUJw");

        if (headerView != null){
            // The header describes the article of the first feed only. The caller guarantees the
            // list is non-empty.
            Feed feed = (Feed) list.get(0);
            int imgStyle = FeedsUtils.getImageStyle(feed);

            // The layout variant is picked on the first call only. Style 1 selects the vertical
            // layout and any other style the horizontal one. Later calls reuse that choice even if
            // the first feed's style changes.
            if (articleStubView == null){
                if (imgStyle == 1){
                    articleStubView = headerView.findViewById(R.id.article_vg_vertical_stub);
                }else{
                    articleStubView = headerView.findViewById(R.id.article_vg_horizontal_stub);
                }
                articleStubView.setOnClickListener(this);
            }

            URLImageView picView = (URLImageView) articleStubView.findViewById(R.id.image);
            TextView titleView = (TextView) articleStubView.findViewById(R.id.title);
            titleView.setMaxLines(2);
            TextView siteView = (TextView) articleStubView.findViewById(R.id.site);
            setImageStyle(picView, imgStyle);
            // If setting the text or loading the image throws, the stack trace is printed and the
            // header is still made visible below.
            try{
                titleView.setText(feed.mArticleSubject);
                if (!TextUtils.isEmpty(feed.mSiteName)){
                    siteView.setText(feed.mSiteName);
                }else{
                    siteView.setText(R.string.feed_default_site_source);
                }

                ReadInJoyDisplayUtils.loadImage(picView, feed.mPicUrl, null, null, this);

            }catch(Exception ex) {
                ex.printStackTrace();
            }
            articleStubView.setVisibility(View.VISIBLE);

            TextView tv_headerTitle = (TextView)headerView.findViewById(R.id.merge_title);
            List likerFeedslist = ReadInJoyLogicEngine.getInstance().getMergeFriendFeeds(listUin, articleId);
            // With more than one friend feed, e.g. 3, the "more friends" string is formatted with
            // 3. Otherwise, null or a single entry, the "single friend" string is formatted with
            // the number of merged feeds instead.
            tv_headerTitle.setText(likerFeedslist != null && likerFeedslist.size() > 1 ?
                    String.format(getResources().getString(R.string.readinjoy_feeds_merge_morefriends), likerFeedslist.size()) :
                    String.format(getResources().getString(R.string.readinjoy_feeds_merge_singlefriend), list.size()));
            headerView.setVisibility(View.VISIBLE);
            articleStubView.findViewById(R.id.article_vg_mask).setVisibility(View.VISIBLE);

        }

    }

    private void showEmptyView(){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jewGWdtnhUWp/zeLpN0Zw0xrUgpozqEzuZ4rwPz+MVS9");
        // The loading view is hidden before the empty view is swapped in, since setEmptyView does
        // not hide the old one.
        findViewById(R.id.empty_loading).setVisibility(View.GONE);
        View view = findViewById(R.id.readinjoy_person_list_empty);
        listView.setEmptyView(view);
    }

    @Override
    protected void onDestroy() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jQrgwceOy23nmcc0IQmKtE4=");
        // Exposure is reported here, before the observer is removed and the helper is released.
        // The null checks cover teardown when onCreate did not finish.
        super.onDestroy();

        if (mergeListAdapter != null){
            mergeListAdapter.reportExposure();
        }
        ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(observer);
        if (feedsListHelper != null) {
            feedsListHelper.release();
        }
    }

    private void setImageStyle(ImageView imgView, int imgStyle){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jcnUaeVvLNaZnqb0zC0u2zIpp9T1jEEa6cxbsjZrpn8z");
        // Style 0 and style 1 both show the image and differ only in the flag passed to
        // setFeedImageSize. Any other style hides the image.
        switch (imgStyle){
            case 0:{
                imgView.setVisibility(View.VISIBLE);
                FeedsUtils.setFeedImageSize(this, imgView, false);
            }
            break;
            case 1:{
                imgView.setVisibility(View.VISIBLE);
                FeedsUtils.setFeedImageSize(this, imgView, true);
            }
            break;
            default:{
                imgView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Activity getActivity() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jScLqJpI/lJOq5zGK6tF8EEvWrQNuU/6hA==");
        return this;
    }

    @Override
    public void onInputSubmit(String text) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jW7LqcctZSD51HA09dGKrAogAvqM4MxX1i7CGq1gjpVH");
        feedsListHelper.sendComment(text);
    }

    @Override
    public void onCommentClick(View v, long feedId, FeedComment feedComment, int userType) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbhEe2Z3yDdB1HA09dGKrAoejU/fhD2OeULL+lF2x5T+TjNWOMOdK0mbevBLSUT2zU4cAUgXzVEL");
        feedsListHelper.onFeedCommentItemClick(v, feedId, feedComment, userType);
    }

    @Override
    public void onItemClick(View view, int i){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jbhEe2Z3yDdBmBkbHwREO+iATJDIv0WD5w7BKZa3VlacLsIarWCOlUc=");
        feedsListHelper.onFeedMainItemClick(view, i);
    }

    @Override
    public void onItemLongClick(View view, int i){
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jSAMg2jitCjfgEyQyL9Fg+cOwSmWt1ZWnC7CGq1gjpVH");
        feedsListHelper.onFeedItemSelected(view, i);
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jdzFVEXdJVeRvG6TnOw++tIuwhqtYI6VRw==");
        // Both article stub layouts stand for the first feed, so a click on either opens that
        // feed's article. A null first feed is logged and ignored.
        Feed feed = (Feed)mergeListAdapter.getItem(0);
        if (feed == null){
            QLog.d(TAG, 2, "onClick click, cause feed is null!");
            return;
        }
        // Only the two article stub IDs are handled. Clicks on any other view do nothing.
        switch (view.getId())
        {
            case R.id.article_vg_horizontal_stub:
            case R.id.article_vg_vertical_stub:{
                feedsListHelper.openArticleDetail(feed);
            }
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVxcMmt/CJCtu4DA+hMH7SWfhxEwl8MB4jcuyC9byFMw58y2zQbmfj9qsFumC84zsiMwJYJ97NrVI");
        feedsListHelper.onInputDismiss(dialogInterface);
    }
}
