/*
 * Shows comments in a list and lets the user copy them or delete their own. Each row shows the
 * commenter, the text and the time, and rows whose isMyself flag equals 1 also show a marker and a
 * delete button. A delete, from the button or from the long-press dialog, posts the comment id to
 * a server endpoint through OkHttp. When the reply's code is "0", the item is removed from the
 * shared list, the adapter refreshes and the caller's count TextView is updated. The network
 * callbacks run off the main thread, so all UI work is posted through the Activity's
 * runOnUiThread.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.CommentInfoBean;
import net.obbelor.boedupar.bean.CompostionResultBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionCollectionsCommentsAdapter extends BaseAdapter
{
    private String TAG = "CommentsAdapter";

    /**
     * An Activity is needed rather than a plain Context, because the delete callbacks call
     * runOnUiThread and showDialog builds an AlertDialog on it.
     */
    private Activity context;
    /**
     * The caller's list, which deleteComments changes in place by removing entries.
     */
    private List<CommentInfoBean.DataBean> list;
    /**
     * Built once per adapter and shown for each delete request; both network callbacks hide it.
     */
    private TitleAnLoading titleAnLoading;

    /**
     * A view owned by the caller that is rewritten with the remaining count after each delete. For
     * example, deleting one of five comments sets it to "4条评论".
     */
    private TextView textView;
    /**
     * Fixed at construction; it decides whether rows get the long-press menu.
     */
    private int status;

    public CompositionCollectionsCommentsAdapter(Activity context, List<CommentInfoBean.DataBean> list, TextView textView, int status)
    {
        this.context = context;
        this.list = list;
        titleAnLoading = new TitleAnLoading(context, "");
        this.textView = textView;
        this.status = status;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_composition_comments, null);
            holder = new ViewHolder();
            holder.commentsImage = (ImageView) convertView.findViewById(R.id.comments_image);
            holder.commentsCreator = (TextView) convertView.findViewById(R.id.comments_creator);
            holder.commentsMessage = (TextView) convertView.findViewById(R.id.comments_message);
            holder.commentsDate = (TextView) convertView.findViewById(R.id.comments_date);
            holder.imageMyself = (TextView) convertView.findViewById(R.id.image_myself);
            holder.commentsDelete = (TextView) convertView.findViewById(R.id.comments_delete);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.commentsCreator.setText(list.get(position).getCommentName());
        holder.commentsMessage.setText(list.get(position).getComment());
        holder.commentsDate.setText(list.get(position).getCreateTime());
        holder.commentsMessage.setTag(position);
        if (list.get(position).getIsMyself() == 1)
        {
            holder.imageMyself.setVisibility(View.VISIBLE);
        } else
        {
            holder.imageMyself.setVisibility(View.GONE);
        }
        // Only the user's own comments expose the delete button. Both branches set visibility
        // because a recycled row may come from a row of the other kind.
        if (list.get(position).getIsMyself() == 1)
        {
            holder.imageMyself.setVisibility(View.VISIBLE);
            holder.commentsDelete.setVisibility(View.VISIBLE);
        } else
        {
            holder.imageMyself.setVisibility(View.GONE);
            holder.commentsDelete.setVisibility(View.GONE);
        }

        // The position travels in the tag and is read at click time, and the listener is replaced
        // on every bind, so a recycled button always deletes the comment its row currently shows.
        holder.commentsDelete.setTag(position);
        holder.commentsDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tag holds a boxed Integer, which this cast unboxes.
                int posit = (int) view.getTag();
                deleteComments(list.get(posit).getCommentId(),posit);
            }
        });

        // 长按菜单只在 status 为 0 时可用
        if (status == 0)
        {
            // Because status never changes after construction, every row of one adapter either
            // gets this listener or none.
            convertView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    showDialog(position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        return convertView;
    }

    /**
     * Opens a full-width dialog at the bottom of the screen. It always offers copy, and also
     * offers delete when the clicked comment is the user's own.
     */
    private void showDialog(final int clickPosition)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // AlertDialog installs its own content on first show, so the custom layout is set only
        // after show(); set earlier, it would be replaced.
        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.dialog_tea_info);
        // The decor padding is cleared and the width set to MATCH_PARENT so the layout spans the
        // screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) window.findViewById(R.id.select_title);
        Button cancle = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        // For another user's comment the list holds only the copy entry, so index 0 is its only
        // choice.
        final List<String> dialogList = new ArrayList<>();
        dialogList.add("复制该评论");
        if (list.get(clickPosition).getIsMyself() == 1)
        {
            dialogList.add("删除该评论");
        }
        listView.setAdapter(new DeYuRiBaoSelectAdapter(context, dialogList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The action is chosen by the entry's text: an entry containing "复制" copies, and
                // any other entry deletes. For your own comment the entries are ["复制该评论",
                // "删除该评论"], so tapping index 1 deletes it.
                if (dialogList.get(i).contains("复制"))
                {
                    copy(list.get(clickPosition).getComment());
                } else
                {
                    deleteComments(list.get(clickPosition).getCommentId(),clickPosition);
                }
                // The dialog closes after either action, while a delete goes on in the background.
                alertDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The id is sent in the query string with an empty form body. The position must still point at
     * the same comment when the reply arrives, because the success path removes by index.
     */
    public void deleteComments(int commentId, final int position)
    {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // A new client is made for each call, so no connection pool is shared between deletes.
        OkHttpClient okHttpClient = new OkHttpClient();

        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/deleteCommentInfo?id=" + commentId;
        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);

        // enqueue returns at once, and OkHttp calls onFailure or onResponse on a background
        // thread.
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                context.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                // The body is read here, off the UI thread, because reading it is network I/O and
                // it can be consumed only once.
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        titleAnLoading.hideLoading();
                        try
                        {
                            // A non-2xx reply only hides the loading indicator, leaving the list
                            // as it was.
                            if (response.isSuccessful())
                            {
                                CompostionResultBean bean = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                // The code is compared as the string "0", so only that exact value
                                // removes the item.
                                if (bean != null && bean.getCode().equals("0"))
                                {
                                    // The item is removed first, then the adapter is refreshed,
                                    // then the count text is rebuilt from the new list size.
                                    list.remove(position);
                                    notifyDataSetChanged();
                                    textView.setText(list.size() + "条评论");
                                } else
                                {
                                    //提示错误信息
                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch(Exception e)
                        {
                            // Parsing errors raised inside the UI runnable are caught here, so the
                            // loading indicator stays hidden and the app keeps running.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * The parameter named context hides the Activity field, so the field is reached through
     * this.context. The clip is stored as plain text with a null label.
     */
    private void copy(String context)
    {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, context);
        cmb.setPrimaryClip(clipData);
    }


    static class ViewHolder
    {
        private ImageView commentsImage;
        private TextView commentsCreator; //评论人
        private TextView commentsMessage; //评论内容
        private TextView commentsDate; //评论时间
        private TextView imageMyself; //myself标识
        private TextView commentsDelete; //删除评论
    }

}
