/*
 * Shows the recommendation page of the atlas gallery: either a two-column grid of recommended
 * atlases, or an error view whose text retries. The adapter, item decoration and scroll listener
 * each receive this layout. bindRecommend switches between the list, error and loading states of
 * the bound model, then refreshes the adapter. onMeasure sizes the page to the screen width and
 * the shared atlas height and derives itemWidth. A RecommendController supplied through
 * setController handles retry clicks.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.fragment.ReadInJoyAtlasFragment;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelImageList;
import com.tencent.biz.pubaccount.readinjoy.model.AtlasModelRecommend;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyGallery;

import java.util.ArrayList;
import java.util.List;

import unnamed.LikeManager;
import unnamed.DeviceInfoUtil;
import unnamed.RecommendAdapter;
import unnamed.RecommendController;
import unnamed.RecommendItemDecoration;
import unnamed.RecommendScrollListener;
import unnamed.ViewUtils;

public class ReadInjoyAtlasRecommendLayout extends FrameLayout implements View.OnClickListener
{

    /**
     * Translucent white overlay; the drawable is static, so one instance is shared by every
     * layout.
     */
    static int overlayColor = Color.parseColor("#33FFFFFF");
    public static Drawable overlayDrawable = new ColorDrawable(overlayColor);

    public RecommendController controller;
    RecyclerView recyclerView;
    RecommendAdapter adapter;
    View errorView;
    TextView errorText;
    /**
     * onClick skips the retry while this equals 2.
     */
    int state;
    /**
     * Set in onMeasure to half of the screen width minus the margin.
     */
    public int itemWidth;
    public AtlasModelRecommend recommend;
    ReadInJoyGallery gallery;

    public void setController(RecommendController controller)
    {
        this.controller = controller;
    }

    public ReadInjoyAtlasRecommendLayout(@NonNull Context context, ReadInJoyGallery readInJoyGallery)
    {
        this(context, (AttributeSet)null);
        this.gallery = readInJoyGallery;
    }

    public ReadInjoyAtlasRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.profile_atlas_item_recommend, this, true);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        errorView = view.findViewById(R.id.error_view);
        errorView.setBackgroundColor(Color.BLACK);
        errorView.setVisibility(GONE);
        errorText = (TextView)errorView.findViewById(R.id.error_text);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        adapter = new RecommendAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecommendItemDecoration(this));
        recyclerView.addOnScrollListener(new RecommendScrollListener(this, manager));

        errorText.setOnClickListener(this);
    }


    public void bindRecommend(AtlasModelRecommend mRecommend)
    {
        this.recommend = mRecommend;
        // States are checked in the order data, error, loading; a model in none of them changes no
        // visibility but still refreshes the adapter.
        if (recommend.hasData())
        {
            recyclerView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);

            // 上报曝光
            ArrayList<String> exposeList = new ArrayList<>();
            List<AtlasModelImageList> recommends = mRecommend.getRecommends();
            if (recommends != null)
            {
                // Only items whose flag is still false are reported, and each flag is set at once,
                // so rebinding the same model reports nothing new; the call below runs even when
                // the list is empty.
                for (AtlasModelImageList media : recommends)
                {
                    if (!media.hasReportExposed0xbe1)
                    {
                        exposeList.add(media.mParsedInfo.reportKey);
                        media.hasReportExposed0xbe1 = true;
                    }
                }
            }
            LikeManager.getInstance()
                      .reportExposure(exposeList, null);
        }
        else if (this.recommend.isError())
        {
            errorView.setVisibility(VISIBLE);
            errorText.setText("加载失败，点击重试");
            // INVISIBLE rather than GONE keeps the grid in the layout underneath the error view.
            recyclerView.setVisibility(INVISIBLE);
        }
        else if (this.recommend.isLoading())
        {
            recyclerView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v)
    {
        // setController must have been called before the error text is clicked, since controller
        // is used here.
        if (this.state != 2)
        {
            controller.onMoreClick();
        }
    }


    /**
     * 宽度取屏幕宽度，高度取图集高度
     *
     * @param widthMeasureSpec  View自身宽部分的信息(测量模式和尺寸组成)
     * @param heightMeasureSpec View高度部分的信息
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Example: on a 1080 px screen where 17 dp is 51 px, itemWidth is (1080 - 51) / 2 = 514.
        int width = (int)DeviceInfoUtil.getScreenWidth();
        int margin = ViewUtils.dp2px(17, getResources());
        itemWidth = (width - margin) / 2;
        int height = ReadInJoyAtlasFragment.atlasHeight;
        // Children are measured under AT_MOST limits, then the layout's own size is forced to the
        // full screen width and atlas height, whatever the children asked for.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }
}
