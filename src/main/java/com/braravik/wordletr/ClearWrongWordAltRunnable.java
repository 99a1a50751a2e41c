/*
 * Undoes ShowWrongWordAltRunnable's marks by clearing the image of streakCheck1 up to
 * streakCheck{streakCount} in the game's secondDialog.
 */
package com.braravik.wordletr;

class ClearWrongWordAltRunnable implements Runnable {
    final ShowWrongWordAltRunnable showRunnable;
    ClearWrongWordAltRunnable(ShowWrongWordAltRunnable showRunnable){
        this.showRunnable =showRunnable;
    }

    @Override
    public void run() {
        // The ids are looked up by name at run time, and a count of 0 clears nothing.
        for (int i =1;i<=showRunnable.streakCount;i++)
        {
            ((SquareImageView) showRunnable.game.secondDialog.findViewById(showRunnable.game.getResources().getIdentifier("streakCheck"+i, "id", showRunnable.game.getPackageName())))
                    .setImageResource(0);
        }
    }
}
