/*
 * Carries three public values set once by the constructor: a WAModel, a flag for hiding without
 * animation, and a Runnable to run afterwards.
 */
package com.jalnovik.module.pet.service;

public class HideBubbleCommand {
    public WAModel model;
    public boolean withoutAnim;
    public Runnable pendingTask;

    public HideBubbleCommand(WAModel modelIn, boolean withoutAnimIn, Runnable pendingTaskIn) {
        model = modelIn;
        withoutAnim = withoutAnimIn;
        pendingTask = pendingTaskIn;
    }
}
