/*
 * Represents one typed value for an expression evaluator: a boolean, int, double or string chosen
 * by the type tag, with a separate slot for each kind. Accessors read the slot that matches the
 * tag and convert where allowed. The static operators look at the left operand's tag first, then
 * the right one's, and always return a new operand built by a valueOf factory. Unnamed factories
 * make literals. Named factories make variables, which are the only operands that assign() can
 * overwrite in place. Any pairing a method does not accept raises ExpressionException.
 */
package com.tencent.plato.sdk.utils.expression;

public class Operand {

    /**
     * Tag values 0 to 3. Any other value in type falls into the throwing else branches, and
     * toString then yields only the name prefix or an empty string.
     */
    public static final int TYPE_BOOL = 0;
    public static final int TYPE_INT = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_STRING = 3;

    /**
     * Defaults to int with intval 0, so an operand built with the public no-arg constructor reads
     * as the int 0 until a field is set.
     */
    public int type = TYPE_INT;
    /**
     * Set to true only by the named valueOf factories; assign() checks it before overwriting.
     */
    public boolean isVariable = false;
    /**
     * Value slots. A factory fills only the slot for its tag and leaves the others at these
     * defaults; accessors and operators read only the slot that type selects.
     */
    private int intval = 0;
    private boolean boolval = false;
    private double doubleval = 0.0;
    private String stringval = "";
    /**
     * Empty for literals; when non-empty, toString prefixes it, as in "x:5". It plays no part in
     * equals or arithmetic.
     */
    public String name = "";

    /**
     * Performs no conversion: an int 0 or the string "false" is not turned into a boolean, so any
     * non-bool tag throws.
     */
    public boolean boolValue() {
        if (type == TYPE_BOOL) {
            return boolval;
        } else {
            throw new ExpressionException("invalid covert to bool" ,null);
        }
    }

    /**
     * A double is cast, which truncates toward zero: 3.9 gives 3 and -3.9 gives -3. A string must
     * parse as a plain decimal integer, so "12" works while "12.5" throws. A bool always throws.
     */
    public int intValue() {
        if (type == TYPE_INT) {
            return intval;
        } else if (type == TYPE_DOUBLE) {
            return (int)doubleval;
        } else if (type == TYPE_STRING) {
            try {
                return Integer.valueOf(stringval);
            } catch (NumberFormatException e) {
                // The parse error is replaced by an ExpressionException with a null cause, so
                // callers only ever see one exception type from conversions.
                throw new ExpressionException("invalid covert to int" ,null);
            }
        } else {
            throw new ExpressionException("invalid covert to int" ,null);
        }
    }

    /**
     * An int is widened exactly. A string is parsed with Double.valueOf, so "1e3" gives 1000.0 and
     * " 2.5 " is trimmed before parsing. A bool throws.
     */
    public double doubleValue() {
        if (type == TYPE_INT) {
            return (double) intval;
        } else if (type == TYPE_DOUBLE) {
            return doubleval;
        } else if (type == TYPE_STRING) {
            try {
                return Double.valueOf(stringval);
            } catch (NumberFormatException e) {
                throw new ExpressionException("invalid covert to int" ,null);
            }
        } else {
            throw new ExpressionException("invalid covert to double" ,null);
        }
    }

    /**
     * Unlike toString, a bool operand throws here rather than printing. A double uses Java's
     * formatting, so 2.0 becomes "2.0", not "2".
     */
    public String stringValue() {
        if (type == TYPE_INT) {
            return Integer.toString(intval);
        } else if (type == TYPE_DOUBLE) {
            return Double.toString(doubleval);
        } else if (type == TYPE_STRING) {
            return stringval;
        } else {
            throw new ExpressionException("invalid covert to String" , null);
        }
    }

    /**
     * Never throws, which makes it usable on every tag, bool included. A name is joined with a
     * colon: a variable n holding 7 prints as "n:7".
     */
    public String toString() {
        String val = "";
        switch (type) {
            case TYPE_BOOL:
                val = Boolean.toString(boolval);
                break;
            case TYPE_INT:
                val = Integer.toString(intval);
                break;
            case TYPE_DOUBLE:
                val = Double.toString(doubleval);
                break;
            case TYPE_STRING:
                val = stringval;
                break;
        }
        if (name != null && name.length() > 0) {
            val = name + ":" + val;
        }
        return val;
    }

    /**
     * Copies all four slots and the tag but keeps this operand's name and isVariable. A variable
     * can therefore change kind: an int variable assigned a string becomes a string variable.
     * Literals refuse assignment.
     */
    public void assign(Operand o) {
        if (isVariable) {
            this.intval = o.intval;
            this.boolval = o.boolval;
            this.doubleval = o.doubleval;
            this.stringval = o.stringval;
            this.type = o.type;
        } else {
            throw new ExpressionException("invalid assign" , null);
        }
    }

