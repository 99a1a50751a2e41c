/*
 * Handles the win dialog's back-to-menu button by following the win runnable's chain to the game
 * and returning to the main menu.
 */
package com.braravik.wordletr;

import android.view.View;

class BackToMenuClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    BackToMenuClick(GameWinRunnable winRunnable){
        this.winRunnable = winRunnable;
    }

    @Override
    public void onClick(View v) {
        winRunnable.resultRunnable.listener.game.returnToMainMenu();
    }
}
