/*
 * Holds a fixed in-memory table of English and Turkish UI strings and hands them out by key. The
 * constructor fills one HashMap whose keys are a base key with a language suffix ("en" or "tr")
 * appended, and it also obtains the default SharedPreferences for the given Context. getLocalized
 * reads the "language" preference on every call and looks up the base key plus that value, with
 * "tr" as the default. getUnlocalized looks up a key that already carries its suffix. Both return
 * null when the key is absent, and many values are format patterns or HTML fragments that the
 * caller fills in and renders.
 */
package app.strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance builds its own copy of the whole table in its constructor, so every new instance
 * repeats all the puts below. Code that needs these strings in many places pays that cost once per
 * construction.
 */
public class LocalizedStrings {

    /**
     * Default preferences for the Context passed to the constructor. getLocalized reads this on
     * every call rather than caching the language. The field is package-private, so other classes
     * in app.strings can reach it directly.
     */
    SharedPreferences preferences;
    /**
     * Obtained once from preferences.edit(). By SharedPreferences rules, changes staged through an
     * Editor are stored only after commit() or apply() is called on it.
     */
    SharedPreferences.Editor preferencesEditor;

    /**
     * Runs all of the setup synchronously: first the preferences and editor, then the table. Once
     * this returns, lookups are plain HashMap reads with no further loading.
     */
    public LocalizedStrings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferencesEditor = preferences.edit();

        // translations is declared below the constructor without an initializer, so it stays null
        // until this assignment. Every put that follows depends on this line running first, and a
        // put moved above it would throw NullPointerException.
        translations = new HashMap<>();

        // Keys are stored as base key plus language suffix. For example, "howToPlayInfo0" + "en"
        // gives "howToPlayInfo0en", which getLocalized("howToPlayInfo0") finds when the language
        // preference is "en". The + pieces are compile-time constants joined into one value, and
        // the "\n" escapes stay in it as real line breaks, including a blank line before the final
        // "Examples".
        translations.put("howToPlayInfo0en", "Guess the Word in 6 tries.\n" +
                "Each guess must be a valid 5 letter word. Hit the enter button to submit.\n" +
                "After each guess, the color of the tiles will change to show how close your guess was to the word.\n\n" +
                "Examples");
        // Info1 to Info4 each describe one example under the "Examples" heading that ends Info0.
        // Because the numbering runs 0 to 4 with no gaps, a caller can build these keys by index.
        // For example, "howToPlayInfo" + 3 + "en" gives the sentence about H.
        translations.put("howToPlayInfo1en", "The letter S is in the word and in the correct spot.");
        translations.put("howToPlayInfo2en", "The letter P is in the word but in the wrong spot.");
        translations.put("howToPlayInfo3en", "The letter H is not in the word in any spot.");
        translations.put("howToPlayInfo4en", "There are 2 letters E. One in the correct spot, the other in the wrong spot.");

        translations.put("howToPlayen", "How to play?");
        translations.put("letsPlayen", "Let's play!");
        // Holds one %s slot for String.format. For example, String.format(value, "02:15") returns
        // this sentence ending in "02:15". Calling it with no argument throws
        // MissingFormatArgumentException.
        translations.put("remainTimeForFreeGameRighten", "Remain time for to get 5 free energies: %s");
        translations.put("levelen", "Level");
        translations.put("youWinen", "You know!");
        translations.put("youLoseen", "You did't know.");
        // The numbered tokens %s1, %s2 and %s3 are not Java positional specifiers, which would be
        // %1$s. String.format reads each one as %s followed by a literal digit, so
        // String.format(value, "CRANE", "0:42", "3") would show "CRANE1", "0:422" and "33.". The
        // value also carries font and bold HTML tags, so it displays as intended only when
        // rendered as HTML.
        translations.put("winTexten", "Congratulations! You found the <font color=\"#2ecc71\"><b>%s1</b></font> word in <font color=\"#e67e22\"><b>%s2</b></font> and <font color=\"#9b59b6\"><b>%s3.</b></font> move!");
        translations.put("backToMenuen", "Back to menu");
        translations.put("backToMenuTexten", "Do you want to go to menu?");
        translations.put("playAgainen", "Play again");
        translations.put("foundWordsen", "Found words");
        translations.put("timeen", "Time");
        translations.put("watchAdFailen", "Ad could not load. Try again later.");
        translations.put("languageen", "Lang");

        // The title and description with this base key form a pair, and the description on the
        // next line uses a single plain %s inside bold tags.
        translations.put("havenotGameRightTitleen", "You have not energy");
        // The one %s is filled with the remaining time text the caller passes. The <b> tags around
        // it are shown literally unless the text is rendered as HTML.
        translations.put("havenotGameRightDescriptionen", "You have not energy for to continue game. You will earn free 5 energies in <b>%s</b> time. But, if you do not want to wait and watch an ad you can earn 5 energies.");
        translations.put("watchAden", "Watch Ad");
        translations.put("buyGameRighten", "Get 100 genergies with 8,99₺");
        translations.put("watchAdTexten", "You can earn 5 energies if you watch an ad.");
        translations.put("watchAdTextAgainen", "You can watch an ad again %s later.");
        translations.put("cancelen", "Cancel");
        translations.put("worden", "Word");

        // %d needs an integer argument, and %s takes the letter. String.format(value, 3, "K")
        // returns "3. column letter: K". Passing "3" as a String instead throws
        // IllegalFormatConversionException, because %d does not accept strings.
        translations.put("foundLetteren", "%d. column letter: %s");
        translations.put("nextLevelen", "Next Level");

