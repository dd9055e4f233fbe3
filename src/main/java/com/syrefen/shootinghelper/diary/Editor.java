/*
 * Lets the user write one note, a title plus a rich-text body held as HTML, and stores it with
 * MyLocalDatabase.create_notes under the "id" intent extra as its directory_id, together with the
 * chosen background and font colors. The back button, the system back key and the save button all
 * fetch the HTML asynchronously and act inside the callback. Both back paths save only when the
 * title and the body are non-empty and then close either way, while save shows a toast instead of
 * closing. Colors are picked through a context menu that starts Colors_Activity, and the result
 * comes back in onActivityResult, where request code 0 means font and 1 means background.
 */
package com.syrefen.shootinghelper.diary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;

import net.dankito.richtexteditor.android.RichTextEditor;
import net.dankito.richtexteditor.android.toolbar.AllCommandsEditorToolbar;
import net.dankito.richtexteditor.callback.GetCurrentHtmlCallback;
import net.dankito.richtexteditor.command.CommandName;

public class Editor extends AppCompatActivity {
    /**
     * Holds the "id" extra that becomes the note's directory_id; it is assigned after the back
     * listener is set, which works because the listener reads it only when clicked.
     */
    String id;
    EditText title;
    /**
     * Hex color strings, parsed with Color.parseColor each time they are applied and stored
     * unparsed in the notes row; the color picker results replace them.
     */
    String background_color="#ffffff";
    String text_color="#000000";
    private RichTextEditor editor;
    private AllCommandsEditorToolbar editorToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor2);


        View back_button;
        final ImageView menu;
        menu=findViewById(R.id.menu);
        back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The HTML arrives through a callback, so the save check and finish() have to run
                // inside htmlRetrieved rather than directly in onClick.
                editor.getCurrentHtmlAsync(new GetCurrentHtmlCallback() {
                    @Override
                    public void htmlRetrieved(String html) { if(title.length()>0 && html.length()>0) {

                        // Runs only when both the title and the HTML are non-empty; each call to
                        // create_notes inserts a new row.
                        MyLocalDatabase database = new MyLocalDatabase(Editor.this);
                        database.create_notes(html,id,background_color,title.getText().toString(),text_color);

                            finish();
                        }
                        else
                        finish();

                    }
                });

            }
        });
        id=getIntent().getStringExtra("id");
        title=findViewById(R.id.title);
        // Registering the icon lets the plain click below open the two color items built in
        // onCreateContextMenu.
        registerForContextMenu(menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
                   public void onClick(View v) {
                       v.showContextMenu();
            }
        });


        // find the RichTextEditor view in your layout for later use
        editor = findViewById(R.id.editor);

        // use Toolbars shipped with this library
        editorToolbar = findViewById(R.id.editorToolbar);
        // Removes the color, font, format and line-break commands, so the toolbar keeps only the
        // remaining formatting commands and colors come from the context menu.
        editorToolbar.removeCommand(CommandName.BACKCOLOR);
        editorToolbar.removeCommand(CommandName.FORECOLOR);
        editorToolbar.removeCommand(CommandName.FORECOLOR);
        editorToolbar.removeCommand(CommandName.BACKCOLOR);
        editorToolbar.removeCommand(CommandName.FONTNAME);
        editorToolbar.removeCommand(CommandName.REMOVEFORMAT);
        editorToolbar.removeCommand(CommandName.BR);
        editorToolbar.removeCommand(CommandName.FORMATBLOCK);
        editorToolbar.removeCommand(CommandName.FONTSIZE);
        editorToolbar.removeSearchView();
        // Binds the toolbar to the editor once the unwanted commands are gone.
        editorToolbar.setEditor(editor);
        editor.setEditorFontSize(20);
        // Converts 4 dp to pixels, so on a screen with density 2.0 the padding is 8 px.
        editor.setPadding((int)(4 * getResources().getDisplayMetrics().density));
        // Applies the default colors from the fields so the editor matches the values a save would
        // store.
        editor.setEditorBackgroundColor(Color.parseColor(background_color));
        editor.focusEditorAndShowKeyboardDelayed();
        editor.setEditorFontFamily("poppins");
        editor.setEditorFontColor(Color.parseColor(text_color));
        editor.setPlaceholder("Insert text here...");

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor.getCurrentHtmlAsync(new GetCurrentHtmlCallback() {
                    @Override
                    public void htmlRetrieved(String html) { if(title.length()>0 && html.length()>0) {

                        // Unlike the back paths, save stays open and shows a toast when the title
                        // or the body is empty.
                        MyLocalDatabase database = new MyLocalDatabase(Editor.this);
                        database.create_notes(html,id,background_color,title.getText().toString(),text_color);
                        finish();
                    } else
                        Toast.makeText(Editor.this,"Please Enter Title/Notes..!!",Toast.LENGTH_SHORT).show();

                    }
                });



            }
        });
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both items use the icon's id as their item id, so onContextItemSelected tells them apart
        // by title.
        menu.add(Menu.NONE,v.getId(),Menu.NONE,"Change Font Color");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Change Background Color");
    }


    @Override
    public void onBackPressed() {
        // Behaves like the on-screen back button, saving a complete note and finishing from inside
        // the callback instead of through the default back handling.
        editor.getCurrentHtmlAsync(new GetCurrentHtmlCallback() {
            @Override
            public void htmlRetrieved(String html) { if(title.length()>0 && html.length()>0) {

                MyLocalDatabase database = new MyLocalDatabase(Editor.this);
                database.create_notes(html,id,background_color,title.getText().toString(),text_color);
                finish();
            }
            else
                finish();

            }
        });



    }

    @Override
    public boolean onContextItemSelected(MenuItem item){

        if(item.getTitle()=="Change Font Color"){
            // Font color requests use request code 0, which onActivityResult maps to text_color.
            Intent intent=new Intent(Editor.this,Colors_Activity.class);
            intent.putExtra("type","notes_font");
            startActivityForResult(intent,0);
        }

        if(item.getTitle()=="Change Background Color") {
                    // Background requests use request code 1, which onActivityResult maps to
                    // background_color.
                    Intent intent=new Intent(Editor.this,Colors_Activity.class);
                   intent.putExtra("type","notes_back");
                   startActivityForResult(intent,1);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored; code 0 stores the returned font
        // color and applies it to both the body and the title.
        if (resultCode == Activity.RESULT_OK && data !=null) {
            if(requestCode==0) {
                text_color= data.getStringExtra("color");
                editor.setEditorFontColor(Color.parseColor(text_color));
                title.setTextColor(Color.parseColor(text_color));
            }
            }
        if (resultCode == Activity.RESULT_OK && data !=null) {
            if(requestCode==1) {
                // Code 1 stores the returned background color and paints both the editor and the
                // title field with it.
                background_color= data.getStringExtra("color");
                editor.setEditorBackgroundColor(Color.parseColor(background_color));
                title.setBackgroundColor(Color.parseColor(background_color));
            }
        }



    }



}
