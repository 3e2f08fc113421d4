// Stand-in for the OTA update plugin: installs an APK through a PackageInstaller session and keeps
// the status it would send to Dart.
package ota;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the APK into a new full-install PackageInstaller session, syncs and commits it with a
 * broadcast PendingIntent for the outcome, then records status 2, or status 3 with the
 * IOException's message.
 */
public class OtaUpdater {
    public final Context context;
    public final String authority;
    public final boolean usePackageInstaller;
    public List<Object> status;

    public OtaUpdater(Context context, String authority, boolean usePackageInstaller) {
        this.context = context;
        this.authority = authority;
        this.usePackageInstaller = usePackageInstaller;
    }

    public void installWithPackageInstaller(File apk) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    in.transferTo(out);
                    session.fsync(out);
                }
                Intent done = new Intent("ota.INSTALL_STATUS").setPackage(context.getPackageName());
                session.commit(PendingIntent.getBroadcast(context, id, done, PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
            sendStatus(true, 2, "Installation started", null, null);
        } catch (IOException e) {
            sendStatus(false, 3, "Installation failed: " + e.getMessage(), null, null);
        }
    }

    public void sendStatus(boolean ok, int status, String message, Object error, Object extra) {
        this.status = Arrays.asList(ok, status, message, error, extra);
    }
}
