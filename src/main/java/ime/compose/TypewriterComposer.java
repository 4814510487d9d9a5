/*
 * Turns key presses on a Sinhala typewriter layout into a pending syllable held as a list of
 * tokens, and reports each step as an Output of text to commit plus text still composing. type()
 * looks at the key's first character and the last token, then grows, merges, reorders or flushes
 * the syllable. merge() folds a typed sign into the previous token through the combos table.
 * currentText() renders the tokens in list order, and backspace() and flush() remove them. The
 * token list is the only state and carries over from call to call.
 */
package ime.compose;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Composer for a typewriter layout (Sinhala Wijesekara): keys give letters and signs in typing
 * order, and the pending syllable is held as tokens in Unicode order. A prefix sign (kombuva) is
 * typed before its consonant and lands after it.
 */
public final class TypewriterComposer {
    /** Sign or vowel followed by a typed sign, merged into one character. */
    public static final HashMap<String, Character> combos = new HashMap<>();
    /**
     * A Placeholder renders as nothing. It is added only in front of a PrefixSign and holds the
     * place of the consonant that has not been typed yet.
     */
    public final ArrayList<CompositionToken> tokens = new ArrayList<>();

    static {
        // Each string is a pair followed by its result: the first two characters form the lookup
        // key and the third is the merged character. For example, "අාආ" maps අ followed by ා to ආ.
        String[] pairs = {"ෙෙෛ", "ොො", "ේේ", "ෝෝ", "ේාෝ", "ෞෞ",
                "අාආ", "අැඇ", "අෑඈ", "උෟඌ", "එ්ඒ", "ඔ්ඕ", "ඔෟඖ"};
        for (String p : pairs) {
            combos.put(p.substring(0, 2), p.charAt(2));
        }
    }

    /**
     * Only keyText.charAt(0) picks the branch, so keyText must not be empty. The commit is null
     * when nothing leaves the composition and "" when a flush found nothing pending.
     */
    public final Output type(String keyText) {
        char c = keyText.charAt(0);
        int last = tokens.size() - 1;
        CompositionToken prev = last < 0 ? null : tokens.get(last);
        String commit = null;
        // A multi-character key that starts with ් is a joined form. It is appended to the
        // consonant's own text, so it stays one token and backspace removes the whole of it.
        if (keyText.length() > 1 && c == '්' && prev instanceof Consonant) {
            // a joined form such as rakaransaya ්‍ර belongs to its consonant
            tokens.set(last, new Consonant(((Consonant) prev).text + keyText));
        } else if (keyText.length() > 1 && c == '්' && prev instanceof PrecomposedConsonant) {
            PrecomposedConsonant p = (PrecomposedConsonant) prev;
            tokens.set(last, new PrecomposedConsonant(p.consonant + keyText, p.sign));
        } else if (c >= 'ක' && c <= 'ෆ') {
            // The prefix sign was typed first. Clearing the list drops both the placeholder and
            // the sign, and the consonant takes their place as one token that renders the
            // consonant first and the sign after it, which is the order Unicode needs.
            if (prev instanceof PrefixSign) {
                tokens.clear();
                tokens.add(new PrecomposedConsonant(keyText, ((PrefixSign) prev).sign));
            } else {
                // A new consonant starts a new syllable, so whatever was pending is committed
                // first.
                commit = flush();
                tokens.add(new Consonant(keyText));
            }
        } else if (c >= 'අ' && c <= 'ඖ') {
            commit = flush();
            tokens.add(new Vowel(keyText));
        } else if (keyText.length() == 1 && (c == 'ං' || c == 'ඃ' || (c >= '්' && c <= 'ෳ'))) {
            // A sign first tries to merge with the token before it. If that fails, ෙ or ෛ opens a
            // new syllable with a placeholder because it is typed before its consonant, and any
            // other sign is simply appended after the previous token.
            CompositionToken merged = merge(prev, c);
            if (merged != null) {
                tokens.set(last, merged);
            } else if (c == 'ෙ' || c == 'ෛ') {
                commit = flush();
                tokens.add(Placeholder.instance);
                tokens.add(new PrefixSign(c));
            } else {
                tokens.add(new Sign(c));
            }
        } else {
            // Any other key, such as a digit or punctuation, commits the pending syllable together
            // with the key itself.
            commit = flush() + keyText;
        }
        return new Output(commit, currentText());
    }

    /**
     * Returns null when the pair is not in combos, and also when prev is null, a Consonant, a Sign
     * or the Placeholder. A null result makes type() fall back to the branches that add a token.
     */
    public static CompositionToken merge(CompositionToken prev, char c) {
        if (prev instanceof PrecomposedConsonant) {
            PrecomposedConsonant p = (PrecomposedConsonant) prev;
            Character both = combos.get("" + p.sign + c);
            return both == null ? null : new PrecomposedConsonant(p.consonant, both);
        }
        if (prev instanceof PrefixSign) {
            Character both = combos.get("" + ((PrefixSign) prev).sign + c);
            return both == null ? null : new PrefixSign(both);
        }
        if (prev instanceof Vowel) {
            Character both = combos.get(((Vowel) prev).text + c);
            return both == null ? null : new Vowel(String.valueOf(both));
        }
        return null;
    }

    /**
     * Nothing reorders tokens at render time, because type() already stores them in Unicode order.
     */
    public final String currentText() {
        StringBuilder sb = new StringBuilder();
        for (CompositionToken t : tokens) {
            if (t instanceof Consonant) {
                sb.append(((Consonant) t).text);
            } else if (t instanceof Vowel) {
                sb.append(((Vowel) t).text);
            } else if (t instanceof Sign) {
                sb.append(((Sign) t).sign);
            } else if (t instanceof PrefixSign) {
                sb.append(((PrefixSign) t).sign);
            } else if (t instanceof PrecomposedConsonant) {
                sb.append(((PrecomposedConsonant) t).consonant).append(((PrecomposedConsonant) t).sign);
            }
        }
        return sb.toString();
    }

    /** Removes the last unit; a placeholder left alone goes with it. */
    public final String backspace() {
        if (!tokens.isEmpty()) {
            tokens.remove(tokens.size() - 1);
        }
        // A lone placeholder renders nothing and has no sign left to stand in front of. For
        // example, [Placeholder, PrefixSign] loses the sign and then becomes empty, so
        // hasPending() turns false.
        if (tokens.size() == 1 && tokens.get(0) == Placeholder.instance) {
            tokens.clear();
        }
        return currentText();
    }

    /**
     * Returns "" when nothing is pending; the caller treats an empty commit as nothing to send.
     */
    public final String flush() {
        String text = currentText();
        tokens.clear();
        return text;
    }

    public final boolean hasPending() {
        return !tokens.isEmpty();
    }
}
