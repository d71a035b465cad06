/*
 * Binds selectable file results to list rows. Each row gets a 1-based number, the file name, a
 * readable size and the selection state, and row views are reused through a ViewHolder kept in the
 * view's tag. When a primary field is empty, the code falls back to a second field on the same
 * SelectFileInfo for both the size and the name. Even and odd rows get different number badges and
 * row backgrounds, so neighbouring rows can be told apart.
 */
package com.zalvador.meteodata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvador.meteodata.bean.SelectFileInfo;
import com.zalvador.meteodata2.R;

import java.text.DecimalFormat;
import java.util.List;

public class MaterialQueryResultFileAdapter extends BaseAdapter
{
	private List<SelectFileInfo> contentList;
	private Context mContext;

	public MaterialQueryResultFileAdapter(Context context,
			List<SelectFileInfo> dataList)
	{
		this.contentList = dataList;
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return (null == contentList ? 0 : contentList.size());
	}

	@Override
	public Object getItem(int position)
	{
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id, so ids follow list order and not item identity.
		return position;
	}

	class ViewHolder
	{
		TextView num;

		TextView fileName;

		TextView fileSize;

		ImageView ckb;

		LinearLayout item_bg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// Child views are looked up only when a row is first inflated. Recycled rows take them
		// from the tag, which skips repeated findViewById calls.
		if (convertView == null)
		{
			convertView = View.inflate(mContext,
					R.layout.item_material_dataquery_fileresult, null);
			holder = new ViewHolder();

			holder.num = (TextView) convertView
					.findViewById(R.id.material_result_file_num);

			holder.fileName = (TextView) convertView
					.findViewById(R.id.material_result_file_name);
			holder.fileSize = (TextView) convertView
					.findViewById(R.id.material_result_file_size);
			holder.ckb = (ImageView) convertView
					.findViewById(R.id.material_result_file_ckb);

			holder.item_bg = (LinearLayout) convertView
					.findViewById(R.id.material_result_file_bg);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		SelectFileInfo info = contentList.get(position);
		long fileSize = info.getFileSize();
		// A size of 0 is read as unset, and the alternate size field is used in its place.
		if (fileSize == 0)
		{
			fileSize = info.getFSIZE();
		}

		// 将大文件的大小分别转换为GB、MB或者KB，默认是bytes
		DecimalFormat df = new DecimalFormat("###.0");
		String fSize = "";
		// Each range divides by powers of 1024 and keeps one decimal. For example, 1536 falls in
		// the KB range and is shown as "1.5KB", and 3145728 is shown as "3.0MB".
		if (fileSize < 1024)
		{
			double bsize = (double) fileSize;
			fSize = df.format((double) bsize) + "bytes";
		}
		else if (fileSize < 1024 * 1024)
		{
			double ksize = fileSize / (1024.0);
			fSize = df.format((double) ksize) + "KB";
		}
		else if (fileSize < 1024 * 1024 * 1024)
		{
			double msize = fileSize / (1024.0) / (1024.0);
			fSize = df.format((double) msize) + "MB";
		}
		else
		{
			double gsize = fileSize / (1024.0) / (1024.0) / (1024.0);
			fSize = df.format((double) gsize) + "GB";
		}
		fSize = "文件大小 : " + fSize;
		holder.fileSize.setText(fSize);

		holder.num.setText(position + 1 + "");
		// Even positions (rows 1, 3, 5… as shown) get badge shape one on the list background
		// colour. Odd positions get shape two on white.
		if (position % 2 == 0)
		{

			holder.num.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_data_index_one));
			holder.item_bg.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_material_listview_bg));
		}
		else
		{
			holder.num.setBackground(mContext.getResources().getDrawable(
					R.drawable.shape_data_index_two));
			holder.item_bg.setBackgroundColor(mContext.getResources().getColor(
					R.color.color_white));

		}
		String fileName = info.getFileName();
		// A null or empty name falls back to the alternate name field.
		if (fileName == null || fileName.length() == 0)
			fileName = info.getFNAME();

		holder.fileName.setText(fileName);

		// The selected flag drives the checkbox image's selected state. Every bound row sets it,
		// so recycled rows never keep an old state.
		holder.ckb.setSelected(info.isSelected);

		return convertView;
	}

}
