/*
 * Runs the keyboard as a vertical view: a suggestion bar above a frame that holds either the key
 * view or a single panel. Keys reach onKey and onText, and typeChar sends each one down the
 * current method's path: the raw buffer, the Tamil composer, the typewriter composer or the Hangul
 * composer. Every path ends in setComposing, which updates the editor's composing text and the
 * strip. finishComposing commits what composedText produces, clears all composers and learns the
 * word. The language, theme, news, emoji and board panels replace the keys through showPanel and
 * bring them back through hidePanels. The static actions return Unit, or a Boolean in the news
 * case, to their callback wrappers.
 */
package tv.gallanix.keyboard.ime;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.keyboard.layout.Key;
import app.keyboard.layout.KeyboardLayout;
import app.keyboard.layout.KeyboardLayouts;
import app.keyboard.layout.KeyRow;
import app.keyboard.layout.LanguageLayouts;
import app.keyboard.layout.LayoutFactory;
import app.keyboard.ui.BoardAction;
import app.keyboard.ui.BoardExport;
import app.keyboard.ui.BoardPlan;
import app.keyboard.ui.BoardRoute;
import app.keyboard.ui.BarMode;
import app.keyboard.ui.BoardView;
import app.keyboard.ui.EmojiPanel;
import app.keyboard.ui.InputMethod;
import app.keyboard.ui.KeyListener;
import app.keyboard.ui.KeyTheme;
import app.keyboard.ui.KeyboardView;
import app.keyboard.ui.Language;
import app.keyboard.ui.ThemeGridView;
import app.keyboard.ui.LanguagePickerView;
import app.keyboard.ui.LanguagePreferences;
import app.keyboard.ui.MethodOption;
import app.keyboard.ui.OptionRowView;
import app.keyboard.ui.PanelAction;
import app.keyboard.ui.ServiceAction;
import app.keyboard.ui.ServiceCallbackAdapter;
import app.keyboard.ui.ServiceCallbacks;
import app.keyboard.ui.ServiceGetter;
import app.keyboard.ui.Stroke;
import app.keyboard.ui.SuggestionBar;
import app.keyboard.ui.Themes;
import app.keyboard.ui.ToggleState;
import app.news.NewsItem;
import app.news.NewsRepository;
import app.suggest.DictionaryManager;
import app.suggest.PhoneticResult;
import app.suggest.UserDictionary;
import app.suggest.SuggestionBuilder;
import ime.compose.HangulComposer;
import ime.compose.KanaConverter;
import ime.compose.KanaResult;
import ime.compose.Output;
import ime.compose.SinglishTransliterator;
import ime.compose.TamilComposer;
import ime.compose.TamilTransliterator;
import ime.compose.TamilVowelSigns;
import ime.compose.TypewriterComposer;
import tv.gallanix.keyboard.settings.SettingsActivity;

import kotlin.Unit;

/**
 * The input method: a suggestion strip above the keys (or above one of the panels that take the
 * keys' place), the composers of each language and method, and the flows the panels start.
 */
public final class GallanixInputMethodService extends InputMethodService implements KeyListener {
    /**
     * These are created once in onCreate and live for the whole service. The view fields below are
     * set in onCreateInputView and stay null until it has run.
     */
    public LanguagePreferences prefs;
    public KeyTheme theme;
    public DictionaryManager dictionaries;
    public SuggestionBuilder suggestions;
    public NewsRepository news;
    /**
     * The same list is handed to every BoardView that showBoardPanel creates.
     */
    public final ArrayList<Stroke> strokes = new ArrayList<>();

    public LinearLayout root;
    public SuggestionBar bar;
    public KeyboardView keyboardView;
    public FrameLayout content;
    /**
     * Null while the keys are shown; otherwise it is the view that has taken their place in
     * content.
     */
    public View panel;

    public Language language = Language.SI;
    public InputMethod method = InputMethod.PHONETIC;
    /**
     * For Pinyin, 0 means simplified and 1 means traditional; every other method option uses 0.
     */
    public int variant;
    /**
     * LOCKED is changed only by the shift key itself, never by auto-capitalisation.
     */
    public ToggleState shift = ToggleState.OFF;
    /** 0 letters, 1 first symbol page, 2 second symbol page. */
    public int page;
    /**
     * The time, in milliseconds, when the last space was committed. It is set to 0 after a double
     * space turns into a period, so a third quick space stays a plain space.
     */
    public long lastSpaceTime;

    /** Raw keys typed for the phonetic, kana, pinyin and word-composing methods. */
    public final StringBuilder raw = new StringBuilder();
    public final TamilComposer tamilComposer = new TamilComposer();
    public final HangulComposer hangulComposer = new HangulComposer();
    public final TypewriterComposer typewriter = new TypewriterComposer();
    /**
     * The text last given to the editor as composing text; "" means nothing is being composed.
     * onSpace and candidates() rely on it, and it must be kept in step through setComposing.
     */
    public String composingShown = "";
    /** The last word committed, for learning bigrams and predicting the next word. */
    public String lastWord;
    /** Whether lastWord was learned, so that it may begin a learned pair. */
    public boolean lastWordLearned;

