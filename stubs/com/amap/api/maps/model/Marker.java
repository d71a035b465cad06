/* Stand-in for the AMap 3D map SDK's Marker (not served by any registry): a point on the map
   with title, snippet, icon and z-index, whose info window the map shows through its
   AMap.InfoWindowAdapter (MapWeatherForecastAct, CustomInfoWindow*Adapter). */
package com.amap.api.maps.model;

/**
 * 地图上的标记。由 AMap.addMarker 创建;信息窗口由所属地图显示。
 */
public final class Marker {

    /**
     * The map side of a marker (stand-in plumbing between the model and the map): it shows and
     * hides the info window and redraws when the marker changes.
     */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void markerChanged(Marker marker);

        void removeMarker(Marker marker);
    }

    private static int nextId;

    private final String id;
    private final Host host;
    private LatLng position;
    private String title;
    private String snippet;
    private final float anchorU;
    private final float anchorV;
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean visible = true;
    private float zIndex;
    private long topOrder;
    private Object object;

    public Marker(MarkerOptions options, Host host) {
        synchronized (Marker.class) {
            id = "Marker" + (++nextId);
        }
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.markerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.markerChanged(this);
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && host.isInfoWindowShown(this)) {
            host.hideInfoWindow(this);
        }
        host.markerChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Markers with a higher z-index draw above (and are hit before) lower ones. */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.markerChanged(this);
    }

    /** Draws this marker above every other marker of the same z-index. */
    public void setToTop() {
        topOrder = System.nanoTime();
        host.markerChanged(this);
    }

    /** Order among markers of equal z-index; raised by setToTop. */
    public long getTopOrder() {
        return topOrder;
    }

    public void showInfoWindow() {
        if (visible) {
            host.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        host.removeMarker(this);
    }

    @Override
    public String toString() {
        return id + "[" + title + " @ " + position + "]";
    }
}
