// A stand-in for androidx.lifecycle's ProcessLifecycleOwner: dispatches the process's ON_START (first activity started) and ON_STOP (last activity stopped) to @OnLifecycleEvent methods.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;

    private final Registry registry = new Registry();
    private final Application application;
    private int startedActivities;

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
    }

    /** One owner per application object (a test that builds a new application gets a new owner). */
    public static synchronized ProcessLifecycleOwner get() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new ProcessLifecycleOwner(application);
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance.new Callbacks());
            }
        }
        return instance;
    }

    @Override
    public Registry getLifecycle() {
        return registry;
    }

    private class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity activity) {
            if (++startedActivities == 1) {
                registry.moveTo(Lifecycle.Event.ON_START, Lifecycle.State.STARTED);
            }
        }

        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                // ON_STOP goes out at once when the count reaches zero, unlike androidx, which
                // delays the process's pause and stop so that a configuration change does not
                // trigger them.
                registry.moveTo(Lifecycle.Event.ON_STOP, Lifecycle.State.CREATED);
            }
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static class Registry extends Lifecycle {
        private final CopyOnWriteArrayList<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
        private Lifecycle.State state = Lifecycle.State.CREATED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
            // A late observer gets only ON_START replayed here, while androidx replays ON_CREATE
            // before ON_START.
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                dispatch(observer, Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }

        void moveTo(Lifecycle.Event event, Lifecycle.State newState) {
            state = newState;
            for (LifecycleObserver observer : observers) {
                dispatch(observer, event);
            }
        }

        private static void dispatch(LifecycleObserver observer, Lifecycle.Event event) {
            for (Method method : observer.getClass().getDeclaredMethods()) {
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                // Only methods with no parameters are called, unlike androidx, which also calls
                // methods taking the LifecycleOwner.
                if (annotation != null && annotation.value() == event && method.getParameterCount() == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(observer);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
