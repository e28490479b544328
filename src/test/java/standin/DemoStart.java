package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start: runs the demo app in Robolectric as its host (DemoHost) and carries out the user's
 * steps of the system property start.steps (separated by ';'), printing after each what the user
 * would see. start.log=all prints every log line instead of the demo's. Run it with build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DemoStart {

    @Test
    public void start() {
        DemoHost host = new DemoHost();
        try {
            host.start();
            // An unset start.steps gives one empty step, which is skipped, so the host only starts
            // and then stops.
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (step.trim().isEmpty()) continue;
                // Once the host reports that the app has exited, the remaining steps are dropped.
                if (host.exited()) break;
                host.step(step);
            }
        } finally {
            // This runs even if a step throws, so the host is stopped on every path.
            host.stop();
        }
    }
}
