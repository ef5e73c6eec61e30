/*
 * Shows one cover category as a pull-to-refresh grid of cover items, three per row, and loads
 * further pages from the cover service. onCreate reads the starting items, category and paging
 * token from the launching intent and groups them into rows. It then builds the list, adapter and
 * footer over that same row list. A pull-down refresh asks the service for the category from the
 * start, and a pull-up asks from the saved attachInfo token. handleMessage picks the matching
 * category out of the reply, regroups the rows and updates the footer.
 */
package com.syteria.ui.cover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syteria.R;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData;
import com.syteria.business.datamodel.CoverCaregoryCacheData$CoverItemCache;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneCoverService;
import com.tencent.utils.ToastUtil;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoverMoreAdapterListener;
import unnamed.CoverMoreRefreshListener;
import unnamed.CoverMoreScrollListener;

/**
 * QZone首页设置封面更多背景列表
 */
public class QZoneCoverMoreActivity extends CustomListViewActivity {

    //默认处理
    public static final String DEFAULT_TITLE = "背景列表";

    // intent参数
    public static final String KEY_COVER_LIST = "CoverList";
    public static final String KEY_CATEGORY_NAME = "CategoryName";
    public static final String KEY_CATEGORY_TYPE = "CategoryType";
    public static final String KEY_HASMORE = "hasMore";
    public static final String KEY_ATTACHINFO = "attachinfo";
    public static final String KEY_CURRENT_COVER = "CurrentCover";

    // intent参数
    private ArrayList<CoverCaregoryCacheData$CoverItemCache[]> pendingCoverRows = new ArrayList<CoverCaregoryCacheData$CoverItemCache[]>();
    private String categoryName = "";//表示类型的名称
    private String categoryType;//表示类型
    private boolean hasMore;
    private String attachInfo;
    private CoverCacheData currentCover;//当前封面
    /**
     * Set from a cancelled VIP-opening result. The next successful load shows a failure tip once
     * if the user is still not VIP, then clears the flag.
     */
    private boolean needCheckVipInfo = false;

