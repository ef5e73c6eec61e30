/*
 * Applies a single operator to Operand values already computed by the expression evaluator.
 * Operator names sit in four sets filled once by the static block. The binary calculate tests the
 * equality, number and logic sets in turn and throws ExpressionException for an operator none of
 * them handles. Further overloads cover the unary operators, the three-operand ternary and rgb,
 * and the four-operand rgba, which pack channels into an ARGB int.
 */
package com.tencent.plato.sdk.utils.expression;

import java.util.HashSet;
import java.util.Set;

public class CalculatorHelper {
    private static Set<String> singleOperators = null;
    private static Set<String> numberOperators = null;
    private static Set<String> logicOperators = null;
    private static Set<String> commonOperators = null;

    static {
        {
            // An operator must be in a set here and have a matching equals branch below to be
            // evaluated; otherwise calculate throws.
            singleOperators = new HashSet<>();
            numberOperators = new HashSet<>();
            logicOperators = new HashSet<>();
            commonOperators = new HashSet<>();

            numberOperators.add("+");
            numberOperators.add("-");
            numberOperators.add("*");
            numberOperators.add("/");

            numberOperators.add(">");
            numberOperators.add(">=");
            numberOperators.add("<");
            numberOperators.add("<=");

            // '=' is assignment and is dispatched through the number branch.
            numberOperators.add("=");

            numberOperators.add("min");
            numberOperators.add("max");

            logicOperators.add("&");
            logicOperators.add("|");

            commonOperators.add("==");
            commonOperators.add("!=");

            singleOperators.add("!");
            // '`' is the unary minus that Expression substitutes for a '-' with no left operand.
            singleOperators.add("`");
        }
    }

    public static Operand calculate(Operand left, Operand right, String operator) {
        if (commonOperators.contains(operator)) {
            if (operator.equals("==")) {
                return Operand.valueOf(left.equals(right));
            } else if (operator.equals("!=")) {
                return Operand.valueOf(!left.equals(right));
            }
        }

        if (numberOperators.contains(operator)) {
            if (operator.equals("+")) {
                return Operand.add(left, right);
            } else if (operator.equals("-")) {
                return Operand.sub(left, right);
            } else if (operator.equals("*")) {
                return Operand.multi(left, right);
            } else if (operator.equals("/")) {
                return Operand.div(left, right);
            } else if (operator.equals(">")) {
                return Operand.great(left, right);
            } else if (operator.equals(">=")) {
                return Operand.greatEqual(left, right);
            } else if (operator.equals("<")) {
                return Operand.less(left, right);
            } else if (operator.equals("<=")) {
                return Operand.lessEqual(left, right);
            } else if (operator.equals("min")) {
                // Only great is consulted: when it is false, min returns left and max returns
                // right.
                if (Operand.great(left, right).boolValue()) {
                    return right;
                } else {
                    return left;
                }
            } else if (operator.equals("max")) {
                if (Operand.great(left, right).boolValue()) {
                    return left;
                } else {
                    return right;
                }
            } else if (operator.equals("=")) {
                // Assigns into left itself and returns it, so the left Operand object carries the
                // new value afterwards.
                left.assign(right);
                return left;
            }
        }

        if (logicOperators.contains(operator)) {
            if (operator.equals("&")) {
                // Both operands are evaluated before this call, so && and || here skip no work.
                return Operand.valueOf(left.boolValue() && right.boolValue());
            } else if (operator.equals("|")) {
                return Operand.valueOf(left.boolValue() || right.boolValue());
            }
        }
        throw new ExpressionException("invalid operator : " + operator, null);
    }

    public static Operand calculate(Operand value, String operator) {
        if (singleOperators.contains(operator)) {
            if (operator.equals("!")) {
                return Operand.valueOf(!value.boolValue());
            } else if (operator.equals("`")) {
                return Operand.negative(value);
            }
        }
        throw new ExpressionException("invalid operator : " + operator, null);
    }

    /**
     * Returns null for any operator other than '?:' and 'rgb'.
     */
    public static Operand calculate(Operand value1, Operand value2, Operand value3, String operator) {
        Operand ret = null;
        if ("?:".equals(operator)) {
            Boolean flag = value1.boolValue();
            if (flag) {
                ret = value2;
            } else {
                ret = value3;
            }
        }
        else if ("rgb".equals(operator)) {
            // Packs opaque ARGB with 0xFF as alpha; for example, 255,0,0 gives 0xFFFF0000.
            // Channels are added without masking, so each must lie in 0–255 to stay in its own
            // byte.
            ret = Operand.valueOf((0xFF << 24) + (value1.intValue() << 16) + (value2.intValue() << 8) + (int)value3.intValue());
        }
        return ret;
    }

    public static Operand calculate(Operand value1, Operand value2, Operand value3, Operand value4, String operator) {
        Operand ret = null;
        if ("rgba".equals(operator)) {
            // Alpha is clamped to 0–1, then scaled and truncated: 0.5 gives (int)127.5 = 127, or
            // 0x7F. Returns null for any operator but 'rgba'.
            double fAlpha = value4.doubleValue();
            if (fAlpha < 0) {
                fAlpha = 0;
            } else if (fAlpha > 1.0) {
                fAlpha = 1.0;
            }

            int alpha = (int)(0xFF * fAlpha);
            ret = Operand.valueOf((alpha << 24) + (value1.intValue() << 16) + (value2.intValue() << 8) + (int)value3.intValue());
        }
        return ret;
    }
}
