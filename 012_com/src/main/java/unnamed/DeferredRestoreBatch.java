/*
 * Holds a restore type and an item list that RestoreControllerConnection replays through
 * startWanRestore.
 */
package unnamed;

import java.util.ArrayList;

public class DeferredRestoreBatch {
    int type;   //类型
    ArrayList items;
}
