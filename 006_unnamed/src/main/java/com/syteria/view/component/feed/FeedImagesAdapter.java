/*
 * Backs a grid with picture cells and blank placeholder cells. setPictures keeps at most nine
 * pictures with a non-empty URL, stores their count, cell size and load listener, and triggers a
 * refresh. getCount then pads five pictures to six, and seven or eight to nine, so a three-column
 * grid ends on a full row. getView splits positions into two view types: below the picture count
 * it builds or reuses a FeedImageView that loads the picture asynchronously, and beyond it a blank
 * View of the same size with its own click listener. setContext must be called before the grid
 * requests views.
 */
package com.syteria.view.component.feed;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteria.view.FeedImageView;
import com.syteria.view.FeedImageView$IconPosition;
import com.syteria.view.FeedImageView$ImageType;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedImagesAdapter extends BaseAdapter
{
    /**
     * These equal the view types that getItemViewType returns as literals: 0 for pictures and 1
     * for empty cells.
     */
    private static final int TYPE_COUNT_EMPTY = 1;
    private static final int TYPE_COUNT_IMAGE = 0;
    private AsyncImageable$AsyncImageListener asyncImageListener;
    private int imageHeight;
    private int imageWidth;
    /**
     * Number of real pictures after filtering; getCount can exceed it because of padding cells.
     */
    private int itemCount;
    private View.OnClickListener itemClickListener;
    private ViewGroup.LayoutParams itemLayoutParams;
    private View.OnClickListener emptyClickListener;
    private ArrayList<PictureInfo> pictures;
    /**
     * Held weakly, so get() can return null once the context is gone, and views are then built
     * with a null context.
     */
    private WeakReference<Context> contextRef;

    /**
     * GIF and IMAGE_CHANGTU types put the badge bottom-right, and video and music centre it; other
     * types keep whatever icon position the view already had.
     */
    private void applyImageType(FeedImageView imageView, FeedImageView$ImageType imageType)
    {
        imageView.setImageType(imageType);
        if ((imageType == FeedImageView$ImageType.IMAGE_GIF) || (imageType == FeedImageView$ImageType.IMAGE_CHANGTU))
            imageView.setIconPosition(FeedImageView$IconPosition.BOTTOM_RIGHT);
        else if ((imageType == FeedImageView$ImageType.VIDEO) || (imageType == FeedImageView$ImageType.MUSIC))
            imageView.setIconPosition(FeedImageView$IconPosition.CENTER);
    }

    private void bindPosition(FeedImageView imageView, int position)
    {
        // FeedForward.onClick reads this tag to find which picture was tapped.
        imageView.setTag(Integer.valueOf(position));
        imageView.setOnClickListener(this.itemClickListener);
    }

    /**
     * Each blank cell is sized like a picture cell so padded rows line up, and its taps go to
     * emptyClickListener. contextRef is dereferenced without a null check, so setContext must run
     * first.
     */
    private View getEmptyView(int position, View convertView, ViewGroup parent)
    {
        View emptyView = convertView;
        if (emptyView == null)
        {
            emptyView = new View(contextRef.get(), null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)emptyView.getLayoutParams();
        layoutParams.width = this.imageWidth;
        layoutParams.height = this.imageHeight;
        emptyView.setLayoutParams(layoutParams);
        emptyView.setOnClickListener(this.emptyClickListener);
        return emptyView;
    }

    private View getImageView(int position, View convertView, ViewGroup parent)
    {
        FeedImageView imageView;
        // A non-null convertView is a FeedImageView here, because the two view types keep picture
        // cells and empty cells in separate recycle pools.
        if (convertView == null)
        {
            Context context = this.contextRef != null ? this.contextRef.get() : null;
            imageView = new FeedImageView(context, null);
            imageView.setAdjustViewBounds(true);
            imageView.setDefaultImage(R.drawable.qzone_feed_default_pic);
            imageView.setFailImage(R.drawable.qzone_feed_fail_pic);
        }
        else
        {
            imageView = (FeedImageView)convertView;
        }
        PictureInfo picture = getItem(position);
        // Caller-supplied params apply only to a lone picture; otherwise each cell is sized to
        // imageWidth by imageHeight.
        if ((this.itemLayoutParams != null) && (getCount() == 1))
        {
            imageView.setLayoutParams(this.itemLayoutParams);
        }
        else
        {
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)imageView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
            layoutParams.width = this.imageWidth;
            layoutParams.height = this.imageHeight;
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setShowLoading(false);
        if (picture != null)
        {
            bindPosition(imageView, position);
            applyImageType(imageView, picture.getType());
            imageView.setVedioSourceMode(picture.videoSourceMode);
            imageView.setAsyncImageListener(this.asyncImageListener);
            imageView.setAsyncImageProcessor(picture.getImageProcessor());
            imageView.setAsyncClipSize(this.imageWidth, this.imageHeight);
            imageView.setMaxWidth(this.imageWidth);
            imageView.setMaxHeight(this.imageHeight);
            // Only a single picture shows a loading indicator; the call above turns it off for
            // reused cells in larger grids.
            if (getCount() == 1)
                imageView.setShowLoading(true);
            imageView.setAsyncImage(picture.getUrl().getUrl(), picture.getUrls());
        }
        else
        {
            // Clearing the listener stops a reused cell from reporting taps for a picture it no
            // longer shows.
            imageView.setOnClickListener(null);
            imageView.setImageResource(R.drawable.qzone_feed_default_pic);
        }
        return imageView;
    }

    @Override
    public int getCount()
    {
        // A null list, as left by setPictures(null, ...), gives an empty grid.
        if (this.pictures == null)
            return 0;
        // five and seven or eight pictures are padded to full rows of three
        if (this.itemCount == 5)
            return 6;
        // For example, 7 pictures give 9 cells, and positions 7 and 8 become empty cells through
        // getItemViewType.
        if ((this.itemCount == 7) || (this.itemCount == 8))
            return 9;
        return this.pictures.size();
    }

    @Override
    public PictureInfo getItem(int position)
    {
        // Padding positions at or beyond itemCount return null.
        if ((this.pictures == null) || (position >= this.itemCount))
            return null;
        return this.pictures.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Positions below the real picture count are pictures (0); the padding positions after
        // them are empty cells (1).
        return position < this.itemCount ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        switch (getItemViewType(position))
        {
        case 0:
            view = getImageView(position, convertView, parent);
            break;
        case 1:
            view = getEmptyView(position, convertView, parent);
            break;
        default:
            view = null;
            break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two pools keep picture views and blank views from being reused as each other.
        return 2;
    }

    public void setContext(Context context)
    {
        this.contextRef = new WeakReference<>(context);
    }

    public void setEmptyClickListener(View.OnClickListener listener)
    {
        this.emptyClickListener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public void setItemLayoutParams(ViewGroup.LayoutParams layoutParams)
    {
        this.itemLayoutParams = layoutParams;
    }

    public void setPictures(PictureInfo[] infos, AsyncImageable$AsyncImageListener listener, int width, int height)
    {
        // A null array leaves pictures null and itemCount 0.
        ArrayList<PictureInfo> list = null;
        if (infos != null)
        {
            list = new ArrayList<>();
            for (PictureInfo info : infos)
            {
                // at most nine pictures are shown
                if (list.size() >= 9)
                    break;
                if (info != null)
                {
                    PictureUrl pictureUrl = info.getUrl();
                    // Pictures without a URL are dropped, so itemCount can be below the array
                    // length; for example, four entries with one null give three cells.
                    if ((pictureUrl != null) && (!TextUtils.isEmpty(pictureUrl.getUrl())))
                        list.add(info);
                }
            }
        }
        this.pictures = list;
        this.asyncImageListener = listener;
        this.imageWidth = width;
        this.imageHeight = height;
        this.itemCount = this.pictures != null ? this.pictures.size() : 0;
        // Makes the grid request its cells again with the new count and size.
        notifyDataSetChanged();
    }
}
