package com.braravik.wordletr;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import adcore.RewardListener;
import billing.PurchaseTokenListener;
import billing.PurchaseTokenParams;
import billing.PurchasesListener;
import interstitial.FullScreenAd;
import rewarded.Reward;
import rewarded.RewardVideoAd;
import util.DatabaseHelper;
import util.FoundWord;
import util.FoundWordAdapter;
import app.strings.LocalizedStrings;

public class MainActivity extends AppCompatActivity implements PurchasesListener {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    LocalizedStrings localizer;
    public boolean gameStarted = false;
    public boolean gameOver = false;
    Date currentDate;
    private FullScreenAd interstitialAd;
    private RewardVideoAd rewardedAd;
    Dialog dialog = null;
    MediaPlayer musicPlayer;
    private a_2 billingClient;
    private AdView adView;
    public int currentRow = 0;
    private RewardVideoAd secondRewardedAd;
    private RewardVideoAd thirdRewardedAd;
    public boolean dailyGameActive=false;
    // The result of the purchase token request is not handled
    PurchaseTokenListener purchaseListener = new PurchaseTokenListener() {
        @Override
        public void onResponse(com.android.billingclient.api.e_2 result, String purchaseToken) {}
    };

    public void rateUs(View v) {

        showDialog(localizer.get("voteTitle"),  localizer.get("voteDesc"),  new View.OnClickListener(){
            @Override
            public void onClick(View view){

                openStorePage();
                if( dialog.isShowing() ) {
                    dialog.dismiss();
                }
            }
        },  R.drawable.star,   localizer.get("voteButton"),  new View.OnClickListener(){
            @Override
            public void onClick(View view){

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
        }, R.drawable.previous,   localizer.get("cancel") );
    }

    @Override
    public void recreate() {
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.recreate();
    }

    public void showFoundWordsList(View v) {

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
        streaks.setText(localizer.get("streaks"));
        lang.setText(localizer.get("language"));
        time.setText(localizer.get("time"));
        word.setText(localizer.get("word"));
        move.setText(localizer.get("moves"));
        foundWords.setText(localizer.get("foundWords"));
        streakstr.setText(localizer.getRaw("currentStreaktr") + ": " + prefs.getInt("currentStreaktr", 0) + "\n\n" + localizer.getRaw("bestStreaktr") + ": " + prefs.getInt("bestStreaktr", 0));
        streaksen.setText(localizer.getRaw("currentStreaken") + ": " + prefs.getInt("currentStreaken", 0) + "\n\n" + localizer.getRaw("bestStreaken") + ": " + prefs.getInt("bestStreaken", 0));

        SQLiteDatabase db = DatabaseHelper.openHelper.getWritableDatabase();

        Cursor c = db.rawQuery("select kelime, oyunSuresi, hamleSayisi, dil, bulmaZamani from kelime where bulmaZamani is not null order by bulmaZamani asc", null);
        ListView listview = (ListView) dialog.findViewById(R.id.liste);
        List<FoundWord> ar = new ArrayList<FoundWord>();
        if (c.moveToFirst()) {
            int i = 1;
            while (true) {
                ar.add(new FoundWord(i++ + ".", c.getString(0), String.valueOf(c.getLong(1)), c.getString(2), c.getString(3), c.getString(4)));
                if (!c.moveToNext()) {
                    break;
                }
            }
        }
        FoundWordAdapter tsg = new FoundWordAdapter(this, ar);
        listview.setAdapter(tsg);

        dialog.findViewById(R.id.kapat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public void showGameRightState(View v) {
        long lastRewardTime = prefs.getLong("lastRewardTime", 0);
        if (lastRewardTime != 0) {
            Toast.makeText(this, localizer.get("remainTimeForFreeGameRight").replace("%s", formatDuration((prefs.getLong("lastRewardTime", 0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG).show();
        }
    }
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

        foundWords.setText(localizer.get("foundWords"));
        version.setText(localizer.get("version") + ": 5.00");
        howToPlay.setText(localizer.get("howToPlay"));
        rateUs.setText(localizer.get("voteTitle"));
        settings.setText(localizer.get("settings"));
        findWord.setText(localizer.get("findWordTitle"));

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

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
        TextView s1 = dialog.findViewById(R.id.settingsText);
        TextView s2 = dialog.findViewById(R.id.notificationsText);
        TextView s3 = dialog.findViewById(R.id.gameSoundText);
        TextView s4 = dialog.findViewById(R.id.gameMusicText);
        s1.setText(localizer.get("settings"));
        s3.setText(localizer.get("gameSound"));
        s4.setText(localizer.get("gameMusic"));
        s2.setText(localizer.get("notification"));

        final ImageView musicSetting = dialog.findViewById(R.id.musicSetting);
        final ImageView soundSetting = dialog.findViewById(R.id.soundSetting);
        final ImageView notification = dialog.findViewById(R.id.notification);

        musicSetting.setImageResource(prefs.getBoolean("gameMusic", true) ? R.drawable.musicon : R.drawable.musicoff);
        soundSetting.setImageResource(prefs.getBoolean("gameSound", true) ? R.drawable.soundon : R.drawable.soundoff);
        notification.setImageResource(prefs.getBoolean("notification", true) ? R.drawable.notion : R.drawable.notioff);

        musicSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void animateMainText() {
        int baseDelay = 100;
        int delayIncrement = 500;

        for (int i = 0; i < 8; i++) {
            int delay = baseDelay + (i + 1) * delayIncrement;
            final int index = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView s1;
                    s1 = findViewById(getResources().getIdentifier("mainText" + (index), "id", getPackageName()));
                    s1.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FlipInX).duration(500).playOn(s1);

                    if (index == 7) {
                        for (int j = 0; j < 8; j++) {
                            s1 = findViewById(getResources().getIdentifier("mainText" + (j), "id", getPackageName()));
                            YoYo.with(Techniques.Bounce).duration(2000).playOn(s1);
                        }
                    }
                }
            }, delay);
        }
    }

    public void showGameEnd(String title, String message, boolean b) {
        if (!gameStarted) {
            findViewById(R.id.enterWord).setVisibility(View.GONE);
            findViewById(R.id.restartGame).setVisibility(View.VISIBLE);
            showGameOverDialog(title, message, b);
        }else{
            dailyGameActive=true;
        }

    }

    public String getCurrentWord() {
        String lastWord = "";
        for (int j = 0; j < 5; j++) {
            TextView txt = findViewById(getResources().getIdentifier("letter_" + currentRow+"_"+j, "id", getPackageName()));
            lastWord += txt.getText().toString();
        }
        return lastWord;
    }

    public void openStorePage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void watchAd(View v) {

        String message = prefs.getLong("lastVideoWatch", 0) < currentDate.getTime() ? localizer.get("watchAdText") : localizer.get("watchAdTextAgain").replace("%s", formatDuration((prefs.getLong("lastVideoWatch", 0) - currentDate.getTime()) / 1000));
        showDialog(localizer.get("watchAdFor5Energies"), message, null, 0, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast t =null;
                if (prefs.getLong("lastVideoWatch", 0) < currentDate.getTime()) {

                    if (rewardedAd != null) {
                        rewardedAd.show(MainActivity.this, new RewardListener() {
                            @Override
                            public void onRewardEarned(Reward rewardItem) {

                                if( dialog.isShowing() )dialog.dismiss();
                                prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                prefsEditor.putLong("lastVideoWatch", (currentDate.getTime() + (15 * 60000)));
                                prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                prefsEditor.commit();
                                currentDate = Calendar.getInstance().getTime();
                                findViewById(R.id.freeEnergy).setVisibility(View.INVISIBLE);
                                showEarnDialog(localizer.get("watchReward"), R.drawable.energyicon, R.raw.earnedenergy);
                                claimDailyReward();
                            }
                        });
                        return;
                    } else {
                        t= Toast.makeText(MainActivity.this, localizer.get("watchAdFail"), Toast.LENGTH_LONG);
                    }

                } else {
                    t= Toast.makeText(MainActivity.this, localizer.get("watchAdTextAgain").replace("%s", formatDuration((prefs.getLong("lastVideoWatch", 0) - currentDate.getTime()) / 1000)), Toast.LENGTH_LONG);

                }
                t.show();
                return;

            }
        }, R.drawable.videoads, localizer.get("watchAdFor5Energies"), null, 0, "", null, 0, "");

    }

    public void whenIFound(View v){


        final String[] s =  v.getTag().toString().split(",");

        String htmltext = DatabaseHelper.selectValue("htmlText","kelime"
                ,"dil = '" + prefs.getString("language","tr") + "' and kelime='" + s[0] + "'",""
                );
        String datetime = s[1].substring(8,10) + "." + s[1].substring(5,7) + "." + s[1].substring(0,4) + " " + s[1].substring(11);
        showDialog(s[0], localizer.get("wordFoundDate").replace("%s", datetime), null, 0, "", !htmltext.equals("") ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWordMeaning(s[0]);
            }
        } : null, R.drawable.lookmean, localizer.get("lookMean"), null, 0, "", null, 0, "");
    }

    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            //if item is purchased
            if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.f()) {
                    // Grant entitlement to the user
                    PurchaseTokenParams ack = PurchaseTokenParams.newBuilder().setPurchaseToken(purchase.c()).build();

                    List<String> purchaseList = purchase.e();
                    if (purchaseList.get(0).equals("gamerights100")) {
                        prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 100);
                        prefsEditor.commit();
                        claimDailyReward();
                        showEarnDialog(localizer.get("purchasedGameRights"), R.drawable.check_white, R.raw.purchasesuccessfully);

                    } else if (purchaseList.get(0).equals("removeads")) {

                        if (!prefs.getBoolean("removeAds", false)) {
                            prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 100);
                            prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) + 10);
                            prefsEditor.commit();
                            claimDailyReward();
                            showEarnDialog(localizer.get("purchasedRemoveAds"), R.drawable.check_white, R.raw.purchasesuccessfully);
                        } else {
                            showEarnDialog(localizer.get("purchasedRemoveAds2"), R.drawable.check_white, R.raw.purchasesuccessfully);
                        }
                        prefsEditor.putBoolean("removeAds", true);
                        prefsEditor.commit();
                        if (adView!=null)adView.a();
                        findViewById(R.id.adView).setVisibility(View.GONE);
                        if( dialog!=null && dialog.isShowing() )dialog.dismiss();

                    } else if (purchaseList.get(0).equals("getletters10")) {
                        prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) + 10);
                        prefsEditor.commit();
                        claimDailyReward();
                        showEarnDialog(localizer.get("purchasedLetterRights"), R.drawable.check_white, R.raw.purchasesuccessfully);
                        if (dialog != null && dialog.isShowing())
                            ((TextView) dialog.findViewById(R.id.description)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(localizer.get("findLetterInfoDescription").replace("%s", String.valueOf(prefs.getInt("getLetterRight", 3))), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(localizer.get("findLetterInfoDescription").replace("%s", String.valueOf(prefs.getInt("getLetterRight", 3)))));
                    }

                    billingClient.a(ack, purchaseListener);
                }

            }
            //if purchase is pending
            else if (purchase.b() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(getApplicationContext(),
                        "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            }
            //if purchase is unknown
            else if (purchase.b() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
