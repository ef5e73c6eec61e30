package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.message.QQMessageFacade;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.widget.XCursorAdapter;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Binds one row per sender, keyed by the sender uin read from the cursor.
 */
public class HelloListAdapter extends XCursorAdapter
{
    public HelloListAdapter(HelloListActivity activity, Cursor cursor)
    {
        super(activity, cursor);
        this.activity = activity;
        inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        dateCache = new HashMap();
        refreshExpireTime();
        defaultDrawable = context.getResources().getDrawable(R.drawable.hello_list_msg_default);
        imageDrawable = context.getResources().getDrawable(R.drawable.hello_list_msg_image);
        audioDrawable = context.getResources().getDrawable(R.drawable.hello_list_msg_audio);
    }

    @Override
    public View newView(Context context1, Cursor cursor, ViewGroup viewgroup)
    {
        return inflater.inflate(R.layout.hello_list_new_item, viewgroup, false);
    }

    // The cached date labels go stale at the start of the next day.
    private void refreshExpireTime()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields: day of month +1, then hour, minute and second set to zero, giving the
        // next midnight in local time.
        calendar.add(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        cacheExpireTime = calendar.getTimeInMillis();
    }

    /**
     * Returns false and drops every cached label once the day has rolled over, so "today"-style
     * labels are reformatted.
     */
    private boolean isCacheValid()
    {
        boolean flag = true;
        if (System.currentTimeMillis() >= cacheExpireTime)
        {
            refreshExpireTime();
            dateCache.clear();
            flag = false;
        }
        return flag;
    }

    /**
     * Caches one formatted label per sender; the time key is the seconds value as a string.
     */
    private String getCachedDateTime(String s, long l)
    {
        HashMap hashmap = (HashMap)dateCache.get(s);
        // A day rollover also forces a fresh map for this sender.
        if (hashmap == null || !isCacheValid())
        {
            hashmap = new HashMap();
            dateCache.put(s, hashmap);
        } else
        {
            String s1 = (String)hashmap.get((new StringBuilder()).append("").append(l).toString());
            if (s1 != null)
            {
                return s1;
            }
            // The sender's latest time changed, so its older label is discarded; the map holds at
            // most one entry.
            hashmap.clear();
        }
        // The cursor time is in seconds; for example 1000 becomes 1000000 ms.
        String s2 = TimeFormatterUtils.getMessageDateTime(l * 1000L, false);
        hashmap.put((new StringBuilder()).append("").append(l).toString(), s2);
        return s2;
    }

    @Override
    public void bindView(View view, Context context1, Cursor cursor)
    {
        String s = cursor.getString(cursor.getColumnIndex("senderuin"));
        HelloListViewHolder vh = (HelloListViewHolder)view.getTag();
        // Looks the child views up only once per recycled row.
        if (vh == null)
        {
            vh = new HelloListViewHolder();
            vh.container = (RelativeLayout)view.findViewById(R.id.hello_info_container);
            vh.avatar = (ImageView)view.findViewById(R.id.hello_avatar);
            vh.nameText = (TextView)view.findViewById(R.id.hello_name);
            vh.messageText = (TextView)view.findViewById(R.id.hello_message);
            vh.timeText = (TextView)view.findViewById(R.id.hello_time);
            vh.unreadText = (TextView)view.findViewById(R.id.hello_unread);
            view.setTag(vh);
        }
        QQMessageFacade.Message message = activity.app.getMessageFacade().getLastMessage(s, 1001);
        long l = cursor.getLong(cursor.getColumnIndex("time"));
        String s1 = getCachedDateTime(s, l);
        vh.timeText.setText(s1);
        boolean flag;
        String s2;
        String s3;
        int i;
        ProfileActivity.AllInOne allinone;
        if (cursor.getInt(cursor.getColumnIndex("issend")) == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        s2 = cursor.getString(cursor.getColumnIndex("friendnick"));
        // With no usable nickname the uin is shown, and friend info is requested once, until a
        // face URL has been recorded for it.
        if (s2 == null || s2.equals("") || s.equals(s2))
        {
            if (!activity.faceUrlMap.containsKey(s))
            {
                activity.friendHandler.requestFriendInfo(s);
            }
            s2 = s;
        }
        s3 = cursor.getString(cursor.getColumnIndex("pyFaceUrl"));
        // Recording the sender here stops repeated friend-info requests on later binds.
        activity.faceUrlMap.put(s, s3);
        vh.nameText.setText(s2);
        i = activity.app.getUnreadManager().getUnreadCount(s, 1001);
        // Rows whose last message was sent by the user never show an unread badge.
        if (!flag && i > 0)
        {
            vh.unreadText.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the label as "99+".
            if (i > 99)
            {
                vh.unreadText.setText("99+");
            } else
            {
                vh.unreadText.setText(String.valueOf(i));
            }
        } else
        {
            vh.unreadText.setVisibility(View.GONE);
        }
        vh.messageText.setText(message.msg);
        MsgUtils.setMessageBody(context, activity.app, message, vh.messageText, 1001, defaultDrawable, audioDrawable, imageDrawable);
        Drawable drawable = activity.app.getFaceDrawable(s);
        // Without a cached face the recycled view keeps its previous background.
        if (drawable != null)
        {
            vh.avatar.setBackgroundDrawable(drawable);
        }
        allinone = new ProfileActivity.AllInOne(s, -1);
        allinone.nickname = s2;
        // The click listener on the activity reads the profile data back from this tag.
        vh.container.setTag(R.drawable.emoji_234, allinone);
        vh.container.setOnClickListener(activity);
    }

    @Override
    public long getItemId(int i)
    {
        getCursor().moveToPosition(i);
        // The row id is the numeric uin, so a non-numeric sender string throws here.
        return Long.valueOf(getCursor().getString(getCursor().getColumnIndex("senderuin"))).longValue();
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated()
    {
        super.notifyDataSetInvalidated();
    }

    @Override
    public void changeCursor(Cursor cursor)
    {
        super.changeCursor(cursor);
        // Already notified by the base class; this second notify repeats the refresh.
        notifyDataSetChanged();
    }

    final HelloListActivity activity;
    private long cacheExpireTime;
    protected LayoutInflater inflater;
    private HashMap dateCache;
    private Drawable defaultDrawable;
    private Drawable imageDrawable;
    private Drawable audioDrawable;
}