        translations.put("gameOveren", "Game Over!");
        translations.put("settingsen", "Settings");
        translations.put("gameMusicen", "Game music");
        translations.put("gameSounden", "Game sound");
        // A single %s wrapped in <b>, filled with the hidden word when the caller formats it.
        translations.put("gameOverDescen", "You could not the <b>%s</b> word.");
        translations.put("sendAndChecken", "Send and check!");
        translations.put("startGameTooltipen", "Write a word with 5 letters.");
        translations.put("writeAllen", "Write 5 letters a word.");
        translations.put("wordCouldNotFindInDictionaryen", "The word could not find in dictionary.");
        // Same message as the key on the line above, plus a %s slot. The caller picks one key or
        // the other depending on whether it has a value to insert.
        translations.put("wordCouldNotFindInDictionaryOnlineen", "The word could not find in %s dictionary.");

        translations.put("closeen", "Close");
        translations.put("adNotLoaden", "Ad could not load. But we gave you 3 energies ;) Have Fun!");
        translations.put("exitGameTitleen", "Exit Game");
        translations.put("exitGameDescen", "Do you want to exit the game?");
        translations.put("shopTitleen", "Shop");
        translations.put("removeAdsen", "29.99₺ Remove ads + 100 energies + 10 get letter rights");
        translations.put("purchasedRemoveAdsen", "Thank you! Ads removed! 10 letter rights and 100 energy have been successfully loaded.");
        translations.put("purchasedRemoveAds2en", "Thank you! Ads removed!");
        translations.put("purchasedGameRightsen", "Thank you! 100 energy have been successfully loaded.");
        translations.put("purchasedLetterRightsen", "Thank you! 10 letter rights have been successfully loaded.");
        translations.put("errorPurchaseen", "Purchase failed.");
        translations.put("shopDescriptionen", "Welcome to shop! You can buy a lot of energies and get letter rights!");
        translations.put("completedLevelsen", "Congratulations! You found all words in this level!");
        translations.put("streaksen", "Streaks");
        translations.put("currentStreaken", "CURRENT STREAK");
        translations.put("bestStreaken", "BEST STREAK");
        translations.put("movesen", "Moves");
        translations.put("moveLettersen", "You can move the correct letters down.");
        translations.put("gotRewardTitleen", "You got 5 energies!");
        translations.put("gotRewardDescen", "Let's play Worden TR now!");
        translations.put("findLetterInfoTitleen", "Get letter / Delete letter");
        translations.put("waitForFindLetteren", "You can use again %s later.");
        // Uses <br /> line breaks and <b> tags, so plain text rendering would show the tags. The
        // single %s at the end takes the remaining-rights count as whatever text or number the
        // caller formats.
        translations.put("findLetterInfoDescriptionen", "You can easily find a letter in a position that you could not find before. You can earn 1 right by watching ads. When you exit the game after receiving a letter, remember that the last line you played is deleted.<br /><br />Remain rights: <b>%s</b>");
        translations.put("buyGetLetterRighten", "Buy the right to get 10 letters for 5.49₺");
        translations.put("openALetteren", "Open a letter");
        translations.put("youWonGetLetterRighten", "You got 1 get letter right.");
        translations.put("youHaveNotGetLetterRighten", "You have not get letter right. You can get 1 right. You can get 10 rights by paying 5.49₺");
        // A plain sentence with no placeholders. getLocalized returns it unchanged, so the caller
        // needs no format step.
        translations.put("per3Hoursen", "Info for game : Every 3 hours you enter the game, you will gain 5 energy! To gain new energy, you can view the remaining time by tapping the energy symbol in the upper left.");
        translations.put("watchRewarden", "You earned 5 energy for watched ad.");
        translations.put("setEmptyALetteren", "There are no letters you couldn't find with the rights you used and the moves you played.");

        translations.put("voteTitleen", "Rate us");
        translations.put("voteDescen", "Our game is developed by volunteers. If you like our game, you can submit your vote from Google Play.");
        translations.put("voteButtonen", "Rate us");

        translations.put("dailyModeen", "Daily Mode");
        // A plain string with no format slots. It sits with dailyModeWinText and dailyModeLoseText
        // under the shared "dailyMode" prefix, but each is still looked up by its own full base
        // key.
        translations.put("dailyModeInfoen", "The word set in daily mode is the same for all Worden TR players. The word changes every day and everyone tries to find the same word. The player who finds the word is given the right to receive 5 energies and 1 letter. Also, playing in daily mode does not waste energy!");
        translations.put("dailyModeWinTexten", "You know the word for today! You have the right to receive 5 Energy and 1 letter right!");
        translations.put("dailyModeLoseTexten", "Unfortunately, you did not know the specified word for today. Try again tomorrow ;)");
        translations.put("okeyen", "Okey!");
        // The single %s is filled with whatever date text the caller has already formatted. No
        // date handling happens here.
        translations.put("wordFoundDateen", "You found the word on %s.");
        // Base keys may contain underscores, and the suffix is appended the same way. For example,
        // "notification_lastVideoWatchTitle" + "en" gives this key. The Title and Description keys
        // for the two notifications come in matching pairs.
        translations.put("notification_lastVideoWatchTitleen", "Let's Earn!");
        translations.put("notification_lastVideoWatchDescriptionen", "Your rewatch time has expired. Now you can earn 5 energies by watching ads!");
        translations.put("notification_findLetterLastTimeTitleen", "Let's Earn!");
        translations.put("notification_findLetterLastTimeDescriptionen", "Your rewatch time has expired. Now you can earn 1 letter right by watching ads!");
        translations.put("checkInternetConnectionen", "Check your internet connection and try again.");
        translations.put("thatsIten", "That's It!");
        translations.put("earned5EnegryFor3Hoursen", "You have gained 5 energies! You will continue to receive 5 free energy when you continue to enter the game every 3 hours!");
        translations.put("shareen", "Share");
        translations.put("versionen", "Version");
        translations.put("shareTexten", "The result is here ;) Play Worden TR too > https://play.google.com/store/apps/details?id=com.example.wordgame");
        translations.put("notificationen", "Notifications");

