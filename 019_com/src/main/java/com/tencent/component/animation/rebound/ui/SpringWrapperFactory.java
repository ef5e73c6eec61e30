/*
 * Creates rebound springs from a SpringSystem and returns each one wrapped in a SpringWrapper.
 */
package com.tencent.component.animation.rebound.ui;

import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class SpringWrapperFactory {

    /**
     * Configures the new spring with SpringConfig.fromBouncinessAndSpeed; a null springSystem
     * returns null, so callers must check the result before using it.
     */
    public static SpringWrapper createBouncinessAndSpeed(SpringSystem springSystem, double bounciness, double speed) {
        return springSystem != null ? new SpringWrapper(springSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(bounciness, speed))) : null;
    }

    /**
     * Same null rule as above, but the spring's config comes from Origami tension and friction
     * values.
     */
    public static SpringWrapper createOrigamiTensionAndFriction(SpringSystem springSystem, double normalTension, double normalFriction) {
        return springSystem != null ? new SpringWrapper(springSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(normalTension, normalFriction))) : null;
    }
}
