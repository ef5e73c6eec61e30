/*
 * A deferred exit task that stores the owning part and a drag offset (dx, dy), then closes the
 * screen when run. It first calls FeedUtils.setActivityAlpha with 0 on the part's activity. When
 * the part's exit-animation flag is on, it hides the container's inner view and hands the drag
 * view's matrix and the current image to the exit-animation helper. Otherwise it finishes the
 * activity at once and picks the exit transition from the larger drag component.
 */
package com.tencent.biz.qqcircle.fragments.content;

import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import unnamed.ActivityFinishCallback;
import unnamed.FeedUtils;
import unnamed.ImageHolder;
import com.tencent.biz.qqcircle.fragments.content.QCircleContentPart;

public class QCircleContentPart$10 implements Runnable {
    public final QCircleContentPart this$0;
    final float dx;
    final float dy;

    public QCircleContentPart$10(QCircleContentPart paramQCircleContentPart, float paramFloat1, float paramFloat2) {
        this$0 = paramQCircleContentPart;
        dx = paramFloat1;
        dy = paramFloat2;
    }

    @Override
    public void run()
    {
        ImageView imageView = null;
        // Without an activity there is nothing to fade or finish, so the task stops here.
        if (this$0.getActivity() == null) {
            return;
        }
        FeedUtils.setActivityAlpha(this$0.getActivity(), 0);
        if (QCircleContentPart.isExitAnimEnabled(this$0))
        {
            if (QCircleContentPart.getContainerView(this$0) != null) {
                QCircleContentPart.getContainerView(this$0).setInnerViewVisiable(8);
            }
            // The matrix stays null when there is no drag view and is passed to startExitAnim as
            // null.
            Matrix localMatrix;
            if (QCircleContentPart.getDragView(this$0) != null) {
                localMatrix = QCircleContentPart.getDragView(this$0).getMatrix();
            } else {
                localMatrix = null;
            }
            // If the helper is null, this branch ends without finishing the activity.
            if (QCircleContentPart.getExitAnimHelper(this$0) != null)
            {
                // 当前是图片时，用其图片做退出动画
                if (QCircleContentPart.getContentListView(this$0) != null
                        && QCircleContentPart.getContentListView(this$0).getCurrentViewHolder() != null)
                {
                    RecyclerView.ViewHolder holder = QCircleContentPart.getContentListView(this$0).getCurrentViewHolder();
                    // For any holder that is not an ImageHolder, imageView stays null.
                    if (holder instanceof ImageHolder)
                    {
                        QCircleContentImage contentImage = ((ImageHolder) holder).contentImage;
                        if (contentImage != null) {
                            imageView = contentImage.getImageView();
                        }
                    }
                }
                QCircleContentPart.getExitAnimHelper(this$0).startExitAnim(localMatrix, imageView, new ActivityFinishCallback(this));
            }
        }
        else
        {
            this$0.getActivity().finish();
            int i;
            // Ties go to the vertical case: dx=3, dy=-5 gives |3|<=|5|, and dy is negative, so
            // i=2130772344.
            if (Math.abs(this.dx) <= Math.abs(this.dy))
            {
                if (this.dy > 0.0F) {
                    i = 2130772340;
                } else {
                    i = 2130772344;
                }
            }
            else if (this.dx > 0.0F) {
                i = 2130772320;
            } else {
                i = 2130772321;
            }
            // With dx=dy=0 the vertical case sets i=2130772344, but it is replaced here by 0, so
            // no exit animation runs.
            int anim = (this.dx == 0.0F && this.dy == 0.0F) ? 0 : i;
            this$0.getActivity().overridePendingTransition(0, anim);
        }
    }
}
