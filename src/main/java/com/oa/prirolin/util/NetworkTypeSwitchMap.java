/*
 * Builds a table once, when the class is first used, that is indexed by DeviceUtils.NetworkType
 * ordinal and holds the case numbers. Switch code reads table[type.ordinal()] and branches on the
 * number it gets back.
 */
package com.oa.prirolin.util;

import app.device.DeviceUtils;

/**
 * Maps NetworkType ordinals to fixed case numbers from 1 to 6 for switch statements, so they do
 * not depend on enum order.
 */
class NetworkTypeSwitchMap {
    /**
     * The table is sized from values().length when the class loads, so every ordinal that exists
     * then has a slot. Slots that are never assigned stay 0.
     */
    static final int[] $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType = new int[DeviceUtils.NetworkType.values().length];

    static {
        // Each NoSuchFieldError is swallowed, so a removed constant leaves its slot at 0, which
        // matches no case.
        try {
            // Example: if NET_NO has ordinal 3, slot 3 becomes 1, and a switch on NET_NO takes
            // case 1 wherever the constant sits in the enum.
            $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType[DeviceUtils.NetworkType.NET_NO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType[DeviceUtils.NetworkType.NET_2G.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType[DeviceUtils.NetworkType.NET_3G.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType[DeviceUtils.NetworkType.NET_4G.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Case numbers follow the order of these statements, not the enum, so NET_WIFI is case
            // 5 even if it is declared first.
            $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType[DeviceUtils.NetworkType.NET_WIFI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$oa$prirolin$util$NetworkUtil$NetworkType[DeviceUtils.NetworkType.NET_UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
