package def;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.obvinor.common.App;
import com.obvinor.common.e.InterceptorRegistration;
import com.obvinor.common.f.InterceptorCallback;
import com.obvinor.common.h.DegradeService;
import com.obvinor.common.i.Interceptor;
import com.obvinor.common.processor.interceptors.LoginIntercetor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens screens by their {@link Route} path. The route table is read from the activities that the
 * manifest declares: each one carrying a {@code @Route} annotation is reachable under its path.
 * Each navigation passes the interceptors first (by their priority); a path without a screen is
 * handed to the {@link DegradeService}.
 */
public class Router {

    private static final String TAG = "Router";
    private static final String AUTOWIRED_SUFFIX = "$$ARouter$$Autowired";
    private static final Router INSTANCE = new Router();

    private static final Class<?>[] INTERCEPTORS = {LoginIntercetor.class};

    private final Map<String, Class<?>> routes = new HashMap<>();
    private boolean loaded;
    private List<Interceptor> interceptors;

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(this, path);
    }

    /**
     * A link into the app: its path names the screen, its query parameters go along as strings.
     */
    public Postcard build(android.net.Uri uri) {
        Postcard postcard = build(uri.getPath());
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        return postcard;
    }

    /**
     * Fills the target's {@link Autowired} fields through its generated injector, if it has one.
     */
    public void inject(Object target) {
        try {
            Class<?> injector = Class.forName(target.getClass().getName() + AUTOWIRED_SUFFIX);
            ((AutowiredInjector) injector.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            DebugLog.d(TAG, "no injector for " + target.getClass().getName());
        } catch (ReflectiveOperationException e) {
            DebugLog.e(TAG, "inject " + target.getClass().getName(), e);
        }
    }

    public <T> T getService(Class<T> service) {
        return ServiceManager.getInstance().getService(service);
    }

    public <T> T navigation(Class<T> service) {
        return getService(service);
    }

    /**
     * The screen registered under the path, or null when no declared activity carries it.
     */
    public synchronized Class<?> findRoute(Context context, String path) {
        if (!loaded) {
            loadRoutes(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return routes.get(path);
    }

    public synchronized void register(String path, Class<?> destination) {
        routes.put(path, destination);
    }

    /**
     * Whether every interceptor lets the navigation go on.
     */
    boolean intercept(Context context, Postcard postcard) {
        for (Interceptor interceptor : interceptors(context)) {
            final boolean[] proceeded = {false};
            interceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void proceed(Postcard postcard) {
                    proceeded[0] = true;
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    DebugLog.d(TAG, "interrupted " + postcard.getPath());
                }
            });
            if (!proceeded[0]) {
                return false;
            }
        }
        return true;
    }

    private synchronized List<Interceptor> interceptors(Context context) {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
            for (Class<?> clazz : INTERCEPTORS) {
                try {
                    Interceptor interceptor = (Interceptor) clazz.getDeclaredConstructor().newInstance();
                    interceptor.init(context);
                    interceptors.add(interceptor);
                } catch (ReflectiveOperationException e) {
                    DebugLog.e(TAG, "create " + clazz.getName(), e);
                }
            }
            interceptors.sort(Comparator.comparingInt(interceptor ->
                    interceptor.getClass().getAnnotation(InterceptorRegistration.class).priority()));
        }
        return interceptors;
    }

    private void loadRoutes(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    try {
                        Class<?> clazz = Class.forName(activity.name);
                        Route route = clazz.getAnnotation(Route.class);
                        if (route != null && !routes.containsKey(route.path())) {
                            routes.put(route.path(), clazz);
                        }
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // a declared activity that is not part of this build
                    }
                }
            }
            loaded = true;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e(TAG, "loadRoutes", e);
        }
    }

    /**
     * One navigation: the path and the extras to pass.
     */
    public static class Postcard {
        private final Router router;
        private final String path;
        private final Bundle extras = new Bundle();
        private int flags;
        private int enterAnim = -1;
        private int exitAnim = -1;

        Postcard(Router router, String path) {
            this.router = router;
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        /**
         * The extras flags of the path's screen ({@link Route#extras()}); its default where the path
         * has no screen.
         */
        public int getExtra() {
            Class<?> destination = router.findRoute(App.app(), path);
            Route route = destination == null ? null : destination.getAnnotation(Route.class);
            return route == null ? Integer.MIN_VALUE : route.extras();
        }

        public Bundle getExtras() {
            return extras;
        }

        public Postcard withString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard withLong(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public Postcard withParcelable(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
            extras.putParcelableArrayList(key, value);
            return this;
        }

        public Postcard withSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        /**
         * Parcelable and Serializable values go as they are, anything else as its JSON.
         */
        public Postcard withObject(String key, Object value) {
            if (value == null || value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else {
                SerializationService json = router.getService(SerializationService.class);
                extras.putString(key, json != null ? json.object2Json(value) : String.valueOf(value));
            }
            return this;
        }

        public Postcard withParam(String key, Object value) {
            if (value instanceof Integer) {
                return withInt(key, (Integer) value);
            } else if (value instanceof Long) {
                return withLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                return withBoolean(key, (Boolean) value);
            } else if (value instanceof String || value == null) {
                return withString(key, (String) value);
            }
            return withObject(key, value);
        }

        public Postcard withExtra(String key, Object value) {
            return withObject(key, value);
        }

        public Postcard putExtra(String key, Object value) {
            return withParam(key, value);
        }

        public Postcard withFlags(int flag) {
            flags = flag;
            return this;
        }

        public Postcard withTransition(int enter, int exit) {
            enterAnim = enter;
            exitAnim = exit;
            return this;
        }

        /**
         * The intent that opens the route, or null when the path has no screen.
         */
        public Intent toIntent(Context context) {
            Class<?> destination = router.findRoute(context, path);
            if (destination == null) {
                return null;
            }
            Intent intent = new Intent(context, destination);
            intent.putExtras(extras);
            if (flags != 0 && flags != -1) {
                intent.setFlags(flags);
            }
            return intent;
        }

        public boolean navigation(Context context) {
            return navigation(context, -1);
        }

        public boolean navigation(Context context, int requestCode) {
            Intent intent = toIntent(context);
            if (intent == null) {
                DebugLog.e(TAG, "no route for path " + path);
                DegradeService degrade = router.getService(DegradeService.class);
                if (degrade != null) {
                    degrade.onLost(context, this);
                }
                return false;
            }
            if (!router.intercept(context, this)) {
                return false;
            }
            try {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (requestCode >= 0) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivity(intent);
                    }
                    if (enterAnim != -1 && exitAnim != -1) {
                        activity.overridePendingTransition(enterAnim, exitAnim);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            } catch (ActivityNotFoundException e) {
                DebugLog.e(TAG, "navigation " + path, e);
                return false;
            }
        }

        public boolean navigate(Context context) {
            return navigation(context);
        }

        public boolean navigate() {
            return navigation(App.app());
        }

        public boolean navigateForResult(Activity activity, int requestCode) {
            return navigation(activity, requestCode);
        }

        public boolean navigationForResult(Activity activity, int requestCode) {
            return navigation(activity, requestCode);
        }
    }
}
