/*
 * Declares a class with no members, so instances carry no data.
 */
package com.jalnovik.module.pet.request;

public class QzonePetUgcRequest {

}
