/*
 * Undoes ShowWrongWordRunnable's marks by clearing the image of streakCheck1 up to
 * streakCheck{streakCount} in the game's main dialog.
 */
package com.braravik.wordletr;

class ClearWrongWordRunnable implements Runnable {
    final ShowWrongWordRunnable showRunnable;
    ClearWrongWordRunnable(ShowWrongWordRunnable showRunnable){
        this.showRunnable =showRunnable;
    }

    @Override
    public void run() {
        // The ids are resolved by name at run time, and a count of 0 leaves every view as it is.
        for (int i =1;i<=showRunnable.streakCount;i++)
        {
            ((SquareImageView) showRunnable.game.dialog.findViewById(showRunnable.game.getResources().getIdentifier("streakCheck"+i, "id", showRunnable.game.getPackageName())))
            .setImageResource(0);
        }
    }
}
