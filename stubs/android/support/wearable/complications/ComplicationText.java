package android.support.wearable.complications;

import android.content.Context;

/** Stand-in for the Wear OS support library's ComplicationText: a complication's plain text. */
public class ComplicationText {
    private final CharSequence mText;

    private ComplicationText(CharSequence text) {
        mText = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /** The text to show at currentTime (a plain text is the same at any time). */
    public CharSequence getText(Context context, long currentTime) {
        return mText;
    }
}
