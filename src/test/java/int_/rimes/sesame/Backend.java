package int_.rimes.sesame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once and points the JVM's HTTP proxy at it, as the start does. */
final class Backend {
    static final Path FEEDBACK = Path.of("target/feedback-test.tsv");
    private static BackendServer server;

    static synchronized void start() throws IOException {
        if (server == null) {
            server = BackendServer.start(Path.of("stubs/backend/townships.txt"), FEEDBACK);
            BackendServer.useAsProxy(server);
        }
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
