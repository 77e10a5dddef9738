/*
 * Models one game entity that is drawn as a texture, an atlas region, a frame animation or font
 * text, and may carry a Box2D body. Each constructor picks a visual source, then calls createBody
 * and updateBounds, which read the size and position fields set just before. Positions are kept in
 * pixels in x and y, while the body works in meters at 0.01 per pixel; updateBodyTracking copies
 * the body position back into x and y and adds up distances walked. Objects without a body move
 * through updateMovement, using the velocity and acceleration fields and the speed limits in
 * GameState. draw renders at drawX and drawY, which storeDrawPosition snapshots, and reads
 * GameState.gameClock to pick animation frames.
 */
package app.game.objects;

import app.game.AverageTimer;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.level.sprites.ArrowTile;
import app.level.loader.TileDescriptor;
import app.level.loader.TokenRegistry;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class GameObject
{
	/**
	 * Multipliers on width and height used by updateBounds and by every physics shape built here;
	 * 1 leaves the size unchanged.
	 */
	public double scaleX = 1, scaleY = 1;
	/**
	 * Pixel offset of the body box from the object's center, converted to meters with the 0.01
	 * factor in createBody.
	 */
	public int offsetX = 0, offsetY = 0;
	/**
	 * Restarted on each draw call.
	 */
	private AverageTimer motion = new AverageTimer();
	/**
	 * Set from outside and consumed by the next grounded walk step for type "P", which adds 15 to
	 * the body's vertical velocity and clears the flag.
	 */
	public boolean jumpPending = false;
	public GameObject owner = null;
	public int hitCounter = 0;
	public boolean isStuck = false;
	public boolean isTurning = false;
	public boolean isFlipping = false;
	/**
	 * GameState.gameClock values before which type "P" walk input in that direction is not applied
	 * to the body.
	 */
	private double turnCooldownRight = 0, turnCooldownLeft = 0;
	private String tag = "";
	public boolean enabled = false;
	/**
	 * Name of the last animation built by setAnimation; asking for the same name again, ignoring
	 * case, skips the rebuild.
	 */
	String currentTextureName = "";
	/**
	 * Key the visual was loaded from, also used as the cache key for split tiles in
	 * GameState.tilesByKey.
	 */
	private String textureKey = "";
	protected boolean hasBody = false, isDynamic = false;
	/**
	 * System.nanoTime of the last setTouched(true); -1 means no touch has been recorded.
	 */
	protected long lastTouchNanos = -1;
	/**
	 * Source size in texels, read from the texture on the first draw; -1 means not yet read.
	 */
	private int frameWidth = -1, frameHeight = -1;
	protected Animation<TextureRegion> animation = null;
	protected Animation<TextureRegion> secondaryAnimation = null;
	protected com.badlogic.gdx.graphics.Texture texture = null;
	protected TextureRegion region = null;
	protected Sprite sprite = null; 
	protected BitmapFont font = null;
	/**
	 * bounds is the scaled rectangle used for hit tests; fullBounds and the four edge strips are
	 * derived from it in updateBounds.
	 */
	protected Rectangle bounds = new Rectangle(0, 0, 1, 1), fullBounds = new Rectangle(0, 0, 1, 1);
	protected Rectangle rightSide = new Rectangle(0, 0, 1, 1), leftSide = new Rectangle(0, 0, 1, 1);
	protected Rectangle bottomEdge = new Rectangle(0, 0, 1, 1), topEdge = new Rectangle(0, 0, 1, 1);
	protected String type = "";
	protected String displayName = "";
	protected double width = 0, height = 0;
	/**
	 * Pixel offset from the object's corner to the body center; -1 until the first
	 * updateBodyTracking sets it to half the width and height.
	 */
	protected double pivotX = -1, pivotY = -1;
	/**
	 * Body position in meters at the previous tracking pass, compared to skip work when the body
	 * has not moved.
	 */
	protected Vector2 lastBodyPosition = new Vector2(-1, -1);
	/**
	 * When fixedWidth is above 0, the texture wraps horizontally and draw repeats it across
	 * fixedWidth pixels.
	 */
	protected double fixedWidth = 0, x = 0, y = 0, targetX = 0, targetY = 0;
	
	protected boolean interactive = false;
	protected double bodyStartX = 0, bodyStartY = 0;
	/**
	 * prevX and prevY hold the position before the latest update; lastGroundY is the y at which
	 * downward motion began.
	 */
	protected double prevX = 0, prevY = 0, lastGroundY = 0;
	protected float rotation = 0;
	protected com.badlogic.gdx.graphics.Color tint = null;
	protected boolean finished = false;
	/**
	 * Mode number: 4 and 5 build break-apart tiles, 5 also changes the body shape and the launch
	 * rules, and 6 turns the fixture into a sensor in setPosition.
	 */
	protected int state = 1, patrolRange = 0;
	
	protected float collisionPadX = 8, walkSpeed = 8;
	
	
	/**
	 * Percentage of the width drawn, 0 to 100; at 0 nothing is drawn.
	 */
	protected double widthPercent = 100;
	protected boolean drawable = true;
	protected double progressPercent = 100;
	
	// 4 walking right, 3 walking left, 1 standing right, 2 standing left
	protected int facing = 1, lastFacing = 1;

	/**
	 * Velocity and acceleration in pixels per frame unit, used only by the body-less path of
	 * updateMovement.
	 */
	protected double velocityX = 0, velocityY = 0;
	protected double accelX = 0,        accelY = 0;
	protected boolean airborne = false;
	protected String regionName = null;
	/**
	 * Running totals of absolute distance, split by horizontal direction, filled by
	 * updateBodyTracking and cleared per side by resumeWalk.
	 */
	protected double leftMovedX = 0, rightMovedX = 0, rightMovedY = 0, leftMovedY = 0, totalMovedX = 0, totalMovedY = 0;
	protected boolean isFalling = false, canSlide = true, wasFalling = false;
	public boolean touchingLeft = false, touchingRight = false, onRope = false, alwaysDraw = false, grounded = false;
	protected Float baseAngle = null;
	protected float bobOffset = 0;
	
	/**
	 * Snapshot position used by draw; -1 makes draw take the snapshot itself.
	 */
	protected float drawX = -1, drawY = -1;
	protected String labelText="";
	/**
	 * Grid of pieces from buildTiles, indexed [row][column], read by createPieces.
	 */
	protected TextureRegion[][] tiles;
	/**
	 * Bob state: bobAmplitude swings between about -14 and 14, and bobDirection is +1 while it
	 * rises and -1 while it falls.
	 */
	float bobAmplitude = 0;
	int bobDirection = 1;
	/**
	 * Stuck detection state for checkStuck: last body x, count of unchanged calls and the walk
	 * mode of the last call.
	 */
	float lastBodyX = -1;
	float stuckTimer = 0;
	int previousMode = 1;
	protected BodyDef bodyDef;
	public Body body;
	public Fixture bodyFixture, bottomFixture, rightFixture, leftFixture;
	/**
	 * Scratch holder for the body's linear velocity, read again before each use.
	 */
	private Vector2 velocity;
	/**
	 * Mirrors the friction last set on bodyFixture, so reset can skip a redundant setFriction.
	 */
	private float damping;
    double frameDrag;
	protected World world;

	public GameObject()
	{
	}

	public GameObject(String displayName)
	{
		this.displayName = displayName;
	}

	/**
	 * Uses the same frame time for the main and secondary animations.
	 */
	public GameObject(String key, String type, String secondaryKey, int width, int height, int x, int y, double frameTime, boolean hasBody, boolean isDynamic)
	{
		this(key, type, secondaryKey, width, height, x, y, frameTime, frameTime, hasBody, isDynamic);
	}

	public GameObject(String key, String type, String secondaryKey, int width, int height, int x, int y, double frameTime, double secondaryFrameTime, boolean hasBody, boolean isDynamic)
	{
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.type = type;
		this.hasBody = hasBody;
		this.isDynamic = isDynamic;
		textureKey = key;

		// a key with "*" or without "_" is a single frame
		String frameName = key;
		// Numbered keys load up to 16 frames, key plus 1 through key plus 16; with "*" removed, a
		// name that still holds "_" fetches only its first numbered frame.
		int lastFrame;
		if (!key.contains("*") && key.contains("_"))
		{
			lastFrame = 15;
		} else
		{
			frameName = key.replace("*", "");
			lastFrame = 0;
		}

		ArrayList<TextureRegion> frames = new ArrayList<>();
		if (frameName != null)
		{
			for (int i = 0; i <= lastFrame; i++)
			{
				TextureRegion frame;
				if (frameName.contains("_"))
					frame = GameState.regionsByKey.get(frameName + (i + 1));
				else
					frame = GameState.regionsByKey.get(frameName);
				if (frame != null)
				{
					frames.add(frame);
				}
			}
		}
		// Frames missing from GameState.regionsByKey are skipped, so the animation can hold fewer
		// than 16 frames.
		animation = new Animation((float) frameTime, frames.toArray());

		ArrayList<TextureRegion> secondaryFrames = new ArrayList<>();
		// The secondary key is looked up as numbered frames whether or not it contains "_".
		if (secondaryKey != null)
		{
			for (int i = 0; i <= 15; i++)
			{
				TextureRegion frame = GameState.regionsByKey.get(secondaryKey + (i + 1));
				if (frame != null)
				{
					secondaryFrames.add(frame);
				}
			}
			secondaryAnimation = new Animation((float) secondaryFrameTime, secondaryFrames.toArray());
		} else
		{
			secondaryAnimation = null;
		}
		new ArrayList<>();
		// createBody needs width, height, x, y and the body flags set above, and updateBounds then
		// derives every hit rectangle from them.
		createBody();
		updateBounds();
	}

	public GameObject(String key, String type, int width, int height, int x, int y, boolean hasBody, boolean isDynamic)
	{
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.type = type;
		this.hasBody = hasBody;
		this.isDynamic = isDynamic;
		textureKey = key;
		// Looks for a .png first and falls back to .jpg.
		com.badlogic.gdx.graphics.Texture loaded = GameManager.getTexture(key + ".png");
		if (loaded == null)
		{
			loaded = GameManager.getTexture(key + ".jpg");
		}
		texture = loaded;
		// Images wider than 3000 px repeat horizontally and clamp vertically.
		if (width > 3000)
		{
			loaded.setWrap(com.badlogic.gdx.graphics.Texture.TextureWrap.Repeat, com.badlogic.gdx.graphics.Texture.TextureWrap.ClampToEdge);
		}
		loaded.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.MipMapLinearLinear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		sprite = new Sprite(loaded);
		sprite.setSize(width, height);
		sprite.setX(x);
		sprite.setY(y);
		createBody();
		updateBounds();
	}

	public GameObject(String key, String type, int width, int height, int x, int y, int fixedWidth, boolean hasBody, boolean isDynamic)
	{
		textureKey = key;
		this.width = width;
		this.height = height;
		this.fixedWidth = fixedWidth;
		this.x = x;
		this.y = y;
		this.type = type;
		this.hasBody = hasBody;
		this.isDynamic = isDynamic;
		com.badlogic.gdx.graphics.Texture loaded = GameManager.getTexture(key + ".png");
		if (loaded == null)
		{
			loaded = GameManager.getTexture(key + ".jpg");
		}
		texture = loaded;
		// A fixed width turns on horizontal repeat so draw can tile the image across fixedWidth
		// pixels.
		if (fixedWidth > 0)
		{
			loaded.setWrap(com.badlogic.gdx.graphics.Texture.TextureWrap.Repeat, com.badlogic.gdx.graphics.Texture.TextureWrap.ClampToEdge);
		}
		loaded.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.MipMapLinearLinear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		sprite = new Sprite(loaded);
		sprite.setSize(width, height);
		sprite.setX(x);
		sprite.setY(y);
		createBody();
		updateBounds();
	}

	public GameObject(TextureRegion frameRegion, String key, String type, int width, int height, int x, int y, boolean hasBody, boolean isDynamic)
	{
		initFromRegion(frameRegion, key, type, width, height, x, y, hasBody, isDynamic, 0, 0);
	}

	public GameObject(TextureRegion frameRegion, String key, String type, int width, int height, int x, int y, boolean hasBody, boolean isDynamic, int offsetx, int offsety)
	{
		initFromRegion(frameRegion, key, type, width, height, x, y, hasBody, isDynamic, offsetx, offsety);
	}

	/**
	 * Sets up a text object: regionName holds the string the font draws, and its size is measured
	 * from the glyphs. No body is created on this path.
	 */
	private void initFromAtlas(String fontName, String regionName, int x, int y, double scale, HexColor color)
	{
		this.x = x;
		this.y = y;
		this.regionName = regionName;
		font = GameManager.getFont(fontName, scale, color);
		font.setUseIntegerPositions(false);
		// The scale is applied to the font data only when it differs from 1.
		if (scale != 1)
		{
			font.getData().setScale((float) scale);
		}
		font.setColor(color.color);
		initSizeFromRegion();
	}

	public void initFromRegion(TextureRegion frameRegion, String key, String type, int width, int height, int x, int y, boolean hasBody, boolean isDynamic, int offsetx, int offsety)
	{
		region = frameRegion;
		textureKey = key;
		this.width = width;
		this.height = height;
		 
		this.x = x;
		this.y = y;
		this.type = type;
		this.hasBody = hasBody;
		this.isDynamic = isDynamic;
		// The offsets must be in place before createBody, which shifts the body box by them.
		this.offsetX = offsetx;
		this.offsetY = offsety;
		sprite = new Sprite(frameRegion);
		sprite.setSize(width, height);
		sprite.setX(x);
		sprite.setY(y);
		createBody();
		updateBounds();
	}

	/**
	 * Measures regionName with the current font, so font must already be set.
	 */
	public void initSizeFromRegion()
	{
		GlyphLayout layout = new GlyphLayout(font, regionName);
		width = layout.width;
		height = layout.height;
	}

	/**
	 * Shrinks the rectangle by the given amounts and re-centers it, changing and returning the
	 * same instance. Example: width 100 with widthReduce 40 becomes 60 wide, moved right by 20.
	 */
	protected Rectangle shrinkRect(Rectangle rect, double widthReduce, double heightReduce)
	{
		float w = rect.width;
		float h = rect.height;

		double newW = w;
		double newH = h;

		// A reduction of exactly 1 is treated as no change, which is how callers leave one axis
		// untouched.
		if (widthReduce != 1)
		{
			newW = newW - widthReduce;
		}

		if (heightReduce != 1)
		{
			newH = newH - heightReduce;
		}

		double offsetY = (h - newH) / 2;
		double offsetX = (w - newW) / 2;
		rect.set((float) (rect.x + offsetX), (float) (rect.y + offsetY), (float) newW, (float) newH);

		return rect;
	}

	public String getName()
	{
		return tag;
	}

	public void setName(String name)
	{
		tag = name;
	}

	public void setSecondaryAnimation(String textureName, float frameTime)
	{ 
		// The skip test compares against the main animation's current name, which this method
		// leaves unchanged; a null name yields an animation with no frames.
		if (!currentTextureName.equalsIgnoreCase(textureName))
		{
			ArrayList<TextureRegion> frames = new ArrayList<>();

			if (textureName != null)
			{
				for (int i = 0; i <= 15; i++)
				{
					TextureRegion frame = null;
					if (textureName.contains("_")) 
						frame =  GameState.regionsByKey.get(textureName + (i + 1));
					else
						frame =  GameState.regionsByKey.get(textureName);
					if (frame != null)
					{
						frames.add(frame);
					}
				}
			}

			secondaryAnimation = new Animation(frameTime, frames.toArray());
		}
	}
	 
	public GameObject(String fontName, String regionName, int x, int y, double scale, HexColor color, boolean centerX)
	{
		if (!centerX) 
			initFromAtlas(fontName, regionName, x, y, scale, color);
		else
		{
			initFromAtlas(fontName, regionName, x, y, scale, color);
			// With centering on, x is taken as the horizontal center, using the width measured by
			// initFromAtlas.
			setCenterX(x);
		}
		
	}

	public void setAnimation(String textureName, float frameTime)
	{
		if (!currentTextureName.equalsIgnoreCase(textureName))
		{
			ArrayList<TextureRegion> frames = new ArrayList<>();

			if (textureName != null)
			{
				for (int i = 0; i <= 15; i++)
				{ 
					TextureRegion frame = null;
					// A name with "_" loads name1 to name16; a name without it adds the same
					// region 16 times, which shows as a still image.
					if (textureName.contains("_")) 
						frame =  GameState.regionsByKey.get(textureName + (i + 1));
					else
						frame =  GameState.regionsByKey.get(textureName);
					if (frame != null)
					{
						frames.add(frame);
					}
				}
			}

			animation = new Animation(frameTime, frames.toArray());
			currentTextureName = textureName;
		}
	}

	/**
	 * 0 - 100
	 */
	public void setProgressPercent(double percent)
	{
		if (percent>100) percent = 100;
		if (percent<0) percent = 0;
		progressPercent = percent;
		if (sprite != null)
		{
			// Progress doubles as opacity: 40 gives sprite alpha 0.4.
			sprite.setAlpha((float)percent/100f);
			
		}
	}

	public void stopFalling()
	{
		isFalling = false;
	}
	
	/**
	 * 0 to 100
	 */
	public double getProgressPercent()
	{
		return progressPercent;
	}

	public String getLabelText()
	{
		return labelText;
	}

	public void setLabelText(String text)
	{
		labelText = text;
	}

	public void setCenterY(double y)
	{
		// Only y changes here; bounds and sprite are not refreshed.
		this.y = y - (height / 2);
	}

	public void setWidth(double newWidth)
	{
		width = newWidth;
		updateBounds();
	}

	/**
	 * States 4 and 5 need the tile grid, so it is built or fetched from the cache as soon as
	 * either is set.
	 */
	public void setState(int state)
	{
		this.state = state;
		
		if (state == 4 || state == 5)
		{
			buildTiles();
		}
	}

	public void setX(double x)
	{
		// Updates bounds and the sprite only when x actually changes; the physics body is not
		// moved.
		if (this.x != (0 + x))
		{
			this.x = 0 + x;
			updateBounds();
			
			if (sprite != null)
			{
				if (sprite.getX() != (float) x)
				{
					sprite.setX((float) x);
				}
			}
		}

	}

	public double getX()
	{
		return x;
	}

	public double getTargetX()
	{
		return targetX;
	}

	public double getTargetY()
	{
		return targetY;
	}

	public void setY(double y)
	{
		if (this.y != y)
		{
			this.y = y;
			
			updateBounds();
			
			if (sprite != null)
			{
				sprite.setY((float) y);
			}
		}

	}

	public boolean isFinished()
	{
		return finished;
	}

	public void setAccelY(double newAccelY)
	{
		accelY = newAccelY;
	}

	public void setTint(com.badlogic.gdx.graphics.Color newTint)
	{
		tint = newTint;
	}

	public void setFinished()
	{
		finished = true;
	}

	public void setTargetPosition(double x, double y)
	{
		targetX = x;
		targetY = y;
	}

	/**
	 * Records the body position in meters as the baseline for getMovedX and getMovedY; needs a
	 * body.
	 */
	public void saveBodyStart()
	{
		bodyStartX = body.getPosition().x;
		bodyStartY = body.getPosition().y;
	}

	public double getMovedX()
	{
		return (body.getPosition().x - bodyStartX);
	}

	/**
	 * Builds the hit rectangle scaled around the object's center. Example: width 100 with scaleX
	 * 0.8 gives a width of 80, shifted right by 10 so the center stays put.
	 */
	public void updateBounds()
	{
		bounds.set((float) x, (float) y, (float) width, (float) height);
		double w = bounds.width;
		double h = bounds.height;
		w = scaleX * w;
		h = scaleY * h;

		double offsetY = ((bounds.height) - h) / 2;
		double offsetX = ((bounds.width) - w) / 2;

		bounds.set((float) (bounds.x + offsetX), (float) (bounds.y + offsetY), (float) w, (float) h);
 
		// fullBounds is the unscaled rectangle narrowed by half a pixel; its height reduction of 1
		// means no change.
		fullBounds.set((float) x, (float) y, (float) width, (float) height);
		fullBounds = shrinkRect(fullBounds, 0.5, 1);

		// The bottom and top strips are one tenth of the scaled height and 40 px narrower,
		// centered: width 200 and height 100 give a 160 by 10 strip starting 20 px in.
		bottomEdge.set(bounds.x, bounds.y, bounds.width, bounds.height / 10);
		bottomEdge = shrinkRect(bottomEdge, 40, 1);

		topEdge.set(bounds.x, bounds.y + bounds.height - (bounds.height / 10), bounds.width, bounds.height / 10);
		topEdge = shrinkRect(topEdge, 40, 1);

		// The side strips are one tenth of the scaled width and 40 px shorter than the bounds,
		// centered vertically.
		leftSide.set(bounds.x, bounds.y, bounds.width / 10, bounds.height);
		leftSide = shrinkRect(leftSide, 1, 40);

		rightSide.set(bounds.x + bounds.width - (bounds.width / 10), bounds.y, bounds.width / 10, bounds.height);
		rightSide = shrinkRect(rightSide, 1, 40);
	}

	public double getMovedY()
	{
		return body.getPosition().y - bodyStartY;
	}

	public void resetVerticalMotion()
	{
		velocityY = 0;
		accelY = 0;
		wasFalling = false;
	}

	/**
	 * Sets the walking-right facing and the ground or air acceleration, then, for a body, sets its
	 * horizontal velocity; only type "P" gets jumps, turn pushes and cooldowns, while other bodies
	 * just walk at walkSpeed.
	 */
	public void applyRightWalk()
	{ 
		facing = 4;
		
		if (!airborne)
		{ 
			accelX = GameState.groundAccelX;
		} else
		{
			accelX = GameState.airAccelX;
		}
		if (hasBody)
		{
			velocity = body.getLinearVelocity();
			if (type.equals("P"))
			{
				// While the cooldown runs, the body is left untouched, although facing and accelX
				// are already set.
				if (GameState.gameClock > turnCooldownRight)
				{
					if (!airborne && jumpPending) 
					{
						body.setLinearVelocity(velocity.x, velocity.y+15);
						jumpPending = false;	
					}
					else if (airborne && wasRecentlyTouched())
					{ 
						// This repeats the outer test and adds the speed window, so only an x
						// component strictly between 0 and 0.3 triggers the small reverse push.
						if (airborne && wasRecentlyTouched() && velocity.x > 0 && velocity.x <0.3)
						{
							turnCooldownRight =GameState.gameClock + 0.15f;
							body.setLinearVelocity(-0.2f, velocity.y);						
						}
					}
					else
					{					
						// Near standstill (|x component| < 0.3) while turning and not stuck, a
						// small reverse push replaces walking and blocks further right-walk input
						// for 0.25 s of GameState.gameClock.
						if (!isStuck && isTurning && velocity.x > -0.3 && velocity.x < 0.3)
						{
							turnCooldownRight =GameState.gameClock + 0.25f;
							body.setLinearVelocity(-0.2f, velocity.y);
						}
						else
						{
							// When GameState.storeId equals "aa-", the player walks 20 % faster:
							// walkSpeed 8 becomes 9.6.
							if (GameState.storeId.equals("aa-"))	
								body.setLinearVelocity(walkSpeed*1.2f, velocity.y);
							else
								body.setLinearVelocity(walkSpeed, velocity.y);
							
						}
					}
				}
			} else
			{
				body.setLinearVelocity(walkSpeed, velocity.y);
			}
		}
	}

	/**
	 * checkStuck runs first, so a body that has not moved can bounce before walking resumes; both
	 * need a body.
	 */
	public void walkRight()
	{ 
		checkStuck(4);
		applyRightWalk();

	}

	/**
	 * Mirrors applyRightWalk with a few differences: the jump check comes before the cooldown,
	 * isFlipping replaces isTurning, the airborne push is 0.1 and there is no speed multiplier.
	 */
	public void applyLeftWalk()
	{ 
		facing = 3;
		if (!airborne)
		{ 
			accelX = -GameState.groundAccelX;
		} else
		{
			accelX = -GameState.airAccelX;
		}
		if (hasBody)
		{
			velocity = body.getLinearVelocity();
			if (type.equals("P"))
			{
				// Here a pending jump is applied even while the left cooldown is running.
				if (!airborne && jumpPending) 
				{
					body.setLinearVelocity(velocity.x, velocity.y+15);
					jumpPending = false;	 
				}
				else if (GameState.gameClock > turnCooldownLeft)
				{
					if (airborne && wasRecentlyTouched())
					{ 
						if (airborne && wasRecentlyTouched() && velocity.x > 0 && velocity.x <0.3)
						{
							turnCooldownLeft = GameState.gameClock + 0.15f;						
							body.setLinearVelocity(0.1f, velocity.y);
						}
					}
					else
					{
						if (!isStuck && isFlipping && velocity.x > -0.3 && velocity.x < 0.3)
						{ 
							turnCooldownLeft = GameState.gameClock + 0.25f;
							body.setLinearVelocity(0.2f, velocity.y);
						}
						else
						{ 
							body.setLinearVelocity(-walkSpeed, velocity.y);
						}
					}
				}
			} else
			{
				body.setLinearVelocity(-walkSpeed, velocity.y);
			}
		}
	}

	public void walkLeft()
	{ 
		checkStuck(3);
		applyLeftWalk();
		
	}

	/**
	 * An ordinary jump, never using the always override.
	 */
	public void jump(boolean force, double speed)
	{
		launch(force, false, speed);
	}

	public void setHeight(double newHeight)
	{
		height = newHeight;
		updateBounds();
	}

	public void launch(boolean force, boolean always, double speed)
	{ 
		Vector2 currentVelocity = body.getLinearVelocity();
		// A launch is allowed from the ground, when forced while falling, when forced in state 5,
		// or whenever always is set. Java binds && tighter than ||, so full speed is used for a
		// grounded body whose vertical component is above -5, or when forced while falling, or
		// when always is set. Any other case gets half, so speed 20 becomes 10.
		if (!airborne || (force && wasFalling) || (force && state == 5) || (always))
		{
			body.getPosition(); 
			if (!airborne && currentVelocity.y > -5 || (force && wasFalling) || always)
			{
				body.setLinearVelocity(currentVelocity.x, (float) speed);
			} else
			{
				body.setLinearVelocity(currentVelocity.x, (float) speed / 2);
			}
		
			// Body-less motion restarts with upward acceleration equal to speed, and the lower
			// friction lets the airborne body slide off walls.
			velocityY = 0;
			accelY = speed;			
			airborne = true;			
			// damping tracks the friction so reset knows to restore 0.9 on landing.
			bodyFixture.setFriction(0.6f); 
			damping = 0.6f;
			if (!type.equals("P")) 
			{
				// Other objects play the sound only in state 5 and within 2000 px of the current
				// game level's player on x. Type "P" always plays it.
				if (state == 5 && Math.abs(x - GameState.currentGameLevel.player.x) < 2000)
					GameManager.playSound(GameState.jumpSound, 0.3f, false);
			}
			else 
				GameManager.playSound(GameState.jumpSound, 0.3f, false);
		}
	}

	/**
	 * Sets the vertical velocity to 0.2 times GameState.boxHeight (50 gives 10), applies a tiny
	 * impulse with wake set, and drops friction to 0.1.
	 */
	public void bounce()
	{ 
		Vector2 currentVelocity = body.getLinearVelocity();
		Vector2 p = body.getPosition();
		body.setLinearVelocity(currentVelocity.x, (float) GameState.boxHeight * 0.2f);
		body.applyLinearImpulse(0, 0.01f, p.x, p.y, true);
		bodyFixture.setFriction(0.1f);
		damping = 0.1f;
	}

	public double getCenterX()
	{
		return x + (width / 2);
	}

	public double getCenterY()
	{
		return y + (height / 2);
	}

	public void setPosition(int x, int y)
	{
		// type is replaced by the token registered for the runtime class, or "" when the class has
		// none.
		TileDescriptor blockInfo = TokenRegistry.entries.get(this.getClass());
		type = blockInfo != null ? blockInfo.token : "";

		this.x = x;
		this.y = y;
		if (hasBody)
		{
			// The body center is the pixel center scaled by 0.01: x 300 with width 100 gives 3.5
			// m. The angle is reset to 0, and the sprite and bounds are not updated.
			float centerX = (float) (width / 2 + this.x);
			float centerY = (float) (height / 2 + this.y) * 0.01f;
			body.setTransform(centerX * 0.01f, centerY, 0);
		}

		// State 6 turns the main fixture into a sensor, so it reports contacts without colliding.
		if (state == 6)
		{
			this.bodyFixture.setSensor(true);
		}
	}

	/**
	 * Replaces the main fixture with a box sized by state and type; the old bodyFixture must
	 * exist, and sensor fixtures are left as they are. Example: width 100 at scale 1 gives a
	 * half-width of 0.5 m, cut to 0.35 m by the 0.7 factor.
	 */
	public void createFixture()
	{ 
		body.destroyFixture(bodyFixture); 
		PolygonShape pShape = new PolygonShape();
		float fitX = (float) (width / 2 * scaleX) * 0.01f;
		float fitY = (float) (height / 2 * scaleY) * 0.01f;

		if ((state == 4 || state == 2))
		{
			pShape.setAsBox(0.7f * fitX, 1 * fitY);
		} else
		{
			pShape.setAsBox(0.7f * fitX, 1 * fitY);
		}
		
		// Later setAsBox calls overwrite earlier ones, so the type check below wins over state 5.
		if (state == 5)
		{
			pShape.setAsBox(0.5f * fitX, 0.5f * fitY);
		}
		
		if (type.equals("\uD83D\uDD35"))
		{
			pShape.setAsBox(0.8f * fitX, 0.8f * fitY);
		}

		FixtureDef f = new FixtureDef();
		f.density = 1.0f;
		f.restitution = 0.01f;
		// Friction 1.2 is higher than the 0.6 that createBody starts with.
		f.friction = 1.2f;
		f.shape = pShape;

		bodyFixture = body.createFixture(f);

		pShape.dispose();
	}

	public void updateBodyTracking()
	{ 
		if (hasBody && body != null)
		{
			// The pivot is set once from half the size and is used on every pass to turn the body
			// center back into a corner position.
			if (pivotX == -1)
			{
				pivotX = width / 2;
				pivotY = height / 2;
			}

			Vector2 lastPos = lastBodyPosition;
			Vector2 p = body.getPosition();
			// Skipping unchanged positions keeps prevX and prevY at the last real step.
			if (lastPos.x != p.x || lastPos.y != p.y)
			{
				lastPos.x = p.x;
				lastPos.y = p.y;

				prevX = x;
				prevY = y;

				// Converts meters back to pixels: a body at 3.5 m with a pivot of 50 gives x =
				// 300.
				x = p.x / 0.01f - pivotX;
				y = p.y / 0.01f - pivotY;

				double movedX = 0;
				movedX = x - prevX;
				totalMovedX += Math.abs(movedX);
				// Leftward horizontal distance accumulates in leftMovedX. updateMovement
				// compares that field with patrolRange when facing 3.
				if (movedX > 0)
				{
					rightMovedX += Math.abs(movedX);
				} else if (movedX < 0)
				{
					leftMovedX += Math.abs(movedX);
				}

				double movedY = 0;
				movedY = y - prevY;
				totalMovedY += Math.abs(movedY);
				// Vertical distance is split by the horizontal direction of the same step. It goes
				// to rightMovedY when moving right and to leftMovedY when moving left.
				if (movedX > 0)
				{
					rightMovedY += Math.abs(movedY);
				} else if (movedX < 0)
				{
					leftMovedY += Math.abs(movedY);
				}
			}

		}
	}

	/**
	 * Only true records a time, so a touch counts as recent for 100 ms after the last true call.
	 */
	public void setTouched(boolean touched)
	{
		if (touched)
		{
			lastTouchNanos = System.nanoTime();
		}
	}

	public void addRotation(float degrees)
	{
		setRotation(rotation + degrees);
	}

	public void setRegionName(String newRegionName)
	{
		if (regionName != newRegionName)
			regionName = newRegionName;
	}

	/**
	 * Maps walking facings to the standing facing in the same direction, 4 to 1 and 3 to 2;
	 * standing facings stay.
	 */
	public void stopWalking()
	{ 
		if (facing == 4) 			
			facing = 1;		
		 else if (facing == 3)
			facing = 2;
	}
	
	/**
	 * Only one turn is removed, and only above 360: 725 becomes 365. Negative angles are kept.
	 */
	public void setRotation(float degrees)
	{
		rotation = degrees;
		if (degrees > 360)
			rotation = degrees - 360;
	}

	/**
	 * The first call takes the current bobOffset as the base; each call moves the amplitude 0.26,
	 * so it reverses after about 54 calls, near ±14.
	 */
	public void bob()
	{
		if (baseAngle == null)
			baseAngle = bobOffset;
		if (bobDirection > 0)
		{
			bobAmplitude += 0.26;
		} else
		{
			bobAmplitude -= 0.26;
		}
		if (bobAmplitude > 14)
		{
			bobDirection = -1;
		}
		if (bobAmplitude < -14)
		{
			bobDirection = 1;
		}
		bobOffset = (float) baseAngle + bobAmplitude;
	}

	/**
	 * Turns a patrolling object around: facing left clears the left distances and walks right, and
	 * facing right does the opposite.
	 */
	public void resumeWalk()
	{
		if (facing == 3)
		{
			leftMovedX = 0;
			leftMovedY = 0;
			applyRightWalk();			
		} else if (facing == 4)
		{
			rightMovedX = 0;
			rightMovedY = 0;
			applyLeftWalk();
		}
	}

	// moves objects without a physics body by their own velocity
	public void updateMovement()
	{
		// Only body-less objects move here: patrol reversal, drag choice, walk acceleration, speed
		// clamps, acceleration, drag, direction stop, gravity and then the position step, in that
		// order.
		if (!hasBody)
		{
			// Once the distance walked in the current direction passes patrolRange, resumeWalk
			// turns around and zeroes that side's counters.
			if (patrolRange > 0)
			{
				if (leftMovedX > patrolRange && facing == 3)
				{
					resumeWalk();
				}
				if (rightMovedX > patrolRange && facing == 4)
				{
					resumeWalk();
				}
			}

			if (airborne)
			{
				frameDrag = GameState.airDrag;
			} else
			{
				frameDrag = GameState.groundDrag;
			}
			// Drag is scaled by frame delta so it is the same per second at any frame rate.
			frameDrag = GameManager.scaleByDelta(frameDrag);

			// Without a body these calls only set facing and accelX, re-applying the walk
			// acceleration each frame.
			if (facing == 4)
			{
				applyRightWalk();
				lastFacing = facing;
			} else if (facing == 3)
			{
				applyLeftWalk();
				lastFacing = facing;
			}

			// For type "P" while Counters.activePower equals "s", the wider doubleSpeedMaxX limit
			// replaces maxSpeedX.
			if (type.equals("P") && Counters.activePower.equals("s"))
			{
				if (velocityX > GameState.doubleSpeedMaxX)
					velocityX = GameState.doubleSpeedMaxX;
				if (velocityX < -GameState.doubleSpeedMaxX)
					velocityX = -GameState.doubleSpeedMaxX;
			} else
			{
				if (velocityX > GameState.maxSpeedX)
					velocityX = GameState.maxSpeedX;
				if (velocityX < -GameState.maxSpeedX)
					velocityX = -GameState.maxSpeedX;
			}

			if (velocityY > GameState.maxSpeedY)
				velocityY = GameState.maxSpeedY;
			if (velocityY < -GameState.maxSpeedY)
				velocityY = -GameState.maxSpeedY;

			// Acceleration is added after the clamp, so a frame can move past the limit: with a
			// limit of 10 and accelX 2, 12 is used this frame.
			velocityX += accelX;
			velocityY += accelY;

			if (canSlide)
			{
				// Drag accumulates into accelX against the direction of travel and is scaled by
				// frame delta in frameDrag.
				if (velocityX > 0)
				{
					accelX -= frameDrag;
					if (velocityX < 0)
						velocityX = 0;
				}
				if (velocityX < 0)
				{
					accelX += frameDrag;
					if (velocityX > 0)
						velocityX = 0;
				}
			}

			// && binds tighter than ||, so velocity is zeroed when it points against the last
			// walking direction, and a standing facing also clears the acceleration.
			if (velocityX < 0 && lastFacing == 4 || velocityX > 0 && lastFacing == 3)
			{
				velocityX = 0;
				if (facing == 1 || facing == 2)
					accelX = 0;
			}

			// Gravity adds up in accelY each falling frame, so the downward pull grows until
			// resetVerticalMotion clears it.
			if (isFalling)
			{
				accelY -= GameManager.scaleByDelta(GameState.gravity);
			}

			x += GameManager.scaleByDelta(velocityX);
			y += GameManager.scaleByDelta(velocityY);
			totalMovedX += Math.abs(GameManager.scaleByDelta(velocityX));

			// lastGroundY is taken on the first frame of downward velocity and kept until falling
			// stops.
			if (velocityY < 0)
			{
				if (!wasFalling)
				{
					lastGroundY = y;
					wasFalling = true;
				}
			} else
			{
				wasFalling = false;
			}
		}

		// Runs for every object and overwrites wasFalling: it is true when y has dropped since
		// prevY.
		if (prevY > y)
			wasFalling = true;
		else
			wasFalling = false;
	}

	/**
	 * Clears airborne and hitCounter; friction is restored to 0.9 only when it was changed, and
	 * damping starts at 0, so the first call always sets it.
	 */
	public void reset()
	{
		airborne = false;
		hitCounter = 0;
		if (damping != 0.9f)
		{
			bodyFixture.setFriction(0.9f);
			damping = 0.9f;
		}
	}

	public double getWidth()
	{
		return width;
	}

	public void setDisplayName(String text)
	{
		displayName = text;
	}

	public double getHeight()
	{
		return height;
	}

	public void setDrawable(boolean visible)
	{
		drawable = visible;
	}

	public int getFacing()
	{
		return facing;
	}

	public void clearAirborne()
	{
		airborne = false;
	}

	public boolean isState(int expected)
	{
		return state == expected;
	}

	public int getState()
	{
		return state;
	}

	public void setFalling()
	{
		isFalling = true;
	}

	public void createBody()
	{
		// No body is created without a current game level or when hasBody is false. In that case
		// body stays null for the methods that read it.
		if (GameState.currentGameLevel != null && hasBody)
		{
			world = GameState.physicsWorld;
			PolygonShape pShape = new PolygonShape();
			// Pixel sizes become meters at 0.01: a width of 64 gives a half-width of 0.32 m.
			float halfWidth = (float) width / 2 * (float) scaleX * 0.01f;
			float halfHeight = (float) height / 2 * (float) scaleY * 0.01f;
			if (offsetX == 0 && offsetY == 0)
			{
				pShape.setAsBox(halfWidth, halfHeight);
			} else
			{
				// The offset moves the box within the body, and the body position below also
				// includes it.
				pShape.setAsBox(halfWidth, halfHeight, new Vector2(offsetX * 0.01f, offsetY * 0.01f), 0);
			}

			FixtureDef f = new FixtureDef();
			f.density = 1.0f; 
			f.restitution = 0.01f;
			f.friction = 0.6f;
			f.shape = pShape;
			bodyDef = new BodyDef();
			// body type: 3 when dynamic, 1 otherwise
			if (isDynamic)
			{
				bodyDef.type = BodyDef.BodyType.DynamicBody;
				// Fixed rotation stops dynamic bodies from tipping over on contact.
				bodyDef.fixedRotation = true;
			} else
			{
				bodyDef.type = BodyDef.BodyType.StaticBody;
			}
			Vector2 p = bodyDef.position;
			// The body origin is the corner plus half the scaled size plus the offset, in meters:
			// x 200 with width 100 gives 2.5 m.
			p.x = (float) (width / 2 * (float) scaleX + x + offsetX) * 0.01f;
			p.y = (float) (height / 2 * (float) scaleY + y + offsetY) * 0.01f;
			body = world.createBody(bodyDef);
			bodyFixture = body.createFixture(f);
			pShape.dispose();
			// Registers the body so code holding only a body can find its GameObject.
			GameState.currentGameLevel.scene.bodyIndex.put(body, this);
			bodyStartX = body.getPosition().x;
			bodyStartY = body.getPosition().y;
		}
	}

	public boolean containsPoint(double mouseClickX, double mouseClickY)
	{
		if (bounds != null && drawable)
		{
			// The point only counts when the scaled bounds lie within GameState.maxHitBoxOffset of
			// x and y. Edges are inclusive.
			if (Math.abs(bounds.x - x) < GameState.maxHitBoxOffset && Math.abs(bounds.y - y) < GameState.maxHitBoxOffset)
			{
				float pointX = (float) mouseClickX;
				float pointY = (float) mouseClickY;
				// Edges count as hits: with bounds x 10 and width 20, points at 10 and 30 hit and
				// 31 misses.
				if (bounds.x <= pointX && bounds.x + bounds.width >= pointX)
				{
					if (bounds.y <= pointY && bounds.y + bounds.height >= pointY)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isDrawable()
	{
		return drawable;
	}

	public void setCenterX(double centerX)
	{
		x = centerX - width / 2;
	}

	/**
	 * True when the vertical velocity is below 1, which also covers any downward motion; false
	 * without a body.
	 */
	public boolean isNearGround()
	{
		if (body != null)
		{

			velocity = body.getLinearVelocity();
			if (velocity.y < 1)
				return true;
			else
				return false;
		} else
			return false;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * True only within 100 ms of a recorded touch; the -1 check rejects objects that were never
	 * touched.
	 */
	public boolean wasRecentlyTouched()
	{
		long elapsedNanos = System.nanoTime() - lastTouchNanos;
		long elapsedMillis = TimeUnit.MILLISECONDS.convert(elapsedNanos, TimeUnit.NANOSECONDS);
		return (lastTouchNanos > -1 && elapsedMillis < 100);
	}

	/**
	 * Goes through setX, so bounds and sprite follow.
	 */
	public void setRightEdgeX(double rightX)
	{
		setX(rightX - width);
	}

	public double getLastGroundY()
	{
		return lastGroundY;
	}

	/**
	 * A zero-density circle sensor on the right edge with a radius of a third of the height: width
	 * 100 and height 90 put it 0.5 m right with a 0.3 m radius.
	 */
	public void addRightSensor()
	{
		CircleShape pShape = new CircleShape();
		pShape.setPosition(new Vector2((float) (width * 0.5 * scaleX) * 0.01f, 0));
		pShape.setRadius((float) (height / 3 * scaleY * 1) * 0.01f);

		rightFixture = body.createFixture(pShape, 0.0f);
		rightFixture.setSensor(true);
	}

	public void addLeftSensor()
	{
		CircleShape pShape = new CircleShape();
		pShape.setPosition(new Vector2((float) -(width * 0.5 * scaleX) * 0.01f, 0));
		pShape.setRadius((float) (height / 3 * scaleY * 1) * 0.01f);

		leftFixture = body.createFixture(pShape, 0.0f);
		leftFixture.setSensor(true);
	}

	/**
	 * Sensor centered on the bottom edge with a radius of 0.225 times the scaled width: width 100
	 * gives 0.225 m.
	 */
	public void addBottomSensor()
	{
		CircleShape pShape = new CircleShape();
		pShape.setPosition(new Vector2(0, -(float) (height / 2 * scaleY) * 0.01f));
		pShape.setRadius((float) (width / 4 * scaleX * 0.9) * 0.01f);

		bottomFixture = body.createFixture(pShape, 0.0f);
		bottomFixture.setSensor(true);
	}

	public void setInteractive(boolean value)
	{
		interactive = value;
	}

	public boolean isAirborne()
	{
		return airborne;
	}

	/**
	 * Clamped to 0 to 100; draw crops from the left by this share, and at 0 it skips the object.
	 */
	public void setWidthPercent(double percent)
	{ 
		if (percent > 100) percent = 100;
		if (percent < 0) percent = 0;
	 
			widthPercent = percent;
		
	}

	public boolean isInteractive()
	{
		return interactive;
	}

	/**
	 * Sets the sprite's origin, the point it rotates around relative to its corner, and leaves its
	 * position as it is.
	 */
	public void setSpritePosition(float targetX, float targetY)
	{
		if (sprite != null)
		{
			sprite.setOrigin(targetX, targetY); 
		}

	}

	public void buildTiles()
	{ 
		// Tiles are cached per textureKey, so all objects sharing a key share one grid. The first
		// caller copies the region's pixels into a new texture and splits it into
		// GameState.piecesPerSide pieces per side. For example, 120 px split 4 ways gives 30 px
		// pieces.
		if (GameState.tilesByKey.containsKey(textureKey)) 
		{
			tiles = GameState.tilesByKey.get(textureKey);			
		}
		else
		{ 
			// Without a region, the current animation frame at gameClock is split instead.
			if (region == null)
				region = animation.getKeyFrame((float) GameState.gameClock, true);
			
			texture = region.getTexture();
			// The texture data is prepared so its pixels can be read; disposePixmap reports
			// whether the consumed pixmap must be freed here.
			texture.getTextureData().prepare();
			com.badlogic.gdx.graphics.Pixmap mapCopy = texture.getTextureData().consumePixmap();

			com.badlogic.gdx.graphics.Pixmap imageCopy = new com.badlogic.gdx.graphics.Pixmap(region.getRegionWidth(), region.getRegionHeight(), com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);

			for (int i = 0; i < region.getRegionWidth(); i++)
			{
				for (int j = 0; j < region.getRegionHeight(); j++)
				{
					// Copies only the region's rectangle, offset by its position inside the larger
					// texture.
					imageCopy.drawPixel(i, j, mapCopy.getPixel(region.getRegionX() + i, region.getRegionY() + j));
				}
			}
			if (texture.getTextureData().disposePixmap())
				mapCopy.dispose();

			// The new texture takes its format from the pixmap, has no mipmaps and takes over
			// disposing the copied pixmap.
			texture = new com.badlogic.gdx.graphics.Texture(new PixmapTextureData(imageCopy, null, false, true));

			int pieceWidth = Math.round(texture.getWidth() / GameState.piecesPerSide);
			int pieceHeight = Math.round(texture.getHeight() / GameState.piecesPerSide);
			// split returns rows from the top of the image, each row indexed by column.
			tiles = TextureRegion.split(texture, pieceWidth, pieceHeight);
			GameState.tilesByKey.put(textureKey, tiles);
		}
	}

	public boolean isType(String expected)
	{
		return type.equals(expected);
	}

	public double getY()
	{
		return y;
	}

	/**
	 * Measures distance to the camera center, within 1500 px on each axis, not to a player object.
	 */
	public boolean isNearPlayer()
	{
		return (Math.abs(x - GameState.gameCamera.position.x) < 1500 && Math.abs(y - GameState.gameCamera.position.y) < 1500);
	}

	public boolean hasFont() 
	{
	 
		return font != null;
	}

	public String getRegionName()
	{
	 
		return regionName;
	}

	/**
	 * Counts consecutive calls in which the body's x is exactly unchanged, and the eleventh such
	 * call bounces and restarts the count. A mode different from previousMode clears both the
	 * count and the stored x first, and becomes previousMode.
	 */
	public void checkStuck(int newMode)
	{
		if (newMode != previousMode)
		{
			lastBodyX = -1;
			stuckTimer = 0;
			previousMode = newMode;
		}

		// The count is not cleared when x changes, so unchanged calls add up across moving ones
		// until a bounce or a mode change clears it.
		if (lastBodyX == body.getPosition().x)
		{
			stuckTimer++;
			if (stuckTimer > 10)
			{
				bounce();
				stuckTimer = 0;
			}

		}
		lastBodyX = body.getPosition().x;
	}

	/**
	 * Each call keeps 70 % of the horizontal velocity: 10 becomes 7, then 4.9.
	 */
	public void slowDown()
	{ 
		velocity = body.getLinearVelocity();
		body.setLinearVelocity(velocity.x*0.7f, velocity.y);
		
	}	

	/**
	 * Splits the object into piecesPerSide squared pieces from the tiles of buildTiles; any
	 * exception is printed and the pieces made so far are returned.
	 */
	public ArrayList<GameObject> createPieces()
	{
		ArrayList<GameObject> results = new ArrayList<GameObject>();
		int pieceWidth = (int) Math.round(width / GameState.piecesPerSide);
		int pieceHeight = (int)  Math.round(height / GameState.piecesPerSide);
		Random random = new Random();		
		try
		{
			for (int i = 0; i < GameState.piecesPerSide; i++)
			{
				for (int j = 0; j < GameState.piecesPerSide; j++)
				{
					// Row j comes from the top of the image, so it is placed highest: with 4 per
					// side and a height of 120, row 0 sits at y + 120 and row 3 at y + 30.
					TextureRegion newRegion = tiles[j][i];
					GameObject piece = new ArrowTile(newRegion, "pezzetto", pieceWidth, pieceHeight, (int)  Math.round(x + pieceWidth * i), (int)  Math.round(y + (GameState.piecesPerSide - j) * pieceHeight));
					
					// Each piece starts falling with upward acceleration 4 and a random horizontal
					// acceleration from -7 to 6.
					piece.accelY = 4;
					piece.accelX = random.nextInt(14) - 7;
					piece.isFalling = true;

					results.add(piece);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return results;
	}

	public void storeDrawPosition()
	{
		drawX = (float) x;
		drawY = (float) y;
	}
	
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch g)
	{  
		// Tries the visual sources in order: font text, fixed-width tiling, sprite with texture
		// (region, whole image, crop or rotated sprite), sprite with region, secondary animation
		// by facing, then the main animation.
		if (drawX == -1 || drawY==-1)
		{ 
			storeDrawPosition();
		}
		
		motion.restart();
		
		// Sprite objects without their own texture adopt the sprite's, so the texture branches
		// below handle them.
		if (sprite != null && texture == null)		
			texture = sprite.getTexture();
			
		 
		// The source size is read once and reused for whole and cropped draws.
		if (texture!=null && frameWidth == -1) frameWidth  = texture.getWidth() ;
		if (texture!=null && frameHeight == -1) frameHeight = texture.getHeight();
		
		if (this.drawable && widthPercent > 0 )
		{  
			if (tint != null) g.setColor(tint);
			// Progress sets batch alpha, keeping any tint color: 50 gives alpha 0.5.
			if (progressPercent < 100)
			{
				if (tint == null)
				{
					g.setColor(1, 1, 1, (float) (progressPercent / 100));
				} else
				{
					g.setColor(tint.r, tint.g, tint.b, (float) (progressPercent / 100));
				}

			}
			
			if (font != null)
			{
				font.draw(g, regionName, drawX, drawY + bobOffset);
			} else if (fixedWidth > 0)
			{
				texture = sprite.getTexture();
				// With repeat wrap, a source width larger than the image tiles it: a 64-wide image
				// drawn at fixedWidth 256 repeats 4 times.
				g.draw(sprite.getTexture(), drawX, drawY + bobOffset, (float) fixedWidth, (float) height, 0, 0, (int) fixedWidth, (int) height, false, false);
			} else if (sprite != null && texture != null)
			{
				if (rotation == 0)
				{
					if (widthPercent == 100)
					{
						if (region != null)
						{
							g.draw(region, (float) drawX, (float) drawY + bobOffset, (float) width, (float) height);
						} else
						{
							// Draws the whole source image stretched to the object's size.
							g.draw(texture, drawX, drawY + bobOffset, (float) width, (float) height, 0, 0, frameWidth, frameHeight, false, false);
						}
					} else
					{
						// Below 100, widthPercent crops from the left instead of fading. At 50 %, a width
						// of 80 draws 40 px from the first half of the source.
						g.draw(texture, drawX, drawY + bobOffset, (float) (width * (widthPercent / 100)), (float) height, 0, 0, (int) Math.round(frameWidth * (widthPercent / 100)), frameHeight, false, false);
					}
				} else
				{
					// The rotated path draws the sprite with its own transform, so it rotates
					// around the origin set by setSpritePosition.
					sprite.setPosition(drawX, drawY + bobOffset);

					sprite.setRotation(rotation);

					if (tint != null)
					{
						if (progressPercent >= 100)
						{
							sprite.setColor(tint);
						} else
						{
							sprite.setColor(tint.r, tint.g, tint.b, (float) (progressPercent / 100));
						}
					}
					sprite.draw(g);
				}
			} else if (sprite != null && region != null)
			{ 
				if (sprite.getWidth() != width || sprite.getHeight() != height) 
				{
					sprite.setSize((float) width, (float) height);					
				}
				sprite.draw(g);
			}
			else if (secondaryAnimation != null && facing != 1) 
			{ 
				if (facing == 4)
				{
					TextureRegion frame = secondaryAnimation.getKeyFrame((float) GameState.gameClock, true);
					g.draw(frame, drawX, drawY + bobOffset, (float) width, (float) height);
				}
				else if (facing == 3)
				{
					TextureRegion frame = secondaryAnimation.getKeyFrame((float) GameState.gameClock, true);
					// Frames are shared regions, so each flip is undone right after drawing.
					frame.flip(true, false);
					g.draw(frame, drawX, drawY + bobOffset, (float) width, (float) height);
					frame.flip(true, false);
				}
				else if (facing == 2)
				{
					TextureRegion frame = animation.getKeyFrame((float) GameState.gameClock, true);
					frame.flip(true, false);
					g.draw(frame, drawX, drawY + bobOffset, (float) width, (float) height);
					frame.flip(true, false);
				}
			}
			else if (widthPercent == 100)
			{ 
				TextureRegion frame = animation.getKeyFrame((float) GameState.gameClock, true);
				g.draw(frame, drawX, drawY + bobOffset, (float) width, (float) height);
			} else
			{ 
				TextureRegion frame = animation.getKeyFrame((float) GameState.gameClock, true);
				g.draw(frame, drawX, drawY + bobOffset, (float) (width * (widthPercent / 100)), (float) height);
			}

			// The batch color goes back to opaque white so later objects are not tinted or faded.
			if (progressPercent < 100)
			{
				g.setColor(1, 1, 1, 1);
			}
			if (tint != null)
			{
				g.setColor(1, 1, 1, 1);
			}
		}

	}
	
	 /**
	  * Empty hooks for subclasses to override.
	  */
	 public void onSpawn() {}
	 public void onCollide(GameObject other) {}
	 public void onDispose() {}
	 public void performAction() {}

	/**
	 * Per-frame hook, called on near objects by PhysicsThread and GameLevel.
	 */
	public void update()
	{
		// Subclasses override this to add per-frame behavior; by default it only runs
		// updateMovement.
		updateMovement();
	}

	public boolean isFalling()
	{
		return isFalling;
	}

	/**
	 * Switches the existing body's type at run time; a body must exist.
	 */
	public void makeDynamic()
	{
		body.setType(BodyDef.BodyType.DynamicBody);
	}

	public void makeKinematic()
	{
		body.setType(BodyDef.BodyType.KinematicBody);
	}
}
