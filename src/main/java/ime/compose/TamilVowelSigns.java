package ime.compose;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import java.util.Set;

/**
 * Tamil dependent vowel signs as Character sets, grouped as named, and the independent vowels mapped
 * to their dependent vowel signs.
 */
public abstract class TamilVowelSigns {
    public static final Set eVowelSigns = SetsKt.setOf(new Character[]{'ெ', 'ே', 'ை'});
    public static final Set aVowelSigns = SetsKt.setOf(new Character[]{'ா', 'ி', 'ீ', 'ு', 'ூ'});
    /**
     * அ maps to an empty sign, since a consonant's inherent vowel needs no mark.
     */
    public static final Object vowelSignMap = MapsKt.mapOf(new Pair[]{
            new Pair('அ',""),
            new Pair('ஆ',"ா"),
            new Pair('இ',"ி"),
            new Pair('ஈ',"ீ"),
            new Pair('உ',"ு"),
            new Pair('ஊ',"ூ"),
            new Pair('எ',"ெ"),
            new Pair('ஏ',"ே"),
            new Pair('ஐ',"ை"),
            new Pair('ஒ',"ொ"),
            new Pair('ஓ',"ோ"),
            new Pair('ஔ',"ௌ")
    });
}
