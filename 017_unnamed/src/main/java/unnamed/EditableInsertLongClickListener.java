/*
 * Long-click handler that formats a stored text through a string resource, appends the result to
 * the chat input, and then asks the activity to refresh the input. If the text's default-charset
 * bytes start with a UTF-8 byte order mark and are longer than three bytes, those three bytes are
 * dropped and the rest is decoded as UTF-8. If decoding fails, the original text is used.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.view.View;

import com.tencent.mobileqq.activity.ChatAdapter;

import java.io.UnsupportedEncodingException;

public class EditableInsertLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final String text;

    public EditableInsertLongClickListener(final ChatAdapter adapter, final String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public boolean onLongClick(final View view) {
        String processed_text = this.text;
        String text = null;
        final Editable editableText = this.adapter.activity.getInputBar().getEditableText();
        // strip a leading UTF-8 byte order mark
        if (this.text != null && this.text.getBytes().length > 3 && this.text.getBytes()[0] == -17 && this.text.getBytes()[1] == -69 && this.text.getBytes()[2] == -65) {
            final byte[] array = new byte[this.text.getBytes().length - 3];
            System.arraycopy(this.text.getBytes(), 3, array, 0, array.length);
            try {
                text = new String(array, "UTF-8");
                processed_text = text;
            }
            catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        editableText.append(String.format(this.adapter.activity.getString(R.string.search_local_friend_title), processed_text));
        this.adapter.activity.refreshInput();
        // Returning true consumes the long click, so the view does no further handling of it.
        return true;
    }
}
