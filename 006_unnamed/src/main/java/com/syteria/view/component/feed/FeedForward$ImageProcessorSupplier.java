/*
 * Lets a caller get an ImageProcessor for one picture at a given cell width and height;
 * FeedForward uses the single-image method for a lone picture and the multi-image method
 * otherwise.
 */
package com.syteria.view.component.feed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;

public abstract interface FeedForward$ImageProcessorSupplier
{
    public abstract ImageProcessor getMultiImageProcessor(FeedViewBuilder$PhotoMode mode, PictureInfo info, int width, int height);

    public abstract ImageProcessor getSingleImageProcessor(FeedViewBuilder$PhotoMode mode, PictureInfo info, int width, int height);
}
