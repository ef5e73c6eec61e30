/*
 * Aspect ratio options, each with an integer code and a next() step used for toggling: FULL moves
 * to R_4_3, while both R_4_3 and R_1_1 move back to FULL, so repeated next() calls alternate
 * between FULL and R_4_3.
 */
package dov.com.qq.im.ae.camera.ui.topbar;

import android.support.annotation.Nullable;

public enum AEVideoStoryTopBarViewModel$Ratio {
    FULL(4) {
        @Override
        public AEVideoStoryTopBarViewModel$Ratio next() {
            return R_4_3;
        }
    },

    R_1_1(11) {
        @Override
        public AEVideoStoryTopBarViewModel$Ratio next() {
            return FULL;
        }
    },

    R_4_3(43) {
        @Override
        public AEVideoStoryTopBarViewModel$Ratio next() {
            return FULL;
        }
    };

    public final int code;

    AEVideoStoryTopBarViewModel$Ratio(int code) {
        this.code = code;
    }

    @Nullable
    public static AEVideoStoryTopBarViewModel$Ratio fromCode(int code) {
        for (AEVideoStoryTopBarViewModel$Ratio ratio : AEVideoStoryTopBarViewModel$Ratio.values()) {
            if (ratio.code == code) {
                return ratio;
            }
        }
        return null;
    }

    public abstract AEVideoStoryTopBarViewModel$Ratio next();
}
