package com.valritro.testconductor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a test-side main in a child JVM with this JVM's class path, in the given folder, for what
 * ends the process or reads standard input. Its stderr goes to stderr.txt in that folder.
 */
public final class ChildJvm {
    private final Process process;
    private final BufferedReader out;
    private final Writer in;

    public ChildJvm(File directory, Class<?> main, String... args) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(Arrays.asList(args));
        process = new ProcessBuilder(command).directory(directory)
            .redirectError(new File(directory, "stderr.txt")).start();
        out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        in = new OutputStreamWriter(process.getOutputStream());
    }

    public String readLine() throws IOException {
        return out.readLine();
    }

    public void send(String line) throws IOException {
        in.write(line + "\n");
        in.flush();
    }

    /** Reads standard output to its end. */
    public List<String> rest() throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line; (line = out.readLine()) != null;) {
            lines.add(line);
        }
        return lines;
    }

    public int exitStatus() throws InterruptedException {
        if (!process.waitFor(20, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            throw new AssertionError("child JVM did not end");
        }
        return process.exitValue();
    }

    /**
     * Called by a child program on the line of the call under test: prints "LINE <n>", so the test
     * knows which line the next record or message must name.
     */
    public static void mark() {
        System.out.println("LINE " + new Throwable().getStackTrace()[1].getLineNumber());
    }
}
