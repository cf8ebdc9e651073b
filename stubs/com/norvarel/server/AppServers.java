package com.norvarel.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's servers (upgrade check and package, game info, web-package list and
 * update, package zips), which can't be had here. One local server answers every host the app
 * names, from a data folder: a request's path is a file under it (or the same path + ".json").
 * A folder under zips/ is served zipped at zips/NAME.zip. In answers, {{server}} is this server's
 * base url and {{md5:PATH}} the md5 of what PATH serves. A POST to a ".json"-backed path that
 * carries "packages":[{"id":N}] is answered with only the records of those ids.
 */
public class AppServers {

    private static final Pattern MD5 = Pattern.compile("\\{\\{md5:([^}]+)}}");
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*(\\d+)");

    private final File data;
    private final MockWebServer server = new MockWebServer();

    public AppServers(File data) {
        this.data = data;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String path = request.getRequestUrl().encodedPath().substring(1);
                    byte[] body = serve(path);
                    if (body == null) {
                        return new MockResponse().setResponseCode(404);
                    }
                    if ("POST".equals(request.getMethod()) && path.indexOf('.') < 0) {
                        body = onlyRequested(new String(body, StandardCharsets.UTF_8), request.getBody().readUtf8()).getBytes(StandardCharsets.UTF_8);
                    }
                    return new MockResponse().setBody(new Buffer().write(body));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
    }

    public void start() throws IOException {
        server.start();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * A client that sends every request, whatever its host, to this server.
     */
    public OkHttpClient client() {
        return clientFor(server);
    }

    /**
     * A client that sends every request, whatever its host, to the given local server.
     */
    public static OkHttpClient clientFor(final MockWebServer server) {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        }).build();
    }

    private byte[] serve(String path) throws IOException {
        File file = new File(data, path);
        if (path.startsWith("zips/") && path.endsWith(".zip")) {
            File folder = new File(data, path.substring(0, path.length() - 4));
            return folder.isDirectory() ? zip(folder) : null;
        }
        if (!file.isFile()) {
            file = new File(data, path + ".json");
            if (!file.isFile()) {
                return null;
            }
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!file.getName().endsWith(".json")) {
            return bytes;
        }
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{{server}}", server.url("/").toString());
        Matcher md5 = MD5.matcher(text);
        StringBuffer answer = new StringBuffer();
        while (md5.find()) {
            byte[] served = serve(md5.group(1));
            md5.appendReplacement(answer, served == null ? "" : md5(served));
        }
        md5.appendTail(answer);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Keeps the records (one a line in the data file) whose id the request names.
     */
    private static String onlyRequested(String answer, String request) {
        List<String> ids = new ArrayList<>();
        Matcher id = ID.matcher(request);
        while (id.find()) {
            ids.add(id.group(1));
        }
        StringBuilder kept = new StringBuilder();
        for (String line : answer.split("\n")) {
            Matcher lineId = ID.matcher(line);
            if (!lineId.find() || ids.contains(lineId.group(1))) {
                kept.append(line).append('\n');
            }
        }
        return kept.toString().replaceAll(",(\\s*])", "$1");
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addAll(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    private static void addAll(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        List<File> sorted = new ArrayList<>();
        Collections.addAll(sorted, files);
        Collections.sort(sorted);
        for (File file : sorted) {
            if (file.isDirectory()) {
                addAll(zip, file, prefix + file.getName() + "/");
            } else {
                ZipEntry entry = new ZipEntry(prefix + file.getName());
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
