/*
 * Form row that combines a label, a required-field marker, and either a tap-to-choose text with an
 * arrow or a text input. The two-argument constructor inflates the row into this layout, hides the
 * marker and shows the choose prompt. The one-argument constructor inflates nothing and leaves
 * every child null, which the null checks in the setters and getters guard against; setMust and
 * initView have no such check.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obbelor.boedupar.R;

public class MyLinearLayout extends LinearLayout {
    private TextView select;
    private EditText inputMessage;
    private TextView content;
    private TextView flag;
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_ly,this);
        flag = (TextView) findViewById(R.id.flag);
        content = (TextView) findViewById(R.id.content);
        select = (TextView) findViewById(R.id.select);
        inputMessage = (EditText)this.findViewById(R.id.input_message);

        // The marker starts hidden; setMust shows it.
        flag.setVisibility(INVISIBLE);
        initView();
    }
    //添加必填项
    public void setMust() {
        flag.setVisibility(VISIBLE);
    }

    //初始化
    public void initView() {
        select.setTextColor(Color.parseColor("#a9adaf"));
        select.setText("请点击选择");
        //箭头图标大小
        Drawable nav_up=getResources().getDrawable(R.drawable.icon_jiantou);
        // Fixed 30 by 30 bounds, since setCompoundDrawables draws at the drawable's bounds.
        nav_up.setBounds(0, 0, 30, 30);
        select.setCompoundDrawables(null, null, nav_up, null);
    }


    //改变提示必填显示类型
    public void inthint(String data, String message) {
        // The required marker is hidden unless the hint is one of the two listed prompts.
        if (!data.equals("请填写您的籍贯") && !data.equals("请填写您的证件号")) {
            hideView();
        }
        if (select != null) {
            select.setVisibility(GONE);
        }
        if (inputMessage != null) {
            // Switches the row to text input. With a null or empty message the prompt appears as a
            // gray hint; otherwise the message fills the field.
            inputMessage.setVisibility(VISIBLE);
            //有没有数据
            if (TextUtils.isEmpty(message)) {
                inputMessage.setHint(data);
                inputMessage.setHintTextColor(Color.parseColor("#a9adaf"));
            } else {
                inputMessage.setText(message);
            }
        }
    }

    /***
     * 设置输入内容
     */
    public void setEditData(String msg){
        // Null or empty text is ignored, so existing input stays.
        if (inputMessage != null&& !TextUtils.isEmpty(msg)) {
            inputMessage.setText(msg);
        }
    }

    //设置左边的名字
    public void setContent(String data) {
        if (content != null) {
            content.setText(data);
        }
    }

    //隐藏必填标记
    public void hideView() {
        if (flag != null) {
            flag.setVisibility(INVISIBLE);
        }
    }

    //隐藏可以选择的箭头图片
    public void hideClickView() {
        if (select != null) {
            select.setCompoundDrawables(null,null,null,null);
        }
    }

    //设置点击有没有字，和提示字的颜色不一样
    public void setData(String msg) {
        // Null or empty text is ignored. The placeholder prompt only turns gray; any other text is
        // set in a dark color.
        if (select != null&& !TextUtils.isEmpty(msg)) {
            if (!msg.equals("请点击选择")) {
                select.setTextColor(Color.parseColor("#524F4F"));
                select.setText(msg);
            } else {
                select.setTextColor(Color.parseColor("#a9adaf"));
             }
        }
    }
    //获取选择的内容
    public String getData() {

        // The result can be the placeholder prompt when nothing was chosen, and that prompt is
        // also returned when the row has no select view.
        if (select != null) {
            return select.getText().toString();
        }
        return "请点击选择";
    }


    public String getInputData() {
        if (inputMessage != null) {
           return inputMessage.getText().toString();
        }
        // null means the row has no input field.
        return null;
    }

}