        // findWordTitle and findWordDescription label the search screen. findWordResult1 to
        // findWordResult3 each have one %s for the searched word, and the caller chooses one of
        // the three by the lookup outcome.
        translations.put("findWordTitleen", "Find word");
        translations.put("findWordDescriptionen", "Type the word you want to search for. You can check if the word is in the dictionary and what it means.");
        translations.put("findWordResult1en", "The word %s does not appear in the dictionary.");
        translations.put("findWordResult2en", "The word %s is in the dictionary but has no meaning.");
        translations.put("findWordResult3en", "Showing the meaning of word %s.");
        translations.put("finden", "Search");

        // Four keys share the "update" prefix or sit beside it. None of them has a placeholder, so
        // each is returned as stored.
        translations.put("updateTitleen", "Good news!");
        translations.put("updateDescriptionen", "The new version of our game has been released! Update now from Play Store and enjoy new features!");
        translations.put("updateNowen", "Update now!");
        translations.put("remindMeTomorrowen", "Remind me tomorrow");

        translations.put("watchAdFor5Energiesen", "Earn 5 energy by watching ads");
        translations.put("watchAdFor1Letteren", "Earn 1 letter right by watching ads");
        translations.put("lookMeanen", "See meaning");

        // The gameResult keys form a grid with a first index 0 to 5 and a second index 0 to 2,
        // giving 18 keys in this language. For example, "gameResult" + 4 + "_" + 2 gives
        // "gameResult4_2", and with the "en" suffix this line's block. Any index outside those
        // ranges builds a key that is not in the map, so getLocalized returns null.
        translations.put("gameResult0_0en", "You know!");
        translations.put("gameResult0_1en", "You know!");
        translations.put("gameResult0_2en", "You know!");

        translations.put("gameResult1_0en", "You know!");
        translations.put("gameResult1_1en", "You know!");
        translations.put("gameResult1_2en", "You know!");

        translations.put("gameResult2_0en", "You know!");
        translations.put("gameResult2_1en", "You know!");
        translations.put("gameResult2_2en", "You know!");

        translations.put("gameResult3_0en", "You know!");
        translations.put("gameResult3_1en", "You know!");
        translations.put("gameResult3_2en", "You know!");

        translations.put("gameResult4_0en", "You know!");
        translations.put("gameResult4_1en", "You know!");
        translations.put("gameResult4_2en", "You know!");

        translations.put("gameResult5_0en", "You know!");
        translations.put("gameResult5_1en", "You know!");
        translations.put("gameResult5_2en", "You know!");

        // Each tooltip has one %s for the letter being explained. The two keys differ only in
        // "Current" versus "Present" in the base key.
        translations.put("tooltipForCurrentLetteren", "That's it! The letter %s in the word you need to find is in the right position! Green letters mean in the right position!");
        translations.put("tooltipForPresentLetteren", "The word you need to find has the letter %s, but its position is different. Orange colored letters mean different position!");
        translations.put("tryAgainen", "Try again");
        // The %s receives the letters exactly as the caller joins them into one string. No
        // separator or formatting is added here.
        translations.put("delete3LettersResulten", "The word does not contain the letters %s.");
        translations.put("delete3LettersButtonTexten", "Delete 3 letters by watching ads");
        translations.put("waitForDelete3Lettersen", "You can hide another 3 letters after %s time.");
        translations.put("hasNotMeanen", "The word has not mean.");
        translations.put("jokerButtonInfoen", "You can use the in-game joker with this button at the bottom left of the game screen. You can open the letter in a position you can't find or delete the letters that are not in the word.");

        // Upper-case base keys are looked up the same way as the others: with language "en",
        // getLocalized("WORD_NON_FOUND") reads "WORD_NON_FOUNDen". Map lookups are case-sensitive,
        // so "alreadyYouInMatch" and "ALREADY_YOU_IN_MATCH" are separate entries with separate
        // values.
        translations.put("alreadyYouInMatchen", "Already you in match.");
        translations.put("YOU_HAVE_NOT_INVITEen", "There is no invitation for you.");
        translations.put("TOKEN_IS_INVALIDen", "Invalid information sent.");
        translations.put("EMAIL_IS_NOT_VERIFIEDen", "It is not possible to log in with unapproved e-mail addresses.");
        translations.put("PLAYER_IN_MATCHen", "The player you are trying to invite is currently in a match.");
        translations.put("YOU_HAVE_INVITEen", "You currently have an invitation.");
        translations.put("NOT_FOUND_OR_NOT_ONLINEen", "The player of this tag is not active or does not exist.");
        translations.put("ALREADY_YOU_IN_MATCHen", "You are already in a game.");
        translations.put("YOU_NOT_IN_MATCHen", "You can't move because you're not in the match.");
        translations.put("WORD_NON_FOUNDen", "There is no such word.");

