package com.braravik.wordletr;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.a_2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.database.b_2;
import helpers.DatabaseHelper;
import app.strings.LocalizedStrings;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements a2.d_2{
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Date currentDate;
    SimpleDateFormat dateFormat;
    private b_2 database;
    public int currentRow = 0;
    public int currentColumn = 0;
    public String currentWord = "";
    public TextView gameDescriptionText;
    public boolean gameStarted = false;

    Dialog dialog = null;

    LoginButton facebookLoginButton;
    LocalizedStrings localizer;

    private a_2 billingClient;

    MediaPlayer musicPlayer;
    private e4.a_2 interstitialAd;
    private l4.b_2 rewardedAd;

    int tooltipCount = 0;

    public void showMainScreen() {
        YoYo.with(Techniques.FadeOut).duration(500).playOn(findViewById(R.id.splashMain));
        YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.gameMain));

        findViewById(R.id.splashMain).setVisibility(View.GONE);

        if(prefs.getBoolean("gameMusic",true))
            musicPlayer.start();

        // The how-to-play screen appears on every start until something else sets "firstStart" to
        // true. This method never sets it.
        if (!prefs.getBoolean("firstStart", false)) showHowToPlay();

        gameStarted = true;
        animateMainText();

       try {
           // Offer an update when the published version is newer, at most once a day
           database.e("updateInfo").e("currentVersion").a().d(new x5.d_2<com.google.firebase.database.a_2>() {
               @Override
               public void a(x5.i_2<com.google.firebase.database.a_2> task) {
                   if (task.q()) {

                       // Shows the prompt only when the published version number is above 50 and
                       // the prompt has not already been put off today. "updateDate" holds the day
                       // formatted with dateFormat, which "remind me tomorrow" writes. A value
                       // that is not an integer throws NumberFormatException, and the surrounding
                       // catch swallows it.
                       if (50 < Integer.parseInt(String.valueOf(task.m().d())) && !prefs.getString("updateDate", "").equals(dateFormat.format(currentDate))) {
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
                                   // commit() writes synchronously, so the postponement is stored
                                   // before the dialog closes.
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
     * Scores one five-letter guess against currentWord on row currentRow and then advances
     * currentRow. Both words are read by single characters at positions 0 to 4, so either one
     * being shorter than five throws.
     */
    public void checkGuess(String enteredWord) {

        // Per-position status: 0 is not yet decided, 2 is the right letter in the right place, 1
        // is present elsewhere, and 3 (set in the colouring pass) is absent. isLetterProcessed
        // marks which target letters have already been claimed.
        int[] isWordPresent = {0, 0, 0, 0, 0};
        int[] isLetterProcessed = {0, 0, 0, 0, 0};

        // Exact matches must be claimed first, so a repeated guess letter cannot use up a target
        // letter that a later exact match needs. For example, with target "ABBEY" and guess
        // "BABES", position 2 is green first, and only the B at position 1 is left for the guess B
        // at position 0.
        for (int i = 0; i < 5; i++) {
            TextView currentTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
            currentTextView.setText(enteredWord.substring(i, i + 1));

            if (currentWord.substring(i, i + 1).charAt(0) == currentTextView.getText().charAt(0)) {
                isWordPresent[i] = 2;
                isLetterProcessed[i] = 1;
            }
        }


        // Each unmatched guess letter claims at most one unclaimed target letter, and the break
        // stops it from claiming two. A guess letter repeated more often than in the target
        // therefore leaves the extra copies absent.
        for (int i = 0; i < 5; i++) {
            TextView currentTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));

            for (int k = 0; k < 5; k++) {
                if (isLetterProcessed[k] == 0 && currentWord.substring(k, k + 1).equals(currentTextView.getText().toString()) && isWordPresent[i] == 0) {
                    isLetterProcessed[k] = 1;
                    isWordPresent[i] = 1;
                    break;
                }
            }
        }


        for (int i = 0; i < 5; i++) {

            TextView currentTextView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));

            if (isWordPresent[i] == 2) {
                currentTextView.setTag("2");
                currentTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.currentletter));

                // The moveRow views exist only for rows 0 to 4, so a green letter on the last row
                // shows no row marker.
                if(currentRow<5){
                    findViewById(getResources().getIdentifier("moveRow"+currentRow, "id", getPackageName())).setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Bounce).duration(1000).playOn(findViewById(getResources().getIdentifier("moveRow"+currentRow, "id", getPackageName())));
                }

            } else if (isWordPresent[i] == 1) {
                currentTextView.setTag("1");
                currentTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.presentletter));
            } else {
                currentTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                // Absent letters are stored as 3 rather than left at 0, because
                // updateKeyboardColor ignores status 0.
                isWordPresent[i] = 3;
            }

            updateKeyboardColor(currentTextView.getText().toString(), isWordPresent[i]);
            currentTextView.setTextColor(Color.rgb(255, 255, 255));

        }
        // Incremented after every guess, including a winning one. Callers that read currentRow
        // afterwards see the next row.
        currentRow++;

    }


    public void runAfterBilling(String productId) {

        // If the client is still connected, the purchase goes straight ahead. Otherwise a new
        // client is built and the purchase runs only after setup reports response code 0. Any
        // other code shows a toast and the purchase is dropped.
        if (billingClient.c()) {
            purchaseProduct(productId);
        } else {
            billingClient = a_2.e(MainActivity.this).b().c(MainActivity.this).a();

            billingClient.h(new a2.a_2() {
                @Override
                public void a(com.android.billingclient.api.e_2 billingResult) {
                    if(billingResult.b()==0){
                        purchaseProduct(productId);
                    }
                    else{
                        Toast.makeText(MainActivity.this.getApplicationContext(),"Error: " + billingResult.a(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void b() {

                }


            });
        }


    }

    public void updateLevelText(){
        // Counts found words per language, meaning rows with a non-null bulmaZamani. tooltipCount
        // is the total across both languages, but the label shows only the current language's
        // count, and nothing for languages other than tr or en.
        int trcount = Integer.parseInt(DatabaseHelper.selectValue("count(1)", "kelime", "dil='tr' and bulmaZamani is not null", ""));
        int encount = Integer.parseInt(DatabaseHelper.selectValue("count(1)", "kelime", "dil='en' and bulmaZamani is not null", ""));

        tooltipCount = trcount + encount;

        if (prefs.getString("language", "tr").equals("tr"))
            ((TextView) findViewById(R.id.currentLevelTextInMainMenu)).setText("Sv: " + NumberFormat.getNumberInstance(Locale.getDefault()).format(trcount));
        else if (prefs.getString("language", "tr").equals("en"))
            ((TextView) findViewById(R.id.currentLevelTextInMainMenu)).setText("Lv: " + NumberFormat.getNumberInstance(Locale.getDefault()).format(encount));
    }



    /**
     * Clears all 6 rows of 5 cells and the 32 keyboard keys. The key tag "0" is the "unknown"
     * state that updateKeyboardColor needs before it will mark a key absent.
     */
    public void resetBoard(){
        currentColumn = 0; currentRow = 0;

        for(int i=0;i< 6;i++){
            ((TextView) findViewById(getResources().getIdentifier("wordRow"+i, "id", getPackageName()))).setTextColor(Color.parseColor(prefs.getBoolean("isLightMode",false) ? "#747474" : "#ffffff"));

            if(i < 5)
                findViewById(getResources().getIdentifier("moveRow"+i, "id", getPackageName())).setVisibility(View.INVISIBLE);


            for(int k = 0;k< 5;k++){
                TextView cTextView = findViewById(getResources().getIdentifier("letter_"+i+"_"+k, "id", getPackageName()));
                cTextView.setText("");
                cTextView.setTag("");
                cTextView.setHint("");
                cTextView.setTextColor(Color.rgb(35,38,42));
                cTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.emptyletter));
                gameDescriptionText.setText("");
            }
        }

        for(int i=0;i< 32;i++){
            TextView cButton = findViewById(getResources().getIdentifier("letterButton"+i, "id", getPackageName()));
            cButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.notselectkeyboard));
            cButton.setTextColor(Color.rgb(35,38,42));
            cButton.setTag("0");

        }


    }

    public void clearSavedRows(String type){
        String language = prefs.getString("language", "tr");

        for(int i = 0;i<6;i++){
            // Keys take the form type_language_row, for rows 0 to 5, so only the current
            // language's saved rows are cleared.
            prefsEditor.putString(type + "_" +language +"_"+i, "");
            prefsEditor.commit();
        }
    }

    public void applyThemeColors(){
        if(prefs.getBoolean("isLightMode",false)){
            findViewById(R.id.gameMain).setBackgroundDrawable(null);
            findViewById(R.id.gameMain).setBackgroundColor(Color.parseColor("#fcfcfc"));
            findViewById(R.id.lightDarkModeIcon).setBackgroundDrawable(getResources().getDrawable(R.drawable.moon));
            findViewById(R.id.enterWord).setBackgroundDrawable(getResources().getDrawable(R.drawable.enter));
            gameDescriptionText.setTextColor(Color.rgb(35,38,42));

            for(int i=0;i< 6;i++) {
                TextView rowTextView = findViewById(getResources().getIdentifier("wordRow"+i, "id", getPackageName()));

                // The row currently being played keeps its colour, and only the other row labels
                // are recoloured for the theme.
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
     * Key colours only move upward: green (2) overwrites anything, yellow (1) never replaces
     * green, and absent (3) applies only to a key still at "0". A letter that appears twice in one
     * guess therefore keeps its best status whatever the order of the calls.
     */
    public void updateKeyboardColor(String letter, int status){
        if(status==0) return;

        for(int i=0;i< 32;i++) {
            TextView keyButton =findViewById(getResources().getIdentifier("letterButton"+i, "id", getPackageName()));

            if(keyButton.getText().toString().equals(letter))
            {
                if(status == 2){
                    keyButton.setTag("2");
                    keyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.currentletter));
                }
                else if(status == 1){
                    if(!keyButton.getTag().toString().equals("2")) {
                        keyButton.setTag("1");
                        keyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.presentletter));
                    }
                }
                else if(status == 3){
                    if(keyButton.getTag().toString().equals("0")) {
                        keyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                        keyButton.setTag("3");
                    }
                }
                keyButton.setTextColor(Color.rgb(255,255,255));
            }
        }
    }

    /**
     * Formats seconds as MM:SS, or as HH:MM:SS once there is at least an hour. For example, 3725
     * gives "01:02:05" and 125 gives "02:05". Hours are not wrapped at 24.
     */
    public String formatDuration(long second) {
        long minute = (second / 60);
        long remainSecond = second % 60;
        long hour = minute / 60;
        if (hour != 0) {
            minute = minute - (hour * 60);
            return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (remainSecond < 10 ? "0" + remainSecond : remainSecond);
        } else {
            return (minute < 10 ? "0" + minute : minute) + ":" + (remainSecond < 10 ? "0" + remainSecond : remainSecond);
        }
    }

    public void shakeCurrentRow(){
        for(int i = 0;i<5;i++){
            TextView currentTextView = findViewById(getResources().getIdentifier("letter_"+currentRow+"_"+i, "id", getPackageName()));
            YoYo.with(Techniques.Shake).duration(300).playOn(currentTextView);
        }

    }

    public void showEarnDialog(String description, int earnIcon,int soundEffect){
        final Dialog earnDialog = new Dialog(this);
        earnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        earnDialog.setContentView(R.layout.dialog_earn);
        earnDialog.getWindow ().setBackgroundDrawableResource (android.R.color.transparent);
        earnDialog.setCancelable(true);

        TextView mDescription = earnDialog.findViewById(R.id.description);
        TextView mClose = earnDialog.findViewById(R.id.closeButton);
        ImageView mGraphic = earnDialog.findViewById(R.id.earnIcon);

        mDescription.setText(description);
        mClose.setText(localizer.getLocalized("close"));
        mGraphic.setBackgroundDrawable(getResources().getDrawable(earnIcon));

        // Particle burst of the earned icon over the play button
        new b1.d_2(this, 30, earnIcon, 3000)
                .s(0.02f , 0.35f  )
                .r(90 )
                .o(1250 )
                .m(findViewById(R.id.playButton) , 25 );

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                earnDialog.dismiss();
            }
        });

        earnDialog.show();

        // A soundEffect of 0 means the dialog plays no sound.
        if(soundEffect!=0){
            playSoundEffect(soundEffect);
        }

    }

    public void showConnectDialog(){
        // The shared dialog field must already have been created, otherwise this throws.
        if (dialog.isShowing()) dialog.dismiss();

        showDialog(localizer.getLocalized("connectToYourAccount"),localizer.getLocalized("connectToYourAccountMessage"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleSignIn();

            }
        }, R.drawable.googleicon, "Google", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookLoginButton.callOnClick();
            }
        }, R.drawable.facebookicon,"Facebook",null,0,"",null,0,"");

    }




    public void showServerMessage(String messageCode){
        if (dialog.isShowing()) dialog.dismiss();

        showDialogWithOptions(localizer.getLocalized("serverMessage"),localizer.getLocalized(messageCode), null, 0, "", null, 0, "", null, 0, "",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }, R.drawable.cross, localizer.getLocalized("close"), false);
    }


    public void changeDarkLightMode(View v){
        prefsEditor.putBoolean("isLightMode",!prefs.getBoolean("isLightMode",false));
        prefsEditor.commit();
        applyThemeColors();
    }

    public void changeTextPosition(View v){
        // Parses the view's resource entry name, letter_<row>_<col>, after the package/type
        // prefix. Index 1 is the row and index 2 is the column.
        String currentOpenedTextView = getResources().getResourceName(v.getId()).substring(getResources().getResourceName(v.getId()).indexOf('/')+1);
        String[] currentOpenedTextViewParse = currentOpenedTextView.split("_");


        // Only cells on the current row can be selected.
        if(Integer.parseInt(currentOpenedTextViewParse[1]) != currentRow) return;
        // Cells tagged "1" cannot be selected. Cells tagged "2" (green) still can.
        if(findViewById(getResources().getIdentifier("letter_"+currentRow+"_"+currentOpenedTextViewParse[2], "id", getPackageName())).getTag().toString().equals("1")) return;
        else{
            resetRowBackgrounds();

            // Selecting a cell moves the input cursor there.
            currentColumn = Integer.parseInt(currentOpenedTextViewParse[2]);

            findViewById(getResources().getIdentifier("letter_"+currentRow+"_"+currentColumn, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
        }

    }
}