    //业务
    private QZoneCoverService coverService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverService = QZoneBusinessService.getInstance().getCoverService();
        // Extras are read before the views are built, so the adapter receives the intent's rows
        // and the title uses the resolved category name.
        readIntentExtras();
        setupContentView();
    }

    /**
     * @param aReqCode 请求码
     * @param aResCode 响应码
     * @param aData    响应返回的结果
     */
    @Override
    protected void onActivityResult(int aReqCode, int aResCode, Intent aData) {
        super.onActivityResult(aReqCode, aResCode, aData);
        // Only request code 90331 is handled here. Every other result goes to the superclass
        // alone.
        if (aReqCode == 90331) {
            // if requestCode is QZone vip open
            if (aResCode == Activity.RESULT_CANCELED && aData != null) {
                // The flag is acted on in handleMessage after the next successful load.
                needCheckVipInfo = aData
                        .getBooleanExtra("key_qzone_vip_open_back_need_check_vipinfo", false);
            }
            // if open vip successfuly, just close this activity
            if (aResCode == Activity.RESULT_OK) {
                // A successful VIP opening reports RESULT_OK to this activity's caller and closes
                // the list.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * <p>
     * Title: readIntentExtras
     * </p>
     * <p>
     * Description: 读取传递参数
     * </p>
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, categoryName stays empty, because the default-title fallback sits inside
        // this block, and no rows are added.
        if (intent != null) {
            currentCover = (CoverCacheData) intent.getParcelableExtra(KEY_CURRENT_COVER);
            categoryName = intent.getStringExtra(KEY_CATEGORY_NAME);
            categoryType = intent.getStringExtra(KEY_CATEGORY_TYPE);
            attachInfo = intent.getStringExtra(KEY_ATTACHINFO);
            hasMore = intent.getBooleanExtra(KEY_HASMORE, false);
            // A missing or empty name falls back to DEFAULT_TITLE, which setupContentView then
            // uses as the screen title.
            if (TextUtils.isEmpty(categoryName)) categoryName = DEFAULT_TITLE;
            ArrayList<CoverCaregoryCacheData$CoverItemCache> coverList = intent
                    .getParcelableArrayListExtra(KEY_COVER_LIST);
            // The initial list is grouped as a refresh, so rows already present are replaced. A
            // null or empty list leaves them untouched.
            addCoverItems(coverList, false);
        }
    }

    /**
     * <p>
     * Title: setupContentView
     * </p>
     * <p>
     * Description: 设置页面
     * </p>
     */
    private void setupContentView() {
        setContentView(R.layout.cover_list_more);

        setTitle(categoryName);

        initListView();
    }

    /**
     * <p>
     * Title: initListView
     * </p>
     * <p>
     * Description: 初始化列表视图
     * </p>
     */
    private void initListView() {
        pullToRefreshListView = (QZonePullToRefreshListView) findViewById(R.id.cover_list_more_list_view);
        // Blocking descendant focus keeps the rows' child views from taking focus away from the
        // list itself.
        pullToRefreshListView.getRefreshableView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The adapter is handed the activity's own row list. handleMessage passes that list again
        // through setRows after each regrouping, before notifying the change.
        listAdapter = new QZoneCoverListMoreAdapter(this, pullToRefreshListView);
        ((QZoneCoverListMoreAdapter) listAdapter).setOnCoverItemClickListener(new CoverMoreAdapterListener(this));
        ((QZoneCoverListMoreAdapter) listAdapter).setCoverData(currentCover);
        ((QZoneCoverListMoreAdapter) listAdapter).setRows(pendingCoverRows);

        pullToRefreshListView.setOnRefreshListener(new CoverMoreRefreshListener(this));
        pullToRefreshListView.setOnScrollListener(new CoverMoreScrollListener(this));
        setRefreshEnabled(true);
        pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);

        // 设置上拉支持: the load-more footer
        initFooter();
        // 设置上拉状态
        updatePullUpState();
    }

    /**
     * 将分行的封面展开为列表
     *
     * @param rows
     * @return
     */
    private List<CoverCaregoryCacheData$CoverItemCache> flattenCoverRows(
            final ArrayList<CoverCaregoryCacheData$CoverItemCache[]> rows) {
        // Walks the rows in order and copies every non-null cell, so the null padding of a short
        // last row is dropped. For example, rows [a,b,c] and [d,null,null] give [a,b,c,d].
        List<CoverCaregoryCacheData$CoverItemCache> covers = new ArrayList<CoverCaregoryCacheData$CoverItemCache>();

        for (int i = 0; i < rows.size(); i++) {
            CoverCaregoryCacheData$CoverItemCache[] coverItems = rows.get(i);
            if (coverItems != null && coverItems.length > 0) {
                for (int j = 0; j < coverItems.length; j++) {
                    if (coverItems[j] != null) {
                        covers.add(coverItems[j]);
                    }
                }
            }
        }
        return covers;
    }

    /**
     * 按每行3个分组
     *
     * @param isGetMore
     * @param coverList
     */
    private void addCoverItems(final List<CoverCaregoryCacheData$CoverItemCache> coverList, boolean isGetMore) {
        // A null or empty list returns at once, so even a refresh with no items keeps the old
        // rows.
        if (coverList == null || coverList.size() == 0) return;

        if (!isGetMore) {
            //刷新
            pendingCoverRows.clear();
        } else {
            //获取更多
            // 上次达不到一行的，补回
            if (pendingCoverRows != null && pendingCoverRows.size() > 0) {
                // For load-more, every existing row is flattened and inserted ahead of the new
                // items, so the whole list is regrouped and a short last row gets filled. This
                // modifies the list passed in.
                List<CoverCaregoryCacheData$CoverItemCache> covers = flattenCoverRows(pendingCoverRows);
                coverList.addAll(0, covers);
                pendingCoverRows.clear();
            }
        }

        // A row is stored only when the next item needs a fresh one. So 7 items give [0,1,2],
        // [3,4,5], [6,null,null], and 3 items give one full row with no empty row after it.
        CoverCaregoryCacheData$CoverItemCache[] rowItems = new CoverCaregoryCacheData$CoverItemCache[3];
        int size = coverList.size();
        int j = 0;
        for (int i = 0; i < size; i++) {
            CoverCaregoryCacheData$CoverItemCache coverItem = coverList.get(i);
            // The first item skips the row-full check, which would otherwise see j equal to 0 and
            // store an empty row.
            if (i == 0) {
                rowItems[j++] = coverItem;
                continue;
            }

            // 换一行就刷新下标
            if (j % 3 == 0) {
                pendingCoverRows.add(rowItems);
                rowItems = new CoverCaregoryCacheData$CoverItemCache[3];
                j = 0;
            }
            rowItems[j++] = coverItem;
        }

        // The last row, full or padded with nulls, is always stored.
        if (rowItems != null) {
            pendingCoverRows.add(rowItems);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // rst may be null. Then the data handling is skipped, but the footer and pull state are
        // still reset below.
        QZoneResult rst = QZoneResult.unpack(msg);

        switch (msg.what) {
            case 1000017:
                if (rst != null) {
                    if (rst.isSuccess()) {
                        if (needCheckVipInfo && !LoginData.getInstance().isVip()) {
                            showTip(R.string.vip_tip_open_qzone_vip_faliure);
                            needCheckVipInfo = false;
                        }

                        //检查返回来的数据是否包含客户端的categoryType的数据
                        ArrayList<CoverCaregoryCacheData> coverCaregoryCacheDataArrayList = (ArrayList<CoverCaregoryCacheData>) rst.getData();
                        CoverCaregoryCacheData coverCaregoryCacheData = null;
                        if (coverCaregoryCacheDataArrayList != null && coverCaregoryCacheDataArrayList.size() > 0) {
                            for (int i = 0; i < coverCaregoryCacheDataArrayList.size(); i++) {
                                // categoryType is read from each returned category, so a null one in
                                // the reply would throw here. The first match wins.
                                if (coverCaregoryCacheDataArrayList.get(i).categoryType.equals(categoryType)) {
                                    coverCaregoryCacheData = coverCaregoryCacheDataArrayList.get(i);
                                    break;
                                }
                            }
                        }

                        // If no returned category matches categoryType, the token, hasMore and
                        // rows all stay as they were.
                        if (coverCaregoryCacheData != null) {
                            // 有新的页面标记、下次分组标记、是否有更多标记更新
                            attachInfo = coverCaregoryCacheData.attachInfo;
                            hasMore = coverCaregoryCacheData.hasMore;

                            // A load-more answer (request type TYPE_GET_MORE) is appended; a
                            // refresh replaces the rows.
                            boolean isGetMore = requestType == TYPE_GET_MORE;
                            addCoverItems(coverCaregoryCacheData.coverItems, isGetMore);

                            ((QZoneCoverListMoreAdapter) listAdapter).setRows(pendingCoverRows);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failure shows the server's message only when it is non-empty, and the
                        // shown rows are left unchanged.
                        if (!TextUtils.isEmpty(rst.getErrorMessage())) ToastUtil
                                .showToast(rst.getErrorMessage());
                    }
                }
                // These three steps run after every reply of this kind, successful or not. That
                // way the pull indicator is released and the footer follows the latest hasMore.
                updatePullUpState();
                pullToRefreshListView.completeRefreshWithMessage("");
                resetPullState();
                break;
        }
    }

    /**
     * 请求数据刷新
     */
    @Override
    public void doRefresh() {
        // A refresh passes a null token to loadCategories, while load-more passes the saved
        // attachInfo.
        super.doRefresh();
        // 请求 Covers 数据
        coverService.loadCategories(getHandler(), null, categoryType);
    }

    /**
     * 请求数据加载更多
     */
    @Override
    public void doLoadMore() {
        super.doLoadMore();
        // The token comes from the last matching reply, or from the intent before any reply. This
        // lets the next page continue where the previous one ended.
        coverService.loadCategories(getHandler(), attachInfo, categoryType);
    }

    /**
     * <p>
     * Title: updatePullUpState
     * </p>
     * <p>
     * Description: 设置是否有更多上拉状态
     * </p>
     */
    private void updatePullUpState() {
        // The footer state follows hasMore: 5 when more pages are available, 4 otherwise.
        setFooterState(hasMore ? 5 : 4);
    }

}
