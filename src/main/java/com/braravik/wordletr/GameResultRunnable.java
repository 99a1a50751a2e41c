/*
 * Runs on the UI thread with the server's game-result payload. It parses args[0] as JSON, stops
 * input and the timer, builds a localized message for the result type, updates stored rewards,
 * then schedules a GameWinRunnable. Parse errors are printed, and then no dialog appears.
 */
package com.braravik.wordletr;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

class GameResultRunnable implements Runnable {
    final SocketEventListener listener;
    final Object[] args;
    GameResultRunnable(SocketEventListener listener, Object[] args){
        this.listener = listener;
        this.args = args;
    }

    @Override
    public void run() {
        try{
            JSONObject result = new JSONObject(args[0].toString());
            listener.game.inputEnabled = false;
            listener.game.timerRunning = false;
            // This stays 0 except for WORD_FOUND, so LEAVE_GAME and DISCONNECT show the dialog at
            // once, while a found word waits 2450 ms.
            int milliSecBeforeFinalResult = 0;
            String message = "";
            if(result.getString("result").equals("WORD_FOUND"))
            {
                milliSecBeforeFinalResult = 2450;
                // %s1 is replaced by the opponent name from the launch intent and %s2 by the word.
                message = listener.game.stringProvider.getLocalized("onlineGameWORD_FOUND").
                        replace("%s1",listener.game.gameIntent.getStringExtra("opponentName")).
                        replace("%s2",result.getString("word"));
            } else if (result.getString("result").equals("LEAVE_GAME")){
                message = listener.game.stringProvider.getLocalized("onlineGameLEAVE_GAME").
                        replace("%s1",listener.game.gameIntent.getStringExtra("opponentName")).
                        replace("%s2",result.getString("word"));
                // An empty friendTag makes GameWinRunnable choose the create-match button layout
                // instead of the play-again-with-friend one.
                listener.game.friendTag = "";
            } else if (result.getString("result").equals("DISCONNECT")){
                message = listener.game.stringProvider.getLocalized("onlineGameDISCONNECT").
                        replace("%s1",listener.game.gameIntent.getStringExtra("opponentName")).
                        replace("%s2",result.getString("word"));
                listener.game.friendTag = "";
            }
            // earnEnergy takes precedence over the streak text. The player gains 5 game rights and
            // 1 letter right, for example 2 and 3 become 7 and 4, committed synchronously.
            if(result.has("earnEnergy"))
            {
                message = message + " " + listener.game.stringProvider.getLocalized("earnEnergyInOnline");
                listener.game.preferencesEditor.putInt("gameRight",listener.game.preferences.getInt("gameRight",5)+5);
                listener.game.preferencesEditor.putInt("getLetterRight",listener.game.preferences.getInt("getLetterRight",3)+1);
                listener.game.preferencesEditor.commit();
                listener.game.playSound(R.raw.earnedletter);
            } else if(result.has("currentStreak") && Integer.parseInt(result.getString("currentStreak")) != -1)
            {
                // currentStreak arrives as a string, and -1 means there is no streak. The appended
                // gift notice is HTML: line breaks and a centred, underlined streak count.
                message = message + "<br><br>"+listener.game.stringProvider.getLocalized("getReadyForGift")+"<p style=\"text-align:center\"><u>"+listener.game.stringProvider.getLocalized("currentStreak")+": " +
                        result.getString("currentStreak")+"</u></p>";
            }
            // new Handler() binds to the current looper. This runs via runOnUiThread, so the win
            // runnable also runs on the UI thread.
            new Handler().postDelayed(new GameWinRunnable(this,message,result),milliSecBeforeFinalResult);
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }
}
