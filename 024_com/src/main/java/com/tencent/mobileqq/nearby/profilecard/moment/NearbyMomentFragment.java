/*
 * Shows a user's moments as a paged list on a nearby-people profile card, with a cover image and
 * status text standing in for the list when nothing can be shown yet. setCard and onCreateView
 * both need the card, and whichever runs second with a view in place starts loadFirstPage, which
 * asks NearbyMomentManager for the first 20 items. Scrolling reaches loadMore, which fetches the
 * next 20 from the stored offset, while handleResult applies a fetch outcome to the adapter,
 * footer, count listener and display mode. setMode switches between the list and three status
 * layouts. A data listener registered with the manager in onCreateView is removed again in
 * onDestroyView.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.NearbyPeopleCard;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportV4Fragment;
import com.tencent.qqlive.module.videoreport.inject.fragment.V4FragmentCollector;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ResourceStringUtil;
import unnamed.MomentScrollListener;
import unnamed.MomentDataHandler;
import unnamed.FirstPageCallback;
import unnamed.LoadMoreCallback;
import unnamed.TopImageListener;
import unnamed.EmptyImageListener;
import unnamed.ErrorImageListener;
import unnamed.MomentCountListener;
import unnamed.MomentLoadCallback;
import unnamed.NearbyMomentManager;
import unnamed.MomentDataListener;
import unnamed.MomentAdapter;
import unnamed.ExtendedMomentItem;
import unnamed.MomentItem;

/**
 * 附近的人资料卡片上的时刻页面
 */
public class NearbyMomentFragment extends ReportV4Fragment implements View.OnClickListener
{
    private ListView listView;
    private MomentAdapter momentAdapter;
    private QQAppInterface app;
    /**
     * Start position for the next loadMore fetch; only handleResult changes it, replacing it with
     * the offset the fetch reported.
     */
    private int offset;
    private boolean loadingMore;
    /**
     * Starts true so loadMore may run before any result has arrived; handleResult overwrites it
     * after each successful fetch.
     */
    private boolean hasMore = true;
    /**
     * Set once onCreateView has built the list and adapter; setCard checks it to decide whether it
     * may touch the adapter and reload right away.
     */
    private boolean viewCreated;
    /**
     * Computed in onCreateView by comparing the card's uin with the logged-in account; it picks
     * the list margin and the empty-state text.
     */
    private boolean isSelf;
    private NearbyPeopleCard card;

    /**
     * ConcurrentHashMap rejects null keys and values, so every id looked up or stored here must be
     * non-null; loadFirstPage and onDestroyView empty it.
     */
    private Map<String, MomentItem> itemMap = new ConcurrentHashMap<>();
    private List<MomentItem> itemList = new ArrayList<>();
    private List<MomentItem> pendingList = new ArrayList<>();

    private TextView footerView;
    private URLImageView coverImage;
    private TextView statusView;

    /**
     * Last value passed to setMode: 0, 1 and 2 show the status layouts, and any other value (the
     * code uses 3) shows the list.
     */
    private int mode;
    private MomentCountListener countListener;
    /**
     * Public flag read and cleared by refreshIfNeeded, so a reload it asks for happens at most
     * once per setting.
     */
    public boolean needRefresh;

    public void setCountListener(MomentCountListener countListener)
    {
        this.countListener = countListener;
    }

    private MomentDataListener dataListener = new MomentDataHandler(this);

    /**
     * If the view exists, the adapter gets the new card and the first page is reloaded; otherwise
     * the card is only stored and onCreateView uses it later.
     */
    public void setCard(NearbyPeopleCard card)
    {
        this.card = card;
        // Without this check momentAdapter could still be null here, because it is only created in
        // onCreateView.
        if (viewCreated)
        {
            momentAdapter.setCard(this.card);
            loadFirstPage(null);
        }
    }

