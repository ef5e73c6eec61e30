/*
 * Hosts three story tabs in a tab bar and swaps the matching child fragment into one container
 * when a tab is picked. onCreateView builds the tab bar, selects the first tab, creates all three
 * child fragments once and shows the follow fragment. onTabSelected then replaces the container's
 * content by tab id. Id 0 picks the follow fragment, id 1 picks the discover fragment, and every
 * other id picks the nearby one.
 */
package com.tencent.biz.qqstory.storyHome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.storyHome.discover.view.QQStoryDiscoverFragment;
import com.tencent.biz.qqstory.storyHome.qqstorylist.QQStoryFollowFragment;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.mobileqq.widget.TabBarView$OnTabChangeListener;

public class QQStoryMainFragment extends Fragment implements TabBarView$OnTabChangeListener {
    private QQStoryFollowFragment followFragment;
    private TabBarView tabBar;
    private IStoryMainView mainView;
    private QQStoryDiscoverFragment discoverFragment;
    private int currentTab;
    /**
     * Created with newInstance, while discoverFragment uses the plain constructor, although both
     * are QQStoryDiscoverFragment.
     */
    private QQStoryDiscoverFragment nearbyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130970229, container, false);
        tabBar = (TabBarView) v.findViewById(2131369568);
        tabBar.addTab("\u5173\u6ce8");
        tabBar.addTab("\u53d1\u73b0");
        tabBar.addTab("\u9644\u8fd1");
        // The first tab is selected before the listener is attached, so the initial fragment is
        // put in place by the explicit replace below rather than through onTabSelected.
        tabBar.setSelectedTab(0, true);
        currentTab = 0;
        tabBar.setOnTabChangeListener(this);
        followFragment = new QQStoryFollowFragment();
        discoverFragment = new QQStoryDiscoverFragment();
        nearbyFragment = QQStoryDiscoverFragment.newInstance();
        followFragment.setMainView(mainView);
        // Uses getFragmentManager, so the children are managed by the same manager as this
        // fragment rather than as nested child fragments.
        getFragmentManager().beginTransaction().replace(2131369567, followFragment).commit();
        return v;
    }

    @Override
    public void onTabSelected(int num, int id) {
        // Only the id argument chooses the fragment; num is not used.
        currentTab = id;
        if (id == 0) {
            getFragmentManager().beginTransaction().replace(2131369567, followFragment).commit();
        }
        else if (id == 1) {
            getFragmentManager().beginTransaction().replace(2131369567, discoverFragment).commit();
        }
        else {
            getFragmentManager().beginTransaction().replace(2131369567, nearbyFragment).commit();
        }
    }
}
