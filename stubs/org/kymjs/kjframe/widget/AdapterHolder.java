/* Stand-in for KJFrame's AdapterHolder (org.kymjs.kjframe.widget, not served by any registry):
   the row view holder KJAdapter hands to convert(), with the getView/setText OrderAct and
   SubOrderAct call. */
package org.kymjs.kjframe.widget;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表行的视图缓存:按 id 找一次子视图后记住。
 */
public class AdapterHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private AdapterHolder(ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** Reuses the holder kept on convertView, or inflates a new row. */
    public static AdapterHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof AdapterHolder) {
            AdapterHolder holder = (AdapterHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
        return new AdapterHolder(parent, layoutId, position);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public AdapterHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
