/*
 * Reads the logged-in account's friend groups, and the friends in each group, from the
 * qq.friendlist content provider. It posts them to the handler as one List of FriendGroup with
 * what 999953. Groups are queried first, ordered by seqid; then each group gets its own friend
 * query filtered by groupid. The loaded flag ties the two phases together: it becomes true only
 * when the group phase ends without an exception, and any failed friend query clears it again so
 * the attempt is retried. If all three attempts fail, nothing is posted.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.FriendGroup;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.service.QzoneFriendService;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.utils.SecurityUtile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FriendListLoader implements Runnable {
    final QzoneFriendService service;
    final Context context;
    final Handler handler;

    public FriendListLoader(QzoneFriendService service, Context context, Handler handler) {
        this.service = service;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // up to three attempts; stops after the first one without errors
        for (int attempt = 0; attempt < 3; ++attempt) {
            // Each attempt gets a fresh list, so groups from a failed attempt never carry over
            // into the next one.
            List<FriendGroup> list = new ArrayList<FriendGroup>();
            Cursor groupCursor = null;
            // Stays false if the group query throws; a null or empty group cursor still counts as
            // loaded, which posts an empty list.
            boolean loaded = false;
            try {
                QZLog.e("QZLog", "getFriendListFromQQ uin is " + LoginData.getInstance().getUin());
                final Uri groupUri = Uri.parse("content://qq.friendlist/group/" + LoginData.getInstance().getUin());
                groupCursor = this.context.getContentResolver().query(groupUri, new String[]{"group_name", "group_id", "seqid"}, null, null, "seqid");
                if (groupCursor == null) {
                    QZLog.e("QZLog", "getFriendListFromQQ groupCursor is null");
                }
                if (groupCursor != null && groupCursor.getCount() == 0) {
                    QZLog.e("QZLog", "getFriendListFromQQ groupCursor getcout is 0");
                }
                if (groupCursor != null && groupCursor.moveToFirst()) {
                    final int nameIndex = groupCursor.getColumnIndexOrThrow("group_name");
                    final int idIndex = groupCursor.getColumnIndexOrThrow("group_id");
                    final int seqIndex = groupCursor.getColumnIndexOrThrow("seqid");
                    do {
                        final int groupId = groupCursor.getInt(idIndex);
                        // Rows with group id -1000 are left out of the result.
                        if (groupId != -1000) {
                            final FriendGroup friendGroup = new FriendGroup();
                            friendGroup.groupId = groupId;
                            try {
                                // A failed name decode leaves the name unset but keeps the group.
                                friendGroup.name = SecurityUtile.decode(new String(groupCursor.getString(nameIndex).getBytes(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            friendGroup.sortOrder = groupCursor.getInt(seqIndex);
                            list.add(friendGroup);
                        }
                    } while (groupCursor.moveToNext());
                }
                loaded = true;
            } catch (Exception ex) {
                QZLog.e("QZLog", "getFriendListFromQQ occuer Exception,infor=" + Log.getStackTraceString(ex));
                ex.printStackTrace();
            } finally {
                if (groupCursor != null) {
                    groupCursor.close();
                }
            }
            // After a group-phase exception the list may hold some groups; their friends are still
            // queried, but with loaded false the attempt is not posted.
            final int size = list.size();
            if (size == 0) {
                QZLog.e("QZLog", "getFriendListFromQQ friendList size is 0");
            }
            final String[] projection = {"uin", "name", "remark"};
            for (int i = 0; i < size; ++i) {
                final FriendGroup group = list.get(i);
                Cursor friendCursor = null;
                try {
                    // Friends are sorted by status, then sqqtype descending, then name ascending;
                    // a null or empty cursor leaves group.friends unset rather than an empty list.
                    friendCursor = this.context.getContentResolver().query(Uri.parse("content://qq.friendlist/friendlist/" + LoginData.getInstance().getUin()), projection, "groupid=?", new String[]{String.valueOf(group.groupId)}, "status,sqqtype desc,name asc");
                    if (friendCursor != null && friendCursor.moveToFirst()) {
                        final ArrayList<Friend> friends = new ArrayList<Friend>();
                        final int uinIndex = friendCursor.getColumnIndexOrThrow("uin");
                        final int nameIndex = friendCursor.getColumnIndexOrThrow("name");
                        final int remarkIndex = friendCursor.getColumnIndexOrThrow("remark");
                        do {
                            // The uin column is decoded to text and parsed; a value that is not a
                            // number throws, which ends this group's friend loop and clears
                            // loaded.
                            final long friendUin = Long.parseLong(SecurityUtile.decode(new String(friendCursor.getString(uinIndex).getBytes(), "utf-8")));
                            // The logged-in account itself is never listed as a friend.
                            if (friendUin != LoginData.getInstance().getUin()) {
                                String s = SecurityUtile.decode(new String(friendCursor.getString(nameIndex).getBytes(), "utf-8"));
                                // Strips one trailing newline, but only when something is left, so
                                // a name made of a single newline is kept as it is.
                                if (s.length() > 1 && s.charAt(s.length() - 1) == '\n') {
                                    s = s.substring(0, s.length() - 1);
                                }
                                String remark = null;
                                // A remark that fails to read or decode is treated as missing, and
                                // the friend is still added.
                                try {
                                    remark = SecurityUtile.decode(new String(friendCursor.getString(remarkIndex).getBytes(), "utf-8"));
                                } catch (Exception ignored) {
                                }
                                // A non-empty remark replaces the name; if both are empty the uin
                                // is used, so uin 12345 with a blank name and remark gives
                                // "12345".
                                if (remark != null && remark.length() > 0) {
                                    s = remark;
                                }
                                if (s == null || s.length() <= 0) {
                                    s = friendUin + "";
                                }
                                final Friend friend = new Friend();
                                friend.uin = friendUin;
                                friend.name = s;
                                // The same display string goes into name, remark and avatarUrl.
                                friend.remark = s;
                                friend.avatarUrl = s;
                                friends.add(friend);
                            }
                        } while (friendCursor.moveToNext());
                        group.friends = friends;
                    }
                } catch (Exception ex) {
                    // One failed group spoils the whole attempt, even though the other groups
                    // loaded.
                    loaded = false;
                    QZLog.e("QZLog", "getFriendListFromQQ occuer Exception,infor=" + Log.getStackTraceString(ex));
                    ex.printStackTrace();
                } finally {
                    if (friendCursor != null) {
                        friendCursor.close();
                    }
                }
            }
            // Only a fully successful attempt posts the list and ends the retries.
            if (loaded) {
                Message.obtain(this.handler, 999953, list).sendToTarget();
                return;
            }
        }
    }
}