        // A plain title. Its message partner on the next line carries the placeholder.
        translations.put("approvalWaitingen", "Awaiting approval...");
        // Uses the named HTML color "green" around a single plain %s. Only HTML rendering turns
        // the tag into color; plain text shows it as written.
        translations.put("approvalWaitingMessageen", "Waiting for player <font color=\"green\">%s</font> to approve the invitation...");
        translations.put("couldNotConnectToServeren", "Could not connect to server. Try again later.");
        translations.put("serverMessageen", "Info");
        translations.put("disconnectedFromServeren", "Disconnected from server.");
        translations.put("cancelMatchen", "Match search cancelled.");
        translations.put("youHaveInviteen", "You have a match invite...");
        // Two numbered tokens, %s1 for the inviting player and %s2 inside the second font tag.
        // These need the same token-by-token filling as winText, not a plain String.format call.
        translations.put("youHaveInviteMessageen", "<font color=\"green\">%s1</font> player invites you to a match. What do you want to do? <font color=\"#f1c40f\">Language: %s2</font>");
        translations.put("accepten", "Accept");
        translations.put("matchStartingen", "Match begins!");
        // INVITE_OWNER and INVITED_PLAYER use one plain %s, unlike the numbered tokens nearby. A
        // caller must fill each key with the scheme its own value uses.
        translations.put("INVITE_OWNERen", "<font color=\"green\">%s</font> has accepted your invitation and the game begins!");
        translations.put("INVITED_PLAYERen", "You accept the invitation from player <font color=\"green\">%s</font> and the game begins!");
        translations.put("cancelInviteen", "The invitation was withdrawn.");
        translations.put("opponentFounden", "Opponen found!");
        translations.put("opponentFoundMessageen", "You matched <font color=\"green\">%s</font> player and the game begins!");
        translations.put("opponentWaitingen", "Opponent is expected...");
        translations.put("opponentWaitingMessageen", "Waiting for another player to connect...");
        translations.put("opponentWonen", "Your opponent knew the word.");
        // %s1 comes before %s2 in the text here. The numbers, not their order, tie each token to a
        // meaning, with %s1 for the opponent and %s2 for the word.
        translations.put("opponentWonMessageen", "Your opponent <font color=\"green\">%s1</font> won the game by finding the word <font color=\"#e67e22\">%s2</font>.");
        translations.put("youWinOnlineen", "You win!");
        // The English text places %s2 (the word) before %s1 (the opponent). Filling the tokens in
        // the order they appear would therefore swap them. Matching each token by its number keeps
        // the meaning correct, and the same holds for the two keys below.
        translations.put("onlineGameWORD_FOUNDen", "You won the game by finding the <font color=\"#e67e22\">%s2</font> word against your <font color=\"green\">%s1</font> opponent! Congratulations!");
        translations.put("onlineGameLEAVE_GAMEen", "Your <font color=\"green\">%s1</font> opponent has left the game. The word you had to find was <font color=\"#e67e22\">%s2</font>. You won the game!");
        translations.put("onlineGameDISCONNECTen", "<font color=\"green\">%s1</font> opponent is disconnected. The word you had to find was <font color=\"#e67e22\">%s2</font>. You won the game!");
        translations.put("joinMatchTitleen", "Join/Create Match");
        // Holds one numbered token, %s1, with no %s2. Code that fills tokens by number only needs
        // to handle the one that is present.
        translations.put("joinMatchMessageen", "Welcome <font color=\"green\">%s1</font>! Whether you encounter another player or share your tag to your friend and play against each other!");
        translations.put("createMatchen", "Create match");
        translations.put("writeTagForOnlineGameen", "Write the tag code to play with your friend. Your tag code: <font color=\"green\">%s</font>");
        translations.put("sendInviteen", "Send invitation");
        translations.put("writeYourFriendTagen", "Write your friend's tag");
        translations.put("playWithFrienden", "Play with your friend");
        translations.put("connectToYourAccounten", "Connect to your account");
        translations.put("connectToYourAccountMessageen", "To play online, you must first connect to your account.");
        translations.put("earnEnergyInOnlineen", "You've earned 5 energies and 1 letter right for winning 5 games in a row!");
        translations.put("playerInfoen", "Player information");
        // Five numbered tokens separated by <br> tags. If a sixth through tenth were ever added, a
        // textual replace of "%s1" would also match the start of "%s10", so the order of
        // replacement would matter.
        translations.put("playerInfoTexten", "Your tag code for the invite: <font color=\"#2ecc71\">%s1</font><br>Current series: <font color=\"#3498db\">%s2</font><br>Match wins: <font color=\"#e67e22\">%s3</font><br>Total matches: <font color=\"#1abc9c\">%s4</font><br>Match win rate: <font color=\"#f1c40f\">%s5</font>");
        // Takes one plain %s for the match language name.
        translations.put("matchStarteden", "Match started! Match language: %s");
        translations.put("YOU_CAN_NOT_SENT_INVITE_YOURSELFen", "You cannot send yourself an invitation.");
        translations.put("matchFinishWinen", "The match ended! You won!");
        translations.put("matchFinishLoseen", "The match ended! The opponent knew the word.");
        translations.put("oneMoreGameen", "Come on! One more game!");
        translations.put("getReadyForGiften", "<font color=\"#f1c40f\">Complete the current series to 5 to gain 5 energy and 1 letter right.</font>");
        translations.put("playAgainWithFrienden", "Play again with friend");

