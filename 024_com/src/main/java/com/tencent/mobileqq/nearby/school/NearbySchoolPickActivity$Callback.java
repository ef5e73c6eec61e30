/*
 * Callback that requestColleges hands on to its background query task.
 */
package com.tencent.mobileqq.nearby.school;

public interface NearbySchoolPickActivity$Callback {
    void onResult(int i, String str, String str2);
}
