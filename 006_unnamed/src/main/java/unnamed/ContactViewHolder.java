/*
 * Holds references to one contact row's views and a key string; all fields are public and nothing
 * here sets them.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// 联系人列表项的控件持有者
public class ContactViewHolder {

    public TextView nameText;
    public Button confirmButton;
    public TextView subText;
    public String key;
    public Button secondaryButton;
    public ImageView avatar;

    private ContactViewHolder() {
    }

    /**
     * Delegates to the private constructor, so every field starts null.
     */
    public ContactViewHolder(ContactListViewAccess paramAccess) {
        this();
    }
}
