// Stands in for the messaging platform SDK's run-time permission callback (not part of this build).
package mqq.app;

/**
 * Told the outcome of a run-time permission request made for a screen: grant when the user allowed
 * the permissions, deny when not; the arguments are those of the request and its result.
 */
public interface QQPermissionCallback {
	void grant(int requestCode, String[] permissions, int[] grantResults);

	void deny(int requestCode, String[] permissions, int[] grantResults);
}
