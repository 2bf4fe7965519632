/*
 * Lists PDF files by name: tapping a row opens the file at its path, and a long press asks whether
 * to delete it. Deletion goes through DeleteUtil first, and the row leaves the list only when that
 * reports success, so the list and the stored files stay in step. Listeners are set anew on every
 * bind with that bind's position, so recycled rows act on the file they currently show.
 */
package net.obbelor.boedupar.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.PDFBean;
import net.obbelor.boedupar.utils.DeleteUtil;
import net.obbelor.boedupar.utils.OpenFileUtil;

/**
 * 试题精粹pdf
 */

public class STJCPdfPathAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller by reference; the delete action removes from it directly.
     */
    private List<PDFBean> items;

    public STJCPdfPathAdapter(Context mContext, List<PDFBean> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PDFBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_stjc_pdf, null);
            viewHolder = new ViewHolder();
            viewHolder.pdfPath = (TextView) converView.findViewById(R.id.pdf_path);
            viewHolder.pdfProgress = (TextView) converView.findViewById(R.id.pdf_progress);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        viewHolder.pdfPath.setText(items.get(position).getName());
        // Replaced on every bind. The captured position stays correct because notifyDataSetChanged
        // rebinds rows after a removal.
        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenFileUtil util = new OpenFileUtil();
                util.openFileByPath(mContext, items.get(position).getPath());
            }
        });
        converView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteDialog(position);
                // Returning true consumes the long press, so the click listener does not also open
                // the file.
                return true;
            }
        });
        return converView;
    }

    class ViewHolder {
        private TextView pdfPath;
        private TextView pdfProgress;
    }

    public void showDeleteDialog(final int position) {
        final AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        alertDialog = builder.create();
        // The dialog is shown before its window content is replaced, because AlertDialog builds
        // its own content when first shown and would overwrite an earlier setContentView.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);

        View decorView = window.getDecorView();
        // Zero padding lets the custom layout fill the dialog window to its edges.
        decorView.setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.CENTER);
        window.getAttributes();

        alertDialog.setCanceledOnTouchOutside(true);
        // Keeps the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView cancel = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView delete = (TextView) window.findViewById(R.id.tv_delete);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then deletes the file; a failed delete leaves both the file and
                // its row in place.
                alertDialog.dismiss();
                DeleteUtil deleteUtil = new DeleteUtil();
                String pdfPath = items.get(position).getPath();
                boolean delete = deleteUtil.delete(pdfPath, mContext);
                if(delete){
                    // Removal by index shifts later rows up, and the rebind from
                    // notifyDataSetChanged gives their listeners the new positions.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

    }

}
