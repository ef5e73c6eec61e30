/*
 * Supplies the cells of one page of an emoticon grid: the first emoCount cells show emoticons, the
 * next cell shows the delete key, and any cells after that, up to pageSize, show a blank square.
 * The constructor resolves each emoticon's drawable once from the shared EMOTION_POS_ARRAY.
 * getView builds each cell's bordered background on every call and attaches a fresh
 * EmoTouchListener holding the adapter and the position. toEmoIndex maps a cell back to a global
 * emoticon index, or to -1 or -2.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.qphone.base.util.QLog;

import unnamed.EmoTouchListener;

public class EmoWindowAdapter extends BaseAdapter {
    public int page;
    public int pageSize;

    public Context context;
    public Integer[] emoIcons;
    /**
     * 本页有多少表情
     */
    public int emoCount;

    Bitmap blankBitmap = null;
    private boolean pending = false;
    private float density;

    public EmoWindowAdapter(Context c, int page, int emoCount, int pageSize) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        density = dm.density;
        context = c;
        this.page = page;
        this.pageSize = pageSize;
        this.emoCount = emoCount;

        emoIcons = new Integer[emoCount];

        for (int i = 0; i < emoCount; i++) {
            // Each full page holds pageSize - 1 emoticons plus the delete key, so page p starts at
            // global index (p - 1) * (pageSize - 1); with pageSize 21, cell 0 of page 2 reads
            // entry 20. Table entries are offsets added to R.drawable.f000, so the emoticon
            // drawables are read as consecutive resource ids starting at f000.
            emoIcons[i] = EmoWindow.EMOTION_POS_ARRAY[(this.page - 1) * (pageSize - 1) + i] + R.drawable.f000;
        }

        // 占位的图片，是表情图片大小
        int h = context.getResources().getDrawable(R.drawable.f000).getIntrinsicHeight();
        // A square as tall as an emoticon keeps blank cells the same size as filled ones.
        blankBitmap = Bitmap.createBitmap(h, h, Bitmap.Config.ARGB_8888);
    }

    public int getCount() {
        // Always pageSize, so a short last page is padded with the delete key and blank cells.
        return pageSize;
    }

    /**
     * 返回int型数，-1表示删除键，-2表示空键
     */
    public final int toEmoIndex(int position) {
        if (position < emoCount) {
            // Uses the same page offset as the constructor; with page 3, pageSize 21 and position
            // 4 the result is 44.
            return (this.page - 1) * (pageSize - 1) + position;
        } else if (position == emoCount) {
            return -1;
        } else {
            return -2;
        }
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    private void setPending(boolean bPend) {
        this.pending = bPend;
    }

    private boolean getPending() {
        return this.pending;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        if (convertView == null) {
            iv = new ImageView(context);
            iv.setPadding(0, (int) (7 * density), 0, (int) (7 * density));
            iv.setAdjustViewBounds(false);
        } else {
            iv = (ImageView) convertView;
        }

        // A new listener on each bind, since a recycled view may now stand for another position.
        iv.setOnTouchListener(new EmoTouchListener(this, position));

        QLog.d("emo", "position = " + position);
        if (position < this.emoCount) {
            iv.setImageResource(emoIcons[position]);
        } else if (position == this.emoCount) {
            // 删除键的图片
            iv.setImageResource(R.drawable.aio_delete);
        } else {
            // 空图
            if (blankBitmap != null) {
                iv.setImageBitmap(blankBitmap);
            }
        }

        int emo_h = context.getResources().getDrawable(R.drawable.f000).getIntrinsicWidth();
        // The background square is the emoticon width plus 12 dp.
        emo_h += (int) (12 * density);
        // 背景
        Bitmap b_btn = Bitmap.createBitmap(emo_h, emo_h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(b_btn);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xffe4e5e7);

        Rect r_bg = new Rect(0, 0, emo_h, emo_h);
        canvas.drawRect(r_bg, mPaint);
        mPaint.setColor(0xffd6d7d8);
        canvas.drawLine(0, emo_h - 1, emo_h, emo_h - 1, mPaint);
        int orientation = context.getResources().getConfiguration().orientation;
        int w_screen;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            w_screen = 7;
        } else {
            w_screen = 11;
        }
        // The grid has 7 columns in portrait and 11 in landscape, and the right divider is left
        // off the last column; position 6 in portrait has none, since 7 % 7 is 0.
        if ((position + 1) % w_screen != 0) {
            canvas.drawLine(emo_h - 1, 0, emo_h - 1, emo_h, mPaint);
        }

        Drawable bg = new BitmapDrawable(b_btn);
        iv.setBackgroundDrawable(bg);

        return iv;
    }
}
