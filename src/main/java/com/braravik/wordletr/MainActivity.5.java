package com.braravik.wordletr;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adcallback.RewardEarnedListener;
import billing.PurchaseUpdateListener;
import core.DictionaryDatabase;
import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;
import rewarded.RewardGrant;
import rewarded.RewardedVideo;

public class MainActivity extends AppCompatActivity implements PurchaseUpdateListener{
    public TextView gameDescriptionText;
    TextView modeTitle;


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    DictionaryDatabase dictionaryDb;
    LocalizedStrings localizer;

    SimpleDateFormat dateFormat;
    Date currentDate;

    // Firebase Authentication
    private FirebaseAuth firebaseAuth;
    SquareImageView avatarImage;

    CallbackManager callbackManager;


    private AdView adView;
    public int currentRow = 0 ;
    public int currentColumn = 0;

    public String currentWord = "";

    public boolean gameActive = true;
    public boolean dailyGameActive = false;

    public boolean statusFlag = false;


    public Map<String, String[]> keyboardLetters = new HashMap<String, String[]>();

    Dialog dialog = null;
    Dialog gameDialog = null;
    private BillingClient billingClient;

    private RewardedVideo interstitialAd2;
    private RewardedVideo bannerAd;

    private static final int RC_SIGN_IN = 9001; // request code
    public boolean isSplashDismissed = false;

