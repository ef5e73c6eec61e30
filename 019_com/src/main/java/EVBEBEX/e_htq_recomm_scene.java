/*
 * Groups five integer scene codes, 0 to 4, as public constants; 0 marks an unknown scene.
 */
package EVBEBEX;

import java.io.Serializable;

public final class e_htq_recomm_scene implements Serializable {

    public static final int _e_live_end_recomm_scene = 2;
    public static final int _e_portal_page_scene = 1;
    public static final int _e_replay_end_recomm_scene = 4;
    public static final int _e_rolling_recomm_scene = 3;
    public static final int _e_unknown_scene = 0;
}
