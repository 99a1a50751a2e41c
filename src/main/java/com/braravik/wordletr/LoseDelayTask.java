/*
 * Runs two seconds after the final miss: in daily mode it first sets the daily loss text and
 * dialog, then it always shows the game-over screen with the hidden word in place of %s.
 */
package com.braravik.wordletr;

class LoseDelayTask implements Runnable {

    final LetterRevealTask task;

    LoseDelayTask(LetterRevealTask newTask) {
        task = newTask;
    }

    @Override
    public void run() {
        if (task.mainActivity.dailyMode) {
            task.mainActivity.gameDescriptionText.setText(task.mainActivity.localizer.getLocalized("dailyModeLoseText"));
            task.mainActivity.showGameDialog("DAILYMODELOSE");
        }
        task.mainActivity.showGameEnd(task.mainActivity.localizer.getLocalized("gameOver"), task.mainActivity.localizer.getLocalized("gameOverDesc").replace("%s", task.mainActivity.currentWord), false);
    }

}
