/*
 * Panel that hosts a SegmentPicker and relays its position, range and time callbacks to a
 * SegmentPickerListener that it holds only weakly. setVideo records the start and end times and
 * passes the video to the picker. setItems then uses that span to put the segment data in normal
 * mode and push its segment list to the picker as ranges. The picker exists only between initView
 * and release or reset, and both of those drop the picker, the items and the listener, so a reused
 * panel needs initView and setListener called again.
 */
package dov.com.qq.im.capture.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import dov.com.tencent.biz.qqstory.takevideo.multivideo.SegmentPicker;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.DisplayUtil;
import unnamed.SegmentPickerCallback;
import unnamed.SegmentPickerCancelListener;
import unnamed.SegmentPickerDoneListener;
import unnamed.SegmentPickerListener;
import unnamed.VideoSegmentData;

/**
 * 分段选择器。
 */
public class VideoSegmentPickerProviderView extends ProviderView
  implements SegmentPickerCallback
{
  private long endTime;
  private VideoSegmentData items;
  /**
   * Weak so this panel does not keep the listener alive; once the listener is collected, callbacks
   * are dropped silently.
   */
  private WeakReference<SegmentPickerListener> listenerRef;
  private SegmentPicker segmentPicker;
  private long startTime;

  /**
   * These static accessors let code outside the class read the private items, picker and listener
   * reference.
   */
  public static VideoSegmentData getItems(VideoSegmentPickerProviderView paramView)
  {
    return paramView.items;
  }

  public static SegmentPicker getSegmentPicker(VideoSegmentPickerProviderView paramView)
  {
    return paramView.segmentPicker;
  }

  public static WeakReference getListenerRef(VideoSegmentPickerProviderView paramView)
  {
    return paramView.listenerRef;
  }

  public VideoSegmentPickerProviderView(Context paramContext)
  {
    super(paramContext);
  }

  @Override
  protected int getLayoutId()
  {
    return 2131560973;
  }

  public int getSegmentMargin()
  {
    // Requires contentView to have been inflated by initView and the child's layout params to be
    // RelativeLayout.LayoutParams. Adds 22 dp, converted to pixels, to that child's top margin.
    return ((RelativeLayout.LayoutParams)contentView.findViewById(2131378598).getLayoutParams()).topMargin + DisplayUtil.dpToPx(getContext(), 22.0F);
  }

  @Override
  public void initView(Bundle paramBundle)
  {
    super.initView(paramBundle);
    if (contentView == null)
      contentView = LayoutInflater.from(getContext()).inflate(2131560973, this, false);
    attachContentView(contentView);
    this.segmentPicker = ((SegmentPicker)contentView.findViewById(2131365845));
    contentView.findViewById(2131363959).setOnClickListener(new SegmentPickerCancelListener(this));
    contentView.findViewById(2131363960).setOnClickListener(new SegmentPickerDoneListener(this));
    // The listener receives onViewCreated only if setListener was called before initView.
    if (this.listenerRef != null)
    {
      SegmentPickerListener localSegmentPickerListener = this.listenerRef.get();
      if (localSegmentPickerListener != null)
        localSegmentPickerListener.onViewCreated();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Consumes every touch that reaches the panel so it does not fall through to views behind it.
    return true;
  }

  @Override
  public void onPositionChanged(long paramLong)
  {
    SegmentPickerListener localSegmentPickerListener = null;
    if (this.listenerRef != null)
      localSegmentPickerListener = this.listenerRef.get();
    if (localSegmentPickerListener != null)
      localSegmentPickerListener.onPositionChanged(paramLong);
  }

  @Override
  public void onRangesChanged(List<Long> paramList)
  {
    SegmentPickerListener localSegmentPickerListener = null;
    if (this.listenerRef != null)
      localSegmentPickerListener = this.listenerRef.get();
    if (localSegmentPickerListener != null)
      localSegmentPickerListener.onRangesChanged(paramList);
  }

  @Override
  public void onTimeChanged(long paramLong)
  {
    SegmentPickerListener localSegmentPickerListener = null;
    if (this.listenerRef != null)
      localSegmentPickerListener = this.listenerRef.get();
    if (localSegmentPickerListener != null)
      localSegmentPickerListener.onTimeChanged(paramLong);
  }

  @Override
  public void release()
  {
    super.release();
    this.listenerRef = null;
    if (this.segmentPicker != null)
    {
      this.segmentPicker.release();
      this.segmentPicker = null;
    }
    this.items = null;
  }

  @Override
  public void reset()
  {
    super.reset();
    this.listenerRef = null;
    if (this.segmentPicker != null)
    {
      this.segmentPicker.release();
      this.segmentPicker = null;
    }
    this.items = null;
  }

  public void setItems(VideoSegmentData paramVideoSegmentData)
  {
    this.items = paramVideoSegmentData;
    if (this.items != null)
    {
      // Relies on setVideo having run first: with start 1000 and end 6000 the span passed is 5000,
      // but before setVideo both times are 0 and the span is 0.
      this.items.segments.changeNormalMode(this.endTime - this.startTime);
      updateRanges(this.items.segments.getSegmentList());
    }
  }

  public void setListener(SegmentPickerListener paramSegmentPickerListener)
  {
    this.listenerRef = new WeakReference<>(paramSegmentPickerListener);
  }

  public void setPlayMode(int paramInt)
  {
    switch (paramInt)
    {
    // Only mode 1 turns play mode on; every other value turns it off.
    case 1:
      if (this.segmentPicker != null)
        this.segmentPicker.setPlayMode(true);
      break;
    default:
      if (this.segmentPicker != null)
        this.segmentPicker.setPlayMode(false);
      break;
    }
  }

  public void setVideo(String paramString, long paramLong1, long paramLong2, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.endTime = paramLong2;
    this.startTime = paramLong1;
    if (this.segmentPicker != null)
      this.segmentPicker.setVideo(paramString, this.startTime, this.endTime, paramInt3, paramInt1, paramInt2, paramBoolean1, this, paramBoolean2);
  }

  private void updateRanges(List<Pair<Long, Long>> paramList)
  {
    // Does nothing while no picker exists, so ranges set at that time are not applied later.
    if (this.segmentPicker != null)
      this.segmentPicker.setRanges(paramList);
  }
}
