/*
 * A timeline item view, inflated from a layout, that shows either one text block or a
 * title/content pair, plus an icon that can replace both. setContent chooses the text mode from a
 * "#" separator, picks one of two backgrounds and hides the icon. showIcon switches the item to
 * the icon-only state. The public view fields are also read from outside, for example by
 * HotChatPttStageView when it swaps the backgrounds of visible items.
 */
package com.tencent.mobileqq.hotchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class TimeLineView extends LinearLayout {


    public TextView singleText;
    public RelativeLayout multiLayout;
    public ImageView icon;
    public TextView titleText;
    public TextView contentText;

    public TimeLineView(Context context) {
        super(context);
        initViews();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {

        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the lookups below search them. Each id must exist in the layout, or later calls fail on
        // a null field.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_hc_time_line_item, this);
        singleText = (TextView) root.findViewById(R.id.timeline_item_single_text_view);
        icon = (ImageView) root.findViewById(R.id.timeline_item_single_icon);
        multiLayout = (RelativeLayout) root.findViewById(R.id.timeline_item_multi_layout);
        titleText = (TextView) root.findViewById(R.id.timeline_item_title_text);
        contentText = (TextView) root.findViewById(R.id.timeline_item_content_text);
    }

    public void setContent(String content, boolean isAnim) {

        if (content == null) {
            content = "";
        }

        // 加载文本内容
        String[] strings = content.split("#");
        // split drops trailing empty strings. "A#B" gives title A and content B, while "A#" yields
        // one part and shows "A#" as single text. "A#B#C" yields three parts and also falls back
        // to single text, and a null content, turned into "", splits into one empty part.
        if (strings.length == 2) {

            titleText.setText(strings[0]);
            contentText.setText(strings[1]);
            // Visibility is swapped only when the target is hidden, which relies on the two text
            // views never being visible at the same time.
            if (multiLayout.getVisibility() != View.VISIBLE) {
                multiLayout.setVisibility(View.VISIBLE);
                singleText.setVisibility(View.GONE);
            }

        } else {

            singleText.setText(content);
            if (singleText.getVisibility() != View.VISIBLE) {
                singleText.setVisibility(View.VISIBLE);
                multiLayout.setVisibility(View.GONE);
            }
        }


        // 加载背景内容
        if (isAnim) {
            // isAnim selects the highlighted drawable for both text views.
            // HotChatPttStageView.updateTimeLineBackground applies the same pair of drawables.
            multiLayout.setBackgroundResource(R.drawable.hc_timeline_item_hi);
            singleText.setBackgroundResource(R.drawable.hc_timeline_item_hi);
        } else {
            multiLayout.setBackgroundResource(R.drawable.hc_timeline_item_back);
            singleText.setBackgroundResource(R.drawable.hc_timeline_item_back);
        }

        // Every setContent call leaves the icon gone, which undoes an earlier showIcon.
        if (icon.getVisibility() == View.GONE) {
            // do nothing
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public void showIcon() {
        if (icon.getVisibility() != View.VISIBLE) {
            icon.setVisibility(View.VISIBLE);
            multiLayout.setVisibility(View.GONE);
            singleText.setVisibility(View.GONE);
        }
    }
}
