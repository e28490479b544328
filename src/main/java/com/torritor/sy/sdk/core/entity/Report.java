/*
 * Kinds of role event the game passes to DataReport.reportedData.
 */
package com.torritor.sy.sdk.core.entity;

public enum Report {
    SELECT_SERVER_PAGE,
    CREATE_ROLE_PAGE,
    CREATE_ROLE,
    ENTER_GAME,
    UPGRADE_LEVEL,
    UPGRADE_POWER,
    TOTAL_RECHARGE
}
