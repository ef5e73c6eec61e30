package com.tencent.preview;

import android.view.View;

/**
 * The viewer's delete button: deletes the picture shown (unnamed.DeleteClickListener is another
 * screen's).
 */
public class DeleteClickListener implements View.OnClickListener
{
  final PictureViewerActivity activity;

  public DeleteClickListener(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.deletePhoto(this.activity.getPictureInfo(this.activity.viewFlow.getSelectedItemPosition()));
  }
}