    /**
     * prefs must exist first, because themeId() reads from it, and SuggestionBuilder is built on
     * top of the DictionaryManager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new LanguagePreferences(this);
        theme = Themes.resolve(this, themeId());
        dictionaries = new DictionaryManager(this);
        dictionaries.listener = new ServiceGetter(this, 6);
        suggestions = new SuggestionBuilder(dictionaries);
        news = new NewsRepository(this);
        news.callback = new ServiceGetter(this, 4);
    }

    public final String themeId() {
        return prefs.prefs.getString("theme", "system");
    }

    /**
     * Rebuilds the whole view tree each time it is called, resolving the theme again so that a
     * newly picked theme takes effect. panel is reset because the new content holds only the key
     * view.
     */
    @Override
    public View onCreateInputView() {
        theme = Themes.resolve(this, themeId());
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(theme.background);
        bar = new SuggestionBar(this, theme,
                new PanelAction(0, this, "onChipTapped", "onChipTapped()V", 2),
                new ServiceCallbackAdapter(1, this, "onCandidateChosen", "onCandidateChosen(Ljava/lang/String;)V", 4),
                new PanelAction(0, this, "showThemePanel", "showThemePanel()V", 3),
                new PanelAction(0, this, "showNewsPanel", "showNewsPanel()V", 4),
                new PanelAction(0, this, "showBoardPanel", "showBoardPanel()V", 5));
        keyboardView = new KeyboardView(this, this, theme);
        content = new FrameLayout(this);
        content.addView(keyboardView);
        root.addView(bar);
        root.addView(content);
        panel = null;
        return root;
    }

    /**
     * resetComposing discards any pending text without committing it. The view setup stops early
     * if onCreateInputView has not yet built the key view.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        language = prefs.getCurrent();
        prefs.ensureEnabled(language);
        method = prefs.getMethod(language);
        variant = storedVariant();
        resetComposing();
        lastWord = null;
        page = 0;
        if (keyboardView == null) {
            return;
        }
        hidePanels();
        keyboardView.setShowPreview(prefs.prefs.getBoolean("key_preview", true));
        keyboardView.setHapticOn(prefs.prefs.getBoolean("vibrate", true));
        int height = prefs.prefs.getInt("height_option", 1);
        // height_option 0 gives 0.85 and 2 gives 1.15; 1 or any other stored value gives 1.0.
        keyboardView.setHeightScale(height == 0 ? 0.85f : height == 2 ? 1.15f : 1.0f);
        keyboardView.setEnterLabel(enterLabel(info));
        shift = autoShift() ? ToggleState.ON : ToggleState.OFF;
        applyLayout();
        refreshStrip();
    }

    /**
     * Pending text is committed to the editor before the connection closes, and user dictionaries
     * are written out once per input session.
     */
    @Override
    public void onFinishInput() {
        finishComposing();
        if (dictionaries != null) {
            dictionaries.flushUserDicts();
        }
        super.onFinishInput();
    }

    // ---- layout and strip ----

    public final void applyLayout() {
        updateAutoShift();
        keyboardView.setLayout(page == 0 ? letters() : symbolPage(page == 2));
        keyboardView.setLanguageLabel(language.code.toUpperCase());
        keyboardView.setSpaceLabel(language.displayName);
        if (bar != null) {
            bar.setChip(chipText());
        }
    }

    /** The letters page of the language and method, in capitals while shift is on. */
    public final KeyboardLayout letters() {
        return LanguageLayouts.forLanguage(language, method, prefs.prefs.getBoolean("number_row", false), shift != ToggleState.OFF);
    }

    /** Sets the shift state; the letters page is rebuilt when it turns on or off. */
    public final void setShift(ToggleState state) {
        // The page is rebuilt only when the state crosses OFF. Going from ON to LOCKED keeps the
        // same capitals page and only updates the shift key, and symbol pages are never rebuilt
        // here.
        boolean relayout = page == 0 && (state == ToggleState.OFF) != (shift == ToggleState.OFF);
        shift = state;
        keyboardView.setShiftState(state);
        if (relayout) {
            keyboardView.setLayout(letters());
        }
    }

    /** A symbol page whose keys lead to the other page (where shift stands) and back to the letters. */
    public static KeyboardLayout symbolPage(boolean page2) {
        ArrayList<KeyRow> rows = new ArrayList<>();
        for (KeyRow row : LayoutFactory.createSymbolLayout(page2).rows) {
            ArrayList<Key> keys = new ArrayList<>();
            for (Key key : row.keys) {
                // On page 1 the shift position leads to page 2, and on page 2 it leads back to
                // page 1. The symbols key becomes the letters key on both pages.
                keys.add(key == KeyboardLayouts.shiftKey ? (page2 ? KeyboardLayouts.symbolsKey : KeyboardLayouts.symbols2Key)
                        : key == KeyboardLayouts.symbolsKey ? KeyboardLayouts.alphaKey : key);
            }
            rows.add(new KeyRow(keys));
        }
        return new KeyboardLayout(rows);
    }

    /**
     * For example, SI with WIJESEKARA and variant 0 gives the display name followed by " ·
     * Wijesekara". A language with no method options, or a pair that matches none of them, gives
     * just the display name.
     */
    public final String chipText() {
        List<MethodOption> options = methodOptions(language);
        for (MethodOption option : options) {
            if (option.method == method && option.variant == variant) {
                return language.displayName + " · " + option.label;
            }
        }
        return language.displayName;
    }

    /** Candidates while composing; else the headlines when news is on; else the hint. */
    public final void refreshStrip() {
        // Candidates take priority, then headlines, then the hint. News is loaded again through
        // loadNews every time the strip refreshes.
        if (bar == null) {
            return;
        }
        List<String> words = candidates();
        if (!words.isEmpty()) {
            bar.showCandidates(words, null, false);
            return;
        }
        if (prefs.prefs.getBoolean("news_enabled", true)) {
            List<NewsItem> items = news.loadNews(language, prefs.prefs.getString("news_feed_url", ""));
            if (!items.isEmpty()) {
                ArrayList<String> titles = new ArrayList<>();
                for (NewsItem item : items) titles.add(item.title);
                bar.setTicker(titles);
                return;
            }
        }
        bar.setHint(language.displayName);
    }

