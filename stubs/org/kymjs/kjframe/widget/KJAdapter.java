/* Stand-in for KJFrame's KJAdapter (org.kymjs.kjframe.widget, not served by any registry): a
   BaseAdapter over a collection and one row layout whose subclasses fill each row in
   convert(AdapterHolder, T, boolean isScrolling) (OrderAct, SubOrderAct). A null collection
   counts as empty. */
package org.kymjs.kjframe.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 通用列表适配器。构造时监听列表的滚动状态,以 isScrolling 告诉 convert。
 */
public abstract class KJAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    protected Collection<T> mDatas;
    protected final int mItemLayoutId;
    protected boolean isScrolling;
    protected AbsListView mList;

    public KJAdapter(AbsListView view, Collection<T> mDatas, int itemLayoutId) {
        this.mDatas = mDatas == null ? new ArrayList<T>(0) : mDatas;
        this.mItemLayoutId = itemLayoutId;
        this.mList = view;
        if (view != null) {
            view.setOnScrollListener(this);
        }
    }

    /** Swaps the data and redraws the rows. */
    public void refresh(Collection<T> datas) {
        mDatas = datas == null ? new ArrayList<T>(0) : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (mDatas instanceof List) {
            return ((List<T>) mDatas).get(position);
        }
        Iterator<T> it = mDatas.iterator();
        for (int i = 0; i < position; i++) {
            it.next();
        }
        return it.next();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), isScrolling);
        return holder.getConvertView();
    }

    /** Fills one row. */
    public abstract void convert(AdapterHolder helper, T item, boolean isScrolling);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean wasScrolling = isScrolling;
        isScrolling = scrollState != SCROLL_STATE_IDLE;
        if (wasScrolling && !isScrolling) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
