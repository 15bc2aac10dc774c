/* Stand-in for Google Fit's fields: steps are whole numbers, calories (kcal) and distance (m) not. */
package com.google.android.gms.fitness.data;

public final class Field {

    public static final Field FIELD_STEPS = new Field(true);
    public static final Field FIELD_CALORIES = new Field(false);
    public static final Field FIELD_DISTANCE = new Field(false);

    final boolean mInteger;

    private Field(boolean integer) {
        mInteger = integer;
    }
}
