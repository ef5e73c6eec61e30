package unnamed;

import com.tencent.qqreadinjoy.Feeds.comment.StringUtil;
import com.tencent.qqreadinjoy.Feeds.comment.TextCellLayout;
import com.tencent.qqreadinjoy.Feeds.comment.view.OnTextOperator;

/** The text menu of a TextCellLayout: copies the layout's selected text, and closes by clearing the selection. */
public class LayoutTextOperator implements OnTextOperator {
	final TextCellLayout layout;

	public LayoutTextOperator(TextCellLayout layout) {
		this.layout = layout;
	}

	@Override
	public void copy() {
		StringUtil.copyToClipboard(this.layout.getCopyText());
		this.layout.clearSelection();
	}

	@Override
	public void dismiss() {
		this.layout.clearSelection();
	}
}
