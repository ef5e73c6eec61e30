/*
 * Shows one picture item of homework media. The ImageView comes from createContentView. setData
 * resizes that view to the picture's dimensions, capped at the maximum width, and loads the
 * picture as a URLDrawable. A click first notifies mediaItemListener, then opens
 * TroopHWPicPreviewActivity with the picture's URLs and its on-screen rectangle.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.TroopHomeworkUtils;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWPicPreviewActivity;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.utils.DisplayUtils;

import cooperation.troop_homework.model.HWMultiMediaItem;

import unnamed.PicDrawableListener;

public class HWPicItemView extends HWMultiMediaItemView implements View.OnClickListener {
    private ImageView imageView;

    public HWPicItemView(Context context) {
        super(context);
    }

    @Override
    protected void setData(HWMultiMediaItem hwMultiMediaItem) {
        // Only picture items (type 1) with a non-empty URL are shown; anything else leaves the
        // view unchanged.
        if (hwMultiMediaItem != null && hwMultiMediaItem.type == 1 && !TextUtils.isEmpty(hwMultiMediaItem.url) && contextRef != null) {
            Context ctxx = (Context) contextRef.get();
            if (ctxx != null) {
                // The stored dimensions are treated as dp and converted to pixels.
                int picWidth = (int) DisplayUtils.dpToPx(ctxx, (float) hwMultiMediaItem.picWidth);
                int picHeight = (int) DisplayUtils.dpToPx(ctxx, (float) hwMultiMediaItem.picHeight);
                // When either size is zero or less, the layout params and background are left
                // alone, but the drawable is still loaded below.
                if (picWidth > 0 && picHeight > 0) {
                    // Scale down proportionally when wider than the allowed width
                    int maxWidth = TroopHomeworkUtils.getMaxPicWidth(getContext());
                    if (picWidth > maxWidth) {
                        // Keeps the aspect ratio. For example, 800×600 px with maxWidth 600 gives
                        // a ratio of 800/600 ≈ 1.333, so the height becomes 600/1.333 = 450 and
                        // the width becomes 600.
                        picHeight = (int) ((float) picHeight / ((float) picWidth / (float) maxWidth));
                        picWidth = maxWidth;
                    }

                    // The cast requires the ImageView's parent in the inflated layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = picWidth;
                    params.height = picHeight;
                    imageView.setLayoutParams(params);
                    imageView.setBackgroundColor(-1052689);
                }

                ColorDrawable cd = new ColorDrawable(ctxx.getResources().getColor(R.color.transparent));
                // The same transparent drawable serves as both loading and failure placeholder.
                // The "400" suffix is appended to the item URL as given.
                URLDrawable fd = URLDrawable.getDrawable(hwMultiMediaItem.url + "400", cd, cd, true);
                fd.setURLDrawableListener(new PicDrawableListener(this));
                // Clearing first makes the view drop any earlier drawable before the new one is
                // attached.
                imageView.setImageDrawable(null);
                imageView.setImageDrawable(fd);
                // The item is stored as the tag because onClick reads it back from the clicked
                // view.
                setTag(hwMultiMediaItem);
                setOnClickListener(this);
            }
        }

    }

    @Override
    protected View createContentView() {
        // Returns null when the context is unset or has been collected, so imageView stays null in
        // that case.
        if (contextRef == null) {
            return null;
        }

        Context ctx = (Context) contextRef.get();
        if (ctx == null) {
            return null;
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.qb_troop_homework_pic_item, null);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The listener is told first. The preview then opens only when the tag holds an item and
        // the context is a TroopHomeworkBaseActivity.
        if (view == null) {
            return;
        }

        if (mediaItemListener != null && view instanceof HWPicItemView) {
            mediaItemListener.onItemClick((HWPicItemView) view);
        }

        if (view.getTag() instanceof HWMultiMediaItem && contextRef != null) {
            Context ctxx = (Context) contextRef.get();
            if (ctxx != null) {
                if (!(ctxx instanceof TroopHomeworkBaseActivity)) {
                    return;
                }

                TroopHomeworkBaseActivity base = (TroopHomeworkBaseActivity) ctxx;
                HWMultiMediaItem item = (HWMultiMediaItem) view.getTag();
                // The intent targets base.getOutActivity(), but it is started through ctxx. The
                // two URL extras use the "0" and "400" suffixes.
                Intent intent = new Intent(base.getOutActivity(), TroopHWPicPreviewActivity.class);
                intent.putExtra("url", item.url + "0");
                intent.putExtra("origUrl", item.url + "400");
                Rect rect = new Rect();
                // The visible on-screen bounds of the image are passed as "rect" to the preview
                // activity.
                imageView.getGlobalVisibleRect(rect);
                intent.putExtra("rect", rect);
                ctxx.startActivity(intent);
            }
        }
    }

    public static ImageView getImageView(HWPicItemView picView) {
        return picView.imageView;
    }
}
