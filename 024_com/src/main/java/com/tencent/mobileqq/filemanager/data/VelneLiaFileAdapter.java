/*
 * Adapter for a cloud-file browser list that binds each VelneLiaFileInfo to one row. Each row
 * shows the file name, its formatted size, and a separator followed by its time. When FMDataCache
 * says the screen was opened from AIO, each row also shows a check box. A row gets either a
 * thumbnail or an icon chosen from the file name. The activity supplies both listeners:
 * moreClickListener goes to BaseFileAdapter at construction, and retryClickListener is attached to
 * each row's container. FMDataCache is consulted on every bind for selection, mode and pending
 * deletion, so rows refresh only when the list view rebinds them.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class VelneLiaFileAdapter extends BaseFileAdapter {

    /**
     * Held by reference and must not be null, since getCount calls size on it directly.
     */
    private List<VelneLiaFileInfo> fileInfos;
    private Context context;
    private LayoutInflater inflater;
    private CloudFileBrowserActivity activity = null;

    /**
     * activity must not be null. Its moreClickListener is read once here, while retryClickListener
     * is read each time a new row is inflated.
     */
    public VelneLiaFileAdapter(Context c, List<VelneLiaFileInfo> fileInfoList, CloudFileBrowserActivity activity) {
        super(c, activity.moreClickListener);
        this.context = c;
        this.fileInfos = fileInfoList;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * View types come from BaseFileAdapter, but this getView always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getCount() {
        return this.fileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position out of range throws here, outside the try block.
        final VelneLiaFileInfo itemInfo = this.fileInfos.get(position);
        if (itemInfo == null) {
            return null;
        }

        View rowView = convertView;
        VelneLiaFileItemHolder itemHolder;
        // Any exception while binding is printed, and the row, possibly only partly bound, is
        // still returned.
        try {

            if (rowView != null) {
                itemHolder = (VelneLiaFileItemHolder) rowView.getTag();
            } else {
                itemHolder = new VelneLiaFileItemHolder();
                // Passing parent with attachToRoot false gives the row layout params from parent
                // without adding it to parent.
                rowView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, parent, false);

                itemHolder.container = ((RelativeLayout) rowView.findViewById(R.id.qfile_local_file_item_layout));
                itemHolder.container.setOnClickListener(this.activity.retryClickListener);
                // The container carries the same holder as its tag, so a click handler given the
                // container can reach the row's entity and position.
                itemHolder.container.setTag(itemHolder);

                itemHolder.checkBox = ((CheckBox) rowView.findViewById(R.id.qfile_local_file_check));
                itemHolder.thumbView = ((AsyncImageView) rowView.findViewById(R.id.qfile_local_file_icon));
                itemHolder.flagView = ((ImageView) rowView.findViewById(R.id.qfile_local_file_arrow));
                itemHolder.nameView = ((TextView) rowView.findViewById(R.id.qfile_local_file_name));
                itemHolder.sizeView = ((TextView) rowView.findViewById(R.id.qfile_local_file_size));
                itemHolder.timeView = ((TextView) rowView.findViewById(R.id.qfile_local_file_time));
                itemHolder.extraView = ((TextView) rowView.findViewById(R.id.qfile_local_file_date));
                itemHolder.progressBar = ((ProgressBar) rowView.findViewById(R.id.qfile_local_file_progress));
                itemHolder.shaderLayout = (ShaderAnimLayout) rowView.findViewById(R.id.qfile_item_delete_layout);
                itemHolder.button = (Button) rowView.findViewById(R.id.qfile_item_delete_button);
                rowView.setTag(itemHolder);
            }

            // Reset on every bind because a recycled holder still holds the previous row's values.
            itemHolder.entity = itemInfo;
            itemHolder.position = position;

            itemHolder.flagView.setVisibility(View.GONE);
            itemHolder.nameView.setText(itemInfo.fileName);
            String timeStr = FileManagerUtil.millsTimeToString(itemInfo.fileTime, true);
            // 分隔文件大小和时间
            String div_symbol = activity.getString(R.string.qfile_info_separator);
            // extraView gets the same separator-plus-time text as timeView but stays invisible, so
            // only timeView shows it.
            itemHolder.extraView.setVisibility(View.INVISIBLE);
            itemHolder.sizeView.setText(FileUtil.filesizeToString(itemInfo.fileSize));
            itemHolder.timeView.setText(div_symbol + timeStr);
            itemHolder.extraView.setText(div_symbol + timeStr);

            //表示是AIO
            if (FMDataCache.isFromAio()) {
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                if (FMDataCache.isSelected(itemInfo)) {
                    itemHolder.checkBox.setChecked(true);
                } else {
                    itemHolder.checkBox.setChecked(false);
                }
            } else {
                itemHolder.checkBox.setVisibility(View.GONE);
            }

            int fileType = FileManagerUtil.GetFileType(itemInfo.fileName);
            // Only type 0 files with a non-empty thumbPath load a thumbnail, clipped to 50 by 50
            // with the jpg icon as the default. All other files get the icon chosen by
            // loadFileIcon.
            if (fileType == 0 && itemInfo.thumbPath != null && itemInfo.thumbPath.length() != 0) {
                itemHolder.thumbView.setAsyncClipSize(50, 50);
                itemHolder.thumbView.setDefaultImage(R.drawable.file_icon_jpg);
                itemHolder.thumbView.setAsyncImage(itemInfo.thumbPath);
            } else {
                loadFileIcon(itemHolder.thumbView, itemInfo.fileName);
            }

            // The row, its delete layout and its delete button are handed to BaseFileAdapter's
            // per-item selection handling.
            applySelectionByData(position, rowView, itemHolder.shaderLayout, itemHolder.button, itemInfo);
            // The spinner shows only while this fileId is pending deletion and the screen is not
            // in AIO mode, and is hidden explicitly for recycled rows.
            if (FMDataCache.isDeletingCloudFile(itemInfo.fileId) && !FMDataCache.isFromAio()) {
                itemHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                itemHolder.progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    /**
     * Per-row view cache stored as the tag of both the row and its container, with entity and
     * position rebound on each getView.
     */
    class VelneLiaFileItemHolder {
        AsyncImageView thumbView;
        CheckBox checkBox;
        TextView timeView;
        TextView sizeView;
        TextView nameView;
        ImageView flagView;
        RelativeLayout container;
        TextView extraView;
        ProgressBar progressBar;
        ShaderAnimLayout shaderLayout;
        Button button;
        int position;
        public VelneLiaFileInfo entity;

        VelneLiaFileItemHolder() {
        }
    }

}
