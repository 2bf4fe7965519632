package net.obbelor.boedupar.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shows the AI marking of a composition inside its text: each marked passage is underlined in red
 * and followed by its remark (e.g. "【错别字:原句修改为“…”】") in a smaller blue type.
 */
public class StaticTextCommentUtils {

    private static final int MARK_COLOR = Color.parseColor("#E53935");
    private static final int REMARK_COLOR = Color.parseColor("#5278F4");

    /**
     * Sets on textView the text with the remarks of comments (marked passage → remark) put in
     * after the passages. Every occurrence of a passage is marked; where passages overlap, the
     * earlier (then the longer) one wins. An empty map shows the plain text.
     */
    public void addStaticComment(TextView textView, String text, Map<String, String> comments) {
        if (text == null) {
            text = "";
        }
        List<int[]> marks = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        if (comments != null) {
            for (String key : comments.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                int from = 0;
                int index;
                // Searching on from the end of each match finds occurrences without overlap, e.g.
                // "aa" in "aaa" once, at 0.
                while ((index = text.indexOf(key, from)) >= 0) {
                    // A mark is {start, end, position of its key in keys}, so the remark can be
                    // found again when building.
                    marks.add(new int[]{index, index + key.length(), keys.size()});
                    from = index + key.length();
                }
                // Added after its marks, whose third element was the size before adding, i.e. this
                // key's position.
                keys.add(key);
            }
        }
        Collections.sort(marks, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                // Earlier start first; for the same start, the longer passage first, so it is the
                // one kept.
                return a[0] != b[0] ? a[0] - b[0] : b[1] - a[1];
            }
        });

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int done = 0;
        for (int[] mark : marks) {
            // A passage starting inside one already shown is dropped whole, even if it reaches
            // further.
            if (mark[0] < done) {
                continue;
            }
            // Unmarked text between passages is copied without spans.
            builder.append(text, done, mark[0]);
            int start = builder.length();
            builder.append(text, mark[0], mark[1]);
            builder.setSpan(new UnderlineSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(MARK_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // comments is not null here, since marks exist only when it was given.
            String remark = comments.get(keys.get(mark[2]));
            if (!TextUtils.isEmpty(remark)) {
                int remarkStart = builder.length();
                builder.append(remark);
                builder.setSpan(new ForegroundColorSpan(REMARK_COLOR), remarkStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The remark is drawn at 0.85 of the surrounding text size.
                builder.setSpan(new RelativeSizeSpan(0.85f), remarkStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            done = mark[1];
        }
        // Text after the last passage; with no marks this is the whole text.
        builder.append(text, done, text.length());
        textView.setText(builder);
    }
}
