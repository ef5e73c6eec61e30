/*
 * Supplies the cells of one page of an emoticon grid. Every page has 28 cells. The first cout
 * cells show emoticons whose resource ids follow on from a base id, offset by the page index. The
 * cells after them are blank, except the last cell, which shows an "up" icon while hasMore is set.
 * Each cell is a centring LinearLayout around an ImageView. Its tag marks what the cell holds: -2
 * for blank, -1 for the more icon and null for an emoticon.
 */
package com.tencent.qq.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qq.ui.EmoWindow;

public class EmoWindowAdapter extends BaseAdapter {
    private boolean reloading = false;
    private Bitmap blankBitmap;
    private int totalCount;
    private Context context;
    private Integer[] emoIds;
    private int emoCount;
    boolean hasMore = true;

    public EmoWindowAdapter(Context context, int index,int cout) {
        this.context = context;
        emoIds = new Integer[cout];
        emoCount = cout;
        // 27 emoticon slots per page plus one trailing slot for the more icon.
        totalCount = 27 + 1;
        for (int i = 0; i < cout; i++) {
            // Page index is 1-based: with index 2 and i 0 the id is the base plus 27, the first id
            // after page 1's range.
            emoIds[i] = 0x7f020135 + i + (index - 1) * 27;
        }
        // Blank cells use a square transparent bitmap as tall as the base emoticon drawable, so
        // they take up the same space as real emoticons.
        int length = context.getResources().getDrawable(0x7f020135).getIntrinsicHeight();
        blankBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
    }
    
    private void setHasMore(boolean bool) 
    {
        hasMore = bool;
    }
    
    public int getCount() {
        return totalCount;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    private void clearReloading() 
    {
        reloading = false;
    }

    public final void reload() {
        // While reloading is set, getView ignores recycled views and rebuilds every cell.
        this.reloading = true;
        super.notifyDataSetChanged();
    }

    public View getView(int position, View view, ViewGroup viewgroup) 
    {
        if ((view == null) || (reloading)) {
            ImageView imageView = new ImageView(context);
            int imageViewWidth = (int) context.getResources().getDimension(R.dimen.widget_emo_min_size);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(imageViewWidth, imageViewWidth);            
            // Margins are one seventh of the cell size on each side; for example, a 70-pixel cell
            // gets 10-pixel margins.
            layoutparams.setMargins(imageViewWidth / 7, imageViewWidth / 7, imageViewWidth / 7, imageViewWidth / 7);
            imageView.setLayoutParams(layoutparams);
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        
            boolean isBlank = false;
            boolean isMore = false;
            
            // With cout 20 and hasMore true, positions 20 to 26 become blank and position 27
            // becomes the more icon; with hasMore false, position 27 is blank as well.
            if (position >= emoCount) {
            	if(position >= totalCount-1 && hasMore)
                {
                	if(position == totalCount - 1)
                	{
                		imageView.setImageResource(R.drawable.icon_hpb_up);
                    	isMore = true;
                	}                	
                }
                else
                {
                	imageView.setImageBitmap(blankBitmap);
                	isBlank = true;
                }
            } 
            else {
                int idres = emoIds[position];
                // The emoticon is looked up by its offset from the base id and drawn at the cell
                // size minus one seventh.
                imageView.setImageDrawable(EmoWindow.getLocalEmoDrawable(idres - 0x7f020135, imageViewWidth - imageViewWidth / 7, context));                
            }
            
            LinearLayout linearlayout = new LinearLayout(context);
            // -1 by -1 fills the parent cell, and gravity 17 centres the image within it.
            linearlayout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            linearlayout.setGravity(17);
            linearlayout.addView(imageView);
            
            if(isBlank)
            {
            	linearlayout.setTag(new Integer(-2));
            }
            if(isMore)
            {
            	linearlayout.setTag(new Integer(-1));
            }
            if(!isBlank && !isMore)
            {
            	linearlayout.setTag(null);
            }
            
            return linearlayout;
        } else {
            // A recycled view is returned unchanged, so it keeps the image and tag it was built
            // with.
            return (LinearLayout) view;
        }
    }
}