        // TR lang
        translations.put("playAgainWithFriendtr", "Arkadaşınla tekrar oyna");
        // Each key in this block ends in "tr", the suffix getLocalized uses when no "language"
        // preference is stored. HashMap.put replaces any existing value, so the order of the en
        // and tr blocks does not matter, and a key repeated anywhere keeps only its last value.
        translations.put("getReadyForGifttr", "<font color=\"#f1c40f\">5 enerji ve 1 harf hakkı kazanmak için güncel seriyi 5'e tamamla.</font>");
        translations.put("oneMoreGametr", "Hadi! Bir oyun daha!");
        translations.put("matchFinishWintr", "Maç bitti! Sen kazandın!");
        translations.put("matchFinishLosetr", "Maç bitti! Rakip kelimeyi bildi.");
        translations.put("YOU_CAN_NOT_SENT_INVITE_YOURSELFtr", "Kendine davet gönderemezsin.");
        translations.put("matchStartedtr", "Maç başladı! Maç dili: %s");
        translations.put("playerInfotr", "Oyuncu bilgileri");
        // Keeps the same %s1 to %s5 tokens as the English playerInfoText. getLocalized can return
        // either version for the same base key, so both must accept the same set of values.
        translations.put("playerInfoTexttr", "Davet için etiket kodun: <font color=\"#2ecc71\">%s1</font><br>Güncel seri: <font color=\"#3498db\">%s2</font><br>Maç kazanma sayısı: <font color=\"#e67e22\">%s3</font><br>Toplam maç sayısı: <font color=\"#1abc9c\">%s4</font><br>Maç kazanma oranı: <font color=\"#f1c40f\">%s5</font>");
        translations.put("earnEnergyInOnlinetr", "Üst üste 5 oyun kazandığın için 5 enerji ve 1 hak alma hakkı kazandın!");
        translations.put("connectToYourAccounttr", "Hesabına bağlan");
        translations.put("connectToYourAccountMessagetr", "Çevrimiçi oynamak için öncelikle hesabına bağlanman gerekiyor.");
        translations.put("writeYourFriendTagtr", "Arkadaşının etiketini yaz");
        translations.put("playWithFriendtr", "Arkadaşınla oyna");
        translations.put("sendInvitetr", "Davet gönder");
        translations.put("writeTagForOnlineGametr", "Arkadaşınla oynamak için etiket kodunu yaz. Senin etiket kodun: <font color=\"green\">%s</font>");
        translations.put("joinMatchTitletr", "Maça Katıl/Oluştur");
        translations.put("createMatchtr", "Maç oluştur");
        translations.put("joinMatchMessagetr", "Hoşgeldin <font color=\"green\">%s1</font>! İster başka bir oyuncu ile karşılaşma yap, ister etiketini arkadaşına paylaşıp karşılıklı oyna!");
        // Unlike the English version, the Turkish text puts %s1 before %s2. This is why filling by
        // token number, not position, is what keeps both languages correct.
        translations.put("onlineGameWORD_FOUNDtr", "<font color=\"green\">%s1</font> rakibine karşı <font color=\"#e67e22\">%s2</font> kelimesini bularak oyunu kazandın! Tebrikler!");
        translations.put("onlineGameLEAVE_GAMEtr", "<font color=\"green\">%s1</font> rakibin oyundan ayrıldı. Bulmanız gereken kelime <font color=\"#e67e22\">%s2</font> idi. Oyunu sen kazandın!");
        translations.put("onlineGameDISCONNECTtr", "<font color=\"green\">%s1</font> rakibinin bağlantısı koptu. Bulamanız gereken kelime <font color=\"#e67e22\">%s2</font> idi. Oyunu sen kazandın!");
        translations.put("opponentWontr", "Rakip kelimeyi bildi.");
        translations.put("youWinOnlinetr", "Kazandın!");
        translations.put("opponentWonMessagetr", "Rakibin <font color=\"green\">%s1</font>, <font color=\"#e67e22\">%s2</font> kelimesini bularak oyunu kazandı.");
        translations.put("opponentWaitingtr", "Rakip bekleniyor...");
        translations.put("opponentWaitingMessagetr", "Diğer bir oyuncunun bağlanması bekleniyor...");
        translations.put("opponentFoundtr", "Rakip bulundu!");
        translations.put("opponentFoundMessagetr", "<font color=\"green\">%s</font> oyuncusu ile eşleştin ve oyun başlıyor!");
        translations.put("cancelInvitetr", "Davet geri çekildi.");
        translations.put("INVITE_OWNERtr", "<font color=\"green\">%s</font> senin davetini kabul etti ve oyun başlıyor!");
        translations.put("INVITED_PLAYERtr", "<font color=\"green\">%s</font> oyuncusundan gelen daveti kabul ettin ve oyun başlıyor!");
        translations.put("matchStartingtr", "Maç başlıyor!");
        translations.put("accepttr", "Kabul et");
        translations.put("youHaveInvitetr", "Maç davetin var.");
        translations.put("youHaveInviteMessagetr", "<font color=\"green\">%s1</font> oyuncusu seni karşılıklı maça davet ediyor. Ne yapmak istersin? <font color=\"#f1c40f\">Maç dili: %s2</font>");
        translations.put("cancelMatchtr", "Maç arama iptal edildi.");
        translations.put("disconnectedFromServertr", "Sunucu bağlantısı kesildi.");
        translations.put("serverMessagetr", "Bilgi");
        translations.put("couldNotConnectToServertr", "Sunucuya bağlanılamadı. Daha sonra tekrar dene.");
        translations.put("approvalWaitingMessagetr", "<font color=\"green\">%s</font> oyuncusunun senin davetine cevap vermesi bekleniyor...");
        translations.put("approvalWaitingtr", "Onay bekleniyor...");
        // Mirrors howToPlayInfo0en with the same line-break layout, ending in a blank line and
        // then the examples heading. Info1 to Info4 below keep the same numbering as the English
        // keys.
        translations.put("howToPlayInfo0tr", "6 denemede gizli kelimeyi bul!\n" +
                "5 harfli gizli kelimeyi tahmin ederek bul.\n" +
                "Tahminlerine göre harflerin yerinin doğru olup olmadığı bilgisini öğreneceksin.\n\n" +
                "Örneklere bakalım");
        translations.put("howToPlayInfo1tr", "S harfi var ve doğru yerde.");
        translations.put("howToPlayInfo2tr", "P harfi var ama farklı yerde.");
        translations.put("howToPlayInfo3tr", "H harfi kelimede yok.");
        translations.put("howToPlayInfo4tr", "2 tane E harfi var. Biri doğru yerde, diğeri yanlış yerde.");
        translations.put("howToPlaytr", "Nasıl oynanır?");
        translations.put("letsPlaytr", "Hadi oynayalım!");
        translations.put("foundWordstr", "Bulunan kelimeler");
        translations.put("settingstr", "Ayarlar");
        translations.put("gameMusictr", "Oyun müziği");
        translations.put("gameSoundtr", "Oyun sesi");
        translations.put("youWintr", "BİLDİN!");
        translations.put("watchAdFailtr", "Reklam yüklenemedi. Daha sonra tekrar dene.");
        translations.put("youLosetr", "BİLEMEDİN.");
        // Keeps the %s1, %s2 and %s3 tokens with the same meanings as winTexten, though they sit
        // in different places in the sentence.
        translations.put("winTexttr", "Tebrikler! <font color=\"#2ecc71\"><b>%s1</b></font> kelimesini <font color=\"#e67e22\"><b>%s2</b></font> sürede ve <font color=\"#9b59b6\"><b>%s3.</b></font> hamlede buldun!");
        translations.put("watchAdTexttr", "Reklam izleyerek 5 enerji kazanabilirsin.");
        translations.put("watchAdTextAgaintr", "%s süre sonra tekrar reklam izleyebilirsin.");
        translations.put("backToMenutr", "Menüye Dön");
        translations.put("backToMenuTexttr", "Menüye dönmek istiyor musun?");
        translations.put("playAgaintr", "Tekrar Oyna");
        translations.put("timetr", "Süre");
        translations.put("languagetr", "Dil");
        translations.put("movestr", "Hamle");
        translations.put("nextLeveltr", "Sonraki Seviye");
        translations.put("wordtr", "Kelime");
        translations.put("errorPurchasetr", "Satın alma başarısız.");
        translations.put("closetr", "Kapat");
        translations.put("adNotLoadtr", "Reklam yüklenemedi. Ama yinede 3 enerji verdik ;) İyi eğlenceler!");
        translations.put("gameOvertr", "Oyun bitti!");
        // A single %s inside <b>, the same slot as gameOverDescen, so one format call works for
        // both languages.
        translations.put("gameOverDesctr", "<b>%s</b> kelimesini bulman gerekiyordu.");
        translations.put("havenotGameRightTitletr", "Enerjin kalmamış.");
        // Like its English counterpart, this value has one %s in bold for the remaining time.
        translations.put("havenotGameRightDescriptiontr", "Oyuna devam edebilmek için enerjin kalmamış. Ücretsiz 5 enerji kazanmak için kalan süre: <b>%s</b>. Fakat, beklemek istemiyorsan reklam izleyerek 5 enerji kazanabilirsin.");
        translations.put("watchAdtr", "Reklam izle");
        translations.put("buyGameRighttr", "8,99₺ ile 100 enerji satın al");
        translations.put("canceltr", "İptal");
        translations.put("startGameTooltiptr", "5 harfli bir kelime yaz.");
        translations.put("sendAndChecktr", "Gönder ve kontrol et!");
        translations.put("writeAlltr", "5 harfli bir kelime yaz.");
        translations.put("wordCouldNotFindInDictionarytr", "Kelime, sözlükte bulunamadı.");
        translations.put("wordCouldNotFindInDictionaryOnlinetr", "Kelime, %s sözlükte bulunamadı.");
        translations.put("exitGameTitletr", "Oyunu Kapat");
        translations.put("exitGameDesctr", "Oyunu kapatmak istiyor musun?");
        translations.put("shopTitletr", "Mağaza");
        translations.put("shopDescriptiontr", "Mağazaya hoşgeldin! Bir çok enerji ve harf alma hakkı satın alabilirsin.");
        translations.put("purchasedRemoveAdstr", "Teşekkürler! Reklamlar kaldırıldı! 100 enerji ve 10 harf alma hakkı yüklendi!");
        translations.put("purchasedRemoveAds2tr", "Teşekkürler! Reklamlar kaldırıldı!");
        translations.put("purchasedGameRightstr", "Teşekkürler! 100 enerji yüklendi!");
        translations.put("purchasedLetterRightstr", "Teşekkürler! 10 harf alma hakkı yüklendi!");
        translations.put("leveltr", "Seviye");
        translations.put("completedLevelstr", "Tebrikler! Bu bölümde bütün kelimeleri bulmuşsun!");
        translations.put("streakstr", "Seriler");
        translations.put("currentStreaktr", "GÜNCEL SERİ");
        translations.put("bestStreaktr", "EN İYİ SERİ");
        translations.put("remainTimeForFreeGameRighttr", "Ücretsiz 5 enerji kazanmak için kalan süre: %s");
        translations.put("moveLetterstr", "Doğru harfleri buraya tıklayarak geçerli satıra taşıyabilirsin.");
        translations.put("gotRewardTitletr", "Ücretsiz 5 enerji geldi!");
        translations.put("gotRewardDesctr", "Şimdi Worden TR zamanı!");
        // Keeps %d first and %s second, in the same argument order as foundLetteren. A call like
        // String.format(value, 3, "K") therefore works in both languages.
        translations.put("foundLettertr", "%d. sıradaki harf: %s");
        translations.put("findLetterInfoTitletr", "Harf al / Harf sil");
        // Like the English key, this value has HTML breaks and bold tags and one %s for the
        // remaining-rights count.
        translations.put("findLetterInfoDescriptiontr", "Daha önce bulamadığın konumdaki bir harfi kolaylıkla bulabilirsin. Reklam izleyerek 1 hak kazanabilirsin. Harf aldıktan sonra oyundan çıktığında son oynadığın satırın silindiğini unutma.<br /><br />Kalan hakkın: <b>%s</b>");
        translations.put("waitForFindLettertr", "%s süre sonra tekrardan bir harf alabilirsin.");
        translations.put("buyGetLetterRighttr", "5.49₺ ile 10 harf alma hakkı satın al");
        translations.put("openALettertr", "Bir harf aç");
        translations.put("youHaveNotGetLetterRighttr", "Hakkın kalmamış. Reklam izleyerek yeni bir hak kazanabilir veya 5.49₺ ile 10 hak satın alabilirsin.");
        translations.put("youWonGetLetterRighttr", "1 harf alma hakkı tanımlandı.");
        translations.put("per3Hourstr", "Oyun için bilgi: Her 3 saatte bir oyuna girdiğin zaman 5 enerji kazanacaksın! Yeni enerji kazanmak için kalan sürene sol üst tarafta bulunan enerji sembolüne dokunarak bakabilirsin.");
        translations.put("watchRewardtr", "Reklam izleme karşılığında 5 enerji eklendi.");
        translations.put("setEmptyALettertr", "Daha önce kullandığın haklar ve oynadığın hamlelerle birlikte bulamadığın her hangi bir harf yok.");
        translations.put("voteTitletr", "Bize oy gönder");
        translations.put("voteDesctr", "Oyunumuz, gönüllüler tarafından geliştirilmektedir. Oyunumuzu beğendiyseniz Google Play'den oy gönderebilirsiniz.");
        translations.put("voteButtontr", "Oy Gönder");
        translations.put("dailyModetr", "Günlük Mod");
        translations.put("dailyModeInfotr", "Günlük modda belirlenen kelime, tüm Worden TR oyuncuları için aynıdır. Kelime her gün değişir ve herkes aynı kelimeyi bulmaya çalışır. Kelimeyi bulan oyuncuya 5 enerji ve 1 harf alma hakkı hediye edilir. Ayrıca, günlük modda oynamak enerji harcatmaz!");
        translations.put("dailyModeWinTexttr", "Bugün için belirlenen kelimeyi bildin! 5 Enerji ve 1 harf alma hakkı kazandın!");
        translations.put("dailyModeLoseTexttr", "Maalesef bugünlük belirlenen kelimeyi bilmedin. Yarın tekrar dene ;)");
        translations.put("okeytr", "Tamam!");
        translations.put("wordFoundDatetr", "%s tarihinde kelimeyi bulmuşsun.");
        translations.put("notification_lastVideoWatchTitletr", "Hadi kazanalım!");
        translations.put("notification_lastVideoWatchDescriptiontr", "Yeniden reklam izleme süren doldu. Şimdi reklam izleyerek 5 enerji kazanabilirsin!");
        translations.put("notification_findLetterLastTimeTitletr", "Hadi kazanalım!");
        translations.put("notification_findLetterLastTimeDescriptiontr", "Yeniden reklam izleme süren doldu. Şimdi reklam izleyerek 1 harf alma hakkı kazanabilirsin!");
        translations.put("checkInternetConnectiontr", "İnternet bağlatınızı kontrol edin ve tekrar deneyin.");
        translations.put("thatsIttr", "İşte bu!");
        translations.put("earned5EnegryFor3Hourstr", "5 enerji kazandın! Her 3 saatte bir oyuna girmeye devam ettiğinde ücretsiz 5 enerji kazanmaya devam edeceksin!");
        translations.put("sharetr", "Paylaş");
        translations.put("shareTexttr", "Sonuç ortada ;) Sende Worden TR'yi indir > https://play.google.com/store/apps/details?id=com.example.wordgame");
        translations.put("versiontr", "Sürüm");
        translations.put("notificationtr", "Bildirimler");
        translations.put("findWordTitletr", "Kelime ara");
        translations.put("findWordDescriptiontr", "Aramak istediğin kelimeyi yaz. Kelimenin sözlükte olup olmadığını ve ne anlama geldiğini kontrol edebilirsin.");
        translations.put("findWordResult1tr", "%s kelimesi sözlükte geçmiyor.");
        translations.put("findWordResult2tr", "%s kelimesi sözlükte var ama anlamı yok.");
        translations.put("findWordResult3tr", "%s kelimesinin anlamı gösteriliyor.");
        translations.put("findtr", "Ara");
        translations.put("updateNowtr", "Şimdi güncelle!");
        translations.put("remindMeTomorrowtr", "Yarın Hatırlat");
        translations.put("updateTitletr", "İyi haber!");
        translations.put("updateDescriptiontr", "Oyunumuzun yeni sürümü yayınlandı! Hemen Play Store'den güncelle ve yeni özelliklerin tadına var!");
        translations.put("watchAdFor5Energiestr", "Reklam izleyerek 5 enerji kazan");
        translations.put("watchAdFor1Lettertr", "Reklam izleyerek harf hakkı kazan");
        translations.put("lookMeantr", "Anlamına bak");
        // The Turkish gameResult grid uses the same index ranges, 0 to 5 by 0 to 2. Here each of
        // the 18 keys has its own text.
        translations.put("gameResult0_0tr", "Yok daha neler :)");
        translations.put("gameResult0_1tr", "Bu nasıl 12'den vurmak :)");
        translations.put("gameResult0_2tr", "İnanılmazsın! :)");

