package ime.compose;

import R.a_2;
import S.s_2;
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
    public static final Object vowelSignMap = s_2.O(new a_2[]{
            new a_2('அ',""),
            new a_2('ஆ',"ா"),
            new a_2('இ',"ி"),
            new a_2('ஈ',"ீ"),
            new a_2('உ',"ு"),
            new a_2('ஊ',"ூ"),
            new a_2('எ',"ெ"),
            new a_2('ஏ',"ே"),
            new a_2('ஐ',"ை"),
            new a_2('ஒ',"ொ"),
            new a_2('ஓ',"ோ"),
            new a_2('ஔ',"ௌ")
    });
}
