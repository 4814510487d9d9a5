/*
 * Defines the built-in keyboard colour themes and looks them up by id. Nine KeyTheme instances are
 * built when the class loads, SKY and NIGHT as public constants and seven more inside the static
 * block. ALL lists them in a fixed order that resolve searches, and parseColor turns a hex string
 * into a colour int with full alpha.
 */
package app.keyboard.ui;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public abstract class Themes {
  public static final KeyTheme SKY = new KeyTheme(
      "sky", "Sky", 0xFFE3E6EB, 0xFFEDEFF3, 0xFFFFFFFF, 0xFFC9CED6, 0xFFB3DDF7, 0xFF1A8FE3,
      0xFF1B1F26, 0xFFFFFFFF, 0xFF6B7280, 0xFFD6ECFA, 0xFFFFFFFF, false);

  public static final KeyTheme NIGHT = new KeyTheme(
      "night", "Night", 0xFF1C1F26, 0xFF23272F, 0xFF3A3F4A, 0xFF2B2F38, 0xFF4B5A7A, 0xFF2E9BEA,
      0xFFF3F4F6, 0xFFFFFFFF, 0xFFA0A6B2, 0xFF2E3B55, 0xFF4A5060, true);

  /**
   * Assigned once in the static block; resolve walks it front to back, so the first theme with a
   * matching id wins.
   */
  public static final List ALL;

  static {
    KeyTheme black = new KeyTheme(
        "black", "Black", 0xFF000000, 0xFF0A0A0A, 0xFF1C1C1E, 0xFF111113, 0xFF3A3A3C, 0xFF0A84FF,
        0xFFF2F2F7, 0xFFFFFFFF, 0xFF8E8E93, 0xFF1C2A3A, 0xFF2C2C2E, true);

    KeyTheme pink = new KeyTheme(
        "pink", "Pink", 0xFFF8D7E6, 0xFFFBE4EE, 0xFFFFFFFF, 0xFFF2B8D0, 0xFFF9C6DB, 0xFFE2498A,
        0xFF3A1F2B, 0xFFFFFFFF, 0xFF9A6D80, 0xFFFDE7F0, 0xFFFFFFFF, false);

    KeyTheme lavender = new KeyTheme(
        "lavender", "Lavender", 0xFFE6E0F8, 0xFFEEE9FB, 0xFFFFFFFF, 0xFFCFC4F0, 0xFFD9CFF7, 0xFF7C4DFF,
        0xFF2A2240, 0xFFFFFFFF, 0xFF7D7399, 0xFFEDE6FC, 0xFFFFFFFF, false);

    KeyTheme mint = new KeyTheme(
        "mint", "Mint", 0xFFDDF3EA, 0xFFE8F8F1, 0xFFFFFFFF, 0xFFB9E3D1, 0xFFC8EEDD, 0xFF1E9E6A,
        0xFF173328, 0xFFFFFFFF, 0xFF5E8577, 0xFFE3F6EE, 0xFFFFFFFF, false);

    KeyTheme sunset = new KeyTheme(
        "sunset", "Sunset", 0xFFFFE3D1, 0xFFFFEDE2, 0xFFFFFFFF, 0xFFF8C9AE, 0xFFFFD6BF, 0xFFFF6B35,
        0xFF3B2418, 0xFFFFFFFF, 0xFF9A7461, 0xFFFFE9DC, 0xFFFFFFFF, false);

    KeyTheme ocean = new KeyTheme(
        "ocean", "Ocean", 0xFF0F2233, 0xFF122A3F, 0xFF1D3A52, 0xFF163043, 0xFF2B5578, 0xFF2EA7E0,
        0xFFE8F3FB, 0xFFFFFFFF, 0xFF8FB0C7, 0xFF1F4260, 0xFF244A66, true);

    KeyTheme roseDark = new KeyTheme(
        "rosedark", "Rose Night", 0xFF2A1A22, 0xFF33202A, 0xFF4A2C3B, 0xFF3A2330, 0xFF6B3E55,
        0xFFF06292, 0xFFFBE9F0, 0xFFFFFFFF, 0xFFC49AAB, 0xFF4D2E3F, 0xFF5A3648, true);

    // SKY and NIGHT are already set here because their field initialisers come before this static
    // block in the text.
    ALL = CollectionsKt.listOf(new KeyTheme[] {
        SKY, NIGHT, black, pink, lavender, mint, sunset, ocean, roseDark
    });
  }

  // Hex string (optional leading '#') -> opaque ARGB int.
  public static int parseColor(String hex) {
    String clean = hex.startsWith("#") ? hex.substring(1) : hex;
    // ORing in the top byte forces full alpha: "#1A8FE3" parses to 0x1A8FE3 and becomes
    // 0xFF1A8FE3. An eight-digit value keeps its low 24 bits under an alpha of 0xFF, and an empty
    // or non-hex string makes Long.parseLong throw NumberFormatException.
    return (int) (0xFF000000L | Long.parseLong(clean, 16));
  }

  // "system" -> Night under night mode (else Sky); else exact id match, else Sky.
  public static KeyTheme resolve(GallanixInputMethodService service, String id) {
    if (!id.equals("system")) {
      Iterator iterator = ALL.iterator();
      Object match;
      while (true) {
        if (iterator.hasNext()) {
          Object element = iterator.next();
          if (!((KeyTheme) element).id.equals(id)) {
            continue;
          }
          // The loop ends at the first id match, or with null once the list is exhausted.
          match = element;
        } else {
          match = null;
        }
        break;
      }

      KeyTheme theme = (KeyTheme) match;
      if (theme != null) {
        return theme;
      }
      // fall through to Sky
    } else if ((service.getResources().getConfiguration().uiMode & 0x30) == 0x20) {
      return NIGHT;
    }
    return SKY;
  }
}
