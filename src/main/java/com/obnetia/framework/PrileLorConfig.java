package com.obnetia.framework;

import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.util.PlatformConfig;

/**
 * The framework's state: the ids from the settings, the logged-in user, the roles the game reports
 * and the init and login flags.
 */
public class PrileLorConfig {

    public static String JYSL_GAMEID = PlatformConfig.getInstance().getData("JYSL_GAMEID", "");
    public static String JYSL_PARTNERID = PlatformConfig.getInstance().getData("JYSL_PARTNERID", "");
    public static String JYSL_CHANNEL_ID = PlatformConfig.getInstance().getData("JYSL_CHANNEL_ID", "");

    // the user of the last accepted login
    public static String sUid = null;
    public static String sAccount;
    public static String sNewUid;
    public static String sToken;
    public static String sUserName;

    // set by the game before createRole, roleUpLevel and enterGame
    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;
    public static DcRoleParam onEnterRoleInfo;

    private static final PrileLorConfig INSTANCE = new PrileLorConfig();
    private boolean isInit = false;
    private boolean isLogin = false;

    public static PrileLorConfig getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
