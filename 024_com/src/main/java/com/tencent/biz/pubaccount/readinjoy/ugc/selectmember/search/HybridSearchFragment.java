/*
 * Runs a member search that merges contact results and recent results into one composite section,
 * and hands each tapped result to a registered listener. The host sets the listener and the
 * selected uins, while the search base class calls the create methods to build its section and
 * presenter and calls onAction when a result view is acted on.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.selectmember.search;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.search.fragment.BaseSearchFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.SearchPresenter;
import unnamed.SearchResultItem;
import unnamed.SearchDelegate;
import unnamed.ContactSearchSection;
import unnamed.SearchSection;
import unnamed.RecentSearchSection;
import unnamed.HybridSearchPresenter;
import unnamed.MemberSelectListener;
import unnamed.CompositeSearchSection;

public class HybridSearchFragment extends BaseSearchFragment
        implements SearchDelegate
{
    private MemberSelectListener listener;
    /**
     * Replaced wholesale by setSelectedUins and read through getSelectedUins, which returns this
     * same set rather than a copy.
     */
    private Set<String> selectedUins = new HashSet<>();

    public static HybridSearchFragment newInstance()
    {
        return new HybridSearchFragment();
    }

    public void setListener(MemberSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public SearchSection createSearchSection()
    {
        List<SearchSection> sections = new ArrayList<>();

        Set<String> filter = new HashSet<>();
        filter.add(AppConstants.BABY_Q_UIN);
        // The contact section gets a freshly built set holding only AppConstants.BABY_Q_UIN as its
        // last argument.
        sections.add(new ContactSearchSection(app, -1, 1, null, filter));

        sections.add(new RecentSearchSection());
        return new CompositeSearchSection(sections);
    }

    @Override
    public SearchPresenter createPresenter()
    {
        return new HybridSearchPresenter(this, listView, faceDecoder);
    }

    public void setSelectedUins(List<String> uins)
    {
        selectedUins.clear();
        // A null list leaves the set empty instead of failing.
        if (uins != null)
        {
            selectedUins.addAll(uins);
        }
    }

    @Override
    public boolean shouldShowHistory()
    {
        return false;
    }

    @Override
    public void onAction(View view)
    {
        // The cast runs before the listener check, so a tag of another type throws even with no
        // listener; with a null listener the tap is dropped.
        SearchResultItem item = (SearchResultItem) view.getTag(R.id.ig7);
        if (listener != null)
        {
            listener.onMemberSelected(item);
        }
    }

    public static Set getSelectedUins(HybridSearchFragment fragment)
    {
        return fragment.selectedUins;
    }
}
