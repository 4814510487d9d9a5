package ime.compose;

import R.a_2;
import S.s_2;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class KanaConverter {
   public static final LinkedHashMap romajiToKana;

   static {
      a_2[] pairs = new a_2[]{new a_2("a", "あ"), new a_2("i", "い"), new a_2("u", "う"), new a_2("e", "え"), new a_2("o", "お"), new a_2("ka", "か"), new a_2("ki", "き"), new a_2("ku", "く"), new a_2("ke", "け"), new a_2("ko", "こ"), new a_2("sa", "さ"), new a_2("shi", "し"), new a_2("si", "し"), new a_2("su", "す"), new a_2("se", "せ"), new a_2("so", "そ"), new a_2("ta", "た"), new a_2("chi", "ち"), new a_2("ti", "ち"), new a_2("tsu", "つ"), new a_2("tu", "つ"), new a_2("te", "て"), new a_2("to", "と"), new a_2("na", "な"), new a_2("ni", "に"), new a_2("nu", "ぬ"), new a_2("ne", "ね"), new a_2("no", "の"), new a_2("ha", "は"), new a_2("hi", "ひ"), new a_2("fu", "ふ"), new a_2("hu", "ふ"), new a_2("he", "へ"), new a_2("ho", "ほ"), new a_2("ma", "ま"), new a_2("mi", "み"), new a_2("mu", "む"), new a_2("me", "め"), new a_2("mo", "も"), new a_2("ya", "や"), new a_2("yu", "ゆ"), new a_2("yo", "よ"), new a_2("ra", "ら"), new a_2("ri", "り"), new a_2("ru", "る"), new a_2("re", "れ"), new a_2("ro", "ろ"), new a_2("wa", "わ"), new a_2("wo", "を"), new a_2("wi", "うぃ"), new a_2("we", "うぇ"), new a_2("ga", "が"), new a_2("gi", "ぎ"), new a_2("gu", "ぐ"), new a_2("ge", "げ"), new a_2("go", "ご"), new a_2("za", "ざ"), new a_2("ji", "じ"), new a_2("zi", "じ"), new a_2("zu", "ず"), new a_2("ze", "ぜ"), new a_2("zo", "ぞ"), new a_2("da", "だ"), new a_2("di", "ぢ"), new a_2("du", "づ"), new a_2("de", "で"), new a_2("do", "ど"), new a_2("ba", "ば"), new a_2("bi", "び"), new a_2("bu", "ぶ"), new a_2("be", "べ"), new a_2("bo", "ぼ"), new a_2("pa", "ぱ"), new a_2("pi", "ぴ"), new a_2("pu", "ぷ"), new a_2("pe", "ぺ"), new a_2("po", "ぽ"), new a_2("kya", "きゃ"), new a_2("kyu", "きゅ"), new a_2("kyo", "きょ"), new a_2("sha", "しゃ"), new a_2("shu", "しゅ"), new a_2("sho", "しょ"), new a_2("sya", "しゃ"), new a_2("syu", "しゅ"), new a_2("syo", "しょ"), new a_2("cha", "ちゃ"), new a_2("chu", "ちゅ"), new a_2("cho", "ちょ"), new a_2("tya", "ちゃ"), new a_2("tyu", "ちゅ"), new a_2("tyo", "ちょ"), new a_2("nya", "にゃ"), new a_2("nyu", "にゅ"), new a_2("nyo", "にょ"), new a_2("hya", "ひゃ"), new a_2("hyu", "ひゅ"), new a_2("hyo", "ひょ"), new a_2("mya", "みゃ"), new a_2("myu", "みゅ"), new a_2("myo", "みょ"), new a_2("rya", "りゃ"), new a_2("ryu", "りゅ"), new a_2("ryo", "りょ"), new a_2("gya", "ぎゃ"), new a_2("gyu", "ぎゅ"), new a_2("gyo", "ぎょ"), new a_2("ja", "じゃ"), new a_2("ju", "じゅ"), new a_2("jo", "じょ"), new a_2("jya", "じゃ"), new a_2("jyu", "じゅ"), new a_2("jyo", "じょ"), new a_2("zya", "じゃ"), new a_2("zyu", "じゅ"), new a_2("zyo", "じょ"), new a_2("dya", "ぢゃ"), new a_2("dyu", "ぢゅ"), new a_2("dyo", "ぢょ"), new a_2("bya", "びゃ"), new a_2("byu", "びゅ"), new a_2("byo", "びょ"), new a_2("pya", "ぴゃ"), new a_2("pyu", "ぴゅ"), new a_2("pyo", "ぴょ"), new a_2("fa", "ふぁ"), new a_2("fi", "ふぃ"), new a_2("fe", "ふぇ"), new a_2("fo", "ふぉ"), new a_2("va", "ゔぁ"), new a_2("vi", "ゔぃ"), new a_2("vu", "ゔ"), new a_2("ve", "ゔぇ"), new a_2("vo", "ゔぉ"), new a_2("tsa", "つぁ"), new a_2("tsi", "つぃ"), new a_2("tse", "つぇ"), new a_2("tso", "つぉ"), new a_2("the", "てぇ"), new a_2("dhi", "でぃ"), new a_2("dhu", "でゅ"), new a_2("thi", "てぃ"), new a_2("xa", "ぁ"), new a_2("xi", "ぃ"), new a_2("xu", "ぅ"), new a_2("xe", "ぇ"), new a_2("xo", "ぉ"), new a_2("la", "ぁ"), new a_2("li", "ぃ"), new a_2("lu", "ぅ"), new a_2("le", "ぇ"), new a_2("lo", "ぉ"), new a_2("xya", "ゃ"), new a_2("xyu", "ゅ"), new a_2("xyo", "ょ"), new a_2("lya", "ゃ"), new a_2("lyu", "ゅ"), new a_2("lyo", "ょ"), new a_2("xtu", "っ"), new a_2("xtsu", "っ"), new a_2("ltu", "っ"), new a_2("ltsu", "っ"), new a_2("nn", "ん"), new a_2("n'", "ん"), new a_2("xn", "ん"), new a_2("-", "ー"), new a_2(",", "、"), new a_2(".", "。"), new a_2("?", "？"), new a_2("!", "！")};
      romajiToKana = s_2.M(pairs);
   }

   /**
    * Converts romaji to hiragana; the second value of the result holds any unfinished tail. Empty
    * input gives two empty strings, and null input throws a NullPointerException.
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
               if ("bcdfghjklmpqrstvwxyz".indexOf(following) != -1 && following != 'y' && following != 'n') {
                  builder.append('ん');
                  // Only the n is consumed; the consonant after it starts the next syllable, as in
                  // "kanji" giving か, ん, じ.
                  index = next;
                  continue;
               }
            }
         }

         int next;
         doubled: {
            // A repeated consonant other than n is a doubled one; "nn" is left to the map, which
            // reads it as ん.
            if ("bcdfghjklmpqrstvwxyz".indexOf(current) == -1 || current == 'n' || (next = index + 1) >= length
               || input.charAt(next) != current) {
               // "tch" is written with a small っ
               if (current == 't') {
                  next = index + 1;
                  if (input.startsWith("ch", next)) {
                     builder.append('っ');
                     break doubled;
                  }
               }

               // longest match of up to four characters
               int size = Math.min(4, length - index);
               // Four is the longest key ("xtsu", "ltsu"), so trying four letters down to one
               // finds the longest match, e.g. "kya" before "ky".
               int end;
               boolean matched;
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
                  // rest is everything from index to the end, so a syllable is held back only when
                  // the unmatched letters are the tail of the input; e.g. "kak" without finish
                  // gives "か" with "k" pending.
                  String rest = input.substring(end);
                  // keep an unfinished syllable pending while input may still complete it
                  if (!finish && rest.length() < 4) {
                     // Any longer key that starts with rest is enough, so the map's order does not
                     // change the result; a key equal to rest would already have matched above.
                     for (String key : (Set<String>) romajiToKana.keySet()) {
                        if (key.length() > rest.length() && key.startsWith(rest)) {
                           String converted = builder.toString();
                           return new KanaResult(converted, rest);
                        }
                     }
                  }

                  // On finish a lone trailing "n" becomes ん; without finish it stays pending,
                  // since "na", "nn" and others can still complete it.
                  if (finish && rest.equals("n")) {
                     String converted = builder.append('ん').toString();
                     return new KanaResult(converted, "");
                  }

                  // Keys are lowercase, so an uppercase letter, digit or other unmapped character
                  // is copied as is and skipped.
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

         // Only one letter is consumed, so the second consonant starts the next syllable: "kitte"
         // gives き, っ, then "te".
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