    /**
     * The words the strip offers for the text being composed (the suggestion step). Pinyin and
     * romaji offer them even with word suggestions off: they are the only way to their characters.
     */
    public final List<String> candidates() {
        ArrayList<String> out = new ArrayList<>();
        // The && binds first: this returns empty when there is no builder, or when the method does
        // not convert and word suggestions are off.
        if (suggestions == null || !converts() && !prefs.isWordSuggestionsEnabled()) {
            return out;
        }
        String typed = raw.toString();
        // Nothing is being composed, so the only candidates are next-word predictions. For
        // lastWord "hello", six characters are read, and they must be "hello " or, for converting
        // methods that write with no space, end with "hello".
        if (composingShown.length() == 0) {
            InputConnection ic = getCurrentInputConnection();
            if (lastWord != null && ic != null && prefs.prefs.getBoolean("next_word_prediction", true)) {
                String before = String.valueOf(ic.getTextBeforeCursor(lastWord.length() + 1, 0));
                if (before.endsWith(lastWord + " ") || converts() && before.endsWith(lastWord)) {
                    out.addAll(suggestions.suggest(language.code, "", lastWord, 0));
                }
            }
            return out;
        }
        // Something is composing but raw is empty, which means a Tamil, Hangul or typewriter
        // composition. These get no candidates.
        if (typed.length() == 0) {
            return out;
        }
        if (method == InputMethod.PINYIN) {
            // Pinyin reads the variant from the preference each time, not from the variant field.
            out.addAll(suggestions.suggest(language.code, typed, lastWord, storedVariant()));
        } else if (method == InputMethod.ROMAJI) {
            // The final kana reading comes first, followed by its katakana form added through
            // addIfAbsent.
            String kana = KanaConverter.toKana(typed, true).kana;
            out.add(kana);
            SinglishTransliterator.addIfAbsent(out, KanaConverter.hiraganaToKatakana(kana));
        } else if (method == InputMethod.PHONETIC) {
            // The best spelling is always first. Dictionary words for the best spelling and for
            // each alternative follow, and then the spellings themselves, each added through
            // addIfAbsent.
            PhoneticResult result = SuggestionBuilder.phonetic(language == Language.TA, typed,
                    prefs.prefs.getBoolean("auto_anusvara", true));
            ArrayList<String> spellings = new ArrayList<>();
            spellings.add(result.best);
            spellings.addAll((List<String>) result.suggestions);
            out.add(result.best);
            for (String spelling : spellings) {
                for (Object word : suggestions.suggest(language.code, spelling, lastWord, 0)) {
                    SinglishTransliterator.addIfAbsent(out, (String) word);
                }
            }
            for (String spelling : spellings) {
                SinglishTransliterator.addIfAbsent(out, spelling);
            }
        } else if (method == InputMethod.ENGLISH || method == InputMethod.LATIN) {
            for (Object word : suggestions.suggest(language.code, typed, lastWord, 0)) {
                SinglishTransliterator.addIfAbsent(out, (String) word);
            }
            // For a capitalised word, lowercase matches are offered again with a capital, so "Hel"
            // can yield "Hello" from "hello".
            if (Character.isUpperCase(typed.charAt(0))) {
                for (Object word : suggestions.suggest(language.code, typed.toLowerCase(), lastWord, 0)) {
                    String w = (String) word;
                    SinglishTransliterator.addIfAbsent(out, Character.toUpperCase(w.charAt(0)) + w.substring(1));
                }
            }
        }
        return out;
    }

    /** Pinyin and romaji convert to characters that are written with no space between words. */
    public final boolean converts() {
        return method == InputMethod.PINYIN || method == InputMethod.ROMAJI;
    }

    // ---- KeyListener ----

