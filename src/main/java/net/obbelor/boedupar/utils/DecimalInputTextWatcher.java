package net.obbelor.boedupar.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to at most integerDigits digits before the point and decimalDigits after
 * it, e.g. (2, 1) allows "36.5" but not "365" or "36.55": a keystroke that breaks the limit is
 * taken back. A leading point becomes "0.".
 */
public class DecimalInputTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.isEmpty()) {
            return;
        }
        // The watcher is removed while it edits, so its own changes do not come back here.
        editText.removeTextChangedListener(this);
        if (text.startsWith(".")) {
            // E.g. ".5" becomes "0.5".
            editable.insert(0, "0");
            text = editable.toString();
        }
        // Found after the leading 0 is added, so the offsets below match the edited text.
        int point = text.indexOf('.');
        if (point >= 0) {
            // A second point is dropped.
            int second = text.indexOf('.', point + 1);
            if (second >= 0) {
                // E.g. "12.3.4" becomes "12.34"; the decimal limit below may shorten it further.
                editable.delete(second, second + 1);
                text = editable.toString();
            }
            if (text.length() - point - 1 > decimalDigits) {
                // E.g. with decimalDigits 1, "36.55" becomes "36.5".
                editable.delete(point + 1 + decimalDigits, text.length());
                text = editable.toString();
            }
            if (point > integerDigits) {
                // Drops the digits between the limit and the point, e.g. with (2, 1) "365.5"
                // becomes "36.5".
                editable.delete(integerDigits, point);
            }
        } else if (text.length() > integerDigits) {
            // E.g. with integerDigits 2, "365" becomes "36".
            editable.delete(integerDigits, text.length());
        }
        editText.addTextChangedListener(this);
    }
}
