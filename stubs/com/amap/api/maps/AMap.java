/* Stand-in for the AMap 3D map SDK's AMap controller (not served by any registry): keeps the
   camera, markers, polygons, the info-window adapter and every listener MapDataRangeAct and
   MapWeatherForecastAct set; MapView draws it and turns touches into its clicks. A marker tap can
   also be delivered with performMarkerClick (tests, or code without a touch screen). */
package com.amap.api.maps;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地图控制器:由 MapView.getMap() 取得。
 */
public final class AMap {

    /** Builds the view of a marker's info window. */
    public interface InfoWindowAdapter {
        /** The whole window; null asks for getInfoContents inside the default frame. */
        View getInfoWindow(Marker marker);

        /** The contents inside the default frame; null gives the default title/snippet view. */
        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** true when handled; false lets the map show the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Side of a tile at zoom 0, in dp. */
    private static final float TILE_DP = 256f;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polygon> polygons = new ArrayList<Polygon>();
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private boolean myLocationEnabled;

    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMapClickListener onMapClickListener;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            AMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                mapView.hideInfoWindowView();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }

        @Override
        public void markerChanged(Marker marker) {
            mapView.redraw();
        }

        @Override
        public void removeMarker(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
            mapView.redraw();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
        uiSettings.setOnChange(new Runnable() {
            @Override
            public void run() {
                AMap.this.mapView.updateZoomControls();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ------------------------------------------------------------------ camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** Moves at once; the camera listener hears onCameraChange then onCameraChangeFinish. */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera), true);
    }

    void setCamera(CameraPosition position, boolean finished) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        double lat = Math.max(-85.0, Math.min(85.0, position.target.latitude));
        double lng = position.target.longitude;
        if (lng > 180 || lng < -180) {
            lng = ((lng + 180) % 360 + 360) % 360 - 180;
        }
        camera = new CameraPosition(new LatLng(lat, lng), zoom, position.tilt, position.bearing);
        mapView.redraw();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            if (finished) {
                onCameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    void cameraMoveFinished() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    // ------------------------------------------------------------------ overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        mapView.redraw();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        final Polygon[] holder = new Polygon[1];
        holder[0] = new Polygon(options, new Runnable() {
            @Override
            public void run() {
                polygons.remove(holder[0]);
                mapView.redraw();
            }
        });
        polygons.add(holder[0]);
        mapView.redraw();
        return holder[0];
    }

    /** Removes every marker and polygon, and the info window. */
    public void clear() {
        infoWindowMarker = null;
        mapView.hideInfoWindowView();
        markers.clear();
        polygons.clear();
        mapView.redraw();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** The polygons on the map, in the order they were added. */
    public List<Polygon> getPolygons() {
        return new ArrayList<Polygon>(polygons);
    }

    /** The markers from bottom to top, as drawn. */
    List<Marker> markersInDrawOrder() {
        List<Marker> list = new ArrayList<Marker>();
        for (Marker m : markers) {
            if (m.isVisible() && m.getPosition() != null) {
                list.add(m);
            }
        }
        // A stable sort keeps the adding order among equals.
        Collections.sort(list, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                int c = Float.compare(a.getZIndex(), b.getZIndex());
                return c != 0 ? c : (a.getTopOrder() < b.getTopOrder() ? -1
                        : (a.getTopOrder() == b.getTopOrder() ? 0 : 1));
            }
        });
        return list;
    }

    // ------------------------------------------------------------------ info window

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** The marker whose info window is up, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    private void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View view = mapView.buildInfoWindowView(marker);
        if (view == null) {
            return;
        }
        infoWindowMarker = marker;
        mapView.showInfoWindowView(view);
    }

    // ------------------------------------------------------------------ my location

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ------------------------------------------------------------------ listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // ------------------------------------------------------------------ events

    /**
     * A tap on the marker: the click listener first; when it is absent or returns false the
     * map shows the marker's info window. Returns what the listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!handled) {
            marker.showInfoWindow();
        }
        return handled;
    }

    /** A tap on the map away from any marker: the info window closes, then the click listener. */
    public void performMapClick(LatLng latLng) {
        if (infoWindowMarker != null) {
            markerHost.hideInfoWindow(infoWindowMarker);
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public void performMapLongClick(LatLng latLng) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(latLng);
        }
    }

    void dispatchTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    void dispatchMapLoaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    // ------------------------------------------------------------------ projection (Web Mercator)

    private double worldSize() {
        return TILE_DP * mapView.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private static double[] project(LatLng p, double world) {
        double x = (p.longitude + 180.0) / 360.0 * world;
        double s = Math.sin(Math.toRadians(p.latitude));
        s = Math.max(-0.9999, Math.min(0.9999, s));
        double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
        return new double[]{x, y};
    }

    /** Where the point falls on the view, in pixels. */
    PointF toScreenLocation(LatLng p) {
        double world = worldSize();
        double[] c = project(camera.target, world);
        double[] q = project(p, world);
        return new PointF((float) (q[0] - c[0] + mapView.getWidth() / 2.0),
                (float) (q[1] - c[1] + mapView.getHeight() / 2.0));
    }

    /** The point under the given view pixel, longitude within -180..180. */
    LatLng fromScreenLocation(float x, float y) {
        LatLng p = fromScreenLocation(x, y, false);
        double lng = p.longitude;
        if (lng > 180 || lng < -180) {
            lng = ((lng + 180) % 360 + 360) % 360 - 180;
        }
        return new LatLng(p.latitude, lng);
    }

    /** The point under the given view pixel; unwrapped longitude keeps growing past 180. */
    LatLng fromScreenLocation(float x, float y, boolean unused) {
        double world = worldSize();
        double[] c = project(camera.target, world);
        double wx = c[0] + x - mapView.getWidth() / 2.0;
        double wy = c[1] + y - mapView.getHeight() / 2.0;
        double lng = wx / world * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}
