package com.tencent.mobileqq.emoticonview;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.persistence.EntityManager;

import java.io.File;

/**
 * The emoticons that messages and the emoticon panels show, read from the account's database.
 */
public class EmoticonUtils
{
	/** Folder of the materials of magic face (package) [epId], ending with "/". */
	public static final String MAGIC_FACE_PATH = AppConstants.SDCARD_EMOTICON_SAVE + "[epId]" + File.separator;
	/** The same folder under the name other callers use. */
	public static final String EP_URL_TEMPLATE = MAGIC_FACE_PATH;

	/** The emoticon that a market face message shows, or null when the message names none. */
	public static Emoticon getEmoticon(MarkFaceMessage message, QQAppInterface app)
	{
		if (message == null || message.epId == null || message.eId == null) {
			return null;
		}
		Emoticon stored = findEmoticon(app, message.epId, message.eId);
		if (stored != null) {
			return stored;
		}
		// not stored yet: the message still says which picture it is
		Emoticon emoticon = new Emoticon();
		emoticon.epId = message.epId;
		emoticon.eId = message.eId;
		return emoticon;
	}

	private static Emoticon findEmoticon(QQAppInterface app, String epId, String eId)
	{
		EntityManager em = createEntityManager(app);
		if (em == null) {
			return null;
		}
		try {
			return (Emoticon) em.find(Emoticon.class, "epId=? and eId=?", new String[] { epId, eId });
		} finally {
			em.close();
		}
	}

	/**
	 * Whether the package has an update to offer: the server left a tip or a wording for it, which
	 * the update page shows above its update button.
	 */
	public static boolean isUpdateAvailable(EmoticonPackage ep)
	{
		if (ep == null) {
			return false;
		}
		return (ep.updateTip != null && ep.updateTip.length() > 0) || ep.wordingId != 0;
	}

	private static EntityManager createEntityManager(QQAppInterface app)
	{
		if (app == null || app.getEntityManagerFactory() == null) {
			return null;
		}
		return app.getEntityManagerFactory().createEntityManager();
	}
}
