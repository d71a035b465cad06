/*
 * Part of the stand-in data server: the product image loops of MyProductAct (liveDataService/visDatas/dataCode/
 * {type}). The products, their times and frame counts come from server/data/products.json; each frame is a small
 * PNG this server draws itself, a different colour per frame, at /img/product/{type}/{frame}.png.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ProductRoutes {

    private final DataServer server;
    private final JSONArray products = JSON.parseArray(State.data("products.json"));
    private final Map<String, byte[]> frames = new ConcurrentHashMap<>();

    public ProductRoutes(DataServer server) {
        this.server = server;
        server.route("/app/Rest/liveDataService/visDatas/dataCode/{type}", this::loop);
        server.route("/img/product/{type}/{frame}.png", this::frame);
    }

    private JSONObject product(String type) {
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("type").equals(type)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** The frames of one product, oldest first: their times and image URLs on this server. */
    private Object loop(DataServer.Request req) throws ParseException {
        String type = req.vars.get("type");
        JSONObject p = product(type);
        JSONObject o = new JSONObject(true);
        if (p == null) {
            o.put("code", "404");
            o.put("message", "没有该产品");
            return o;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date end = format.parse(p.getString("end"));
        int count = p.getIntValue("frames");
        long step = p.getLongValue("stepMinutes") * 60000L;
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject f = new JSONObject(true);
            f.put("V_SHIJIAN", format.format(new Date(end.getTime() - (count - 1 - i) * step)));
            f.put("FileURL", server.url() + "/img/product/" + type + "/" + i + ".png");
            list.add(f);
        }
        o.put("code", "200");
        o.put("message", "成功");
        o.put("imgTimeZone", p.getString("imgTimeZone"));
        o.put("name", p.getString("name"));
        o.put("content", list.toJSONString());
        return o;
    }

    private Object frame(DataServer.Request req) throws IOException {
        String type = req.vars.get("type");
        JSONObject p = product(type);
        int index;
        try {
            index = Integer.parseInt(req.vars.get("frame"));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (p == null || index < 0 || index >= p.getIntValue("frames")) {
            return new DataServer.Reply(404, "text/plain", "no such image".getBytes("UTF-8"));
        }
        final int frame = index;
        byte[] png = frames.computeIfAbsent(type + "/" + frame, k -> {
            try {
                return png(480, 360, p.getFloatValue("hue"), frame, p.getIntValue("frames"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        return new DataServer.Reply(200, "image/png", png);
    }

    /** A plain picture: one solid colour, the product's hue shifted for each frame. */
    static byte[] png(int width, int height, float hue, int frame, int frames) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue + 0.5f * frame / Math.max(1, frames), 0.55f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
