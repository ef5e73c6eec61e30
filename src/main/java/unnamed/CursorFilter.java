package unnamed;

import android.database.Cursor;
import android.widget.Filter;

/**
 * The filter of a cursor adapter: filtering runs the adapter's query for the constraint (off the
 * main thread) and the resulting cursor replaces the adapter's one.
 */
public class CursorFilter extends Filter
{
	final CursorAccessor accessor;

	public CursorFilter(CursorAccessor accessor)
	{
		this.accessor = accessor;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue)
	{
		return accessor.convertToString((Cursor) resultValue);
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint)
	{
		Cursor cursor = accessor.runQuery(constraint);
		FilterResults results = new FilterResults();
		if (cursor != null) {
			results.count = cursor.getCount();
			results.values = cursor;
		} else {
			results.count = 0;
			results.values = null;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		Cursor old = accessor.getCursor();
		if (results.values != null && results.values != old) {
			accessor.changeCursor((Cursor) results.values);
		}
	}
}
