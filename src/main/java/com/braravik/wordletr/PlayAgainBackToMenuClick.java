/*
 * Handles back to menu on the friend-match win dialog. It follows the win runnable's chain to the
 * game and returns to the main menu.
 */
package com.braravik.wordletr;

import android.view.View;

class PlayAgainBackToMenuClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    PlayAgainBackToMenuClick(GameWinRunnable winRunnable){
        this.winRunnable = winRunnable;
    }

    @Override
    public void onClick(View v) {
        winRunnable.resultRunnable.listener.game.returnToMainMenu();
    }
}
