/*
 * Backs a sticky-header image grid in which each group of images gets a header, with cell
 * alignment computed for rows of three that restart at every group. setGroups flattens a list of
 * image lists into one images list and keeps each group's size in a SimilarImgSelection. A flat
 * grid position is mapped back to its group by walking those sizes, as getAlignment and
 * formatSectionName do. Checked state lives on each ImageInfo: updateSelection sets it from a list
 * of paths, and bindView draws it.
 */
package com.tencent.huanji.switchphone;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.huanji.R;
import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;
import com.tencent.huanji.media.image.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SimilarImgClickListener;
import unnamed.SimilarImgSelection;

public class SimilarImgAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
    private Context context;
    /**
     * One SimilarImgSelection per group, in group order; its stored count is the group's image
     * count and decides where images splits into groups.
     */
    private ArrayList groups = new ArrayList();
    /**
     * The images of all groups concatenated in group order; grid positions index straight into it.
     */
    private ArrayList images = new ArrayList();
    private LayoutInflater inflater;

    public SimilarImgAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    /**
     * Null for positions past the end; negative positions are not checked.
     */
    public ImageInfo getImageInfo(int i) {
        if (i < this.images.size()) {
            return (ImageInfo) this.images.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Child views are looked up only when a view is first inflated and are cached in a
        // ViewHolder tag that bindView reuses.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.image_thumbnail_item, null);
            SimilarImgAdapter$ViewHolder similarImgAdapter$ViewHolder = new SimilarImgAdapter$ViewHolder(this);
            similarImgAdapter$ViewHolder.thumbnail = (TXImageView) view.findViewById(R.id.album_image);
            similarImgAdapter$ViewHolder.checkMark = view.findViewById(R.id.mask);
            similarImgAdapter$ViewHolder.selectedIcon = (ImageView) view.findViewById(R.id.checkbox);
            similarImgAdapter$ViewHolder.itemRoot = view;
            view.setTag(similarImgAdapter$ViewHolder);
        }
        bindView((SimilarImgAdapter$ViewHolder) view.getTag(), i);
        return view;
    }

    /**
     * Does nothing when the position is out of range or the image has no path, so a recycled view
     * keeps showing its previous image.
     */
    private void bindView(SimilarImgAdapter$ViewHolder vh, int i) {
        ImageInfo imageInfo = getImageInfo(i);
        if (imageInfo != null && imageInfo.path != null) {
            int alignment = getAlignment(i);
            // -1 (first column) sets RIGHT gravity and 1 (last column) sets LEFT, so the outer
            // cells sit toward the middle one.
            if (alignment == -1) {
                ((RelativeLayout) vh.itemRoot).setGravity(Gravity.RIGHT);
            } else if (alignment == 1) {
                ((RelativeLayout) vh.itemRoot).setGravity(Gravity.LEFT);
            } else {
                ((RelativeLayout) vh.itemRoot).setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // Falls back to the full image path when there is no thumbnail path or the thumbnail
            // file is gone.
            if (imageInfo.thumbnailPath == null || !new File(imageInfo.thumbnailPath).exists()) {
                vh.thumbnail.setImage(imageInfo.path, (int) R.drawable.default_img, TXImageView$TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
            } else {
                vh.thumbnail.setImage(imageInfo.thumbnailPath, (int) R.drawable.default_img, TXImageView$TXImageViewType.LOCAL_LARGER_IMAGE_THUMBNAIL);
            }
            vh.selectedIcon.setSelected(imageInfo.checked);
            if (imageInfo.checked) {
                vh.checkMark.setVisibility(View.VISIBLE);
            } else {
                vh.checkMark.setVisibility(View.GONE);
            }
            // A new listener is made on each bind, carrying this holder, image and position.
            vh.itemRoot.setOnClickListener(new SimilarImgClickListener(this, vh, imageInfo, i));
        }
    }

    /**
     * Replaces all content without notifying, so the caller must call notifyDataSetChanged
     * afterwards. Each element must itself be a list of ImageInfo; for example, lists of 4 and 5
     * give 9 images and group counts 4 and 5.
     */
    public void setGroups(ArrayList arrayList) {
        this.groups.clear();
        this.images.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList arrayList2 = (ArrayList) arrayList.get(i);
            SimilarImgSelection similarImgSelection = new SimilarImgSelection(this, i);
            SimilarImgSelection.setSelectedCount(similarImgSelection, arrayList2.size());
            this.groups.add(similarImgSelection);
            this.images.addAll(arrayList2);
        }
    }

    private boolean containsPath(ArrayList arrayList, String str) {
        if (!(arrayList == null || str == null)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (((String) it.next()).equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks each image checked exactly when its path equals one in arrayList, using a linear
     * search per image; a null list unchecks all of them. The grid is then notified.
     */
    public void updateSelection(ArrayList arrayList) {
        if (this.images != null) {
            Iterator it = this.images.iterator();
            while (it.hasNext()) {
                ImageInfo imageInfo = (ImageInfo) it.next();
                if (containsPath(arrayList, imageInfo.path)) {
                    imageInfo.checked = true;
                } else {
                    imageInfo.checked = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so checked changes made by the caller show on the next bind.
     */
    public ArrayList getImages() {
        return this.images;
    }

    @Override
    public int getCountForHeader(int i) {
        // Indexes past the last group, including the extra header, report 0.
        if (i < this.groups.size()) {
            return SimilarImgSelection.getSelectedCount((SimilarImgSelection) this.groups.get(i));
        }
        return 0;
    }

    @Override
    public int getNumHeaders() {
        // One more than the number of groups; the extra last header has count 0 and is drawn as
        // the closing divider.
        return this.groups.size() + 1;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        SimilarImgAdapter$HeaderViewHolder similarImgAdapter$HeaderViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.image_group_header, viewGroup, false);
            SimilarImgAdapter$HeaderViewHolder similarImgAdapter$HeaderViewHolder2 = new SimilarImgAdapter$HeaderViewHolder(this);
            similarImgAdapter$HeaderViewHolder2.firstDivider = view.findViewById(R.id.top_line);
            similarImgAdapter$HeaderViewHolder2.leftEdge = view.findViewById(R.id.upper_bar);
            similarImgAdapter$HeaderViewHolder2.rightEdge = view.findViewById(R.id.lower_bar);
            similarImgAdapter$HeaderViewHolder2.lastDivider = view.findViewById(R.id.divide_line);
            view.setTag(similarImgAdapter$HeaderViewHolder2);
            similarImgAdapter$HeaderViewHolder = similarImgAdapter$HeaderViewHolder2;
        } else {
            similarImgAdapter$HeaderViewHolder = (SimilarImgAdapter$HeaderViewHolder) view.getTag();
        }
        // The first header hides firstDivider and the last hides both edges and shows lastDivider;
        // middle headers show firstDivider and both edges.
        if (i == 0) {
            similarImgAdapter$HeaderViewHolder.firstDivider.setVisibility(View.GONE);
            similarImgAdapter$HeaderViewHolder.leftEdge.setVisibility(View.VISIBLE);
            similarImgAdapter$HeaderViewHolder.rightEdge.setVisibility(View.VISIBLE);
            similarImgAdapter$HeaderViewHolder.lastDivider.setVisibility(View.GONE);
        } else if (i == getNumHeaders() - 1) {
            similarImgAdapter$HeaderViewHolder.firstDivider.setVisibility(View.VISIBLE);
            similarImgAdapter$HeaderViewHolder.leftEdge.setVisibility(View.GONE);
            similarImgAdapter$HeaderViewHolder.rightEdge.setVisibility(View.GONE);
            similarImgAdapter$HeaderViewHolder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            similarImgAdapter$HeaderViewHolder.firstDivider.setVisibility(View.VISIBLE);
            similarImgAdapter$HeaderViewHolder.leftEdge.setVisibility(View.VISIBLE);
            similarImgAdapter$HeaderViewHolder.rightEdge.setVisibility(View.VISIBLE);
            similarImgAdapter$HeaderViewHolder.lastDivider.setVisibility(View.GONE);
        }
        return view;
    }

    // -1 for the first column of a three-wide row, 1 for the last, 0 for the middle
    private int getAlignment(int i) {
        // Walks the groups with i3 as the flat index where group i2 starts. With groups of 4 and
        // 5, position 4 starts group 2 and gives -1. Position 5 is 2nd in its group, and 2 % 3 = 2
        // gives 0; position 7 is 4th, and 4 % 3 = 1 gives -1. Past the last image the result is 0.
        int headerCount = getNumHeaders();
        int i2 = 0;
        int i3 = 0;
        while (i2 < headerCount && i >= i3) {
            if (i - i3 == 0) {
                return -1;
            }
            if (i >= getCountForHeader(i2) + i3) {
                i3 += getCountForHeader(i2);
                i2++;
            } else if (((i + 1) - i3) % 3 == 0) {
                return 1;
            } else {
                return ((i + 1) - i3) % 3 == 1 ? -1 : 0;
            }
        }
        return 0;
    }

    /**
     * Builds "GG_NNN" from the 1-based group number, zero-padded to two digits, and the 1-based
     * position within the group, padded to three; wider numbers are not padded. With groups of 4
     * and 5, position 6 falls in group 2 where the running total is 9, and 6 - (9 - 5) + 1 = 3
     * gives "02_003". Returns null past the last image.
     */
    private String formatSectionName(int i) {
        int headerCount = getNumHeaders();
        int i2 = 0;
        for (int i3 = 0; i3 < headerCount; i3++) {
            i2 += getCountForHeader(i3);
            if (i + 1 <= i2) {
                StringBuilder stringBuilder = new StringBuilder();
                if (i3 < 9) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(i3 + 1).append("_");
                // The i3 == 0 branch yields the same value as the general formula, because the
                // first group starts at 0.
                int i4 = i3 == 0 ? (i + 1) - 0 : (i - (i2 - getCountForHeader(i3))) + 1;
                if (i4 < 10) {
                    stringBuilder.append("00");
                } else if (i4 < 100) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(i4);
                return stringBuilder.toString();
            }
        }
        return null;
    }

    @Override
    public Object getItem(int i) {
        return getImageInfo(i);
    }

    /**
     * Static accessors expose the context and section names to helper classes such as the click
     * listener.
     */
    public static Context getContext(SimilarImgAdapter adapter) {
        return adapter.context;
    }

    public static String getSectionName(SimilarImgAdapter adapter, int i) {
        return adapter.formatSectionName(i);
    }
}
