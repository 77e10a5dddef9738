/*
 * Builds a static table from map token strings to TileDescriptor entries, each holding a pass
 * number, the token, a primary sprite class and an optional secondary class. registerAll must run
 * before entries is read, since entries stays null until then. Each run replaces the whole map
 * with a fresh one, so anything put into entries outside registerAll is lost. register is the only
 * writer and keys each entry by its token. The 76 registered tokens are all distinct, so the map
 * ends with 76 entries.
 */
package app.level.loader;

import app.level.sprites.BallChest;
import app.level.sprites.Bat;
import app.level.sprites.BlueBlock;
import app.level.sprites.BlueBomb;
import app.level.sprites.BlueStar;
import app.level.sprites.BlueTrap;
import app.level.sprites.BlueWheel;
import app.level.sprites.Block;
import app.level.sprites.Blob;
import app.level.sprites.Bird;
import app.level.sprites.BubbleSprite;
import app.level.sprites.Candy;
import app.level.sprites.CleverBird;
import app.level.sprites.Coin;
import app.level.sprites.CrestTop;
import app.level.sprites.Dinosaur;
import app.level.sprites.Dog;
import app.level.sprites.Fly;
import app.level.sprites.Goat;
import app.level.sprites.GreenBlock;
import app.level.sprites.GreenBlock2;
import app.level.sprites.GreenBomb;
import app.level.sprites.GreyBird;
import app.level.sprites.GroundBlock;
import app.level.sprites.Heart;
import app.level.sprites.HorizontalBlock;
import app.level.sprites.IndestructibleBlock;
import app.level.sprites.InvincibilityItem;
import app.level.sprites.JumpNightBlock;
import app.level.sprites.Kangaroo;
import app.level.sprites.Key;
import app.level.sprites.LeftStake;
import app.level.sprites.LightBlueBomb;
import app.level.sprites.LowGravityPotion;
import app.level.sprites.MagnetPickup;
import app.level.sprites.Man;
import app.level.sprites.MosquitoBlock;
import app.level.sprites.NightBlock;
import app.level.sprites.OrangeBlock;
import app.level.sprites.OrangeBomb;
import app.level.sprites.OrangeTrap;
import app.level.sprites.PinkBlock;
import app.level.sprites.PinkStar;
import app.level.sprites.PinkTrap;
import app.level.sprites.Plant;
import app.level.sprites.PlayerPaddle;
import app.level.sprites.PowerBall;
import app.level.sprites.PowerBallRaised;
import app.level.sprites.RedBird;
import app.level.sprites.RedWheel;
import app.level.sprites.Reindeer;
import app.level.sprites.Reptile;
import app.level.sprites.RightStake;
import app.level.sprites.RopeAngledTile;
import app.level.sprites.RopeStraightTile;
import app.level.sprites.Sheep;
import app.level.sprites.SignBoard1;
import app.level.sprites.SignBoard2;
import app.level.sprites.SignBoard3;
import app.level.sprites.SignBoard4;
import app.level.sprites.Star;
import app.level.sprites.SuperHeart;
import app.level.sprites.SuperJumpPotion;
import app.level.sprites.SuperRunPotion;
import app.level.sprites.Tiger;
import app.level.sprites.TimeItem;
import app.level.sprites.TintedIndestructibleBlock;
import app.level.sprites.TroughTop;
import app.level.sprites.VerticalBlock;
import app.level.sprites.VioletBlueBomb;
import app.level.sprites.VioletBomb;
import app.level.sprites.Weevil;
import app.level.sprites.YellowBird;
import app.level.sprites.YellowBomb;

import java.util.HashMap;

/**
 * Registro dei token delle mappe: ogni carattere e' associato a un descrittore
 * con tipo, classe principale ed eventuale classe alternativa.
 */
public class TokenRegistry {

    /**
     * Shared by every caller. HashMap.get on a token that was never registered returns null, so a
     * caller must handle unknown map characters itself.
     */
    public static HashMap<String, TileDescriptor> entries;
    /**
     * Instance fields that start empty and are neither read nor written by this class.
     */
    public String buddyStayPrefix = "";
    public String buddyPrefix = "";

    /**
     * The key is the map token. Registering an existing key replaces its descriptor. Arguments are
     * reordered into TileDescriptor's (pass, token, primary, secondary).
     */
    private static void register(Class primary, int pass, String token, Class secondary) {
        entries.put(token, new TileDescriptor(pass, token, primary, secondary));
    }

