/*
 * Socket.IO listener that passes each event's arguments to a GameResultRunnable on the game's UI
 * thread, where views may be changed.
 */
package com.braravik.wordletr;

import io.socket.emitter.Emitter;

class SocketEventListener implements Emitter.Listener {
    final OnlineGameMain game;
    SocketEventListener(OnlineGameMain game){
        super();
        this.game = game;
    }

    @Override
    public void call(Object... args) {
        game.runOnUiThread(new GameResultRunnable(this,args));
    }
}
