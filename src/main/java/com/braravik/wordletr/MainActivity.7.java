package com.braravik.wordletr;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.android.billingclient.api.BillingClient;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.widget.LoginButton;
import com.facebook.o_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.strings.GameSocketHolder;
import app.strings.LocalizedStrings;
import app.strings.WordQuery;

import listeners.ActivityListener;

import x8.g_2;

/**
 * Main menu screen. It drives the splash, the shop, the daily and online modes and the choice of
 * starter words, and keeps most game state in SharedPreferences.
 */
public class MainActivity extends AppCompatActivity implements ActivityListener {

    public int currentLevel = 0;
    public String androidId = "";
    public String currentWord = "";

    public boolean gameStarted = false;
    public boolean gameActive = true;
    public boolean dailyGameActive = false;
    public boolean splashShown = false;

    MediaPlayer soundPlayer;
    MediaPlayer musicPlayer;

    TextView modeTitle;
    TextView levelText;
    ImageView energyIcon;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Dialog dialog = null;
    int tooltipCount = 0;
    Dialog gameDialog = null;

    LocalizedStrings localizer;

    private DatabaseReference database;

    private RewardedAd rewardedAd;
    private AdView adView;
    private BillingClient billingClient;

    @Override
    protected void onDestroy() {
        musicPlayer.pause();
        // The billing connection is ended only when it is ready.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        musicPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Music is restarted only after the splash has been shown, so it never plays over the
        // splash sound.
        if(splashShown && prefs.getBoolean("gameMusic",true)) {
            musicPlayer.start();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        Bundle bundle = getIntent().getExtras();
        String result;
        if(bundle != null)
            result = bundle.getString("backFromOnlineGame");
        else
            result = "";
        // Coming back from an online game skips the splash and resumes music directly when music
        // is enabled.
        if(result!=null && result.equals("yes")){
            hideSplash();
            if(prefs.getBoolean("gameMusic",true) && !musicPlayer.isPlaying()){
                musicPlayer.start();
            }
        }else{
            if(!splashShown) {
                // A 1 ms delay moves the splash work to a later message, after onStart has
                // returned.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                playSoundEffect(R.raw.splashsound);
                                // The logo zooms in over 500 ms, then zooms out from 1500 to 2000
                                // ms. hideSplash is scheduled at 2000 ms to match the end of that
                                // zoom out.
                                findViewById(R.id.braravikLogo).setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.ZoomIn)
                                        .duration(500)
                                        .playOn(findViewById(R.id.braravikLogo));
                                YoYo.with(Techniques.ZoomOut)
                                        .delay(1500)
                                        .duration(500)
                                        .playOn(findViewById(R.id.braravikLogo));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideSplash();
                                    }
                                }, 2000);
                            }
                        }, 1
                );
            }
        }
        super.onStart();
    }

    public TextView gameDescriptionText;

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
        // Once ads are removed, that shop slot is free, so the third button becomes the rewarded
        // video. Otherwise, removing ads is offered first and the letter pack moves to the third
        // slot.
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
                    // lastVideoWatch holds the earliest time the next rewarded video is allowed,
                    // in milliseconds. The default of 0 lets the first watch through.
                    if (prefs.getLong("lastVideoWatch", 0L) < currentDate.getTime()) {
                        if (rewardedAd != null) {
                            rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    if(dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                    // A missing gameRight counts as 5, so the first reward on a
                                    // fresh install leaves 10.
                                    prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5);
                                    // Sets a 15-minute cooldown: 15 * 60 * 1000 = 900000 ms after
                                    // the moment of the reward.
                                    prefsEditor.putLong("lastVideoWatch", currentDate.getTime() + 15 * 60 * 1000);
                                    prefsEditor.putBoolean("notification_lastVideoWatch", false);
                                    prefsEditor.commit();
                                    showEarnDialog(localizer.getLocalized("watchReward"), R.drawable.energyicon, R.raw.earnedenergy);
                                    claimDailyReward();
                                }
                            });
                            // Returns here so that t, which is assigned only in the other
                            // branches, is never shown on the ad path.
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

    Date currentDate;
    SimpleDateFormat dateFormat;
    o_2 callbackManager;
    LoginButton facebookLoginButton;

    public boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        boolean wifiConnected=false;
        boolean mobileConnected=false;
        for(NetworkInfo info:networkInfo){
            // The network counts as available if any WIFI or MOBILE network reports connected.
            if(info.getTypeName().equalsIgnoreCase("WIFI"))if(info.isConnected())wifiConnected=true;
            if(info.getTypeName().equalsIgnoreCase("MOBILE"))if(info.isConnected())mobileConnected=true;
        }
        if (wifiConnected || mobileConnected)
            return true;
        return false;
    }

    public void playDaily(View view) {
        try {
            if (!isNetworkAvailable()) {
                Toast.makeText(MainActivity.this, localizer.getLocalized("checkInternetConnection"), Toast.LENGTH_LONG).show();
                return;
            }

            // The key is the formatted date plus the language, such as a date followed by "-tr". A
            // non-empty value means today's daily game in that language is already finished.
            // Languages other than tr and en return without a message.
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

            // The daily word is read from the node named with the same date-language key, so each
            // language has its own word per day.
            database.child(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"))
                    .child("kelime").get()
                    .addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(Task<DataSnapshot> task) {
                            if (!task.isSuccessful()) {
                                if (prefs.getString("language", "tr").equals("tr")) {
                                    Toast.makeText(MainActivity.this, "Kelime bulunamadı.", Toast.LENGTH_LONG).show();
                                } else if (prefs.getString("language", "tr").equals("en")) {
                                    Toast.makeText(MainActivity.this, "Word could not found.", Toast.LENGTH_LONG).show();
                                } else {
                                    return;
                                }
                                return;
                            }
                            resetBoard();

                            findViewById(R.id.enterWord).setVisibility(View.VISIBLE);
                            findViewById(R.id.restartGame).setVisibility(View.GONE);
                            gameActive = true;
                            dailyGameActive = false;
                            findViewById(R.id.mainMenu).setVisibility(View.GONE);
                            findViewById(R.id.gameMain).setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn)
                                    .duration(500)
                                    .playOn(findViewById(R.id.gameMain));
                            currentWord = String.valueOf(task.getResult().getValue());
                            applyThemeColors();
                            resetCurrentRowBorders();
                            gameDescriptionText.setText(localizer.getLocalized("startGameTooltip"));

                            energyIcon.setVisibility(View.VISIBLE);

                            if (prefs.getString("language", "tr").equals("tr")) {
                                levelText.setText("Günlük Mod");
                            } else if (prefs.getString("language", "tr").equals("en")) {
                                levelText.setText("Daily Mode");
                            }

                            TextView levelTextInGame = (TextView) findViewById(R.id.currentLevelInGameMain);
                            levelTextInGame.setText("");

                            modeTitle.setText(localizer.getLocalized("dailyMode"));
                            levelText.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn)
                                    .duration(1500)
                                    .playOn(levelText);

                            YoYo.with(Techniques.ZoomOut)
                                    .delay(1600)
                                    .duration(750)
                                    .playOn(levelText);

                            // This starts at 2200 ms, after the level text has zoomed out (1600 +
                            // 750 = 2350 ms end), and the icon and text are hidden only when this
                            // fade ends.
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

                                            // A stored guess for row 0 means the player has
                                            // already played today's word, so the tooltip and the
                                            // info dialog are skipped.
                                            if (!prefs.getString("wroteWord_" + dateFormat.format(currentDate) + "_" + prefs.getString("language", "tr") + "_0", "").equals("")) {
                                                return;
                                            }

                                            if (tooltipCount < 5) {
                                                new g_2.j_2(MainActivity.this)
                                                        .F(findViewById(R.id.letter_0_0))
                                                        .L(localizer.getLocalized("startGameTooltip"))
                                                        .K(Gravity.END)
                                                        .J().P();
                                            }

                                            // The daily mode info is shown once per language,
                                            // tracked by a flag whose key has the language
                                            // appended.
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
                            gameStarted = true;
                            // Earlier guesses for today are restored after the board has been
                            // reset and set up above, so they are not wiped.
                            restoreGuesses("wroteWord_" + dateFormat.format(currentDate));
                        }
                    });
        } catch (Exception e) {
            // This catches only errors thrown while the request is being started. Errors inside
            // the completion listener run later and are not caught here.
            Toast.makeText(this, "Bağlantı hatası, daha sonra tekrar dene. / Connection error, try again later.", Toast.LENGTH_LONG).show();
        }
    }

    public void playOnline(View view) {
        // The shared socket is created on first use and connected if it is not already connected.
        if (GameSocketHolder.socket == null) {
            initClient();
        }

        if (!GameSocketHolder.socket.isConnected())
            GameSocketHolder.socket.connect();

        // Outside multiplayer, a connected socket opens the connect dialog. Otherwise the existing
        // gameDialog is shown again, but only while the activity is not finishing.
        if (!GameSocketHolder.multiplayer) {
            if (GameSocketHolder.socket.isConnected()) {
                showConnectDialog();
            } else {
                if (gameDialog != null && !gameDialog.isShowing() && !isFinishing()) {
                    gameDialog.show();
                }
            }
        }else{
            showMultiplayerMenu();
        }
    }


    // Picks a random unused starter word; falls back to the local word database once the list is used up.
    public void chooseFindMeWord() {
        String wordsList;
        if(prefs.getString("language","tr").equals("en")) {
            wordsList ="MAGIC,LOGIC,EIGTH,NIGHT,POWER,TEACH,BADGE,LABEL,BLINK,CLICK,ROGUE,TOXIC,ABYSS,APPLY,GHOST,TRACE,GLASS,CRACK,AFTER,RIGHT,THINK,FIGHT,HAPPY,HOUSE,HORSE,ALERT,ANGEL,CLEAN,FLASH,OWNER,EQUIP,QUERY,QUEEN,INDEX,TOWER,DRESS,SHOES,MOUSE,COLOR,LEARN,BUILD,TOOTH,SHARP,CHECK,LIGHT,SHARK,SOUND";
        }else {
            wordsList = "BİLYE,BOZUK,TEMAS,DİLEK,DEVRE,GÖVDE,PEDAL,PINAR,BEYİN,KEMİK,DUDAK,ASKER,ÇÖZÜM,POLEN,HELAL,SEFİL,MARUL,ZAFER,CAHİL,BANKA,KREDİ,MAYIS,NİSAN,PAZAR,POŞET,EYVAH,PİLAV,SEZON,GÜVEÇ,MEVLA,SAVCI,İPLİK,KADER,HEVES,ISRAR,KASIT,MASKE,MİRAS,PASAJ,PASTA,SÜRÜM,HASTA,SABAH,AKŞAM,GEÇİT,HIZLI,LİDER,TERZİ,ENDER,DERYA,DERBİ,HAKEM,SEVAP,GÜNAH,GÜZEL,SEZGİ,ÇEKİÇ,İÇSEL,BİTKİ,KİREÇ,BESİN,DESEN,ORTAK,AŞAĞI,DEĞER,DOĞRU,DAĞCI,DÜĞME,SOĞAN,YİĞİT,AVİZE,CİLVE,CEVAP,TUTKU,TURNA,BURUN,ÇELİK,SEVGİ,POLİS,ÇARŞI,BÖLÜM,KÜTLE,HACİM,DÜMEN,NÜFUS,BUGÜN,BATIL,ŞARKI,BUHAR,DOKUZ,ÇABUK,KABUK,BUKET,ÇİÇEK,HAVLU,KORKU,NAMLU,ÇORAP,RADAR,YAKIT,SANIK,TAVİZ,KÖFTE,MARUL,KÖPRÜ,YASAK,SAKAL,BACAK,BİBER,ÇAYCI,ÜNLEM,DAVUL,SÖĞÜT,BÖLÜK,BÖREK,ÖZGÜR,BAŞAK,ROMAN,KONAK,BALON,AROMA,BETON,SARGI,ÇALGI,ÇADIR,ÇAĞRI,KOMUT,PİLOT,ŞAPKA,PARTİ,AJANS,BARAJ,BARIŞ,EJDER,GARAJ,JAPON,MESAJ,MÜJDE,PROJE,SEZGİ,BRONZ,BİRAZ,EZBER,GAZOZ,GÖZDE,HAZIR,OYNAK,LOKMA,SOKAK,CADDE,BEKÇİ,KAÇAK,KILIÇ,PENÇE,SALÇA,SEÇİM,KUMAŞ,ARMUT,SIRMA,MARTI,DÜNYA,GENİŞ,AYGIT,BİREY,BÜYÜK,DİKEY,DUYGU,FİYAT,ÖNERİ,FERAH,FİNAL,VEFAT,VATAN,GEYİK,JOKEY,KOYUN,KİMYA,BOĞAZ,MAYIN,KURYE,KARGO,NİYET,YATAY,KARGA,SİYAH,DOĞAL,ŞİFRE,ÇİZME,ADSIZ,YALAN,FİKİR,GÜNEŞ,YAVRU,TEKİN,KIRAÇ,KÖMÜR,KAYIK,YATAK,BEŞİK,PERDE,MİMAR,SABUN,KALFA,DÖVİZ,ÇAMUR,DEMİR,DÖVME,YULAF,YUFKA,YÜREK,ORGAN,FIRIN";
        }
        // The stored list is consumed over time. A word that has been picked is cut out of the
        // string, so its slot becomes empty. For example, "MAGIC,LOGIC" becomes ",LOGIC" once
        // MAGIC is taken. The built-in list is used only until that key is first written.
        String list[] = prefs.getString("firstGameWords"+prefs.getString("language","tr"), wordsList).split(",");
        int randomNumber = 0;
        boolean found = false;
        // A list of indices is shuffled instead of the words themselves, so the stored string
        // keeps its order and only the visiting order is random.
        List<String> al = new ArrayList<>();
        for(int i=0;i<list.length;i++){
            al.add(String.valueOf(i));
        }
        Collections.shuffle(al);
        for(int i=0;i<list.length-1;i++) {
            // An empty entry is a word that has already been handed out.
            if (!list[Integer.parseInt(al.get(i))].equals("")) {
                found = true;
                // randomNumber is a position in the shuffled index list, not in list, so every
                // later use goes through al.get to reach the word.
                randomNumber = i;
                break;
            }
        }
        if(found) {
            prefsEditor.putString("findMe"+prefs.getString("language","tr"), list[Integer.parseInt(al.get(randomNumber))]);
            // The picked word is replaced with an empty string rather than removed, so the commas
            // remain and later splits still yield one slot per original word.
            prefsEditor.putString("firstGameWords"+prefs.getString("language","tr"), prefs.getString("firstGameWords"+prefs.getString("language","tr"),wordsList).replace(list[Integer.parseInt(al.get(randomNumber))],""));
            prefsEditor.commit();
        }else {
            // With no unused starter word left, a random word for the current language is taken
            // from the local word table, limited to rows where bulmaZamani is null.
            prefsEditor.putString("findMe"+prefs.getString("language","tr"), WordQuery.query("kelime", "kelime", "dil='"+prefs.getString("language","tr")+"' and bulmaZamani is null", "RANDOM()"));
            prefsEditor.commit();
        }
    }

}
