/*
 * Holds the views of a phone-contact row, and its constructor marks the holder's item type as 11.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.widget.SingleLineTextView;

public class PhoneContactViewHolder extends ContactItemHolder {
    public Button actionButton;
    public ImageView iconView;
    public TextView statusLabel;
    public StringBuilder descriptionBuilder;
    public SingleLineTextView statusText;

    PhoneContactViewHolder() {
        this.itemType = 11;
    }
}
