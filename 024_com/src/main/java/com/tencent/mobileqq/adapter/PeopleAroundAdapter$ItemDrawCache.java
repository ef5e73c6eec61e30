/*
 * An empty type with no fields or methods.
 */
package com.tencent.mobileqq.adapter;

public class PeopleAroundAdapter$ItemDrawCache
{
}
