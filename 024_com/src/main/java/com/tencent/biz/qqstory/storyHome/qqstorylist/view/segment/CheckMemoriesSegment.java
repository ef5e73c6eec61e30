/*
 * List segment that shows a single check-memories row, and only when setData received a non-null
 * MyStorys that reports memories. Otherwise it adds no rows. Each getView call applies the
 * night-mode icon and a background color and sends root clicks to the holder. It installs the
 * holder's click listener only once.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.storyHome.qqstorylist.MyStorys;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.mobileqq.theme.ThemeUtil;

import unnamed.CheckMemoriesClickListener;

/**
 * 《查看历史记忆》
 *
 */
public class CheckMemoriesSegment extends SegmentView {


    /**
     * Null until setData runs, which keeps getCount at zero.
     */
    private MyStorys myStorys;


    public CheckMemoriesSegment(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        return (myStorys != null && myStorys.hasMemories()) ? 1 : 0;
    }


    @Override
    public String getKey() {
        return "CheckMemoriesSegment";
    }


    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(2130970132, parent, false);
        BaseViewHolder holder = new BaseViewHolder(convertView);
        return holder;
    }


    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        // 初始化item里面的控件
        View mRootView = holder.findView(2131369237);
        ImageView mIcon = (ImageView) holder.findView(2131369238);

        if (ThemeUtil.isInNightMode(QQStoryContext.getInstance().getAppInterface())) {
            // Night mode swaps in a different icon; otherwise the image from the layout is left as
            // it is.
            mIcon.setImageResource(2130841721);
        }

        holder.findView(2131364488).setBackgroundColor(context.getResources().getColor(2131493989));

        mRootView.setOnClickListener(holder);

        // 初始化点击事件
        if (null == holder.itemListener) {
            // Only the first binding of a holder creates the click listener; later bindings reuse
            // it.
            holder.setItemListener(new CheckMemoriesClickListener(this, null));
        }

        return holder.getItemView();
    }


    @Override
    public void setData(Object data) {
        // Unchecked cast: any non-null object that is not a MyStorys throws ClassCastException
        // here.
        myStorys = (MyStorys) data;
    }
}