    /**
     * Entries are grouped by pass: 0, then 2, 3, 4 and 5. Every key must be unique, or the
     * later line wins.
     */
    public static void registerAll() {
        // Making a new map here is what makes registerAll repeatable: a second call rebuilds the
        // same 76 entries instead of adding to the old map.
        entries = new HashMap<String, TileDescriptor>();

        // Pass 0 has 23 entries. Keys are case-sensitive, so "a" and "A", like "s" and "S" below,
        // map to different classes.
        register(TroughTop.class, 0, "a", null);
        register(CrestTop.class, 0, "A", null);
        register(SuperJumpPotion.class, 0, "S", null);
        register(SuperRunPotion.class, 0, "s", null);
        register(LowGravityPotion.class, 0, "\u0195", null);
        register(InvincibilityItem.class, 0, "@", null);
        register(BallChest.class, 0, "F", null);
        register(Coin.class, 0, "M", null);
        register(Key.class, 0, "C", null);
        register(MagnetPickup.class, 0, "\u0109", null);
        register(Star.class, 0, "\u2b50", null);
        register(BlueStar.class, 0, "\u01a7", null);
        register(PinkStar.class, 0, "\u0282", null);
        register(TimeItem.class, 0, "\u2126", null);
        register(Heart.class, 0, "\u0244", null);
        register(SuperHeart.class, 0, "\u010d", null);
        register(Kangaroo.class, 0, "/", null);
        register(SignBoard1.class, 0, "\u2558", null);
        register(SignBoard2.class, 0, "\u2564", null);
        register(SignBoard3.class, 0, "\u2552", null);
        register(SignBoard4.class, 0, "\u2551", null);
        register(Candy.class, 0, "d", null);
        register(BubbleSprite.class, 0, "X", null);

        // NightBlock is reachable from several keys. These two have no secondary class; the "-"
        // entry below has one.
        register(NightBlock.class, 2, "B", null);
        // Pass 2 has 18 entries counting the "B" line above. "b" and "B" are separate keys.
        register(NightBlock.class, 2, "\u00df", null);
        register(Block.class, 2, "b", null);
        register(PinkBlock.class, 2, "\u2665", null);
        register(GreenBlock.class, 2, "\u2663", null);
        register(BlueBlock.class, 2, "\u2660", null);
        register(OrangeBlock.class, 2, "\u2666", null);
        register(IndestructibleBlock.class, 2, "\u0398", null);
        register(TintedIndestructibleBlock.class, 2, "O", null);
        register(PinkTrap.class, 2, "\u1d00", null);
        register(GreenBlock2.class, 2, "\u1d03", null);
        register(BlueTrap.class, 2, "\u1d04", null);
        register(OrangeTrap.class, 2, "\u1d05", null);
        register(HorizontalBlock.class, 2, "\u2194", null);
        register(VerticalBlock.class, 2, "\u2195", null);
        // Only these two entries carry a secondary class, both GroundBlock. All others pass null.
        register(JumpNightBlock.class, 2, "_", GroundBlock.class);
        // This gives NightBlock a third token. It differs from "B" and the other key above only in
        // having GroundBlock as its secondary class.
        register(NightBlock.class, 2, "-", GroundBlock.class);

        // Pass 3 has 31 entries, starting with the ten digit characters.
        register(Bat.class, 3, "1", null);
        register(Blob.class, 3, "2", null);
        register(Sheep.class, 3, "3", null);
        register(Goat.class, 3, "4", null);
        register(Bird.class, 3, "5", null);
        register(MosquitoBlock.class, 3, "6", null);
        register(Dinosaur.class, 3, "7", null);
        register(Reindeer.class, 3, "8", null);
        register(Fly.class, 3, "9", null);
        register(YellowBird.class, 3, "0", null);
        register(GreyBird.class, 3, "\u00e0", null);
        register(CleverBird.class, 3, "\u00e8", null);
        register(RedBird.class, 3, "\u00ec", null);
        register(Man.class, 3, "\u00f2", null);
        register(Dog.class, 3, "\u00e7", null);
        register(Tiger.class, 3, "\u00f9", null);
        register(Reptile.class, 3, "\u00e9", null);
        register(OrangeBomb.class, 3, "\u00c0", null);
        register(LightBlueBomb.class, 3, "\u00c1", null);
        register(BlueBomb.class, 3, "\u00c2", null);
        register(YellowBomb.class, 3, "\u00c3", null);
        register(GreenBomb.class, 3, "\u00c6", null);
        register(VioletBomb.class, 3, "\u00c5", null);
        register(VioletBlueBomb.class, 3, "\u00c4", null);
        register(Weevil.class, 3, "\u256c", null);
        register(RedWheel.class, 3, "\u00d8", null);
        register(BlueWheel.class, 3, "\u019f", null);
        register(Plant.class, 3, "\u0466", null);
        register(PlayerPaddle.class, 3, "P", null);
        // This key is written as two UTF-16 chars, so the String has length 2. A lookup built from
        // one char would not find it; the caller has to pass the whole String.
        register(PowerBall.class, 3, "\ud83d\udd35", null);
        register(PowerBallRaised.class, 3, "\u26ab", null);

        // Pass 4 holds only these two entries. As with "b" and "B", the keys differ only in case.
        register(RopeStraightTile.class, 4, "t", null);
        register(RopeAngledTile.class, 4, "T", null);
        // The stakes are the only entries of pass 5.
        register(LeftStake.class, 5, "{", null);
        register(RightStake.class, 5, "}", null);
    }
}
