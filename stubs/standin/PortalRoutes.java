/*
 * Most routes turn JSON held by ServerState (sites, ad filter, images, config) into the XML, HTML
 * or JSON they answer with. siteList and items are shared, so the website list, the navigation
 * page and an account that has never synced its sites all show the same entries. Signed page
 * reports and feedback are appended to lists on ServerState. A synced site list replaces the
 * account's icons, which userIcons then serves instead of the default list. Images and the update
 * package are built anew on each request: png draws a rounded square, deflates its rows and wraps
 * them in IHDR, IDAT and IEND chunks with their CRCs.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.ServerState.Account;
import standin.StandInServer.Request;
import standin.StandInServer.Response;

/**
 * Stand-in for the program's servers: the portal (start-up config, website list, ad filter, page-open reports,
 * active ads, feedback, help pages, images), the navigation hosts (the user's saved sites, the navigation page) and the update
 * host. The website list carries no FloatAd/TopAd blocks: the server's ad positions are closed.
 */
final class PortalRoutes {
    private static final String PORTAL = "www.portal.example";
    private static final String NAV = "www.nav-api.example";

    private final ServerState state;

    PortalRoutes(ServerState state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.on(PORTAL, "/api/GetAdPosition.aspx", this::adPosition);
        routes.on(PORTAL, "/API/InterfaceStart.aspx", this::interfaceStart);
        routes.on(PORTAL, "/api/WebsiteList.aspx", this::websiteList);
        routes.on(PORTAL, "/api/GetFilterAdURL.aspx", this::filterAdUrl);
        routes.on(PORTAL, "/api/GetActiveAds.aspx", this::activeAds);
        routes.on(PORTAL, "/api/Feedback.aspx", this::feedback);
        routes.on(PORTAL, "/help/Laws.aspx", r -> ServerState.html(state.readText("html/laws.html")));
        routes.on(PORTAL, "/help/Private.aspx", r -> ServerState.html(state.readText("html/private.html")));
        routes.on(PORTAL, "/help/lawslist.aspx", r -> ServerState.html(state.readText("html/lawslist.html")));
        routes.on(PORTAL, "/api/Help/20190102/jgjiangli.html", r -> ServerState.html(state.readText("html/jgjiangli.html")));
        routes.on(PORTAL, "/images/*", this::image);
        routes.on(NAV, "/api/GetUserIcons.aspx", this::userIcons);
        routes.on(NAV, "/api/SycUserIcons.aspx", this::syncUserIcons);
        routes.on("www.browser-home.example", "/Navigation/Index.aspx", this::navigationPage);
        routes.on("www.update-host.example", "/api/GetVersion.aspx", this::version);
        routes.on("www.update-host.example", "/download/*", this::updatePackage);
        routes.on("www.appserver.example", "/API/Help/NewsHelp/index.html", r -> ServerState.html(state.readText("html/newshelp.html")));
    }

    /** AdPosiotn: whether the splash ad position is open. */
    private Response adPosition(Request r) {
        boolean open = state.config.get("AdPositionsOpen").getAsBoolean();
        return ServerState.json(ServerState.map("IsOpenAdPosition", open ? "True" : "False"));
    }

    /** Records that a page was opened (Interface, UserName); an unsigned report is refused. */
    private Response interfaceStart(Request r) {
        String page = ServerState.param(r, "Interface");
        String user = ServerState.param(r, "UserName");
        if (!ServerState.signed(r, user, page)) return ServerState.common(0, "参数校验失败");
        state.pageReports.add(page + "|" + user);
        return ServerState.common(1, "");
    }

    /** Keeps a feedback (Content, Contact, UserName); an unsigned or empty one is refused. */
    private Response feedback(Request r) {
        String user = ServerState.param(r, "UserName");
        String content = ServerState.param(r, "Content");
        if (!ServerState.signed(r, user, content)) return ServerState.common(0, "参数校验失败");
        if (content.trim().isEmpty()) return ServerState.common(0, "反馈内容不能为空");
        state.feedbacks.add(content + "|" + ServerState.param(r, "Contact") + "|" + user);
        return ServerState.common(1, "提交成功");
    }

    /** The quick-navigation sites (WebsiteList) and the hot sites (WebsiteList2) as WebsiteItem elements. */
    private Response websiteList(Request r) {
        return ServerState.xml("<WebsiteConfig>\n" + items("WebsiteList", siteList("WebsiteList"))
                + items("WebsiteList2", siteList("WebsiteList2")) + "</WebsiteConfig>\n");
    }

    private List<String[]> siteList(String name) {
        List<String[]> sites = new ArrayList<>();
        for (JsonElement e : state.sites.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            sites.add(new String[]{ServerState.str(o, "Title"), ServerState.str(o, "Url"),
                    state.image(ServerState.str(o, "Image"))});
        }
        return sites;
    }

    private static String items(String listName, List<String[]> sites) {
        StringBuilder xml = new StringBuilder("  <").append(listName).append(">\n");
        for (String[] site : sites) {
            xml.append("    <WebsiteItem><Title>").append(ServerState.esc(site[0])).append("</Title><Url>")
                    .append(ServerState.esc(site[1])).append("</Url><ImageUrl>").append(ServerState.esc(site[2]))
                    .append("</ImageUrl></WebsiteItem>\n");
        }
        return xml.append("  </").append(listName).append(">\n").toString();
    }

