/*
 * Lays out up to three PhotoView children of a PhotoLayout as a row of small photos, picking a
 * branch by the picture count in the LayoutParam. For each slot it fills, it either reuses the
 * bitmap the view already holds, when the view's ImageParam still names the same URL, or builds a
 * fresh ImageParam and calls loadImage with the full URL and the thumbnail URL. Two helpers turn a
 * target box and a source size into crop, cut and size settings on that ImageParam. The
 * one-picture branch uses the variant that also reads LayoutParam.isForward. Child and container
 * LayoutParams are changed in place, and one requestLayout on the container applies them.
 */
package com.syteria.view.component.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;

/**
 * Has no fields, so each layoutPhotos call works only from its arguments and from the state
 * already stored on the child views.
 */
public class LayoutModeSmallPhoto extends LayoutMode {

    /**
     * The count field, not the array length, picks the branch. A count of 1 fills the middle slot
     * alone and 2 fills the middle and left slots. Every other value, zero and negatives included,
     * goes to the three-slot default, which reads indices 0 to 2. Views are looked up by id on
     * each call. A missing required view ends the call before any view is changed.
     */
    @Override
    public final void layoutPhotos(LayoutParam layout, PhotoLayout group) {
        PictureInfo[] pictureInfos = layout.pictures;
        // With no container, or with a null or empty array, the call returns before the switch and
        // changes nothing.
        if (group == null || pictureInfos == null || pictureInfos.length <= 0) {
            return;
        }
        int actualSize = layout.count;
        int containerWidth = layout.width;
        PhotoView leftPhotoView = null;
        PictureInfo leftPic = null;
        ImageParam leftParam = null;
        ViewGroup.LayoutParams layoutParams = null;
        PhotoView centerPhotoView = null;
        PictureInfo centerPic = null;
        ImageParam param = null;
        ImageParam centerParam = null;
        PhotoView rightPhotoView = null;
        PictureInfo rightPic = null;
        ImageParam rightParam = null;

        // Each slot's width is a third of the container less a gap. With containerWidth 300, the
        // one-photo box is 100 by 133 (100*4/3), the two-photo box is 98 by 73 (98*3/4 = 73.5,
        // truncated) and the three-photo box is 96 by 72.
        int size3padding = 4;
        int size6padding = 2;
        int size6width = (containerWidth / 3) - size6padding;
        int size3width = (containerWidth / 3) - size3padding;
        int size1width = containerWidth / 3;
        int width = 0;
        int height = 0;
        String url = null;
        String thumb = null;
        PictureUrl picUrl = null;
        PictureUrl thumbUrl = null;

        switch (actualSize) {
            case 1:
                // Only the middle view is required here; the side views may be absent and are then
                // skipped when the others are hidden.
                centerPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view1);
                if (centerPhotoView == null) {
                    return;
                }

                leftPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view0);
                rightPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view2);

                centerPic = pictureInfos[0];
                // When the single picture is null, nothing is laid out or hidden and every view
                // keeps its previous state.
                if (centerPic != null) {
                    url = centerPic.url.url;
                    picUrl = centerPic.url;
                    thumbUrl = centerPic.thumbnail;
                    thumb = thumbUrl.url;
                    PictureUrl picSize = picUrl;
                    // Zero or negative size data falls back to the box size, so the helper always
                    // gets positive numbers on this path. A 100-by-133 box with no size data
                    // therefore comes out as 100 by 133.
                    width = picSize.width <= 0 ? size1width : picSize.width;
                    height = picSize.height <= 0 ? size1width * 4 / 3 : picSize.height;
                    param = centerPhotoView.imageParam;
                    // The cached bitmap is reused only if the view's ImageParam still names this
                    // URL, and then the bitmap's real size drives the helper. The helper returns
                    // the non-null ImageParam it was given, so the view's own ImageParam is
                    // updated in place and no new load starts.
                    if (param != null && url.equals(param.url) && param.bitmap != null) {
                        Bitmap bitmap = param.bitmap;
                        param = makeImageParam(layout, param, size1width, size1width * 4 / 3, bitmap.getWidth(), bitmap.getHeight());
                        param.bitmap = bitmap;
                        centerPhotoView.setImageBitmap(bitmap);
                    } else {
                        // Otherwise the ImageParam (a new one if the view had none) is attached to
                        // the view with its bitmap cleared. The load is then requested at the
                        // computed width and height rather than at the box size.
                        param = makeImageParam(layout, param, size1width, size1width * 4 / 3, width, height);
                        param.url = url;
                        param.bitmap = null;
                        centerPhotoView.setImageParam(param);
                        centerPhotoView.loadImage(url, thumb, null, null, param.width, param.height);
                    }
                    // The helper always leaves imageType as NORMAL or IMAGE_LONG. This step keeps
                    // an IMAGE_LONG result and otherwise takes the picture's own type.
                    if (param.imageType == null || param.imageType == ImageParam.ImageType.NORMAL) {
                        param.imageType = centerPic.imageType;
                    }

                    // The view takes the computed size, not the box size. In the minimum-height
                    // cut case that size can be wider than the box.
                    layoutParams = centerPhotoView.getLayoutParams();
                    layoutParams.width = param.width;
                    layoutParams.height = param.height;
                    centerPhotoView.setOnClickListener(group.clickListener);
                    // The thumbnail URL, not the full URL, is stored under tag_actual_url.
                    centerPhotoView.setTag(R.id.tag_actual_url, thumb);

                    // The side slots are hidden so that only the middle photo takes space, and
                    // clearImageParam is applied to each side view that was found.
                    if (leftPhotoView != null) {
                        leftPhotoView.setVisibility(View.GONE);
                        clearImageParam(leftPhotoView);
                    }
                    if (rightPhotoView != null) {
                        rightPhotoView.setVisibility(View.GONE);
                        clearImageParam(rightPhotoView);
                    }
                    centerPhotoView.setVisibility(View.VISIBLE);

                    // The container shrinks to the photo's own computed size, unlike the two- and
                    // three-photo branches, which give it the full container width.
                    layoutParams = group.getLayoutParams();
                    layoutParams.width = param.width;
                    layoutParams.height = param.height;
                    group.requestLayout();
                }
                break;

            case 2:
                centerPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view1);
                leftPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view0);
                rightPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view2);
                if (leftPhotoView == null || centerPhotoView == null) {
                    return;
                }

                // Index 0 fills the middle view and index 1 fills the left view; the right view is
                // only hidden in this branch.
                centerPic = pictureInfos[0];
                leftPic = pictureInfos[1];
                // This returns when either picture is null, since both are dereferenced below.
                if (leftPic == null || centerPic == null) {
                    return;
                }

                url = centerPic.url.url;
                picUrl = centerPic.url;
                thumbUrl = centerPic.thumbnail;
                thumb = thumbUrl.url;
                centerParam = centerPhotoView.imageParam;
                if (centerParam != null && url.equals(centerParam.url)
                        && centerParam.bitmap != null) {
                    Bitmap bitmap = centerParam.bitmap;
                    // The two- and three-photo branches use the five-argument helper, which
                    // ignores isForward and compares the source against half the box size.
                    centerParam = makeImageParam(centerParam, size6width, size6width * 3 / 4,
                        bitmap.getWidth(), bitmap.getHeight());
                    centerParam.bitmap = bitmap;
                    centerPhotoView.setImageBitmap(bitmap);
                } else {
                    // Zero or negative size data falls back to the slot box, for example 98 by 73
                    // in a 300-wide container.
                    width = picUrl.width <= 0 ? size6width : picUrl.width;
                    height = picUrl.height <= 0 ? size6width * 3 / 4 : picUrl.height;
                    centerParam = makeImageParam(centerParam, size6width, size6width * 3 / 4,
                        width, height);
                    centerParam.url = url;
                    centerParam.bitmap = null;
                    centerPhotoView.setImageParam(centerParam);
                    centerPhotoView.loadImage(url, thumb, null, null, centerParam.width, centerParam.height);
                }
                // The five-argument helper always sets imageType to NORMAL, so this test always
                // passes and the slot always ends with the picture's own type.
                if (centerParam.imageType == null
                        || centerParam.imageType == ImageParam.ImageType.NORMAL) {
                    centerParam.imageType = centerPic.imageType;
                }

                // The view box is fixed at the slot size whatever the helper computed. The
                // ImageParam size is used here only for the loadImage request.
                layoutParams = centerPhotoView.getLayoutParams();
                layoutParams.width = size6width;
                layoutParams.height = size6width * 3 / 4;

                // url, picUrl and thumb are reused for the left picture, which overwrites the
                // middle picture's values. For that reason the middle view's tag below is read
                // from centerPic again.
                url = leftPic.url.url;
                picUrl = leftPic.url;
                thumbUrl = leftPic.thumbnail;
                thumb = thumbUrl.url;
                leftParam = leftPhotoView.imageParam;
                if (leftParam != null && url.equals(leftParam.url) && leftParam.bitmap != null) {
                    Bitmap bitmap = leftParam.bitmap;
                    leftParam = makeImageParam(leftParam, size6width, size6width * 3 / 4,
                        bitmap.getWidth(), bitmap.getHeight());
                    leftParam.bitmap = bitmap;
                    leftPhotoView.setImageBitmap(bitmap);
                } else {
                    PictureUrl leftUrl = picUrl;
                    width = leftUrl.width <= 0 ? size6width : leftUrl.width;
                    height = leftUrl.height <= 0 ? size6width * 3 / 4 : leftUrl.height;
                    leftParam = makeImageParam(leftParam, size6width, size6width * 3 / 4, width,
                        height);
                    leftParam.url = url;
                    leftParam.bitmap = null;
                    leftPhotoView.setImageParam(leftParam);
                    leftPhotoView.loadImage(url, thumb, null, null, leftParam.width, leftParam.height);
                }
                if (leftParam.imageType == null
                        || leftParam.imageType == ImageParam.ImageType.NORMAL) {
                    leftParam.imageType = leftPic.imageType;
                }

                layoutParams = leftPhotoView.getLayoutParams();
                layoutParams.width = size6width;
                layoutParams.height = size6width * 3 / 4;

                centerPhotoView.setOnClickListener(group.clickListener);
                leftPhotoView.setOnClickListener(group.clickListener);
                centerPhotoView.setTag(R.id.tag_actual_url, centerPic.thumbnail.url);
                leftPhotoView.setTag(R.id.tag_actual_url, leftPic.thumbnail.url);
                centerPhotoView.setVisibility(View.VISIBLE);
                leftPhotoView.setVisibility(View.VISIBLE);
                // The right view is optional here and is hidden only when it exists.
                if (rightPhotoView != null) {
                    rightPhotoView.setVisibility(View.GONE);
                    clearImageParam(rightPhotoView);
                }

                // The container spans the full width at the slot height, for example 300 by 73 for
                // a 300-wide container.
                layoutParams = group.getLayoutParams();
                layoutParams.width = containerWidth;
                layoutParams.height = size6width * 3 / 4;
                group.requestLayout();
                break;

            default:
                centerPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view1);
                leftPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view0);
                rightPhotoView = (PhotoView) group
                        .findViewById(R.id.qz_photo_item4feedscomp_photo_view2);
                // All three views are required here, even when fewer than three pictures are
                // non-null.
                if (leftPhotoView == null || centerPhotoView == null || rightPhotoView == null) {
                    return;
                }
                centerPic = pictureInfos[0];
                leftPic = pictureInfos[1];
                rightPic = pictureInfos[2];
                // Each of the three slots is filled only if its picture is non-null. A null entry
                // leaves that view with whatever it held before, so that view is hidden below.
                if (leftPic == null && centerPic == null && rightPic == null) {
                    return;
                }

                centerParam = centerPhotoView.imageParam;
                layoutParams = centerPhotoView.getLayoutParams();
                if (centerPic != null) {
                    url = centerPic.url.url;
                    picUrl = centerPic.url;
                    thumbUrl = centerPic.thumbnail;
                    thumb = thumbUrl.url;
                    if (centerParam != null && url.equals(centerParam.url)
                            && centerParam.bitmap != null) {
                        Bitmap bitmap = centerParam.bitmap;
                        centerParam = makeImageParam(centerParam, size3width, size3width * 3 / 4,
                            bitmap.getWidth(), bitmap.getHeight());
                        centerParam.bitmap = bitmap;
                        centerPhotoView.setImageBitmap(bitmap);
                    } else {
                        width = picUrl.width <= 0 ? size3width : picUrl.width;
                        height = picUrl.height <= 0 ? size3width * 3 / 4 : picUrl.height;
                        centerParam = makeImageParam(centerParam, size3width, size3width * 3 / 4,
                            width, height);
                        centerParam.url = url;
                        centerParam.bitmap = null;
                        centerPhotoView.setImageParam(centerParam);
                        centerPhotoView.loadImage(url, thumb, null, null, centerParam.width, centerParam.height);
                    }
                    if (centerParam.imageType == null
                            || centerParam.imageType == ImageParam.ImageType.NORMAL) {
                        centerParam.imageType = centerPic.imageType;
                    }

                    layoutParams = centerPhotoView.getLayoutParams();
                    layoutParams.width = size3width;
                    layoutParams.height = size3width * 3 / 4;
                    // Tags are set only for filled slots, so an empty slot keeps whatever tag it
                    // had before.
                    centerPhotoView.setTag(R.id.tag_actual_url, thumb);
                }
                if (leftPic != null) {
                    url = leftPic.url.url;
                    picUrl = leftPic.url;
                    thumbUrl = leftPic.thumbnail;
                    thumb = thumbUrl.url;
                    leftParam = leftPhotoView.imageParam;
                    if (leftParam != null && url.equals(leftParam.url)
                            && leftParam.bitmap != null) {
                        Bitmap bitmap = leftParam.bitmap;
                        leftParam = makeImageParam(leftParam, size3width, size3width * 3 / 4,
                            bitmap.getWidth(), bitmap.getHeight());
                        leftParam.bitmap = bitmap;
                        leftPhotoView.setImageBitmap(bitmap);
                    } else {
                        PictureUrl leftUrl = picUrl;
                        width = leftUrl.width <= 0 ? size3width : leftUrl.width;
                        height = leftUrl.height <= 0 ? size3width * 3 / 4 : leftUrl.height;
                        leftParam = makeImageParam(leftParam, size3width, size3width * 3 / 4, width,
                            height);
                        leftParam.url = url;
                        leftParam.bitmap = null;
                        leftPhotoView.setImageParam(leftParam);
                        leftPhotoView.loadImage(url, thumb, null, null, leftParam.width, leftParam.height);
                    }
                    if (leftParam.imageType == null
                            || leftParam.imageType == ImageParam.ImageType.NORMAL) {
                        leftParam.imageType = leftPic.imageType;
                    }

                    layoutParams = leftPhotoView.getLayoutParams();
                    layoutParams.width = size3width;
                    layoutParams.height = size3width * 3 / 4;
                    leftPhotoView.setTag(R.id.tag_actual_url, thumb);
                }
                if (rightPic != null) {
                    url = rightPic.url.url;
                    picUrl = rightPic.url;
                    thumbUrl = rightPic.thumbnail;
                    thumb = thumbUrl.url;
                    rightParam = rightPhotoView.imageParam;
                    if (rightParam != null && url.equals(rightParam.url)
                            && rightParam.bitmap != null) {
                        Bitmap bitmap = rightParam.bitmap;
                        rightParam = makeImageParam(rightParam, size3width, size3width * 3 / 4,
                            bitmap.getWidth(), bitmap.getHeight());
                        rightParam.bitmap = bitmap;
                        rightPhotoView.setImageBitmap(bitmap);
                    } else {
                        width = picUrl.width <= 0 ? size3width : picUrl.width;
                        height = picUrl.height <= 0 ? size3width * 3 / 4 : picUrl.height;
                        rightParam = makeImageParam(rightParam, size3width, size3width * 3 / 4,
                            width, height);
                        rightParam.url = url;
                        rightParam.bitmap = null;
                        rightPhotoView.setImageParam(rightParam);
                        rightPhotoView.loadImage(url, thumb, null, null, rightParam.width, rightParam.height);
                    }
                    if (rightParam.imageType == null
                            || rightParam.imageType == ImageParam.ImageType.NORMAL) {
                        rightParam.imageType = rightPic.imageType;
                    }

                    layoutParams = rightPhotoView.getLayoutParams();
                    layoutParams.width = size3width;
                    layoutParams.height = size3width * 3 / 4;
                    rightPhotoView.setTag(R.id.tag_actual_url, thumb);
                }

                centerPhotoView.setVisibility(centerPic != null ? View.VISIBLE : View.GONE);
                leftPhotoView.setVisibility(leftPic != null ? View.VISIBLE : View.GONE);
                rightPhotoView.setVisibility(rightPic != null ? View.VISIBLE : View.GONE);

                // Click listeners are attached to all three views, including the hidden ones.
                centerPhotoView.setOnClickListener(group.clickListener);
                leftPhotoView.setOnClickListener(group.clickListener);
                rightPhotoView.setOnClickListener(group.clickListener);

                // The container height is the three-photo slot height, for example 72 for a
                // 300-wide container.
                layoutParams = group.getLayoutParams();
                layoutParams.width = containerWidth;
                layoutParams.height = size3width * 3 / 4;
                group.requestLayout();
                break;
        }
    }

    /**
     * 填充ImageParams
     */
    private static ImageParam makeImageParam(ImageParam imageParam, int ivWidth, int ivHeight, int bmpWidth, int bmpHeight) {
        // Fits a bmpWidth-by-bmpHeight source into an ivWidth-by-ivHeight box. A non-null
        // ImageParam passed in is mutated and returned, so callers passing a view's own ImageParam
        // change it in place. cutValue and imageType are reset on every call, and imageType is
        // never changed afterwards, so it always comes back NORMAL.
        if (imageParam == null) {
            imageParam = new ImageParam();
        }
        imageParam.cutValue = ImageParam.CutValue.NONE;
        imageParam.imageType = ImageParam.ImageType.NORMAL;
        // When the sizes match exactly, the image is shown uncropped at that size.
        if (ivWidth == bmpWidth && ivHeight == bmpHeight) {
            imageParam.cropped = false;
            imageParam.cutEnabled = false;
            imageParam.width = bmpWidth;
            imageParam.height = bmpHeight;
            imageParam.originalWidth = ivWidth;
            imageParam.originalHeight = ivHeight;

        } else {
            // Comparing the two aspect ratios picks the axis: a source that is relatively wider
            // than the box is handled on width, and one that is relatively taller is handled on
            // height.
            float fIvRatio = (float) ivWidth / ivHeight;
            float fBmpRatio = (float) bmpWidth / bmpHeight;

            // 大图处理
            if (bmpWidth >= ivWidth * 0.5f && bmpHeight >= ivHeight * 0.5f) {
                imageParam.cropped = true;
                if (fBmpRatio > fIvRatio) {
                    // 宽度裁切
                    imageParam.cutEnabled = true;
                    imageParam.cutMode = 2;
                    imageParam.height = ivHeight;
                    imageParam.width = ivWidth;
                    imageParam.cutValue = ImageParam.CutValue.WIDTH;
                } else {
                    // 高度裁切
                    imageParam.cutEnabled = true;
                    imageParam.cutMode = 1;
                    imageParam.width = ivWidth;
                    imageParam.height = ivHeight;
                    imageParam.cutValue = ImageParam.CutValue.HEIGHT;
                }
            }
            // 小图处理
            else if (bmpWidth < ivWidth * 0.5f && bmpHeight < ivHeight * 0.5f) {
                imageParam.cropped = false;
                imageParam.cutEnabled = false;
                imageParam.width = bmpWidth;
                imageParam.height = bmpHeight;
            }
            // 过宽或过高
            else if (bmpWidth >= ivWidth * 0.5f || bmpHeight >= ivHeight * 0.5f) {
                imageParam.cropped = true;
                if (fBmpRatio > fIvRatio) {
                    // 过宽
                    imageParam.cutEnabled = false;
                    imageParam.cutMode = 1;
                    imageParam.width = ivWidth;
                    imageParam.height = (int) (ivWidth / fBmpRatio);
                } else {
                    // 过高
                    imageParam.cutEnabled = false;
                    imageParam.cutMode = 2;
                    imageParam.height = ivHeight;
                    imageParam.width = (int) (ivHeight * fBmpRatio);
                }
            }
            // originalWidth and originalHeight hold the box size here, not the fitted size, unlike
            // the six-argument helper.
            imageParam.originalWidth = ivWidth;
            imageParam.originalHeight = ivHeight;
        }
        return imageParam;
    }

    /**
     * Sizes the single-photo ImageParam against an ivWidth-by-ivHeight box, with a floor height of
     * one third of the LayoutModeBigPhoto forward or content minimum, chosen by isForward. A
     * source wider than the box is scaled to the box width and capped at the box height. When that
     * scaling would leave it below the floor, it is set to the floor height with its proportional
     * width and cut in width. A source no wider than the box keeps its width and is cut to the box
     * height if it is taller. The imageType set in each branch is replaced by a final long-image
     * test, and originalWidth and originalHeight copy the final size.
     */
    private static ImageParam makeImageParam(LayoutParam layoutParams, ImageParam imageParam, int ivWidth, int ivHeight, int bmpWidth, int bmpHeight) {
        if (imageParam == null) {
            imageParam = new ImageParam();
        }
        imageParam.cutValue = ImageParam.CutValue.NONE;
        imageParam.imageType = ImageParam.ImageType.NORMAL;
        int forwardFactor = 3;
        int normalFactor = 3;
        int minHeight = layoutParams.isForward ? LayoutModeBigPhoto.MIN_HEIGHT_FORWARD / forwardFactor
                : LayoutModeBigPhoto.MIN_HEIGHT_CONTENT / normalFactor;
        if (bmpWidth > ivWidth) {
            float fRatio = (float) bmpWidth / (float) bmpHeight;
            // This branch is taken only when the source is relatively wider than the box and
            // fitting it to the box width would leave it under the floor. Its width then becomes
            // minHeight times the ratio, which exceeds ivWidth.
            if (fRatio > (float) ivWidth / (float) ivHeight && ivWidth / fRatio < minHeight) {
                imageParam.imageType = ImageParam.ImageType.NORMAL;
                imageParam.cropped = true;
                imageParam.cutEnabled = true;
                imageParam.cutMode = 2;
                imageParam.height = minHeight;
                imageParam.width = (int) (minHeight * fRatio);
                imageParam.cutValue = ImageParam.CutValue.WIDTH;
            } else {
                imageParam.imageType = ImageParam.ImageType.NORMAL;
                imageParam.cropped = true;
                imageParam.cutMode = 1;
                // For example, a 200x800 source in a 100x133 box has ratio 0.25, which is not
                // above 0.75. Its height is 400, capped to 133, and its width is 100. cutEnabled
                // is true because 800 exceeds 133.
                int height = (int) (ivWidth / fRatio);
                imageParam.height = height < ivHeight ? height : ivHeight;
                imageParam.width = ivWidth;
                imageParam.cutEnabled = bmpHeight > imageParam.height;
                imageParam.cutValue = ImageParam.CutValue.HEIGHT;
            }
            // The long-image test uses the height the source would have at the box width, before
            // the ivHeight cap, against twice the box height. In the example above, 400 is above
            // 266, so the result is IMAGE_LONG.
            float fScaledRatio = (float) ivWidth / fRatio;
            imageParam.imageType = (fScaledRatio > (2 * ivHeight)) ? ImageParam.ImageType.IMAGE_LONG
                    : ImageParam.ImageType.NORMAL;
        } else {
            // No scaling happens in this branch. For example, an 80x300 source in a 100x133 box
            // keeps width 80 and is cut to height 133, and because 300 is above 266 it becomes
            // IMAGE_LONG.
            if (bmpHeight > ivHeight) {
                imageParam.imageType = ImageParam.ImageType.NORMAL;
                imageParam.cropped = false;
                imageParam.cutEnabled = true;
                imageParam.cutMode = 1;
                imageParam.width = bmpWidth;
                imageParam.height = ivHeight;
                imageParam.cutValue = ImageParam.CutValue.HEIGHT;

            } else {
                imageParam.imageType = ImageParam.ImageType.NORMAL;
                imageParam.cropped = false;
                imageParam.cutEnabled = false;
                imageParam.width = bmpWidth;
                imageParam.height = bmpHeight;
            }
            imageParam.imageType = (bmpHeight > 2 * ivHeight) ? ImageParam.ImageType.IMAGE_LONG
                    : ImageParam.ImageType.NORMAL;

        }
        // Unlike the five-argument helper, the stored original size here is the final computed
        // size, not the box size.
        imageParam.originalWidth = imageParam.width;
        imageParam.originalHeight = imageParam.height;
        return imageParam;
    }

    /**
     * The class keeps no state between calls, since every value lives in locals of layoutPhotos,
     * so release has nothing to free.
     */
    @Override
    public final void release() {

    }
}
