/*
 * Empty Entity subclass that is also Serializable; it declares no fields or methods.
 */
package com.tencent.mobileqq.apollo.plusPanel.data;

import com.tencent.mobileqq.persistence.Entity;

import java.io.Serializable;

public class PlusItemData extends Entity
  implements Serializable
{
}
