package app.game;

import androidx.core.app.b_2;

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

import app.actors.characters.Player;
import app.game.objects.GameObject;
import app.screens.GameScreen;
import app.screens.widgets.ResizableView;
import engine.Preferences;
import engine.audio.Music;
import engine.audio.Sound;
import engine.backend.android.AndroidAudio;
import engine.backend.android.AndroidFiles;
import engine.backend.android.AndroidGraphics;
import engine.backend.android.AndroidPreferences;
import engine.files.FileHandle;
import engine.graphics.Texture;
import engine.utils.StartupMarker;

public class GameManager {
    public static ArrayList<GameObject> objects;
    private static HashMap<String, String> hashedPathCache;
    public static MusicTrack requestedMusic;
    public static Random random;

    static {
        System.nanoTime();
        objects = new ArrayList<>();
        new StartupMarker();
        hashedPathCache = new HashMap<>();
        requestedMusic = null;
        // Seeded from the clock, so referral codes differ between launches.
        random = new Random(new Date().getTime());
    }

    /**
     * Written and flushed separately from saveSettings.
     */
    public static void saveAdStats() {
        Preferences preferences = b_2.a.getPreferences("PrefsBuddyJumperWow");
        int interstitialMo = SaveData.adsInterstitialMo;
        AndroidPreferences prefs = (AndroidPreferences) preferences;
        prefs.putInteger("statsPubIMo", interstitialMo);
        prefs.putInteger("statsPubIUn", SaveData.adsInterstitialUn);
        prefs.putInteger("statsPubIU2", SaveData.adsInterstitialU2);
        prefs.putInteger("statsPubINN", SaveData.adsInterstitialNN);
        prefs.putInteger("statsPubRMo", SaveData.adsRewardedMo);
        prefs.putInteger("statsPubRUn", SaveData.adsRewardedUn);
        prefs.putInteger("statsPubRU2", SaveData.adsRewardedU2);
        prefs.putInteger("statsPubRNN", SaveData.adsRewardedNN);
        prefs.flush();
    }

    /**
     * Only the text before the first ';' is returned, trimmed. Any exception while splitting
     * leaves the result empty.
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
        builder.append(Globals.clientId).append("&ll=").append(country).append("&ll2=");
        String response = WebRequest.fetch(builder.append(language).append("&i=").append(checksum(Globals.clientId)).toString());
        String result = "";
        try {
            result = response.split(";")[0].trim();
        } catch (Exception e) {}
        return result;
    }

    /**
     * Sends the client id and its checksum. The result is the trimmed text before the first ';',
     * or empty on an exception.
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
        String response = WebRequest.fetch(builder.append("?l=").append(Globals.clientId).append("&i=").append(checksum(Globals.clientId)).toString());
        String result = "";
        try {
            result = response.split(";")[0].trim();
        } catch (Exception e) {}
        return result;
    }

    public static void playMusic(MusicTrack track, float volume) {
        // The requested track is recorded at once. Asking again for the same track is ignored,
        // even while an earlier request is still queued. While a game screen exists the start is
        // queued, not played directly.
        if (GameManager.requestedMusic != track) {
            GameManager.requestedMusic = track;
            if (Globals.gameScreen != null) {
                PendingMusic pending = new PendingMusic(track, volume);
                Globals.pendingMusic.add(pending);
            } else {
                startMusic(track, volume);
            }
        }
    }

    /**
     * Does nothing while music is off, though playMusic has already recorded the request. Any
     * exception is swallowed, so a failed start leaves the music silent without crashing.
     */
    public static void startMusic(MusicTrack track, float volume) {
        if (SaveData.musicOn) {
            MusicTrack current = Globals.currentMusic;
            if (current != null) {
                Music music = current.music;
                if (music != null) {
                    try {
                        music.stop();
                        Globals.currentMusic.music.stop();
                    } catch (Exception e) {}
                }
            }
            Globals.currentMusic = track;
            try {
                track.music.setVolume(volume);
                Globals.currentMusic.music.setLooping(true);
                Globals.currentMusic.music.play();
            } catch (Exception e) {}
            try {
                // Reload the track when it failed to start
                if (!Globals.currentMusic.music.isPlaying()) {
                    MusicTrack restarted = Globals.currentMusic;
                    try {
                        restarted.music.stop();
                        restarted.music.dispose();
                    } catch (Exception e) {}
                    restarted.music = loadMusic(restarted.fileName);
                    Globals.currentMusic.music.setVolume(volume);
                    Globals.currentMusic.music.setLooping(true);
                    Globals.currentMusic.music.play();
                }
            } catch (Exception e) {}
        }
    }

