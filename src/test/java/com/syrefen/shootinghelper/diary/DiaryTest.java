/*
 * Drives the diary screens through their real activities and MyLocalDatabase: folder lists
 * (Diary_List), note lists (Notes_List), the new-note Editor, the existing-note Edito and the
 * Colors_Activity palette. A flow is chained by hand: open builds whatever screen the previous one
 * started, and answer passes the finished screen's result back, so each test walks screen by
 * screen without a real back stack. The tests check that folders and notes survive a freshly built
 * list, that picked colours reach rows and cards, that empty input is refused and that back waits
 * for the save. They also check that list reloads close their cursors and that clearing notes
 * empties every folder. State carries between screens only through the application's preferences
 * and database.
 */
package com.syrefen.shootinghelper.diary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.material.navigation.NavigationView;
import com.syrefen.shootinghelper.CompanyNavigationActivity;
import com.syrefen.shootinghelper.R;

import net.dankito.richtexteditor.android.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.syrefen.shootinghelper.TestSupport.click;
import static com.syrefen.shootinghelper.TestSupport.nextStarted;
import static com.syrefen.shootinghelper.TestSupport.type;
import static com.syrefen.shootinghelper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /** Starts the screen that the given one started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) throws Exception {
        // The started intent's class name is loaded reflectively and cast to whatever T the caller
        // declares, so a wrong declared type fails as a ClassCastException at the call site.
        Intent intent = nextStarted(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Asks the adapter for a fresh view of the position instead of reading a laid-out child, so
     * rows can be read without measuring the grid; the view is not attached to the grid.
     */
    static View row(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Counts adapter items, which includes rows that would not be on screen.
     */
    static int rows(Activity activity) {
        return ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount();
    }

    /** Returns what a finished screen answered to the one that started it. */
    static void answer(Activity to, Activity finished) {
        // receiveResult matches the finished activity's starting intent against what `to` started
        // for a result, then delivers the finished screen's result code and intent to `to`'s
        // onActivityResult.
        ShadowActivity shadow = shadowOf(finished);
        shadowOf(to).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Uses the notes list's add button to open an Editor, fills it and saves. The editor finishes
     * only once saving is done, so the helper waits for that before passing the result back and
     * letting the list reload.
     */
    static void writeNote(Notes_List notes, String title, String text) throws Exception {
        click(notes, R.id.create_folder);
        Editor editor = open(notes);
        type(editor, R.id.title, title);
        type(editor, R.id.editor, text);
        click(editor, R.id.save);
        waitFor(editor::isFinishing);
        answer(notes, editor);
    }

    /**
     * Confirms whatever AlertDialog was shown last, used below for the delete prompts.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void guestKeepsFoldersAndNotesAcrossARestart() throws Exception {
        // Storing is_login=false in the "mypref" preferences before the home is built makes it
        // start as a guest.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().putBoolean("is_login", false).apply();
        CompanyNavigationActivity home = Robolectric.buildActivity(CompanyNavigationActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Fires the drawer item as a tap would; the handler starts Diary_List, which open picks up
        // from the home.
        nav.getMenu().performIdentifierAction(R.id.nav_diary, 0);
        Diary_List diary = open(home);

        click(diary, R.id.create_folder);
        Create_Folder create = open(diary);
        type(create, R.id.name, "Training");
        click(create, R.id.create_folder);
        assertEquals("Directory Created", ShadowToast.getTextOfLatestToast());
        answer(diary, create);
        // The result handed back makes the diary reload, and the new folder is expected as its
        // first and only row.
        assertEquals("Training", ((TextView) row(diary, 0).findViewById(R.id.text)).getText().toString());

        row(diary, 0).findViewById(R.id.linear).performClick();
        Notes_List notes = open(diary);
        writeNote(notes, "Day 1", "Steady hold");
        writeNote(notes, "Day 2", "Windy");
        assertEquals(2, rows(notes));

        // Row 0's card opens Edito for "Day 1"; its edited text is what must survive below.
        row(notes, 0).findViewById(R.id.card).performClick();
        Edito edit = open(notes);
        type(edit, R.id.editor, "Steady hold, good trigger");
        click(edit, R.id.save);
        waitFor(edit::isFinishing);
        answer(notes, edit);
        // Row 1's click view opens "Day 2" in another Edito, which the confirmed delete removes;
        // no result is passed back because the outcome is checked through a new list.
        row(notes, 1).findViewById(R.id.click).performClick();
        Edito delete = open(notes);
        click(delete, R.id.delete);
        yes();
        waitFor(delete::isFinishing);

        // A newly built Diary_List reads everything from the database again, so the folder and the
        // surviving note must come from storage rather than from the earlier screens.
        Diary_List again = Robolectric.buildActivity(Diary_List.class).setup().get();
        row(again, 0).findViewById(R.id.linear).performClick();
        Notes_List notesAgain = open(again);
        assertEquals(1, rows(notesAgain));
        View note = row(notesAgain, 0);
        assertEquals("Day 1", ((TextView) note.findViewById(R.id.title)).getText().toString());
        // The editor's text is trimmed so surrounding whitespace does not fail the comparison.
        assertEquals("Steady hold, good trigger", ((RichTextEditor) note.findViewById(R.id.editor)).getText().toString().trim());

        // A long click asks to delete the folder; after yes, the row must vanish and yet another
        // fresh list must also be empty, proving the delete was stored.
        row(again, 0).findViewById(R.id.linear).performLongClick();
        yes();
        waitFor(() -> rows(again) == 0);
        assertEquals(0, rows(Robolectric.buildActivity(Diary_List.class).setup().get()));
    }

    /** Picks the palette entry at the position on the screen the activity started; returns the colour. */
    static int pick(Activity from, String title, int position) throws Exception {
        // The header text confirms which setting the palette was opened for. The expected colour
        // is read back from the palette's own list_color entry at that position, so the test holds
        // no colour values of its own.
        Colors_Activity colors = open(from);
        assertEquals(title, ((TextView) colors.findViewById(R.id.headers)).getText().toString());
        GridView grid = colors.findViewById(R.id.grid);
        grid.performItemClick(row(colors, position), position, 0);
        click(colors, R.id.save);
        answer(from, colors);
        return android.graphics.Color.parseColor(colors.list_color.get(position).getColors());
    }

    @Test
    public void pickedColoursAreUsedForFoldersAndNotes() throws Exception {
        // The folder is written straight into the database, bypassing Create_Folder.
        new MyLocalDatabase(RuntimeEnvironment.getApplication()).create_directory("Matches");
        Diary_List diary = Robolectric.buildActivity(Diary_List.class).setup().get();
        // Both menu items share the id R.id.menu and differ only in title, so the screen has to
        // choose the action by title for the font and background picks to land separately.
        diary.onContextItemSelected(new RoboMenuItem(R.id.menu).setTitle("Choose Font Color"));
        int font = pick(diary, "Choose Diary Font Color", 27);
        diary.onContextItemSelected(new RoboMenuItem(R.id.menu).setTitle("Choose Background Color"));
        int back = pick(diary, "Choose Diary Background Color", 21);
        assertEquals(font, ((TextView) row(diary, 0).findViewById(R.id.text)).getCurrentTextColor());
        // The background is read from the first R.id.linear found in the diary's own view
        // hierarchy, not from the detached row built by row.
        assertEquals(back, ((ColorDrawable) diary.findViewById(R.id.linear).getBackground()).getColor());

        row(diary, 0).findViewById(R.id.linear).performClick();
        Notes_List notes = open(diary);
        click(notes, R.id.create_folder);
        Editor editor = open(notes);
        // The editor's colour menu works before the note is saved, and the saved note carries both
        // colours into its card in the list.
        editor.onContextItemSelected(new RoboMenuItem(R.id.menu).setTitle("Change Font Color"));
        int noteFont = pick(editor, "Choose Notes Font Color", 28);
        editor.onContextItemSelected(new RoboMenuItem(R.id.menu).setTitle("Change Background Color"));
        int noteBack = pick(editor, "Choose Notes Background Color", 23);
        type(editor, R.id.title, "Final");
        type(editor, R.id.editor, "Calm");
        click(editor, R.id.save);
        waitFor(editor::isFinishing);
        answer(notes, editor);
        View note = row(notes, 0);
        assertEquals(noteFont, ((TextView) note.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(noteBack, ((CardView) note.findViewById(R.id.card)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void emptyFolderNameOrEmptyNoteIsRefused() throws Exception {
        // Built without an intent and clicked with an empty name: the toast appears and the screen
        // stays open.
        Create_Folder create = Robolectric.buildActivity(Create_Folder.class).setup().get();
        click(create, R.id.create_folder);
        assertEquals("Enter Directory Name", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // The extra "id" is the folder the note would go into. With text but no title the save is
        // refused, and the database must still hold no note for folder "1".
        Editor editor = Robolectric.buildActivity(Editor.class, new Intent().putExtra("id", "1")).setup().get();
        type(editor, R.id.editor, "No title");
        click(editor, R.id.save);
        // The refusal toast is polled for with waitFor, so it may appear after the click returns.
        waitFor(() -> "Please Enter Title/Notes..!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        assertEquals(0, new MyLocalDatabase(editor).get_notes("1").getCount());
    }

    @Test
    public void backWaitsForTheNoteToBeSaved() throws Exception {
        Editor editor = Robolectric.buildActivity(Editor.class, new Intent().putExtra("id", "7")).setup().get();
        type(editor, R.id.title, "Wind");
        type(editor, R.id.editor, "Gusty");
        // Back must not close the editor at once; it finishes only after the note has been stored,
        // which the cursor count of 1 then confirms.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        waitFor(editor::isFinishing);
        // Columns used from this cursor: 0 is the note id, 1 the note text, 4 the title; they are
        // handed to Edito as the extras it reads.
        Cursor note = new MyLocalDatabase(editor).get_notes("7");
        assertEquals(1, note.getCount());
        note.moveToFirst();

        Edito edit = Robolectric.buildActivity(Edito.class, new Intent().putExtra("id", note.getInt(0))
                .putExtra("name", note.getString(1)).putExtra("title", "Wind")
                .putExtra("color", "#ffffff").putExtra("font_color", "#000000")).setup().get();
        // An empty title makes back show a toast and keep the screen; once a title is typed, back
        // saves and finishes.
        type(edit, R.id.title, "");
        type(edit, R.id.editor, "Calm");
        edit.onBackPressed();
        waitFor(() -> "Please Enter Title..!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        type(edit, R.id.title, "Calm day");
        edit.onBackPressed();
        waitFor(edit::isFinishing);
        note = new MyLocalDatabase(edit).get_notes("7");
        note.moveToFirst();
        assertEquals("Calm day", note.getString(4));
        // contains is used because stored note text can carry markup, as the create_notes calls
        // below pass "<p>…</p>" bodies.
        assertTrue(note.getString(1).contains("Calm"));
    }

    @Test
    public void paletteCellsShowTheirOwnColours() {
        // The "notes_back" type opens the palette for note backgrounds. Each cell's
        // GradientDrawable must hold its own entry's colour, so the first two cells differ as
        // #CD5C5C and #F08080.
        Colors_Activity colors = Robolectric.buildActivity(Colors_Activity.class, new Intent().putExtra("type", "notes_back")).setup().get();
        View first = row(colors, 0);
        View second = row(colors, 1);
        assertEquals(Color.parseColor("#CD5C5C"), ((GradientDrawable) first.findViewById(R.id.linear).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#F08080"), ((GradientDrawable) second.findViewById(R.id.linear).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void reloadingTheListsClosesTheirCursors() {
        List<Cursor> opened = new ArrayList<>();
        Diary_List diary = Robolectric.buildActivity(Diary_List.class).setup().get();
        // Wraps the diary's instance field so every cursor get_directory hands out is recorded.
        diary.database = new MyLocalDatabase(diary) {
            @Override
            public Cursor get_directory() {
                opened.add(super.get_directory());
                return opened.get(opened.size() - 1);
            }
        };
        Notes_List notes = Robolectric.buildActivity(Notes_List.class, new Intent().putExtra("id", "3")).setup().get();
        // Notes_List.database is static and is replaced through the class, so the wrapper applies
        // to every Notes_List.
        Notes_List.database = new MyLocalDatabase(notes) {
            @Override
            public Cursor get_notes(String id) {
                opened.add(super.get_notes(id));
                return opened.get(opened.size() - 1);
            }
        };
        // Even a cancelled result makes each list reload once, which is why exactly two cursors
        // are expected; both must already be closed when onActivityResult returns.
        diary.onActivityResult(0, Activity.RESULT_CANCELED, null);
        notes.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(2, opened.size());
        for (Cursor cursor : opened) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void clearingTheNotesEmptiesEveryFolder() {
        MyLocalDatabase database = new MyLocalDatabase(RuntimeEnvironment.getApplication());
        // Arguments as passed: note body, folder id, a colour, title, another colour; the two
        // notes go into folders "1" and "2".
        database.create_notes("<p>Calm</p>", "1", "#ffffff", "Day 1", "#000000");
        database.create_notes("<p>Windy</p>", "2", "#ffffff", "Day 2", "#000000");
        // delete() takes no folder, and both folders' counts must drop to zero together.
        database.delete();
        assertEquals(0, database.get_notes("1").getCount() + database.get_notes("2").getCount());
    }
}
