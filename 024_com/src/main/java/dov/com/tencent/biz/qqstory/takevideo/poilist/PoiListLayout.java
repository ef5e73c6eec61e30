/*
 * Drives the nearby-location picker inside a given root view. initViews finds the close, back,
 * loading, empty and list views, installs a pull-to-refresh header and a load-more footer, fills a
 * PoiListAdapter from a FacePoiManager and asks that manager for the first page. The manager
 * answers through onPoiListResult and onStatusChanged, which rebuild the adapter list, switch
 * between list, loading and empty states, and update the footer text. Row taps go to the manager
 * first and otherwise become the new selection, reported to the PoiListEventListener together with
 * close requests. initViews must run before showContent or the footer methods are used, since they
 * rely on the views it assigns.
 */
package dov.com.tencent.biz.qqstory.takevideo.poilist;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.troop.data.TroopBarPOI;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import dov.com.qq.im.capture.poi.FacePoiManager;

import java.util.ArrayList;

import unnamed.PoiListOverScrollListener;
import unnamed.PoiListRefreshResetTask;
import unnamed.PoiListScrollListener;

/**
 * 围绕一个rootView的所有内容
 * 包含
 *     数据源poi列表
 */
public class PoiListLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        FacePoiManager.FacePoiListener {

    /**
     * Set to the current time in milliseconds by finishRefresh when the refresh result type is 0;
     * stays 0 until then.
     */
    public long lastRefreshTime = 0;

    /**
     * poi列表的事件
     */
    public interface PoiListEventListener {

        void onCloseClicked();

        void onPoiSelected(TroopBarPOI poi);
    }

    private final View rootView;

    private View closeButton;
    private View backButton;
    private LinearLayout emptyLayout;
    private LinearLayout loadingLayout;
    private XListView listView;
    private PullRefreshHeader refreshHeader;


    private FacePoiManager facePoiManager;
    private PoiListEventListener eventListener;
    private PoiListAdapter adapter;

    private View footerView;
    
    /**
     * @param rootView      需要控制的目标view
     * @param eventListener 事件监听器
     */
    public PoiListLayout(@NonNull View rootView, @NonNull PoiListEventListener eventListener) {
        this.rootView = rootView;
        this.eventListener = eventListener;

        // The manager is given this object as its listener, so its results come back through
        // onPoiListResult and onStatusChanged.
        this.facePoiManager = new FacePoiManager(this);
    }

    /**
     * select poi
     * 
     * @param poi     要选中的poi
     */
    public void selectPoi(TroopBarPOI poi) {
        // Only changes the manager's selection; the rows show it after the next refreshList or
        // onPoiListResult.
        facePoiManager.setSelectedPoi(poi);
    }

    /**
     * 初始化内部view
     */
    public void initViews() {
        closeButton = rootView.findViewById(2131438406);
        backButton = rootView.findViewById(2131438407);
        emptyLayout = (LinearLayout) rootView.findViewById(2131438409);
        loadingLayout = (LinearLayout) rootView.findViewById(2131438410);

        loadingLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // listView must be assigned here, before initRefreshHeader and initFooter, because both of
        // them call into it.
        listView = (XListView) rootView.findViewById(2131438408);
        initRefreshHeader();
        initFooter();
        listView.setOnScrollListener(new PoiListScrollListener(this));

        adapter = new PoiListAdapter(rootView.getContext());
        // Seeds the adapter with whatever list and selection the manager already holds, before the
        // request below returns.
        adapter.setPois(facePoiManager.getPoiList(), facePoiManager.getSelectedPoi());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        // The list view's context is cast to Activity, so the root view must sit in an Activity.
        facePoiManager.requestPoiList(true, (Activity) listView.getContext());
    }

