/*
 * Shows a full-screen voice-change picker over the activity's decor view and passes the chosen
 * voice id to the helper. The first show() inflates the layout, fills the adapter with a fixed
 * list of seven voices and marks the first as current; later calls only re-attach the same view.
 * Tapping a cell makes the adapter record the selection and redraw, then calls the panel's
 * listener. That listener applies the voice, reports how long the previous voice was in use, and
 * makes the tapped item current. mIsAdded tracks attachment so show() and hide() can be called
 * repeatedly.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.AsyncImageView;
import com.tencent.component.widget.SafeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoiceChangePanel {

    View mContentRootView;
    RelativeLayout mVoiceChangeHide;
    RecyclerView mVoiceChangeRecyclerView;

    VoiceChangeAdapter mVoiceChangeAdapter;
    LinearLayoutManager mVoiceChangeLinearLayoutManager;
    /**
     * Voice currently applied; the usage report for a new tap is built from this value before it
     * is replaced.
     */
    VoiceChangeAdapter.VoiceItem mVoiceChangeItem;

    ViewGroup mRootView;
    Activity mAttachActivity;
    FenvoTecVideoHelper mHelper;

    OnVoiceChangePanelChangeListener mOnPanelChangeListener;
    /**
     * True only after show() actually added the view, so a failed attach leaves it false.
     */
    boolean mIsAdded;
    OnVoiceChangeListener mOnVoiceChangeItemClickListener;

    /**
     * Holds the time the current voice was applied and is briefly reused as the elapsed duration
     * inside reportVoiceChangeUsedTime.
     */
    long mVoiceChangeUsedTime = 0;

    public interface OnVoiceChangeListener {
        void onVoiceChangeListener(VoiceChangeAdapter.VoiceItem voiceItem);
    }

    public interface OnVoiceChangePanelChangeListener{
        void onHide();
        void onShow();
    }

    public VoiceChangePanel(Activity activity, FenvoTecVideoHelper helper) {
        mAttachActivity = activity;
        mHelper = helper;
        mRootView = (ViewGroup) activity.getWindow().getDecorView();
    }

    public static void log(String msg) {
        FLog.i("VoiceChangePanel", msg);

    }

    public static void logE(String msg) {
        FLog.e("VoiceChangePanel", msg);
    }

    public void setOnPanelChangeListener(OnVoiceChangePanelChangeListener listener){
        mOnPanelChangeListener = listener;
    }


    public void show() {
        // The attachment check needs API 19; on older devices only mIsAdded guards against adding
        // the view twice.
        if (mIsAdded || (Build.VERSION.SDK_INT >= 19 && mContentRootView != null && mContentRootView.isAttachedToWindow())) {
            return;
        }
        // The view tree, adapter and item decoration are built once, so the list and selection
        // survive hide/show cycles.
        if (mContentRootView == null) {
            mContentRootView = LayoutInflater.from(mAttachActivity).inflate(R.layout.qz_widget_livevideo_voice_change_panel, null);
            mVoiceChangeHide = (RelativeLayout) mContentRootView.findViewById(R.id.livevideo_voice_change_hide);
            mVoiceChangeRecyclerView = (RecyclerView) mContentRootView.findViewById(R.id.livevideo_voice_change_gallery);
            mVoiceChangeHide.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hide();
                        }
                    }
            );

            // Reporting must run before mVoiceChangeItem is replaced, because the report describes
            // the voice being left.
            mOnVoiceChangeItemClickListener = new OnVoiceChangeListener() {
                @Override
                public void onVoiceChangeListener(VoiceChangeAdapter.VoiceItem voiceItem) {
                    if (mHelper != null) {
                        mHelper.setVoiceChange(voiceItem.voiceId);
                        reportVoiceChangeUsedTime();
                        mVoiceChangeItem = voiceItem;
                    }
                }
            };

            if (mVoiceChangeAdapter == null) {
                mVoiceChangeAdapter = new VoiceChangeAdapter(mAttachActivity, mOnVoiceChangeItemClickListener);
            }
            mVoiceChangeLinearLayoutManager = new LinearLayoutManager(mAttachActivity, LinearLayoutManager.HORIZONTAL, false);
            mVoiceChangeRecyclerView.setLayoutManager(mVoiceChangeLinearLayoutManager);
            mVoiceChangeRecyclerView.setHasFixedSize(true);

            //先加载数据
            loadVoiceChangeData();
            mVoiceChangeRecyclerView.setAdapter(mVoiceChangeAdapter);
            mVoiceChangeRecyclerView.addItemDecoration(new VoiceChangePanel.ItemSpace(ViewUtils.dpToPx(5), ViewUtils.dpToPx(5), ViewUtils.dpToPx(12), ViewUtils.dpToPx(12), mVoiceChangeAdapter.getItemCount() - 1));

            // Marks item 0 as current, which matches the adapter's default selectedPosition of 0.
            initVoiceChangeItem();
        }
        if (mRootView instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mRootView.addView(mContentRootView, layoutParams);
        } else if (mRootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRootView.addView(mContentRootView, layoutParams);
        } else {
            // The panel is not attached here and mIsAdded stays false, so isShow() keeps returning
            // false.
            logE("mRootView is either FrameLayout or RelativeLayout");
            return;
        }
        mIsAdded = true;
        if (mOnPanelChangeListener != null){
            mOnPanelChangeListener.onShow();
        }

    }

    public boolean isShow(){
        return mIsAdded;
    }

    public void hide() {
        if (!mIsAdded) {
            return;
        }
        if (mContentRootView == null) {
            return;
        }
        mRootView.removeView(mContentRootView);
        if (mOnPanelChangeListener != null){
            // onHide runs before mIsAdded is cleared, so a listener calling isShow() from onHide
            // still gets true.
            mOnPanelChangeListener.onHide();
        }
        mIsAdded = false;
    }



    /**
     * Leaves mVoiceChangeItem null when the adapter has no items, because getVoiceItem returns
     * null out of range.
     */
    private void initVoiceChangeItem() {
        if (mVoiceChangeAdapter != null) {
            mVoiceChangeItem = mVoiceChangeAdapter.getVoiceItem(0);
        }
    }

    /**
     * Replaces the adapter's list without notifying it; in show() this happens before setAdapter,
     * so the first layout sees the data.
     */
    public void loadVoiceChangeData() {
        if (mVoiceChangeAdapter == null) {
            mVoiceChangeAdapter = new VoiceChangeAdapter(mAttachActivity, mOnVoiceChangeItemClickListener);
        }
        // The label, icon and id arrays are matched by index; all three hold seven entries and the
        // loop runs over the icon array.
        String[] mVoiceText = {"原声", "萝莉", "大叔", "擎天柱", "困兽", "歪果仁", "死肥仔"};
        String[] mVoiceBg = {"qz_lv_icon_voicechange_normal", "qz_lv_icon_voicechange_girls", "qz_lv_icon_voicechange_uncle", "qz_lv_icon_voicechange_robot", "qz_lv_icon_voicechange_animals",
                "qz_lv_icon_voicechange_foreigners", "qz_lv_icon_voicechange_fatty"};
        int[] mVoiceId = {0, 1, 2, 6, 7, 9, 11};
        ArrayList<VoiceChangeAdapter.VoiceItem> list = new ArrayList<>();
        for (int i = 0; i < mVoiceBg.length; i++) {
            VoiceChangeAdapter.VoiceItem voiceItem = new VoiceChangeAdapter.VoiceItem();
            voiceItem.filterIndex = i;
            String baseUrl = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/" + mVoiceBg[i] + ".png";
            voiceItem.imageUrl = baseUrl;
            voiceItem.filterText = mVoiceText[i];
            voiceItem.voiceId = mVoiceId[i];
            list.add(voiceItem);
        }
        mVoiceChangeAdapter.setData(list);
    }

    /**
     * Uses mVoiceChangeItem as the voice being left. Example: applied at 1000 ms and left at 4000
     * ms with a non-zero id, 3000 goes out as the use time. A voice with id 0 is reported without
     * a time map only when a start time was already stored. Without an adapter or current item
     * nothing is reported.
     */
    public void reportVoiceChangeUsedTime() {
        if (mVoiceChangeAdapter != null && mVoiceChangeItem != null) {
            if (mVoiceChangeItem.voiceId != 0) {
                mVoiceChangeUsedTime = System.currentTimeMillis() - mVoiceChangeUsedTime;
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("emotion_use_time", "" + mVoiceChangeUsedTime);
                LiveReporter.getInstance().reportToDC00321(1, "7", "35", String.valueOf(mVoiceChangeItem.voiceId), eventMap, false, false);
            } else if (mVoiceChangeUsedTime != 0) {
                LiveReporter.getInstance().reportToDC00321(1, "7", "35", String.valueOf(mVoiceChangeItem.voiceId), null, false, false);
            }
        }
        // Runs in every case, so the next voice's timing starts from this call.
        mVoiceChangeUsedTime = System.currentTimeMillis();
    }

    /**
     * Gives every cell small side gaps and widens the outer gap of the first and last cells. With
     * the values from show() and seven voices, position 0 gets 12dp left and 5dp right, position 6
     * gets 5dp left and 12dp right, and the others get 5dp on both sides.
     */
    class ItemSpace extends RecyclerView.ItemDecoration {
        private int leftSpace;
        private int rightSpace;
        private int bigLeftSpace;
        private int bigRightSpace;
        private int lastPosition;

        ItemSpace(int leftS, int rightS, int bigLeftS, int bigRightS, int position) {
            this.leftSpace = leftS;
            this.rightSpace = rightS;
            this.bigLeftSpace = bigLeftS;
            this.bigRightSpace = bigRightS;
            this.lastPosition = position;
        }

        /**
         * Values of zero or less are ignored, so the stored position stays as it was.
         */
        public void setLastPosition(int position) {
            if (position > 0) {
                this.lastPosition = position;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first-position branch is tested first, so a one-item list gets the wide left gap
            // but not the wide right gap.
            if (parent.getChildPosition(view) == 0) {
                outRect.left = bigLeftSpace;
                outRect.right = rightSpace;
            } else if (parent.getChildPosition(view) == lastPosition) {
                outRect.left = leftSpace;
                outRect.right = bigRightSpace;
            } else {
                outRect.left = leftSpace;
                outRect.right = rightSpace;
            }
        }
    }

    /**
     * Holds the voice list and the selected index; the selected cell is drawn larger and with
     * brighter text.
     */
    private static class VoiceChangeAdapter extends RecyclerView.Adapter<VoiceChangeAdapter.Holder> {

        public static class VoiceItem {
            /**
             * Index of the item in the list built by loadVoiceChangeData.
             */
            public int filterIndex;
            public String filterText;
            public String flagId;
            public String imageUrl;
            /**
             * The value passed to the helper's setVoiceChange when the item is tapped.
             */
            public int voiceId;
        }

        private ArrayList<VoiceItem> items;
        /**
         * Starts at 0 and is not shifted when setData replaces the list.
         */
        private int selectedPosition = 0;

        private OnVoiceChangeListener listener;
        private final LayoutInflater layoutInflater;

        VoiceChangeAdapter(Context context, OnVoiceChangeListener listene) {
            this.layoutInflater = LayoutInflater.from(context);
            this.listener = listene;
        }

        public void setData(ArrayList<VoiceItem> items) {
            this.items = items;
        }

        /**
         * Finds the item by reference, not by field values; if it is not in the list the selection
         * is left unchanged.
         */
        private void setSelectedItem(VoiceItem item) {
            if (items != null) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (items.get(i) == item) {
                        this.selectedPosition = i;
                        return;
                    }
                }
            }
        }

        private void setSelectedItem(int position) {
            this.selectedPosition = position;
        }

        /**
         * Unlike the private setter, this version also redraws all cells so their sizes follow the
         * new selection.
         */
        public void setSelectedPosition(int position) {
            setSelectedItem(position);
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public VoiceChangeAdapter.Holder onCreateViewHolder(ViewGroup vp, int position) {
            // Each holder gets one click listener; it reads the item from the view tag, which
            // onBindViewHolder rewrites, so a recycled cell reports the item it currently shows.
            VoiceChangeAdapter.Holder holder = (VoiceChangeAdapter.Holder) new VoiceChangeAdapter.Holder(layoutInflater.inflate(R.layout.qz_item_livevideo_voicechange, vp, false));
            final View itemView = holder.itemView;
            if (holder.imageView != null) {
                holder.imageView.setAsyncDefaultImage(R.drawable.qzone_interact_video_wave_bg);
            }
            if (itemView != null) {
                holder.itemView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VoiceChangeAdapter.VoiceItem item = ((VoiceChangeAdapter.VoiceItem) itemView.getTag());
                                setSelectedItem(item);
                                // A full rebind is needed because both the old and the new
                                // selected cells change size and text colour.
                                notifyDataSetChanged();
                                if (listener != null) {
                                    // Runs after the selection changes, so the panel listener sees
                                    // the adapter already updated.
                                    listener.onVoiceChangeListener(item);
                                }
                            }
                        }
                );
            }
            return holder;
        }

        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public VoiceChangeAdapter.VoiceItem getVoiceItem(int position) {
            // Returns null instead of throwing for a missing list or an out-of-range position.
            return (items == null || position < 0 || position >= getItemCount()) ? null : items.get(position);
        }

        public void onBindViewHolder(VoiceChangeAdapter.Holder holder, int position) {

            if (items != null) {
                // Selected cell: 80dp-wide container, 80x100dp image, text at alpha 0xcc. Other
                // cells: 60dp container, 60x75dp image, text at alpha 0xb2. The container is 124dp
                // tall in both cases.
                if (position == selectedPosition) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(80), ViewUtils.dpToPx(124));
                    holder.relativeLayout.setLayoutParams(params);
                    holder.imageView.getLayoutParams().height = ViewUtils.dpToPx(100);
                    holder.imageView.getLayoutParams().width = ViewUtils.dpToPx(80);
                    holder.textView.setTextColor(0xccffffff);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(60), ViewUtils.dpToPx(124));
                    holder.relativeLayout.setLayoutParams(params);
                    holder.imageView.getLayoutParams().height = ViewUtils.dpToPx(75);
                    holder.imageView.getLayoutParams().width = ViewUtils.dpToPx(60);
                    holder.textView.setTextColor(0xb2ffffff);
                }

                holder.imageView.setAsyncImage(items.get(position).imageUrl);
                holder.textView.setText(items.get(position).filterText);

                // The tag is what the click listener in onCreateViewHolder reads, so it must be
                // set on every bind.
                holder.itemView.setTag(items.get(position));
            }

        }

        public class Holder extends RecyclerView.ViewHolder {
            private RelativeLayout relativeLayout;
            private AsyncImageView imageView;
            private SafeTextView textView;

            /**
             * The parameter is the inflated item root; the three child views are looked up once
             * here and reused on every bind.
             */
            private Holder(View ImageView) {
                super(ImageView);
                relativeLayout = (RelativeLayout) ImageView.findViewById(R.id.music_voicechange_layout);
                imageView = (AsyncImageView) ImageView.findViewById(R.id.music_voicechange_image);
                textView = (SafeTextView) ImageView.findViewById(R.id.music_voicechange_name);
            }
        }
    }
}
