/*
 * Handles play again with friend on the win dialog. When game rights remain, it closes the dialog
 * and sends the server an invite holding the stored match tag and the player's language.
 */
package com.braravik.wordletr;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.GameSocketHolder;

class PlayAgainInviteClick implements View.OnClickListener {
    final GameWinRunnable winRunnable;
    PlayAgainInviteClick(GameWinRunnable winRunnable){
        this.winRunnable = winRunnable;
    }

    @Override
    public void onClick(View v) {
        // gameRight defaults to 5 when unset. With none left, a toast is shown and the player
        // returns to the menu without inviting.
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
                // The invite targets the friend through the opponent's tag held by the socket holder.
                data.put("playerTag",GameSocketHolder.matchTag);
                data.put("language",winRunnable.resultRunnable.listener.game.preferences.getString("language","tr"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This sends invite, not createMatch, and friendTag is left untouched, so a later win
            // offers the friend buttons again.
            GameSocketHolder.socket.emit("invite",data);
        }
    }
}
