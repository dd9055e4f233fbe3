/* Stand-in for net.dankito richtexteditor (see android/RichTextEditor): receives the editor's HTML. */
package net.dankito.richtexteditor.callback;

public interface GetCurrentHtmlCallback {
    void htmlRetrieved(String html);
}