        translations.put("gameResult1_0tr", "Vay be, muhteşemsin!");
        translations.put("gameResult1_1tr", "Gerçekten muazzam!");
        translations.put("gameResult1_2tr", "İşte bu! Harikasın! :)");

        translations.put("gameResult2_0tr", "Baya iyisin!");
        translations.put("gameResult2_1tr", "Gayet başarılı!");
        translations.put("gameResult2_2tr", "Sen bu işi biliyorsun :)");

        translations.put("gameResult3_0tr", "Hmm, oldukça etkileyici!");
        translations.put("gameResult3_1tr", "Bunlar seni kesmedi, sıradaki gelsin :)");
        translations.put("gameResult3_2tr", "Olay budur :) Bravo!");

        translations.put("gameResult4_0tr", "Güzel, aynen devam!");
        translations.put("gameResult4_1tr", "Çok iyisin!");
        translations.put("gameResult4_2tr", "Olayı çözdün ;)");

        translations.put("gameResult5_0tr", "Son anda :)");
        translations.put("gameResult5_1tr", "Derin bir nefes :)");
        translations.put("gameResult5_2tr", "Az daha seri gidiyordu :)");

        // Each tooltip keeps one %s for the letter, matching the English versions.
        translations.put("tooltipForCurrentLettertr", "İşte bu! Bulman gereken kelimedeki %s harfi doğru yerde! Yeşil renkli harfler doğru yerde demek!");
        translations.put("tooltipForPresentLettertr", "Bulman gereken kelimede %s harfi var ama yeri farklı. Turuncu renkli harfler farklı yerde demek!");
        translations.put("removeAdstr", "29.99₺ ile reklamları kaldır + 100 enerji + 10 harf alma hakkı");
        translations.put("tryAgaintr", "Tekrar dene");
        translations.put("delete3LettersResulttr", "Kelimenin içinde %s harfleri yok.");
        translations.put("delete3LettersButtonTexttr", "Reklam izleyerek olmayan 3 harfi sil");
        translations.put("waitForDelete3Letterstr", "%s süre sonra tekrardan bir 3 harf silebilirsin.");
        translations.put("hasNotMeantr", "Bu kelimenin anlamı mevcut değil.");
        translations.put("jokerButtonInfotr", "Oyun ekranının sol alt kısmında bulunan bu buton ile oyun içi joker kullanabilirsiniz. Bulamadığınız bir konumdaki harfi açabilir veya kelimede olmayan harfleri silebilirsiniz.");

