/*
 * Renders and drives the two-tab bar row of the memories list. Binding marks one tab as selected
 * according to the shared adapter's tabType. Tapping the other tab writes the new tabType back
 * into the adapter, refreshes the load-more footer and asks the adapter to rebind every row.
 * Because every row is read from the adapter's current list, changing tabType is what swaps the
 * whole list between videos and share groups.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;

public class DoubleTabMemoriesListAdapter$DoubleTabViewHolder extends BaseStoryTimeLineAdapter$BaseViewHolder implements View.OnClickListener {
    final DoubleTabMemoriesListAdapter adapter;
    public final TextView shareGroupTab;
    public final View shareGroupTabIndicator;
    public final TextView videoTab;
    public final View videoTabIndicator;

    public DoubleTabMemoriesListAdapter$DoubleTabViewHolder(DoubleTabMemoriesListAdapter adapter, View itemView) {
        super();
        this.adapter = adapter;
        // viewType 3 matches the collectionType 3 for which createItemView builds this holder.
        this.viewType = 3;
        this.videoTab = (TextView) itemView.findViewById(2131370182);
        this.shareGroupTab = (TextView) itemView.findViewById(2131370184);
        this.videoTabIndicator = itemView.findViewById(2131370183);
        this.shareGroupTabIndicator = itemView.findViewById(2131370185);
        this.videoTab.setOnClickListener(this);
        this.shareGroupTab.setOnClickListener(this);
    }

    @Override
    public void bindItem(VideoCollectionItem item, View itemView, int position) {
        // Nothing is styled until the adapter has a user item; tabType 1 highlights the video tab,
        // and any other value highlights the share-group tab.
        if (this.adapter.userItem != null) {
            if (this.adapter.tabType == 1) {
                updateTabStyle(this.videoTab, this.videoTabIndicator, true);
                updateTabStyle(this.shareGroupTab, this.shareGroupTabIndicator, false);
                return;
            }
            updateTabStyle(this.videoTab, this.videoTabIndicator, false);
            updateTabStyle(this.shareGroupTab, this.shareGroupTabIndicator, true);
        }
    }

    private void updateTabStyle(TextView textView, View indicatorView, boolean selected) {
        // Selected tabs get one colour and a VISIBLE (0) indicator. Unselected tabs get the other
        // colour and INVISIBLE (4), which hides the indicator but keeps its space, so the layout
        // does not shift.
        if (selected) {
            textView.setTextColor(this.adapter.context.getResources().getColor(2131494088));
            indicatorView.setVisibility(0);
        } else {
            textView.setTextColor(this.adapter.context.getResources().getColor(2131494148));
            indicatorView.setVisibility(4);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already active is ignored, so it costs no full list refresh.
        switch (v.getId()) {
            case 2131370182:
                if (this.adapter.tabType != 1) {
                    switchTab(1);
                    return;
                }
                return;
            case 2131370184:
                if (this.adapter.tabType != 2) {
                    switchTab(2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void switchTab(int tabType) {
        // Order matters: tabType must change first, because updateLoadMoreState reads
        // isCurrentListEnd and notifyDataSetChanged re-reads getCurrentList, and both are keyed on
        // tabType.
        this.adapter.tabType = tabType;
        this.adapter.updateLoadMoreState();
        this.adapter.notifyDataSetChanged();
    }
}
