/*
 * Contract for building the ImageProcessor a feed picture gets: getSingleProcessor for a lone
 * picture, getGridProcessor for each picture of a multi-picture grid, both given the cell size.
 */
package com.syteria.view.myfeed;

import com.tencent.component.compound.image.ImageProcessor;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.PictureInfo;

public interface MyFeedSourceContentHelper$ImageProcessorSupplier
{
	public abstract ImageProcessor getSingleProcessor(
			FeedViewBuilder$PhotoMode photoMode, PictureInfo picture, int width,
			int height);

	public abstract ImageProcessor getGridProcessor(
			FeedViewBuilder$PhotoMode photoMode, PictureInfo picture, int width,
			int height);
}