    public void findLetter(View view){
        if(gameActive){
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
                    if(prefs.getLong("findLetterLastTime",0) < currentDate.getTime()){
                        if(interstitialAd2 != null){
                            interstitialAd2.show(MainActivity.this, new RewardEarnedListener() {
                                @Override
                                public void onRewardEarned(RewardGrant rewardItem) {
                                    prefsEditor.putInt("getLetterRight",prefs.getInt("getLetterRight",3) + 1);
                                    prefsEditor.putLong("findLetterLastTime", currentDate.getTime() + (1000*60*15));
                                    prefsEditor.putBoolean("notification_findLetterLastTime", false);
                                    prefsEditor.commit();
                                    showEarnDialog(localizer.getLocalized("youWonGetLetterRight"), R.drawable.check_white, R.raw.earnedletter);
                                    if(dialog.isShowing()){
                                        TextView textviewDescription = (TextView) dialog.findViewById(R.id.description);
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
                    runAfterBilling("getletters10");
                }
            }, R.drawable.buy, localizer.getLocalized("buyGetLetterRight"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(prefs.getLong("delete3LettersLastTime", 0) <  currentDate.getTime()){
                        if(bannerAd != null){
                            bannerAd.show(MainActivity.this, new RewardEarnedListener() {
                                @Override
                                public void onRewardEarned(RewardGrant rewardItem) {
                                    prefsEditor.putLong("delete3LettersLastTime",  currentDate.getTime() + (1000*60*15));
                                    prefsEditor.commit();

                                    List<String> currentLetters = Arrays.asList(keyboardLetters.get(prefs.getString("language","tr")));



                                    ArrayList<Integer> raffledIndex = new ArrayList<Integer>();
                                    for(int i = 0 ; i < 32; i++){

                                        raffledIndex.add(i);
                                    }
                                    Collections.shuffle(raffledIndex);
                                    String deletedEls = "";

                                    int deletedCount = 0;
                                    for(int j = 0 ; j < 32 ; j++){
                                        int keyboardId = getResources().getIdentifier("letterButton"+raffledIndex.get(j), "id", getPackageName());
                                        TextView keyboardEl = (TextView) findViewById(keyboardId);

                                        if(keyboardEl.getTag().equals("0")){

                                            if(currentLetters.contains(keyboardEl.getText()) && !currentWord.contains(keyboardEl.getText())) {
                                                deletedEls += "[" + keyboardEl.getText() + "] ";
                                                deletedCount++;
                                                keyboardEl.setBackgroundDrawable(getResources().getDrawable(R.drawable.absentletter));
                                                keyboardEl.setTag("3");
                                                keyboardEl.setTextColor(Color.rgb(255,255,255));
                                                YoYo.with(Techniques.Pulse).repeat(2).duration(500).playOn(keyboardEl);
                                                playSoundEffect(R.raw.empty);
                                                if (deletedCount == 3) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    gameDescriptionText.setText(localizer.getLocalized("delete3LettersResult").replace("%s",deletedEls.trim()));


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

    public void findWord(View view){
        Dialog searchDialog = new Dialog(this);
        searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setContentView(R.layout.searchmenu);
        searchDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        searchDialog.setCancelable(false);

        TextView textviewDescription = (TextView) searchDialog.findViewById(R.id.description);
        TextView okayButtonText = (TextView) searchDialog.findViewById(R.id.searchButton);
        TextView closeButtonText = (TextView) searchDialog.findViewById(R.id.closeButton);
        EditText wordText = (EditText) searchDialog.findViewById(R.id.inputWord);

        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wordText.setInputType(InputType.TYPE_CLASS_TEXT);

        textviewDescription.setText(localizer.getLocalized("findWordDescription"));

        closeButtonText.setText(localizer.getLocalized("close"));
        okayButtonText.setText(localizer.getLocalized("find"));


        closeButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imeManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,0);
                searchDialog.dismiss();

            }
        });

        okayButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputedWord = wordText.getText().toString().replace("i","İ").replace("ö","Ö").replace("ç","Ç").replace("ğ","Ğ").replace("ş","Ş").replace("ü","Ü").replace("ı","I").toUpperCase();
                imeManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,0);
                if(inputedWord.length() == 5){

                    // single quotes are doubled so the input stays inside the SQL string literal
                    String wordMeaning = dictionaryDb.query("htmlText","kelime","dil = '"+prefs.getString("language","tr")+"' and kelime='" + inputedWord.replace("'", "''") + "'","");
                    //KELIME SÖZLÜKTE VAR MI ??
                    if(wordMeaning.equals("")){

                        //SÖZLÜKTE YOKSA OYUN SÖZLÜĞÜNDE VAR MI BAK. VARSA TANIMI SAĞLANMAMIŞ.
                        String gameWordMeaning = dictionaryDb.query("kelime", "kelime", "kelime='" + inputedWord.replace("'", "''")+"' and dil='"+prefs.getString("language","tr")+"'", "");
                        //OYUN SÖZLÜĞÜNDE YOK
                        if(gameWordMeaning.equals("")){
                            Toast.makeText(MainActivity.this, localizer.getLocalized("findWordResult1").replace("%s",inputedWord), Toast.LENGTH_LONG).show();
                        }else{
                            //OYUN SÖZLÜĞÜNDE VAR AMA TANIMI YOK
                            Toast.makeText(MainActivity.this, localizer.getLocalized("findWordResult2").replace("%s",inputedWord), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        showWordMeaning(inputedWord);
                        Toast.makeText(MainActivity.this, localizer.getLocalized("findWordResult3").replace("%s",inputedWord), Toast.LENGTH_LONG).show();

                    }
                }else{
                    Toast.makeText(MainActivity.this, localizer.getLocalized("startGameTooltip"), Toast.LENGTH_LONG).show();
                }
            }
        });

        searchDialog.show();
        wordText.requestFocus();
        imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    public void startTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentDate = Calendar.getInstance().getTime();
                if(isSplashDismissed){
                    prefsEditor.putInt("passedTime" + prefs.getString("language","tr"), prefs.getInt("passedTime" + prefs.getString("language","tr"),0) + 1);
                    prefsEditor.commit();

                    modeTitle.setText(formatDuration(prefs.getInt("passedTime" + prefs.getString("language","tr"),0)));
                }

                startTimer();
            }
        }, 1000);
    }

    public void resetRowBackgrounds() {
        for (int j = 0; j < 5; j++) {

            TextView keyboardEl = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + j, "id", getPackageName()));

            if (!keyboardEl.getTag().toString().equals("1")) {
                keyboardEl.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
            }
        }
    }
    public void howToPlay(View view){
        showHowToPlay();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                handlePurchases(list);

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Purchase.PurchasesResult close = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchases = close.getPurchasesList();

            if (purchases != null) {
                handlePurchases(purchases);
            }


        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(getApplicationContext(), "Ödeme iptal oldu./Purchase canceled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

        }
    }
    public void showMainMenu(){
        findViewById(R.id.mainMenu).setVisibility(View.VISIBLE);
        findViewById(R.id.gameMain).setVisibility(View.GONE);
        isSplashDismissed = false;
    }
    public void moveRow(View view){
        if(gameActive) {
            int selectedRow = Integer.parseInt(view.getTag().toString());
            resetCurrentRowBorders();
            for (int j = 0; j < 5; j++) {
                TextView previousRowElement = (TextView) findViewById(getResources().getIdentifier("letter_" + selectedRow + "_" + j, "id", getPackageName()));
                if (previousRowElement.getTag().toString().equals("2")) {
                    TextView keyboardEl = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + j, "id", getPackageName()));
                    keyboardEl.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    keyboardEl.setTextColor(Color.rgb(35,38,42));
                    keyboardEl.setText(previousRowElement.getText());

                }
            }
            for(int k = 0 ; k < 5 ; k++){
                TextView keyboardEl = (TextView) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + k, "id", getPackageName()));
                if(keyboardEl.getText().toString().equals("")) {
                    keyboardEl.setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    currentColumn = k;
                    break;
                }
            }
        }
    }

