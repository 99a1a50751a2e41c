package com.braravik.wordletr;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ads.FullScreenAd;
import callbacks.ActivityListener;
import app.strings.LocalizedStrings;
import helpers.WordDatabase;
import rewards.RewardAd;

import tooltip.Tooltip;

public class MainActivity extends AppCompatActivity implements ActivityListener {

    public int             currentRow    = 0;
    public int             currentColumn = 0;
    public int             currentLevel  = 0;
    public String          androidId     = "";
    public String          currentWord   = "";
    public boolean         gameStarted   = false;
    public boolean         gameActive    = true;
    public boolean         dailyGameActive = false;
    public boolean         firstRun = false;
    public boolean         isSplashDismissed = false;
    public boolean         loggedIn          = false;
    SharedPreferences       prefs;
    SharedPreferences.Editor prefsEditor;
    Date             currentDate;
    SimpleDateFormat dateFormat;
    private FullScreenAd               interstitialAd;
    private RewardAd           rewardAd;
    private AdView           adView;
    LocalizedStrings localizer;
    public TextView gameDescriptionText;
    MediaPlayer musicPlayer;
    MediaPlayer effectPlayer;
    TextView        modeTitle;
    TextView        levelText;
    ImageView       energyIcon;
    int             tooltipCount = 0;
    LoginButton     facebookLoginButton;
    SquareImageView avatarImage;



    /** Yazılan kelimeyi kontrol eder, harfleri renklendirir ve oyunun sonucunu kaydeder. */
    public void checkWord(View v)
    {

        if (gameActive) {
            // Only a full five-letter row may be submitted. Otherwise the row shakes and no state
            // changes.
            if (getCurrentWord().length() != 5) {
                gameDescriptionText.setText(localizer.getLocalized("writeAll"));
                shakeCurrentRow();
                YoYo.with(Techniques.Bounce).duration(400)
                        .playOn(gameDescriptionText);
                return;
            }
            // An empty result means the word is not in the dictionary for the current language.
            // The guess is spliced into the query text as it stands.
            String query = WordDatabase.query("kelime", "kelime", "kelime='" + getCurrentWord() + "' and dil='" + prefs.getString("language", "tr") + "'", "");
            if (query.equals("")) {
                gameDescriptionText
                        .setText(getCurrentWord() + ": " + localizer
                                .getLocalized("wordCouldNotFindInDictionary"));
                YoYo.with(Techniques.Bounce).duration(400)
                        .playOn(gameDescriptionText);
                playSoundEffect(R.raw.wordhasnotindictionary);
                shakeCurrentRow();
                return;
            }
            resetRowBackgrounds();
            gameDescriptionText.setText("");
            // Input is locked before the reveal. chooseLetter and deleteLetter do nothing until
            // gameActive is set true again.
            gameActive = false;
            // A one-element array, so the posted reveal tasks can share and change the same flag.
            boolean          level_item[]       = new boolean[1];
            int              cardType[]         = new int[5];
            int              slotUsed[]         = new int[5];
            // Each submitted row is saved under its row index. In the daily mode (gameStarted) the
            // key also holds the date, so guesses from different days never share a key.
            if (!gameStarted) prefsEditor.putString("wroteWord_" + prefs.getString("language", "tr") + "_" + currentRow, getCurrentWord()).commit();
            else prefsEditor.putString("wroteWord_" + dateFormat.format(currentDate) + "_" + prefs.getString("language", "tr") + "_" + currentRow,
                    getCurrentWord()).commit();
            // Green pass first: an exact match marks both the cell (cardType 2) and that answer
            // slot as used, so the yellow pass below cannot spend an answer letter already matched
            // in place.
            for (int card = 0; card < 5; card++) {
                TextView row = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + card, "id", getPackageName()));
                if (currentWord.substring(card, card + 1).charAt(0) == row.getText().toString().charAt(0)) {
                    cardType[card] = 2; // kart yeşil,  cardType 2
                    slotUsed[card] = 1; // Atama yapıldı slotUsed 1
                }
            }

