/*
 * Declares no attribute resource constants; the class is empty.
 */
package com.belnonor;

public final class BelnonorResources$attr {
}