    @Override
    public void onKeyPressed(Key key) {
        // Sound is off unless the "sound" preference is on. A volume of -1 lets the system choose
        // the click volume.
        if (prefs.prefs.getBoolean("sound", false)) {
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audio != null) {
                audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1f);
            }
        }
    }

    @Override
    public void onKey(Key key) {
        InputConnection ic = getCurrentInputConnection();
        switch (key.code) {
            case CHAR:
                // The shifted letter comes from the key's hint only on the letters page of a
                // typewriter table; every other layout types the key's text.
                typeChar(shift != ToggleState.OFF && page == 0 && key.hint != null && typewriterTable() ? key.hint : key.text);
                updateAutoShift();
                break;
            case SHIFT:
                // Shift cycles OFF, then ON, then LOCKED, then back to OFF.
                setShift(shift == ToggleState.OFF ? ToggleState.ON
                        : shift == ToggleState.ON ? ToggleState.LOCKED : ToggleState.OFF);
                break;
            case BACKSPACE:
                // The composition is deleted from first. After that, a selection is replaced with
                // nothing, and otherwise one code point before the cursor is removed, so a
                // character made of a surrogate pair is deleted whole.
                if (!composeBackspace() && ic != null) {
                    CharSequence selected = ic.getSelectedText(0);
                    if (!TextUtils.isEmpty(selected)) {
                        ic.commitText("", 1);
                    } else {
                        ic.deleteSurroundingTextInCodePoints(1, 0);
                    }
                    refreshStrip();
                }
                updateAutoShift();
                break;
            case SPACE:
                onSpace(ic);
                break;
            case ENTER:
                // Composed text is committed before the editor action runs or the newline is
                // added, so it is never lost. The action runs only when the editor declares one
                // and does not set IME_FLAG_NO_ENTER_ACTION.
                finishComposing();
                EditorInfo info = getCurrentInputEditorInfo();
                int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
                if (ic != null) {
                    if (info != null && action > EditorInfo.IME_ACTION_NONE
                            && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                        ic.performEditorAction(action);
                    } else {
                        ic.commitText("\n", 1);
                    }
                }
                refreshStrip();
                updateAutoShift();
                break;
            // Symbol pages commit characters directly, so the composition is finished before
            // leaving the letters page.
            case SYMBOLS:
                finishComposing();
                page = 1;
                applyLayout();
                break;
            case SYMBOLS_2:
                page = 2;
                applyLayout();
                break;
            case ALPHA:
                page = 0;
                applyLayout();
                break;
            case LANGUAGE:
                onLanguageAction(this);
                break;
            case EMOJI:
                onEmojiAction(this);
                break;
        }
    }

    @Override
    public boolean onLongPress(Key key) {
        return false;
    }

    @Override
    public void onText(String text) {
        // These methods compose text from multi-character keys too. Every other method ends its
        // composition and commits the text as it is.
        if (typewriterTable() || method == InputMethod.ENGLISH || method == InputMethod.LATIN || method == InputMethod.ROMAJI) {
            typeChar(text);
        } else {
            finishComposing();
            commit(text);
        }
        updateAutoShift();
    }

    /** Layouts whose keys carry script letters, with the shifted letter as the key's hint. */
    public final boolean typewriterTable() {
        return method == InputMethod.WIJESEKARA || method == InputMethod.TAMIL99 || method == InputMethod.BAMINI
                || method == InputMethod.HANGUL;
    }

    @Override
    public void onCursorMove(int steps) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        finishComposing();
        ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (et == null || et.text == null) {
            return;
        }
        // The new position is clamped to the range from 0 to the text length. For example, with a
        // length of 10, selectionEnd 9 and steps 3, the cursor goes to 10.
        int pos = Math.max(0, Math.min(et.text.length(), et.selectionEnd + steps));
        ic.setSelection(pos, pos);
    }

    /**
     * Only English and Latin capitalise automatically, and only when the editor gives an input
     * type and reports a caps mode at the cursor.
     */
    public final boolean autoShift() {
        if (!prefs.prefs.getBoolean("auto_capitalise", true)) {
            return false;
        }
        if (method != InputMethod.ENGLISH && method != InputMethod.LATIN) {
            return false;
        }
        InputConnection ic = getCurrentInputConnection();
        EditorInfo info = getCurrentInputEditorInfo();
        if (ic == null || info == null || info.inputType == 0) {
            return false;
        }
        return ic.getCursorCapsMode(info.inputType) != 0;
    }

    public final void updateAutoShift() {
        // A locked shift stays locked; any other state follows the editor's caps mode.
        if (shift != ToggleState.LOCKED && keyboardView != null) {
            setShift(autoShift() ? ToggleState.ON : ToggleState.OFF);
        }
    }

    public final void onSpace(InputConnection ic) {
        // In Pinyin with keys typed, space picks the first candidate instead of adding a space.
        List<String> words = method == InputMethod.PINYIN && raw.length() > 0 ? candidates() : new ArrayList<>();
        if (!words.isEmpty()) {
            onCandidateChosen(words.get(0));
            return;
        }
        // This is captured before finishComposing clears composingShown. A space that ends a
        // composition never turns into a period.
        boolean composed = composingShown.length() > 0;
        finishComposing();
        long now = System.currentTimeMillis();
        // Two spaces within 1000 ms, after a letter or digit, become ". ". For "word" then a space
        // then a second quick space, the first space is deleted and ". " is committed.
        if (!composed && ic != null && prefs.prefs.getBoolean("double_space_period", false)
                && now - lastSpaceTime < 1000) {
            CharSequence before = ic.getTextBeforeCursor(2, 0);
            if (before != null && before.length() == 2 && before.charAt(1) == ' '
                    && Character.isLetterOrDigit(before.charAt(0))) {
                ic.deleteSurroundingText(1, 0);
                ic.commitText(". ", 1);
                lastSpaceTime = 0;
                updateAutoShift();
                return;
            }
        }
        lastSpaceTime = now;
        commit(" ");
        updateAutoShift();
    }

    // ---- composing ----

    public final void typeChar(String text) {
        // In Romaji, a key found in the kana table still composes on symbol pages. The && binds
        // before ||, so anything else on a symbol page, or an empty text, is committed directly.
        boolean kana = method == InputMethod.ROMAJI && KanaConverter.romajiToKana.containsKey(text);
        if (page != 0 && !kana || text.length() == 0) {
            finishComposing();
            commit(text);
            return;
        }
        char c = text.charAt(0);
        switch (method) {
            case PHONETIC:
            case ROMAJI:
            case PINYIN:
            case ENGLISH:
            case LATIN:
                // A non-letter ends the word. For example, a comma commits the composed word and
                // then the comma.
                if (Character.isLetter(c) || kana) {
                    raw.append(text);
                    showComposing();
                } else {
                    finishComposing();
                    commit(text);
                }
                break;
            case TAMIL99:
            case BAMINI: {
                StringBuilder buf = tamilComposer.buffer;
                // The last character in the buffer, or 0 when the buffer is empty, which falls
                // outside the consonant range checked below.
                char last = buf.length() > 0 ? buf.charAt(buf.length() - 1) : 0;
                String sign = (String) ((Map) TamilVowelSigns.vowelSignMap).get(c);
                // In Bamini, an e-type vowel sign is typed before its consonant. Whatever was
                // pending is committed, and the sign is held as pending.
                if (method == InputMethod.BAMINI && TamilVowelSigns.eVowelSigns.contains(c)) {
                    String done = tamilComposer.flush();
                    tamilComposer.pending = c;
                    apply(new Output(done, tamilComposer.currentText()));
                } else if (method == InputMethod.TAMIL99 && sign != null && last >= 'க' && last <= 'ஹ') {
                    for (int i = 0; i < sign.length(); i++) tamilComposer.appendChar(sign.charAt(i));
                    setComposing(tamilComposer.currentText());
                } else if (text.length() == 1 && c >= 'ா' && c <= '்') {
                    apply(tamilComposer.appendChar(c));
                } else {
                    apply(tamilComposer.consume(text));
                }
                break;
            }
            case WIJESEKARA:
                apply(typewriter.type(text));
                break;
            case HANGUL:
                // Only jamo from ㄱ to ㅣ go to the Hangul composer; anything else ends the syllable
                // and is committed.
                if (text.length() == 1 && c >= 'ㄱ' && c <= 'ㅣ') {
                    apply(hangulComposer.push(c));
                } else {
                    finishComposing();
                    commit(text);
                }
                break;
            default:
                finishComposing();
                commit(text);
        }
    }

    /** Shows the raw buffer as the current method renders it. */
    public final void showComposing() {
        String shown;
        String s = raw.toString();
        switch (method) {
            case PHONETIC:
                shown = language == Language.TA
                        ? TamilTransliterator.transliterate(2, s, "ந")
                        : SinglishTransliterator.transliterate(s, prefs.prefs.getBoolean("auto_anusvara", true));
                break;
            case ROMAJI:
                KanaResult kana = KanaConverter.toKana(s, false);
                // The composing view includes letters not yet converted, while composedText
                // converts with the final flag and commits only the kana.
                shown = kana.kana + kana.pending;
                break;
            default:
                shown = s;
        }
        setComposing(shown);
    }

    public final void apply(Output out) {
        // An empty commit sends nothing. The composing text is always set, so an empty
        // out.composing clears the editor's composing span.
        if (out.commit != null && out.commit.length() > 0) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) ic.commitText(out.commit, 1);
            composingShown = "";
        }
        setComposing(out.composing);
    }

    /**
     * Every change to the composition passes through here, which keeps composingShown, the editor
     * and the strip in step.
     */
    public final void setComposing(String text) {
        composingShown = text;
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(text, 1);
        }
        refreshStrip();
    }

    /** Deletes from the text being composed; false when nothing is composed. */
    public final boolean composeBackspace() {
        // The order is raw buffer, Tamil, Hangul, then typewriter. For Tamil, a held prefix sign
        // is removed before any buffer character. Returning false tells onKey to delete text from
        // the editor instead.
        if (raw.length() > 0) {
            raw.setLength(raw.length() - 1);
            showComposing();
            return true;
        }
        if (tamilComposer.hasPending()) {
            if (tamilComposer.pending != null) {
                tamilComposer.pending = null;
            } else {
                tamilComposer.buffer.setLength(tamilComposer.buffer.length() - 1);
                tamilComposer.pendingAu = false;
            }
            setComposing(tamilComposer.currentText());
            return true;
        }
        if (hangulComposer.hasPending()) {
            setComposing(hangulComposer.backspace());
            return true;
        }
        if (typewriter.hasPending()) {
            setComposing(typewriter.backspace());
            return true;
        }
        return false;
    }

    /** The text of the current composition as it is committed. */
    public final String composedText() {
        // Romaji commits its final kana conversion; other raw-buffer methods commit exactly what
        // is shown. Each composer branch takes the text out of its composer, emptying it.
        String s = raw.toString();
        if (raw.length() > 0 && method == InputMethod.ROMAJI) {
            return KanaConverter.toKana(s, true).kana;
        }
        if (raw.length() > 0) {
            return composingShown;
        }
        if (tamilComposer.hasPending()) {
            return tamilComposer.flush();
        }
        if (hangulComposer.hasPending()) {
            return hangulComposer.takeText();
        }
        if (typewriter.hasPending()) {
            return typewriter.flush();
        }
        return "";
    }

    /** Commits what is being composed. */
    public final void finishComposing() {
        // The text is read before resetComposing clears the composers. A non-empty result is
        // committed and learned; otherwise the editor's composing span is just closed.
        String text = composedText();
        resetComposing();
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            if (text != null && text.length() > 0) {
                ic.commitText(text, 1);
                learn(text);
            } else {
                ic.finishComposingText();
            }
        }
        refreshStrip();
    }

    /**
     * Clears every composer without committing anything. Callers that want the text kept must read
     * composedText first.
     */
    public final void resetComposing() {
        raw.setLength(0);
        tamilComposer.buffer.setLength(0);
        tamilComposer.pending = null;
        tamilComposer.pendingAu = false;
        hangulComposer.takeText();
        typewriter.flush();
        composingShown = "";
    }

    /**
     * The strip is refreshed only once the bar exists; before onCreateInputView it is still null.
     */
    public final void commit(String text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
        if (bar != null) {
            refreshStrip();
        }
    }

    /**
     * Returns ⏎ when the editor sets IME_FLAG_NO_ENTER_ACTION, when there is no editor info, and
     * for any action without its own label.
     */
    public final String enterLabel(EditorInfo info) {
        if (info == null || (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return "⏎";
        }
        switch (info.imeOptions & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_GO:
                return "Go";
            case EditorInfo.IME_ACTION_SEARCH:
                return "🔍";
            case EditorInfo.IME_ACTION_SEND:
                return "Send";
            case EditorInfo.IME_ACTION_NEXT:
                return "Next";
            case EditorInfo.IME_ACTION_DONE:
                return "Done";
            default:
                return "⏎";
        }
    }

    // ---- languages ----

    public final void switchLanguage(Language lang, InputMethod newMethod, int newVariant) {
        // Pending text is committed in the old language first. lastWord is cleared so no bigram
        // links words from two languages, and the new language's dictionaries are requested.
        finishComposing();
        lastWord = null;
        language = lang;
        method = newMethod;
        variant = newVariant;
        prefs.setCurrent(lang);
        page = 0;
        dictionaries.ensureLoaded(lang.code);
        if (keyboardView != null) {
            applyLayout();
            refreshStrip();
        }
    }

    /** The stored Chinese variant: 1 traditional, 0 simplified. */
    public final int storedVariant() {
        // Backed by the "chinese_traditional" preference, which defaults to false and so to 0.
        return prefs.prefs.getBoolean("chinese_traditional", false) ? 1 : 0;
    }

    /** The method chips of a language's card; empty when it has one way of typing. */
    public final List<MethodOption> methodOptions(Language lang) {
        ArrayList<MethodOption> options = new ArrayList<>();
        if (lang == Language.SI) {
            options.add(new MethodOption(InputMethod.PHONETIC, "Phonetic", 0));
            options.add(new MethodOption(InputMethod.WIJESEKARA, "Wijesekara", 0));
        } else if (lang == Language.TA) {
            options.add(new MethodOption(InputMethod.PHONETIC, "Phonetic", 0));
            options.add(new MethodOption(InputMethod.TAMIL99, "Tamil99", 0));
            options.add(new MethodOption(InputMethod.BAMINI, "Bamini", 0));
        } else if (lang == Language.ZH) {
            options.add(new MethodOption(InputMethod.PINYIN, "简体", 0));
            options.add(new MethodOption(InputMethod.PINYIN, "繁體", 1));
        }
        return options;
    }

    /** Enables or disables a language and returns the new enabled list; one always stays. */
    public final List<Language> setLanguageEnabled(Language lang, boolean enabled) {
        // The new list follows Language.entries order, not the order things were enabled.
        // Disabling the last enabled language leaves the list unchanged, and if the current
        // language is disabled, the service switches to the first language still enabled.
        List<Language> current = prefs.getEnabled();
        ArrayList<Language> next = new ArrayList<>();
        for (Object o : Language.entries) {
            Language l = (Language) o;
            if (l == lang ? enabled : current.contains(l)) {
                next.add(l);
            }
        }
        if (next.isEmpty()) {
            return current;
        }
        prefs.setEnabled(next);
        if (!next.contains(language)) {
            switchLanguage(next.get(0), prefs.getMethod(next.get(0)), storedVariant());
        }
        return next;
    }

    /**
     * A null option keeps the language's stored method and variant; a chosen option is stored for
     * its language before switching. Either way the language is enabled and the panel closes.
     */
    public static Object onMethodOptionChosen(GallanixInputMethodService svc, Language lang, MethodOption option) {
        InputMethod m;
        int v;
        if (option == null) {
            m = svc.prefs.getMethod(lang);
            v = svc.storedVariant();
        } else {
            m = option.method;
            v = option.variant;
            if (lang == Language.SI) svc.prefs.setSinhalaMethod(m);
            if (lang == Language.TA) svc.prefs.setTamilMethod(m);
            if (lang == Language.ZH) svc.prefs.prefs.edit().putBoolean("chinese_traditional", v == 1).apply();
        }
        svc.prefs.ensureEnabled(lang);
        svc.hidePanels();
        svc.switchLanguage(lang, m, v);
        return Unit.INSTANCE;
    }

    // ---- the ServiceGetter actions ----

    public static Object onSettingsAction(GallanixInputMethodService svc) {
        Intent intent = new Intent(svc, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        svc.startActivity(intent);
        return Unit.INSTANCE;
    }

    public static Object onEmojiAction(GallanixInputMethodService svc) {
        svc.finishComposing();
        svc.showPanel(new EmojiPanel(svc, svc.theme, svc.prefs,
                new ServiceCallbackAdapter(1, svc, "onEmojiPicked", "onEmojiPicked(Ljava/lang/String;)V", 3),
                new PanelAction(0, svc, "hidePanels", "hidePanels()V", 1),
                () -> {
                    InputConnection ic = svc.getCurrentInputConnection();
                    if (ic != null) ic.deleteSurroundingTextInCodePoints(1, 0);
                    return Unit.INSTANCE;
                }));
        return Unit.INSTANCE;
    }

    public static Object onLanguageAction(GallanixInputMethodService svc) {
        List<Language> enabled = svc.prefs.getEnabled();
        int i = enabled.indexOf(svc.language);
        // The enabled list is cycled with wrap-around. For [SI, TA, ZH] with ZH current, i is 2
        // and the next is index 0. A current language missing from the list gives -1, which also
        // leads to index 0.
        Language next = enabled.get((i + 1) % enabled.size());
        svc.switchLanguage(next, svc.prefs.getMethod(next), svc.storedVariant());
        return Unit.INSTANCE;
    }

    public static Object onBoardAction(GallanixInputMethodService svc) {
        // Always shows this message; nothing is exported here.
        Toast.makeText(svc, "Nothing to export: draw something first", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

    /** Refreshes the headlines and answers whether news is on. */
    public static Object onNewsAction(GallanixInputMethodService svc) {
        boolean on = svc.prefs.prefs.getBoolean("news_enabled", true);
        // The strip is refreshed only when nothing is composing and it is not showing candidates,
        // so headlines never replace candidates. The returned value is a Boolean.
        if (svc.bar != null && svc.composingShown.length() == 0 && svc.bar.getMode() != BarMode.CANDIDATES) {
            svc.refreshStrip();
        }
        return on;
    }

    /** Flips news_enabled (the theme panel's headlines toggle). */
    public static Object onThemeAction(GallanixInputMethodService svc) {
        // Only the preference changes; the strip shows the new setting on its next refresh.
        boolean on = svc.prefs.prefs.getBoolean("news_enabled", true);
        svc.prefs.prefs.edit().putBoolean("news_enabled", !on).apply();
        return Unit.INSTANCE;
    }

    public static Object onCandidateAction(GallanixInputMethodService svc) {
        if (svc.composingShown.length() > 0) {
            svc.refreshStrip();
        }
        return Unit.INSTANCE;
    }

    public static Object onChipAction(GallanixInputMethodService svc) {
        svc.onChipTapped();
        return Unit.INSTANCE;
    }

    // ---- panels ----

    public final void showPanel(View view) {
        // The key view is taken out of content but kept in keyboardView, so hidePanels can put it
        // back.
        if (content == null) {
            return;
        }
        content.removeAllViews();
        panel = view;
        content.addView(view);
    }

    public final void hidePanels() {
        if (content == null) {
            return;
        }
        // Does nothing when no panel is shown, so the key view is never added twice.
        if (panel != null) {
            content.removeAllViews();
            content.addView(keyboardView);
            panel = null;
        }
    }

    public final void onChipTapped() {
        finishComposing();
        ServiceCallbackAdapter adapter = new ServiceCallbackAdapter(1, this, "methodOptions",
                "methodOptions(Lapp/keyboard/ui/Language;)Ljava/util/List;", 6);
        LanguagePickerView picker = new LanguagePickerView(this, theme, prefs.getEnabled(), language, method, variant,
                adapter, new ServiceCallbacks(this),
                new ServiceCallbackAdapter(2, this, "setLanguageEnabled",
                        "setLanguageEnabled(Lapp/keyboard/ui/Language;Z)Ljava/util/List;", 7),
                new ServiceGetter(this, 0), new PanelAction(0, this, "hidePanels", "hidePanels()V", 0));
        // The picker is given the key view's current height, so the input view keeps its size when
        // the panel replaces the keys.
        picker.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        showPanel(picker);
    }

    public final void showThemePanel() {
        finishComposing();
        ThemeGridView grid = new ThemeGridView(this, theme, themeId(),
                new ServiceCallbackAdapter(1, this, "onThemePicked", "onThemePicked(Ljava/lang/String;)V", 5),
                new PanelAction(0, this, "hidePanels", "hidePanels()V", 6),
                new ServiceGetter(this, 4), new ServiceGetter(this, 5));
        grid.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()));
        showPanel(grid);
    }

    public final void onThemePicked(String id) {
        prefs.prefs.edit().putString("theme", id).apply();
        // The whole view tree is rebuilt in the new theme. onStartInputView then reapplies the
        // preferences, layout and strip, passing restarting as true.
        setInputView(onCreateInputView());
        onStartInputView(getCurrentInputEditorInfo(), true);
    }

    public final void showNewsPanel() {
        finishComposing();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(theme.background);
        float density = getResources().getDisplayMetrics().density;
        ServiceCallbacks callbacks = new ServiceCallbacks(this);
        // The first row, labelled "ABC", closes the panel. One row per headline follows, in the
        // order loadNews returns them.
        OptionRowView.addOptionRow(list, this, density, theme, "ABC", "",
                new PanelAction(0, this, "hidePanels", "hidePanels()V", 7));
        List<NewsItem> items = news.loadNews(language, prefs.prefs.getString("news_feed_url", ""));
        for (NewsItem item : items) {
            OptionRowView.addOptionRow(list, this, density, theme, item.title, item.source,
                    new ServiceAction(callbacks, 1, item));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        showPanel(scroll);
    }

    /** A picked headline: its link goes into the editor. */
    public static Object onNewsItemChosen(GallanixInputMethodService svc, NewsItem item) {
        svc.hidePanels();
        // The panel closes first, so the key view is back before the link is committed and the
        // strip refreshes.
        svc.commit(item.link);
        return Unit.INSTANCE;
    }

    public final void onEmojiPicked(String emoji) {
        commit(emoji);
    }

    public final void onCandidateChosen(String word) {
        // The composition is discarded rather than committed, so the chosen word replaces what was
        // typed. A space follows the word except for Pinyin and Romaji.
        resetComposing();
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(converts() ? word : word + " ", 1);
        }
        learn(word);
        refreshStrip();
    }

    /**
     * A finished word: counted, with the bigram of the word before it if that was learned too, when
     * learn_words is on.
     */
    public final void learn(String word) {
        // lastWord is kept even while learning is off. lastWordLearned then stays false, so a word
        // typed after learning is turned back on does not form a pair with an unlearned word.
        boolean on = prefs.prefs.getBoolean("learn_words", true);
        if (on) {
            UserDictionary dictionary = dictionaries.getUserDict(language.code);
            dictionary.recordWord(word);
            if (lastWord != null && lastWordLearned) {
                dictionary.recordBigram(lastWord, word);
            }
        }
        lastWord = word;
        lastWordLearned = on;
    }

    // ---- drawing board ----

    public final void showBoardPanel() {
        finishComposing();
        BoardView board = new BoardView(this, theme, strokes,
                new ServiceCallbackAdapter(1, this, "onBoardCopy", "onBoardCopy(Landroid/graphics/Bitmap;)V", 0),
                new ServiceCallbackAdapter(1, this, "onBoardPrimary", "onBoardPrimary(Landroid/graphics/Bitmap;)V", 1),
                new ServiceCallbackAdapter(1, this, "onBoardSave", "onBoardSave(Landroid/graphics/Bitmap;)V", 2),
                new PanelAction(0, this, "hidePanels", "hidePanels()V", 0),
                new ServiceGetter(this, 3));
        // The ServiceAction is invoked on the board before the panel is shown.
        new ServiceAction(board, 0, this).invoke();
        showPanel(board);
    }

    /** Where the board's primary button sends the image, for the editor described by info. */
    public final BoardPlan boardPlan(EditorInfo info) {
        // Routes are tried in order: INSERT when the editor accepts image/png and its package was
        // not refused, SHARE when the package is in either export list, and SAVE_ATTACH otherwise.
        // The app name falls back to the package name, or to "the app" when there is no package.
        String pkg = info != null ? info.packageName : null;
        String appName = "the app";
        if (pkg != null) {
            appName = pkg;
            try {
                appName = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(pkg, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean acceptsPng = false;
        if (info != null && info.contentMimeTypes != null) {
            for (String type : info.contentMimeTypes) {
                acceptsPng |= ClipDescription.compareMimeTypes("image/png", type);
            }
        }
        if (acceptsPng && !prefs.isRefused(pkg)) {
            return new BoardPlan(BoardRoute.INSERT, pkg, appName, "Insert", "Inserted into " + appName);
        }
        if (pkg != null && (BoardExport.shareTargetPackages.contains(pkg) || BoardExport.imagePackages.contains(pkg))) {
            return new BoardPlan(BoardRoute.SHARE, pkg, appName, "Share", "Pick " + appName + " to send the board");
        }
        return new BoardPlan(BoardRoute.SAVE_ATTACH, pkg, appName, "Save & attach",
                "attach it from the gallery in " + appName);
    }

    public final void onBoardCopy(Bitmap bitmap) {
        Uri uri = BoardExport.shareBitmapUri(this, bitmap);
        boolean copied = BoardExport.copyUriToClipboard(this, uri);
        Toast.makeText(this, copied ? "Board copied to the clipboard" : "Could not copy the board", Toast.LENGTH_SHORT).show();
    }

    public final void onBoardPrimary(Bitmap bitmap) {
        EditorInfo info = getCurrentInputEditorInfo();
        BoardPlan plan = boardPlan(info);
        // SAVE_ATTACH only saves the image. INSERT tries to commit the image with read access
        // granted and stops if that works. A failed insert and the SHARE route both end in the
        // share chooser below.
        if (plan.route == BoardRoute.SAVE_ATTACH) {
            String path = BoardExport.saveBitmapToPictures(this, bitmap);
            Toast.makeText(this, path != null ? "Saved to " + path + ": " + plan.hint : "Could not save the board",
                    Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = BoardExport.shareBitmapUri(this, bitmap);
        if (plan.route == BoardRoute.INSERT) {
            InputConnection ic = getCurrentInputConnection();
            InputContentInfo content = new InputContentInfo(uri, new ClipDescription("Board", new String[] {"image/png"}));
            if (ic != null && ic.commitContent(content, InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)) {
                Toast.makeText(this, plan.hint, Toast.LENGTH_SHORT).show();
                return;
            }
            if (ic != null && plan.packageName != null) {
                // The editor refused the image: the next board in it takes the next route.
                String refused = prefs.prefs.getString("board_insert_refused", "");
                // Refused packages are kept as a comma-separated list: "" becomes "a", then "a,b".
                // isRefused reads this list the next time boardPlan runs.
                prefs.prefs.edit().putString("board_insert_refused",
                        refused.isEmpty() ? plan.packageName : refused + "," + plan.packageName).apply();
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.setClipData(ClipData.newRawUri("Board", uri));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, "Share the board");
        // A service has no activity task of its own, so the chooser needs FLAG_ACTIVITY_NEW_TASK.
        // The read grant lets the chosen app open the image URI.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(chooser);
    }

    public final void onBoardSave(Bitmap bitmap) {
        String path = BoardExport.saveBitmapToPictures(this, bitmap);
        Toast.makeText(this, path != null ? "Saved to " + path : "Could not save the board", Toast.LENGTH_SHORT).show();
    }

    /** Labels the board's primary button after the plan for the current editor. */
    public static Object runBoardAction(BoardView board, GallanixInputMethodService svc) {
        BoardPlan plan = svc.boardPlan(svc.getCurrentInputEditorInfo());
        // The second argument is true for the INSERT and SHARE routes and false for SAVE_ATTACH.
        board.setPrimaryAction(plan.label, plan.route != BoardRoute.SAVE_ATTACH);
        return Unit.INSTANCE;
    }

    /** Saves the board that is shown, as its save button does. */
    public static void saveBoard(GallanixInputMethodService svc) {
        // Does nothing unless the board panel is the one currently shown.
        if (svc.panel instanceof BoardView) {
            new BoardAction((BoardView) svc.panel, 6).invoke();
        }
    }
}
