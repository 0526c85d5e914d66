// Stand-in for the app's server: a small HTTP server that answers POST .../J2me/tuyensinh.aspx
// (dispatched on "opt") and GET .../J2me/ImageViewer.aspx (blank PNGs) for any host, computing
// every reply from one plain-text data file read from a file path (default
// stubs/data/tuyensinh-data.txt, relative to the working directory).
// Usage: java -cp target/classes stub.AdmissionServer <port> [dataFile]
// The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Every request is logged on one line to the console and to target/server.log
// (system property server.log).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class AdmissionServer {

    public static final String DEFAULT_DATA = "stubs/data/tuyensinh-data.txt";

    private final Map<String, String> settings = new HashMap<>();
    private final List<String[]> records = new ArrayList<>();
    private final AtomicInteger counter = new AtomicInteger();
    private final Path logFile = Paths.get(System.getProperty("server.log", "target/server.log"));
    private HttpServer server;

    public AdmissionServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            line = Normalizer.normalize(line.trim(), Normalizer.Form.NFC);
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            if (f[0].equals("set")) settings.put(f[1], f[2]);
            else records.add(f);
        }
    }

    public static void main(String[] args) throws IOException {
        AdmissionServer s = new AdmissionServer(args.length > 1 ? args[1] : DEFAULT_DATA);
        int port = s.start(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on 127.0.0.1:" + port + ", log " + s.logFile);
    }

    /** Starts on the loopback address; port 0 picks a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The billing answer for opt 02/03/36/37: always unpaid here. Only tests may override it. */
    protected String billingStatus(String app) {
        return "0::" + settings.get("price") + "::" + settings.get("days");
    }

    private void handle(HttpExchange ex) throws IOException {
        String request;
        byte[] reply;
        String type;
        if (ex.getRequestURI().getPath().endsWith("/ImageViewer.aspx")) {
            request = ex.getRequestURI().getRawQuery();
            reply = image(params(request));
            type = "image/png";
        } else {
            request = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            reply = answer(params(request)).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host");
        log(ex.getRequestMethod() + " " + host + ex.getRequestURI().getPath()
                + " " + request + " -> " + reply.length + " bytes");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply);
        out.close();
    }

    private String answer(Map<String, String> p) {
        String opt = p.getOrDefault("opt", "");
        String id = p.getOrDefault("id", "");
        String key = p.getOrDefault("key", "").toLowerCase(Locale.ROOT);
        String reply;
        switch (opt) {
        case "01": reply = Long.toString(System.currentTimeMillis(), 36).toUpperCase() + counter.incrementAndGet(); break;
        case "02": case "03": reply = billingStatus(p.get("app")); break;
        case "81": reply = settings.get("advert"); break;
        case "82": String[] s = find("school", id); reply = s == null ? "-1" : s[6]; break;
        case "21": case "31": case "41": reply = ordered(idNames(r -> r[0].equals("list") && r[1].equals(opt), 2, 3)); break;
        case "71": reply = ordered(idNames(r -> r[0].equals("region"), 1, 2)); break;
        case "72": reply = join(idNames(r -> r[0].equals("city") && r[2].equals(p.get("region")), 1, 3)); break;
        case "26": reply = schools(r -> r[4].equals(p.get("schooltype")) && find("city", r[5])[2].equals(p.get("region")), p); break;
        case "28": reply = schools(r -> r[4].equals(p.get("schooltype")) && r[5].equals(p.get("city")), p); break;
        case "22": case "24": reply = schools(r -> r[2].equalsIgnoreCase(key), p); break;
        case "23": case "25": reply = schools(r -> lower(r[3]).contains(key), p); break;
        case "13": reply = schools(r -> teaches(r[1], m -> m[2].equalsIgnoreCase(p.get("code"))), p); break;
        case "11": reply = schools(r -> teaches(r[1], m -> lower(m[3]).contains(lower(p.get("name")))), p); break;
        case "12": reply = majors(id); break;
        case "27": reply = schoolDetail(id); break;
        case "42": reply = benchmarks(id); break;
        case "32": case "33": case "34": case "35": reply = candidates(opt, key, p); break;
        case "36": case "37": reply = examResult(opt, id, p.get("app")); break;
        case "51": reply = join(idNames(r -> r[0].equals("cat"), 1, 2)); break;
        case "52": reply = news(n -> n[2].equals(id)); break;
        case "53": reply = news(n -> n[5].equals("1")); break;
        case "54": reply = news(n -> true); break;
        case "55": reply = news(n -> (id.isEmpty() || n[2].equals(id)) && lower(n[7]).contains(key)); break;
        case "56": reply = news(n -> (id.isEmpty() || n[2].equals(id)) && dateKey(n[4]).equals(p.get("date"))); break;
        case "57": reply = news(n -> n[3].equals(id)); break;
        case "58": reply = newsItem(id, p); break;
        case "61": reply = join(idNames(r -> r[0].equals("help"), 1, 2)); break;
        case "62": reply = helpText(id); break;
        case "91": reply = settings.get("sms"); break;
        default: reply = "";
        }
        return "2".equals(p.get("accent")) ? entities(reply) : reply;
    }

    // opt 12: the school, then its majors as code::name::block.
    private String majors(String id) {
        String[] s = find("school", id);
        if (s == null) return "";
        StringBuilder b = new StringBuilder("1$$" + s[1] + "::" + s[2] + "::" + s[3] + "::" + find("city", s[5])[3]);
        for (String[] m : rows("major")) {
            if (m[1].equals(id)) b.append("$$").append(m[2]).append("::").append(m[3]).append("::").append(m[4]);
        }
        return b.toString();
    }

    // opt 27: id::::::code::name::logo::phone::address::email::fax::website::other::type::newsFlag
    private String schoolDetail(String id) {
        String[] s = find("school", id);
        if (s == null) return "";
        String logo = s[7].isEmpty() ? "" : id + "_" + s[7];
        boolean hasNews = rows("news").stream().anyMatch(n -> n[3].equals(id));
        return "1$$" + String.join("::", id, "", "", s[2], s[3], logo, s[8], s[9], s[10], s[11], s[12], s[13], s[4],
                hasNews ? "1" : "0");
    }

    // opt 42: school totals, then per major code::name::block::registered::quota::ratio::cutoff;
    // a school with no majors answers the status alone.
    private String benchmarks(String id) {
        String[] s = find("school", id);
        if (s == null) return "";
        int registered = 0, quota = 0;
        BigDecimal cutoff = null;
        StringBuilder rows = new StringBuilder();
        for (String[] m : rows("major")) {
            if (!m[1].equals(id)) continue;
            int r = Integer.parseInt(m[5]), q = Integer.parseInt(m[6]);
            BigDecimal c = new BigDecimal(m[7]);
            registered += r;
            quota += q;
            cutoff = cutoff == null || c.compareTo(cutoff) < 0 ? c : cutoff;
            rows.append("$$").append(String.join("::", m[2], m[3], m[4], m[5], m[6], ratio(r, q), m[7]));
        }
        if (rows.length() == 0) return "1";
        return "1$$" + String.join("::", id, s[2], s[3], find("city", s[5])[3], "" + registered, "" + quota,
                ratio(registered, quota), cutoff == null ? "" : cutoff.toPlainString()) + rows;
    }

    // opt 32-35: paged candidates id::number::name::(block, or birth date for 34/35).
    private String candidates(String opt, String key, Map<String, String> p) {
        boolean byCity = opt.equals("34") || opt.equals("35");
        boolean byNumber = opt.equals("32") || opt.equals("34");
        List<String> found = new ArrayList<>();
        for (String[] c : rows("cand")) {
            if (byCity && !c[7].equals(p.get("city"))) continue;
            if (byNumber ? c[2].equalsIgnoreCase(key) : lower(c[3]).contains(key)) {
                found.add(c[1] + "::" + c[2] + "::" + c[3] + "::" + (byCity ? c[4] : c[10]));
            }
        }
        return page(found, p);
    }

    // opt 36 (21 fields) and 37 (25 fields), behind the billing status.
    private String examResult(String opt, String id, String app) {
        String status = billingStatus(app);
        if (!status.equals("1")) return status;
        String[] c = find("cand", id);
        if (c == null) return "";
        List<String> marks = new ArrayList<>(Arrays.asList(c[14].split(",")));
        while (marks.size() < 10) marks.add("-1");
        BigDecimal total = BigDecimal.ZERO;
        for (String m : marks) total = total.add(real(m));
        total = total.add(real(c[15]));
        String scores = String.join("::", marks) + "::" + c[15] + "::" + total.stripTrailingZeros().toPlainString() + "::1";
        if (opt.equals("36")) {
            return "1$$" + String.join("::", c[1], c[12], find("school", c[12])[2], c[13], c[2], c[3], c[10], c[11]) + "::" + scores;
        }
        return "1$$" + String.join("::", c[1], c[3], find("city", c[7])[3], c[7], c[9], c[13], c[2], c[8], c[4], c[6], c[5])
                + "::" + scores + "::" + c[16];
    }

    // opt 52-57: newsId::headline::date, newest first.
    private String news(Predicate<String[]> filter) {
        List<String[]> found = rows("news").stream().filter(filter).collect(Collectors.toList());
        found.sort((a, b) -> dateKey(b[4]).compareTo(dateKey(a[4])));
        return found.stream().map(n -> n[1] + "::" + n[7] + "::" + n[4]).collect(Collectors.joining("$$"));
    }

    // opt 58: one part of a news item; its blocks, then a block of their types (0 text, 1 image, 2 link).
    private String newsItem(String id, Map<String, String> p) {
        String[] n = find("news", id);
        if (n == null) return "";
        List<String[]> parts = rows("part").stream().filter(r -> r[1].equals(id)).collect(Collectors.toList());
        int rank = number(p.get("rank"), 1);
        if (rank < 1 || rank > parts.size()) rank = 1;
        int width = number(p.get("width"), 0);
        List<String> blocks = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (String block : parts.get(rank - 1)[2].split("@@")) {
            if (block.startsWith("img:") || block.startsWith("link:")) {
                String imageId = block.substring(block.indexOf(':') + 1);
                String[] im = first(r -> r[0].equals("image") && r[1].equals(id) && r[2].equals(imageId));
                int w = Integer.parseInt(im[3]), h = Integer.parseInt(im[4]);
                if (block.startsWith("img:")) {
                    if (width > 0 && w > width) {
                        h = h * width / w;
                        w = width;
                    }
                    blocks.add(imageId + "_" + w + "_" + h);
                    types.add("1");
                } else {
                    blocks.add(imageId + "_" + w + "_" + h + "_" + im[5]);
                    types.add("2");
                }
            } else {
                blocks.add(block);
                types.add("0");
            }
        }
        String content = String.join("@@", blocks) + "@@" + String.join("_", types);
        return "1$$" + String.join("::", "0", id, n[7], "" + rank, n[4], n[6], content, "" + parts.size());
    }

    // opt 62: heading::text entries of the topic named by id or title.
    private String helpText(String topic) {
        String[] h = first(r -> r[0].equals("help") && (r[1].equals(topic) || r[2].equalsIgnoreCase(topic)));
        if (h == null) return "";
        return join(records.stream().filter(r -> r[0].equals("helptext") && r[1].equals(h[1]))
                .map(r -> r[2] + "::" + r[3]).collect(Collectors.toList()));
    }

    private byte[] image(Map<String, String> p) throws IOException {
        String opt = p.getOrDefault("opt", "");
        if (opt.equals("03")) {
            String[] im = first(r -> r[0].equals("image") && r[1].equals(p.get("news")) && r[2].equals(p.get("image")));
            return im == null ? new byte[0] : png(Integer.parseInt(im[3]), Integer.parseInt(im[4]));
        }
        if (opt.equals("01") || opt.equals("02") || opt.equals("04")) {
            return png(number(p.get("width"), 1), number(p.get("height"), 1));
        }
        return new byte[0];
    }

    /** A blank light-grey PNG of the given size. */
    static byte[] png(int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_BYTE_GRAY);
        Arrays.fill(((DataBufferByte) img.getRaster().getDataBuffer()).getData(), (byte) 0xDD);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // Paged school list: rows id::code::name of the schools that match.
    private String schools(Predicate<String[]> filter, Map<String, String> p) {
        return page(rows("school").stream().filter(filter).map(r -> r[1] + "::" + r[2] + "::" + r[3])
                .collect(Collectors.toList()), p);
    }

    private boolean teaches(String school, Predicate<String[]> major) {
        return rows("major").stream().anyMatch(m -> m[1].equals(school) && major.test(m));
    }

    // Header pageCount::pageNumber::pageSize, then the rows of that page; no rows gives "".
    private String page(List<String> rows, Map<String, String> p) {
        if (rows.isEmpty()) return "";
        int size = Integer.parseInt(settings.get("pagesize"));
        int count = (rows.size() + size - 1) / size;
        int page = Math.min(Math.max(number(p.get("page"), 1), 1), count);
        return count + "::" + page + "::" + size + "$$"
                + join(rows.subList((page - 1) * size, Math.min(page * size, rows.size())));
    }

    // Appends the order field: decreasing down the list, 1 on the last row.
    private static String ordered(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(rows.get(i) + "::" + (rows.size() - i));
        return join(out);
    }

    private List<String> idNames(Predicate<String[]> filter, int idField, int nameField) {
        return records.stream().filter(filter).map(r -> r[idField] + "::" + r[nameField]).collect(Collectors.toList());
    }

    private String[] first(Predicate<String[]> filter) {
        return records.stream().filter(filter).findFirst().orElse(null);
    }

    private List<String[]> rows(String kind) {
        return records.stream().filter(r -> r[0].equals(kind)).collect(Collectors.toList());
    }

    private String[] find(String kind, String id) {
        return first(r -> r[0].equals(kind) && r[1].equals(id));
    }

    private static String join(List<String> rows) {
        return String.join("$$", rows);
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static String ratio(int registered, int quota) {
        return quota == 0 ? "0" : String.format(Locale.ROOT, "%.1f", (double) registered / quota);
    }

    // A mark counts towards the total only when it is a real one (not -1 or -2).
    private static BigDecimal real(String mark) {
        BigDecimal m = new BigDecimal(mark);
        return m.signum() < 0 ? BigDecimal.ZERO : m;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // dd/mm/yyyy to yyyyMMdd
    private static String dateKey(String date) {
        String[] d = date.split("/");
        return d[2] + d[1] + d[0];
    }

    // Every non-ASCII character as a decimal entity, for the accent=2 lists.
    private static String entities(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch < 128) b.append(ch);
            else b.append("&#").append((int) ch).append(';');
        }
        return b.toString();
    }

    // The body or query: name=value pairs joined by '&', each value form-encoded in UTF-8.
    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (query == null) return p;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private synchronized void log(String line) throws IOException {
        line = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + line;
        System.out.println(line);
        if (logFile.getParent() != null) Files.createDirectories(logFile.getParent());
        Files.write(logFile, (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
