// Stand-in for the closed ShareInstall SDK: there is no ShareInstall service, so there is no invite data.
package com.sh.sdk.shareinstall.listener;

/**
 * Gets the install's invite data as JSON text.
 */
public interface AppGetInfoListener {
    void onGetInfoFinish(String data);
}
