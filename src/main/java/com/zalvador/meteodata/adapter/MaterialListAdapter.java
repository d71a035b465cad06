/*
 * Backs a list view of MaterialInfo rows; each row shows a title, a star rating and an icon, and
 * has three tap targets that open other activities. getView inflates or reuses a row, binds it
 * through setDatas, and then attaches click handlers that capture the row's bean and pass its
 * codes as Intent extras. Search and assess first check the static LData.userInfo and open the
 * login screen when it is null. getType, isStartCurrType and isEndCurrType instead treat mList as
 * a list of categories, each holding getItems(), and map a flat position onto those categories.
 */
package com.zalvador.meteodata.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvador.meteodata.activity.AssessAct;
import com.zalvador.meteodata.activity.LoginAct;
import com.zalvador.meteodata.activity.MaterialDataQueryAct;
import com.zalvador.meteodata.activity.MaterialDataQueryResultAct;
import com.zalvador.meteodata.activity.MaterialListDetailsAct;
import com.zalvador.meteodata.bean.MaterialInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata2.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MaterialListAdapter extends BaseAdapter {
    private Context mContext;

    private List<MaterialInfo> mList;
    ArrayList<ImageView> imageList;

    /**
     * Set only by the three-argument constructor; while it is null or empty, setDatas never swaps
     * in a per-category image and always loads the bean's own image URL.
     */
    private String CategoryID;

    /**
     * Leaves CategoryID null, so rows from this adapter always show getImgUrl as given.
     */
    public MaterialListAdapter(Context mContext, List<MaterialInfo> mList) {
        super();
        this.mContext = mContext;
        this.mList = mList;
    }

    public MaterialListAdapter(Context mContext, String CategoryID, List<MaterialInfo> mList) {
        super();
        this.CategoryID = CategoryID;
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Stores the given list as the backing list, then redraws attached views; passing null makes
     * getCount report 0 rows.
     */
    public void notifyDataSetChanged(List<MaterialInfo> mList) {
        this.mList = mList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null backing list gives an empty list view rather than an exception.
        if (mList != null) {
            return mList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Position must be in 0..getCount()-1, since the list is indexed directly.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean's hashCode, not from the position.
        return mList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows get a fresh ViewHolder stored as the view tag; recycled rows get their holder
        // back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.material_list_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's views are looked up again on every call, for both new and recycled rows.
        holder.title = (TextView) convertView.findViewById(R.id.item_love_title);
        holder.search = (TextView) convertView.findViewById(R.id.material_list_search);
        holder.assess = (TextView) convertView.findViewById(R.id.material_list_assess);
        holder.bg = (RelativeLayout) convertView.findViewById(R.id.material_riahtList_item_bg);
        holder.item = (LinearLayout) convertView.findViewById(R.id.material_item);
        holder.icon = (ImageView) convertView.findViewById(R.id.item_love_icon);
        holder.describe = (TextView) convertView.findViewById(R.id.item_love_describe);
        holder.star = (LinearLayout) convertView.findViewById(R.id.item_love_star);

        // The bean is final so the anonymous listeners can capture it. The listeners are set again
        // on every call, so a recycled row's taps act on the bean at the current position.
        final MaterialInfo bean = mList.get(position);
        setDatas(holder, bean, position);

        holder.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search requires a logged-in user. When LData.userInfo is null only the login
                // screen opens, and the search is not resumed afterward by this code.
                if (LData.userInfo == null) {
                    Intent intent = new Intent(mContext, LoginAct.class);
                    mContext.startActivity(intent);
                } else {
                    // Only the exact string "1" goes straight to the result screen. Any other
                    // value, null included, opens the query form, which also receives
                    // datasourcecode.
                    if ("1".equals(bean.getIsDirectSearch())) {
                        Intent intent = new Intent(mContext, MaterialDataQueryResultAct.class);
                        intent.putExtra("dataCode", bean.getDataCode());
                        intent.putExtra("storageType", bean.getStorageType());
                        intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                        intent.putExtra("uDataCode", bean.getUdataCode());
                        intent.putExtra("chnName", bean.getCHNName());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MaterialDataQueryAct.class);
                        intent.putExtra("dataCode", bean.getDataCode());
                        intent.putExtra("storageType", bean.getStorageType());
                        intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                        intent.putExtra("uDataCode", bean.getUdataCode());
                        intent.putExtra("chnName", bean.getCHNName());
                        intent.putExtra("datasourcecode", bean.getDatasourcecode());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        holder.assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as search; the assess screen receives only the display name and
                // data code.
                if (LData.userInfo == null) {
                    Intent intent = new Intent(mContext, LoginAct.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AssessAct.class);
                    intent.putExtra("chnName", bean.getCHNName());
                    intent.putExtra("dataCode", bean.getDataCode());
                    mContext.startActivity(intent);
                }
            }
        });

        // Tapping the whole row has no login check and passes the favorite flag and datasourcecode
        // along with the usual fields.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaterialListDetailsAct.class);
                intent.putExtra("dataCode", bean.getDataCode());
                intent.putExtra("storageType", bean.getStorageType());
                intent.putExtra("isDirectSearch", bean.getIsDirectSearch());
                intent.putExtra("uDataCode", bean.getUdataCode());
                intent.putExtra("chnName", bean.getCHNName());

                intent.putExtra("isFavorite", bean.getIsFavorite());
                intent.putExtra("datasourcecode", bean.getDatasourcecode());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so setDatas can bind them without knowing the
     * layout.
     */
    private static class ViewHolder {
        private TextView title, search, assess;
        private RelativeLayout bg;
        private ImageView icon; // 图标
        private TextView describe;
        private LinearLayout star, item;
    }

    /**
     * 设置数据
     *
     * @param holder
     * @param bean
     */
    public void setDatas(ViewHolder holder, MaterialInfo bean, int position) {

        // A null or empty name is set explicitly to empty text, so a recycled row does not keep
        // the previous row's title.
        if (!TextUtils.isEmpty(bean.getCHNName())) {
            holder.title.setText(bean.getCHNName());
        } else {
            holder.title.setText("");
        }

        // Rows alternate backgrounds by position: even positions are white and odd ones use the
        // list tint, so position 0 is white and position 1 is tinted.
        if (position % 2 == 0) {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            holder.bg.setBackgroundColor(mContext.getResources().getColor(R.color.color_material_listview_bg));
        }

        String isEvaluate = bean.getIsEvaluate();
        // The star container is cleared first because a recycled row still holds the previous
        // row's stars, and five more are appended below.
        holder.star.removeAllViews();
        // Only the exact value "0" means unrated. Any other value, null included, falls through to
        // the score check, and an empty score there shows the same no-rating text.
        if ("0".equals(isEvaluate)) {
            holder.describe.setText("暂无评价");
        } else {
            String evaluateScore = bean.getEvaluateScore();
            if (!TextUtils.isEmpty(evaluateScore)) {
                holder.describe.setText("用户满意度:");

                // The score must be a decimal string; the BigDecimal constructor throws
                // NumberFormatException for any other text.
                BigDecimal b = new BigDecimal(evaluateScore);
                // 四舍五入，保留0位小数，ROUND_HALF_UP表示四舍五入
                int f = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                // Draws five stars, the first f of them solid. For example, a score of "3.5"
                // rounds half up to 4, giving four solid and one hollow, while "2.4" rounds to 2.
                // A score of 5 or more fills all five, and 0 or less leaves all five hollow.
                for (int i = 0; i < 5; i++) {

                    ImageView imageView = new ImageView(mContext);
                    ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(lp);
                    lp.rightMargin = 10;
                    if (i < f) {
                        imageView.setBackground(mContext.getResources().getDrawable(R.drawable.star_solid));
                    } else {
                        imageView.setBackground(mContext.getResources().getDrawable(R.drawable.star_hollow));
                    }
                    holder.star.addView(imageView);
                }
            } else {
                holder.describe.setText("暂无评价");
            }
        }

        if (bean.getImgUrl() != null && bean.getImgUrl().startsWith("http://")) {
            if (bean.getImgUrl().contains("default.png") && !TextUtils.isEmpty(CategoryID)) {
                // Categories "1", "7", "11" and "23" all load the same fixed image, and "20" and
                // "21" share a second one.
                if (CategoryID.equals("1")) {
                    Glide.with(mContext)
                            .load("http://image.data.cma.cn/static/image/dataDef/kb-a-01.png")
                            .placeholder(R.drawable.home_love_default)
                            .error(R.drawable.home_love_default)
                            .into(holder.icon);
                } else if (CategoryID.equals("20") || CategoryID.equals("21")) {
                    Glide.with(mContext)
                            .load("http://image.data.cma.cn/static/image/dataDef/duiliu.png")
                            .placeholder(R.drawable.home_love_default)
                            .error(R.drawable.home_love_default)
                            .into(holder.icon);
                } else if (CategoryID.equals("7")) {
                    Glide.with(mContext)
                            .load("http://image.data.cma.cn/static/image/dataDef/kb-a-01.png")
                            .placeholder(R.drawable.home_love_default)
                            .error(R.drawable.home_love_default)
                            .into(holder.icon);
                } else if (CategoryID.equals("23")) {
                    Glide.with(mContext)
                            .load("http://image.data.cma.cn/static/image/dataDef/kb-a-01.png")
                            .placeholder(R.drawable.home_love_default)
                            .error(R.drawable.home_love_default)
                            .into(holder.icon);
                } else if (CategoryID.equals("11")) {
                    Glide.with(mContext)
                            .load("http://image.data.cma.cn/static/image/dataDef/kb-a-01.png")
                            .placeholder(R.drawable.home_love_default)
                            .error(R.drawable.home_love_default)
                            .into(holder.icon);
                } else if (CategoryID.equals("22")) {
                    // In category "22" the image depends on the data code, which must be non-null
                    // here because equals is called on it. Three specific codes get their own
                    // images and any other code keeps getImgUrl.
                    if (bean.getDataCode().equals("M.0001.0008.S001")) {
                        Glide.with(mContext)
                                .load("http://image.data.cma.cn/static/image/dataDef/kuaixun5.png")
                                .placeholder(R.drawable.home_love_default)
                                .error(R.drawable.home_love_default)
                                .into(holder.icon);
                    } else if (bean.getDataCode().equals("M.0001.0009.S001")) {
                        Glide.with(mContext)
                                .load("http://image.data.cma.cn/static/image/dataDef/taifeng52.jpg")
                                .placeholder(R.drawable.home_love_default)
                                .error(R.drawable.home_love_default)
                                .into(holder.icon);
                    } else if (bean.getDataCode().equals("M.0001.0043.S001")) {
                        Glide.with(mContext)
                                .load("http://image.data.cma.cn/static/image/dataDef/duiliu.png")
                                .placeholder(R.drawable.home_love_default)
                                .error(R.drawable.home_love_default)
                                .into(holder.icon);
                    } else {
                        Glide.with(mContext)
                                .load(bean.getImgUrl())
                                .placeholder(R.drawable.home_love_default)
                                .error(R.drawable.home_love_default)
                                .into(holder.icon);
                    }
                } else {
                    // Any category not listed above keeps the row's own default image URL.
                    Glide.with(mContext)
                            .load(bean.getImgUrl())
                            .placeholder(R.drawable.home_love_default)
                            .error(R.drawable.home_love_default)
                            .into(holder.icon);
                }
            } else {
                Glide.with(mContext)
                        .load(bean.getImgUrl())
                        .placeholder(R.drawable.home_love_default)
                        .error(R.drawable.home_love_default)
                        .into(holder.icon);
            }

        } else {
            // Every branch uses the same placeholder and error drawable, so a row shows the
            // default icon while loading or when loading fails.
            Glide.with(mContext)
                    .load(bean.getImgUrl())
                    .placeholder(R.drawable.home_love_default)
                    .error(R.drawable.home_love_default)
                    .into(holder.icon);
        }

    }


    /**
     * Overwritten with mList.size() on every getType call.
     */
    private int typeCount;

    /**
     * @param position
     * @return 所在分类的序号（从1开始），未找到时为0
     */
    public int getType(int position) {

        // Adds up each category's item count in order and returns the 1-based index of the first
        // category whose running total passes the position. With counts 3 and 2, positions 0–2
        // give 1, positions 3–4 give 2, and position 5 gives 0.
        int type = 0;
        int length = 0;
        typeCount = mList.size();
        for (int i = 0; i < typeCount; i++) {
            length += mList.get(i).getItems().size();
            if (position <= (length - 1)) {
                type = i + 1;
                break;
            }
        }
        return type;
    }

    /**
     * @param position
     * @return 当前位置是否是当前分类的第一个
     */
    public boolean isStartCurrType(int position) {
        // Adds up the sizes of the categories before this position's category; the position is a
        // category start when it equals that offset. With counts 3 and 2, position 3 gives offset
        // 3, so the result is true. When getType returns 0 the offset stays 0, so only position 0
        // is true.
        int type = getType(position);
        int length = 0;
        for (int i = 0; i < type - 1; i++) {
            length += mList.get(i).getItems().size();
        }
        if (position - length == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param position
     * @return 当前位置是否是当前分类的最后一个
     */
    public boolean isEndCurrType(int position) {
        int type = getType(position);

        // Position must be below the total item count, because a type of 0 would index -1 and
        // throw. With counts 3 and 2, position 4 gives length 2 and offset 3; 4-3 equals 2-1, so
        // the result is true.
        int length = mList.get(type - 1).getItems().size();
        int tempLength = 0;
        for (int i = 0; i < type - 1; i++) {
            tempLength += mList.get(i).getItems().size();
        }
        if (position - tempLength == length - 1) {
            return true;
        } else {
            return false;
        }
    }
}
