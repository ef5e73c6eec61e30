/*
 * Exposes the members of one friend group as a read-only, in-memory Cursor so cursor-based
 * adapters such as ForwardFriendListAdapter can display them. create loads the group's friends
 * from FriendManager, drops enterprise uins and wraps what remains; each getter then reads one
 * field of the Friends object at the current position, chosen by a fixed column number. Column
 * names resolve through a static map built once from ForwardFriendListAdapter. Lifecycle and
 * observer methods do nothing and several metadata methods throw UnsupportedOperationException, so
 * callers may only move and read values.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendListCursor implements Cursor {
    /**
     * Name-to-index map shared by all instances and filled on the first queryFriends call;
     * getColumnIndex needs it, so at least one cursor must have been made through create before
     * names are looked up.
     */
    private static HashMap columnIndexes;
    /**
     * Starts at -1, before the first row; moveToPosition only ever stores values from 0 to size-1.
     */
    private int position;
    private List friends;

    public static FriendListCursor create(FriendManager manager, int groupId) {
        return queryFriends(manager, groupId);
    }

    /**
     * Maps column numbers to fields: 0 to 3 and 7 return the Friends fields as they are, 4 to 6
     * and 8 to 10 return boxed ints, 100 returns the row position, and any other number yields
     * null. The list is read at position, so a cursor that has not been moved (position -1) throws
     * IndexOutOfBoundsException.
     */
    private Object getColumnValue(int columnIndex) {
        Object value;
        Friends friend = (Friends) friends.get(position);
        switch (columnIndex) {
            case 0:
                value = friend.name;
                break;
            case 1:
                value = friend.remark;
                break;
            case 2:
                value = friend.uin;
                break;
            case 3:
                value = friend.signature;
                break;
            case 4:
                value = Integer.valueOf(friend.status);
                break;
            case 5:
                // The boolean becomes 1 or 0 so the column can be read with getInt.
                value = friend.isMqqOnLine ? Integer.valueOf(1) : Integer.valueOf(0);
                break;
            case 6:
                value = Integer.valueOf(friend.sqqtype);
                break;
            case 7:
                value = friend.alias;
                break;
            case 8:
                value = Integer.valueOf(friend.sqqOnLineState);
                break;
            case 9:
                value = Integer.valueOf(friend.detalStatusFlag);
                break;
            case 10:
                value = Integer.valueOf(friend.faceid);
                break;
            case 100:
                // Pseudo-column giving the row index, e.g. 2 after moveToPosition(2).
                value = Integer.valueOf(position);
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    public FriendListCursor(List list) {
        position = -1;
        friends = list;
    }

    private static FriendListCursor queryFriends(FriendManager manager, int groupId) {
        if (columnIndexes == null) {
            columnIndexes = ForwardFriendListAdapter.newColunIndexs();
        }
        // Group ids are passed to FriendManager as strings; a null result is accepted by
        // filterEnterprise and yields an empty cursor.
        ArrayList list = manager.getFriendUinsOf(String.valueOf(groupId));
        List filtered = filterEnterprise(list);
        return new FriendListCursor(filtered);
    }

    /**
     * Builds a new list and returns an empty one for null input, so the cursor's list is never
     * null.
     */
    private static List filterEnterprise(List list) {
        List filteredList = new ArrayList();
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Friends friend = (Friends) iterator.next();
                if (!Utils.isEnterpriseUin(friend.uin)) {
                    filteredList.add(friend);
                }
            }
        }
        return filteredList;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean move(int offset) {
        // Relative moves go through moveToPosition, so an out-of-range target returns false and
        // leaves the position unchanged; e.g. at row 0 of 3, move(5) targets 5 and fails.
        return moveToPosition(position + offset);
    }

    @Override
    public boolean moveToPosition(int position) {
        boolean valid = false;
        // Valid range is 0 to size-1; on an empty list every move fails and position stays -1.
        if (position > -1 && position < friends.size()) {
            this.position = position;
            valid = true;
        }
        return valid;
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(friends.size() - 1);
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(position + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(position - 1);
    }

    @Override
    public boolean isFirst() {
        return position == 0 && friends.size() > 0;
    }

    @Override
    public boolean isLast() {
        return friends.size() > 0 && position == friends.size() - 1;
    }

    @Override
    public boolean isBeforeFirst() {
        return position < 0;
    }

    @Override
    public boolean isAfterLast() {
        return position >= friends.size();
    }

    @Override
    public int getColumnIndex(String columnName) {
        // A name missing from the map yields null and the unboxing throws NullPointerException.
        return ((Integer) columnIndexes.get(columnName)).intValue();
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getColumnName(int columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getColumnNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getString(int columnIndex) {
        // Works only for columns whose value is a String or null; a boxed Integer column throws
        // ClassCastException here.
        return (String) getColumnValue(columnIndex);
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public short getShort(int columnIndex) {
        // Columns built with Integer.valueOf (4 to 6, 8 to 10 and 100) throw ClassCastException in
        // getShort, getLong, getFloat and getDouble; they are read with getInt.
        return ((Short) getColumnValue(columnIndex)).shortValue();
    }

    @Override
    public int getInt(int columnIndex) {
        // Unknown column numbers give null, and unboxing it throws NullPointerException.
        return ((Integer) getColumnValue(columnIndex)).intValue();
    }

    @Override
    public long getLong(int columnIndex) {
        return ((Long) getColumnValue(columnIndex)).longValue();
    }

    @Override
    public float getFloat(int columnIndex) {
        return ((Float) getColumnValue(columnIndex)).floatValue();
    }

    @Override
    public double getDouble(int columnIndex) {
        return ((Double) getColumnValue(columnIndex)).doubleValue();
    }

    @Override
    public int getType(int columnIndex) {
        // Returns 0, which in the Cursor API is FIELD_TYPE_NULL, for every column, so callers
        // cannot use it to pick a getter.
        return 0;
    }

    @Override
    public boolean isNull(int columnIndex) {
        throw new UnsupportedOperationException();
    }
    @Override
    public Bundle getExtras() {
        throw new UnsupportedOperationException();
    }


    @Override
    public Bundle respond(Bundle extras) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isClosed() {
        // The cursor holds only a list reference, so close and deactivate release nothing, it
        // always reports open, and observer registration is ignored.
        return false;
    }

    @Override
    public void close(){

    }

    @Override
    public void deactivate(){

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer){

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer){

    }

    @Override
    public void registerContentObserver(ContentObserver observer){

    }

    @Override
    public void unregisterContentObserver(ContentObserver observer){

    }

    @Override
    @Deprecated
    public boolean requery(){
        return false;
    }

    @Override
    public void setNotificationUri(ContentResolver cr,Uri uri){

    }
    @Override
    public boolean getWantsAllOnMoveCalls(){
        return false;
    }

}
