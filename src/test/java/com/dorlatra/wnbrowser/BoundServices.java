/*
 * connect builds DownLoadService once per Application and registers its binder with the shadow
 * application, so bindService calls receive the real binder. deliverStarts then drains the
 * recorded startService intents into that same instance.
 */
package com.dorlatra.wnbrowser;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.oa.prirolin.DownLoadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * The program's own service as a device runs it: one DownLoadService of the process, created once; a bind hands
 * its real binder (Robolectric, the host here, would hand a null one), and the start commands the program sends
 * reach that same service. The start command and the tests connect it here.
 */
public final class BoundServices {

    private static DownLoadService downloads;
    /**
     * The Application the service belongs to; a new test's Application makes connect build a fresh
     * service.
     */
    private static Application host;

    private BoundServices() {
    }

    /** Creates the process's download service and answers binds to it with its binder. */
    public static DownLoadService connect() {
        Application app = RuntimeEnvironment.getApplication();
        if (host != app) {
            host = app;
            Intent bind = new Intent(app, DownLoadService.class);
            downloads = Robolectric.buildService(DownLoadService.class, bind).create().get();
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, DownLoadService.class), downloads.onBind(bind));
        }
        return downloads;
    }

    /** Hands the start commands sent to the download service so far to it, in order, as the system does. */
    public static void deliverStarts() {
        ShadowApplication app = Shadows.shadowOf(connectedHost());
        // Start ids count up from 1 in delivery order, as the system numbers them.
        int startId = 0;
        for (Intent start = app.getNextStartedService(); start != null; start = app.getNextStartedService()) {
            // Starts meant for other services are taken off the queue and not delivered.
            if (DownLoadService.class.getName().equals(start.getComponent().getClassName())) {
                downloads.onStartCommand(start, 0, ++startId);
            }
        }
    }

    private static Application connectedHost() {
        // Makes sure the service exists for the current Application before its start queue is
        // read.
        connect();
        return host;
    }
}
