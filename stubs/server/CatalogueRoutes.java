/*
 * Part of the stand-in data server: the data catalogue and its queries (MaterialFra, DataSearchAct,
 * MaterialListDetailsAct, MaterialDataQueryAct, MaterialDataQueryResultAct, MyCollectionAct). Categories, data
 * sets, search conditions, condition pickers (provinces, war zones, continents/countries, stations, option lists,
 * elements) and the search itself come from Catalogue's data files; each user's favourites are kept here.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CatalogueRoutes {

    private static final String REST = "/app/Rest/";

    private final DataServer server;
    private final Catalogue catalogue = Catalogue.get();
    /** loginid → the DataCodes the user keeps as favourites, in the order added. */
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    public CatalogueRoutes(DataServer server) {
        this.server = server;
        server.route(REST + "dataService/dataCategoryList", req -> categoryList());
        server.route(REST + "dataService/keySearch", this::keySearch);
        server.route(REST + "dataService/detail", this::detail);
        server.route(REST + "dataService/searchCond", this::searchCond);
        server.route(REST + "stationDataService/provinces", req -> provinces());
        server.route(REST + "dataService/getStationArea", this::stationAreas);
        server.route(REST + "dataService/getStationsByProvinceID", req -> stations(req, "province", req.param("provinceID")));
        server.route(REST + "dataService/getStationsByStationArea", req -> stations(req, "zone", req.param("stationArea")));
        server.route(REST + "dataService/getStationsByCountryCode", req -> stations(req, "country", req.param("countryCode")));
        server.route(REST + "dataService/comConfig", this::comConfig);
        server.route(REST + "dataService/continentCountry", req -> continents());
        server.route(REST + "dataService/elements", this::elements);
        server.route(REST + "dataService/elementsRequire", this::elementsRequire);
        server.route(REST + "dataService/search", this::search);
        server.route(REST + "userService/chkFavorite", this::checkFavourite);
        server.route(REST + "userService/addFavorite", this::addFavourite);
        server.route(REST + "userService/delFavorite", this::deleteFavourite);
        server.route(REST + "userService/getFavorite", this::favouriteList);
        server.route("/img/dataset/{code}.png", this::icon);
    }

    // ---- catalogue ------------------------------------------------------------------------------------------

    /** The categories in MaterialType order, each with its data sets (the radar one with its sub-categories). */
    private Object categoryList() {
        String base = server.url();
        JSONArray out = new JSONArray();
        for (Object c : catalogue.categories) {
            JSONObject category = (JSONObject) c;
            String id = category.getString("CategoryID");
            JSONObject o = new JSONObject(true);
            o.put("CategoryID", id);
            o.put("ShortCHNName", category.getString("ShortCHNName"));
            o.put("IsRecommend", "0");
            o.put("ShowType", "3".equals(id) ? "1" : "0");
            if ("4".equals(id)) {
                JSONArray groups = new JSONArray();
                for (Object g : catalogue.radarGroups) {
                    JSONObject group = (JSONObject) g;
                    JSONObject go = new JSONObject(true);
                    go.put("CategoryID", group.getString("CategoryID"));
                    go.put("ShortCHNName", group.getString("ShortCHNName"));
                    JSONArray items = new JSONArray();
                    for (JSONObject ds : catalogue.datasets) {
                        if (id.equals(ds.getString("CategoryID")) && group.getString("ShortCHNName").equals(ds.getString("group"))) {
                            items.add(catalogue.listItem(ds, base, false));
                        }
                    }
                    go.put("subCategory", items.toJSONString());
                    groups.add(go);
                }
                o.put("subCategory", groups.toJSONString());
            } else {
                JSONArray items = new JSONArray();
                for (JSONObject ds : catalogue.datasets) {
                    if (id.equals(ds.getString("CategoryID"))) {
                        items.add(catalogue.listItem(ds, base, false));
                    }
                }
                o.put("subCategory", items.toJSONString());
            }
            out.add(o);
        }
        return Catalogue.ok(out);
    }

    /** Data sets whose name, key words or description hold the key word (and the second one), one page of them. */
    private Object keySearch(DataServer.Request req) {
        String first = trim(req.param("keywords"));
        String second = trim(req.param("secondKey"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject ds : catalogue.datasets) {
            String text = ds.getString("CHNName") + " " + ds.getString("KeyWords") + " " + ds.getString("CHNDescription");
            if (text.contains(first) && text.contains(second)) {
                found.add(ds);
            }
        }
        int size = number(req.param("pageSize"), 20);
        int page = number(req.param("pageNum"), 1);
        JSONArray content = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            content.add(catalogue.searchItem(found.get(i), server.url(), false));
        }
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("code", "200");
        o.put("message", "成功");
        o.put("type", "keySearch");
        o.put("rowCount", String.valueOf(found.size()));
        o.put("content", content);
        return o;
    }

    private Object detail(DataServer.Request req) {
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            return Catalogue.refuse("1", "没有找到该资料");
        }
        JSONArray list = new JSONArray();
        list.add(catalogue.detail(ds));
        return Catalogue.ok(list);
    }

    /** The query form of a data set, for a known user. */
    private Object searchCond(DataServer.Request req) {
        if (server.state.user(req.param("loginID")) == null) {
            return Catalogue.refuse("1", "请先登录");
        }
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            return Catalogue.refuse("1", "没有找到该资料");
        }
        return Catalogue.ok(catalogue.searchForm(ds));
    }

    // ---- condition pickers -------------------------------------------------------------------------------

    private Object provinces() {
        JSONArray list = new JSONArray();
        for (Object p : catalogue.places.getJSONArray("provinces")) {
            JSONObject province = (JSONObject) p;
            JSONObject o = new JSONObject(true);
            o.put("shortname", province.getString("shortname"));
            o.put("provincecode", province.getString("provincecode"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("content", list);
        return o;
    }

    private Object stationAreas(DataServer.Request req) {
        if (catalogue.dataset(req.param("dataCode")) == null) {
            return Catalogue.refuse("1", "没有找到该资料");
        }
        JSONArray list = new JSONArray();
        for (Object z : catalogue.places.getJSONArray("zones")) {
            JSONObject o = new JSONObject(true);
            o.put("stationArea", ((JSONObject) z).getString("stationArea"));
            list.add(o);
        }
        return Catalogue.ok(list);
    }

    /** The data set's stations in one province, war zone or country. */
    private Object stations(DataServer.Request req, String by, String key) {
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            return Catalogue.refuse("1", "没有找到该资料");
        }
        Set<String> provinces = new LinkedHashSet<>();
        if ("zone".equals(by)) {
            boolean known = false;
            for (Object z : catalogue.places.getJSONArray("zones")) {
                JSONObject zone = (JSONObject) z;
                if (zone.getString("stationArea").equals(key)) {
                    known = true;
                    for (Object p : zone.getJSONArray("provinces")) {
                        provinces.add(String.valueOf(p));
                    }
                }
            }
            if (!known) {
                return Catalogue.refuse("1", "没有该战区");
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject st : catalogue.stationsOf(ds)) {
            boolean in;
            if ("province".equals(by)) {
                in = st.getString("province").equals(key);
            } else if ("zone".equals(by)) {
                in = provinces.contains(st.getString("province"));
            } else {
                in = st.getString("country").equals(key);
            }
            if (in) {
                list.add(Catalogue.stationItem(st));
            }
        }
        return Catalogue.ok(list);
    }

    private Object comConfig(DataServer.Request req) {
        if (catalogue.dataset(req.param("dataCode")) == null) {
            return Catalogue.refuse("1", "没有找到该资料");
        }
        JSONArray items = catalogue.config.getJSONArray(trim(req.param("searchSubType")));
        if (items == null) {
            return Catalogue.refuse("1", "没有该选项");
        }
        return Catalogue.ok(items);
    }

    private Object continents() {
        JSONArray list = new JSONArray();
        for (Object c : catalogue.places.getJSONArray("continents")) {
            JSONObject continent = (JSONObject) c;
            JSONObject o = new JSONObject(true);
            o.put("continentName", continent.getString("continentName"));
            o.put("countryList", continent.getJSONArray("countries").toJSONString());
            list.add(o);
        }
        return Catalogue.ok(list);
    }

    /** The elements of a data set: a flat list, or element groups for a grouped ("M") element condition. */
    private Object elements(DataServer.Request req) {
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        JSONObject o = new JSONObject(true);
        if (ds == null) {
            o.put("status", "1");
            o.put("message", "没有找到该资料");
            o.put("content", new JSONArray());
            return o;
        }
        o.put("status", "0");
        o.put("message", "成功");
        o.put("content", ds.containsKey("elementGroups") ? ds.getJSONArray("elementGroups")
                : ds.containsKey("elements") ? ds.getJSONArray("elements") : new JSONArray());
        return o;
    }

    /** The columns every result row of the data set carries, with their names. */
    private Object elementsRequire(DataServer.Request req) {
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            return Catalogue.refuse("1", "没有找到该资料");
        }
        return Catalogue.ok(ds.getJSONArray("required"));
    }

    // ---- search ----------------------------------------------------------------------------------------------

    /** One page of the rows that match the request's conditions; an unknown session gets status -1. */
    private Object search(DataServer.Request req) {
        if (server.state.userBySid(req.param("sid")) == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONObject o = new JSONObject(true);
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            o.put("returnCode", "1");
            o.put("returnMessage", "没有找到该资料");
            return o;
        }
        List<Map<String, Object>> rows = catalogue.search(ds, req.params);
        int size = number(req.param("pageSize"), 20);
        int page = number(req.param("pageNum"), 1);
        List<Map<String, Object>> slice = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            slice.add(rows.get(i));
        }
        o.put("returnCode", "0");
        o.put("returnMessage", "查询成功");
        o.put("rowCount", rows.size());
        o.put("pageNum", page);
        o.put("DS", JSON.toJSONString(slice));
        return o;
    }

    // ---- favourites ----------------------------------------------------------------------------------------

    private Set<String> favouritesOf(JSONObject user) {
        return favourites.computeIfAbsent(user.getString("loginid"), k -> new LinkedHashSet<String>());
    }

    private Object checkFavourite(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginid"));
        if (user == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        boolean kept = ds != null && favouritesOf(user).contains(ds.getString("DataCode"));
        return status(kept ? "0" : "1", kept ? "已收藏" : "未收藏");
    }

    private Object addFavourite(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginid"));
        if (user == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            return status("0", "没有找到该资料");
        }
        Set<String> kept = favouritesOf(user);
        synchronized (kept) {
            if (!kept.add(ds.getString("DataCode"))) {
                return status("0", "已经收藏过该资料");
            }
        }
        return status("1", "收藏成功");
    }

    private Object deleteFavourite(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginid"));
        if (user == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        Set<String> kept = favouritesOf(user);
        synchronized (kept) {
            if (ds == null || !kept.remove(ds.getString("DataCode"))) {
                return status("0", "没有收藏该资料");
            }
        }
        return status("1", "取消收藏成功");
    }

    /** The user's favourites as data-search rows. */
    private Object favouriteList(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginid"));
        if (user == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONArray content = new JSONArray();
        Set<String> kept = favouritesOf(user);
        synchronized (kept) {
            for (String code : kept) {
                JSONObject ds = catalogue.dataset(code);
                if (ds != null) {
                    content.add(catalogue.searchItem(ds, server.url(), true));
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("code", "200");
        o.put("message", "成功");
        o.put("rowCount", String.valueOf(content.size()));
        o.put("content", content);
        return o;
    }

    // ---- icons -----------------------------------------------------------------------------------------------

    /** A small generated icon per data set, coloured by its category. */
    private Object icon(DataServer.Request req) throws Exception {
        JSONObject ds = catalogue.dataset(req.vars.get("code"));
        if (ds == null) {
            return new DataServer.Reply(404, "text/plain", "no such data set".getBytes("UTF-8"));
        }
        int category = number(ds.getString("CategoryID"), 1);
        int index = catalogue.datasets.indexOf(ds);
        return new DataServer.Reply(200, "image/png", ProductRoutes.png(96, 96, category / 12f, index % 6, 6));
    }

    // ---- helpers ---------------------------------------------------------------------------------------------

    private static JSONObject status(String status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        return o;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
