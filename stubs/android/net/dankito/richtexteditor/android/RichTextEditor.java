/*
 * Stand-in for net.dankito richtexteditor's RichTextEditor: the served one is a WebView driven by JavaScript, which
 * Robolectric does not run (getCurrentHtmlAsync never answers). This one is an EditText that keeps the note as HTML,
 * converting with android.text.Html.
 */
package net.dankito.richtexteditor.android;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.dankito.richtexteditor.callback.GetCurrentHtmlCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RichTextEditor extends EditText {
    private final List<Function1<? super Boolean, Unit>> didHtmlChangeListeners = new ArrayList<>();
    private String htmlSet = "";
    private boolean settingHtml;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingHtml) {
                    for (Function1<? super Boolean, Unit> listener : didHtmlChangeListeners) {
                        listener.invoke(!currentHtml().equals(htmlSet));
                    }
                }
            }
        });
    }

    public void setHtml(String html) {
        settingHtml = true;
        setText(Html.fromHtml(html == null ? "" : html));
        settingHtml = false;
        htmlSet = currentHtml();
    }

    private String currentHtml() {
        return getText().length() == 0 ? "" : Html.toHtml(getText());
    }

    /** Answers on the main looper, as the real editor does once its JavaScript replies. */
    public void getCurrentHtmlAsync(final GetCurrentHtmlCallback callback) {
        final String html = currentHtml();
        new Handler(Looper.getMainLooper()).post(() -> callback.htmlRetrieved(html));
    }

    public void addDidHtmlChangeListener(Function1<? super Boolean, Unit> listener) {
        didHtmlChangeListeners.add(listener);
    }

    public void setEditorFontSize(int size) {
        setTextSize(size);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** A CSS font-family name in the real editor; here a system family of that name (the default if none). */
    public void setEditorFontFamily(String fontFamily) {
        setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
    }

    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void focusEditorAndShowKeyboardDelayed() {
        postDelayed(() -> {
            requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
        }, 250);
    }
}
