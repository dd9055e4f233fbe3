/*
 * Stand-in for net.dankito richtexteditor's AllCommandsEditorToolbar (see RichTextEditor): the bar under the editor
 * that the diary links to it; it holds no commands, so removing one changes nothing.
 */
package net.dankito.richtexteditor.android.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.command.CommandName;

public class AllCommandsEditorToolbar extends LinearLayout {

    public AllCommandsEditorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditor(RichTextEditor editor) {
    }

    public void removeCommand(CommandName command) {
    }

    public void removeSearchView() {
    }
}
