/* Stand-in for KJFrame's KJRefreshListener (org.kymjs.kjframe.widget, not served by any
   registry): what KJListView calls on a pull to refresh and on load-more (OrderAct,
   SubOrderAct). */
package org.kymjs.kjframe.widget;

/**
 * KJListView 的刷新回调。
 */
public interface KJRefreshListener {
    void onRefresh();

    void onLoadMore();
}
