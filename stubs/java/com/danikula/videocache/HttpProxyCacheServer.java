/*
 * Unlike AndroidVideoCache, which caps its cache by total size and drops the oldest files, this
 * stub keeps every finished video in video-cache with no limit and offers no shutdown.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in of danikula's AndroidVideoCache (stubs/, README), with only the members the app calls:
 * a small proxy on 127.0.0.1 that fetches a video once, passing it on to the player while it
 * keeps a copy in the app's cache; a video cached whole is given as its file.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(base, "video-cache");
        cacheDir.mkdirs();
    }

    /** The address the player is to use for the video at url. */
    public synchronized String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists())
            return Uri.fromFile(file).toString();
        try {
            if (serverSocket == null) {
                serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
                Thread thread = new Thread(this::accept, "video-cache");
                thread.setDaemon(true);
                thread.start();
            }
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private void accept() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String requestLine = readLine(in);
            while (!readLine(in).isEmpty()) {
                // the player's headers are not needed: the video is always sent whole
            }
            // The player's headers, Range included, are read past and dropped, so each answer is a
            // 200 with the whole file; the library answers a Range request with 206 and only that
            // part.
            String url = URLDecoder.decode(requestLine.split(" ")[1].substring(1), "UTF-8");
            File file = cacheFile(url);
            if (file.exists()) {
                header(out, "200 OK", file.length());
                try (InputStream data = new FileInputStream(file)) {
                    copy(data, out, null);
                }
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            header(out, connection.getResponseCode() + " " + connection.getResponseMessage(), connection.getContentLengthLong());
            File part = new File(cacheDir, file.getName() + ".download");
            try (InputStream data = connection.getInputStream(); OutputStream copy = new FileOutputStream(part)) {
                copy(data, out, copy);
            }
            part.renameTo(file);
        } catch (Exception e) {
            // the player stopped reading or the source failed: what was cached so far is dropped
        }
    }

    private static void header(OutputStream out, String status, long length) throws IOException {
        String header = "HTTP/1.1 " + status + "\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "")
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void copy(InputStream in, OutputStream out, OutputStream cache) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            if (cache != null)
                cache.write(buffer, 0, n);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r')
                line.append((char) c);
        }
        return line.toString();
    }

    private File cacheFile(String url) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8)))
                name.append(String.format("%02x", b));
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
