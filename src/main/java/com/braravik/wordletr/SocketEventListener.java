package com.braravik.wordletr;

import a9.a_2;

/**
 * Socket callback that hands each event to the UI thread, because the views can only be touched
 * there.
 */
class SocketEventListener implements a_2.a_3 {
    final OnlineGameMain game;
    SocketEventListener(OnlineGameMain game){
        super();
        this.game = game;
    }

    @Override
    public void a(Object... args) {
        game.runOnUiThread(new GameResultRunnable(this,args));
    }
}
