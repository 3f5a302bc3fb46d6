package com.calvidor.sa.htmle;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Records each edit of a TextView so that undo() takes it back and redo() puts it back.
 */
public class TextViewUndoRedo {
    /** One edit: at start, before was replaced by after. */
    private static class Edit {
        final int start;
        final CharSequence before, after;
        Edit(int start, CharSequence before, CharSequence after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }

    private final TextView textView;
    private final LinkedList<Edit> undos = new LinkedList<>();
    private final LinkedList<Edit> redos = new LinkedList<>();
    /** Set while undo or redo edits the text, so that their own edits are not recorded. */
    private boolean replaying = false;

    public TextViewUndoRedo(TextView textView) {
        this.textView = textView;
        textView.addTextChangedListener(new TextWatcher() {
            private CharSequence before;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!replaying) before = s.subSequence(start, start + count).toString();
            }

            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (replaying) return;
                undos.add(new Edit(start, before, s.subSequence(start, start + after).toString()));
                redos.clear();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void undo() {
        if (undos.isEmpty()) return;
        Edit e = undos.removeLast();
        replace(e.start, e.after, e.before);
        redos.add(e);
    }

    public void redo() {
        if (redos.isEmpty()) return;
        Edit e = redos.removeLast();
        replace(e.start, e.before, e.after);
        undos.add(e);
    }

    /** Puts with in place of the text of what at start, and the cursor after it. */
    private void replace(int start, CharSequence what, CharSequence with) {
        Editable text = textView.getEditableText();
        replaying = true;
        text.replace(start, start + what.length(), with);
        replaying = false;
        Selection.setSelection(text, start + with.length());
    }
}
