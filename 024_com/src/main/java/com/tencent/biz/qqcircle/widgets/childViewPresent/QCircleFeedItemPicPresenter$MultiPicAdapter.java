/*
 * Supplies the pages of a picture ViewPager, one per image of a feed, building each page as a
 * frame that holds a picture view and a small corner button. destroyItem moves views into a pool,
 * and instantiateItem reuses the oldest pooled view before it builds a new frame, so every page
 * view carries its PicViewHolder as tag. Binding sizes the load request from the owning
 * presenter's picHeight and feed data. It starts a load only when the URL differs from the one the
 * view last showed, and decides the button from the image's business data.
 */
package com.tencent.biz.qqcircle.widgets.childViewPresent;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.biz.qqcircle.picload.QCircleFeedPicLoader;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable$URLDrawableOptions;
import com.tencent.image.URLImageView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.Pair;

import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StImage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qqcircle.QQCircleFeedBase$StImageBusiData;

import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.FeedUtils;
import unnamed.PicButtonClickListener;
import unnamed.PicClickListener;
import unnamed.PicLoadCallback;
import unnamed.PicRequestBuilder;
import unnamed.PicViewHolder;
import unnamed.QCircleReporter;

/**
 * 图片适配器
 */
public class QCircleFeedItemPicPresenter$MultiPicAdapter extends PagerAdapter
{

    public final QCircleFeedItemPicPresenter presenter;
    /**
     * Owned list of the images being paged. It is replaced only through setImages and is indexed
     * directly by page position.
     */
    private final ArrayList<FeedCloudMeta$StImage> images;
    /**
     * Pool of page views removed by destroyItem. Every view in it was built by createViewHolder
     * and holds its PicViewHolder as tag.
     */
    private final LinkedList<View> recycledViews;

    public QCircleFeedItemPicPresenter$MultiPicAdapter(QCircleFeedItemPicPresenter presenter)
    {
        this.images = new ArrayList<>();
        this.presenter = presenter;
        recycledViews = new LinkedList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The returned view is also the key object that the pager later hands to isViewFromObject
        // and destroyItem.
        return obtainItemView(container, position);
    }

    public View obtainItemView(ViewGroup container, int position)
    {
        final FeedCloudMeta$StImage image = images.get(position);
        View res;
        PicViewHolder holder;
        // Reuses the first pooled view. Its tag is the holder set when it was built, so no new
        // frame is needed.
        if (recycledViews.size() > 0)
        {
            res = recycledViews.removeFirst();
            holder = (PicViewHolder) res.getTag();
        }
        else
        {
            holder = createViewHolder(container);
            res = holder.view;
            res.setTag(holder);
        }
        // The view is added before binding, so it is already attached to the pager when its size
        // and picture are set.
        container.addView(res);
        return bindPicView(holder, image, position);
    }

