/*
 * Resolves one operand token to an Operand. Imp tries an int, a double, a quoted text literal,
 * then true or false in any case, and finally a name, looked up in its own map or else handed to
 * an attached context.
 */
package com.tencent.plato.sdk.utils.expression;

import java.util.HashMap;
import java.util.Map;

public interface ExpressionContext {
    Operand getValue(String variable);

    /**
     * 数据上下文实现类
     */
    class Imp implements ExpressionContext {
        private Map<String, Operand> variables = new HashMap<String, Operand>();    // 数据列表
        private ExpressionContext context = null;    // 数据上下文

        /**
         * 添加上下文数据
         */
        public Imp addVariable(String variable, Operand value) {
            // A later value for the same name replaces the earlier one; returning this allows
            // chained calls.
            variables.put(variable, value);
            return this;
        }

        /**
         * 关联上下文
         */
        public Imp attachContext(ExpressionContext context) {
            this.context = context;
            return this;
        }

        @Override
        public Operand getValue(String val) {
            Operand ret = null;

            try {
                // 尝试作为int转换
                int i = Integer.parseInt(val);
                ret = Operand.valueOf(i);
            } catch (NumberFormatException e1) {
                try {
                    // 尝试作为double转换
                    double d = Double.parseDouble(val);
                    ret = Operand.valueOf(d);
                } catch (NumberFormatException e2) {
                    if ((val.startsWith("'") && val.endsWith("'")) || (val.startsWith("\"") && val.endsWith("\""))) {
                        // The surrounding quotes are dropped, so a quoted abc becomes the text
                        // abc.
                        String text = val.substring(1, val.length() - 1);
                        ret = Operand.valueOf(text);
                    } else if (val.equalsIgnoreCase("true") || val.equalsIgnoreCase("false")) {
                        // parseBoolean ignores case, so 'TRUE' gives true.
                        boolean bool = Boolean.parseBoolean(val);
                        ret = Operand.valueOf(bool);
                    } else {
                        // 尝试作为变量取值
                        if (context != null && !(variables != null && variables.containsKey(val))) {
                            // An attached context is consulted for names not held locally, and its
                            // result is used whenever it is non-null.
                            ret = context.getValue(val);
                            if (ret != null)
                                return ret;
                        }
                        // An Operand carrying the name is built and the stored value assigned into
                        // it; a name found nowhere still yields an Operand with that name.
                        if (variables != null && variables.containsKey(val)) {
                            ret = Operand.valueOf(val, 0);
                            ret.assign(variables.get(val));
                        } else {
                            ret = Operand.valueOf(val, 0);
                        }
                    }
                }
            }
            return ret;
        }

    }
}
