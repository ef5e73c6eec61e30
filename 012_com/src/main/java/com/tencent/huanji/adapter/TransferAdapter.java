/*
 * Shows a per-category list of phone-switch items under one shared progress header, reading the
 * item list and each item's state from the BussinessEngine singleton. The constructor loads backup
 * items when type is 2 and restore items otherwise. Callers push progress through updateProgress
 * and setProgress, and report start and completion through onRestoreStarted and checkAllFinished,
 * each of which redraws. On redraw, bindViewHolder turns the latest progress item into a
 * remaining-time estimate with size and speed text, and picks a status label per row. After all
 * items finish on the new phone, a refresh runnable is posted 500 ms later on the main handler.
 */
package com.tencent.huanji.adapter;

import com.tencent.huanji.R;

import android.app.Activity;
import android.os.Build;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.Global.PhoneStatus;
import com.tencent.huanji.component.FPSProgressBar;
import com.tencent.huanji.component.NavigationBoardView;
import com.tencent.huanji.component.RoundProgressBar;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.BussinessEngine$ProgressItem;
import com.tencent.huanji.switchphone.BussinessEngine$RestoreState;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.MemoryUtils;
import com.tencent.huanji.utils.ModuleType;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.TransferFinishTask;
import unnamed.TransferStartClickListener;
import unnamed.TransferViewHolder;

public class TransferAdapter extends BaseAdapter {
    /**
     * Time of construction, read through getCreationTime.
     */
    private long creationTime;
    /**
     * Set once, at the first onRestoreStarted for type 1, and used as the start of the reported
     * restore duration.
     */
    private long startTime;
    private boolean started;
    /**
     * When true, bindViewHolder relabels every row whose state is not 2; loadItems clears it and
     * setRestoring sets it.
     */
    private boolean finished;
    private Activity activity;
    private ArrayList<SwitchItem> items = new ArrayList<SwitchItem>();
    /**
     * Keyed by option type; holds the first progress item received for each type, which supplies
     * that row's round progress.
     */
    private HashMap progressItems = new HashMap();
    /**
     * Latest item from updateProgress; the header figures come only from it, so they stay blank
     * until the first update.
     */
    private BussinessEngine$ProgressItem progressItem;
    /**
     * Overall percent for the bar; it is never lowered, because setProgress and updateProgress
     * only raise it and checkAllFinished sets it to 100.
     */
    private int progress;
    private int type;
    /**
     * Ring of the last five speed samples; slots still at zero count as empty when averaging.
     */
    private float[] recentSpeeds = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    /**
     * Next slot to write in recentSpeeds, cycling from 0 to 4.
     */
    private int speedIndex;
    private Runnable refreshRunnable = new TransferFinishTask(this);

    /**
     * Static accessors give other classes read access to private fields; getItems returns the live
     * list, unlike getItemsCopy.
     */
    public static long getCreationTime(TransferAdapter adapter) {
        return adapter.creationTime;
    }

    public static Activity getActivity(TransferAdapter adapter) {
        return adapter.activity;
    }

    public static ArrayList<SwitchItem> getItems(TransferAdapter adapter) {
        return adapter.items;
    }

    public TransferAdapter(Activity act, int pType) {
        this.activity = act;
        this.type = pType;
        this.progress = 0;
        this.creationTime = System.currentTimeMillis();
        this.loadItems();
    }

