/*
 * Phone-side preview view of the digital face. The shared base view holds the context, config and
 * widget flag, and createPainter binds a WatchFacePainter to this view using them.
 */
package fr.beldelin.wear.watch.digital;

import android.content.Context;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;

/**
 * Displays a preview view for WatchFacePainter
 */
public class WatchFaceView extends AbstractWatchFaceView {

	/**
	 * isWidget goes straight to the base class, which exposes it as mIsWidget for createPainter.
	 */
	public WatchFaceView(final Context context, Boolean isWidget) {
		super(context, isWidget);
	}

	@Override
	protected AbstractWatchFacePainter createPainter() {
		// The third painter argument is passed as null here.
		return new WatchFacePainter(mContext, this, null, mConfig, mIsWidget);
	}

}
