package com.syteria.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone's traffic counters: kept per account across a restart, and the day's rolled over at midnight. */
@RunWith(RobolectricTestRunner.class)
public class QZoneTrafficJobsTest {

    @Test
    public void countersSurviveRestartAndDayRollsOverAlone() {
        QZoneTrafficService before = new QZoneTrafficService();
        before.uin = 41001L;
        before.metricInfo.dayWifiUp.protocol = 100L;
        before.metricInfo.monthMobileDown.picture = 7L;
        before.storeMetricsData();

        QZoneTrafficService after = new QZoneTrafficService();
        after.loadForUin(41001L);
        assertEquals(100L, after.metricInfo.dayWifiUp.protocol);
        assertEquals(7L, after.metricInfo.monthMobileDown.picture);
        // another account starts from nothing
        QZoneTrafficService other = new QZoneTrafficService();
        other.loadForUin(41002L);
        assertEquals(0L, other.metricInfo.dayWifiUp.protocol);

        // past the day's boundary but not the month's: the day's counters go, the month's stay
        long now = System.currentTimeMillis();
        after.metricStatus.nextDayTime = now - 1;
        after.metricInfo.monthWifiUp.protocol = 300L;
        after.checkDate(now);
        assertEquals(0L, after.metricInfo.dayWifiUp.protocol);
        assertEquals(300L, after.metricInfo.monthWifiUp.protocol);
        assertEquals(7L, after.metricInfo.monthMobileDown.picture);
        assertTrue(after.metricStatus.nextDayTime > now);
    }

    @Test
    public void switchingToAnAccountWithoutStoredCountersStartsFromNothing() {
        QZoneTrafficService service = new QZoneTrafficService();
        service.loadForUin(41003L);
        service.metricInfo.dayWifiUp.protocol = 100L;
        service.loadForUin(41004L);
        assertEquals(0L, service.metricInfo.dayWifiUp.protocol);
    }
}
