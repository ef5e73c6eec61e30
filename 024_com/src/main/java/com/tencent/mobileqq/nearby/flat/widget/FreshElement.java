/*
 * Renders one fresh-news feed row as a group of canvas elements drawn inside a host. The
 * constructor inflates a layout into the group and keeps each child in a field. bindFeed then
 * writes a feed item's avatar, title, subtitle, count, description and up to three pictures into
 * those children, with applyImageLayout choosing which picture slots show and how big they are.
 * measure and layout read those visibilities afterwards, so binding must happen before the next
 * measure pass for a changed item to size correctly. Vertically the row stacks an avatar band with
 * the title beside it, then the description, then one picture row.
 */
package com.tencent.mobileqq.nearby.flat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.freshnews.data.FNDefaultItemData;
import com.tencent.mobileqq.freshnews.feed.FNDefaultItemBuilder;
import com.tencent.mobileqq.nearby.ImgDownloadListener;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.nearby.flat.adapter.FreshFeedPresenter;
import com.tencent.mobileqq.nearby.flat.canvas.ImageElement;
import com.tencent.mobileqq.nearby.flat.canvas.TextElement;
import com.tencent.mobileqq.nearby.flat.canvas.UIElement;
import com.tencent.mobileqq.nearby.flat.canvas.UIElementGroup;
import com.tencent.mobileqq.nearby.flat.canvas.UIElementHost;
import com.tencent.mobileqq.nearby.flat.canvas.UIElementInflater;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.File;
import java.net.URL;

/**
 * 新鲜事元素
 */

public class FreshElement extends UIElementGroup implements FreshFeedPresenter {


    //头像
    public ImageElement avatarImage;

    //右上角图标
    public ImageElement leadingIcon;

    //标题
    public TextElement titleText;

    //标签图标
    public ImageElement tagIcon;

    //副标题
    public TextElement subtitleText;

    //数量
    public TextElement countText;

    //描述文本
    public TextElement descriptionText;

    //图片数
    public TextElement imageCountText;

    //图片1
    public ImageElement imageOne;

    //图片2
    public ImageElement imageTwo;

    //图片3
    public ImageElement imageThree;

    /**
     * Delegates with no attributes, so only the host is needed when building the element in code.
     */
    public FreshElement(UIElementHost host) {
        this(host, null);
    }

    /**
     * Fails fast on a null host, since the host is handed to the inflater below. Every
     * findChildById result is cast straight to ImageElement or TextElement, so the inflated layout
     * must give each looked-up id an element of that type, or the constructor throws
     * ClassCastException.
     */
    public FreshElement(UIElementHost host, AttributeSet attrs) {
        super(host, attrs);
        if (host == null) {
            throw new IllegalStateException("Construct FreshElement error,mHost is null!");
        }
        getResources();
        UIElementInflater.from(getContext()).inflate(2130904191, host, this);
        avatarImage = (ImageElement) findChildById(2131297040);
        leadingIcon = (ImageElement) findChildById(2131301777);

        titleText = (TextElement) findChildById(2131296953);
        tagIcon = (ImageElement) findChildById(2131301746);
        subtitleText = (TextElement) findChildById(2131301747);

        countText = (TextElement) findChildById(2131298562);

        descriptionText = (TextElement) findChildById(2131298739);
        imageCountText = (TextElement) findChildById(2131301781);

        imageOne = (ImageElement) findChildById(2131301778);

        imageTwo = (ImageElement) findChildById(2131301779);

        imageThree = (ImageElement) findChildById(2131301780);

    }

    /**
     * Positions an element with its top-left at the given origin shifted by its own left and top
     * margins, so callers pass the origin without margins. Example: left 10, leftMargin 8, width
     * 50 gives horizontal bounds 18 to 68. Only the start margins are applied here; end margins
     * matter only through measureOuterWidth and measureOuterHeight when a caller steps to the next
     * element. The layout params must be MarginLayoutParams or the cast throws.
     */
    void layoutElement(UIElement element, int left, int top, int width, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams();
        left += params.leftMargin;
        top += params.topMargin;
        element.setBounds(left, top, left + width, top + height);
    }

