/*
 * Loads the properties once, when the class is first used, and answers each lookup with its
 * default when the key is absent. If the file is missing, the null stream makes load throw. The
 * error is logged, and every lookup then returns its default, so SDK_URL gives "".
 */
package com.obnetia.framework.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * The plug-in's settings, read once from platform_config.properties on the class path.
 */
public class PlatformConfig {

    private static final PlatformConfig INSTANCE = new PlatformConfig();
    private final Properties mData = new Properties();

    private PlatformConfig() {
        try (InputStream in = PlatformConfig.class.getClassLoader().getResourceAsStream("platform_config.properties")) {
            mData.load(in);
        } catch (Exception e) {
            DcLogUtil.e("PlatformConfig", "platform_config.properties not read: " + e);
        }
    }

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public String getData(String key, String defaultValue) {
        return mData.getProperty(key, defaultValue);
    }
}
