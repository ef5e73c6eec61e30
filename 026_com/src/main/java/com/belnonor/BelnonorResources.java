/*
 * An empty class; the resource constants sit in the BelnonorResources$ classes beside it.
 */
package com.belnonor;

public final class BelnonorResources {
}
