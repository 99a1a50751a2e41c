/*
 * Flags a word missing from the dictionary on the secondDialog. It plays the error sound, marks
 * streakCheck1 to streakCheck{streakCount} with red crosses, then schedules their removal.
 */
package com.braravik.wordletr;

import android.os.Handler;

class ShowWrongWordAltRunnable implements Runnable {
    final OnlineGameMain game;
    final int streakCount;
    ShowWrongWordAltRunnable(OnlineGameMain game, int streakCount){
        super();
        this.game = game;
        this.streakCount = streakCount;
    }

    @Override
    public void run() {
        game.playSound(R.raw.wordhasnotindictionary);
        for (int i =1;i<=streakCount;i++)
        {
            ((SquareImageView) game.secondDialog.findViewById(game.getResources().getIdentifier("streakCheck"+i, "id", game.getPackageName())))
                    .setImageResource(R.drawable.red_boxcross);
        }
        // After 1250 ms ClearWrongWordAltRunnable clears the same views, reading this runnable's
        // game and count.
        new Handler().postDelayed(new ClearWrongWordAltRunnable(this),1250);
    }
}
