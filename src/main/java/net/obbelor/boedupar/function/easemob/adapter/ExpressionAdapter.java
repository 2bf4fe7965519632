/*
 * Feeds one page of the expression grid. Each item is a drawable resource name that is resolved by
 * name among the app's drawables at bind time, while the delete entry maps straight to its own
 * resource. Rows are reused through convertView.
 */
package net.obbelor.boedupar.function.easemob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import net.obbelor.boedupar.R;

/**
 * 表情面板一页的格子：每项是表情图片的资源名（ee_1 …，最后一项 delete_expression 为删除键）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		// getIdentifier gives 0 for a name with no matching drawable. setImageResource(0) then
		// clears the image, so a recycled cell shows nothing instead of its old icon.
		int resId = "delete_expression".equals(filename) ? R.drawable.delete_expression
				: getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
		imageView.setImageResource(resId);
		return convertView;
	}
}
