/*
 * Shows the win screen two seconds after the winning reveal, filling the localized win text and
 * refreshing the level text, and in daily mode also sets the daily text and dialog.
 */
package com.braravik.wordletr;

/**
 * Win delay task, runs when winning
 */
class WinDelayTask implements Runnable {

    final LetterRevealTask task;

    /**
     * Win delay task constructor
     *
     * @param newTask New task for winning
     */
    WinDelayTask(LetterRevealTask newTask) {
        task = newTask;
    }

    @Override
    public void run() {
        // The three placeholders receive the word, the formatted elapsed time and the number of
        // guesses.
        String resultDesc = task.mainActivity.localizer.getLocalized("winText");
        resultDesc = resultDesc.replace("%s1", task.mainActivity.currentWord);
        resultDesc = resultDesc.replace("%s2", task.mainActivity.formatDuration(task.elapsed));
        // currentRow is zero-based, so a win on the first row reports 1.
        resultDesc = resultDesc.replace("%s3", (task.mainActivity.currentRow + 1) + "");
        task.mainActivity.showGameEnd(task.mainActivity.localizer.getLocalized("youWin"), resultDesc, true);
        task.mainActivity.updateLevelText();
        if (task.mainActivity.dailyMode) {
            task.mainActivity.gameDescriptionText.setText(task.mainActivity.localizer.getLocalized("dailyModeWinText"));
            task.mainActivity.showGameDialog("DAILYMODEWIN");
        }
    }
}
