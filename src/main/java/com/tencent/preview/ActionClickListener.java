package com.tencent.preview;

import android.view.View;

import com.tencent.mobileqq.R;

/**
 * The album viewer's bar: like, comment input, detail, and the arrow that slides the bar away and
 * back (the unnamed ActionClickListener classes are other screens').
 */
public class ActionClickListener implements View.OnClickListener
{
  final PictureViewerLogicAlbum logic;

  public ActionClickListener(PictureViewerLogicAlbum paramLogic)
  {
    this.logic = paramLogic;
  }

  public void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == R.id.album_bar_praise)
      this.logic.praiseCurrentPicture();
    else if (i == R.id.album_bar_input)
      this.logic.showCommentInput();
    else if (i == R.id.album_bar_detail)
      this.logic.jumpDetail(this.logic.mCurPosition);
    else if (i == R.id.album_bar_arrow_layout)
      this.logic.arrowIcon.startAnimation(this.logic.bottomBarLayout.getVisibility() == View.VISIBLE ? this.logic.rotateUpAnimation : this.logic.rotateDownAnimation);
  }
}
