/*
 * Lists local music for selection before sending. The constructor makes a loader narrowed by
 * setMediaType(2), listens to it, and installs a selection listener. Selection lives in the base
 * class's checkedStates, which matches items index for index. getSelectedIds and setAllChecked
 * walk it to collect paths, counts and byte totals. Rows are built in createItemView with their
 * views cached in a holder tag, then filled by bindSong and updateSendIndicator.
 */
package com.tencent.huanji.adapter;

import com.tencent.huanji.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.huanji.localres.LocalAVLoader;
import com.tencent.huanji.localres.LocalMediaManager;
import com.tencent.huanji.localres.model.LocalAV;
import com.tencent.huanji.utils.MemoryUtils;

import java.util.ArrayList;

import unnamed.SPMusicItemClickListener;
import unnamed.SPMusicSelectionListener;
import unnamed.SPMusicViewHolder;

public class SPMusicAdapter extends WifiTransferMediaAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setSongs receives a non-null list; getSongs returns this live list, not a
     * copy.
     */
    private ArrayList<String> songs;

    public static ArrayList<String> getSongs(SPMusicAdapter adapter) {
        return adapter.songs;
    }

    public SPMusicAdapter(Context context) {
        super(context);
        this.layoutInflater = LayoutInflater.from(context);
        this.mediaLoader = (LocalAVLoader) LocalMediaManager.getInstance().createLoader(6);
        // media type 2: music
        ((LocalAVLoader) this.mediaLoader).setMediaType(2);
        this.mediaLoader.addListener(this);
        this.setListener(new SPMusicSelectionListener(this));
    }

    /**
     * Returns the paths of checked entries in list order, pairing the i-th check state with the
     * i-th item, so both lists must share one order; with no check states the result is empty.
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

    /**
     * A null argument keeps the previous list.
     */
    public void setSongs(ArrayList pSongs) {
        if (pSongs != null) {
            this.songs = pSongs;
        }

    }

    /**
     * After the base class sets every state, this recounts so the listener gets the selected count
     * and summed sizes. For example, three checked songs of 2, 3 and 5 MB give 10 MB and a tip of
     * 3 selected out of 3. Nothing is reported or redrawn when there are no check states.
     */
    @Override
    public void setAllChecked(boolean checked) {
        super.setAllChecked(checked);
        long totalSize = 0L;
        if (this.checkedStates != null) {
            int selected = 0;

            int i;
            for (i = 0; i < this.checkedStates.size(); ++i) {
                if (((Boolean) this.checkedStates.get(i)).booleanValue()) {
                    ++selected;
                    totalSize += ((LocalAV) this.items.get(i)).size;
                }
            }

            String tips = "共" + this.checkedStates.size() + "个音乐,已选" + selected + "个";
            this.selectedChangeListener.onSelectionChanged(this.isAllChecked(), totalSize, tips);
            this.notifyDataSetChanged();
        }

    }

    @Override
    protected void bindItemView(View view, Object media, int pos) {
        this.bindSong(view, (LocalAV) media, pos);
    }

    @Override
    protected View createItemView() {
        View view = this.layoutInflater.inflate(R.layout.huanji_music_item, null);
        SPMusicViewHolder holder = new SPMusicViewHolder(this, null);
        holder.playIconView = view.findViewById(R.id.hj_item_top);
        holder.selectedText = (TextView) view.findViewById(R.id.hj_item_check);
        holder.sizeText = (TextView) view.findViewById(R.id.hj_item_size);
        holder.titleText = (TextView) view.findViewById(R.id.hj_item_name);
        holder.maskView = view.findViewById(R.id.hj_dialog_title_line);
        holder.selectedMarkView = view.findViewById(R.id.hj_item_mark);
        holder.divider = view.findViewById(R.id.hj_item_divider);
        view.setTag(holder);
        return view;
    }

    protected void bindSong(View view, LocalAV av, int pos) {
        SPMusicViewHolder holder = (SPMusicViewHolder) view.getTag();
        // Only the first row shows the play icon.
        if (pos == 0) {
            holder.playIconView.setVisibility(View.VISIBLE);
        } else {
            holder.playIconView.setVisibility(View.GONE);
        }

        // The last row swaps the mask for the selected mark; every other row shows the mask and
        // hides the mark.
        if (pos == this.getCount() - 1) {
            holder.maskView.setVisibility(View.GONE);
            holder.selectedMarkView.setVisibility(View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.selectedMarkView.setVisibility(View.GONE);
        }

        // The extension comes from the file name, not from the display name, which may already
        // carry it; e.g. "song.mp3" gives ".mp3", and a name without a dot adds nothing.
        String ext = "";
        if (av.fileName != null && av.fileName.length() > 0 && av.fileName.lastIndexOf(".") >= 0) {
            ext = av.fileName.substring(av.fileName.lastIndexOf("."), av.fileName.length());
        }

        // The name line shows the display name plus the extension, and the other line shows the
        // formatted size followed by the artist.
        holder.sizeText.setText(av.displayName + ext);
        String size = MemoryUtils.formatSize(av.size);
        holder.titleText.setText(size + " " + av.artist);
        // A new click listener is attached on each bind so it captures this row's current position
        // and holder, which change as views are reused.
        holder.divider.setOnClickListener(new SPMusicItemClickListener(this, pos, holder));
    }

    @Override
    protected void updateSendIndicator(View view, int pos) {
        SPMusicViewHolder holder = (SPMusicViewHolder) view.getTag();
        if (holder != null) {
            // The selected text follows the checked state at pos, not a sending state.
            if (this.isChecked(pos)) {
                holder.selectedText.setSelected(true);
            } else {
                holder.selectedText.setSelected(false);
            }
        }

    }
}
