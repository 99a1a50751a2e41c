package com.braravik.wordletr;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.AccessToken;
import com.facebook.o_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import ads.OnUserEarnedRewardListener;
import api.ApiException;
import billing.BillingCallback;
import billing.PurchaseListener;
import rewarded.RewardItem;
import rewarded.RewardedAd;
import socketio.IO;
import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;
import strings.WordDictionary;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.Task;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements BillingCallback {

    public TextView gameDescriptionText;
    private com.google.firebase.database.b_2 database;
    Date currentDate;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LocalizedStrings localizer;
    private FirebaseAuth firebaseAuth;
    o_2 callbackManager;
    Dialog dialog = null;
    public int currentRow = 0;
    public int currentColumn = 0;
    private AdView adView;
    private RewardedAd rewardedAd;
    public String androidId = "";
    public String deviceModel = "";
    public String currentWord = "";
    public boolean stateFlag = false;
    PurchaseListener purchaseListener = new PurchaseListener() {
        @Override
        public void onPurchaseUpdate(com.android.billingclient.api.e_2 billingResult, String purchases) {

        }
    };

    /**
     * Builds the shared game socket from GameSocketHolder.serverUrl. If the URL does not parse,
     * the exception is only printed and GameSocketHolder.socket keeps its previous value.
     */
    private void connectSocket() {
        IO.Options options = new IO.Options();
        options.A = 3000L;
        options.B = false;
        options.s = false;
        try {
            GameSocketHolder.socket = IO.socket(GameSocketHolder.serverUrl, options);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the plain border on all five cells of the current row. Cells tagged "1" keep their
     * own border, so that the hint highlight survives.
     */
    final void resetCurrentRowBorders() {
        for (int i = 0; i < 5; i++) {
            TextView target = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
            if (!target.getTag().toString().equals("1")) {
                target.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
            }
        }
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential; the outcome is only logged,
     * and nothing else in the app state changes here.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task<Object> task) {
                if (task.q()) {
                    Log.d("fbLogin", firebaseAuth.getCurrentUser().Z() + " connected");
                } else {
                    Log.d("fblogin", "fail");
                }
            }
        });
    }

    /**
     * Turns a completed Google sign-in task into a Firebase sign-in, then sends a fresh ID token
     * to the game server along with the device fields.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) throws when the Google sign-in step failed, so that
            // path goes to the catch block below and never reaches Firebase.
            AuthCredential credential = GoogleAuthProvider.getCredential(completedTask.getResult(ApiException.class).e0(), null);
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<Object>() {
                @Override
                public void onComplete(Task<Object> task) {
                    if (task.q()) {
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        // getIdToken(true) forces a token refresh. The failure listener and the
                        // completion listener below are attached to two separate refresh requests,
                        // so each request reports on its own.
                        user.getIdToken(true).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                showDialog("success", "onFailure: " + e.getMessage(), null, 0, "", null, 0, "", null, 0, "", null, 0, "");
                            }
                        });
                        user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                            @Override
                            public void onComplete(Task<GetTokenResult> tokenTask) {
                                String idToken = tokenTask.getResult().c();
                                showDialog("success", "idToken: " + idToken, null, 0, "", null, 0, "", null, 0, "", null, 0, "");
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("googleToken", idToken);
                                    object.put("deviceModel", deviceModel);
                                    object.put("androidId", androidId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // GameSocketHolder.socket must already be set by connectSocket
                                // before this runs; emitting only queues the payload and does not
                                // wait for the server to answer.
                                GameSocketHolder.socket.emit("googleLogin", object);
                                afterGoogleLogin();
                                FirebaseAuth.getInstance().h();
                            }
                        });
                    } else {
                        showDialog("Catch", "fail login", null, 0, "", null, 0, "", null, 0, "", null, 0, "");
                        Toast.makeText(MainActivity.this, "Authentication Failed.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (ApiException e) {
            showDialog("Catch", "signInResult:failed code=" + e.b(), null, 0, "", null, 0, "", null, 0, "", null, 0, "");
            Toast.makeText(MainActivity.this, "signInResult:failed code=" + e.b(), Toast.LENGTH_LONG).show();
            Log.w("TAGGA", "signInResult:failed code=" + e.b());
        }
    }

    /**
     * Shows the dialog for having no game rights left. It dismisses any visible dialog first
     * because showDialog only closes an already showing dialog instead of building a new one.
     */
    public void showNoGameRightDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The wait is in seconds: (lastRewardTime - now) / 1000. For example, a reward time
        // 5,400,000 ms ahead shows as 5400 seconds.
        showDialog(localizer.getLocalized("havenotGameRightTitle"),
                localizer.getLocalized("havenotGameRightDescription").replace("%s", formatDuration((prefs.getLong("lastRewardTime", 0L) - currentDate.getTime()) / 1000L)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchPurchase("gamerights100");
                    }
                }, R.drawable.buy, localizer.getLocalized("buyGameRight"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast toast;
                        // The video reward is offered only once the cooldown stored in
                        // lastVideoWatch has passed.
                        if (prefs.getLong("lastVideoWatch", 0L) < currentDate.getTime()) {
                            if (rewardedAd != null) {
                                rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                        // Adds five rights; when no value is stored, the base is
                                        // the default of 5, so the result is 10.
                                        prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                        // Starts a 900,000 ms (15 minute) cooldown before the next
                                        // rewarded video.
                                        prefsEditor.putLong("lastVideoWatch", currentDate.getTime() + 900000L);
                                        prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                        prefsEditor.commit();
                                        showRewardNotice(localizer.getLocalized("watchReward"), R.drawable.energyicon, R.raw.earnedenergy);
                                        claimDailyReward();
                                    }
                                });
                                // This return skips the toast below; that toast is only for a
                                // missing ad or an active cooldown.
                                return;
                            }
                            toast = Toast.makeText(MainActivity.this, localizer.getLocalized("watchAdFail"), Toast.LENGTH_LONG);
                        } else {
                            String againText = localizer.getLocalized("watchAdTextAgain");
                            toast = Toast.makeText(MainActivity.this,
                                    againText.replace("%s", formatDuration((prefs.getLong("lastVideoWatch", 0L) - currentDate.getTime()) / 1000L)),
                                    Toast.LENGTH_LONG);
                        }
                        toast.show();
                    }
                }, R.drawable.videoads, localizer.getLocalized("watchAdFor5Energies"), null, 0, "", null, 0, "");
    }

    /**
     * Matches running services by full class name against NotificationService; getRunningServices
     * is asked for up to Integer.MAX_VALUE entries so none is cut off.
     */
    public boolean isNotificationServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored HTML meaning of the word for the current language (default "tr") and shows
     * it in a full-screen dialog.
     */
    public void showWordMeaning(String word) {
        // Single quotes are doubled to keep the word inside the SQL string literal; for example
        // o'ne becomes o''ne.
        String query = WordDictionary.query("htmlText", "kelime", "dil = '" + prefs.getString("language", "tr") + "' and kelime='" + word.replace("'", "''") + "'", "");

        Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.whatismean);

        TextView wordText = dialog.findViewById(R.id.word);
        TextView meaningText = dialog.findViewById(R.id.wordMean);

        wordText.setText(word);
        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            meaningText.setText(Html.fromHtml(query, Html.FROM_HTML_MODE_COMPACT));
        } else {
            meaningText.setText(Html.fromHtml(query));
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
     * Reveals one letter of currentWord in the current row and spends one getLetterRight charge;
     * the default is 3 when nothing is stored.
     */
    public void revealHintLetter() {
        if (prefs.getInt("getLetterRight", 3) > 0) {
            // The candidates are the column indexes 0 to 4 kept as strings, so remove(String)
            // removes by value and not by position.
            ArrayList<String> allLetters = new ArrayList<String>();
            allLetters.add("0");
            allLetters.add("1");
            allLetters.add("2");
            allLetters.add("3");
            allLetters.add("4");
            // Skip positions that are already settled in earlier rows or fixed in the current row
            for (int i = 0; i < currentRow; i++) {
                for (int j = 0; j < 5; j++) {
                    TextView target = (TextView) findViewById(getResources().getIdentifier("letter_" + i + "_" + j, "id", getPackageName()));
                    // A tag of "2" in an earlier row marks a settled position; for example, tags
                    // "2" at columns 1 and 3 leave the candidates 0, 2 and 4.
                    if (target.getTag().toString().equals("2") && allLetters.contains(String.valueOf(j))) {
                        allLetters.remove(String.valueOf(j));
                    }
                }
            }
            for (int i = 0; i < 5; i++) {
                TextView target = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                // Only filled cells that were already revealed by a hint (tag "1") are excluded in
                // the current row.
                if (!target.getText().toString().equals("")) {
                    if (target.getTag().toString().equals("1") && allLetters.contains(String.valueOf(i))) {
                        allLetters.remove(String.valueOf(i));
                    }
                }
            }
            // With no candidate left, nothing is revealed and no charge is spent.
            if (allLetters.size() == 0) {
                Toast.makeText(MainActivity.this, localizer.getLocalized("setEmptyALetter"), Toast.LENGTH_LONG).show();
                gameDescriptionText.setText(localizer.getLocalized("setEmptyALetter"));
            } else {
                // Shuffling makes allLetters.get(0) a random candidate column; every later use
                // reads that same element.
                Collections.shuffle(allLetters);
                String hintLetter = currentWord.substring(Integer.parseInt(allLetters.get(0)), Integer.parseInt(allLetters.get(0)) + 1);
                TextView target = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + allLetters.get(0), "id", getPackageName()));

                // Clears the old highlights before the chosen cell gets the hint border, so only
                // the new hint stands out.
                resetCurrentRowBorders();

                target.setBackgroundDrawable(getResources().getDrawable(R.drawable.getletterborder));
                target.setTextColor(Color.rgb(35, 38, 42));
                target.setText(hintLetter);
                // Tag "1" marks the cell as a hint cell, which resetCurrentRowBorders and later
                // calls to this method rely on.
                target.setTag("1");

                YoYo.with(Techniques.Tada)
                        .duration(3000)
                        .playOn(target);

                YoYo.with(Techniques.Tada)
                        .delay(2000)
                        .duration(2000)
                        .playOn(gameDescriptionText);

                // The cursor moves to the cell right after the hint. When the hint is in column 4,
                // currentColumn becomes 5 and no cell is highlighted.
                currentColumn = Integer.parseInt(allLetters.get(0)) + 1;
                if (currentColumn < 5) {
                    TextView nextTarget = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName()));
                    if (!nextTarget.getTag().toString().equals("1")) {
                        nextTarget.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    }
                }

                gameDescriptionText.setText(String.format(localizer.getLocalized("foundLetter"), Integer.parseInt(allLetters.get(0)) + 1, target.getText().toString()));
                prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) - 1);
                prefsEditor.commit();
            }

            // The shared dialog is closed whether or not a letter was revealed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            Toast.makeText(MainActivity.this, localizer.getLocalized("youHaveNotGetLetterRight"), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shortcut for showDialogWithOptions with the close button shown.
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
            dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogwindow);
            // The transparent window background lets the layout's own shape show through.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back and outside touches never close this dialog; only the close icon or a button
            // listener can.
            dialog.setCancelable(false);

            LinearLayout button1 = (LinearLayout) dialog.findViewById(R.id.button1);
            LinearLayout button2 = (LinearLayout) dialog.findViewById(R.id.button2);
            LinearLayout button3 = (LinearLayout) dialog.findViewById(R.id.button3);
            LinearLayout button4 = (LinearLayout) dialog.findViewById(R.id.button4);
            SquareImageView closeWindow = (SquareImageView) dialog.findViewById(R.id.closeWindow);
            ImageView button1Image = (ImageView) dialog.findViewById(R.id.button1image);
            ImageView button2Image = (ImageView) dialog.findViewById(R.id.button2image);
            ImageView button3Image = (ImageView) dialog.findViewById(R.id.button3image);
            ImageView button4Image = (ImageView) dialog.findViewById(R.id.button4image);
            TextView button1Text = (TextView) dialog.findViewById(R.id.button1text);
            TextView button2Text = (TextView) dialog.findViewById(R.id.button2text);
            TextView button3Text = (TextView) dialog.findViewById(R.id.button3text);
            TextView button4Text = (TextView) dialog.findViewById(R.id.button4text);
            TextView titleText = (TextView) dialog.findViewById(R.id.title);
            TextView descriptionText = (TextView) dialog.findViewById(R.id.description);

            titleText.setText(title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionText.setText(Html.fromHtml(text));
            }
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
            // Showing a dialog on a finishing activity has no valid window, so the dialog is built
            // but not shown.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * Replays the saved guesses stored under keys of the form dbPath_language_index, for example
     * daily_tr_2. It stops at the first empty slot.
     */
    public void restoreGuesses(String dbPath) {
        String language = prefs.getString("language", "tr");
        for (int i = 0; i < 5; i++) {
            String word = prefs.getString(dbPath + "_" + language + "_" + i, "");
            if (word.equals("")) {
                // The first empty row gets the accent colour, and its first cell gets the cursor
                // border. If all five rows are filled, no row is marked.
                TextView wordText = findViewById(getResources().getIdentifier("wordRow" + i, "id", getPackageName()));
                wordText.setTextColor(Color.parseColor("#00BCD4"));
                wordText = findViewById(getResources().getIdentifier("letter_" + i + "_" + 0, "id", getPackageName()));
                wordText.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                break;
            } else {
                // checkGuess is given each saved word in row order, so the grid is rebuilt as it
                // was played.
                checkGuess(word);
            }
        }

    }
    /**
     * Shows the rules in a full-screen dialog that only the letsPlay button can close.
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
        dialog.setCancelable(false);
        dialog.show();

        dialog.findViewById(R.id.letsPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first-start steps run once only: after this, firstStart is true.
                if (!prefs.getBoolean("firstStart", false)) {
                    prefsEditor.putBoolean("firstStart", true);
                    // The next reward time is set to three hours from now (3 × 60 × 60 × 1000 =
                    // 10,800,000 ms).
                    prefsEditor.putLong("lastRewardTime", currentDate.getTime() + (60 * 60 * 1000 * 3));
                    prefsEditor.putBoolean("didGetReward", true);
                    prefsEditor.commit();

                    claimDailyReward();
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

                // The rules dialog closes on every press, whether or not this was the first start.
                dialog.dismiss();
            }
        });

    }
}
