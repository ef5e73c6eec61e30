/*
 * Turns a list of statistics into text with one line per statistic, writing each value as
 * key→value followed by a comma.
 */
package unnamed;

import com.syteria.module.access.statistic.concept.Assembler;
import com.syteria.module.access.statistic.concept.Key;
import com.syteria.module.access.statistic.concept.Statistic;

import java.util.List;

public final class StatisticTextAssembler extends Assembler {
    @Override
    public String assemble(List<Statistic> list) {
        // The first statistic's keys are used for every row, so the list must not be empty. For
        // example, two statistics with keys a and b and values 1,2 and 3,4 give
        // "a→1,b→2,\na→3,b→4,\n".
        Key[] keys = list.get(0).getKeys();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Statistic statistic = list.get(i);
            for (Key key : keys) {
                stringBuilder.append(key).append("→").append(statistic.getValue(key)).append(",");
            }
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }
}
