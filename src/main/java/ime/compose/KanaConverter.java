/*
 * Converts typed romaji into hiragana, and hiragana into katakana. toKana scans its input left to
 * right against the shared romajiToKana table, preferring the longest key at each position. It
 * also writes ん before most consonants, writes a small っ for doubled consonants and "tch", and
 * copies characters it cannot map unchanged. When finish is false, a tail that could still grow
 * into a key is returned as the second part of the KanaResult instead of being converted.
 * hiraganaToKatakana is independent and shifts characters one at a time.
 */
package ime.compose;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class KanaConverter {
   /**
    * Insertion-ordered table whose keys are one to four characters long, which matches toKana's
    * four-character window ("xtsu" and "ltsu" are the longest keys). Several spellings share a
    * value: "shi" and "si" both give し. Some values are two kana, such as "kya" → きゃ. The map is
    * public and mutable, and toKana reads it on every call.
    */
   public static final LinkedHashMap romajiToKana;

   static {
      Pair[] pairs = new Pair[]{new Pair("a", "あ"), new Pair("i", "い"), new Pair("u", "う"), new Pair("e", "え"), new Pair("o", "お"), new Pair("ka", "か"), new Pair("ki", "き"), new Pair("ku", "く"), new Pair("ke", "け"), new Pair("ko", "こ"), new Pair("sa", "さ"), new Pair("shi", "し"), new Pair("si", "し"), new Pair("su", "す"), new Pair("se", "せ"), new Pair("so", "そ"), new Pair("ta", "た"), new Pair("chi", "ち"), new Pair("ti", "ち"), new Pair("tsu", "つ"), new Pair("tu", "つ"), new Pair("te", "て"), new Pair("to", "と"), new Pair("na", "な"), new Pair("ni", "に"), new Pair("nu", "ぬ"), new Pair("ne", "ね"), new Pair("no", "の"), new Pair("ha", "は"), new Pair("hi", "ひ"), new Pair("fu", "ふ"), new Pair("hu", "ふ"), new Pair("he", "へ"), new Pair("ho", "ほ"), new Pair("ma", "ま"), new Pair("mi", "み"), new Pair("mu", "む"), new Pair("me", "め"), new Pair("mo", "も"), new Pair("ya", "や"), new Pair("yu", "ゆ"), new Pair("yo", "よ"), new Pair("ra", "ら"), new Pair("ri", "り"), new Pair("ru", "る"), new Pair("re", "れ"), new Pair("ro", "ろ"), new Pair("wa", "わ"), new Pair("wo", "を"), new Pair("wi", "うぃ"), new Pair("we", "うぇ"), new Pair("ga", "が"), new Pair("gi", "ぎ"), new Pair("gu", "ぐ"), new Pair("ge", "げ"), new Pair("go", "ご"), new Pair("za", "ざ"), new Pair("ji", "じ"), new Pair("zi", "じ"), new Pair("zu", "ず"), new Pair("ze", "ぜ"), new Pair("zo", "ぞ"), new Pair("da", "だ"), new Pair("di", "ぢ"), new Pair("du", "づ"), new Pair("de", "で"), new Pair("do", "ど"), new Pair("ba", "ば"), new Pair("bi", "び"), new Pair("bu", "ぶ"), new Pair("be", "べ"), new Pair("bo", "ぼ"), new Pair("pa", "ぱ"), new Pair("pi", "ぴ"), new Pair("pu", "ぷ"), new Pair("pe", "ぺ"), new Pair("po", "ぽ"), new Pair("kya", "きゃ"), new Pair("kyu", "きゅ"), new Pair("kyo", "きょ"), new Pair("sha", "しゃ"), new Pair("shu", "しゅ"), new Pair("sho", "しょ"), new Pair("sya", "しゃ"), new Pair("syu", "しゅ"), new Pair("syo", "しょ"), new Pair("cha", "ちゃ"), new Pair("chu", "ちゅ"), new Pair("cho", "ちょ"), new Pair("tya", "ちゃ"), new Pair("tyu", "ちゅ"), new Pair("tyo", "ちょ"), new Pair("nya", "にゃ"), new Pair("nyu", "にゅ"), new Pair("nyo", "にょ"), new Pair("hya", "ひゃ"), new Pair("hyu", "ひゅ"), new Pair("hyo", "ひょ"), new Pair("mya", "みゃ"), new Pair("myu", "みゅ"), new Pair("myo", "みょ"), new Pair("rya", "りゃ"), new Pair("ryu", "りゅ"), new Pair("ryo", "りょ"), new Pair("gya", "ぎゃ"), new Pair("gyu", "ぎゅ"), new Pair("gyo", "ぎょ"), new Pair("ja", "じゃ"), new Pair("ju", "じゅ"), new Pair("jo", "じょ"), new Pair("jya", "じゃ"), new Pair("jyu", "じゅ"), new Pair("jyo", "じょ"), new Pair("zya", "じゃ"), new Pair("zyu", "じゅ"), new Pair("zyo", "じょ"), new Pair("dya", "ぢゃ"), new Pair("dyu", "ぢゅ"), new Pair("dyo", "ぢょ"), new Pair("bya", "びゃ"), new Pair("byu", "びゅ"), new Pair("byo", "びょ"), new Pair("pya", "ぴゃ"), new Pair("pyu", "ぴゅ"), new Pair("pyo", "ぴょ"), new Pair("fa", "ふぁ"), new Pair("fi", "ふぃ"), new Pair("fe", "ふぇ"), new Pair("fo", "ふぉ"), new Pair("va", "ゔぁ"), new Pair("vi", "ゔぃ"), new Pair("vu", "ゔ"), new Pair("ve", "ゔぇ"), new Pair("vo", "ゔぉ"), new Pair("tsa", "つぁ"), new Pair("tsi", "つぃ"), new Pair("tse", "つぇ"), new Pair("tso", "つぉ"), new Pair("the", "てぇ"), new Pair("dhi", "でぃ"), new Pair("dhu", "でゅ"), new Pair("thi", "てぃ"), new Pair("xa", "ぁ"), new Pair("xi", "ぃ"), new Pair("xu", "ぅ"), new Pair("xe", "ぇ"), new Pair("xo", "ぉ"), new Pair("la", "ぁ"), new Pair("li", "ぃ"), new Pair("lu", "ぅ"), new Pair("le", "ぇ"), new Pair("lo", "ぉ"), new Pair("xya", "ゃ"), new Pair("xyu", "ゅ"), new Pair("xyo", "ょ"), new Pair("lya", "ゃ"), new Pair("lyu", "ゅ"), new Pair("lyo", "ょ"), new Pair("xtu", "っ"), new Pair("xtsu", "っ"), new Pair("ltu", "っ"), new Pair("ltsu", "っ"), new Pair("nn", "ん"), new Pair("n'", "ん"), new Pair("xn", "ん"), new Pair("-", "ー"), new Pair(",", "、"), new Pair(".", "。"), new Pair("?", "？"), new Pair("!", "！")};
      romajiToKana = MapsKt.linkedMapOf(pairs);
   }

   /**
    * Example: toKana("kyo", false) finds no doubling, matches "kyo" in a three-character window,
    * and returns ("きょ", ""). Lookups are case-sensitive, so "KA" passes through as K and A. Empty
    * input returns two empty strings, and null input throws at input.length().
    */
   public static KanaResult toKana(String input, boolean finish) {
      StringBuilder builder = new StringBuilder();
      int length = input.length();
      int index = 0;

      while (index < length) {
         char current = input.charAt(index);
         // "n" followed by a consonant other than y or n becomes ん
         if (current == 'n') {
            int next = index + 1;
            if (next < length) {
               char following = input.charAt(next);
               // Only the n itself is consumed, so "nka" gives んか. A following y or n is left to
               // the table ("nya", "nn"), and so is a following vowel ("na").
               if ("bcdfghjklmpqrstvwxyz".indexOf(following) != -1 && following != 'y' && following != 'n') {
                  builder.append('ん');
                  index = next;
                  continue;
               }
            }
         }

         int next;
         doubled: {
            // Example: with "kka", the first k emits っ, and index moves on by only one character,
            // so "ka" still gives か, for a result of っか. "nn" is excluded here so that it reaches
            // the table entry for ん.
            if ("bcdfghjklmpqrstvwxyz".indexOf(current) == -1 || current == 'n' || (next = index + 1) >= length
               || input.charAt(next) != current) {
               // "tch" is written with a small っ
               if (current == 't') {
                  // Example: with "tchi", the t emits っ and only the t is consumed, so "chi" then
                  // gives ち, for a result of っち.
                  next = index + 1;
                  if (input.startsWith("ch", next)) {
                     builder.append('っ');
                     break doubled;
                  }
               }

               // longest match of up to four characters
               int size = Math.min(4, length - index);
               int end;
               boolean matched;
               // The window shrinks from four characters to one. With "tsua", "tsua" misses, "tsu"
               // hits → つ, and index then jumps past all three matched characters.
               while (true) {
                  if (size <= 0) {
                     end = index;
                     matched = false;
                     break;
                  }

                  end = index + size;
                  String chunk = input.substring(index, end);
                  String kana = (String) romajiToKana.get(chunk);
                  if (kana != null) {
                     builder.append(kana);
                     matched = true;
                     break;
                  }

                  size--;
               }

               if (!matched) {
                  // Nothing matched here, so end still equals index and rest is the whole
                  // unconverted tail, not just one syllable. A pending result is therefore
                  // possible only when fewer than four characters remain.
                  String rest = input.substring(end);
                  // keep an unfinished syllable pending while input may still complete it
                  if (!finish && rest.length() < 4) {
                     // Example: "kak" with finish false converts "ka" to か. The trailing "k" is no
                     // key but prefixes "ka", so the call returns ("か", "k"). Any prefixing key is
                     // enough, so the iteration order does not change the result.
                     for (String key : (Set<String>) romajiToKana.keySet()) {
                        if (key.length() > rest.length() && key.startsWith(rest)) {
                           String converted = builder.toString();
                           return new KanaResult(converted, rest);
                        }
                     }
                  }

                  // A trailing lone "n" is held as pending when finish is false because it
                  // prefixes "nn". Only when finish is true does it become ん, so finishing "kan"
                  // gives かん.
                  if (finish && rest.equals("n")) {
                     String converted = builder.append('ん').toString();
                     return new KanaResult(converted, "");
                  }

                  // An unmappable character is copied as is and the scan resumes one character
                  // later. This covers uppercase letters, digits and a lone q.
                  builder.append(current);
                  index = end + 1;
                  continue;
               }

               index = end;
               continue;
            }

            // doubled consonant becomes a small っ
            builder.append('っ');
         }

         // Reached only after a doubled consonant or the っ for "tch". next is index + 1 in both
         // cases, so exactly one character is consumed.
         index = next;
      }

      String converted = builder.toString();
      return new KanaResult(converted, "");
   }

   public static String hiraganaToKatakana(String text) {
      StringBuilder builder = new StringBuilder(text.length());
      int index = 0;

      for (int length = text.length(); index < length; index++) {
         char current = text.charAt(index);
         char converted;
         // hiragana block shifted to the katakana block
         if (12353 <= current && current < 12439) {
            // Example: あ (12354) + 96 = 12450, which is ア. The range also covers small kana and ゔ.
            // Characters outside it, such as ー, punctuation and existing katakana, are copied
            // unchanged.
            converted = (char)(current + 96);
         } else {
            converted = current;
         }

         builder.append(converted);
      }

      String result = builder.toString();
      return result;
   }
}
