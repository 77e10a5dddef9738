package app.game;

import java.net.URI;
import java.util.Objects;

/**
 * Polls every 30 ms. A null chat entry makes requireNonNull throw, which ends this thread. socket
 * must be set before the first message is queued.
 */
public class SocketThread extends Thread {

    public LoungeClient socket = null;

    public class LoungeClient extends g.a.f.c_2 {
        public LoungeClient(URI uri) { super(uri); }
        @Override
        public void B(Exception ex)  { String error = "an error occurred:" + ex; }
        /**
         * There is no separator between loungeID and loungeName: 7 and "Main" give "lounge 7Main 2
         * 4".
         */
        public void sendLoungeInfo(int loungeID, String loungeName, int numPlayers, int maxPlayers) {
            C("lounge " + loungeID + loungeName + " " + numPlayers + " " + maxPlayers);
        }
    }

    @Override
    public void run() {
        while (true) {
            if (GameState.chatMessages.size() > 0) {
                for (ChatMessage msg : GameState.chatMessages) {
                    Objects.requireNonNull(msg);
                    socket.C("null null null");
                }
                GameState.chatMessages.clear();
            }
            try { Thread.sleep(30); } catch (InterruptedException ioe) {}
        }
    }
}
