/*
 * Grid click listener for the emoticon window. The adapter maps the clicked position to an
 * emoticon index, and the index decides how the panel's input field is edited. Index -2 is
 * ignored, -1 deletes one character, and any other index inserts that emoticon's symbol at the
 * cursor.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;

import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoWindowAdapter;
import com.tencent.mobileqq.service.message.EmoWindow;

public class EmoWindowItemClickListener
	implements AdapterView.OnItemClickListener
{
	final EmoEditPanel panel;
	final EmoWindowAdapter adapter;
	
	public EmoWindowItemClickListener(EmoEditPanel emoEditPanel, EmoWindowAdapter windowAdapter)
	{
		this.panel = emoEditPanel;
		this.adapter = windowAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int paramInt, long id)
	{
		paramInt = this.adapter.positionToEmoIndex(paramInt);
		if (paramInt == -2) {
			return;
		}
		// -1 is the delete key: remove the character before the cursor
		if (paramInt == -1)
		{
			// Only the character just before the selection start is removed. With the cursor at
			// position 0, nothing is deleted.
			if (this.panel.inputEditText.getEditableText().length() > 0)
			{
				paramInt = this.panel.inputEditText.getSelectionStart();
				if (paramInt != 0) {
					this.panel.inputEditText.getEditableText().delete(paramInt - 1, paramInt);
				}
			}
		}
		else
		{
			String symbol = EmoWindow.EmoCode2Symbol(EmoWindow.idToEmoCodeQzone(paramInt));
			int cursor = this.panel.inputEditText.getSelectionStart();
			// At the end of the text the symbol is appended, with "/嘘..." appended as "/嘘". Any
			// exception thrown by append is swallowed.
			if (cursor >= this.panel.inputEditText.length()) {
				try
				{
					String appended = symbol.equalsIgnoreCase("/嘘...") ? "/嘘" : symbol;
					this.panel.inputEditText.append(appended);
				}
				catch (Exception ex) {}
			} else {
				// In the middle of the text, the text is rebuilt with the symbol inserted and the
				// cursor moved past it. For example, a 3-character symbol inserted at cursor 5
				// leaves the cursor at 8.
				SpannableStringBuilder builder = new SpannableStringBuilder(this.panel.inputEditText.getText());
				builder.insert(cursor, symbol);
				this.panel.inputEditText.setText(builder);
				this.panel.inputEditText.setSelection(symbol.length() + cursor);
			}
		}
	}
}
