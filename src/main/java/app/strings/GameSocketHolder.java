package app.strings;

import online.Session;

/**
 * Stores the shared online session state for use across activities
 */
public class GameSocketHolder {
    /**
     * Static fields shared by the whole process; they last until it ends.
     */
    public static Session session;
    public static boolean ready = false;
    public static String playerName = "";
    public static String playerId = "";
    public static String authToken = "";
    public static String serverUrl = "http://203.0.113.10:3010";
}