    /**
     * Takes the app interface from the hosting activity; the cast means the fragment must be
     * attached to that activity type.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        app = ((FragmentActivity)activity).app;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        // With no container, app or card, nothing is inflated and null is returned, so setCard has
        // to run before the view is created for the moments page to appear.
        if (container != null && app != null && card != null)
        {
            view = inflater.inflate(R.layout.profilecardmor, null);
            listView = (ListView)view.findViewById(R.id.lv_grid);
            statusView = (TextView)view.findViewById(R.id.status);
            coverImage = (URLImageView)view.findViewById(R.id.cover_image);
            momentAdapter = new MomentAdapter(container.getContext(), app);
            momentAdapter.setCard(card);

            // The cover keeps a 2:1 ratio, e.g. a 1080-pixel-wide screen gives a 1080 x 540 image.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)coverImage.getLayoutParams();
            params.width = (int)DeviceInfoUtil.getWidth();
            params.height = params.width / 2;

            footerView = new TextView(container.getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the list width and
            // fits its text height.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
            footerView.setLayoutParams(layoutParams);
            footerView.setTextColor(0xFF000000);
            footerView.setBackgroundColor(0xFFFFFFFF);
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, UIUtils.dip2px(container.getContext(),10), 0, UIUtils.dip2px(container.getContext(),10));
            footerView.setTextSize(14);

            isSelf = TextUtils.equals(card.uin, app.getCurrentAccountUin());
            // When viewing someone else's card the list gets a 68dp bottom margin, leaving that
            // strip at the bottom free.
            if (!isSelf)
            {
                FrameLayout.LayoutParams listLayoutParams = (FrameLayout.LayoutParams)listView.getLayoutParams();
                listLayoutParams.bottomMargin = UIUtils.dip2px(BaseApplicationImpl.getContext(), 68);
                listView.setLayoutParams(listLayoutParams);
            }

            listView.addFooterView(footerView);

            footerView.setVisibility(View.GONE);
            listView.setAdapter(momentAdapter);
            listView.setOnScrollListener(new MomentScrollListener(this));

            // Set before loadFirstPage and listener registration, so a later setCard knows the
            // adapter exists and can reload.
            viewCreated = true;

            //刚创建的时候，一定显示第一页的信息
            loadFirstPage(null);

            //往管理器注册数据监听
            ((NearbyMomentManager)app.getManager(263)).registerListener(dataListener);
        }

        // Called even when view is null, so the report collector sees every onCreateView outcome.
        V4FragmentCollector.onV4FragmentViewCreated(this, view);
        return view;
    }

    public View getListView()
    {
        return listView;
    }

    /**
     * Unregisters the same listener instance that onCreateView registered and drops the cached id
     * lookups.
     */
    @Override
    public void onDestroyView()
    {
        if (app != null)
        {
            ((NearbyMomentManager)app.getManager(263)).unregisterListener(dataListener);
        }
        itemMap.clear();
        super.onDestroyView();
    }

    /**
     * The callback, which may be null, is handed on to FirstPageCallback with this fragment; the
     * fetch always starts at offset 0 with a page size of 20.
     */
    private void loadFirstPage(final MomentLoadCallback callback)
    {
        if (card == null || app == null)
        {
            return;
        }

        // An empty adapter shows the mode 0 status layout while the fetch runs; if items are
        // already shown, mode 3 keeps the list visible during the reload.
        if (momentAdapter.getItems().size() == 0)
        {
            setMode(0);
        }else
        {
            setMode(3);
        }
        // Cleared before the request so lookups by id start fresh for the new first page.
        itemMap.clear();
        ((NearbyMomentManager)app.getManager(263)).fetchMoments(card.uin, card.nowId, card.nowUserType, 0, 20, new FirstPageCallback(this, callback));
    }

    /**
     * On success the adapter's items are replaced, not appended, and the offset becomes newOffset;
     * on failure offset, hasMore and the adapter are left as they were.
     */
    private void handleResult(boolean successed, boolean hasMore, int newOffset, List<MomentItem> items, MomentLoadCallback callback)
    {
        if (successed)
        {
            // The footer shows its text only while more pages exist, so after a last page the list
            // ends with no footer.
            this.hasMore = hasMore;
            if (this.hasMore)
            {
                footerView.setVisibility(View.VISIBLE);
                footerView.setText(ResourceStringUtil.getString(2131706338));
            }
            else
            {
                footerView.setVisibility(View.GONE);
            }
            this.offset = newOffset;
            momentAdapter.setItems(items);
            if (countListener != null)
            {
                countListener.onCountChanged(items.size());
            }

            // The caller's callback hears the outcome before the display mode is chosen.
            if (callback != null)
            {
                callback.onResult(true, items);
            }

            // An empty or null list gives mode 1; e.g. a successful fetch of 0 items shows the
            // empty layout instead of an empty list.
            if (items == null || items.size() == 0)
            {
                setMode(1);
            }else
            {
                setMode(3);
            }
        }
        else
        {
            // Mode 2 also makes the status view clickable, so a tap there goes through onClick and
            // retries the first page.
            setMode(2);
            if (callback != null)
            {
                callback.onResult(false, null);
            }
        }
    }

