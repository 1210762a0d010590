/*
 * Applies status and navigation bar appearance to an Activity's window across Android versions and
 * vendor ROMs. setStatusBar first sets the bar color by API level, using a tint helper on KitKat.
 * It then picks one way to switch status bar icons between dark and light: a reflected window
 * field when hasSmartBar succeeds, or reflected extra flags when isMiuiRom finds its properties. A
 * manufacturer-string match uses a light-bar bit toggle, and every other device gets plain system
 * UI visibility flags. The remaining public methods each toggle a single window flag or view
 * property and work on their own.
 */
package com.oa.prirolin.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.miraria.core.StatusBarConfig;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class SystemBarHelper {

    /**
     * When isDarkMode is true, the light-status-bar flag is set, giving dark icons on a light bar.
     * color is an ARGB int.
     */
    public static void setStatusBar(Activity act, boolean isDarkMode, int color) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // The API 23 and API 21 branches do the same steps. setStatusBarColor only takes effect
        // while FLAG_TRANSLUCENT_STATUS is clear and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
        // hence the flag changes before it.
        if (sdk >= 23) {
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            act.getWindow().setStatusBarColor(color);
        } else if (sdk >= 21) {
            Window window = act.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (sdk >= 19) {
            // Below Lollipop there is no setStatusBarColor, so KitKat tints through
            // StatusBarConfig. Below KitKat this method applies no color.
            StatusBarConfig statusBarConfig = new StatusBarConfig(act);
            statusBarConfig.setStatusBarTintEnabled(true);
            statusBarConfig.setStatusBarTintColor(color);
            statusBarConfig.setStatusBarDarkMode(isDarkMode, act);
        }

        // Exactly one icon-color path runs, tested in this order, so the first match wins even if
        // a device fits several.
        View decorView = act.getWindow().getDecorView();
        // 魅族手机
        if (hasSmartBar()) {
            setMeizuDarkIcon(isDarkMode, act);
        } else if (isMiuiRom()) {
            // 以上设置不能控制MIUI的状态栏。执行下面的代码
            applyDefaultStatusBarStyle(act, isDarkMode);
        } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            //设置OPPO icon
            setMarshmallowDarkIcon(isDarkMode, act);
        } else {
            // setSystemUiVisibility replaces every visibility flag, discarding any set earlier on
            // this decor view.
            if (isDarkMode) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 判断是否Miui, 目前可以用来判断大部分是否为Miui的机型
     *
     * @return true 为Miui
     */
    public static boolean isMiuiRom() {
        // Reads build.prop from the system root directory and reports a match if any of three
        // version or storage properties exists. If the file cannot be read, the result is false.
        Properties properties = new Properties();
        boolean isMiuiRom = false;
        try {
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (Exception e) {
            e.printStackTrace();
            return isMiuiRom;
        }
        isMiuiRom = properties.getProperty("ro.miui.ui.version.code", null) != null
                || properties.getProperty("ro.miui.ui.version.name", null) != null
                || properties.getProperty("ro.miui.internal.storage", null) != null;
        return isMiuiRom;
    }

    /**
     * 是否魅族手机
     */
    public static boolean hasSmartBar() {
        // getMethod throws instead of returning null when the method is absent, so this returns
        // true exactly when Build has a public no-argument hasSmartBar.
        try {
            // 新型号可用反射调用Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }

    private static void setMeizuDarkIcon(boolean isDarkMode, Activity act) {
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        try {

            // Reads the flag constant and a hidden int field of WindowManager.LayoutParams by
            // reflection, then sets or clears that bit on the window's attributes object. A
            // missing field leaves the object unchanged.
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(params);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int orignValue = field.getInt(params);
            if (isDarkMode) {
                // OR sets the bit and AND-NOT clears it. For example, with value 0x200 and flags
                // 0x1, dark gives 0x201 and light gives 0x1.
                field.set(params, orignValue | value);
            } else {
                field.set(params, (~value) & orignValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the ROM's extra-flags method first. Only if that fails on API 23 or later does it fall
     * back to visibility flags, matching setStatusBar's default branch.
     */
    private static void applyDefaultStatusBarStyle(Activity act, boolean isDarkMode) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        //使用Miui提供的方法
        boolean success = setMiuiDarkIcon(isDarkMode, act);
        if (!success && sdk >= Build.VERSION_CODES.M) {
            if (isDarkMode) {
                if (sdk >= android.os.Build.VERSION_CODES.M) {
                    act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Changes only one bit of the current visibility flags rather than replacing them all. On API
     * 21 and 22 it toggles the navigation bar's light flag instead of the status bar's.
     */
    private static void setMarshmallowDarkIcon(boolean isDarkMode, Activity act) {
        final Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 允许绘制系统栏背景
        int mode = window.getDecorView().getSystemUiVisibility();
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= android.os.Build.VERSION_CODES.M) {
            if (isDarkMode) {
                //字体颜色（黑色）
                mode |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                //字体颜色（白色）
                mode &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (sdk >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (isDarkMode) {
                mode |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                mode &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }

        window.getDecorView().setSystemUiVisibility(mode);
    }

    /**
     * 更改miui状态栏字体颜色为黑色
     *
     * @param isDarkMode 是否设置为 status bar mode
     * @return true：修改成功，false：修改失败
     */
    private static boolean setMiuiDarkIcon(boolean isDarkMode, Activity act) {
        // Dark mode passes the flag to the reflected setExtraFlags as both arguments; light mode
        // passes 0 and the flag. Returns false if the window is null or any reflection step
        // throws.
        boolean result = false;
        Window window = act.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDarkMode) {
                    //黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * On Lollipop and later, content is laid out under a fully transparent status bar. On KitKat
     * the translucent status flag is set through the window attributes instead.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity act, boolean isDarkMode) {
        int sdk = android.os.Build.VERSION.SDK_INT;

        if (sdk >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            // Replaces every visibility flag, which clears any light-status-bar bit set earlier by
            // setStatusBar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                final Window window = act.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
                // The attributes are changed in place and then passed back through setAttributes,
                // so the window applies the change.
                window.setAttributes(winParams);
            }
        }
    }


    /**
     * Sets or clears the translucent status bar flag; does nothing below KitKat.
     */
    public static void setStatusBarTranslucent(Activity act, boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Sets or clears the translucent navigation bar flag; does nothing below KitKat.
     */
    public static void setNavigationBarTranslucent(Activity act, boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 给activity设置系统栏的间隔
     *
     * @param act
     */
    public static void setFitsSystemWindows(Activity act, boolean systemWindows) {

        // Acts on the first child of android.R.id.content, the activity's root layout. Before
        // setContentView there is no child, so nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            ViewGroup contentView = (ViewGroup) act.findViewById(android.R.id.content);
            if (contentView.getChildCount() > 0) {

                ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
                if (rootView != null)
                    rootView.setFitsSystemWindows(systemWindows);
            }
        }
    }
}
