/*
 * Stand-in for the game server: the real one can't be had, so this small socket.io server on
 * 127.0.0.1 (netty-socketio, which speaks the protocol of the app's socket.io-client 2.1.1)
 * answers the events that the app emits with the events that it listens for. It logs players in
 * (Google or Facebook, no token check), pairs random matches by language, passes invites by
 * player tag, scores each move against the match's word (given with setNextWord) and sends the
 * results; a match whose language has no word set refuses every move. Nothing is kept on disk:
 * accounts, tags and counts last as long as the server runs.
 * Run it alone with: java com.braravik.gameserver.GameServer [port] [language=WORD ...]
 */
package com.braravik.gameserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {
    private static final String TAG_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int GIFT_STREAK = 5;

    /** One account; the socket it is logged in from, and what it is doing now. */
    private static class Player {
        final String tag;
        final String name;
        SocketIOClient client;
        int winCount, loseCount, streak;
        String waitingLanguage;  // set while waiting for a random opponent
        Match match;             // set while playing
        Invite invite;           // set while an invite it sent or got is open

        Player(String tag, String name) {
            this.tag = tag;
            this.name = name;
        }
    }

    private static class Match {
        final Player first, second;
        final String language, word;

        Match(Player first, Player second, String language, String word) {
            this.first = first;
            this.second = second;
            this.language = language;
            this.word = word;
        }

        Player other(Player p) {
            return p == first ? second : first;
        }
    }

    private static class Invite {
        final Player owner, invited;
        final String language;

        Invite(Player owner, Player invited, String language) {
            this.owner = owner;
            this.invited = invited;
            this.language = language;
        }
    }

    private final Map<String, Player> byAccount = new HashMap<>();
    private final Map<String, Player> byTag = new HashMap<>();
    private final Map<UUID, Player> bySession = new HashMap<>();
    private final Map<String, String> words = new HashMap<>();
    private final Map<String, Set<String>> dictionaries = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private SocketIOServer server;
    private int port;

    /** Starts a server on 127.0.0.1; port 0 takes any free port (see getPort()). */
    public static GameServer start(int port) {
        GameServer gameServer = new GameServer();
        gameServer.port = port != 0 ? port : freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(gameServer.port);
        config.getSocketConfig().setReuseAddress(true);
        gameServer.server = new SocketIOServer(config);
        gameServer.register();
        gameServer.server.start();
        return gameServer;
    }

    public int getPort() {
        return port;
    }

    /** The URL for GameSocketHolder.serverUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    /** The word of every match in this language that starts from now on; results send it as given. */
    public synchronized void setNextWord(String language, String word) {
        words.put(language, word);
    }

    /** Words of a language that playMove accepts; without one, any five-letter word is taken. */
    public synchronized void setDictionary(String language, Collection<String> dictionary) {
        Set<String> set = new HashSet<>();
        for (String word : dictionary)
            set.add(upper(word, language));
        dictionaries.put(language, set);
    }

    private void register() {
        server.addDisconnectListener(client -> onDisconnect(client));
        server.addEventListener("googleLogin", Object.class, (client, data, ack) ->
                login(client, "google:" + field(data, "googleToken")));
        server.addEventListener("facebookLogin", Object.class, (client, data, ack) ->
                login(client, "facebook:" + field(data, "facebookId")));
        on("createMatch", (p, data) -> createMatch(p, field(data, "language")));
        on("cancelMatch", (p, data) -> cancelMatch(p));
        on("invite", (p, data) -> invite(p, field(data, "playerTag").toUpperCase(Locale.ROOT), field(data, "language")));
        on("acceptInvite", (p, data) -> acceptInvite(p));
        on("cancelInvite", (p, data) -> cancelInvite(p));
        on("profileInfo", (p, data) -> send(p, "profileInfo", "playerName", p.name, "playerTag", p.tag,
                "currentStreak", p.streak, "winCount", p.winCount, "loseCount", p.loseCount));
        on("playMove", (p, data) -> playMove(p, field(data, "word")));
        on("leaveGame", (p, data) -> {
            if (p.match != null)
                endMatch(p.match.other(p), "LEAVE_GAME");
        });
    }

    private interface Handler {
        void handle(Player player, Object data);
    }

    /** Events of a logged-in socket; one lock keeps the state whole across netty's threads. */
    private void on(String event, Handler handler) {
        server.addEventListener(event, Object.class, (client, data, ack) -> {
            synchronized (this) {
                Player player = bySession.get(client.getSessionId());
                if (player != null)
                    handler.handle(player, data);
            }
        });
    }

    private synchronized void login(SocketIOClient client, String account) {
        if (account.endsWith(":"))
            return;  // no token or id: nothing to log in with
        Player player = byAccount.get(account);
        if (player == null) {
            String tag;
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 7; i++)
                    sb.append(TAG_LETTERS.charAt(random.nextInt(TAG_LETTERS.length())));
                tag = sb.toString();
            } while (byTag.containsKey(tag));
            player = new Player(tag, "Player" + (byAccount.size() + 1));
            byAccount.put(account, player);
            byTag.put(tag, player);
        } else if (player.client != null && !player.client.getSessionId().equals(client.getSessionId())) {
            // The same account from a second socket: the first one is told and dropped.
            SocketIOClient old = player.client;
            leave(player);
            old.sendEvent("youLoginWithAnotherDevice", new LinkedHashMap<String, Object>());
            old.disconnect();
        }
        player.client = client;
        bySession.put(client.getSessionId(), player);
        send(player, "connectedToServer", "playerTag", player.tag, "playerName", player.name);
    }

    private synchronized void onDisconnect(SocketIOClient client) {
        Player player = bySession.get(client.getSessionId());
        if (player != null)
            leave(player);
    }

    /** Ends what the player's socket was doing: its search, its invite, its match. */
    private void leave(Player player) {
        bySession.remove(player.client.getSessionId());
        player.waitingLanguage = null;
        if (player.invite != null)
            cancelInvite(player);
        if (player.match != null)
            endMatch(player.match.other(player), "DISCONNECT");
        player.client = null;
    }

    private void createMatch(Player player, String language) {
        if (player.match != null) {
            send(player, "createMatch", "result", "ALREADY_YOU_IN_MATCH");
            return;
        }
        for (Player other : bySession.values()) {
            if (other != player && language.equals(other.waitingLanguage)) {
                send(other, "opponentFound", "opponentName", player.name);
                send(player, "opponentFound", "opponentName", other.name);
                startMatch(other, player, language);
                return;
            }
        }
        player.waitingLanguage = language;
        send(player, "createMatch", "result", "WAITING_OPPONENT");
    }

    private void cancelMatch(Player player) {
        if (player.waitingLanguage != null) {
            player.waitingLanguage = null;
            send(player, "cancelMatch");
        }
    }

    private void invite(Player player, String tag, String language) {
        Player invited = byTag.get(tag);
        String result;
        if (tag.equals(player.tag))
            result = "YOU_CAN_NOT_SENT_INVITE_YOURSELF";
        else if (invited == null || invited.client == null)
            result = "NOT_FOUND_OR_NOT_ONLINE";
        else if (player.match != null)
            result = "ALREADY_YOU_IN_MATCH";
        else if (invited.match != null)
            result = "PLAYER_IN_MATCH";
        else if (player.invite != null || invited.invite != null)
            result = "YOU_HAVE_INVITE";
        else {
            Invite invite = new Invite(player, invited, language);
            player.invite = invite;
            invited.invite = invite;
            send(player, "invite", "result", "SUCCESS", "opponentName", invited.name);
            send(invited, "getInvite", "opponentName", player.name, "language", language);
            return;
        }
        send(player, "invite", "result", result);
    }

    private void acceptInvite(Player player) {
        Invite invite = player.invite;
        if (invite == null || invite.invited != player) {
            send(player, "invite", "result", "YOU_HAVE_NOT_INVITE");
            return;
        }
        send(invite.owner, "acceptInvite", "forWho", "INVITE_OWNER",
                "opponentName", player.name, "opponentTag", player.tag);
        send(player, "acceptInvite", "forWho", "INVITED_PLAYER",
                "opponentName", invite.owner.name, "opponentTag", invite.owner.tag);
        startMatch(invite.owner, player, invite.language);
    }

    private void cancelInvite(Player player) {
        Invite invite = player.invite;
        if (invite == null)
            return;
        invite.owner.invite = null;
        invite.invited.invite = null;
        // Only the other side is told: the app closes its own dialogs when it cancels.
        send(invite.owner == player ? invite.invited : invite.owner, "cancelInvite");
    }

    private void startMatch(Player first, Player second, String language) {
        String word = words.get(language);
        Match match = new Match(first, second, language, word == null ? "" : word);
        for (Player p : new Player[]{first, second}) {
            p.waitingLanguage = null;
            p.invite = null;
            p.match = match;
            send(p, "startGame", "opponentName", match.other(p).name, "matchLanguage", language);
        }
    }

    private void playMove(Player player, String played) {
        Match match = player.match;
        if (match == null)
            return;
        String guess = upper(played, match.language);
        String word = upper(match.word, match.language);
        Set<String> dictionary = dictionaries.get(match.language);
        if (played.length() != 5 || guess.length() != 5 || word.length() != 5
                || (dictionary != null && !dictionary.contains(guess))) {
            send(player, "myMove", "result", "WORD_NON_FOUND");
            return;
        }
        int[] results = score(guess, word);
        Map<String, Object> mine = new LinkedHashMap<>();
        Map<String, Object> theirs = new LinkedHashMap<>();
        boolean found = true;
        for (int i = 0; i < 5; i++) {
            mine.put("letter" + (i + 1), played.substring(i, i + 1));
            mine.put("letter" + (i + 1) + "Result", String.valueOf(results[i]));
            theirs.put("letter" + (i + 1) + "Result", String.valueOf(results[i]));
            found &= results[i] == 2;
        }
        player.client.sendEvent("myMove", mine);
        match.other(player).client.sendEvent("opponentsMove", theirs);
        if (found)
            endMatch(player, "WORD_FOUND");
    }

    /** 2 right place, 1 elsewhere, 0 absent; each letter of the word is used once, right places first. */
    static int[] score(String guess, String word) {
        int[] results = new int[5];
        Map<Character, Integer> left = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            if (guess.charAt(i) == word.charAt(i))
                results[i] = 2;
            else
                left.merge(word.charAt(i), 1, Integer::sum);
        }
        for (int i = 0; i < 5; i++) {
            if (results[i] != 2 && left.getOrDefault(guess.charAt(i), 0) > 0) {
                results[i] = 1;
                left.merge(guess.charAt(i), -1, Integer::sum);
            }
        }
        return results;
    }

    /** The winner gets youWin with its streak (and the gift on the fifth), the loser youLose. */
    private void endMatch(Player winner, String result) {
        Match match = winner.match;
        Player loser = match.other(winner);
        winner.match = null;
        loser.match = null;
        winner.winCount++;
        winner.streak++;
        Map<String, Object> win = map("result", result, "word", match.word, "currentStreak", String.valueOf(winner.streak));
        if (winner.streak == GIFT_STREAK) {
            win.put("earnEnergy", "true");
            winner.streak = 0;
        }
        winner.client.sendEvent("youWin", win);
        loser.loseCount++;
        int lostStreak = loser.streak;
        loser.streak = 0;
        // A player who left or dropped is told nothing.
        if (result.equals("WORD_FOUND"))
            send(loser, "youLose", "word", match.word, "currentStreak", lostStreak);
    }

    private void send(Player player, String event, Object... keysAndValues) {
        player.client.sendEvent(event, map(keysAndValues));
    }

    /** The app reads every value with getString, so all values go as strings. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        return map;
    }

    private static String field(Object data, String key) {
        Object value = data instanceof Map ? ((Map<?, ?>) data).get(key) : null;
        return value == null ? "" : value.toString();
    }

    private static String upper(String word, String language) {
        return word.toUpperCase(Locale.forLanguageTag(language));
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        GameServer gameServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            gameServer.setNextWord(pair[0], pair[1]);
        }
        System.out.println("Game server stand-in at " + gameServer.getUrl());
        Thread.currentThread().join();
    }
}