    /**
     * While a game screen exists the sound is queued, not played directly.
     */
    public static void playSound(Sound sound, double volume, boolean force) {
        if (Globals.gameScreen != null) {
            PendingSound pending = new PendingSound(sound, volume, force);
            Globals.pendingSounds.add(pending);
        } else {
            playSoundNow(sound, volume, force);
        }
    }

    public static void playSoundNow(Sound sound, double volume, boolean force) {
        // Sounds that come within 20 ms of the previous one are dropped unless force is set. The
        // timestamp is updated even when play throws and also on forced plays, which pushes back
        // the next non-forced sound.
        if (SaveData.soundOn && (System.currentTimeMillis() - Globals.lastSoundTime > 20L || force)) {
            float soundVolume = (float) volume;
            try {
                sound.play(soundVolume);
            } catch (Exception e) {}
            Globals.lastSoundTime = System.currentTimeMillis();
        }
    }

    /**
     * Both bounds are inclusive. For example, with left 100, width 50 and margin 10, any centre X
     * from 90 to 160 counts.
     */
    public static boolean isWithinHorizontalRange(GameObject object, GameObject target, float margin) {
        double position = object.getCenterX();
        double left = target.getLeft();
        double tolerance = margin;
        if (position >= left - tolerance) {
            double currentPosition = object.getCenterX();
            double targetLeft = target.getLeft();
            if (currentPosition <= target.getWidth() + targetLeft + tolerance) {
                return true;
            }
        }
        return false;
    }

    public static void queueVibration() {
        Globals.vibrationQueue.add(new Integer(50));
    }

    /**
     * The cache key strips one leading backslash, then one leading slash, and turns backslashes
     * into slashes. For example, "\\a\\b.png" gives the key "a/b.png". The path must not be empty.
     * "_Assets/" is removed before hashing. If MD5 is unavailable, the stripped key itself is
     * cached and returned.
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
                // BigInteger drops leading zero digits, so the hex is left-padded to the full 32
                // digits of a 16-byte digest.
                for (hex = new BigInteger(1, bytes).toString(16); hex.length() < 32; hex = "0" + hex) {}
                hashed = hex;
            } catch (NoSuchAlgorithmException e) {}
            hashedPathCache.put(key, hashed);
        }
        return hashed;
    }

    /**
     * Runs at most once every 60 s. The time is stored before the thread starts, so repeated calls
     * in the same frame start only one thread.
     */
    public static void runPeriodicTask() {
        if (System.currentTimeMillis() - Globals.lastPeriodicRun > 60000L) {
            Globals.lastPeriodicRun = System.currentTimeMillis();
            new Thread(PeriodicTask.INSTANCE).start();
        }
    }

    /**
     * Does nothing without a game screen. The label is not refreshed for the "aa-" build variant.
     */
    public static void addScore(int points) {
        GameScreen screen = Globals.gameScreen;
        if (screen != null) {
            screen.score += points;
            if (!Globals.buildVariant.equals("aa-")) {
                Globals.gameScreen.scoreLabel.setText(Texts.get("SCORE") + " " + Globals.gameScreen.score);
            }
        }
    }

    // Simple numeric checksum sent along with the client id
    private static String checksum(String value) {
        char[] chars = value.toUpperCase().toCharArray();
        int sum = 1078;
        for (char c : chars) {
            sum += c - 9;
        }
        return "" + sum;
    }

    /**
     * The cache key joins the name, size and colour components. The glyph file is name + ".fnt"
     * and the page texture is name + ".png".
     */
    public static BitmapFont getFont(String name, double size, FontColor color) {
        String key = name + size + color.alpha + color.red + color.green + color.blue;
        BitmapFont font = Globals.fontCache.get(key);
        if (!Globals.fontCache.containsKey(key)) {
            Texture texture = getTexture(name + ".png");
            font = new BitmapFont(resolveFile(name + ".fnt", false), new TextureRegion(texture),
                    false);
            Globals.fontCache.put(key, font);
        }
        return font;
    }

