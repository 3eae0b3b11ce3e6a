package def;

/**
 * Generated companion {@code <Screen>$$ARouter$$Autowired} that copies extras into a screen's fields.
 */
public interface AutowiredInjector {
    void inject(Object target);
}
