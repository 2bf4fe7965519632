/*
 * Lists the error-question files the user has exported and opens one when its row is tapped.
 * onCreate sets up the titled loading bar and reads the saved file names with getPathList. If a
 * list came back, it attaches the inner adapter, which shows each name and hands the tapped file
 * to OpenFileUtil.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.OpenFileUtil;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 智能批改已导出的错题信息 显示
 */

public class IntelligenErrorExportedActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private ListView homeworkErrorExported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_error_exported);


        titleAnLoading = new TitleAnLoading(this, "我的下载");
        titleAnLoading.initTitle();
        homeworkErrorExported = (ListView) findViewById(R.id.homework_error_exported);


        List<String> pathList = getPathList();
        // Gson can return null, for instance when the stored text is the JSON literal null, so the
        // adapter is attached only when a real list comes back.
        if (pathList != null) {
            HomeWorkErrorExportedAdapter homeWorkErrorExportedAdapter = new HomeWorkErrorExportedAdapter(this, pathList);
            homeworkErrorExported.setAdapter(homeWorkErrorExportedAdapter);
        }


    }


    /**
     * 获取下载文件的列表
     */
    private List<String> getPathList() {
        // The list of exported file names is read from this preferences file, stored as a JSON
        // string array.
        SharedPreferences share = getSharedPreferences("SP_NewUserModel_List", MODE_PRIVATE);
        String text = share.getString("KEY_NewUserModel_LIST_DATA", "");
        List<String> pathList = new ArrayList<>();
        if (text != "") {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<String> element type, which a plain
            // List.class would lose to erasure.
            pathList = gson.fromJson(text, new TypeToken<List<String>>() {
            }.getType());
        }
        return pathList;
    }


    /**
     * Each row shows the stored file name as its text; tapping the row passes the file under the
     * external storage root, where toErrorPDF wrote it, to OpenFileUtil, so an app on the phone can open it.
     */
    class HomeWorkErrorExportedAdapter extends BaseAdapter {


        private Activity mContext;

        private List<String> items;

        public HomeWorkErrorExportedAdapter(Activity context, List<String> items) {
            this.mContext = context;
            this.items = items;

        }

        @Override
        public int getCount() {
            // One row for each stored file name.
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the row id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {


            ViewHolder viewHolder;
            // A new row is inflated only when ListView has no recycled view to offer. The holder
            // is kept in the view's tag so that recycled rows skip findViewById.
            if (view == null) {


                view = LayoutInflater.from(mContext).inflate(R.layout.item_homework_error_exported, null);

                viewHolder = new ViewHolder();


                viewHolder.homeworkErrorName = (TextView) view.findViewById(R.id.homework_error_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            viewHolder.homeworkErrorName.setText(items.get(position));

            // The listener is set again on every call, because a recycled view would otherwise
            // still open the file of the row it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //用手机软件打开这个文件
                    OpenFileUtil openFileUtil = new OpenFileUtil();
                    // The path is the external storage root, a slash and the stored name; for
                    // example, the name a.pdf becomes the root path followed by /a.pdf.
                    openFileUtil.openFileByPath(mContext, Environment.getExternalStorageDirectory() + "/" + items.get(position));

                }
            });


            return view;

        }


        class ViewHolder {

            private TextView homeworkErrorName;

        }
    }
}
