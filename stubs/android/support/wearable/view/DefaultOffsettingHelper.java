package android.support.wearable.view;

import android.view.View;

/**
 * Stand-in for the Wear support library's DefaultOffsettingHelper: moves each child sideways so that
 * the rows follow the curve of a round screen (children near the top and bottom edges move right).
 */
public class DefaultOffsettingHelper extends WearableRecyclerView.OffsettingHelper {

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        if (!parent.getResources().getConfiguration().isScreenRound() || parent.getHeight() == 0) {
            return;
        }
        float radius = parent.getHeight() / 2f;
        float dy = Math.min(radius, Math.abs(child.getY() + child.getHeight() / 2f - radius));
        child.setTranslationX(radius - (float) Math.sqrt(radius * radius - dy * dy));
    }
}
