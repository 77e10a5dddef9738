/*
 * Runs a loop that every 30 ms sends one websocket frame for each queued chat message and then
 * empties the queue. The inner LoungeClient supplies the connection, and its callbacks ignore
 * every event.
 */
package app.game;

import java.net.URI;
import java.util.Objects;

public class SocketThread extends Thread {

    public LoungeClient socket = null;

    public class LoungeClient extends org.java_websocket.client.WebSocketClient {
        public LoungeClient(URI uri) { super(uri); }
        @Override
        public void onOpen(org.java_websocket.handshake.ServerHandshake handshake) {}
        @Override
        public void onMessage(String message) {}
        @Override
        public void onClose(int code, String reason, boolean remote) {}
        @Override
        public void onError(Exception ex)  { String error = "an error occurred:" + ex; }
        /**
         * The frame is "lounge", the id directly joined to the name, then the two counts separated
         * by spaces.
         */
        public void sendLoungeInfo(int loungeID, String loungeName, int numPlayers, int maxPlayers) {
            send("lounge " + loungeID + loungeName + " " + numPlayers + " " + maxPlayers);
        }
    }

    @Override
    public void run() {
        while (true) {
            // The socket field must be assigned before messages are queued, or send fails on null.
            if (GameState.chatMessages.size() > 0) {
                for (ChatMessage msg : GameState.chatMessages) {
                    Objects.requireNonNull(msg);
                    socket.send("null null null");
                }
                GameState.chatMessages.clear();
            }
            // The pause keeps the loop from spinning; an interrupt does not end it.
            try { Thread.sleep(30); } catch (InterruptedException ioe) {}
        }
    }
}
