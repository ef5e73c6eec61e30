/*
 * Holds a title and a subtitle TextView for one row.
 */
package unnamed;

import android.widget.TextView;

public class NameTextHolder
{
  public TextView subtitleText;
  public TextView titleText;
}
