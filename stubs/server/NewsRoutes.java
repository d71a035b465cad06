/*
 * Part of the stand-in data server: the news routes — the channels (article/getTypeList), the pages of a channel's
 * articles (getContentList, getContentList2 from page 1; getList from page 0), each article as an HTML page and
 * its picture. Channels and articles come from server/data/news.json, newest first.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public class NewsRoutes {

    private final DataServer server;
    private final JSONObject news = JSON.parseObject(State.data("news.json"));

    public NewsRoutes(DataServer server) {
        this.server = server;
        server.route("/app/Rest/article/getTypeList", req -> AccountRoutes.ok(news.getJSONArray("channels")));
        server.route("/app/Rest/article/getContentList",
                req -> page(req.param("typeName"), req.param("pageNum"), req.param("pageSize"), 1, false));
        server.route("/app/Rest/article/getContentList2",
                req -> page(req.param("cateId"), req.param("pageNum"), req.param("pageSize"), 1, false));
        server.route("/app/Rest/article/getList",
                req -> page(req.param("cateId"), req.param("pageNum"), req.param("pageSize"), 0, true));
        server.route("/app/Rest/article/page/{id}", req -> articlePage(req.vars.get("id")));
        server.route("/img/news/{name}", req -> {
            String id = req.vars.get("name").replaceAll("\\.png$", "");
            JSONObject article = article(id);
            return article == null
                    ? new DataServer.Reply(404, "text/plain", ("no picture " + id).getBytes(StandardCharsets.UTF_8))
                    : PhotoRoutes.Picture.reply(PhotoRoutes.Picture.newsPicture(id, article.getString("cateId")));
        });
    }

    /** The address of an article's page on this server. */
    static String articleUrl(DataServer server, String id) {
        return server.url() + "/app/Rest/article/page/" + id;
    }

    private JSONObject article(String id) {
        JSONArray all = news.getJSONArray("articles");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * One page of a channel's articles, newest first. firstPage is the number of the first page (1, or 0 for
     * getList); dynamic gives the DynamicInfo form (title, publishTime) instead of NewsEntity.
     */
    private Object page(String channel, String pageText, String sizeText, int firstPage, boolean dynamic) {
        boolean known = false;
        JSONArray channels = news.getJSONArray("channels");
        for (int i = 0; i < channels.size(); i++) {
            known |= channels.getJSONObject(i).getString("typeName").equals(channel);
        }
        if (!known) {
            return AccountRoutes.fail("1", "没有该栏目的资讯");
        }
        int page;
        int size;
        try {
            page = pageText == null || pageText.isEmpty() ? firstPage : Integer.parseInt(pageText.trim());
            size = sizeText == null || sizeText.isEmpty() ? 10 : Integer.parseInt(sizeText.trim());
        } catch (NumberFormatException e) {
            return AccountRoutes.fail("1", "分页参数不正确");
        }
        if (page < firstPage || size < 1) {
            return AccountRoutes.fail("1", "分页参数不正确");
        }
        JSONArray mine = new JSONArray();
        JSONArray all = news.getJSONArray("articles");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("cateId").equals(channel)) {
                mine.add(all.getJSONObject(i));
            }
        }
        mine.sort((a, b) -> ((JSONObject) b).getString("time").compareTo(((JSONObject) a).getString("time")));
        JSONArray list = new JSONArray();
        int from = (page - firstPage) * size;
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            JSONObject a = mine.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("id", a.getString("id"));
            item.put("title", a.getString("title"));
            if (dynamic) {
                item.put("publishTime", a.getString("time"));
            } else {
                item.put("time", a.getString("time"));
                item.put("imgUrl", server.url() + "/img/news/" + a.getString("id") + ".png");
                item.put("ariticleCategoryID", a.getString("cateId"));
            }
            item.put("contentUrl", articleUrl(server, a.getString("id")));
            list.add(item);
        }
        JSONObject res = AccountRoutes.ok(list);
        res.put("totalCount", String.valueOf(mine.size()));
        return res;
    }

    private Object articlePage(String id) {
        JSONObject a = article(id);
        if (a == null) {
            return new DataServer.Reply(404, "text/html;charset=utf-8",
                    "<html><body><p>文章不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(a.getString("title"))
                + "</title></head><body><h3>" + escape(a.getString("title")) + "</h3><p style=\"color:#888\">"
                + escape(a.getString("time")) + "</p><img style=\"width:100%\" src=\"" + server.url() + "/img/news/" + id
                + ".png\"/><p>" + escape(a.getString("body")) + "</p></body></html>";
        return new DataServer.Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
