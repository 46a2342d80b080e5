package uk.vallaren.connect.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import uk.vallaren.connect.stubs.ServiceStandIn;

/** The tracker jobs that also need the web services: the service stand-in runs beside the tracker. */
public abstract class ServiceBackedTest extends TrackerJobTest {

    protected ServiceStandIn service;

    @Before
    public void serviceRunning() throws Exception {
        service = new ServiceStandIn().start();
        tracker.keys = service.keys;
    }

    @After
    public void serviceStopped() {
        service.stop();
    }

    /** Lets the main loop run until the service's answer has been handled. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("answered in time", done.getAsBoolean());
    }

    protected static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

}
