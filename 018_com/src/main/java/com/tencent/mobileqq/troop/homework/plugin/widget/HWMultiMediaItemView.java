/*
 * Base class for one row of the media list: each subclass supplies its own content view and fills
 * it from an HWMultiMediaItem. The static create method is the entry point. It picks a subclass
 * from the item's type, fills it with setData and then attaches the adapter's listener. The
 * content view is built and attached in the base constructor, so it already exists when setData
 * runs.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cooperation.troop_homework.model.HWMultiMediaItem;

import java.lang.ref.WeakReference;

public abstract class HWMultiMediaItemView extends LinearLayout {
    protected View contentView;

    protected WeakReference contextRef;

    protected HWMultiMediaAdapter$MediaItemListener mediaItemListener;

    protected abstract void setData(HWMultiMediaItem hWMultiMediaItem);

    protected abstract View createContentView();

    /**
     * createContentView runs inside this constructor, before the subclass's field initializers and
     * constructor body, so implementations cannot rely on their own fields there.
     */
    public HWMultiMediaItemView(Context context) {
        super(context);
        this.contextRef = new WeakReference(context);
        this.contentView = createContentView();
        if (this.contentView != null) {
            addView(this.contentView);
            // If the child had no params, addView gives it LinearLayout's default params, which
            // makes this cast hold; the child is then stretched to full width and wraps its own
            // height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -2;
            this.contentView.setLayoutParams(layoutParams);
        }
    }

    public void setMediaItemListener(HWMultiMediaAdapter$MediaItemListener hWMultiMediaAdapter$MediaItemListener) {
        if (hWMultiMediaAdapter$MediaItemListener != null) {
            this.mediaItemListener = hWMultiMediaAdapter$MediaItemListener;
        }
    }

    /**
     * Type codes 0 to 4 map to HWTextItemView, HWPicItemView, HWVoiceItemView, HWVideoItemView and
     * HWAttachItemView. Any other code, or a null item, gives null, which the adapter turns into a
     * zero-height row.
     */
    public static HWMultiMediaItemView create(Context context, HWMultiMediaItem hWMultiMediaItem, HWMultiMediaAdapter$MediaItemListener hWMultiMediaAdapter$MediaItemListener) {
        HWMultiMediaItemView hWMultiMediaItemView;
        if (hWMultiMediaItem != null) {
            switch (hWMultiMediaItem.type) {
                case 0:
                    hWMultiMediaItemView = new HWTextItemView(context);
                    break;
                case 1:
                    hWMultiMediaItemView = new HWPicItemView(context);
                    break;
                case 2:
                    hWMultiMediaItemView = new HWVoiceItemView(context);
                    break;
                case 3:
                    hWMultiMediaItemView = new HWVideoItemView(context);
                    break;
                case 4:
                    hWMultiMediaItemView = new HWAttachItemView(context);
                    break;
                default:
                    hWMultiMediaItemView = null;
                    break;
            }
            if (hWMultiMediaItemView != null) {
                // Data is set before the listener is attached, so mediaItemListener is still null
                // while setData runs.
                hWMultiMediaItemView.setData(hWMultiMediaItem);
                hWMultiMediaItemView.setMediaItemListener(hWMultiMediaAdapter$MediaItemListener);
                return hWMultiMediaItemView;
            }
            return null;
        }
        return null;
    }
}
