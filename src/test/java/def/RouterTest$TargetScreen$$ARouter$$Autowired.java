package def;

/**
 * The injector that route processing generates for {@link RouterTest.TargetScreen}.
 */
public class RouterTest$TargetScreen$$ARouter$$Autowired implements AutowiredInjector {
    @Override
    public void inject(Object target) {
        RouterTest.TargetScreen screen = (RouterTest.TargetScreen) target;
        screen.type = screen.getIntent().getStringExtra("type");
        screen.issue = screen.getIntent().getIntExtra("issue", 0);
    }
}
