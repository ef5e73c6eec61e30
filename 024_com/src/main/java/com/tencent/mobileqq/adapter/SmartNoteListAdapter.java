/*
 * Shows phone smart notes in a flat list, one row per note, with a display name, a comment line,
 * an avatar, a check box and a read or unread background. checkedStates is a boolean array kept
 * beside notes, where index i holds the check state of notes.get(i). setNotes rebuilds it so both
 * stay the same length. toggleChecked, setChecked and isChecked change and read that array, and
 * getView copies it into the check boxes each time a row is drawn. Avatars come through an
 * ImageWorker that this adapter owns, keyed by uin and online state.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneSmartNote;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.SmartNoteDrawableCreator;
import unnamed.SmartNoteImageLoader;

public class SmartNoteListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Both fields are public. Code that replaces notes directly, without calling setNotes, leaves
     * checkedStates at its old length.
     */
    public List notes;
    public boolean[] checkedStates;

    private LayoutInflater inflater;
    public QQAppInterface app;
    /**
     * This is passed as the first argument of displayBitmap, the slot where
     * SelectMemberListAdapter passes its placeholder bitmap.
     */
    private Bitmap defaultAvatar;
    private ImageWorker imageWorker;

    public SmartNoteListAdapter(Context ctx, QQAppInterface appInterface, List noteList) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(this.context);
        this.notes = noteList;
        // The array is sized from the list passed in. setNotes reallocates it for each new list,
        // so every row starts unchecked.
        this.checkedStates = new boolean[this.notes.size()];
        for (int i = 0; i < this.notes.size(); i++)
            this.checkedStates[i] = false;
        // Each adapter creates its own ImageWorker from the given context rather than sharing one.
        this.imageWorker = new ImageWorker(ctx);
        this.app = appInterface;
    }

    private SmartNoteListAdapter(Context ctx, QQAppInterface appInterface) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(this.context);
        this.checkedStates = new boolean[this.notes.size()];
        for (int i = 0; i < this.notes.size(); i++)
            this.checkedStates[i] = false;
        this.imageWorker = new ImageWorker(ctx);
        this.app = appInterface;
    }

    private void bindView(int position, SmartNoteListAdapter$ViewHolder viewHolder) {
        boolean checked = false;
        PhoneSmartNote note = (PhoneSmartNote)this.notes.get(position);
        if (note == null)
            return;
        String displayName = note.remark;
        if ((displayName == null) || (displayName.length() == 0))
            displayName = note.nickName;
        if ((displayName == null) || (displayName.length() == 0))
            displayName = note.uin;
        viewHolder.nameView.setText(displayName);
        String comment = this.context.getString(R.string.smart_note_comment_prefix) + note.name;
        viewHolder.statusView.setText(comment);

        String uin = note.uin;
        Boolean isOnLine;
        if (ContactUtils.getFriendStatus(note.status, note.detalStatusFlag, note.isMqqOnLine, note.sqqOnLineState) == 0)
            isOnLine = true;//是否在线
        else
            isOnLine = false;//是否在线
        SmartNoteImageLoader avatarLoader = new SmartNoteImageLoader(this);
        SmartNoteDrawableCreator faceCreator = new SmartNoteDrawableCreator(this, note);
        this.imageWorker.displayBitmap(this.defaultAvatar, uin + isOnLine + "round", viewHolder.avatar, avatarLoader, faceCreator, true);
        CheckBox checkBox = viewHolder.checkBox;
        if (position >= this.checkedStates.length)
            QLog.d("SmartNoteListAdapter", "checkedID is out of range");
        else
            checked = this.checkedStates[position];
        checkBox.setChecked(checked);
        if (note.isRead)
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_read);
        else
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_unread);
    }

    /**
     * position must lie in 0..checkedStates.length-1. Unlike setChecked, this method has no bounds
     * check, so an index outside that range throws.
     */
    public final void toggleChecked(int position) {
        this.checkedStates[position] = (!this.checkedStates[position]);
    }

    /**
     * The new array holds all false, so every row of the new list starts unchecked. Nothing here
     * redraws the list.
     */
    public final void setNotes(List noteList) {
        this.notes = noteList;
        this.checkedStates = new boolean[this.notes.size()];
    }

    public final boolean isChecked(int position) {
        // A position at or past the end logs and returns false. With three notes, position 3 reads
        // as unchecked.
        if (position >= this.checkedStates.length) {
            QLog.d("SmartNoteListAdapter", "checkedID is out of range");
            return false;
        }
        return this.checkedStates[position];
    }

    public final void setChecked(int position, boolean checked) {
        // Any position outside 0..length-1, such as -1 or length, is ignored without any log
        // entry.
        if ((position < 0) || (position > this.checkedStates.length - 1))
            return;
        this.checkedStates[position] = checked;
    }

    public int getCount()
    {
        return this.notes.size();
    }

    public Object getItem(int position) {
        return this.notes.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position, so ids shift when notes are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        boolean checked = false;
        SmartNoteListAdapter$ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is inflated with no parent, so it is not attached to the list at this
            // point.
            convertView = this.inflater.inflate(R.layout.smart_note_item, null);
            if (convertView == null) {
                return null;
            }
            viewHolder = new SmartNoteListAdapter$ViewHolder(this);
            viewHolder.avatar = ((ImageView)convertView.findViewById(R.id.smart_note_avatar));
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.smart_note_name));
            viewHolder.statusView = ((TextView)convertView.findViewById(R.id.smart_note_comment));
            viewHolder.checkBox = ((CheckBox)convertView.findViewById(R.id.smart_note_check));
            viewHolder.itemView = convertView;
            convertView.setTag(viewHolder);
        }
        else {
            // A recycled view brings its holder, and every field below is overwritten for the new
            // note.
            viewHolder = (SmartNoteListAdapter$ViewHolder)convertView.getTag();
        }
        PhoneSmartNote note = (PhoneSmartNote)this.notes.get(position);
        // A null entry returns the view untouched, so a recycled view keeps whatever the previous
        // note put in it.
        if (note == null)
            return convertView;
        // The name falls back from remark to nickName to uin. If remark is "" and nickName is
        // null, the uin is shown.
        String remark = note.remark;
        if ((remark == null) || (remark.length() == 0))
            remark = note.nickName;
        if ((remark == null) || (remark.length() == 0))
            remark = note.uin;
        viewHolder.nameView.setText(remark);
        String comment = this.context.getString(R.string.smart_note_comment_prefix) + note.name;
        viewHolder.statusView.setText(comment);

        String uin = note.uin;
        Boolean isOnLine;
        // A friend status code of 0 is taken as online, and every other code as offline.
        if (ContactUtils.getFriendStatus(note.status, note.detalStatusFlag, note.isMqqOnLine, note.sqqOnLineState) == 0)
            isOnLine = true;//是否在线
        else
            isOnLine = false;//是否在线
        SmartNoteImageLoader avatarLoader = new SmartNoteImageLoader(this);
        SmartNoteDrawableCreator faceCreator = new SmartNoteDrawableCreator(this, note);
        // The online flag is part of the cache key. For uin "10001" the key is "10001trueround"
        // when online and "10001falseround" when offline, so the two states are cached and drawn
        // separately.
        this.imageWorker.displayBitmap(this.defaultAvatar, uin + isOnLine + "round", viewHolder.avatar, avatarLoader, faceCreator, true);
        CheckBox checkBox = viewHolder.checkBox;
        // If notes is longer than checkedStates, the extra rows log a message and are shown
        // unchecked instead of throwing.
        if (position >= this.checkedStates.length)
            QLog.d("SmartNoteListAdapter", "checkedID is out of range");
        else
            checked = this.checkedStates[position];
        // The check is set on every bind, including to false, so a recycled view does not keep the
        // previous row's state.
        checkBox.setChecked(checked);
        // The background is set in both branches for the same recycling reason.
        if (note.isRead)
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_read);
        else
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_unread);
        return convertView;
    }

}
