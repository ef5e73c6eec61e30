/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrevel.utils;

public class IndividualityConstants {

}
