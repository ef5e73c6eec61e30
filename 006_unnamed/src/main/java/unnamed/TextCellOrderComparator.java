/*
 * Orders text cells ascending by the Integer in each cell's sort key; the stored view plays no
 * part in the comparison.
 */
package unnamed;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.TextCell;

import java.util.Comparator;

public class TextCellOrderComparator
  implements Comparator<TextCell>
{
  final CellTextView view;

  public TextCellOrderComparator(CellTextView view)
  {
    this.view = view;
  }

  @Override
  public int compare(TextCell first, TextCell second)
  {
    // Integer.compare cannot overflow the way a subtraction could.
    return Integer.compare(((Integer)first.getSortKey().value).intValue(), ((Integer)second.getSortKey().value).intValue());
  }
}
