/*
 * Handles the word-meaning button on the win dialog. It reads "word" from the result JSON held by
 * the win runnable and opens the meaning dialog, and a missing word only prints the error.
 */
package com.braravik.wordletr;

import android.view.View;

import org.json.JSONException;

class LookMeanClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    LookMeanClick(GameWinRunnable winRunnable){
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
