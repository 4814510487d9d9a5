/*
 * Receives keyboard events: key down, key up, long press, committed text and cursor moves.
 */
package app.keyboard.ui;

import app.keyboard.layout.Key;

public interface KeyListener {
   void onCursorMove(int offset);

   void onKey(Key key);

   void onKeyPressed(Key key);

   boolean onLongPress(Key key);

   void onText(String text);
}
