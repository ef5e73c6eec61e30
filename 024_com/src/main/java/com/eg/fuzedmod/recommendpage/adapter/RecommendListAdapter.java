/*
 * Binds recommended-app rows in a list, where each row shows either an embedded ad view or an app
 * entry with icon, name, formatted size and one action control. When the list library inflates a
 * row, getItemView may set up the progress area and, on TV devices, adds focus styling. When a row
 * is bound, convert hands off to bindAppInfo, which picks the ad or app layout and then chooses
 * the single visible control from the item's install and download status.
 */
package com.eg.fuzedmod.recommendpage.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;
import com.eg.fuzedmod.recommendpage.bean.ADRecommendAppInfo;
import com.eg.fuzedmod.recommendpage.bean.RecommendAppInfo;
import com.eg.fuzedmod.recommendpage.download.bean.DownloadStatus;
import com.eg.fuzedmod.recommendpage.helper.InstallApkHelper.InstallStatus;
import com.eg.fuzedmod.recommendpage.widget.PProgressBar;
import com.eg.fuzedmod.utils.DeviceTypeUtils;
import com.eg.fuzedmod.utils.FileSizeFormatter;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class RecommendListAdapter extends BaseQuickAdapter<RecommendAppInfo, BaseViewHolder> {

    /**
     * Read only in getItemView, so disableProgressContainer affects rows inflated after the call;
     * rows that already exist keep their progress container as it was set.
     */
    private boolean progressContainerEnabled = true;

    public RecommendListAdapter(@Nullable List<RecommendAppInfo> data) {
        super(R.layout.applist_item, data);
    }

    /**
     * Runs once per inflated row, not once per bind, so anything set here stays on the view while
     * it is recycled for other items.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);

        if (progressContainerEnabled) {
            updateProgressVisibility(view);
        }

        addFocusListener(view);

        return view;
    }

    public void disableProgressContainer() {
        this.progressContainerEnabled = false;
    }

    /**
     * The focus listener is attached only when DeviceTypeUtils reports a TV device. A focused row
     * gets white title text and hides its divider line. An unfocused row gets dark grey text and
     * shows the line. Each view is null-checked, so layouts without either view still work.
     */
    private void addFocusListener(View itemView) {
        if (DeviceTypeUtils.isTvDevice(XApp.getAppContext())) {
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    TextView title = v.findViewById(R.id.tv_title);
                    if (title != null) {
                        title.setTextColor(hasFocus ? Color.WHITE : 0xff222222);
                    }

                    View line = v.findViewById(R.id.view_line);
                    if (line != null) {
                        line.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Compares one fixed channel name against a fixed list of channel names and hides the progress
     * container on a match, otherwise shows it; neither value comes from the row or its item.
     */
    private void updateProgressVisibility(View itemView) {
        List<String> hiddenChannels = Arrays.asList(
                "huawei",
                "lenovo",
                "anzhi",
                "oppo",
                "chinaunicom",
                "vivo",
                "xiaomi");

        if (hiddenChannels.contains("official_site")) {
            itemView.findViewById(R.id.progress_container).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendAppInfo item) {
        bindAppInfo(helper, item);
    }

    /**
     * Handles both ad and app items because rows are recycled between the two kinds. Each branch
     * sets both layout_content and ad_view visibility so no leftover state from the other kind
     * remains.
     */
    protected void bindAppInfo(BaseViewHolder helper, final RecommendAppInfo info) {
        if (info instanceof ADRecommendAppInfo
                && ((ADRecommendAppInfo) info).adView != null) {
            helper.setVisible(R.id.layout_content, false);
            helper.setVisible(R.id.ad_view, true);
            // A View can have only one parent, so the ad is detached from wherever it was last
            // shown, by clearing that old parent, before it is added here. The target container is
            // also cleared so a recycled row does not keep a previous ad.
            if (((ADRecommendAppInfo) info).adView.getParent() != null) {
                ((ViewGroup) ((ADRecommendAppInfo) info).adView.getParent()).removeAllViews();
            }
            ((ViewGroup) helper.getView(R.id.ad_view)).removeAllViews();
            ((ViewGroup) helper.getView(R.id.ad_view)).addView(((ADRecommendAppInfo) info).adView);
        } else {
            helper.setVisible(R.id.layout_content, true);
            helper.setVisible(R.id.ad_view, false);
            ImageView icon = helper.getView(R.id.icon);
            Picasso.with(mContext).load(info.logo_url).error(R.drawable.default_icon).into(icon);

            // A missing or non-numeric size, including a null string, leaves size at 0. For
            // example, " 2048 " trims and parses to 2048.
            int size = 0;
            try {
                size = Integer.parseInt(info.size.trim());
            } catch (Exception e) {

            }

            helper.setText(R.id.tv_title, info.name);
            helper.setText(R.id.tv_size, FileSizeFormatter.format(size));

            TextView text_get = helper.getView(R.id.text_get);
            TextView text_waiting = helper.getView(R.id.text_waiting);
            TextView text_install = helper.getView(R.id.text_install);
            TextView text_open = helper.getView(R.id.text_open);
            PProgressBar progress_bar = helper.getView(R.id.progress_bar);

            // Every action control is hidden first so a recycled row cannot keep a control from
            // its previous item; the branches below then show exactly one, or none when the status
            // is unrecognised.
            text_get.setVisibility(View.GONE);
            text_waiting.setVisibility(View.GONE);
            text_install.setVisibility(View.GONE);
            text_open.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);

            // All five controls are registered for child clicks regardless of which is visible, so
            // the adapter's item-child click callback can tell them apart by view id.
            helper.addOnClickListener(R.id.text_get);
            helper.addOnClickListener(R.id.text_waiting);
            helper.addOnClickListener(R.id.text_install);
            helper.addOnClickListener(R.id.text_open);
            helper.addOnClickListener(R.id.progress_bar);

            // Installed apps show only "open". Apps that are not installed are mapped by download
            // status: none shows "get"; waiting, connected and error all show the waiting text;
            // completed shows "install".
            if (info.install_status.status == InstallStatus.STATUS_INSTALLED) {
                text_open.setVisibility(View.VISIBLE);
            } else if (info.install_status.status == InstallStatus.STATUS_NOT_INSTALLED) {
                if (info.download_status.status == DownloadStatus.STATUS_NONE) {
                    text_get.setVisibility(View.VISIBLE);
                } else if (info.download_status.status == DownloadStatus.STATUS_WAITING) {
                    text_waiting.setVisibility(View.VISIBLE);
                } else if (info.download_status.status == DownloadStatus.STATUS_CONNECTED) {
                    text_waiting.setVisibility(View.VISIBLE);
                } else if (info.download_status.status == DownloadStatus.STATUS_PROGRESS) {
                    // An active download shows the bar in DOWNLOADING state, with max and progress
                    // taken from the byte counts narrowed to int.
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setStatus(PProgressBar.Status.DOWNLOADING);
                    progress_bar.setMax((int) info.download_status.totalBytes);
                    progress_bar.setProgress((int) info.download_status.progressBytes);
                } else if (info.download_status.status == DownloadStatus.STATUS_COMPLETED) {
                    text_install.setVisibility(View.VISIBLE);
                } else if (info.download_status.status == DownloadStatus.STATUS_PAUSED) {
                    // A paused download shows the same bar and byte counts, but in CONTINUE state,
                    // so tapping it can resume.
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setMax((int) info.download_status.totalBytes);
                    progress_bar.setProgress((int) info.download_status.progressBytes);
                    progress_bar.setStatus(PProgressBar.Status.CONTINUE);
                } else if (info.download_status.status == DownloadStatus.STATUS_ERROR) {
                    text_waiting.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
