/*
 * Condition that accepts every collector without inspecting it, so anything gated by it always
 * passes.
 */
package unnamed;

import com.syteria.module.access.statistic.concept.Collector;
import com.syteria.module.access.statistic.concept.Condition;

public final class AlwaysCondition extends Condition {
    @Override
    public boolean check(Collector collector) {
        return true;
    }
}
