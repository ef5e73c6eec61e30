/*
 * Empty class: it declares no fields, methods or supertype beyond Object.
 */
package com.syteria.ui.fragment;

public class BaseFeedFragment
{
}
