package com.calvidor.sa.htmle;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rules that typing and undo rest on. */
public class EditorRulesTest extends AppTest {

    private String type(String before, String typed) {
        MainActivity.inputEditText.setText(before);
        MainActivity.inputEditText.setSelection(before.length());
        keys(typed.chars().toArray());
        return MainActivity.inputEditText.getText().toString();
    }

    @Test
    public void closingTagRule() {
        launchPlain();
        // Attributes stay out of the closing tag; a space alone is no attribute.
        assertEquals("<p><a href='' id=''></a>", type("<p>", "<a href='' id=''>"));
        assertEquals("<p><div ></div>", type("<p>", "<div >"));
        // A closing tag typed by hand gets none.
        assertEquals("<p>x</p>", type("<p>x", "</p>"));
        // A '<' typed inside an open tag starts no new one.
        assertEquals("<p class<b>", type("<p class", "<b>"));
        // Once closed, a further '>' closes nothing.
        assertEquals("<ul>></ul>", type("", "<ul>>"));
        // Too short a text gets no closing tag.
        assertEquals("<a>", type("", "<a>"));
    }

    @Test
    public void undoRedoHistory() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        TextViewUndoRedo history = new TextViewUndoRedo(edit);
        history.undo();
        edit.append("one");
        edit.append(" two");
        edit.getText().replace(0, 3, "1");
        history.undo();
        history.undo();
        assertEquals("one", edit.getText().toString());
        history.redo();
        assertEquals("one two", edit.getText().toString());
        // A new edit leaves nothing to redo.
        edit.append("!");
        history.redo();
        assertEquals("one two!", edit.getText().toString());
        history.undo();
        history.undo();
        history.undo();
        history.undo();
        assertEquals("", edit.getText().toString());
    }
}
