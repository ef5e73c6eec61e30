package com.tencent.mobileqq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A location's address comes from the platform's geocoder. */
@RunWith(RobolectricTestRunner.class)
public class ReverseGeocodeTest {

	/** A geocoder that knows one street, at one place. */
	@Implements(Geocoder.class)
	public static class HarbourGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			if (latitude != 22.54 || longitude != 113.93) {
				return Collections.emptyList();
			}
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, "1 Harbour Road");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = HarbourGeocoder.class)
	public void theAddressIsTheGeocodersAndNoneWhereItKnowsNone() {
		assertEquals("1 Harbour Road", ReverseGeocode.getAddress(RuntimeEnvironment.getApplication(), 22.54, 113.93));
		assertNull(ReverseGeocode.getAddress(RuntimeEnvironment.getApplication(), 1.0, 2.0));
	}
}
