package fr.beldelin.wear.watch.digital.settings;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper {

    private static final float MAX_CHILD_SCALE = 0.65f;

    // How far the center of the view is from the center of the parent, as a fraction of the parent height.
    // It equals zero when the view is centered, and 0.5 when centered on the top or bottom edge.
    private float mProgressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        super.updateChild(child, parent);

        // Figure out how far the child view is offset from the center.
        final float centerOffset = ((float) child.getHeight() / 2.0f) / (float) parent.getHeight();
        // Example: parent height 400, child height 100 at y 50. Then centerOffset is 0.125 and
        // this sum is 0.25, so progress is 0.25 and the scale is 0.75.
        final float yRelativeToCenterOffset = (child.getY() / parent.getHeight()) + centerOffset;

        // Distance of the child's center from the parent's center
        mProgressToCenter = Math.abs(0.5f - yRelativeToCenterOffset);

        // Normalize to the maximum scale offset.
        mProgressToCenter = Math.min(mProgressToCenter, MAX_CHILD_SCALE);

        // The 0.65 cap keeps the scale at 0.35 or more, so it is never zero or negative.
        child.setScaleX(1 - mProgressToCenter);
        child.setScaleY(1 - mProgressToCenter);
    }


}
