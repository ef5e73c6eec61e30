/*
 * Mutable two-object holder whose equals and hashCode both depend on first and second, so setPair
 * changes its hash. Both fields must be non-null whenever it is compared or hashed.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

public class ReasignablePair {

    public Object first;
    public Object second;

    public ReasignablePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReasignablePair)) {
            return false;
        }

        ReasignablePair p;
        try {
            p = (ReasignablePair) o;
        } catch (ClassCastException e) {
            return false;
        }

        // A null first or second throws NullPointerException here rather than returning false.
        return first.equals(p.first) && second.equals(p.second);
    }

    /**
     * Returns this, so one instance can be refilled and passed on without allocating a new pair.
     */
    public ReasignablePair setPair(Object first, Object second) {
        this.first = first;
        this.second = second;
        return this;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Example: first hashing to 1 and second to 2 gives (17*31+1)*31+2 = 16370.
        result = 31 * result + first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    public static ReasignablePair of(Object first, Object second) {
        return new ReasignablePair(first, second);
    }
}
