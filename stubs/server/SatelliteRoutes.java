/*
 * Part of the stand-in data server: the satellite group query and the free combined query
 * (SatelliteGroupQueryAct, SatelliteInstrumentAct, CombineQueryJiGuiFra/CombineQueryJingZhiFra). Series,
 * satellites, instruments, product categories and data types come from server/data/satellites.json; the satellite
 * data sets themselves are catalogue data sets (Catalogue) carrying their satellite, instrument, category and type.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SatelliteRoutes {

    private static final String REST = "/app/Rest/dataService/";

    private final DataServer server;
    private final Catalogue catalogue = Catalogue.get();
    private final JSONObject satellites = JSON.parseObject(State.data("satellites.json"));

    public SatelliteRoutes(DataServer server) {
        this.server = server;
        server.route(REST + "sateSerices", req -> envelope(satellites.getJSONArray("series")));
        server.route(REST + "satellitequery", this::instrumentQuery);
        server.route(REST + "sateDataCategory", this::categories);
        server.route(REST + "freeSatellite", this::freeSatellites);
        server.route(REST + "sateDataType", this::dataTypes);
        server.route(REST + "loadFreeSatellite", this::combinedQuery);
    }

    /** The satellite data sets (those with a "satellite" part). */
    private List<JSONObject> sets() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ds : catalogue.datasets) {
            if (ds.containsKey("satellite")) {
                out.add(ds);
            }
        }
        return out;
    }

    private static String sat(JSONObject ds, String key) {
        return ds.getJSONObject("satellite").getString(key);
    }

    /** The data sets of one satellite's instrument. */
    private Object instrumentQuery(DataServer.Request req) {
        String series = req.param("satelliteSeriesCode");
        String satellite = req.param("satelliteCode");
        String instrument = req.param("instrumentCode");
        JSONArray list = new JSONArray();
        for (JSONObject ds : sets()) {
            if ((series == null || series.isEmpty() || series.equals(sat(ds, "satelliteSeriesCode")))
                    && sat(ds, "satelliteCode").equals(satellite) && sat(ds, "instrumentCode").equals(instrument)) {
                list.add(catalogue.listItem(ds, server.url(), false));
            }
        }
        return envelope(list);
    }

    /** The product categories that data sets of this kind of satellite (0 polar, 1 geostationary) have. */
    private Object categories(DataServer.Request req) {
        String type = req.param("satelliteType");
        Set<String> used = new LinkedHashSet<>();
        for (JSONObject ds : sets()) {
            if (sat(ds, "satelliteType").equals(type)) {
                used.add(sat(ds, "dataCategoryCode"));
            }
        }
        JSONArray list = new JSONArray();
        for (Object c : satellites.getJSONArray("categories")) {
            if (used.contains(((JSONObject) c).getString("dataCategoryCode"))) {
                list.add(c);
            }
        }
        return envelope(list);
    }

    /** The satellites of one kind. */
    private Object freeSatellites(DataServer.Request req) {
        String type = req.param("satelliteType");
        JSONArray list = new JSONArray();
        for (Object s : satellites.getJSONArray("series")) {
            for (Object c : ((JSONObject) s).getJSONArray("satellite")) {
                JSONObject satellite = (JSONObject) c;
                if (satellite.getString("satelliteType").equals(type)) {
                    JSONObject o = new JSONObject(true);
                    o.put("satelliteName", satellite.getString("satelliteName"));
                    o.put("satelliteCode", satellite.getString("satelliteCode"));
                    o.put("satelliteSeriesCode", satellite.getString("satelliteSeriesCode"));
                    o.put("satelliteType", type);
                    o.put("satelliteBriefCHN", satellite.getString("satelliteBriefCHN"));
                    o.put("orderNo", String.valueOf(list.size() + 1));
                    o.put("invalid", "0");
                    list.add(o);
                }
            }
        }
        if (list.isEmpty()) {
            return Catalogue.refuse("1", "没有该类卫星");
        }
        return Catalogue.ok(list);
    }

    /** The instruments and data types of the chosen satellites (and categories, when given). */
    private Object dataTypes(DataServer.Request req) {
        String type = req.param("satelliteType");
        Set<String> chosen = Catalogue.split(nz(req.param("satelliteCode")));
        Set<String> categories = Catalogue.split(nz(req.param("dataCategoryCode")));
        Set<String> instruments = new LinkedHashSet<>();
        Set<String> types = new LinkedHashSet<>();
        for (JSONObject ds : sets()) {
            if (sat(ds, "satelliteType").equals(type) && chosen.contains(sat(ds, "satelliteCode"))
                    && (categories.isEmpty() || categories.contains(sat(ds, "dataCategoryCode")))) {
                instruments.add(sat(ds, "instrumentCode"));
                types.add(sat(ds, "dataTypeCode"));
            }
        }
        JSONArray instrumentList = new JSONArray();
        for (String code : instruments) {
            JSONObject o = new JSONObject(true);
            o.put("instrumentCode", code);
            instrumentList.add(o);
        }
        JSONArray typeList = new JSONArray();
        for (Object t : satellites.getJSONArray("dataTypes")) {
            if (types.contains(((JSONObject) t).getString("dataTypeCode"))) {
                typeList.add(t);
            }
        }
        JSONObject content = new JSONObject(true);
        content.put("instrument", instrumentList);
        content.put("dataTypeDef", typeList);
        return envelope(content);
    }

    /** The data sets matching the chosen satellites, categories, instruments and types ("" = any). */
    private Object combinedQuery(DataServer.Request req) {
        String type = req.param("satelliteType");
        Set<String> chosen = Catalogue.split(nz(req.param("satelliteCode")));
        Set<String> categories = Catalogue.split(nz(req.param("dataCategoryCode")));
        Set<String> instruments = Catalogue.split(nz(req.param("instrumentCode")));
        Set<String> types = Catalogue.split(nz(req.param("dataTypeCode")));
        JSONArray list = new JSONArray();
        for (JSONObject ds : sets()) {
            if (sat(ds, "satelliteType").equals(type)
                    && (chosen.isEmpty() || chosen.contains(sat(ds, "satelliteCode")))
                    && (categories.isEmpty() || categories.contains(sat(ds, "dataCategoryCode")))
                    && (instruments.isEmpty() || instruments.contains(sat(ds, "instrumentCode")))
                    && (types.isEmpty() || types.contains(sat(ds, "dataTypeCode")))) {
                list.add(catalogue.listItem(ds, server.url(), false));
            }
        }
        return envelope(list);
    }

    /** {"status":"0","code":"200","content":…} with the content as JSON itself (the callers parse it with Gson). */
    private static JSONObject envelope(Object content) {
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("code", "200");
        o.put("message", "成功");
        o.put("content", content);
        return o;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
