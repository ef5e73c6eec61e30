/*
 * Shows up to nine pictures of a feed item as a grid inside a list, with one adapter row per grid
 * row. Each row is a FrameLayout wrapping an inner FrameLayout whose FeedImageView children are
 * placed by left margins. setData trims and stores the pictures, picks the column count and,
 * through setColumnCount, the square size from the screen width. getCount reports no rows until
 * setLoaded(true). getView hides every slot, binds that row's pictures with their URLs, tag and
 * shared click listener, and in rounded style picks a background by row position.
 */
package com.syteria.detail.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.R;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.component.compound.image.processor.SpecifiedSizeProcessor;
import com.syteria.ui.feed.detail.utils.ImageCalculateUtil;
import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ItemClickListener3;
import unnamed.PostLayoutRunnable2;

public class FeedDetailMultiImageAdapter extends BaseAdapter
{
    private boolean loaded;
    public ArrayList<PictureItem> items = new ArrayList<PictureItem>();
    public CellPictureInfo pictureInfo;
    private int columnCount = 3;
    private int itemSize;
    public HashMap<Integer, PictureCutInfo> cutInfoMap = new HashMap<Integer, PictureCutInfo>();
    private int bottomMargin = 0;
    private int horizontalGap = 0;
    private int leftOffset = 0;
    private int topOffset = 0;
    public boolean roundedStyle = false;
    private boolean nightMode;
    private boolean noHeader = false;
    /**
     * Either 0 or headerHeight plus edgePadding; it both pads each row on the left and shrinks the
     * width available to the grid.
     */
    private int headerOffset = 0;
    private float density;
    public Handler handler;

    public Context context;
    private int sideMargin;
    private int headerHeight;

    private int edgePadding;

    public void setData(CellPictureInfo pictureInfo, boolean roundedStyle, boolean noHeader)
    {
        cutInfoMap.clear();
        items.clear();
        // headerOffset and roundedStyle are set before setColumnCount, because computeItemSize
        // reads both.
        if (noHeader)
            headerOffset = 0;
        else
            headerOffset = headerHeight + edgePadding;

        if (pictureInfo != null)
        {
            // At most nine pictures are shown: twelve inputs keep only the first nine.
            if (pictureInfo.pictures != null && pictureInfo.pictures.size() > 9)
                items.addAll(pictureInfo.pictures.subList(0, 9));
            else if (pictureInfo.pictures != null)
                items.addAll(pictureInfo.pictures);
            this.pictureInfo = pictureInfo;
            this.roundedStyle = roundedStyle;
            this.noHeader = noHeader;
            // Four pictures become a two-by-two grid; every other count uses three columns. When
            // pictureInfo is null the items stay empty, but the previous column count and item
            // size remain.
            setColumnCount(getItemCount() == 4 ? 2 : 3);
        }
        notifyDataSetChanged();
    }

    public void setColumnCount(int columnCount)
    {
        this.columnCount = columnCount;
        computeItemSize();
    }

