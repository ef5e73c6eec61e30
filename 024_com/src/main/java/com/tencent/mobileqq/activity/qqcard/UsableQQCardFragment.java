/*
 * Shows a list of nearby coupons with pull-to-refresh at the top and load-more at the bottom, and
 * opens a tapped coupon's URL in QQBrowserActivity. onCreateView builds the XListView, registers
 * cardObserver with the app and asks for the first page. requestCardList sets the requesting flag
 * and posts a CardListRequestTask to a worker thread. Over-scroll callbacks drive the header and
 * footer states and start refreshes or further pages. The static accessors let the task and the
 * observer read and write the private adapter, footer, lbsInfo, hasMore and requesting state.
 */
package com.tencent.mobileqq.activity.qqcard;

import QCARD.NearCouponItem;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQCardHandler;
import com.tencent.mobileqq.app.QQCardObserver;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.fragment.BaseFragment;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AdapterView;
import com.tencent.widget.AdapterView$OnItemClickListener;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

import qqwifi.LBS.LBSInfo;

import unnamed.CardListRequestTask;
import unnamed.CardObserverImpl;

/**
 * 可用优惠券列表的Fragment
 */
public class UsableQQCardFragment extends BaseFragment implements Handler.Callback, AdapterView$OnItemClickListener, OverScrollViewListener
{
    public static final String TAG = UsableQQCardFragment.class.getSimpleName();
    /**
     * Message code handled by handleMessage to spring the list back after an over-scroll.
     */
    public static final int MSG_SPRING_BACK = 1;
    /**
     * Created in onCreateView with this fragment as its callback, so messages sent to it run
     * handleMessage on that thread.
     */
    private Handler handler;
    private QQCardHandler cardHandler;

    private PullRefreshHeader refreshHeader;
    private XListView listView;
    private View footerView;
    private UsableQQCardAdapter adapter;

    private LBSInfo lbsInfo; // 保存请求的位置信息
    /**
     * Set in requestCardList and cleared only from outside, through setRequesting. While it is
     * true, further requests are ignored and the pull header shows loading.
     */
    private boolean requesting = false;
    /**
     * Starts true. Once it is false, load-more is refused and handleMessage removes the list's
     * footer on the next spring back.
     */
    private boolean hasMore = true;

    // 通信的观察者
    private QQCardObserver cardObserver = new CardObserverImpl(this);

