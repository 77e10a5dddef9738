package app.level.sprites;

/**
 * The blue star a level gives once all its coins are taken. GameLevel drops it 800 above the
 * player, and like a placed BlueStar it homes in on the player.
 */
public class FallingBonus extends BlueStar {
}
