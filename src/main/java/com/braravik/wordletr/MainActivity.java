package com.braravik.wordletr;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import io.socket.emitter.Emitter;

import app.strings.FoundWord;
import app.strings.FoundWordAdapter;
import app.strings.WordDatabase;
import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;

import tooltip.Tooltip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.android.gms.common.api.ApiException;
import io.socket.client.IO;
import com.google.android.gms.tasks.OnFailureListener;
import java.net.URISyntaxException;
import com.plattysoft.leonids.ParticleSystem;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

/**
 * Implementing PurchasesUpdatedListener lets this activity pass itself to every BillingClient it
 * builds, so each purchase flow reports back through onPurchasesUpdated, which hands successful
 * purchases to handlePurchases.
 */
public class MainActivity extends AppCompatActivity implements
        PurchasesUpdatedListener {
    TextView gameDescriptionText;
    ImageView energyIcon;
    /**
     * musicPlayer loops the background track and is only paused and restarted; effectPlayer is one
     * player reused for every sound effect, so playSoundEffect resets it each time and a new
     * effect cuts off the one before.
     */
    MediaPlayer musicPlayer, effectPlayer;
    /**
     * currentDate is a snapshot, not a live clock. startTimer refreshes it every second and
     * watchAd refreshes it after a reward; every cooldown check compares a stored next-allowed
     * time against this value.
     */
    Date currentDate;
    /**
     * Formats the calendar day as yyyy-MM-dd; it builds the daily-mode keys for the result, the
     * saved guesses and the update reminder, so all of them change together at midnight in the
     * default time zone.
     */
    SimpleDateFormat dateFormat;
    LocalizedStrings localizer;
    WordDatabase dictionaryDb;
    SharedPreferences prefs;
    /**
     * One editor shared by the whole activity; each change is followed by commit, so the value is
     * written at once and read back straight from prefs.
     */
    SharedPreferences.Editor prefsEditor;
    // views
    CallbackManager callbackManager;
    LoginButton facebookLoginButton;
    SquareImageView freeEnergyButton;

    /**
     * The typing cursor. currentRow is the row being filled (0 to 5) and moves on only in
     * checkGuess; currentColumn is the cell that receives the next letter, and 5 means the row is
     * full.
     */
    public int currentRow = 0, currentColumn = 0;
    /**
     * Holds the streak that the last lost level ended, so the game-over dialog can show it before
     * dropping it to zero; 0 means no streak just ended.
     */
    public int endedStreak = 0;
    /**
     * androidId and deviceModel are sent with each Facebook and Google login so the server
     * receives the device identity along with the token.
     */
    public String androidId = "";
    public String deviceModel = "";
    /**
     * The target word of the running game: the stored findMe word in level mode, or the word
     * fetched for the day in daily mode. Every scoring loop indexes it from 0 to 4, so it must
     * hold at least five characters.
     */
    public String currentWord = "";
    /**
     * True only while a daily game is on screen; it picks which saved-guess keys checkWord writes
     * and makes showGameEnd skip the game-over dialog.
     */
    public boolean dailyMode = false;
    /**
     * Gates typing, deleting, moving rows, hints and submission. checkWord clears it as it accepts
     * a row, and startLevel and playDaily set it again.
     */
    public boolean gameActive = true;
    /**
     * Set once the main screen has been shown or a game-over dialog opened; onResume starts the
     * music only when it is set, and onStart replays the splash only when it is not.
     */
    public boolean gameFinished = false;
    /**
     * Set by showGameEnd in daily mode; together with gameActive it decides whether the back
     * button and the back-to-menu icon open the back-to-menu dialog.
     */
    public boolean dailyGameActive = false;
    /**
     * While true the one-second timer adds a second to passedTime; the level splash ending or a
     * tap on it sets it, and checkWord, showMainMenu and the no-energy path clear it.
     */
    public boolean isSplashDismissed = false;
    public boolean moveTooltipShown = false;
    public boolean sendTooltipShown = false;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Three independent rewarded ads: rewardedAd pays five energy, letterAd one hint right and
     * deleteLettersAd greys out three keys. Each is null until its load succeeds and is set back
     * to null when loading fails, so every show is guarded by a null check.
     */
    private RewardedAd deleteLettersAd, rewardedAd, letterAd;
    private BillingClient billingClient;
    /**
     * Maps a language code to the letters that language uses; the delete-three-letters reward
     * checks keys against this list so that only buttons showing a letter of the current language
     * can be greyed out.
     */
    public Map<String, String[]> keyboardLetters = new HashMap<>();
    /**
     * The shared pop-up. showDialogWithOptions replaces it with a fresh Dialog each time, and the
     * many listeners that call dialog.dismiss read this field at click time, so they close
     * whichever dialog was built last.
     */
    Dialog dialog = null;

    public TextView levelText;

    /**
     * Number of words found in both languages together, set by updateLevelText; tooltips are
     * offered only while it is below 5, so they stop after the first five wins in either language.
     */
    int tooltipCount = 0;
    boolean currentLetterTooltipShown = false;
    boolean presentLetterTooltipShown = false;
    boolean lookMeanTooltipShown = false;
    TextView energyCountText;
    /**
     * The waiting dialog shown by playOnline while the socket is still connecting; the connect,
     * connect_error and disconnect handlers dismiss it.
     */
    Dialog gameDialog = null;
    TextView passedTimeText;
    // google
    private GoogleSignInClient googleSignInClient;
    private DatabaseReference database;
    private FirebaseAuth firebaseAuth;


    // The result of the purchase token request is not handled
    ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        }
    };


    /**
     * Looks up the in-app product with the given id and, on success, opens the purchase sheet for
     * the first detail returned. The billing client must already be connected, which
     * runAfterBilling ensures; the outcome of the sheet arrives later in onPurchasesUpdated, not
     * here.
     */
    private void purchaseProduct(String productId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // Any response other than OK, such as a lost connection, ends here with
                        // the library's debug message in a toast and no purchase sheet.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An OK response with no details means the store returned nothing for
                            // that id, so the service-disabled toast is shown instead of a
                            // purchase.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();

                                // The listener may run off the main thread; launchBillingFlow is
                                // given this activity to host the purchase sheet.
                                billingClient.launchBillingFlow(MainActivity.this, flowParams);
                            } else {
                                Toast.makeText(getApplicationContext(), "Servis devre dışı. Daha sonra tekrar deneyin. / Service disabled. Try again later.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Plays a raw resource once through the shared effectPlayer, and does nothing when the
     * gameSound setting is off. Preparation is synchronous, so the sound starts as soon as this
     * returns.
     */
    final void playSoundEffect(int soundResource) {
        if (!prefs.getBoolean("gameSound", true)) {
            return;
        }

        // reset returns the player to its idle state so a new data source may be set even while
        // the previous effect is still playing.
        effectPlayer.reset();
        // A raw resource is packed inside the APK, so it is opened as a descriptor with a start
        // offset and a length instead of a file path.
        AssetFileDescriptor afd = getResources().openRawResourceFd(soundResource);

        try {
            effectPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            effectPlayer.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // start runs after the try block even when loading threw, on whatever state the player was
        // left in.
        effectPlayer.start();
    }


    /**
     * Grants the timed free energy. lastRewardTime stores when the next grant becomes due: once
     * currentDate passes it, five energy are added and the next grant is set three hours after
     * currentDate. Missed periods do not pile up, so a player away for nine hours still gets five.
     * Every other energy change calls this too, since it always rewrites the energy label at the
     * end.
     */
    private void claimDailyReward() {
        // Example: lastRewardTime is one second ago and gameRight is 7, so the block runs,
        // gameRight becomes 12 and lastRewardTime becomes currentDate plus 10,800,000 ms.
        if (prefs.getLong("lastRewardTime", 0) < currentDate.getTime() || !prefs.getBoolean("didGetReward", true)) {
            // A zero time means no grant was scheduled yet; that first grant is added silently,
            // without the earn dialog.
            if (prefs.getLong("lastRewardTime", 0) != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEarnDialog(localizer.getLocalized("earned5EnegryFor3Hours"), R.drawable.energyicon, R.raw.earnedenergy);
                    }
                }, 3500);

            }
            // next reward in three hours
            prefsEditor.putLong("lastRewardTime", currentDate.getTime() + 10800000);
            prefsEditor.putBoolean("didGetReward", true);
            // 5 is both the default when no energy was ever stored and the size of each grant.
            prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
            prefsEditor.commit();
        }
        // The energy label is rewritten on every call, granted or not, which is why purchase and
        // ad code call this method just to refresh the count.
        energyCountText.setText("x" + prefs.getInt("gameRight", 5));
    }


    /**
     * Withdraws the app's access to the Google account after sign-out; the result is only logged.
     */
    private void revokeGoogleAccess() {
        googleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.w("TAGGA", "Log out revokeAccess");
            }
        });
    }

    /**
     * Writes the bitmap as a PNG named fileName into the shared Pictures directory, creating the
     * directory first if needed. A write error is only printed, and the File is returned either
     * way, so the caller gets a path even when nothing was written.
     */
    private static File saveBitmapToPictures(final Bitmap bitmap, final String fileName) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // try-with-resources has already closed the stream here, on success and on failure alike.
        return file;
    }

    /**
     * Draws the view's current state into a new ARGB_8888 bitmap of the same size. The view must
     * already be laid out, since createBitmap throws for a zero width or height.
     */
    private Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the end-of-level dialog: the title, a description parsed as HTML, the best and current
     * streaks of the current language, and buttons for the word's meaning, sharing a screenshot,
     * returning to the menu and the next level or a retry. nextLevel only chooses which picture
     * the next and restart buttons show; both call startLevel.
     */
    private void showGameOverDialog(String title, String description, boolean nextLevel) {
        // Marking the game finished lets onResume start the music again after a shared or external
        // screen closes.
        gameFinished = true;

        Dialog gameOverDialog = new Dialog(MainActivity.this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.setContentView(R.layout.finishgame);
        gameOverDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView titleText = gameOverDialog.findViewById(R.id.title);
        TextView descriptionText = gameOverDialog.findViewById(R.id.description);
        TextView bestStreak = gameOverDialog.findViewById(R.id.bestStreak);
        TextView currentStreak = gameOverDialog.findViewById(R.id.currentStreak);
        TextView bestStreakCount = gameOverDialog.findViewById(R.id.bestStreakCount);
        TextView currentStreakCount = gameOverDialog.findViewById(R.id.currentStreakCount);
        titleText.setText(title);
        ImageView backToMenuImageView = gameOverDialog.findViewById(R.id.backToMenu);
        ImageView lookMeanImageView = gameOverDialog.findViewById(R.id.lookMean);
        ImageView nextLevelImageView = gameOverDialog.findViewById(R.id.nextLevel);
        // The flagged fromHtml overload exists from API 24 (N) on; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionText.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionText.setText(Html.fromHtml(description));
        }
        // A single 2.5 second bounce on the next-level button, not repeated.
        YoYo.with(Techniques.Bounce)
                .duration(2500)
                .playOn(nextLevelImageView);
        // An empty htmlText for currentWord in the current language means no meaning is stored, so
        // the icon is shown disabled and a tap only shows a toast.
        if (WordDatabase.queryValue("htmlText", "kelime", "dil = '" + prefs.getString("language", "tr") + "' and kelime='" + currentWord + "'", "").equals("")) {
            lookMeanImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookmean_disable));
            lookMeanImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MainActivity.this, localizer.getLocalized("hasNotMean"), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            lookMeanImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWordMeaning(currentWord);
                }
            });
        }
        // Sharing closes the dialog, fills a hidden share panel on the game screen with the
        // dialog's streak texts and the level, captures the game screen, saves it to Pictures and
        // opens the system share chooser with that image.
        gameOverDialog.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.dismiss();
                //share
                try {
                    // The share panel replaces the in-game level label for the screenshot, and
                    // both are switched back after the chooser opens.
                    findViewById(R.id.forShare).setVisibility(View.VISIBLE);
                    findViewById(R.id.currentLevelInGameMain).setVisibility(View.INVISIBLE);
                    TextView level = findViewById(R.id.currentLevel);
                    TextView bestStreakText = findViewById(R.id.bestStreak);
                    TextView currentStreakText = findViewById(R.id.currentStreak);
                    TextView bestStreakCountText = findViewById(R.id.bestStreakCount);
                    TextView currentStreakCountText = findViewById(R.id.currentStreakCount);
                    bestStreakText.setText(bestStreak.getText());
                    currentStreakText.setText(currentStreak.getText());
                    bestStreakCountText.setText(bestStreakCount.getText());
                    currentStreakCountText.setText(currentStreakCount.getText());
                    // The level shown is the number of words found so far in the current language,
                    // counted from the kelime rows that have a find time.
                    level.setText(localizer.getLocalized("level") + ": " + WordDatabase.queryValue("count(1)", "kelime", "dil='" + prefs.getString("language", "tr") + "' and bulmaZamani is not null", ""));

                    // The capture runs 100 ms later on the main looper, after the visibility and
                    // text changes above have been laid out and drawn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File savedFile = saveBitmapToPictures(getScreenShot(findViewById(R.id.gameMain)), "wordentrss" + currentDate.getTime() + ".png");
                            Log.i("chase", "filepath: " + savedFile.getAbsolutePath());

                            // The authority string must match a FileProvider declared in the
                            // manifest, or getUriForFile throws; the URI lets other apps read the
                            // saved file without direct file access.
                            Uri bmpUri = FileProvider.getUriForFile(MainActivity.this, "com.braravik.wordletr.provider", new File(savedFile.getAbsolutePath()));
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, localizer.getLocalized("shareText"));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(shareIntent, "Worden TR");
                            // Every app that can handle the chooser intent is granted read and
                            // write access to the URI, because a permission flag on the intent
                            // alone covers only the activity that receives it.
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, bmpUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            startActivity(chooser);
                            // The share panel is hidden 100 ms after the chooser starts, putting
                            // the game screen back as it was.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.forShare).setVisibility(View.GONE);
                                    findViewById(R.id.currentLevelInGameMain).setVisibility(View.VISIBLE);
                                }
                            }, 100);
                        }
                    }, 100);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Bir hata oluştu. Has an error.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The same choice is applied to the dialog button and the restartGame button on the board,
        // so both show next-level after a win and try-again after a loss.
        nextLevelImageView.setBackgroundDrawable(nextLevel ? getResources().getDrawable(R.drawable.nextlevel) : getResources().getDrawable(R.drawable.tryagain));
        findViewById(R.id.restartGame).setBackgroundDrawable(nextLevel ? getResources().getDrawable(R.drawable.nextlevel) : getResources().getDrawable(R.drawable.tryagain));
        bestStreak.setText(localizer.getLocalized("bestStreak"));
        currentStreak.setText(localizer.getLocalized("currentStreak"));
        // Streak keys end in the language code, so Turkish and English keep separate streaks; the
        // number is formatted with the device locale's grouping.
        bestStreakCount.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(prefs.getInt("bestStreak" + prefs.getString("language", "tr"), 0)));
        // A nonzero endedStreak means a streak just ended; it is shown, animated away, replaced
        // by 0 after 1500 ms, and reset so a later dialog falls back to the stored streak.
        if (endedStreak != 0) {
            currentStreakCount.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(endedStreak));
            YoYo.with(Techniques.SlideOutDown)
                    .delay(500)
                    .duration(1000)
                    .playOn(currentStreakCount);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentStreakCount.setText("0");
                    YoYo.with(Techniques.RotateInDownLeft)
                            .duration(1000)
                            .playOn(currentStreakCount);
                }
            }, 1500);

            endedStreak = 0;
        } else {
            currentStreakCount.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0)));
        }

        // Both the next-level and the try-again picture lead to startLevel, which picks up
        // whichever findMe word is stored.
        nextLevelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.dismiss();
                startLevel();
            }
        });
        // Returning to the menu also clears isSplashDismissed in showMainMenu, which stops the
        // level clock.
        backToMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.dismiss();
                showMainMenu();
            }
        });
        gameOverDialog.show();
        // The meaning tooltip shows at most once per activity instance, and only while fewer than
        // five words have been found.
        if (tooltipCount < 5 && !lookMeanTooltipShown) {
            lookMeanTooltipShown = true;
            Tooltip tooltip = new Tooltip.Builder(this)
                    .setAnchorView(lookMeanImageView)
                    .setText("Kelimenin anlamına bakabilirsin.")
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                    .setBackgroundColor(Color.parseColor("#E639b522"))
                    .setArrowColor(Color.parseColor("#E639b522"))
                    .build();
            tooltip.show();
        }

    }

    /**
     * Shows the online lobby with four buttons: create a random match, invite a friend by tag, ask
     * for the player's profile and log out. The first two need at least one energy; the server
     * answers on the socket events registered in onCreate, such as createMatch, invite and
     * profileInfo.
     */
    private void showMultiplayerMenu() {
        // The open dialog is closed first, because showDialogWithOptions only closes a showing
        // dialog and builds nothing; closing here makes the call below build the lobby.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        showDialog(localizer.getLocalized("joinMatchTitle"),
                localizer.getLocalized("joinMatchMessage").replace("%s1", GameSocketHolder.playerName),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Energy is checked on the client only; the energy itself is taken when
                        // the startGame event arrives.
                        if (prefs.getInt("gameRight", 5) < 1) {
                            //no rights
                            showNoGameRightDialog();
                            return;
                        }
                        JSONObject data = new JSONObject();
                        try {
                            data.put("language", prefs.getString("language", "tr"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The match request carries only the player's language; the server reply
                        // is handled by the createMatch listener.
                        GameSocketHolder.socket.emit("createMatch", data);
                    }
                },
                R.drawable.findmatch, localizer.getLocalized("createMatch"),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (prefs.getInt("gameRight", 5) < 1) {
                            //no rights
                            showNoGameRightDialog();
                            return;
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(MainActivity.this, "Etiketi kopyalamak için üstüne dokun./Tap on the tag to copy it.", Toast.LENGTH_SHORT).show();
                        // A separate dialog, not the shared one, so the lobby listeners that
                        // dismiss dialog do not close it.
                        Dialog findWordDialog = new Dialog(MainActivity.this);
                        findWordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        findWordDialog.setContentView(R.layout.searchmenu);
                        findWordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        // Not cancelable, so only the close and send buttons end it.
                        findWordDialog.setCancelable(false);
                        TextView description = findWordDialog.findViewById(R.id.description);
                        TextView searchButton = findWordDialog.findViewById(R.id.searchButton);
                        TextView closeButton = findWordDialog.findViewById(R.id.closeButton);
                        final EditText inputPlayerTag = findWordDialog.findViewById(R.id.inputWord);


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The player's own tag is put into the localized text; a tap on the
                            // text copies the tag.
                            description.setText(Html.fromHtml(localizer.getLocalized("writeTagForOnlineGame").replace("%s", GameSocketHolder.playerTag), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            description.setText(Html.fromHtml(localizer.getLocalized("writeTagForOnlineGame").replace("%s", GameSocketHolder.playerTag)));
                        }
                        closeButton.setText(localizer.getLocalized("close"));
                        searchButton.setText(localizer.getLocalized("sendInvite"));
                        inputPlayerTag.setHint(localizer.getLocalized("writeYourFriendTag"));
                        // The field accepts at most seven characters, and the send button acts
                        // only when exactly seven are entered.
                        inputPlayerTag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                        // The last tag sent is filled in again, so inviting the same friend twice
                        // needs no retyping.
                        inputPlayerTag.setText(prefs.getString("invitePlayerTag", ""));
                        inputPlayerTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.inputbackground));
                        inputPlayerTag.setTextColor(Color.BLACK);


                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                findWordDialog.dismiss();
                            }
                        });
                        // Copies only the player's own tag to the clipboard, as plain text.
                        description.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Copied Text", GameSocketHolder.playerTag);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(MainActivity.this, "Etiket kopyalandı. / Tag has been copied.", Toast.LENGTH_SHORT).show();
                            }
                        });


                        searchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tags are compared upper-case, so a tag typed in lower case still
                                // matches.
                                String friendTag = inputPlayerTag.getText().toString().toUpperCase();

                                // Fewer than seven characters do nothing: no toast, and the dialog
                                // stays open.
                                if (friendTag.length() == 7) {
                                    JSONObject tag = new JSONObject();
                                    try {
                                        tag.put("playerTag", friendTag);
                                        tag.put("language", prefs.getString("language", "tr"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Stored before sending, so the tag is kept for next time
                                    // whatever the server answers.
                                    prefsEditor.putString("invitePlayerTag", friendTag);
                                    prefsEditor.commit();

                                    // The server's answer comes back on the invite event, whose
                                    // listener shows either the waiting dialog or an error
                                    // message.
                                    GameSocketHolder.socket.emit("invite", tag);
                                    findWordDialog.dismiss();

                                }

                            }
                        });

                        findWordDialog.show();

                    }
                }, R.drawable.playwithfriend,
                localizer.getLocalized("playWithFriend"),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The server answers with the profileInfo event, whose listener shows the
                        // stats dialog.
                        GameSocketHolder.socket.emit("profileInfo", "");
                    }
                }, R.drawable.profile, localizer.getLocalized("playerInfo"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A confirmation built from the shared dialog: yes disconnects, no closes;
                        // the third button is hidden because its listener is null.
                        showDialog("Hesaptan Çık/Logout",
                                "Çıkış yapılsın mı? Do you want to log out?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Disconnecting fires the disconnect listener, which
                                        // clears the player tag, name and ready flag and shows the
                                        // server message.
                                        GameSocketHolder.socket.disconnect();
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }

                                    }
                                }, R.drawable.check, "Evet/Yes", null, 0, "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, R.drawable.cross, "Hayır/No", null, 0, "");
                    }
                }, R.drawable.logout, "Hesaptan Çık/Logout");

    }

    /**
     * Opens the Google account picker built from googleSignInClient; the chosen account comes back
     * through onActivityResult.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // RC_SIGN_IN is the request code the sign-in result is matched against in the activity
        // result handler.
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    /**
     * Signs out of the Google client, then revokes the app's access once sign-out completes, so
     * the next sign-in shows the account picker again.
     */
    private void signOutGoogle() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                revokeGoogleAccess();
            }
        });
    }

    /**
     * Builds everything the activity needs in a fixed order: preferences and the placeholder
     * dialog first, then ads, logins, socket listeners, billing, the Firebase reference, audio,
     * localization, the keyboard map, view references and the timer. Many later steps read prefs
     * or dialog, so those two must stay first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before setContentView inflates the layout that contains
        // the LoginButton.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        setContentView(R.layout.activity_main);

        // The app-wide default preferences hold all state shared with other screens, such as
        // language, energy and streaks.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();

        // A placeholder so the many dialog.isShowing checks never meet null before the first
        // showDialogWithOptions call.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogwindow);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);


        // The first snapshot of the time; startTimer keeps it fresh from here on.
        currentDate = Calendar.getInstance().getTime();

        // Clears every cell of the current row and sends the cursor back to the first cell; this
        // does nothing while no game is active.
        findViewById(R.id.eraseAllText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (gameActive) {
                    resetCurrentRowBorders();
                    // All five texts are cleared, including revealed hint letters;
                    // resetCurrentRowBorders above leaves the borders of cells tagged "1"
                    // untouched.
                    for (int i = 0; i < 5; i++) {
                        TextView cell = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                        cell.setText("");
                    }
                    // The first cell gets the selected-cell border and currentColumn follows it,
                    // so the next key press types there.
                    findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + 0, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    currentColumn = 0;
                }
            }
        });

        freeEnergyButton = findViewById(R.id.freeEnergy);


        // The free-energy button appears and pulses without end only if the rewarded-ad cooldown
        // has already passed when the activity starts.
        if (prefs.getLong("lastVideoWatch", 0) < currentDate.getTime()) {
            freeEnergyButton.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Pulse)
                    .duration(2000)
                    .repeat(-1)
                    .playOn(freeEnergyButton);
        }


        // server goruntuleme
        gameDialog = new Dialog(this);
        // Built once here without a title and not cancelable, so while connecting only the socket
        // handlers can close it.
        gameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameDialog.setContentView(R.layout.serverresponse);
        gameDialog.setCancelable(false);

        // Cleared on each start, so no opponent tag from an earlier match carries over.
        GameSocketHolder.matchTag = "";
        // The ads SDK starts once per activity creation; the completion callback is empty, and
        // loading below does not wait for it.
        MobileAds.initialize(this, initializationStatus -> {
        });


        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID_1", "YOUR_TEST_DEVICE_ID_2");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adView = findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder().build();
        // After the remove-ads purchase the banner is hidden and no interstitial is loaded, so
        // interstitialAd stays null and startLevel never shows one. Rewarded ads below still load,
        // since they pay rewards.
        if (prefs.getBoolean("removeAds", false)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                }


                @Override
                public void onAdImpression() {
                }
            });


            // Loaded once per activity; startLevel shows it when the interstitial cooldown has
            // passed.
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d("googleAdsLog", adError.toString());
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd iad) {
                    interstitialAd = iad;
                    Log.i("googleAdsLog", "onAdLoaded");
                }

            });

        }





        // Loads the ad that pays five energy, used by the shop, watchAd, showNoGameRightDialog and
        // the invite flow.
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID_1", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("googleAdsLog", adError.toString());
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                Log.d("googleAdsLog", "Ad was loaded.");
            }
        });



        // Loads the ad that greys out three wrong keys in findLetter.
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID_2", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("googleAdsLog", adError.toString());
                deleteLettersAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                deleteLettersAd = ad;
                Log.d("googleAdsLog", "Ad was loaded.");
            }
        });



        // Loads the ad that pays one hint right in findLetter.
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID_3", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("googleAdsLog", adError.toString());
                letterAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                letterAd = ad;
                Log.d("googleAdsLog", "Ad was loaded.");
            }
        });



        // Login Part



        callbackManager = CallbackManager.Factory.create();
        // The LoginButton is the only way into Facebook login; showConnectDialog triggers it with
        // callOnClick.
        facebookLoginButton = findViewById(R.id.login_button);
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        // Callbacks arrive through callbackManager, which onActivityResult feeds with every
        // activity result.
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // The Facebook token also signs in to Firebase Auth, while the Graph request below
                // fetches the user id that the game server needs.
                handleFacebookAccessToken(loginResult.getAccessToken());
                // The me request runs asynchronously; its callback sends the token, the Facebook
                // id and the device identity to the server.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                JSONObject facebookData = new JSONObject();
                                try {
                                    facebookData.put("facebookToken", loginResult.getAccessToken().getToken());
                                    facebookData.put("facebookId", object.getString("id"));
                                    facebookData.put("deviceModel", deviceModel);
                                    facebookData.put("androidId", androidId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                               // The login is carried out by the game server; the answer comes
                               // back as the connectedToServer event.
                               GameSocketHolder.socket.emit("facebookLogin", facebookData);
                                // The local Facebook session is dropped right after sending, so
                                // the next login asks again.
                                LoginManager.getInstance().logOut();
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the me request to id, name and email; only the id is read in the
                // callback.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(MainActivity.this, "fb exp: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }


        });

        // requestIdToken makes the signed-in account carry an ID token for the configured client
        // id, which handleGoogleSignInResult needs to build the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);



        // Fetches the messaging token only to report failure in a toast; a successful token is not
        // used here.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Toast.makeText(MainActivity.this, "GoogleLoginError: Fetching FCM registration token failed " + task.getResult(), Toast.LENGTH_LONG).show();
                }

            }
        });
        // Enables automatic token generation for Firebase Cloud Messaging from here on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        firebaseAuth = FirebaseAuth.getInstance();

        // The socket lives in a static holder and survives activity restarts, so it is created
        // only once per process, while listeners are added on every onCreate.
        if (GameSocketHolder.socket == null)
            connectSocket();
        // Socket.IO invokes listeners off the main thread, so each handler below moves its UI work
        // to the main thread with runOnUiThread.
        GameSocketHolder.socket.on("youLoginWithAnotherDevice", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Başka bir cihazdan hesabına giriş yapıldı.", Toast.LENGTH_LONG).show();

                    }
                });
            }
        });

        // On connect the waiting dialog closes and the player is asked to sign in with Google or
        // Facebook; the lobby opens only after connectedToServer.
        GameSocketHolder.socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (gameDialog != null)
                            if (gameDialog.isShowing() && !isFinishing()) {
                                gameDialog.dismiss();
                            }
                        showConnectDialog();
                    }
                });
            }
        });


        // A failed connection attempt closes the waiting dialog and shows the localized
        // couldNotConnectToServer message; connectSocket turned automatic reconnection off, so
        // only a later playOnline tries again.
        GameSocketHolder.socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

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


        // On disconnect the identity received from the server is cleared and ready turns false, so
        // playOnline starts from sign-in again.
        GameSocketHolder.socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (gameDialog != null)
                            if (gameDialog.isShowing() && !isFinishing()) {
                                gameDialog.dismiss();
                            }
                        showServerMessage("disconnectedFromServer");
                        // playerTag and playerName are filled again from the next
                        // connectedToServer event.
                        GameSocketHolder.playerTag = "";
                        GameSocketHolder.playerName = "";
                        GameSocketHolder.ready = false;
                    }
                });
            }
        });

        // The server's login reply carries the player tag and name; a malformed reply leaves them
        // unchanged but still marks the player ready.
        GameSocketHolder.socket.on("connectedToServer", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        JSONObject loginResult = null;
                        try {
                            loginResult = new JSONObject(args[0].toString());
                            GameSocketHolder.playerTag = loginResult.getString("playerTag");
                            GameSocketHolder.playerName = loginResult.getString("playerName");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // ready is what playOnline checks to decide between opening the lobby and
                        // asking for sign-in.
                        GameSocketHolder.ready = true;
                        showMultiplayerMenu();
                    }
                });
            }
        });


        // Confirms that the search started from the waiting dialog was cancelled and returns to
        // the lobby.
        GameSocketHolder.socket.on("cancelMatch", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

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



        // An incoming invite from another player. The dialog names the inviter and the match
        // language, and accepting or declining sends acceptInvite or cancelInvite to the server.
        GameSocketHolder.socket.on("getInvite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject inviteResult = null;
                        try {
                            inviteResult = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            String matchLanguage = "";
                            // The language name is written in the player's UI language: in Turkish
                            // mode an "en" match reads as the Turkish name for English, in English
                            // mode as English. Any other code leaves it empty.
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
                            // Not closable: only the accept and cancel buttons end the dialog, so
                            // every path sends the server an answer.
                            showDialogWithOptions(localizer.getLocalized("youHaveInvite"),
                                    localizer.getLocalized("youHaveInviteMessage").replace("%s1", inviteResult.getString("opponentName")).replace("%s2", matchLanguage), new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            // Without game rights the invite is declined and the buy/watch options are offered
                                            if (prefs.getInt("gameRight", 5) < 1) {
                                                dialog.dismiss();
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

                                                                        rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                                                            @Override
                                                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                                                prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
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
                                                // Without energy the invite is declined at once; the
                                                // buy and watch options shown above stay open on
                                                // their own.
                                                GameSocketHolder.socket.emit("cancelInvite", "");
                                                return;
                                            }
                                            showNoGameRightDialog();
                                            GameSocketHolder.socket.emit("acceptInvite", "");
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    }, R.drawable.check_white, localizer.getLocalized("accept"), null, 0, "", null, 0, "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            // Declining tells the server, which notifies the
                                            // inviter through its own cancelInvite event.
                                            GameSocketHolder.socket.emit("cancelInvite", "");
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


        // Shows the player's online stats sent by the server: tag, current streak, wins, total
        // games and win rate.
        GameSocketHolder.socket.on("profileInfo", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject profileResult = null;
                        try {
                            profileResult = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // The win rate in percent is 100 divided by all games, times wins.
                            // Example: 3 wins and 1 loss give 100 / 4 * 3 = 75.0.
                            double winRate = ((100 / (Double.parseDouble(profileResult.getString("winCount")) + Double.parseDouble((profileResult.getString("loseCount"))))) * Double.parseDouble(profileResult.getString("winCount")));

                            // With no games played the division is 100 / 0.0, which is Infinity,
                            // and Infinity times 0 is NaN, so the rate shows as 0.
                            if (Double.isNaN(winRate))
                                winRate = 0;

                            // The total is recomputed as integer wins plus losses. The rate is
                            // formatted with two decimals in the default locale, and the percent
                            // sign goes before the number in Turkish and after it in English.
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



        // Both players receive this when an invite is accepted. forWho tells each side which
        // message to show, and the opponent's tag is kept as the match tag; startGame follows.
        GameSocketHolder.socket.on("acceptInvite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject inviteResult = null;
                        try {
                            inviteResult = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            String playerInfo = "";
                            // INVITE_OWNER is sent to the player who invited, INVITED_PLAYER to
                            // the one who accepted; any other value leaves the text empty.
                            if (inviteResult.getString("forWho").equals("INVITE_OWNER")) {
                                playerInfo = localizer.getLocalized("INVITE_OWNER").replace("%s", inviteResult.getString("opponentName"));
                            } else if (inviteResult.getString("forWho").equals("INVITED_PLAYER")) {
                                playerInfo = localizer.getLocalized("INVITED_PLAYER").replace("%s", inviteResult.getString("opponentName"));
                            }
                            // Kept in the static holder so the match screen can read it after this
                            // activity finishes.
                            GameSocketHolder.matchTag = inviteResult.getString("opponentTag");
                            // No buttons and not closable, so this dialog stays up until startGame
                            // replaces the screen.
                            showDialogWithOptions(localizer.getLocalized("matchStarting"), playerInfo, null, 0, "", null, 0, "", null, 0, "", null, 0, "", false);

                            // A 250 ms vibration; API 26 (O) and later need a VibrationEffect,
                            // older devices take the duration directly.
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

        // The other side cancelled an invite; any open dialog, such as the waiting one, is closed.
        GameSocketHolder.socket.on("cancelInvite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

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

        // The server's answer to an invite this player sent. SUCCESS opens a waiting dialog with a
        // cancel button; any other result code is shown as a localized server message.
        GameSocketHolder.socket.on("invite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject inviteResult = null;
                        try {
                            inviteResult = new JSONObject(args[0].toString());
                            Log.d("invite", args[0].toString());
                            // Example: result SUCCESS with opponentName filled in puts that name
                            // into the approvalWaitingMessage text.
                            if (inviteResult.getString("result").equals("SUCCESS")) {
                                showDialogWithOptions(localizer.getLocalized("approvalWaiting"),
                                        localizer.getLocalized("approvalWaitingMessage").replace("%s", inviteResult.getString("opponentName"))
                                        , null, 0, "", null, 0, "", null, 0, "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                GameSocketHolder.socket.emit("cancelInvite", "");
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                            }
                                        }, R.drawable.cross, localizer.getLocalized("cancel"), false);
                            } else {
                                // The result string itself is the localization key, so every
                                // non-success code needs a matching entry in LocalizedStrings.
                                showServerMessage(inviteResult.getString("result"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        // Announces the opponent of a random match with a sound and a vibration; the dialog has no
        // buttons because startGame follows.
        GameSocketHolder.socket.on("opponentFound", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject opponentFound = null;
                        try {
                            opponentFound = new JSONObject(args[0].toString());
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // Background music is paused so the opponent sound is heard.
                            musicPlayer.pause();
                            showDialogWithOptions(localizer.getLocalized("opponentFound"),
                                    localizer.getLocalized("opponentFoundMessage").replace("%s", opponentFound.getString("opponentName"))
                                    , null, 0, "", null, 0, "", null, 0, "", null, 0, "", false);
                            playSoundEffect(R.raw.opponentfound);
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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


        // Hands the match over to OnlineGameMain: one energy is taken, this activity's socket
        // listeners are removed, the match screen starts with the opponent's name and the match
        // language, and this activity finishes.
        GameSocketHolder.socket.on("startGame", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject startGame = null;
                        try {
                            startGame = new JSONObject(args[0].toString());
                            // This is where online play costs its one energy, after both players
                            // are matched.
                            prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) - 1);
                            prefsEditor.commit();
                            energyCountText.setText("x" + prefs.getInt("gameRight", 5));
                            // Removing these before finishing stops this activity's handlers from
                            // reacting to events meant for the match screen; onDestroy then leaves
                            // the socket's listeners alone because the activity is finishing and
                            // the socket is connected.
                            GameSocketHolder.socket.off("connectedToServer");
                            GameSocketHolder.socket.off("youLoginWithAnotherDevice");
                            GameSocketHolder.socket.off("cancelMatch");
                            GameSocketHolder.socket.off("getInvite");
                            GameSocketHolder.socket.off("profileInfo");
                            GameSocketHolder.socket.off("acceptInvite");
                            GameSocketHolder.socket.off("cancelInvite");
                            GameSocketHolder.socket.off("invite");
                            GameSocketHolder.socket.off("opponentFound");
                            GameSocketHolder.socket.off("startGame");
                            GameSocketHolder.socket.off("createMatch");
                            GameSocketHolder.socket.off("acceptInvite");
                            GameSocketHolder.socket.off("cancelInvite");
                            GameSocketHolder.socket.off("getInvite");
                            GameSocketHolder.socket.off("invite");
                            GameSocketHolder.socket.off("connect");
                            GameSocketHolder.socket.off("connect_error");
                            GameSocketHolder.socket.off("disconnect");
                            // The opponent name and match language travel as extras; the match tag
                            // is already in GameSocketHolder.
                            Intent startGameActivity = new Intent(MainActivity.this, OnlineGameMain.class);
                            startGameActivity.putExtra("opponentName", startGame.getString("opponentName"));
                            startGameActivity.putExtra("matchLanguage", startGame.getString("matchLanguage"));
                            startActivity(startGameActivity);
                            if (dialog.isShowing())
                                dialog.dismiss();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            // The lobby activity is finished, so returning from the match needs a
                            // new MainActivity, which onStart recognizes by the backFromOnlineGame
                            // extra.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The answer to createMatch. ALREADY_YOU_IN_MATCH only shows a toast; WAITING_OPPONENT
        // opens a dialog whose cancel button sends cancelMatch. Any other result does nothing.
        GameSocketHolder.socket.on("createMatch", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject createMatchResult = null;
                        try {
                            createMatchResult = new JSONObject(args[0].toString());
                            // In the already-in-match case the lobby dialog stays as it is.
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
                                                GameSocketHolder.socket.emit("cancelMatch", "");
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




        // The secure Android ID, sent with each login as the device identity.
        androidId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Read once here; both login paths put this string into their payloads.
        deviceModel = Build.DEVICE + " - " + Build.MODEL;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogwindow);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        // Pending purchases must be enabled for this library version to build a client; the
        // activity itself is the purchase listener.
        billingClient = BillingClient.newBuilder(this)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();
        // Connects asynchronously; until setup finishes, isReady is false and runAfterBilling
        // builds a new client instead of using this one.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A response code of OK means the billing setup succeeded; only then are existing
                // in-app purchases fetched and handled, so purchases made while the app was closed
                // are applied on start.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only in-app products are queried; every owned purchase found here goes
                    // through the same grant-and-consume path as a fresh one.
                    List<Purchase> purchasesList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
                    if (purchasesList != null && purchasesList.size() > 0) {
                        handlePurchases(purchasesList);
                    }
                }
            }
        });




        // Created here, before refreshMenuButtons below, which uses it to build today's daily key.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // database is an instance field, so a recreated activity reaches setPersistenceEnabled
            // again; Firebase throws when persistence is set after the database instance is in
            // use, and the catch swallows that.
            if (database == null) {
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                firebaseDatabase.setPersistenceEnabled(true);
                database = firebaseDatabase.getReference();
            }
        } catch (Exception ignored) {
        }

        // The background track loops until paused; showMainScreen, onStart and onResume start it
        // depending on the gameMusic setting.
        musicPlayer = MediaPlayer.create(this, R.raw.background);
        musicPlayer.setLooping(true);
        // Created empty; playSoundEffect sets a data source before each play.
        effectPlayer = new MediaPlayer();
        // Every localized text below comes from here, so it must exist before the first method
        // that shows text runs.
        localizer = new LocalizedStrings(this.getApplicationContext());

        // Until the how-to-play button sets firstStart, each start resets energy to 5 and pushes
        // the first allowed interstitial 60 seconds later.
        if (!prefs.getBoolean("firstStart", false)) {
            prefsEditor.putInt("gameRight", 5);
            prefsEditor.putLong("interstitialAdTime", currentDate.getTime() + 60000);
            prefsEditor.commit();
        }

        // The 29 letters of the Turkish keyboard, listed so the delete-three-letters reward can
        // skip buttons that do not show one of them.
        keyboardLetters.put("tr", new String[]{"E", "R", "T", "Y", "U", "I", "O", "P", "Ü", "İ", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Ş", "Z", "C", "V", "B", "N", "M", "Ö", "Ç", "Ğ"});
        // The 26 letters of the English alphabet, used the same way.
        keyboardLetters.put("en", new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"});


        passedTimeText = findViewById(R.id.passedTime);
        energyCountText = findViewById(R.id.remainGameRight);
        levelText = findViewById(R.id.startSplashText);
        energyIcon = findViewById(R.id.startSplashBackground);
        gameDescriptionText = findViewById(R.id.gameDescription);

        dictionaryDb = new WordDatabase(this);
        // A 3 second bounce repeated forever (repeat -1) on the play button.
        YoYo.with(Techniques.Bounce)
                .duration(3000)
                .repeat(-1)
                .playOn(findViewById(R.id.playButton));


        YoYo.with(Techniques.Bounce)
                .duration(3000)
                .repeat(-1)
                .playOn(findViewById(R.id.currentLevelTextInMainMenu));

        // These three read prefs and the views found above, so they run after both are ready.
        refreshMenuButtons();
        // Starts the one-second loop; each call starts another loop, so calling it a second time
        // would make the clock count twice as fast.
        startTimer();
        // Also sets tooltipCount, which later tooltip checks read.
        updateLevelText();

        // Starts NotificationService only when it is not already running.
        if (!isNotificationServiceRunning()) {
            startService(new Intent(this.getApplicationContext(), NotificationService.class));
        }
        // Pays any free energy that came due while the app was closed and draws the energy label.
        claimDailyReward();
        // The play button, the restart button and the game-over buttons all lead to startLevel.
        findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startLevel();
            }
        });

        // The back-to-menu icon works only during a game or after a daily game ended.
        findViewById(R.id.backToMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (gameActive || dailyGameActive)
                    showGameDialog("BACKTOMENU");
            }
        });


        // Starts a new level with the next stored word, or the same one if it was not solved.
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
                // Only a level counts the splash as dismissed and starts its clock; in the daily
                // mode a tap only hides the views.
                if (!dailyMode)
                    isSplashDismissed = true;
            }
        });

        YoYo.with(Techniques.Bounce)
                .duration(3000)
                .repeat(-1)
                .delay(1000)
                .playOn(findViewById(R.id.restartGame));

        // Remove words with circumflex letters and an English word stored under Turkish
        WordDatabase.helper.getWritableDatabase().execSQL("delete from kelime where kelime like '%Â%' or kelime like '%û%'");
        // Both deletes run on every start; once the rows are gone they match nothing.
        WordDatabase.helper.getWritableDatabase().execSQL("delete from kelime where kelime='GUARD' and dil='tr'");
        claimDailyReward();
    }

    /**
     * Stops the music, ends the billing connection when one is open, and decides whether the
     * shared socket's listeners are removed.
     */
    @Override
    protected void onDestroy() {
        musicPlayer.pause();
        // endConnection is called only on a ready client; a client still connecting is left alone.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        // A menu left for a match (its socket still connected) removed its listeners as the match
        // started, and the match screen's are on the socket now. Otherwise this menu's go with it.
        if (!isFinishing() || !GameSocketHolder.socket.connected())
            GameSocketHolder.socket.off();
        super.onDestroy();
    }

    /**
     * Music stops whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        musicPlayer.pause();
        super.onPause();
    }

    /**
     * Resumes music only after the splash has finished (gameFinished) and only when the music
     * setting is on.
     */
    @Override
    protected void onResume() {
        if(gameFinished && prefs.getBoolean("gameMusic",true)) {
            musicPlayer.start();
        }
        super.onResume();
    }

    /**
     * A MainActivity started with the extra backFromOnlineGame set to yes skips the splash, goes
     * straight to the main screen and restarts the music. Otherwise the splash runs unless it has
     * already played in this activity.
     */
    @Override
    protected void onStart() {
        Bundle bundle = getIntent().getExtras();
        String result;
        if(bundle != null)
            result = bundle.getString("backFromOnlineGame");
        else
            result = "";
        // A missing bundle or a missing extra both fall through to the splash branch.
        if(result!=null && result.equals("yes")){
            showMainScreen();
            if(prefs.getBoolean("gameMusic",true) && !musicPlayer.isPlaying()){
                musicPlayer.start();
            }
        }else{
            // The splash runs 1 ms after onStart: a sound, a logo that zooms in and out, then the
            // main screen after 2 seconds. showMainScreen sets gameFinished, so a later onStart
            // skips it.
            if(!gameFinished) {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                playSoundEffect(R.raw.splashsound);
                                findViewById(R.id.braravikLogo).setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.ZoomIn)
                                        .duration(500)
                                        .playOn(findViewById(R.id.braravikLogo));
                                YoYo.with(Techniques.ZoomOut)
                                        .delay(1500)
                                        .duration(500)
                                        .playOn(findViewById(R.id.braravikLogo));
                                // At 2000 ms the logo's 500 ms zoom-out, which starts after a 1500
                                // ms delay, has just ended.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMainScreen();
                                    }
                                }, 2000);
                            }
                        }, 1
                );
            }
        }
        super.onStart();
    }


    /**
     * Opens the shop with three offers. Once ads are removed, the remove-ads slot is replaced by a
     * rewarded ad for five energy; otherwise remove ads, 100 energy and 10 hint rights are sold.
     * Purchases go through runAfterBilling with the product ids that handlePurchases checks.
     */
    public void openShop(View v) {
        String title;
        String description;
        String shopButtonText1;
        View.OnClickListener listener1;
        int iconId1;
        String shopButtonText2;
        View.OnClickListener listener2;
        int iconId2;
        String shopButtonText3;
        View.OnClickListener listener3;
        int iconId3;
        // Both layouts share the title and description; only the buttons differ.
        if (prefs.getBoolean("removeAds", false)) {
            title = localizer.getLocalized("shopTitle");
            description = localizer.getLocalized("shopDescription");
            shopButtonText1 = localizer.getLocalized("buyGameRight");
            listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    runAfterBilling("gamerights100");
                }
            };
            iconId1 = R.drawable.energy;
            shopButtonText2 = localizer.getLocalized("buyGetLetterRight");
            listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    runAfterBilling("getletters10");
                }
            };
            iconId2 = R.drawable.letterw;
            shopButtonText3 = localizer.getLocalized("watchAdFor5Energies");
            listener3 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast t;
                    // lastVideoWatch holds the next time an ad may be watched; before it the toast
                    // shows the remaining wait.
                    if (prefs.getLong("lastVideoWatch", 0L) < currentDate.getTime()) {
                        if (rewardedAd != null) {
                            rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    if(dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                    prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                    // The next ad is allowed 15 minutes after the reward, 900,000
                                    // ms.
                                    prefsEditor.putLong("lastVideoWatch", currentDate.getTime() + 15 * 60 * 1000);
                                    prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                    prefsEditor.commit();
                                    showEarnDialog(localizer.getLocalized("watchReward"), R.drawable.energyicon, R.raw.earnedenergy);
                                    claimDailyReward();
                                }
                            });
                            // The return skips the toast below; t is assigned only on the two
                            // failure paths.
                            return;
                        } else {
                            t = Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG);
                        }
                    } else {
                        t = Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdTextAgain").replace("%s",
                                formatDuration((prefs.getLong("lastVideoWatch", 0L) - currentDate.getTime()) / 1000L)), Toast.LENGTH_LONG);
                    }
                    t.show();
                }
            };
            iconId3 = R.drawable.videoads;
        } else {
            // Without the remove-ads purchase no ad option is offered in the shop.
            title = localizer.getLocalized("shopTitle");
            description = localizer.getLocalized("shopDescription");
            shopButtonText1 = localizer.getLocalized("removeAds");
            listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    runAfterBilling("removeads");
                }
            };
            iconId1 = R.drawable.removeads;
            shopButtonText2 = localizer.getLocalized("buyGameRight");
            listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    runAfterBilling("gamerights100");
                }
            };
            iconId2 = R.drawable.energy;
            shopButtonText3 = localizer.getLocalized("buyGetLetterRight");
            listener3 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    runAfterBilling("getletters10");
                }
            };
            iconId3 = R.drawable.letterw;
        }
        // The fourth button is hidden because its listener is null; the dialog is closable.
        showDialog(title,
                description,
                listener1,
                iconId1,
                shopButtonText1,
                listener2,
                iconId2,
                shopButtonText2,
                listener3,
                iconId3,
                shopButtonText3,
                null,
                0, "");
    }


    /**
     * Reports whether a Wi-Fi or mobile network is connected. Other network types, such as
     * Ethernet, count as offline here.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        boolean wifiConnected=false;
        boolean mobileConnected=false;
        // Each network type is checked by name, case-insensitively.
        for(NetworkInfo info:networkInfo){
            if(info.getTypeName().equalsIgnoreCase("WIFI"))if(info.isConnected())wifiConnected=true;
            if(info.getTypeName().equalsIgnoreCase("MOBILE"))if(info.isConnected())mobileConnected=true;
        }
        return wifiConnected || mobileConnected;
    }

    /**
     * Starts today's daily game: checks the network, refuses when today's result key already holds
     * a value, fetches the word stored under date-language/kelime in the Realtime Database, then
     * sets up the board and replays any guesses saved today.
     */
    public void playDaily(View view) {
        try {
            // Checked first so no database request is made while offline.
            if (!isNetworkAvailable()) {
                Toast.makeText(MainActivity.this, localizer.getLocalized("checkInternetConnection"), Toast.LENGTH_LONG).show();
                return;
            }

            // checkWord writes BILDI or BILEMEDI under the yyyy-MM-dd-language key when a daily
            // game ends; any non-empty value means today is done. For a language other than tr or
            // en it returns with no toast.
            if (!prefs.getString(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"), "").equals("")) {
                if (prefs.getString("language", "tr").equals("tr")) {
                    Toast.makeText(MainActivity.this, "Günlük oyunu tamamlamışsın. Yarın tekrar gel.", Toast.LENGTH_LONG).show();
                } else if (prefs.getString("language", "tr").equals("en")) {
                    Toast.makeText(MainActivity.this, "You have completed the daily game. Come again tomorrow.", Toast.LENGTH_LONG).show();
                } else {
                    return;
                }
                return;
            }

            // The fetch is asynchronous, so the surrounding try only catches errors raised while
            // starting it, not inside the callback.
            database.child(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"))
                    .child("kelime").get()
                    .addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(Task<DataSnapshot> task) {
                            // A failed read or a missing node for today both mean no daily word;
                            // again there is no message for other languages.
                            if (!task.isSuccessful() || task.getResult().getValue() == null) {
                                if (prefs.getString("language", "tr").equals("tr")) {
                                    Toast.makeText(MainActivity.this, "Kelime bulunamadı.", Toast.LENGTH_LONG).show();
                                } else if (prefs.getString("language", "tr").equals("en")) {
                                    Toast.makeText(MainActivity.this, "Word could not found.", Toast.LENGTH_LONG).show();
                                } else {
                                    return;
                                }
                                return;
                            }
                            // resetBoard sends the cursor back to row 0, which restoreGuesses
                            // below relies on.
                            resetBoard();

                            findViewById(R.id.enterWord).setVisibility(View.VISIBLE);
                            findViewById(R.id.restartGame).setVisibility(View.GONE);
                            // dailyGameActive starts false; showGameEnd sets it when the daily
                            // game ends.
                            gameActive = true;
                            dailyGameActive = false;
                            findViewById(R.id.mainMenu).setVisibility(View.GONE);
                            findViewById(R.id.gameMain).setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(findViewById(R.id.gameMain));
                            // The stored value is turned into text as it is; scoring compares it
                            // character by character with the typed letters.
                            currentWord = String.valueOf(task.getResult().getValue());
                            applyThemeColors();
                            resetCurrentRowBorders();
                            gameDescriptionText.setText(localizer.getLocalized("startGameTooltip"));

                            // The same splash views as a level, but labelled as daily mode; a tap
                            // on them hides them without starting the clock.
                            energyIcon.setVisibility(View.VISIBLE);

                            if (prefs.getString("language", "tr").equals("tr")) {
                                levelText.setText("Günlük Mod");
                            } else if (prefs.getString("language", "tr").equals("en")) {
                                levelText.setText("Daily Mode");
                            }

                            TextView levelTextInGame = findViewById(R.id.currentLevelInGameMain);
                            levelTextInGame.setText("");

                            passedTimeText.setText(localizer.getLocalized("dailyMode"));
                            levelText.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn)
                                    .duration(1500)
                                    .playOn(levelText);

                            YoYo.with(Techniques.ZoomOut)
                                    .delay(1600)
                                    .duration(750)
                                    .playOn(levelText);

                            // When the 250 ms fade after 2.2 s ends, the splash views are hidden
                            // and the first-guess hints may appear.
                            YoYo.with(Techniques.FadeOut)
                                    .delay(2200)
                                    .duration(250)
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            energyIcon.setVisibility(View.GONE);
                                            levelText.setVisibility(View.GONE);

                                            // A saved first row for today means the player already
                                            // guessed, so tooltips and the info dialog are
                                            // skipped.
                                            if (!prefs.getString("wroteWord_" + dateFormat.format(currentDate) + "_" + prefs.getString("language", "tr") + "_0", "").equals("")) {
                                                return;
                                            }

                                            // The typing tooltip is offered only while fewer than
                                            // five words are found in total.
                                            if (tooltipCount < 5) {
                                                new Tooltip.Builder(MainActivity.this)
                                                        .setAnchorView(findViewById(R.id.letter_0_0))
                                                        .setText(localizer.getLocalized("startGameTooltip"))
                                                        .setGravity(Gravity.END)
                                                        .build().show();
                                            }

                                            // The daily mode info is shown once per language,
                                            // marked by a preference flag.
                                            if (!prefs.getBoolean("didShowDailyModeInfo" + prefs.getString("language", "tr"), false)) {
                                                showDialog("Worden TR " + localizer.getLocalized("dailyMode"), localizer.getLocalized("dailyModeInfo"), new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (dialog.isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }, R.drawable.check_white, localizer.getLocalized("okey"), null, 0, "", null, 0, "", null, 0, "");
                                                prefsEditor.putBoolean("didShowDailyModeInfo" + prefs.getString("language", "tr"), true);
                                                prefsEditor.commit();
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                        }
                                    })
                                    .playOn(energyIcon);
                            // Set only after the animations are queued but before restoreGuesses,
                            // so the guesses replayed below belong to the daily game.
                            dailyMode = true;
                            // Replays guesses saved under wroteWord_date_language_row, the same
                            // keys checkWord writes in daily mode.
                            restoreGuesses("wroteWord_" + dateFormat.format(currentDate));
                        }
                    });
        } catch (Exception e) {
            // The fixed bilingual text is shown whatever the UI language is.
            Toast.makeText(this, "Bağlantı hatası, daha sonra tekrar dene. / Connection error, try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the online lobby when the player is connected and signed in; otherwise it starts
     * connecting and shows either the sign-in dialog or the waiting dialog.
     */
    public void playOnline(View view) {
        if (GameSocketHolder.socket == null) {
            connectSocket();
        }

        // connect returns before the handshake finishes, so right after this call connected()
        // usually still reports false and the waiting dialog is shown.
        if (!GameSocketHolder.socket.connected())
            GameSocketHolder.socket.connect();

        // ready is set only by connectedToServer, so a socket that is connected but not signed in
        // shows the Google and Facebook choice.
        if (!GameSocketHolder.ready) {
            if (GameSocketHolder.socket.connected()) {
                showConnectDialog();
            } else {
                if (gameDialog != null && !gameDialog.isShowing() && !isFinishing()) {
                    gameDialog.show();
                }
            }
        }else{
            // A signed-in player goes straight to the four-button lobby.
            showMultiplayerMenu();
        }
    }


    // Picks a random unused starter word; falls back to the local word database once the list is used up.
    public void chooseFindMeWord() {
        // Each language has a built-in starter list; every entry has exactly five letters, so
        // removing one word by replace can never cut into a neighbouring entry.
        String wordsList;
        if(prefs.getString("language","tr").equals("en")) {
            wordsList ="MAGIC,LOGIC,EIGHT,NIGHT,POWER,TEACH,BADGE,LABEL,BLINK,CLICK,ROGUE,TOXIC,ABYSS,APPLY,GHOST,TRACE,GLASS,CRACK,AFTER,RIGHT,THINK,FIGHT,HAPPY,HOUSE,HORSE,ALERT,ANGEL,CLEAN,FLASH,OWNER,EQUIP,QUERY,QUEEN,INDEX,TOWER,DRESS,SHOES,MOUSE,COLOR,LEARN,BUILD,TOOTH,SHARP,CHECK,LIGHT,SHARK,SOUND";
        }else {
            wordsList = "BİLYE,BOZUK,TEMAS,DİLEK,DEVRE,GÖVDE,PEDAL,PINAR,BEYİN,KEMİK,DUDAK,ASKER,ÇÖZÜM,POLEN,HELAL,SEFİL,MARUL,ZAFER,CAHİL,BANKA,KREDİ,MAYIS,NİSAN,PAZAR,POŞET,EYVAH,PİLAV,SEZON,GÜVEÇ,MEVLA,SAVCI,İPLİK,KADER,HEVES,ISRAR,KASIT,MASKE,MİRAS,PASAJ,PASTA,SÜRÜM,HASTA,SABAH,AKŞAM,GEÇİT,HIZLI,LİDER,TERZİ,ENDER,DERYA,DERBİ,HAKEM,SEVAP,GÜNAH,GÜZEL,SEZGİ,ÇEKİÇ,İÇSEL,BİTKİ,KİREÇ,BESİN,DESEN,ORTAK,AŞAĞI,DEĞER,DOĞRU,DAĞCI,DÜĞME,SOĞAN,YİĞİT,AVİZE,CİLVE,CEVAP,TUTKU,TURNA,BURUN,ÇELİK,SEVGİ,POLİS,ÇARŞI,BÖLÜM,KÜTLE,HACİM,DÜMEN,NÜFUS,BUGÜN,BATIL,ŞARKI,BUHAR,DOKUZ,ÇABUK,KABUK,BUKET,ÇİÇEK,HAVLU,KORKU,NAMLU,ÇORAP,RADAR,YAKIT,SANIK,TAVİZ,KÖFTE,MARUL,KÖPRÜ,YASAK,SAKAL,BACAK,BİBER,ÇAYCI,ÜNLEM,DAVUL,SÖĞÜT,BÖLÜK,BÖREK,ÖZGÜR,BAŞAK,ROMAN,KONAK,BALON,AROMA,BETON,SARGI,ÇALGI,ÇADIR,ÇAĞRI,KOMUT,PİLOT,ŞAPKA,PARTİ,AJANS,BARAJ,BARIŞ,EJDER,GARAJ,JAPON,MESAJ,MÜJDE,PROJE,SEZGİ,BRONZ,BİRAZ,EZBER,GAZOZ,GÖZDE,HAZIR,OYNAK,LOKMA,SOKAK,CADDE,BEKÇİ,KAÇAK,KILIÇ,PENÇE,SALÇA,SEÇİM,KUMAŞ,ARMUT,SIRMA,MARTI,DÜNYA,GENİŞ,AYGIT,BİREY,BÜYÜK,DİKEY,DUYGU,FİYAT,ÖNERİ,FERAH,FİNAL,VEFAT,VATAN,GEYİK,JOKEY,KOYUN,KİMYA,BOĞAZ,MAYIN,KURYE,KARGO,NİYET,YATAY,KARGA,SİYAH,DOĞAL,ŞİFRE,ÇİZME,ADSIZ,YALAN,FİKİR,GÜNEŞ,YAVRU,TEKİN,KIRAÇ,KÖMÜR,KAYIK,YATAK,BEŞİK,PERDE,MİMAR,SABUN,KALFA,DÖVİZ,ÇAMUR,DEMİR,DÖVME,YULAF,YUFKA,YÜREK,ORGAN,FIRIN";
        }
        // The remaining starter list is stored per language; used words are removed by blanking
        // them, so the stored text keeps empty entries between commas, and those are skipped.
        String list[] = prefs.getString("firstGameWords"+prefs.getString("language","tr"), wordsList).split(",");
        int position = 0;
        boolean found = false;
        // Shuffling a list of positions instead of the words keeps list in its stored order while
        // the position is picked at random.
        List<String> shuffledIndexes = new ArrayList<>();
        for(int i=0;i<list.length;i++){
            shuffledIndexes.add(String.valueOf(i));
        }
        Collections.shuffle(shuffledIndexes);
        for(int i=0;i<list.length;i++) {
            if (!list[Integer.parseInt(shuffledIndexes.get(i))].equals("")) {
                found = true;
                // position indexes the shuffled index list, not list, so every later use goes
                // through shuffledIndexes.get to reach the word.
                position = i;
                break;
            }
        }
        if(found) {
            // The chosen word becomes findMe for the current language, which startLevel loads as
            // currentWord.
            prefsEditor.putString("findMe"+prefs.getString("language","tr"), list[Integer.parseInt(shuffledIndexes.get(position))]);
            // Example: a stored A,B,C with B chosen becomes A,,C. replace blanks every copy, so a
            // word listed twice is used up at once.
            prefsEditor.putString("firstGameWords"+prefs.getString("language","tr"), prefs.getString("firstGameWords"+prefs.getString("language","tr"),wordsList).replace(list[Integer.parseInt(shuffledIndexes.get(position))],""));
            prefsEditor.commit();
        }else {
            // With no starter word left, a random word of this language without a find time is
            // taken from the kelime table.
            prefsEditor.putString("findMe"+prefs.getString("language","tr"), WordDatabase.queryValue("kelime", "kelime", "dil='"+prefs.getString("language","tr")+"' and bulmaZamani is null", "RANDOM()"));
            prefsEditor.commit();
        }
    }

    /**
     * Shows the rating dialog: one button opens the store page, one opens an external profile
     * link, and one closes; the third slot is hidden.
     */
    public void rateUs(View v) {

        showDialog(localizer.getLocalized("voteTitle"),  localizer.getLocalized("voteDesc"),  new View.OnClickListener(){
            @Override
            public void onClick(View view){

                openStorePage();
                if( dialog.isShowing() ) {
                    dialog.dismiss();
                }
            }
        },  R.drawable.star,   localizer.getLocalized("voteButton"),  new View.OnClickListener(){
            @Override
            public void onClick(View view){

                // Opening the link leaves the dialog showing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample_game"));
                startActivity(intent);

            }
        },  R.drawable.instagram,   "Instagram",  null,  0,  "", new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if( dialog.isShowing() ) {
                    dialog.dismiss();
                }
            }
        }, R.drawable.previous,   localizer.getLocalized("cancel") );
    }

    /**
     * Forces the non-night theme on this activity before every recreate.
     */
    @Override
    public void recreate() {
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.recreate();
    }

    /**
     * Lists every found word in both languages in the order found, with each language's streaks,
     * in a full-screen dialog.
     */
    public void showFoundWordsList(View v) {

        // A local dialog that hides the field of the same name, so the shared dialog is not
        // replaced.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.foundwordslist);
        dialog.setCancelable(true);
        TextView lang = dialog.findViewById(R.id.lang);
        TextView time = dialog.findViewById(R.id.time);
        TextView word = dialog.findViewById(R.id.word);
        TextView move = dialog.findViewById(R.id.move);

        TextView streaks = dialog.findViewById(R.id.streaks);
        TextView streakstr = dialog.findViewById(R.id.streakstr);
        TextView streaksen = dialog.findViewById(R.id.streaksen);

        TextView foundWords = dialog.findViewById(R.id.foundWords);
        streaks.setText(localizer.getLocalized("streaks"));
        lang.setText(localizer.getLocalized("language"));
        time.setText(localizer.getLocalized("time"));
        word.setText(localizer.getLocalized("word"));
        move.setText(localizer.getLocalized("moves"));
        foundWords.setText(localizer.getLocalized("foundWords"));
        // getUnlocalized gives the Turkish and English labels whatever the UI language, because
        // both languages' streaks are shown together.
        streakstr.setText(localizer.getUnlocalized("currentStreaktr") + ": " + prefs.getInt("currentStreaktr", 0) + "\n\n" + localizer.getUnlocalized("bestStreaktr") + ": " + prefs.getInt("bestStreaktr", 0));
        streaksen.setText(localizer.getUnlocalized("currentStreaken") + ": " + prefs.getInt("currentStreaken", 0) + "\n\n" + localizer.getUnlocalized("bestStreaken") + ": " + prefs.getInt("bestStreaken", 0));

        SQLiteDatabase db = WordDatabase.helper.getWritableDatabase();

        // bulmaZamani is written as yyyy-MM-dd HH:mm:ss, so sorting the text ascending equals
        // sorting by time.
        Cursor c = db.rawQuery("select kelime, oyunSuresi, hamleSayisi, dil, bulmaZamani from kelime where bulmaZamani is not null order by bulmaZamani asc", null);
        ListView listview = dialog.findViewById(R.id.liste);
        List<FoundWord> rows = new ArrayList<FoundWord>();
        // An empty result leaves rows empty and the adapter shows nothing.
        if (c.moveToFirst()) {
            int i = 1;
            while (true) {
                // Rows are numbered from 1; the seconds column is read as a long and turned into
                // text.
                rows.add(new FoundWord(i++ + ".", c.getString(0), String.valueOf(c.getLong(1)), c.getString(2), c.getString(3), c.getString(4)));
                if (!c.moveToNext()) {
                    break;
                }
            }
        }
        c.close();
        // The cursor is closed before the adapter is built, since FoundWord holds copied strings.
        FoundWordAdapter adapter = new FoundWordAdapter(this, rows);
        listview.setAdapter(adapter);

        dialog.findViewById(R.id.kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows how long until the next free energy, from lastRewardTime minus currentDate in seconds;
     * nothing is shown before any grant was scheduled.
     */
    public void showGameRightState(View v) {
        long lastRewardTime = prefs.getLong("lastRewardTime", 0);
        if (lastRewardTime != 0) {
            Toast.makeText(this, localizer.getLocalized("remainTimeForFreeGameRight").replace("%s", formatDuration((prefs.getLong("lastRewardTime", 0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the game menu dialog with localized item labels and a close button; it is a local
     * dialog, separate from the shared one.
     */
    public void showMenu(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gamemenu);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        TextView foundWords = dialog.findViewById(R.id.foundWords);
        TextView findWord = dialog.findViewById(R.id.findWord);
        TextView howToPlay = dialog.findViewById(R.id.howToPlay);
        TextView rateUs = dialog.findViewById(R.id.rateUs);
        TextView settings = dialog.findViewById(R.id.settings);
        TextView version = dialog.findViewById(R.id.version);

        foundWords.setText(localizer.getLocalized("foundWords"));
        // The version label is fixed text here.
        version.setText(localizer.getLocalized("version") + ": 5.00");
        howToPlay.setText(localizer.getLocalized("howToPlay"));
        rateUs.setText(localizer.getLocalized("voteTitle"));
        settings.setText(localizer.getLocalized("settings"));
        findWord.setText(localizer.getLocalized("findWordTitle"));

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Opens the settings dialog with toggles for music, sound effects and notifications; each tap
     * flips the stored value, commits it and swaps the icon.
     */
    public void showSettings(View v) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settings_new);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.show();

        dialog.findViewById(R.id.kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView settingsText = dialog.findViewById(R.id.settingsText);
        TextView notificationsText = dialog.findViewById(R.id.notificationsText);
        TextView gameSoundText = dialog.findViewById(R.id.gameSoundText);
        TextView gameMusicText = dialog.findViewById(R.id.gameMusicText);
        settingsText.setText(localizer.getLocalized("settings"));
        gameSoundText.setText(localizer.getLocalized("gameSound"));
        gameMusicText.setText(localizer.getLocalized("gameMusic"));
        notificationsText.setText(localizer.getLocalized("notification"));

        final ImageView musicSetting = dialog.findViewById(R.id.musicSetting);
        final ImageView soundSetting = dialog.findViewById(R.id.soundSetting);
        final ImageView notification = dialog.findViewById(R.id.notification);

        // Each icon starts from the stored value, and true is the default for all three.
        musicSetting.setImageResource(prefs.getBoolean("gameMusic", true) ? R.drawable.musicon : R.drawable.musicoff);
        soundSetting.setImageResource(prefs.getBoolean("gameSound", true) ? R.drawable.soundon : R.drawable.soundoff);
        notification.setImageResource(prefs.getBoolean("notification", true) ? R.drawable.notion : R.drawable.notioff);

        musicSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music reacts at once: it starts or pauses as the value flips.
                prefsEditor.putBoolean("gameMusic", !prefs.getBoolean("gameMusic", true));
                prefsEditor.commit();
                if (prefs.getBoolean("gameMusic", true)) {
                    musicPlayer.start();
                    musicSetting.setImageResource(R.drawable.musicon);
                } else {
                    if (musicPlayer.isPlaying()) musicPlayer.pause();
                    musicSetting.setImageResource(R.drawable.musicoff);

                }
            }
        });

        soundSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound value is read by playSoundEffect on each call, so the change applies
                // to the next effect.
                prefsEditor.putBoolean("gameSound", !prefs.getBoolean("gameSound", true));
                prefsEditor.commit();
                if (prefs.getBoolean("gameSound", true)) {
                    soundSetting.setImageResource(R.drawable.soundon);
                } else {
                    soundSetting.setImageResource(R.drawable.soundoff);

                }
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored value changes here.
                prefsEditor.putBoolean("notification", !prefs.getBoolean("notification", true));
                prefsEditor.commit();
                if (prefs.getBoolean("notification", true)) {
                    notification.setImageResource(R.drawable.notion);
                } else {
                    notification.setImageResource(R.drawable.notioff);

                }
            }
        });

    }

    /**
     * Reveals the eight views mainText0 to mainText7 one by one with a flip, then bounces all of
     * them together once the last appears.
     */
    public void animateMainText() {
        int baseDelay = 100;
        int delayIncrement = 500;

        for (int i = 0; i < 8; i++) {
            // Delay is 100 + (i + 1) * 500 ms: 600 ms for the first view and 4,100 ms for the
            // eighth.
            int delay = baseDelay + (i + 1) * delayIncrement;
            final int index = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView mainText = findViewById(getResources().getIdentifier("mainText" + (index), "id", getPackageName()));
                    mainText.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FlipInX).duration(500).playOn(mainText);

                    // Index 7 is the last view to appear, so the bounce starts when all eight are
                    // visible.
                    if (index == 7) {
                        for (int j = 0; j < 8; j++) {
                            mainText = findViewById(getResources().getIdentifier("mainText" + (j), "id", getPackageName()));
                            YoYo.with(Techniques.Bounce).duration(2000).playOn(mainText);
                        }
                    }
                }
            }, delay);
        }
    }

    /**
     * Ends a game on screen. In level mode the enter button is hidden, the restart button shown
     * and the game-over dialog opened; in daily mode only dailyGameActive is set, so the back
     * button offers the way out.
     */
    public void showGameEnd(String title, String message, boolean nextLevel) {
        if (!dailyMode) {
            findViewById(R.id.enterWord).setVisibility(View.GONE);
            findViewById(R.id.restartGame).setVisibility(View.VISIBLE);
            showGameOverDialog(title, message, nextLevel);
        }else{
            // Daily mode opens no dialog here.
            dailyGameActive=true;
        }

    }

    /**
     * Joins the texts of the current row's five cells; blank cells add nothing, so a length below
     * 5 means some cell is empty, which checkWord tests.
     */
    public String getCurrentWord() {
        String lastWord = "";
        for (int j = 0; j < 5; j++) {
            TextView txt = findViewById(getResources().getIdentifier("letter_" + currentRow+"_"+j, "id", getPackageName()));
            lastWord += txt.getText().toString();
        }
        return lastWord;
    }

    /**
     * Opens this app's store page with the market scheme and falls back to the web address when no
     * app handles it; if neither works a toast is shown.
     */
    public void openStorePage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Offers the rewarded video for five energy. The message shows the remaining cooldown if one
     * is running, and the single button plays the ad or explains why it cannot.
     */
    public void watchAd(View v) {

        // lastVideoWatch below currentDate means an ad may be watched now.
        String message = prefs.getLong("lastVideoWatch", 0) < currentDate.getTime() ? localizer.getLocalized("watchAdText") : localizer.getLocalized("watchAdTextAgain").replace("%s", formatDuration((prefs.getLong("lastVideoWatch", 0) - currentDate.getTime()) / 1000));
        // Only the second button slot is filled; the others are hidden by their null listeners.
        showDialog(localizer.getLocalized("watchAdFor5Energies"), message, null, 0, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast t =null;
                if (prefs.getLong("lastVideoWatch", 0) < currentDate.getTime()) {

                    if (rewardedAd != null) {
                        rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {

                                // The reward closes the offer dialog, adds five energy and sets
                                // the next watch 15 minutes away.
                                if( dialog.isShowing() )dialog.dismiss();
                                prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                prefsEditor.putLong("lastVideoWatch", (currentDate.getTime() + (15 * 60000)));
                                prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                prefsEditor.commit();
                                // currentDate is refreshed here rather than waiting for the timer,
                                // so the new cooldown is measured from the real time.
                                currentDate = Calendar.getInstance().getTime();
                                // The pulsing free-energy button hides until the activity is
                                // created again.
                                findViewById(R.id.freeEnergy).setVisibility(View.INVISIBLE);
                                showEarnDialog(localizer.getLocalized("watchReward"), R.drawable.energyicon, R.raw.earnedenergy);
                                claimDailyReward();
                            }
                        });
                        return;
                    } else {
                        t= Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG);
                    }

                } else {
                    t= Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdTextAgain").replace("%s", formatDuration((prefs.getLong("lastVideoWatch", 0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG);

                }
                t.show();
                return;

            }
        }, R.drawable.videoads, localizer.getLocalized("watchAdFor5Energies"), null, 0, "", null, 0, "");

    }

    /**
     * Shows when a word in the found list was found. The view's tag holds the word and its find
     * time, separated by a comma; the meaning button is offered only when the word has stored
     * HTML.
     */
    public void whenIFound(View v){


        // The find time is written as yyyy-MM-dd HH:mm:ss and contains no comma, so the split
        // gives exactly two parts.
        final String[] wordAndDate =  v.getTag().toString().split(",");

        String htmltext = WordDatabase.queryValue("htmlText","kelime"
                ,"dil = '" + prefs.getString("language","tr") + "' and kelime='" + wordAndDate[0] + "'",""
                );
        // Reorders the stored time to day.month.year and time: characters 8 to 9 are the day, 5 to
        // 6 the month, 0 to 3 the year, and from 11 on the time.
        String datetime = wordAndDate[1].substring(8,10) + "." + wordAndDate[1].substring(5,7) + "." + wordAndDate[1].substring(0,4) + " " + wordAndDate[1].substring(11);
        // A null listener hides the meaning button when no HTML is stored.
        showDialog(wordAndDate[0], localizer.getLocalized("wordFoundDate").replace("%s", datetime), null, 0, "", !htmltext.equals("") ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWordMeaning(wordAndDate[0]);
            }
        } : null, R.drawable.lookmean, localizer.getLocalized("lookMean"), null, 0, "", null, 0, "");
    }

    /**
     * Grants each completed, not yet acknowledged purchase by its first product id, then consumes
     * it so the same product can be bought again. Pending and unknown states only show a toast;
     * pending purchases come back through onPurchasesUpdated once they complete.
     */
    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            //if item is purchased
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Consuming also acknowledges a purchase, so an item granted and consumed is not
                // granted again.
                if (!purchase.isAcknowledged()) {
                    // Grant entitlement to the user
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                    // Each purchase here holds one product, so the first id decides the grant.
                    List<String> skus = purchase.getSkus();
                    // 100 energy; claimDailyReward then refreshes the label.
                    if (skus.get(0).equals("gamerights100")) {
                        prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 100);
                        prefsEditor.commit();
                        claimDailyReward();
                        showEarnDialog(localizer.getLocalized("purchasedGameRights"), R.drawable.check_white, R.raw.purchasesuccessfully);

                    } else if (skus.get(0).equals("removeads")) {

                        // The first remove-ads purchase also grants 100 energy and 10 hint rights;
                        // a later one only shows the second message.
                        if (!prefs.getBoolean("removeAds", false)) {
                            prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 100);
                            prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) + 10);
                            prefsEditor.commit();
                            claimDailyReward();
                            showEarnDialog(localizer.getLocalized("purchasedRemoveAds"), R.drawable.check_white, R.raw.purchasesuccessfully);
                        } else {
                            showEarnDialog(localizer.getLocalized("purchasedRemoveAds2"), R.drawable.check_white, R.raw.purchasesuccessfully);
                        }
                        // The flag is set after the branch in both cases, so later starts skip
                        // banner and interstitial loading.
                        prefsEditor.putBoolean("removeAds", true);
                        prefsEditor.commit();
                        // The banner is destroyed and hidden at once, without waiting for a
                        // restart.
                        if (adView!=null)adView.destroy();
                        findViewById(R.id.adView).setVisibility(View.GONE);
                        if( dialog!=null && dialog.isShowing() )dialog.dismiss();

                    } else if (skus.get(0).equals("getletters10")) {
                        // Ten hint rights are added to the stored count, whose default is 3.
                        prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) + 10);
                        prefsEditor.commit();
                        claimDailyReward();
                        showEarnDialog(localizer.getLocalized("purchasedLetterRights"), R.drawable.check_white, R.raw.purchasesuccessfully);
                        // If the hint dialog is open, its description is rewritten with the new
                        // count.
                        if (dialog != null && dialog.isShowing())
                            ((TextView) dialog.findViewById(R.id.description)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(localizer.getLocalized("findLetterInfoDescription").replace("%s", String.valueOf(prefs.getInt("getLetterRight", 3))), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(localizer.getLocalized("findLetterInfoDescription").replace("%s", String.valueOf(prefs.getInt("getLetterRight", 3)))));
                    }

                    // Consumption runs after the grant; its result goes to the empty
                    // consumeResponseListener.
                    billingClient.consumeAsync(consumeParams, consumeResponseListener);
                }

            }
            //if purchase is pending
            else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // A pending purchase is not granted until a later update shows it purchased.
                Toast.makeText(getApplicationContext(),
                        "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }
            //if purchase is unknown
            else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the shared socket for the server URL in GameSocketHolder with the options below; the
     * connection itself starts later with connect.
     */
    private void connectSocket() {
        IO.Options options = new IO.Options();
        // A connection attempt gives up after 3,000 ms, which fires connect_error.
        options.timeout = 3000L;
        // forceNew false lets sockets for the same server share one underlying connection manager.
        options.forceNew = false;
        // No automatic reconnection: after a drop the socket stays disconnected until playOnline
        // calls connect again.
        options.reconnection = false;
        try {
            // A malformed URL leaves the socket unassigned and only prints the error.
            GameSocketHolder.socket = IO.socket(GameSocketHolder.serverUrl, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every cell of the current row the plain filled border, except cells tagged "1", which
     * keep the hint border.
     */
    final void resetCurrentRowBorders() {
        for (int i = 0; i < 5; i++) {
            TextView target = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
            if (!target.getTag().toString().equals("1")) {
                target.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
            }
        }
    }

    /**
     * Signs in to Firebase Auth with the Facebook token; the result is only logged.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d("fbLogin", firebaseAuth.getCurrentUser().getUid() + " connected");
                } else {
                    Log.d("fblogin", "fail");
                }
            }
        });
    }

    /**
     * Turns a finished Google sign-in into a Firebase sign-in, then asks for a fresh Firebase ID
     * token, sends it to the game server as googleLogin and signs out of Google and Firebase
     * locally.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult with ApiException.class throws that exception when the Google sign-in
            // failed or was cancelled, which the catch below reports with its status code.
            AuthCredential credential = GoogleAuthProvider.getCredential(completedTask.getResult(ApiException.class).getIdToken(), null);
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        // true forces a refresh of the Firebase ID token; this listener reports a
                        // failed refresh.
                        user.getIdToken(true).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                showDialog("success", "onFailure: " + e.getMessage(), null, 0, "", null, 0, "", null, 0, "", null, 0, "");
                            }
                        });
                        // A second forced refresh whose success sends the token.
                        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                            @Override
                            public void onComplete(Task<GetTokenResult> tokenTask) {
                                // A failed refresh has no token to send.
                                if (!tokenTask.isSuccessful()) return;
                                String idToken = tokenTask.getResult().getToken();
                                showDialog("success", "idToken: " + idToken, null, 0, "", null, 0, "", null, 0, "", null, 0, "");
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("googleToken", idToken);
                                    object.put("deviceModel", deviceModel);
                                    object.put("androidId", androidId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The server does the login with this token; its answer comes back
                                // as connectedToServer.
                                GameSocketHolder.socket.emit("googleLogin", object);
                                // Local sessions are dropped right after sending, so the server
                                // login does not depend on them.
                                signOutGoogle();
                                FirebaseAuth.getInstance().signOut();
                            }
                        });
                    } else {
                        showDialog("Catch", "fail login", null, 0, "", null, 0, "", null, 0, "", null, 0, "");
                        Toast.makeText(MainActivity.this, "Authentication Failed.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (ApiException e) {
            // The status code from ApiException is shown in a dialog, a toast and the log.
            showDialog("Catch", "signInResult:failed code=" + e.getStatusCode(), null, 0, "", null, 0, "", null, 0, "", null, 0, "");
            Toast.makeText(MainActivity.this, "signInResult:failed code=" + e.getStatusCode(), Toast.LENGTH_LONG).show();
            Log.w("TAGGA", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * Tells the player there is no energy, with the time until the next free grant, and offers
     * buying 100 energy or watching an ad for five.
     */
    public void showNoGameRightDialog() {
        // Closes any open dialog first so showDialog builds this one instead of only closing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The wait is lastRewardTime minus currentDate, turned from milliseconds into seconds for
        // formatDuration.
        showDialog(localizer.getLocalized("havenotGameRightTitle"),
                localizer.getLocalized("havenotGameRightDescription").replace("%s", formatDuration((prefs.getLong("lastRewardTime", 0L) - currentDate.getTime()) / 1000L)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        runAfterBilling("gamerights100");
                    }
                }, R.drawable.buy, localizer.getLocalized("buyGameRight"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast toast;
                        if (prefs.getLong("lastVideoWatch", 0L) < currentDate.getTime()) {
                            if (rewardedAd != null) {
                                rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                        prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                        prefsEditor.putLong("lastVideoWatch", currentDate.getTime() + 900000L);
                                        prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                        prefsEditor.commit();
                                        showEarnDialog(localizer.getLocalized("watchReward"), R.drawable.energyicon, R.raw.earnedenergy);
                                        claimDailyReward();
                                    }
                                });
                                return;
                            }
                            toast = Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG);
                        } else {
                            toast = Toast.makeText(MainActivity.this,
                                    localizer.getLocalized("watchAdTextAgain").replace("%s", formatDuration((prefs.getLong("lastVideoWatch", 0L) - currentDate.getTime()) / 1000L)),
                                    Toast.LENGTH_LONG);
                        }
                        toast.show();
                    }
                }, R.drawable.videoads, localizer.getLocalized("watchAdFor5Energies"), null, 0, "", null, 0, "");
    }

    /**
     * Looks through the running services for NotificationService by class name. On Android 8 and
     * later getRunningServices returns only the caller's own services, which is all this check
     * needs.
     */
    public boolean isNotificationServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes any limit on how many services are returned.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the stored HTML meaning of a word of the current language in a full-screen dialog; a
     * word without a meaning shows an empty text.
     */
    public void showWordMeaning(String word) {
        // Single quotes are doubled so a quote in the word stays inside the SQL string literal.
        String meaning = WordDatabase.queryValue("htmlText", "kelime", "dil = '" + prefs.getString("language", "tr") + "' and kelime='" + word.replace("'", "''") + "'", "");

        // A local dialog, so the shared dialog and its buttons stay as they are underneath.
        Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.whatismean);

        TextView wordText = dialog.findViewById(R.id.word);
        TextView meaningText = dialog.findViewById(R.id.wordMean);

        wordText.setText(word);
        // The meaning is HTML and is parsed into styled text before display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            meaningText.setText(Html.fromHtml(meaning, Html.FROM_HTML_MODE_COMPACT));
        } else {
            meaningText.setText(Html.fromHtml(meaning));
        }
        dialog.findViewById(R.id.kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Spends one hint right to reveal a letter of currentWord at a random column in the current
     * row. Columns already correct in an earlier row or already revealed in this row are not
     * picked; the revealed cell is tagged "1", so typing, deleting and border resets all skip it.
     */
    public void revealHintLetter() {
        // With no rights left only a toast is shown and the shared dialog stays open.
        if (prefs.getInt("getLetterRight", 3) > 0) {
            // Column numbers are kept as strings, so remove(String) removes by value rather than
            // by position.
            ArrayList<String> candidateColumns = new ArrayList<String>();
            candidateColumns.add("0");
            candidateColumns.add("1");
            candidateColumns.add("2");
            candidateColumns.add("3");
            candidateColumns.add("4");
            // Skip positions that are already settled in earlier rows or fixed in the current row
            for (int i = 0; i < currentRow; i++) {
                for (int j = 0; j < 5; j++) {
                    TextView target = findViewById(getResources().getIdentifier("letter_" + i + "_" + j, "id", getPackageName()));
                    if (target.getTag().toString().equals("2") && candidateColumns.contains(String.valueOf(j))) {
                        candidateColumns.remove(String.valueOf(j));
                    }
                }
            }
            // A current-row cell counts as revealed only if it holds a letter and is tagged "1".
            // Example: column 1 was correct in an earlier row and column 3 is revealed here, so
            // the candidates are 0, 2 and 4.
            for (int i = 0; i < 5; i++) {
                TextView target = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                if (!target.getText().toString().equals("")) {
                    if (target.getTag().toString().equals("1") && candidateColumns.contains(String.valueOf(i))) {
                        candidateColumns.remove(String.valueOf(i));
                    }
                }
            }
            // With every column settled nothing is spent; the player is told to clear a cell.
            if (candidateColumns.size() == 0) {
                Toast.makeText(MainActivity.this, localizer.getLocalized("setEmptyALetter"), Toast.LENGTH_LONG).show();
                gameDescriptionText.setText(localizer.getLocalized("setEmptyALetter"));
            } else {
                // Shuffling makes candidateColumns.get(0) a random candidate column; every later
                // use reads that same element.
                Collections.shuffle(candidateColumns);
                // The letter comes from the target at the same column, so a reveal is always in
                // its correct place.
                String hintLetter = currentWord.substring(Integer.parseInt(candidateColumns.get(0)), Integer.parseInt(candidateColumns.get(0)) + 1);
                TextView target = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + candidateColumns.get(0), "id", getPackageName()));

                resetCurrentRowBorders();

                target.setBackgroundDrawable(getResources().getDrawable(R.drawable.getletterborder));
                target.setTextColor(Color.rgb(35, 38, 42));
                target.setText(hintLetter);
                // Tag "1" marks the cell as a hint, so chooseLetter, deleteLetter and
                // resetCurrentRowBorders all skip it.
                target.setTag("1");

                YoYo.with(Techniques.Tada)
                        .duration(3000)
                        .playOn(target);

                YoYo.with(Techniques.Tada)
                        .delay(2000)
                        .duration(2000)
                        .playOn(gameDescriptionText);

                // The cursor moves to the cell after the hint; if that cell is also a hint it only
                // moves, without the selected border.
                currentColumn = Integer.parseInt(candidateColumns.get(0)) + 1;
                if (currentColumn < 5) {
                    TextView nextTarget = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName()));
                    if (!nextTarget.getTag().toString().equals("1")) {
                        nextTarget.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    }
                }

                // foundLetter is a format string that takes the 1-based column and the letter.
                gameDescriptionText.setText(String.format(localizer.getLocalized("foundLetter"), Integer.parseInt(candidateColumns.get(0)) + 1, target.getText().toString()));
                // Spent only when a letter was revealed; the no-candidate path keeps the right.
                prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) - 1);
                prefsEditor.commit();
            }

            // The hint dialog closes in both outcomes.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            // This toast path leaves the dialog as it was.
            Toast.makeText(MainActivity.this, localizer.getLocalized("youHaveNotGetLetterRight"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shortcut for showDialogWithOptions with the close icon shown.
     */
    public void showDialog(String title, String text, View.OnClickListener buttonListener1, int buttonImage1, String buttonText1, View.OnClickListener buttonListener2, int buttonImage2, String buttonText2, View.OnClickListener buttonListener3, int buttonImage3, String buttonText3, View.OnClickListener buttonListener4, int buttonImage4, String buttonText4) {
        showDialogWithOptions(title, text, buttonListener1, buttonImage1, buttonText1, buttonListener2, buttonImage2, buttonText2, buttonListener3, buttonImage3, buttonText3, buttonListener4, buttonImage4, buttonText4, true);
    }

    // Shows the shared dialog with up to four buttons; a null listener hides its button.
    // If the dialog is already showing, it is only dismissed.
    public void showDialogWithOptions(String title, String text, View.OnClickListener buttonListener1, int buttonImage1, String buttonText1, View.OnClickListener buttonListener2, int buttonImage2, String buttonText2, View.OnClickListener buttonListener3, int buttonImage3, String buttonText3, View.OnClickListener buttonListener4, int buttonImage4, String buttonText4, boolean closable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            // The shared field now points at the new dialog, so listeners created earlier that
            // dismiss dialog close this one.
            dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogwindow);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so a tap outside or the back key does not close it; only the buttons
            // and the close icon can.
            dialog.setCancelable(false);

            LinearLayout button1 = dialog.findViewById(R.id.button1);
            LinearLayout button2 = dialog.findViewById(R.id.button2);
            LinearLayout button3 = dialog.findViewById(R.id.button3);
            LinearLayout button4 = dialog.findViewById(R.id.button4);
            SquareImageView closeWindow = dialog.findViewById(R.id.closeWindow);
            ImageView button1Image = dialog.findViewById(R.id.button1image);
            ImageView button2Image = dialog.findViewById(R.id.button2image);
            ImageView button3Image = dialog.findViewById(R.id.button3image);
            ImageView button4Image = dialog.findViewById(R.id.button4image);
            TextView button1Text = dialog.findViewById(R.id.button1text);
            TextView button2Text = dialog.findViewById(R.id.button2text);
            TextView button3Text = dialog.findViewById(R.id.button3text);
            TextView button4Text = dialog.findViewById(R.id.button4text);
            TextView titleText = dialog.findViewById(R.id.title);
            TextView descriptionText = dialog.findViewById(R.id.description);

            titleText.setText(title);
            // The text is parsed as HTML, so tags in localized strings become styling and a plain
            // less-than sign may be read as markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(text));
            }
            // The close icon always works when shown; closable only decides its visibility.
            closeWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            if (!closable) {
                closeWindow.setVisibility(View.GONE);
            }
            if (buttonListener1 == null) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setOnClickListener(buttonListener1);
                // The image resource is read only when the listener is set, so hidden buttons may
                // pass 0.
                button1Image.setBackgroundDrawable(getResources().getDrawable(buttonImage1));
                button1Text.setText(buttonText1);
            }
            if (buttonListener2 == null) {
                button2.setVisibility(View.GONE);
            } else {
                button2.setOnClickListener(buttonListener2);
                button2Image.setBackgroundDrawable(getResources().getDrawable(buttonImage2));
                button2Text.setText(buttonText2);
            }
            if (buttonListener3 == null) {
                button3.setVisibility(View.GONE);
            } else {
                button3.setOnClickListener(buttonListener3);
                button3Image.setBackgroundDrawable(getResources().getDrawable(buttonImage3));
                button3Text.setText(buttonText3);
            }
            if (buttonListener4 == null) {
                button4.setVisibility(View.GONE);
            } else {
                button4.setOnClickListener(buttonListener4);
                button4Image.setBackgroundDrawable(getResources().getDrawable(buttonImage4));
                button4Text.setText(buttonText4);
            }
            // Not shown while the activity is finishing, which avoids showing a window over a
            // closing activity; the field still points at the new dialog.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Replays the saved guesses of the current game, in order, through checkGuess, then marks the
     * first empty row. The cursor must be at row 0 when it starts, which resetBoard guarantees for
     * both callers.
     */
    public void restoreGuesses(String dbPath) {
        String language = prefs.getString("language", "tr");
        for (int i = 0; i < 5; i++) {
            // Keys are dbPath_language_row; only rows 0 to 4 are read.
            String word = prefs.getString(dbPath + "_" + language + "_" + i, "");
            // At the first missing guess the row label turns cyan and the row's first cell gets
            // the selected border; later slots are not read.
            if (word.equals("")) {
                TextView wordText = findViewById(getResources().getIdentifier("wordRow" + i, "id", getPackageName()));
                wordText.setTextColor(Color.parseColor("#00BCD4"));
                wordText = findViewById(getResources().getIdentifier("letter_" + i + "_" + 0, "id", getPackageName()));
                wordText.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                break;
            } else {
                // checkGuess colours the row and moves currentRow on by one, so slot i always
                // lands in row i.
                checkGuess(word);
            }
        }

    }

    /**
     * Shows the full-screen how-to-play page. Its button closes the page and, on the very first
     * start, finishes the first-start setup.
     */
    public void showHowToPlay() {
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.howtoplay);

        TextView info0 = dialog.findViewById(R.id.info0);
        TextView info1 = dialog.findViewById(R.id.info1);
        TextView info2 = dialog.findViewById(R.id.info2);
        TextView info3 = dialog.findViewById(R.id.info3);
        TextView info4 = dialog.findViewById(R.id.info4);
        TextView info5 = dialog.findViewById(R.id.info5);
        TextView letsPlay = dialog.findViewById(R.id.letsPlay);

        info0.setText(localizer.getLocalized("howToPlayInfo0"));
        info1.setText(localizer.getLocalized("howToPlayInfo1"));
        info2.setText(localizer.getLocalized("howToPlayInfo2"));
        info3.setText(localizer.getLocalized("howToPlayInfo3"));
        info4.setText(localizer.getLocalized("jokerButtonInfo"));
        info5.setText(localizer.getLocalized("howToPlayInfo4"));
        letsPlay.setText(localizer.getLocalized("letsPlay"));
        // Not cancelable, so the lets-play button is the only way out and the first-start setup
        // cannot be skipped.
        dialog.setCancelable(false);
        dialog.show();

        dialog.findViewById(R.id.letsPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // firstStart is set only here; until then each onCreate resets energy to 5.
                if (!prefs.getBoolean("firstStart", false)) {
                    prefsEditor.putBoolean("firstStart", true);
                    // The first free energy comes three hours later: 60 * 60 * 1000 * 3 =
                    // 10,800,000 ms.
                    prefsEditor.putLong("lastRewardTime", currentDate.getTime() + (60 * 60 * 1000 * 3));
                    prefsEditor.putBoolean("didGetReward", true);
                    prefsEditor.commit();

                    // Since the next grant lies in the future, this call only redraws the energy
                    // label.
                    claimDailyReward();
                    // A one-time notice about the word sources, not cancelable; its button shows a
                    // welcome toast.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                    builder1.setCancelable(false);
                    builder1.setTitle("Yinede bilgilendirelim.");
                    builder1.setMessage("Tüm kelimeler ve anlamları paylaşılmış sözlüklerden alınmıştır. Ekli olmayan, yanlış tanımlanmış veya argo kelimeler çıkarsa şimdiden özür dileriz. Tüm sorun/öneri/kelime bilgilendirmeleri için bize info@puzzles.example üzerinden ulaşabilirsiniz.");
                    builder1.setPositiveButton(
                            "Tamam, anladım.",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Toast.makeText(MainActivity.this, "Worden TR'ye hoşgeldiniz!", Toast.LENGTH_LONG).show();
                                }
                            });
                    builder1.show();
                }

                // The page closes whether or not this was the first start.
                dialog.dismiss();
            }
        });

    }

    /**
     * Moves from the splash to the main screen, starts the music if enabled, opens the how-to-play
     * page on first start, animates the title letters and checks the database for a newer version.
     */
    public void showMainScreen() {
        YoYo.with(Techniques.FadeOut).duration(500).playOn(findViewById(R.id.splashMain));
        YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.gameMain));

        // The splash is removed from layout at once; the fade above is only visual.
        findViewById(R.id.splashMain).setVisibility(View.GONE);

        // Started only when the gameMusic setting is on, true by default.
        if(prefs.getBoolean("gameMusic",true))
            musicPlayer.start();

        // The how-to-play page runs its first-start setup when closed.
        if (!prefs.getBoolean("firstStart", false)) showHowToPlay();

        // From now on onStart skips the splash and onResume may resume the music.
        gameFinished = true;
        // Title letters appear over about 4 seconds.
        animateMainText();

       try {
           // Offer an update when the published version is newer, at most once a day
           database.child("updateInfo").child("currentVersion").get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
               @Override
               public void onComplete(Task<DataSnapshot> task) {
                   if (task.isSuccessful()) {

                       // Shows the prompt only when the published version number is above 50 and
                       // the prompt has not already been put off today. "updateDate" holds the day
                       // formatted with dateFormat, which "remind me tomorrow" writes. A missing
                       // value or one that is not an integer offers no update.
                       int publishedVersion;
                       try {
                           publishedVersion = Integer.parseInt(String.valueOf(task.getResult().getValue()));
                       } catch (NumberFormatException e) {
                           return;
                       }
                       if (50 < publishedVersion && !prefs.getString("updateDate", "").equals(dateFormat.format(currentDate))) {
                           AlertDialog.Builder updateAlert = new AlertDialog.Builder(MainActivity.this);
                           updateAlert.setCancelable(false);

                           updateAlert.setTitle(localizer.getLocalized("updateTitle"));
                           updateAlert.setMessage(localizer.getLocalized("updateDescription"));

                           updateAlert.setPositiveButton(localizer.getLocalized("updateNow"), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialogInterface, int i) {

                                   openStorePage();

                                   dialogInterface.dismiss();

                               }
                           });
                           updateAlert.setNegativeButton(localizer.getLocalized("remindMeTomorrow"), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialogInterface, int i) {
                                   // Today's date is stored so the prompt is skipped for the rest
                                   // of the day.
                                   prefsEditor.putString("updateDate", dateFormat.format(currentDate));
                                   prefsEditor.commit();
                                   dialogInterface.dismiss();
                               }
                           });
                           updateAlert.show();
                       }
                   }
               }


           });
       }catch (Exception e){}
    }

    /**
     * Fills the current row with a saved word and colours it without the reveal animation. The
     * first pass marks exact matches (2) and uses up those target positions; the second gives each
     * other letter the first unused target position holding the same letter (1); the rest are
     * absent (3). currentRow then moves to the next row.
     */
    public void checkGuess(String enteredWord) {

        // Example: target APPLE, guess PAPER. Pass one marks the P at index 2. Pass two gives P at
        // 0 the P at 1, A at 1 the A at 0, and E at 3 the E at 4; R finds nothing. Result: 1, 1,
        // 2, 1, 3.
        int[] isWordPresent = {0, 0, 0, 0, 0};
        int[] isLetterProcessed = {0, 0, 0, 0, 0};

        // enteredWord must have at least five characters, since each index is cut out with
        // substring.
        for (int i = 0; i < 5; i++) {
            TextView currentTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
            // The letter is written first, and the comparisons below read it back from the cell.
            currentTextView.setText(enteredWord.substring(i, i + 1));

            if (currentWord.substring(i, i + 1).charAt(0) == currentTextView.getText().charAt(0)) {
                isWordPresent[i] = 2;
                isLetterProcessed[i] = 1;
            }
        }


        // Using up target positions keeps a repeated letter in the guess from being marked present
        // more times than it occurs in the target.
        for (int i = 0; i < 5; i++) {
            TextView currentTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));

            for (int k = 0; k < 5; k++) {
                // isWordPresent[i] == 0 skips guess letters already marked green, so they do not
                // use up a second target position.
                if (isLetterProcessed[k] == 0 && currentWord.substring(k, k + 1).equals(currentTextView.getText().toString()) && isWordPresent[i] == 0) {
                    isLetterProcessed[k] = 1;
                    isWordPresent[i] = 1;
                    break;
                }
            }
        }


        // The third pass writes tags, backgrounds and keyboard colours from the two passes.
        for (int i = 0; i < 5; i++) {

            TextView currentTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));

            if (isWordPresent[i] == 2) {
                currentTextView.setTag("2");
                currentTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.currentletter));

                // Rows 0 to 4 have a move button that copies this row's green letters into the
                // current row; row 5 has none.
                if(currentRow<5){
                    findViewById(getResources().getIdentifier("moveRow"+currentRow, "id", getPackageName())).setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Bounce).duration(1000).playOn(findViewById(getResources().getIdentifier("moveRow"+currentRow, "id", getPackageName())));
                }

            } else if (isWordPresent[i] == 1) {
                currentTextView.setTag("1");
                currentTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.presentletter));
            } else {
                currentTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                // Absent letters become status 3 so updateKeyboardColor can grey their key.
                isWordPresent[i] = 3;
            }

            // The keyboard colour is updated for every cell, even when the same letter appears
            // twice.
            updateKeyboardColor(currentTextView.getText().toString(), isWordPresent[i]);
            currentTextView.setTextColor(Color.WHITE);

        }
        // The row counter moves on only after all five cells are coloured.
        currentRow++;

    }

    public void runAfterBilling(String productId) {

        // If the client is still connected, the purchase goes straight ahead. Otherwise a new
        // client is built and the purchase runs only after setup reports OK. Any
        // other code shows a toast and the purchase is dropped.
        if (billingClient.isReady()) {
            purchaseProduct(productId);
        } else {
            // The new client replaces the field, so later isReady checks and consume calls use it.
            billingClient = BillingClient.newBuilder(MainActivity.this).enablePendingPurchases().setListener(MainActivity.this).build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                        purchaseProduct(productId);
                    }
                    else{
                        Toast.makeText(MainActivity.this.getApplicationContext(),"Error: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {

                }


            });
        }


    }

    /**
     * Counts found words per language, stores their sum in tooltipCount and shows the current
     * language's count on the main menu, prefixed Sv in Turkish and Lv in English.
     */
    public void updateLevelText(){
        int trcount = Integer.parseInt(WordDatabase.queryValue("count(1)", "kelime", "dil='tr' and bulmaZamani is not null", ""));
        int encount = Integer.parseInt(WordDatabase.queryValue("count(1)", "kelime", "dil='en' and bulmaZamani is not null", ""));

        // The sum over both languages is what every tooltip check compares with 5.
        tooltipCount = trcount + encount;

        // For a language other than tr or en the label is left as it was.
        if (prefs.getString("language", "tr").equals("tr"))
            ((TextView) findViewById(R.id.currentLevelTextInMainMenu)).setText("Sv: " + NumberFormat.getNumberInstance(Locale.getDefault()).format(trcount));
        else if (prefs.getString("language", "tr").equals("en"))
            ((TextView) findViewById(R.id.currentLevelTextInMainMenu)).setText("Lv: " + NumberFormat.getNumberInstance(Locale.getDefault()).format(encount));
    }

    /**
     * Clears the whole board for a new game: the cursor goes to 0,0, the six row labels take the
     * theme colour, the move buttons of rows 0 to 4 hide, all 30 cells are emptied, and all 32
     * keys go back to untouched.
     */
    public void resetBoard(){
        currentColumn = 0; currentRow = 0;

        // Row labels: grey in light mode, white otherwise.
        for(int i=0;i< 6;i++){
            ((TextView) findViewById(getResources().getIdentifier("wordRow"+i, "id", getPackageName()))).setTextColor(Color.parseColor(prefs.getBoolean("isLightMode",false) ? "#747474" : "#ffffff"));

            // Only rows 0 to 4 have a move button.
            if(i < 5)
                findViewById(getResources().getIdentifier("moveRow"+i, "id", getPackageName())).setVisibility(View.INVISIBLE);


            for(int k = 0;k< 5;k++){
                TextView cTextView = findViewById(getResources().getIdentifier("letter_"+i+"_"+k, "id", getPackageName()));
                cTextView.setText("");
                // An empty tag is what chooseLetter requires before it types into a cell, so every
                // cell becomes writable again.
                cTextView.setTag("");
                cTextView.setHint("");
                cTextView.setTextColor(Color.rgb(35,38,42));
                cTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.emptyletter));
                gameDescriptionText.setText("");
            }
        }

        // The keyboard has 32 buttons, letterButton0 to letterButton31.
        for(int i=0;i< 32;i++){
            TextView cButton = findViewById(getResources().getIdentifier("letterButton"+i, "id", getPackageName()));
            cButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.notselectkeyboard));
            cButton.setTextColor(Color.rgb(35,38,42));
            // Tag "0" means the key has no colour yet; updateKeyboardColor greys only keys still
            // at "0".
            cButton.setTag("0");

        }


    }

    /**
     * Blanks the six saved-row keys type_language_0 to type_language_5; an empty string is what
     * restoreGuesses and the first-guess checks read as no guess.
     */
    public void clearSavedRows(String type){
        String language = prefs.getString("language", "tr");

        for(int i = 0;i<6;i++){
            // Each key is committed on its own, so the rows are cleared one by one.
            prefsEditor.putString(type + "_" +language +"_"+i, "");
            prefsEditor.commit();
        }
    }

    /**
     * Applies the light or dark colours to the game screen, the theme toggle icon, the enter
     * button, the description text and the row labels.
     */
    public void applyThemeColors(){
        if(prefs.getBoolean("isLightMode",false)){
            findViewById(R.id.gameMain).setBackgroundDrawable(null);
            findViewById(R.id.gameMain).setBackgroundColor(Color.parseColor("#fcfcfc"));
            findViewById(R.id.lightDarkModeIcon).setBackgroundDrawable(getResources().getDrawable(R.drawable.moon));
            findViewById(R.id.enterWord).setBackgroundDrawable(getResources().getDrawable(R.drawable.enter));
            gameDescriptionText.setTextColor(Color.rgb(35,38,42));

            for(int i=0;i< 6;i++) {
                TextView rowTextView = findViewById(getResources().getIdentifier("wordRow"+i, "id", getPackageName()));

                // The current row's label is left alone so it keeps the cyan highlight from
                // restoreGuesses.
                if(currentRow != i) rowTextView.setTextColor(Color.parseColor("#747474"));
            }
        }
        else{
            findViewById(R.id.gameMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.newbg_square));
            findViewById(R.id.lightDarkModeIcon).setBackgroundDrawable(getResources().getDrawable(R.drawable.sun));
            findViewById(R.id.enterWord).setBackgroundDrawable(getResources().getDrawable(R.drawable.enter_night));
            gameDescriptionText.setTextColor(Color.parseColor("#fcfcfc"));

            for(int i=0;i< 6;i++) {
                TextView rowTextView = findViewById(getResources().getIdentifier("wordRow"+i, "id", getPackageName()));

                if(currentRow != i) rowTextView.setTextColor(Color.parseColor("#ffffff"));
            }
        }

    }

    /**
     * Colours every keyboard button showing the letter by precedence: correct (2) always wins,
     * present (1) only replaces a key not already correct, and absent (3) only marks an untouched
     * key. Example: E marked present and then correct ends correct, and a later absent result
     * leaves it so.
     */
    public void updateKeyboardColor(String letter, int status){
        // Status 0 means not scored, so nothing changes.
        if(status==0) return;

        for(int i=0;i< 32;i++) {
            TextView keyButton =findViewById(getResources().getIdentifier("letterButton"+i, "id", getPackageName()));

            if(keyButton.getText().toString().equals(letter))
            {
                // Correct overwrites any earlier state.
                if(status == 2){
                    keyButton.setTag("2");
                    keyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.currentletter));
                }
                else if(status == 1){
                    // A key already green is never downgraded to present.
                    if(!keyButton.getTag().toString().equals("2")) {
                        keyButton.setTag("1");
                        keyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.presentletter));
                    }
                }
                else if(status == 3){
                    // Only a key at "0" can become absent, so a letter marked present or correct
                    // in one cell keeps that colour when the same letter is absent in another.
                    if(keyButton.getTag().toString().equals("0")) {
                        keyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                        keyButton.setTag("3");
                    }
                }
                // The text turns white on every match, even when the state was kept.
                keyButton.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Turns seconds into mm:ss, or hh:mm:ss once there is at least an hour, each part padded to
     * two digits. Example: 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so
     * 01:02:05; 125 gives 02:05. Hours are not capped, so 100 hours prints as 100.
     */
    public String formatDuration(long second) {
        long minute = (second / 60);
        long remainSecond = second % 60;
        long hour = minute / 60;
        // Minutes are brought back below 60 only when hours are shown; without hours they stay
        // below 60 anyway.
        if (hour != 0) {
            minute = minute - (hour * 60);
            return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (remainSecond < 10 ? "0" + remainSecond : remainSecond);
        } else {
            return (minute < 10 ? "0" + minute : minute) + ":" + (remainSecond < 10 ? "0" + remainSecond : remainSecond);
        }
    }

    /**
     * Shakes the five cells of the current row for 300 ms to signal a rejected word.
     */
    public void shakeCurrentRow(){
        for(int i = 0;i<5;i++){
            TextView currentTextView = findViewById(getResources().getIdentifier("letter_"+currentRow+"_"+i, "id", getPackageName()));
            YoYo.with(Techniques.Shake).duration(300).playOn(currentTextView);
        }

    }

    /**
     * Shows a reward dialog with the given text and icon, bursts copies of the icon from the play
     * button, and plays soundEffect unless it is 0. The particle system keeps at most 30 icons,
     * each living 3 seconds, and one shot sends out 25.
     */
    public void showEarnDialog(String description, int earnIcon,int soundEffect){
        final Dialog earnDialog = new Dialog(this);
        earnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        earnDialog.setContentView(R.layout.dialog_earn);
        earnDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        earnDialog.setCancelable(true);

        TextView descriptionText = earnDialog.findViewById(R.id.description);
        TextView closeButton = earnDialog.findViewById(R.id.closeButton);
        ImageView earnIconView = earnDialog.findViewById(R.id.earnIcon);

        descriptionText.setText(description);
        closeButton.setText(localizer.getLocalized("close"));
        earnIconView.setBackgroundDrawable(getResources().getDrawable(earnIcon));

        // Particle burst of the earned icon over the play button
        new ParticleSystem(this, 30, earnIcon, 3000)
                .setSpeedRange(0.02f, 0.35f)
                .setRotationSpeed(90)
                .setFadeOut(1250)
                .oneShot(findViewById(R.id.playButton), 25);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earnDialog.dismiss();
            }
        });

        // The dialog is cancelable, so back or a tap outside closes it as well as the close
        // button.
        earnDialog.show();

        // 0 means no sound; otherwise the effect is played if the sound setting allows.
        if(soundEffect!=0){
            playSoundEffect(soundEffect);
        }

    }

    /**
     * Asks for a Google or Facebook sign-in, which the server needs before opening the lobby.
     */
    public void showConnectDialog(){
        if (dialog.isShowing()) dialog.dismiss();

        showDialog(localizer.getLocalized("connectToYourAccount"),localizer.getLocalized("connectToYourAccountMessage"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleSignIn();

            }
        }, R.drawable.googleicon, "Google", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A programmatic click on the LoginButton starts Facebook login, whose result
                // reaches the callback registered in onCreate.
                facebookLoginButton.callOnClick();
            }
        }, R.drawable.facebookicon,"Facebook",null,0,"",null,0,"");

    }

    /**
     * Shows a server message whose text is the localized string for messageCode; it has only a
     * close button and no close icon.
     */
    public void showServerMessage(String messageCode){
        if (dialog.isShowing()) dialog.dismiss();

        // The code is used directly as the localization key.
        showDialogWithOptions(localizer.getLocalized("serverMessage"),localizer.getLocalized(messageCode), null, 0, "", null, 0, "", null, 0, "",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }, R.drawable.cross, localizer.getLocalized("close"), false);
    }

    /**
     * Flips the stored light-mode flag and reapplies the colours.
     */
    public void changeDarkLightMode(View v){
        prefsEditor.putBoolean("isLightMode",!prefs.getBoolean("isLightMode",false));
        prefsEditor.commit();
        applyThemeColors();
    }

    /**
     * Moves the cursor to a tapped cell of the current row. The cell's row and column come from
     * its resource entry name, so the method works only for views named letter_row_col.
     */
    public void changeTextPosition(View v){
        // getResourceName returns package:type/entry; the part after the slash is letter_row_col.
        // Example: letter_2_3 splits into letter, 2 and 3.
        String cellName = getResources().getResourceName(v.getId()).substring(getResources().getResourceName(v.getId()).indexOf('/')+1);
        String[] cellNameParts = cellName.split("_");


        // Taps on earlier or later rows are ignored.
        if(Integer.parseInt(cellNameParts[1]) != currentRow) return;
        // Hint cells are tagged "1" and cannot take the cursor.
        if(findViewById(getResources().getIdentifier("letter_"+currentRow+"_"+cellNameParts[2], "id", getPackageName())).getTag().toString().equals("1")) return;
        else{
            resetRowBackgrounds();

            // The next typed letter lands in the tapped cell.
            currentColumn = Integer.parseInt(cellNameParts[2]);

            findViewById(getResources().getIdentifier("letter_"+currentRow+"_"+currentColumn, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
        }

    }

    /** Yazılan kelimeyi kontrol eder, harfleri renklendirir ve oyunun sonucunu kaydeder. */
    public void checkWord(View v)
    {

        // Submitting does nothing while the board is locked.
        if (gameActive) {
            // A row with an empty cell shakes and shows the write-all message.
            if (getCurrentWord().length() != 5) {
                gameDescriptionText.setText(localizer.getLocalized("writeAll"));
                shakeCurrentRow();
                YoYo.with(Techniques.Bounce).duration(400)
                        .playOn(gameDescriptionText);
                return;
            }
            // The typed word must exist in the kelime table for the current language, compared
            // exactly.
            String dictionaryWord = WordDatabase.queryValue("kelime", "kelime", "kelime='" + getCurrentWord() + "' and dil='" + prefs.getString("language", "tr") + "'", "");
            if (dictionaryWord.equals("")) {
                gameDescriptionText
                        .setText(getCurrentWord() + ": " + localizer
                                .getLocalized("wordCouldNotFindInDictionary"));
                YoYo.with(Techniques.Bounce).duration(400)
                        .playOn(gameDescriptionText);
                playSoundEffect(R.raw.wordhasnotindictionary);
                shakeCurrentRow();
                return;
            }
            // Borders are reset before scoring so the selected cell's highlight does not stay
            // during the reveal.
            resetRowBackgrounds();
            gameDescriptionText.setText("");
            // Input is locked right away, so a second tap cannot submit the same row while the
            // letters are being revealed.
            gameActive = false;
            // One-element arrays let the reveal tasks share and change these values.
            boolean[] moveBounced = new boolean[1];
            // cardType holds each cell's result, 2 correct, 1 present and 0 absent; slotUsed marks
            // target positions already matched. The same two passes as checkGuess.
            int[] cardType = new int[5];
            int[] slotUsed = new int[5];
            // Each submitted row is saved under its row index. In the daily mode the key also
            // holds the date, so guesses from different days never share a key.
            if (!dailyMode) prefsEditor.putString("wroteWord_" + prefs.getString("language", "tr") + "_" + currentRow, getCurrentWord()).commit();
            else prefsEditor.putString("wroteWord_" + dateFormat.format(currentDate) + "_" + prefs.getString("language", "tr") + "_" + currentRow,
                    getCurrentWord()).commit();
            // Exact matches first, so a letter in its right place is never used up by an earlier
            // misplaced copy.
            for (int card = 0; card < 5; card++) {
                TextView row = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + card, "id", getPackageName()));
                if (currentWord.substring(card, card + 1).charAt(0) == row.getText().toString().charAt(0)) {
                    cardType[card] = 2; // kart yeşil,  cardType 2
                    slotUsed[card] = 1; // Atama yapıldı slotUsed 1
                }
            }

            // Each remaining letter takes the first unused target position with the same letter;
            // cells already green are skipped by the cardType check.
            for (int card = 0; card < 5; card++) {
                TextView row = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + card, "id", getPackageName()));
                // kelimede olup yeri yanlış olan harfler, henüz kullanılmamış bir slot ile eşleştirilir
                for (int slotIndex = 0; slotIndex < 5; slotIndex++) {
                    if (slotUsed[slotIndex] == 0) {
                        if (currentWord.substring(slotIndex, slotIndex + 1).equals(row.getText().toString())) {
                            if (cardType[card] == 0) {
                                slotUsed[slotIndex] = 1;
                                cardType[card] = 1; // kart sarı,  cardType 1
                                break;
                            }
                        }
                    }
                }
            }
            // Five reveal tasks are posted 475 ms apart: at 0, 475, 950, 1,425 and 1,900 ms.
            final Handler handler = new Handler();
            int time = 0;
            int passedTime = prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0);
            for (int i = 0; i < 5; i++) {
                // The clock stops at the first reveal, so the reveal time is not counted as play.
                if (i == 0) isSplashDismissed = false;
                // Each task receives its cell index, the results, the shared bounce flag and the
                // elapsed seconds read before scoring.
                handler.postDelayed(new LetterRevealTask(this,i,cardType,moveBounced,passedTime), time);
                time += 475;
            }

            // The game result is saved right away while the letters are still revealing.
            if (getCurrentWord().equals(currentWord)) {
                if (dailyMode) {
                    // The daily result key decides whether the daily button shows as completed and
                    // whether playDaily refuses today.
                    prefsEditor.putString(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"), "BILDI").commit();
                    // A daily win pays five energy and one hint right.
                    prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5).commit();
                    prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) + 1).commit();
                    claimDailyReward();
                    // Today's saved rows are cleared, so no further replay happens today.
                    clearSavedRows("wroteWord_" + dateFormat.format(currentDate));
                    refreshMenuButtons();
                } else {
                    // A win clears any ended streak, so the game-over dialog shows the stored
                    // streak.
                    endedStreak = 0;
                    // The per-language streak goes up by one; the best streak follows when passed.
                    prefsEditor.putInt("currentStreak" + prefs.getString("language", "tr"),
                            prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0) + 1).commit(); //currentStreak değerini bir arttır
                    // Example: current 4 and best 4; after this win current is 5, which is above
                    // 4, so best becomes 5.
                    if (prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0) > prefs.getInt("bestStreak" + prefs.getString("language", "tr"), 0)) {
                        prefsEditor.putInt("bestStreak" + prefs.getString("language", "tr"), prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0)).commit(); //best streak hesapla
                    }
                    prefsEditor.commit();
                    // The level's saved rows are cleared, so the next level starts empty.
                    clearSavedRows("wroteWord");
                    claimDailyReward();
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Records when the word was found, in how many moves and in how many seconds.
                    // currentRow is still the submitted row here, so a win on the first row is
                    // stored as 1 move.
                    WordDatabase.helper.getWritableDatabase().execSQL("update kelime set bulmaZamani = ?, hamleSayisi = ?, oyunSuresi = ? where dil=? and kelime=?",
                            new Object[]{simpledateformat.format(Calendar.getInstance().getTime()),
                                    currentRow + 1,
                                    prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0),
                                    prefs.getString("language", "tr"),
                                    currentWord});
                    // Setting passedTime to 0 also marks that no level is in progress, so the next
                    // startLevel charges one energy.
                    prefsEditor.putInt("passedTime" + prefs.getString("language", "tr"), 0).commit(); // passedTİme sıfırlanacak
                    // A new findMe word is chosen at once, so the next startLevel loads it.
                    chooseFindMeWord();
                }
            }
            else {
                // currentRow 5 is the sixth and last row; a wrong guess on an earlier row only
                // waits for the next one.
                if (currentRow == 5) { // kelime bulunamadı
                    if (dailyMode) {
                        // BILEMEDI marks a lost daily game; the key is what makes the day count as
                        // done.
                        prefsEditor.putString(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"), "BILEMEDI").commit();
                        refreshMenuButtons();
                        clearSavedRows("wroteWord_" + dateFormat.format(currentDate));
                    } else {
                        // The streak is copied into endedStreak before it is cleared.
                        endedStreak =  prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0);
                        prefsEditor.putInt("currentStreak" + prefs.getString("language", "tr"), 0).commit(); // bu bilemezse currentStreak'i sıfırla
                        prefsEditor.putInt("passedTime" + prefs.getString("language", "tr"), 0).commit(); // kelime bilemezse passedTime sıfırlanacak

                        // A lost level also gets a new word, so retrying starts a different level.
                        clearSavedRows("wroteWord");
                        chooseFindMeWord();
                        claimDailyReward();
                    }
                }
            }
        }
    }

    /** Dili tr ile en arasında değiştirir */
    public void chooseLanguage(View v) {
            // Switches between tr and en; any other stored value is left unchanged.
            if (prefs.getString("language", "tr").equals("tr")) prefsEditor.putString("language", "en").commit();
            else if (prefs.getString("language", "tr").equals("en")) prefsEditor.putString("language", "tr").commit();
            // The menu buttons, the clock label and the level count all depend on the language.
            refreshMenuButtons();
            updateLevelText();
    }

    /**
     * Butona tıklanıldığında seçilen harfin ya da  silinen harfin olduğu pozisyonu bulur
     * eğer kutunun içindeyse seçili hale getirilir.
     */
    public void chooseLetter(View v) {
        // Types the pressed key's letter into the cursor cell, then moves the cursor to the next
        // empty non-hint cell to the right.
        if (gameActive) {
            String letterText = ((TextView) v).getText().toString();
            // With the cursor at 5 the row is full and the key is ignored.
            if (currentColumn < 5) {
                int nextAvailable = 5;
                TextView textView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName()));
                // Only a cell with an empty tag takes a letter; hint cells tagged "1" do not.
                if (textView.getTag().equals("")) {
                    textView.setText(letterText);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    // Reaching column 5 means the last cell was just filled.
                    if (++currentColumn == 5) {
                        if (!textView.getTag().toString().equals("1")) textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                        // The send tooltip is shown at most once per activity instance.
                        if (!sendTooltipShown && currentRow == 0 && tooltipCount < 5) {
                            new Tooltip.Builder(MainActivity.this)
                                    .setAnchorView(findViewById(R.id.enterWord))
                                    .setText(localizer.getLocalized("sendAndCheck"))
                                    .setGravity(Gravity.START)
                                    .setAnimated(true)
                                    .build().show();
                            YoYo.with(Techniques.Bounce).duration(1500).playOn(findViewById(R.id.enterWord));
                            sendTooltipShown = true;
                        }
                    }
                    // Scans right for the next empty non-hint cell. Example: cells 0 to 2 filled
                    // and the letter typed in 2; currentColumn is 3, and if cell 3 is empty the
                    // cursor stays there with the selected border.
                    for (int i = currentColumn; i < 5; i++) {
                        textView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                        if (textView.getText().equals("") && !textView.getTag().equals("1")) {
                            nextAvailable--;
                            findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                            currentColumn = i;
                            break;
                        }
                    }
                    // When the scan finds nothing, currentColumn keeps the value after the
                    // increment; if that is inside the row and not a hint cell it still gets the
                    // selected border.
                    if (currentColumn < 5 && nextAvailable == 5) {
                        if (!findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName())).getTag().toString().equals("1"))  findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    }
                    // A click sounds for every letter typed.
                    playSoundEffect(R.raw.click);
                }
            }
        }
    }

    /**
     * Eğer sütünlar boş değilse siler ve seçili hale getirir
     */
    public void deleteLetter (View v) {
        // Clears the last typed letter at or before the cursor, skipping hint cells, and moves the
        // cursor to that cell.
        if (gameActive && currentColumn >= 0) {
            resetRowBackgrounds();
            // With a full row (cursor 5) the search starts at the last cell, 4.
            int j = currentColumn == 5 ? 4 : currentColumn;
            // Example: A, B, C in cells 0 to 2 and the cursor at 3; cell 3 is empty, so C in cell
            // 2 is cleared, B is found in cell 1, and the cursor lands on 2.
            for (int i = j; i >= 0; i--) {
                TextView textView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                if (!textView.getText().toString().equals("") && !textView.getTag().toString().equals("1")) {
                    textView.setText("");
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    if (i != 0) {
                        int k = 5;
                        // The search starts at the cell just cleared, which is now empty, so the
                        // first letter found is to its left.
                        for (int m = i; m >= 0; m--) {
                            TextView previous = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + m, "id", getPackageName()));
                            if (!previous.getText().toString().equals("") && !textView.getTag().toString().equals("1")) {
                                currentColumn = m + 1;
                                k = 0;
                                break;
                            }
                        }
                        if (k == 0) break;
                    }
                    // Clearing cell 0, or finding no letter before the cleared cell, puts the
                    // cursor at 0.
                    currentColumn = 0;
                    break;
                }
            }
            // The cursor cell gets the selected border unless the cursor is at 5.
            if (currentColumn < 5) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" +
                    currentColumn, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
        }
    }

    /**
     * Level'ı başlatır; findMe kelimesi yoksa yeni bir kelime seçer, tüm kelimeler bulunmuşsa uyarı gösterir
     */
    public void startLevel() {
        // When every word of the current language has a find time, no level is left and only a
        // toast is shown.
        if ((Integer.parseInt(WordDatabase.queryValue("count(1)", "kelime", "dil='" + prefs.getString("language", "tr") + "' and bulmaZamani is not null", "")) ==
                Integer.parseInt(WordDatabase.queryValue("count(1)", "kelime", "dil='" + prefs.getString("language", "tr") + "'", ""))))
        {
            Toast.makeText(MainActivity.this, localizer.getLocalized("completedLevels"), Toast.LENGTH_LONG).show();
            return;
        }

        // Pays any free energy now due and redraws the count before it is checked.
        claimDailyReward();
        findViewById(R.id.enterWord).setVisibility(View.VISIBLE);
        findViewById(R.id.restartGame).setVisibility(View.GONE);
        // A level already in progress (passedTime above 0) can go on with no energy; only a new
        // level needs energy.
        if (prefs.getInt("gameRight", 5) <= 0 && prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0) <= 0 ) {
            findViewById(R.id.mainMenu).setVisibility(View.VISIBLE);
            findViewById(R.id.gameMain).setVisibility(View.GONE);
            isSplashDismissed = false;
            showNoGameRightDialog();
        } else {
            // Energy is taken only when a new level starts; a resumed level is free.
            if (prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0) == 0) {
                prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) - 1).commit();
                claimDailyReward();
            }
            // Interstitials are shown at most once every five minutes and never after the
            // remove-ads purchase.
            if (!prefs.getBoolean("removeAds", false)) {
                if (prefs.getLong("interstitialAdTime", 0) < currentDate.getTime()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                        // The next interstitial is allowed 300,000 ms (five minutes) after this
                        // one.
                        prefsEditor.putLong("interstitialAdTime", currentDate.getTime() + 300000).commit();
                    }
                }
            }
            applyThemeColors();
            // A 5 second bounce after 10 seconds draws attention to the hint button.
            YoYo.with(Techniques.Bounce).delay(10000).duration(5000).playOn(findViewById(R.id.findLetter));
            // The clock label continues from the seconds already played on this level.
            passedTimeText.setText(formatDuration(prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0)));
            gameActive = true;
            dailyGameActive = false;
            dailyMode = false;
            findViewById(R.id.mainMenu).setVisibility(View.GONE);
            findViewById(R.id.gameMain).setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.gameMain));
            // Without a stored target for the current language a new one is chosen first.
            if ((prefs.getString("findMetr", "").equals("") && prefs.getString("language", "tr").equals("tr")) ||
                    prefs.getString("findMeen", "").equals("") && prefs.getString("language", "tr").equals("en")) {
                chooseFindMeWord();
            }
            // currentWord must be set before restoreGuesses, which scores the saved rows against
            // it.
            currentWord = prefs.getString("findMe" + prefs.getString("language", "tr"), "");
            // Clears the board and sends the cursor to row 0 before the saved rows are replayed.
            resetBoard();
            resetCurrentRowBorders();
            // Replays saved rows of this level, keyed wroteWord_language_row.
            restoreGuesses("wroteWord");

            gameDescriptionText.setText(localizer.getLocalized("startGameTooltip"));

            energyIcon.setVisibility(View.VISIBLE);
            if (prefs.getString("language", "tr").equals("tr")) {
                String foundCount = WordDatabase.queryValue("count(1)", "kelime", "dil='tr' and bulmaZamani is not null", "");
                // The level number is the count of found words plus one.
                levelText.setText("SEVİYE: " + (Integer.parseInt(foundCount) + 1));
            } else if (prefs.getString("language", "tr").equals("en")) {
                String foundCount = WordDatabase.queryValue("count(1)", "kelime", "dil='en' and bulmaZamani is not null", "");
                levelText.setText("LEVEL: " + (Integer.parseInt(foundCount) + 1));
            }
            levelText.setVisibility(View.VISIBLE);
            TextView levelTextInGame = findViewById(R.id.currentLevelInGameMain);
            // The in-game level label copies the splash text.
            levelTextInGame.setText(levelText.getText());
            YoYo.with(Techniques.ZoomIn).duration(1250).playOn(levelText);
            YoYo.with(Techniques.ZoomOut).delay(1275).duration(500).playOn(levelText);
            // The splash ends after 1,800 ms; its end hides the views and starts the clock.
            YoYo.with(Techniques.FadeOut).delay(1750).duration(50).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    energyIcon.setVisibility(View.GONE);
                    levelText.setVisibility(View.GONE);

                    if (prefs.getString("wroteWord_" + prefs.getString("language", "tr") + "_0", "").equals("")) { // daha önceden kelime yazılmamış ise
                        if (tooltipCount < 5) {
                            new Tooltip.Builder(MainActivity.this)
                                    .setAnchorView(findViewById(R.id.letter_0_0))
                                    .setText(localizer.getLocalized("startGameTooltip"))
                                    .setGravity(Gravity.END)
                                    .setAnimated(true)
                                    .build().show();
                        }
                    }
                    // The clock starts when the splash ends; a tap on the splash can start it
                    // sooner.
                    isSplashDismissed = true;

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).playOn(energyIcon);
        }

    }

    private static final int RC_SIGN_IN = 9001; // request code

    /**
     * Opens the joker dialog with four choices: spend a hint right, watch an ad for one more, buy
     * ten, or watch an ad to grey out three keys not in the word. It opens only during an active
     * game.
     */
    public void findLetter(View view){
        if(gameActive){
            // The description shows the current number of hint rights.
            showDialog(localizer.getLocalized("findLetterInfoTitle"), localizer.getLocalized("findLetterInfoDescription").replace("%s",String.valueOf(prefs.getInt("getLetterRight",3))), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(prefs.getInt("getLetterRight",3) > 0){
                        revealHintLetter();
                    }else{
                        Toast.makeText(MainActivity.this,localizer.getLocalized("youHaveNotGetLetterRight"), Toast.LENGTH_LONG).show();
                    }


                }
            }, R.drawable.letterw, localizer.getLocalized("openALetter"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // findLetterLastTime holds the next time this ad may be watched.
                    if(prefs.getLong("findLetterLastTime",0) < currentDate.getTime()){
                        if(letterAd != null){
                            letterAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // One hint right is added and the next watch is allowed in 15
                                    // minutes.
                                    prefsEditor.putInt("getLetterRight",prefs.getInt("getLetterRight",3) + 1);
                                    prefsEditor.putLong("findLetterLastTime", currentDate.getTime() + (1000*60*15));
                                    prefsEditor.putBoolean("notification_findLetterLastTime", false);
                                    prefsEditor.commit();
                                    showEarnDialog(localizer.getLocalized("youWonGetLetterRight"), R.drawable.check_white, R.raw.earnedletter);
                                    // If the joker dialog is still open, its description is
                                    // rewritten with the new count.
                                    if(dialog.isShowing()){
                                        TextView textviewDescription = dialog.findViewById(R.id.description);
                                        textviewDescription.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(localizer.getLocalized("findLetterInfoDescription").replace("%s",String.valueOf(prefs.getInt("getLetterRight",3))), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(localizer.getLocalized("findLetterInfoDescription").replace("%s",String.valueOf(prefs.getInt("getLetterRight",3)))));
                                    }
                                }
                            });
                        }else{
                            Toast.makeText(MainActivity.this,localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(MainActivity.this,localizer.getLocalized("waitForFindLetter").replace("%s",formatDuration((prefs.getLong("findLetterLastTime",0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG).show();
                    }
                }
            }, R.drawable.videoads, localizer.getLocalized("watchAdFor1Letter"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Buying goes through runAfterBilling, and handlePurchases refreshes this
                    // dialog's text after the purchase.
                    runAfterBilling("getletters10");
                }
            }, R.drawable.buy, localizer.getLocalized("buyGetLetterRight"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete-letters ad has its own 15 minute cooldown, kept in
                    // delete3LettersLastTime.
                    if(prefs.getLong("delete3LettersLastTime", 0) <  currentDate.getTime()){
                        if(deleteLettersAd != null){
                            deleteLettersAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // The cooldown is set before the keys are processed, so it
                                    // holds even if fewer than three keys could be greyed.
                                    prefsEditor.putLong("delete3LettersLastTime",  currentDate.getTime() + (1000*60*15));
                                    prefsEditor.commit();

                                    // Letters of the current language; buttons showing anything
                                    // else are skipped.
                                    List<String> currentLetters = Arrays.asList(keyboardLetters.get(prefs.getString("language","tr")));



                                    // The 32 key indexes are shuffled so the three greyed keys are
                                    // chosen at random.
                                    ArrayList<Integer> shuffledKeys = new ArrayList<Integer>();
                                    for(int i = 0 ; i < 32; i++){

                                        shuffledKeys.add(i);
                                    }
                                    Collections.shuffle(shuffledKeys);
                                    String deletedLetters = "";

                                    int deletedCount = 0;
                                    for(int j = 0 ; j < 32 ; j++){
                                        int keyboardId = getResources().getIdentifier("letterButton"+shuffledKeys.get(j), "id", getPackageName());
                                        TextView keyboardEl = findViewById(keyboardId);

                                        // Only untouched keys (tag "0") are considered, so keys
                                        // already coloured by guesses stay as they are.
                                        if(keyboardEl.getTag().equals("0")){

                                            // A key is greyed only if its letter belongs to the
                                            // current language and does not occur in currentWord,
                                            // so no letter of the target is ever removed.
                                            if(currentLetters.contains(keyboardEl.getText()) && !currentWord.contains(keyboardEl.getText())) {
                                                deletedLetters += "[" + keyboardEl.getText() + "] ";
                                                deletedCount++;
                                                keyboardEl.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                                                keyboardEl.setTag("3");
                                                keyboardEl.setTextColor(Color.WHITE);
                                                YoYo.with(Techniques.Pulse).repeat(2).duration(500).playOn(keyboardEl);
                                                playSoundEffect(R.raw.empty);
                                                // The loop stops after the third key; with fewer
                                                // candidates it greys as many as there are.
                                                if (deletedCount == 3) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The greyed letters are listed in brackets, for example [Q]
                                    // [Z] [X].
                                    gameDescriptionText.setText(localizer.getLocalized("delete3LettersResult").replace("%s",deletedLetters.trim()));


                                    if(dialog.isShowing()){
                                        dialog.dismiss();

                                    }

                                }
                            });
                        }else{
                            Toast.makeText(MainActivity.this,localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(MainActivity.this,localizer.getLocalized("waitForDelete3Letters").replace("%s",formatDuration((prefs.getLong("delete3LettersLastTime",0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG).show();
                    }
                }
            }, R.drawable.cross, localizer.getLocalized("delete3LettersButtonText"));
        }

    }

    /**
     * Opens a search dialog where a five-letter word can be looked up in the current language's
     * word list and its meaning shown.
     */
    public void findWord(View view){
        Dialog searchDialog = new Dialog(this);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.searchmenu);
        searchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Not cancelable, so the close and find buttons are the only way out.
        searchDialog.setCancelable(false);

        TextView textviewDescription = searchDialog.findViewById(R.id.description);
        TextView okayButtonText = searchDialog.findViewById(R.id.searchButton);
        TextView closeButtonText = searchDialog.findViewById(R.id.closeButton);
        EditText wordText = searchDialog.findViewById(R.id.inputWord);

        // The soft keyboard is toggled: shown when the dialog opens, toggled again by each button.
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wordText.setInputType(InputType.TYPE_CLASS_TEXT);

        textviewDescription.setText(localizer.getLocalized("findWordDescription"));

        closeButtonText.setText(localizer.getLocalized("close"));
        okayButtonText.setText(localizer.getLocalized("find"));


        closeButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggling again hides the keyboard opened at the start.
                imeManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,0);
                searchDialog.dismiss();

            }
        });

        okayButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputedWord = wordText.getText().toString().replace("i", prefs.getString("language","tr").equals("tr") ? "İ" : "I").replace("ö","Ö").replace("ç","Ç").replace("ğ","Ğ").replace("ş","Ş").replace("ü","Ü").replace("ı","I").toUpperCase();
                imeManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,0);
                // Words of any other length only show the typing hint.
                if(inputedWord.length() == 5){

                    // single quotes are doubled so the input stays inside the SQL string literal
                    String wordMeaning = WordDatabase.queryValue("htmlText","kelime","dil = '"+prefs.getString("language","tr")+"' and kelime='" + inputedWord.replace("'", "''") + "'","");
                    //KELIME SÖZLÜKTE VAR MI ??
                    if(wordMeaning.equals("")){

                        //SÖZLÜKTE YOKSA OYUN SÖZLÜĞÜNDE VAR MI BAK. VARSA TANIMI SAĞLANMAMIŞ.
                        String gameWordMeaning = WordDatabase.queryValue("kelime", "kelime", "kelime='" + inputedWord.replace("'", "''")+"' and dil='"+prefs.getString("language","tr")+"'", "");
                        //OYUN SÖZLÜĞÜNDE YOK
                        if(gameWordMeaning.equals("")){
                            Toast.makeText(MainActivity.this, localizer.getLocalized("findWordResult1").replace("%s",inputedWord), Toast.LENGTH_LONG).show();
                        }else{
                            //OYUN SÖZLÜĞÜNDE VAR AMA TANIMI YOK
                            Toast.makeText(MainActivity.this, localizer.getLocalized("findWordResult2").replace("%s",inputedWord), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // A word with a stored meaning opens the meaning page along with the
                        // toast.
                        showWordMeaning(inputedWord);
                        Toast.makeText(MainActivity.this, localizer.getLocalized("findWordResult3").replace("%s",inputedWord), Toast.LENGTH_LONG).show();

                    }
                }else{
                    // The startGameTooltip text doubles as the five-letter reminder.
                    Toast.makeText(MainActivity.this, localizer.getLocalized("startGameTooltip"), Toast.LENGTH_LONG).show();
                }
            }
        });

        searchDialog.show();
        wordText.requestFocus();
        // The field gets focus first so the shown keyboard types into it.
        imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Ticks once a second: refreshes currentDate and, while isSplashDismissed is set, adds one
     * second to the current language's passedTime and redraws the clock. Each tick posts the next
     * one, so one call keeps the loop going.
     */
    public void startTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The clock stops with the activity.
                if (isDestroyed()) return;
                // Every cooldown check reads this value, so it is refreshed even while no game is
                // running.
                currentDate = Calendar.getInstance().getTime();
                // Example: passedTimetr at 59 becomes 60 and shows as 01:00.
                if(isSplashDismissed){
                    prefsEditor.putInt("passedTime" + prefs.getString("language","tr"), prefs.getInt("passedTime" + prefs.getString("language","tr"),0) + 1);
                    prefsEditor.commit();

                    passedTimeText.setText(formatDuration(prefs.getInt("passedTime" + prefs.getString("language","tr"),0)));
                }

                // Reposting from inside the runnable keeps exactly one tick per loop.
                startTimer();
            }
        }, 1000);
    }

    /**
     * Gives every non-hint cell of the current row the plain filled border, the same effect as
     * resetCurrentRowBorders.
     */
    public void resetRowBackgrounds() {
        for (int j = 0; j < 5; j++) {

            TextView cell = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + j, "id", getPackageName()));

            if (!cell.getTag().toString().equals("1")) {
                cell.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
            }
        }
    }

    /**
     * Layout click target for the how-to-play page.
     */
    public void howToPlay(View view){
        showHowToPlay();
    }

    /**
     * Receives the outcome of each purchase flow: completed purchases are granted, an
     * already-owned product is looked up and granted, a cancellation shows a toast, and any other
     * code shows the debug message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // OK with a null list brings nothing to grant and falls through to no branch.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                handlePurchases(list);

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // ITEM_ALREADY_OWNED means an earlier purchase of this product was never consumed;
            // querying owned purchases lets handlePurchases grant and consume it now.
            List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();

            if (purchases != null) {
                handlePurchases(purchases);
            }


        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Cancelling changes nothing; the bilingual toast is the only effect.
            Toast.makeText(getApplicationContext(), "Ödeme iptal oldu./Purchase canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows the main menu over the game screen and stops the level clock.
     */
    public void showMainMenu(){
        findViewById(R.id.mainMenu).setVisibility(View.VISIBLE);
        findViewById(R.id.gameMain).setVisibility(View.GONE);
        // Stops the clock while the menu is shown, so menu time is not counted.
        isSplashDismissed = false;
    }

    /**
     * Copies the letters that were correct in the row given by the button's tag into the same
     * columns of the current row, then puts the cursor on the first empty cell.
     */
    public void moveRow(View view){
        if(gameActive) {
            // The move button's tag holds its row number as text.
            int selectedRow = Integer.parseInt(view.getTag().toString());
            resetCurrentRowBorders();
            for (int j = 0; j < 5; j++) {
                TextView previousRowElement = findViewById(getResources().getIdentifier("letter_" + selectedRow + "_" + j, "id", getPackageName()));
                // Only correct letters (tag "2") are copied; the current cell's tag is not
                // changed.
                if (previousRowElement.getTag().toString().equals("2")) {
                    TextView cell = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + j, "id", getPackageName()));
                    cell.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    cell.setTextColor(Color.rgb(35,38,42));
                    cell.setText(previousRowElement.getText());

                }
            }
            // If every cell is filled, the cursor stays where it was.
            for(int k = 0 ; k < 5 ; k++){
                TextView cell = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + k, "id", getPackageName()));
                if(cell.getText().toString().equals("")) {
                    cell.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    currentColumn = k;
                    break;
                }
            }
        }
    }

    /**
     * Builds the navigation dialog for action: EXITGAME offers one more game or closing the app;
     * BACKTOMENU goes back to the menu; DAILYMODEWIN and DAILYMODELOSE also offer the word's
     * meaning. Each adds a cancel button.
     */
    public void showGameDialog(String action){
        String title = "";
        String description = "";
        String positiveButtonText = "";
        int positiveButtonIcon = 0;
        View.OnClickListener  positiveButtonListener = null;
        String neutralButtonText = "";
        String word = "";

        // One more game closes the dialog and starts a level at once.
        if(action.equals("EXITGAME")){
            title = localizer.getLocalized("exitGameTitle");
            description = localizer.getLocalized("exitGameDesc");
            positiveButtonText = localizer.getLocalized("oneMoreGame");
            positiveButtonIcon = R.drawable.smile;
            positiveButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }

                    startLevel();
                }
            };



        }else if(action.equals("BACKTOMENU")){
            // Back-to-menu has no first button; its listener stays null, which hides it.
            title = localizer.getLocalized("backToMenu");
            description = localizer.getLocalized("backToMenuText");

        }else if(action.equals("DAILYMODEWIN")){
            // The daily results look up the word's HTML meaning, which changes the second button's
            // text and lets it open the meaning.
            title = localizer.getLocalized("youWin");
            description = localizer.getLocalized("dailyModeWinText");
            word = WordDatabase.queryValue("htmlText","kelime","dil = '"+prefs.getString("language","tr")+"' and kelime='" + currentWord + "'","");
        }else if(action.equals("DAILYMODELOSE")){
            title = localizer.getLocalized("youLose");
            description = localizer.getLocalized("dailyModeLoseText");
            word = WordDatabase.queryValue("htmlText","kelime","dil = '"+prefs.getString("language","tr")+"' and kelime='" + currentWord + "'","");

        }


        // A final copy of word so the listener below can read it.
        String neutralWord = word;

        // The second button does the main move: for the three menu actions it shows the meaning
        // when one exists and then the menu; for EXITGAME it disconnects the socket and finishes
        // the activity.
        View.OnClickListener neutralButtonListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(action.equals("BACKTOMENU") || action.equals("DAILYMODEWIN") || action.equals("DAILYMODELOSE")){

                    if(!neutralWord.equals("")){
                        showWordMeaning(currentWord);
                    }
                    showMainMenu();

                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }else{
                    if(action.equals("EXITGAME")){
                        if(dialog.isShowing()){
                            dialog.dismiss();

                        }
                        // The socket is disconnected only if it is connected.
                        if(GameSocketHolder.socket.connected()){
                            GameSocketHolder.socket.disconnect();
                        }
                        finish();

                    }

                }

            }
        };

        // Exit uses the red box icon, the others the back arrow.
        int neutralButtonIcon = action.equals("EXITGAME") ? R.drawable.red_boxcross : R.drawable.previous;
        // The fixed Turkish label is used when a meaning exists; otherwise the localized
        // back-to-menu text.
        neutralButtonText = action.equals("EXITGAME") ? localizer.getLocalized("close") : (!word.equals("") ? "Anlamına bak ve Menüye dön" : localizer.getLocalized("backToMenu"));



        int negativeButtonIcon = R.drawable.cross;
        String negativeButtonText = localizer.getLocalized("cancel");
        // Cancel only closes the dialog.
        View.OnClickListener negativeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()){
                    dialog.dismiss();

                }
            }
        };


        // The third slot is hidden, and the close icon is hidden too since closable is false.
        showDialogWithOptions(title,description, positiveButtonListener, positiveButtonIcon,positiveButtonText, neutralButtonListener, neutralButtonIcon,neutralButtonText, null, 0,"", negativeButtonListener, negativeButtonIcon,negativeButtonText,false);

        if(!action.equals("DAILYMODEWIN") && !action.equals("DAILYMODELOSE")) {
            if (dialog.isShowing()) {
                dialog.setCancelable(false);
            }
        }

    }

    /**
     * Redraws the main-menu state that depends on language and day: the language flag, the daily
     * button as completed or active, and the clock label for the current language.
     */
    public void refreshMenuButtons(){

        if(prefs.getString("language","tr").equals("tr")){
            findViewById(R.id.languageButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.languagebutton_tr));
        }else if(prefs.getString("language","tr").equals("en")){
            findViewById(R.id.languageButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.languagebutton_en));
        }



        /*DAILY BUTTON*/
        if(!prefs.getString(dateFormat.format(currentDate) + "-" + prefs.getString("language","tr"),"").equals("")) {
            // A non-empty result for today in this language means the daily game is done.
            findViewById(R.id.dailyButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.calendarbutton_completed));
        }else{
            findViewById(R.id.dailyButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.calendarbutton_active));
        }


        // Shows the seconds already played on an unfinished level.
        passedTimeText.setText(formatDuration(prefs.getInt("passedTime" + prefs.getString("language","tr"),0)));
    }

    /**
     * Routes activity results: the Google request code goes to handleGoogleSignInResult, any other
     * result shows its codes in a dialog, and every result, including Facebook's, is also passed
     * to callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_SIGN_IN is the same code startGoogleSignIn used.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            showDialog("success", "ActivityResult Error: " + resultCode + " - "+ requestCode, null, 0, "", null, 0, "", null, 0, "", null, 0, "");
        }
        // callbackManager checks the request code itself, so passing every result is how the
        // Facebook login callback receives its own.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the default back action: during a game, or after a daily game ended, it asks to go
     * back to the menu; on the main menu it asks to quit. In any other state back does nothing,
     * since super is not called.
     */
    @Override
    public void onBackPressed() {
        // && binds tighter than ||, so this reads: game screen visible and gameActive, or game
        // screen visible and dailyGameActive.
        if(findViewById(R.id.gameMain).getVisibility() == View.VISIBLE && gameActive || (findViewById(R.id.gameMain).getVisibility() == View.VISIBLE && dailyGameActive)){
            showGameDialog("BACKTOMENU");
        }else if(findViewById(R.id.mainMenu).getVisibility() == View.VISIBLE){

            showGameDialog("EXITGAME");
        }
    }

}
