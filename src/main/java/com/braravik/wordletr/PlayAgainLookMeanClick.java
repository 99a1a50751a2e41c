/*
 * Handles the word-meaning button in the friend layout of the win dialog. It opens the meaning
 * dialog for the result's "word" and only prints the error if that key is missing.
 */
package com.braravik.wordletr;

import android.view.View;

import org.json.JSONException;

class PlayAgainLookMeanClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    PlayAgainLookMeanClick(GameWinRunnable winRunnable){
        this.winRunnable = winRunnable;
    }

    @Override
    public void onClick(View v) {
        try {
            winRunnable.resultRunnable.listener.game.showWordMeaningDialog(winRunnable.result.getString("word"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
