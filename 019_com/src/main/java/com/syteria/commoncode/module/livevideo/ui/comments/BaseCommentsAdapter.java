/*
 * Base RecyclerView adapter for comment lists that can skip rebinding a holder already showing the
 * same position. The final onBindViewHolder ignores null holders and checks reuse, then records
 * the position in the holder. After that it hands the holder to onBindViewHolder2, where
 * subclasses put their binding. Logging runs only when the environment policy reports debug.
 */
package com.syteria.commoncode.module.livevideo.ui.comments;

import android.app.LauncherActivity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import android.support.v7.widget.RecyclerView;
import com.syteria.commoncode.module.livevideo.optimize.widget.OptRecyclerView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.util.ArrayList;

public abstract class BaseCommentsAdapter extends RecyclerView.Adapter<BaseCommentsAdapter._ViewHolder> {

    /**
     * Read once when the class loads, so later changes to the environment do not affect logging.
     */
    public static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

    public static final void log(String msg) {
        FLog.i("BaseCommentsAdapter", msg);
    }

    public static final void logE(String msg) {
        FLog.e("BaseCommentsAdapter", msg);
    }

    Context mContext;
    LayoutInflater mInflater;
    /**
     * While false, every non-null bind reaches onBindViewHolder2 and the reuse check never runs.
     */
    boolean mPositionDataReuse = false;

    OptRecyclerView mAttachedListView;
    ArrayList<LauncherActivity.ListItem> mList;

    public BaseCommentsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    private void initOptimization() {

    }

    public void setAttachedListView(OptRecyclerView view) {
        mAttachedListView = view;
    }

    @Override
    public final void onBindViewHolder(_ViewHolder holder, int position) {
        if (holder == null) {
            if (DEBUG) {
                log("ViewHolder is null");
            }
            return;
        }

        if (mPositionDataReuse && canItemReused(holder, position)) {
            if (DEBUG) {
                log("ViewHolder is reused, position=" + position);
            }
            return;
        }

        // Storing the position before delegating lets canItemReused compare against it on the next
        // bind of this holder.
        holder._optPosition = position;
        onBindViewHolder2(holder, position);
    }

    public void onBindViewHolder2(_ViewHolder holder, int position) {

    }

    public static class _ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the holder's last full bind; it is 0 for a holder that has never been bound.
         */
        public int _optPosition;

        public _ViewHolder(View itemView) {
            super(itemView);
        }
    }

    // A holder is reusable when it was last bound to the same non-zero position
    public static boolean canItemReused(_ViewHolder holder, int position) {
        // For example, a holder last bound at 3 and bound again at 3 returns true, while a bind at
        // 4 returns false. Position 0 always returns false, which also covers new holders whose
        // field is still 0.
        return !(position == 0 || holder == null || holder._optPosition != position);
    }
}
