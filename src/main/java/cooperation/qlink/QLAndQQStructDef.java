package cooperation.qlink;

import java.io.Serializable;

/**
 * The records the nearby-transfer engine of the location screens (016's QlinkEngine and its
 * listeners) hands the host. Only the records that built code names stand here.
 */
public class QLAndQQStructDef {
	/** A file the plug-in received for the host (QlinkEngineListenser.onFileReceived). */
	public static class Ql2QQRecvFileInfo implements Serializable {
	}
}
