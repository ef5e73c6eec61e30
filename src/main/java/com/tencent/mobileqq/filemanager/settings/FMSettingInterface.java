package com.tencent.mobileqq.filemanager.settings;

/**
 * What FMSettings tells while it moves received files out of the temporary folder. The callbacks
 * come in pairs of names that mean the same thing (onMoveFinished and onMoveCompleted for one file,
 * onMoveFinishedAll and onMoveCompleted(moved, total) for the end); a callback implements the ones
 * it needs and the rest do nothing.
 */
public interface FMSettingInterface {

	interface MoveFileCallback {
		/** Progress: bytes moved so far of the total. */
		default void onMoveProgress(long moved, long total) {
		}

		/** One file moved from srcPath to destPath. */
		default void onMoveFinished(String srcPath, String destPath) {
			onMoveCompleted(srcPath, destPath);
		}

		default void onMoveCompleted(String srcPath, String destPath) {
			onPathMoved(srcPath, destPath);
		}

		default void onPathMoved(String srcPath, String destPath) {
		}

		/** All files moved. */
		default void onMoveFinishedAll() {
		}

		default void onMoveCompleted(long movedBytes, long totalBytes) {
		}

		/** Not enough room: size bytes were to move and only available are free. */
		default void onMoveStopped(long size, long available) {
		}

		default void onMoveCanceled() {
		}

		default void onMoveFailed(int errorCode) {
		}
	}
}
