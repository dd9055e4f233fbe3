/*
 * Edits one note: its HTML body in a RichTextEditor, its title, and its font and background
 * colors, all first taken from intent extras. Colors change only through the menu icon's context
 * menu, which starts Colors_Activity with request code 0 for font or 1 for background;
 * onActivityResult applies the returned color. The editor reports HTML changes through invoke,
 * which sets the changed flag. save fetches the current HTML asynchronously, writes body, colors
 * and title with MyLocalDatabase.update, and finishes. The back button, the save button and the
 * system back key all go through save.
 */
package com.syrefen.shootinghelper.diary;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.android.toolbar.AllCommandsEditorToolbar;
import net.dankito.richtexteditor.callback.GetCurrentHtmlCallback;
import net.dankito.richtexteditor.command.CommandName;

/**
 * Implements Function1 so the activity itself can be registered with addDidHtmlChangeListener,
 * with invoke as the callback.
 */
public class Edito extends AppCompatActivity implements Function1<Boolean, Unit> {
    private AllCommandsEditorToolbar bottomGroupedCommandsToolbar;
    private RichTextEditor editor;
    TextView header;
    EditText title;
    /**
     * These defaults are replaced by the "color" and "font_color" extras in onCreate before they
     * are used.
     */
    String background_color = "#ffffff";
    String text_color = "#000000";
    int id;
    String content = "";
    String title_text = "";
    String original_content = "";
    /**
     * Set to true by the first change report and never reset. After one reported edit, save writes
     * the retrieved HTML even if the text was later edited back.
     */
    boolean changed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        header = findViewById(R.id.title_text);
        editor = findViewById(R.id.editor);


        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Edito.this);
                builder.setMessage("Do you want to delete?");

                builder.setNegativeButton("No", null);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the row with the id from the intent and closes without saving.
                        new MyLocalDatabase(Edito.this).delete(id);
                        finish();
                    }
                });
                builder.show();
            }
        });

        title = findViewById(R.id.title);
        ImageView menu = findViewById(R.id.menu);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });


        // id falls back to 0 when the extra is absent. The "name" extra carries the note's HTML
        // body.
        id = getIntent().getIntExtra("id", 0);
        original_content = getIntent().getStringExtra("name");
        title_text = getIntent().getStringExtra("title");
        background_color = getIntent().getStringExtra("color");
        text_color = getIntent().getStringExtra("font_color");
        // original_content is kept as well, so it can be saved unchanged if no edit is reported.
        editor.setHtml(original_content);
        title.setText(title_text);
        header.setText(title_text);
        title.setBackgroundColor(Color.parseColor(background_color));

        registerForContextMenu(menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });

        bottomGroupedCommandsToolbar = findViewById(R.id.editorToolbar);
        // Color, font-name, font-size, block-format, line-break and remove-format commands are
        // taken off the toolbar. That leaves the context menu as the only way to change colors,
        // which update then stores for the note.
        bottomGroupedCommandsToolbar.removeCommand(CommandName.BACKCOLOR);
        bottomGroupedCommandsToolbar.removeCommand(CommandName.FORECOLOR);
        bottomGroupedCommandsToolbar.removeCommand(CommandName.FORECOLOR);

        bottomGroupedCommandsToolbar.removeCommand(CommandName.BACKCOLOR);
        bottomGroupedCommandsToolbar.removeCommand(CommandName.FONTNAME);

        bottomGroupedCommandsToolbar.removeCommand(CommandName.REMOVEFORMAT);
        bottomGroupedCommandsToolbar.removeCommand(CommandName.BR);

        bottomGroupedCommandsToolbar.removeCommand(CommandName.FORMATBLOCK);
        bottomGroupedCommandsToolbar.removeCommand(CommandName.FONTSIZE);

        bottomGroupedCommandsToolbar.removeSearchView();

        bottomGroupedCommandsToolbar.setEditor(editor);


        editor.setEditorFontSize(20);
        // 4 dp converted to pixels: at a density of 2.0 this passes 8.
        editor.setPadding((int) (4 * getResources().getDisplayMetrics().density));
        editor.setEditorBackgroundColor(Color.parseColor(background_color));
        editor.focusEditorAndShowKeyboardDelayed();

        editor.setEditorFontColor(Color.parseColor(text_color));
        editor.setEditorFontFamily("poppins");
        editor.setPlaceholder("Insert text here...");

        title.setTextColor(Color.parseColor(text_color));
        // The listener is registered after setHtml has loaded the stored body.
        editor.addDidHtmlChangeListener(this);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }


    private void save() {


        // An empty title blocks saving: a toast is shown and the activity stays open, also when
        // the user leaves with the back key.
        if (title.length() > 0) {
            // Retrieval is asynchronous, so the update and finish happen in the callback, not by
            // the time save returns.
            editor.getCurrentHtmlAsync(new GetCurrentHtmlCallback() {
                @Override
                public void htmlRetrieved(String html) {

                    // With no reported change, original_content is written back instead of
                    // the retrieved HTML. Colors and title are written either way.
                    if (changed) {
                        new MyLocalDatabase(Edito.this).update(html, id, background_color, title.getText().toString(), text_color);
                        finish();
                    } else {
                        new MyLocalDatabase(Edito.this).update(original_content, id, background_color, title.getText().toString(), text_color);
                        finish();
                    }

                }
            });

        } else {
            Toast.makeText(this, "Please Enter Title..!!", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Change Font Color");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Change Background Color");
    }


    @Override
    public void onBackPressed() {
        save();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Request code 0 means font and 1 means background. onActivityResult below applies the
        // returned color according to that code.
        if (item.getTitle() == "Change Font Color") {

            Intent intent = new Intent(Edito.this, Colors_Activity.class);
            intent.putExtra("type", "notes_font");
            startActivityForResult(intent, 0);

        }
        if (item.getTitle() == "Change Background Color") {

            Intent intent = new Intent(Edito.this, Colors_Activity.class);
            intent.putExtra("type", "notes_back");
            startActivityForResult(intent, 1);

        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so both colors stay unchanged. New colors
        // reach the database only on the next save.
        if (resultCode == RESULT_OK && data != null && requestCode == 0) {
            text_color = data.getStringExtra("color");
            editor.setEditorFontColor(Color.parseColor(text_color));

            title.setTextColor(Color.parseColor(text_color));
        }
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            background_color = data.getStringExtra("color");
            editor.setEditorBackgroundColor(Color.parseColor(background_color));
            title.setBackgroundColor(Color.parseColor(background_color));
        }
    }

    /**
     * Called with true or false on each HTML change report; only true has an effect.
     */
    @Override
    public Unit invoke(Boolean isChanged) {

        if (isChanged) {
            changed = true;
        }

        return null;
    }
}
