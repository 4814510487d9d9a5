package ime.compose;

import app.sets.CharSetFactory;

import java.util.Set;

/**
 * Tamil dependent vowel signs as Character sets, grouped as named.
 */
public abstract class TamilVowelSigns {
    public static final Set eVowelSigns = CharSetFactory.setOf(new Character[]{'ெ', 'ே', 'ை'});
    public static final Set aVowelSigns = CharSetFactory.setOf(new Character[]{'ா', 'ி', 'ீ', 'ு', 'ூ'});
}
