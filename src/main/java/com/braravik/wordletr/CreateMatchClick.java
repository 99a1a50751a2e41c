/*
 * Handles the create-match button on the win dialog when no friend is involved. It checks the
 * stored game rights, closes the dialog and asks the server for a new match in the player's
 * language.
 */
package com.braravik.wordletr;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.GameSocketHolder;

class CreateMatchClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    CreateMatchClick(GameWinRunnable winRunnable){
        this.winRunnable = winRunnable;
    }

    @Override
    public void onClick(View v) {
        // gameRight defaults to 5 when it was never stored. With 0 or less the player sees a toast
        // and goes back to the menu instead of matching.
        if(winRunnable.resultRunnable.listener.game.preferences.getInt("gameRight",5) < 1) {
            Toast.makeText(winRunnable.resultRunnable.listener.game,
                    winRunnable.resultRunnable.listener.game.stringProvider.getLocalized("havenotGameRightTitle"),
                    Toast.LENGTH_LONG).show();
            winRunnable.resultRunnable.listener.game.returnToMainMenu();
        } else {
            if(winRunnable.resultRunnable.listener.game.dialog.isShowing()) {
                winRunnable.resultRunnable.listener.game.dialog.dismiss();
            }
            JSONObject data = new JSONObject();
            try {
                data.put("language",winRunnable.resultRunnable.listener.game.preferences.getString("language","tr"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request carries only the language, which defaults to "tr". If put throws, the
            // empty object is still sent.
            GameSocketHolder.socket.emit("createMatch",data);
        }
    }
}
