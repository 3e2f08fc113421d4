/*
 * Covers the three ways OtaUpdater installs an update file: a package installer session when the
 * app holds INSTALL_PACKAGES, a session when told to use the package installer, and otherwise the
 * system install activity, reached through a content URI. Every path must first report the STARTED
 * status.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ota.OtaUpdater;

@RunWith(RobolectricTestRunner.class)
public class OtaInstallTest {
    private static final List<Object> STARTED = Arrays.asList(true, 2, "Installation started", null, null);

    private final Application app = RuntimeEnvironment.getApplication();
    private File apk;

    /**
     * Writes a small file to the cache directory and runs the install through CallbackRunnable
     * with null as its second argument; usePackageInstaller picks the session path even without
     * the permission.
     */
    private OtaUpdater install(boolean usePackageInstaller) throws Exception {
        apk = new File(app.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        OtaUpdater installer = new OtaUpdater(app, "com.appcreator.appcreator_mobile.ota", usePackageInstaller);
        new CallbackRunnable(installer, null, apk).run();
        assertEquals(STARTED, installer.status);
        return installer;
    }

    /**
     * The session path opens exactly one installer session and starts no activity.
     */
    private void assertInstalledBySession() {
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installsThroughASessionWithInstallPackages() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INSTALL_PACKAGES");
        install(false);
        assertInstalledBySession();
    }

    @Test
    public void installsThroughASessionWhenAskedTo() throws Exception {
        install(true);
        assertInstalledBySession();
    }

    @Test
    public void startsTheSystemInstallerOtherwise() throws Exception {
        install(false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.INSTALL_PACKAGE", intent.getAction());
        // The URI is the OtaUpdater authority followed by the file's absolute path; the intent
        // grants read access and starts a new task, which Android requires when an activity is
        // started from an application context.
        assertEquals("content://com.appcreator.appcreator_mobile.ota" + apk.getAbsolutePath(), intent.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(0, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }
}
