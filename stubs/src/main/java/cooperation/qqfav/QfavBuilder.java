// Stands in for the favorites plug-in's builder (the favorites plug-in is not part of this build):
// it takes what is to be kept, but has no favorites screen to open it in.
package cooperation.qqfav;

import android.app.Activity;
import android.content.Intent;

public class QfavBuilder {
	private final String link;
	private String uin;

	private QfavBuilder(String link) {
		this.link = link;
	}

	/** A favorite of a web link. */
	public static QfavBuilder fromLink(String link) {
		return new QfavBuilder(link);
	}

	/** A favorite of a picture message. */
	public static QfavBuilder newPicture(com.tencent.mobileqq.data.MessageForPic pic) {
		return new QfavBuilder(pic == null ? null : pic.path);
	}

	/** Names the account and the message the favorite comes from. */
	public QfavBuilder withApp(com.tencent.mobileqq.app.QQAppInterface app, com.tencent.mobileqq.data.MessageForPic pic) {
		if (app != null) {
			this.uin = app.getCurrentAccountUin();
		}
		return this;
	}

	/** Hands the favorite to the plug-in; with no plug-in nothing is kept: false. */
	public boolean send(Activity activity, String uin) {
		return false;
	}

	public QfavBuilder setUin(String uin) {
		this.uin = uin;
		return this;
	}

	/** Opens the plug-in's screen that keeps the favorite; with no plug-in nothing opens: false. */
	public boolean startForResult(Activity activity, String uin, int requestCode, Intent extras) {
		return false;
	}

	/** Reads the plug-in screen's answer; none comes without the plug-in. */
	public static boolean handleResult(Activity activity, Intent data) {
		return false;
	}
}