    private View bindPicView(PicViewHolder holder, FeedCloudMeta$StImage image, int position)
    {
        final String imageUrl = image.picUrl.get();
        View v = holder.picView;
        URLDrawable$URLDrawableOptions opt = URLDrawable$URLDrawableOptions.obtain();
        // 加载中使用的Drawable对象
        opt.mLoadingDrawable = BaseApplicationImpl.getApplication().getResources().getDrawable(R.drawable.lue);
        // 加载失败使用的Drawable对象
        opt.mFailedDrawable = BaseApplicationImpl.getApplication().getResources().getDrawable(R.drawable.lu9);
        Pair<Integer, Integer> widthHeight;
        // When picHeight is set, the request size comes from calcPicSize on the feed and the
        // image's own size. An image with a zero width or height keeps the option defaults.
        if (presenter.picHeight != 0)
        {
            if (image.width.get() != 0 && image.height.get() != 0)
            {
                widthHeight = FeedUtils.calcPicSize((FeedCloudMeta$StFeed) presenter.feedData, image.width.get(), image
                        .height.get());
                ViewGroup.LayoutParams param = v.getLayoutParams();
                param.width = widthHeight.first;
                param.height = widthHeight.second;
                opt.mRequestWidth = param.width;
                opt.mRequestHeight = param.height;
            }
        }
        else if (v.getLayoutParams() != null)
        {
            // With no picHeight the frame was built with match-parent params, so the request size
            // is whatever those params hold.
            opt.mRequestWidth = v.getLayoutParams().width;
            opt.mRequestHeight = v.getLayoutParams().height;
        }
        String oldUrl = "";
        // The tag under R.id.ngo records the URL this view last loaded. A recycled view that
        // already shows the same URL skips a second load.
        if (v.getTag(R.id.ngo) instanceof String)
        {
            oldUrl = (String) v.getTag(R.id.ngo);
        }
        v.setTag(R.id.ngo, imageUrl);
        if (!oldUrl.equals(imageUrl))
        {
            PicRequestBuilder builder = new PicRequestBuilder().setUrl(imageUrl).setTarget((URLImageView) v).setEnabled(false).setPreload(true)
                    .setWidth(opt.mRequestWidth).setHeight(opt.mRequestHeight);
            QCircleFeedPicLoader.getInstance().load(builder, new PicLoadCallback(this));
        }
        v.setOnClickListener(new PicClickListener(this, position, v, image));
        // Registers the presenter with the event bus on every bind, so that it receives picture
        // position events.
        EventBus.getDefault().register(presenter);
        try
        {
            QQCircleFeedBase$StImageBusiData stImageBusiData = new QQCircleFeedBase$StImageBusiData();
            // Parses the image's business bytes. The button shows only when simulate_date is
            // present, is_show_button equals 1 and the device runs API 21 or later, and each such
            // bind sends report 86.
            stImageBusiData.mergeFrom(image.busiData.get().toByteArray());
            if (stImageBusiData.simulate_date != null
                    && stImageBusiData.simulate_date.is_show_button.get() == 1
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setOnClickListener(new PicButtonClickListener(this, stImageBusiData));
                QCircleReporter.report(86, 1, presenter.reportBean, presenter.getReportPageId());
            }
            else
            {
                holder.button.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            // A parse failure is only logged, and the button keeps the visibility left by the last
            // binding of this view.
            QLog.e("QCircleFeedItemPicPresent", 1, "exception:", e);
        }
        return holder.view;
    }

    private PicViewHolder createViewHolder(ViewGroup container)
    {
        FrameLayout container_layout = new FrameLayout(container.getContext());
        // -1 is MATCH_PARENT. A zero picHeight lets the frame and picture fill the pager;
        // otherwise both take picHeight as a fixed height.
        container_layout.setLayoutParams(new ViewGroup.LayoutParams(-1,
                presenter.picHeight == 0 ? -1 : presenter.picHeight));
        URLImageView imageView = new URLImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container_layout.addView(imageView, new ViewGroup.LayoutParams(-1,
                presenter.picHeight == 0 ? -1 : presenter.picHeight));
        ImageView pubilsh_btn = new ImageView(container.getContext());
        // A 27 dp button pinned 12 dp from the bottom-right corner. It is drawn above the picture
        // because it is added second.
        FrameLayout.LayoutParams pubilsh_params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(27), DensityUtils.dpToPx(27));
        pubilsh_params.bottomMargin = DensityUtils.dpToPx(12);
        pubilsh_params.rightMargin = DensityUtils.dpToPx(12);
        pubilsh_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container_layout.addView(pubilsh_btn, pubilsh_params);
        pubilsh_btn.setBackgroundResource(R.drawable.kzd);
        return new PicViewHolder(this)
        {
            {
                view = container_layout;
                picView = imageView;
                button = pubilsh_btn;
            }
        };
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View view = (View) object;
        container.removeView(view);
        // Pools the view for the next instantiateItem instead of dropping it.
        recycledViews.add(view);
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // An identity check, because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Returning POSITION_NONE while empty makes the pager destroy every current page, which
        // sends their views to the pool.
        return getCount() == 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    public void setImages(List<FeedCloudMeta$StImage> images)
    {
        this.images.clear();
        // Notifying while the list is empty lets the pager drop the old pages before the new
        // images arrive. A null list leaves the adapter empty.
        notifyDataSetChanged();
        if (images != null)
        {
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    public int getImageCount()
    {
        return this.images.size();
    }

}
