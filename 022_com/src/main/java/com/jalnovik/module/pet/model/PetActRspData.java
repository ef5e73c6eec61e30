/*
 * Declares a type with no fields or methods.
 */
package com.jalnovik.module.pet.model;

public class PetActRspData {
}
