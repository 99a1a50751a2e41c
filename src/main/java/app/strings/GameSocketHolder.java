/*
 * Holds the online session as static fields shared across the whole process: the socket, a ready
 * flag, player, match and room identifiers, an auth token and the server address.
 */
package app.strings;

import io.socket.client.Socket;

/**
 * Stores the shared online session state for use across activities
 */
public class GameSocketHolder {
    public static Socket socket;
    public static boolean ready = false;
    public static String playerName = "";
    public static String playerTag = "";
    public static String matchTag = "";
    public static String roomId = "";
    public static String roomKey = "";
    public static String playerId = "";
    public static String authToken = "";
    public static String serverUrl = "http://203.0.113.10:3010";
}