    /**
     * Horizontal space an element takes including both side margins, used by layout to step past
     * it; a width of 48 with margins 8 and 4 gives 60.
     */
    int measureOuterWidth(UIElement element) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams();
        int result = element.getWidth() + params.leftMargin;
        result += params.rightMargin;
        return result;
    }

    /**
     * Vertical counterpart used by layout to move below an element: height plus top and bottom
     * margins.
     */
    int measureOuterHeight(UIElement element) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams();
        int result = element.getHeight() + params.topMargin;
        result += params.bottomMargin;
        return result;
    }

    /**
     * Returns the same margin-inclusive width as measureOuterWidth; measure uses this pair while
     * layout uses the outer pair.
     */
    int measureMarginWidth(UIElement element) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams();
        int result = element.getWidth() + params.leftMargin;
        result += params.rightMargin;
        return result;
    }

    int measureMarginHeight(UIElement element) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) element.getLayoutParams();
        int result = element.getHeight() + params.topMargin;
        result += params.bottomMargin;
        return result;
    }

    /**
     * Adds nothing to the parent's attach and returns its result unchanged.
     */
    @Override
    public boolean attach(UIElementHost host) {
        return super.attach(host);
    }

    /**
     * Always reports the full size from the width spec; only the height is computed. The height
     * sums three bands from the top: the avatar's outer height (title, subtitle and count sit
     * beside it and add none), the description's outer height and, when the first picture is
     * visible, its outer height, since the other pictures share its row. Example: avatar 48 plus
     * margins 8 gives 56, description 40, picture 100, padding 12 each side, so the measured
     * height is 220.
     */
    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {

        int contentWidth = 0;
        int contentHeight = 0;
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int avatarHeight = 0;
        int avatarWidth = 0;
        int titleHeight = 0;
        int imageOneWidth = 0;
        int imageTwoWidth = 0;
        int imageThreeWidth = 0;

        //右上角图标的测量
        if (leadingIcon.getVisibility() != View.GONE) {
            measureChild(leadingIcon, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

        //头像的测量
        measureChild(avatarImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        // Measured before the title column because its margin-inclusive width is passed as
        // contentWidth to the title, tag and subtitle, which layout places to its right.
        avatarWidth = measureMarginWidth(avatarImage);
        avatarHeight = measureMarginHeight(avatarImage);
        contentWidth += avatarWidth;
        contentHeight += avatarHeight;

        //标题栏的测量
        measureChild(titleText, widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        if (tagIcon.getVisibility() != View.GONE) {
            measureChild(tagIcon, widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        }
        // The title's outer height is passed as the vertical argument for the subtitle, since
        // layout puts the subtitle directly under the title.
        titleHeight += measureMarginHeight(titleText);
        measureChild(subtitleText, widthMeasureSpec, contentWidth, heightMeasureSpec, titleHeight);
        // contentWidth now also covers the subtitle, matching the count's place to its right; it
        // does not feed the measured width.
        contentWidth += measureMarginWidth(subtitleText);
        if (countText.getVisibility() != View.GONE) {
            //数量位于副标题的右边
            measureChild(countText, widthMeasureSpec, contentWidth, heightMeasureSpec, titleHeight);
        }

        //描述文本测量
        measureChild(descriptionText, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
        contentHeight += measureMarginHeight(descriptionText);

        //图片的测量
        if (imageOne.getVisibility() != View.GONE) {
            // Only the first picture adds height: the second and third go in the same row and are
            // measured with the same contentHeight.
            measureChild(imageOne, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
            imageOneWidth = measureMarginWidth(imageOne);
            contentHeight += measureMarginHeight(imageOne);
            contentWidth += imageOneWidth;
        }

        if (imageTwo.getVisibility() != View.GONE) {
            measureChild(imageTwo, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
            imageTwoWidth = measureMarginWidth(imageTwo);
            contentWidth += imageTwoWidth;

        }
        if (imageThree.getVisibility() != View.GONE) {
            measureChild(imageThree, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
            imageThreeWidth = measureMarginWidth(imageThree);
            contentWidth += imageThreeWidth;

            //多余的图片张数
            if (imageCountText.getVisibility() != View.GONE) {
                measureChild(imageCountText, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
            }


        }


        setMeasuredDimension(maxWidth, getPaddingTop() + contentHeight + getPaddingBottom());
    }

    /**
     * Ignores the given bounds and positions every child from this element's padding, with
     * leadingIcon and countText right-aligned against the screen width from ViewUtils rather than
     * this element's width. Children keep the sizes chosen during measure; only positions are set
     * here.
     */
    @Override
    public void layout(int left, int top, int right, int bottom) {
        left = getPaddingLeft();
        top = getPaddingTop();
        if (leadingIcon.getVisibility() != View.GONE) {
            // Example: screen 1080, right padding 24, icon width 48 gives left 1008; layoutElement
            // then adds the icon's left margin.
            left = ViewUtils.getScreenWidth() - getPaddingRight() - leadingIcon.getWidth();
            layoutElement(leadingIcon, left, top, leadingIcon.getWidth(), leadingIcon.getHeight());
        }
        // left is reset because the leading-icon branch moved it to the right edge.
        left = getPaddingLeft();
        layoutElement(avatarImage, left, top, avatarImage.getWidth(), avatarImage.getHeight());
        left += measureOuterWidth(avatarImage);
        layoutElement(titleText, left, top, titleText.getWidth(), titleText.getHeight());
        if (tagIcon.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            // The tag icon's origin is the title's start plus the title's left margin and its gap
            // value, so it is placed relative to the title's starting edge rather than after the
            // title's full width.
            left += params.leftMargin;
            left += titleText.getGap();
            layoutElement(tagIcon, left, top, tagIcon.getWidth(), tagIcon.getHeight());

        }
        // The subtitle line starts one title outer-height below the top and back at the column
        // beside the avatar, because the tag branch may have advanced left.
        top += measureOuterHeight(titleText);
        left = getPaddingLeft();
        left += measureOuterWidth(avatarImage);
        layoutElement(subtitleText, left, top, subtitleText.getWidth(), subtitleText.getHeight());
        if (countText.getVisibility() != View.GONE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) countText.getLayoutParams();
            // Right-aligned from the screen width minus the count's right margin and width;
            // layoutElement still adds its left margin on top.
            left = ViewUtils.getScreenWidth() - params.rightMargin - countText.getWidth();
            layoutElement(countText, left, top, countText.getWidth(), countText.getHeight());
        }

        // Description and pictures start below the avatar's outer height, not below the subtitle,
        // and at x = 0 rather than the left padding.
        top = getPaddingTop();
        top += measureOuterHeight(avatarImage);
        left = 0;

        layoutElement(descriptionText, left, top, descriptionText.getWidth(), descriptionText.getHeight());
        top += measureOuterHeight(descriptionText);

        // Pictures go left to right, each advancing left by its outer width; hidden slots take no
        // space.
        if (imageOne.getVisibility() != View.GONE) {
            layoutElement(imageOne, left, top, imageOne.getWidth(), imageOne.getHeight());
            left += measureOuterWidth(imageOne);
        }
        if (imageTwo.getVisibility() != View.GONE) {
            layoutElement(imageTwo, left, top, imageTwo.getWidth(), imageTwo.getHeight());
            left += measureOuterWidth(imageTwo);
        }
        if (imageThree.getVisibility() != View.GONE) {
            layoutElement(imageThree, left, top, imageThree.getWidth(), imageThree.getHeight());
            if (imageCountText.getVisibility() != View.GONE) {
                // Pins the count overlay to the bottom-right corner of the third picture: right
                // 330 and bottom 500 with a 60 by 30 label give origin (270, 470), plus the
                // label's own margins added in layoutElement.
                left = imageThree.getRight();
                left -= imageCountText.getWidth();
                top = imageThree.getBottom();
                top -= imageCountText.getHeight();
                layoutElement(imageCountText, left, top, imageCountText.getWidth(), imageCountText.getHeight());
            }
        }


    }

    /**
     * Copies one feed item into the child elements and sets the visibilities that measure and
     * layout depend on, so call it before the next measure. Children are overwritten only where
     * the item supplies data: a null headBitmap or null title leaves the previous avatar image or
     * title in place.
     */
    @Override
    public void bindFeed(Context context, FNDefaultItemData feedsItem, Bitmap headBitmap, FNDefaultItemBuilder itemBuilder) {

        if (headBitmap != null) {
            avatarImage.setImage(headBitmap);
        }

        if (feedsItem.title != null) {
            // The static richTextEnabled flag picks the rich title or its plain form; the null
            // check is made on the rich title either way.
            if (NearbyAppInterface.richTextEnabled) {
                titleText.setText(feedsItem.title);
            } else {
                titleText.setText(feedsItem.plainTitle);
            }
        }

        if (feedsItem.showLeadingIcon) {
            leadingIcon.setVisibility(View.VISIBLE);
        } else {
            leadingIcon.setVisibility(View.GONE);
        }

        if (feedsItem.showTagIcon) {
            tagIcon.setVisibility(View.VISIBLE);

        } else {
            tagIcon.setVisibility(View.GONE);
        }

        subtitleText.setText(feedsItem.subtitle);

        // The count shows only when it is positive and has a non-empty label; count 0 or an empty
        // label hides it.
        if (feedsItem.count > 0 && !TextUtils.isEmpty(feedsItem.countLabel)) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(feedsItem.countLabel);
            countText.setText(feedsItem.count);
        } else {
            countText.setText(0);
            countText.setVisibility(View.GONE);

        }

        if (feedsItem.content != null) {
            // As with the title, the null check is on content even when the plain form is shown.
            if (NearbyAppInterface.richTextEnabled) {
                descriptionText.setText(feedsItem.content);
            } else {
                descriptionText.setText(feedsItem.plainContent);
            }
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedsItem.picUrlLabel)) {
        }

        // Must run before the drawables are set: it decides from picCount which picture slots and
        // the count overlay are visible and resizes them, while the code below only supplies
        // images.
        applyImageLayout(feedsItem);
        // feedType 1 loads pictures from URLs in picUrls; any other type loads them from local
        // files in localPicPaths.
        if (feedsItem.feedType == 1) {
            if (feedsItem.picCount <= 0 || (feedsItem.picList != null && feedsItem.picList.size() != 0)) {
                // Here the number of filled slots follows the size of picUrls, capped at three,
                // while their visibility came from picCount; five URLs fill all three slots and
                // label the overlay 5张.
                int size = feedsItem.picUrls.size();
                if (size > 0) {

                    // Each drawable gets load options from the item builder keyed on picCount and
                    // a download listener bound to the context.
                    URLDrawable.URLDrawableOptions options = itemBuilder.getDrawableOptions(context, feedsItem.picCount);
                    URLDrawable webp = URLDrawable.getDrawable((URL) feedsItem.picUrls.get(0), options);
                    webp.setDownloadListener(new ImgDownloadListener(context));
                    imageOne.setDrawable(webp);


                }
                if (size > 1) {

                    URLDrawable.URLDrawableOptions options = itemBuilder.getDrawableOptions(context, feedsItem.picCount);
                    URLDrawable webp = URLDrawable.getDrawable((URL) feedsItem.picUrls.get(1), options);
                    webp.setDownloadListener(new ImgDownloadListener(context));
                    imageTwo.setDrawable(webp);

                }
                if (size > 2) {
                    URLDrawable.URLDrawableOptions options = itemBuilder.getDrawableOptions(context, feedsItem.picCount);
                    URLDrawable webp = URLDrawable.getDrawable((URL) feedsItem.picUrls.get(2), options);
                    webp.setDownloadListener(new ImgDownloadListener(context));
                    imageThree.setDrawable(webp);
                    if (size > 3) {
                        imageCountText.setText(size + "张");
                    }
                }

            }
        } else if (feedsItem.picCount <= 0 || (feedsItem.localPicPaths != null && feedsItem.localPicPaths.size() != 0)) {

            // Local slots are filled by picCount rather than list size, reading localPicPaths by
            // index and loading each path as a File.
            if (feedsItem.picCount > 0) {
                URLDrawable.URLDrawableOptions options = itemBuilder.getDrawableOptions(context, feedsItem.picCount);
                URLDrawable webp = URLDrawable.getDrawable(new File((String) feedsItem.localPicPaths.get(0)), options);
                webp.setDownloadListener(new ImgDownloadListener(context));
                imageOne.setDrawable(webp);
            }

            if (feedsItem.picCount > 1) {
                URLDrawable.URLDrawableOptions options = itemBuilder.getDrawableOptions(context, feedsItem.picCount);
                URLDrawable webp = URLDrawable.getDrawable(new File((String) feedsItem.localPicPaths.get(1)), options);
                webp.setDownloadListener(new ImgDownloadListener(context));
                imageTwo.setDrawable(webp);
            }

            if (feedsItem.picCount > 2) {
                URLDrawable.URLDrawableOptions options = itemBuilder.getDrawableOptions(context, feedsItem.picCount);
                URLDrawable webp = URLDrawable.getDrawable(new File((String) feedsItem.localPicPaths.get(2)), options);
                webp.setDownloadListener(new ImgDownloadListener(context));
                imageThree.setDrawable(webp);
                // picCount 4 fills three slots and labels the overlay 4张.
                if (feedsItem.picCount > 3) {
                    imageCountText.setText(feedsItem.picCount + "张");
                }

            }

        }


    }

    /**
     * Maps picCount to visible slots and pixel sizes from FNDefaultItemBuilder: 0 hides all
     * pictures, 1 shows one at singlePicSize, 2 shows two at doublePicSize, 3 shows three at
     * multiPicSize, and larger counts also show the count overlay. The params objects are changed
     * in place and passed back through setLayoutParams, so the new sizes apply at the next
     * measure.
     */
    void applyImageLayout(FNDefaultItemData feedsItem) {
        ViewGroup.LayoutParams lpiv1 = imageOne.getLayoutParams();
        ViewGroup.LayoutParams lpiv2 = imageTwo.getLayoutParams();
        ViewGroup.LayoutParams lpiv3 = imageThree.getLayoutParams();
        // imageCountText is not changed in this branch; with imageThree gone, measure and layout
        // never reach it.
        if (feedsItem.picCount == 0) { // 没有图片
            imageOne.setVisibility(View.GONE);
            imageTwo.setVisibility(View.GONE);
            imageThree.setVisibility(View.GONE);

        } else if (feedsItem.picCount == 1) {  // 一张图片的情况下，显示大图
            imageOne.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.GONE);
            imageThree.setVisibility(View.GONE);
            imageCountText.setVisibility(View.GONE);
            lpiv1.width = FNDefaultItemBuilder.singlePicSize;
            lpiv1.height = FNDefaultItemBuilder.singlePicSize;
            imageOne.setLayoutParams(lpiv1);

        } else if (feedsItem.picCount == 2) {
            imageOne.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.VISIBLE);
            imageThree.setVisibility(View.GONE);
            imageCountText.setVisibility(View.GONE);
            lpiv1.width = FNDefaultItemBuilder.doublePicSize;
            lpiv1.height = FNDefaultItemBuilder.doublePicSize;
            lpiv2.width = FNDefaultItemBuilder.doublePicSize;
            lpiv2.height = FNDefaultItemBuilder.doublePicSize;
            imageOne.setLayoutParams(lpiv1);
            imageTwo.setLayoutParams(lpiv2);
        } else if (feedsItem.picCount == 3) {
            imageOne.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.VISIBLE);
            imageThree.setVisibility(View.VISIBLE);
            imageCountText.setVisibility(View.GONE);
            // The chained assignment gives all three slots the same square size.
            lpiv3.width = lpiv2.width = lpiv1.width = FNDefaultItemBuilder.multiPicSize;
            lpiv3.height = lpiv2.height = lpiv1.height = FNDefaultItemBuilder.multiPicSize;
            imageOne.setLayoutParams(lpiv1);
            imageTwo.setLayoutParams(lpiv2);
            imageThree.setLayoutParams(lpiv3);
        } else {      // display 3 first pic and numbers description
            imageOne.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.VISIBLE);
            imageThree.setVisibility(View.VISIBLE);
            imageCountText.setVisibility(View.VISIBLE);
            lpiv3.width = lpiv2.width = lpiv1.width = FNDefaultItemBuilder.multiPicSize;
            lpiv3.height = lpiv2.height = lpiv1.height = FNDefaultItemBuilder.multiPicSize;
            imageOne.setLayoutParams(lpiv1);
            imageTwo.setLayoutParams(lpiv2);
            imageThree.setLayoutParams(lpiv3);

        }
    }
}
