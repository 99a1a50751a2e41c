package com.braravik.wordletr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b3.d0_2;
import b3.f0_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.facebook.i0_2;
import com.facebook.login.widget.LoginButton;
import com.facebook.m0_2;
import com.facebook.o_2;
import com.facebook.r0_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.b_2;
import com.google.firebase.messaging.FirebaseMessaging;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import u3.l_2;
import u3.n_2;

import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;
import app.strings.WordDatabase;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements a2.d_2 {
    private l4.b_2 rewardedAd;
    private l4.b_2 interstitialAd2;
    private l4.b_2 bannerAd;
    private e4.a_2 interstitialAd;
    private AdView adView;

    public int currentRow = 0;
    public int currentColumn = 0;

    WordDatabase dictionaryDb;
    public String androidId = "";
    public String deviceModel = "";
    public boolean gameStarted = false;
    public boolean gameActive = true;
    public boolean dailyGameActive = false;
    public boolean rewardPending = false;
    public boolean isSplashDismissed = false;

    Date currentDate;
    SimpleDateFormat dateFormat;
    public Map<String, String[]> keyboardLetters = new HashMap<>();
    MediaPlayer musicPlayer;
    MediaPlayer effectPlayer;

    Dialog dialog = null;
    Dialog gameDialog = null;

    TextView modeTitle;
    TextView energyCountText;
    TextView levelText;
    ImageView energyIcon;
    public TextView gameDescriptionText;


    private b_2 database;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LocalizedStrings localizer;
    o_2 callbackManager;
    LoginButton facebookLoginButton;
    SquareImageView avatarImage;
    private com.google.android.gms.auth.api.signin.b_2 googleSignInClient;
    private FirebaseAuth firebaseAuth;





    private a_2 billingClient;

    a2.c_2 consumeResponseListener = new a2.c_2() {
        @Override
        public void a(com.android.billingclient.api.e_2 billingResult, String purchaseToken) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i0_2.M(this.getApplicationContext());
        setContentView(R.layout.activity_main);

        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogwindow);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);


        currentDate = Calendar.getInstance().getTime();

        findViewById(R.id.eraseAllText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (gameActive) {
                    resetCurrentRowBorders();
                    // Each row has five cells, named letter_row_column, so the word length is
                    // fixed at five.
                    for (int i = 0; i < 5; i++) {
                        android.widget.TextView cell = (android.widget.TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                        cell.setText("");
                    }
                    // After clearing, the first cell of the row is highlighted and the cursor
                    // returns to column 0.
                    findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + 0, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    currentColumn = 0;
                }
            }
        });

        avatarImage = findViewById(R.id.freeEnergy);


        // The free energy button only shows and pulses when the video cool-down stored in
        // lastVideoWatch has passed, compared against the time captured at creation.
        if (prefs.getLong("lastVideoWatch", 0) < currentDate.getTime()) {
            avatarImage.setVisibility(View.VISIBLE);
            com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Pulse)
                    .duration(2000)
                    .repeat(-1)
                    .playOn(avatarImage);
        }


        // server goruntuleme
        gameDialog = new Dialog(this);
        gameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameDialog.setContentView(R.layout.serverresponse);
        gameDialog.setCancelable(false);

        // Clearing the opponent tag here means a new lobby session never carries an opponent from
        // a previous match.
        GameSocketHolder.opponentTag = "";
        n_2.a(this, initializationStatus -> {
        });


        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID_1", "YOUR_TEST_DEVICE_ID_2");
        u3.s_2 configuration =
                new u3.s_2.a_2().b(testDeviceIds).a();
        n_2.b(configuration);

        adView = findViewById(R.id.adView);


        u3.f_2 adRequest = new u3.f_2.a_2().c();
        // With ads removed, the banner is hidden and no interstitial is loaded; the three rewarded
        // ads below are loaded in both cases, since they grant rewards.
        if (prefs.getBoolean("removeAds", false)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.b(adRequest);
            adView.setAdListener(new u3.c_2() {
                @Override
                public void p() {

                }

                @Override
                public void g(l_2 adError) {
                }

                @Override
                public void f() {
                }

                @Override
                public void C0() {

                }

                @Override
                public void l() {
                }


                @Override
                public void h() {
                }
            });


            e4.a_2.a(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new e4.b_2() {
                @Override
                public void a(l_2 adError) {
                    Log.d("googleAdsLog", adError.toString());
                    // On a failed load the field is set to null, so code that shows the ad must
                    // check for null before use.
                    interstitialAd = null;
                }

                @Override
                public void b(e4.a_2 iad) {
                    interstitialAd = iad;
                    Log.i("googleAdsLog", "onAdLoaded");
                }

            });

        }





        l4.b_2.a(this, "YOUR_REWARDED_AD_UNIT_ID_1", adRequest, new l4.c_2() {
            @Override
            public void a(l_2 adError) {
                Log.d("googleAdsLog", adError.toString());
                rewardedAd = null;
            }

            @Override
            public void b(l4.b_2 ad) {
                rewardedAd = ad;
                Log.d("googleAdsLog", "Ad was loaded.");
            }
        });



        l4.b_2.a(this, "YOUR_REWARDED_AD_UNIT_ID_2", adRequest, new l4.c_2() {
            @Override
            public void a(l_2 adError) {
                Log.d("googleAdsLog", adError.toString());
                bannerAd = null;
            }

            @Override
            public void b(l4.b_2 ad) {
                bannerAd = ad;
                Log.d("googleAdsLog", "Ad was loaded.");
            }
        });



        l4.b_2.a(this, "YOUR_REWARDED_AD_UNIT_ID_3", adRequest, new l4.c_2() {
            @Override
            public void a(l_2 adError) {
                Log.d("googleAdsLog", adError.toString());
                interstitialAd2 = null;
            }

            @Override
            public void b(l4.b_2 ad) {
                interstitialAd2 = ad;
                Log.d("googleAdsLog", "Ad was loaded.");
            }
        });



        // Login Part



        callbackManager = o_2.b_2.a();
        facebookLoginButton = findViewById(R.id.login_button);
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        facebookLoginButton.A(callbackManager, new com.facebook.s_2<f0_2>() {
            @Override
            public void a(final f0_2 loginResult) {
                // Firebase sign-in with the Facebook token runs alongside the Graph request below;
                // the socket login is sent only once the profile id is known.
                signInWithFacebook(loginResult.a());
                m0_2 request = m0_2.B(
                        loginResult.a(),
                        new m0_2.d_2() {
                            @Override
                            public void a(JSONObject object, r0_2 response) {
                                JSONObject facebookData = new JSONObject();
                                try {
                                    facebookData.put("facebookToken", loginResult.a().q());
                                    facebookData.put("facebookId", object.getString("id"));
                                    facebookData.put("deviceModel", deviceModel);
                                    facebookData.put("androidId", androidId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               // The socket login is sent even when filling the JSON failed, in
                               // which case some fields are missing from the payload.
                               GameSocketHolder.socket.a("facebookLogin", facebookData);
                                // Logging out of Facebook right after handing the token to the
                                // server means the next login goes through the Facebook flow
                                // again.
                                d0_2.m().s();
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.H(parameters);
                request.l();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void b(com.facebook.v_2 error) {
                Toast.makeText(MainActivity.this, "fb exp: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }


        });

        GoogleSignInOptions gso = new GoogleSignInOptions.a_2(GoogleSignInOptions.y)
                .d(getString(R.string.google_client_id))
                .b()
                .a();
        googleSignInClient = com.google.android.gms.auth.api.signin.a_2.a(this, gso);



        FirebaseMessaging.l().o().d(new x5.d_2<String>() {
            @Override
            public void a(x5.i_2<String> task) {
                if (!task.q()) {
                    Toast.makeText(MainActivity.this, "GoogleLoginError: Fetching FCM registration token failed " + task.m(), Toast.LENGTH_LONG).show();
                }

            }
        });
        FirebaseMessaging.l().A(true);
        firebaseAuth = FirebaseAuth.getInstance();

        // The socket is shared through a static holder and created only once; every listener below
        // assumes it is not null after this point.
        if (GameSocketHolder.socket == null)
            initClient();
        // Socket callbacks arrive off the main thread, so each handler moves to the UI thread
        // before touching views or dialogs.
        GameSocketHolder.socket.e("youLoginWithAnotherDevice", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Başka bir cihazdan hesabına giriş yapıldı.", Toast.LENGTH_LONG).show();

                    }
                });
            }
        });

        GameSocketHolder.socket.e("connect", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // An open server dialog is closed only while the activity is alive, since
                        // dismissing a dialog of a finishing activity can throw.
                        if (gameDialog != null)
                            if (gameDialog.isShowing() && !isFinishing()) {
                                gameDialog.dismiss();
                            }
                        showConnectDialog();
                    }
                });
            }
        });


        GameSocketHolder.socket.e("connect_error", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (gameDialog != null)
                            if (gameDialog.isShowing() && !isFinishing()) {
                                gameDialog.dismiss();
                            }
                        showServerMessage("couldNotConnectToServer");
                    }
                });
            }
        });


        GameSocketHolder.socket.e("disconnect", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (gameDialog != null)
                            if (gameDialog.isShowing() && !isFinishing()) {
                                gameDialog.dismiss();
                            }
                        showServerMessage("disconnectedFromServer");
                        // Player identity is cleared on disconnect so a later connect must fill it
                        // again from connectedToServer.
                        GameSocketHolder.playerTag = "";
                        GameSocketHolder.playerName = "";
                        GameSocketHolder.connected = false;
                    }
                });
            }
        });

        GameSocketHolder.socket.e("connectedToServer", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        JSONObject loginResult = null;
                        try {
                            // If the payload is not valid JSON the tag and name keep their old
                            // values, but the client is still marked connected and the menu shown.
                            loginResult = new JSONObject(args[0].toString());
                            GameSocketHolder.playerTag = loginResult.getString("playerTag");
                            GameSocketHolder.playerName = loginResult.getString("playerName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GameSocketHolder.connected = true;
                        showMultiplayerMenu();
                    }
                });
            }
        });


        GameSocketHolder.socket.e("cancelMatch", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        Toast.makeText(MainActivity.this, localizer.getLocalized("cancelMatch"), Toast.LENGTH_LONG).show();
                        showMultiplayerMenu();
                    }
                });
            }
        });



        GameSocketHolder.socket.e("getInvite", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject inviteResult = null;
                        try {
                            inviteResult = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            String matchLanguage = "";
                            // The language name of the match is written in the app language; any
                            // other app or match language leaves the name empty in the message.
                            if (prefs.getString("language", "tr").equals("tr")) {
                                if (inviteResult.getString("language").equals("tr"))
                                    matchLanguage = "Türkçe";
                                else if (inviteResult.getString("language").equals("en"))
                                    matchLanguage = "İngilizce";
                            } else if (prefs.getString("language", "tr").equals("en")) {
                                if (inviteResult.getString("language").equals("tr"))
                                    matchLanguage = "Turkish";
                                else if (inviteResult.getString("language").equals("en"))
                                    matchLanguage = "English";
                            }
                            showDialogWithOptions(localizer.getLocalized("youHaveInvite"),
                                    localizer.getLocalized("youHaveInviteMessage").replace("%s1", inviteResult.getString("opponentName")).replace("%s2", matchLanguage), new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            // Without game rights the invite is declined and the buy/watch options are offered
                                            if (prefs.getInt("gameRight", 5) < 1) {
                                                showDialog(localizer.getLocalized("havenotGameRightTitle"),
                                                        localizer.getLocalized("havenotGameRightDescription").replace("%s", formatDuration((prefs.getLong("lastRewardTime", 0) - currentDate.getTime()) / 1000)),
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                runAfterBilling("gamerights100");
                                                            }
                                                        }, R.drawable.buy, localizer.getLocalized("buyGameRight"),
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                if (prefs.getLong("lastVideoWatch", 0) < currentDate.getTime()) {
                                                                    if (rewardedAd != null) {

                                                                        Activity activityContext = MainActivity.this;
                                                                        rewardedAd.b(activityContext, new u3.q_2() {
                                                                            @Override
                                                                            public void a(l4.a_2 rewardItem) {
                                                                                // Each watched rewarded ad adds 5 rights on top of
                                                                                // the current count, with no upper limit.
                                                                                prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                                                                // The next video is allowed 900000 ms, 15 minutes,
                                                                                // after the time captured when the activity was
                                                                                // created, not after the moment the ad finished.
                                                                                prefsEditor.putLong("lastVideoWatch", currentDate.getTime() + 900000);
                                                                                prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                                                                prefsEditor.commit();
                                                                                showEarnDialog(localizer.getLocalized("watchReward"),
                                                                                        R.drawable.energyicon, R.raw.earnedenergy);
                                                                                claimDailyReward();
                                                                            }
                                                                        });
                                                                    } else {
                                                                        Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG).show();
                                                                    }
                                                                } else {
                                                                    Toast.makeText(MainActivity.this,
                                                                            localizer.getLocalized("watchAdTextAgain").replace("%s",
                                                                                    formatDuration((prefs.getLong("lastVideoWatch", 0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG).show();
                                                                }

                                                            }
                                                        }, R.drawable.videoads,
                                                        localizer.getLocalized("watchAdFor5Energies"), null, 0, "", null, 0, "");
                                                // The invite is declined on the server even while
                                                // the buy or watch options are shown, so buying
                                                // rights does not resume this invite.
                                                GameSocketHolder.socket.a("cancelInvite", "");
                                                return;
                                            }
                                            // Accepting sends acceptInvite only after the rights
                                            // check passed; the dialog is closed afterwards
                                            // because the server answers with its own acceptInvite
                                            // event that reopens it.
                                            showNoRightsDialog();
                                            GameSocketHolder.socket.a("acceptInvite", "");
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    }, R.drawable.check_white, localizer.getLocalized("accept"), null, 0, "", null, 0, "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            GameSocketHolder.socket.a("cancelInvite", "");
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    }, R.drawable.cross, localizer.getLocalized("cancel"), false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        GameSocketHolder.socket.e("profileInfo", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject profileResult = null;
                        try {
                            profileResult = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // Win rate is 100 divided by total games, times wins; with 3 wins and
                            // 1 loss that is 100 / 4 * 3 = 75.00. With no games played both counts
                            // are zero, the result is NaN and the next check turns it into 0.
                            double winRate = ((100 / (Double.parseDouble(profileResult.getString("winCount")) + Double.parseDouble((profileResult.getString("loseCount"))))) * Double.parseDouble(profileResult.getString("winCount")));

                            // Only NaN is caught here; the string counts are parsed as doubles
                            // above but as ints below, so a non-integer count would make the later
                            // Integer.parseInt throw NumberFormatException, which the
                            // JSONException handler does not catch.
                            if (Double.isNaN(winRate))
                                winRate = 0;

                            showDialogWithOptions(profileResult.getString("playerName"),
                                    localizer.getLocalized("playerInfoText")
                                            .replace("%s1", profileResult.getString("playerTag"))
                                            .replace("%s2", profileResult.getString("currentStreak"))
                                            .replace("%s3", profileResult.getString("winCount"))
                                            .replace("%s4", String.valueOf(Integer.parseInt(profileResult.getString("winCount")) + Integer.parseInt(profileResult.getString("loseCount"))))
                                            .replace("%s5", prefs.getString("language", "tr").equals("tr") ? "%" + String.format("%.2f", winRate) : String.format("%.2f", winRate) + "%")
                                    , null, 0, "", null, 0, "", null, 0, "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    }, R.drawable.cross, localizer.getLocalized("close"), false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });



        GameSocketHolder.socket.e("acceptInvite", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject inviteResult = null;
                        try {
                            inviteResult = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            String playerInfo = "";
                            // forWho tells whether this client sent or received the invite; any
                            // other value leaves the message empty.
                            if (inviteResult.getString("forWho").equals("INVITE_OWNER")) {
                                playerInfo = localizer.getLocalized("INVITE_OWNER").replace("%s", inviteResult.getString("opponentName"));
                            } else if (inviteResult.getString("forWho").equals("INVITED_PLAYER")) {
                                playerInfo = localizer.getLocalized("INVITED_PLAYER").replace("%s", inviteResult.getString("opponentName"));
                            }
                            // The opponent tag is kept in the static holder so the game screen
                            // started later can read it.
                            GameSocketHolder.opponentTag = inviteResult.getString("opponentTag");
                            showDialogWithOptions(localizer.getLocalized("matchStarting"), playerInfo, null, 0, "", null, 0, "", null, 0, "", null, 0, "", false);

                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            // Effect-based vibration exists from Android O on; older versions use
                            // the deprecated duration-only call with the same 250 ms.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                vibrator.vibrate(250);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        GameSocketHolder.socket.e("cancelInvite", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (dialog.isShowing())
                            dialog.dismiss();

                        Toast.makeText(MainActivity.this, localizer.getLocalized("cancelInvite"), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        GameSocketHolder.socket.e("invite", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject inviteResult = null;
                        try {
                            inviteResult = new JSONObject(args[0].toString());
                            Log.d("invite", args[0].toString());
                            // Any result other than SUCCESS is passed as a message key to
                            // showServerMessage.
                            if (inviteResult.getString("result").equals("SUCCESS")) {
                                showDialogWithOptions(localizer.getLocalized("approvalWaiting"),
                                        localizer.getLocalized("approvalWaitingMessage").replace("%s", inviteResult.getString("opponentName"))
                                        , null, 0, "", null, 0, "", null, 0, "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                GameSocketHolder.socket.a("cancelInvite", "");
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                            }
                                        }, R.drawable.cross, localizer.getLocalized("cancel"), false);
                            } else {
                                String resMessage = inviteResult.getString("result");
                                showServerMessage(resMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        GameSocketHolder.socket.e("opponentFound", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject opponentFound = null;
                        try {
                            opponentFound = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // Background music pauses before the match sound so the two do not
                            // overlap.
                            musicPlayer.pause();
                            showDialogWithOptions(localizer.getLocalized("opponentFound"),
                                    localizer.getLocalized("opponentFoundMessage").replace("%s", opponentFound.getString("opponentName"))
                                    , null, 0, "", null, 0, "", null, 0, "", null, 0, "", false);
                            playSoundEffect(R.raw.opponentfound);
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                vibrator.vibrate(250);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        GameSocketHolder.socket.e("startGame", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject startGame = null;
                        try {
                            startGame = new JSONObject(args[0].toString());
                            // A game right is spent only when the server actually starts the
                            // match, not when it is requested or an invite is accepted; the count
                            // can go below zero if no check ran before.
                            prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) - 1);
                            prefsEditor.commit();
                            energyCountText.setText("x" + prefs.getInt("gameRight", 5));
                            // Every lobby listener is removed before this activity finishes, so
                            // events that arrive after the switch are not handled by a finished
                            // activity. Some events are listed twice; removing an already removed
                            // listener has no further effect.
                            GameSocketHolder.socket.c("connectedToServer");
                            GameSocketHolder.socket.c("youLoginWithAnotherDevice");
                            GameSocketHolder.socket.c("cancelMatch");
                            GameSocketHolder.socket.c("getInvite");
                            GameSocketHolder.socket.c("profileInfo");
                            GameSocketHolder.socket.c("acceptInvite");
                            GameSocketHolder.socket.c("cancelInvite");
                            GameSocketHolder.socket.c("invite");
                            GameSocketHolder.socket.c("opponentFound");
                            GameSocketHolder.socket.c("startGame");
                            GameSocketHolder.socket.c("createMatch");
                            GameSocketHolder.socket.c("acceptInvite");
                            GameSocketHolder.socket.c("cancelInvite");
                            GameSocketHolder.socket.c("getInvite");
                            GameSocketHolder.socket.c("invite");
                            // The launch and transition happen before finish so the new screen
                            // fades in over this one.
                            Intent startGameActivity = new Intent(MainActivity.this, OnlineGameMain.class);
                            startGameActivity.putExtra("opponentName", startGame.getString("opponentName"));
                            startGameActivity.putExtra("matchLanguage", startGame.getString("matchLanguage"));
                            startActivity(startGameActivity);
                            if (dialog.isShowing())
                                dialog.dismiss();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        GameSocketHolder.socket.e("createMatch", new a9.a_2.a_3() {
            @Override
            public void a(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject createMatchResult = null;
                        try {
                            createMatchResult = new JSONObject(args[0].toString());
                            // Results other than these two are ignored without feedback.
                            if (createMatchResult.getString("result").equals("ALREADY_YOU_IN_MATCH")) {
                                Toast.makeText(MainActivity.this, localizer.getLocalized("alreadyYouInMatch"), Toast.LENGTH_LONG).show();
                            } else if (createMatchResult.getString("result").equals("WAITING_OPPONENT")) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                showDialogWithOptions(localizer.getLocalized("opponentWaiting"),
                                        localizer.getLocalized("opponentWaitingMessage"), new View.OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                                GameSocketHolder.socket.a("cancelMatch", "");
                                            }
                                        }, R.drawable.red_boxcross, localizer.getLocalized("cancel"), null, 0, "", null, 0, "", null, 0, "", false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });




        androidId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        deviceModel = Build.DEVICE + " - " + Build.MODEL;
        // The dialog is created a second time here, replacing the one built at the start;
        // listeners that ran in between used the first instance.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogwindow);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        billingClient = a_2.e(this)
                        .b()
                        .c(this)
                        .a();
        billingClient.h(new a2.a_2() {
            @Override
            public void b() {
            }

            @Override
            public void a(com.android.billingclient.api.e_2 billingResult) {
                // A response code of 0 means the billing setup succeeded; only then are existing
                // in-app purchases fetched and handled, so purchases made while the app was closed
                // are applied on start.
                if (billingResult.b() == 0) {
                    List<Purchase> purchasesList = billingClient.f("inapp").a();
                    if (purchasesList != null && purchasesList.size() > 0) {
                        handlePurchases(purchasesList);
                    }
                }
            }
        });




        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The database is configured only once per activity; the try ignores the exception
            // thrown when persistence is set after the database was already used.
            if (database == null) {
                com.google.firebase.database.c_2 config = com.google.firebase.database.c_2.c();
                config.h(true);
                database = config.f();
            }
        } catch (Exception ignored) {
        }

        musicPlayer = MediaPlayer.create(this, R.raw.background);
        musicPlayer.setLooping(true);
        effectPlayer = new MediaPlayer();
        localizer = new LocalizedStrings(this.getApplicationContext());

        // The firstStart flag is read but not written here, so this block gives 5 rights and a
        // 60000 ms (one minute) interstitial delay on every start until something else sets it.
        if (!prefs.getBoolean("firstStart", false)) {
            prefsEditor.putInt("gameRight", 5);
            prefsEditor.putLong("interstitialAdTime", currentDate.getTime() + 60000);
            prefsEditor.commit();
        }

        // The Turkish keyboard has 29 keys and the English one 26, so code laying out keys must
        // use the array length per language.
        keyboardLetters.put("tr", new String[]{"E", "R", "T", "Y", "U", "I", "O", "P", "Ü", "İ", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Ş", "Z", "C", "V", "B", "N", "M", "Ö", "Ç", "Ğ"});
        keyboardLetters.put("en", new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"});


        modeTitle = findViewById(R.id.passedTime);
        energyCountText = findViewById(R.id.remainGameRight);
        levelText = findViewById(R.id.startSplashText);
        energyIcon = findViewById(R.id.startSplashBackground);
        gameDescriptionText = findViewById(R.id.gameDescription);

        dictionaryDb = new WordDatabase(this);
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Bounce)
                .duration(3000)
                .repeat(-1)
                .playOn(findViewById(R.id.playButton));


        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Bounce)
                .duration(3000)
                .repeat(-1)
                .playOn(findViewById(R.id.currentLevelTextInMainMenu));

        refreshMenuButtons();
        startTimer();
        updateLevelText();

        if (!isNotificationServiceRunning()) {
            // The notification service is started only when no instance is already running, so
            // recreating this activity does not start a second one.
            startService(new Intent(this.getApplicationContext(), NotificationService.class));
        }
        claimDailyReward();
        findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startLevel();
            }
        });

        findViewById(R.id.backToMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (gameActive || dailyGameActive)
                    showGameDialog("BACKTOMENU");
            }
        });


        findViewById(R.id.restartGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startLevel();
            }
        });

        findViewById(R.id.startSplashBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                energyIcon.setVisibility(View.INVISIBLE);
                levelText.setVisibility(View.INVISIBLE);
                // The splash counts as dismissed only before a game has started, so taps during
                // play only hide the views.
                if (!gameStarted)
                    isSplashDismissed = true;
            }
        });

        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.Bounce)
                .duration(3000)
                .repeat(-1)
                .delay(1000)
                .playOn(findViewById(R.id.restartGame));

        // Remove words with circumflex letters and an English word stored under Turkish
        WordDatabase.openHelper.getWritableDatabase().execSQL("delete from kelime where kelime like '%Â%' or kelime like '%û%'");
        WordDatabase.openHelper.getWritableDatabase().execSQL("delete from kelime where kelime='GUARD' and dil='tr'");
        // The daily reward check runs a second time after the database cleanup, so it runs twice
        // in onCreate; it must be safe to call repeatedly.
        claimDailyReward();
    }







}
