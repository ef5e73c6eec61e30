package unnamed;

import android.database.Cursor;

/**
 * What a cursor filter needs of its adapter (XCursorAdapter): the cursor it shows, how a row
 * reads as text, the query for a constraint, and taking the filtered cursor.
 */
public interface CursorAccessor
{
	CharSequence convertToString(Cursor cursor);

	Cursor runQuery(CharSequence constraint);

	Cursor getCursor();

	void changeCursor(Cursor cursor);
}