    public void showGameDialog(String action){
        String title = "";
        String description = "";
        String positiveButtonText = "";
        int positiveButtonIcon = 0;
        View.OnClickListener  positiveButtonListener = null;
        String neutralButtonText = "";
        String word = "";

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
            title = localizer.getLocalized("backToMenu");
            description = localizer.getLocalized("backToMenuText");

        }else if(action.equals("DAILYMODEWIN")){
            title = localizer.getLocalized("youWin");
            description = localizer.getLocalized("dailyModeWinText");
            word = dictionaryDb.query("htmlText","kelime","dil = '"+prefs.getString("language","tr")+"' and kelime='" + currentWord + "'","");
        }else if(action.equals("DAILYMODELOSE")){
            title = localizer.getLocalized("youLose");
            description = localizer.getLocalized("dailyModeLoseText");
            word = dictionaryDb.query("htmlText","kelime","dil = '"+prefs.getString("language","tr")+"' and kelime='" + currentWord + "'","");

        }


        String neutralWord = word;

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
                        if(GameSocketHolder.instance.isConnected()){
                            GameSocketHolder.instance.disconnect();
                        }
                        finish();

                    }

                }

            }
        };

        int neutralButtonIcon = action.equals("EXITGAME") ? R.drawable.red_boxcross : R.drawable.previous;
        neutralButtonText = action.equals("EXITGAME") ? localizer.getLocalized("close") : (!word.equals("") ? "Anlamına bak ve Menüye dön" : localizer.getLocalized("backToMenu"));



        int negativeButtonIcon = R.drawable.cross;
        String negativeButtonText = localizer.getLocalized("cancel");
        View.OnClickListener negativeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog.isShowing()){
                    dialog.dismiss();

                }
            }
        };


        showDialogWithOptions(title,description, positiveButtonListener, positiveButtonIcon,positiveButtonText, neutralButtonListener, neutralButtonIcon,neutralButtonText, null, 0,"", negativeButtonListener, negativeButtonIcon,negativeButtonText,false);

        if(!action.equals("DAILYMODEWIN") && !action.equals("DAILYMODELOSE")) {
            if (dialog.isShowing()) {
                dialog.setCancelable(false);
            }
        }

    }
    public void refreshMenuButtons(){

        if(prefs.getString("language","tr").equals("tr")){
            findViewById(R.id.languageButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.languagebutton_tr));
        }else if(prefs.getString("language","tr").equals("en")){
            findViewById(R.id.languageButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.languagebutton_en));
        }



        /*DAILY BUTTON*/
        if(!prefs.getString(dateFormat.format(currentDate) + "-" + prefs.getString("language","tr"),"").equals("")) {
            findViewById(R.id.dailyButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.calendarbutton_completed));
        }else{
            findViewById(R.id.dailyButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.calendarbutton_active));
        }


        modeTitle.setText(formatDuration(prefs.getInt("passedTime" + prefs.getString("language","tr"),0)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            showDialog("success", "ActivityResult Error: " + resultCode + " - "+ requestCode, null, 0, "", null, 0, "", null, 0, "", null, 0, "");
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        if(findViewById(R.id.gameMain).getVisibility() == View.VISIBLE && gameActive || (findViewById(R.id.gameMain).getVisibility() == View.VISIBLE && dailyGameActive)){
            showGameDialog("BACKTOMENU");
        }else if(findViewById(R.id.mainMenu).getVisibility() == View.VISIBLE){

            showGameDialog("EXITGAME");
        }
    }
}
