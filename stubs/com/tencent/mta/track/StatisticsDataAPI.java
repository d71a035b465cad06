/* Stand-in for Tencent MTA's StatisticsDataAPI (com.tencent.mta.track, not served by any
   registry): ApplicationContext gets the instance at start. Analytics has no use here, so the
   stand-in records nothing and sends nothing. */
package com.tencent.mta.track;

import android.content.Context;

/**
 * 统计接口:不做任何事。
 */
public final class StatisticsDataAPI {

    private static StatisticsDataAPI instance;

    private StatisticsDataAPI() {
    }

    public static synchronized StatisticsDataAPI instance(Context context, DebugMode debugMode) {
        if (instance == null) {
            instance = new StatisticsDataAPI();
        }
        return instance;
    }
}
