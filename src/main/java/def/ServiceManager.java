package def;

import com.obvinor.common.App;
import com.obvinor.common.h.DegradeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Services of the modules by their interface: an instance registered for it, or one made from the
 * implementation class registered for it (then kept).
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Class<?>, Class<?>> implementations = new HashMap<>();

    static {
        INSTANCE.implementations.put(SerializationService.class,
                com.obvinor.common.processor.service.JsonServiceImpl.class);
        INSTANCE.implementations.put(DegradeService.class,
                com.obvinor.common.processor.service.DegradeServiceImpl.class);
        INSTANCE.implementations.put(com.obvinor.mimikkoui.providers.IFloatBallProvider.class,
                com.obvinor.mimikkoui.float_ball.FloatBallProviderImpl.class);
        INSTANCE.implementations.put(com.obvinor.mimikkoui.launcher_core_service.IObvinorAppListService.class,
                com.obvinor.mimikkoui.launcher3.services.ObvinorAppListService.class);
        INSTANCE.implementations.put(com.obvinor.launcher_settings_service.ISetDefLauncherDialogService.class,
                com.obvinor.mimikkoui.feature_launcher_settings.service.SetDefLauncherDialogService.class);
        INSTANCE.implementations.put(com.obvinor.mimikkoui.providers.IQuickMenuProvider.class,
                com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.QuickMenuProviderImpl.class);
        INSTANCE.implementations.put(com.obvinor.mimikkoui.launcher_info_assistent.providers.IServicePage.class,
                com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage.ServicePageImpl.class);
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public static <T> T get(Class<T> service) {
        return INSTANCE.getService(service);
    }

    public synchronized <T> void register(Class<T> service, T instance) {
        services.put(service, instance);
    }

    public synchronized <T> void register(Class<T> service, Class<? extends T> implementation) {
        implementations.put(service, implementation);
    }

    public synchronized <T> T getService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            Class<?> implementation = implementations.get(service);
            if (implementation == null) {
                return null;
            }
            try {
                instance = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                DebugLog.e("ServiceManager", "create " + implementation.getName(), e);
                return null;
            }
            if (instance instanceof SerializationService) {
                ((SerializationService) instance).init(App.app());
            } else if (instance instanceof DegradeService) {
                ((DegradeService) instance).init(App.app());
            }
            services.put(service, instance);
        }
        return service.cast(instance);
    }

    public <T> T navigation(Class<T> service) {
        return getService(service);
    }
}
