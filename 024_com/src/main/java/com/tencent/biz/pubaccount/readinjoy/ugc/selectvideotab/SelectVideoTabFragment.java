/*
 * Hosts a two-tab screen for choosing a video: the first tab is a SelectVideoFragment built
 * without its own title bar, the second a ViolaFragment whose URL ends with the column id from the
 * arguments. Views are bound and the pager set up in onViewCreated, where arguments are read
 * before the fragments are built and the tab layout is linked before the pager gets its adapter.
 * The tab titles, fragment list, pager, host activity and callback string are exposed through
 * static accessors. An event listener stays registered from onAttach to onDetach.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectvideotab;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.biz.pubaccount.readinjoy.struct.ColumnInfo;
import com.tencent.biz.pubaccount.readinjoy.ugc.selectvideo.SelectVideoFragment;
import com.tencent.biz.pubaccount.readinjoy.view.widget.TabLayoutCompat;
import com.tencent.biz.pubaccount.readinjoy.view.widget.ViewPagerCompat;
import com.tencent.biz.pubaccount.readinjoy.viola.ViolaFragment;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.fragment.PublicBaseFragment;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.V4FragmentCollector;
import com.tencent.util.VersionUtils;
import com.tencent.widget.immersive.ImmersiveTitleBar2;

import java.util.ArrayList;

import unnamed.ReportHelper;
import unnamed.EventDispatcher;
import unnamed.EventListener;
import unnamed.ViolaUrlConfig;
import unnamed.TabEventListener;
import unnamed.TabPagerAdapter;
import unnamed.TabSelectListener;

public class SelectVideoTabFragment extends PublicBaseFragment implements View.OnClickListener
{
    /**
     * Two string resources; indexes 0 and 1 match the positions createFragments gives the
     * local-video and Viola fragments.
     */
    private static final int[] TAB_TITLES = new int[]{
            R.string.jo_,
            R.string.jpf
    };

    public static String KEY_BUNDLE = "KEY_BUNDLE";

    private Activity activity;
    private ImageView closeButton;
    private TabLayoutCompat tabLayout;
    private ViewPagerCompat viewPager;
    private ImmersiveTitleBar2 titleBar;

    private PublicBaseFragment selectVideoFragment;
    private ViolaFragment violaFragment;

    private ArrayList<PublicBaseFragment> fragments = new ArrayList<>();
    private int columnId;
    /**
     * Starts empty but becomes null when arguments exist without an arg_callback entry, since
     * Bundle.getString returns null for a missing key.
     */
    private String callback = "";
    private EventListener eventListener = new TabEventListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ReportHelper.INSTANCE.attach(getActivity());

        // Inflates with the activity saved in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        View root = View.inflate(activity, R.layout.d3g, null);
        V4FragmentCollector.onV4FragmentViewCreated(this, root);
        return root;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        this.activity = activity;
        EventDispatcher.getInstance().register(eventListener);
    }

    @Override
    public void onDetach()
    {
        // Mirrors the register call in onAttach and runs before super.onDetach.
        EventDispatcher.getInstance().unregister(eventListener);

        super.onDetach();
    }

    private void setupStatusBar()
    {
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
        return false;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState)
    {
        super.onViewCreated(root, savedInstanceState);

        this.titleBar = root.findViewById(R.id.d6n);
        this.closeButton = root.findViewById(R.id.ir7);
        this.closeButton.setOnClickListener(this);

        this.viewPager = root.findViewById(R.id.e71);
        this.tabLayout = root.findViewById(R.id.e6v);

        // readArguments must come before createFragments, because the Viola URL is built from
        // columnId.
        readArguments();
        createFragments();

        setupTabLayout();

        this.viewPager.setScrollable(false);

        // The pager adapter gets the activity's fragment manager, not this fragment's child
        // manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        this.viewPager.setAdapter(new TabPagerAdapter(this, fm));
        this.viewPager.setCurrentItem(0);

        setupStatusBar();
    }

    private void readArguments()
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            ColumnInfo columnInfo = arguments.getParcelable("key_column_info");
            // Missing column info yields 0; with no arguments at all, both columnId and callback
            // keep their field defaults.
            this.columnId = (columnInfo != null) ? columnInfo.columnID : 0;
            this.callback = arguments.getString("arg_callback");
        }
    }

    private void createFragments()
    {
        // Passing false hides the child's title bar, since this screen already shows one.
        this.selectVideoFragment = SelectVideoFragment.newInstance(false);
        // The column id is appended as text to the configured URL, so for columnId 0 the URL
        // simply ends in 0.
        this.violaFragment = ViolaFragment.newInstance(ViolaUrlConfig.getSelectVideoUrl() + this.columnId, null, true);

        this.fragments.add(this.selectVideoFragment);
        this.fragments.add(this.violaFragment);
    }

    private void setupTabLayout()
    {
        this.tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        this.tabLayout.setTabMode(1);
        this.tabLayout.setTabGravity(1);
        // Indicator height and paddings are given in dp and converted to pixels for the current
        // device; the text size is given in sp.
        this.tabLayout.setSelectedTabIndicatorHeight(DisplayUtil.dip2px(getActivity(), 2f));

        this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#262626"));
        this.tabLayout.setSelectedTabIndicatorPaddingLeft(DisplayUtil.dip2px(getActivity(), 32f));
        this.tabLayout.setSelectedTabIndicatorPaddingRight(DisplayUtil.dip2px(getActivity(), 32f));
        this.tabLayout.setSelectedTabIndicatorPaddingBottom(DisplayUtil.dip2px(getActivity(), 0));

        this.tabLayout.setTabTextColors(Color.parseColor("#737373"), Color.parseColor("#262626"));
        this.tabLayout.setTabTextSize(DisplayUtil.sp2px(getActivity(), 16f));

        this.tabLayout.setupWithViewPager(this.viewPager, false);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Compares against R.id.ir7 directly, the same id the close button is looked up by.
        if (id == R.id.ir7)
        {
            getActivity().finish();
        }

        EventCollector.getInstance().onViewClicked(v);
    }

    public static ViewPagerCompat getViewPager(SelectVideoTabFragment fragment)
    {
        return fragment.viewPager;
    }

    public static Activity getHostActivity(SelectVideoTabFragment fragment)
    {
        return fragment.activity;
    }

    public static String getCallback(SelectVideoTabFragment fragment)
    {
        return fragment.callback;
    }

    public static ArrayList getFragments(SelectVideoTabFragment fragment)
    {
        return fragment.fragments;
    }

    public static int[] getTabTitles()
    {
        return TAB_TITLES;
    }
}
