/*
 * Compiles an expression and evaluates it once, with or without a data context; the compiled form
 * is not kept, so each call parses again.
 */
package com.tencent.plato.sdk.utils.expression;

public class ExpressionCalculator {

    public static Operand calculate(String expression) {
        Expression expressionInstance = new Expression(expression);
        return expressionInstance.calculate();
    }

    public static Operand calculate(String expression, ExpressionContext context) {
        Expression expressionInstance = new Expression(expression, context);
        return expressionInstance.calculate();
    }
}
