/*
 * Backs a grid of image file paths, loading each through Glide as a center-cropped thumbnail and
 * ticking those found in selectList. Tapping a tick icon first checks that the file exists. It
 * then either replaces the selection, when SelectPicActivity.SELECT_MAX is 1, or toggles the path
 * while keeping at most SELECT_MAX entries. Each change reports the new size to
 * OnSelectChangeListener, and callers read the result back through getSelectList.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.SelectPicActivity;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.view.AlertDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片的gridview的适配器
 */
public class PicAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<String> list;

	/**
	 * Selected paths in the order they were picked; contains and remove compare them with String
	 * equals.
	 */
	private ArrayList<String> selectList;

	public PicAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
		selectList = new ArrayList<String>();
	}

	public void setSelectList(ArrayList<String> list) {
		// A null argument gets a fresh empty list so the later contains and size calls always have
		// a list; a non-null one is kept as given.
		if (list != null) {
			this.selectList = list;
		} else {
			this.selectList = new ArrayList<String>();
		}
	}

	public ArrayList<String> getSelectList() {
		return selectList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pic_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder shows while loading, and load_failed shows if the file cannot be loaded.
		Glide.with(context).load(new File(getItem(position)))
				.placeholder(R.mipmap.table_no_pic) // 占位图片
				.error(R.mipmap.load_failed)
				.centerCrop()
				.into(holder.iv_img);
		// The tick is reset to unchecked first because a recycled view may still show another
		// cell's tick.
		holder.iv_checked.setImageResource(R.mipmap.picture_cheked_no);
		if (selectList.contains(getItem(position))) {
			holder.iv_checked.setImageResource(R.mipmap.picture_cheked);
		}
		// Only the tick icon is clickable; each bind makes a new listener holding the current
		// position.
		MyOnClick click = new MyOnClick(position, holder);
		holder.iv_checked.setOnClickListener(click);
		return convertView;
	}

	class MyOnClick implements View.OnClickListener {

		private int pos;
		ViewHolder holder;

		public MyOnClick(int position, ViewHolder holder) {
			this.pos = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Existence is checked at click time; a missing file only shows a dialog and leaves
			// the selection unchanged.
			File file = new File(list.get(pos));
			if (!file.exists()) {
				new AlertDialog(context)
						.builder()
						.setMsg(
								Contants.getString(context, R.string.no_exist))
						.setNegativeButton(
								Contants.getString(context, R.string.confirm),
								null).show();
			} else {
				// In single-pick mode the selection is replaced by this path, and
				// notifyDataSetChanged redraws every cell so the old tick clears; tapping the
				// selected picture again keeps it selected.
				if (SelectPicActivity.SELECT_MAX == 1) {
					selectList.clear();
					selectList.add(list.get(pos));
					notifyDataSetChanged();
					if (onSelectChangeListener != null) {
						onSelectChangeListener.onChange(selectList.size());
					}
				} else {
					// In multi-pick mode with SELECT_MAX 9 and 9 picked, tapping a picked one
					// unticks and removes it, while tapping a tenth shows the limit dialog.
					if (selectList.contains(list.get(pos))) {
						holder.iv_checked
								.setImageResource(R.mipmap.picture_cheked_no);
						selectList.remove(list.get(pos));
					} else if (selectList.size() >= SelectPicActivity.SELECT_MAX) {
						AlertDialogUtils
								.showSingle(
										context,Contants.getString(context,R.string.i_know),
										Contants.getString(context,R.string.zuiduo_pic)
												+ SelectPicActivity.SELECT_MAX
												+ Contants.getString(context,R.string.zuiduo_pic_));
						return;
					} else {
						// Only this cell's icon is updated, so no full redraw is needed.
						holder.iv_checked
								.setImageResource(R.mipmap.picture_cheked);
						selectList.add(list.get(pos));
					}
					if (onSelectChangeListener != null) {
						onSelectChangeListener.onChange(selectList.size());
					}
				}
			}
		}
	}

	private class ViewHolder {
		ImageView iv_img, iv_checked;

		public ViewHolder(View convertView) {
			iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
		}
	}

	private OnSelectChangeListener onSelectChangeListener;

	public void setOnSelectChangeListener(
			OnSelectChangeListener onSelectChangeListener) {
		this.onSelectChangeListener = onSelectChangeListener;
	}

	public interface OnSelectChangeListener {
		void onChange(int selectSize);
	}
}