    /**
     * Operand against Operand compares by value across int and double, so 2 equals 2.0. Bools
     * match only bools and strings only strings; names are ignored. For boxed Java values the tag
     * must match the box exactly, so an int operand 2 does not equal Double 2.0. Any other
     * argument, null included, gives false.
     */
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof Operand) {
            Operand x = (Operand) o;
            if (this.type == TYPE_BOOL) {
                switch (x.type) {
                    case TYPE_BOOL:
                        ret = (this.boolval == x.boolval);
                        break;
                    default:
                        break;
                }
            } else if (this.type == TYPE_INT) {
                switch (x.type) {
                    case TYPE_INT:
                        ret = (this.intval == x.intval);
                        break;
                    case TYPE_DOUBLE:
                        // The int is widened to double before ==, so 3 against 3.0 is true.
                        ret = (this.intval == x.doubleval);
                        break;
                    default:
                        break;
                }
            } else if (this.type == TYPE_DOUBLE) {
                switch (x.type) {
                    case TYPE_INT:
                        ret = (this.doubleval == x.intval);
                        break;
                    case TYPE_DOUBLE:
                        ret = (this.doubleval == x.doubleval);
                        break;
                    default:
                        break;
                }
            } else if (this.type == TYPE_STRING) {
                switch (x.type) {
                    case TYPE_STRING:
                        // A string operand whose stringval is null would throw
                        // NullPointerException here, because equals is called on it.
                        ret = this.stringval.equals(x.stringval);
                        break;
                    default:
                        break;
                }
            }
        } else if (o instanceof Boolean) {
            Boolean x = (Boolean) o;
            switch (this.type) {
                case TYPE_BOOL:
                    // The Boolean is unboxed for the comparison.
                    ret = (this.boolval == x);
                    break;
                default:
                    break;
            }
        } else if (o instanceof Integer) {
            Integer x = (Integer) o;
            switch (this.type) {
                case TYPE_INT:
                    ret = (this.intval == x);
                    break;
                default:
                    break;
            }
        } else if (o instanceof Double) {
            Double x = (Double) o;
            switch (this.type) {
                case TYPE_DOUBLE:
                    ret = (this.doubleval == x);
                    break;
                default:
                    break;
            }
        } else if (o instanceof String) {
            String x = (String) o;
            switch (this.type) {
                case TYPE_STRING:
                    ret = this.stringval.equals(x);
                    break;
                default:
                    break;
            }
        }
        return ret;   
    }

    /**
     * Checks the left tag, then the right one. Two ints add as ints, and overflow wraps:
     * Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE. Mixed int and double give a double. If either
     * side is a string, the result is Java string concatenation. A bool is accepted only next to a
     * string, so true + 1 throws.
     */
    public static Operand add(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            switch (o2.type) {
                case TYPE_STRING:
                    // Boolean concatenation: true with "x" gives "truex".
                    ret = valueOf(o1.boolval + o2.stringval);
                    break;
                default:
                    throw new ExpressionException("invalid add" , null);
            }
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval + o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval + o2.doubleval);
                    break;
                case TYPE_STRING:
                    // The int is rendered in decimal before joining: 1 with "a" gives "1a". A
                    // double renders like 1.5, giving "1.5x" when joined with "x".
                    ret = valueOf(o1.intval + o2.stringval);
                    break;
                default:
                    throw new ExpressionException("invalid add" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval + o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval + o2.doubleval);
                    break;
                case TYPE_STRING:
                    ret = valueOf(o1.doubleval + o2.stringval);
                    break;
                default:
                    throw new ExpressionException("invalid add" , null);
            }    
        } else if (o1.type == TYPE_STRING) {
            switch (o2.type) {
                case TYPE_BOOL:
                    ret = valueOf(o1.stringval + o2.boolval);
                    break;
                case TYPE_INT:
                    ret = valueOf(o1.stringval + o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.stringval + o2.doubleval);
                    break;
                case TYPE_STRING:
                    ret = valueOf(o1.stringval + o2.stringval);
                    break;
                default:
                    throw new ExpressionException("invalid add" , null);
            }    
        } else {
            throw new ExpressionException("invalid add" , null);
        }
        return ret;
    }

    /**
     * Accepts only numeric pairs: any bool or string on either side throws. Int minus int stays
     * int and can wrap; a mixed pair gives a double.
     */
    public static Operand sub(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid sub" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval - o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval - o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid sub" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval - o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval - o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid sub" , null);
            }    
        } else {
            throw new ExpressionException("invalid sub" , null);
        }             
        return ret;
    }

    /**
     * Same tag rules as sub. Int products wrap on overflow, so 65536 * 65536 gives 0, while any
     * double operand gives a double product.
     */
    public static Operand multi(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid multi" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval * o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval * o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid multi" , null);
            }
        } else if(o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval * o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval * o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid multi" , null);
            }    
        } else {
            throw new ExpressionException("invalid multi" , null);
        }
        return ret;
    }

    //!!!!!!!!!!currently missing divisor is zero
    public static Operand div(Operand o1, Operand o2) {
        // Int divided by int is Java integer division, which truncates toward zero: 7 / 2 gives 3
        // and -7 / 2 gives -3. An int divisor of zero raises ArithmeticException, not
        // ExpressionException. With a double on either side, dividing by zero yields Infinity or
        // NaN instead of throwing.
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid div" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval / o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval / o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid div" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval / o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval / o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid div" , null);
            }    
        } else {
            throw new ExpressionException("invalid div" , null);
        }
        return ret;
    }


    /**
     * Returns an unnamed bool operand. Mixed int and double pairs compare after widening the int,
     * so 2 > 1.5 is true. Bools and strings on either side throw. Any comparison involving NaN is
     * false.
     */
    public static Operand great(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid great" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval > o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval > o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid great" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval > o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval > o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid great" , null);
            }    
        } else {
            throw new ExpressionException("invalid great" , null);
        }
        return ret;
    }

    /**
     * Mirrors great with <, and has the same tag rules and bool result.
     */
    public static Operand less(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid less" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval < o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval < o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid less" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval < o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval < o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid less" , null);
            }    
        } else {
            throw new ExpressionException("invalid less" , null);
        }
        return ret;
    }

    /**
     * Mirrors great with >=. For example, 3 >= 3.0 gives true after widening.
     */
    public static Operand greatEqual(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid greatEqual" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval >= o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval >= o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid greatEqual" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval >= o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval >= o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid greatEqual" , null);
            }    
        } else {
            throw new ExpressionException("invalid greatEqual" , null);
        }
        return ret;
    }


    /**
     * Mirrors great with <=, under the same dispatch. A NaN operand gives false here as well.
     */
    public static Operand lessEqual(Operand o1, Operand o2) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid lessEqual" , null);
        } else if (o1.type == TYPE_INT) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.intval <= o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.intval <= o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid lessEqual" , null);
            }
        } else if (o1.type == TYPE_DOUBLE) {
            switch (o2.type) {
                case TYPE_INT:
                    ret = valueOf(o1.doubleval <= o2.intval);
                    break;
                case TYPE_DOUBLE:
                    ret = valueOf(o1.doubleval <= o2.doubleval);
                    break;
                case TYPE_BOOL:
                case TYPE_STRING:
                default:
                    throw new ExpressionException("invalid lessEqual" , null);
            }    
        } else {
            throw new ExpressionException("invalid lessEqual" , null);
        }
        return ret;
    }

    /**
     * Only numeric operands are accepted. Int negation wraps at the edge: negating
     * Integer.MIN_VALUE returns Integer.MIN_VALUE. Doubles simply flip sign, so 0.0 becomes -0.0.
     */
    public static Operand negative(Operand o1) {
        Operand ret = null;
        if (o1.type == TYPE_BOOL) {
            throw new ExpressionException("invalid negative" , null);
        } else if (o1.type == TYPE_INT) {
            ret = valueOf(-o1.intval);
        } else if (o1.type == TYPE_DOUBLE) {
            ret = valueOf(-o1.doubleval);
        } else if (o1.type == TYPE_STRING) {
            throw new ExpressionException("invalid negative" , null);
        } else {
            throw new ExpressionException("invalid negative" , null);
        }
        return ret;
    }

    /**
     * Literal factories leave name empty and isVariable false. Their results print without a
     * prefix, and assign() rejects them. Every operator result is built this way.
     */
    public static Operand valueOf(boolean v) {
        Operand ret = new Operand();
        ret.type = TYPE_BOOL;
        ret.boolval = v;
        return ret;
    }

    public static Operand valueOf(int v) {
        Operand ret = new Operand();
        ret.type = TYPE_INT;
        ret.intval = v;
        return ret;
    }

    public static Operand valueOf(double v) {
        Operand ret = new Operand();
        ret.type = TYPE_DOUBLE;
        ret.doubleval = v;
        return ret;
    }

    /**
     * The string is stored as given, with no null check. A null here surfaces later, in equals or
     * when parsed.
     */
    public static Operand valueOf(String v) {
        Operand ret = new Operand();
        ret.type = TYPE_STRING;
        ret.stringval = v;
        return ret;
    }

    /**
     * Named factories set isVariable, which makes the result a target for assign(). The name is
     * stored for display only.
     */
    public static Operand valueOf(String name, boolean v) {
        Operand ret = new Operand();
        ret.type = TYPE_BOOL;
        ret.boolval = v;
        ret.name = name;
        ret.isVariable = true;
        return ret;
    }

    public static Operand valueOf(String name, int v) {
        Operand ret = new Operand();
        ret.type = TYPE_INT;
        ret.intval = v;
        ret.name = name;
        ret.isVariable = true;
        return ret;
    }

    public static Operand valueOf(String name, double v) {
        Operand ret = new Operand();
        ret.type = TYPE_DOUBLE;
        ret.doubleval = v;
        ret.name = name;
        ret.isVariable = true;
        return ret;
    }

    public static Operand valueOf(String name, String v) {
        Operand ret = new Operand();
        ret.type = TYPE_STRING;
        ret.stringval = v;
        ret.name = name;
        ret.isVariable = true;
        return ret;
    }

}
