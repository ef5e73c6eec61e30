/*
 * Binds AppItem rows from the item_add_app layout, each row being either an embedded ad view or an
 * app entry with icon, name and an add or already-added label. On TV devices each created item
 * view also gets a focus listener, so highlight colours follow remote focus rather than binding.
 * convert hands each row to bindAppItem, which switches between the content and ad containers and
 * picks the divider style.
 */
package com.eg.fuzedmod.homepage.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.homepage.model.AdListItem;
import com.eg.fuzedmod.homepage.model.AppItem;
import com.eg.fuzedmod.utils.DeviceTypeUtils;

import java.util.List;

public class ListAppAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder> {


    public ListAppAdapter(@Nullable List<AppItem> data) {
        super(R.layout.item_add_app, data);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // The listener is attached once per created view, not per bind, so recycled views keep it;
        // on non-TV devices nothing is attached.
        attachFocusStyle(view);
        return view;
    }

    @SuppressWarnings("ResourceType")
    private void attachFocusStyle(View itemView) {
        if (DeviceTypeUtils.isTvDevice(XApp.getContext())) {
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Focused rows turn every label white; losing focus restores the dark name,
                    // the toolbar colour on the add label and light grey on the added label,
                    // skipping any child the view lacks.
                    TextView appName = view.findViewById(R.id.text_app_name);
                    if (appName != null) {
                        appName.setTextColor(hasFocus ? Color.WHITE : 0xff222222);
                    }

                    View line = view.findViewById(R.id.view_line_short);
                    if (line != null) {
                        line.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                    }

                    TextView addText = view.findViewById(R.id.text_add);
                    if (addText != null) {
                        addText.setTextColor(hasFocus ? Color.WHITE : mContext.getResources().getColor(R.color.common_activity_toolbar_color));
                    }

                    TextView hasAddText = view.findViewById(R.id.text_has_add);
                    if (hasAddText != null) {
                        hasAddText.setTextColor(hasFocus ? Color.WHITE : Color.LTGRAY);
                    }
                }
            });
        }
    }


    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param holder A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder holder, AppItem item) {
        bindAppItem(holder, item);
    }


    protected void bindAppItem(BaseViewHolder helper, AppItem appItem) {
        // 广告
        if (appItem instanceof AdListItem) {
            AdListItem adListItem = (AdListItem) appItem;
            // An ad item whose view is null falls through and is bound like an ordinary app row.
            if (adListItem.adView != null) {
                helper.setVisible(R.id.layout_content, false);
                helper.setVisible(R.id.ad_view, true);

                // A view can have only one parent, so the ad view is detached from any earlier
                // container, such as another recycled row, before being added here.
                if (adListItem.adView.getParent() != null) {
                    ((ViewGroup) adListItem.adView.getParent()).removeView(adListItem.adView);
                }
                ViewGroup adContainer = helper.getView(R.id.ad_view);
                // Clearing first keeps a recycled container from holding an earlier ad next to
                // this one.
                adContainer.removeAllViews();
                adContainer.addView(adListItem.adView);

                // Returning early leaves icon, name and labels untouched, since the content layout
                // is hidden.
                return;
            }
        }

        helper.setVisible(R.id.layout_content, true);
        helper.setVisible(R.id.ad_view, false);

        helper.setImageDrawable(R.id.image_icon, appItem.appInfo.icon);
        helper.setText(R.id.text_app_name, appItem.appInfo.appName);
        // Taps on the add label and the row root are reported through the adapter's child-click
        // callback.
        helper.addOnClickListener(R.id.text_add);
        helper.addOnClickListener(R.id.layout_add_root);

        // 已添加状态
        if (appItem.added) {
            helper.setVisible(R.id.text_add, false);
            helper.setVisible(R.id.text_has_add, true);
        } else {
            helper.setVisible(R.id.text_add, true);
            helper.setVisible(R.id.text_has_add, false);
        }

        // Adapter positions include headers, so the last data row is at size - 1 + header count;
        // with 2 headers and 10 items, position 11 gets the full-width divider.
        if (helper.getAdapterPosition() == (mData.size() - 1 + getHeaderLayoutCount())) {
            helper.setVisible(R.id.view_line_full, true);
            helper.setVisible(R.id.view_line_short, false);
        } else {
            helper.setVisible(R.id.view_line_full, false);
            helper.setVisible(R.id.view_line_short, true);
        }

    }


}
