package me.sean0402.deluxemines;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.server.ConsoleHost;

/**
 * The plug-in from its own classes on the stand-in server, as the console host starts it, played by typed lines
 */
final class ServerRun implements AutoCloseable {

    private final List<String> output = new ArrayList<>();
    private final ConsoleHost host;

    ServerRun(Path folder, String... with) throws Exception {
        host = new ConsoleHost(folder.toFile(), output::add);
        host.start(Arrays.asList(with), List.of(new File("target/classes")));
        host.tick(21);
    }

    /**
     * Plays the lines, one tick apart, and returns what the server printed meanwhile
     */
    String play(String... lines) {
        final int from = output.size();

        for (String line : lines) {
            host.line(line);
            host.tick(1);
        }

        return output.subList(from, output.size()).stream().collect(Collectors.joining("\n"));
    }

    String output() {
        return String.join("\n", output);
    }

    ConsoleHost host() {
        return host;
    }

    @Override
    public void close() {
        host.stop();
    }
}
