// Stand-in for skin-support's widget interface (skin.support:skin-support), which no registry
// serves: a view or screen that repaints itself when the skin changes.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
