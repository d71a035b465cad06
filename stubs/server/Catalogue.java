/*
 * Part of the stand-in data server: the data catalogue that the catalogue, satellite and order routes share.
 * It reads server/data/catalogue.json (categories and data sets with their search conditions), catalogue_rows.json
 * (the observation rows of the value data sets), catalogue_places.json (provinces, war zones, continents,
 * countries and stations), catalogue_config.json (the option lists of ComConfig conditions) and runs a search:
 * the rows of one data set that match the conditions the app sends.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Catalogue {

    private static Catalogue instance;

    /** The catalogue read from the data files (they never change while the server runs). */
    public static synchronized Catalogue get() {
        if (instance == null) {
            instance = new Catalogue();
        }
        return instance;
    }

    public final JSONArray categories;
    public final JSONArray radarGroups;
    public final List<JSONObject> datasets = new ArrayList<>();
    public final JSONObject places;
    public final JSONObject config;
    /** station id → station (StationID, CNAME, province, lat, lon, country). */
    public final Map<String, JSONObject> stations = new LinkedHashMap<>();
    /** DataCode → the rows of that data set: column → value, plus hidden "_" keys used to filter file rows. */
    private final Map<String, List<Map<String, Object>>> rows = new LinkedHashMap<>();

    private Catalogue() {
        JSONObject catalogue = parse("catalogue.json");
        categories = catalogue.getJSONArray("categories");
        radarGroups = catalogue.getJSONArray("radarGroups");
        JSONArray list = catalogue.getJSONArray("datasets");
        JSONObject defaults = catalogue.getJSONObject("defaults");
        for (int i = 0; i < list.size(); i++) {
            JSONObject ds = list.getJSONObject(i);
            // a data set names only what differs from the defaults; file data sets share their columns
            for (String key : defaults.keySet()) {
                if (!ds.containsKey(key)) {
                    ds.put(key, defaults.get(key));
                }
            }
            if (ds.containsKey("files") && !ds.containsKey("required")) {
                ds.put("required", catalogue.getJSONArray("fileRequired"));
            }
            datasets.add(ds);
        }
        places = parse("catalogue_places.json");
        JSONArray st = places.getJSONArray("stations");
        for (int i = 0; i < st.size(); i++) {
            stations.put(st.getJSONObject(i).getString("StationID"), st.getJSONObject(i));
        }
        config = parse("catalogue_config.json");
        JSONObject tables = parse("catalogue_rows.json");
        for (JSONObject ds : datasets) {
            String code = ds.getString("DataCode");
            if (ds.containsKey("files")) {
                rows.put(code, fileRows(ds.getJSONObject("files")));
            } else if (tables.containsKey(code)) {
                JSONObject table = tables.getJSONObject(code);
                JSONArray columns = table.getJSONArray("columns");
                JSONArray data = table.getJSONArray("rows");
                List<Map<String, Object>> out = new ArrayList<>();
                for (int r = 0; r < data.size(); r++) {
                    JSONArray values = data.getJSONArray(r);
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int c = 0; c < columns.size(); c++) {
                        row.put(columns.getString(c), values.get(c));
                    }
                    out.add(row);
                }
                rows.put(code, out);
            } else {
                rows.put(code, new ArrayList<Map<String, Object>>());
            }
        }
    }

    private static JSONObject parse(String name) {
        return JSON.parseObject(State.data(name), JSONObject.class, Feature.OrderedField);
    }

    /**
     * The file list of a file data set: every day × time × combination of the spec's dimensions, named by its
     * pattern ({yyyy} {MM} {dd} {HH} {mm} and the dimension names), with a size fixed by the name.
     */
    private static List<Map<String, Object>> fileRows(JSONObject spec) {
        List<Map<String, String>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<String, String>());
        JSONObject dims = spec.getJSONObject("dims");
        for (String dim : dims.keySet()) {
            List<Map<String, String>> next = new ArrayList<>();
            for (Map<String, String> combo : combos) {
                for (Object value : dims.getJSONArray(dim)) {
                    Map<String, String> c = new LinkedHashMap<>(combo);
                    c.put(dim, String.valueOf(value));
                    next.add(c);
                }
            }
            combos = next;
        }
        JSONArray size = spec.getJSONArray("size");
        long min = size.getLongValue(0);
        long max = size.getLongValue(1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object dayObj : spec.getJSONArray("days")) {
            String day = String.valueOf(dayObj);
            for (Object timeObj : spec.getJSONArray("times")) {
                String time = String.valueOf(timeObj);
                Map<String, String> vars = new LinkedHashMap<>();
                vars.put("yyyy", day.substring(0, 4));
                vars.put("MM", day.substring(5, 7));
                vars.put("dd", day.substring(8, 10));
                vars.put("HH", time.substring(0, 2));
                vars.put("mm", time.substring(2, 4));
                for (Map<String, String> combo : combos) {
                    Map<String, String> all = new LinkedHashMap<>(vars);
                    all.putAll(combo);
                    String name = fill(spec.getString("name"), all);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("SHIJIAN", day + " " + vars.get("HH") + ":" + vars.get("mm") + ":00");
                    row.put("FIELD", fill(spec.getString("field"), all));
                    row.put("FNAME", name);
                    row.put("FSIZE", min + Math.floorMod((long) name.hashCode() * 7919L, Math.max(1L, max - min)));
                    row.put("DateTime", day.replace("-", "") + time + "00");
                    for (Map.Entry<String, String> e : combo.entrySet()) {
                        row.put("_" + e.getKey(), e.getValue());
                    }
                    out.add(row);
                }
            }
        }
        return out;
    }

    private static String fill(String pattern, Map<String, String> vars) {
        String s = pattern;
        for (Map.Entry<String, String> e : vars.entrySet()) {
            s = s.replace("{" + e.getKey() + "}", e.getValue());
        }
        return s;
    }

    /** The data set with this DataCode or UdataCode, or null. */
    public JSONObject dataset(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (JSONObject ds : datasets) {
            if (code.equals(ds.getString("DataCode")) || code.equals(ds.getString("UdataCode"))) {
                return ds;
            }
        }
        return null;
    }

    public boolean isFileSet(JSONObject ds) {
        return ds.containsKey("files");
    }

    public String icon(String baseUrl, JSONObject ds) {
        return baseUrl + "/img/dataset/" + ds.getString("DataCode") + ".png";
    }

    /** A data set as a catalogue row (MaterialInfo, SatelliteInstrumentBean, combined-query ContentInfo). */
    public JSONObject listItem(JSONObject ds, String baseUrl, boolean favourite) {
        JSONObject o = new JSONObject(true);
        o.put("CHNName", ds.getString("CHNName"));
        o.put("DataCode", ds.getString("DataCode"));
        o.put("UdataCode", ds.getString("UdataCode"));
        o.put("StorageType", ds.getString("StorageType"));
        o.put("IsDirectSearch", ds.getString("IsDirectSearch"));
        o.put("IsEvaluate", ds.getString("IsEvaluate"));
        o.put("EvaluateScore", ds.getString("EvaluateScore"));
        o.put("IsFavorite", favourite ? "1" : "0");
        o.put("imgUrl", icon(baseUrl, ds));
        o.put("datasourcecode", ds.getString("datasourcecode"));
        o.put("RankProperty", ds.getString("RankProperty"));
        o.put("UserRankID", ds.getString("UserRankID"));
        return o;
    }

    /** A data set as a keyword-search or favourites row (DataSearchInfo.DataSearchBean, exact Gson names). */
    public JSONObject searchItem(JSONObject ds, String baseUrl, boolean favourite) {
        JSONObject o = new JSONObject(true);
        o.put("chnName", ds.getString("CHNName"));
        o.put("datacode", ds.getString("DataCode"));
        o.put("udatacode", ds.getString("UdataCode"));
        o.put("storageType", ds.getString("StorageType"));
        o.put("isDirectSearch", ds.getString("IsDirectSearch"));
        o.put("datasourcecode", ds.getString("datasourcecode"));
        o.put("IsEvaluate", ds.getString("IsEvaluate"));
        o.put("EvaluateScore", ds.getString("EvaluateScore"));
        o.put("IsFavorite", favourite ? "1" : "0");
        o.put("imgUrl", icon(baseUrl, ds));
        o.put("keyWords", ds.getString("KeyWords"));
        o.put("cHNDescription", ds.getString("CHNDescription"));
        o.put("areaScope", ds.getString("AreaScope"));
        o.put("dataBeginTime", ds.getString("DataBeginTime"));
        o.put("dataEndTime", ds.getString("DataEndTime"));
        o.put("mAINFREQ", ds.getString("MAINFREQ"));
        o.put("userRankID", ds.getString("UserRankID"));
        return o;
    }

    /** The description fields of dataService/detail (MaterialDetailInfo). */
    public JSONObject detail(JSONObject ds) {
        JSONObject o = new JSONObject(true);
        for (String key : Arrays.asList("DataCode", "UdataCode", "CHNName", "CHNDescription", "KeyWords", "AreaScope", "REFDATE",
                "DataBeginTime", "DataEndTime", "MAINFREQ", "RankProperty", "UserRankID", "QualityDescription",
                "DataSourceDescription", "IsDirectSearch", "StorageType", "datasourcecode")) {
            o.put(key, ds.getString(key));
        }
        return o;
    }

    /** The search form of a data set (MaterialDataSearchInfo), without the server's own keys. */
    public JSONObject searchForm(JSONObject ds) {
        JSONObject o = new JSONObject(true);
        o.put("DataCode", ds.getString("DataCode"));
        o.put("UdataCode", ds.getString("UdataCode"));
        o.put("CHNName", ds.getString("CHNName"));
        o.put("IsSearchGroup", "0");
        JSONArray sets = new JSONArray();
        JSONArray own = ds.getJSONArray("searchSet");
        for (int i = 0; own != null && i < own.size(); i++) {
            JSONObject set = own.getJSONObject(i);
            JSONObject s = new JSONObject(true);
            s.put("iD", set.getString("iD"));
            s.put("cHNName", set.getString("cHNName"));
            s.put("orderNo", String.valueOf(i + 1));
            s.put("invalid", "0");
            JSONArray conds = new JSONArray();
            for (Object c : set.getJSONArray("searchCond")) {
                JSONObject cond = new JSONObject(true);
                cond.putAll((JSONObject) c);
                cond.remove("role");
                cond.remove("column");
                conds.add(cond);
            }
            s.put("searchCond", conds);
            sets.add(s);
        }
        o.put("searchSet", sets);
        return o;
    }

    /** Every search condition of a data set, in form order. */
    public List<JSONObject> conditions(JSONObject ds) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray sets = ds.getJSONArray("searchSet");
        for (int i = 0; sets != null && i < sets.size(); i++) {
            for (Object c : sets.getJSONObject(i).getJSONArray("searchCond")) {
                out.add((JSONObject) c);
            }
        }
        return out;
    }

    /** The stations that have rows in this data set, in station-table order. */
    public List<JSONObject> stationsOf(JSONObject ds) {
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> row : rows.get(ds.getString("DataCode"))) {
            Object id = row.get("Station_Id_C");
            if (id != null) {
                ids.add(String.valueOf(id));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : stations.values()) {
            if (ids.contains(st.getString("StationID"))) {
                out.add(st);
            }
        }
        return out;
    }

    /** A station as the condition pickers list it (DataStationInfoBean). */
    public static JSONObject stationItem(JSONObject st) {
        JSONObject o = new JSONObject(true);
        o.put("StationID", st.getString("StationID"));
        o.put("CNAME", st.getString("CNAME"));
        return o;
    }

    /** The element codes a data set offers (flat, also for grouped elements). */
    public List<String> elementCodes(JSONObject ds) {
        List<String> out = new ArrayList<>();
        if (ds.containsKey("elements")) {
            for (Object e : ds.getJSONArray("elements")) {
                out.add(((JSONObject) e).getString("elementCode"));
            }
        }
        if (ds.containsKey("elementGroups")) {
            for (Object g : ds.getJSONArray("elementGroups")) {
                for (Object e : ((JSONObject) g).getJSONArray("element")) {
                    out.add(((JSONObject) e).getString("elementCode"));
                }
            }
        }
        return out;
    }

    /**
     * Runs a search: the rows of the data set that match every condition found in params (keyed by each
     * condition's searchCode), with the columns the request asks for. Values of a file data set keep the file
     * fields; those of a value data set keep its required columns and the chosen elements.
     */
    public List<Map<String, Object>> search(JSONObject ds, Map<String, String> params) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<JSONObject> conds = conditions(ds);
        for (Map<String, Object> row : rows.get(ds.getString("DataCode"))) {
            boolean keep = true;
            for (JSONObject cond : conds) {
                String value = params.get(cond.getString("searchCode"));
                if (value != null && !value.trim().isEmpty() && !matches(ds, cond, row, value.trim())) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                out.add(columns(ds, row, params.get("elements")));
            }
        }
        return out;
    }

    private boolean matches(JSONObject ds, JSONObject cond, Map<String, Object> row, String value) {
        String role = cond.getString("role");
        if ("time".equals(role)) {
            String[] range = range(value);
            if (range == null) {
                return true;
            }
            String format = cond.getString("searchSubType");
            if (format.length() > 2 && (format.startsWith("G") || format.startsWith("B") || format.startsWith("A")) && format.charAt(1) == '-') {
                format = format.substring(2);
            }
            int n = Math.min(14, format.length());
            String time = rowTime(row);
            if (time == null) {
                return true;
            }
            String t = time.substring(0, n);
            return t.compareTo(pad(range[0]).substring(0, n)) >= 0 && t.compareTo(pad(range[1]).substring(0, n)) <= 0;
        } else if ("doy".equals(role)) {
            String[] range = range(value);
            String time = rowTime(row);
            if (range == null || time == null) {
                return true;
            }
            try {
                int from = Integer.parseInt(range[0].trim());
                int to = Integer.parseInt(range[1].trim());
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(4, 6)) - 1, Integer.parseInt(time.substring(6, 8)));
                int doy = c.get(Calendar.DAY_OF_YEAR);
                return doy >= from && doy <= to;
            } catch (NumberFormatException e) {
                return false;
            }
        } else if ("station".equals(role)) {
            return split(value).contains(String.valueOf(row.get("Station_Id_C")));
        } else if ("config".equals(role)) {
            String column = cond.getString("column");
            Object v = row.containsKey(column) ? row.get(column) : row.get("_" + column);
            return v != null && split(value).contains(String.valueOf(v));
        } else if ("range".equals(role)) {
            JSONObject st = stations.get(String.valueOf(row.get("Station_Id_C")));
            String[] box = value.split(",");
            if (st == null || box.length != 4) {
                return true;
            }
            try {
                double west = Double.parseDouble(box[0]);
                double south = Double.parseDouble(box[1]);
                double east = Double.parseDouble(box[2]);
                double north = Double.parseDouble(box[3]);
                double lat = st.getDoubleValue("lat");
                double lon = st.getDoubleValue("lon");
                return lon >= west && lon <= east && lat >= south && lat <= north;
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return true;
    }

    /** The time of a row as yyyyMMddHHmmss, or null when the row has none. */
    private static String rowTime(Map<String, Object> row) {
        if (row.containsKey("DateTime")) {
            return String.valueOf(row.get("DateTime"));
        }
        if (!row.containsKey("Year")) {
            return null;
        }
        String mon = row.containsKey("Mon") ? String.valueOf(row.get("Mon")) : "01";
        String day = row.containsKey("Day") ? String.valueOf(row.get("Day")) : "01";
        String hour = row.containsKey("Hour") ? String.valueOf(row.get("Hour")) : "00";
        return row.get("Year") + mon + day + hour + "0000";
    }

    private static String pad(String time) {
        String t = time.trim();
        StringBuilder b = new StringBuilder(t);
        while (b.length() < 14) {
            b.append('0');
        }
        return b.toString();
    }

    /** "[a,b]" → {a, b}, or null. */
    public static String[] range(String value) {
        String v = value.trim();
        if (v.startsWith("[")) {
            v = v.substring(1);
        }
        if (v.endsWith("]")) {
            v = v.substring(0, v.length() - 1);
        }
        String[] parts = v.split(",");
        if (parts.length != 2) {
            return null;
        }
        return new String[]{parts[0].trim(), parts[1].trim()};
    }

    public static Set<String> split(String value) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private Map<String, Object> columns(JSONObject ds, Map<String, Object> row, String elements) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (isFileSet(ds)) {
            for (Map.Entry<String, Object> e : row.entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    out.put(e.getKey(), e.getValue());
                }
            }
            return out;
        }
        Set<String> required = new LinkedHashSet<>();
        for (Object r : ds.getJSONArray("required")) {
            required.add(((JSONObject) r).getString("elementCode"));
        }
        Set<String> chosen = elements == null ? Collections.<String>emptySet() : split(elements);
        List<String> offered = elementCodes(ds);
        boolean any = false;
        for (String code : offered) {
            any |= chosen.contains(code);
        }
        for (Map.Entry<String, Object> e : row.entrySet()) {
            String key = e.getKey();
            if (required.contains(key) || (offered.contains(key) && (!any || chosen.contains(key)))) {
                out.put(key, e.getValue());
            }
        }
        return out;
    }

    /** The file row of a file data set with this name, or null. */
    public Map<String, Object> file(JSONObject ds, String name) {
        for (Map<String, Object> row : rows.get(ds.getString("DataCode"))) {
            if (name != null && name.equals(row.get("FNAME"))) {
                return row;
            }
        }
        return null;
    }

    /** The {"status","code","message","content"} envelope the app's NormalRes reads; content goes as JSON text. */
    public static JSONObject ok(Object content) {
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("code", "200");
        o.put("message", "成功");
        o.put("content", content instanceof String ? content : JSON.toJSONString(content));
        return o;
    }

    /** A refusal: status (e.g. "1", or "-1" for an unknown session) and its message. */
    public static JSONObject refuse(String status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("code", "-1".equals(status) ? "401" : "400");
        o.put("message", message);
        return o;
    }

    /** The user holding this session, checked against the login id the request names (if it names one). */
    public static JSONObject sessionUser(DataServer server, String sid, String loginid) {
        JSONObject user = server.state.userBySid(sid);
        if (user == null) {
            return null;
        }
        if (loginid != null && !loginid.isEmpty() && !loginid.equals(user.getString("loginid"))) {
            return null;
        }
        return user;
    }

    public static final String SESSION_EXPIRED = "您的身份已过期，请重新登录";
}