    static
    {
        // 引用热补丁的NotVerifyClass
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

    // 以下静态方法供外部回调类访问私有成员
    public static Handler getHandler(UsableQQCardFragment fragment)
    {
        return fragment.handler;
    }

    public static View getFooterView(UsableQQCardFragment fragment)
    {
        return fragment.footerView;
    }

    public static UsableQQCardAdapter getAdapter(UsableQQCardFragment fragment)
    {
        return fragment.adapter;
    }

    public static QQCardHandler getCardHandler(UsableQQCardFragment fragment)
    {
        return fragment.cardHandler;
    }

    public static PullRefreshHeader getRefreshHeader(UsableQQCardFragment fragment)
    {
        return fragment.refreshHeader;
    }

    public static XListView getListView(UsableQQCardFragment fragment)
    {
        return fragment.listView;
    }

    public static LBSInfo getLbsInfo(UsableQQCardFragment fragment)
    {
        return fragment.lbsInfo;
    }

    /**
     * Returns the value just stored, so a caller can assign it and use it in one expression.
     */
    public static LBSInfo setLbsInfo(UsableQQCardFragment fragment, LBSInfo lbsInfo)
    {
        fragment.lbsInfo = lbsInfo;
        return lbsInfo;
    }

    public static void showFooterState(UsableQQCardFragment fragment, int state)
    {
        fragment.setFooterState(state);
    }

    public static boolean getHasMore(UsableQQCardFragment fragment)
    {
        return fragment.hasMore;
    }

    public static boolean setHasMore(UsableQQCardFragment fragment, boolean hasMore)
    {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static boolean setRequesting(UsableQQCardFragment fragment, boolean requesting)
    {
        fragment.requesting = requesting;
        return requesting;
    }

    public UsableQQCardFragment()
    {
        type = 0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // If the view was already built, the same list is returned. The handler, the observer
        // registration and the first request therefore happen once per fragment instance.
        if (this.listView != null)
        {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "onCreateView, reuse list view");
            return this.listView;
        }

        this.handler = new Handler(this);
        this.cardHandler = ((QQCardHandler) activity.app.getBusinessHandler(69));
        // Pairs with the removeObserver call in onDestroy.
        activity.app.addObserver(cardObserver);// 注册消息通信回调观察者

        this.listView = new XListView(activity);
        listView.setDivider(null);

        // If the list has no layout params yet, new match-parent params are created; otherwise the
        // existing ones are set to match parent.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        listView.setLayoutParams(layoutParams);

        Drawable overscrollDrawable = getResources().getDrawable(2130838104);
        listView.setOverscrollHeader(overscrollDrawable);
        Drawable backgroundDrawable = getResources().getDrawable(2130837695);
        listView.setContentBackground(backgroundDrawable, false, true);
        listView.setNeedCheckSpringback(true);

        // The refresh header is inflated against the list so its layout params fit, but it is not
        // attached; the list shows it as its over-scroll header.
        this.refreshHeader = ((PullRefreshHeader) inflater.inflate(2130903444, this.listView, false));
        listView.setOverScrollHeader(refreshHeader);
        listView.setOverScrollHeight(getResources().getDimensionPixelSize(2131492894));
        listView.setOverScrollListener(this);

        // setFooterState updates this view's label and spinner.
        this.footerView = inflater.inflate(2130904311, null);
        listView.setOnItemClickListener(this);

        this.adapter = new UsableQQCardAdapter(this.activity);
        listView.setAdapter(adapter);
        // true marks this as a refresh rather than a request for a further page.
        requestCardList(true);
        return listView;
    }

    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MSG_SPRING_BACK:
                this.listView.springBackOverScrollView();
                if (!hasMore)
                    listView.setOverScrollFooter(null);
                break;
            default:
                break;
        }
        // Returns false after handling, so the message is reported as not consumed.
        return false;
    }

    @Override
    public void onOverScrollPulling(int overScrollPosition, View view, ListView gridViewEx)
    {
        // Position 0 drives the pull-refresh header and position 1 drives the footer.
        if (overScrollPosition == 0)
            if (this.requesting)
                refreshHeader.showLoading();
            else
                refreshHeader.showPullState(0L);
        else if (overScrollPosition == 1)
            setFooterState(1);
    }

    @Override
    public void onOverScrollRelease(int overScrollPosition, View view, ListView gridViewEx)
    {
        if (overScrollPosition == 0)
        {
            // While a request is running the header keeps its loading state instead of showing the
            // release prompt.
            if (!requesting)
                refreshHeader.showReleaseState(0L);

        } else if (overScrollPosition == 1)
            setFooterState(2);
    }

    @Override
    public boolean onOverScrollComplete(int overScrollPosition, View view, ListView gridViewEx)
    {
        if (QLog.isColorLevel())
            QLog.d(TAG, 2, new StringBuilder().append("onViewCompleteVisableAndReleased overScrollPosition=").append(overScrollPosition).toString());
        // Example: releasing past the top while idle shows the refreshing state and requests a
        // fresh list. Releasing at the bottom loads another page only when there is more than one
        // row, no request is running and hasMore is still true.
        if (overScrollPosition == 0)
        {
            if (!requesting)
            {
                refreshHeader.showRefreshState(0L);
                requestCardList(true);
            }
        }
        else if ((overScrollPosition == 1) && (this.adapter.getCount() > 1) && (!requesting) && (this.hasMore))
        {
            setFooterState(3);
            requestCardList(false);
        }

        // Always true, reporting the release as handled.
        return true;
    }

    @Override
    public void onOverScrollReset(int overScrollPosition, View view, ListView gridViewEx)
    {
        // A footer that springs back without loading returns to its idle label.
        if (overScrollPosition == 1)
            setFooterState(1);
    }

    public void onDestroy()
    {
        super.onDestroy();
        activity.app.removeObserver(cardObserver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // A null item is ignored.
        NearCouponItem item = (NearCouponItem) this.adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(activity, QQBrowserActivity.class);
            // The coupon's getUrl field is passed as the "url" extra.
            intent.putExtra("url", item.getUrl);
            this.activity.startActivity(intent);
        }
    }

    // 请求可用优惠券列表
    private void requestCardList(boolean refresh)
    {
        // A call while a request is outstanding only logs and returns, so requests never overlap.
        if (requesting)
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "getNearCouponList, is requesting");
            }
            return;
        }

        requesting = true;
        // The flag is set before posting, so any pull made while the task is queued is already
        // rejected; the task receives the refresh flag passed in by the caller.
        ThreadManager.getSubThreadHandler().post(new CardListRequestTask(this, refresh));
    }

    private void setFooterState(int state)
    {
        TextView label = (TextView) footerView.findViewById(R.id.overscroll_footer_view_text);
        ProgressBar progress = (ProgressBar) footerView.findViewById(R.id.overscroll_footer_progress);
        // State 1 is the idle label after a pull or reset, 2 follows a release, and 3 is loading
        // with the spinner shown. -1 and 4 set the same label and 5 sets another, all with the
        // spinner hidden. Any other value changes nothing.
        switch (state)
        {
            case -1:
                label.setText(2131367968);
                progress.setVisibility(View.GONE);
                return;
            case 1:
                label.setText(2131367959);
                progress.setVisibility(View.GONE);
                return;
            case 2:
                label.setText(2131367962);
                progress.setVisibility(View.GONE);
                return;
            case 3:
                label.setText(2131367961);
                progress.setVisibility(View.VISIBLE);
                return;
            case 4:
                label.setText(2131367968);
                progress.setVisibility(View.GONE);
                return;
            case 5:
                label.setText(2131365978);
                progress.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
