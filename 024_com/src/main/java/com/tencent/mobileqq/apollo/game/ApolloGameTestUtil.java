/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.mobileqq.apollo.game;

public class ApolloGameTestUtil
{
}
