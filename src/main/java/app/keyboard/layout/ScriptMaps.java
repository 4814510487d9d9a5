/*
 * Holds four constant tables that map Latin keyboard characters to Sinhala or Tamil strings, one
 * lower-case and one upper-case table per script. The upper-case tables cover only some letters,
 * so a lookup for a shifted key can find no entry. Each table is typed as Object and must be cast
 * to a Map before lookup.
 */
package app.keyboard.layout;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Latin key to Sinhala and Tamil character maps.
 */
public abstract class ScriptMaps {

    /**
     * Keys are chars, not strings; 'w' and 'v' map to the same letter, so two keys type it.
     */
    public static final Object sinhalaMap = MapsKt.mapOf(new Pair('q', "ද"), new Pair('w', "ව"), new Pair('e', "එ"), new Pair('r', "ර"), new Pair('t', "ට"), new Pair('y', "ය"), new Pair('u', "උ"), new Pair('i', "ඉ"), new Pair('o', "ඔ"), new Pair('p', "ප"), new Pair('a', "අ"), new Pair('s', "ස"), new Pair('d', "ඩ"), new Pair('f', "ෆ"), new Pair('g', "ග"), new Pair('h', "හ"), new Pair('j', "ජ"), new Pair('k', "ක"), new Pair('l', "ල"), new Pair('z', "ඟ"), new Pair('x', "ං"), new Pair('c', "ච"), new Pair('v', "ව"), new Pair('b', "බ"), new Pair('n', "න"), new Pair('m', "ම"));

    /**
     * Several values span more than one character, such as those for 'f' and 'x', and some Latin
     * keys share a value: 't' with 'd', 'g' with 'k', 's' with 'c'.
     */
    public static final Object tamilMap = MapsKt.mapOf(new Pair('q', "ஃ"), new Pair('w', "வ"), new Pair('e', "எ"), new Pair('r', "ர"), new Pair('t', "ட"), new Pair('y', "ய"), new Pair('u', "உ"), new Pair('i', "இ"), new Pair('o', "ஒ"), new Pair('p', "ப"), new Pair('a', "அ"), new Pair('s', "ச"), new Pair('d', "ட"), new Pair('f', "ஃப"), new Pair('g', "க"), new Pair('h', "ஹ"), new Pair('j', "ஜ"), new Pair('k', "க"), new Pair('l', "ல"), new Pair('z', "ழ"), new Pair('x', "க்ஷ"), new Pair('c', "ச"), new Pair('v', "வ"), new Pair('b', "ப"), new Pair('n', "ன"), new Pair('m', "ம"));

    // Upper-case key variants
    public static final Object sinhalaUpperMap = MapsKt.mapOf(new Pair('E', "ඒ"), new Pair('R', "ඍ"), new Pair('T', "ඨ"), new Pair('U', "ඌ"), new Pair('I', "ඊ"), new Pair('O', "ඕ"), new Pair('P', "ඵ"), new Pair('A', "ඇ"), new Pair('S', "ෂ"), new Pair('D', "ඬ"), new Pair('G', "ඝ"), new Pair('H', "ඃ"), new Pair('J', "ඣ"), new Pair('K', "ඛ"), new Pair('L', "ළ"), new Pair('X', "ඞ"), new Pair('C', "ඡ"), new Pair('B', "භ"), new Pair('N', "ණ"));

    // Upper-case key variants
    public static final Object tamilUpperMap = MapsKt.mapOf(new Pair('E', "ஏ"), new Pair('R', "ற"), new Pair('U', "ஊ"), new Pair('I', "ஈ"), new Pair('O', "ஓ"), new Pair('A', "ஆ"), new Pair('S', "ஸ"), new Pair('L', "ள"), new Pair('N', "ண"));

}
