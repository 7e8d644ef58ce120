import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.melrobex.bbgu.Main;
import com.melrobex.marmalade.FacebookCustomActivity.IActivityListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeSide.Admob.class, NativeSide.Chartboost.class})
public class JobsTest {
    // JUnit makes a new instance per test, so each test gets its own activity; setup() runs
    // create, start and resume, so the activity is already started before any listener is added.
    private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
    private final List<String> calls = new ArrayList<>();
    // New extension objects per test, so no banner or layout state carries over between tests.
    private final s3eAdmobMediation admob = new s3eAdmobMediation();
    private final s3eChartboost chartboost = new s3eChartboost();
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // The code lists are static and outlive each test instance; without clearing, codes from
        // earlier tests would appear in the expected lists.
        NativeSide.admob.clear();
        NativeSide.chartboost.clear();
        // Binds to a free port, so fetch reads the port back from the server's address.
        server = LoopbackServer.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    // Each event is recorded as the listener's name plus the event, so the order of calls across
    // several listeners can be checked in one list.
    private IActivityListener listener(String name) {
        return new IActivityListener() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add(name + " result " + requestCode);
            }
            public void onDestroy() {
                calls.add(name + " destroy");
            }
            public void onStart() {
                calls.add(name + " start");
            }
            public void onStop() {
                calls.add(name + " stop");
            }
        };
    }

    // Runs NHttpThread on its own thread and joins it, so the request's response fields are fully
    // written, and visible through the join, before the test reads them.
    private NHttpReq fetch(String path, NHttpType type, byte[] body) throws Exception {
        NHttpReq req = new NHttpReq();
        req.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        req.type = type;
        req.body = body;
        Thread thread = new Thread(new NHttpThread(req));
        thread.start();
        thread.join();
        return req;
    }

    private AdView banner() {
        // Assumes exactly one banner in the layout, which the tests check through its child count.
        return (AdView) admob.mAdslayout.getChildAt(0);
    }

    private View topView() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // addContentView appends, so the most recently added ad overlay is the content view's last
        // child.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void mainStartsAsTheLoaderActivity() {
        assertSame(controller.get(), LoaderActivity.m_Activity);
        assertEquals("onCreate()!", ShadowLog.getLogsForTag("MelrobexActivity").get(0).msg);
    }

    @Test
    public void listenerGetsLifecycleEvents() {
        controller.get().addActivityListener(listener("a"));
        // The listener was added after setup, so pause and stop give the first "a stop", restart
        // and resume give "a start", and no earlier start is recorded.
        controller.pause().stop().restart().resume();
        Intent request = new Intent(Intent.ACTION_PICK);
        controller.get().startActivityForResult(request, 7);
        // Delivers the result to onActivityResult with the request code 7 used above.
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertEquals(List.of("a stop", "a start", "a result 7", "a stop", "a destroy"), calls);
    }

    @Test
    public void listenersRunInOrderOncePerEntryUntilRemoved() {
        IActivityListener a = listener("a");
        controller.get().addActivityListener(a);
        controller.get().addActivityListener(listener("b"));
        // a is added a second time, so the list holds a, b, a, and the stop reaches all three in
        // that order.
        controller.get().addActivityListener(a);
        controller.pause().stop();
        controller.get().removeActivityListener(a);
        // Each remove drops one entry of a, so two calls are needed before destroy reaches only b.
        controller.get().removeActivityListener(a);
        controller.destroy();
        assertEquals(List.of("a stop", "b stop", "a stop", "b destroy"), calls);
    }

    @Test
    public void getReadsTheWholeBodyZeroTerminated() throws Exception {
        // The echo is "GET " (4 bytes) + the 1501-character path + "\n" (1) = 1506 bytes, so
        // response_length is 1506 and response.length is 1507 with the zero byte after.
        String path = "/" + "a".repeat(1500);
        NHttpReq req = fetch(path, NHttpType.HttpGet, null);
        assertTrue(req.isSuccess);
        assertEquals("GET " + path + "\n", new String(req.response, 0, req.response_length));
        assertEquals(req.response_length + 1, req.response.length);
        assertEquals(0, req.response[req.response_length]);
    }

    @Test
    public void postSendsItsFormBody() throws Exception {
        NHttpReq req = fetch("/", NHttpType.HttpPost, "name=bbgu".getBytes());
        assertEquals("POST /\nname=bbgu", new String(req.response, 0, req.response_length));
    }

    @Test
    public void failedFetchesSetIsFail() throws Exception {
        // A POST with a null body fails on its own; stopping the server then makes the GET fail
        // with a refused connection, so both failure paths are checked.
        NHttpReq noBody = fetch("/", NHttpType.HttpPost, null);
        server.stop(0);
        NHttpReq refused = fetch("/", NHttpType.HttpGet, null);
        assertTrue(noBody.isFail && refused.isFail);
        assertFalse(noBody.isSuccess || refused.isSuccess);
    }

    @Test
    public void bannerShowsAtTheBottom() {
        admob.s3eAdmobMediationStart("pub-1", 1);
        admob.s3eAdmobMediationShowBanner();
        assertEquals(1, admob.mAdslayout.getChildCount());
        // Masking keeps only the vertical bits, since horizontal gravity flags may be set as well.
        assertEquals(Gravity.BOTTOM, banner().getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // A single 0 callback arrives once the banner loads.
        assertEquals(List.of(0), NativeSide.admob);
    }

    @Test
    public void bannerMovesOnRefreshStaysSingleClicksAndHides() {
        admob.s3eAdmobMediationStart("pub-1", 1);
        admob.s3eAdmobMediationShowBanner();
        AdView first = banner();
        // Position 0 followed by a refresh puts a new AdView at the top; the old one is emptied,
        // as the child count of first shows.
        admob.s3eAdmobMediationSetBannerPosition(0);
        admob.s3eAdmobMediationRefreshBanner();
        assertEquals(0, first.getChildCount());
        assertEquals(Gravity.TOP, banner().getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(1, admob.mAdslayout.getChildCount());
        AdView second = banner();
        // Clicking the placeholder is what adds the 2 to the codes.
        second.getChildAt(0).performClick();
        admob.s3eAdmobMediationHideBanner();
        assertEquals(0, admob.mAdslayout.getChildCount() + second.getChildCount());
        // One 0 for each banner load and 2 for the click; hiding both removes the banner and
        // empties it.
        assertEquals(List.of(0, 0, 2), NativeSide.admob);
    }

    @Test
    public void emptyPublicationIdFails() {
        // An empty publication id makes the banner load fail, which reports 3 and nothing else.
        admob.s3eAdmobMediationStart("", 1);
        admob.s3eAdmobMediationShowBanner();
        assertEquals(List.of(3), NativeSide.admob);
    }

    @Test
    public void interstitialIsPresentedOnReceiptAndClosed() {
        admob.s3eAdmobMediationStart("pub-1", 1);
        admob.s3eAdmobMediationShowInterstitial();
        // Loading and presenting report 1 then 0 within the one call, before any click.
        assertEquals(List.of(1, 0), NativeSide.admob);
        // Clicking the full-screen placeholder dismisses it and adds 4.
        topView().performClick();
        assertEquals(List.of(1, 0, 4), NativeSide.admob);
    }

    @Test
    public void chartboostClickIsClickedThenDismissed() {
        chartboost.s3eChartboostStart("app-1", "signature-1");
        chartboost.s3eChartboostDisplay();
        // A click on the overlay body reports 3 then 1: the click comes before the dismiss.
        topView().performClick();
        assertEquals(List.of(3, 1), NativeSide.chartboost);
    }

    @Test
    public void chartboostCloseAndEmptyAppId() {
        chartboost.s3eChartboostStart("app-1", "signature-1");
        chartboost.s3eChartboostDisplay();
        ((ViewGroup) topView()).getChildAt(0).performClick();
        chartboost.s3eChartboostStart("", "signature-1");
        chartboost.s3eChartboostDisplay();
        assertEquals(List.of(2, 1, 0), NativeSide.chartboost);
    }
}
