package app.game;

/**
 * Element of GameState.chatMessages.
 */
public class ChatMessage {
}
