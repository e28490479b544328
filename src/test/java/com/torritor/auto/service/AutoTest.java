/*
 * Exercises Auto's reflective helpers: methodInvoke calling a method on a target, proxy making an
 * interface with nothing behind it, and ProxyBuilder routing a proxy's calls to registered
 * implementations. The nested interfaces are fixtures only, and Both joins two unrelated
 * interfaces so that dispatch by declaring interface can be observed.
 */
package com.torritor.auto.service;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AutoTest {

    public interface Plugin {
        boolean isInit();

        int count();

        long maxUploadSize();

        String name();

        void init();

        /**
         * The one default method; the first test calls it through methodInvoke to show that a
         * default method runs against the target's own name().
         */
        default String greet() {
            return "hi " + name();
        }
    }

    public interface Named {
        String name();
    }

    public interface Event {
        String onEvent(String what);
    }

    public interface Both extends Named, Event {
    }

    @Test
    public void methodInvokeRethrowsCauseAndRunsDefaultMethods() throws Throwable {
        // init throws, so the test can see which exception methodInvoke lets out.
        Plugin impl = new Plugin() {
            public boolean isInit() { return true; }
            public int count() { return 1; }
            public long maxUploadSize() { return 1; }
            public String name() { return "impl"; }
            public void init() { throw new IllegalStateException("boom"); }
        };
        assertEquals("hi impl", Auto.methodInvoke(impl, Plugin.class.getMethod("greet"), null));
        try {
            Auto.methodInvoke(impl, Plugin.class.getMethod("init"), null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
        }
    }

    @Test
    public void emptyProxyReturnsDefaultsAndIdentity() {
        // Two proxies with no implementation: every call does nothing and returns its return
        // type's default (false, 0, 0L, null).
        Plugin a = Auto.proxy(Plugin.class);
        Plugin b = Auto.proxy(Plugin.class);
        a.init();
        assertFalse(a.isInit());
        assertEquals(0, a.count());
        assertEquals(0L, a.maxUploadSize());
        assertNull(a.name());
        // hashCode and equals follow identity, so a proxy equals only itself.
        assertEquals(System.identityHashCode(a), a.hashCode());
        assertTrue(a.equals(a));
        assertNotEquals(a, b);
    }

    @Test
    public void builderDispatchesByDeclaringInterfaceAndFansOutEvents() {
        // build runs before any register, yet the later calls reach the registered lambdas, so
        // implementations are looked up at call time.
        ProxyBuilder<Both> builder = Auto.proxyBuilder(Both.class);
        Both both = builder.build();
        List<String> calls = new ArrayList<>();
        builder.register(Named.class, (Named) () -> "named")
                .register(Event.class, (Event) what -> { calls.add("first " + what); return "r1"; })
                .register(Event.class, (Event) what -> { calls.add("second " + what); return "r2"; });
        assertEquals("named", both.name());
        // Both Event implementations run in registration order, and the first one's result is
        // returned.
        assertEquals("r1", both.onEvent("e"));
        assertEquals("[first e, second e]", calls.toString());
    }

    @Test
    public void builderReportsMissingImplementationAndReturnsDefault() {
        List<String> errors = new ArrayList<>();
        // With nothing registered, isInit reaches the throw listener with the interface's name
        // plus ".isInit" and still returns false.
        Plugin plugin = Auto.proxyBuilder(Plugin.class).registerThrowListener(e -> errors.add(e.getMessage())).build();
        assertFalse(plugin.isInit());
        assertEquals("[" + Plugin.class.getName() + ".isInit]", errors.toString());
    }
}
