package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The views of the phone contact frame that each page shown in it works with (the top text, the
 * back button, the content area, the footer with its text, the icon and message lines), and the
 * app interface of the account.
 */
public class PhoneViewHolder
{
	private final QQAppInterface app;
	private final TextView topTextView;
	private final TextView backView;
	private final View contentView;
	private final View footerView;
	private final ImageView iconView;
	private final TextView messageView;
	private final TextView bottomTextView;

	public PhoneViewHolder(QQAppInterface app, TextView topTextView, TextView backView, View contentView, View footerView,
			ImageView iconView, TextView messageView, TextView bottomTextView)
	{
		this.app = app;
		this.topTextView = topTextView;
		this.backView = backView;
		this.contentView = contentView;
		this.footerView = footerView;
		this.iconView = iconView;
		this.messageView = messageView;
		this.bottomTextView = bottomTextView;
	}

	public QQAppInterface getApp()
	{
		return app;
	}

	public TextView getTopTextView()
	{
		return topTextView;
	}

	public TextView getBackView()
	{
		return backView;
	}

	public View getContentView()
	{
		return contentView;
	}

	public View getFooterView()
	{
		return footerView;
	}

	public ImageView getIconView()
	{
		return iconView;
	}

	public TextView getMessageView()
	{
		return messageView;
	}

	public TextView getBottomTextView()
	{
		return bottomTextView;
	}
}
