/*
 * Runs the screen for a two-player online five-letter word match over the shared socket in
 * GameSocketHolder. The player types a guess into row 0 of the letter grid with the on-screen
 * keyboard, and checkWord looks it up in the local WordDatabase and emits playMove. The server's
 * myMove reply adds the guess to the player's move list, colors the keyboard letter by letter and
 * clears the row, while opponentsMove shows only the opponent's per-letter results. Other server
 * events registered in onCreate (matchmaking, invites, startGame, youWin, youLose, disconnect)
 * drive the shared dialog field and the inputEnabled and timerRunning flags. Those listeners are
 * removed through unregisterSocketListeners by returnToMainMenu, the disconnect handler, or
 * onDestroy when the screen is not finishing.
 */
package com.braravik.wordletr;

import io.socket.emitter.Emitter;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import app.strings.WordDatabase;
import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;
import app.strings.GuessRow;
import app.strings.OnlineGameAdapter;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.plattysoft.leonids.ParticleSystem;

/**
 * One instance drives one match screen. Every socket handler below switches to the UI thread with
 * runOnUiThread before it touches these fields or any view, so the fields are read and written on
 * that thread.
 */
public class OnlineGameMain extends AppCompatActivity {
    /**
     * Default preferences, read under the keys gameSound, gameMusic, notification, isLightMode,
     * language, gameRight and removeAds.
     */
    SharedPreferences preferences;
    /**
     * Each put through this editor is followed at once by a synchronous commit.
     */
    SharedPreferences.Editor preferencesEditor;
    /**
     * Row index used to build grid cell ids of the form letter_<row>_<column>. getCurrentWord,
     * clearCurrentWord, moveRow and the startGame reset build their ids with row 0 written
     * directly instead of reading this field.
     */
    public int currentRow = 0;
    /**
     * Cursor column within the row, from 0 to 5. A value of 5 means the row is full, and no cell
     * is highlighted as the next one to fill.
     */
    public int currentColumn = 0;
    /**
     * A single player shared by every sound effect. playSound resets it on each call, so a new
     * effect cuts off any effect that is still playing.
     */
    MediaPlayer gameSoundPlayer;
    /**
     * Looping background track. onResume and the settings toggle start it. onPause, onDestroy and
     * the opponentFound handler pause it.
     */
    MediaPlayer backgroundMusicPlayer;
    /**
     * Word whose meaning the DAILYMODEWIN and DAILYMODELOSE result dialogs look up. It starts as
     * an empty string.
     */
    public String lookupWord = "";
    /**
     * Gates typing, deleting, erasing, checking and moveRow. startGame sets it to true, while
     * youLose and disconnect set it to false. returnToMainMenu sends leaveGame only while it is
     * true.
     */
    public boolean inputEnabled = true;
    TextView passedTimeText;
    /**
     * When false, the timer loop keeps rescheduling itself but stops counting and stops updating
     * passedTimeText.
     */
    public boolean timerRunning = true;
    public  TextView gameDescriptionText;
    /**
     * Seconds shown by passedTimeText. The timer increments it once per tick, and startGame resets
     * it to 0.
     */
    int elapsedSeconds = 0;
    /**
     * The launching intent. startGame overwrites its opponentName extra, so the youLose message
     * names the opponent of the latest match.
     */
    Intent gameIntent;
    /**
     * The single main dialog. showDialogWithStreak replaces it with a freshly built Dialog each
     * time. Click listeners read this field when clicked, so they act on whichever dialog is
     * current at that moment.
     */
    Dialog dialog = null;
    /**
     * Separate dialog used for incoming invites. Because it is a different object, it can appear
     * on top of the main dialog without dismissing it.
     */
    Dialog secondDialog = null;
    WordDatabase dictionaryDb;
    ListView opponentMovesListView;
    /**
     * Opponent guesses shown in opponentMovesListView. startGame replaces the list with a new one
     * and rebinds a fresh adapter.
     */
    List<GuessRow> opponentMoves;
    ListView myMovesListView;
    /**
     * The player's own guesses, handled the same way as opponentMoves.
     */
    List<GuessRow> myMoves;
    /**
     * Copied from GameSocketHolder.matchTag in onCreate. An empty value selects the random-match
     * buttons in the youLose dialog.
     */
    String friendTag = "";
    LocalizedStrings stringProvider;
    /**
     * Language code of the match. The tr and en branches in onCreate map it to the display name in
     * matchLanguageName, and the dictionary lookups query with it.
     */
    String matchLanguage;
    String matchLanguageName;
    private AdView adView;
    /**
     * Kept in a field so that unregisterSocketListeners can remove exactly this disconnect
     * listener by reference.
     */
    Emitter.Listener disconnectListener;

