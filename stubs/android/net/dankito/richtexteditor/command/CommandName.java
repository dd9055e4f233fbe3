/* Stand-in for net.dankito richtexteditor (see android/RichTextEditor): the toolbar commands the diary removes. */
package net.dankito.richtexteditor.command;

public enum CommandName {
    BACKCOLOR, FORECOLOR, FONTNAME, FONTSIZE, REMOVEFORMAT, BR, FORMATBLOCK
}
