/*
 * Supplies one page of a face-icon grid. The constructor picks a drawable id for each slot from
 * SMILEY_ORDER, marks trailing slots empty and puts the delete icon in the last slot. getView
 * builds a centred cell holding one square ImageView and reuses recycled cells through the view
 * tag. It shows a cached bitmap from EmoWindow.iconHashMap when one exists, or falls back to the
 * resource.
 */
package com.jalnovik.widget.emon.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblarel.qzone.R;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.component.annotation.Public;

@Public
public class EmoWindowAdapter extends BaseAdapter {
    private final int mDeleteId = R.drawable.icon_face_delete;
    private Context mContext;
    private Integer[] mThumbIds;
    private int mIndex;

    int dp35;

    public static final int[] SMILEY_ORDER;

    // 表情的显示顺序，以表情编号存储
    static {
        SMILEY_ORDER = new int[]{
                23, 40, 19, 43, 21,
                9, 20, 104, 35, 10,
                25, 24, 1, 0, 33,
                32, 12, 27, 13, 22,
                3, 18, 30, 31, 79,
                80, 26, 2, 37, 50,
                42, 81, 34, 11, 49,
                82, 39, 76, 5, 4,
                6, 83, 84, 85, 46,
                86, 44, 87, 48, 14,
                88, 41, 36, 89, 51,
                17, 60, 61, 90, 91,
                66, 58, 7, 8, 57,
                29, 28, 72, 59, 78,
                16, 68, 75, 62, 15,
                67, 73, 74, 45, 52,
        		53, 54, 55, 56, 63,
        		71, 70, 65, 92, 64,
        		38, 47, 93, 69, 94,
        		95, 96, 97, 98, 77,
        		99, 100, 101, 102, 103
        };
    }

    public EmoWindowAdapter(Context context, int index, int EmoOfPage, int numberOfPage) {
        mContext = context;
        dp35 = Math.round(35 * context.getResources().getDisplayMetrics().density);
        mThumbIds = new Integer[numberOfPage];
        for (int i = 0; i < numberOfPage; i++) {
            if (i < EmoOfPage) {
                // index counts from 1, and each page advances numberOfPage - 1 table entries; with
                // numberOfPage 28 and index 2, slot 0 reads entry 27. The id is face_01_00 plus
                // the table value, so the face drawables must have consecutive ids.
                mThumbIds[i] = R.drawable.face_01_00 + SMILEY_ORDER[(index - 1) * (numberOfPage - 1) + i];
            } else {
                // A 0 id marks an empty slot, which getView hides.
                mThumbIds[i] = 0;
            }
        }

        // Written after the loop, so the last slot holds the delete icon even when EmoOfPage
        // reaches numberOfPage.
        mThumbIds[numberOfPage - 1] = R.drawable.icon_face_delete;

        mIndex = index;
    }

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearlayout;
        if (null == convertView) {
            ImageView imageview = new ImageView(mContext);

            int dimension = (int) mContext.getResources().getDimension(com.fenvotec.R.dimen.dp35);
            LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(dimension, dimension);
            // Margins are a seventh of the cell side on each edge; a 35 px side gives 5 px
            // margins.
            laParams.setMargins(dimension / 7, dimension / 7, dimension / 7, dimension / 7);
            imageview.setAdjustViewBounds(false);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

            linearlayout = new LinearLayout(mContext);
            linearlayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            linearlayout.setGravity(Gravity.CENTER);
            linearlayout.addView(imageview, laParams);
            // The ImageView is kept as the layout's tag so a recycled cell can be refilled without
            // searching its children.
            linearlayout.setTag(imageview);
        } else {
            linearlayout = (LinearLayout) convertView;
        }
        ImageView image = (ImageView) linearlayout.getTag();
        try {
            if (0 == mThumbIds[position]) {
                image.setVisibility(View.GONE); // 使用特殊意义的id来标示该位置为“空”
            } else {
                // A bitmap cached under the same resource id is preferred; otherwise the resource
                // is loaded.
                Bitmap bm = EmoWindow.iconHashMap.get(mThumbIds[position]);
                if (bm == null) {
                    image.setImageResource(mThumbIds[position]);
                } else {
                    image.setImageBitmap(bm);
                }
                image.setVisibility(View.VISIBLE);
                // Uses a fixed stride of 27 per page rather than numberOfPage; index 2 and
                // position 3 give 30, and only values below 105 are passed on.
                int numOfEmo=(mIndex-1)*27+position;
                if(numOfEmo<105){
                	EmoWindow.msg2EmoCode(EmoWindow.idToEmoCodeQzone(numOfEmo));
                }
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时跳过该图标
            image.setVisibility(View.GONE);
        }
        return linearlayout;
    }

}
