package com.tencent.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import unnamed.CursorAccessor;
import unnamed.CursorContentObserver;
import unnamed.CursorAdapterObserver;
import unnamed.CursorFilter;

/**
 * Base adapter that can be used to bind {@link Cursor} data to {@link android.view.View}s.
 *
 * @see android.widget.SimpleCursorAdapter
 */
public abstract class XCursorAdapter extends XBaseAdapter implements Filterable, CursorAccessor{
	
	
	protected boolean autoRequery;

    protected Cursor cursor;

    protected Context context;

    public boolean cursorValid;

    protected int idColumnIndex;

    protected CursorContentObserver contentObserver;

    protected DataSetObserver dataSetObserver;

    protected CursorFilter cursorFilter;

    protected FilterQueryProvider filterQueryProvider;

    /**
     * If set the adapter enables auto-requery. Implies {@link #FLAG_REGISTER_CONTENT_OBSERVER}.
     *
     * @deprecated This option is discouraged, as it results in Cursor queries
     * being performed on the application's UI thread.
     */
    @Deprecated
    public static final int FLAG_AUTO_REQUERY = 0x01;

    /**
     * If set the adapter will register a content observer and a data set observer
     * on the cursor. You will need to unset the current Cursor from the adapter
     * to avoid leaks due to its registered observers.
     */
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 0x02;

    /**
     * Constructor that enables auto-requery.
     * 已经废弃
     * @param c The cursor from which to get the data.
     */
    @Deprecated
    public XCursorAdapter(Context context, Cursor c) {
    	setupCursor(context, c, FLAG_AUTO_REQUERY);
    }

    /**
     * @param c The cursor from which to get the data.
     * @param autoRequery If true the adapter enables auto-requery,
     *                    otherwise it only registers the observers.
     */
    public XCursorAdapter(Context context, Cursor c, boolean autoRequery) {
    	setupCursor(context, c, autoRequery ? FLAG_AUTO_REQUERY : FLAG_REGISTER_CONTENT_OBSERVER);
    }
    

    /**
     * Constructor with explicit flags.
     *
     * @param c The cursor from which to get the data.
     * @param flags Flags used to determine the behavior of the adapter;
     * contains a combination of {@link #FLAG_AUTO_REQUERY} and
     * {@link #FLAG_REGISTER_CONTENT_OBSERVER}.
     */
    public XCursorAdapter(Context context, Cursor c, int flags) {
    	setupCursor(context, c, flags);
    }

    /**
     * @deprecated Don't use this, use the normal constructor.
     */
    @Deprecated
    protected void initWithAutoRequery(Context context, Cursor c, boolean autoRequery) {
    	setupCursor(context, c, autoRequery ? FLAG_AUTO_REQUERY : FLAG_REGISTER_CONTENT_OBSERVER);
    }

    /**
     * Auto-requery always implies observer registration. For example, flags 0x01 become 0x03.
     */
    void setupCursor(Context context, Cursor c, int flags) {
        if ((flags & FLAG_AUTO_REQUERY) == FLAG_AUTO_REQUERY) {
            flags |= FLAG_REGISTER_CONTENT_OBSERVER;
            autoRequery = true;
        } else {
        	autoRequery = false;
        }
        boolean cursorPresent = c != null;
        cursor = c;
        cursorValid = cursorPresent;
        this.context = context;
        // A non-null cursor must have an "_id" column, or this throws. Without a cursor the index
        // is -1 and the adapter counts as invalid.
        idColumnIndex = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
        	contentObserver = new CursorContentObserver(this);
            dataSetObserver = new CursorAdapterObserver(this, null);
        } else {
        	contentObserver = null;
            dataSetObserver = null;
        }

