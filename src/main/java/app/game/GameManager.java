/*
 * Static helpers for a libGDX game that load and cache assets, play music and sounds, persist
 * settings and stats, and query a remote endpoint, all sharing state held in GameState and
 * Settings2. Asset loaders go through resolveFile, which prefers a local cache file named by
 * cachePath and hashedName and otherwise falls back to the internal asset. While
 * GameState.currentGameLevel is set, music and sounds are queued in GameState lists; otherwise
 * they start at once. loadSettings and saveSettings read and write the same preferences file, and
 * loadSettings creates Settings2.ownReferralCode, which the three remote request methods send.
 * loadRegionDefinitions must create GameState.regionsByKey before getRegion is used.
 */
package app.game;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralnoria.buddyjumper.services.GameServices;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import app.level.loader.LevelRegistry;
import app.game.objects.GameObject;
import app.screens.GameLevel;
import app.screens.widgets.ResizableView;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class GameManager {
    /**
     * Shared, mutable list of game objects; it is created once in the static initializer and never
     * replaced here.
     */
    public static ArrayList<GameObject> objects;
    /**
     * Maps a normalized asset path to its 32-character hex digest, so each path is hashed once per
     * run.
     */
    private static HashMap<String, String> hashedPathCache;
    /**
     * Last track asked for through playMusic; playMusic compares against it so that asking again
     * for the same track does nothing.
     */
    public static MusicTrack requestedMusic;
    public static Random random;

    static {
        System.nanoTime();
        objects = new ArrayList<>();
        new Marker();
        hashedPathCache = new HashMap<>();
        requestedMusic = null;
        // Seeded with the current time, so the referral code built in loadSettings differs between
        // installs.
        random = new Random(new Date().getTime());
    }

    /**
     * Writes the eight ad counters to the same preferences file that loadSettings and saveSettings
     * use; flush is what persists them.
     */
    public static void saveAdStats() {
        Preferences preferences = Gdx.app.getPreferences("PrefsBuddyJumperWow");
        int interstitialMo = Settings2.admobInterstitials;
        Preferences prefs = preferences;
        prefs.putInteger("statsPubIMo", interstitialMo);
        prefs.putInteger("statsPubIUn", Settings2.unityInterstitials);
        prefs.putInteger("statsPubIU2", Settings2.unity2Interstitials);
        prefs.putInteger("statsPubINN", Settings2.missedInterstitials);
        prefs.putInteger("statsPubRMo", Settings2.admobRewarded);
        prefs.putInteger("statsPubRUn", Settings2.unityRewarded);
        prefs.putInteger("statsPubRU2", Settings2.unity2Rewarded);
        prefs.putInteger("statsPubRNN", Settings2.missedRewarded);
        prefs.flush();
    }

    /**
     * Builds a GET URL on the r/g1/ path whose query carries the given code, the own referral
     * code, the device country and language, and the checksum of the own referral code. The reply
     * is cut at the first ';' and trimmed; any exception, for example from a null reply, leaves
     * the empty string.
     */
    public static String requestInfoFor(String code) {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        StringBuilder builder = new StringBuilder();
        builder.append("https");
        builder.append(":");
        builder.append("//");
        builder.append("www");
        builder.append(".");
        builder.append("gamesite").append(".").append("example").append("/");
        builder.append("r").append("/").append("g1").append("/");
        builder.append("?l=");
        builder.append(code);
        builder.append("&l2=");
        builder.append(Settings2.ownReferralCode).append("&ll=").append(country).append("&ll2=");
        // The checksum goes last, after the language, so the parameter order here differs from
        // requestInfo.
        String response = Network.fetchUrl(builder.append(language).append("&i=").append(checksum(Settings2.ownReferralCode)).toString());
        String result = "";
        try {
            result = response.split(";")[0].trim();
        } catch (Exception e) {}
        return result;
    }

    /**
     * Same reply handling as requestInfoFor, on the r/g2/ path, sending only the own referral code
     * and its checksum.
     */
    public static String requestStatus() {
        StringBuilder builder = new StringBuilder();
        builder.append("https");
        builder.append(":");
        builder.append("//");
        builder.append("www");
        builder.append(".");
        builder.append("gamesite").append(".").append("example").append("/");
        builder.append("r").append("/").append("g2").append("/");
        String response = Network.fetchUrl(builder.append("?l=").append(Settings2.ownReferralCode).append("&i=").append(checksum(Settings2.ownReferralCode)).toString());
        String result = "";
        try {
            result = response.split(";")[0].trim();
        } catch (Exception e) {}
        return result;
    }

    /**
     * Acts only on a change of track. Inside a level the request goes into GameState.pendingMusic
     * instead of starting playback; requestedMusic is updated either way, so a repeat of the same
     * request is ignored even while it is still queued.
     */
    public static void playMusic(MusicTrack track, float volume) {
        if (GameManager.requestedMusic != track) {
            GameManager.requestedMusic = track;
            if (GameState.currentGameLevel != null) {
                QueuedMusic pending = new QueuedMusic(track, volume);
                GameState.pendingMusic.add(pending);
            } else {
                startMusic(track, volume);
            }
        }
    }

    /**
     * With music switched off nothing happens and GameState.currentMusic keeps its old value.
     * Otherwise the playing track is stopped, the new one becomes current and plays looping at the
     * given volume; every failure is swallowed.
     */
    public static void startMusic(MusicTrack track, float volume) {
        if (Settings2.isMusicOn) {
            MusicTrack current = GameState.currentMusic;
            if (current != null) {
                Music music = current.music;
                if (music != null) {
                    try {
                        music.stop();
                        GameState.currentMusic.music.stop();
                    } catch (Exception e) {}
                }
            }
            GameState.currentMusic = track;
            try {
                track.music.setVolume(volume);
                GameState.currentMusic.music.setLooping(true);
                GameState.currentMusic.music.play();
            } catch (Exception e) {}
            try {
                // Reload the track when it failed to start
                if (!GameState.currentMusic.music.isPlaying()) {
                    MusicTrack restarted = GameState.currentMusic;
                    try {
                        restarted.music.stop();
                        restarted.music.dispose();
                    } catch (Exception e) {}
                    restarted.music = loadMusic(restarted.name);
                    GameState.currentMusic.music.setVolume(volume);
                    GameState.currentMusic.music.setLooping(true);
                    GameState.currentMusic.music.play();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Inside a level the sound is queued in GameState.pendingSounds with its volume and force
     * flag; outside a level it goes straight to playSoundNow.
     */
    public static void playSound(Sound sound, double volume, boolean force) {
        if (GameState.currentGameLevel != null) {
            QueuedSound pending = new QueuedSound(sound, volume, force);
            GameState.pendingSounds.add(pending);
        } else {
            playSoundNow(sound, volume, force);
        }
    }

    public static void playSoundNow(Sound sound, double volume, boolean force) {
        // Sounds are throttled: one that comes within 20 ms of the last played sound is dropped
        // unless force is set. Example: two calls 5 ms apart without force play only the first.
        if (Settings2.isSoundOn && (System.currentTimeMillis() - GameState.lastSoundTime > 20L || force)) {
            float soundVolume = (float) volume;
            try {
                sound.play(soundVolume);
            } catch (Exception e) {}
            // The timestamp is updated even when play threw, so a failed sound still counts for
            // the throttle.
            GameState.lastSoundTime = System.currentTimeMillis();
        }
    }

    /**
     * True when the object's center X lies in the target's horizontal span widened by margin on
     * both sides, bounds included. Example: a target at x 100 with width 50 and margin 10 accepts
     * centers from 90 to 160.
     */
    public static boolean isWithinHorizontalRange(GameObject object, GameObject target, float margin) {
        double position = object.getCenterX();
        double left = target.getX();
        double tolerance = margin;
        if (position >= left - tolerance) {
            double currentPosition = object.getCenterX();
            double targetLeft = target.getX();
            if (currentPosition <= target.getWidth() + targetLeft + tolerance) {
                return true;
            }
        }
        return false;
    }

    public static void queueVibration() {
        // Adds an entry of 50 to GameState.pendingVibrations; nothing here checks whether
        // vibration is switched on.
        GameState.pendingVibrations.add(new Integer(50));
    }

    /**
     * The path must not be empty, because charAt(0) is read. One leading backslash and then one
     * leading slash are removed and backslashes become slashes, so "\\sounds\\hit.wav" and
     * "sounds/hit.wav" share the cache key "sounds/hit.wav". The digest input also drops every
     * "_Assets/".
     */
    public static String hashedName(String path) {
        String normalized = path.replace("macro/\\macro\\", "\\macro\\");
        if (normalized.charAt(0) == '\\') {
            normalized = normalized.substring(1);
        }
        String key = (normalized.charAt(0) == '/' ? normalized.substring(1) : normalized).replace("\\", "/");
        String hashed = hashedPathCache.get(key);
        if (hashed == null) {
            hashed = key.replace("_Assets/", "");
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(hashed.getBytes());
                byte[] bytes = digest.digest();
                String hex;
                // BigInteger.toString(16) drops leading zero digits, so zeros are added in front
                // until the hex string is 32 characters long.
                for (hex = new BigInteger(1, bytes).toString(16); hex.length() < 32; hex = "0" + hex) {}
                hashed = hex;
            } catch (NoSuchAlgorithmException e) {}
            // If MD5 is unavailable, the path without "_Assets/" is cached and returned in place
            // of a digest.
            hashedPathCache.put(key, hashed);
        }
        return hashed;
    }

    /**
     * Starts RemoteInfoTask on a new thread at most once every 60 seconds; the time is recorded
     * before the thread starts, so a failing task is not retried sooner.
     */
    public static void runPeriodicTask() {
        if (System.currentTimeMillis() - GameState.lastPeriodicRun > 60000L) {
            GameState.lastPeriodicRun = System.currentTimeMillis();
            new Thread(RemoteInfoTask.INSTANCE).start();
        }
    }

    /**
     * Ignored when no level is active. The score always grows, but the label text is rebuilt only
     * when GameState.storeId is not "aa-".
     */
    public static void addScore(int points) {
        GameLevel screen = GameState.currentGameLevel;
        if (screen != null) {
            screen.score += points;
            if (!GameState.storeId.equals("aa-")) {
                GameState.currentGameLevel.scoreLabel.setLabelText(Localization.translate("SCORE") + " " + GameState.currentGameLevel.score);
            }
        }
    }

    // Simple numeric checksum sent along with the client id
    private static String checksum(String value) {
        char[] chars = value.toUpperCase().toCharArray();
        // Adds each uppercased character minus 9 to the start value. Example: "ab1" becomes "AB1",
        // giving 56 + 57 + 40 = 153, so the result is "1231"; an empty value gives "1078".
        int sum = 1078;
        for (char c : chars) {
            sum += c - 9;
        }
        return "" + sum;
    }

    /**
     * Fonts are cached by name, size and the four color channels joined into one string; a miss
     * loads name.png as the glyph texture and name.fnt as the font file.
     */
    public static BitmapFont getFont(String name, double size, HexColor color) {
        String key = name + size + color.alpha + color.red + color.green + color.blue;
        BitmapFont font = GameState.fontsByKey.get(key);
        if (!GameState.fontsByKey.containsKey(key)) {
            Texture texture = getTexture(name + ".png");
            font = new BitmapFont(resolveFile(name + ".fnt", false), new TextureRegion(texture),
                    false);
            GameState.fontsByKey.put(key, font);
        }
        return font;
    }

    /**
     * Adds ".mp3" unless the name already contains it. The cached ".lib" file is copied to a
     * sibling path ending in the real extension, because the audio backend picks the decoder from
     * the file name. Example: "menu" becomes "music/menu.mp3" and the copy ends in ".mp3".
     */
    public static Music loadMusic(String name) {
        String path = "music" + "/" + name;
        if (!path.contains(".mp3")) {
            path = path + ".mp3";
        }
        FileHandle cached = resolveFile(path, false);
        String extension = path.substring(path.length() - 4);
        String playablePath = cached.path().replace(".lib", extension);
        FileHandle playable = Gdx.files.local(playablePath);
        cached.copyTo(playable);
        return Gdx.audio.newMusic(playable);
    }

    /**
     * regionsByKey must exist before getRegion runs, so it is created here if missing. The file is
     * read now, but its parsing is posted with Gdx.app.postRunnable, so it runs later on the
     * render thread.
     */
    public static void loadRegionDefinitions(String path) {
        if (GameState.regionsByKey == null) {
            GameState.regionsByKey = new HashMap<>();
        }
        String content = resolveFile(path, false).readString();
        content.split("\\r?\\n");
        Gdx.app.postRunnable(new AtlasParser(content));
    }

    /**
     * The extension is the last four characters of the name, so the name must end in a
     * three-letter extension with its dot.
     */
    public static Sound loadSound(String name) {
        String path = "sounds" + "/" + name;
        FileHandle cached = resolveFile(path, false);
        String extension = path.substring(path.length() - 4);
        String playablePath = cached.path().replace(".lib", extension);
        FileHandle playable = Gdx.files.local(playablePath);
        // Temporarily give the cached file its real extension while the sound loads
        cached.file().renameTo(playable.file());
        Sound sound = Gdx.audio.newSound(playable);
        // Renamed back after loading, so the next resolveFile for this path still finds the cache
        // file.
        playable.file().renameTo(cached.file());
        return sound;
    }

    /**
     * containsKey is tested instead of a null result because a texture that failed to load is
     * cached as null; the failing path is then not tried again and callers get null. Textures are
     * built with mipmaps enabled.
     */
    public static Texture getTexture(String path) {
        new Marker();
        Texture texture = GameState.texturesByPath.get(path);
        if (!GameState.texturesByPath.containsKey(path)) {
            texture = null;
            try {
                texture = new Texture(resolveFile(path, false), true);
            } catch (Exception e) {}
            GameState.texturesByPath.put(path, texture);
        }
        return texture;
    }

    public static void loadSettings() {
        // Counts levels by probing levels/001.txt, levels/002.txt and so on; levelCount becomes
        // one less than the first missing number. If all 999 exist, levelCount keeps its earlier
        // value.
        for (int level = 1; level <= 999; level++) {
            if (!resolveFile(String.format(Locale.US, "levels/%03d", Integer.valueOf(level)) + ".txt", false).exists()) {
                GameState.levelCount = level - 1;
                break;
            }
        }
        Preferences prefs = Gdx.app.getPreferences("PrefsBuddyJumperWow");
        Settings2.isMusicOn = prefs.getBoolean("musicaOn", true);
        Settings2.isSoundOn = prefs.getBoolean("effettiSonoriOn", true);
        Settings2.isVibrationOn = prefs.getBoolean("vibrazioneOn", true);
        Settings2.lastLevelCleared = prefs.getInteger("ultimoLivelloSuperato", 0);
        Settings2.lastLevelPlayed = prefs.getInteger("ultimoLivelloGiocato", 0);
        Settings2.languageCode = prefs.getString("linguaApp", "");
        Settings2.lastInstalledVersion = prefs.getInteger("ultimaVersInst", GameState.versionCode);
        Settings2.lastMessageId = prefs.getString("ultimaCambioVersInst", "");
        // Language order: a stored code wins, then the device language if it is EN, ES, IT, PT, FR
        // or DE, and EN otherwise.
        String deviceLanguage = Locale.getDefault().getLanguage().toUpperCase();
        if (Settings2.languageCode.equals("")) {
            if (deviceLanguage.equals("EN") || deviceLanguage.equals("ES") || deviceLanguage.equals("IT") || deviceLanguage.equals("PT") || deviceLanguage.equals("FR")
                    || deviceLanguage.equals("DE")) {
                Settings2.languageCode = deviceLanguage;
            }
        }
        if (Settings2.languageCode.equals("")) {
            Settings2.languageCode = "EN";
        }
        Settings2.saveVersion = prefs.getString("ultimoPersonaggioSelezionato", "1");
        Settings2.isReferralRewarded = prefs.getBoolean("reg", false);
        Settings2.bestLevel = prefs.getInteger("ddd", 8);
        Settings2.playerId = prefs.getString("acq", "");
        // Every level from 1 to 999 gets an entry in the three per-level maps, defaulting to 0, so
        // saveSettings can read each of them.
        for (int level = 1; level <= 999; level++) {
            Settings2.starsByLevel.put(level, prefs.getInteger("stelleLivello" + level, 0));
        }
        for (int level = 1; level <= 999; level++) {
            Settings2.blueStarsByLevel.put(level, prefs.getInteger("stelleAzzurreLivello" + level, 0));
        }
        for (int level = 1; level <= 999; level++) {
            Settings2.recordByLevel.put(level, prefs.getInteger("recordLivello" + level, 0));
        }
        // Loads a 7 by 20 grid of flags keyed "character-upgrade", such as "3-2"; minUpgradeBonus
        // and characterBonus read them through Settings2.saveVersion.
        for (int character = 1; character <= 7; character++) {
            for (int upgrade = 1; upgrade <= 20; upgrade++) {
                String key = character + "-" + upgrade;
                Settings2.flagsByName.put(key, prefs.getInteger("UPers-" + key, 0));
            }
        }
        Settings2.comboBest = prefs.getInteger("UGrandezzaPalle", 0);
        Settings2.streakCount = prefs.getInteger("URaggioAzionePalle", 0);
        Settings2.rankPoints = prefs.getInteger("UDistanzaCalamita", 0);
        Settings2.rankLevel = prefs.getInteger("UForzaCalamita", 0);
        Settings2.firstPlayDate = prefs.getString("stPrimaData", "");
        Settings2.lastPlayDate = prefs.getString("stUltimaData", "");
        Settings2.launchCount = prefs.getInteger("stAvvii", 0);
        Settings2.totalCoins = prefs.getInteger("stTotaleMonete", 0);
        Settings2.stompCount = prefs.getInteger("stNemici", 0);
        Settings2.shotCount = prefs.getInteger("stBlocchi", 0);
        Settings2.isRatingDone = prefs.getBoolean("stGiaGiudicato", false);
        Settings2.ratedDate = prefs.getString("stGiudicato", "");
        Settings2.ratingShownDate = prefs.getString("stMostrato", "");
        Settings2.ratingValue = prefs.getInteger("stGiudicatoValore", -1);
        Settings2.storeLaterDate = prefs.getString("stPSDopo", "");
        Settings2.storeConfirmDate = prefs.getString("stPSCerto", "");
        // Each of these five flags is true only when its stored integer equals
        // GameState.purchaseKey; a missing entry reads as 0.
        if (prefs.getInteger("pp1", 0) == GameState.purchaseKey) {
            Settings2.isAdFree = true;
        } else {
            Settings2.isAdFree = false;
        }
        if (prefs.getInteger("pp2", 0) == GameState.purchaseKey) {
            Settings2.isTutorialDone = true;
        } else {
            Settings2.isTutorialDone = false;
        }
        if (prefs.getInteger("pp3", 0) == GameState.purchaseKey) {
            Settings2.isRated = true;
        } else {
            Settings2.isRated = false;
        }
        if (prefs.getInteger("pp4", 0) == GameState.purchaseKey) {
            Settings2.isShareDone = true;
        } else {
            Settings2.isShareDone = false;
        }
        if (prefs.getInteger("pp5", 0) == GameState.purchaseKey) {
            Settings2.isInviteDone = true;
        } else {
            Settings2.isInviteDone = false;
        }
        Settings2.dailyPrizeStart = prefs.getString("premioDayInizio", "");
        Settings2.lastPrizeDate = prefs.getString("premioDayUltimo", "");
        Settings2.lastWheelSpinMillis = prefs.getLong("ultimoGiroR", 0L);
        Settings2.lastMusicalPartyMillis = prefs.getLong("ultimoMusicalP", 0L);
        Settings2.totalPlaySeconds = prefs.getLong("totTempoInGame", 0L);
        Settings2.ownReferralCode = prefs.getString("refU", "");
        // Runs only on the first launch or after the key was cleared; the new code is saved at
        // once so later remote requests send the same value.
        if (Settings2.ownReferralCode.equals("")) {
            // Six random characters from [0-9a-zA-Z]
            String code = "";
            for (int i = 1; i <= 6; i++) {
                int value = random.nextInt(62);
                if (value >= 0 && value <= 9) {
                    code = code + value;
                } else if (value >= 10 && value <= 35) {
                    StringBuilder builder = new StringBuilder(code);
                    value -= 10;
                    code = builder.append((char) (value + 97)).toString();
                } else if (value >= 36 && value <= 61) {
                    StringBuilder builder = new StringBuilder(code);
                    value -= 36;
                    code = builder.append((char) (value + 65)).toString();
                }
            }
            Settings2.ownReferralCode = code;
            saveSettings();
        }
        // The first and last play dates are filled with today's date only when empty, each
        // followed by a save.
        if (Settings2.firstPlayDate.equals("")) {
            Date date = new Date();
            Settings2.firstPlayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            saveSettings();
        }
        if (Settings2.lastPlayDate.equals("")) {
            Date date = new Date();
            Settings2.lastPlayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            saveSettings();
        }
    }

    /**
     * The value is given per 0.016 s frame and is scaled by the real delta, clamped at
     * maxFrameDelta. For example, 5 at a delta of 0.032 gives 10 when the limit allows it.
     */
    public static double scaleByDelta(double value) {
        double delta = GameState.frameDelta;
        double maxDelta = GameState.maxFrameDelta;
        // Example without clamping: a value of 1 at a delta of 0.008 gives 0.5.
        return value / 0.016 * (delta > maxDelta ? maxDelta : delta);
    }

    /**
     * Sums the six ad counters and reacts only when the sum equals a milestone exactly, so a call
     * must happen while the sum sits on 10, 25, 50, 100, 150, 200 or 300. Only 10 and 25 also
     * unlock and increment achievements; the others only log an event. Nothing happens when
     * GameState.services is null.
     */
    public static void checkAdMilestones() {
        int interstitialMo = Settings2.admobInterstitials;
        int withInterstitialUn = Settings2.unityInterstitials.intValue() + interstitialMo;
        int withInterstitialU2 = Settings2.unity2Interstitials.intValue() + withInterstitialUn;
        int withRewardedMo = Settings2.admobRewarded.intValue() + withInterstitialU2;
        int withRewardedUn = Settings2.unityRewarded.intValue() + withRewardedMo;
        int total = Settings2.unity2Rewarded.intValue() + withRewardedUn;
        PlatformServices services = GameState.services;
        if (services != null) {
            if (total == 10) {
                ((GameServices) services).unlockAchievement("pub_10");
                ((GameServices) GameState.services).logEvent("pub_10");
                ((GameServices) GameState.services).incrementAchievement(2, "pub_10");
            }
            if (total == 25) {
                ((GameServices) GameState.services).unlockAchievement("pub_25");
                ((GameServices) GameState.services).logEvent("pub_25");
                ((GameServices) GameState.services).incrementAchievement(2, "pub_25");
            }
            if (total == 50) {
                ((GameServices) GameState.services).logEvent("pub_50");
            }
            if (total == 100) {
                ((GameServices) GameState.services).logEvent("pub_100");
            }
            if (total == 150) {
                ((GameServices) GameState.services).logEvent("pub_150");
            }
            if (total == 200) {
                ((GameServices) GameState.services).logEvent("pub_200");
            }
            if (total == 300) {
                ((GameServices) GameState.services).logEvent("pub_300");
            }
        }
    }

    public static String today() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static void postObjectUpdate(GameObject object) {
        Gdx.app.postRunnable(new EntityRunnable(object));
    }

    /**
     * Returns the smallest positive upgradeBonus among the four global upgrades and the selected
     * character's first flag, plus flags 2 and 3 for saveVersion "3" or "4". 9999 survives only
     * when every candidate is 0, and then 0 is returned. A missing flag raises an exception that
     * is caught, so that candidate is skipped.
     */
    public static int minUpgradeBonus() {
        new StringBuilder("STATO UPGRADES ").append(Settings2.comboBest).toString();
        String magnetForceInfo = "STATO UPGRADES " + Settings2.rankLevel;
        String ballRangeInfo = "STATO UPGRADES " + Settings2.streakCount;
        String magnetDistanceInfo = "STATO UPGRADES " + Settings2.rankPoints;
        try {
            String characterInfo = "STATO UPGRADES " + String.valueOf(Settings2.flagsByName.get(Settings2.saveVersion + "-1"));
        } catch (Exception e) {}
        // Example: comboBest 2 gives 20, rankLevel 4 gives 30, streakCount 6 gives 0 and is
        // ignored, rankPoints 1 gives 15, so the bonus is 15 before the character flags are
        // applied.
        int bonus = minPositive(minPositive(minPositive(minPositive(9999, upgradeBonus(Settings2.comboBest)), upgradeBonus(Settings2.rankLevel)), upgradeBonus(Settings2.streakCount)), upgradeBonus(Settings2.rankPoints));
        try {
            bonus = minPositive(bonus, upgradeBonus(Settings2.flagsByName.get(Settings2.saveVersion + "-1").intValue()));
        } catch (Exception e) {}
        if (Settings2.saveVersion.equals("3")) {
            new StringBuilder("STATO UPGRADES ").append(Settings2.flagsByName.get(Settings2.saveVersion + "-2")).toString();
            String thirdUpgradeInfo = "STATO UPGRADES " + String.valueOf(Settings2.flagsByName.get(Settings2.saveVersion + "-3"));
            try {
                bonus = minPositive(bonus, upgradeBonus(Settings2.flagsByName.get(Settings2.saveVersion + "-2").intValue()));
            } catch (Exception e) {}
            try {
                bonus = minPositive(bonus, upgradeBonus(Settings2.flagsByName.get(Settings2.saveVersion + "-3").intValue()));
            } catch (Exception e) {}
        }
        if (Settings2.saveVersion.equals("4")) {
            new StringBuilder("STATO UPGRADES ").append(Settings2.flagsByName.get(Settings2.saveVersion + "-2")).toString();
            String thirdUpgradeInfo = "STATO UPGRADES " + String.valueOf(Settings2.flagsByName.get(Settings2.saveVersion + "-3"));
            try {
                bonus = minPositive(bonus, upgradeBonus(Settings2.flagsByName.get(Settings2.saveVersion + "-2").intValue()));
            } catch (Exception e) {}
            try {
                bonus = minPositive(bonus, upgradeBonus(Settings2.flagsByName.get(Settings2.saveVersion + "-3").intValue()));
            } catch (Exception e) {}
        }
        return bonus == 9999 ? 0 : bonus;
    }

    /**
     * Only the two listed stay prefixes use the character's second flag: the bonus is flag * 5 +
     * 100, so flag 3 gives 115. A flag of 0 gives 100, which is treated as no bonus and leaves the
     * default of 99.
     */
    public static int characterBonus() {
        boolean isPanda = LevelRegistry.tiles.buddyStayPrefix.equals("panda_stay_");
        int bonus = 99;
        if (isPanda || LevelRegistry.tiles.buddyStayPrefix.equals("rana_stay_")) {
            int value = Settings2.flagsByName.get(Settings2.saveVersion + "-2").intValue() * 5 + 100;
            if (value != 100) {
                bonus = value;
            }
        }
        return bonus;
    }

    /**
     * Regions are built on first request from GameState.regionDefinitions and then cached. An
     * unknown or empty definition returns null and is not cached, so it is looked up again next
     * time.
     */
    public static TextureRegion getRegion(String name) {
        TextureRegion region = GameState.regionsByKey.get(name);
        if (region == null) {
            // Definition format: texture;x;y;width;height
            String definition = GameState.regionDefinitions.get(name);
            if (definition != null && definition.length() > 0) {
                String[] parts = definition.split(";");
                String texturePath = parts[0];
                int x = Integer.parseInt(parts[1]);
                int y = Integer.parseInt(parts[2]);
                int width = Integer.parseInt(parts[3]);
                int height = Integer.parseInt(parts[4]);
                Texture texture = getTexture(texturePath);
                // Example: "sheet.png;0;64;32;32" cuts a 32 by 32 region at x 0, y 64 from the
                // texture at sheet.png.
                region = new TextureRegion(texture, x, y, width, height);
                GameState.regionsByKey.put(name, region);
            }
        }
        return region;
    }

    public static void resize(ResizableView view) {
        // Passes the current window size in pixels to the view.
        view.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Same reply handling as requestInfoFor, on the r/g/ path, sending the own referral code, its
     * checksum, the device country and the language.
     */
    public static String requestInfo() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        StringBuilder builder = new StringBuilder();
        builder.append("https");
        builder.append(":");
        builder.append("//");
        builder.append("www");
        builder.append(".");
        builder.append("gamesite").append(".").append("example").append("/");
        builder.append("r").append("/").append("g").append("/");
        builder.append("?l=");
        builder.append(Settings2.ownReferralCode);
        builder.append("&i=");
        builder.append(checksum(Settings2.ownReferralCode)).append("&ll=").append(country).append("&ll2=");
        String response = Network.fetchUrl(builder.append(language).toString());
        // The result of this call is not used.
        checksum(Settings2.ownReferralCode);
        String result = "";
        try {
            result = response.split(";")[0].trim();
        } catch (Exception e) {}
        return result;
    }

    // Prefers the hashed cache file; falls back to the internal asset unless only the cache is wanted
    public static FileHandle resolveFile(String path, boolean cachedOnly) {
        // Any path containing ".png" or ".jpg" is hashed with GameState.imagePrefix put in front.
        // With cachedOnly set, the local handle is returned even when the file does not exist.
        String cached = !path.contains(".png") && !path.contains(".jpg") ? cachePath(path) : cachePath(GameState.imagePrefix + path);
        FileHandle file = Gdx.files.local(cached);
        // Without cachedOnly, a missing cache file falls back to the internal asset at the
        // unhashed path.
        return !cachedOnly && !file.exists() ? Gdx.files.internal(path) : file;
    }

    /**
     * Returns 1000 when Settings2.upgradeScreenSeenDay is empty or cannot be parsed; otherwise the
     * whole days since that date, rounded down.
     */
    public static int daysSinceReferenceDate() {
        String date = Settings2.upgradeScreenSeenDay;
        int days = 1000;
        if (date != "") {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date parsed = format.parse(Settings2.upgradeScreenSeenDay);
                days = (int) ((new Date().getTime() - parsed.getTime()) / 86400000L);
            } catch (ParseException e) {}
        }
        return days;
    }

    // Returns the day of the daily prize streak, or -1 when no prize is due
    public static int dailyPrizeDay() {
        // GameState.adText is parsed as today's date; when it is empty nothing is saved and -1 is
        // returned.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        int length = GameState.adText.length();
        int result = -1;
        if (length > 0) {
            if (Settings2.dailyPrizeStart.length() == 0) {
                Settings2.dailyPrizeStart = "2000-01-01";
            }
            if (Settings2.lastPrizeDate.length() == 0) {
                Settings2.lastPrizeDate = "2000-01-01";
            }
            try {
                Date current = format.parse(GameState.adText);
                Date last = format.parse(Settings2.lastPrizeDate);
                Date start = format.parse(Settings2.dailyPrizeStart);
                // Days since the last prize, rounded down. A gap of two or more days restarts the
                // streak with adText as the new start and gives day 1.
                long daysSinceLast = (current.getTime() - last.getTime()) / 86400000L;
                int prizeDay;
                if (daysSinceLast >= 2L) {
                    Settings2.dailyPrizeStart = GameState.adText;
                    prizeDay = 1;
                } else {
                    prizeDay = -1;
                }
                // A gap of exactly one day continues the streak: the day is the days since the
                // start, clamped to 0..5, plus 1, so results run from 1 to 6. Example: a start
                // four days back gives day 5. A gap of 0 or fewer days gives -1.
                if (daysSinceLast == 1L) {
                    long daysSinceStart = (current.getTime() - start.getTime()) / 86400000L;
                    if (daysSinceStart > 5L) {
                        daysSinceStart = 5L;
                    }
                    result = (int) (daysSinceStart >= 0L ? daysSinceStart : 0L) + 1;
                } else if (daysSinceLast > 0L) {
                    result = prizeDay;
                }
            } catch (ParseException e) {
                return result;
            }
            // Saves the defaults and any restarted streak start; lastPrizeDate itself is not
            // changed here.
            saveSettings();
        }
        return result;
    }

    /**
     * Builds the local path of a cached asset: the folder under GameState.cacheDir, then
     * hashedName of the path with ".lib" appended.
     */
    public static String cachePath(String path) {
        String hashed = hashedName(path);
        StringBuilder builder = new StringBuilder();
        builder.append(GameState.cacheDir).append("/").append("sBca").append("che");
        return builder.append("/").append(hashed).append(".lib").toString();
    }

    /**
     * Writes the same keys that loadSettings reads, into the same preferences file, and flushes
     * them at the end.
     */
    public static void saveSettings() {
        Preferences preferences = Gdx.app.getPreferences("PrefsBuddyJumperWow");
        boolean musicOn = Settings2.isMusicOn;
        Preferences prefs = preferences;
        prefs.putBoolean("musicaOn", musicOn);
        prefs.putBoolean("effettiSonoriOn", Settings2.isSoundOn);
        prefs.putBoolean("vibrazioneOn", Settings2.isVibrationOn);
        prefs.putInteger("ultimoLivelloSuperato", Settings2.lastLevelCleared);
        prefs.putInteger("ultimoLivelloGiocato", Settings2.lastLevelPlayed);
        prefs.putInteger("ddd", Settings2.bestLevel);
        prefs.putString("refU", Settings2.ownReferralCode);
        prefs.putInteger("ultimaVersInst", Settings2.lastInstalledVersion);
        prefs.putString("ultimaCambioVersInst", Settings2.lastMessageId);
        prefs.putString("ultimoPersonaggioSelezionato", Settings2.saveVersion);
        prefs.putBoolean("reg", Settings2.isReferralRewarded);
        for (int level = 1; level <= 999; level++) {
            Integer stars = Settings2.starsByLevel.get(level);
            // Stars are capped at 3 before saving. For each of the three per-level maps, values of
            // 0 or less are not written, so any value stored earlier for that level stays in the
            // file.
            if (stars.intValue() > 3) {
                stars = 3;
            }
            if ((stars != null) & (stars.intValue() > 0)) {
                prefs.putInteger("stelleLivello" + level, stars);
            }
            Integer blueStars = Settings2.blueStarsByLevel.get(level);
            if ((blueStars != null) & (blueStars.intValue() > 0)) {
                prefs.putInteger("stelleAzzurreLivello" + level, blueStars);
            }
            Integer record = Settings2.recordByLevel.get(level);
            if ((record != null) & (record.intValue() > 0)) {
                prefs.putInteger("recordLivello" + level, record);
            }
        }
        // All 140 flags from "1-1" to "7-20" are written, each taken from flagsByName.
        for (int character = 1; character <= 7; character++) {
            for (int upgrade = 1; upgrade <= 20; upgrade++) {
                String key = character + "-" + upgrade;
                Integer value = Settings2.flagsByName.get(key);
                prefs.putInteger("UPers-" + key, value);
            }
        }
        prefs.putInteger("UGrandezzaPalle", Settings2.comboBest);
        prefs.putInteger("URaggioAzionePalle", Settings2.streakCount);
        prefs.putInteger("UDistanzaCalamita", Settings2.rankPoints);
        prefs.putInteger("UForzaCalamita", Settings2.rankLevel);
        prefs.putString("stPrimaData", Settings2.firstPlayDate);
        prefs.putString("stUltimaData", Settings2.lastPlayDate);
        prefs.putInteger("stAvvii", Settings2.launchCount);
        prefs.putInteger("stTotaleMonete", Settings2.totalCoins);
        prefs.putInteger("stNemici", Settings2.stompCount);
        prefs.putInteger("stBlocchi", Settings2.shotCount);
        prefs.putBoolean("stGiaGiudicato", Settings2.isRatingDone);
        prefs.putString("stGiudicato", Settings2.ratedDate);
        prefs.putString("stMostrato", Settings2.ratingShownDate);
        prefs.putInteger("stGiudicatoValore", Settings2.ratingValue);
        prefs.putString("stPSDopo", Settings2.storeLaterDate);
        prefs.putString("stPSCerto", Settings2.storeConfirmDate);
        prefs.putString("linguaApp", Settings2.languageCode);
        // A true flag is stored as GameState.purchaseKey and a false one as 0, matching the
        // comparison in loadSettings.
        if (Settings2.isAdFree) {
            prefs.putInteger("pp1", GameState.purchaseKey);
        } else {
            prefs.putInteger("pp1", 0);
        }
        if (Settings2.isTutorialDone) {
            prefs.putInteger("pp2", GameState.purchaseKey);
        } else {
            prefs.putInteger("pp2", 0);
        }
        if (Settings2.isRated) {
            prefs.putInteger("pp3", GameState.purchaseKey);
        } else {
            prefs.putInteger("pp3", 0);
        }
        if (Settings2.isShareDone) {
            prefs.putInteger("pp4", GameState.purchaseKey);
        } else {
            prefs.putInteger("pp4", 0);
        }
        if (Settings2.isInviteDone) {
            prefs.putInteger("pp5", GameState.purchaseKey);
        } else {
            prefs.putInteger("pp5", 0);
        }
        prefs.putString("premioDayInizio", Settings2.dailyPrizeStart);
        prefs.putString("premioDayUltimo", Settings2.lastPrizeDate);
        prefs.putLong("totTempoInGame", Settings2.totalPlaySeconds);
        prefs.putLong("ultimoGiroR", Settings2.lastWheelSpinMillis);
        prefs.putLong("ultimoMusicalP", Settings2.lastMusicalPartyMillis);
        prefs.putString("acq", Settings2.playerId);
        prefs.flush();
    }

    public static int upgradeBonus(int level) {
        // Levels 1 to 5 give 15, 20, 25, 30 and 40; level 6 gives 0; every other value, 0
        // included, gives 10.
        return level == 1 ? 15 : level == 2 ? 20 : level == 3 ? 25 : level == 4 ? 30 : level == 5 ? 40 : level == 6 ? 0 : 10;
    }

    private static int minPositive(int current, int candidate) {
        // The candidate replaces the current value only when it is positive and smaller, so a 0
        // from upgradeBonus never lowers the minimum.
        return candidate > 0 && candidate < current ? candidate : current;
    }
}
