package com.tencent.component.animation.rebound;

/**
 * A utility class to convert between Origami values and
 * physics-based motion configuration values that can
 * be used with {@link SpringConfig}
 *
 */
public class OrigamiValueConverter {

    /**
     * Convert a friction value in Origami units to a value that can be used to
     * initialize a spring
     * @param oFriction friction value in Origami units
     * @return spring baked friction value
     */
    public static double frictionFromOrigamiValue(double oFriction) {
        // Zero stays zero instead of mapping through the line; otherwise the linear map applies,
        // e.g. 10 gives (10 - 8) * 3 + 25 = 31.
        return oFriction != 0 ? (oFriction - 8.0) * 3.0 + 25.0 : 0;
    }

    /**
     * Convert a tension value in Origami units to a value that can be used to
     * initialize a spring
     * @param oTension tension value in Origami units
     * @return spring baked tension value
     */
    public static double tensionFromOrigamiValue(double oTension) {
        // Zero stays zero; otherwise linear, e.g. 40 gives (40 - 30) * 3.62 + 194 = 230.2.
        return oTension != 0 ? (oTension - 30.0) * 3.62 + 194.0 : 0;
    }

}
