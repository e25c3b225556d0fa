/*
 * Robolectric tests that drive StarActivity as the game does: start builds a fresh, fully set-up
 * activity before each test, tests call the static entry points the native side uses, idle drains
 * the main looper so posted UI work and stub ad answers run, and results are read from views,
 * dialogs, started intents or printed text.
 */
package com.telrorix.bd.ow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.xxddx.game.kx.google.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Base64;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Each job as the game runs it: the host creates StarActivity, then the native side calls in. */
@RunWith(RobolectricTestRunner.class)
public class StarActivityTest {

    /** A self-signed X.509 certificate, CN=Star, EC P-256 signed with SHA256withECDSA. */
    private static final String CERT = "MIIBNjCB3aADAgECAgghD0UHB0kTOTAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDEwRT"
            + "dGFyMCAXDTI2MTIxNjEwNDYxNloYDzIxMjYxMTIyMTA0NjE2WjAPMQ0wCwYDVQQD"
            + "EwRTdGFyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEnQsANdGvYfPBTtoKUr+8"
            + "ZoCvlyWuNr8rkU31dZCWInL7p23YP/HMoXVzK7g51ZIKZIucDXf+syTOrrjzpQbK"
            + "TKMhMB8wHQYDVR0OBBYEFNCUngui+kUitGSIyW+5yZlmfUtNMAoGCCqGSM49BAMC"
            + "A0gAMEUCIQDWB9pyLMn+yUKly0GFe0g4VOdxwos9U7kUIUrNbv1yDwIgGdwAOe1M"
            + "PqRUpl7JYhqs+YNNp3QjSbJij2Qy8ePBrpU=";

    private StarActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate builds the screen; the idle then runs
        // posted work such as the stub's ad-load answers.
        activity = Robolectric.buildActivity(StarActivity.class).setup().get();
        idle();
    }

    /**
     * Posted work runs only when the looper is idled, so each call that posts to the UI thread
     * needs this before its effect is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a job prints to standard output and standard error. */
    private static String printed(Runnable job) {
        // Kept so that finally restores them even if the job throws.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        // Points stderr at the capture stream just installed; swapped with the line above, errors
        // would go to the old stdout instead.
        System.setErr(System.out);
        try {
            job.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    /**
     * Compares with the strings of the given resource ids, so the check holds in any locale;
     * getButton gives null until the dialog is created, so showing is checked first.
     */
    private void assertDialog(AlertDialog dialog, int title, int message, int positive, int neutral) {
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(positive), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(activity.getString(neutral), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
    }

    @Test
    public void startShowsGameViewOverHiddenBanner() {
        // Child 0 is the GL view and child 1 the banner, so the banner draws over the game.
        RelativeLayout layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        LinearLayout banner = (LinearLayout) layout.getChildAt(1);
        assertEquals(View.GONE, banner.getVisibility());
        // getRules() is indexed by verb, and TRUE here means the banner is pinned to the bottom
        // edge.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void popAdShowsInterstitialAndClosingLoadsTheNext() {
        // Works only because the idle in start already answered the stub's posted load.
        StarActivity.popAd();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        // Dismissing calls onAdClosed through the stub's dismiss listener; the idle inside the job
        // lets the expected reload be answered.
        assertTrue(printed(() -> {
            ad.dismiss();
            idle();
        }).contains("load mInterstitialAd1"));
        StarActivity.popAd();
        idle();
        // The stub makes a new Dialog on every show, so a different showing dialog proves a second
        // ad was shown.
        assertNotSame(ad, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialNotYetLoadedShowsNothing() {
        // No idle follows init, so a load answer the stub posts is still queued; the null also
        // means setup showed no dialog.
        GoogleAdTools.getInstance().init(activity);
        StarActivity.lPopAd();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showAndHideBanner() {
        StarActivity.showBanner();
        idle();
        // Each check follows an idle, so work the calls post to the main looper is counted.
        assertEquals(View.VISIBLE, StarActivity.adlayout.getVisibility());
        StarActivity.hideBanner();
        idle();
        assertEquals(View.GONE, StarActivity.adlayout.getVisibility());

        // Both calls must cope with a null adlayout, and neither is expected to rebuild it.
        StarActivity.adlayout = null;
        StarActivity.showBanner();
        StarActivity.hideBanner();
        idle();
        assertNull(StarActivity.adlayout);
    }

    @Test
    public void exitGameAsksThenQuitsOrGoesOn() {
        StarActivity.exitGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertDialog(dialog, R.string.info6, R.string.info5, R.string.info7, R.string.info8);
        // Neutral only closes the dialog, leaving the activity running for the second round.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        StarActivity.exitGame();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Robolectric records a kill of its own process instead of doing it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loveAsksForRatingAndOpensTheStore() {
        StarActivity.love();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertDialog(dialog, R.string.info2, R.string.info1, R.string.info3, R.string.info4);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes what it returns, so the intent read below comes from the
        // positive button alone.
        assertNull(shadowOf(activity).getNextStartedActivity());

        StarActivity.love();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.xxddx.game.kx.google", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void launchAppDetailWithEmptyPackages() {
        // An empty store package still starts an intent, only with no target package.
        StarActivity.launchAppDetail("", "com.android.vending");
        assertNull(shadowOf(activity).getNextStartedActivity());
        StarActivity.launchAppDetail("com.example.game", "");
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void scoreLabels() {
        assertEquals(activity.getString(R.string.info9), StarActivity.getBestScore());
        assertEquals(activity.getString(R.string.info10), StarActivity.getGameBestScore());
        assertEquals(activity.getString(R.string.info11), StarActivity.getCurScore());
    }

    @Test
    public void channelFromManifestElseDefault() {
        // Putting a value into the package manager's mutable record changes what the next lookup
        // reads.
        assertEquals("goapk", StarActivity.getUmengData(activity));
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu");
        assertEquals("baidu", StarActivity.getUmengData(activity));

        // Only the package name changes, so the lookup finds no such package and the default is
        // expected.
        Context unknown = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.example.unknown";
            }
        };
        assertEquals("goapk", StarActivity.getUmengData(unknown));
    }

    @Test
    public void signingCertificateIsPrinted() {
        // With no signatures recorded, an exception is expected to be printed, not thrown.
        String none = printed(activity::getSingInfo);
        assertTrue(none.contains("Exception"));
        assertFalse(none.contains("signName"));

        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Signature takes the encoded certificate, so the Base64 text is decoded first.
        info.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(CERT))};
        String out = printed(activity::getSingInfo);
        assertTrue(out.contains("signName:SHA256withECDSA"));
        assertTrue(out.contains("pubKey:"));
        assertTrue(out.contains("signNumber:2382198624391598905"));
        assertTrue(out.contains("subjectDN:CN=Star"));
    }
}
