/*
 * Defines a config file name and a set of key strings, all public static final, with no behaviour
 * of its own.
 */
package com.game.sdk.entity;

public class LiulianParamKey {

    public static final String LLHY_CONFIG_INI = "llhyConfig.ini";

    // Liulian
    public static final String LLHY_APP_ID = "LLHY_APP_ID";
    public static final String LLHY_APP_KEY = "LLHY_APP_KEY";

    public static final String LLHY_KS_ID = "LLHY_KS_ID";
    public static final String LLHY_KS_NAME = "LLHY_KS_NAME";

    public static final String LLHY_GDT_ID = "LLHY_GDT_ID";
    public static final String LLHY_GDT_KEY = "LLHY_GDT_KEY";

    /**
     * The constant name and its string differ here: LLHY_TT_APP_ID holds "LLHY_TT_ID". Any stored
     * entry must therefore use the string value, not the constant name.
     */
    public static final String LLHY_TT_APP_ID = "LLHY_TT_ID";
    public static final String LLHY_TT_APP_NAME = "LLHY_TT_NAME";

    /**
     * The UC keys follow the same pattern, dropping APP_ from the string value.
     */
    public static final String LLHY_UC_APP_ID = "LLHY_UC_ID";
    public static final String LLHY_UC_APP_NAME = "LLHY_UC_NAME";

}