    /**
     * ".mp3" is appended only when the name does not already contain it. The cached ".lib" file is
     * copied to the same path with its real extension, so "x.lib" becomes "x.mp3". The extension
     * is the last four characters of the path.
     */
    public static Music loadMusic(String name) {
        String path = "music" + "/" + name;
        if (!path.contains(".mp3")) {
            path = path + ".mp3";
        }
        FileHandle cached = resolveFile(path, false);
        String extension = path.substring(path.length() - 4);
        String playablePath = cached.path().replace(".lib", extension);
        FileHandle playable = ((AndroidFiles) b_2.e).local(playablePath);
        cached.copyTo(playable);
        return ((AndroidAudio) b_2.c_4).newMusic(playable);
    }

    /**
     * The region map is created before the parse is posted, so getRegion never sees it as null
     * after this call.
     */
    public static void loadRegionDefinitions(String path) {
        if (Globals.regionCache == null) {
            Globals.regionCache = new HashMap<>();
        }
        String content = resolveFile(path, false).readString();
        content.split("\\r?\\n");
        b_2.a.postRunnable(new RegionLoadTask(content));
    }

    /**
     * The name must end in a four-character extension such as ".ogg". Renaming the file back
     * afterwards leaves it where resolveFile will look for it next time.
     */
    public static Sound loadSound(String name) {
        String path = "sounds" + "/" + name;
        FileHandle cached = resolveFile(path, false);
        String extension = path.substring(path.length() - 4);
        String playablePath = cached.path().replace(".lib", extension);
        FileHandle playable = ((AndroidFiles) b_2.e).local(playablePath);
        // Temporarily give the cached file its real extension while the sound loads
        cached.file().renameTo(playable.file());
        Sound sound = ((AndroidAudio) b_2.c_4).newSound(playable);
        playable.file().renameTo(cached.file());
        return sound;
    }

    /**
     * A failed load is cached as null, so a missing texture is not retried. containsKey is what
     * tells a cached null apart from an absent entry.
     */
    public static Texture getTexture(String path) {
        new TextureLoadEvent();
        Texture texture = Globals.textureCache.get(path);
        if (!Globals.textureCache.containsKey(path)) {
            texture = null;
            try {
                texture = new Texture(resolveFile(path, false), true);
            } catch (Exception e) {}
            Globals.textureCache.put(path, texture);
        }
        return texture;
    }

