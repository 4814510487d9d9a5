package app.keyboard.layout;

import S.s_2;

/**
 * Latin key to Sinhala and Tamil character maps.
 */
public abstract class ScriptMaps {

    /**
     * Declared as Object, so a caller must cast before lookup. Every lower-case Latin letter has
     * an entry, and values are strings rather than chars. Both 'w' and 'v' give ව, so an output
     * does not identify a single key.
     */
    public static final Object sinhalaMap = s_2.O(
            new R.a_2('q', "ද"),
            new R.a_2('w', "ව"),
            new R.a_2('e', "එ"),
            new R.a_2('r', "ර"),
            new R.a_2('t', "ට"),
            new R.a_2('y', "ය"),
            new R.a_2('u', "උ"),
            new R.a_2('i', "ඉ"),
            new R.a_2('o', "ඔ"),
            new R.a_2('p', "ප"),
            new R.a_2('a', "අ"),
            new R.a_2('s', "ස"),
            new R.a_2('d', "ඩ"),
            new R.a_2('f', "ෆ"),
            new R.a_2('g', "ග"),
            new R.a_2('h', "හ"),
            new R.a_2('j', "ජ"),
            new R.a_2('k', "ක"),
            new R.a_2('l', "ල"),
            new R.a_2('z', "ඟ"),
            new R.a_2('x', "ං"),
            new R.a_2('c', "ච"),
            new R.a_2('v', "ව"),
            new R.a_2('b', "බ"),
            new R.a_2('n', "න"),
            new R.a_2('m', "ම")
    );

    /**
     * Outputs repeat across keys: t and d, g and k, s and c, w and v, p and b. The values for f
     * and x span several code points, so code inserting them must not assume one character per
     * key.
     */
    public static final Object tamilMap = s_2.O(
            new R.a_2('q', "ஃ"),
            new R.a_2('w', "வ"),
            new R.a_2('e', "எ"),
            new R.a_2('r', "ர"),
            new R.a_2('t', "ட"),
            new R.a_2('y', "ய"),
            new R.a_2('u', "உ"),
            new R.a_2('i', "இ"),
            new R.a_2('o', "ஒ"),
            new R.a_2('p', "ப"),
            new R.a_2('a', "அ"),
            new R.a_2('s', "ச"),
            new R.a_2('d', "ட"),
            new R.a_2('f', "ஃப"),
            new R.a_2('g', "க"),
            new R.a_2('h', "ஹ"),
            new R.a_2('j', "ஜ"),
            new R.a_2('k', "க"),
            new R.a_2('l', "ல"),
            new R.a_2('z', "ழ"),
            new R.a_2('x', "க்ஷ"),
            new R.a_2('c', "ச"),
            new R.a_2('v', "வ"),
            new R.a_2('b', "ப"),
            new R.a_2('n', "ன"),
            new R.a_2('m', "ம")
    );

    // Upper-case key variants
    public static final Object sinhalaUpperMap = s_2.O(
            new R.a_2('E', "ඒ"), new R.a_2('R', "ඍ"),
            new R.a_2('T', "ඨ"), new R.a_2('U', "ඌ"),
            new R.a_2('I', "ඊ"), new R.a_2('O', "ඕ"),
            new R.a_2('P', "ඵ"), new R.a_2('A', "ඇ"),
            new R.a_2('S', "ෂ"), new R.a_2('D', "ඬ"),
            new R.a_2('G', "ඝ"), new R.a_2('H', "ඃ"),
            new R.a_2('J', "ඣ"), new R.a_2('K', "ඛ"),
            new R.a_2('L', "ළ"), new R.a_2('X', "ඞ"),
            new R.a_2('C', "ඡ"), new R.a_2('B', "භ"),
            new R.a_2('N', "ණ")
    );

    // Upper-case key variants
    public static final Object tamilUpperMap = s_2.O(
            new R.a_2('E', "ஏ"), new R.a_2('R', "ற"),
            new R.a_2('U', "ஊ"), new R.a_2('I', "ஈ"),
            new R.a_2('O', "ஓ"), new R.a_2('A', "ஆ"),
            new R.a_2('S', "ஸ"), new R.a_2('L', "ள"),
            new R.a_2('N', "ண")
    );

}
