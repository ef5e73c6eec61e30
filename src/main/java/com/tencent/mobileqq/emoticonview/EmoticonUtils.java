package com.tencent.mobileqq.emoticonview;

import android.content.Context;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CustomEmotionData;
import com.tencent.mobileqq.data.Emoticon;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.data.MarkFaceMessage;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.EmoWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoticons that messages and the emoticon panels show: the tabs of the panel (the recent and
 * favourite pictures, the faces and emoji, then each stored emoticon package) and the cells of
 * each tab, read from the account's database.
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
	 * The tabs of the emoticon panel, in sortIndex order: the recent and favourite pictures, the
	 * faces with the emoji (the tab the panel falls back to, index 1), then one tab for each stored
	 * package. panelKind is the kind of panel the screen draws; every kind shows these tabs.
	 */
	public static List<EmoticonPanelInfo> getEmoticonPanels(Context context, int panelKind)
	{
		List<EmoticonPanelInfo> panels = new ArrayList<EmoticonPanelInfo>();
		int sortIndex = 0;
		panels.add(new EmoticonPanelInfo(EmoticonPanelInfo.RECENT_FAV_TYPE, sortIndex++, true));
		panels.add(new EmoticonPanelInfo(EmoticonPanelInfo.SYSTEM_AND_EMOJI_TYPE, sortIndex++, true));
		QQAppInterface app = context instanceof BaseActivity ? ((BaseActivity) context).app : null;
		EntityManager em = createEntityManager(app);
		if (em != null) {
			try {
				List list = em.query(EmoticonPackage.class);
				if (list != null) {
					for (Object o : list) {
						PicEmoticonPanelInfo info = new PicEmoticonPanelInfo();
						info.sortIndex = sortIndex++;
						info.showTab = true;
						info.emoticonPackage = (EmoticonPackage) o;
						info.label = info.emoticonPackage.name;
						panels.add(info);
					}
				}
			} finally {
				em.close();
			}
		}
		return panels;
	}

	/**
	 * The cells of a tab: the faces and emoji, the favourite pictures, or the emoticons of the
	 * tab's package. A tab of another kind (recommended packages, magic faces) has no stored cells.
	 */
	public static List<EmoticonInfo> loadPanelData(EmoticonPanelInfo info, Context context, int panelKind, QQAppInterface app)
	{
		List<EmoticonInfo> cells = new ArrayList<EmoticonInfo>();
		String type = info == null ? null : info.panelType;
		if (EmoticonPanelInfo.SYSTEM_TYPE.equals(type) || EmoticonPanelInfo.SYSTEM_AND_EMOJI_TYPE.equals(type)) {
			for (int i = 0; i < EmoWindow.EMO_NUM; i++) {
				int code = EmoWindow.EMOTION_POS_ARRAY[i];
				cells.add(new SystemEmoticonInfo(code, EmoWindow.EMO_FIRST_RES + code));
			}
		}
		if (EmoticonPanelInfo.EMOJI_TYPE.equals(type) || EmoticonPanelInfo.SYSTEM_AND_EMOJI_TYPE.equals(type)) {
			cells.addAll(EmojiEmoticonInfo.getEmoticonList());
		}
		if (EmoticonPanelInfo.FAV_TYPE.equals(type) || EmoticonPanelInfo.RECENT_FAV_TYPE.equals(type)
				|| EmoticonPanelInfo.RECENT_FAV_BIG_TYPE.equals(type)) {
			cells.addAll(getFavoriteEmoticons(app));
		}
		if (EmoticonPanelInfo.PIC_EMO_TYPE.equals(type) && info instanceof PicEmoticonPanelInfo
				&& ((PicEmoticonPanelInfo) info).emoticonPackage != null) {
			cells.addAll(getPackageEmoticons(app, ((PicEmoticonPanelInfo) info).emoticonPackage.epId));
		}
		return cells;
	}

	private static List<EmoticonInfo> getFavoriteEmoticons(QQAppInterface app)
	{
		List<EmoticonInfo> cells = new ArrayList<EmoticonInfo>();
		EntityManager em = createEntityManager(app);
		if (em == null) {
			return cells;
		}
		try {
			List list = em.query(CustomEmotionData.class);
			if (list != null) {
				for (Object o : list) {
					CustomEmotionData data = (CustomEmotionData) o;
					// market faces collected into the list are shown with their package
					if (!data.isMarkFace && data.emoPath != null) {
						cells.add(new FavoriteEmoticonInfo(data.emoId, data.emoPath));
					}
				}
			}
		} finally {
			em.close();
		}
		return cells;
	}

	private static List<EmoticonInfo> getPackageEmoticons(QQAppInterface app, String epId)
	{
		List<EmoticonInfo> cells = new ArrayList<EmoticonInfo>();
		EntityManager em = createEntityManager(app);
		if (em == null || epId == null) {
			return cells;
		}
		try {
			List list = em.query(Emoticon.class, "epId=?", new String[] { epId }, null);
			if (list != null) {
				for (Object o : list) {
					PicEmoticonInfo cell = new PicEmoticonInfo(app.getCurrentUin());
					cell.emoticon = (Emoticon) o;
					cells.add(cell);
				}
			}
		} finally {
			em.close();
		}
		return cells;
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
