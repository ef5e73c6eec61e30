/*
 * Plain holder for one country row's name and code TextViews, with no behavior.
 */
package unnamed;

import android.widget.TextView;

public class CountryViewHolder
{
    public TextView nameText;
    public TextView codeText;

    public CountryViewHolder()
    {
    }
}