    /**
     * Replaces the list with the engine's items and passes each item whose state is missing or 6
     * to updateRestoreState(optionType, 0, 4). A null list from the engine leaves the list and the
     * finished flag unchanged.
     */
    private void loadItems() {
        ArrayList items;
        if (this.type == 2) {
            items = BussinessEngine.getInstance().getBackupItems();
        } else {
            items = BussinessEngine.getInstance().getRestoreItems();
        }

        if (items != null) {
            this.finished = false;
            this.items.clear();
            this.items.addAll(items);
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                SwitchItem item = (SwitchItem) iterator.next();
                BussinessEngine$RestoreState state = BussinessEngine.getInstance().getRestoreState(item.optionType);
                if (state == null || state.status == 6) {
                    BussinessEngine.getInstance().updateRestoreState(item.optionType, 0, 4);
                }
            }

            this.notifyDataSetChanged();
        }
    }

    /**
     * Sets the finished flag that bindViewHolder reads.
     */
    public void setRestoring(boolean restoring) {
        this.finished = restoring;
    }

    public ArrayList getItemsCopy() {
        return new ArrayList(this.items);
    }

    @Override
    public long getItemId(int index) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public Object getItem(int index) {
        return this.getItemAt(index);
    }

    /**
     * Redraws on every call, but only the first call for type 1 records startTime and reports the
     * start event.
     */
    public void onRestoreStarted(int optionType) {
        this.notifyDataSetChanged();
        if (this.type == 1 && !this.started) {
            this.startTime = System.currentTimeMillis();
            this.started = true;
            BeaconReport.report("NewPhone_StartRestore");
        }

    }

    /**
     * An item counts as done when its state is 2, 3 or missing, and one item in any other state
     * stops the scan, so an empty list counts as all done. Only on the new phone does completion
     * set progress to 100, schedule the refresh and report the time since startTime.
     */
    public void checkAllFinished(int optionType, boolean notify) {
        boolean allFinished = true;
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            SwitchItem item = (SwitchItem) iterator.next();
            BussinessEngine$RestoreState state = BussinessEngine.getInstance().getRestoreState(item.optionType);
            if (state != null && state.status != 2 && state.status != 3) {
                allFinished = false;
                break;
            }
        }

        if (allFinished && Global.getPhoneStatus() == PhoneStatus.NEW_PHONE) {
            this.progress = 100;
            this.scheduleRefresh();
            BeaconReport.report("NewPhone_RestoreFinish", true, System.currentTimeMillis() - this.startTime, new String[0]);
        }

        this.notifyDataSetChanged();
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one pending run, so completions arriving within 500 ms of
        // each other collapse into one.
        HandlerUtils.getMainHandler().removeCallbacks(this.refreshRunnable);
        HandlerUtils.getMainHandler().postDelayed(this.refreshRunnable, 500L);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public SwitchItem getItemAt(int i) {
        // Returns null for an index at or past the end instead of throwing.
        return this.items.size() > 0 && i < this.items.size() ? (SwitchItem) this.items.get(i) : null;
    }

    /**
     * Drops the activity reference held since construction.
     */
    public void detach() {
        this.activity = null;
    }

    /**
     * Reuses convertView and its holder tag when one is given; otherwise inflates the row and
     * caches its child views in a new holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        TransferViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.huanji_transfer_item, null);
            holder = new TransferViewHolder(null);
            holder.rootView = convertView.findViewById(R.id.hj_transfer_root);
            holder.navigationBoard = (NavigationBoardView)convertView.findViewById(R.id.hj_transfer_board);
            holder.titleText = (TextView)convertView.findViewById(R.id.hj_transfer_title);
            holder.subtitleText = (TextView)convertView.findViewById(R.id.hj_transfer_subtitle);
            holder.progressBar = (FPSProgressBar)convertView.findViewById(R.id.hj_item_progress);
            holder.bottomView = convertView.findViewById(R.id.hj_item_bottom);
            holder.speedText = (TextView)convertView.findViewById(R.id.hj_item_size);
            holder.countText = (TextView)convertView.findViewById(R.id.hj_item_name);
            holder.sizeText = (TextView)convertView.findViewById(R.id.hj_transfer_size);
            holder.statusText = (TextView)convertView.findViewById(R.id.hj_transfer_status);
            holder.roundProgress = (RoundProgressBar)convertView.findViewById(R.id.hj_transfer_round);
            convertView.setTag(holder);
        } else {
            holder = (TransferViewHolder)convertView.getTag();
        }

        this.bindViewHolder(holder, position);
        return convertView;
    }

    private void bindViewHolder(TransferViewHolder holder, int position) {
        SwitchItem item = this.getItemAt(position);
        // Only the first row shows the header block with the receiving titles.
        if (position == 0) {
            holder.rootView.setVisibility(View.VISIBLE);
            holder.navigationBoard.setMainText(this.activity.getString(R.string.hj_receiving));
            holder.navigationBoard.setSubText(this.activity.getString(R.string.hj_receiving_hint));
        } else {
            holder.rootView.setVisibility(View.GONE);
        }

        int minute;
        if (this.progressItem != null) {
            BussinessEngine$ProgressItem current = this.progressItem;
            // Samples below 10240 are not recorded, so slow readings stay out of the average. The
            // sample is recorded again on each bind, for whichever row is being bound.
            if (current.fraction >= 10240.0F) {
                this.recentSpeeds[this.speedIndex] = current.fraction;
                if (this.speedIndex >= 4) {
                    this.speedIndex = 0;
                } else {
                    ++this.speedIndex;
                }
            }

            // average of the recorded speed samples
            float averageSpeed = 0.0F;
            int sampleCount = 0;
            for (int cur = 0; cur < 5; ++cur) {
                if (this.recentSpeeds[cur] > 0.0F) {
                    averageSpeed += this.recentSpeeds[cur];
                    ++sampleCount;
                }
            }

            if (sampleCount > 0) {
                averageSpeed /= sampleCount;
            }

            // remaining seconds, assuming 5 MB/s while the measured speed is too low
            float remain;
            // With no usable speed, 52428800 bytes left divided by 5242880 gives 10 seconds, and
            // the long division truncates anything under 5242880 bytes to 0. With an average of
            // 1048576, 314572800 bytes left gives 300 seconds.
            if (averageSpeed <= 10240.0F) {
                remain = (float)((current.totalBytes - current.transferredBytes) / 5242880L);
            } else {
                remain = (float)(current.totalBytes - current.transferredBytes) / averageSpeed;
            }

            int remainingMinute;
            // Rounds to the nearest minute, so 300 s gives (300 + 30) / 60 = 5, while anything up
            // to 60 s shows 1 minute.
            if (remain > 60.0F) {
                remainingMinute = (int)(remain + 30.0F) / 60;
            } else {
                remainingMinute = 1;
            }

            Iterator iterator = this.items.iterator();

            // Adds time for the first item of option type 1 only; for example, 6000 items give
            // (600 + 30) / 60 = 10 more minutes.
            while (iterator.hasNext()) {
                SwitchItem switchItem = (SwitchItem)iterator.next();
                if (switchItem.optionType == 1) {
                    minute = (switchItem.itemCount / 10 + 30) / 60;
                    remainingMinute += minute;
                    break;
                }
            }

            holder.titleText.setText(this.activity.getString(R.string.hj_remaining_minutes, new Object[]{Integer.valueOf(remainingMinute)}));
            StringBuilder builder = new StringBuilder();
            // Amounts under 102400 bytes print as 0.1, amounts under 1048576 bytes go through
            // formatSize, and larger ones go through formatSizeWithDigits with 0 digits.
            if (current.transferredBytes < 102400L) {
                builder.append(0.1D).append("/");
            } else if (current.transferredBytes < 1048576L) {
                builder.append(MemoryUtils.formatSize(current.transferredBytes, false)).append("/");
            } else {
                builder.append(MemoryUtils.formatSizeWithDigits(current.transferredBytes, false, 0)).append("/");
            }

            if (current.totalBytes < 102400L) {
                builder.append(0.1D).append(" MB  ");
            } else if (current.totalBytes < 1048576L) {
                builder.append(MemoryUtils.formatSize(current.totalBytes, false)).append(" MB  ");
            } else {
                builder.append(MemoryUtils.formatSizeWithDigits(current.totalBytes, false, 0)).append(" MB  ");
            }

            // With no usable speed, the text shows 102400 formatted instead of the measured value;
            // the time estimate above used its own separate fallback.
            if (averageSpeed <= 10240.0F) {
                averageSpeed = 102400.0F;
            }

            builder.append(MemoryUtils.formatSize(averageSpeed, false)).append("MB/s");
            // At 100 percent the subtitle shows the restoring label instead of the size and speed
            // text.
            if (this.progress == 100) {
                holder.subtitleText.setText("恢复中");
            } else {
                holder.subtitleText.setText(builder.toString());
            }
        }

        holder.progressBar.setProgress(this.progress);
        holder.speedText.setText(ModuleType.getModuleName(this.activity, item.optionType));
        // The error color is the default and is kept by states 2, 3 and 6; the other labelled
        // states replace it.
        holder.sizeText.setTextColor(this.activity.getResources().getColor(R.color.hj_text_error));
        BussinessEngine$RestoreState state = BussinessEngine.getInstance().getRestoreState(item.optionType);
        if (state != null) {
            // States 1 and 7 show the restoring label, 2 and 3 done, 4 waiting, 5 transferring and
            // 6 not finished. Any other state shows the round progress from the item stored for
            // this type. A missing state leaves whatever text the reused row already had.
            switch (state.status) {
                case 1:
                case 7:
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.sizeText.setText("恢复中");
                    holder.sizeText.setTextColor(this.activity.getResources().getColor(R.color.hj_text_done));
                    holder.sizeText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.sizeText.setText("已完成");
                    holder.sizeText.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.sizeText.setText("等待中");
                    holder.sizeText.setTextColor(this.activity.getResources().getColor(R.color.hj_text_waiting));
                    holder.sizeText.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.sizeText.setText("传输中");
                    holder.sizeText.setTextColor(this.activity.getResources().getColor(R.color.hj_text_done));
                    holder.sizeText.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.roundProgress.setVisibility(View.GONE);
                    holder.sizeText.setText("未完成");
                    holder.sizeText.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.roundProgress.setVisibility(View.VISIBLE);
                    if (this.progressItems.get(item.optionType) != null) {
                        holder.roundProgress.setProgress(((BussinessEngine$ProgressItem)this.progressItems.get(Integer.valueOf(item.optionType))).itemPercent);
                    }

                    holder.sizeText.setVisibility(View.GONE);
            }
        }

        // Once finished is set, every row not in state 2 is overridden here, including rows in
        // state 3.
        if (this.finished && state != null && state.status != 2) {
            String defaultSmsPackage = null;
            // getDefaultSmsPackage is only called from KitKat on; older devices keep null and
            // always take the else branch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this.activity);
            }

            // restored SMS needs this app to be the default SMS app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && state.status == 3 && item.optionType == 2 && (defaultSmsPackage == null || !defaultSmsPackage.equals(this.activity.getPackageName()))) {
                // The SMS row in state 3 hides the labels and shows the count and status views,
                // whose click listener receives the current default package, null included.
                holder.roundProgress.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setOnClickListener(new TransferStartClickListener(this, defaultSmsPackage));
            } else {
                // Every other unfinished row shows the not-finished label in the waiting color and
                // hides the SMS views.
                holder.roundProgress.setVisibility(View.GONE);
                holder.sizeText.setText("未完成");
                holder.sizeText.setTextColor(this.activity.getResources().getColor(R.color.hj_text_waiting));
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Ignores values not above the current progress, so the bar never moves back and an equal
     * value causes no redraw.
     */
    public void setProgress(int progress) {
        if (this.progress < progress) {
            this.progress = progress;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Raises the overall percent and keeps the first item seen per option type for the round
     * progress. It always stores this item as the latest header source before redrawing.
     */
    public void updateProgress(BussinessEngine$ProgressItem item) {
        if (this.progress < item.totalPercent) {
            this.progress = item.totalPercent;
        }

        if (this.progressItems.get(item.optionType) == null) {
            this.progressItems.put(item.optionType, item);
        }

        this.progressItem = item;
        this.notifyDataSetChanged();
    }
}
