/*
 * Drives one scripted pass through the flows that JobsTest checks, in a fixed order, and prints
 * each outcome instead of asserting it. The activity is set up first, then the listener, AdMob,
 * Chartboost and the two HTTP fetches follow. What each step prints depends on what earlier steps
 * left on screen or in the static code lists, which are never cleared here. The NativeSide shadows
 * named in @Config catch the native callbacks.
 */
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.melrobex.bbgu.Main;
import com.melrobex.marmalade.FacebookCustomActivity.IActivityListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app and does the hosts' part (the loader, another extension listening to
 * the activity, the native side calling the extensions), printing what comes back.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeSide.Admob.class, NativeSide.Chartboost.class})
public class Start {
    @Test
    public void start() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        System.out.println("Main logged: " + ShadowLog.getLogsForTag("MelrobexActivity").get(0).msg);
        main.addActivityListener(new IActivityListener() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                System.out.println("listener: onActivityResult " + requestCode);
            }
            public void onDestroy() {
                System.out.println("listener: onDestroy");
            }
            public void onStart() {
                System.out.println("listener: onStart");
            }
            public void onStop() {
                System.out.println("listener: onStop");
            }
        });
        // The listener was added after setup, so this prints onStop and then onStart.
        controller.pause().stop().restart().resume();
        Intent request = new Intent(Intent.ACTION_PICK);
        main.startActivityForResult(request, 7);
        // Prints "onActivityResult 7" through the listener.
        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);

        s3eAdmobMediation admob = new s3eAdmobMediation();
        admob.s3eAdmobMediationStart("pub-1", 1);
        admob.s3eAdmobMediationShowBanner();
        System.out.println("banner at " + where(admob));
        admob.s3eAdmobMediationSetBannerPosition(0);
        // Position 0 takes effect only through the refresh, so the second line prints top.
        admob.s3eAdmobMediationRefreshBanner();
        System.out.println("banner at " + where(admob));
        admob.s3eAdmobMediationHideBanner();
        // Hiding removes the banner, so this prints 0.
        System.out.println("banners after hide: " + admob.mAdslayout.getChildCount());
        // The interstitial is shown and never dismissed, so its overlay stays on the content view.
        admob.s3eAdmobMediationShowInterstitial();
        System.out.println("AdMob codes: " + NativeSide.admob);

        s3eChartboost chartboost = new s3eChartboost();
        chartboost.s3eChartboostStart("app-1", "signature-1");
        chartboost.s3eChartboostDisplay();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The Chartboost overlay was added after the AdMob interstitial, so it is the last child,
        // and this click reaches it rather than the interstitial.
        content.getChildAt(content.getChildCount() - 1).performClick();
        System.out.println("Chartboost codes: " + NativeSide.chartboost);

        HttpServer server = LoopbackServer.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fetch";
        // Both types send the same body; the server echoes whatever it receives, so the printed
        // text shows what each type actually sent.
        for (NHttpType type : NHttpType.values()) {
            NHttpReq req = new NHttpReq();
            req.url = url;
            req.type = type;
            req.body = "name=bbgu".getBytes();
            Thread thread = new Thread(new NHttpThread(req));
            thread.start();
            thread.join();
            // Newlines become " | " so each response prints on one line.
            System.out.println(type + ": " + new String(req.response, 0, req.response_length).replace("\n", " | ")
                    + " (length " + req.response_length + ", isSuccess " + req.isSuccess + ", isFail " + req.isFail + ")");
        }
        server.stop(0);
        // Prints onStop and then onDestroy through the listener.
        controller.pause().stop().destroy();
    }

    private static String where(s3eAdmobMediation admob) {
        // Only the vertical bits are kept; anything other than TOP is reported as bottom.
        int gravity = ((AdView) admob.mAdslayout.getChildAt(0)).getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        return gravity == Gravity.TOP ? "top" : "bottom";
    }
}
