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

/**
 * List of notes with one checkbox each. Checked state lives in checkedStates by position, not on
 * the notes themselves.
 */
public class SmartNoteListAdapter extends BaseAdapter {
    private Context context;
    public List notes;
    public boolean[] checkedStates;

    private LayoutInflater inflater;
    public QQAppInterface app;
    private Bitmap defaultAvatar;
    private ImageWorker imageWorker;

    public SmartNoteListAdapter(Context paramContext, QQAppInterface paramQQAppInterface, List paramList) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        this.notes = paramList;
        // The array is sized from the list passed in. setNotes reallocates it for each new list,
        // so every row starts unchecked.
        this.checkedStates = new boolean[this.notes.size()];
        for (int i = 0; i < this.notes.size(); i++)
            this.checkedStates[i] = false;
        this.imageWorker = new ImageWorker(paramContext);
        this.app = paramQQAppInterface;
    }

    private SmartNoteListAdapter(Context paramContext, QQAppInterface paramQQAppInterface) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        // notes is never assigned before this line, so calling notes.size() here throws
        // NullPointerException.
        this.checkedStates = new boolean[this.notes.size()];
        for (int i = 0; i < this.notes.size(); i++)
            this.checkedStates[i] = false;
        this.imageWorker = new ImageWorker(paramContext);
        this.app = paramQQAppInterface;
    }

    /**
     * Holds the same binding steps as getView; getView repeats them inline instead of calling this
     * method.
     */
    private void bindView(int paramInt, SmartNoteListAdapter$ViewHolder viewHolder) {
        boolean isBoolean = false;
        PhoneSmartNote localPhoneSmartNote = (PhoneSmartNote)this.notes.get(paramInt);
        if (localPhoneSmartNote == null)
            return;
        // The display name falls back from remark to nickName and then to uin, skipping values
        // that are null or empty.
        String str1 = localPhoneSmartNote.remark;
        if ((str1 == null) || (str1.length() == 0))
            str1 = localPhoneSmartNote.nickName;
        if ((str1 == null) || (str1.length() == 0))
            str1 = localPhoneSmartNote.uin;
        viewHolder.nameView.setText(str1);
        String str2 = this.context.getString(R.string.smart_note_comment_prefix) + localPhoneSmartNote.name;
        viewHolder.statusView.setText(str2);

        String str3 = localPhoneSmartNote.uin;
        Boolean isOnLine;
        // A status of 0 from getFriendStatus counts as online. The flag becomes part of the image
        // key, so one uin can have separate cached images for online and offline.
        if (ContactUtils.getFriendStatus(localPhoneSmartNote.status, localPhoneSmartNote.detalStatusFlag, localPhoneSmartNote.isMqqOnLine, localPhoneSmartNote.sqqOnLineState) == 0)
            isOnLine = true;//是否在线
        else
            isOnLine = false;//是否在线
        SmartNoteImageLoader localMyAvatarLoadCallback = new SmartNoteImageLoader(this);
        SmartNoteDrawableCreator localFaceLoadCallback = new SmartNoteDrawableCreator(this, localPhoneSmartNote);
        this.imageWorker.displayBitmap(this.defaultAvatar, str3 + isOnLine + "round", viewHolder.avatar, localMyAvatarLoadCallback, localFaceLoadCallback, true);
        CheckBox localCheckBox = viewHolder.checkBox;
        // Out-of-range positions are logged and shown unchecked rather than throwing an exception.
        if (paramInt >= this.checkedStates.length)
            QLog.d("SmartNoteListAdapter", "checkedID is out of range");
        else
            isBoolean = this.checkedStates[paramInt];
        localCheckBox.setChecked(isBoolean);
        if (localPhoneSmartNote.isRead)
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_read);
        else
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_unread);
    }

    /**
     * Does no bounds check, unlike setChecked and isChecked, so an index outside checkedStates
     * throws.
     */
    public final void toggleChecked(int pisition) {
        this.checkedStates[pisition] = (!this.checkedStates[pisition]);
    }

    public final void setNotes(List paramList) {
        this.notes = paramList;
        this.checkedStates = new boolean[this.notes.size()];
    }

    public final boolean isChecked(int paramInt) {
        // Negative positions are not guarded here and would throw ArrayIndexOutOfBoundsException.
        if (paramInt >= this.checkedStates.length) {
            QLog.d("SmartNoteListAdapter", "checkedID is out of range");
            return false;
        }
        return this.checkedStates[paramInt];
    }

    public final void setChecked(int paramInt, boolean paramBoolean) {
        // Out-of-range positions, negative ones included, are ignored without any log.
        if ((paramInt < 0) || (paramInt > this.checkedStates.length - 1))
            return;
        this.checkedStates[paramInt] = paramBoolean;
    }

    public int getCount()
    {
        return this.notes.size();
    }

    public Object getItem(int paramInt) {
        return this.notes.get(paramInt);
    }

    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        boolean isBoolean = false;
        SmartNoteListAdapter$ViewHolder viewHolder;
        if (paramView == null) {
            // Inflating with a null parent means layout params from the root element are not
            // applied.
            paramView = this.inflater.inflate(R.layout.smart_note_item, null);
            if (paramView == null) {
                return null;
            }
            viewHolder = new SmartNoteListAdapter$ViewHolder(this);
            viewHolder.avatar = ((ImageView)paramView.findViewById(R.id.smart_note_avatar));
            viewHolder.nameView = ((TextView)paramView.findViewById(R.id.smart_note_name));
            viewHolder.statusView = ((TextView)paramView.findViewById(R.id.smart_note_comment));
            viewHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.smart_note_check));
            viewHolder.itemView = paramView;
            paramView.setTag(viewHolder);
        }
        else {
            viewHolder = (SmartNoteListAdapter$ViewHolder)paramView.getTag();
        }
        PhoneSmartNote note = (PhoneSmartNote)this.notes.get(paramInt);
        // A null note leaves a recycled view showing the previous item's content.
        if (note == null)
            return paramView;
        String remark = note.remark;
        if ((remark == null) || (remark.length() == 0))
            remark = note.nickName;
        if ((remark == null) || (remark.length() == 0))
            remark = note.uin;
        viewHolder.nameView.setText(remark);
        String str2 = this.context.getString(R.string.smart_note_comment_prefix) + note.name;
        viewHolder.statusView.setText(str2);

        String str3 = note.uin;
        Boolean isOnLine;
        if (ContactUtils.getFriendStatus(note.status, note.detalStatusFlag, note.isMqqOnLine, note.sqqOnLineState) == 0)
            isOnLine = true;//是否在线
        else
            isOnLine = false;//是否在线
        SmartNoteImageLoader localMyAvatarLoadCallback = new SmartNoteImageLoader(this);
        SmartNoteDrawableCreator localFaceLoadCallback = new SmartNoteDrawableCreator(this, note);
        this.imageWorker.displayBitmap(this.defaultAvatar, str3 + isOnLine + "round", viewHolder.avatar, localMyAvatarLoadCallback, localFaceLoadCallback, true);
        CheckBox localCheckBox = viewHolder.checkBox;
        if (paramInt >= this.checkedStates.length)
            QLog.d("SmartNoteListAdapter", "checkedID is out of range");
        else
            isBoolean = this.checkedStates[paramInt];
        localCheckBox.setChecked(isBoolean);
        if (note.isRead)
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_read);
        else
            viewHolder.itemView.setBackgroundResource(R.color.smart_note_item_unread);
        return paramView;
    }

}
