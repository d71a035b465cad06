/* Stand-in for the AMap 3D map SDK's MapView (not served by any registry): a plain FrameLayout
   that draws its AMap (a Web Mercator graticule, polygons, markers and the info window), turns
   taps, long presses, drags and pinches into the map's listeners, and takes the activity
   lifecycle calls MapDataRangeAct and MapWeatherForecastAct forward to it. No tiles: there is
   no map server. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;

import java.util.List;

/**
 * 地图视图。宿主 Activity 须转发 onCreate/onResume/onPause/onSaveInstanceState/onDestroy。
 */
public class MapView extends FrameLayout {

    private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private FrameLayout infoWindowContainer;
    private LinearLayout zoomControls;
    private boolean moved;
    private boolean loadedReported;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                CameraPosition c = map.getCameraPosition();
                map.setCamera(new CameraPosition(map.fromScreenLocation(getWidth() / 2f, getHeight() / 2f),
                        c.zoom + 1, c.tilt, c.bearing), true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.performMapLongClick(map.fromScreenLocation(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                CameraPosition c = map.getCameraPosition();
                LatLng target = map.fromScreenLocation(getWidth() / 2f + dx, getHeight() / 2f + dy);
                moved = true;
                map.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing), false);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                CameraPosition c = map.getCameraPosition();
                float zoom = c.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                moved = true;
                map.setCamera(new CameraPosition(c.target, zoom, c.tilt, c.bearing), false);
                return true;
            }
        });
        addZoomControls(context);
    }

    public AMap getMap() {
        return map;
    }

    // ------------------------------------------------------------------ lifecycle

    /** Restores the camera kept by onSaveInstanceState, if the bundle holds one. */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
        destroyed = false;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setCamera(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)), true);
        }
    }

    /** Nothing runs in the background (no tiles, no renderer thread), so nothing to resume. */
    public void onResume() {
    }

    /**
     * The body is empty in this stub. The real MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition c = map.getCameraPosition();
        outState.putDouble(KEY_LAT, c.target.latitude);
        outState.putDouble(KEY_LNG, c.target.longitude);
        outState.putFloat(KEY_ZOOM, c.zoom);
    }

    /** Drops every overlay; the view draws an empty map afterwards. */
    public void onDestroy() {
        // The real MapView releases its map here. This stub only clears the overlays, so the grid
        // keeps drawing and the AMap can still be used afterwards.
        destroyed = true;
        map.clear();
    }

    // ------------------------------------------------------------------ drawing

    void redraw() {
        invalidate();
        if (infoWindowContainer != null) {
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Unlike the real MapView, which draws map tiles, this stub paints only a flat background
        // and a latitude/longitude grid under the overlays.
        canvas.drawColor(Color.rgb(0xE6, 0xEE, 0xF4));
        drawGraticule(canvas, w, h);
        if (destroyed) {
            return;
        }
        for (Polygon polygon : map.getPolygons()) {
            drawPolygon(canvas, polygon);
        }
        for (Marker marker : map.markersInDrawOrder()) {
            drawMarker(canvas, marker);
        }
    }

    private void drawGraticule(Canvas canvas, int w, int h) {
        CameraPosition c = map.getCameraPosition();
        double step = c.zoom >= 9 ? 1 : (c.zoom >= 6 ? 5 : 10);
        LatLng topLeft = map.fromScreenLocation(0, 0, false);
        LatLng bottomRight = map.fromScreenLocation(w, h, false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, density * 0.5f));
        paint.setColor(Color.rgb(0xC8, 0xD6, 0xE2));
        int lines = 0;
        for (double lng = Math.floor(topLeft.longitude / step) * step;
             lng <= bottomRight.longitude && lines < 400; lng += step, lines++) {
            float x = map.toScreenLocation(new LatLng(c.target.latitude, lng)).x;
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (double lat = Math.ceil(Math.max(-85, bottomRight.latitude) / step) * step;
             lat <= Math.min(85, topLeft.latitude) && lines < 800; lat += step, lines++) {
            float y = map.toScreenLocation(new LatLng(lat, c.target.longitude)).y;
            canvas.drawLine(0, y, w, y, paint);
        }
    }

    private void drawPolygon(Canvas canvas, Polygon polygon) {
        List<LatLng> points = polygon.getPoints();
        if (points.size() < 2) {
            return;
        }
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        if (polygon.getStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        RectF r = markerRect(marker);
        BitmapDescriptor icon = marker.getIcon();
        if (icon != null && !icon.getBitmap().isRecycled()) {
            canvas.drawBitmap(icon.getBitmap(), null, r, null);
        } else {
            float radius = r.width() / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(r.centerX(), r.centerY(), radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(r.centerX(), r.centerY(), radius - density, paint);
        }
    }

    /** The marker's picture on the view: its icon (or a 20dp default pin) placed by the anchor. */
    private RectF markerRect(Marker marker) {
        PointF p = map.toScreenLocation(marker.getPosition());
        float iw;
        float ih;
        BitmapDescriptor icon = marker.getIcon();
        if (icon != null && !icon.getBitmap().isRecycled()) {
            iw = icon.getWidth();
            ih = icon.getHeight();
        } else {
            iw = 20 * density;
            ih = 20 * density;
        }
        float left = p.x - marker.getAnchorU() * iw;
        float top = p.y - marker.getAnchorV() * ih;
        return new RectF(left, top, left + iw, top + ih);
    }

    // ------------------------------------------------------------------ touches

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moved) {
            moved = false;
            map.cameraMoveFinished();
        }
        return true;
    }

    private void handleTap(float x, float y) {
        List<Marker> ordered = map.markersInDrawOrder();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (markerRect(marker).contains(x, y)) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(map.fromScreenLocation(x, y));
    }

    // ------------------------------------------------------------------ info window

    /** The adapter's window, or its contents in the default frame, or the default title/snippet. */
    View buildInfoWindowView(Marker marker) {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null) {
            View window = adapter.getInfoWindow(marker);
            if (window != null) {
                return window;
            }
            View contents = adapter.getInfoContents(marker);
            if (contents != null) {
                return framed(contents);
            }
        }
        if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
            return null;
        }
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setText(marker.getTitle());
        title.setVisibility(TextUtils.isEmpty(marker.getTitle()) ? GONE : VISIBLE);
        box.addView(title);
        TextView snippet = new TextView(getContext());
        snippet.setTextColor(Color.DKGRAY);
        snippet.setText(marker.getSnippet());
        snippet.setVisibility(TextUtils.isEmpty(marker.getSnippet()) ? GONE : VISIBLE);
        box.addView(snippet);
        return framed(box);
    }

    private View framed(View contents) {
        FrameLayout frame = new FrameLayout(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * density);
        bg.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        frame.setBackground(bg);
        int pad = (int) (8 * density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contents);
        return frame;
    }

    void showInfoWindowView(View view) {
        hideInfoWindowView();
        infoWindowContainer = new FrameLayout(getContext());
        // Taps on the window stay on it and do not reach the map.
        infoWindowContainer.setClickable(true);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowContainer.addView(view);
        addView(infoWindowContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindowView() {
        if (infoWindowContainer != null) {
            removeView(infoWindowContainer);
            infoWindowContainer = null;
        }
    }

    /** The info window on screen, or null (for tests: find its buttons and texts here). */
    public View getInfoWindowView() {
        return infoWindowContainer == null || infoWindowContainer.getChildCount() == 0
                ? null : infoWindowContainer.getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.getInfoWindowMarker();
        if (infoWindowContainer != null && marker != null) {
            RectF r = markerRect(marker);
            int w = infoWindowContainer.getMeasuredWidth();
            int h = infoWindowContainer.getMeasuredHeight();
            int l = (int) (r.centerX() - w / 2f);
            int t = (int) (r.top - h);
            infoWindowContainer.layout(l, t, l + w, t + h);
        }
        // The loaded callback fires once: after onCreate has run and the first layout gives the
        // view a non-zero size, and only if onDestroy has not run by the time the posted runnable
        // executes. The real map reports loading once its map data is ready.
        if (!loadedReported && created && right - left > 0 && bottom - top > 0) {
            loadedReported = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        map.dispatchMapLoaded();
                    }
                }
            });
        }
    }

    // ------------------------------------------------------------------ zoom controls

    private void addZoomControls(Context context) {
        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        Button in = new Button(context);
        in.setText("+");
        in.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(1);
            }
        });
        Button out = new Button(context);
        out.setText("\u2212");
        out.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(-1);
            }
        });
        int size = (int) (40 * density);
        zoomControls.addView(in, new LinearLayout.LayoutParams(size, size));
        zoomControls.addView(out, new LinearLayout.LayoutParams(size, size));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        int margin = (int) (12 * density);
        lp.setMargins(margin, margin, margin, margin);
        addView(zoomControls, lp);
        updateZoomControls();
    }

    void updateZoomControls() {
        zoomControls.setVisibility(map.getUiSettings().isZoomControlsEnabled() ? VISIBLE : GONE);
    }

    private void zoomBy(float delta) {
        CameraPosition c = map.getCameraPosition();
        map.setCamera(new CameraPosition(c.target, c.zoom + delta, c.tilt, c.bearing), true);
    }
}