        // Observers are created only when the register flag is set, and attached only when a
        // cursor exists. swapCursor later moves them onto each new cursor.
        if (cursorPresent) {
            if (contentObserver != null) c.registerContentObserver(contentObserver);
            if (dataSetObserver != null) c.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Returns the cursor.
     *
     * @return the cursor.
     */
    @Override
    public Cursor getCursor() {
        return cursor;
    }
    
    @Override
    public int getCount() {
        if (cursorValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

	/**
	 * Returns the cursor itself, moved to the position, so a later move on the same cursor changes
	 * what an earlier caller holds.
	 */
	@Override
	public Object getItem(int position) {
        if (cursorValid && cursor != null) {
            cursor.moveToPosition(position);
            return cursor;
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when there is no valid cursor or the position cannot be reached, so 0 also stands
     * for "no id".
     */
    @Override
    public long getItemId(int position) {
        if (cursorValid && cursor != null) {
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(idColumnIndex);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Unlike getDropDownView, this throws instead of returning null when the cursor is invalid or
     * the position is out of range.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v;
        // A recycled view is reused as it is; only bindView refreshes its content.
        if (convertView == null) {
            v = newView(context, cursor, parent);
        } else {
            v = convertView;
        }
        bindView(v, context, cursor);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (cursorValid) {
            cursor.moveToPosition(position);
            View v;
            if (convertView == null) {
                v = newDropDownView(context, cursor, parent);
            } else {
                v = convertView;
            }
            bindView(v, context, cursor);
            return v;
        } else {
            return null;
        }
    }

    /**
     * Makes a new view to hold the data pointed to by cursor. 
     * 
     * @param context Interface to application's global information
     * @param cursor The cursor from which to get the data. The cursor is already
     * moved to the correct position.
     * @param parent The parent to which the new view is attached to
     * @return the newly created view.
     */
    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);
    
    /**
     * Makes a new drop down view to hold the data pointed to by cursor. 
     * 
     * @param context Interface to application's global information
     * @param cursor The cursor from which to get the data. The cursor is already
     * moved to the correct position.
     * @param parent The parent to which the new view is attached to
     * @return the newly created view.
     */
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return newView(context, cursor, parent);
    }

    /**
     * Bind an existing view to the data pointed to by cursor 
     * @param view Existing view, returned earlier by newView
     * @param context Interface to application's global information
     * @param cursor The cursor from which to get the data. The cursor is already
     * moved to the correct position.
     */
    public abstract void bindView(View view, Context context, Cursor cursor);
    
    /**
     * Changes the underlying cursor to a new cursor. If there is an existing
     * cursor it will be closed.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        // The old cursor is closed here, so it must not still be in use elsewhere.
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }
    
    /**
     * Swap in a new Cursor, returning the old Cursor.  Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em>
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor is a no-op: observers stay registered and no notification is
        // sent.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // Observers move from the old cursor to the new one before any notification, so the old
        // cursor stops reporting to this adapter.
        if (oldCursor != null) {
            if (contentObserver != null) oldCursor.unregisterContentObserver(contentObserver);
            if (dataSetObserver != null) oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (contentObserver != null) newCursor.registerContentObserver(contentObserver);
            if (dataSetObserver != null) newCursor.registerDataSetObserver(dataSetObserver);
            // Throws if the new cursor lacks "_id". By then the cursor field has already been
            // replaced and the observers moved.
            idColumnIndex = newCursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            cursorValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetInvalidated();
        }
        return oldCursor;
    }
    
    /**
     * <p>Converts the cursor into a CharSequence. Subclasses should override this
     * method to convert their results. The default implementation returns an
     * empty String for null values or the default String representation of
     * the value.</p>
     *
     * @param cursor the cursor to convert to a CharSequence
     * @return a CharSequence representing the value
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Without an override, this returns the cursor object's own toString, not a column value.
        return cursor == null ? "" : cursor.toString();
    }

    /**
     * Runs a query with the specified constraint.
     * 
     * The query is provided by a
     * {@link android.widget.FilterQueryProvider}.
     * If no provider is specified, the current cursor is not filtered and returned.
     *
     * @param constraint the constraint with which the query must be filtered
     * 
     * @return a Cursor representing the results of the new query
     * 
     * @see #getFilter()
     * @see #getFilterQueryProvider()
     * @see #setFilterQueryProvider(android.widget.FilterQueryProvider)
     */
    @Override
    public Cursor runQuery(CharSequence constraint) {
        if (filterQueryProvider != null) {
            return filterQueryProvider.runQuery(constraint);
        }

        // With no provider set, filtering gives back the current cursor unchanged.
        return cursor;
    }

    @Override
    public Filter getFilter() {
        if (cursorFilter == null) {
            cursorFilter = new CursorFilter(this);
        }
        return cursorFilter;
    }

    /**
     * Returns the query filter provider used for filtering. When the
     * provider is null, no filtering occurs.
     *
     * @return the current filter query provider or null if it does not exist
     * 
     * @see android.widget.FilterQueryProvider
     * @see #setFilterQueryProvider(android.widget.FilterQueryProvider)
     * @see #runQuery(CharSequence)
     */
    public FilterQueryProvider getFilterQueryProvider() {
        return filterQueryProvider;
    }

    /**
     * Sets the query filter provider used to filter the current Cursor.
     * The provider's
     * {@link android.widget.FilterQueryProvider#runQuery(CharSequence)}
     * method is invoked by {@link #runQuery(CharSequence)}.
     *
     * @param filterQueryProvider the filter query provider or null to remove it
     * 
     * @see android.widget.FilterQueryProvider
     * @see #getFilterQueryProvider()
     * @see #runQuery(CharSequence)
     */
    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.filterQueryProvider = filterQueryProvider;
    }
    
    /**
     * Requeries the cursor if auto-requery is enabled and the cursor is open.
     */
    public void requeryIfAutoRequery() {
    	// Nothing happens unless auto-requery is on and the cursor is open. A failed requery marks
    	// the adapter invalid.
    	if(autoRequery){
    		if(cursor != null && !cursor.isClosed()){
    			cursorValid = cursor.requery();
    		}
    	}
    }

	/**
	 * Looks in the new cursor for the row whose first column matches the row at
	 * oldPosition of the current cursor and swaps the new cursor in at that position; otherwise
	 * changes the cursor and returns 0.
	 */
	public int findPosition(Cursor c, int oldPosition) {
		// Matching compares column 0 of the current cursor's row at oldPosition with column 0 of
		// each row in the new cursor. This moves both cursors.
		if (cursor != null && cursor.moveToPosition(oldPosition) && c != null) {
			long toFind = cursor.getLong(0);
			for (int i = 0; i < c.getCount(); i++) {
				if (c.moveToPosition(i) && c.getLong(0) == toFind) {
					// On a match, the old cursor is swapped out at the matched row and closed.
					// With no match, or a null argument, changeCursor runs and 0 is returned.
					Cursor oldCursor = swapCursorAt(c, i);
					if (oldCursor != null) {
						oldCursor.close();
					}
					return i;
				}
			}
		}
		changeCursor(c);
		return 0;
	}

	/**
     * Swap in a new Cursor at position, returning the old Cursor.  Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em>
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
	public Cursor swapCursorAt(Cursor newCursor, int position) {
		if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        if (oldCursor != null) {
            if (contentObserver != null) oldCursor.unregisterContentObserver(contentObserver);
            if (dataSetObserver != null) oldCursor.unregisterDataSetObserver(dataSetObserver);
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (contentObserver != null) newCursor.registerContentObserver(contentObserver);
            if (dataSetObserver != null) newCursor.registerDataSetObserver(dataSetObserver);
            idColumnIndex = newCursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            // For a position above 0, the range start 0 with count position - 1 is sent before the
            // full change notice. For example, position 3 sends the range 0 with count 2.
            if(position > 0){
            	notifyItemRangeChanged(0, position - 1);
            }
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumnIndex = -1;
            cursorValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetInvalidated();
        }
        return oldCursor;
	}
}