    /**
     * Plays a raw resource through the shared gameSoundPlayer. It does nothing when the gameSound
     * preference is off; that preference defaults to on.
     */
    final void playSound(int soundId){
        if(preferences.getBoolean("gameSound",true)){
            // MediaPlayer only accepts setDataSource in the idle state, so reset must come first
            // whenever a previous sound was loaded.
            gameSoundPlayer.reset();
            // Opens the raw resource as a file descriptor with an offset and length, which is the
            // form setDataSource takes for data packed inside the APK.
            AssetFileDescriptor sound = getResources().openRawResourceFd(soundId);
            try {
                gameSoundPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
                // prepare is synchronous and blocks the UI thread until the clip is ready. The
                // descriptor is closed only after prepare has read what it needs.
                gameSoundPlayer.prepare();
                sound.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            gameSoundPlayer.start();
        }
    }

    /**
     * Leaves the match screen for MainActivity. The order matters: the server is notified first,
     * then the dialog is closed and the listeners are removed, and only then is the next activity
     * started and this one finished.
     */
    public void returnToMainMenu(){
        // leaveGame is sent only while the match is still in progress. After youLose or a
        // disconnect, inputEnabled is already false, so nothing is emitted.
        if(inputEnabled)
            GameSocketHolder.socket.emit("leaveGame","");
        // This relies on dialog being non-null, which onCreate guarantees by building one up
        // front.
        if(dialog.isShowing())dialog.dismiss();
        // Removes this screen's socket handlers before leaving, so later server events no longer
        // reach views of a finished activity.
        unregisterSocketListeners();
        Intent intent = new Intent(OnlineGameMain.this,MainActivity.class);
        // Extra passed to MainActivity under the key backFromOnlineGame with the value yes.
        intent.putExtra("backFromOnlineGame", "yes");
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Because the activity is finishing, onDestroy skips its own call to
        // unregisterSocketListeners.
        OnlineGameMain.this.finish();
    }

    /**
     * Shows a confirm or result dialog for one of four type strings: EXITGAME, BACKTOMENU,
     * DAILYMODEWIN or DAILYMODELOSE. Any other string gives an empty title and text. Button 1
     * carries the action, button 4 only dismisses, and the corner close button is visible because
     * showDialog passes showCancel as true.
     */
    public void showGameResultDialog(String dialogType){
        String dialogTitle;
        String dialogText;
        String wordMeaning = "";
        if(dialogType.equals("EXITGAME")){
            dialogTitle = stringProvider.getLocalized("exitGameTitle");
            dialogText = stringProvider.getLocalized("exitGameDesc");
        }else if(dialogType.equals("BACKTOMENU")){
            dialogTitle = stringProvider.getLocalized("backToMenu");
            dialogText = stringProvider.getLocalized("backToMenuText");
        }else if(dialogType.equals("DAILYMODEWIN")){
            dialogTitle = stringProvider.getLocalized("youWin");
            dialogText = stringProvider.getLocalized("dailyModeWinText");
            // The daily-mode lookup uses the interface language preference (default tr), whereas
            // showWordMeaningDialog queries with matchLanguage. An empty result means no meaning
            // was found.
            wordMeaning = WordDatabase.queryValue("htmlText","kelime","dil = "+DatabaseUtils.sqlEscapeString(preferences.getString("language","tr"))+" and kelime="+DatabaseUtils.sqlEscapeString(lookupWord),"");
        }else if(dialogType.equals("DAILYMODELOSE")){
            dialogTitle = stringProvider.getLocalized("youLose");
            dialogText = stringProvider.getLocalized("dailyModeLoseText");
            wordMeaning = WordDatabase.queryValue("htmlText","kelime","dil = "+DatabaseUtils.sqlEscapeString(preferences.getString("language","tr"))+" and kelime="+DatabaseUtils.sqlEscapeString(lookupWord),"");
        }else{
            dialogTitle = "";
            dialogText = "";
        }
        // Copied into an effectively final local so the anonymous click listener below can capture
        // it.
        String finalWordMeaning = wordMeaning;
        showDialog(dialogTitle,dialogText,null,0,"",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the three menu-bound types, a meaning that was found first opens the meaning
                // dialog, and then returnToMainMenu runs.
                if(dialogType.equals("BACKTOMENU") || dialogType.equals("DAILYMODEWIN") || dialogType.equals("DAILYMODELOSE")){
                    if(!finalWordMeaning.equals("")){
                        showWordMeaningDialog(lookupWord);
                    }
                    returnToMainMenu();
                    if(dialog.isShowing())dialog.dismiss();
                }else if(dialogType.equals("EXITGAME")){
                    if(dialog.isShowing())dialog.dismiss();
                    finish();
                }
            }
        },(dialogType.equals("EXITGAME") ? R.drawable.red_boxcross : R.drawable.previous),
                dialogType.equals("EXITGAME") ? stringProvider.getLocalized("close") : (!wordMeaning.equals("") ? "Anlamına bak ve Menüye dön": stringProvider.getLocalized("backToMenu")),null,0,"",
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing())dialog.dismiss();
            }
        },R.drawable.cross,stringProvider.getLocalized("cancel"));
        // Only the non-daily types explicitly set cancelable to false, and only when the dialog
        // actually came up.
        if(!dialogType.equals("DAILYMODEWIN") && !dialogType.equals("DAILYMODELOSE"))
            if(dialog.isShowing())dialog.setCancelable(false);
    }
    /**
     * Removes every listener that onCreate registers on the shared socket: twelve events by name
     * plus disconnect. off(event) with no function removes all listeners for that event, including
     * any added by other screens. disconnect is removed by reference, so other disconnect
     * listeners stay attached.
     */
    public void unregisterSocketListeners(){
        GameSocketHolder.socket.off("youWin");
        GameSocketHolder.socket.off("youLose");
        GameSocketHolder.socket.off("opponentsMove");
        GameSocketHolder.socket.off("myMove");
        GameSocketHolder.socket.off("createMatch");
        GameSocketHolder.socket.off("cancelMatch");
        GameSocketHolder.socket.off("opponentFound");
        GameSocketHolder.socket.off("startGame");
        GameSocketHolder.socket.off("acceptInvite");
        GameSocketHolder.socket.off("cancelInvite");
        GameSocketHolder.socket.off("invite");
        GameSocketHolder.socket.off("getInvite");
        GameSocketHolder.socket.off("disconnect", disconnectListener);
    }
    /**
     * Builds the guess from the five row-0 cells in column order. Empty cells add nothing, so
     * cells holding A, B, C, empty and D give "ABCD", which has length 4.
     */
    public String getCurrentWord(){
        String word = "";
        for(int i=0; i<5; i++){
            word += ((TextView)findViewById(getResources().getIdentifier("letter_" + 0 + "_" + i , "id", getPackageName()))).getText().toString();
        }
        return word;
    }
    /**
     * Fills the how-to-play screen with localized strings. The info4 view gets the per3Hours key
     * rather than a howToPlayInfo key. The dialog cannot be cancelled with back, so only the
     * letsPlay button closes it.
     */
    public void showHowToPlayDialog(){
        // A translucent full-screen theme plus MATCH_PARENT layout makes the dialog cover the
        // whole screen.
        Dialog currentDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        currentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setContentView(R.layout.howtoplay);
        TextView info0 = currentDialog.findViewById(R.id.info0);
        TextView info1 = currentDialog.findViewById(R.id.info1);
        TextView info2 = currentDialog.findViewById(R.id.info2);
        TextView info3 = currentDialog.findViewById(R.id.info3);
        TextView info4 = currentDialog.findViewById(R.id.info4);
        TextView info5 = currentDialog.findViewById(R.id.info5);
        TextView letsPlay = currentDialog.findViewById(R.id.letsPlay);
        info0.setText(stringProvider.getLocalized("howToPlayInfo0"));
        info1.setText(stringProvider.getLocalized("howToPlayInfo1"));
        info2.setText(stringProvider.getLocalized("howToPlayInfo2"));
        info3.setText(stringProvider.getLocalized("howToPlayInfo3"));
        info4.setText(stringProvider.getLocalized("per3Hours"));
        info5.setText(stringProvider.getLocalized("howToPlayInfo4"));
        letsPlay.setText(stringProvider.getLocalized("letsPlay"));
        currentDialog.setCancelable(false);
        currentDialog.show();
        currentDialog.findViewById(R.id.letsPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDialog.dismiss();
            }
        });
    }

    /**
     * Looks up the word in matchLanguage. An empty result shows the hasNotMean toast instead of a
     * dialog. A found meaning is HTML, rendered into the wordMean view, and back or the kapat
     * button closes the dialog.
     */
    public void showWordMeaningDialog(String word){
        // Both values pass through sqlEscapeString, so quotes in a word cannot break the where
        // clause.
        String wordMeaning = WordDatabase.queryValue("htmlText","kelime","dil = "+DatabaseUtils.sqlEscapeString(matchLanguage)+" and kelime="+DatabaseUtils.sqlEscapeString(word),"");
        if(wordMeaning.equals("")){
            Toast.makeText(this, stringProvider.getLocalized("hasNotMean"), Toast.LENGTH_SHORT).show();
        }else{
            Dialog currentDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            currentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            currentDialog.setContentView(R.layout.whatismean);
            TextView wordTextView = currentDialog.findViewById(R.id.word);
            TextView wordMeaningTextView = currentDialog.findViewById(R.id.wordMean);


            wordTextView.setText(word);
            // From API 24 onward fromHtml needs a mode flag. Older versions only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                wordMeaningTextView.setText(Html.fromHtml(wordMeaning,Html.FROM_HTML_MODE_COMPACT));
            else
                wordMeaningTextView.setText(Html.fromHtml(wordMeaning));
            currentDialog.findViewById(R.id.kapat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentDialog.dismiss();
                }
            });
            currentDialog.setCancelable(true);
            currentDialog.show();
        }
    }

    /**
     * Shortcut for a dialog with the corner close button shown and no streak row, because
     * streakCount -1 fails the greater-than-zero check.
     */
    public void showDialog(String title, String description, View.OnClickListener button1Listener,int button1ImageSource,String button1Text,View.OnClickListener button2Listener,int button2ImageSource, String button2Text,View.OnClickListener button3Listener,int button3ImageSource, String button3Text,View.OnClickListener button4Listener,int button4ImageSource, String button4Text){
        showDialogWithStreak(title,description,button1Listener,button1ImageSource,button1Text,button2Listener,button2ImageSource,button2Text,button3Listener,button3ImageSource,button3Text,button4Listener,button4ImageSource,button4Text,true,false,-1);
    }
    /**
     * Same as showDialog, but the caller chooses whether the corner close button appears. Still no
     * streak row.
     */
    public void showDialogWithCancelOption(String title, String description, View.OnClickListener button1Listener,int button1ImageSource,String button1Text,View.OnClickListener button2Listener,int button2ImageSource, String button2Text,View.OnClickListener button3Listener,int button3ImageSource, String button3Text,View.OnClickListener button4Listener,int button4ImageSource, String button4Text,boolean showCancel){
        showDialogWithStreak(title,description,button1Listener,button1ImageSource,button1Text,button2Listener,button2ImageSource,button2Text,button3Listener,button3ImageSource,button3Text,button4Listener,button4ImageSource,button4Text,showCancel,false,-1);
    }
    /**
     * Builds the main dialog from the dialogwindow layout: a title, an HTML description, up to
     * four optional buttons, an optional corner close button and an optional row of streak checks.
     * The new Dialog is stored in the dialog field. Callers dismiss the current dialog first,
     * because when one is showing this call only dismisses it and builds nothing.
     */
    public void showDialogWithStreak(String title, String description, View.OnClickListener button1Listener,int button1ImageSource,String button1Text,View.OnClickListener button2Listener,int button2ImageSource, String button2Text,View.OnClickListener button3Listener,int button3ImageSource, String button3Text,View.OnClickListener button4Listener,int button4ImageSource, String button4Text,boolean showCancel,boolean animateTheStreak,int streakCount){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }else{
            // A new Dialog is built on every call rather than reused, so no button state or streak
            // check carries over from the previous dialog.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialogwindow);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable by back or outside touch. Only a button or the corner close button
            // can close it.
            dialog.setCancelable(false);
            final LinearLayout button1 = dialog.findViewById(R.id.button1);
            final LinearLayout button2 = dialog.findViewById(R.id.button2);
            final LinearLayout button3 = dialog.findViewById(R.id.button3);
            final LinearLayout button4 = dialog.findViewById(R.id.button4);
            final SquareImageView closeWindow = dialog.findViewById(R.id.closeWindow);
            final ImageView button1Image = dialog.findViewById(R.id.button1image);
            final ImageView button2Image = dialog.findViewById(R.id.button2image);
            final ImageView button3Image = dialog.findViewById(R.id.button3image);
            final ImageView button4Image = dialog.findViewById(R.id.button4image);
            final TextView button1TextView = dialog.findViewById(R.id.button1text);
            final TextView button2TextView = dialog.findViewById(R.id.button2text);
            final TextView button3TextView = dialog.findViewById(R.id.button3text);
            final TextView button4TextView = dialog.findViewById(R.id.button4text);
            final TextView titleTextView = dialog.findViewById(R.id.title);
            final TextView descriptionTextView = dialog.findViewById(R.id.description);
            titleTextView.setText(title);
            // The description is parsed as HTML, so callers can pass markup, and plain text passes
            // through unchanged.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                descriptionTextView.setText(Html.fromHtml(description,Html.FROM_HTML_MODE_COMPACT));
            else
                descriptionTextView.setText(Html.fromHtml(description));
            closeWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The corner close button only dismisses. It sends nothing to the server.
                    dialog.dismiss();
                }
            });
            // showCancel false hides the corner close button. Together with setCancelable(false),
            // the dialog then closes only through a button or through code.
            if(!showCancel){
                closeWindow.setVisibility(View.GONE);
            }
            // A null listener hides the button, and its image and text arguments are ignored. A
            // non-null listener needs a valid drawable id, because getDrawable is called with it.
            if(button1Listener == null){
                button1.setVisibility(View.GONE);
            }else{
                button1.setOnClickListener(button1Listener);
                button1Image.setBackgroundDrawable(getResources().getDrawable(button1ImageSource));
                button1TextView.setText(button1Text);
            }

            if(button2Listener == null){
                button2.setVisibility(View.GONE);
            }else{
                button2.setOnClickListener(button2Listener);
                button2Image.setBackgroundDrawable(getResources().getDrawable(button2ImageSource));
                button2TextView.setText(button2Text);
            }

            if(button3Listener == null){
                button3.setVisibility(View.GONE);
            }else{
                button3.setOnClickListener(button3Listener);
                button3Image.setBackgroundDrawable(getResources().getDrawable(button3ImageSource));
                button3TextView.setText(button3Text);
            }

            if(button4Listener == null){
                button4.setVisibility(View.GONE);
            }else{
                button4.setOnClickListener(button4Listener);
                button4Image.setBackgroundDrawable(getResources().getDrawable(button4ImageSource));
                button4TextView.setText(button4Text);
            }
            // A streak of 0 or less leaves the streak row hidden. Check views are looked up as
            // streakCheck followed by a number, so a count of n needs views streakCheck1 through
            // streakCheckn, and the five-check branch below uses exactly streakCheck1 to
            // streakCheck5.
            if(streakCount>0){
                dialog.findViewById(R.id.streakState).setVisibility(View.VISIBLE);
                // Static display: checks 1 through streakCount are marked at once, then
                // ShowWrongWordRunnable is posted with this activity and the count to run 1250 ms
                // later.
                if(!animateTheStreak){
                    for(int i=1;i<=streakCount;i++){
                        SquareImageView checkImage = dialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName()));
                        checkImage.setImageResource(R.drawable.checkforstreak);
                    }
                    new Handler().postDelayed(new ShowWrongWordRunnable(this,streakCount), 1250);
                }else {
                    // Animated display: all checks except the last are marked now. The last one is
                    // marked 1250 ms later, after the dialog has appeared.
                    for(int i=1;i<streakCount;i++){
                        SquareImageView checkImage = dialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName()));
                        checkImage.setImageResource(R.drawable.checkforstreak);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable reads the dialog field when it runs, so it acts on
                            // whatever dialog is current 1250 ms later.
                            SquareImageView checkImage = dialog.findViewById(getResources().getIdentifier("streakCheck" + streakCount , "id", getPackageName()));
                            checkImage.setImageResource(R.drawable.checkforstreak);
                            // Below 5, only the newest check pulses and sends out one star burst.
                            // At 5, all five checks pulse and burst. For example, streakCount 3
                            // marks checks 1 and 2 at once, then check 3 at 1250 ms, and it pulses
                            // after a further 500 ms.
                            if(streakCount<5){
                                YoYo.with(Techniques.Pulse).delay(500).duration(500).playOn(dialog.findViewById(getResources().getIdentifier("streakCheck" + streakCount , "id", getPackageName())));

                                ParticleSystem particleSystem = new ParticleSystem(OnlineGameMain.this,15, R.drawable.star_green,500 ).setSpeedRange( 0.02f, 0.35f).setFadeOut(250).setRotationSpeed(90f);
                                particleSystem.oneShot(dialog.findViewById(getResources().getIdentifier("streakCheck" + streakCount , "id", getPackageName())),25);
                            }else {
                                for(int i=1;i<=5;i++){
                                    YoYo.with(Techniques.Pulse).delay(500).duration(500).playOn(dialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName())));
                                    ParticleSystem particleSystem = new ParticleSystem(OnlineGameMain.this,15, R.drawable.star_green,500 ).setSpeedRange( 0.02f, 0.35f).setFadeOut(250).setRotationSpeed(90f);
                                    particleSystem.oneShot(dialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName())),25);
                                }
                            }

                        }
                    }
                    ,1250);
                }
            }
            // Showing a window for an activity that is finishing fails, so the dialog is only
            // shown while the activity is still alive.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Same build as showDialogWithStreak, but into secondDialog. It always builds and shows, never
     * dismisses first and leaves the main dialog alone, so an invite prompt can sit on top of it.
     */
    public void showSecondDialog(String title, String description, View.OnClickListener button1Listener,int button1ImageSource,String button1Text,View.OnClickListener button2Listener,int button2ImageSource, String button2Text,View.OnClickListener button3Listener,int button3ImageSource, String button3Text,View.OnClickListener button4Listener,int button4ImageSource, String button4Text,boolean showCancel,boolean animateTheStreak,int streakCount){
            secondDialog = new Dialog(this);
            secondDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            secondDialog.setContentView(R.layout.dialogwindow);
            secondDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            secondDialog.setCancelable(false);
            final LinearLayout button1 = secondDialog.findViewById(R.id.button1);
            final LinearLayout button2 = secondDialog.findViewById(R.id.button2);
            final LinearLayout button3 = secondDialog.findViewById(R.id.button3);
            final LinearLayout button4 = secondDialog.findViewById(R.id.button4);
            final SquareImageView closeWindow = secondDialog.findViewById(R.id.closeWindow);
            final ImageView button1Image = secondDialog.findViewById(R.id.button1image);
            final ImageView button2Image = secondDialog.findViewById(R.id.button2image);
            final ImageView button3Image = secondDialog.findViewById(R.id.button3image);
            final ImageView button4Image = secondDialog.findViewById(R.id.button4image);
            final TextView button1TextView = secondDialog.findViewById(R.id.button1text);
            final TextView button2TextView = secondDialog.findViewById(R.id.button2text);
            final TextView button3TextView = secondDialog.findViewById(R.id.button3text);
            final TextView button4TextView = secondDialog.findViewById(R.id.button4text);
            final TextView titleTextView = secondDialog.findViewById(R.id.title);
            final TextView descriptionTextView = secondDialog.findViewById(R.id.description);
            titleTextView.setText(title);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                descriptionTextView.setText(Html.fromHtml(description,Html.FROM_HTML_MODE_COMPACT));
            else
                descriptionTextView.setText(Html.fromHtml(description));
            closeWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The corner close button only dismisses. It does not emit cancelInvite.
                    secondDialog.dismiss();
                }
            });
            if(!showCancel){
                closeWindow.setVisibility(View.GONE);
            }
            if(button1Listener == null){
                button1.setVisibility(View.GONE);
            }else{
                button1.setOnClickListener(button1Listener);
                button1Image.setBackgroundDrawable(getResources().getDrawable(button1ImageSource));
                button1TextView.setText(button1Text);
            }

            if(button2Listener == null){
                button2.setVisibility(View.GONE);
            }else{
                button2.setOnClickListener(button2Listener);
                button2Image.setBackgroundDrawable(getResources().getDrawable(button2ImageSource));
                button2TextView.setText(button2Text);
            }

            if(button3Listener == null){
                button3.setVisibility(View.GONE);
            }else{
                button3.setOnClickListener(button3Listener);
                button3Image.setBackgroundDrawable(getResources().getDrawable(button3ImageSource));
                button3TextView.setText(button3Text);
            }

            if(button4Listener == null){
                button4.setVisibility(View.GONE);
            }else{
                button4.setOnClickListener(button4Listener);
                button4Image.setBackgroundDrawable(getResources().getDrawable(button4ImageSource));
                button4TextView.setText(button4Text);
            }
            if(streakCount>0){
                secondDialog.findViewById(R.id.streakState).setVisibility(View.VISIBLE);
                if(!animateTheStreak){
                    for(int i=1;i<=streakCount;i++){
                        SquareImageView checkImage = secondDialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName()));
                        checkImage.setImageResource(R.drawable.checkforstreak);
                    }
                    // The static path posts ShowWrongWordAltRunnable instead of
                    // ShowWrongWordRunnable, again after 1250 ms.
                    new Handler().postDelayed(new ShowWrongWordAltRunnable(this,streakCount), 1250);
                }else {
                    for(int i=1;i<streakCount;i++){
                        SquareImageView checkImage = secondDialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName()));
                        checkImage.setImageResource(R.drawable.checkforstreak);
                    }
                    new Handler().postDelayed(new Runnable() {
                         @Override
                         public void run() {
                             SquareImageView checkImage = secondDialog.findViewById(getResources().getIdentifier("streakCheck" + streakCount , "id", getPackageName()));
                             checkImage.setImageResource(R.drawable.checkforstreak);
                             if(streakCount<5){
                                 YoYo.with(Techniques.Pulse).delay(500).duration(500).playOn(secondDialog.findViewById(getResources().getIdentifier("streakCheck" + streakCount , "id", getPackageName())));

                                 ParticleSystem particleSystem = new ParticleSystem(OnlineGameMain.this,15, R.drawable.star_green,500 ).setSpeedRange( 0.02f, 0.35f).setFadeOut(250).setRotationSpeed(90f);
                                 particleSystem.oneShot(secondDialog.findViewById(getResources().getIdentifier("streakCheck" + streakCount , "id", getPackageName())),25);
                             }else {
                                 for(int i=1;i<=5;i++){
                                     YoYo.with(Techniques.Pulse).delay(500).duration(500).playOn(secondDialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName())));
                                     ParticleSystem particleSystem = new ParticleSystem(OnlineGameMain.this,15, R.drawable.star_green,500 ).setSpeedRange( 0.02f, 0.35f).setFadeOut(250).setRotationSpeed(90f);
                                     particleSystem.oneShot(secondDialog.findViewById(getResources().getIdentifier("streakCheck" + i , "id", getPackageName())),25);
                                 }
                             }

                         }
                     }
                            ,1250);
                }
            }
            if (!isFinishing()) {
                secondDialog.show();
            }

    }

    /**
     * Flips isLightMode (default false, so the first tap switches to light), commits it, and
     * repaints through updateThemeColors.
     */
    public void changeDarkLightMode(View view){
        preferencesEditor.putBoolean("isLightMode",!preferences.getBoolean("isLightMode",false));
        preferencesEditor.commit();
        updateThemeColors();
    }
    /**
     * Moves the cursor to the tapped cell. The short id is cut out of the full resource name:
     * "pkg:id/letter_0_3" gives "letter_0_3", which splits into ["letter","0","3"], so row 0 and
     * column 3.
     */
    public void changeTextPosition(View view){
        String cellName = getResources().getResourceName(view.getId()).substring(getResources().getResourceName(view.getId()).indexOf('/')+1);
        String[] currentPosition = cellName.split("_");
        // The cursor moves only within the current row and never onto a cell tagged "1". Grid
        // cells need non-null tags, because toString is called on them.
        if(Integer.parseInt(currentPosition[1]) == currentRow && !findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentPosition[2] , "id", getPackageName())).getTag().toString().equals("1")){
            // Un-highlights the old cell before the tapped cell is highlighted.
            resetLetterBackgrounds();
            currentColumn = Integer.parseInt(currentPosition[2]);
            findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn , "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
        }
    }
    /**
     * Validates the typed guess locally before sending it, so only five-letter words found in the
     * local dictionary reach the server. Nothing happens while input is disabled.
     */
    public void checkWord(View view){
        if(inputEnabled){
            // Any empty cell shortens the string, so a partly filled row shows the writeAll
            // message with a shake.
            if(getCurrentWord().length() != 5){
                gameDescriptionText.setText(stringProvider.getLocalized("writeAll"));
                YoYo.with(Techniques.Shake).duration(400).playOn(gameDescriptionText);
            }else{
                // An empty result means the word is not in the local table for matchLanguage. The
                // message then names the language through its %s placeholder.
                String dictionaryWord = WordDatabase.queryValue("kelime","kelime","kelime="+DatabaseUtils.sqlEscapeString(getCurrentWord())+" and dil="+DatabaseUtils.sqlEscapeString(matchLanguage),"");
                if (dictionaryWord.equals("")){
                    gameDescriptionText.setText(getCurrentWord() + ": " +stringProvider.getLocalized("wordCouldNotFindInDictionaryOnline").replace("%s",matchLanguageName));
                    YoYo.with(Techniques.Shake).duration(400).playOn(gameDescriptionText);
                    playSound(R.raw.wordhasnotindictionary);
                }else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("word",getCurrentWord());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server answers on myMove, and that handler records the move and clears
                    // the row. This method leaves the letters in place.
                    GameSocketHolder.socket.emit("playMove",jsonObject);
                    gameDescriptionText.setText("");
                }
            }
        }

    }
    /**
     * Writes the tapped key's text into the cursor cell, then moves the cursor to the next empty
     * cell that is not tagged "1". Nothing is written when input is disabled or the row is full,
     * that is when currentColumn is 5.
     */
    public void chooseLetter(View view){
        if(inputEnabled){
            String letter = ((TextView)view).getText().toString();
            if(currentColumn<5){
                TextView letterTextview = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn , "id", getPackageName()));
                // Only cells whose tag equals "" are writable. For any other tag the letter is
                // dropped, but the click sound still plays.
                if(letterTextview.getTag().equals("")){
                    letterTextview.setText(letter);
                    letterTextview.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    currentColumn++;
                    boolean shouldKeepPreviousChoosedLetter = false;
                    if (currentColumn == 5){
                        if(!letterTextview.getTag().toString().equals("1"))
                            letterTextview.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    }
                    // Searches right from the new cursor for the first empty, untagged cell.
                    // Example: writing into column 1 when column 2 is filled and column 3 is empty
                    // leaves the cursor on 3, highlighted.
                    for(int i=currentColumn;i<5;i++){
                        TextView letterTextview2 = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i , "id", getPackageName()));
                        if(letterTextview2.getText().equals("") && !letterTextview2.getTag().equals("1")){
                            findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i , "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                            currentColumn = i;
                            shouldKeepPreviousChoosedLetter = true;
                            break;
                        }
                    }
                    // When no empty cell lies to the right, the cursor stays one past the written
                    // cell and that cell is highlighted, unless the cursor reached 5 or the cell
                    // is tagged "1".
                    if(currentColumn<5 && !shouldKeepPreviousChoosedLetter){
                        if(!findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn , "id", getPackageName())).getTag().toString().equals("1"))
                            findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn , "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    }
                }
                playSound(R.raw.click);
            }
        }
    }

    /**
     * Clears the nearest filled, editable cell at or left of the cursor, then puts the cursor just
     * after the nearest filled cell to its left. Nothing happens while input is disabled.
     */
    public void deleteLetter(View view){
        if(inputEnabled){
            if(currentColumn>=0){
                resetLetterBackgrounds();
                // A cursor of 5 (full row) starts the search at column 4.
                int deleteColumnIndex = (currentColumn == 5 ? currentColumn-1 : currentColumn);
                boolean writeFound = false;
                // Example: A, B and C in columns 0 to 2 with the cursor at 3. Column 3 is empty,
                // so C in column 2 is cleared. The inner loop then finds B in column 1 and sets
                // the cursor to 2, and column 2 is highlighted.
                for(int i = deleteColumnIndex;i>=0;i--){
                    TextView letterTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + (i) , "id", getPackageName()));
                    if(!letterTextView.getText().toString().equals("") && !letterTextView.getTag().toString().equals("1")){
                        letterTextView.setText("");
                        letterTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                        // Clearing column 0 leaves nothing to its left, so the cursor goes
                        // straight to 0.
                        if(i == 0){
                            currentColumn = 0;
                            break;
                        }
                        for(int j=i;j>=0;j--){
                            if(!((TextView)findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + (j) , "id", getPackageName()))).getText().toString().equals("") && !letterTextView.getTag().toString().equals("1")){
                                currentColumn = j+1;
                                writeFound = true;
                                break;
                            }
                        }
                        // No filled letter left before the deleted one
                        if(!writeFound)
                            currentColumn = 0;
                        break;
                    }
                }
                // Highlights the resulting cursor cell. If no cell was cleared, the cursor stays
                // where it was.
                if(currentColumn<5){
                    findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn , "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                }
            }
        }
    }

    /**
     * Empties all five row-0 cells and puts the cursor on column 0. Only text and background
     * change, so hints set by the myMove reveal stay visible.
     */
    public void clearCurrentWord(){
        int i;
        currentColumn = 0;
        for(i=0; i<5; i++){
            TextView letterTextView = findViewById(getResources().getIdentifier("letter_" + 0 + "_" + i , "id", getPackageName()));
            letterTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
            letterTextView.setText("");
        }
        findViewById(getResources().getIdentifier("letter_0_0" , "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
    }
    /**
     * Applies the theme chosen by isLightMode. Light mode drops the background drawable and uses a
     * flat color, the moon icon, the day enter button and dark text. Dark mode uses the square
     * background drawable, the sun icon, the night enter button and light text.
     */
    public void updateThemeColors(){
        if(preferences.getBoolean("isLightMode",false)){
            findViewById(R.id.gameMain).setBackgroundDrawable(null);
            findViewById(R.id.gameMain).setBackgroundColor(Color.parseColor("#fcfcfc"));
            findViewById(R.id.lightDarkModeIcon).setBackgroundDrawable(getResources().getDrawable(R.drawable.moon));
            findViewById(R.id.enterWord).setBackgroundDrawable(getResources().getDrawable(R.drawable.enter));
            gameDescriptionText.setTextColor(Color.rgb(35,38,42));
            ((TextView)findViewById(R.id.myMovesText)).setTextColor(Color.rgb(35,38,42));
            ((TextView)findViewById(R.id.opponentMovesText)).setTextColor(Color.rgb(35,38,42));
        }else{
            findViewById(R.id.gameMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.newbg_square));
            findViewById(R.id.lightDarkModeIcon).setBackgroundDrawable(getResources().getDrawable(R.drawable.sun));
            findViewById(R.id.enterWord).setBackgroundDrawable(getResources().getDrawable(R.drawable.enter_night));
            gameDescriptionText.setTextColor(Color.parseColor("#fcfcfc"));
            ((TextView)findViewById(R.id.myMovesText)).setTextColor(Color.WHITE);
            ((TextView)findViewById(R.id.opponentMovesText)).setTextColor(Color.WHITE);
        }
    }

    // Keyboard button tags: "0" unused, "1" present, "2" correct, "3" absent
    public void colorKeyboardLetter(String letterString, int result){
         // Checks all 32 keyboard buttons, letterButton0 to letterButton31, and updates each one
         // whose text equals the letter.
         for(int i=0;i<32;i++){
            if(((TextView)findViewById(getResources().getIdentifier("letterButton" + i,"id",getPackageName()))).getText().toString().equals(letterString)){
                TextView letterButton = findViewById(getResources().getIdentifier("letterButton" + i,"id",getPackageName()));
                // A correct result (2) always wins. Present (1) cannot downgrade a key already
                // tagged "2". Absent (0) only marks keys still tagged "0". Example: a letter
                // reported 1 and then 2 ends as "2", while one reported 2 and then 1 stays "2".
                if(result == 2){
                   letterButton.setTag("2");
                   letterButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.currentletter));
                }else if(result == 1 && !letterButton.getTag().toString().equals("2")){
                   letterButton.setTag("1");
                   letterButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.presentletter));
                }else if(result == 0 && letterButton.getTag().toString().equals("0")){
                   letterButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                   letterButton.setTag("3");
                }
                 // The text turns white for every matching key, even when no tag change happened.
                 letterButton.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Formats seconds as MM:SS, or as HH:MM:SS once an hour has passed, padding each part below 10
     * with a leading 0. For example, 125 gives "02:05", and 3725 gives 62 minutes and 5 seconds,
     * hence hours 1 and remaining minutes 2, so "01:02:05".
     */
    public String formatElapsedTime(final long totalSeconds){
            final long minutes = totalSeconds / 60;
            final long seconds = totalSeconds % 60;
            final long hours = minutes / 60;
            if (hours != 0) {
                final long remainingMinutes = minutes - (60 * hours);
                return (hours < 10 ? "0"+ hours : hours)+":"+(remainingMinutes < 10 ? "0"+ remainingMinutes : remainingMinutes)+":"+(seconds < 10 ? "0" + seconds : seconds);
            }else {
                return (minutes < 10 ? "0"+ minutes : minutes)+":"+(seconds < 10 ? "0" + seconds : seconds);
            }
    }

    /**
     * Click handler taking a View, the signature a layout onClick attribute requires.
     */
    public void howToPlay(View view){
        showHowToPlayDialog();
    }
    /**
     * Shows a server message whose text is the localized string for the given code used as the
     * key, for example disconnectedFromServer or an invite result. The only button is a close
     * button in slot 4, and there is no corner close button.
     */
    public void showServerMessage(String messageCode){
        showDialogWithCancelOption(stringProvider.getLocalized("serverMessage"), stringProvider.getLocalized(messageCode), null,0,"",null,0,"",null,0,"",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing())dialog.dismiss();
            }
        },R.drawable.cross,stringProvider.getLocalized("close"),false);
    }
    /**
     * Starts a one-second tick that reschedules itself for as long as the activity lives. onCreate
     * starts it once. A second call would start a second chain, and every second would then be
     * counted twice.
     */
    public void startElapsedTimer(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the chain once the activity is destroyed, so no tick touches views of a
                // dead screen.
                if(isDestroyed()) return;
                // The pre-increment means the first display after one second shows 00:01.
                if(timerRunning)passedTimeText.setText(formatElapsedTime(++elapsedSeconds));
                startElapsedTimer();
            }
        },1000);
    }

    /**
     * Resets the highlight on every editable cell of the current row. Cells tagged "1" keep their
     * own background.
     */
    public void resetLetterBackgrounds(){
        for(int i=0; i<5; i++){
            TextView letterTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i , "id", getPackageName()));
            if(!letterTextView.getTag().toString().equals("1"))
                letterTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
        }
    }
    /**
     * Copies the letters stored in a row view's tag into row 0. The tag is five characters with
     * "_" for unknown positions, the same format the myMove handler builds on moveCorrectLetters.
     * For example, "_R__T" writes R into column 1 and T into column 3, overwriting what is there.
     */
    public void moveRow(View rowView){
        if(inputEnabled){
            String word = rowView.getTag().toString();
            for(int i=0; i<5; i++){
                if(!word.substring(i,i+1).equals("_")){
                    TextView letterTextView = findViewById(getResources().getIdentifier("letter_" + 0 + "_" + i , "id", getPackageName()));
                    letterTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    letterTextView.setTextColor(Color.rgb(35,38,42));
                    letterTextView.setText(word.substring(i,i+1));
                }
            }
            // The cursor goes to the first empty cell, which is also highlighted. If all five
            // cells hold letters, the cursor is left unchanged.
            for(int i=0; i<5; i++){
                TextView letterTextView = findViewById(getResources().getIdentifier("letter_" + 0 + "_" + i , "id", getPackageName()));
                if(letterTextView.getText().toString().equals("")){
                   findViewById(getResources().getIdentifier("letter_" + 0 + "_" + i , "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                   currentColumn = i;
                   return;
                }
            }
        }
    }

    /**
     * Back does not leave at once. It opens the BACKTOMENU confirm dialog, whose action runs
     * returnToMainMenu.
     */
    @Override
    public void onBackPressed() {
        showGameResultDialog("BACKTOMENU");
    }

    /**
     * Builds the screen, reads the match details from the intent, and registers every socket
     * handler. The handlers stay attached until unregisterSocketListeners runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // A dialog is created up front so that the many dialog.isShowing() checks never see null
        // before the first showDialogWithStreak call.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogwindow);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        // Initializes the ads SDK with an empty completion callback. Ad loading does not wait for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested only when removeAds is false. Otherwise it is hidden. The
        // listener's callbacks are all empty.
        if(!preferences.getBoolean("removeAds",false)){
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }
                @Override
                public void onAdClosed() {
                }
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }
                @Override
                public void onAdImpression() {
                }
                @Override
                public void onAdLoaded() {

                }
                @Override
                public void onAdOpened() {

                }
            });
        }else{
            adView.setVisibility(View.GONE);
        }
        // The music player is created here but not started. onResume starts it when gameMusic is
        // on.
        backgroundMusicPlayer = MediaPlayer.create(this, R.raw.onlinegamebackground);
        backgroundMusicPlayer.setLooping(true);
        gameSoundPlayer = new MediaPlayer();
        stringProvider = new LocalizedStrings(getApplicationContext());
        findViewById(R.id.eraseAllText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(inputEnabled)
                    clearCurrentWord();
            }
        });
        // Snapshot of the shared matchTag at creation time. youLose reads this copy to choose its
        // button layout.
        friendTag = GameSocketHolder.matchTag;
        opponentMovesListView = findViewById(R.id.opponentMoves);
        opponentMoves = new ArrayList<>();
        myMovesListView = findViewById(R.id.myMoves);
        myMoves = new ArrayList<>();
        passedTimeText= findViewById(R.id.passedTime);
        dictionaryDb = new WordDatabase(this);
        gameDescriptionText = findViewById(R.id.gameDescription);
        findViewById(R.id.backToMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGameResultDialog("BACKTOMENU");
            }
        });
        // Starts the elapsed-time loop. startGame later resets the count to zero without
        // restarting the loop.
        startElapsedTimer();
        gameIntent = getIntent();
        ((TextView)findViewById(R.id.opponentMovesText)).setText(gameIntent.getStringExtra("opponentName"));
        matchLanguage = gameIntent.getStringExtra("matchLanguage");
        // The display name depends on the interface language first and the match language second.
        // For example, interface "en" with match "tr" gives "Turkish".
        if(preferences.getString("language","tr").equals("tr")){
            if (matchLanguage.equals("tr")){
                matchLanguageName = "Türkçe";
            }else if (matchLanguage.equals("en")){
                matchLanguageName = "İngilizce";
            }
        }else if(preferences.getString("language","tr").equals("en")){
            if (matchLanguage.equals("tr")){
                matchLanguageName = "Turkish";
            }else if (matchLanguage.equals("en")){
                matchLanguageName = "English";
            }
        }
        // The %s placeholder in matchStarted is replaced by the language display name.
        gameDescriptionText.setText(stringProvider.getLocalized("matchStarted").replace("%s",matchLanguageName));

        ((TextView)findViewById(R.id.matchLanguageTextView)).setText(matchLanguageName);
        updateThemeColors();



        // A random opponent was found. This closes any dialog, pauses the music, shows a dialog
        // with no buttons and no close button, plays a sound and vibrates for 250 ms. That dialog
        // stays up until another event, such as startGame, dismisses it.
        GameSocketHolder.socket.on("opponentFound", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket callbacks arrive off the UI thread, so all view and field work is moved
                // onto it. The same pattern is used in every handler below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            if(dialog.isShowing())
                                dialog.dismiss();
                            backgroundMusicPlayer.pause();
                            showDialogWithCancelOption(stringProvider.getLocalized("opponentFound"), stringProvider.getLocalized("opponentFoundMessage").replace("%s",jsonObject.getString("opponentName")), null,0,"",null,0,"",null,0,"",null,0,"",false);
                            playSound(R.raw.opponentfound);
                            // From API 26 onward vibration goes through a VibrationEffect. Older
                            // versions take the duration directly.
                            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                vibrator.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                            else
                                vibrator.vibrate(250);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The server cancelled matchmaking, so any waiting dialog is closed and a long toast is
        // shown.
        GameSocketHolder.socket.on("cancelMatch", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if(dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("cancelMatch"), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Resets the whole screen for a new match: the opponent name, match language, timer, both
        // move lists, all 32 keyboard keys, the row-0 text and hints, the correct-letters strip,
        // and input.
        GameSocketHolder.socket.on("startGame", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            int i;
                            // Each started match costs one game right. The count defaults to 5
                            // when unset, and the invite and rematch buttons refuse when it is
                            // below 1.
                            preferencesEditor.putInt("gameRight", preferences.getInt("gameRight",5) - 1);
                            preferencesEditor.commit();
                            matchLanguage = jsonObject.getString("matchLanguage");
                            // Updates the intent extra so later youLose messages read the new
                            // opponent's name.
                            gameIntent.putExtra("opponentName", jsonObject.getString("opponentName"));
                            ((TextView)findViewById(R.id.opponentMovesText)).setText(jsonObject.getString("opponentName"));
                            elapsedSeconds = 0;
                            timerRunning = true;
                            // New lists need new adapters. Setting the selection to the count
                            // minus one scrolls each list to its last item.
                            myMoves = new ArrayList<>();
                            opponentMoves = new ArrayList<>();
                            OnlineGameAdapter moveListAdapter = new OnlineGameAdapter(OnlineGameMain.this, myMoves);
                            myMovesListView.setAdapter(moveListAdapter);
                            moveListAdapter.notifyDataSetChanged();
                            myMovesListView.setSelection(myMovesListView.getCount() - 1);

                            moveListAdapter = new OnlineGameAdapter(OnlineGameMain.this, opponentMoves);
                            opponentMovesListView.setAdapter(moveListAdapter);
                            moveListAdapter.notifyDataSetChanged();
                            opponentMovesListView.setSelection(opponentMovesListView.getCount() - 1);
                            for(i=0; i<32; i++){
                                TextView letterButtonTextview = findViewById(getResources().getIdentifier("letterButton" + i,"id",getPackageName()));
                                letterButtonTextview.setBackgroundDrawable(getResources().getDrawable(R.drawable.notselectkeyboard));
                                letterButtonTextview.setTextColor(Color.rgb(35,38,42));
                                // Tag "0" returns each key to the state colorKeyboardLetter treats
                                // as untouched.
                                letterButtonTextview.setTag("0");
                            }
                            // Hints from the previous match's correct letters are cleared along
                            // with the text.
                            for(i=0;i<5;i++){
                                ((TextView)findViewById(getResources().getIdentifier("letter_0_" + i , "id", getPackageName()))).setHint("");
                                ((TextView)findViewById(getResources().getIdentifier("letter_0_" + i , "id", getPackageName()))).setText("");
                            }
                            inputEnabled = true;
                            // "_____" is the empty five-position pattern that the myMove reveal
                            // fills in and moveRow reads back.
                            findViewById(R.id.moveCorrectLetters).setTag("_____");
                            findViewById(R.id.moveCorrectLetters).setVisibility(View.GONE);
                            gameDescriptionText.setText("");
                            if(dialog.isShowing())
                                dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
        // Reply to this client's own createMatch request. ALREADY_YOU_IN_MATCH gives a toast,
        // WAITING_OPPONENT opens a waiting dialog, and any other result is ignored.
        GameSocketHolder.socket.on("createMatch", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            if(jsonObject.getString("result").equals("ALREADY_YOU_IN_MATCH")){
                                Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("alreadyYouInMatch"), Toast.LENGTH_LONG).show();
                            }else if(jsonObject.getString("result").equals("WAITING_OPPONENT")){

                                if(dialog.isShowing())
                                    dialog.dismiss();
                                // The waiting dialog's only button dismisses it and emits
                                // cancelMatch. Back and the corner close button are unavailable.
                                showDialogWithCancelOption(stringProvider.getLocalized("opponentWaiting"), stringProvider.getLocalized("opponentWaitingMessage"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if(dialog.isShowing())
                                            dialog.dismiss();
                                        GameSocketHolder.socket.emit("cancelMatch","");
                                    }
                                },R.drawable.red_boxcross,stringProvider.getLocalized("cancel"),null,0,"",null,0,"",null,0,"",false);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // An invite was accepted. The text depends on forWho: INVITE_OWNER or INVITED_PLAYER, each
        // with the opponent's name, and any other value leaves it empty. The opponent's tag is
        // stored as the shared matchTag.
        GameSocketHolder.socket.on("acceptInvite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            if(dialog.isShowing())
                                dialog.dismiss();
                            String descriptionText = "";
                            if(jsonObject.getString("forWho").equals("INVITE_OWNER"))
                               descriptionText = stringProvider.getLocalized("INVITE_OWNER").replace("%s",jsonObject.getString("opponentName"));
                            else if (jsonObject.getString("forWho").equals("INVITED_PLAYER"))
                                descriptionText = stringProvider.getLocalized("INVITED_PLAYER").replace("%s",jsonObject.getString("opponentName"));
                            // Later friend rematches from youLose send this tag as playerTag.
                            GameSocketHolder.matchTag = jsonObject.getString("opponentTag");
                            showDialogWithCancelOption(stringProvider.getLocalized("matchStarting"), descriptionText, null,0,"",null,0,"",null,0,"",null,0,"",false);
                            Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                vibrator.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE));
                            else
                                vibrator.vibrate(250);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The other side cancelled an invite. A long toast is shown and the main dialog is closed.
        GameSocketHolder.socket.on("cancelInvite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("cancelInvite"), Toast.LENGTH_LONG).show();
                        if(dialog.isShowing())
                            dialog.dismiss();
                    }
                });
            }
        });
        // An incoming invite appears in secondDialog, so it does not disturb the main dialog. Its
        // message fills %s1 with the inviter's name and %s2 with the language display name.
        GameSocketHolder.socket.on("getInvite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            String languageText = "";
                            // The same language-name mapping as onCreate, applied to the invite's
                            // language field.
                            if(preferences.getString("language","tr").equals("tr")){
                                if (jsonObject.getString("language").equals("tr")){
                                    languageText = "Türkçe";
                                }else if (jsonObject.getString("language").equals("en")){
                                    languageText = "İngilizce";
                                }
                            }else if(preferences.getString("language","tr").equals("en")){
                                if (jsonObject.getString("language").equals("tr")){
                                    languageText = "Turkish";
                                }else if (jsonObject.getString("language").equals("en")){
                                    languageText = "English";
                                }
                            }
                            showSecondDialog(stringProvider.getLocalized("youHaveInvite"),
                                    stringProvider.getLocalized("youHaveInviteMessage")
                                            .replace("%s1",jsonObject.getString("opponentName")).replace("%s2",languageText), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Accepting needs at least one game right. Without one, the
                                    // player is sent back to the menu and cancelInvite is emitted
                                    // after returnToMainMenu has started the menu screen.
                                    if(preferences.getInt("gameRight",5) >= 1){
                                        GameSocketHolder.socket.emit("acceptInvite","");
                                        if(secondDialog != null && secondDialog.isShowing())
                                            secondDialog.dismiss();
                                    }else{
                                        Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("havenotGameRightTitle"), Toast.LENGTH_LONG).show();
                                        returnToMainMenu();
                                        GameSocketHolder.socket.emit("cancelInvite","");
                                    }
                                }
                            },R.drawable.check_white,stringProvider.getLocalized("accept"),null,0,"",null,0,"",new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Declining emits cancelInvite and closes only the invite
                                    // dialog.
                                    GameSocketHolder.socket.emit("cancelInvite","");
                                    if(secondDialog != null && secondDialog.isShowing())
                                        secondDialog.dismiss();
                                }
                            },R.drawable.cross,stringProvider.getLocalized("cancel"),false,false,0);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Reply to this client's own invite request. SUCCESS opens a waiting-for-approval dialog
        // with a cancel button. Any other result code is shown as a server message keyed by that
        // code.
        GameSocketHolder.socket.on("invite", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            // Logs the raw invite payload under the tag invite.
                            Log.d("invite",args[0].toString());
                            if(jsonObject.getString("result").equals("SUCCESS")) {
                                showDialogWithCancelOption(stringProvider.getLocalized("approvalWaiting"),
                                        stringProvider.getLocalized("approvalWaitingMessage").replace("%s", jsonObject.getString("opponentName")), null, 0, "", null, 0, "",
                                        null,
                                        0, "",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Cancelling emits cancelInvite before closing the
                                                // dialog, so the server learns of the cancel whether
                                                // or not the dialog was still up.
                                                GameSocketHolder.socket.emit("cancelInvite", "");
                                                if (dialog.isShowing()) dialog.dismiss();
                                            }
                                        },R.drawable.cross,stringProvider.getLocalized("cancel"),false
                                );
                            }else{
                                showServerMessage(jsonObject.getString("result"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The opponent won. Input and the timer stop, the result dialog names the opponent and the
        // word, a lose sound plays, and the status line is set. Because inputEnabled becomes
        // false, a later returnToMainMenu does not send leaveGame.
        GameSocketHolder.socket.on("youLose", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject jsonObject = new JSONObject(args[0].toString());
                            inputEnabled = false;
                            timerRunning = false;
                            if(dialog.isShowing())
                                dialog.dismiss();
                            // An empty friendTag means a random match, so the only offer is a new
                            // random match. Otherwise it was a friend match, which also offers a
                            // rematch invite to the same tag. Choosing the random option there
                            // clears friendTag so later results use the random-match layout.
                            if(friendTag.equals("")) {
                                // Random-match layout: a new random match, look up the meaning,
                                // and back to the menu. The streak row is static and shows
                                // currentStreak, which arrives as a string and is parsed to int.
                                // When the field is missing, -1 hides the streak row.
                                showDialogWithStreak(stringProvider.getLocalized("opponentWon"), stringProvider.getLocalized("opponentWonMessage").replace("%s1", gameIntent.getStringExtra("opponentName")).replace("%s2", jsonObject.getString("word")), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A new match needs at least one game right. The request
                                        // carries only the interface language preference, not
                                        // matchLanguage.
                                        if (preferences.getInt("gameRight", 5) >= 1) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            JSONObject jsonSend = new JSONObject();
                                            try {
                                                jsonSend.put("language", preferences.getString("language", "tr"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            GameSocketHolder.socket.emit("createMatch", jsonSend);
                                        } else {
                                            Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("havenotGameRightTitle"), Toast.LENGTH_LONG).show();
                                            returnToMainMenu();
                                        }
                                    }
                                }, R.drawable.findmatch, stringProvider.getLocalized("createMatch"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            showWordMeaningDialog(jsonObject.getString("word"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, R.drawable.lookmean, stringProvider.getLocalized("lookMean"), null, 0, "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        returnToMainMenu();
                                    }
                                }, R.drawable.previous, stringProvider.getLocalized("backToMenu"), true,false,jsonObject.has("currentStreak") ? Integer.parseInt(jsonObject.getString("currentStreak")) : -1);
                            }else{
                                // Friend-match layout: a rematch with the same friend, a new
                                // random match, look up the meaning, and back to the menu. All
                                // four button slots are used.
                                showDialogWithStreak(stringProvider.getLocalized("opponentWon"), stringProvider.getLocalized("opponentWonMessage").replace("%s1", gameIntent.getStringExtra("opponentName")).replace("%s2", jsonObject.getString("word")), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (preferences.getInt("gameRight", 5) >= 1) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            JSONObject jsonSend = new JSONObject();
                                            try {
                                                // The rematch targets the stored shared matchTag,
                                                // sent as playerTag together with the interface
                                                // language.
                                                jsonSend.put("playerTag",GameSocketHolder.matchTag);
                                                jsonSend.put("language", preferences.getString("language", "tr"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            GameSocketHolder.socket.emit("invite", jsonSend);
                                        } else {
                                            Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("havenotGameRightTitle"), Toast.LENGTH_LONG).show();
                                            returnToMainMenu();
                                        }
                                    }
                                }, R.drawable.tryagain, stringProvider.getLocalized("playAgainWithFriend"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (preferences.getInt("gameRight", 5) >= 1) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            // Switching to a random match clears friendTag here,
                                            // before createMatch is sent.
                                            friendTag = "";
                                            JSONObject jsonSend = new JSONObject();
                                            try {
                                                jsonSend.put("language", preferences.getString("language", "tr"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            GameSocketHolder.socket.emit("createMatch", jsonSend);
                                        } else {
                                            Toast.makeText(OnlineGameMain.this, stringProvider.getLocalized("havenotGameRightTitle"), Toast.LENGTH_LONG).show();
                                            returnToMainMenu();
                                        }
                                    }
                                }, R.drawable.findmatch, stringProvider.getLocalized("createMatch"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            showWordMeaningDialog(jsonObject.getString("word"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, R.drawable.lookmean, stringProvider.getLocalized("lookMean"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        returnToMainMenu();
                                    }
                                }, R.drawable.previous, stringProvider.getLocalized("backToMenu"), true,false,jsonObject.has("currentStreak") ? Integer.parseInt(jsonObject.getString("currentStreak")) : -1);
                            }
                            playSound(R.raw.gamelose);
                            gameDescriptionText.setText(stringProvider.getLocalized("matchFinishLose"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Winning is handled by a SocketEventListener built with this activity.
        // unregisterSocketListeners removes it by event name.
        GameSocketHolder.socket.on("youWin", new SocketEventListener(this));
        // On disconnect, the assignment inside the call stores the listener in disconnectListener
        // while it is registered, so removal later targets this listener alone.
        GameSocketHolder.socket.on("disconnect", disconnectListener = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the room state kept in GameSocketHolder and stops input and the
                        // timer, so the screen cannot send moves afterwards.
                        GameSocketHolder.roomId = "";
                        GameSocketHolder.roomKey = "";
                        GameSocketHolder.ready = false;
                        inputEnabled = false;
                        timerRunning = false;
                        gameDescriptionText.setText(stringProvider.getLocalized("disconnectedFromServer"));
                        if(dialog.isShowing())dialog.dismiss();
                        showServerMessage("disconnectedFromServer");
                        // Removes every handler, including this one, so no other server event
                        // updates this screen after the disconnect message.
                        unregisterSocketListeners();
                    }
                });
            }
        });
        // Adds the opponent's guess with all letters left empty and only the five per-letter
        // results filled, so the opponent's word stays hidden.
        GameSocketHolder.socket.on("opponentsMove", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(args[0].toString());
                            // Results arrive as strings and are parsed to ints. A non-numeric
                            // value throws NumberFormatException, which the JSONException catch
                            // does not handle.
                            opponentMoves.add(new GuessRow("opponent","","","","","",Integer.parseInt(jsonObject.getString("letter1Result")),Integer.parseInt(jsonObject.getString("letter2Result")),Integer.parseInt(jsonObject.getString("letter3Result")),Integer.parseInt(jsonObject.getString("letter4Result")),Integer.parseInt(jsonObject.getString("letter5Result"))));
                            // A new adapter is bound on every move instead of notifying the
                            // existing one. The list is then scrolled to its newest row.
                            OnlineGameAdapter moveListAdapter = new OnlineGameAdapter(OnlineGameMain.this, opponentMoves);
                            opponentMovesListView.setAdapter(moveListAdapter);
                            moveListAdapter.notifyDataSetChanged();
                            opponentMovesListView.setSelection(opponentMovesListView.getCount() - 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Server verdict on this client's guess. WORD_NON_FOUND shows a dictionary message.
        // Otherwise the guess is recorded, its letters are revealed one by one on the keyboard and
        // in the hints, and row 0 is cleared.
        GameSocketHolder.socket.on("myMove", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final JSONObject jsonObject = new JSONObject(args[0].toString());

                            // The row has not been cleared yet at this point, so getCurrentWord
                            // still returns the rejected guess for the message.
                            if(jsonObject.has("result") && jsonObject.getString("result").equals("WORD_NON_FOUND")) {
                                gameDescriptionText.setText(getCurrentWord() + ": "+stringProvider.getLocalized("wordCouldNotFindInDictionary"));
                                YoYo.with(Techniques.Shake).duration(400).playOn(gameDescriptionText);
                                playSound(R.raw.wordhasnotindictionary);
                            }else {
                                // The enter button stays disabled and dimmed for 2500 ms, longer
                                // than the 1900 ms the five-letter reveal takes, so no new guess
                                // can be sent mid-reveal.
                                findViewById(R.id.enterWord).setAlpha(0.3f);
                                findViewById(R.id.enterWord).setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(R.id.enterWord).setAlpha(1);
                                        findViewById(R.id.enterWord).setEnabled(true);
                                    }
                                }, 2500);
                                // The row shows the player's own letters together with their
                                // results.
                                myMoves.add(new GuessRow("me", jsonObject.getString("letter1"), jsonObject.getString("letter2"), jsonObject.getString("letter3"), jsonObject.getString("letter4"), jsonObject.getString("letter5"), Integer.parseInt(jsonObject.getString("letter1Result")), Integer.parseInt(jsonObject.getString("letter2Result")), Integer.parseInt(jsonObject.getString("letter3Result")), Integer.parseInt(jsonObject.getString("letter4Result")), Integer.parseInt(jsonObject.getString("letter5Result"))));
                                OnlineGameAdapter moveListAdapter = new OnlineGameAdapter(OnlineGameMain.this, myMoves);
                                myMovesListView.setAdapter(moveListAdapter);
                                moveListAdapter.notifyDataSetChanged();
                                myMovesListView.setSelection(myMovesListView.getCount() - 1);
                                int delay = 0;
                                // Each of the five letters is revealed 475 ms after the previous
                                // one: letter 1 at 0 ms, letter 2 at 475 ms, up to letter 5 at
                                // 1900 ms. Each runnable captures its own final letterNumber,
                                // because the loop variable i cannot be used inside the anonymous
                                // class.
                                for (int i = 1; i <= 5; i++) {
                                    final int letterNumber = i;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Each delayed step recolors the key for its letter
                                                // and plays the sound for its result: 0, 1 or 2 each
                                                // have their own clip. Each sound replaces the one
                                                // before.
                                                colorKeyboardLetter(jsonObject.getString("letter" + letterNumber), Integer.parseInt(jsonObject.getString("letter" + letterNumber + "Result")));
                                                if (Integer.parseInt(jsonObject.getString("letter" + letterNumber + "Result")) == 0)
                                                    playSound(R.raw.empty);
                                                else if (Integer.parseInt(jsonObject.getString("letter" + letterNumber + "Result")) == 1) {
                                                    playSound(R.raw.half);
                                                } else if (Integer.parseInt(jsonObject.getString("letter" + letterNumber + "Result")) == 2) {
                                                    // A correct letter (2) is also written as a hint
                                                    // into the matching row-0 cell. clearCurrentWord
                                                    // leaves hints alone, so it stays visible as typing
                                                    // resumes.
                                                    playSound(R.raw.full);
                                                    ((TextView) findViewById(getResources().getIdentifier("letter_" + 0 + "_" + (letterNumber - 1), "id", getPackageName()))).setHint(jsonObject.getString("letter" + letterNumber));
                                                    // The correct-letters strip is made visible with a
                                                    // fade the first time a letter is correct in a
                                                    // match. startGame hides it again.
                                                    String currentTag = findViewById(R.id.moveCorrectLetters).getTag().toString();
                                                    Log.d("whatisthis0", currentTag);
                                                    if (findViewById(R.id.moveCorrectLetters).getVisibility() == View.GONE) {
                                                        findViewById(R.id.moveCorrectLetters).setVisibility(View.VISIBLE);
                                                        YoYo.with(Techniques.FadeIn).duration(750).playOn(findViewById(R.id.moveCorrectLetters));
                                                    }
                                                    // Fills only positions still holding "_". For
                                                    // example, "_____" with letter 3 = R correct becomes
                                                    // "__R__". A position already filled keeps its
                                                    // letter.
                                                    if (currentTag.substring(letterNumber - 1, letterNumber).equals("_"))
                                                        findViewById(R.id.moveCorrectLetters).setTag(currentTag.substring(0, letterNumber - 1) + jsonObject.getString("letter" + letterNumber) + currentTag.substring(letterNumber));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, delay);
                                    delay += 475;
                                }
                                // Runs immediately, before any of the delayed reveal steps, so the
                                // row is empty while the keyboard is being recolored.
                                clearCurrentWord();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Pauses the music before the activity goes away. The player itself is not released here.
     */
    @Override
    protected void onDestroy() {
        backgroundMusicPlayer.pause();
        // Leaving for the menu removed the listeners already; a screen the system destroys or
        // recreates removes them here.
        if(!isFinishing()) unregisterSocketListeners();
        super.onDestroy();
    }

    /**
     * The music stops whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        backgroundMusicPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Playback resumes on every onResume while the gameMusic preference is on.
        if(preferences.getBoolean("gameMusic",true))
            backgroundMusicPlayer.start();
        super.onResume();
    }
    /**
     * Forces day mode on this activity's delegate before recreating, so the system night setting
     * does not apply. The light or dark look comes from isLightMode through updateThemeColors.
     */
    @Override
    public void recreate() {
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.recreate();
    }

    /**
     * Settings dialog with three toggles, for music, sound and notification. Each toggle flips its
     * preference (default on), commits it and swaps its icon. The dialog can be closed with back
     * or with the kapat button.
     */
    public void showSettings(View view){
        Dialog settingsDialog = new Dialog(this);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.settings_new);
        settingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        settingsDialog.setCancelable(true);
        settingsDialog.show();
        settingsDialog.findViewById(R.id.kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
            }
        });

        TextView settingsText = settingsDialog.findViewById(R.id.settingsText);
        TextView notificationText = settingsDialog.findViewById(R.id.notificationsText);
        TextView gameSoundText = settingsDialog.findViewById(R.id.gameSoundText);
        TextView gameMusicText = settingsDialog.findViewById(R.id.gameMusicText);

        settingsText.setText(stringProvider.getLocalized("settings"));
        gameSoundText.setText(stringProvider.getLocalized("gameSound"));
        gameMusicText.setText(stringProvider.getLocalized("gameMusic"));
        notificationText.setText(stringProvider.getLocalized("notification"));

        final ImageView musicSetting = settingsDialog.findViewById(R.id.musicSetting);
        final ImageView soundSetting = settingsDialog.findViewById(R.id.soundSetting);
        final ImageView notificationSetting = settingsDialog.findViewById(R.id.notification);

        // Icons are set from the stored values when the dialog opens, so they match the current
        // state.
        musicSetting.setImageResource(preferences.getBoolean("gameMusic",true) ? R.drawable.musicon : R.drawable.musicoff);
        soundSetting.setImageResource(preferences.getBoolean("gameSound",true) ? R.drawable.soundon : R.drawable.soundoff);
        notificationSetting.setImageResource(preferences.getBoolean("notification",true) ? R.drawable.notion : R.drawable.notioff);

        musicSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preferencesEditor.putBoolean("gameMusic",!preferences.getBoolean("gameMusic",true));
                preferencesEditor.commit();
                musicSetting.setImageResource(preferences.getBoolean("gameMusic",true) ? R.drawable.musicon : R.drawable.musicoff);
                // The music toggle takes effect at once: it starts the player if it is not
                // playing, or pauses it if it is.
                if(preferences.getBoolean("gameMusic",true)){
                    if(!backgroundMusicPlayer.isPlaying()){
                        backgroundMusicPlayer.start();
                    }
                }else{
                    if(backgroundMusicPlayer.isPlaying()){
                        backgroundMusicPlayer.pause();
                    }
                }
            }
        });

        soundSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sound toggle takes effect on the next playSound call, which reads gameSound
                // each time.
                preferencesEditor.putBoolean("gameSound",!preferences.getBoolean("gameSound",true));
                preferencesEditor.commit();
                soundSetting.setImageResource(preferences.getBoolean("gameSound",true) ? R.drawable.soundon : R.drawable.soundoff);
            }
        });

        notificationSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the notification toggle only stores its preference and updates the icon.
                preferencesEditor.putBoolean("notification",!preferences.getBoolean("notification",true));
                preferencesEditor.commit();
                notificationSetting.setImageResource(preferences.getBoolean("notification",true) ? R.drawable.notion : R.drawable.notioff);
            }
        });
    }


}
