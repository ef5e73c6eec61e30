/*
 * Binds cursor rows of greeting messages to list items, one row per sender uin. bindView reads the
 * sender, time, send flag, nickname and face URL columns, looks up the last message through the
 * activity's message facade, and fills a cached ViewHolder3. Avatars load asynchronously through
 * AvatarDrawableCreator and BackgroundImageLoader. Formatted times are cached per sender until the
 * next local midnight, when the whole cache is dropped. Each row container gets the activity as
 * click listener, with a ProfileActivity.AllInOne stored as its tag.
 */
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

import com.tencent.mobileqq.activity.HelloListActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.QQMessageFacade;
import com.tencent.mobileqq.util.ImageCreator;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.utils.MsgUtils;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.widget.XCursorAdapter;

import java.util.Calendar;
import java.util.HashMap;

public class HelloListAdapter extends XCursorAdapter {

    final HelloListActivity activity;
    protected LayoutInflater layoutInflater;
    /**
     * Shared by all rows; it sets avatars as view backgrounds.
     */
    private final ImageLoader imageLoader = new BackgroundImageLoader(this);
    
    /**
     * Maps a sender uin to a map from the raw time string to its formatted text. bindView passes
     * the uin as the key, even though the getFormattedTime parameter is called nick.
     */
    private HashMap<String, HashMap<String, String>> dateCache;
    /**
     * Milliseconds of the next local midnight. Once that moment has passed, dateCache is cleared.
     */
    private long expireTime;

    /**
     * The status icons are loaded once here and passed to MsgUtils.setMessageBody for every row.
     */
    private Drawable sendingDrawable;
    private Drawable sentDrawable;
    private Drawable failedDrawable;

    public HelloListAdapter(HelloListActivity activity, Cursor c) {
        super(activity, c);

        this.activity = activity;

        this.layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        this.dateCache = new HashMap<String, HashMap<String, String>>();

        updateExpireTime();

        sendingDrawable = context.getResources().getDrawable(2130840240);
        sentDrawable = context.getResources().getDrawable(2130840238);
        failedDrawable = context.getResources().getDrawable(2130840242);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        /* inflate our custom view */
        View view = layoutInflater.inflate(2130903331, parent, false);

        return view; 
    }

    /**
     * Example: called at 15:30 on the 10th, it moves to the 11th and zeroes hours, minutes and
     * seconds, giving 00:00:00 on the 11th. Milliseconds keep their current value because they are
     * never set.
     */
    private void updateExpireTime() {
        Calendar expire = Calendar.getInstance();

        expire.add(Calendar.DAY_OF_MONTH, 1);
        expire.set(Calendar.HOUR_OF_DAY, 0);
        expire.set(Calendar.MINUTE, 0);
        expire.set(Calendar.SECOND, 0);

        this.expireTime = expire.getTimeInMillis();
    }

    /**
     * Has a side effect: when the deadline has passed, it also moves the deadline forward and
     * empties the whole cache before returning false.
     */
    private boolean isCacheValid() {
        if (System.currentTimeMillis() >= this.expireTime) {
            updateExpireTime();
            this.dateCache.clear();

            return false;
        } else {
            return true;
        }
    }

