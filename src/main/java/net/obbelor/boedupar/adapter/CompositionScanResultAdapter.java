/*
 * Shows one editable block per scanned picture, titled with its 1-based number and filled with its
 * recognized text. A map from position to current text gets an entry when a row is bound and is
 * updated on every edit. Each edit also writes the texts back into the matching list items through
 * setResult. getResult joins the stored texts into one string for the caller.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.CompositionScanBean;

public class CompositionScanResultAdapter extends BaseAdapter {
    private Activity context;
    private List<CompositionScanBean> list;
    /**
     * Maps each position to the latest text of that row's editor; it holds only rows that have
     * been bound at least once.
     */
    private HashMap<Integer, String> hashMap;

    public CompositionScanResultAdapter(Activity context, List<CompositionScanBean> list) {
        this.context = context;
        this.list = list;
        hashMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 返回扫描结果
     */
    public String getResult() {
        // Texts are joined in the map's iteration order with no separator, and rows that were
        // never bound are missing from the result.
        String result = "";
        for (int item : hashMap.keySet()) {
            result += hashMap.get(item);
        }
        return result;
    }

    /**
     * 把扫描结果写回列表
     */
    public void setResult() {
        // Each stored text goes to the item at the same index; keys beyond the list's size match
        // no item and are skipped.
        for (int item : hashMap.keySet()) {
            String result = hashMap.get(item);
            for (int i = 0; i < list.size(); i++) {
                if (item == i) {
                    list.get(i).setMsg(result);
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so each EditText gets exactly one watcher and no
        // recycled row carries an old one.
        View view = LayoutInflater.from(context).inflate(R.layout.item_scan_result, null);
        final TextView title = (TextView) view.findViewById(R.id.item_title);
        LinearLayout resultLY = (LinearLayout) view.findViewById(R.id.result_ly);
        final EditText compositionAsk = (EditText) view.findViewById(R.id.composition_ask);
        resultLY.setVisibility(View.VISIBLE);
        title.setText("扫描结果" + (position + 1));
        // The text is set before the watcher is added, so filling the editor does not trigger
        // afterTextChanged.
        compositionAsk.setText(list.get(position).getMsg());
        // 初始化map，把所有的Edit中值存在map中
        hashMap.put(position, compositionAsk.getText().toString());
        compositionAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates the map and then writes every stored text back into the list,
                // so the beans stay current without a call to getResult.
                hashMap.put(position, compositionAsk.getText().toString());
                Log.d("afterTextChanged", position + s.toString());
                setResult();
            }
        });
        return view;
    }
}
