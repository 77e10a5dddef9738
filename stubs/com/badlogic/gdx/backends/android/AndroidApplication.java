// Stand-in for libGDX's Android backend, which can't run under Robolectric (no GL, no Android
// natives): it hands on to gdx-backend-headless for files, audio, input and graphics (the game
// uses no Gdx.net), uses the no-op NoopGL20 for Gdx.gl, reports a 2560x1440 screen and renders
// one frame per 16 ms of main looper time (a test advances it with ShadowLooper.idleFor).
// Preferences are SharedPreferences.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;

import java.io.File;

public class AndroidApplication extends Activity implements Application {
    public static final int WIDTH = 2560, HEIGHT = 1440, FRAME_MILLIS = 16;

    protected ApplicationListener listener;
    protected Graphics graphics;
    protected Input input;
    protected Files files;
    protected Audio audio;
    protected final Array<Runnable> runnables = new Array<>();
    protected final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private ApplicationLogger logger = new HeadlessApplicationLogger();
    private int logLevel = LOG_INFO;
    private Handler handler;
    private boolean created, running;
    private long lastFrameMillis, frameId = -1;
    private float deltaTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long now = SystemClock.uptimeMillis();
            if (!created) {
                created = true;
                lastFrameMillis = now;
                listener.create();
                listener.resize(WIDTH, HEIGHT);
            }
            deltaTime = (now - lastFrameMillis) / 1000f;
            lastFrameMillis = now;
            frameId++;
            Runnable[] posted;
            synchronized (runnables) {
                posted = runnables.toArray(Runnable.class);
                runnables.clear();
            }
            for (Runnable runnable : posted) runnable.run();
            listener.render();
            if (running) handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /**
     * The config is ignored here, whereas libGDX's backend applies its colour, depth, sample,
     * wakelock and sound settings.
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        HeadlessNativesLoader.load();
        this.listener = listener;
        Gdx.app = this;
        final GL20 gl = NoopGL20.create();
        graphics = new MockGraphics() {
            @Override public GL20 getGL20() { return gl; }
            @Override public int getWidth() { return WIDTH; }
            @Override public int getHeight() { return HEIGHT; }
            @Override public int getBackBufferWidth() { return WIDTH; }
            @Override public int getBackBufferHeight() { return HEIGHT; }
            @Override public float getDeltaTime() { return deltaTime; }
            @Override public long getFrameId() { return frameId; }
        };
        // No touch or key events ever reach the processor, unlike libGDX's backend, which reads
        // them from the view.
        input = new MockInput() {
            private InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
        // Local files live in the app's files directory, as on a device.
        final Files headless = new HeadlessFiles();
        final File localDir = getFilesDir();
        files = new Files() {
            @Override public FileHandle getFileHandle(String path, FileType type) { return type == FileType.Local ? local(path) : headless.getFileHandle(path, type); }
            @Override public FileHandle classpath(String path) { return headless.classpath(path); }
            @Override public FileHandle internal(String path) { return headless.internal(path); }
            @Override public FileHandle external(String path) { return headless.external(path); }
            @Override public FileHandle absolute(String path) { return headless.absolute(path); }
            @Override public FileHandle local(String path) { return new FileHandle(new File(localDir, path)); }
            @Override public String getExternalStoragePath() { return headless.getExternalStoragePath(); }
            @Override public boolean isExternalStorageAvailable() { return headless.isExternalStorageAvailable(); }
            @Override public String getLocalStoragePath() { return localDir.getAbsolutePath() + "/"; }
            @Override public boolean isLocalStorageAvailable() { return true; }
        };
        // MockAudio plays nothing, unlike libGDX's AndroidAudio.
        audio = new MockAudio();
        Gdx.graphics = graphics;
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.gl30 = null;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
        handler = new Handler(Looper.getMainLooper());
        running = true;
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
            if (created) {
                for (LifecycleListener l : lifecycleListeners) l.pause();
                listener.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null && !running && !isFinishing()) {
            running = true;
            if (created) {
                for (LifecycleListener l : lifecycleListeners) l.resume();
                listener.resume();
            }
            handler.post(frame);
        }
    }

    @Override
    protected void onDestroy() {
        running = false;
        if (handler != null) handler.removeCallbacks(frame);
        if (created) {
            created = false;
            for (LifecycleListener l : lifecycleListeners.toArray(LifecycleListener.class)) l.dispose();
            listener.dispose();
        }
        super.onDestroy();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    /**
     * Gives null here, whereas libGDX's backend returns its Android Net implementation.
     */
    @Override public Net getNet() { return null; }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) logger.log(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) logger.log(tag, message, exception); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) logger.error(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) logger.error(tag, message, exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger applicationLogger) { this.logger = applicationLogger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }

    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    /**
     * Reports the Java heap again, whereas libGDX's backend reports the allocated native heap.
     */
    @Override public long getNativeHeap() { return getJavaHeap(); }
    /**
     * Gives null here, whereas libGDX's backend returns a clipboard backed by the system
     * clipboard.
     */
    @Override public Clipboard getClipboard() { return null; }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public void exit() {
        handler.post(this::finish);
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.removeValue(listener, true);
        }
    }
}
