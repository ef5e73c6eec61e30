package unnamed;

/**
 * The tag of the constructors by which MessageHandler reaches the private constructors of its
 * helpers (PicMsgInfo, MsgStateInfo, CancelTimerTask). It carries nothing; callers pass null.
 */
public final class ConstructorAccess {
	private ConstructorAccess() {
	}
}
