/*
 * Empty class with no fields or methods.
 */
package com.jalnovik.module.pet.model;

public class WAActRspData {
}
