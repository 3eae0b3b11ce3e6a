package com.obvinor.mimikkoui.toolkit_library;

/**
 * Remote call that makes a process apply the stored skin data to its web-page skin.
 */
public interface WeexSkinUpdater extends WallPaperSkinUpdater {

    String DESCRIPTOR = "com.obvinor.mimikkoui.toolkit_library.WeexSkinUpdater";

    /**
     * The service side, under this interface's descriptor.
     */
    abstract class WeexSkinUpdaterStub extends WallPaperSkinUpdaterStub implements WeexSkinUpdater {

        public WeexSkinUpdaterStub() {
            super(WeexSkinUpdater.DESCRIPTOR);
        }
    }
}
