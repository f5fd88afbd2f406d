/*
 * Combo box that keeps a most-recently-used list of URL strings and exposes its editor text like a
 * text field. The text helpers forward to the editor component, cast to JTextField. Every addEntry
 * overload ends in addEntry(String), which moves the entry to the top and trims the list. The
 * overloads taking Preferences then save the whole list through updatePrefs.
 */
package org.gardelia.BobbyJFC;

import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Editable combo box holding the list of recently used URLs
 *
 * @see org.gardelia.Bobby
*/
public class urlTextField
	extends JComboBox
{
	static ResourceBundle bobJFCRes = ResourceBundle.getBundle("org.gardelia.BobbyJFC.bobbyJFCResources", Locale.getDefault());

	KeyListener keyListener;

/**
* Compliant constructor.
 */
	public urlTextField (Object[] items)
	{
		 super(items);
	}

/**
* Compliant constructor.
 */
	public urlTextField ()
	{
		super();
	}

/**
* Do what getSelectedText does in JTextComponent
 */
	public String getSelectedText()
 {
     // Every forwarding method here assumes the editor component is a JTextField; an editor of
     // another kind would raise ClassCastException.
     return ((JTextField)getEditor().getEditorComponent()).getSelectedText();
 }

/**
* Do what getSelectionEnd does in JTextComponent
 */
	public int getSelectionEnd()
 {
     return ((JTextField)getEditor().getEditorComponent()).getSelectionEnd();
 }

/**
* Do what getSelectionStart does in JTextComponent
 */
	public int getSelectionStart()
 {
     return ((JTextField)getEditor().getEditorComponent()).getSelectionStart();
 }

/**
* Do what getText does in JTextComponent
 */
	public String getText()
 {
     return ((JTextField)getEditor().getEditorComponent()).getText();
 }

/**
* Do what selectAll does in JTextComponent
 */
	public void selectAll()
 {
     ((JTextField)getEditor().getEditorComponent()).selectAll();
 }

/**
* Do what setCaretPosition does in JTextComponent
 */
	public void setCaretPosition(int position)
 {
     ((JTextField)getEditor().getEditorComponent()).setCaretPosition(position);
 }

/**
* Do what setSelectionEnd does in JTextComponent
 */
	public void setSelectionEnd(int selectionEnd)
 {
     ((JTextField)getEditor().getEditorComponent()).setSelectionEnd(selectionEnd);
 }

/**
* Do what setSelectionStart does in JTextComponent
 */
	public void setSelectionStart(int selectionStart)
 {
     ((JTextField)getEditor().getEditorComponent()).setSelectionStart(selectionStart);
 }

/**
* Do what setText does in JTextComponent
 */
	public void setText(String t)
 {
     ((JTextField)getEditor().getEditorComponent()).setText(t);
 }

/**
* Do what addKeyListener does in JTextComponent
 */
	public synchronized void addKeyListener(KeyListener l)
 {
		// Only the last listener is remembered in keyListener, and it is attached to the editor's
		// text field, where typed keys arrive, rather than to the combo box itself.
		keyListener = l;
     ((JTextField)getEditor().getEditorComponent()).addKeyListener(l);
 }
 
 
/**
* Add current contents of TextField to list in combo box
* and save the list to the preferences
 */
	public void addEntry (Preferences prefs)
	{
		// Takes the text typed in the editor, not the selected list item.
		addEntry (getText(), prefs);
	}

/**
* Add current contents of TextField to list in combo box
 */
	public void addEntry ()
	{
		addEntry (getText());
	}

 /**
  * Adds the string form of the URL to the combo box list and saves the
  * list to the preferences. Does nothing if the URL is null.
  *
  * @param u URL to add
  * @param prefs preferences to store the list in
 */
	public void addEntry (URL u, Preferences prefs)
	{
		if (u != null)    // Make sure u isn't null
			addEntry (u.toString (), prefs);
	}

 /**
  * Puts s at the top of the combo box list, removing any earlier copy of it.
  * The list keeps at most 10 items; the oldest ones are dropped.
 */
	public void addEntry (String s)
	{
		if (s == null)	// Make sure we get some data now
			return;

		int numItemsOnList;
		numItemsOnList = getItemCount ();	// Number of items in combo

		String[] entries = new String[numItemsOnList];
		int ii;
		for (ii = 0; ii < numItemsOnList; ii++)
		{
			// The cast requires every list item to be a String, including items passed to the
			// array constructor.
			entries[ii] = (String)getItemAt (ii);
		}

		//
		// Remove this entry from the list.
		// We do the actual removal below.
		//
		for (ii = 0; ii < numItemsOnList; ii++)
		{
			// Every copy equal to s is blanked, so duplicates collapse into the single new top
			// entry.
			if (s.equals (entries[ii]))
			{
				entries[ii] = null;
			}
		}

		int numEntries = numItemsOnList;
		removeAllItems ();			// Clear the combo box list
		numItemsOnList = 0;
		
		addItem (s);
		numItemsOnList++;
		//
		// Now put back the remaining entries
		//
		for (ii = 0; ii < numEntries && numItemsOnList < 10; ii++)
		{
			// Refilling stops at 10 items: with 10 old entries and a new URL, the new one plus the
			// first nine old ones survive and the tenth is dropped; re-adding b to [a, b, c] gives
			// [b, a, c].
			if (entries[ii] != null)
			{
				addItem (entries[ii]);
				numItemsOnList++;
			}
		}
		// The popup shows as many rows as there are items, so the whole list is visible without
		// scrolling; selecting index 0 puts the new entry in the editor.
		setMaximumRowCount (numItemsOnList);
		setSelectedIndex (0);
	}

/**
  * Adds s to the combo box list and saves the list to the preferences
*/
	public void addEntry (String s, Preferences prefs)
	{
		addEntry (s);
		updatePrefs (prefs);
	}

 /**
  * Save the urlTextField list to Preferences.
  *
*/
	public void updatePrefs (Preferences prefs)
	{
		int numItemsOnList;
		numItemsOnList = getItemCount ();	// Number of items in combo

		String[] entries = new String[numItemsOnList];
		
		//
		// Copy list and setup for preference storage
		//
		for (int ii = 0; ii < numItemsOnList; ii++)
		{
			// The current list order, newest first, is what gets saved.
			entries[ii] = (String)getItemAt (ii);
		}
		//
		// Set the url text combo box
		//
		prefs.setURLTextFieldList (entries, numItemsOnList);
	}
}
