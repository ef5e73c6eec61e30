/*
 * Holds the shared state behind StoryAutoPlayDrawable: the video item, the drawable loaded for it,
 * a load error and one listener. newDrawable creates a wrapper that shows the thumbnail and calls
 * startLoad on draw. startLoad runs a stream pipeline that ends in DrawableLoadSubscriber, and
 * dispatchLoadSuccess records a loaded drawable and notifies the listener.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.image.URLDrawable;
import com.tribe.async.async.ThreadOffFunction;
import com.tribe.async.reactive.Stream;
import com.tribe.async.reactive.UIThreadOffFunction;

import unnamed.DrawableLoadSubscriber;
import unnamed.DrawableListener;

public class StoryAutoPlayManager$StoryAutoPlayState extends Drawable.ConstantState
{
  Drawable drawable;
  public Error error;
  DrawableListener listener;
  private StoryVideoItem videoItem;

  public StoryAutoPlayManager$StoryAutoPlayState(StoryVideoItem paramStoryVideoItem)
  {
    this.videoItem = paramStoryVideoItem;
  }

  /**
   * Static entry point for code outside the class to reach the private urlDrawableLoadSuccess.
   */
  public static void dispatchLoadSuccess(StoryAutoPlayManager$StoryAutoPlayState paramStoryAutoPlayState, Drawable paramDrawable)
  {
    paramStoryAutoPlayState.urlDrawableLoadSuccess(paramDrawable);
  }

  @NonNull
  public Drawable getThumbDrawable()
  {
    // Fetched anew on each call from the item's thumbnail URL.
    return URLDrawable.getDrawable(this.videoItem.getThumbUrl(), null);
  }

  public int getChangingConfigurations()
  {
    // Zero declares no configuration changes for this state.
    return 0;
  }

  @NonNull
  public Drawable newDrawable()
  {
    return new StoryAutoPlayManager$StoryAutoPlayDrawable(this);
  }

  public void startLoad()
  {
    // A recorded result or error ends the call, so after success or failure no further load
    // starts.
    if ((this.drawable != null) || (this.error != null))
    {
      SLog.logFormat("story.autoplay.StoryAutoPlayManager", "ignore startLoad, success=%s, error=%s", this.drawable, this.error);
      return;
    }
    SLog.logFormat("story.autoplay.StoryAutoPlayManager", "startLoad %s", this.videoItem);
    // The item passes through ThreadOffFunction, MakeSureVideoInfoSegment,
    // StoryVideoItemToDrawableSegment and UIThreadOffFunction in that order before
    // DrawableLoadSubscriber receives the result.
    Stream.of(this.videoItem).map(new ThreadOffFunction<>(2)).map(new MakeSureVideoInfoSegment()).map(new StoryVideoItemToDrawableSegment()).map(new UIThreadOffFunction<>(null)).subscribe(new DrawableLoadSubscriber(this));
  }

  private void urlDrawableLoadSuccess(Drawable paramDrawable)
  {
    SLog.logFormat("story.autoplay.StoryAutoPlayManager", "urlDrawableLoadSuccess %s", paramDrawable);
    // Stored before notifying, so later startLoad calls see the result and return early.
    this.drawable = paramDrawable;
    if (this.listener != null)
      this.listener.onDrawableLoaded(paramDrawable);
  }
}
