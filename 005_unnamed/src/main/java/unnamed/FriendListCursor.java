/*
 * Presents one friend group as a read-only, in-memory Cursor, so cursor-based list code can
 * display it. createForGroup loads the group's friends through the contact manager and drops
 * entries whose uin Utils.isSpecialUin flags. The movement methods set a row position, and
 * getFieldValue reads that row by mapping fixed column numbers to Friends fields. Column names
 * resolve through a static map filled on the first load. Many metadata and observer methods throw
 * UnsupportedOperationException or do nothing.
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
import com.tencent.mobileqq.app.ContactFacade;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendListCursor implements Cursor
{
    /**
     * Maps column names to the numbers getFieldValue switches on. It is set only inside
     * loadFriends, so getColumnIndex needs at least one load to have run first.
     */
    private static HashMap columnIndexMap;
    
    private List friends;
    
    /**
     * Starts at -1, before the first row. Reading a field before a successful move asks the list
     * for index -1 and throws IndexOutOfBoundsException.
     */
    private int position = -1;
    
    public static FriendListCursor createForGroup(QQAppInterface appInterface, int group)
    {
        return loadFriends(appInterface, group);
    }
    
    /**
     * Reads one column of the friend at the current position. Numeric fields are boxed as Integer,
     * with the boolean stored as 1 or 0. A column not listed yields null. Column 100 returns the
     * row index itself, for example 2 on the third row.
     */
    private Object getFieldValue(int column)
    {
        Object field = null;
        Friends f = (Friends) friends.get(position);
        switch (column) {
            case 0:
                field = f.name;
                break;
                
            case 1:
                field = f.remark;
                break;
                
            case 2:
                field = f.uin;
                break;
                
            case 3:
                field = f.signature;
                break;
                
            case 4:
                field = (int)f.status;
                break;
                
            case 5:
                field = (f.isMqqOnLine ? 1 : 0);
                break;
                
            case 6:
                field = (int)f.sqqtype;
                break;
                
            case 7:
                field = f.alias;
                break;
                
            case 8:
                field = (int)f.sqqOnLineState;
                break;
                
            case 9:
                field = (int)f.detalStatusFlag;
                break;
                
            case 10:
                field = (int)f.faceid;
                break;
                
            case 100:
                field = position;
                break;
        }
        return field;
    }
    
    public FriendListCursor(List friends)
    {
        this.friends = friends;
    }
    
    private static FriendListCursor loadFriends(QQAppInterface app, int group)
    {
        if (columnIndexMap == null) {
            columnIndexMap = ForwardFriendListAdapter.getColumnIndexMap();
        }
        // Asks the manager, cast to ContactFacade, for the group's friends, keyed by the group
        // number as a string, so 3 becomes "3".
        List friends = ((ContactFacade) app.getManager(50))
                .getFriendsByGroup(String.valueOf(group));
        return new FriendListCursor(filterVisibleFriends(friends));
    }
    
    private static List filterVisibleFriends(List friends)
    {
        ArrayList visible = new ArrayList();
        // A null list gives an empty cursor instead of an error.
        if (friends != null) {
            for (Iterator itr = friends.iterator(); itr.hasNext();) {
                Friends f = (Friends) (Entity) itr.next();
                // Friends flagged by Utils.isSpecialUin are left out, so getCount and row
                // positions count only the kept entries.
                if (!Utils.isSpecialUin(f.uin)) {
                    visible.add(f);
                }
            }
        }
        return visible;
    }

    /**
     * Nothing is released, so isClosed stays false and the cursor can still be read after close.
     */
    @Override
    public void close()
    {
    }

    @Override
    public void copyStringToBuffer(int column, CharArrayBuffer buffer)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deactivate()
    {
    }

    @Override
    public byte[] getBlob(int column)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnCount()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnIndex(String column)
    {
        // Unboxes the mapped value, so a name missing from the map throws NullPointerException
        // rather than returning -1.
        return ((Integer) columnIndexMap.get(column)).intValue();
    }

    @Override
    public int getColumnIndexOrThrow(String column)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getColumnName(int column)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getColumnNames()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCount()
    {
        return friends.size();
    }

    @Override
    public double getDouble(int column)
    {
        // Each typed getter casts the boxed field straight to its own type. getDouble, getFloat,
        // getLong and getShort therefore throw ClassCastException on any column that getFieldValue
        // fills with an Integer or a String.
        return ((Double) getFieldValue(column)).doubleValue();
    }

    @Override
    public Bundle getExtras()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getFloat(int column)
    {
        return ((Float) getFieldValue(column)).floatValue();
    }

    @Override
    public int getInt(int column)
    {
        return ((Integer) getFieldValue(column)).intValue();
    }

    @Override
    public long getLong(int column)
    {
        return ((Long) getFieldValue(column)).longValue();
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override
    public short getShort(int column)
    {
        return ((Short) getFieldValue(column)).shortValue();
    }

    @Override
    public String getString(int column)
    {
        return (String) getFieldValue(column);
    }

    @Override
    public boolean getWantsAllOnMoveCalls()
    {
        return false;
    }

    @Override
    public boolean isAfterLast()
    {
        // Position never leaves the range -1 to size-1, so this stays false. Moving past the end
        // makes the move return false instead.
        return position >= friends.size();
    }

    @Override
    public boolean isBeforeFirst()
    {
        return position < 0;
    }

    @Override
    public boolean isClosed()
    {
        return false;
    }

    @Override
    public boolean isFirst()
    {
        return (position == 0) && (friends.size() > 0);
    }

    @Override
    public boolean isLast()
    {
        return (friends.size() > 0) && (position == friends.size() - 1);
    }

    @Override
    public boolean isNull(int column)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean move(int offset)
    {
        return moveToPosition(position + offset);
    }

    @Override
    public boolean moveToFirst()
    {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast()
    {
        // On an empty list this tries position -1 and returns false.
        return moveToPosition(friends.size() - 1);
    }

    @Override
    public boolean moveToNext()
    {
        return moveToPosition(position + 1);
    }

    @Override
    public boolean moveToPosition(int newPosition)
    {
        boolean result = false;
        // A target out of range leaves position unchanged. With three friends at position 2,
        // moveToNext tries 3, returns false and stays on row 2.
        if (newPosition > -1 && newPosition < friends.size()) {
            this.position = newPosition;
            result = true;
        }
        return result;
    }

    @Override
    public boolean moveToPrevious()
    {
        return moveToPosition(position - 1);
    }

    @Override
    @Deprecated
    public boolean requery()
    {
        return false;
    }

    @Override
    public Bundle respond(Bundle extras)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setExtras(Bundle extras)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getNotificationUri()
    {
        return null;
    }

    @Override
    public void registerContentObserver(ContentObserver observer)
    {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
    }

    @Override
    public void setNotificationUri(ContentResolver resolver, Uri uri)
    {
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer)
    {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
    }

    @Override
    public int getType(int column)
    {
        // Reports 0, Cursor.FIELD_TYPE_NULL, for every column, whatever value getFieldValue holds.
        return 0;
    }
}
