/*
 * Binds a list of question beans into recycled list rows, each showing a title and a formatted
 * answer count, and attaches flag, like and delete click handlers to every row. The constructor
 * registers a QuestionSquareScrollListener on the given list view. The static accessors give other
 * classes the adapter's list view and item listener. The static prefetch entry forwards to
 * whatever PrefetchListener the owner has set. Each row key's exposure is reported at most once
 * per adapter instance, tracked in a set that setItems never clears.
 */
package com.tencent.biz.pubaccount.readinjoy.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.question.bean.QuestionSquareBean;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyXListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView$OnScrollListener;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.DeleteClickListener;
import unnamed.FlagQuestionClickListener;
import unnamed.LikeClickListener;
import unnamed.QuestionItemListener;
import unnamed.QuestionSquareScrollListener;
import unnamed.QuestionSquareViewHolder;

public class QuestionSquareAdapter extends BaseAdapter {

    /**
     * Created in the constructor and registered on the list view there; it is public, so the owner
     * can also reach it.
     */
    public AbsListView$OnScrollListener scrollListener;
    private Context context;

    /**
     * Starts empty, so getCount returns 0 until setItems supplies a list; setItems replaces the
     * reference rather than copying.
     */
    private List<QuestionSquareBean> items = new ArrayList<>();

    private ReadInJoyXListView listView;

    // Row keys whose exposure has already been reported
    private HashSet<String> reportedRowKeys = new HashSet<>();

    /**
     * Stays null until setPrefetchListener is called, and prefetchData skips the callback while it
     * is null.
     */
    private QuestionSquareAdapter$PrefetchListener prefetchListener;

    private QuestionItemListener itemListener;

    // Accessors used by the scroll and click listener classes
    public static ReadInJoyXListView getListView(QuestionSquareAdapter adapter) {
        return adapter.listView;
    }

    public static QuestionItemListener getItemListener(QuestionSquareAdapter adapter) {
        return adapter.itemListener;
    }

    /**
     * Static bridge to the private prefetchData, so classes outside the adapter can trigger a
     * prefetch.
     */
    public static void prefetch(QuestionSquareAdapter adapter) {
        adapter.prefetchData();
    }

    /**
     * listView must be non-null, since the scroll listener is added to it right away.
     */
    public QuestionSquareAdapter(Context context, ReadInJoyXListView listView) {
        scrollListener = new QuestionSquareScrollListener(this);
        this.context = context;
        this.listView = listView;
        listView.addScrollListener(scrollListener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once setItems swaps in a new list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionSquareViewHolder holder = null;
        // A view is inflated and its children looked up only once; later calls reuse the holder
        // stored in the tag.
        if (convertView == null) {

            convertView = View.inflate(context, 2130904298, null);

            holder = new QuestionSquareViewHolder(null);
            holder.titleView = (TextView) convertView.findViewById(2131427470);
            holder.answerNumView = (TextView) convertView.findViewById(2131429095);
            holder.transparentContainer = convertView.findViewById(2131433435);

            holder.deleteLayout = (LinearLayout) convertView.findViewById(2131433433);
            holder.flagQuestionLayout = (LinearLayout) convertView.findViewById(2131433434);

            holder.likeLayout = (LinearLayout) convertView.findViewById(2131433155);

            convertView.setTag(holder);
        } else {
            holder = (QuestionSquareViewHolder) convertView.getTag();
        }

        final QuestionSquareBean bean = (QuestionSquareBean) getItem(position);

        holder.titleView.setText(bean.title);

        // 9900 * 100 gives 990000, passed to formatCount together with two fixed label strings.
        String answerNum = ReadInJoyHelper.formatCount(bean.answerNum,
                9900 * 100,
                "99\u4e07",
                "0");
        holder.answerNumView.setText(answerNum + "\u56de\u7b54");

        // Beans with a null or empty rowKey are never reported. A row that scrolls back into view
        // is not reported again, because its key is already in the set.
        if (!TextUtils.isEmpty(bean.rowKey) && !reportedRowKeys.contains(bean.rowKey)) {
            reportedRowKeys.add(bean.rowKey);
            QuestionSquareReportHelper.reportAnswerEvent("0X8009652",
                    bean.rowKey,
                    bean.answerNum,
                    bean.strategyId);
            if (QLog.isColorLevel()) {
                QLog.d("QuestionSquareAdapter", 2,
                        "getView position=" + position + ",bean.rowKey=" + bean.rowKey);
            }
        }

        // New listeners are built on every bind because a recycled row may now show a different
        // bean; keeping the old ones would act on the wrong item.
        holder.flagQuestionLayout.setOnClickListener(new FlagQuestionClickListener(this, bean));
        holder.likeLayout.setOnClickListener(new LikeClickListener(this, bean));
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, bean));

        return convertView;
    }

    /**
     * A null list is ignored and the current items stay. The caller's list is kept by reference,
     * so later edits to it show only after another notify.
     */
    public void setItems(List<QuestionSquareBean> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    private void prefetchData() {
        if (QLog.isColorLevel()) {
            QLog.d("QuestionSquareAdapter", 2, "prefetch data");
        }
        if (prefetchListener != null) {
            prefetchListener.onPrefetch();
        }
    }

    /**
     * Passing null removes the listener, which turns prefetch into a log-only call.
     */
    public void setPrefetchListener(QuestionSquareAdapter$PrefetchListener listener) {
        prefetchListener = listener;
    }

    public void setItemListener(QuestionItemListener listener) {
        itemListener = listener;
    }
}
