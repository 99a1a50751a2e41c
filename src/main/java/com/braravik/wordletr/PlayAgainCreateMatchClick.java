/*
 * Handles the create-match button on the friend-match win dialog. It checks stored game rights,
 * closes the dialog, drops the friend link and asks the server for a match in the player's
 * language.
 */
package com.braravik.wordletr;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.GameSocketHolder;

class PlayAgainCreateMatchClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    PlayAgainCreateMatchClick(GameWinRunnable winRunnable){
        this.winRunnable = winRunnable;
    }

    @Override
    public void onClick(View v) {
        // gameRight defaults to 5 if unset. At 0 or below the player sees a toast and goes back to
        // the menu instead.
        if(winRunnable.resultRunnable.listener.game.preferences.getInt("gameRight",5) < 1) {
            Toast.makeText(winRunnable.resultRunnable.listener.game,
                    winRunnable.resultRunnable.listener.game.stringProvider.getLocalized("havenotGameRightTitle"),
                    Toast.LENGTH_LONG).show();
            winRunnable.resultRunnable.listener.game.returnToMainMenu();
        } else {
            if(winRunnable.resultRunnable.listener.game.dialog.isShowing()) {
                winRunnable.resultRunnable.listener.game.dialog.dismiss();
            }
            // After this clear, a later win shows the create-match layout, not the friend buttons.
            winRunnable.resultRunnable.listener.game.friendTag = "";
            JSONObject data= new JSONObject();
            try {
                data.put("language",winRunnable.resultRunnable.listener.game.preferences.getString("language","tr"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GameSocketHolder.socket.emit("createMatch",data);
        }
    }
}
