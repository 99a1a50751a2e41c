/*
 * Reveals one letter of the submitted row: it flips the cell, colours it by the verdict in states,
 * plays effects, shows first-time tooltips and passes the verdict to the keyboard colouring. When
 * column index 4, the fifth and last, is revealed, it also decides the row's outcome. A matching
 * word triggers win effects and posts a WinDelayTask. A miss advances currentRow and either posts
 * a LoseDelayTask after the sixth row or prepares the next row. It reads and writes MainActivity's
 * fields directly, and both delayed tasks read those fields back through this object.
 */
package com.braravik.wordletr;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

import tooltip.Tooltip;

class LetterRevealTask implements Runnable {

    final MainActivity mainActivity;
    final int column;
    /**
     * Per-column verdicts for the row: 2 for a letter in place, 1 for a letter elsewhere in the
     * word, anything else for absent; the absent branch overwrites the entry with 3, which changes
     * the caller's array too.
     */
    final int[] states;
    /**
     * A one-element array used as a mutable flag; since the array is held by reference, setting
     * element 0 makes every task sharing it skip the move-row bounce afterwards.
     */
    final boolean[] moveBounced;
    /**
     * Passed through unchanged; only WinDelayTask reads it, formatting it with formatDuration.
     */
    final int elapsed;

    LetterRevealTask(MainActivity newActivity, int col, int[] newStates, boolean[] newBounced, int newElapsed) {
        mainActivity = newActivity;
        column = col;
        states = newStates;
        moveBounced = newBounced;
        elapsed = newElapsed;
    }

