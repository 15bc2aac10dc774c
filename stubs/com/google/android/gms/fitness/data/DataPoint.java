/* Stand-in for Google Fit's DataPoint: an amount of one type at a time. */
package com.google.android.gms.fitness.data;

public final class DataPoint {

    private final DataType mType;
    private final long mTimestamp;
    private final float mAmount;

    public DataPoint(DataType type, long timestamp, float amount) {
        mType = type;
        mTimestamp = timestamp;
        mAmount = amount;
    }

    public DataType getDataType() {
        return mType;
    }

    /**
     * Gives milliseconds with no unit argument, whereas the library's getTimestamp takes a
     * TimeUnit.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public float getAmount() {
        return mAmount;
    }

    public Value getValue(Field field) {
        if (field != mType.mField)
            throw new IllegalArgumentException("field not in this data type");
        return new Value(field.mInteger ? Math.round(mAmount) : mAmount, field.mInteger);
    }
}
