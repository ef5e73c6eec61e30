/*
 * Shows a feed's tags in a horizontal RecyclerView and hides the whole row when the feed has none.
 * initView inflates the stub, starts the row hidden and attaches a FeedTagAdapter that points back
 * to this presenter. bindFeed then sets visibility and pushes the tag list into the adapter.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import feedcloud.FeedCloudMeta;

import java.util.List;

/**
 * 标签Feed视图，没有标签信息时隐藏
 */

public class FeedTagPresent extends BaseViewPresenter {

    private RecyclerView tagRecyclerView;
    private List<FeedCloudMeta.StTagInfo> tagInfos;
    private FeedTagAdapter tagAdapter;

    @Override
    public void initView(ViewStub stub) {
        if (stub != null) {
            rootView = stub.inflate();
            // Stays hidden until a bind finds at least one tag.
            rootView.setVisibility(View.GONE);
            tagRecyclerView = (RecyclerView) rootView.findViewById(2131373149);
            // 首尾不回弹
            tagRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecyclerView.setLayoutManager(linearLayoutManager);
            tagAdapter = new FeedTagAdapter(this);
            tagRecyclerView.setAdapter(tagAdapter);
        }
    }

    @Override
    public void bindFeed(Object feed, int position) {
        // Non-StFeed data leaves feed, position, report info and visibility as they were.
        if (feed instanceof FeedCloudMeta.StFeed) {
            reportInfo.mDataPosition = position;
            reportInfo.mFeed = (FeedCloudMeta.StFeed) feed;
            reportInfo.mPlayScene = 1;
            this.feedData = feed;
            this.position = position;
            this.tagInfos = ((FeedCloudMeta.StFeed) feed).tagInfos.get();
            // An empty list only hides the row; the adapter keeps its earlier tags, unseen.
            if (tagInfos.size() > 0) {
                rootView.setVisibility(View.VISIBLE);
                if (tagAdapter != null) {
                    tagAdapter.setTags(tagInfos);
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

}
