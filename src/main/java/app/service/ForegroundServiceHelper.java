/*
 * Promotes a service to the foreground with a notification and a foreground service type, without
 * letting a refusal escape. A ForegroundServiceStartNotAllowedException or SecurityException is
 * caught. It is logged as a warning under SystemForegroundService.f, but only when t_2.d().a is 5
 * or lower. The method then returns normally, so callers cannot tell from it whether the service
 * reached the foreground.
 */
package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.t_2;

public abstract class ForegroundServiceHelper {

    public static void startForegroundSafely(final Service svc,
                                             final int notificationId,
                                             final Notification notification,
                                             final int foregroundServiceType) {
        try {
            svc.startForeground(
                    notificationId,
                    notification,
                    foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            t_2 logger = t_2.d();
            String tag = SystemForegroundService.f;
            // 5 is Log.WARN
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            t_2 logger = t_2.d();
            String tag = SystemForegroundService.f;
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }
}
