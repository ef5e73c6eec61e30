/*
 * Sizes and fills a feed item's photo views for one, two or three pictures, chosen by param.mode.
 * For each picture it either reuses the ImageParam and bitmap already held by the view when the
 * URL matches, or builds a fresh param and starts loadImage at the computed size. One of two
 * makeImageParam overloads turns the expected box and the real image size into a display size,
 * crop and fill flags, a cut direction and an image type. layoutPhotos then writes the view and
 * PhotoLayout layout params, tags each view with its URL and index, attaches the layout's shared
 * click listener, and requests a layout. The ImageParam objects held by the views are mutated in
 * place across calls.
 */
package com.syteria.view.component.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;

/**
 * 大图布局
 *
 */
public class LayoutModeBigPhoto extends LayoutMode {

    /**
     * 常量，是否填充的比率（img/box）阀值(小于阀值判定为达不到填充)
     */
    public static final float FACTOR_EDGE = 0.5f;
    /**
     * 大图的最小高度--内容、转发
     */
    public static int MIN_HEIGHT_CONTENT;
    /**
     * Minimum display heights for a very wide single picture; the forward flag chooses between
     * them. Nothing in this class assigns them, so they stay at the int default 0 until they are
     * set.
     */
    public static int MIN_HEIGHT_FORWARD;

    /**
     * The instance holds no fields, so there is nothing to reset between layouts.
     */
    @Override
    public final void reset() {
    }

