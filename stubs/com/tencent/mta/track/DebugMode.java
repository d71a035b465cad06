/* Stand-in for Tencent MTA's DebugMode (com.tencent.mta.track, not served by any registry): the
   mode ApplicationContext passes to StatisticsDataAPI.instance. */
package com.tencent.mta.track;

/**
 * 统计调试模式。
 */
public enum DebugMode {
    DEBUG_OFF
}
