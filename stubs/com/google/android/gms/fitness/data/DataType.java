/* Stand-in for Google Fit's data types: each names the field its points hold. */
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType(Field.FIELD_CALORIES);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType(Field.FIELD_DISTANCE);

    final Field mField;

    private DataType(Field field) {
        mField = field;
    }
}
