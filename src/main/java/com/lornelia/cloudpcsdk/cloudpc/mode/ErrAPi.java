package com.lornelia.cloudpcsdk.cloudpc.mode;

/**
 * The cloud PC service's error-report host (http://errors.example:2011/); nothing reports to it yet.
 */
public interface ErrAPi {
}