    private String getFormattedTime(String nick, long time) {
        HashMap<String, String> nickCache = this.dateCache.get(nick);

        String formattedTime;

        // isCacheValid is consulted only when the sender already has a map, so the daily reset
        // happens on the first lookup of a known sender after midnight.
        if (nickCache == null || !isCacheValid()) {
            nickCache = new HashMap<String, String>();

            this.dateCache.put(nick, nickCache);
        } else {
            formattedTime = nickCache.get("" + time);

            if (formattedTime != null) {
                return formattedTime;
            } else {
                // Each sender's map holds at most one entry: a miss for a new time clears the old
                // entry before the new value is stored.
                nickCache.clear();
            }
        }

        // The cursor value is treated as seconds and multiplied by 1000 into milliseconds for the
        // formatter.
        formattedTime = TimeFormatterUtils.getMessageDateTime(time * 1000, false);

        nickCache.put("" + time, formattedTime);

        return formattedTime;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int senderuinIndex = cursor.getColumnIndex("senderuin");

        String uin = cursor.getString(senderuinIndex);

        // The holder is created once per view and stored as its tag, so later binds of a recycled
        // view skip the findViewById calls.
        ViewHolder3 holder = (ViewHolder3) view.getTag();

        if (holder == null) {
            holder = new ViewHolder3();

            holder.container = (RelativeLayout) view.findViewById(R.id.hello_info_container);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.nickname = (TextView) view.findViewById(R.id.name);
            holder.message = (TextView) view.findViewById(R.id.message);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.unreadCount = (TextView) view.findViewById(R.id.recent_unread_msg);

            view.setTag(holder);
        }

        QQMessageFacade.Message lastMsg = this.activity._access$300(this.activity).getMessageFacade()
                .getLastMessage(uin, 1001);

        int timeIndex = cursor.getColumnIndex("time");
        long time = cursor.getLong(timeIndex);

        String formattedTime = getFormattedTime(uin, time);

        holder.time.setText(formattedTime);

        int issendIndex = cursor.getColumnIndex("issend");
        boolean issend = (cursor.getInt(issendIndex) == 1);

        int friendnickIndex = cursor.getColumnIndex("friendnick");
        String friendnick = cursor.getString(friendnickIndex);

        // A missing, empty or uin-equal nickname falls back to the uin. Friend info is requested
        // only while the activity's face-URL map has no entry for that uin, and that entry is
        // added just below on every bind.
        if (friendnick == null || friendnick.equals("") || uin.equals(friendnick)) {
            if (!this.activity._access$400(this.activity).containsKey(uin)) {
                this.activity._access$500(this.activity).requestFriendInfo(uin);
            }

            friendnick = uin;
        }

        int pyFaceUrlIndex = cursor.getColumnIndex("pyFaceUrl");
        String pyFaceUrl = cursor.getString(pyFaceUrlIndex);

        // Remember the face URL of this sender
        this.activity._access$400(this.activity).put(uin, pyFaceUrl);

        holder.nickname.setText(friendnick);

        // The unread badge shows only for received messages with a positive unread count.
        // Otherwise it is hidden, so a recycled view does not keep an old count.
        if (issend == false && lastMsg.unReadNum > 0) {
            holder.unreadCount.setVisibility(View.VISIBLE);
            holder.unreadCount.setText(String.valueOf(lastMsg.unReadNum));
        } else {
            holder.unreadCount.setVisibility(View.GONE);
        }

        // The raw text is set first, then setMessageBody renders the body together with the status
        // drawables.
        holder.message.setText(lastMsg.msg);

        MsgUtils.setMessageBody(this.context, this.activity._access$600(this.activity), lastMsg, holder.message, 1009,
                sendingDrawable, failedDrawable, sentDrawable);

        ImageCreator creator = new AvatarDrawableCreator(this, uin);

        // The cache key is the uin followed by "falseround". The same resource id is also used
        // below as the tag key on the container.
        this.activity._access$800(this.activity).loadImage(2130838952, uin + "falseround", holder.avatar, imageLoader,
                creator);

        ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(uin, -1);
        allInOne.nickname = friendnick;

        // The AllInOne carrying the uin and nickname is stored under this key, so the click
        // listener set next can read it from the clicked view.
        holder.container.setTag(2130838952, allInOne);
        holder.container.setOnClickListener(this.activity);

    }

    @Override
    public long getItemId(int position) {
        // Moves the shared cursor as a side effect. The id is the sender uin parsed as a long.
        getCursor().moveToPosition(position);
        String uin = getCursor().getString(getCursor().getColumnIndex("senderuin"));

        return Long.valueOf(uin);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public void changeCursor(Cursor c) {
        // Followed by an explicit notifyDataSetChanged so the list redraws with the new cursor.
        super.changeCursor(c);

        notifyDataSetChanged();
    }
}