    /**
     * Three display states: success shows only the list; failure with isEmptyResult shows the
     * empty layout; any other failure shows the loading layout, for example an empty result page
     * arrives as showContent(false, false).
     */
    public void showContent(boolean isSuccess, boolean isEmptyResult) {
        if (isSuccess) {
            loadingLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.INVISIBLE);
            if (isEmptyResult) {
                loadingLayout.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化下拉刷新的Header视图
     */
    protected void initRefreshHeader() {
        // The header is inflated once and kept; a fresh OverScrollViewTag is attached on every
        // call, and finishRefresh later reads it back.
        if (this.refreshHeader == null) {
            this.refreshHeader = (PullRefreshHeader) LayoutInflater.from(rootView.getContext()).inflate(
                    2130903805,
                    null, false);
        }
        Contacts.OverScrollViewTag tag = new Contacts.OverScrollViewTag();
        refreshHeader.setTag(tag);

        // The same opaque black is used for all five text states.
        refreshHeader.setTextColor(0xFF000000, 0xFF000000, 0xFF000000,
                0xFF000000, 0xFF000000);

        refreshHeader.setHeaderBgDrawable(rootView.getResources().getDrawable(2130838287));

        // Clears any overscroll header drawable before the pull-refresh header view is installed
        // in its place.
        listView.setOverscrollHeader(null);
        listView.setOverScrollHeader(this.refreshHeader);
        if (QLog.isColorLevel()) {
            QLog.d("poi_dev", 2, "setOverScrollHeader----------------------");
        }


        listView.setOverScrollListener(new PoiListOverScrollListener(this));
    }

    /**
     * 结束刷新
     *
     * @param type 和刷新成功/失败状态相关
     */
    private void finishRefresh(int type) {
        // Does nothing when the header was never inflated or carries no tag; otherwise it clears
        // the refreshing flag, schedules the reset task, records the time for a type 0 result and
        // shows the result on the header.
        if (this.refreshHeader == null) {
            return;
        }
        Contacts.OverScrollViewTag tag = (Contacts.OverScrollViewTag) refreshHeader.getTag();
        if (tag != null) {
            tag.isRefreshing = false;
            // The handler is bound to the main looper, so PoiListRefreshResetTask runs on the UI
            // thread 800 ms later whichever thread calls finishRefresh.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new PoiListRefreshResetTask(this), 800);
            
            if (type == 0) {
                lastRefreshTime = System.currentTimeMillis();
            }

            this.refreshHeader.showRefreshResult(type);
        }
    }

    /**
     * 初始化FooterView
     */
    protected void initFooter() {
        if (footerView == null) {
            // The footer reuses the refresh header layout and hides its arrow, time text and
            // progress bar, leaving only the message text.
            footerView = LayoutInflater.from(rootView.getContext()).inflate(2130903805, null);
            ImageView arrowImageView = (ImageView) footerView.findViewById(2131428975);
            TextView messageTextView = (TextView) footerView.findViewById(2131429717);
            TextView timeTextView = (TextView) footerView.findViewById(2131429718);
            ProgressBar refreshProgressBar = (ProgressBar) footerView.findViewById(2131428693);
            messageTextView.setTextColor(0xFF808080);

            messageTextView.setText(2131499731);
            timeTextView.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
            refreshProgressBar.setVisibility(View.GONE);
        }
        // If the list already has a footer, this footer is removed before being added, so a second
        // initViews does not attach it twice.
        if (this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(this.footerView);
        }
        this.listView.addFooterView(this.footerView);
    }

    /**
     * footerview loading
     */
    protected void setFooterLoading(boolean isLoading) {
        // Swaps the footer message between two strings; onPoiListResult passes its isEnd flag
        // here.
        if (footerView == null) {
            return;
        }
        TextView messageTextView = (TextView) this.footerView.findViewById(2131429717);
        if (isLoading) {
            messageTextView.setText(2131499735);
        } else {
            messageTextView.setText(2131499731);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新列表数据
     */
    public void refreshList() {
        // Does nothing before initViews has created the adapter.
        if (adapter != null) {
            adapter.setPois(facePoiManager.getPoiList(), facePoiManager.getSelectedPoi());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close and back buttons both lead to onCloseClicked.
            case 2131438406:
            case 2131438407:
                eventListener.onCloseClicked();
                break;
            // Tapping the loading layout asks the manager to refresh and then shows the empty
            // layout while the new result is awaited.
            case 2131438410:
                facePoiManager.refresh();
                showContent(false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The manager gets the first chance at the tap; when it returns true the tap is not
        // treated as a selection.
        if (facePoiManager.handleItemClick(position)) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // The position is used directly as an index into the adapter's list, which begins with
        // NONE_POI whenever a non-empty result was received.
        TroopBarPOI poi = adapter.getPois().get(position);
        facePoiManager.setSelectedPoi(poi);
        refreshList();

        if (poi != null) {
            // The label is the POI name, or its address when the name is empty.
            onStatusChanged(1, new String[]{
                    TextUtils.isEmpty(poi.name) ? poi.address : poi.name});
        } else {
            onStatusChanged(0, new String[0]);
        }

        eventListener.onPoiSelected(poi);
    }

    @Override
    public void onPoiListResult(boolean success, boolean isEnd, ArrayList<TroopBarPOI> poiList, TroopBarPOI curPoi) {
        if (success) {
            setFooterLoading(isEnd);
            if (adapter != null) {
                // NONE_POI goes to the head only when the list is non-empty and its first entry
                // does not already carry that name, so a repeat result does not get a second copy;
                // for example [A, B] becomes [NONE_POI, A, B], while [NONE_POI, A, B, C] stays as
                // it is. The caller's list itself is changed.
                if (poiList != null && poiList.size() > 0 && !PoiListAdapter.NONE_POI.name.equals(poiList.get(0).name)) {
                    poiList.add(0, PoiListAdapter.NONE_POI);
                }
                adapter.setPois(poiList, curPoi);
                adapter.notifyDataSetChanged();
                // An empty result shows the loading layout, not the empty layout; any other result
                // shows the list.
                if (poiList != null && poiList.isEmpty()) {
                    showContent(false, false);
                } else {
                    showContent(true, false);
                }
            }
            if (curPoi != null) {
                onStatusChanged(1, new String[]{
                        TextUtils.isEmpty(curPoi.name) ? curPoi.address : curPoi.name});
            } else {
                onStatusChanged(0, new String[0]);
            }
        } else {
            // A failed request reports status 3 without parameters, so no toast is shown.
            onStatusChanged(3, new String[0]);
        }
    }

    /**
     * face poi listener
     *
     * @param message message
     * @param params  params
     * @see FacePoiManager.FacePoiListener
     */
    @Override
    public void onStatusChanged(int message, String... params) {
        // Status 1 with a missing or empty name is handled as status 0; status 3 shows params[0]
        // as a toast when one is given; statuses 0 and 2 read a string resource.
        switch (message) {
            case 0:
                rootView.getContext().getString(2131497831);
                break;
            case 1:
                if (params != null && params.length > 0 && !TextUtils.isEmpty(params[0])) {
                    if (TextUtils.isEmpty(params[0])) {
                        onStatusChanged(3, new String[0]);
                        break;
                    }
                    String poiName = params[0];
                    break;
                }
                onStatusChanged(0, new String[0]);
                break;
            case 2:
                rootView.getContext().getString(2131497829);
                break;
            case 3:
                rootView.getContext().getString(2131497830);
                if (params != null && params.length > 0) {
                    QQToast.makeText(rootView.getContext(), params[0], 1).show();
                }
                break;
            default:
                break;
        }
    }
}
