/*
 * onCreate copies the society's details from the intent extras into text views. It then loads the
 * collected list, stored as JSON in shared preferences, and labels the button from it.
 * indexOfCollected finds this society by id in that in-memory list. onClick adds or removes the
 * society, writes the whole list back as JSON and relabels the button. Because the list is
 * rewritten after every toggle, the in-memory list and the stored JSON stay equal.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.SocietyCollectedBean;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 社团详情: one society of a selection task as the lists pass it (name, type, places, whether it
 * is mandatory, preset or already signed, the selection window), with a button that saves it to
 * or removes it from "我的收藏" (the id list under KEY_Society_LIST_DATA in SP_Society_List,
 * which the three lists read).
 */
public class SocietyInfoActivity extends Activity implements View.OnClickListener {
    private TitleAndLoading titleAnLoading;
    private Button btnCollect;
    private SharedPreferences sp;
    private List<SocietyCollectedBean> collectedList;
    /**
     * Is -1 when the intent has no societyId; it is then matched and saved like any other id.
     */
    private int societyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_info);
        titleAnLoading = new TitleAndLoading(SocietyInfoActivity.this, "社团详情");
        titleAnLoading.initTitle();

        societyId = getIntent().getIntExtra("societyId", -1);
        int limitCount = getIntent().getIntExtra("limitCount", 0);
        int signedCount = getIntent().getIntExtra("signedCount", 0);
        boolean isSigned = getIntent().getBooleanExtra("isSigned", false);
        boolean isPreset = getIntent().getBooleanExtra("ispreset", false);
        boolean isMandatory = getIntent().getBooleanExtra("isMandatorySociety", false);

        ((TextView) findViewById(R.id.society_info_name)).setText(getIntent().getStringExtra("societyName"));
        ((TextView) findViewById(R.id.society_info_type)).setText(getIntent().getStringExtra("societyType"));
        ((TextView) findViewById(R.id.society_info_kind)).setText(isMandatory ? "必选社团" : "自选社团");
        // A limit of 0 means the places are not limited, as in the lists.
        String places = limitCount == 0 ? signedCount + "人已报（不限人数）" : signedCount + "/" + limitCount + "人";
        // Example: a limit of 30 with 30 signed gives "30/30人，已报满". A limit of 0 never gets the
        // full note.
        if (limitCount != 0 && signedCount >= limitCount) {
            places += "，已报满";
        }
        ((TextView) findViewById(R.id.society_info_count)).setText(places);
        String state;
        // Preset wins over signed, so a society that is both preset and signed shows 已由学校预设.
        if (isPreset) {
            state = "已由学校预设";
        } else if (isSigned) {
            state = "已报名";
        } else {
            state = "未报名";
        }
        ((TextView) findViewById(R.id.society_info_state)).setText(state);
        ((TextView) findViewById(R.id.society_info_time)).setText(
                getIntent().getStringExtra("beginTime") + " 至 " + getIntent().getStringExtra("endTime"));
        ((TextView) findViewById(R.id.society_info_mine)).setText("已报必选社团 "
                + getIntent().getIntExtra("myMandatorySocietyCount", 0) + " 个，自选社团 "
                + getIntent().getIntExtra("myCommonSocietyCount", 0) + " 个");

        btnCollect = (Button) findViewById(R.id.btn_collect);
        btnCollect.setOnClickListener(this);
        sp = getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE);
        // Starts empty so that a missing or empty saved value still gives a usable list.
        collectedList = new ArrayList<>();
        String json = sp.getString("KEY_Society_LIST_DATA", "");
        if (!TextUtils.isEmpty(json)) {
            // The stored value is the JSON array written by onClick, read back with its element
            // type through a TypeToken.
            collectedList = new Gson().fromJson(json, new TypeToken<List<SocietyCollectedBean>>() {}.getType());
        }
        showCollectState();
    }

    private int indexOfCollected() {
        // Linear search by id. Since onClick adds an entry only when none matches, this screen
        // never stores the same id twice.
        for (int i = 0; i < collectedList.size(); i++) {
            if (collectedList.get(i).getId() == societyId) {
                return i;
            }
        }
        return -1;
    }

    private void showCollectState() {
        btnCollect.setText(indexOfCollected() >= 0 ? "取消收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_collect) {
            int index = indexOfCollected();
            // Toggle: a present entry is removed and an absent one is added, so two taps restore
            // the earlier state.
            if (index >= 0) {
                collectedList.remove(index);
            } else {
                collectedList.add(new SocietyCollectedBean(societyId));
            }
            // The lists reload the saved ids when they are shown again (onStart).
            sp.edit().putString("KEY_Society_LIST_DATA", new Gson().toJson(collectedList)).apply();
            showCollectState();
        }
    }
}
