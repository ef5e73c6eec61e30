/*
 * Keeps the views of a feed item that holds an inner list of videos plus a preview-image list, and
 * fades the inner list's selected item as the outer item moves. The constructor passes view type 7
 * to the base holder and finds the two lists. The delegate, adapters and layout manager are not
 * set here and start null. updateChildAlpha reads this holder's position from the outer list's
 * layout manager and writes the alpha onto the inner list's selected child.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.biz.pubaccount.VideoInfo;

/**
 * 多合一容器
 */
public class VideoFeedsAdapter$PolymericItemHolder extends VideoFeedsAdapter$BaseItemHolder {
  /**
   * 逻辑
   */
  VideoFeedsAdapter$PolymericItemDelegate delegate;

  /**
   * 视频信息
   */
  public VideoInfo videoInfo;

  /**
   * 多合一列表
   */
  public VideoFeedsRecyclerView polymericRecyclerView;

  /**
   * 多合一列表适配器
   */
  public VideoFeedsPolymericAdapter polymericAdapter;

  /**
   * 布局处理器
   */
  public VideoFeedsLayoutManager layoutManager;

  /**
   * 预览列表
   */
  public RecyclerView previewImageRecyclerView;

  /**
   * 预览列表适配器
   */
  public VideoFeedsPolymericPreviewImageAdapter previewImageAdapter;

  public VideoFeedsAdapter$PolymericItemHolder(View paramView) {
    super(paramView, 7);
    this.polymericRecyclerView = ((VideoFeedsRecyclerView)paramView.findViewById(2131433734));
    // The view is cast to the preview-image list subclass but stored in a plain RecyclerView
    // field.
    this.previewImageRecyclerView = ((VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView)paramView.findViewById(2131433735));
  }

  @Override
  public void updateChildAlpha(LinearLayoutManager paramLinearLayoutManager) {
    // 找出当前选中的子element
    View view = this.polymericRecyclerView.getSelectedChildView();
    // Nothing to fade when the inner list has no selected child, when that child's holder is not a
    // BaseItemHolder, or when its content view is missing or not VISIBLE.
    if (view == null) {
      return;
    }
    RecyclerView.ViewHolder viewHolder = this.polymericRecyclerView.getChildViewHolder(view);
    if (!(viewHolder instanceof VideoFeedsAdapter$BaseItemHolder)) {
      return;
    }
    // 计算真实宽/高位置以此返回比例，保留两位小数
    VideoFeedsAdapter$BaseItemHolder baseItemHolder = (VideoFeedsAdapter$BaseItemHolder) viewHolder;
    if (baseItemHolder.contentView == null || baseItemHolder.contentView.getVisibility() != View.VISIBLE) {
      return;
    }
    // The alpha is this item's distance from the centred position, divided by the item's own size
    // along the scroll axis. For example, with a layout height of 1000 and an item height of 400,
    // gap is 500 - 200 = 300. A top of 300 gives alpha 0, and a top of 100 gives |100 - 300| / 400
    // = 0.5.
    boolean isVertical = paramLinearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
    float floatValue;
    if (isVertical) {
      int height = paramLinearLayoutManager.getDecoratedMeasuredHeight(this.itemView);
      int gap = paramLinearLayoutManager.getHeight() / 2 - height / 2;
      floatValue = (float)Math.abs(paramLinearLayoutManager.getDecoratedTop(this.itemView) - gap) / height;
    } else {
      int width = paramLinearLayoutManager.getDecoratedMeasuredWidth(this.itemView);
      int gap = paramLinearLayoutManager.getWidth() / 2 - width / 2;
      floatValue = (float)Math.abs(paramLinearLayoutManager.getDecoratedLeft(this.itemView) - gap) / width;
    }
    // Rounds to two decimals (0.456 becomes 0.46). Values are then capped at 1, so an item a full
    // size or more off centre is fully opaque.
    floatValue = Math.round(floatValue * 100.0F) / 100.0F;
    if (floatValue > 1.0F) {
      floatValue = 1.0F;
    }
    baseItemHolder.contentView.setAlpha(floatValue);
  }
}
