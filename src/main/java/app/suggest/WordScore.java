/*
 * Mutable candidate entry: mergeEntry raises score to the highest value seen and sets fromUser
 * once any user source supplies the word.
 */
package app.suggest;

import kotlin.jvm.internal.Intrinsics;
public final class WordScore {
    public double score;
    public boolean fromUser;
    public final String word;

    public WordScore(String word, double score, boolean fromUser) {
        Intrinsics.checkNotNullParameter(word, "word");
        this.word = word;
        this.score = score;
        this.fromUser = fromUser;
    }
}
