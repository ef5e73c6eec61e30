package cooperation.troop_homework.model;

import java.io.Serializable;

/**
 * Status of a troop file that a homework attachment points at. The homework plug-in asks the host
 * for it (TroopHomeworkRemoteHandler.queryTroopFileStatusInfo) and hands it back unchanged
 * (queryForwardFileInfo), so it travels in a Bundle as a Serializable.
 */
public class HWTroopFileStatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String FileName;
}
