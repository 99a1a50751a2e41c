/*
 * Shows the end-of-match dialog with the message built by GameResultRunnable, then plays the win
 * sound, fires confetti and sets the status text. game.friendTag chooses the buttons. Empty gives
 * create match, word meaning and back to menu, with the third slot left empty. Otherwise play
 * again with friend comes first. Each button handler keeps this runnable so it can reach the game
 * and the result JSON.
 */
package com.braravik.wordletr;

import com.plattysoft.leonids.ParticleSystem;

import org.json.JSONException;
import org.json.JSONObject;

class GameWinRunnable implements Runnable{
    final GameResultRunnable resultRunnable;
    final String message;
    final JSONObject result;

    GameWinRunnable(GameResultRunnable resultRunnable,String message,JSONObject result){
        this.resultRunnable = resultRunnable;
        this.message = message;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (resultRunnable.listener.game.friendTag.equals("")) {
                // The last argument is the streak count, or -1 when the result has no
                // currentStreak.
                resultRunnable.listener.game.showDialogWithStreak(resultRunnable.listener.game.stringProvider.getLocalized("youWinOnline"),
                        message, new CreateMatchClick(this), R.drawable.findmatch, resultRunnable.listener.game.stringProvider.getLocalized("createMatch"),
                        new LookMeanClick(this), R.drawable.lookmean, resultRunnable.listener.game.stringProvider.getLocalized("lookMean"),
                        null, 0, "",
                        new BackToMenuClick(this), R.drawable.previous, resultRunnable.listener.game.stringProvider.getLocalized("backToMenu"), true,true,
                        result.has("currentStreak") ? Integer.parseInt(result.getString("currentStreak")) : -1);
            } else {
                resultRunnable.listener.game.showDialogWithStreak(resultRunnable.listener.game.stringProvider.getLocalized("youWinOnline"),
                        message, new PlayAgainInviteClick(this), R.drawable.tryagain, resultRunnable.listener.game.stringProvider.getLocalized("playAgainWithFriend"),
                        new PlayAgainCreateMatchClick(this), R.drawable.findmatch, resultRunnable.listener.game.stringProvider.getLocalized("createMatch"),
                        new PlayAgainLookMeanClick(this), R.drawable.lookmean, resultRunnable.listener.game.stringProvider.getLocalized("lookMean"),
                        new PlayAgainBackToMenuClick(this), R.drawable.previous,  resultRunnable.listener.game.stringProvider.getLocalized("backToMenu"), true, true,
                        result.has("currentStreak") ? Integer.parseInt(result.getString("currentStreak")) : -1);
            }
        } catch (JSONException exception)
        {
            exception.printStackTrace();
        }
        // The sound, confetti and text below still run after a JSONException, because the catch
        // above only prints it.
        resultRunnable.listener.game.playSound(R.raw.gamewin);
        // Up to 300 particles, each living 5000 ms and fading over 1250 ms. oneShot releases 75 of
        // them at once from the view named letter_0_2, found by its resource name.
        new ParticleSystem(resultRunnable.listener.game, 300, R.drawable.animated_confetti, 5000L)
                .setSpeedRange(0.02f, 0.2f)
                .setFadeOut(1250L)
                .setRotationSpeed(90.0f)
                .setStartTime(1000L)
                .oneShot(resultRunnable.listener.game.findViewById(resultRunnable.listener.game.getResources().getIdentifier("letter_0_2", "id", resultRunnable.listener.game.getPackageName())), 75);
        resultRunnable.listener.game.gameDescriptionText.setText(resultRunnable.listener.game.stringProvider.getLocalized("matchFinishWin"));
    }
}