    /**
     * param supplies the pictures, mode, width and the forward and wide flags, and the child views
     * are found inside layout by id. On a null layout, null or empty pictures, or a missing
     * required view or picture, it returns before requestLayout.
     */
    @Override
    public final void layoutPhotos(LayoutParam param, PhotoLayout layout) {
        final PictureInfo[] pictures = param.pictures;
        if (layout == null || pictures == null || pictures.length <= 0) {
            return;
        }
        final int picMode = param.mode;
        final int parentWidth = param.width;
        final boolean isForward = param.forward;
        PictureInfo info1 = null;
        PictureInfo info2 = null;
        PictureInfo info3 = null;
        PhotoView photo1 = null;
        PhotoView photo2 = null;
        PhotoView photo3 = null;
        ViewGroup mgContainer;
        // Modes 1 and 2 have their own cases. Every other value, including 0 or a negative, takes
        // the three-picture branch, which reads pictures[0] through pictures[2].
        switch (picMode) {
            case 1:
                // 单图
                mgContainer = (ViewGroup) layout.findViewById(R.id.qz_photoview_container);
                // The multi-photo container is hidden and its three views are passed to
                // clearImageParam before the single view is set up, so no container view stays in
                // use alongside the single picture.
                if (mgContainer != null) {
                    mgContainer.setVisibility(View.GONE);
                    photo1 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo1);
                    photo2 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo2);
                    photo3 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo3);
                    clearImageParam(photo1);
                    clearImageParam(photo2);
                    clearImageParam(photo3);
                }
                photo1 = (PhotoView) layout.findViewById(R.id.qz_photoview_photo_single);
                if (photo1 == null) {
                    return;
                }
                info1 = pictures[0];
                if (info1 == null) {
                    return;
                }
                final PictureUrl pictureUrl = info1.pictureUrl;
                // 获取图片的宽高
                int actualWidth = (pictureUrl.width > 0) ? pictureUrl.width : 200;
                int actualHeight = (pictureUrl.height > 0) ? pictureUrl.height : 200;
                // 单图模式下，控件宽度占满整行，高度等于宽度的4/3
                int expectWidth = parentWidth;
                // Integer math gives width times 4/3: 600 gives 800, and 601 gives 2404/3 = 801.
                int expectHeight = (expectWidth * 4) / 3;
                // 根据期望宽高和实际宽高，更新图片参数
                ImageParam imageParam = photo1.imageParam;
                ImageParam originParam = imageParam;
                // Reuse path: the view already holds a param for this URL with a decoded bitmap.
                // The size is recomputed from the bitmap's own dimensions and the bitmap is set
                // directly instead of being reloaded. makeImageParam mutates and returns
                // originParam when it is non-null, so the bitmap field survives without being
                // reassigned here.
                if (originParam != null && pictureUrl.url.equals(originParam.url) && originParam.bitmap != null) {
                    // 原图片存在，直接更新图片的高宽，使用原bitmap
                    imageParam = makeImageParam(param, originParam, expectWidth, expectHeight, originParam.bitmap.getWidth(), originParam.bitmap.getHeight());
                    photo1.setImageBitmap(originParam.bitmap);
                } else {
                    // 创建新的图片参数
                    imageParam = makeImageParam(param, originParam, expectWidth, expectHeight, actualWidth, actualHeight);
                    // A new or mismatched param gets the URL and loses any bitmap. It is attached
                    // to the view before the load is requested, and the load asks for the computed
                    // display size, not the image's natural size.
                    imageParam.url = pictureUrl.url;
                    imageParam.bitmap = null;
                    photo1.setImageParam(imageParam);
                    photo1.loadImage(pictureUrl.url, null, null, null, imageParam.width, imageParam.height);
                }
                // 长图支持
                if (imageParam.imageType == null || imageParam.imageType == ImageParam.ImageType.NORMAL) {
                    // makeImageParam sets imageType to NORMAL and raises it to IMAGE_LONG itself
                    // only when it detects a long image. While it stays NORMAL, the picture's own
                    // imageType from the feed data is used, so a computed IMAGE_LONG is never
                    // replaced.
                    imageParam.imageType = info1.imageType;
                }
                // The single view takes the computed image size, not the box, so a 200x200 picture
                // gets a 200x200 view.
                ViewGroup.LayoutParams params = photo1.getLayoutParams();
                params.width = imageParam.width;
                params.height = imageParam.height;

                // 设置点击事件
                photo1.setOnClickListener(layout.clickListener);
                // Every view shares one click listener, so these tags are what tell the views
                // apart: index 0 under the single-photo id and the URL under the url id.
                photo1.setTag(R.id.qz_photoview_photo_single, 0);
                photo1.setTag(R.id.qz_photoview_url, pictureUrl.url);
                photo1.setVisibility(View.VISIBLE);

                // PhotoLayout大小要和照片大小一致
                params = layout.getLayoutParams();
                // The PhotoLayout shrinks to the photo's size, leaving no empty area around a
                // single picture.
                params.width = imageParam.width;
                params.height = imageParam.height;
                break;
            case 2:
                // 两图
                View sgParent = layout.findViewById(R.id.qz_photoview_photo_single);
                mgContainer = (ViewGroup) layout.findViewById(R.id.qz_photoview_container);
                // If the container is missing, control reaches the return after this block and
                // requestLayout is skipped.
                if (mgContainer != null) {

                    photo1 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo1);
                    photo2 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo2);
                    // 隐藏第三张图
                    photo3 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo3);
                    // Both pictures must have views. photo3 may be absent and is hidden later only
                    // when it is found.
                    if (photo1 == null || photo2 == null) {
                        return;
                    }
                    info1 = pictures[0];
                    info2 = pictures[1];
                    if (info1 == null || info2 == null) {
                        return;
                    }
                    // 获取图片的宽高
                    PictureUrl url1 = info1.pictureUrl;
                    // 两栏模式下，控件宽度等于父view宽度的一半减去2px，高度等于宽度的3/4
                    expectWidth = (parentWidth / 2) - 2;
                    // Each half is parentWidth/2 minus 2 pixels wide and 3/4 as tall. For 600 that
                    // is 298 wide and 223 tall, since integer division drops the .5 of 223.5.
                    expectHeight = (expectWidth * 3) / 4;
                    // Unlike the single case, missing dimensions fall back to the box itself. That
                    // makes the five-argument makeImageParam take its exact-match branch and show
                    // the picture at exactly 298x223.
                    actualWidth = (url1.width > 0) ? url1.width : expectWidth;
                    actualHeight = (url1.height > 0) ? url1.height : expectHeight;
                    // 根据期望宽高和实际宽高，更新图片参数
                    imageParam = photo1.imageParam;
                    originParam = imageParam;
                    // Two-picture mode uses the overload without the minimum-height rule, in both
                    // the reuse and the new-param paths.
                    if (originParam != null && url1.url.equals(originParam.url) && originParam.bitmap != null) {
                        // 原图片存在，直接更新图片的高宽，使用原bitmap
                        imageParam = makeImageParam(originParam, expectWidth, expectHeight, originParam.bitmap.getWidth(), originParam.bitmap.getHeight());
                        imageParam.bitmap = originParam.bitmap;
                        photo1.setImageBitmap(originParam.bitmap);
                    } else {
                        // 创建新的图片参数
                        imageParam = makeImageParam(originParam, expectWidth, expectHeight, actualWidth, actualHeight);
                        imageParam.url = url1.url;
                        imageParam.bitmap = null;
                        photo1.setImageParam(imageParam);
                        photo1.loadImage(url1.url, null, null, null, imageParam.width, imageParam.height);
                    }
                    // 长图支持
                    if (imageParam.imageType == null || imageParam.imageType == ImageParam.ImageType.NORMAL) {
                        imageParam.imageType = info1.imageType;
                    }
                    // Views get the box size even when makeImageParam produced a smaller image
                    // size, so both cells in the row are equal.
                    ViewGroup.LayoutParams params1 = photo1.getLayoutParams();
                    params1.width = expectWidth;
                    params1.height = expectHeight;

                    // The second picture is fitted into the same box as the first.
                    PictureUrl url2 = info2.pictureUrl;
                    // 获取图片的宽高
                    actualWidth = (url2.width > 0) ? url2.width : expectWidth;
                    actualHeight = (url2.height > 0) ? url2.height : expectHeight;
                    // 根据期望宽高和实际宽高，更新图片参数
                    ImageParam imageParam2 = photo2.imageParam;
                    originParam = imageParam2;
                    if (originParam != null && url2.url.equals(originParam.url) && originParam.bitmap != null) {
                        // 原图片存在，直接更新图片的高宽，使用原bitmap
                        imageParam2 = makeImageParam(originParam, expectWidth, expectHeight, originParam.bitmap.getWidth(), originParam.bitmap.getHeight());
                        imageParam2.bitmap = originParam.bitmap;
                        photo2.setImageBitmap(originParam.bitmap);
                    } else {
                        // 创建新的图片参数
                        imageParam2 = makeImageParam(originParam, expectWidth, expectHeight, actualWidth, actualHeight);
                        imageParam2.url = url2.url;
                        imageParam2.bitmap = null;
                        photo2.setImageParam(imageParam2);
                        photo2.loadImage(url2.url, null, null, null, imageParam2.width, imageParam2.height);
                    }
                    // 长图支持
                    if (imageParam2.imageType == null || imageParam2.imageType == ImageParam.ImageType.NORMAL) {
                        imageParam2.imageType = info2.imageType;
                    }
                    ViewGroup.LayoutParams params2 = photo2.getLayoutParams();
                    params2.width = expectWidth;
                    params2.height = expectHeight;

                    // PhotoLayout大小要和父view大小一致
                    params = layout.getLayoutParams();
                    // The layout spans the full parent width and one box height; for 600 that is
                    // 600x223.
                    params.width = parentWidth;
                    params.height = expectHeight;

                    // 设置点击事件
                    photo1.setOnClickListener(layout.clickListener);
                    photo2.setOnClickListener(layout.clickListener);
                    // Index tags 0 and 1 follow the picture order, matching pictures[0] and
                    // pictures[1].
                    photo1.setTag(R.id.qz_photoview_url, url1.url);
                    photo1.setTag(R.id.qz_photoview_photo_single, 0);

                    photo2.setTag(R.id.qz_photoview_url, url2.url);
                    photo2.setTag(R.id.qz_photoview_photo_single, 1);

                    // The container becomes visible while the single view is hidden and passed to
                    // clearImageParam. A third container view, if present, is treated the same
                    // way.
                    mgContainer.setVisibility(View.VISIBLE);
                    // 隐藏单图
                    sgParent.setVisibility(View.GONE);
                    clearImageParam((PhotoView) sgParent);
                    if (photo3 != null) {
                        photo3.setVisibility(View.GONE);
                        clearImageParam(photo3);
                    }

                    break;
                }
                // Reached only when the container is missing.
                return;
            default:
                // 三图
                mgContainer = (ViewGroup) layout.findViewById(R.id.qz_photoview_container);
                // Both three-picture arrangements place views in the container, so it is required.
                if (mgContainer == null) {
                    return;
                }
                // Forward items and items that are not wide use one row of three equal cells.
                // Otherwise the single view becomes a large first photo above two half-width
                // cells, and the container's third view is left over as photo4.
                boolean isThreeMode = (isForward || !param.wide);
                PhotoView photo4;
                if (isThreeMode) {
                    photo1 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo1);
                    photo2 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo2);
                    photo3 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo3);
                    photo4 = (PhotoView) layout.findViewById(R.id.qz_photoview_photo_single);
                } else {
                    photo1 = (PhotoView) layout.findViewById(R.id.qz_photoview_photo_single);
                    photo2 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo1);
                    photo3 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo2);
                    photo4 = (PhotoView) mgContainer.findViewById(R.id.qz_photoview_photo3);
                }
                // photo4 may be null; only the three views that are shown are required.
                if (photo1 == null || photo2 == null || photo3 == null) {
                    return;
                }
                info1 = pictures[0];
                info2 = pictures[1];
                info3 = pictures[2];
                // Returns only when all three entries are null. A single null entry skips that
                // view's sizing and URL tag, but the view is still made visible and indexed below.
                if (info1 == null && info2 == null && info3 == null) {
                    return;
                }
                // Large-first arrangement: for width 600 the first photo is 600x450 and the other
                // two are 300x225 each.
                int parentWidth1 = parentWidth;
                int parentHeight1 = parentWidth * 3 / 4;
                int parentWidth2 = parentWidth / 2;
                int parentHeight2 = parentWidth2 * 3 / 4;
                if (isThreeMode) {
                    // 三图一行，宽高一致
                    parentWidth2 = parentWidth / 3 - 2;
                    // In one-row mode every cell is parentWidth/3 minus 2 wide and 3/4 as tall.
                    // For 600 that is 198x148, and the first cell takes the same size.
                    parentHeight1 = parentHeight2 = parentWidth2 * 3 / 4;
                    parentWidth1 = parentWidth2;
                }
                // [1]更新photo1宽高
                imageParam = photo1.imageParam;
                originParam = imageParam;
                photo1.getLayoutParams();
                // The first photo uses the first-cell size, which differs from the others only in
                // the large-first arrangement.
                if (info1 != null) {
                    PictureUrl url = info1.pictureUrl;
                    if (originParam != null && url.url.equals(originParam.url) && originParam.bitmap != null) {
                        // 原图片存在，直接更新图片的高宽，使用原bitmap
                        imageParam = makeImageParam(originParam, parentWidth1, parentHeight1, originParam.bitmap.getWidth(), originParam.bitmap.getHeight());
                        imageParam.bitmap = originParam.bitmap;
                        photo1.setImageBitmap(originParam.bitmap);
                    } else {
                        // 创建新的图片参数
                        actualWidth = (url.width > 0) ? url.width : parentWidth1;
                        actualHeight = (url.height > 0) ? url.height : parentHeight1;
                        imageParam = makeImageParam(originParam, parentWidth1, parentHeight1, actualWidth, actualHeight);
                        imageParam.url = url.url;
                        imageParam.bitmap = null;
                        photo1.setImageParam(imageParam);
                        photo1.loadImage(url.url, null, null, null, imageParam.width, imageParam.height);
                    }
                    // 长图支持
                    if (imageParam.imageType == null || imageParam.imageType == ImageParam.ImageType.NORMAL) {
                        imageParam.imageType = info1.imageType;
                    }
                    // The view gets the cell size regardless of the computed image size, keeping
                    // the grid regular.
                    ViewGroup.LayoutParams params3 = photo1.getLayoutParams();
                    params3.width = parentWidth1;
                    params3.height = parentHeight1;
                    photo1.setTag(R.id.qz_photoview_url, url.url);
                }
                // [2]更新photo2宽高
                if (info2 != null) {
                    // The second and third pictures share the smaller cell size.
                    PictureUrl url = info2.pictureUrl;
                    imageParam2 = photo2.imageParam;
                    originParam = imageParam2;
                    if (originParam != null && url.url.equals(originParam.url) && originParam.bitmap != null) {
                        // 原图片存在，直接更新图片的高宽，使用原bitmap
                        imageParam2 = makeImageParam(originParam, parentWidth2, parentHeight2, originParam.bitmap.getWidth(), originParam.bitmap.getHeight());
                        imageParam2.bitmap = originParam.bitmap;
                        photo2.setImageBitmap(originParam.bitmap);
                    } else {
                        // 创建新的图片参数
                        actualWidth = (url.width > 0) ? url.width : parentWidth2;
                        actualHeight = (url.height > 0) ? url.height : parentHeight2;
                        imageParam2 = makeImageParam(originParam, parentWidth2, parentHeight2, actualWidth, actualHeight);
                        imageParam2.url = url.url;
                        imageParam2.bitmap = null;
                        photo2.setImageParam(imageParam2);
                        photo2.loadImage(url.url, null, null, null, imageParam2.width, imageParam2.height);
                    }
                    // 长图支持
                    if (imageParam2.imageType == null || imageParam2.imageType == ImageParam.ImageType.NORMAL) {
                        imageParam2.imageType = info2.imageType;
                    }
                    ViewGroup.LayoutParams params3 = photo2.getLayoutParams();
                    params3.width = parentWidth2;
                    params3.height = parentHeight2;
                    photo2.setTag(R.id.qz_photoview_url, url.url);
                }
                // [3]更新photo3宽高
                if (info3 != null) {
                    PictureUrl url = info3.pictureUrl;
                    ImageParam imageParam3 = photo3.imageParam;
                    originParam = imageParam3;
                    if (originParam != null && url.url.equals(originParam.url) && originParam.bitmap != null) {
                        // 原图片存在，直接更新图片的高宽，使用原bitmap
                        imageParam3 = makeImageParam(originParam, parentWidth2, parentHeight2, originParam.bitmap.getWidth(), originParam.bitmap.getHeight());
                        imageParam3.bitmap = originParam.bitmap;
                        photo3.setImageBitmap(originParam.bitmap);
                    } else {
                        // 创建新的图片参数
                        actualWidth = (url.width > 0) ? url.width : parentWidth2;
                        actualHeight = (url.height > 0) ? url.height : parentHeight2;
                        imageParam3 = makeImageParam(originParam, parentWidth2, parentHeight2, actualWidth, actualHeight);
                        imageParam3.url = url.url;
                        imageParam3.bitmap = null;
                        photo3.setImageParam(imageParam3);
                        photo3.loadImage(url.url, null, null, null, imageParam3.width, imageParam3.height);
                    }
                    // 长图支持
                    if (imageParam3.imageType == null || imageParam3.imageType == ImageParam.ImageType.NORMAL) {
                        imageParam3.imageType = info3.imageType;
                    }
                    ViewGroup.LayoutParams params3 = photo3.getLayoutParams();
                    params3.width = parentWidth2;
                    params3.height = parentHeight2;
                    photo3.setTag(R.id.qz_photoview_url, url.url);
                }

                // 隐藏第四张图
                if (photo4 != null) {
                    // The view not used in this arrangement is hidden and passed to
                    // clearImageParam: the single view in one-row mode, or the container's third
                    // view in the large-first arrangement.
                    photo4.setVisibility(View.GONE);
                    clearImageParam(photo4);
                }

                // 显示三图控制框
                mgContainer.setVisibility(View.VISIBLE);
                photo1.setVisibility(View.VISIBLE);
                photo2.setVisibility(View.VISIBLE);
                photo3.setVisibility(View.VISIBLE);
                // 设置点击事件
                photo1.setOnClickListener(layout.clickListener);
                photo2.setOnClickListener(layout.clickListener);
                photo3.setOnClickListener(layout.clickListener);
                // 设置控件索引
                photo1.setTag(R.id.qz_photoview_photo_single, 0);
                // Indices 0 to 2 follow the picture order, not the view ids. In the large-first
                // arrangement the single view carries index 0 and the container's first view
                // carries index 1.
                photo2.setTag(R.id.qz_photoview_photo_single, 1);
                photo3.setTag(R.id.qz_photoview_photo_single, 2);
                // PhotoLayout大小要和parent一致
                params = layout.getLayoutParams();
                // In the large-first arrangement the height is the first row plus the second row
                // plus a 2-pixel gap: 450 + 225 + 2 = 677 for width 600. One-row mode replaces it
                // with the single cell height, 148.
                params.width = param.width;
                params.height = parentHeight1 + parentHeight2 + 2;
                if (isThreeMode) {
                    params.height = parentHeight1;
                }
                break;
        }
        // Every case that gets here has changed layout params in place, so one layout pass is
        // requested for all of them.
        layout.requestLayout();
    }

    /**
     * Fits a picture into a cell for the multi-photo modes, mutating and returning param, or a new
     * ImageParam when param is null. It picks exact match, crop-to-fill, fit-inside or natural
     * size by comparing the image against half the box on each axis.
     */
    private static ImageParam makeImageParam(ImageParam param, int expectWidth, int expectHeight, int actualWidth, int actualHeight) {
        if (param == null) {
            param = new ImageParam();
        }
        // 初始状态：普通图片
        param.cutValue = ImageParam.CutValue.NONE;
        // Both fields start from neutral values, so a reused param never keeps an earlier cut
        // direction. imageType always leaves this overload as NORMAL.
        param.imageType = ImageParam.ImageType.NORMAL;
        // 如果期望宽高与实际宽高完全匹配，等比例显示
        if (actualHeight == expectHeight & actualWidth == expectWidth) {
            // Exact match: the picture is shown at box size, uncropped. originWidth and
            // originHeight are not assigned on this path, so a reused param keeps its earlier
            // values.
            param.cropped = false;
            param.fill = false;
            param.width = actualWidth;
            param.height = actualHeight;
        } else {
            // FACTOR_EDGE is 0.5, so an image counts as large on an axis when it is at least half
            // the box on that axis. A 298x223 box has thresholds of 149 and 111.5.
            float expectAspect = (float) expectWidth / (float) expectHeight;
            float actualAspect = (float) actualWidth / (float) actualHeight;
            //[1]真实高宽超过容器的一定大小，保持比例，裁剪显示
            if (actualWidth >= expectWidth * FACTOR_EDGE && actualHeight >= expectHeight * FACTOR_EDGE) {
                // Large on both axes: the image is cropped to fill exactly the box. A 1000x500
                // image has aspect 2.0, above the box's 1.336, so it is cut on width with fitMode
                // 2. An image with an aspect at or below the box's is cut on height with fitMode
                // 1.
                param.cropped = true;
                if (actualAspect > expectAspect) {
                    // 宽度达到要求，需要裁剪
                    param.fill = true;
                    param.fitMode = 2;
                    param.height = expectHeight;
                    param.width = expectWidth;
                    param.cutValue = ImageParam.CutValue.WIDTH;
                } else {
                    // 高度达到要求，需要裁剪
                    param.fill = true;
                    param.fitMode = 1;
                    param.width = expectWidth;
                    param.height = expectHeight;
                    param.cutValue = ImageParam.CutValue.HEIGHT;
                }
            } else if (actualWidth >= expectWidth * FACTOR_EDGE || actualHeight >= expectHeight * FACTOR_EDGE) {
                //[2]真实高宽超过容器的一定比例，保持比例显示
                param.cropped = true;
                // Large on one axis only: the image is scaled to fit inside the box, keeping its
                // proportions, with no fill. A 100x500 image in a 298x223 box has aspect 0.2, so
                // it takes the full height of 223 and a width of (int)(223*0.2) = 44. A wide image
                // takes the full width and a height of width divided by its aspect.
                if (actualAspect > expectAspect) {
                    // 横图：
                    param.fill = false;
                    param.fitMode = 1;
                    param.width = expectWidth;
                    param.height = (int) (expectWidth / actualAspect);
                } else {
                    // 竖图：
                    param.fill = false;
                    param.fitMode = 2;
                    param.height = expectHeight;
                    param.width = (int) (expectHeight * actualAspect);
                }
            } else {
                // [3] 其余情况，等比例显示
                param.cropped = false;
                // Small on both axes: the image is shown at its natural size, so 100x80 in a
                // 298x223 box stays 100x80.
                param.fill = false;
                param.width = actualWidth;
                param.height = actualHeight;
            }
            // Outside the exact-match path, the origin fields record the box, not the display
            // size.
            param.originWidth = expectWidth;
            param.originHeight = expectHeight;
        }
        return param;
    }

    /**
     * 根据传入参数和图片长宽，计算图片显示时的区域大小、bitmap大小、是否居中、裁剪等
     *
     * @param layoutParam：布局参数
     * @param originParam：原图片参数
     * @param expectWidth：期望宽度
     * @param expectHeight：期望高度
     * @param actualWidth：图片实际宽度
     * @param actualHeight：图片实际高度
     */
    private static ImageParam makeImageParam(LayoutParam layoutParam, ImageParam originParam, int expectWidth, int expectHeight, int actualWidth, int actualHeight) {
        // Sizes the single picture and applies the configured minimum height to very wide images.
        // It mutates and returns originParam, or a new ImageParam when it is null, and always sets
        // the origin fields to the final display size.
        if (originParam == null) {
            originParam = new ImageParam();
        }
        originParam.cutValue = ImageParam.CutValue.NONE;
        originParam.imageType = ImageParam.ImageType.NORMAL;
        // 获取配置的大图最小高度
        int minHeight = (layoutParam.forward) ? MIN_HEIGHT_FORWARD : MIN_HEIGHT_CONTENT;
        // An image wider than the box is scaled by width. Its aspect is compared with the box's,
        // and that comparison decides between the minimum-height rule and a capped width fit.
        if (actualWidth > expectWidth) {
            // 实际宽度 > 期望宽度
            float actualAspect = (float) actualWidth / actualHeight;
            float expectAspect = (float) expectWidth / expectHeight;
            // A very wide image whose width-scaled height would fall below minHeight is raised to
            // minHeight, and its width follows the aspect, overflowing the box and being cut on
            // width. In a 600x800 box, a 1200x400 image (aspect 3.0) scales to a height of 200, so
            // a minimum of 300 gives 900x300. A minimum of 0 never triggers this for positive
            // sizes.
            if (actualAspect > expectAspect && (expectWidth / actualAspect < minHeight)) {
                // 实际宽高比 > 期望宽高比，且按期望宽度缩放后高度小于配置的最小高度：以最小高度为基准放大，裁剪宽度
                originParam.imageType = ImageParam.ImageType.NORMAL;
                originParam.cropped = true;
                originParam.fill = true;
                originParam.fitMode = 2;
                originParam.height = minHeight;
                originParam.width = (int) (minHeight * actualAspect);
                originParam.cutValue = ImageParam.CutValue.WIDTH;
            } else {
                // 其余情况：以期望宽度为基准等比缩放，高度不超过期望高度
                originParam.imageType = ImageParam.ImageType.NORMAL;
                // Otherwise the width is the box width and the height is width divided by aspect,
                // capped at the box height. fill is set only when the source is taller than that
                // height: 1200x400 with no minimum becomes 600x200 with fill true, since 400 >
                // 200.
                originParam.cropped = true;
                originParam.fitMode = 1;
                originParam.width = expectWidth;
                int imageHeight = (int) (expectWidth / actualAspect);
                imageHeight = (imageHeight >= expectHeight) ? expectHeight : imageHeight;
                originParam.height = imageHeight;
                // 有效显示区域和真实显示区域不在一起，显示方式是居中
                originParam.fill = actualHeight > originParam.height;
                originParam.cutValue = ImageParam.CutValue.HEIGHT;
            }
            // 根据宽度缩放的图片高度 > 期望高度2倍，长图
            if (expectWidth / actualAspect > (expectHeight * 2)) {
                // The long-image test uses the uncapped scaled height. 1200x4000 has aspect 0.3,
                // and 600/0.3 = 2000 exceeds 1600, so it is marked IMAGE_LONG while its display
                // height stays capped at 800.
                originParam.imageType = ImageParam.ImageType.IMAGE_LONG;
            }
        } else {
            // 实际宽度 <= 期望宽度
            if (actualHeight > expectHeight) {
                // 实际高度>期望高度，裁减显示
                originParam.imageType = ImageParam.ImageType.NORMAL;
                // Narrow but tall: the natural width is kept and the height is clipped to the box,
                // so 400x1000 in a 600x800 box becomes 400x800, cut on height.
                originParam.cropped = false;
                // 根据实际有效区域和显示大小，决定是否需要居中显示
                originParam.fill = true;
                originParam.fitMode = 1;
                originParam.width = actualWidth;
                originParam.height = expectHeight;
                originParam.cutValue = ImageParam.CutValue.HEIGHT;
            } else {
                // 实际高度 <= 期望高度，等比例显示
                originParam.imageType = ImageParam.ImageType.NORMAL;
                // The image fits entirely, so it is shown at natural size; a small image is not
                // scaled up here.
                originParam.cropped = false;
                originParam.fill = false;
                originParam.width = actualWidth;
                originParam.height = actualHeight;
            }

            // 实际图片高度 > 容器高度2倍，长图
            if (actualHeight > expectHeight * 2) {
                // Here the long test uses the natural height: 400x2000 exceeds 1600 and is marked
                // IMAGE_LONG.
                originParam.imageType = ImageParam.ImageType.IMAGE_LONG;
            }
        }
        // 设置期望宽高
        originParam.originWidth = originParam.width;
        // Unlike the other overload, the origin fields equal the display size here rather than the
        // box.
        originParam.originHeight = originParam.height;
        return originParam;
    }
}
