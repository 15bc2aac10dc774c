/*
 * Stand-in for Google Maps' MapView, which needs the Play services app and map tiles from Google's
 * servers: a plain view showing the whole world in an equirectangular projection (longitude -180..180
 * across, latitude 90..-90 down), its markers as dots; a tap becomes the LatLng under it and goes
 * to the map's click listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {

    private final GoogleMap mMap = new GoogleMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(mMap));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mMap.mClickListener != null && getWidth() > 0 && getHeight() > 0) {
            mMap.mClickListener.onMapClick(new LatLng(90 - 180.0 * event.getY() / getHeight(), 360.0 * event.getX() / getWidth() - 180));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.RED);
        for (Marker marker : mMap.mMarkers) {
            LatLng p = marker.getPosition();
            canvas.drawCircle((float) ((p.longitude + 180) / 360 * getWidth()), (float) ((90 - p.latitude) / 180 * getHeight()), 12, mPaint);
        }
    }
}
