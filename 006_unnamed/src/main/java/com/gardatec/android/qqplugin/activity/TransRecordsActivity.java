/*
 * Shows a paged list of transaction records that can be pulled to refresh, and lets the user tap a
 * record to expand its details. onCreate shows an empty-state layout when PayContext.recordCount
 * is zero; otherwise it requests the first page through getListData and builds the list in
 * initListView. Each response reaches onBLCallback, which appends the records to mTransData (the
 * same list the adapter reads) and sends a Message to mTransHandler. That message carries the page
 * size in what, -1 on error, the refresh flag in arg1 and the total row count in arg2. The handler
 * then stores the list state in the list view's tag: 1 means more can be loaded, 2 means a page is
 * loading and 3 means everything is loaded.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatec.android.qqplugin.adapter.TransRecordAdapter;
import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.control.PullToRefreshListView;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录界面，展示交易的记录明细和详情
 *
 */
public class TransRecordsActivity extends NetBaseActivity implements View.OnClickListener{

    /**
     * Built by getLvHandler at the end of initListView; onBLCallback reports each result to it.
     */
    protected Handler mTransHandler;
    protected Button mBackBtn;
    protected TransRecordAdapter mRecordsItemAdapter;

	/**
	 * Holds one JSONObject per record in server order. The adapter gets this same list, so records
	 * added here are what the list shows. The item click handler also writes an "open" flag into
	 * each object.
	 */
	protected List mTransData = new ArrayList();
	/**
	 * Total record count taken from the last successful response's "totalrow". It limits
	 * click-to-load and becomes arg2 of the handler message.
	 */
	protected int mTotalRow = 0;
    /**
     * Read from the launching Intent's "skey" extra and sent with every page request.
     */
    protected String mSkey;

    protected LinearLayout mNoRecordsLayout;
    protected LinearLayout mMoreLayout;
	protected ImageButton mPhoneLogo;
    protected ProgressBar mProgressBar;
    protected ProgressBar mNaviProBar;
	protected TextView mMoreText;

	protected static final int GET_NORMAL_LIST_STATE = 0; // 正常取列表状态，刷新列表时，状态置为刷新状态
    protected static final int REFRESH_LIST_STATE = 1; // 刷新列表状态
    /**
     * Set to REFRESH_LIST_STATE by the pull-to-refresh listener, which makes getListData request
     * offset 0 and makes the response clear mTransData first. onBLCallback resets it to normal
     * after every successful response.
     */
    protected int mGetListState = GET_NORMAL_LIST_STATE;

    protected PullToRefreshListView mPullListView = null;
    protected View mListFooter;
    protected TextView mFootMore; // 列表更多
    protected ProgressBar mFootProgressBar; // 列表更多菊花
	
	/**
	 * Height in pixels below which an expanded item still fits. 800 is the default, and onCreate
	 * replaces it when there are records to load.
	 */
	protected int mScreenH = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_trans_records_activity"));
        PayContext.reportEvent("wallet", "record_pv"); // 数据上报-进入交易记录界面

        mBackBtn = (Button)this.findViewById(ResourceUtil.getViewId(mContext, "tenpay_trans_btn"));
        mBackBtn.setOnClickListener(this);

        mPhoneLogo = (ImageButton)this.findViewById(ResourceUtil.getViewId(mContext, "tenpay_phone_logo"));
        mPhoneLogo.setOnClickListener(this);

        mPullListView = (PullToRefreshListView) this.findViewById(ResourceUtil.getViewId(mContext,
                "tenpay_trans_list_view")); // 交易记录所在列表

        mNoRecordsLayout = (LinearLayout)this.findViewById(ResourceUtil.getViewId(mContext, "tenpay_trans_no_msg")); // 没有交易记录时所显示的布局
        
