package com.lanmenia.english;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the course server's stand-in (stubs/server) on the port the app's https traffic is sent to,
 * serving a data folder that the test writes.
 */
public class StubServer {
    public static final String LESSONS = "sno\ttitle\tpdflink\tdescription\tcourse_id\tthumbnail\tyoutube\tlive_flag\tdatentime";
    public static final String COURSES = "id\ttitle\tdescription\tduration\tprice\tthumbnail\tstart\tend";
    public static final String PURCHASES = "sno\temail\tcourse_id";

    private final Process process;
    public final Path data;

    public StubServer() throws IOException {
        this(Files.createTempDirectory("course-data"));
    }

    public StubServer(Path data) throws IOException {
        this.data = data;
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/CourseServer.java", System.getProperty("https.proxyPort"), data.toString())
                .redirectErrorStream(true).start();
        String started = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (started == null || !started.startsWith("Course server on port")) {
            throw new IOException("The course server did not start: " + started);
        }
    }

    /** Writes a table: its header line, then one tab-separated line a row. */
    public void write(String table, String header, String... rows) throws IOException {
        StringBuilder text = new StringBuilder(header).append('\n');
        for (String row : rows) {
            text.append(row).append('\n');
        }
        Files.writeString(data.resolve(table + ".tsv"), text);
    }

    public List<String> read(String table) {
        Path file = data.resolve(table + ".tsv");
        try {
            return Files.exists(file) ? Files.readAllLines(file) : Arrays.asList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
