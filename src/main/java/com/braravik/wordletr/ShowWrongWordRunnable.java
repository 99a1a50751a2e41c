/*
 * Flags a word missing from the dictionary on the main dialog. It plays the error sound, puts red
 * crosses on streakCheck1 to streakCheck{streakCount}, then schedules their removal.
 */
package com.braravik.wordletr;

import android.os.Handler;

class ShowWrongWordRunnable implements Runnable {
    final OnlineGameMain game;
    final int streakCount;
    ShowWrongWordRunnable(OnlineGameMain game, int streakCount){
        super();
        this.game = game;
        this.streakCount = streakCount;
    }

    @Override
    public void run() {
        game.playSound(R.raw.wordhasnotindictionary);
        for (int i =1;i<=streakCount;i++)
        {
            ((SquareImageView) game.dialog.findViewById(game.getResources().getIdentifier("streakCheck"+i, "id", game.getPackageName())))
                    .setImageResource(R.drawable.red_boxcross);
        }
        // After 1250 ms ClearWrongWordRunnable clears the same views, using this runnable's game
        // and count.
        new Handler().postDelayed(new ClearWrongWordRunnable(this),1250);
    }
}