            // Yellow pass: each guessed letter not already green claims the first unused answer
            // slot holding the same letter. A letter repeated in the guess is marked yellow only
            // as many times as it stays unused in the answer. For example, guess "EERIE" against
            // answer "THERE" gives greens at positions 3 and 4, then only the E at position 0
            // finds an unused E (slot 2), and the E at position 1 stays 0.
            for (int card = 0; card < 5; card++) {
                TextView row = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + card, "id", getPackageName()));
                // kelimede olup yeri yanlış olan harfler, henüz kullanılmamış bir slot ile eşleştirilir
                for (int slotIndex = 0; slotIndex < 5; slotIndex++) {
                    if (slotUsed[slotIndex] == 0) {
                        if (currentWord.substring(slotIndex, slotIndex + 1).equals(row.getText().toString())) {
                            // This check stops a green cell from also claiming a slot and being
                            // turned yellow.
                            if (cardType[card] == 0) {
                                slotUsed[slotIndex] = 1;
                                cardType[card] = 1; // kart sarı,  cardType 1
                                break;
                            }
                        }
                    }
                }
            }
            final Handler handler = new Handler();
            int time = 0;
            int passedTime = prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0);
            for (int i = 0; i < 5; i++) {
                // isSplashDismissed is cleared before the first reveal is posted; the reveal tasks
                // handle it from here.
                if (i == 0) isSplashDismissed = false;
                // Reveals are staggered 475 ms apart, so the fifth letter shows about 1.9 s after
                // the first. The win and loss handling below runs at once, before any cell is
                // coloured.
                handler.postDelayed(new LetterRevealTask(this,i,cardType,level_item,passedTime), time);
                time += 475;
            }

            if (getCurrentWord().equals(currentWord)) {
                if (gameStarted) {
                    // Daily win: the day is stored as solved, 5 game rights and 1 letter hint are
                    // added, and that day's saved rows are cleared.
                    prefsEditor.putString(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"), "BILDI").commit();
                    prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) + 5).commit();
                    prefsEditor.putInt("getLetterRight", prefs.getInt("getLetterRight", 3) + 1).commit();
                    claimDailyReward();
                    clearSavedRows("wroteWord_" + dateFormat.format(currentDate));
                    refreshMenuButtons();
                } else {
                    currentLevel = 0;
                    // Level win: the streak goes up by one, and the best streak follows it when
                    // the new value is higher.
                    prefsEditor.putInt("currentStreak" + prefs.getString("language", "tr"),
                            prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0) + 1).commit(); //currentStreak değerini bir arttır
                    if (prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0) > prefs.getInt("bestStreak" + prefs.getString("language", "tr"), 0)) {
                        prefsEditor.putInt("bestStreak" + prefs.getString("language", "tr"), prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0)).commit(); //best streak hesapla
                    }
                    prefsEditor.commit();
                    clearSavedRows("wroteWord");
                    claimDailyReward();
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The solve time, the move count (row index plus one) and the elapsed time are
                    // written for this word. A non-null bulmaZamani is what startLevel counts as a
                    // finished level.
                    WordDatabase.database.getWritableDatabase().execSQL("update kelime set bulmaZamani = ?, hamleSayisi = ?, oyunSuresi = ? where dil=? and kelime=?",
                            new Object[]{simpledateformat.format(Calendar.getInstance().getTime()),
                                    currentRow + 1,
                                    prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0),
                                    prefs.getString("language", "tr"),
                                    currentWord});
                    // The timer is reset only after the row above has read it.
                    prefsEditor.putInt("passedTime" + prefs.getString("language", "tr"), 0).commit(); // passedTİme sıfırlanacak
                    chooseFindMeWord();
                }
            }
            else {
                // Row 5 is the sixth and last guess. A wrong guess on an earlier row leaves the
                // game locked here, and the input is unlocked elsewhere.
                if (currentRow == 5) { // kelime bulunamadı
                    if (gameStarted) {
                        prefsEditor.putString(dateFormat.format(currentDate) + "-" + prefs.getString("language", "tr"), "BILEMEDI").commit();
                        refreshMenuButtons();
                        clearSavedRows("wroteWord_" + dateFormat.format(currentDate));
                    } else {
                        // The streak is copied into currentLevel before it is cleared.
                        currentLevel =  prefs.getInt("currentStreak" + prefs.getString("language", "tr"), 0);
                        prefsEditor.putInt("currentStreak" + prefs.getString("language", "tr"), 0).commit(); // bu bilemezse currentStreak'i sıfırla
                        prefsEditor.putInt("passedTime" + prefs.getString("language", "tr"), 0).commit(); // kelime bilemezse passedTime sıfırlanacak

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
            // The language only switches between tr and en. Any other stored value is left as it
            // is.
            if (prefs.getString("language", "tr").equals("tr")) prefsEditor.putString("language", "en").commit();
            else if (prefs.getString("language", "tr").equals("en")) prefsEditor.putString("language", "tr").commit();
            refreshMenuButtons();
            updateLevelText();
    }

    /**
     * Butona tıklanıldığında seçilen harfin ya da  silinen harfin olduğu pozisyonu bulur
     * eğer kutunun içindeyse seçili hale getirilir.
     */
    public void chooseLetter(View v) {
        if (gameActive) {
            String letterText = ((TextView) v).getText().toString();
            if (currentColumn < 5) {
                int nextAvailable = 5;
                TextView textView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName()));
                // Only a cell with an empty tag takes a typed letter. Tag "1" marks a cell the
                // code treats as fixed and skips throughout.
                if (textView.getTag().equals("")) {
                    textView.setText(letterText);
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    // When the row becomes full, currentColumn reaches 5 and the cursor search
                    // below finds nothing.
                    if (++currentColumn == 5) {
                        if (!textView.getTag().toString().equals("1")) textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                        // The send tooltip is shown at most once per activity instance. loggedIn
                        // is used here only as the shown-once flag.
                        if (!loggedIn && currentRow == 0 && tooltipCount < 5) {
                            new Tooltip.Builder(MainActivity.this)
                                    .anchorView(findViewById(R.id.enterWord))
                                    .text(localizer.getLocalized("sendAndCheck"))
                                    .gravity(8388611)
                                    .animated(true)
                                    .build().show();
                            YoYo.with(Techniques.Bounce).duration(1500).playOn(findViewById(R.id.enterWord));
                            loggedIn = true;
                        }
                    }
                    // The cursor moves to the first empty, non-fixed cell to the right of the new
                    // position.
                    for (int i = currentColumn; i < 5; i++) {
                        textView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                        if (textView.getText().equals("") && !textView.getTag().equals("1")) {
                            nextAvailable--;
                            findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                            currentColumn = i;
                            break;
                        }
                    }
                    // nextAvailable still being 5 means the search above found no empty cell, so
                    // the highlight is put back on currentColumn when it is within the row.
                    if (currentColumn < 5 && nextAvailable == 5) {
                        if (!findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName())).getTag().toString().equals("1"))  findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + currentColumn, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
                    }
                    playSoundEffect(R.raw.click);
                }
            }
        }
    }

    /**
     * Eğer sütünlar boş değilse siler ve seçili hale getirir
     */
    public void deleteLetter (View v) {
        if (gameActive && currentColumn >= 0) {
            resetRowBackgrounds();
            // A full row leaves currentColumn at 5, so the search starts from the last cell, 4.
            int j = currentColumn == 5 ? 4 : currentColumn;
            // Walks left to clear the nearest filled, non-fixed cell.
            for (int i = j; i >= 0; i--) {
                TextView textView = findViewById(getResources().getIdentifier("letter_" + currentRow + "_" + i, "id", getPackageName()));
                if (!textView.getText().toString().equals("") && !textView.getTag().toString().equals("1")) {
                    textView.setText("");
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullletter));
                    if (i != 0) {
                        int k = 5;
                        // After clearing, the cursor goes just right of the nearest filled cell to
                        // the left. If no such cell is found, the cursor falls through to column
                        // 0.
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
                    currentColumn = 0;
                    break;
                }
            }
            // A full row leaves currentColumn at 5, which has no cell to highlight.
            if (currentColumn < 5) findViewById(getResources().getIdentifier("letter_" + currentRow + "_" +
                    currentColumn, "id", getPackageName())).setBackgroundDrawable(getResources().getDrawable(R.drawable.choosedletter));
        }
    }

    /**
     * Level'ı başlatır; findMe kelimesi yoksa yeni bir kelime seçer, tüm kelimeler bulunmuşsa uyarı gösterir
     */
    public void startLevel() {
        // When every word of the current language has a solve time there is no level left, so the
        // method returns before spending a game right.
        if ((Integer.parseInt(WordDatabase.query("count(1)", "kelime", "dil='" + prefs.getString("language", "tr") + "' and bulmaZamani is not null", "")) ==
                Integer.parseInt(WordDatabase.query("count(1)", "kelime", "dil='" + prefs.getString("language", "tr") + "'", ""))))
        {
            Toast.makeText(MainActivity.this, localizer.getLocalized("completedLevel"), Toast.LENGTH_LONG).show();
            return;
        }

        claimDailyReward();
        findViewById(R.id.enterWord).setVisibility(View.VISIBLE);
        findViewById(R.id.restartGame).setVisibility(View.GONE);
        // A player with no rights is blocked only when no level timer is running. A level already
        // under way (passedTime above zero) can go on.
        if (prefs.getInt("gameRight", 5) <= 0 && prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0) <= 0 ) {
            findViewById(R.id.mainMenu).setVisibility(View.VISIBLE);
            findViewById(R.id.gameMain).setVisibility(View.GONE);
            isSplashDismissed = false;
            showNoRightsDialog();
        } else {
            // A game right is used only when a fresh level starts, not when an interrupted level
            // is resumed.
            if (prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0) == 0) {
                prefsEditor.putInt("gameRight", prefs.getInt("gameRight", 5) - 1).commit();
                claimDailyReward();
            }
            if (!prefs.getBoolean("removeAds", false)) {
                // The interstitial ad is shown at most once in 300000 ms (5 minutes) of
                // currentDate time, and only when an ad is loaded.
                if (prefs.getLong("interstitialAdTime", 0) < MainActivity.this.currentDate.getTime()) {
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                        MainActivity.this.prefsEditor.putLong("interstitialAdTime", MainActivity.this.currentDate.getTime() + 300000).commit();
                    }
                }
            }
            applyThemeColors();
            YoYo.with(Techniques.Bounce).delay(10000).duration(5000).playOn(findViewById(R.id.findLetter));
            modeTitle.setText(formatDuration(prefs.getInt("passedTime" + prefs.getString("language", "tr"), 0)));
            gameActive = true;
            dailyGameActive = false;
            gameStarted = false;
            findViewById(R.id.mainMenu).setVisibility(View.GONE);
            findViewById(R.id.gameMain).setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(500).playOn(findViewById(R.id.gameMain));
            // A new target word is chosen only when none is saved for the current language. This
            // keeps the same word across restarts.
            if ((prefs.getString("findMetr", "").equals("") && prefs.getString("language", "tr").equals("tr")) ||
                    prefs.getString("findMeen", "").equals("") && prefs.getString("language", "tr").equals("en")) {
                chooseFindMeWord();
            }
            currentWord = prefs.getString("findMe" + prefs.getString("language", "tr"), "");
            resetBoard();
            resetCurrentRowBorders();
            // Rows saved by checkWord in level mode are restored, so a resumed level shows the
            // earlier guesses.
            restoreGuesses("wroteWord");

            gameDescriptionText.setText(localizer.getLocalized("startGameTooltip"));

            energyIcon.setVisibility(View.VISIBLE);
            if (prefs.getString("language", "tr").equals("tr")) {
                String query = WordDatabase.query("count(1)", "kelime", "dil='tr' and bulmaZamani is not null", "");
                // The level shown is the number of solved words plus one.
                levelText.setText("SEVİYE: " + (Integer.parseInt(query) + 1));
            } else if (prefs.getString("language", "tr").equals("en")) {
                String query = WordDatabase.query("count(1)", "kelime", "dil='en' and bulmaZamani is not null", "");
                levelText.setText("LEVEL: " + (Integer.parseInt(query) + 1));
            }
            levelText.setVisibility(View.VISIBLE);
            TextView fragment_levelText = findViewById(R.id.currentLevelInGameMain);
            fragment_levelText.setText(levelText.getText());
            YoYo.with(Techniques.ZoomIn).duration(1250).playOn(levelText);
            YoYo.with(Techniques.ZoomOut).delay(1275).duration(500).playOn(levelText);
            // This fade, timed to start after the zoom animations, carries the end-of-splash
            // listener.
            YoYo.with(Techniques.FadeOut).delay(1750).duration(50).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    energyIcon.setVisibility(View.GONE);
                    levelText.setVisibility(View.GONE);

                    // The start tooltip is shown only when row 0 of this language has no saved
                    // guess, that is, on a fresh level.
                    if (prefs.getString("wroteWord_" + prefs.getString("language", "tr") + "_0", "").equals("")) { // daha önceden kelime yazılmamış ise
                        if (tooltipCount < 5) {
                            new Tooltip.Builder(MainActivity.this)
                                    .anchorView(findViewById(R.id.letter_0_0))
                                    .text(localizer.getLocalized("startGameTooltip"))
                                    .gravity(8388613)
                                    .animated(true)
                                    .build().show();
                        }
                    }
                    // Set true only once the splash animation has finished.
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
}
