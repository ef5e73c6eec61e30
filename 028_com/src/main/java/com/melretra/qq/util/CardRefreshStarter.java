/*
 * When run, starts a card info request through a new CardRefresher built from the held unit's
 * context.
 */
package com.melretra.qq.util;

final class CardRefreshStarter implements Runnable {
    private CardOperationUnit operation;

    @Override
    public final void run() {
        CardOperationUnit unit = operation;
        new CardRefresher(unit.context, "").requestCardInfo();
    }

    CardRefreshStarter(CardOperationUnit concontro) {
        operation = concontro;
    }
}
