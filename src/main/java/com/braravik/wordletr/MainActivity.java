package com.braravik.wordletr;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.widget.LoginButton;
import com.facebook.o_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.b_2;

import app.strings.DictionaryDb;
import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;

import fullscreen.FullScreenAd;
import reward.RewardAd;
import tooltip.Tooltip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements
        PurchasesUpdatedListener {
    TextView gameDescriptionText, currentLevelText;
    ImageView energyIconImageView;
    MediaPlayer musicPlayer, effectPlayer;
    Date currentDate;
    SimpleDateFormat sdf;
    LocalizedStrings localizedMessages;
    DictionaryDb dictionaryDb;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;
    // views
    o_2 callbackManager;
    LoginButton loginbuttonFb;
    SquareImageView profileImageView;

    public int currentRow = 0, currentColumn = 0;
    public int currentLevel = 0;
    public String androidId = "";
    public String deviceModel = "";
    public String currentWord = "";
    public boolean gameStarted = false;
    public boolean gameActive = true;
    public boolean gameFinished = false;
    public boolean dailyGameActive = false;
    public boolean splashDismissed = false;
    public boolean multiplayerActive = false;
    public boolean loggedIn = false;
    private AdView adView;
    private FullScreenAd interstitialAd;
    private RewardAd bannerRewardAd, videoRewardAd, coinRewardAd;
    private BillingClient billingClient;
    public Map<String, String[]> keys = new HashMap<>();
    Dialog dialog = null;

    public TextView levelText;

    int toolTipCount = 0;
    boolean hintGiven = false;
    boolean tutorialGiven = false;
    boolean helpGiven = false;
    TextView energyText;
    Dialog helpDialog = null;
    // google
    private GoogleSignInClient googleSignInClient;
    private b_2 mDatabase;
    private FirebaseAuth mAuth;


    ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        }
    };


    private void purchaseProduct(String productId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The product details must be fetched first because the purchase flow needs a SkuDetails
        // object, not just the id; only the first match is used.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();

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


    final void playSoundEffect(int soundResource) {
        // Sound defaults to on when the preference has never been written.
        if (!sharedPreferences.getBoolean("gameSound", true)) {
            return;
        }

        // reset returns the shared player to idle so a new data source can be set even while a
        // previous effect is playing.
        effectPlayer.reset();
        // The descriptor's offset and length are needed because raw resources sit inside the
        // package file rather than in a file of their own.
        AssetFileDescriptor afd = getResources().openRawResourceFd(soundResource);

        try {
            effectPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            effectPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // start is still called after a failed prepare.
        effectPlayer.start();
    }


    private void claimDailyReward() {
        // A reward is granted when the stored next-reward time has passed or the flag is false;
        // lastRewardTime holds the earliest next claim time, not the last claim, and defaults to 0
        // so a first launch always qualifies.
        if (sharedPreferences.getLong("lastRewardTime", 0) < currentDate.getTime() || !sharedPreferences.getBoolean("didGetReward", true)) {
            // The earned-energy dialog is skipped on the very first grant, when no time was stored
            // yet; it is delayed 3500 ms so it appears after the screen has settled.
            if (sharedPreferences.getLong("lastRewardTime", 0) != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEarnDialog(localizedMessages.getLocalized("earned5EnegryFor3Hours"), R.drawable.energyicon, R.raw.earnedenergy);
                    }
                }, 3500);

            }
            // next reward in three hours
            sharedPreferencesEditor.putLong("lastRewardTime", currentDate.getTime() + 10800000);
            sharedPreferencesEditor.putBoolean("didGetReward", true);
            // Adds 5 to the stored count, which itself defaults to 5, so the first grant leaves
            // 10.
            sharedPreferencesEditor.putInt("gameRight", sharedPreferences.getInt("gameRight", 5) + 5);
            // commit writes synchronously, so the new count is readable by the getInt below.
            sharedPreferencesEditor.commit();
        }
        // Runs whether or not a reward was granted, so the counter always reflects the stored
        // value.
        energyText.setText("x" + sharedPreferences.getInt("gameRight", 5));
    }


    private void revokeGoogleAccess() {
        googleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.w("TAGGA", "Log out revokeAccess");
            }
        });
    }

    /**
     * Writes the bitmap as PNG into the public Pictures folder, creating it if absent; the quality
     * value 90 has no effect for PNG. The file object is returned even when writing fails.
     */
    private static File saveBitmapToPictures(final Bitmap bitmap, final String fileName) {
        final String pictures = Environment.DIRECTORY_PICTURES;
        File folder = new File(Environment.getExternalStoragePublicDirectory(pictures) + "");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private Bitmap getScreenShot(View view) {
        View screenView = view;
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screenView.draw(canvas);
        return bitmap;
    }

    private void showGameOverDialog(String title, String description, boolean nextLevel) {
        // Set first so other game logic sees the round as over while the dialog is open.
        gameFinished = true;

        Dialog gameOverDialog = new Dialog(MainActivity.this);
        gameOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameOverDialog.setContentView(R.layout.finishgame);
        gameOverDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView titleText = (TextView) gameOverDialog.findViewById(R.id.title);
        TextView descriptionText = (TextView) gameOverDialog.findViewById(R.id.description);
        TextView bestStreak = (TextView) gameOverDialog.findViewById(R.id.bestStreak);
        TextView currentStreak = (TextView) gameOverDialog.findViewById(R.id.currentStreak);
        TextView bestStreakCount = (TextView) gameOverDialog.findViewById(R.id.bestStreakCount);
        TextView currentStreakCount = (TextView) gameOverDialog.findViewById(R.id.currentStreakCount);
        titleText.setText(title);
        ImageView backToMenuImageView = (ImageView) gameOverDialog.findViewById(R.id.backToMenu);
        ImageView lookMeanImageView = (ImageView) gameOverDialog.findViewById(R.id.lookMean);
        ImageView nextLevelImageView = (ImageView) gameOverDialog.findViewById(R.id.nextLevel);
        // The flags overload of fromHtml exists only from API 24; older versions use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            descriptionText.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            descriptionText.setText(Html.fromHtml(description));
        }
        YoYo.with(Techniques.Bounce)
                .duration(2500)
                .playOn(nextLevelImageView);
        // An empty result from the dictionary lookup means there is no meaning text for the
        // current word in the chosen language, so the button is shown disabled and only shows a
        // message.
        if (DictionaryDb.query("htmlText", "kelime", "dil = '" + sharedPreferences.getString("language", "tr") + "' and kelime='" + currentWord + "'", "").equals("")) {
            lookMeanImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookmean_disable));
            lookMeanImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MainActivity.this, localizedMessages.getLocalized("hasNotMean"), Toast.LENGTH_LONG).show();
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
        gameOverDialog.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.dismiss();
                //share
                try {
                    // The share overlay is shown and the level label hidden before capture so they
                    // appear in the screenshot; the capture is delayed 100 ms to let the layout
                    // redraw first.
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
                    // The level shown is the number of words in the current language that have a
                    // found time.
                    level.setText(localizedMessages.getLocalized("level") + ": " + DictionaryDb.query("count(1)", "kelime", "dil='" + sharedPreferences.getString("language", "tr") + "' and bulmaZamani is not null", ""));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File savedFile = saveBitmapToPictures(getScreenShot(findViewById(R.id.gameMain)), "wordentrss" + currentDate.getTime() + ".png");
                            Log.i("chase", "filepath: " + savedFile.getAbsolutePath());

                            // The authority string must match the provider declared for this app,
                            // or getUriForFile throws.
                            Uri bmpUri = FileProvider.getUriForFile(MainActivity.this, "com.braravik.wordletr.provider", new File(savedFile.getAbsolutePath()));
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, localizedMessages.getLocalized("shareText"));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(shareIntent, "Worden TR");
                            // Read and write access is granted to every app that can handle the
                            // chooser, since the chosen target is not known in advance.
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, bmpUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            startActivity(chooser);
                            // Restores the normal layout 100 ms after the chooser starts, once the
                            // screenshot is already saved.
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
        nextLevelImageView.setBackgroundDrawable(nextLevel ? getResources().getDrawable(R.drawable.nextlevel) : getResources().getDrawable(R.drawable.tryagain));
        // The in-game restart button uses the same next-level or try-again image as the dialog
        // button.
        findViewById(R.id.restartGame).setBackgroundDrawable(nextLevel ? getResources().getDrawable(R.drawable.nextlevel) : getResources().getDrawable(R.drawable.tryagain));
        bestStreak.setText(localizedMessages.getLocalized("bestStreak"));
        currentStreak.setText(localizedMessages.getLocalized("currentStreak"));
        bestStreakCount.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(sharedPreferences.getInt("bestStreak" + sharedPreferences.getString("language", "tr"), 0)));
        // A nonzero currentLevel means a streak just ended; it is shown, animated away, replaced
        // by 0 after 1500 ms, and reset so a later dialog falls back to the stored streak.
        if (currentLevel != 0) {
            currentStreakCount.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(currentLevel));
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

            currentLevel = 0;
        } else {
            // Streak values are stored per language by appending the language code to the key.
            currentStreakCount.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(sharedPreferences.getInt("currentStreak" + sharedPreferences.getString("language", "tr"), 0)));
        }

        nextLevelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.dismiss();
                startNextGame();
            }
        });
        backToMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOverDialog.dismiss();
                showMainMenu();
            }
        });
        gameOverDialog.show();
        // The look-up-meaning tooltip appears at most once per activity instance, and only while
        // fewer than five tooltips have been counted.
        if (toolTipCount < 5 && !helpGiven) {
            helpGiven = true;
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

    private void showMultiplayerMenu() {
        // Closes the previous menu dialog before replacing it; dialog must not be null here.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        showDialog(localizedMessages.getLocalized("joinMatchTitle"),
                localizedMessages.getLocalized("joinMatchMessage").replace("%s1", GameSocketHolder.matchTag),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting or inviting to a match needs at least one energy; the stored
                        // count defaults to 5.
                        if (sharedPreferences.getInt("gameRight", 5) < 1) {
                            //no rights
                            showNoRightsDialog();
                            return;
                        }
                        JSONObject data = new JSONObject();
                        try {
                            data.put("language", sharedPreferences.getString("language", "tr"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GameSocketHolder.socket.emit("createMatch", data);
                    }
                },
                R.drawable.findmatch, localizedMessages.getLocalized("createMatch"),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sharedPreferences.getInt("gameRight", 5) < 1) {
                            //no rights
                            showNoRightsDialog();
                            return;
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The tag text in the description is tappable and copies the player's own
                        // tag to the clipboard.
                        Toast.makeText(MainActivity.this, "Etiketi kopyalamak için üstüne dokun./Tap on the tag to copy it.", Toast.LENGTH_SHORT).show();
                        Dialog findWordDialog = new Dialog(MainActivity.this);
                        findWordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        findWordDialog.setContentView(R.layout.searchmenu);
                        findWordDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        findWordDialog.setCancelable(false);
                        TextView description = (TextView) findWordDialog.findViewById(R.id.description);
                        TextView searchButton = (TextView) findWordDialog.findViewById(R.id.searchButton);
                        TextView closeButton = (TextView) findWordDialog.findViewById(R.id.closeButton);
                        final EditText inputPlayerTag = (EditText) findWordDialog.findViewById(R.id.inputWord);


                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            description.setText(Html.fromHtml(localizedMessages.getLocalized("writeTagForOnlineGame").replace("%s", GameSocketHolder.playerTag), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            description.setText(Html.fromHtml(localizedMessages.getLocalized("writeTagForOnlineGame").replace("%s", GameSocketHolder.playerTag)));
                        }
                        closeButton.setText(localizedMessages.getLocalized("close"));
                        searchButton.setText(localizedMessages.getLocalized("sendInvite"));
                        inputPlayerTag.setHint(localizedMessages.getLocalized("writeYourFriendTag"));
                        // Player tags are exactly 7 characters; the filter caps input and the send
                        // handler rejects anything shorter.
                        inputPlayerTag.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                        // Prefills the last friend tag that was invited.
                        inputPlayerTag.setText(sharedPreferences.getString("invitePlayerTag", ""));
                        inputPlayerTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.inputbackground));
                        inputPlayerTag.setTextColor(Color.rgb(0, 0, 0));


                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                findWordDialog.dismiss();
                            }
                        });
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
                                // Tags are compared in upper case, so input is upper-cased before
                                // length check and sending.
                                String messager = inputPlayerTag.getText().toString().toUpperCase();

                                if (messager.length() == 7) {
                                    JSONObject tag = new JSONObject();
                                    try {
                                        tag.put("playerTag", messager);
                                        tag.put("language", sharedPreferences.getString("language", "tr"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The tag is remembered only once it passes the length check
                                    // and is about to be sent.
                                    sharedPreferencesEditor.putString("invitePlayerTag", messager);
                                    sharedPreferencesEditor.commit();

                                    GameSocketHolder.socket.emit("invite", tag);
                                    findWordDialog.dismiss();

                                }

                            }
                        });

                        findWordDialog.show();

                    }
                }, R.drawable.playwithfriend,
                localizedMessages.getLocalized("playWithFriend"),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        GameSocketHolder.socket.emit("profileInfo", "");
                    }
                }, R.drawable.profile, localizedMessages.getLocalized("playerInfo"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Confirm dialog: the yes button logs out of the game socket, the no
                        // button only closes the dialog.
                        showDialog("Hesaptan Çık/Logout",
                                "Çıkış yapılsın mı? Do you want to log out?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        GameSocketHolder.socket.logout();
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

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // 9001 is the request code the sign-in result is matched against in the activity result
        // handler.
        startActivityForResult(signInIntent, 9001);

    }

    private void signOutGoogle() {
        // Access is revoked only after sign-out completes, so the two calls never overlap.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                revokeGoogleAccess();
            }
        });
    }
}
