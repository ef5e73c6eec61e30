/*
 * Shows local videos in a sticky-header grid whose headers group items in pairs. The constructor
 * sets up an AV loader for video and registers this adapter for its updates, so LocalAV entries
 * fill the inherited items list. Checked flags in checkedStates run in step with items, and
 * setAllChecked and getSelectedIds read both lists to report counts, bytes and paths.
 * getNumHeaders and getCountForHeader split the items into pairs plus one empty footer header, and
 * getHeaderView styles the first, middle and footer headers differently. Item rows are built in
 * createItemView, filled by bindVideo and marked by updateSendIndicator through the view's tag.
 */
package com.tencent.huanji.adapter;

import com.tencent.huanji.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;
import com.tencent.huanji.localres.LocalAVLoader;
import com.tencent.huanji.localres.LocalMediaManager;
import com.tencent.huanji.localres.model.LocalAV;
import com.tencent.huanji.utils.MemoryUtils;

import java.util.ArrayList;

import unnamed.SPVideoItemClickListener;
import unnamed.SPVideoSelectionListener;
import unnamed.SPVideoViewHolder;

public class SPVideoAdapter extends WifiTransferMediaAdapter implements StickyGridHeadersBaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<String> videos;

    /**
     * Static accessor for the private videos list of the given adapter; it is null until setVideos
     * gets a non-null list.
     */
    public static ArrayList<String> getVideos(SPVideoAdapter adapter) {
        return adapter.videos;
    }

    public SPVideoAdapter(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        // The cast requires createLoader(6) to yield a LocalAVLoader, which is then switched to
        // video and made to report to this adapter.
        this.mediaLoader = (LocalAVLoader) LocalMediaManager.getInstance().createLoader(6);
        // media type 1: video
        ((LocalAVLoader) this.mediaLoader).setMediaType(1);
        this.mediaLoader.addListener(this);
        this.setListener(new SPVideoSelectionListener(this));
    }

    /**
     * Collects the paths of checked items in list order, pairing index i of checkedStates with
     * index i of items; a null checkedStates gives an empty list.
     */
    public ArrayList getSelectedIds() {
        ArrayList paths = new ArrayList();
        if (this.checkedStates != null) {
            int size = this.checkedStates.size();

            for (int i = 0; i < size; ++i) {
                if (((Boolean) this.checkedStates.get(i)).booleanValue()) {
                    paths.add(((LocalAV) this.items.get(i)).path);
                }
            }
        }

        return paths;
    }

    public void setVideos(ArrayList pVideos) {
        // A null argument is ignored and keeps the earlier list.
        if (pVideos != null) {
            this.videos = pVideos;
        }

    }

    @Override
    public void setAllChecked(boolean checked) {
        super.setAllChecked(checked);
        long totalSize = 0L;
        // With no checkedStates nothing is reported and no refresh happens.
        if (this.checkedStates != null) {
            int checkedCount = 0;

            int i;
            for (i = 0; i < this.checkedStates.size(); ++i) {
                if (((Boolean) this.checkedStates.get(i)).booleanValue()) {
                    ++checkedCount;
                    totalSize += ((LocalAV) this.items.get(i)).size;
                }
            }

            // For 7 videos with 2 checked of 100 and 300 bytes, the tip carries 7 and 2, and
            // totalSize passed on is 400.
            String tips = "共" + this.checkedStates.size() + "个视频,已选" + checkedCount + "个";
            this.selectedChangeListener.onSelectionChanged(this.isAllChecked(), totalSize, tips);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindItemView(View view, Object media, int pos) {
        this.bindVideo(view, (LocalAV) media, pos);
    }

    @Override
    protected View createItemView() {
        View view = this.layoutInflater.inflate(R.layout.huanji_video_item, (ViewGroup) null);
        SPVideoViewHolder holder = new SPVideoViewHolder(this, null);
        holder.thumbImage = (TXImageView) view.findViewById(R.id.hj_item_icon);
        holder.selectedMarkView = view.findViewById(R.id.hj_item_selected);
        holder.durationText = (TextView) view.findViewById(R.id.hj_item_size);
        holder.selectedText = (TextView) view.findViewById(R.id.hj_item_check);
        holder.titleText = (TextView) view.findViewById(R.id.hj_video_title);
        // The root view doubles as the overlay, so the click listener set in bindVideo covers the
        // whole item.
        holder.overlayView = view;
        view.setTag(holder);
        return view;
    }

    protected void bindVideo(View view, LocalAV av, int pos) {
        SPVideoViewHolder holder = (SPVideoViewHolder) view.getTag();
        holder.thumbImage.setImage(av.path, R.drawable.huanji_default_video, TXImageView$TXImageViewType.LOCAL_VIDEO_THUMBNAIL);
        // durationText receives the display name and titleText the formatted byte size.
        holder.durationText.setText(av.displayName);
        holder.titleText.setText(MemoryUtils.formatSize(av.size));
        // The listener is recreated on each bind so it holds this row's current position and
        // holder.
        holder.overlayView.setOnClickListener(new SPVideoItemClickListener(this, pos, holder));
    }

    @Override
    protected void updateSendIndicator(View view, int pos) {
        SPVideoViewHolder holder = (SPVideoViewHolder) view.getTag();
        if (holder != null) {
            // A checked row shows the selected mark and sets selectedText selected; an unchecked
            // row hides the mark and clears the selection.
            if (this.isChecked(pos)) {
                holder.selectedMarkView.setVisibility(View.VISIBLE);
                holder.selectedText.setSelected(true);
            } else {
                holder.selectedMarkView.setVisibility(View.GONE);
                holder.selectedText.setSelected(false);
            }
        }
    }

    /**
     * Caches the four views of a header so a recycled header skips the findViewById lookups.
     */
    class HeaderViewHolder {
        View bottomDivider;
        View topDivider;
        View bottomSpacer;
        View topSpacer;

        HeaderViewHolder() {
        }
    }

    // Item count for a header row: two per row, one for an odd last row, none for the footer row
    @Override
    public int getCountForHeader(int position) {
        // With 5 items, headers 0 and 1 hold 2 each, header 2 holds 1 and header 3 is the footer
        // with 0, which totals 5. With 4 items, headers 0 and 1 hold 2 and header 2 holds 0.
        if (this.getNumHeaders() != 0 && position != this.getNumHeaders() - 1) {
            return position == this.getNumHeaders() - 2 && this.items.size() % 2 != 0 ? 1 : 2;
        } else {
            return 0;
        }
    }

    // Number of header rows: one per pair of items plus a footer row
    @Override
    public int getNumHeaders() {
        if (this.items.size() > 0) {
            // An odd count rounds the pairs up: 5 items give 3 pair headers plus the footer, so 4,
            // and 4 items give 2 plus 1, so 3. An empty list gets no headers and no footer.
            return this.items.size() % 2 != 0 ? (this.items.size() + 1) / 2 + 1 : this.items.size() / 2 + 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A header is inflated against parent with the context held by the parent class; a
        // recycled header reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.huanji_video_group_header, parent, false);
            holder = new HeaderViewHolder();
            holder.topDivider = convertView.findViewById(R.id.hj_item_top);
            holder.topSpacer = convertView.findViewById(R.id.hj_header_top_space);
            holder.bottomSpacer = convertView.findViewById(R.id.hj_header_bottom_space);
            holder.bottomDivider = convertView.findViewById(R.id.hj_item_mark);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The first header shows the top divider and top spacer, the footer shows the bottom
        // spacer and bottom divider, and a middle header shows only the top spacer.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.topSpacer.setVisibility(View.VISIBLE);
            holder.bottomSpacer.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
        } else if (position == this.getNumHeaders() - 1) {
            holder.topDivider.setVisibility(View.GONE);
            holder.topSpacer.setVisibility(View.GONE);
            holder.bottomSpacer.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
            holder.topSpacer.setVisibility(View.VISIBLE);
            holder.bottomSpacer.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        return convertView;
    }
}
