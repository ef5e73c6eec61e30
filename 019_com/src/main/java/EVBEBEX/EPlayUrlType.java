/*
 * Integer constants naming two play URL kinds: default is 0 and HLS is 1.
 */
package EVBEBEX;

import java.io.Serializable;

public final class EPlayUrlType implements Serializable {
   public static final int _E_PLAY_URL_DEFAULT = 0;
   public static final int _E_PLAY_URL_HLS = 1;
}
