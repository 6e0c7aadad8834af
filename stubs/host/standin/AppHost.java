// The host's part in running the app here (Robolectric stands in for a device): it starts the
// stand-in API server, points the app at it through the system properties the app reads, and lets
// the main thread run until a condition holds.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

public final class AppHost {

    private AppHost() {
    }

    public static ApiServer start() throws IOException {
        ApiServer server = ApiServer.shared();
        // As on a device, so that Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("api.base.url", server.url() + "api/");
        System.setProperty("media.base.url", server.url() + "media/");
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