    /** The ad filter: blocked request urls (ForbitList/Url) and per-site scripts (ForbitRules/RuleItem). */
    private Response filterAdUrl(Request r) {
        StringBuilder xml = new StringBuilder("<FilterAdURL>\n  <ForbitList>\n");
        for (JsonElement url : state.adFilter.getAsJsonArray("ForbitList")) {
            xml.append("    <Url>").append(ServerState.esc(url.getAsString())).append("</Url>\n");
        }
        xml.append("  </ForbitList>\n  <ForbitRules>\n");
        for (JsonElement e : state.adFilter.getAsJsonArray("ForbitRules")) {
            JsonObject rule = e.getAsJsonObject();
            xml.append("    <RuleItem><Url>").append(ServerState.esc(ServerState.str(rule, "Url")))
                    .append("</Url><Javascript>").append(ServerState.esc(ServerState.str(rule, "Javascript")))
                    .append("</Javascript></RuleItem>\n");
        }
        return ServerState.xml(xml.append("  </ForbitRules>\n</FilterAdURL>\n").toString());
    }

    /** ActiveAds: the queue of the server's own promotions; empty while the ad positions are closed. */
    private Response activeAds(Request r) {
        if (!ServerState.signed(r, ServerState.param(r, "Type"))) return ServerState.common(0, "参数校验失败");
        return ServerState.json(ServerState.map("activeAdlists", new ArrayList<>()));
    }

    /** A small PNG icon in the colour images.json gives the name; 404 for a name it doesn't know. */
    private Response image(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
        if (!state.images.has(name) || name.startsWith("_")) return new Response(404, "text/plain", "");
        int rgb = Integer.parseInt(state.images.get(name).getAsString().substring(1), 16);
        return new Response(200, "image/png", png(48, rgb));
    }

    /** The sites saved for the account (the website list until it first saves its own) as WebsiteList XML. */
    private Response userIcons(Request r) {
        Account a = state.account(r);
        if (a == null || !ServerState.signed(r, a.userName)) {
            return ServerState.xml("<UserIcons success=\"0\"><Message>请先登录</Message></UserIcons>\n");
        }
        return ServerState.xml("<UserIcons>\n" + items("WebsiteList", a.icons != null ? a.icons : siteList("WebsiteList"))
                + "</UserIcons>\n");
    }

    /** Saves the account's whole site list, sent as the XStream XML of WebsiteInfo items in the Code field. */
    private Response syncUserIcons(Request r) {
        Account a = state.account(r);
        if (a == null) return ServerState.common(0, "请先登录");
        if (!ServerState.signed(r, a.userName)) return ServerState.common(0, "参数校验失败");
        List<String[]> icons = new ArrayList<>();
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(ServerState.param(r, "Code").getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("WebsiteInfo");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                String url = childText(item, "url");
                if (!url.isEmpty()) icons.add(new String[]{childText(item, "title"), url, childText(item, "imageUrl")});
            }
        } catch (Exception e) {
            return ServerState.common(0, "数据格式错误");
        }
        a.icons = icons;
        return ServerState.common(1, "同步成功");
    }

    private static String childText(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    /** The navigation page that the "add site" cell opens: every site of the website list. */
    private Response navigationPage(Request r) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>网址导航</title></head>\n"
                + "<body>\n<h2>网址导航</h2>\n<ul>\n");
        List<String[]> all = siteList("WebsiteList");
        all.addAll(siteList("WebsiteList2"));
        for (String[] site : all) {
            page.append("<li><a href=\"").append(ServerState.esc(site[1])).append("\"><img src=\"")
                    .append(ServerState.esc(site[2])).append("\" width=\"24\"> ").append(ServerState.esc(site[0]))
                    .append("</a></li>\n");
        }
        return ServerState.html(page.append("</ul>\n</body></html>\n").toString());
    }

    /** VersionInfo: the version the update host offers now. */
    private Response version(Request r) {
        return ServerState.json(state.config.getAsJsonObject("Version"));
    }

    /** The package the update host offers: a zip (as an APK is) that names the offered version. */
    private Response updatePackage(Request r) {
        JsonObject version = state.config.getAsJsonObject("Version");
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes);
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write((version.get("version").getAsString() + " (" + version.get("versionCode").getAsString() + ")\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.close();
            return new Response(200, "application/vnd.android.package-archive", bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A size x size RGBA PNG: a rounded square in colour rgb on a clear ground. */
    static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            int radius = size / 5;
            for (int y = 0; y < size; y++) {
                pixels.write(0);
                for (int x = 0; x < size; x++) {
                    int dx = Math.max(0, Math.max(radius - x, x - (size - 1 - radius)));
                    int dy = Math.max(0, Math.max(radius - y, y - (size - 1 - radius)));
                    boolean inside = dx * dx + dy * dy <= radius * radius;
                    pixels.write(rgb >> 16 & 0xff);
                    pixels.write(rgb >> 8 & 0xff);
                    pixels.write(rgb & 0xff);
                    pixels.write(inside ? 0xff : 0);
                }
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(idat)) {
                deflate.write(pixels.toByteArray());
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 6, 0, 0, 0});
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
