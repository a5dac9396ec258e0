package start;

import java.nio.charset.StandardCharsets;

import stubs.band.BandStandIn;
import stubs.web.WebApiServer;

/**
 * Starts the two stand-ins for a start command run: the web API server and the band.
 * -Dstart.nodes=0 runs with no band connected.
 */
final class StandIns {
    private static BandStandIn band;

    private StandIns() {
    }

    static void start() {
        WebApiServer.start();
        band = BandStandIn.install();
        if ("0".equals(System.getProperty("start.nodes"))) {
            band.nodes.clear();
        }
    }

    static void report() {
        for (byte[] message : band.received) {
            System.out.println("[band received] " + new String(message, StandardCharsets.UTF_8));
        }
        for (Object page : band.launched) {
            System.out.println("[band launched] " + page);
        }
    }
}
