/* Stand-in for Google Fit's Value: asInt for integer fields, asFloat for the others. */
package com.google.android.gms.fitness.data;

public final class Value {

    private final float mValue;
    private final boolean mInteger;

    Value(float value, boolean integer) {
        mValue = value;
        mInteger = integer;
    }

    public int asInt() {
        if (!mInteger)
            throw new IllegalStateException("Value is not in int format");
        return (int) mValue;
    }

    public float asFloat() {
        if (mInteger)
            throw new IllegalStateException("Value is not in float format");
        return mValue;
    }
}
