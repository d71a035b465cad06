/*
 * Part of the stand-in data server: the data basket and the orders (MaterialDataQueryResultAct's addCar,
 * MyShoppingCartAct, OrderAct, SubOrderAct). Each user's basket and orders are kept here. A basket entry is one
 * query of one data set: its conditions (sent DES3-encoded, decoded with the app's own DES3) and, for file data
 * sets, the chosen files. Creating an order moves the chosen entries from the basket into a new order, one
 * sub-order per entry; an order is being processed for a short while, then finished.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.utils.DES3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderRoutes {

    /** How long a new order stays "being processed": the setting meteodata.orderProcessingMillis, 20 s unless set. */
    static long processingMillis() {
        return Long.getLong("meteodata.orderProcessingMillis", 20000L);
    }
    /** Orders older than this are not listed ("近2周内"). */
    static final long LISTED_MILLIS = 14L * 24 * 3600 * 1000;

    private final DataServer server;
    private final Catalogue catalogue = Catalogue.get();
    /** loginid → basket entries, in the order added. */
    private final Map<String, List<JSONObject>> baskets = new ConcurrentHashMap<>();
    /** loginid → orders, oldest first. */
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    public OrderRoutes(DataServer server) {
        this.server = server;
        server.route("/app/Rest/dataService/addCar", this::addCar);
        server.route("/app/Rest/dataService/carView", this::carView);
        server.route("/app/Rest/dataService/deleteCar", this::deleteCar);
        server.route("/app/Rest/dataService/createOrder", this::createOrder);
        server.route("/app/Rest/orderDataService/{loginid}/orders/{sid}", this::orderList);
        server.route("/app/Rest/orderDataService/subOrders/{orderCode}/{sid}", this::subOrders);
        server.route("/app/Rest/orderDataService/subOrder/{subOrderCode}/{sid}", this::subOrder);
    }

    private List<JSONObject> basket(JSONObject user) {
        return baskets.computeIfAbsent(user.getString("loginid"), k -> new ArrayList<JSONObject>());
    }

    private List<JSONObject> ordersOf(JSONObject user) {
        return orders.computeIfAbsent(user.getString("loginid"), k -> new ArrayList<JSONObject>());
    }

    // ---- basket ----------------------------------------------------------------------------------------------

    /**
     * Puts one query into the basket: "1" when it is in, "0" when it can't be (unknown data set, conditions that
     * don't decode, files the data set doesn't have), a status -1 refusal for an unknown session.
     */
    private Object addCar(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginID"));
        if (user == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONObject ds = catalogue.dataset(req.param("dataCode"));
        if (ds == null) {
            return "0";
        }
        Map<String, String> cond = new LinkedHashMap<>();
        try {
            String text = req.param("searchCond");
            String plain = text == null || text.isEmpty() ? "" : DES3.decode(text);
            for (String pair : plain.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cond.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        } catch (Exception e) {
            return "0";
        }
        JSONObject entry = new JSONObject(true);
        entry.put("ID", "C" + String.format("%05d", sequence.incrementAndGet()));
        entry.put("storageType", ds.getString("StorageType"));
        entry.put("chnName", ds.getString("CHNName"));
        entry.put("dataCode", ds.getString("DataCode"));
        entry.put("addTime", now());
        entry.put("cond", cond);
        JSONArray files = new JSONArray();
        if (catalogue.isFileSet(ds)) {
            JSONArray chosen;
            try {
                chosen = JSON.parseArray(req.param("selectFileInfo"));
            } catch (Exception e) {
                return "0";
            }
            if (chosen == null || chosen.isEmpty()) {
                return "0";
            }
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject f = chosen.getJSONObject(i);
                String name = f.getString("FNAME") != null && !f.getString("FNAME").isEmpty() ? f.getString("FNAME") : f.getString("fileName");
                Map<String, Object> row = catalogue.file(ds, name);
                if (row == null) {
                    return "0";
                }
                JSONObject file = new JSONObject(true);
                file.put("ID", name);
                file.put("FSIZE", row.get("FSIZE"));
                file.put("DateTime", row.get("DateTime"));
                files.add(file);
            }
        } else {
            Map<String, String> params = new LinkedHashMap<>(cond);
            entry.put("rows", catalogue.search(ds, params).size());
        }
        entry.put("file", files);
        List<JSONObject> basket = basket(user);
        synchronized (basket) {
            basket.add(entry);
        }
        return "1";
    }

    private Object carView(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginID"));
        if (user == null) {
            return Catalogue.refuse("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONArray cars = new JSONArray();
        List<JSONObject> basket = basket(user);
        synchronized (basket) {
            for (JSONObject entry : basket) {
                JSONObject car = new JSONObject(true);
                car.put("ID", entry.getString("ID"));
                car.put("storageType", entry.getString("storageType"));
                car.put("chnName", entry.getString("chnName"));
                car.put("dataCode", entry.getString("dataCode"));
                car.put("addTime", entry.getString("addTime"));
                JSONArray files = new JSONArray();
                for (Object f : entry.getJSONArray("file")) {
                    JSONObject file = new JSONObject(true);
                    file.put("ID", ((JSONObject) f).getString("ID"));
                    files.add(file);
                }
                car.put("file", files);
                cars.add(car);
            }
        }
        JSONObject content = new JSONObject(true);
        content.put("car", cars);
        JSONObject o = new JSONObject(true);
        o.put("status", "0");
        o.put("message", "成功");
        o.put("content", content);
        return o;
    }

    private Object deleteCar(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginID"));
        if (user == null) {
            return status("-1", Catalogue.SESSION_EXPIRED);
        }
        String id = req.param("goodsId");
        List<JSONObject> basket = basket(user);
        synchronized (basket) {
            for (JSONObject entry : basket) {
                if (entry.getString("ID").equals(id)) {
                    basket.remove(entry);
                    return status("true", "删除成功");
                }
            }
        }
        return status("false", "数据篮中没有该条数据");
    }

    /**
     * Makes an order of the basket entries named in carlist ({"<ID>":{"list":""}} or {"<ID>":{"file":"a,b"}}):
     * one sub-order per entry, with the named files of a file entry. Those entries leave the basket.
     */
    private Object createOrder(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.param("sid"), req.param("loginID"));
        if (user == null) {
            return status("-1", Catalogue.SESSION_EXPIRED);
        }
        JSONObject carlist;
        try {
            carlist = JSON.parseObject(req.param("carlist"));
        } catch (Exception e) {
            carlist = null;
        }
        if (carlist == null || carlist.isEmpty()) {
            return status("false", "请选择要提交的数据");
        }
        long created = System.currentTimeMillis();
        String code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created)) + String.format("%03d", sequence.incrementAndGet() % 1000);
        JSONArray subs = new JSONArray();
        List<JSONObject> basket = basket(user);
        synchronized (basket) {
            List<JSONObject> taken = new ArrayList<>();
            for (JSONObject entry : basket) {
                JSONObject choice = carlist.getJSONObject(entry.getString("ID"));
                if (choice == null) {
                    continue;
                }
                JSONArray files = new JSONArray();
                if (choice.containsKey("file")) {
                    java.util.Set<String> named = Catalogue.split(String.valueOf(choice.get("file")));
                    for (Object f : entry.getJSONArray("file")) {
                        if (named.contains(((JSONObject) f).getString("ID"))) {
                            files.add(f);
                        }
                    }
                }
                subs.add(subOrder(code, subs.size() + 1, entry, files));
                taken.add(entry);
            }
            if (subs.isEmpty()) {
                return status("false", "数据篮中没有所选数据");
            }
            basket.removeAll(taken);
        }
        JSONObject order = new JSONObject(true);
        order.put("orderCode", code);
        order.put("created", created);
        order.put("processing", processingMillis());
        order.put("subOrders", subs);
        List<JSONObject> list = ordersOf(user);
        synchronized (list) {
            list.add(order);
        }
        return status("true", "生成订单成功");
    }

    /** A sub-order made from one basket entry: what it asks for, shown the way SubOrderAct shows it. */
    private JSONObject subOrder(String orderCode, int index, JSONObject entry, JSONArray files) {
        JSONObject ds = catalogue.dataset(entry.getString("dataCode"));
        boolean fileSet = catalogue.isFileSet(ds);
        JSONObject sub = new JSONObject(true);
        sub.put("subOrderCode", orderCode + String.format("%02d", index));
        sub.put("storageType", fileSet ? "文件数据" : "要素数据");
        List<String> parts = new ArrayList<>();
        @SuppressWarnings("unchecked")
        Map<String, Object> cond = (Map<String, Object>) entry.get("cond");
        for (JSONObject c : catalogue.conditions(ds)) {
            Object value = cond.get(c.getString("searchCode"));
            String shown = value == null ? "" : shown(ds, c, String.valueOf(value));
            if (!shown.isEmpty() && parts.size() < 3) {
                parts.add(c.getString("cHNName").replace("选择", "") + ":" + shown);
            }
        }
        boolean ok;
        if (fileSet) {
            long bytes = 0;
            for (Object f : files) {
                bytes += ((JSONObject) f).getLongValue("FSIZE");
            }
            ok = !files.isEmpty();
            sub.put("searchCondShow", ds.getString("CHNName") + "（" + files.size() + "个文件，" + size(bytes) + "）");
            parts.add("文件:" + files.size() + "个");
        } else {
            int rows = entry.getIntValue("rows");
            ok = rows > 0;
            sub.put("searchCondShow", ds.getString("CHNName") + "（" + rows + "条记录）");
            parts.add("记录:" + rows + "条");
        }
        sub.put("searchCond", String.join(";", parts));
        sub.put("ok", ok);
        sub.put("files", files);
        return sub;
    }

    /** A condition value as a person reads it: times as dates, option and element codes as their names. */
    private String shown(JSONObject ds, JSONObject cond, String value) {
        String role = cond.getString("role");
        if ("time".equals(role) || "doy".equals(role)) {
            String[] range = Catalogue.range(value);
            if (range == null) {
                return value;
            }
            if ("doy".equals(role)) {
                return range[0] + "~" + range[1];
            }
            int n = Math.min(14, cond.getString("searchSubType").length());
            return date(range[0], n) + "~" + date(range[1], n);
        }
        Map<String, String> names = new LinkedHashMap<>();
        if ("elements".equals(role)) {
            for (Object e : ds.containsKey("elements") ? ds.getJSONArray("elements") : new JSONArray()) {
                names.put(((JSONObject) e).getString("elementCode"), ((JSONObject) e).getString("elementName"));
            }
            for (Object g : ds.containsKey("elementGroups") ? ds.getJSONArray("elementGroups") : new JSONArray()) {
                for (Object e : ((JSONObject) g).getJSONArray("element")) {
                    names.put(((JSONObject) e).getString("elementCode"), ((JSONObject) e).getString("elementName"));
                }
            }
        } else if ("config".equals(role)) {
            JSONArray items = catalogue.config.getJSONArray(cond.getString("searchSubType"));
            for (Object i : items == null ? new JSONArray() : items) {
                names.put(((JSONObject) i).getString("ItemValue"), ((JSONObject) i).getString("ItemCaption"));
            }
        } else {
            return value;
        }
        List<String> out = new ArrayList<>();
        for (String code : Catalogue.split(value)) {
            if (names.containsKey(code)) {
                out.add(names.get(code));
            }
        }
        return String.join("、", out);
    }

    /** yyyyMMddHHmmss cut to n digits, written as 2024-06-30 08时. */
    private static String date(String time, int n) {
        String t = (time + "00000000000000").substring(0, n);
        StringBuilder b = new StringBuilder(t.substring(0, Math.min(4, n)));
        if (n >= 6) {
            b.append('-').append(t, 4, 6);
        }
        if (n >= 8) {
            b.append('-').append(t, 6, 8);
        }
        if (n >= 10) {
            b.append(' ').append(t, 8, 10).append(n >= 12 ? ":" + t.substring(10, 12) : "时");
        }
        return b.toString();
    }

    // ---- orders ----------------------------------------------------------------------------------------------

    private Object orderList(DataServer.Request req) {
        JSONObject user = Catalogue.sessionUser(server, req.vars.get("sid"), req.vars.get("loginid"));
        if (user == null) {
            return Catalogue.refuse("-1", "登录已失效");
        }
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        List<JSONObject> own = ordersOf(user);
        synchronized (own) {
            for (int i = own.size() - 1; i >= 0; i--) {
                JSONObject order = own.get(i);
                long created = order.getLongValue("created");
                if (now - created > LISTED_MILLIS) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("orderCode", order.getString("orderCode"));
                o.put("orderStatus", orderStatus(order, now));
                o.put("orderTime", time(created));
                list.add(o);
            }
        }
        return Catalogue.ok(list);
    }

    private Object subOrders(DataServer.Request req) {
        JSONObject user = server.state.userBySid(req.vars.get("sid"));
        if (user == null) {
            return Catalogue.refuse("-1", "登录已失效");
        }
        String code = req.vars.get("orderCode");
        long now = System.currentTimeMillis();
        List<JSONObject> own = ordersOf(user);
        synchronized (own) {
            for (JSONObject order : own) {
                if (order.getString("orderCode").equals(code)) {
                    JSONArray list = new JSONArray();
                    for (Object s : order.getJSONArray("subOrders")) {
                        list.add(shown((JSONObject) s, order, now));
                    }
                    return Catalogue.ok(list);
                }
            }
        }
        return Catalogue.refuse("1", "没有该订单");
    }

    private Object subOrder(DataServer.Request req) {
        JSONObject user = server.state.userBySid(req.vars.get("sid"));
        if (user == null) {
            return Catalogue.refuse("-1", "登录已失效");
        }
        String code = req.vars.get("subOrderCode");
        long now = System.currentTimeMillis();
        List<JSONObject> own = ordersOf(user);
        synchronized (own) {
            for (JSONObject order : own) {
                for (Object s : order.getJSONArray("subOrders")) {
                    if (((JSONObject) s).getString("subOrderCode").equals(code)) {
                        JSONArray list = new JSONArray();
                        list.add(shown((JSONObject) s, order, now));
                        return Catalogue.ok(list);
                    }
                }
            }
        }
        return Catalogue.refuse("1", "没有该子订单");
    }

    private static JSONObject shown(JSONObject sub, JSONObject order, long now) {
        long created = order.getLongValue("created");
        long processing = order.getLongValue("processing");
        boolean done = now - created >= processing;
        JSONObject o = new JSONObject(true);
        o.put("subOrderCode", sub.getString("subOrderCode"));
        o.put("orderStatus", !done ? "订单处理中" : sub.getBooleanValue("ok") ? "订单完成-成功" : "订单完成-失败");
        o.put("searchCondShow", sub.getString("searchCondShow"));
        o.put("finishTime", done ? time(created + processing) : "");
        o.put("storageType", sub.getString("storageType"));
        o.put("searchCond", sub.getString("searchCond"));
        return o;
    }

    private static String orderStatus(JSONObject order, long now) {
        if (now - order.getLongValue("created") < order.getLongValue("processing")) {
            return "订单处理中";
        }
        for (Object s : order.getJSONArray("subOrders")) {
            if (((JSONObject) s).getBooleanValue("ok")) {
                return "订单完成-成功";
            }
        }
        return "订单完成-失败";
    }

    // ---- helpers ---------------------------------------------------------------------------------------------

    private static JSONObject status(String status, String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        return o;
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String size(long bytes) {
        if (bytes >= 1L << 30) {
            return String.format("%.1fGB", bytes / (double) (1L << 30));
        } else if (bytes >= 1L << 20) {
            return String.format("%.1fMB", bytes / (double) (1L << 20));
        }
        return String.format("%.1fKB", bytes / 1024.0);
    }
}
