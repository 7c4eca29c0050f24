/*
 * Checks that the default uncaught-exception handler in place when a test starts is a
 * CrashHandler, and that handing it an exception writes a report to the log and asks the process
 * to exit with status 10. The rule captures that handler before AppHost's setup swaps it out. A
 * temporary SecurityManager turns the exit request into a SecurityException, so the JVM keeps
 * running and the test can read the log from ShadowLog afterwards.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelralix.util.CrashHandler;

import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLog;

/** Crash handler: an uncaught exception is reported to the log and ends the process. */
public class CrashTest extends AppHost {

    private Thread.UncaughtExceptionHandler installed;

    /** Rules run before AppHost's @Before replaces the handler PelraLix installed at the start. */
    @Rule
    public final ExternalResource appHandler = new ExternalResource() {
        @Override
        protected void before() {
            // Only this captured handler is exercised, never whatever AppHost installs later.
            installed = Thread.getDefaultUncaughtExceptionHandler();
        }
    };

    @Test
    public void uncaughtExceptionIsReportedAndEndsTheProcess() {
        assertTrue(installed instanceof CrashHandler);
        int[] exitStatus = {-1};
        // checkExit records the status and throws, so the handler's exit call unwinds back into
        // the catch below instead of stopping the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }

            // An empty check lets every other permission pass, including the
            // setSecurityManager(null) call in finally.
            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            installed.uncaughtException(Thread.currentThread(), new IllegalStateException("no such asset"));
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals(10, exitStatus[0]);
        } finally {
            // Removed in finally so later tests run without the exit interception, whether or not
            // the assertions passed.
            System.setSecurityManager(null);
        }

        // The first entry logged under this tag is taken as the report.
        String report = ShadowLog.getLogsForTag("TAG --> CrashHandler").get(0).msg;
        assertTrue(report.contains("CAUSE OF ERROR"));
        assertTrue(report.contains("java.lang.IllegalStateException: no such asset"));
        assertTrue(report.contains("SDK: 35"));
    }
}