        mNaviProBar = (ProgressBar)this.findViewById(ResourceUtil.getViewId(mContext, "tenpay_loading_bar"));
        // With no records, no request is sent and no list is set up, so the list-related fields
        // stay null.
        if (PayContext.recordCount == 0) {
            mNoRecordsLayout.setVisibility(View.VISIBLE);
            mNaviProBar.setVisibility(View.GONE);
            mPullListView.setVisibility(View.GONE);
        } else {
            mMoreLayout = (LinearLayout)getLayoutInflater().inflate(ResourceUtil.getLayoutId(mContext,
                    "tenpay_more"), null);
            mProgressBar = (ProgressBar)mMoreLayout.findViewById(ResourceUtil.getViewId(mContext,
                    "tenpay_list_progress"));
            mNaviProBar.setVisibility(View.VISIBLE);
            mMoreText = (TextView) mMoreLayout.findViewById(ResourceUtil.getViewId(mContext,
                    "tenpay_progress_text")); // 正在获取交易记录

            // 默认加载高度
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            mScreenH = metrics.heightPixels;
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // Subtracts 100dp plus the status bar from the screen height. For example, 1920 pixels
            // at density 3 with a 72-pixel status bar gives 1920 - (300 + 72) = 1548.
            mScreenH -= (int) (100 * density) + statusBarHeight;

            mSkey = getIntent().getStringExtra("skey");

            // The request is sent before initListView. The response handling runs inside a
            // Runnable posted to mHandler and uses the adapter and handler that initListView
            // creates.
            getListData(true);
            initListView();

            mProgressBar.setVisibility(View.GONE);
            // The list stays hidden until a response with at least one row makes it visible.
            mPullListView.setVisibility(View.GONE);
        }
    }

	/**
	 * called onCreate 初始化list
	 */
	protected void initListView() {
        // 分页加载数据
        mListFooter = getLayoutInflater().inflate(
                ResourceUtil.getLayoutId(mContext, "tenpay_listview_footer"), null);
        mFootMore = (TextView)mListFooter.findViewById(ResourceUtil.getViewId(mContext, "tenpay_listview_foot_more"));
        mFootProgressBar = (ProgressBar)mListFooter.findViewById(ResourceUtil.getViewId(mContext,
                "tenpay_listview_foot_progress"));
        // The footer marks the end of the list; the scroll listener compares its position with the
        // last visible one.
        mPullListView.addFooterView(mListFooter);
        mRecordsItemAdapter = new TransRecordAdapter(mContext, mTransData, mTotalRow, mMoreLayout);
        mPullListView.setAdapter(mRecordsItemAdapter);

        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 如果是底部，则点击更多数据
                int pos = position - 1;
                // pos equal to the record count means the row after the last record was tapped. A
                // page is loaded only if records exist and fewer than mTotalRow are held. Tag 2
                // stops the scroll listener from requesting the same page again.
                if (mTransData.size() > 0 && pos == mTransData.size() && pos < mTotalRow) {
                    mPullListView.setTag(2);
                    getListData(false);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setIndeterminate(true);
                } else {
                    LinearLayout ll = null;
                    JSONObject tempJson = null;
                    // Sets "open" to "1" or "0" on the tapped record, depending on whether its
                    // detail view is visible, and sets "0" on every other record. This leaves at
                    // most one record marked open.
                    for (int i = 0; i < mTransData.size(); i++) {
                        tempJson = (JSONObject) mTransData.get(i);
                        try {
                            if (i == pos) {
                                ll = (LinearLayout)view.findViewById(ResourceUtil.getViewId(mContext,
                                        "tenpay_item_detail"));
                                if (ll.getVisibility() == View.VISIBLE) {
                                    tempJson.put("open", "0");
                                } else {
                                    tempJson.put("open", "1");
                                }

                                // 展开后超出屏幕时，直接显示详情
                                if ((view.getBottom() - mScreenH) + view.getHeight() * 2 > 0
                                        && ll.getVisibility() == View.GONE) {
                                    ll.setVisibility(View.VISIBLE); // 显示完整的单项
                                }
                            } else {
                                tempJson.put("open", "0");
                            }
                        } catch (Exception e) {
                        }
                    }

                    if (mRecordsItemAdapter != null) {
                        mRecordsItemAdapter.refresh();
                    }
                }
            }
        });

        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int frist, int visible, int total) {
                // Scroll events are passed on so the pull-to-refresh header can track the scroll
                // position.
                mPullListView.onScroll(view, frist, visible, total);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPullListView.onScrollStateChanged(view, scrollState);
                // Nothing can be paged before the first records arrive.
                if (mTransData.size() == 0) {
                    return;
                }
                boolean endOfList = false;
                try {
                    // 列表底部视图是最后一个可见项时，认为是滚动到最后一行
                    endOfList = view.getPositionForView(mListFooter) == view
                            .getLastVisiblePosition();
                } catch (Exception e) {
                    // 当还没有listFooter，getPositionForView(ListFooter)时会抛异常，此时
                    // 也不需要处理业务逻辑
                }

                int status = CommonUtil.toInt(mPullListView.getTag()); // 获取列表状态
                // Tag 1 is set by the handler only after a full page when more rows may follow, so
                // only then does scrolling to the footer load the next page. Setting tag 2 blocks
                // repeat requests until the response resets the tag.
                if (endOfList && status == REFRESH_LIST_STATE) {
                    DebugLog.log("avin", "---滚动到最后一行，加载下一页数据---");
                    mPullListView.setTag(2);
                    mFootMore.setText(mContext.getString(ResourceUtil
                            .getStringId(mContext, "tenpay_list_loading")));
                    mFootProgressBar.setVisibility(View.VISIBLE);

                    getListData(false);
                }
            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DebugLog.log("avin", "开始刷新交易记录");
                // Makes the next request start from offset 0 instead of the current record count.
                mGetListState = REFRESH_LIST_STATE;
                getListData(false);
            }
        });

        // 10 is the full page size the handler compares page lengths with.
        mTransHandler = getLvHandler(mPullListView, mRecordsItemAdapter, mFootMore,
                mFootProgressBar, 10);
	    
		mRecordsItemAdapter.refresh();
	}

	/**
	 * Called getListData 获取列表数据
	 * 
	 * @param isFirst
	 *            boolean
	 */
	protected void getListData(boolean isFirst) {
		DebugLog.log("TransRecordsActivity", "getListData");
		JSONObject requestJson = new JSONObject();
		try {
			int transDataSize = mTransData.size();
            if (mGetListState == REFRESH_LIST_STATE) {
                requestJson.putOpt("offset", 0); // 下拉刷新从第一条记录开始
            } else {
                // For example, with 20 records held, the next page starts at offset 20.
                requestJson.putOpt("offset", transDataSize);
            }

            requestJson.putOpt("skey", mSkey);
			requestJson.putOpt("trans_seq", PayContext.transSeq);
			if (isFirst) {
                sendActivityRequest(0, requestJson, RequestCodes.TRANS_RECORDS,
                        "");
			} else {
                sendActivityRequest(0, requestJson, RequestCodes.TRANS_RECORDS,
                        "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a Handler that turns each result message into list state, footer text and refresh
	 * completion.
	 */
	protected Handler getLvHandler(final PullToRefreshListView listView,
			final BaseAdapter adapter, final TextView footMore,
			final ProgressBar footProgress,
			final int ItemCount) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what >= 0) {
                    DebugLog.log("avin", "listview数据处理");
					// 加载完成，设置listView的tag为3
					if (msg.what >= ItemCount && msg.what != msg.arg2) {
						if (msg.what == ItemCount) {
							DebugLog.log("avin", "获取第一页数据");
							listView.setTag(1);
							adapter.notifyDataSetChanged();
							footMore.setText(mContext.getString(ResourceUtil
									.getStringId(mContext, "tenpay_more")));
						}
					} else {
                        DebugLog.log("avin", "数据加载完成");
						listView.setTag(3);
						adapter.notifyDataSetChanged();
						footMore.setText(mContext.getString(ResourceUtil
								.getStringId(mContext, "tenpay_no_more_records")));
					}

				} else if (msg.what == -1) {
					DebugLog.log("avin", "获取数据出错");
					listView.setTag(1);
				}
				// The footer spinner is hidden after every message, whether it reports success or
				// an error.
				footProgress.setVisibility(View.GONE);

				// arg1 is 1 only for a pull-to-refresh response; the header is closed and the list
				// jumps back to its first row.
				if (msg.arg1 == 1) {
                    DebugLog.log("avin", "下拉回调");
					listView.onRefreshComplete();
					listView.setSelection(0);
                    DebugLog.log("avin", "下拉回调-结束");
				}
			}
		};
	}

    @Override
    public void onBLCallback(final String action, final int state, final JSONObject detail) {
        super.onBLCallback(action, state, detail);
        if (mHandler == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mNaviProBar.setVisibility(View.GONE);

                // A failed check closes any open refresh and sends -1, so the list tag returns to
                // 1.
                if (!ResponseChecker.checkResponse(mContext, detail)) {
                    mPullListView.onRefreshComplete();
                    if (mTransHandler != null) {
                        mTransHandler.sendEmptyMessage(-1);
                    }
                    return;
                }

                // Only state 0 of the records action is handled; other actions and states do
                // nothing beyond hiding the loading bar.
                if (RequestCodes.TRANS_RECORDS.equals(action)) {
                    switch (state) {
                        case 0: {
                            mProgressBar.setVisibility(View.GONE);
                            mTotalRow = detail.optInt("totalrow");
                            DebugLog.log("avin", "mTotalRow=", mTotalRow);
                            // 没有交易记录时，显示提示信息
                            if (mTotalRow == 0) {
                                mNoRecordsLayout.setVisibility(View.VISIBLE);
                                mPullListView.setVisibility(View.GONE);
                                mPullListView.onRefreshComplete();
                                mGetListState = GET_NORMAL_LIST_STATE;
                            } else {
                                mPullListView.setVisibility(View.VISIBLE);
                                Message pmsg = new Message();
                                // what stays -1 unless the response holds a "detail" array inside
                                // "detail", so a response without that array is treated by the
                                // handler as an error.
                                pmsg.what = -1;
                                if (mGetListState == REFRESH_LIST_STATE) {
                                    pmsg.arg1 = 1;
                                    DebugLog.log("avin", "msg.arg1 = 1;");
                                    // Clearing happens only after a successful response, so a
                                    // failed refresh keeps the old records.
                                    mTransData.clear();// 下拉刷新，清空原数据
                                }

                                if (detail != null) {
                                    JSONObject itemsJson = detail.optJSONObject("detail");
                                    if (itemsJson != null) {
                                        JSONArray pageData = itemsJson.optJSONArray("detail");
                                        if (pageData != null) {
                                            pmsg.what = pageData.length();
                                            DebugLog.log("avin",
                                                    "msg.what = ", pageData.length());
                                            for (int i = 0; i < pageData.length(); i++) {
                                                JSONObject itemJson = pageData
                                                        .optJSONObject(i);
                                                mTransData.add(itemJson);
                                            }
                                        }
                                    }
                                }

                                // Passes the total so the handler can tell whether the last full
                                // page was also the final one.
                                pmsg.arg2 = mTotalRow;
                                mGetListState = GET_NORMAL_LIST_STATE; // 恢复为正常取列表状态
                                DebugLog.log("avin",
                                        "mTransData.size()=", mTransData
                                                .size());
                                if (mTransData.size() > 0 && mTransHandler != null) {
                                    DebugLog.log("avin", "sendMessage");
                                }
                                mTransHandler.sendMessage(pmsg);
                            }

                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's id with ids resolved by name at click time.
        int clickId = v.getId();
        if (clickId == ResourceUtil.getViewId(mContext, "tenpay_trans_btn")) {
            finish();
        } else if (clickId == ResourceUtil.getViewId(mContext, "tenpay_phone_logo")) {
            // 拨打客服电话
            new AlertDialog.Builder(mContext)
                    .setTitle(
                            ResourceUtil.getStringId(mContext,
                                    "qb_tenpay_contact_cft_title"))
                    .setMessage(
                            ResourceUtil.getStringId(mContext, "qb_tenpay_dial_number"))
                    .setCancelable(false)
                    .setPositiveButton("拨打",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    String num = "020-55501234".replaceAll("-", "");
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call. Nothing happens if the number fails
                                    // isGlobalPhoneNumber.
                                    if (PhoneNumberUtils
                                            .isGlobalPhoneNumber("020-55501234")) {
                                        Uri uri = Uri.parse("tel:" + "020-55501234");
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL, uri);
                                        mContext.startActivity(intent);
                                    }
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                // The button only closes the dialog, which AlertDialog does by
                                // itself.
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                }
                            }).show();
        }
    }

}
