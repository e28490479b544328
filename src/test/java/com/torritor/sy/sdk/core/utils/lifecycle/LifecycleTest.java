/*
 * Checks how Lifecycle finds a target's annotated methods: a protected method inherited from Base,
 * an interface method together with its annotated override, and an override without the annotation
 * whose base declaration is annotated. Each lifecycle type is invoked once. The recorded calls
 * show that every method ran exactly once, in call order, and that onPause, which nothing
 * declares, adds nothing.
 */
package com.torritor.sy.sdk.core.utils.lifecycle;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LifecycleTest {

    public interface Event {
        @SyLifecycle(SyLifeType.onResume)
        void resumed(Activity activity);
    }

    static class Base {
        final List<String> calls = new ArrayList<>();

        @SyLifecycle(SyLifeType.onDestroy)
        protected void destroyed() {
            calls.add("base destroyed");
        }

        @SyLifecycle(SyLifeType.initActivity)
        public void init(Activity activity) {
            calls.add("base init");
        }
    }

    /**
     * Module overrides init without the annotation, so initActivity reaches it through the
     * annotated declaration in Base, and dispatch runs Module's body.
     */
    static class Module extends Base implements Event {
        @Override
        public void init(Activity activity) {
            calls.add("module init");
        }

        // Annotated here and on the interface, as BoxModule is: it must run once.
        @SyLifecycle(SyLifeType.onResume)
        @Override
        public void resumed(Activity activity) {
            calls.add("resumed");
        }
    }

    @Test
    public void findsProtectedInheritedAndInterfaceMethodsOnce() {
        Module module = new Module();
        Lifecycle lifecycle = new Lifecycle(module);
        assertTrue(lifecycle.isInvoke());

        lifecycle.invoke(SyLifeType.onDestroy, null);
        lifecycle.invoke(SyLifeType.initActivity, null);
        lifecycle.invoke(SyLifeType.onResume, null);
        lifecycle.invoke(SyLifeType.onPause, null);

        // "module init", not "base init": the override runs in place of the base method.
        assertEquals(Arrays.asList("base destroyed", "module init", "resumed"), module.calls);
        // A target with no annotated methods gives isInvoke false.
        assertFalse(new Lifecycle(new Object()).isInvoke());
    }
}
