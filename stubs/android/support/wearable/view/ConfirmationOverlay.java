package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Wear support library's ConfirmationOverlay: shows a full-screen mark over the
 * activity (a tick on green for success, a cross on red for failure) and removes it after a while.
 */
public class ConfirmationOverlay {
    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;
    private static final long DURATION_MS = 1000;

    private int mType = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        mType = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView overlay = new TextView(activity);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(48);
        overlay.setTextColor(Color.WHITE);
        overlay.setText(mType == FAILURE_ANIMATION ? "\u2717" : "\u2713");
        overlay.setBackgroundColor(mType == FAILURE_ANIMATION ? 0xFFC62828 : 0xFF2E7D32);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(() -> root.removeView(overlay), DURATION_MS);
    }
}
