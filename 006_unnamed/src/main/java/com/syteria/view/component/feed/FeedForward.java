/*
 * Fills one inflated layout with a feed item's name line, content text, extra line and a picture
 * grid, and hides each part that has no data. setData does all the binding. It computes the static
 * margins once, fills the two text views, then handles the pictures. For pictures it picks a
 * column count and a load listener by picture count, asks a newly created ImageProcessorSupplier
 * for a processor per picture, sizes the ExtendGridView and passes the pictures to a
 * FeedImagesAdapter that is created once and reused. Taps on picture cells come back through
 * onClick with the cell's position tag; taps on empty padding cells go to a separate listener.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.util.Pair;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.tencent.mobileqq.R;

import unnamed.FeedForwardClickListener;
import unnamed.FeedForwardCudgelListener;
import unnamed.FeedForwardImageLayoutListener;
import unnamed.FeedForwardImageProcessorSupplier;

public class FeedForward extends BaseFeedContent
  implements View.OnClickListener {
    /**
     * These are static, so every FeedForward shares them; -1 means not yet measured, and
     * initMargins fills them from whichever instance binds first.
     */
    private static int contentAreaLeftMargin = -1;
    private static int contentAreaRightMargin = -1;
    private static int forwardContentMarginTop = -1;
    private static int forwardIconMarginTop = -1;
    /**
     * Horizontal padding of the grid's parent layout, read in the constructor and used both by
     * computePhotoLayout and by getLeftMargin/getRightMargin.
     */
    public int leftPadding = -1;
    public int rightPadding = -1;
    /**
     * Replaced with a new supplier on each setData call that shows photos.
     */
    private FeedForward$ImageProcessorSupplier imageProcessorSupplier;
    public FeedImagesAdapter imagesAdapter;
    /**
     * Added below the last row in the grid height formula and applied as the grid's bottom
     * padding.
     */
    private int gridBottomPadding;
    private int gridSpacing;
    /**
     * Set from the original feed's music info (primary) and video info (secondary), then passed to
     * computePhotoLayout.
     */
    private boolean hasPrimaryImage;
    private boolean hasSecondaryImage;
    private int contentTopPadding = 0;
    private int contentOffset = 0;
    /**
     * A grid with a single picture loads through this listener; every other picture count uses
     * multiImageListener.
     */
    private AsyncImageable$AsyncImageListener singleImageListener = new FeedForwardImageLayoutListener(this);
    private AsyncImageable$AsyncImageListener multiImageListener = new FeedForwardCudgelListener(this);
    /**
     * Given to the adapter for taps on empty padding cells; picture cells use this view's own
     * onClick.
     */
    private View.OnClickListener imageClickListener = new FeedForwardClickListener(this);
    private CellTextView nameTextView;
    private CellTextView contentTextView;
    public ExtendGridView imageGrid;
    private TextView extraTextView;
    private PictureInfo[] pictureInfos;
    private int textBottomPadding;
    private FeedViewBuilder$PhotoMode photoMode;
    /** The bound feed; a tap on an empty grid cell hands it on (FeedForwardClickListener). */
    public BusinessFeedData data;

    public FeedForward(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // Inflates into this view, so the lookups below find children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.qz_feed_forward, this);
        this.nameTextView = ((CellTextView)findView(R.id.qz_feed_forward_name));
        // The name cells start out clickable, but setData enables or disables this again for each
        // user.
        this.nameTextView.setCellClickable(true);
        this.nameTextView.setOnCellClickListener(this.cellClickListener);
        this.contentTextView = ((CellTextView)findView(R.id.qz_feed_forward_content));
        this.contentTextView.setCellClickable(true);
        this.contentTextView.setOnCellClickListener(this.cellClickListener);
        this.imageGrid = ((ExtendGridView)findViewById(R.id.qz_feed_forward_images));
        this.extraTextView = ((TextView)findViewById(R.id.qz_feed_forward_extra));
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px.
        this.contentTopPadding = (int)(16.0F * getResources().getDisplayMetrics().density);
        this.gridSpacing = getResources().getDimensionPixelOffset(R.dimen.qz_feed_forward_grid_spacing);
        // The paddings come from the grid's parent, which must be a LinearLayout or the cast below
        // throws ClassCastException.
        if (this.leftPadding == -1)
        {
            LinearLayout parentLayout = (LinearLayout)(View)this.imageGrid.getParent();
            this.leftPadding = parentLayout.getPaddingLeft();
            this.rightPadding = parentLayout.getPaddingRight();
        }
        this.textBottomPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_forward_text_bottom_padding);
    }

    /**
     * Adds the parent's layout margins to the content text view's margins and caches the sums in
     * the static fields, so later calls skip the work. Both layout params must be
     * MarginLayoutParams or the casts throw.
     */
    private void initMargins()
    {
        // Stays 0 when there is no parent, matching leftMargin = 0 below.
        int rightMargin = 0;
        if (contentAreaLeftMargin == -1)
        {
            ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams)this.contentTextView.getLayoutParams();
            int leftMargin;
            // Without a parent only the text view's own margins count, and because the result is
            // static it stays that way for every instance.
            if (getParent() != null)
            {
                ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams)((ViewGroup)getParent()).getLayoutParams();
                leftMargin = parentParams.leftMargin;
                rightMargin = parentParams.rightMargin;
            }
            else
            {
                leftMargin = 0;
            }
            contentAreaLeftMargin = leftMargin + contentParams.leftMargin;
            contentAreaRightMargin = rightMargin + contentParams.rightMargin;
            forwardContentMarginTop = contentParams.topMargin;
        }
        if (forwardIconMarginTop == -1) {}
    }

    /**
     * The name view shows the text, or the content when there is no text. The content view shows
     * the content only when both were given. The grid appears when photos are allowed and valid
     * pictures exist, and the extra line is shown or hidden on its own. feedData must be non-null
     * whenever a line limit applies or photos are shown, since both paths read it.
     */
    public void setData(User user, String text, String content, String extra, PictureInfo[] pictures, FeedViewBuilder$PhotoMode mode, boolean firstFlag, boolean secondFlag, BusinessFeedData feedData)
    {
        if (contentAreaLeftMargin == -1)
            initMargins();
        this.data = feedData;
        // When text, content, extra and pictures are all empty, no view is touched and hasContent
        // is not set, so a reused view keeps its earlier state; only data is updated.
        if ((!isEmpty(text)) || (!isEmpty(content)) || (!isEmpty(extra)) || ((pictures != null) && (pictures.length != 0)))
        {
            this.hasContent = true;
            int pictureCount = countValidPictures(pictures);
            int showPhotos;
            // Photos show only when the mode allows them and at least one counted picture exists;
            // for example, three pictures under NO_PHOTO show no grid.
            if ((mode != FeedViewBuilder$PhotoMode.NO_PHOTO) && (pictureCount > 0))
                showPhotos = 1;
            else
                showPhotos = 0;
            // without own text the content moves up into the name line
            if (isEmpty(text))
            {
                text = content;
                content = "";
            }
            if (!isEmpty(text))
            {
                setViewVisbile(this.nameTextView);
                StringBuilder builder = new StringBuilder();
                builder.append(text);
                this.nameTextView.setTextColor(getContext().getResources().getColor(R.color.feed_detail_plain_name_color));
                if ((user != null) && (user.nickname != null) && (!TextUtils.isEmpty(user.nickname)))
                {
                    ColorTextCell nameCell = new ColorTextCell(3);
                    if (TextUtils.isEmpty(user.nickname))
                        nameCell.text = ("" + user.uin);
                    else
                        nameCell.text = user.nickname;
                    nameCell.setLinkData(Long.valueOf(user.uin));
                    // Only uins above 10000 get the nickname colour and stay clickable. Both
                    // branches set clickability, so a reused view does not keep the previous
                    // user's setting.
                    if (user.uin > 10000L)
                    {
                        nameCell.setTextColor(getContext().getResources().getColor(R.color.feed_detail_nick_color));
                        this.nameTextView.setCellClickable(true);
                        this.nameTextView.setOnCellClickListener(this.cellClickListener);
                    }
                    else
                    {
                        nameCell.setTextColor(getContext().getResources().getColor(R.color.feed_detail_plain_name_color));
                        this.nameTextView.setCellClickable(false);
                        this.nameTextView.setOnCellClickListener(null);
                    }
                    this.nameTextView.setUserNameRichText(nameCell, builder.toString());
                }
                else
                {
                    this.nameTextView.setRichText(builder.toString());
                }
                // A non-positive limit from getFeedMaxLines leaves the view's current line limit
                // and more-marker unchanged.
                int maxLines = getFeedMaxLines();
                if (maxLines > 0)
                {
                    this.nameTextView.setMaxLine(maxLines);
                    this.nameTextView.setShowMore(true);
                    this.nameTextView.setHasMore(feedData.hasMore != 0);
                }
                this.nameTextView.setLineBreakInContent(true);
                View parent = (View)this.nameTextView.getParent();
                // With no photos below, the text block gets no bottom padding; otherwise
                // textBottomPadding separates it from the grid.
                if (showPhotos == 0)
                    parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
                else
                    parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), this.textBottomPadding);
            }
            else
            {
                // Reached only when both text and content were empty, so at most the plain
                // nickname is shown, with no link cell.
                if ((user != null) && (!TextUtils.isEmpty(user.nickname)))
                {
                    setVisibility(0, this.nameTextView);
                    this.nameTextView.setTextColor(getContext().getResources().getColor(R.color.feed_detail_plain_name_color));
                    this.nameTextView.setRichText(user.nickname);
                }
                else
                {
                    setVisibility(8, this.nameTextView);
                }
                View parent = (View)this.nameTextView.getParent();
                if (showPhotos == 0)
                    parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
                else
                    parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), this.textBottomPadding);
            }
            // Non-empty only when the caller gave text too, because the swap above empties content
            // otherwise.
            if (!TextUtils.isEmpty(content))
            {
                setVisibility(0, this.contentTextView);
                this.contentTextView.setTextColor(getContext().getResources().getColor(R.color.qz_feed_forward_content_text));
                this.contentTextView.setRichText(content);
                int maxLines = getFeedMaxLines();
                if (maxLines > 0)
                {
                    this.contentTextView.setMaxLine(maxLines);
                    this.contentTextView.setShowMore(true);
                    this.contentTextView.setHasMore(feedData.hasMore != 0);
                }
                this.contentTextView.setLineBreakInContent(true);
            }
            else
            {
                setVisibility(8, this.contentTextView);
            }
            if (showPhotos != 0)
            {
                this.hasPrimaryImage = false;
                this.hasSecondaryImage = false;
                // Both flags are cleared first so a reused view does not carry the last feed's
                // music or video state.
                if (feedData.getOriginalFeed().getMusicInfo() != null)
                    this.hasPrimaryImage = true;
                if (feedData.getOriginalFeed().getVideoInfo() != null)
                    this.hasSecondaryImage = true;
                // A new supplier is made for each bind, and the switch below uses it straight
                // away.
                setImageProcessorSupplier(createImageProcessorSupplier());
                setPhotoMode(mode);
                setViewVisbile(this.imageGrid);
                setPictureInfos(pictures);
                // The first picture drives the layout; the returned Pair holds the item width and
                // then the height as Integers.
                Pair layout = computePhotoLayout(pictureCount, mode, this.hasPrimaryImage, this.hasSecondaryImage, pictures[0], this.leftPadding, this.rightPadding, this.gridSpacing);
                int itemWidth = (Integer)layout.first;
                int itemHeight = (Integer)layout.second;
                AsyncImageable$AsyncImageListener imageListener = this.multiImageListener;
                int numColumns;
                // One picture uses one column with the single-image processor and listener, two or
                // four use two columns, and any other count uses three. For example, four pictures
                // lay out as 2x2 instead of 3+1.
                switch (pictureCount)
                {
                case 1:
                    if (this.imageProcessorSupplier != null)
                    {
                        PictureInfo info = pictures[0];
                        if (info != null)
                            info.setImageProcessor(this.imageProcessorSupplier.getSingleImageProcessor(mode, pictures[0], itemWidth, itemHeight));
                    }
                    imageListener = this.singleImageListener;
                    numColumns = 1;
                    break;
                case 2:
                case 4:
                    if (this.imageProcessorSupplier != null)
                    {
                        for (PictureInfo info : pictures)
                        {
                            if (info != null)
                                info.setImageProcessor(this.imageProcessorSupplier.getMultiImageProcessor(mode, info, itemWidth, itemHeight));
                        }
                    }
                    numColumns = 2;
                    break;
                default:
                    if (this.imageProcessorSupplier != null)
                    {
                        for (PictureInfo info : pictures)
                        {
                            if (info != null)
                                info.setImageProcessor(this.imageProcessorSupplier.getMultiImageProcessor(mode, info, itemWidth, itemHeight));
                        }
                    }
                    numColumns = 3;
                    break;
                }
                // A zero width from computePhotoLayout falls back to the full screen width at
                // 16:9; for example, 1080 px wide gives 1080*9/16 = 607 px high.
                if (itemWidth == 0)
                {
                    itemWidth = this.screenWidth;
                    itemHeight = itemWidth * 9 / 16;
                }
                // rows of three, rounded up
                pictureCount += 2;
                // Example: 4 pictures at itemHeight 300 and spacing 10 give (4+2)/3 = 2 rows, so
                // 2*300 + 1*10 = 610 px plus the top and bottom padding. The same row count fits
                // two columns, where 2 and 4 pictures fill 1 and 2 rows.
                int gridHeight = pictureCount / 3 * itemHeight + (pictureCount / 3 - 1) * this.gridSpacing
                        + this.imageGrid.getPaddingTop() + this.gridBottomPadding;
                this.imageGrid.setNumColumns(numColumns);
                this.imageGrid.setColumnWidth(itemWidth);
                this.imageGrid.setGravity(Gravity.LEFT);
                this.imageGrid.setHorizontalSpacing(this.gridSpacing);
                this.imageGrid.setVerticalSpacing(this.gridSpacing);
                this.imageGrid.getLayoutParams().height = gridHeight;
                this.imageGrid.setHorizontalSpacing(this.gridSpacing);
                this.imageGrid.setVerticalSpacing(this.gridSpacing);
                // The adapter is created once per view and refreshed on later binds by setPictures
                // below.
                if (this.imagesAdapter == null)
                {
                    this.imagesAdapter = new FeedImagesAdapter();
                    this.imageGrid.setAdapter(this.imagesAdapter);
                }
                // Null item params make the adapter size every cell from itemWidth and itemHeight,
                // including a lone picture.
                this.imagesAdapter.setItemLayoutParams(null);
                this.imagesAdapter.setEmptyClickListener(this.imageClickListener);
                this.imagesAdapter.setItemClickListener(this);
                // Set before setPictures triggers a refresh, because the adapter builds its cells
                // from this context.
                this.imagesAdapter.setContext(getContext());
                this.imagesAdapter.setPictures(pictures, imageListener, itemWidth, itemHeight);
                this.imageGrid.setPadding(this.imageGrid.getPaddingLeft(), this.imageGrid.getPaddingTop(), this.imageGrid.getPaddingRight(), this.gridBottomPadding);
            }
            else
            {
                setViewGone(this.imageGrid);
            }
            // The extra line is shown or hidden on its own, whatever the photo state.
            if (!TextUtils.isEmpty(extra))
            {
                setVisibility(0, this.extraTextView);
                this.extraTextView.setText(extra);
            }
            else
            {
                setVisibility(8, this.extraTextView);
            }
        }
    }

    /**
     * Each call returns a new supplier bound to this view.
     */
    private FeedForward$ImageProcessorSupplier createImageProcessorSupplier()
    {
        return new FeedForwardImageProcessorSupplier(this);
    }

    public FeedForward$ImageProcessorSupplier getImageProcessorSupplier()
    {
        return this.imageProcessorSupplier;
    }

    /**
     * Reports the grid parent's horizontal padding to the base class as this view's margins.
     */
    @Override
    protected int getLeftMargin()
    {
        return this.leftPadding;
    }

    @Override
    protected int getRightMargin()
    {
        return this.rightPadding;
    }

    /**
     * Handles taps on picture cells. The adapter tags each cell with its position, and a view
     * without an Integer tag counts as picture 0. Nothing happens when no feedListener is set.
     */
    @Override
    public void onClick(View view)
    {
        Integer defaultIndex = 0;
        if (this.feedListener != null)
        {
            Integer index = view.getTag() instanceof Integer ? (Integer)view.getTag() : defaultIndex;
            // position is the feed's place in the list, held by the base class; index is the
            // picture within the grid.
            ClickedPicture clickedPicture = new ClickedPicture(this.position, index, null, true);
            this.feedListener.onElementClick(FeedElement.PHOTO, clickedPicture, view);
        }
    }

    public void setImageProcessorSupplier(FeedForward$ImageProcessorSupplier imageProcessorSupplier)
    {
        this.imageProcessorSupplier = imageProcessorSupplier;
    }

    public void setPhotoMode(FeedViewBuilder$PhotoMode photoMode)
    {
        this.photoMode = photoMode;
    }

    public void setPictureInfos(PictureInfo[] pictureInfos)
    {
        this.pictureInfos = pictureInfos;
    }
}
