/*
 * Row holder that adds the bound record and its name and nick text views to ListItemHolder.
 */
package unnamed;

import com.tencent.widget.SingleLineTextView;

public class ContactItemHolder extends ListItemHolder {
    public Object item;
    public SingleLineTextView nameText;
    public SingleLineTextView nickText;
}