    /**
     * The level count is one less than the first missing levels/NNN.txt file. For example, if 001
     * to 042 exist, the count is 42. If all 999 files exist, the count is left unchanged.
     */
    public static void loadSettings() {
        for (int level = 1; level <= 999; level++) {
            if (!resolveFile(String.format(Locale.US, "levels/%03d", Integer.valueOf(level)) + ".txt", false).exists()) {
                Globals.levelCount = level - 1;
                break;
            }
        }
        AndroidPreferences prefs = (AndroidPreferences) b_2.a.getPreferences("PrefsBuddyJumperWow");
        SaveData.musicOn = prefs.getBoolean("musicaOn", true);
        SaveData.soundOn = prefs.getBoolean("effettiSonoriOn", true);
        SaveData.vibrationOn = prefs.getBoolean("vibrazioneOn", true);
        SaveData.lastLevelPassed = prefs.getInteger("ultimoLivelloSuperato", 0);
        SaveData.lastLevelPlayed = prefs.getInteger("ultimoLivelloGiocato", 0);
        SaveData.appLanguage = prefs.getString("linguaApp", "");
        SaveData.lastInstalledVersion = prefs.getInteger("ultimaVersInst", Globals.versionCode);
        SaveData.lastVersionChange = prefs.getString("ultimaCambioVersInst", "");
        String deviceLanguage = Locale.getDefault().getLanguage().toUpperCase();
        // The language is the stored value if there is one. Otherwise it is the device language
        // when that is one of the six listed, and otherwise "EN".
        if (SaveData.appLanguage.equals("")) {
            ArrayList<String> languages = Texts.languages;
            if (deviceLanguage.equals("EN") || deviceLanguage.equals("ES") || deviceLanguage.equals("IT") || deviceLanguage.equals("PT") || deviceLanguage.equals("FR")
                    || deviceLanguage.equals("DE")) {
                SaveData.appLanguage = deviceLanguage;
            }
        }
        if (SaveData.appLanguage.equals("")) {
            ArrayList<String> languages = Texts.languages;
            SaveData.appLanguage = "EN";
        }
        SaveData.selectedCharacter = prefs.getString("ultimoPersonaggioSelezionato", "1");
        SaveData.registered = prefs.getBoolean("reg", false);
        SaveData.ddd = prefs.getInteger("ddd", 8);
        SaveData.purchases = prefs.getString("acq", "");
        for (int level = 1; level <= 999; level++) {
            SaveData.levelStars.put(level, prefs.getInteger("stelleLivello" + level, 0));
        }
        for (int level = 1; level <= 999; level++) {
            SaveData.levelBlueStars.put(level, prefs.getInteger("stelleAzzurreLivello" + level, 0));
        }
        for (int level = 1; level <= 999; level++) {
            SaveData.levelRecords.put(level, prefs.getInteger("recordLivello" + level, 0));
        }
        for (int character = 1; character <= 7; character++) {
            for (int upgrade = 1; upgrade <= 20; upgrade++) {
                String key = character + "-" + upgrade;
                SaveData.characterUpgrades.put(key, prefs.getInteger("UPers-" + key, 0));
            }
        }
        SaveData.ballSizeUpgrade = prefs.getInteger("UGrandezzaPalle", 0);
        SaveData.ballRangeUpgrade = prefs.getInteger("URaggioAzionePalle", 0);
        SaveData.magnetDistanceUpgrade = prefs.getInteger("UDistanzaCalamita", 0);
        SaveData.magnetForceUpgrade = prefs.getInteger("UForzaCalamita", 0);
        SaveData.firstDate = prefs.getString("stPrimaData", "");
        SaveData.lastDate = prefs.getString("stUltimaData", "");
        SaveData.launches = prefs.getInteger("stAvvii", 0);
        SaveData.totalCoins = prefs.getInteger("stTotaleMonete", 0);
        SaveData.enemies = prefs.getInteger("stNemici", 0);
        SaveData.blocks = prefs.getInteger("stBlocchi", 0);
        SaveData.alreadyRated = prefs.getBoolean("stGiaGiudicato", false);
        SaveData.ratedDate = prefs.getString("stGiudicato", "");
        SaveData.shownDate = prefs.getString("stMostrato", "");
        SaveData.ratingValue = prefs.getInteger("stGiudicatoValore", -1);
        SaveData.ratingLater = prefs.getString("stPSDopo", "");
        SaveData.ratingSure = prefs.getString("stPSCerto", "");
        if (prefs.getInteger("pp1", 0) == Globals.purchaseKey) {
            SaveData.pack1Purchased = true;
        } else {
            SaveData.pack1Purchased = false;
        }
        if (prefs.getInteger("pp2", 0) == Globals.purchaseKey) {
            SaveData.pack2Purchased = true;
        } else {
            SaveData.pack2Purchased = false;
        }
        if (prefs.getInteger("pp3", 0) == Globals.purchaseKey) {
            SaveData.pack3Purchased = true;
        } else {
            SaveData.pack3Purchased = false;
        }
        if (prefs.getInteger("pp4", 0) == Globals.purchaseKey) {
            SaveData.pack4Purchased = true;
        } else {
            SaveData.pack4Purchased = false;
        }
        if (prefs.getInteger("pp5", 0) == Globals.purchaseKey) {
            SaveData.pack5Purchased = true;
        } else {
            SaveData.pack5Purchased = false;
        }
        SaveData.dailyPrizeStart = prefs.getString("premioDayInizio", "");
        SaveData.dailyPrizeLast = prefs.getString("premioDayUltimo", "");
        SaveData.lastWheelSpin = prefs.getLong("ultimoGiroR", 0L);
        SaveData.lastMusicalPrize = prefs.getLong("ultimoMusicalP", 0L);
        SaveData.referralCode = prefs.getString("refU", "");
        if (SaveData.referralCode.equals("")) {
            // Six random characters from [0-9a-zA-Z]
            String code = "";
            for (int i = 1; i <= 6; i++) {
                // Values 0 to 9 become digits, 10 to 35 become 'a' to 'z' (97 is 'a'), and 36 to
                // 61 become 'A' to 'Z' (65 is 'A'). For example, 12 gives 'c' and 40 gives 'E'.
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
            SaveData.referralCode = code;
            saveSettings();
        }
        // A first launch stores today's date. Each missing value triggers its own save.
        if (SaveData.firstDate.equals("")) {
            Date date = new Date();
            SaveData.firstDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            saveSettings();
        }
        if (SaveData.lastDate.equals("")) {
            Date date = new Date();
            SaveData.lastDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            saveSettings();
        }
    }

    /**
     * The value is given per 0.016 s frame and is scaled by the real delta, clamped at
     * maxDeltaTime. For example, 5 at a delta of 0.032 gives 10 when the limit allows it.
     */
    public static double scaleByDelta(double value) {
        double delta = Globals.deltaTime;
        double maxDelta = Globals.maxDeltaTime;
        return value / 0.016 * (delta > maxDelta ? maxDelta : delta);
    }

    /**
     * Adds six counters; the two NN counters are not included. Milestones fire only when the total
     * equals a value exactly, so this must run after every single increment, or a milestone that
     * is skipped over is never reported.
     */
    public static void checkAdMilestones() {
        int interstitialMo = SaveData.adsInterstitialMo;
        int withInterstitialUn = SaveData.adsInterstitialUn.intValue() + interstitialMo;
        int withInterstitialU2 = SaveData.adsInterstitialU2.intValue() + withInterstitialUn;
        int withRewardedMo = SaveData.adsRewardedMo.intValue() + withInterstitialU2;
        int withRewardedUn = SaveData.adsRewardedUn.intValue() + withRewardedMo;
        int total = SaveData.adsRewardedU2.intValue() + withRewardedUn;
        PlatformServices services = Globals.services;
        if (services != null) {
            if (total == 10) {
                ((GameServices) services).unlockAchievement("pub_10");
                ((GameServices) Globals.services).logEvent("pub_10");
                ((GameServices) Globals.services).incrementAchievement(2, "pub_10");
            }
            if (total == 25) {
                ((GameServices) Globals.services).unlockAchievement("pub_25");
                ((GameServices) Globals.services).logEvent("pub_25");
                ((GameServices) Globals.services).incrementAchievement(2, "pub_25");
            }
            if (total == 50) {
                ((GameServices) Globals.services).logEvent("pub_50");
            }
            if (total == 100) {
                ((GameServices) Globals.services).logEvent("pub_100");
            }
            if (total == 150) {
                ((GameServices) Globals.services).logEvent("pub_150");
            }
            if (total == 200) {
                ((GameServices) Globals.services).logEvent("pub_200");
            }
            if (total == 300) {
                ((GameServices) Globals.services).logEvent("pub_300");
            }
        }
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static String today() {
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static void postObjectUpdate(GameObject object) {
        b_2.a.postRunnable(new ObjectUpdateTask(object));
    }

    /**
     * Returns the smallest positive bonus among the global upgrades and the selected character's
     * upgrade 1. Characters "3" and "4" also count upgrades 2 and 3. 9999 means no bonus was
     * found, and it maps to 0. A missing map entry throws inside a try block and is skipped.
     */
    public static int minUpgradeBonus() {
        new StringBuilder("STATO UPGRADES ").append(SaveData.ballSizeUpgrade).toString();
        String magnetForceInfo = "STATO UPGRADES " + SaveData.magnetForceUpgrade;
        String ballRangeInfo = "STATO UPGRADES " + SaveData.ballRangeUpgrade;
        String magnetDistanceInfo = "STATO UPGRADES " + SaveData.magnetDistanceUpgrade;
        try {
            String characterInfo = "STATO UPGRADES " + String.valueOf(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-1"));
        } catch (Exception e) {}
        int bonus = minPositive(minPositive(minPositive(minPositive(9999, upgradeBonus(SaveData.ballSizeUpgrade)), upgradeBonus(SaveData.magnetForceUpgrade)), upgradeBonus(SaveData.ballRangeUpgrade)), upgradeBonus(SaveData.magnetDistanceUpgrade));
        try {
            bonus = minPositive(bonus, upgradeBonus(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-1").intValue()));
        } catch (Exception e) {}
        if (SaveData.selectedCharacter.equals("3")) {
            new StringBuilder("STATO UPGRADES ").append(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-2")).toString();
            String thirdUpgradeInfo = "STATO UPGRADES " + String.valueOf(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-3"));
            try {
                bonus = minPositive(bonus, upgradeBonus(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-2").intValue()));
            } catch (Exception e) {}
            try {
                bonus = minPositive(bonus, upgradeBonus(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-3").intValue()));
            } catch (Exception e) {}
        }
        if (SaveData.selectedCharacter.equals("4")) {
            new StringBuilder("STATO UPGRADES ").append(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-2")).toString();
            String thirdUpgradeInfo = "STATO UPGRADES " + String.valueOf(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-3"));
            try {
                bonus = minPositive(bonus, upgradeBonus(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-2").intValue()));
            } catch (Exception e) {}
            try {
                bonus = minPositive(bonus, upgradeBonus(SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-3").intValue()));
            } catch (Exception e) {}
        }
        return bonus == 9999 ? 0 : bonus;
    }

    /**
     * Applies only to the two stay animations checked here. The value is 100 + 5 × upgrade 2, so
     * level 3 gives 115. Level 0 gives 100, which falls back to 99. The "-2" entry must exist, or
     * intValue throws, and this throw is not caught.
     */
    public static int characterBonus() {
        boolean isPanda = Player.current.stayAnimation.equals("panda_stay_");
        int bonus = 99;
        if (isPanda || Player.current.stayAnimation.equals("rana_stay_")) {
            int value = SaveData.characterUpgrades.get(SaveData.selectedCharacter + "-2").intValue() * 5 + 100;
            if (value != 100) {
                bonus = value;
            }
        }
        return bonus;
    }

    /**
     * Returns null when no definition exists. A definition needs at least five fields with integer
     * coordinates, otherwise the parse exception reaches the caller. Built regions are cached.
     */
    public static TextureRegion getRegion(String name) {
        TextureRegion region = Globals.regionCache.get(name);
        if (region == null) {
            // Definition format: texture;x;y;width;height
            String definition = Globals.regionDefinitions.get(name);
            if (definition != null && definition.length() > 0) {
                String[] parts = definition.split(";");
                String texturePath = parts[0];
                int x = Integer.parseInt(parts[1]);
                int y = Integer.parseInt(parts[2]);
                int width = Integer.parseInt(parts[3]);
                int height = Integer.parseInt(parts[4]);
                Texture texture = getTexture(texturePath);
                region = new TextureRegion(texture, x, y, width, height);
                Globals.regionCache.put(name, region);
            }
        }
        return region;
    }

    public static void resize(ResizableView view) {
        view.resize(((AndroidGraphics) b_2.b).getWidth(), ((AndroidGraphics) b_2.b).getHeight());
    }

    /**
     * Same result rule as requestInfoFor, but the checksum comes before the country and language.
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
        builder.append(Globals.clientId);
        builder.append("&i=");
        builder.append(checksum(Globals.clientId)).append("&ll=").append(country).append("&ll2=");
        String response = WebRequest.fetch(builder.append(language).toString());
        checksum(Globals.clientId);
        String result = "";
        try {
            result = response.split(";")[0].trim();
        } catch (Exception e) {}
        return result;
    }

    // Prefers the hashed cache file; falls back to the internal asset unless only the cache is wanted
    public static FileHandle resolveFile(String path, boolean cachedOnly) {
        // Any path containing ".png" or ".jpg" is hashed with Globals.imagePrefix put in front.
        // With cachedOnly set, the local handle is returned even when the file does not exist.
        String cached = !path.contains(".png") && !path.contains(".jpg") ? cachePath(path) : cachePath(Globals.imagePrefix + path);
        FileHandle file = ((AndroidFiles) b_2.e).local(cached);
        return !cachedOnly && !file.exists() ? ((AndroidFiles) b_2.e).internal(path) : file;
    }

    /**
     * Returns 1000 when the date cannot be parsed. Otherwise it returns whole elapsed days,
     * truncated.
     */
    public static int daysSinceReferenceDate() {
        String date = SaveData.referenceDate;
        int days = 1000;
        if (date != "") {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date parsed = format.parse(SaveData.referenceDate);
                days = (int) ((new Date().getTime() - parsed.getTime()) / 86400000L);
            } catch (ParseException e) {}
        }
        return days;
    }

    // Returns the day of the daily prize streak, or -1 when no prize is due
    public static int dailyPrizeDay() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        int length = Globals.serverDate.length();
        int result = -1;
        if (length > 0) {
            if (SaveData.dailyPrizeStart.length() == 0) {
                SaveData.dailyPrizeStart = "2000-01-01";
            }
            if (SaveData.dailyPrizeLast.length() == 0) {
                SaveData.dailyPrizeLast = "2000-01-01";
            }
            try {
                Date current = format.parse(Globals.serverDate);
                Date last = format.parse(SaveData.dailyPrizeLast);
                Date start = format.parse(SaveData.dailyPrizeStart);
                // Whole days come from integer division of milliseconds, so partial days are
                // truncated.
                long daysSinceLast = (current.getTime() - last.getTime()) / 86400000L;
                int prizeDay;
                // A gap of two days or more restarts the streak at the server date and gives day
                // 1.
                if (daysSinceLast >= 2L) {
                    SaveData.dailyPrizeStart = Globals.serverDate;
                    prizeDay = 1;
                } else {
                    prizeDay = -1;
                }
                // A gap of exactly one day continues the streak. The day is the number of days
                // since the start, capped at 5, plus 1. For example, with the start three days
                // before the server date, the result is 3 + 1 = 4. A gap of zero or a negative gap
                // gives -1.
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
            saveSettings();
        }
        return result;
    }

    /**
     * The result has the form cacheDir + "/sBcache/" + 32 hex digits + ".lib".
     */
    public static String cachePath(String path) {
        String hashed = hashedName(path);
        StringBuilder builder = new StringBuilder();
        builder.append(Globals.cacheDir).append("/").append("sBca").append("che");
        return builder.append("/").append(hashed).append(".lib").toString();
    }

    /**
     * Keys must match those read in loadSettings. loadSettings must run first so every level from
     * 1 to 999 and every character/upgrade pair has an entry. Values of 0 are not written, so the
     * stored value stays as it was.
     */
    public static void saveSettings() {
        Preferences preferences = b_2.a.getPreferences("PrefsBuddyJumperWow");
        boolean musicOn = SaveData.musicOn;
        AndroidPreferences prefs = (AndroidPreferences) preferences;
        prefs.putBoolean("musicaOn", musicOn);
        prefs.putBoolean("effettiSonoriOn", SaveData.soundOn);
        prefs.putBoolean("vibrazioneOn", SaveData.vibrationOn);
        prefs.putInteger("ultimoLivelloSuperato", SaveData.lastLevelPassed);
        prefs.putInteger("ultimoLivelloGiocato", SaveData.lastLevelPlayed);
        prefs.putInteger("ddd", SaveData.ddd);
        prefs.putString("refU", SaveData.referralCode);
        prefs.putInteger("ultimaVersInst", SaveData.lastInstalledVersion);
        prefs.putString("ultimaCambioVersInst", SaveData.lastVersionChange);
        prefs.putString("ultimoPersonaggioSelezionato", SaveData.selectedCharacter);
        prefs.putBoolean("reg", SaveData.registered);
        for (int level = 1; level <= 999; level++) {
            Integer stars = SaveData.levelStars.get(level);
            // Stars are stored at most 3.
            if (stars.intValue() > 3) {
                stars = 3;
            }
            if ((stars != null) & (stars.intValue() > 0)) {
                prefs.putInteger("stelleLivello" + level, stars);
            }
            Integer blueStars = SaveData.levelBlueStars.get(level);
            if ((blueStars != null) & (blueStars.intValue() > 0)) {
                prefs.putInteger("stelleAzzurreLivello" + level, blueStars);
            }
            Integer record = SaveData.levelRecords.get(level);
            if ((record != null) & (record.intValue() > 0)) {
                prefs.putInteger("recordLivello" + level, record);
            }
        }
        for (int character = 1; character <= 7; character++) {
            for (int upgrade = 1; upgrade <= 20; upgrade++) {
                String key = character + "-" + upgrade;
                Integer value = SaveData.characterUpgrades.get(key);
                prefs.putInteger("UPers-" + key, value);
            }
        }
        prefs.putInteger("UGrandezzaPalle", SaveData.ballSizeUpgrade);
        prefs.putInteger("URaggioAzionePalle", SaveData.ballRangeUpgrade);
        prefs.putInteger("UDistanzaCalamita", SaveData.magnetDistanceUpgrade);
        prefs.putInteger("UForzaCalamita", SaveData.magnetForceUpgrade);
        prefs.putString("stPrimaData", SaveData.firstDate);
        prefs.putString("stUltimaData", SaveData.lastDate);
        prefs.putInteger("stAvvii", SaveData.launches);
        prefs.putInteger("stTotaleMonete", SaveData.totalCoins);
        prefs.putInteger("stNemici", SaveData.enemies);
        prefs.putInteger("stBlocchi", SaveData.blocks);
        prefs.putBoolean("stGiaGiudicato", SaveData.alreadyRated);
        prefs.putString("stGiudicato", SaveData.ratedDate);
        prefs.putString("stMostrato", SaveData.shownDate);
        prefs.putInteger("stGiudicatoValore", SaveData.ratingValue);
        prefs.putString("stPSDopo", SaveData.ratingLater);
        prefs.putString("stPSCerto", SaveData.ratingSure);
        prefs.putString("linguaApp", SaveData.appLanguage);
        // A pack is stored as purchaseKey when owned and 0 otherwise. loadSettings accepts only an
        // exact match.
        if (SaveData.pack1Purchased) {
            prefs.putInteger("pp1", Globals.purchaseKey);
        } else {
            prefs.putInteger("pp1", 0);
        }
        if (SaveData.pack2Purchased) {
            prefs.putInteger("pp2", Globals.purchaseKey);
        } else {
            prefs.putInteger("pp2", 0);
        }
        if (SaveData.pack3Purchased) {
            prefs.putInteger("pp3", Globals.purchaseKey);
        } else {
            prefs.putInteger("pp3", 0);
        }
        if (SaveData.pack4Purchased) {
            prefs.putInteger("pp4", Globals.purchaseKey);
        } else {
            prefs.putInteger("pp4", 0);
        }
        if (SaveData.pack5Purchased) {
            prefs.putInteger("pp5", Globals.purchaseKey);
        } else {
            prefs.putInteger("pp5", 0);
        }
        prefs.putString("premioDayInizio", SaveData.dailyPrizeStart);
        prefs.putString("premioDayUltimo", SaveData.dailyPrizeLast);
        prefs.putLong("totTempoInGame", SaveData.totalPlayTime);
        prefs.putLong("ultimoGiroR", SaveData.lastWheelSpin);
        prefs.putLong("ultimoMusicalP", SaveData.lastMusicalPrize);
        prefs.putString("acq", SaveData.purchases);
        prefs.flush();
    }

    public static int upgradeBonus(int level) {
        // Levels 1 to 5 give 15, 20, 25, 30 and 40. Level 6 gives 0, and any other level,
        // including 0, gives 10.
        return level == 1 ? 15 : level == 2 ? 20 : level == 3 ? 25 : level == 4 ? 30 : level == 5 ? 40 : level == 6 ? 0 : 10;
    }

    /**
     * Zero or negative candidates are ignored, so minPositive(9999, 0) stays 9999. For example,
     * minPositive(25, 15) is 15.
     */
    private static int minPositive(int current, int candidate) {
        return candidate > 0 && candidate < current ? candidate : current;
    }
}
