/*
 * Hosts the Cocos2d-x game view and offers static entry points that the game side calls to show
 * ads, banners, dialogs and store pages. Most entry points only post a numbered message to
 * pop_handler, which does the work on the thread whose looper it bound to when the class loaded.
 * The helpers reach the activity through star_Activity, which stays null until onCreate runs. Ads
 * go through GoogleAdTools: onCreate initialises it and then queues the banner setup, and
 * onDestroy releases the banner.
 */
package com.telrorix.bd.ow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.xxddx.game.kx.google.R;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class StarActivity extends Cocos2dxActivity {

    private static int mPoint = 0;

    private static int openW = 0;
    /**
     * Set in onCreate and read by the static helpers, handler branches and dialogs; null before
     * the first onCreate.
     */
    static StarActivity star_Activity;
    /**
     * Bottom banner container made by lBanner; it is null until message 2 is handled, which is why
     * the hide and show branches test it.
     */
    static LinearLayout adlayout;
    private static RelativeLayout relativeLayout;
    private static int mNscore = 0;

    private static GoogleApiClient mGoogleApiClient;

    private static final int REQUEST_LEADERBOARD = 100;


    private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

    private static final int RC_RESOLVE = 5000;
    private static final int RC_UNUSED = 5001;
    private static final int RC_SIGN_IN = 9001;
    static String mAccountName;

    /**
     * Created with no looper argument, so it binds to the looper of the thread that initialises
     * the class. Message codes: 1 shows an interstitial, 2 builds the banner, 3 hides it, 4 shows
     * it, 5 (purchase) is ignored, 6 calls the empty lListAd, and 7 asks whether to quit.
     */
    private static Handler pop_handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                lPopAd();

            } else if (msg.what == 2) {
                lBanner();
            } else if (msg.what == 3) {
                if (adlayout != null) {
                    adlayout.setVisibility(View.GONE);
                }
            } else if (msg.what == 4) {
                if (adlayout != null) {
                    adlayout.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 5) {
                // Purchase requests are ignored.
            } else if (msg.what == 6) {
                lListAd();
            } else if (msg.what == 7) {
                // The positive button finishes the activity and then kills the whole process; the
                // neutral button only closes the dialog.
                Dialog dialog = new AlertDialog.Builder(star_Activity)
                        .setTitle(star_Activity.getString(R.string.info6))
                        .setMessage(star_Activity.getString(R.string.info5))
                        .setPositiveButton(star_Activity.getString(R.string.info7),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        star_Activity.finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                })
                        .setNeutralButton(star_Activity.getString(R.string.info8),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                dialog.show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        star_Activity = this;

        // The channel read from the manifest replaces the default that plateForm starts with.
        plateForm = getUmengData(star_Activity);

        initBdInter();
        showBdBanerad();

        // init must come before message 2, because banner() builds its AdView from the context
        // that init stores. Posting the message, rather than calling lBanner directly, defers the
        // banner setup until the handler's looper next runs.
        GoogleAdTools.getInstance().init(this);
        pop_handler.sendEmptyMessage(2);
    }

    public static int showPayUI() {
        return 1;
    }

    public void initBdInter() {

    }

    public static void showBdInter() {
    }

    public static String getUmengData(Context ctx) {
        String value = "";
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the application's meta-data entry under that key. A missing key yields null,
            // and an unknown package falls back to the fourth PLATE_FORM_STR entry.
            value = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = Virtual.PLATE_FORM_STR[3];
        }
        return value;
    }

    public static void OnConnected() {
    }

    @Override
    public RelativeLayout onCreateLayout(Cocos2dxGLSurfaceView vGLSurfaceView) {
        relativeLayout = new RelativeLayout(this);
        relativeLayout.addView(vGLSurfaceView);
        return relativeLayout;
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Asks for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;

    }

    public void getSingInfo() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(star_Activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signature = info.signatures;
            // Only the first signing certificate is parsed. Any failure, including an empty
            // signature array, is printed and ignored.
            byte[] rawCert = signature[0].toByteArray();
            parseSignature(rawCert);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
            // Logs the certificate's algorithm, public key, serial number and subject to standard
            // output; nothing is returned or stored.
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            String signName = cert.getSigAlgName();
            System.out.println("signName:" + signName);
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + cert.getSubjectDN().toString());
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }

    public static void iniLogin() {

    }

    private static String plateForm = Virtual.PLATE_FORM_STR[3];

    private static boolean checkNetConfig = false;

    public static void exitGame() {
        pop_handler.sendEmptyMessage(7);
    }

    public static void buyWPoint(int ttype, int nmoney) {
        // The type and amount travel in arg1 and arg2, but branch 5 of pop_handler does nothing
        // with them.
        Message message = new Message();
        message.what = 5;
        message.arg1 = ttype;
        message.arg2 = nmoney;
        pop_handler.sendMessage(message);
    }

    public static void showEa() {
    }

    public static void rank(int score) {
    }

    public static void commit(int score) {
    }

    public void showBdBanerad() {

    }

    public static void popLove() {
        // Builds and shows the dialog on the calling thread, so callers that are not on the UI
        // thread should go through love instead.
        Dialog dialog = new AlertDialog.Builder(star_Activity)
                .setTitle(star_Activity.getString(R.string.info2))
                .setMessage(star_Activity.getString(R.string.info1))
                .setPositiveButton(star_Activity.getString(R.string.info3),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Opens this app's page in the store app that has the given
                                // package name.
                                launchAppDetail(star_Activity.getPackageName(), "com.android.vending");
                            }
                        })
                .setNeutralButton(star_Activity.getString(R.string.info4),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
    }

    public static void popAd() {
        pop_handler.sendEmptyMessage(1);
    }

    public static void bannerAd() {
    }

    public static void lBanner() {

        // The strip spans the full width and is pinned to the bottom of the game view. It starts
        // hidden and stays hidden, even after an ad loads into it, until showBanner posts message
        // 4.
        adlayout = new LinearLayout(star_Activity);

        RelativeLayout.LayoutParams paramsframe = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsframe.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // relativeLayout comes from onCreateLayout, where the GL view was added first, so the
        // banner added here draws on top of the game.
        relativeLayout.addView(adlayout, paramsframe);

        GoogleAdTools.getInstance().banner(adlayout);
        adlayout.setVisibility(View.GONE);

    }

    public static void lPopAd() {
        GoogleAdTools.getInstance().showPop();
    }

    public static void lListAd() {
    }

    public static void hideBanner() {
        pop_handler.sendEmptyMessage(3);
    }

    public static void showBanner() {
        pop_handler.sendEmptyMessage(4);
    }

    public static void showFeedom() {
    }

    public static void showMore() {
        pop_handler.sendEmptyMessage(6);
    }

    public static int getPoint() {
        return mPoint;
    }

    public static int getOpenW() {
        return openW;
    }

    public static void spendPoint(int point) {
    }

    public static void banner_ad(String pos1) {
    }

    /**
     * These three getters return localised labels and need star_Activity to be set.
     */
    public static String getBestScore() {
        return star_Activity.getString(R.string.info9);
    }

    public static String getGameBestScore() {
        return star_Activity.getString(R.string.info10);
    }

    public static String getCurScore() {
        return star_Activity.getString(R.string.info11);
    }

    public static void showLeaderboards(int score) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy so that the static AdView does not keep
        // the finished activity.
        GoogleAdTools.getInstance().destroyBanner();
        super.onDestroy();
    }

    /**
     * The bodies of these two methods are supplied by native code through JNI.
     */
    public static native void setPoint(int coin);

    public static native void callPay(int inx, int tposX);

    public static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // A null or empty package name returns without starting anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // This limits the intent to that store app. If no activity can handle it,
            // startActivity throws, and the catch below prints the exception.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            star_Activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void love() {
        // Dialogs must be shown from the UI thread, so the work moves there whatever thread calls
        // love.
        star_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popLove();
            }
        });
    }

}