    public FeedDetailMultiImageAdapter(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
        density = this.context.getResources().getDisplayMetrics().density;
        // Density-independent values become pixels, rounded by adding 0.5 before truncating: at
        // density 3, 2.5 gives 2.5 × 3 + 0.5 = 8 pixels.
        bottomMargin = (int) (2.5 * density + 0.5);
        horizontalGap = (int) (2.5 * density + 0.5);
        // These two offsets are overwritten by computeItemSize on the first setColumnCount call.
        leftOffset = (int) (7.0f * density + 0.5f);
        topOffset = (int) (7.0f * density + 0.5f);
        sideMargin = (int) (20.0f * density + 0.5f);
        edgePadding = this.context.getResources().getDimensionPixelSize(R.dimen.qz_widget_detail_num_one_width);

        headerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.feed_avatar_size);

    }

    @Override
    public int getCount()
    {
        // Counts rows, not pictures: seven pictures in three columns give ceil(2.33) = 3 rows, and
        // four in two columns give 2.
        return items == null || !loaded ? 0 : (int) Math.ceil(items.size() / (float) columnCount);
    }

    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null past the last picture, which bindItems uses to hide the unused slots of the
        // final row.
        return items == null || items.size() < position + 1 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FrameLayout container;
        FrameLayout picturesContainer;
        if (convertView == null)
        {
            container = new FrameLayout(context);
            container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            picturesContainer = new FrameLayout(context);

            // The header offset is applied when the row is created and again when it is recycled.
            container.setPadding(edgePadding + headerOffset, 0, edgePadding, 0);
            container.addView(picturesContainer);


        }
        else
        {
            container = (FrameLayout) convertView;
            picturesContainer = (FrameLayout) container.getChildAt(0);
            // Padding is applied again on recycled rows, since setData may have changed
            // headerOffset after the row was made.
            container.setPadding(edgePadding + headerOffset, 0, edgePadding, 0);
        }

        // Hiding every slot first stops pictures left over from the row's previous binding from
        // showing.
        for (int j = 0; j < picturesContainer.getChildCount(); j++)
        {
            View child = picturesContainer.getChildAt(j);
            child.setVisibility(View.GONE);
        }

        bindItems(picturesContainer, position);
        updateBackground(position, picturesContainer);
        return container;
    }

    private void updateBackground(int position, FrameLayout picturesContainer)
    {
        int totalCount = getCount();


        if (roundedStyle)
        {
            if (nightMode)
            {
                // totalCount counts rows. In night style a lone row takes the bottom piece with
                // extra bottom padding, and a first row among several takes the middle piece.
                if (position == 0 && totalCount == 1)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_b);
                    // This padding is truncated, not rounded: at density 3 it is 16 pixels.
                    picturesContainer.setPadding(0, 0, 0, (int) (5.5 * density));
                }
                else if (position == 0)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_m);
                }

                if (position == 1 && totalCount == 2)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_b);
                    picturesContainer.setPadding(0, 0, 0, (int) (5.5 * density));
                }
                else if (position == 1)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_m);
                }
                // Row 2 is the last row whenever it exists, because nine pictures at most in three
                // columns give three rows.
                if (position == 2)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_b);
                    picturesContainer.setPadding(0, 0, 0, (int) (5.5 * density));
                }
            }
            else
            {
                // In day style a lone row takes the full background and a first row among several
                // the top piece. In both styles a last row takes the bottom piece plus bottom
                // padding, and a middle row the middle piece.
                if (position == 0 && totalCount == 1)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg);
                    picturesContainer.setPadding(0, 0, 0, (int) (5.5 * density));
                }
                else if (position == 0)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_t);
                }

                if (position == 1 && totalCount == 2)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_b);
                    picturesContainer.setPadding(0, 0, 0, (int) (5.5 * density));
                }
                else if (position == 1)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_m);
                }
                if (position == 2)
                {
                    picturesContainer.setBackgroundResource(R.drawable.qzone_forward_bg_b);
                    picturesContainer.setPadding(0, 0, 0, (int) (5.5 * density));
                }
            }

        }

    }

    private void bindItems(FrameLayout picturesContainer, int position)
    {
        // Row 1 with three columns covers picture indices 3, 4 and 5, which map to slots 0, 1 and
        // 2 of the row.
        int startIndex = position * columnCount;
        FeedImageView imageView;
        PictureUrl url;
        for (int index = startIndex; index < startIndex + columnCount; index++)
        {
            final PictureItem item = (PictureItem) getItem(index);
            imageView = getOrCreateImageView(picturesContainer, index - startIndex);
            if (imageView == null)
                continue;
            if (item == null)
            {
                imageView.setVisibility(View.GONE);
                continue;
            }
            // Type 2 marks the picture as a GIF; any other type is shown as a normal image.
            if(item.type == 2)
            {
                imageView.setImageType(FeedImageView$ImageType.IMAGE_GIF);
            }
            else
            {
                imageView.setImageType(FeedImageView$ImageType.NORMAL);
            }
            imageView.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);

            imageView.setVisibility(View.VISIBLE);

            final int curIndex = index;
            // The tag holds the absolute picture index, not the slot index within the row.
            imageView.setTag(Integer.valueOf(curIndex));
            imageView.setOnClickListener(clickListener);

            // A single picture uses the big or the middle URL as ImageCalculateUtil decides, and
            // several pictures use the small URL. A null URL leaves the slot visible without a new
            // image request.
            if(items.size() == 1)
            {
                url = ImageCalculateUtil.isShowBigPicturlUrl(context) ? item.bigUrl : item.middleUrl;
            }
            else
            {
                url = item.smallUrl;
            }

            if (url != null)
            {
                // The picture model carries no crop pivot, so the processor keeps its own.
                imageView.setAsyncImageProcessor(new SpecifiedSizeProcessor(itemSize, itemSize));
                // The clip width never exceeds itemSize, while the clip height is the URL's own
                // height.
                imageView.setAsyncClipSize(Math.min(itemSize, url.width), url.height);
                // Every size variant of the picture is passed along as alternative sources,
                // original first and thumbnail last.
                String[] backupUrls = {item.originUrl.url, item.bigUrl.url, item.middleUrl.url, item.smallUrl.url, item.thumbUrl.url};
                imageView.setAsyncImage(url.url, backupUrls);

                // Posted to the view's queue, so PostLayoutRunnable2 runs on the UI thread after
                // this binding returns.
                imageView.post(new PostLayoutRunnable2(this, curIndex, imageView));
            }
        }
    }

    private void computeItemSize()
    {
        int width;
        int offset = 0;
        // Rounded style insets the grid by 8dp; otherwise both offsets are 0.
        leftOffset = (int)((roundedStyle ? 8 : offset) * density + 0.5f);
        topOffset = (int)((roundedStyle ? 8 : offset) * density + 0.5f);

        // For example, a 1080-pixel screen with no header, edgePadding 20 and sideMargin 60 leaves
        // 1080 − 0 − 20 − 120 = 940 pixels.
        width = ImageCalculateUtil.getScreenWidth(context) - headerOffset - edgePadding - sideMargin * 2;

        // four pictures are sized as if laid out in three columns
        int count = getItemCount() == 4 ? 3 : columnCount;
        // With three columns and a 5-pixel gap that gives (940 − 10) / 3 = 310 pixels per square.
        this.itemSize = (width - horizontalGap * (count - 1)) / count;

        if(getItemCount() == 2)
        {

            // Two pictures share the whole width even though the column count is three: (940 − 5)
            // / 2 = 467.
            this.itemSize = (width - horizontalGap) / 2;
        }
    }

    private View.OnClickListener clickListener = new ItemClickListener3(this);

    private FeedImageView getOrCreateImageView(ViewGroup parent, int position)
    {
        FeedImageView imageView;
        View child = parent.getChildAt(position);
        // A child is reused only if it is an AsyncImageView, and it is then cast to FeedImageView.
        // Otherwise a new view is inserted at this slot index.
        if (child != null && child instanceof AsyncImageView)
        {
            imageView = (FeedImageView) child;
        }
        else
        {
            imageView = new FeedImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setBackgroundResource(R.color.feed_detail_picture_bg);
            imageView.setDefaultImage(R.drawable.qzone_feed_default_pic);
            imageView.setFailImage(R.drawable.qzone_feed_fail_pic);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            parent.addView(imageView, position);
        }

        // Layout params are rebuilt on every bind, so a changed itemSize reaches recycled views
        // too.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
        // Slot k starts at leftOffset + k × (itemSize + gap): with itemSize 310, gap 5 and no
        // offset, slot 2 starts at 630, and slot 0 gets just leftOffset.
        if (position > 0)
            layoutParams.leftMargin = leftOffset + (itemSize + horizontalGap) * position;
        else
            layoutParams.leftMargin = leftOffset + itemSize * position;
        layoutParams.bottomMargin = bottomMargin;
        // Bottom-left gravity aligns every square on the row's bottom edge, above the shared
        // bottom margin.
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
        // Notifies so the list switches from zero rows to the real row count.
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode)
    {
        // Does not notify; the new mode takes effect from the next getView.
        this.nightMode = nightMode;
    }
}
