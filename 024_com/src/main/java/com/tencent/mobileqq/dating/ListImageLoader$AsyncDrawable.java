/*
 * Bitmap drawable set on an ImageView to bind that view to a pending load task. Holding the task
 * weakly means the drawable doesn't keep a finished or abandoned task alive.
 */
package com.tencent.mobileqq.dating;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class ListImageLoader$AsyncDrawable
  extends BitmapDrawable
{
  private final WeakReference taskReference;
  
  public ListImageLoader$AsyncDrawable(Resources resources, Bitmap bitmap, ListImageLoader$BitmapLoadTask task)
  {
    super(resources, bitmap);
    this.taskReference = new WeakReference(task);
  }
  
  public ListImageLoader$BitmapLoadTask getBitmapLoadTask()
  {
    // This returns null once the task has been garbage collected.
    return (ListImageLoader$BitmapLoadTask) this.taskReference.get();
  }
}