        // These Turkish error keys use the same upper-case base keys as the English block. With
        // the default "tr" language, getLocalized("PLAYER_IN_MATCH") reads "PLAYER_IN_MATCHtr".
        translations.put("alreadyYouInMatchtr", "Zaten maçtasın.");
        translations.put("YOU_HAVE_NOT_INVITEtr", "Sana gelen bir davet yok.");
        translations.put("TOKEN_IS_INVALIDtr", "Geçersiz bilgi gönderildi.");
        translations.put("EMAIL_IS_NOT_VERIFIEDtr", "Onaysız mail adresleri ile giriş yapılmaz.");
        translations.put("PLAYER_IN_MATCHtr", "Davet etmeye çalıştığın oyuncu şu anda bir maçta.");
        translations.put("YOU_HAVE_INVITEtr", "Şu anda bir davetin var.");
        translations.put("NOT_FOUND_OR_NOT_ONLINEtr", "Bu etikete ait oyuncu aktif değil veya öyle bir oyuncu yok.");
        translations.put("ALREADY_YOU_IN_MATCHtr", "Zaten bir maçtasın.");
        translations.put("YOU_NOT_IN_MATCHtr", "Maçta olmadığın için hamle yapamazsın.");
        // This is the last put. The table is complete when the constructor returns, and none of
        // the methods below add to it or change it.
        translations.put("WORD_NON_FOUNDtr", "Böyle bir kelime yok.");
    }

    /**
     * Declared after the constructor but assigned inside it. Being private, it is read only by the
     * two lookup methods here, and it is not reassigned after construction.
     */
    private Map<String, String> translations;

    // Looks up the key with the selected language suffix appended ("tr" by default).
    public String getLocalized(String key) {
        // The preference is read on every call, so a new "language" value takes effect at the next
        // lookup without a new instance. "tr" applies only when no entry is stored. Any stored
        // string is used verbatim: "de" would build keys like "levelde" that are absent, and a
        // non-String value stored under "language" makes getString throw ClassCastException.
        String lang = preferences.getString("language", "tr");
        // With language "tr", getLocalized("level") looks up "leveltr" and returns "Seviye".
        // HashMap.get returns null for an absent key. A null key becomes "null" + lang by string
        // concatenation and also finds nothing.
        return translations.get(key + lang);
    }

    /**
     * Uses the key verbatim: it appends no suffix and does not read the preference. The caller
     * must pass the full stored key, so "levelen" returns "Level" whatever language is selected,
     * while the bare "level" returns null.
     */
    public String getUnlocalized(String key) {
        return translations.get(key);
    }
}
