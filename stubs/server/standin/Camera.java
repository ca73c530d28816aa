package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in of the WiFi dash camera (stubs/, README): an HTTP server answering
 * GET /?custom=1&amp;cmd=N[&amp;par=P][&amp;str=S] with the XML the app parses. It keeps its mode (0 photo,
 * 1 movie, 2 playback), its recording state, clock, settings, WiFi name and password, and a memory
 * card: a folder of its own holding CARDV/MOVIE (normal videos), CARDV/MOVIE/RO (locked, emergency
 * videos) and CARDV/PHOTO, first filled from stubs/data/camera.json. Recording writes a video when
 * it stops, a photo command writes a photo; the files are listed, served (GET /CARDV/..., with
 * cmd=4001 a thumbnail) and deleted.
 */
public class Camera {
    private static final String[][] SETTINGS = {
            // cmd, highest value, factory value
            {"2002", "2", "0"}, {"1002", "6", "0"}, {"2011", "3", "2"}, {"2003", "3", "2"},
            {"3040", "5", "0"}, {"3041", "4", "0"}, {"3038", "3", "0"}, {"3028", "5", "0"},
            {"2007", "1", "1"}, {"2004", "1", "1"}, {"2012", "1", "1"}, {"2008", "1", "1"},
            {"3042", "1", "1"}, {"2006", "1", "0"}};
    private static final String NAME_FORMAT = "yyyy_MMdd_HHmmss";

    private final int port;
    private final File card;
    private HttpServer server;
    private final Map<String, Integer> settings = new LinkedHashMap<>();
    private int mode;
    public boolean recording;
    private long recordStart;
    private long clockOffset;
    private int fileNumber;
    public String ssid;
    public String password;

