/*
 * Part of the stand-in data server: the home, weather, city-list, widget and map routes — the home adverts, the
 * stations and provinces, the nearest station, each station's live values with its seven-day forecast, its hourly
 * element series, its 1981-2010 climate normals, the national forecast map and the two station charts of the map
 * screens. Values come from server/data/stations.json, live.json, climate.json and ads.json; times are counted
 * from now, so a series always ends at the current hour and a forecast starts today: with today's day (the 08:00
 * issue), from 20:00 on with tonight (the 20:00 issue); the system property meteodata.forecastIssue (8 or 20)
 * names the issue instead.
 *
 * live.json, one station a line: "latest" (the values of LATEST, comma-separated), PRE_24h, the last 24 hours of
 * V12001, V13019 and V11293 (newest first) and "days", eight days from today as
 * "WEP,Wth,tem,win;WEP,Wth,tem,win" (day;night). climate.json: "keys" and each station's twelve months of them.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeRoutes {

    /** Farthest a station may be from the asked point to count as near (km). */
    private static final double NEAR_KM = 1500;
    /** The keys of each climate element (climeDataService/1981to2010Element/{element}). */
    private static final Map<String, String[]> CLIMATE = new LinkedHashMap<>();

    static {
        CLIMATE.put("extreme_temperature", new String[]{"V12011", "V12012"});
        CLIMATE.put("average_temperature", new String[]{"V12011_701", "V12001_701", "V12012_701"});
        CLIMATE.put("average_rainfall", new String[]{"V13306_701"});
        CLIMATE.put("max_rainfall", new String[]{"V13060_MAX"});
        CLIMATE.put("pressure", new String[]{"V10004_701"});
        CLIMATE.put("humidity", new String[]{"V13003_701"});
    }

    /** The keys of live.json's "latest", in order. */
    private static final String[] LATEST = {"V12001", "V13003", "V10004", "V11292T", "V11293T", "V11293", "V13019",
            "V20001", "V20003T"};
    /** The hourly series live.json holds. */
    private static final String[] HOURLY = {"V12001", "V13019", "V11293"};
    /** Half days in a forecast. */
    private static final int HALF_DAYS = 14;

    /** The map station chart kinds (funitemmenuid) and the series each names first. */
    private static final String RAIN_24H = "1150101023";
    private static final String TEMPERATURE = "115990101";
    private static final String WIND = "115990104";

    private final DataServer server;
    private final JSONObject stations = JSON.parseObject(State.data("stations.json"));
    private final JSONObject live = JSON.parseObject(State.data("live.json"));
    private final JSONObject climate = JSON.parseObject(State.data("climate.json"));
    private final JSONArray ads = JSON.parseArray(State.data("ads.json"));

    public HomeRoutes(DataServer server) {
        this.server = server;
        server.route("/app/Rest/getHomeAd", req -> homeAds());
        server.route("/app/Rest/stationDataService/stations", req -> AccountRoutes.ok(stations));
        server.route("/app/Rest/stationDataService/longitude/{lon}/latitude/{lat}/nearStation",
                req -> nearStation(req.vars.get("lon"), req.vars.get("lat")));
        server.route("/app/Rest/liveDataService/station/{id}/latest", req -> latest(req.vars.get("id")));
        server.route("/app/Rest/liveDataService/station/{id}/element/{code}/timesVal/{n}",
                req -> series(req.vars.get("id"), req.vars.get("code"), req.vars.get("n")));
        server.route("/app/Rest/liveDataService/foreCast", req -> nationalForecast());
        server.route("/app/Rest/climeDataService/1981to2010Element/{element}/station/{id}",
                req -> normals(req.vars.get("element"), req.vars.get("id")));
        server.route("/dataGis/exhibitionData/getSKStationInfo", req -> stationChart(req, false));
        server.route("/dataGis/exhibitionData/getStationInfo", req -> stationChart(req, true));
        server.route("/img/ad/{name}", req -> PhotoRoutes.Picture.reply(PhotoRoutes.Picture.banner(req.vars.get("name"))));
    }

    // ------------------------------------------------------------------ stations

    private JSONObject station(String id) {
        JSONArray list = stations.getJSONArray("stations");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("V01301").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private String provinceName(String code) {
        JSONArray list = stations.getJSONArray("provinces");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("PROVINCECODE").equals(code)) {
                return list.getJSONObject(i).getString("SHORTNAME");
            }
        }
        return "";
    }

    private Object nearStation(String lonText, String latText) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(lonText);
            lat = Double.parseDouble(latText);
        } catch (Exception e) {
            return AccountRoutes.fail("1", "经纬度不正确");
        }
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        JSONArray list = stations.getJSONArray("stations");
        for (int i = 0; i < list.size(); i++) {
            JSONObject s = list.getJSONObject(i);
            double km = distanceKm(lat, lon, s.getDoubleValue("V05001"), s.getDoubleValue("V06001"));
            if (km < bestKm) {
                bestKm = km;
                best = s;
            }
        }
        if (best == null || bestKm > NEAR_KM) {
            return AccountRoutes.fail("1", "附近没有气象站");
        }
        JSONObject near = new JSONObject(true);
        near.put("V01301", best.getString("V01301"));
        near.put("CName", best.getString("CNAME"));
        near.put("ShortName", provinceName(best.getString("PROVINCECODE")));
        near.put("ProvinceCode", best.getString("PROVINCECODE"));
        near.put("ProvinceName", provinceName(best.getString("PROVINCECODE")));
        near.put("distance", String.format("%.1f", bestKm));
        return AccountRoutes.ok(near);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ------------------------------------------------------------------ live values and forecasts

    private static Calendar hour(int hoursFromNow) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        return c;
    }

    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** The hour of the forecast issue handed out: 8 or 20. */
    static int issueHour() {
        String setting = System.getProperty("meteodata.forecastIssue");
        if (setting != null && !setting.trim().isEmpty()) {
            return Integer.parseInt(setting.trim()) >= 20 ? 20 : 8;
        }
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20 ? 20 : 8;
    }

    /** One half day of a station's forecast: {WEP, Wth, tem, win}; day 0 is today. */
    private static String[] half(JSONObject data, int day, boolean night) {
        return data.getJSONArray("days").getString(day).split(";")[night ? 1 : 0].split(",");
    }

    /** Fourteen half days of a station's forecast, from today's day (08:00 issue) or from tonight (20:00 issue). */
    private JSONObject foreCast(String id) {
        JSONObject data = live.getJSONObject(id);
        JSONArray foreList = new JSONArray();
        int first = issueHour() == 20 ? 1 : 0;
        for (int n = first; n < first + HALF_DAYS; n++) {
            String[] f = half(data, n / 2, n % 2 == 1);
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, n / 2);
            JSONObject entry = new JSONObject(true);
            entry.put("tem", f[2]);
            entry.put("Wth", f[1]);
            entry.put("dataShow", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            entry.put("DAN", n % 2 == 0 ? "白天" : "夜间");
            entry.put("win", f[3]);
            entry.put("WEP_Past_12h", f[0]);
            foreList.add(entry);
        }
        JSONObject foreCast = new JSONObject(true);
        foreCast.put("PRE_24h", data.getString("PRE_24h"));
        foreCast.put("foreList", foreList);
        return foreCast;
    }

    private Object latest(String id) {
        JSONObject s = station(id);
        if (s == null || live.getJSONObject(id) == null) {
            return AccountRoutes.fail("1", "没有站点" + id + "的实况数据");
        }
        String[] values = live.getJSONObject(id).getString("latest").split(",");
        JSONObject phen = new JSONObject(true);
        phen.put("code", id);
        phen.put("name", s.getString("CNAME"));
        phen.put("lat", s.getString("V05001"));
        phen.put("lon", s.getString("V06001"));
        for (int i = 0; i < LATEST.length; i++) {
            phen.put(LATEST[i], values[i]);
        }
        phen.put("D_datetime", format(hour(0), "yyyy-MM-dd HH:mm:ss"));
        phen.put("foreCast", foreCast(id));
        return AccountRoutes.ok(phen);
    }

    /** The last n hours of one element at a station, newest first. */
    private Object series(String id, String element, String count) {
        JSONObject data = live.getJSONObject(id);
        if (data == null || station(id) == null) {
            return AccountRoutes.fail("1", "没有站点" + id + "的实况数据");
        }
        JSONArray values = java.util.Arrays.asList(HOURLY).contains(element) ? data.getJSONArray(element) : null;
        if (values == null) {
            return AccountRoutes.fail("1", "没有要素" + element + "的数据");
        }
        int n;
        try {
            n = Math.min(values.size(), Math.max(0, Integer.parseInt(count)));
        } catch (NumberFormatException e) {
            return AccountRoutes.fail("1", "时次数不正确");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < n; i++) {
            Calendar c = hour(-i);
            JSONObject row = new JSONObject(true);
            row.put("D_datetime", format(c, "yyyy-MM-dd HH:mm:ss"));
            row.put("elementId", element);
            row.put("D_Id", id);
            row.put("D_iyear", c.get(Calendar.YEAR));
            row.put("D_imonth", c.get(Calendar.MONTH) + 1);
            row.put("D_iday", c.get(Calendar.DAY_OF_MONTH));
            row.put("D_ihour", c.get(Calendar.HOUR_OF_DAY));
            row.put("D_DATA_ID", "SURF_CHN_MUL_HOR");
            row.put(element, new BigDecimal(values.getString(i)));
            list.add(row);
        }
        return AccountRoutes.ok(list);
    }

    /** Every station with its position and forecast (the national forecast map). */
    private Object nationalForecast() {
        JSONArray list = new JSONArray();
        JSONArray all = stations.getJSONArray("stations");
        for (int i = 0; i < all.size(); i++) {
            JSONObject s = all.getJSONObject(i);
            String id = s.getString("V01301");
            if (live.getJSONObject(id) == null) {
                continue;
            }
            JSONObject phen = new JSONObject(true);
            phen.put("code", id);
            phen.put("name", s.getString("CNAME"));
            phen.put("lat", s.getString("V05001"));
            phen.put("lon", s.getString("V06001"));
            phen.put("foreCast", foreCast(id));
            list.add(phen);
        }
        return AccountRoutes.ok(list);
    }

    private Object normals(String element, String id) {
        String[] keys = CLIMATE.get(element);
        if (keys == null) {
            return AccountRoutes.fail("1", "没有要素" + element + "的气候标准值");
        }
        JSONArray months = climate.getJSONObject("stations").getJSONArray(id);
        if (months == null) {
            return AccountRoutes.fail("1", "没有站点" + id + "的气候标准值");
        }
        java.util.List<String> columns = java.util.Arrays.asList(climate.getString("keys").split(","));
        JSONArray list = new JSONArray();
        for (int i = 0; i < months.size(); i++) {
            JSONArray m = months.getJSONArray(i);
            JSONObject row = new JSONObject(true);
            row.put("V01301", id);
            row.put("V04002", i + 1);
            for (String key : keys) {
                row.put(key, m.getBigDecimal(columns.indexOf(key)));
            }
            list.add(row);
        }
        return AccountRoutes.ok(list);
    }

    // ------------------------------------------------------------------ the map station charts

    /**
     * {list:[[[time, value]…]…], hover:"…"}: live (the last 24 hours) or forecast (the next 24 hours) series of
     * temperature, precipitation and wind speed at staId; the kind asked for by funitemmenuid comes first.
     */
    private Object stationChart(DataServer.Request req, boolean forecast) {
        String id = req.param("staId") == null ? "" : req.param("staId").trim();
        String kind = req.param("funitemmenuid") == null ? "" : req.param("funitemmenuid");
        String[] order;
        if (RAIN_24H.equals(kind)) {
            order = new String[]{"PRE", "TEM", "WIN"};
        } else if (WIND.equals(kind)) {
            order = new String[]{"WIN", "TEM", "PRE"};
        } else {
            order = new String[]{"TEM", "PRE", "WIN"};
        }
        JSONArray list = new JSONArray();
        StringBuilder hover = new StringBuilder();
        JSONObject data = live.getJSONObject(id);
        for (String series : order) {
            if (hover.length() > 0) {
                hover.append(',');
            }
            hover.append(series.equals("TEM") ? "TEM_气温(℃)" : series.equals("PRE") ? "PRE_1h_降水量(mm)" : "WIN_S_Avg_2mi_风速(m/s)");
            JSONArray points = new JSONArray();
            if (data != null) {
                for (int i = 0; i < 24; i++) {
                    Calendar c = forecast ? hour(i + 1) : hour(i - 23);
                    double value = forecast ? forecastValue(data, series, c) : liveValue(data, series, 23 - i);
                    JSONArray point = new JSONArray();
                    point.add(format(c, "yyyyMMddHHmmss"));
                    point.add(BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP));
                    points.add(point);
                }
            }
            list.add(points);
        }
        JSONObject res = new JSONObject(true);
        res.put("staId", id);
        res.put("typeCode", req.param("typeCode"));
        res.put("list", list);
        res.put("hover", hover.toString());
        return res;
    }

    private static double liveValue(JSONObject data, String series, int hoursAgo) {
        String key = series.equals("TEM") ? "V12001" : series.equals("PRE") ? "V13019" : "V11293";
        return data.getJSONArray(key).getDoubleValue(hoursAgo);
    }

    /** An hour of the forecast, drawn from the day's high and low, weather and wind. */
    private static double forecastValue(JSONObject data, String series, Calendar at) {
        Calendar today = Calendar.getInstance();
        int dayIndex = (int) Math.round((dayStart(at) - dayStart(today)) / 86400000.0);
        int day = Math.max(0, Math.min(data.getJSONArray("days").size() - 1, dayIndex));
        int h = at.get(Calendar.HOUR_OF_DAY);
        String[] half = half(data, day, !(h >= 8 && h < 20));
        switch (series) {
            case "TEM": {
                double high = Double.parseDouble(half(data, day, false)[2]);
                double low = Double.parseDouble(half(data, day, true)[2]);
                // coolest near 05:00, warmest near 14:00
                double phase = Math.cos(2 * Math.PI * (h - 14) / 24.0);
                return (high + low) / 2 + (high - low) / 2 * phase;
            }
            case "PRE":
                return rainPerHour(Integer.parseInt(half[0])) * (0.6 + 0.8 * ((h * 7) % 5) / 4.0);
            default:
                return windSpeed(half[3]);
        }
    }

    private static long dayStart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    private static double rainPerHour(int weatherCode) {
        switch (weatherCode) {
            case 3: return 0.5;
            case 4: return 1.2;
            case 7: return 0.4;
            case 8: return 1.5;
            case 9: return 3.5;
            case 10: return 7.0;
            case 14: return 0.2;
            case 15: return 0.5;
            case 16: return 1.0;
            default: return 0;
        }
    }

    /** "北风3-4级" → the mean speed of forces 3 and 4 (m/s). */
    private static double windSpeed(String win) {
        double[] mid = {0.1, 0.9, 2.5, 4.4, 6.7, 9.4, 12.3, 15.5, 19.0, 22.6};
        Matcher m = Pattern.compile("(\\d+)(?:-(\\d+))?级").matcher(win == null ? "" : win);
        if (!m.find()) {
            return 0;
        }
        int a = Math.min(9, Integer.parseInt(m.group(1)));
        int b = m.group(2) == null ? a : Math.min(9, Integer.parseInt(m.group(2)));
        return (mid[a] + mid[b]) / 2;
    }

    // ------------------------------------------------------------------ home adverts

    /** The adverts whose period (Datetimes "start,end") holds today. */
    private Object homeAds() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray list = new JSONArray();
        for (int i = 0; i < ads.size(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            String[] period = ad.getString("Datetimes").split(",");
            if (today.compareTo(period[0]) < 0 || today.compareTo(period[1]) > 0) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("ImgUrl", server.url() + "/img/ad/" + ad.getString("id") + ".png");
            item.put("Title", ad.getString("Title"));
            item.put("Describe", ad.getString("Describe"));
            item.put("Type", ad.getString("Type"));
            item.put("ClickTarget", ad.getString("ClickTarget"));
            String article = ad.getString("article");
            item.put("HtmlUrl", article == null ? "" : NewsRoutes.articleUrl(server, article));
            item.put("Datetimes", ad.getString("Datetimes"));
            item.put("DetailConf", ad.getString("DetailConf"));
            list.add(item);
        }
        return AccountRoutes.ok(list);
    }
}