    /**
     * Requests 20 items starting at the stored offset; e.g. after a page that reported offset 20,
     * the next call asks from 20.
     */
    private void loadMore()
    {
        if (card == null || app == null)
        {
            QLog.i("NearbyMomentFragment", 1, "loadMore, mCard == null");
            return;
        }

        // Returns whenever hasMore is false, so a request goes out only when hasMore is true and
        // nothing is loading.
        if (loadingMore || !hasMore)
        {
            return;
        }

        // Set before the request so further scroll events return early until this flag is cleared
        // again.
        loadingMore = true;
        footerView.setVisibility(View.VISIBLE);
        footerView.setText(ResourceStringUtil.getString(2131706330));

        ((NearbyMomentManager)app.getManager(263)).fetchMoments(card.uin, card.nowId, card.nowUserType, offset, 20, new LoadMoreCallback(this));
    }

    private List<MomentItem> filterNew(List<MomentItem> items)
    {
        List<MomentItem> result = new ArrayList<>();
        if (items != null)
        {
            for (MomentItem item : items)
            {
                if (getItemById(item.id) == null)
                {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private void putItems(List<MomentItem> items)
    {
        if (items != null)
        {
            for (MomentItem item : items)
            {
                itemMap.put(item.id, item);
                if (item instanceof ExtendedMomentItem)
                {
                    ExtendedMomentItem extMomentItem = (ExtendedMomentItem)item;
                    itemMap.put(extMomentItem.momentId, extMomentItem);
                }
            }
        }
    }

    /**
     * Only the status view triggers a reload, and setMode attaches this listener to it only in
     * mode 2, so retry is possible only from the error layout.
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.status:
                loadFirstPage(null);
                break;
        }
        // Every click is passed to the event collector, whatever view was tapped.
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * Reloads the first page only when needRefresh is set, but asks the manager to refresh on
     * every call where the app and manager are present.
     */
    public void refreshIfNeeded()
    {
        if (needRefresh)
        {
            loadFirstPage(null);
            needRefresh = false;
        }

        //通知管理器刷新
        if (app != null)
        {
            // The manager result is checked for null here, unlike the other getManager calls in
            // this class.
            NearbyMomentManager manager = (NearbyMomentManager)app.getManager(263);
            if (manager != null)
            {
                manager.refresh();
            }
        }
    }

    /**
     * Returns null when the id is not cached; a null id would make ConcurrentHashMap throw rather
     * than return null.
     */
    private MomentItem getItemById(String id)
    {
        return itemMap.get(id);
    }

    private MomentItem removeItemById(String id)
    {
        return itemMap.remove(id);
    }

    /**
     * Modes 0, 1 and 2 hide the list and show the status text plus a cover image sized to screen
     * width by half; any other mode hides both and shows the list.
     */
    public void setMode(int newMode)
    {
        mode = newMode;
        switch (mode)
        {
            // Used by loadFirstPage when there is nothing to show yet; the status view is not
            // clickable here.
            case 0:
                statusView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(null);
                listView.setVisibility(View.GONE);

                // Only this cover allows GIF playback; loading and failed states use a transparent
                // drawable so nothing shows until the image arrives.
                URLDrawable.URLDrawableOptions coverOptions = URLDrawable.URLDrawableOptions.obtain();
                coverOptions.mPlayGifImage = true;
                coverOptions.mLoadingDrawable = URLDrawableHelper.TRANSPARENT;
                coverOptions.mFailedDrawable = URLDrawableHelper.TRANSPARENT;
                coverOptions.mRequestWidth = (int)DeviceInfoUtil.getWidth();
                coverOptions.mRequestHeight = coverOptions.mRequestWidth / 2;
                URLDrawable coverUrlDrawable = URLDrawable.getDrawable("https://cdn.example/pc/misc/files/20171226/bab1a27be690414dbe509a7eaedecf4b.gif", coverOptions);

                // When getStatus() returns 1 the image is shown at once; otherwise a listener is
                // attached and a task is posted through ThreadManager for the drawable, and the
                // cover visibility is not set here.
                if (coverUrlDrawable.getStatus() == 1)
                {
                    coverImage.setVisibility(View.VISIBLE);
                    coverImage.setImageDrawable(coverUrlDrawable);
                }else
                {
                    coverUrlDrawable.setURLDrawableListener(new TopImageListener(this));
                    ThreadManager.post(new NearbyMomentFragment$5(this, coverUrlDrawable), 8, null, false);
                }
                statusView.setText(ResourceStringUtil.getString(2131706333));
                break;
            // Empty result layout: the status text depends on whether the card is the viewer's own
            // and, for others, on the card's gender value.
            case 1:
                statusView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(null);
                listView.setVisibility(View.GONE);

                final URLDrawable.URLDrawableOptions emptyOptions = URLDrawable.URLDrawableOptions.obtain();
                emptyOptions.mLoadingDrawable = URLDrawableHelper.TRANSPARENT;
                emptyOptions.mFailedDrawable = URLDrawableHelper.TRANSPARENT;
                emptyOptions.mRequestWidth = (int)DeviceInfoUtil.getWidth();
                emptyOptions.mRequestHeight = emptyOptions.mRequestWidth / 2;
                final URLDrawable emptyCoverUrlDrawable = URLDrawable.getDrawable("https://cdn.example/pc/misc/files/20171226/fa8cc1bd068f40d08c3554d019ed445d.png", emptyOptions);

                if (emptyCoverUrlDrawable.getStatus() == 1)
                {
                    coverImage.setVisibility(View.VISIBLE);
                    coverImage.setImageDrawable(emptyCoverUrlDrawable);
                }else
                {
                    emptyCoverUrlDrawable.setURLDrawableListener(new EmptyImageListener(this));
                    ThreadManager.post(new NearbyMomentFragment$7(this, emptyCoverUrlDrawable), 8, null, false);
                }

                if (isSelf)
                {
                    statusView.setText(ResourceStringUtil.getString(2131706337));
                }else
                {
                    // A null card falls through to the else branch, like any gender value other
                    // than 1.
                    if (card != null && card.gender == 1)
                    {
                        statusView.setText(ResourceStringUtil.getString(2131706339));
                    }else
                    {
                        statusView.setText(ResourceStringUtil.getString(2131706331));
                    }
                }
                break;
            // Error layout: the cover image is chosen the same way, and the status text becomes
            // the tap target for a retry.
            case 2:
                statusView.setVisibility(View.VISIBLE);
                statusView.setOnClickListener(this);
                listView.setVisibility(View.GONE);

                URLDrawable.URLDrawableOptions errorOptions = URLDrawable.URLDrawableOptions.obtain();
                errorOptions.mLoadingDrawable = URLDrawableHelper.TRANSPARENT;
                errorOptions.mFailedDrawable = URLDrawableHelper.TRANSPARENT;
                errorOptions.mRequestWidth = (int)DeviceInfoUtil.getWidth();
                errorOptions.mRequestHeight = errorOptions.mRequestWidth / 2;
                final URLDrawable errorCoverUrlDrawable = URLDrawable.getDrawable("https://cdn.example/pc/misc/files/20171226/0920780d51ba4d7aad487bb9bb8b18e6.png", errorOptions);

                if (errorCoverUrlDrawable.getStatus() == 1)
                {
                    coverImage.setImageDrawable(errorCoverUrlDrawable);
                    coverImage.setVisibility(View.VISIBLE);
                }else
                {
                    errorCoverUrlDrawable.setURLDrawableListener(new ErrorImageListener(this));
                    ThreadManager.post(new NearbyMomentFragment$9(this, errorCoverUrlDrawable), 8, null, false);
                }
                statusView.setText(ResourceStringUtil.getString(2131706334));
                break;
            // Reached with mode 3 from loadFirstPage and handleResult; any other unhandled value
            // also lands here and shows the list.
            default:
                coverImage.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
