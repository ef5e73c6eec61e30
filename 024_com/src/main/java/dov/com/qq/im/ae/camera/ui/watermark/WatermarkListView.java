/*
 * Scrollable list that drives a RecyclerView.Adapter by hand with no view recycling. It creates
 * and binds one holder per item inside a vertical LinearLayout and keeps every holder, so callers
 * such as WatermarkEditView can read each row's views by index. All rows exist at once.
 */
package dov.com.qq.im.ae.camera.ui.watermark;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.ttpic.openapi.model.WMElement;

import java.util.ArrayList;
import java.util.List;

public class WatermarkListView extends ScrollView {
    private LinearLayout container;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private List<RecyclerView.ViewHolder> holders;

    public WatermarkListView(Context context) {
        super(context);
        setup(context);
    }

    public WatermarkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);

    }

    public WatermarkListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);

    }

    private void setup(Context context) {
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView may hold only one direct child, so every row goes into this container,
        // which matches the width and wraps its height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(container, params);
    }

    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, List<WMElement> elementList) {
        this.adapter = adapter;
        // Each call discards the previous holders and row views, so holder indices always match
        // the current adapter positions.
        this.holders = new ArrayList<>();
        container.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every row, so the adapter's view types are never
            // consulted.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(container, 0);
            adapter.onBindViewHolder(holder, i);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            container.addView(holder.itemView, params);
            holders.add(holder);
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public RecyclerView.ViewHolder getHolder(int index) {
        // setAdapter must have run first; an index outside 0 to getHolderCount() minus 1 throws
        // from List.get.
        return holders.get(index);
    }

    public int getHolderCount() {
        // Returns 0 before any setAdapter call, so index loops such as the one in
        // WatermarkEditView.onClick do nothing in that state.
        return holders != null ? holders.size() : 0;
    }
}
