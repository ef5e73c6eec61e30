/*
 * Evaluates a small infix language of arithmetic, comparison, logic, assignment, ternary and
 * rgb/rgba/min/max calls. The constructor runs three stages in order: tokenize splits the text
 * with a character state machine, generateReversePolish reorders the tokens to postfix with an
 * operator stack, and convert replaces each operand token with an Operand from the context.
 * calculate then walks that postfix list with a value stack. The Operand objects are built once
 * and reused, so updateVariable refreshes variable ones from the context before a later calculate.
 */
package com.tencent.plato.sdk.utils.expression;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class Expression {
    /**
     * Raw tokens in source order; quoted strings keep their quotes.
     */
    private ArrayList<String> tokens = null;
    /**
     * Postfix order; each entry is either an operator String or an Operand obtained from the
     * context.
     */
    private ArrayList<Object> reversePolishTokens = null;

    private String expression = null;
    private ExpressionContext context = null;         // 数据上下文

    private static final int STATE_BEGIN = 0;    //初始状态
    private static final int STATE_STRING = 1;   //在字符串中
    private static final int STATE_STRING_SLASH = 2;   //在字符串中,遇到反斜杠
    private static final int STATE_OPERTOR = 3;   //在多char的操作符中


    /**
     * Keys are the tokens treated as operators; values are precedence, where a smaller number
     * binds tighter: parentheses 1, '*' 3, '+' 4, '==' 7, ternary 13, '=' 14. Names such as 'rgb'
     * or 'max' are operators only as that exact token.
     */
    private static Map<String, Integer> operatorMap = null;

    static {
        {
            operatorMap = new HashMap<String, Integer>();
            operatorMap.put("rgba", 2);
            operatorMap.put("rgb", 2);

            operatorMap.put("min", 2);
            operatorMap.put("max", 2);
            operatorMap.put("+", 4);
            operatorMap.put("-", 4);
            operatorMap.put("*", 3);
            operatorMap.put("/", 3);
            operatorMap.put("(", 1);
            operatorMap.put(")", 1);

            operatorMap.put("!", 2);// 单目运算符
            operatorMap.put("`", 2);//取对象系数负号

            operatorMap.put("&", 11);// 与
            operatorMap.put("|", 12); // 或

            operatorMap.put("==", 7);
            operatorMap.put("!=", 7);// 不等于

            operatorMap.put(">", 6);
            operatorMap.put(">=", 6);
            operatorMap.put("<", 6);
            operatorMap.put("<=", 6);

            operatorMap.put(",", 13);    // rgb(255,255,255)
            operatorMap.put("?:", 13);    // test==1 ? 2 : 3
            operatorMap.put("?", 13);    // test==1 ? 2 : 3
            operatorMap.put(":", 13);    // test==1 ? 2 : 3

            operatorMap.put("=", 14); // 赋值

        }
    }

    public Expression(String expression, ExpressionContext context) {
        this.context = context;
        if (this.context == null) {
            this.context = new ExpressionContext.Imp();
        }
        // Spaces outside quoted strings are skipped while tokenizing.
        this.expression = expression;
        this.tokens = tokenize(this.expression);
        ArrayList<String> reversePolishTokens = generateReversePolish(tokens);
        this.reversePolishTokens = convert(reversePolishTokens);
    }

    public Expression(String expression) {
        this(expression, null);
    }

    /**
     * Each token is followed by a comma, the last one included; operands print through their
     * toString.
     */
    public String toReversePolish() {
        String res = "";
        for (Object token : reversePolishTokens) {
            res = res + token + ",";
        }
        return res;
    }

    /**
     * Operand text collects in sb until an operator or the end flushes it. Example: 'a.b>=1.5'
     * gives ['a.b', '>=', '1.5'].
     */
    private ArrayList<String> tokenize(String expression) {
        ArrayList<String> tokens = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();

        int state = STATE_BEGIN;
        int len = expression.length();
        char leftOperator = '\0';
        for (int i = 0; i < len; i++) {
            char c = expression.charAt(i);
            if (c == ' ' && state != STATE_STRING && state != STATE_STRING_SLASH) {
                continue;
            }
            switch (state) {
                case STATE_BEGIN: {
                    switch (c) {
                        case '(':
                        case ')':
                        case '+':
                        case '-':
                        case '*':
                        case '/':
                        case ',':
                        case '&':
                        case '|':
                        case '?':
                        case ':':
                            // 结束
                        {
                            endToken(tokens, sb, String.valueOf(c));
                        }
                        break;
                        case '!':
                        case '=':
                        case '>':
                        case '<':
                            // 进入多字符操作符处理
                        {
                            state = STATE_OPERTOR;
                            leftOperator = c;
                        }
                        break;
                        // The opening quote stays in the token so the context can tell text
                        // literals from names.
                        case '\'':
                            // 进入字符串处理状态
                        {
                            sb.append(c);
                            state = STATE_STRING;
                        }
                        break;
                        default: {
                            sb.append(c);
                        }
                    }
                }
                break;
                // Only a quote or a backslash may follow a backslash; the backslash itself is not
                // kept in the token.
                case STATE_STRING_SLASH: {
                    switch (c) {
                        case '\'':
                            // 引号在字符串中间
                        {
                            sb.append('\'');             // 添加引号
                            state = STATE_STRING;       // 回到字符串状态
                        }
                        break;
                        case '\\':
                            // 反斜杠在字符串中间
                        {
                            sb.append('\\');             // 添加反斜杠
                            state = STATE_STRING;       // 回到字符串状态
                        }
                        break;
                        default:
                            // 非法转义
                        {
                            throw new ExpressionException("invalid expression:  '" + expression + "' , 转义字符不匹配", new Throwable());
                        }
                    }
                }
                break;
                case STATE_STRING: {
                    switch (c) {
                        case '\\':
                            // 反斜杠，进入反斜杠状态
                        {
                            state = STATE_STRING_SLASH;   // 进入反斜杠状态
                        }
                        break;
                        case '\'':
                            // 结束的引号
                        {
                            sb.append('\'');                 // 添加引号
                            state = STATE_BEGIN;            // 回到初始状态
                        }
                        break;
                        default: {
                            sb.append(c);
                        }
                    }
                }
                break;
                // The character after '!', '=', '>' or '<' decides between a two-character and a
                // one-character operator; in the second case i is stepped back so that character
                // is read again in STATE_BEGIN. Example: 'a<b' emits 'a' and '<', then rereads
                // 'b'.
                case STATE_OPERTOR: {
                    state = STATE_BEGIN;
                    switch (leftOperator) {
                        case '!': {
                            if (c == '=') {
                                endToken(tokens, sb, "!=");
                            } else {
                                endToken(tokens, sb, "!");
                                i -= 1;
                            }
                        }
                        break;
                        case '=': {
                            if (c == '=') {
                                endToken(tokens, sb, "==");
                            } else {
                                endToken(tokens, sb, "=");
                                i -= 1;
                            }
                        }
                        break;
                        case '>': {
                            if (c == '=') {
                                endToken(tokens, sb, ">=");
                            } else {
                                endToken(tokens, sb, ">");
                                i -= 1;
                            }
                        }
                        break;
                        case '<': {
                            if (c == '=') {
                                endToken(tokens, sb, "<=");
                            } else {
                                endToken(tokens, sb, "<");
                                i -= 1;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Flushes a trailing operand, such as the '2' in '1+2'.
        if (sb.length() > 0) {
            tokens.add(sb.toString());
        }
        return tokens;
    }

    /**
     * Pending operand text goes in before the operator so tokens stay in source order.
     */
    private void endToken(ArrayList<String> tokens, StringBuilder sb, String operator) {
        if (sb.length() > 0) {
            tokens.add(sb.toString());
            sb.setLength(0);
        }
        tokens.add(operator);
    }

    /**
     * numberStack collects the postfix output and operatorStack holds pending operators. Example:
     * '-3*2' becomes ['3', '`', '2', '*'], and 'x==1?2:3' becomes ['x', '1', '==', '2', '3',
     * '?:'].
     */
    private ArrayList<String> generateReversePolish(ArrayList<String> tokens)
            throws ExpressionException {
        Stack<String> operatorStack = new Stack<String>();
        Stack<String> numberStack = new Stack<String>();
        // Previous token, used to tell a unary minus from a subtraction.
        String last = null;
        outer:
        for (String token : tokens) {
            if (!operatorMap.containsKey(token)) {
                numberStack.push(token);
            } else {
                // 处理负号和负数
                if (token.equals("-")) {
                    // A '-' at the start, or right after any operator other than ')', including
                    // '(' and ',', has no left operand, so it becomes the unary '`'.
                    if (last == null) {
                        token = "`";
                    } else if (operatorMap.containsKey(last) && !last.equals(")")) {
                        token = "`";
                    }
                }

                if (operatorStack.empty()) {
                    operatorStack.push(token);
                }
                else if (token.equals(")")) {
                    try {
                        while (true) {
                            // Operators go to the output up to the matching '(', which is dropped;
                            // emptying the stack means a '(' is missing.
                            String popToken = operatorStack.pop();
                            if (popToken.equals("(")) {
                                // 闭合括号不更新 last
                                continue outer;
                            }
                            numberStack.push(popToken);
                        }
                    } catch (EmptyStackException e) {
                        throw new ExpressionException("invalid expression:  '" + expression + "' , 表达式错误，缺少'('。", e);
                    }
                }
                else if (token.equals(":")) {
                    try {
                        // Operators of the true branch are flushed up to the pending '?', which is
                        // replaced by '?:' so calculate sees one three-operand operator.
                        while (true) {
                            String popToken = operatorStack.pop();
                            if (popToken.equals("?")) {
                                break;
                            }
                            numberStack.push(popToken);
                        }
                        operatorStack.push("?:");
                    } catch (EmptyStackException e) {
                        throw new ExpressionException("invalid expression:  '" + expression + "' , 表达式错误，三目运算符缺少'?'。", e);
                    }
                }
                else if (token.equals(",")) {
                    // A comma ends one argument: pending operators down to the call's '(' go to
                    // the output and the comma itself is never emitted, so 'rgb(1,2,3)' yields
                    // ['1', '2', '3', 'rgb'].
                    while (!operatorStack.empty() && !operatorStack.peek().equals("(")) {
                        numberStack.push(operatorStack.pop());
                    }
                    last = token;
                    continue;
                }
                else {
                    // Every operator of equal or higher precedence is popped before pushing,
                    // stopping at an open parenthesis.
                    String preOperator = operatorStack.peek();
                    if (preOperator.equals("(")) {
                        operatorStack.push(token);
                    }
                    else if (!(operatorMap.get(token).intValue() < operatorMap.get(preOperator)
                            .intValue())) {
                        numberStack.push(operatorStack.pop());
                        while (!operatorStack.empty() && !operatorStack.peek().equals("(")
                                && !(operatorMap.get(token).intValue() < operatorMap
                                .get(operatorStack.peek()).intValue())) {
                            numberStack.push(operatorStack.pop());
                        }
                        operatorStack.push(token);
                    }
                    else {
                        operatorStack.push(token);
                    }
                }
            }
            last = token;
        }

        // Operators still pending at the end are appended, last pushed first.
        while (!operatorStack.empty()) {
            numberStack.push(operatorStack.pop());
        }

        ArrayList<String> resArrayList = new ArrayList<String>();
        // Stack's array runs from bottom to top, which is the postfix order.
        String[] array = numberStack.toArray(new String[0]);
        for (int i = 0; i < array.length; i++) {
            resArrayList.add(array[i]);
        }
        return resArrayList;
    }

    /**
     * Literals and names are resolved once here; the Operand kept for a name is the one
     * updateVariable later assigns into.
     */
    private ArrayList<Object> convert(ArrayList<String> tokens) {
        ArrayList<Object> reversePolishToken = new ArrayList<Object>();
        for (String token : tokens) {
            if (!operatorMap.containsKey(token)) {
                Operand obj = context.getValue(token);
                reversePolishToken.add(obj);
            } else {
                reversePolishToken.add(token);
            }
        }
        return reversePolishToken;
    }

    /**
     * Operands are pushed; each operator pops its arguments rightmost first, so v1 or left is the
     * earliest in the source. '!' and '`' take one, '?:' and 'rgb' three, 'rgba' four, and every
     * other operator, min and max included, two.
     */
    public Operand calculate() throws ExpressionException {
        Stack<Operand> stack = new Stack<Operand>();
        for (Object token : reversePolishTokens) {
            if (token instanceof Operand) {
                stack.push((Operand) token);
            } else {
                try {
                    if (token.equals("!") || token.equals("`")) {
                        Operand v = stack.pop();
                        stack.push(CalculatorHelper.calculate(v, (String) token));
                    }
                    else if (token.equals("?:") || token.equals("rgb")) {
                        Operand v3 = stack.pop();
                        Operand v2 = stack.pop();
                        Operand v1 = stack.pop();
                        stack.push(CalculatorHelper.calculate(v1, v2, v3, (String) token));
                    }
                    else if (token.equals("rgba")) {
                        Operand v4 = stack.pop();
                        Operand v3 = stack.pop();
                        Operand v2 = stack.pop();
                        Operand v1 = stack.pop();
                        stack.push(CalculatorHelper.calculate(v1, v2, v3, v4, (String) token));
                    }
                    else {
                        Operand right = stack.pop();
                        Operand left = stack.pop();
                        stack.push(CalculatorHelper.calculate(left, right, (String) token));
                    }
                } catch (EmptyStackException e) {
                    throw new ExpressionException("invalid expression:  '" + expression + "'", e);
                }
            }
        }

        // Anything but exactly one leftover value is rejected, as with an empty expression or
        // '(1)(2)'.
        if (stack.size() != 1) {
            throw new ExpressionException("invalid expression:  '" + expression + "'", null);
        }

        Operand val = stack.pop();
        return val;
    }

    /**
     * Re-reads each variable Operand from the context by name and assigns the result into the
     * existing object, so the next calculate sees current values without reparsing.
     */
    public void updateVariable() {
        for (Object token : reversePolishTokens) {
            if (token instanceof Operand) {
                Operand operand = (Operand) token;
                if (operand.isVariable) {
                    Operand v = context.getValue(operand.name);
                    operand.assign(v);
                }
            }
        }
    }
}
