/*
 * Orders SpeedRecords by speed, fastest first: speeds 500 and 200 compare as -1, so 500 sorts
 * ahead; equal speeds compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class SpeedRecordComparator implements Comparator<SpeedRecord> {
    @Override
    public int compare(SpeedRecord record1, SpeedRecord record2) {
        int ret;
        if (record1.speed > record2.speed) {
            ret = -1;
        } else if (record1.speed < record2.speed) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }
}
