/* Stand-in for Google Maps' GoogleMap (see MapView): its markers and its click listener. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    final List<Marker> mMarkers = new ArrayList<>();
    OnMapClickListener mClickListener;
    private final MapView mView;

    GoogleMap(MapView view) {
        mView = view;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        // Only the position is kept, whereas the library's marker also takes the title, icon and
        // other options.
        Marker marker = new Marker(options.getPosition());
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }
}
