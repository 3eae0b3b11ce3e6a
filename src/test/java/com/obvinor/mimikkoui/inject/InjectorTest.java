package com.obvinor.mimikkoui.inject;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

/**
 * Bound components reach the {@link Inject} fields of later targets; clearing unbinds them.
 */
public class InjectorTest {

    static class Controller implements Runnable {
        @Override
        public void run() {
        }
    }

    static class Base {
        @Inject(Runnable.class)
        Runnable task;
    }

    static class Screen extends Base {
        @Inject(Controller.class)
        Controller controller;
    }

    @After
    public void tearDown() {
        Injector.clear();
    }

    @Test
    public void boundComponentFillsFieldsOfItsTypes() {
        Controller controller = new Controller();
        Injector.bind(controller);
        Screen screen = new Screen();

        Injector.inject(screen);
        assertSame(controller, screen.controller);
        assertNull(screen.task);

        Injector.inject(screen, true);
        assertSame(controller, screen.task);
    }

    @Test
    public void clearedComponentsAreNotInjected() {
        Injector.bind(new Controller());
        Injector.clear();
        Screen screen = new Screen();

        Injector.inject(screen, true);

        assertNull(screen.controller);
        assertNull(screen.task);
    }
}