    @Override
    public void run() {
        // Cell ids follow letter_<row>_<column> and are resolved at run time, so currentRow must
        // still name the row being revealed; on column 4 the row is advanced only after this
        // lookup.
        TextView view = mainActivity.findViewById(mainActivity.getResources().getIdentifier("letter_" + mainActivity.currentRow + "_" + column, "id", mainActivity.getPackageName()));
        YoYo.with(Techniques.FlipInX).duration(500).playOn(view);
        if (states[column] == 2) {
            view.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.currentletter));
            view.setTag("2");
            YoYo.with(Techniques.Pulse).delay(500).duration(500).playOn(view);
            // The move-row control exists only for rows 0 to 4, so it is shown under a row holding
            // a letter in place unless this is the last row.
            if (mainActivity.currentRow < 5) {
                final TextView moveRow = mainActivity.findViewById(mainActivity.getResources().getIdentifier("moveRow" + mainActivity.currentRow, "id", mainActivity.getPackageName()));
                moveRow.setVisibility(View.VISIBLE);
                if (!moveBounced[0]) {
                    YoYo.with(Techniques.Bounce).duration(1000).playOn(moveRow);
                    moveBounced[0] = true;
                }
                // Tooltips appear only while tooltipCount is below 5, and each kind at most once
                // through its shown flag on the activity.
                if (mainActivity.tooltipCount < 5) {
                    if (!mainActivity.moveTooltipShown) {
                        new Tooltip.Builder(mainActivity).setAnchorView(moveRow).setText(mainActivity.localizer.getLocalized("moveLetters")).setGravity(Gravity.BOTTOM).setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#E6731687")).setArrowColor(Color.parseColor("#E6731687")).build().show();
                        mainActivity.moveTooltipShown = true;
                    }
                    if (!mainActivity.currentLetterTooltipShown) {
                        String hint = mainActivity.localizer.getLocalized("tooltipForCurrentLetter");
                        // The localized text carries a %s placeholder that is replaced with the
                        // revealed letter.
                        hint = hint.replace("%s", view.getText().toString());
                        new Tooltip.Builder(mainActivity).setAnchorView(view).setText(hint).setGravity(Gravity.TOP).setCancelable(true).setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#E639b522")).setArrowColor(Color.parseColor("#E639b522")).build().show();
                        mainActivity.currentLetterTooltipShown = true;
                    }
                }
            }
            new ParticleSystem(
                    mainActivity,
                    15,
                    R.drawable.star_green,
                    500L).setSpeedRange(0.02f, 0.35f)
                    .setFadeOut(250L).setRotationSpeed(90f)
                    .oneShot(view, 25);
            mainActivity.playSoundEffect(R.raw.full);
        } else if (states[column] == 1) {
            view.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.presentletter));
            view.setTag("1");
            new ParticleSystem(
                    mainActivity,
                    5,
                    R.drawable.star_orange,
                    500L).setSpeedRange(0.02f, 0.35f)
                    .setFadeOut(250L).setRotationSpeed(90f)
                    .oneShot(view, 12);
            mainActivity.playSoundEffect(R.raw.half);
            if (mainActivity.tooltipCount < 5 && !mainActivity.presentLetterTooltipShown) {
                String hint = mainActivity.localizer.getLocalized("tooltipForPresentLetter");
                hint = hint.replace("%s", view.getText().toString());
                new Tooltip.Builder(mainActivity).setAnchorView(view).setText(hint).setGravity(Gravity.BOTTOM).setCancelable(true).setTextColor(Color.parseColor("#FFFFFF")).setBackgroundColor(Color.parseColor("#E6f56f30")).setArrowColor(Color.parseColor("#E6f56f30")).build().show();
                mainActivity.presentLetterTooltipShown = true;
            }
        } else {
            view.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.absentletter));
            mainActivity.playSoundEffect(R.raw.empty);
            // Absent letters become 3, so updateKeyboardColor below receives one value for every
            // absent case.
            states[column] = 3;
        }
        // Runs for every verdict, passing the letter text and the possibly rewritten state.
        mainActivity.updateKeyboardColor(view.getText().toString(), states[column]);
        view.setTextColor(Color.WHITE);
        // win/lose
        if (column == 4) {
            if (!mainActivity.dailyMode) {
                // Outside daily mode the flag is set true here and cleared again on a win or on
                // the final loss, so it stays true only when play moves on to another row.
                mainActivity.isSplashDismissed = true;
            }
            // A win is equality between the word returned by getCurrentWord() and the currentWord
            // field.
            if (mainActivity.getCurrentWord().equals(mainActivity.currentWord)) {
                mainActivity.isSplashDismissed = false;
                // The key combines the row and a random index from 0 to 2; a win on row 2 reads
                // one of gameResult2_0, gameResult2_1 or gameResult2_2.
                mainActivity.gameDescriptionText.setText(mainActivity.localizer.getLocalized("gameResult" + mainActivity.currentRow + "_" + new Random().nextInt(3)));
                mainActivity.playSoundEffect(R.raw.gamewin);
                // Confetti is anchored at column 2, the middle of the five cells.
                new ParticleSystem(
                        mainActivity,
                        200,
                        R.drawable.animated_confetti,
                        3000L).setSpeedRange(0.02f, 0.1f)
                        .setFadeOut(1250L).setRotationSpeed(90f).setStartTime(1000L)
                        .oneShot(mainActivity.findViewById(mainActivity.getResources().getIdentifier("letter_" + mainActivity.currentRow + "_2", "id", mainActivity.getPackageName())), 75);
                // new Handler() binds to the calling thread's looper, so the win screen follows
                // two seconds later on that thread, leaving time for the effects to play.
                new Handler().postDelayed(new WinDelayTask(this), 2000);
                for (int i = 0; i < 5; i++) {
                    final TextView letterView = mainActivity.findViewById(mainActivity.getResources().getIdentifier("letter_" + mainActivity.currentRow + "_" + i, "id", mainActivity.getPackageName()));
                    YoYo.with(Techniques.Bounce).duration(2000).playOn(letterView);
                    new ParticleSystem(
                            mainActivity,
                            15,
                            R.drawable.star_green,
                            500L).setSpeedRange(0.02f, 0.35f)
                            .setFadeOut(250L).setRotationSpeed(90f)
                            .oneShot(letterView, 15);
                }
            } else if (mainActivity.currentRow < 6) {
                // On a miss the finished row's label is dimmed to the theme colour, with light
                // mode read from prefs and defaulting to false, before the row index moves on.
                TextView wordView = mainActivity.findViewById(mainActivity.getResources().getIdentifier("wordRow" + mainActivity.currentRow, "id", mainActivity.getPackageName()));
                wordView.setTextColor(Color.parseColor(mainActivity.prefs.getBoolean("isLightMode", false) ?
                        "#747474" : "#ffffff"));
                // After this increment currentRow names the next row; reaching 6 means all six
                // rows are used.
                mainActivity.currentRow++;
                if (mainActivity.currentRow == 6) {
                    mainActivity.gameDescriptionText.setText(mainActivity.localizer.getLocalized("word") + ": " + mainActivity.currentWord);
                    mainActivity.isSplashDismissed = false;
                    mainActivity.playSoundEffect(R.raw.gamelose);
                    // The loss screen likewise waits two seconds after the lose sound.
                    new Handler().postDelayed(new LoseDelayTask(this), 2000);
                } else {
                    YoYo.with(Techniques.Bounce).delay(1000).duration(5000).playOn(mainActivity.findViewById(R.id.findLetter));
                    wordView = mainActivity.findViewById(mainActivity.getResources().getIdentifier("wordRow" + mainActivity.currentRow, "id", mainActivity.getPackageName()));
                    // The new row's label is highlighted and its first cell marked as selected,
                    // with currentColumn reset to 0 to match.
                    wordView.setTextColor(Color.parseColor("#00BCD4"));
                    mainActivity.resetCurrentRowBorders();
                    view = mainActivity.findViewById(mainActivity.getResources().getIdentifier("letter_" + mainActivity.currentRow + "_" + 0, "id", mainActivity.getPackageName()));
                    view.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.choosedletter));
                    mainActivity.currentColumn = 0;
                    if (mainActivity.currentRow < 6) {
                        // Each cell tagged "2" in any earlier row copies its letter as the hint of
                        // the same column in the new row; a letter in place at row 0, column 3
                        // shows as the hint of the new row's column 3.
                        for (int i = 0; i < mainActivity.currentRow; i++) {
                            for (int j = 0; j < 5; j++) {
                                TextView fixedView = mainActivity.findViewById(mainActivity.getResources().getIdentifier("letter_" + i + "_" + j, "id", mainActivity.getPackageName()));
                                if (fixedView.getTag().toString().equals("2")) {
                                    TextView fixedViewNext = mainActivity.findViewById(mainActivity.getResources().getIdentifier("letter_" + mainActivity.currentRow + "_" + j, "id", mainActivity.getPackageName()));
                                    fixedViewNext.setHint(fixedView.getText());
                                }
                            }
                        }
                    }
                    // Input is re-enabled only once the next row is ready; the win and loss paths
                    // leave gameActive unchanged here.
                    mainActivity.gameActive = true;
                }
            }

        }
    }
}
