package unnamed;

import android.database.DataSetObserver;

import com.tencent.widget.XCursorAdapter;

public class CursorAdapterObserver
  extends DataSetObserver
{
  final XCursorAdapter adapter;

  private CursorAdapterObserver(XCursorAdapter paramXCursorAdapter)
  {
    this.adapter = paramXCursorAdapter;
  }
  
  /**
   * The token is ignored, but a caller must still hold an AccessToken instance to build this
   * observer.
   */
  public CursorAdapterObserver(XCursorAdapter paramXCursorAdapter, AccessToken paramAccessToken)
  {
    this(paramXCursorAdapter);
  }
  
  @Override
  public void onChanged()
  {
    // cursorValid is set before notifying, so code reading the adapter during the notification sees
    // the new state.
    this.adapter.cursorValid = true;
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onInvalidated()
  {
    this.adapter.cursorValid = false;
    this.adapter.notifyDataSetInvalidated();
  }
}
