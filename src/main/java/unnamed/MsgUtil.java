package unnamed;

/** Helpers for message sessions, which are named by a uin and a session type together. */
public class MsgUtil {
	/** True when both name the same session: the same uin and the same session type. */
	public static boolean isSameSession(String uin1, String uin2, int type1, int type2) {
		return uin1 != null && uin1.equals(uin2) && type1 == type2;
	}
}
