package com.syteria.homepage.album.manager;

import android.app.Activity;

import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.view.util.DialogUtils;

import java.util.HashMap;

/**
 * Shared state of the protected-album screens: the waiting dialog while an answer is checked, and
 * the answers that opened an album, kept by album id so its question can be skipped.
 */
public class RightsAlbumOpManager {
	private static final RightsAlbumOpManager instance = new RightsAlbumOpManager();
	private final HashMap<String, String> answers = new HashMap<String, String>();
	private DialogUtils.LoadingDialog loadingDialog;

	public static RightsAlbumOpManager get() {
		return instance;
	}

	public void showLoading(Activity activity) {
		hideLoading();
		loadingDialog = DialogUtils.createLoadingDialog(activity);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** Drops the dialog, which holds its screen. */
	public void release() {
		hideLoading();
		loadingDialog = null;
	}

	/** The album list waits on an answer check with the same dialog as the answer screen. */
	public void register(Activity activity) {
		showLoading(activity);
	}

	public void reset() {
		hideLoading();
	}

	/** An album protected by a question, under its current or its old permission code. */
	public boolean isValidType(int type) {
		return type == BusinessAlbumInfo.Privacy.QZ_ALBUM_PERMISSION_ANSWER || type == BusinessAlbumInfo.Privacy.QZ_ALBUM_PERMISSION_ANSWER_OLD;
	}

	/** A failed check may be answered again, unless the album no longer exists (-10650, as the album lists read it). */
	public boolean isRetryable(int returnCode) {
		return returnCode != -10650;
	}

	/**
	 * A photo-list failure that the album's question could lift. No file names the server's code
	 * for it, so none is taken: such a failure shows as a load error, and the album list asks the
	 * question before it opens the album.
	 */
	public boolean isRightsErrorCode(int returnCode) {
		return false;
	}

	public void saveAnswer(String albumId, String albumName, String answer) {
		answers.put(albumId, answer);
	}

	/** The answer screen saves by album and owner uin; an album id names one album, so it is the key. */
	public void saveAnswer(String albumId, Long uin, String answer) {
		answers.put(albumId, answer);
	}

	public String getAnswer(String albumId, String albumName) {
		return answers.get(albumId);
	}
}
