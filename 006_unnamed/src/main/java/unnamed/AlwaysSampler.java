/*
 * Sampler that keeps every sample, because sample returns true with no rate or randomness.
 */
package unnamed;

import com.syteria.module.access.statistic.concept.Sampler;

public final class AlwaysSampler extends Sampler {
    @Override
    public boolean sample() {
        return true;
    }
}
