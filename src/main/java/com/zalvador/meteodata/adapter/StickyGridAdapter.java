/*
 * Binds term-explanation items into one shared cell layout for a RecyclerView. Items flagged as
 * headers show only a title image, aligned left with a margin. Other items show a centred image
 * with their name beneath it. Because both kinds share one holder type, onBindViewHolder rewrites
 * the image's layout params and the text visibility on every bind.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.meteodata.bean.TermExplainInfo;
import com.zalvador.meteodata.viewholder.TermExplainViewHolder;
import com.zalvador.meteodata2.R;

import java.util.List;

public class StickyGridAdapter extends RecyclerView.Adapter<TermExplainViewHolder> {

    private Context mCtx;
    private List<TermExplainInfo> mTermExplains;

    public StickyGridAdapter(Context ctx, List<TermExplainInfo> termExplains) {
        this.mTermExplains = termExplains;
        mCtx = ctx;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return mTermExplains != null ? mTermExplains.size() : 0;
    }

    @Override
    public void onBindViewHolder(final TermExplainViewHolder holder, int position) {
        TermExplainInfo classInfo = mTermExplains.get(position);
        // A header hides the name text and shows its title image rather than its content image.
        if (classInfo.isHeader()) {
            holder.mTV.setVisibility(View.GONE);

            // The x10 dimension is converted to whole pixels and applied to the top, bottom and
            // left margins only.
            int margin = mCtx.getResources().getDimensionPixelOffset(R.dimen.x10);
            // The params object is edited in place. The cast needs the image's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) holder.mImgContent.getLayoutParams();
            imgLayoutParams.topMargin = margin;
            imgLayoutParams.bottomMargin = margin;
            imgLayoutParams.leftMargin = margin;
            imgLayoutParams.gravity = Gravity.LEFT;
            holder.mImgContent.setImageResource(classInfo.getTitleImgResId());

        } else {
            holder.mImgContent.setImageResource(classInfo.getImgResId());
            // Margins and gravity are reset to zero and centred because a holder last used for a
            // header may be reused here; otherwise the cell would keep the header's left-aligned,
            // padded look.
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) holder.mImgContent.getLayoutParams();
            imgLayoutParams.topMargin = 0;
            imgLayoutParams.bottomMargin = 0;
            imgLayoutParams.leftMargin = 0;
            imgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            holder.mTV.setVisibility(View.VISIBLE);
            holder.mTV.setText(classInfo.getName());
        }

        // Stores the bound item on the item view, so code that holds only the view can get the
        // item back.
        holder.itemView.setTag(classInfo);
    }

    @Override
    public TermExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Passing the parent with attachToRoot false gives the cell layout params from the
        // RecyclerView, which adds the view itself.
        View itemView = inflater.inflate(R.layout.gride_view, parent, false);
        return new TermExplainViewHolder(itemView);
    }
}