    public Camera(int port) throws IOException {
        this.port = port;
        card = Files.createTempDirectory("camera-card").toFile();
        reset();
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    /** Switched off: nothing answers at its address. */
    public synchronized void stop() {
        server.stop(0);
    }

    /** As it leaves the factory, with its memory card as stubs/data/camera.json fills it. */
    public synchronized void reset() throws IOException {
        factorySettings();
        mode = 1;
        recording = false;
        clockOffset = 0;
        format();
        for (Map<String, Object> seed : Replies.data("camera"))
            write((String) seed.get("path"), ((Number) seed.get("size")).intValue());
    }

    /** How many files the memory card holds. */
    public synchronized int fileCount() {
        return files(card, new ArrayList<>()).size();
    }

    private void factorySettings() {
        for (String[] setting : SETTINGS)
            settings.put(setting[0], Integer.parseInt(setting[2]));
        ssid = "CARDV-STANDIN";
        password = "12345678";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        String type = "text/xml";
        synchronized (this) {
            File file = new File(card, path);
            if (path.equals("/") && "1".equals(query.get("custom"))) {
                out = command(query.get("cmd"), query.getOrDefault("par", ""), query.getOrDefault("str", "")).getBytes(StandardCharsets.UTF_8);
                System.out.println("camera " + raw + " -> " + new String(out, StandardCharsets.UTF_8).replaceAll("\\s+", ""));
            } else if (path.startsWith("/CARDV/") && file.isFile()) {
                out = "4001".equals(query.get("cmd")) ? thumbnail(file) : Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            } else {
                status = 404;
                out = "Page Not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String command(String cmd, String par, String str) throws IOException {
        String status = "0";
        String extra = "";
        switch (String.valueOf(cmd)) {
            case "3016": // heartbeat
                break;
            case "3005": // date
            case "3006": // time
                try {
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now()));
                    String set = cmd.equals("3005") ? str + now.substring(10) : now.substring(0, 11) + str;
                    clockOffset = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(set).getTime() - System.currentTimeMillis();
                } catch (Exception e) {
                    status = "-1";
                }
                break;
            case "3001": // mode
                if (!par.matches("[0-2]")) {
                    status = "-1";
                } else {
                    if (recording && !par.equals("1"))
                        stopRecording();
                    mode = Integer.parseInt(par);
                }
                break;
            case "2001": // record
                if (mode != 1 || !par.matches("[01]"))
                    status = "-1";
                else if (par.equals("1") && !recording) {
                    recording = true;
                    recordStart = now();
                } else if (par.equals("0") && recording)
                    stopRecording();
                break;
            case "2017": // photo
                if (mode == 2) {
                    status = "-1";
                } else {
                    String name = name(now(), "JPG");
                    write("CARDV/PHOTO/" + name, 0);
                    extra = "<File><NAME>" + name + "</NAME><FPATH>A:\\CARDV\\PHOTO\\" + name + "</FPATH></File>";
                }
                break;
            case "3015": // file list
                StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n");
                for (File file : files(new File(card, "CARDV"), new ArrayList<>()))
                    list.append("<ALLFile><File>\n<NAME>").append(file.getName())
                            .append("</NAME>\n<FPATH>A:\\").append(card.toPath().relativize(file.toPath()).toString().replace('/', '\\'))
                            .append("</FPATH>\n<SIZE>").append(file.length())
                            .append("</SIZE>\n<TIME>").append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(file.lastModified())))
                            .append("</TIME>\n<ATTR>").append(file.getParentFile().getName().equals("RO") ? 33 : 32)
                            .append("</ATTR>\n</File>\n</ALLFile>\n");
                return list.append("</LIST>\n").toString();
            case "4003": // delete
                File file = new File(card, str.replaceFirst("^A:", "").replace('\\', '/'));
                if (!str.startsWith("A:\\CARDV\\") || !file.isFile() || !file.delete())
                    status = "-1";
                break;
            case "3014": // menu status
                StringBuilder menu = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n");
                for (Map.Entry<String, Integer> setting : settings.entrySet())
                    menu.append("<Cmd>").append(setting.getKey()).append("</Cmd>\n<Status>").append(setting.getValue()).append("</Status>\n");
                return menu.append("</Function>\n").toString();
            case "3012": // firmware
                extra = "<String>CARDV-STANDIN-1.0</String>";
                break;
            case "3011": // factory reset
                factorySettings();
                break;
            case "3010": // format the card
                if (recording)
                    stopRecording();
                format();
                break;
            case "3003": // WiFi name
                if (str.trim().isEmpty())
                    status = "-1";
                else
                    ssid = str;
                break;
            case "3004": // WiFi password: WPA2 takes 8 to 63 characters
                if (str.length() < 8 || str.length() > 63)
                    status = "-1";
                else
                    password = str;
                break;
            default:
                Integer highest = null;
                for (String[] setting : SETTINGS)
                    if (setting[0].equals(cmd))
                        highest = Integer.parseInt(setting[1]);
                if (highest == null || !par.matches("\\d") || Integer.parseInt(par) > highest)
                    status = "-1";
                else
                    settings.put(cmd, Integer.parseInt(par));
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status + "</Status>\n" + extra + "</Function>\n";
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String name(long time, String extension) {
        return new SimpleDateFormat(NAME_FORMAT, Locale.CHINA).format(new Date(time)) + String.format("_%03d.", ++fileNumber) + extension;
    }

    /** A video of the recording: about 100 KB a second. */
    private void stopRecording() throws IOException {
        recording = false;
        write("CARDV/MOVIE/" + name(recordStart, "MOV"), (int) Math.max(1, (now() - recordStart) / 1000) * 100_000);
    }

    private void format() {
        for (File file : files(card, new ArrayList<>()))
            file.delete();
    }

    private static List<File> files(File folder, List<File> into) {
        File[] children = folder.listFiles();
        if (children != null)
            for (File child : children)
                if (child.isDirectory())
                    files(child, into);
                else
                    into.add(child);
        return into;
    }

    /**
     * Writes a file of the card, its time taken from its name (yyyy_MMdd_HHmmss_N): a video of the
     * given size, or a photo (a small picture in a colour of its own).
     */
    private void write(String path, int size) throws IOException {
        File file = new File(card, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.endsWith(".JPG") ? picture(file.getName()) : new byte[size]);
        try {
            file.setLastModified(new SimpleDateFormat(NAME_FORMAT, Locale.CHINA).parse(file.getName().substring(0, NAME_FORMAT.length())).getTime());
        } catch (Exception ignored) {
        }
    }

    private static byte[] thumbnail(File file) throws IOException {
        return file.getName().endsWith(".JPG") ? Files.readAllBytes(file.toPath()) : picture(file.getName());
    }

    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        graphics.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
