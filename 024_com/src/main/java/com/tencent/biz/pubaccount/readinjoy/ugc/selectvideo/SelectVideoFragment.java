/*
 * Shows the device's videos in a three-column grid for the user to pick from, with a presenter
 * holding the selection logic and a UI delegate owning part of the screen. On attach it builds the
 * presenter, registers an event listener and prepares the video manager. On view creation it binds
 * views, wires the adapter back to this fragment, and then either loads videos or shows the
 * permission view. The adapter reports clicks, selections and checks here, and each is forwarded
 * to the presenter, which calls onVideosLoaded and onSelectIndexChanged back on this fragment. The
 * event listener stays registered from onAttach until onDestroy.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.AlbumPermissionView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.fragment.PublicBaseFragment;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.V4FragmentCollector;
import com.tencent.util.VersionUtils;
import com.tencent.widget.immersive.ImmersiveTitleBar2;

import java.util.List;

import mqq.app.QQPermissionCallback;

import unnamed.ReportHelper;
import unnamed.EventDispatcher;
import unnamed.EventListener;
import unnamed.VideoItem;
import unnamed.VideoAdapter;
import unnamed.VideoListView;
import unnamed.VideoManager;
import unnamed.VideoPermissionCallback;
import unnamed.VideoEventListener;
import unnamed.GridSpaceDecoration;
import unnamed.SelectVideoPresenter;

public class SelectVideoFragment extends PublicBaseFragment
        implements View.OnClickListener, QQPermissionCallback, VideoListView, VideoPermissionCallback
{
    private SelectVideoPresenter presenter;
    private View closeButton;
    private TextView confirmView;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private ViewGroup container;
    private ImmersiveTitleBar2 titleBar;
    private ViewGroup titleBarContainer;
    private Activity activity;
    private View emptyView;
    /**
     * Defaults to true until readArguments runs in onCreateView, so needImmersive and
     * updateTitleBar see the bundle value only after that point.
     */
    private boolean showTitleBar = true;
    private AlbumPermissionView permissionView;

    private EventListener eventListener = new VideoEventListener(this);

    /**
     * Stores the flag under PARAMS_IS_SHOW_TITLEBAR; readArguments calls getArguments() without a
     * null check, and creating the fragment through this factory makes sure the bundle exists.
     */
    public static SelectVideoFragment newInstance(boolean showTitleBar)
    {
        Bundle args = new Bundle();
        args.putBoolean("PARAMS_IS_SHOW_TITLEBAR", showTitleBar);

        SelectVideoFragment fragment = new SelectVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupStatusBar()
    {
        // Applies only when VersionUtils.isM() is true and the system is neither MIUI nor Flyme;
        // otherwise the status bar flags and title bar colour are left as they are.
        if (VersionUtils.isM() && !SystemUtil.isMIUI() && !SystemUtil.isFlyme())
        {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            titleBar.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public boolean needImmersive()
    {
        // Immersive mode is requested only when the fragment draws no title bar of its own, as
        // when SelectVideoTabFragment hosts it with false.
        return !showTitleBar;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        this.activity = activity;
        // The presenter is created here, before any view exists, because onViewCreated and the
        // later lifecycle callbacks all go through presenter.getUIDelegate().
        this.presenter = new SelectVideoPresenter(getActivity(), this);
        EventDispatcher.getInstance().register(eventListener);
        VideoManager.prepare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Must run before onViewCreated, since updateTitleBar there depends on showTitleBar.
        readArguments();
        ReportHelper.INSTANCE.attach(getActivity());

        View root = View.inflate(activity, R.layout.d01, null);
        V4FragmentCollector.onV4FragmentViewCreated(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState)
    {
        super.onViewCreated(root, savedInstanceState);

        this.recyclerView = root.findViewById(R.id.def);
        this.confirmView = root.findViewById(R.id.dwg);
        this.container = root.findViewById(R.id.dfx);
        this.titleBarContainer = root.findViewById(R.id.by8);
        this.titleBar = root.findViewById(R.id.d6n);
        this.closeButton = root.findViewById(R.id.ir7);
        this.permissionView = root.findViewById(R.id.kuq);
        this.emptyView = root.findViewById(R.id.jjn);

        updateTitleBar();

        this.closeButton.setOnClickListener(this);
        this.confirmView.setOnClickListener(this);

        this.adapter = new VideoAdapter(this.activity);
        // The adapter calls back into this fragment, as its VideoListView, for clicks, selection
        // and checks.
        this.adapter.setCallback(this);

        // Three columns, vertical, not reversed; GridSpaceDecoration receives this fragment as its
        // argument.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3, GridLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new GridSpaceDecoration(this));

        permissionView.setContextStyleBlack(false);
        permissionView.setCallback(this);

        // Attached before checkPermission can start a load.
        presenter.getUIDelegate().attach(this.container);

        checkPermission();
    }

    private void checkPermission()
    {
        // With permission the grid stays visible and loading starts at once; without it the grid
        // is hidden and only the permission view shows until grant restores both.
        if (this.permissionView.hasPermission())
        {
            this.presenter.loadVideos();
        }
        else
        {
            this.recyclerView.setVisibility(View.GONE);
            this.permissionView.setVisibility(View.VISIBLE);
        }
    }

    private void readArguments()
    {
        this.showTitleBar = getArguments().getBoolean("PARAMS_IS_SHOW_TITLEBAR", true);
    }

    private void updateTitleBar()
    {
        if (showTitleBar)
        {
            this.titleBarContainer.setVisibility(View.VISIBLE);
            this.titleBar.setVisibility(View.VISIBLE);

            setupStatusBar();
        }
        else
        {
            this.titleBarContainer.setVisibility(View.GONE);
            this.titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.getUIDelegate().onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        presenter.getUIDelegate().onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        presenter.getUIDelegate().onDestroy();
        EventDispatcher.getInstance().unregister(eventListener);
    }

    @Override
    public void onVideosLoaded(List<VideoItem> items, boolean reset)
    {
        adapter.setData(items);

        // Checked after setData, so an empty result shows the empty view and a non-empty one hides
        // it.
        if (adapter.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean onItemClick(int position, VideoItem item)
    {
        return presenter.handleItemClick(item);
    }

    @Override
    public void onItemSelected(VideoItem item)
    {
        presenter.handleItemSelected(item);
    }

    @Override
    public void onItemChecked(int position)
    {
        presenter.handleItemChecked(position);
    }

    @Override
    public VideoItem getItem(int position)
    {
        return adapter.getItem(position);
    }

    @Override
    public int getItemCount()
    {
        return adapter.getItemCount();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == this.confirmView.getId())
        {
            presenter.confirm();
        }
        else if (id == this.closeButton.getId())
        {
            this.activity.finish();
        }

        // Every click is reported to the collector after handling, whichever view it came from.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onSelectIndexChanged(int selectIndex)
    {
        adapter.updateSelectIndex(selectIndex);
    }

    @Override
    public void grant(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 10000 reverses what checkPermission did; any other code is ignored,
        // and deny leaves the permission view showing.
        if (requestCode == 10000)
        {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.permissionView.setVisibility(View.GONE);

            this.presenter.loadVideos();
        }
    }

    @Override
    public void deny(int requestCode, String[] permissions, int[] grantResults)
    {

    }

    /**
     * Exposes the private activity field to code outside this class.
     */
    public static Activity getHostActivity(SelectVideoFragment fragment)
    {
        return fragment.activity;
    }

    /**
     * Exposes the private adapter field to code outside this class.
     */
    public static VideoAdapter getAdapter(SelectVideoFragment fragment)
    {
        return fragment.adapter;
    }
}
