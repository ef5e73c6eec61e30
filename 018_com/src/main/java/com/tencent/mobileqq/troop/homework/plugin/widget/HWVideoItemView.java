/*
 * Shows one video attachment of a homework entry as a card with a preview image, a title and a
 * summary, and opens its link in the in-app browser when tapped. The base class calls
 * createContentView, which inflates the layout and keeps the three child views in fields; setData
 * then fills those views, so it relies on createContentView having produced them. For a valid
 * item, setData stores the item as the view's tag and registers this view as its own click
 * listener. onClick then reads the tag back, notifies mediaItemListener, starts QQBrowserActivity
 * with the item url and reports a click event carrying the item's hwId.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.qphone.base.util.QLog;

import cooperation.troop_homework.model.HWMultiMediaItem;

import unnamed.VideoDrawableListener;

/**
 * 视频类型的multimedia view
 */
public class HWVideoItemView extends HWMultiMediaItemView implements View.OnClickListener {
    
    /**
     * Logging tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String logTag = getClass().getSimpleName();
    
    private ImageView videoImage;
    
    private TextView titleText;

    private TextView descText;
    
    public HWVideoItemView(Context context) {
        super(context);
    }

    @Override
    protected void setData(HWMultiMediaItem item) {
        // contextRef comes from the base class; a missing or cleared reference leaves the view
        // untouched, neither filled nor hidden.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        // Only an item of type 3 with a non-empty url is shown; anything else, including null,
        // hides this view with GONE and never registers the click listener.
        if (item != null && item.type == 3 && !TextUtils.isEmpty(item.url)) {
            Context context = (Context) contextRef.get();
            if (!TextUtils.isEmpty(item.picUrl)) {
                // The transparent ColorDrawable fills both placeholder arguments of
                // URLDrawable.getDrawable, so nothing shows until the preview loads; an empty
                // picUrl keeps whatever drawable the image view already had.
                ColorDrawable transDrawable = new ColorDrawable(context.getResources().getColor(R.color.transparent));
                URLDrawable urlDrawable = URLDrawable.getDrawable(item.picUrl, transDrawable, transDrawable, true);
                VideoDrawableListener listener = new VideoDrawableListener(this);
                urlDrawable.setURLDrawableListener(listener);
                videoImage.setImageDrawable(null);
                videoImage.setImageDrawable(urlDrawable);
            }
            // An empty title or summary keeps the text already in the view rather than clearing
            // it.
            if (!TextUtils.isEmpty(item.title)) {
                titleText.setText(item.title);
            }
            if (!TextUtils.isEmpty(item.summary)) {
                descText.setText(item.summary);
            }
            // The tag is what onClick reads back to build the browser intent.
            setTag(item);
            //注册点击事件
            setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        // Returning null means no content view exists; the child-view fields then stay null and
        // setData would find nothing to fill.
        if (contextRef == null) {
            return null;
        }
        
        Context context = (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.qb_troop_homework_video_item, null);
        videoImage = (ImageView) root.findViewById(R.id.videoImage);
        titleText = (TextView) root.findViewById(R.id.videoTitle);
        descText = (TextView) root.findViewById(R.id.videoDesc);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        //点击回调
        if (mediaItemListener != null && v instanceof HWVideoItemView) {
            mediaItemListener.onItemClick((HWVideoItemView) v);
        }
        // The listener is notified before the tag check, so it fires even when no item was set and
        // nothing is opened.
        Object info = v.getTag();
        if (!(info instanceof HWMultiMediaItem)) {
            return;
        }
        
        if (contextRef == null) {
            return;
        }
        Context context = (Context) contextRef.get();
        // Navigation and reporting need a TroopHomeworkBaseActivity; any other context returns
        // right after the listener call.
        if (context == null || !(context instanceof TroopHomeworkBaseActivity)) {
            return;
        }
        TroopHomeworkBaseActivity activity = (TroopHomeworkBaseActivity) context;
        
        HWMultiMediaItem gpItem = (HWMultiMediaItem) info;
        // The intent is built against getOutActivity but started from the plugin context, and
        // carries the item url under the key url.
        Intent intent = new Intent(activity.getOutActivity(), QQBrowserActivity.class);
        intent.putExtra("url", gpItem.url);
        context.startActivity(intent);
        
        if (context instanceof TroopHomeworkBaseActivity) {
            TroopHomeworkBaseActivity baseActivity = (TroopHomeworkBaseActivity) context;
            if (baseActivity.appInterface != null) {
                String subAction = "videoplay";
                // hwId is appended to an empty string so that it travels as the last string field
                // of the report.
                baseActivity.appInterface.reportClickEvent("P_CliOper",
                        "Pb_account_lifeservice", "", subAction,
                        "click", 0, 0, "", "", "", gpItem.hwId + "");
                if (QLog.isColorLevel()) {
                    QLog.d(logTag, 2, String.format("Report subAction: %s, actionName: %s...", subAction, "click"));
                }
            }
        }
    }
    
    /**
     * Returns null until createContentView has run on itemView.
     */
    public static ImageView getVideoImage(HWVideoItemView itemView) {
        return itemView.videoImage;
    }
}
