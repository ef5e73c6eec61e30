/*
 * Backs the feedback list with one row per HWFeedbackItem, showing the sender's avatar, nickname
 * and whether the entry has been commented on. FeedbackDetailObserver feeds it through setItems,
 * replacing the list on the first page and appending on later ones. Each row reads its nickname
 * and avatar from the app's remote handler. When no avatar bitmap is available, the row registers
 * the activity's face listener instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.troop.homework.R;
import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWFeedbackPageActivity;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;

import cooperation.troop_homework.model.HWFeedbackItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackListAdapter extends BaseAdapter {

    /**
     * Passed as the second argument to queryNickName; the observer passes the troop code in that
     * position.
     */
    public long cacheKey;

    /**
     * 知道列表的内容，主要用来获取一些数据
     */
    List items;
    /**
     * Weak so that the adapter does not keep the context alive; getView returns null once the
     * reference is cleared.
     */
    WeakReference contextRef;
    /**
     * Used only to obtain the face listener that is registered when an avatar is not yet
     * available.
     */
    final TroopHWFeedbackPageActivity activity;

    public FeedbackListAdapter(TroopHWFeedbackPageActivity activity, Context context) {
        this.activity = activity;
        this.contextRef = new WeakReference(context);
        this.items = new ArrayList();
    }

    /**
     * With isCleanList false, the new elements are added after the existing ones, which is how
     * later pages grow the list. The elements go into this adapter's own ArrayList, and
     * notifyDataSetChanged then redraws the rows.
     */
    public void setItems(List items, boolean isCleanList) {
        if (this.items != null) {
            // 先清除原来的数据， 再添加新的
            if (isCleanList) {
                this.items.clear();
            }
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..size-1 give null, which getView turns into an empty placeholder
        // View.
        return this.items != null && this.items.size() > position && position >= 0 ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.contextRef == null) {
            return null;
        }
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return null;
        } else {
            View baseView = new View(context);
            // Rows are only built when the context is a TroopHomeworkBaseActivity with an
            // appInterface and the position has an item; otherwise an empty View is returned.
            if (context instanceof TroopHomeworkBaseActivity) {
                TroopHomeworkAppInterface app = ((TroopHomeworkBaseActivity) context).appInterface;
                if (app == null) {
                    return baseView;
                } else {
                    final HWFeedbackItem feedbackItem = (HWFeedbackItem) this.getItem(position);
                    if (feedbackItem == null) {
                        return baseView;
                    }

                    FeedbackViewHolder holder = null;
                    // A fresh row is inflated and its three views are cached in a
                    // FeedbackViewHolder stored as the tag, so recycled rows reuse that holder
                    // instead of calling findViewById again.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.qb_troop_homework_feedback_item, null);
                        holder = new FeedbackViewHolder(this);
                        holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                        holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
                        holder.commentedView = (TextView) convertView.findViewById(R.id.commented);
                        convertView.setTag(holder);
                    } else {
                        holder = (FeedbackViewHolder) convertView.getTag();
                    }

                    // cacheKey must be set before rows are bound; until then it is 0.
                    String nickname = app.getRemoteHandler().queryNickName(feedbackItem.uin, cacheKey);
                    String uin = feedbackItem.uin + "";
                    // Every branch below sets both the visibility and the content of its view, so
                    // a recycled row does not show data left over from its previous item.
                    Bitmap bitmap = app.getRemoteHandler().getFaceBitmap(uin);
                    // 头像
                    if (bitmap != null) {
                        // 直接更新头像即可
                        holder.thumbnail.setVisibility(View.VISIBLE);
                        holder.thumbnail.setImageBitmap(bitmap);
                    } else {
                        // 注册头像回调
                        holder.thumbnail.setVisibility(View.INVISIBLE);
                        // INVISIBLE rather than GONE keeps the avatar's space, so the row layout
                        // does not shift when the image is later set.
                        app.getRemoteHandler().addFaceReceiverListener(TroopHWFeedbackPageActivity.getFaceListener(activity));
                    }
                    // 昵称
                    if (!TextUtils.isEmpty(nickname)) {
                        holder.nicknameView.setVisibility(View.VISIBLE);
                        holder.nicknameView.setText(nickname);
                    } else {
                        // A missing nickname hides the view so that no empty text takes up space.
                        holder.nicknameView.setVisibility(View.GONE);
                    }
                    // 反馈状态
                    holder.commentedView.setVisibility(View.VISIBLE);
                    // Only status 3 counts as commented and is shown in gray; every other value is
                    // shown as not commented, in black.
                    if (feedbackItem.status == 3) {
                        // 已点评
                        holder.commentedView.setText(R.string.qb_troop_homework_commented);
                        holder.commentedView.setTextColor(context.getResources().getColor(R.color.qb_troop_homework_font_gray));
                    } else {
                        // 未点评
                        holder.commentedView.setText(R.string.qb_troop_homework_uncommented);
                        holder.commentedView.setTextColor(context.getResources().getColor(R.color.qb_troop_homework_font_black));
                    }
                }
            } else {
                return baseView;
            }
            return convertView;
        }
    }
}
